/*
 * Base for pager screens that inflate a layout, show a shared loading dialog, and manage grids of
 * league cells for two modes, odds and live matches. Each cell's Boolean tag records whether it is
 * selected. Select-all, clear, inverse and echo methods set a cell's tag, background colour and
 * text colour together. setSelectedLeagues and getSelectedLeagues read those tags and filter the
 * match lists held in the TempCacheLib singleton by the current tab index. They sort the result
 * and write the chosen league names and matches back to that singleton; the live path also buckets
 * the matches by state into its shared map.
 */
package com.fenmerel.fenmerel.view.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.DensityUtil;
import com.fenmerel.fenmerel.utils.DialogUtil;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.adapter.LeagueListAdapter;
import com.fenmerel.fenmerel.view.widget.LeagueItemLayout;
import com.fenmerel.fenmerel.view.widget.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Subclasses supply initView and initData. The league grid helpers expect each LeagueItemLayout to
 * hold LinearLayout rows whose children are all TextView cells.
 */
public abstract class BasePager {
    public Context mContext;
    public View mView;
    public Dialog mDialog;
    /**
     * Set through setMark; nothing in this class reads it.
     */
    public String mark="";
    /**
     * Read by sortData, where the exact value "lives" picks the live match lists and any other
     * value picks the odds lists.
     */
    public String actionMark="";
    /**
     * The order matters: context first, then the dialog that needs it, then the inflated view, and
     * only then initView, so initView can use mView. Because initView runs inside this super
     * constructor, a subclass's own field initialisers and constructor body have not run yet when
     * it is called.
     */
    public BasePager(int resource_id,Context context) {
        this.mContext = context;
        // A single loading dialog is built per pager and reused by showDialog and hideDialog
        // rather than created on each show.
        mDialog = DialogUtil.createLoadingDialog(mContext, "加载中");
        mView = View.inflate(mContext, resource_id, null);
        initView();
    }
    /**
     * Shows the shared loading dialog from the constructor; each call should be paired with
     * hideDialog.
     */
    public void showDialog(String hint) {
        mDialog.show();
    }
    public void hideDialog() {
        mDialog.dismiss();
    }


    /**
     * Called once from the constructor after mView is inflated, so implementations can find child
     * views in it.
     */
    public abstract void initView();

    /**
     * Not called from this class; subclasses or their owners decide when data loads.
     */
    public abstract void initData();

    /**
     * Returns the view inflated in the constructor, so the same instance is handed out on every
     * call.
     */
    public View getView() {
        return mView;
    }

    /**
     * Marks every cell in every group as selected: tag true, background set to the group's colour,
     * white text. Cell k of row j in group i takes its colour from alldatas.get(i).get(num)[1], a
     * hex string without the leading '#'.
     */
    public void selectAll(List<LeagueItemLayout> layouts,List<List<String[]>> alldatas) {
        for (int i=0;i<layouts.size();i++){
            // num starts at 1 because entry 0 of each group's data list does not match any cell.
            // For a group with two rows of three cells, the cells map in reading order to entries
            // 1 through 6. Each group needs at least as many entries after the first as it has
            // cells, or get(num) throws.
            int num=1;
                for (int j = 0; j < layouts.get(i).getChildCount(); j++) {

                    for (int k = 0; k < ((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount(); k++) {

                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+alldatas.get(i).get(num)[1]));
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                        ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                        // Advances in reading order across all rows of the group, which keeps
                        // cells and data entries aligned.
                        num++;
                    }
                }

        }

    }

    /**
     * 清空已经选中的
     * @param layouts
     */
    public void clear(List<LeagueItemLayout> layouts,List<List<String[]>> datas) {
        // Resets every cell to unselected: the rectangle drawable background, tag false and black
        // text. The datas list and the num counter do not affect the result here.
        for (int i=0;i<layouts.size();i++){
            int num=1;
            for (int j=0;j<layouts.get(i).getChildCount();j++){

                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){

                     ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(false);
                    ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.BLACK);
                    num++;
                }
            }
        }
    }
    /**
     * Flips each cell's selection. Selected cells go back to the rectangle background with black
     * text. Unselected cells take their group colour from datas with white text. Every cell must
     * already carry a Boolean tag, since a null tag fails when it is unboxed.
     */
    public void inverse(List<LeagueItemLayout> layouts,List<List<String[]>> datas) {
        for (int i=0;i<layouts.size();i++){
            int num=1;
            for (int j=0;j<layouts.get(i).getChildCount();j++){

                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){
                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                    // The background is reset before the tag is read, so a cell being turned on
                    // then has it replaced by its colour, and a cell being turned off keeps the
                    // rectangle.
                    boolean flag= (boolean) ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).getTag();
                    // Example: a group whose tags are true, false, true comes out as false, true,
                    // false.
                    if (flag){
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(false);
                        ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.BLACK);
                    }else {
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+datas.get(i).get(num)[1]));
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                        ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                    }
                    num++;
                }
            }
        }

    }

    /**
     * Builds the odds selection from the grid: for each tagged cell, it collects the matches whose
     * league name equals column 2 of that cell's data entry. The source is the list for the
     * current odds tab index. It then falls back, sorts, and stores both the selected names and
     * the matches in TempCacheLib.
     */
    public void setSelectedLeagues(List<LeagueItemLayout> layouts,List<List<String[]>> datas){
        List newMatchs=new ArrayList();
        List<String> leaguesNames=new ArrayList<String>();
        for (int i=0;i<layouts.size();i++){
            // Starts at 1 so the first cell lines up with data entry 1, the same mapping the
            // selection methods use when they colour cells.
            int num=1;//除去一项
            for (int j=0;j<layouts.get(i).getChildCount();j++){
                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){
                        // Every cell must hold a Boolean tag by now, which selectAll, clear,
                        // inverse or echoOdds set; a null tag throws on unboxing.
                        boolean flag= (boolean) ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).getTag();
                        if (flag){
                            // Index 0 to 3 picks the match list to filter. Any other value adds no
                            // matches for the cell, though its name is still recorded.
                            int cid= TempCacheLib.getInstance().oddsLeaguesPagerIndex;//分类id
                            String lname=((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).getText().toString();
                            leaguesNames.add(lname);
                            switch (cid){
                                case 0:
                                    List<OddsListBean.DataBean.MatchsBean>allmatch= TempCacheLib.getInstance().getAllMatchsOdds();
                                    for (OddsListBean.DataBean.MatchsBean matchsBean : allmatch){
                                        // Matching uses the league name in column 2 of the data
                                        // entry, while the stored name is the cell's display text,
                                        // so the two columns can differ.
                                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                            newMatchs.add(matchsBean);
                                        }
                                    }
                                    break;
                                case 1:
                                    List<OddsListBean.DataBean.MatchsBean>jczqmatch=TempCacheLib.getInstance().getJCZQMatchsOdds();
                                    for (OddsListBean.DataBean.MatchsBean matchsBean : jczqmatch){
                                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                            newMatchs.add(matchsBean);
                                        }
                                    }
                                    break;
                                case 2:
                                    List<OddsListBean.DataBean.MatchsBean>bjdcmatch=TempCacheLib.getInstance().getBJDCMatchsOdds();
                                    for (OddsListBean.DataBean.MatchsBean matchsBean : bjdcmatch){
                                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                            newMatchs.add(matchsBean);
                                        }
                                    }
                                    break;
                                case 3:
                                    List<OddsListBean.DataBean.MatchsBean>sfcmatch=TempCacheLib.getInstance().getSFCMatchsOdds();
                                    for (OddsListBean.DataBean.MatchsBean matchsBean : sfcmatch){
                                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                            newMatchs.add(matchsBean);
                                        }
                                    }
                                    break;
                            }
                        }
                        num++;
                }
            }
        }

        // Reached when no cell is tagged, or when no tagged league matched anything. In that case
        // the whole list for the current tab is used, and a null list leaves the result empty.
        int tag= TempCacheLib.getInstance().oddsLeaguesPagerIndex;
        // Example: with nothing selected on tab 1, the result is the full list returned by
        // getJCZQMatchsOdds.
        if (newMatchs.size()==0){
            switch (tag){
                case 0:
                    List<OddsListBean.DataBean.MatchsBean>allmatch= TempCacheLib.getInstance().getAllMatchsOdds();
                    if (allmatch!=null){
                        newMatchs.addAll(allmatch);
                    }
                    break;
                case 1:
                    List<OddsListBean.DataBean.MatchsBean>jczqmatch=TempCacheLib.getInstance().getJCZQMatchsOdds();
                    if (jczqmatch!=null){
                        newMatchs.addAll(jczqmatch);
                    }
                    break;
                case 2:
                    List<OddsListBean.DataBean.MatchsBean>bjdcmatch=TempCacheLib.getInstance().getBJDCMatchsOdds();
                    if (bjdcmatch!=null){
                        newMatchs.addAll(bjdcmatch);
                    }
                    break;
                case 3:
                    List<OddsListBean.DataBean.MatchsBean>sfcmatch=TempCacheLib.getInstance().getSFCMatchsOdds();
                    if (sfcmatch!=null){
                        newMatchs.addAll(sfcmatch);
                    }
                    break;
            }
        }

        // The stored names are the exact cell texts that echoOdds later compares against to
        // restore the selection.
        TempCacheLib.getInstance().setSelectedLeaguesNamesOdds(leaguesNames);
        // Sorts ascending by each match's serial value, using the compareTo of whatever type
        // getSerial returns.
        Collections.sort(newMatchs, new Comparator<OddsListBean.DataBean.MatchsBean>() {
            @Override
            public int compare(OddsListBean.DataBean.MatchsBean lhs, OddsListBean.DataBean.MatchsBean rhs) {
                return lhs.getSerial().compareTo(rhs.getSerial());
            }
        });
        // The sorted list replaces the cached odds selection; it is a new list, not the cached
        // source list.
        TempCacheLib.getInstance().setSelectedmatchsBeens(newMatchs);
    }





    /**
     * Splits live matches into in-progress, not-started and finished buckets by state code. Every
     * match also goes into the all bucket, in input order. The four lists replace the contents of
     * the shared TempCacheLib map under fixed keys.
     */
    public void sortFromState(List<MatchListBean.DataBean.MatchsBean> liveBeens){
        try {
            List<Object> inPlaysBeens=new ArrayList<Object>();//正在进行中
            List<Object> nostartBeens=new ArrayList<Object>();//未开始
            List<Object> finishedBeens=new ArrayList<Object>();//完场
            List<Object> allBeens=new ArrayList<Object>();//全部

            for (MatchListBean.DataBean.MatchsBean newmatchsBean : liveBeens){
                // Example: state 13 puts a match in the not-started bucket and the all bucket. A
                // code not listed in any case, such as 12, puts it only in the all bucket.
                int state=newmatchsBean.getState();
                allBeens.add(newmatchsBean);
                switch (state){
                    //正在进行中
                    case 1:
                    case 2:
                    case 5:
                    case 3:
                    case 14:
                        inPlaysBeens.add(newmatchsBean);
                        break;
                    //未开始
                    case 0:
                    // States 0, 13, 15 and 17 count as not started.
                    case 13:
                    case 15:
                    case 17:
                        nostartBeens.add(newmatchsBean);
                        break;
                    //完场
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        finishedBeens.add(newmatchsBean);
                        break;
                }
            }

            // Keys are the Chinese labels for in progress, finished, not started and all; readers
            // of the shared map must use the same strings.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("进行中", inPlaysBeens);
            map.put("完场", finishedBeens);
            map.put("未开始", nostartBeens);
            map.put("全部", allBeens);
            // The map is cleared and refilled rather than replaced, so every holder of the map
            // instance sees the new buckets. The buckets are fully built before this point, so an
            // exception in the loop leaves the old contents in place.
            TempCacheLib.getInstance().map.clear();
            TempCacheLib.getInstance().map.putAll((Map) map);
        } catch (Exception e) {
            // Any exception is only printed, and the caller gets no signal that the buckets were
            // not updated.
            System.out.println("sortFromState方法报错"+e.getMessage());
        }
    }

    /**
     * @param datas      所有的数据联赛
     * @param liveBeens  左划选择后的所有比赛
     * @param num        联赛分组内的第几项
     * @param i          第几个联赛分组
     */
    private <T> void sortData(List<List<String[]>> datas ,List<T> liveBeens,int num,int i) {
        // The tab index comes from preferences under the key "lotyidodds", defaulting to 0. Values
        // outside 0 to 3 add nothing.
        switch (SpUtil.read(App.appContext, "lotyidodds", 0)){
            case 0:
                // The string literal comes first in this check, so a null actionMark simply
                // selects the odds branch.
                if ("lives".equals(actionMark)){
                    List<MatchListBean.DataBean.MatchsBean>matchsBeens= TempCacheLib.getInstance().getAllMatchsLives();
                    for (MatchListBean.DataBean.MatchsBean matchsBean : matchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            // Live and odds beans go into the same list through an unchecked cast
                            // to T, so the caller must pass a list whose element type fits the
                            // branch actionMark picks.
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }else {
                    List<OddsListBean.DataBean.MatchsBean>oddsmatchsBeens= TempCacheLib.getInstance().getAllMatchsOdds();
                    for (OddsListBean.DataBean.MatchsBean matchsBean: oddsmatchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }
                break;
            case 1:
                if ("lives".equals(actionMark)){
                    List<MatchListBean.DataBean.MatchsBean>matchsBeens= TempCacheLib.getInstance().getJCZQMatchsLives();
                    for (MatchListBean.DataBean.MatchsBean matchsBean : matchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }else {
                    List<OddsListBean.DataBean.MatchsBean>oddsmatchsBeens= TempCacheLib.getInstance().getJCZQMatchsOdds();
                    for (OddsListBean.DataBean.MatchsBean matchsBean : oddsmatchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }
                break;
            case 2:
                if ("lives".equals(actionMark)){
                    List<MatchListBean.DataBean.MatchsBean>matchsBeens= TempCacheLib.getInstance().getBJDCMatchsLives();
                    for (MatchListBean.DataBean.MatchsBean matchsBean: matchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }else {
                    List<OddsListBean.DataBean.MatchsBean>oddsmatchsBeens= TempCacheLib.getInstance().getBJDCMatchsOdds();
                    for (OddsListBean.DataBean.MatchsBean matchsBean : oddsmatchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }
                break;
            case 3:
                if ("lives".equals(actionMark)){
                    List<MatchListBean.DataBean.MatchsBean>matchsBeens= TempCacheLib.getInstance().getSFCMatchsLives();
                    for (MatchListBean.DataBean.MatchsBean matchsBean : matchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }else {
                    List<OddsListBean.DataBean.MatchsBean>oddsmatchsBeens= TempCacheLib.getInstance().getSFCMatchsOdds();;
                    for (OddsListBean.DataBean.MatchsBean matchsBean : oddsmatchsBeens){
                        if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                            liveBeens.add((T) matchsBean);
                        }
                    }
                }
                break;
        }
    }



    /**
     * 右侧设置右侧的滑动模块  展示出来
     */
    public void setSidBar(String[] indexary ,final LeagueListAdapter adapter,final StickyListHeadersListView lv,RelativeLayout rl){
        // Clears the container first so that repeated calls replace the side bar instead of
        // stacking new ones.
        rl.removeAllViews();
        // The index letters are deduplicated and sorted before the bar is built, so each letter
        // appears once in ascending order.
        indexary=quchong(indexary);
        SideBar sideBar = new SideBar(mContext,indexary);
        // The bar is 30 dp wide, converted to pixels for the current screen density, and only as
        // tall as its content.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(App.appContext,30),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sideBar.setLayoutParams(layoutParam);
        rl.addView(sideBar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched entry is used as the section key.
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means the adapter has no section for that character, so the
                // list is not moved.
                if (position != -1) {
                    lv.setSelection(position);
                }
            }
        });
    }


    /**
     * 数组去重
     * @param data
     * @return
     */
    public String[] quchong(String[] data){
        // Removes duplicates by passing the elements through a HashSet, then sorts the survivors.
        // Example: {"B","A","B"} becomes {"A","B"}. An empty array returns empty, a null array
        // throws, and a null element would make the sort throw.
        List<String> listdata=new ArrayList<>();
        for (int i=0;i<data.length;i++){
            listdata.add(data[i]);
        }
        // The set's iteration order is arbitrary, which is why the array is sorted afterwards.
        Set<String> set = new HashSet<>();
        set.addAll(listdata);//去除重复项
        data = new String[set.size()];//转换回数组
        Iterator<String> it =set.iterator();//获取迭代器
        for(int i=0;i<set.size();i++){
            data[i]=it.next();
        }
        // The natural String order is case-sensitive, so uppercase letters sort before lowercase
        // ones.
        Arrays.sort(data);//对数组排序
        return  data;

    }


    /**
     * Replaces the mark field.
     */
    public void setMark(String value){
        this.mark=value;
    }



    //获取已选的联赛比赛   实时的
    public void getSelectedLeagues(List<LeagueItemLayout> layouts, List<List<String[]>> datas){
        // This is the live counterpart of setSelectedLeagues: it uses the live tab index and live
        // match lists. It adds a second fallback, stores the names and the sorted matches, and
        // finally rebuilds the state buckets.
        List newMatchs=new ArrayList();
        List<String> leaguesNames=new ArrayList<String>();
        for (int i=0;i<layouts.size();i++){
            int num=1;//除去一项
            for (int j=0;j<layouts.get(i).getChildCount();j++){
                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){
                    boolean flag= (boolean) ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).getTag();
                    if (flag){
                        // Index 0 to 3 selects the all, JCZQ, BJDC or SFC live list; other values
                        // add no matches for the cell.
                        int cid= TempCacheLib.getInstance().livesLeaguesPagerIndex;//分类id
                        String lname=((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).getText().toString();
                        leaguesNames.add(lname);
                        switch (cid){
                            case 0:
                                List<MatchListBean.DataBean.MatchsBean>allmatch= TempCacheLib.getInstance().getAllMatchsLives();
                                for (MatchListBean.DataBean.MatchsBean matchsBean : allmatch){
                                    if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                        newMatchs.add(matchsBean);
                                    }
                                }
                                break;
                            case 1:
                                List<MatchListBean.DataBean.MatchsBean>jczqmatch=TempCacheLib.getInstance().getJCZQMatchsLives();
                                for (MatchListBean.DataBean.MatchsBean matchsBean : jczqmatch){
                                    if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                        newMatchs.add(matchsBean);
                                    }
                                }
                                break;
                            case 2:
                                List<MatchListBean.DataBean.MatchsBean>bjdcmatch=TempCacheLib.getInstance().getBJDCMatchsLives();
                                for (MatchListBean.DataBean.MatchsBean matchsBean : bjdcmatch){
                                    if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                        newMatchs.add(matchsBean);
                                    }
                                }
                                break;
                            case 3:
                                List<MatchListBean.DataBean.MatchsBean>sfcmatch=TempCacheLib.getInstance().getSFCMatchsLives();
                                for (MatchListBean.DataBean.MatchsBean matchsBean : sfcmatch){
                                    if (matchsBean.getLname().equals(datas.get(i).get(num)[2])){
                                        newMatchs.add(matchsBean);
                                    }
                                }
                                break;
                        }
                    }
                    num++;
                }
            }
        }

        int tag= TempCacheLib.getInstance().livesLeaguesPagerIndex;
        // The first fallback takes the full live list for the current tab when the selection
        // produced nothing.
        if (newMatchs.size()==0){
            switch (tag){
                case 0:
                    List<MatchListBean.DataBean.MatchsBean>allmatch= TempCacheLib.getInstance().getAllMatchsLives();
                    if (allmatch!=null){
                        newMatchs.addAll(allmatch);
                    }
                    break;
                case 1:
                    List<MatchListBean.DataBean.MatchsBean>jczqmatch=TempCacheLib.getInstance().getJCZQMatchsLives();
                    if (jczqmatch!=null){
                        newMatchs.addAll(jczqmatch);
                    }
                    break;
                case 2:
                    List<MatchListBean.DataBean.MatchsBean>bjdcmatch=TempCacheLib.getInstance().getBJDCMatchsLives();
                    if (bjdcmatch!=null){
                        newMatchs.addAll(bjdcmatch);
                    }
                    break;
                case 3:
                    List<MatchListBean.DataBean.MatchsBean>sfcmatch=TempCacheLib.getInstance().getSFCMatchsLives();
                    if (sfcmatch!=null){
                        newMatchs.addAll(sfcmatch);
                    }
                    break;
            }
        }

        // If the list is still empty, the second fallback takes getSFCMatchsLives for every tab
        // index 0 to 3. Other index values leave the list empty.
        if (newMatchs.size()==0){
            switch (tag){
                case 0:
                    List<MatchListBean.DataBean.MatchsBean>allmatch= TempCacheLib.getInstance().getSFCMatchsLives();
                    if (allmatch!=null){
                        newMatchs.addAll(allmatch);
                    }
                    break;
                case 1:
                    List<MatchListBean.DataBean.MatchsBean>jczqmatch= TempCacheLib.getInstance().getSFCMatchsLives();
                    if (jczqmatch!=null){
                        newMatchs.addAll(jczqmatch);
                    }
                    break;
                case 2:
                    List<MatchListBean.DataBean.MatchsBean>bjdcmatch=TempCacheLib.getInstance().getSFCMatchsLives();
                    if (bjdcmatch!=null){
                        newMatchs.addAll(bjdcmatch);
                    }
                    break;
                case 3:
                    List<MatchListBean.DataBean.MatchsBean>sfcmatch=TempCacheLib.getInstance().getSFCMatchsLives();
                    if (sfcmatch!=null){
                        newMatchs.addAll(sfcmatch);
                    }
                    break;
            }
        }


        TempCacheLib.getInstance().setSelectedLeaguesNamesLives(leaguesNames);
        // Sorting happens before sortFromState, so each state bucket keeps ascending serial order,
        // because that method preserves input order.
        Collections.sort(newMatchs, new Comparator<MatchListBean.DataBean.MatchsBean>() {
            @Override
            public int compare(MatchListBean.DataBean.MatchsBean lhs,MatchListBean.DataBean.MatchsBean rhs) {
                return lhs.getSerial().compareTo(rhs.getSerial());
            }
        });
        TempCacheLib.getInstance().setSelectedLivesMatchs(newMatchs);

        // The buckets are built from the same sorted list that was just stored, so the shared map
        // and the selected-matches cache stay consistent.
        sortFromState(newMatchs);//根据状态分组


    }


    /**
     * 全选实时赛事联赛
     * @param layouts
     * @param datas
     */
    public void selectLivesAll(List<LeagueItemLayout> layouts,List<List<String[]>> datas) {
        // Live version of select-all: every cell gets tag true, its group colour from column 1 of
        // data entry num, and white text.
        for (int i=0;i<layouts.size();i++){
            int num=1;
            for (int j = 0; j < layouts.get(i).getChildCount(); j++) {

                for (int k = 0; k < ((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount(); k++) {

                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+datas.get(i).get(num)[1]));
                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                    ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                    num++;
                }
            }

        }

    }

    /**
     * 清空已经选中的实时赛事
     * @param layouts
     */
    public void clearLives(List<LeagueItemLayout> layouts,List<List<String[]>> datas) {
        // Live version of clear: every cell gets the rectangle background, tag false and black
        // text.
        for (int i=0;i<layouts.size();i++){
            int num=1;
            for (int j=0;j<layouts.get(i).getChildCount();j++){

                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){

                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(false);
                    ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.BLACK);
                    num++;
                }
            }
        }
    }

    /**
     * 实时赛事反选联赛
     * @param layouts
     * @param datas
     */
    public void inverseLives(List<LeagueItemLayout> layouts,List<List<String[]>> datas) {
        // Live version of inverse; every cell must already carry a Boolean tag, or unboxing it
        // throws.
        for (int i=0;i<layouts.size();i++){
            int num=1;
            for (int j=0;j<layouts.get(i).getChildCount();j++){

                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){

                    ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                    // The background is reset first, so only cells turning on end up with a
                    // colour.
                    boolean flag= (boolean) ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).getTag();
                    if (flag){
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundResource(R.drawable.rectangle);
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(false);
                        ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.BLACK);
                    }else {
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+datas.get(i).get(num)[1]));
                        ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                        ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                    }
                    num++;
                }
            }
        }

    }


    /**
     * 赛事实时回显已选联赛
     * @param layouts
     * @param datas
     */
    public void echoLives(List<LeagueItemLayout> layouts,List<List<String[]>> datas){
        // Restores the live selection on the grid: any cell whose text equals a stored live league
        // name is turned on. Cells with no match are left unchanged, so clearLives should run
        // first for the grid to show only the stored selection.
        for (int i=0;i<layouts.size();i++){
            int num=1;//除去一项
            for (int j=0;j<layouts.get(i).getChildCount();j++){
                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){
                    String lname=((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).getText().toString();
                    // The stored names list is fetched again for every cell and must not be null.
                    // Duplicate names only repeat the same marking.
                    List<String> newleaguesNames= TempCacheLib.getInstance().getSelectedLeaguesNamesLives();
                    for (String str : newleaguesNames){
                        // Comparison is exact and case-sensitive against the cell texts that
                        // getSelectedLeagues stored.
                        if (lname.equals(str)){
                            ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+datas.get(i).get(num)[1]));
                            ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                            ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                        }
                    }
                    num++;
                }
            }
        }
    }

    /**
     * 赔率实时回显已选联赛
     * @param layouts
     * @param datas
     */
    public void echoOdds(List<LeagueItemLayout> layouts,List<List<String[]>> datas){

        // Odds counterpart of echoLives, matching cell texts against the names saved by
        // setSelectedLeagues; unmatched cells keep their current state.
        for (int i=0;i<layouts.size();i++){
            int num=1;//除去一项
            for (int j=0;j<layouts.get(i).getChildCount();j++){

                // Prints the row count of the group and then the cell count of the current row to
                // standard output on each row.
                System.out.println(layouts.get(i).getChildCount());
                System.out.println(((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount());
                for (int k=0;k<((LinearLayout)layouts.get(i).getChildAt(j)).getChildCount();k++){

                    String lname=((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).getText().toString();
                    // Reads the names stored by setSelectedLeagues. If none have been stored the
                    // loop marks nothing, provided the getter returns a non-null list.
                    List<String> newleaguesNames= TempCacheLib.getInstance().getSelectedLeaguesNamesOdds();
                    for (String str : newleaguesNames){
                        if (lname.equals(str)){
                            ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setBackgroundColor(Color.parseColor("#"+datas.get(i).get(num)[1]));
                            ((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k).setTag(true);
                            ((TextView)((LinearLayout)layouts.get(i).getChildAt(j)).getChildAt(k)).setTextColor(Color.WHITE);
                        }
                    }
                    num++;

                }
            }
        }
    }

}
