/*
 * Lets the user pick which leagues to show for each lottery type, then writes the choice into
 * TempCacheLib and refreshes the odds page before closing. onCreate reads the intent action,
 * builds four BasePager pages (all, ZQJC, BJDC, SFC) that share that action, and fillDataInView
 * puts them into a ViewPager with a TabLayout. A page's data is loaded the first time its tab is
 * selected, which is tracked in mPagerIndex. The selected position is kept both in pagerPosition
 * and in TempCacheLib, so reopening returns to it. The select-all, clear and inverse buttons act
 * on the page at pagerPosition, while back, the title and complete all go through pageShow.
 */
package com.fenmerel.fenmerel.view.act;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.view.base.App;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.AllLeaguePager;
import com.fenmerel.fenmerel.view.pages.BJDCLeaguePager;
import com.fenmerel.fenmerel.view.pages.OddsPager;
import com.fenmerel.fenmerel.view.pages.SFCLeaguePager;
import com.fenmerel.fenmerel.view.pages.ZQJCLeaguelPager;

import java.util.ArrayList;
import java.util.List;

public class LeagueFilterActivity extends BaseActivity {


    /**
     * Tab titles, indexed like mLeaguesPager: all, ZQJC, BJDC, SFC, in that order.
     */
    private static CharSequence[] leaguesTitles = new String[]{"全部","竞彩足球" ,"北京单场", "胜负彩",};
    /**
     * Positions whose pager has already had initData called, so each pager loads at most once per
     * activity instance.
     */
    private List<Integer> mPagerIndex = new ArrayList<>();
    private List<BasePager> mLeaguesPager = new ArrayList<>();
    /**
     * Currently selected tab; onClick and pageShow use it to pick both the pager and that type's
     * cached data.
     */
    private int pagerPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_filter);



        // Lollipop and later draw under a status bar coloured with R.color.main; on older versions
        // the tt layout is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏颜色和Navigation bar颜色
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main));
        } else {
            RelativeLayout tt = (RelativeLayout) findViewById(R.id.tt);
            tt.setVisibility(View.GONE);
        }



        // 初始化 view,黄油刀绑定
        ButterKnife.bind(this);

        //获取是彩种赔率还是直播比分
        String actionMark = getIntent().getAction();
        // tvOdds is a bound field, so this must come after ButterKnife.bind. The "lives" action
        // gives the score label, and any other action, including null, gives the odds label.
        if("lives".equals(actionMark)){
            tvOdds.setText("比分");
        }else{
            tvOdds.setText("赔率");
        }

        // 初始化 过关筛选之比赛的各个彩种
        BasePager allPager = new AllLeaguePager(R.layout.layout_league_pager,this);
        BasePager bjdcPager = new BJDCLeaguePager(R.layout.layout_league_pager,this);
        BasePager sfcPager = new SFCLeaguePager(R.layout.layout_league_pager,this);
        BasePager zqjcPager = new ZQJCLeaguelPager(R.layout.layout_league_pager,this);



        // Every pager receives the same action string as the activity.
        allPager.actionMark = actionMark;
        bjdcPager.actionMark = actionMark;
        sfcPager.actionMark = actionMark;
        zqjcPager.actionMark = actionMark;


        //初始化所有彩种的pager,将每个彩种对应的pager放入到viewpager中显示
        mLeaguesPager.add(allPager);
        // The add order fixes each page's position and must match leaguesTitles and the position
        // cases in onClick and pageShow.
        mLeaguesPager.add(zqjcPager);
        mLeaguesPager.add(bjdcPager);
        mLeaguesPager.add(sfcPager);


        // 往viewpager里面填充数据
        fillDataInView();


    }



    /**
     * Must run after mLeaguesPager is filled, because both the listener and the adapter index into
     * it by position.
     */
    private void fillDataInView() {

        // 给viewpager设置页面改变监听
        vpLotterytype.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Loads a pager lazily the first time its tab is selected; revisiting a tab only
            // updates the stored position.
            @Override
            public void onPageSelected(int position) {//当页面选中的时候,开始初始化数据

                //如果存在指定的小标，则不在去加载数据。
                if (!mPagerIndex.contains(position)) {

                    mPagerIndex.add(position);

                    //获取到当前的界面引用，
                    BasePager oddsBasePager = mLeaguesPager.get(position);

                    //开始加载指定的数据
                    oddsBasePager.initData();

                }
                //将当前选中的位置保存到全局变量pagerPosition
                pagerPosition = position;
                //将当前页面位置记录在缓存中
                TempCacheLib.getInstance().oddsLeaguesPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        // 适配器填充
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Fixed at four, matching the pagers and titles, so adding a page means changing
                // the list, the titles and this count together.
                return 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                //根据填充的Pager的集合，匹配出对应位置的对象，然后加入到父容器viewpager中
                BasePager oddsBasePager = mLeaguesPager.get(position);

                // The pager's single view is reused and not recreated. It has to be detached
                // before it is added again, which destroyItem does when the pager drops the page.
                container.addView(oddsBasePager.mView);//获取已经匹配了指定布局的View对象
                //返回当前被填充的view对象
                return oddsBasePager.mView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return leaguesTitles[position];
            }
        };

        vpLotterytype.setAdapter(adapter);
        pstsIndicator.setupWithViewPager(vpLotterytype);

        //探测是否是首次跳转到，设置默认跳转到竞彩足球
        int index = TempCacheLib.getInstance().oddsLeaguesPagerIndex;
        // On the first visit the ZQJC tab (index 1) is shown: moving from the initial page 0 to 1
        // fires onPageSelected, which loads it.
        if (TempCacheLib.getInstance().isFirstOdds) {
            TempCacheLib.getInstance().isFirstOdds = false;
            vpLotterytype.setCurrentItem(1);//设置ViewPager界面当前显示的内容
        } else {
            // ViewPager does not call onPageSelected when the requested page is already current.
            // So when the saved index is 0, the first pager is loaded and recorded here by hand;
            // any other index is loaded through the listener.
            if (index == 0) {

                //获取到当前的界面引用，
                BasePager oddsBasePager = mLeaguesPager.get(0);

                //开始加载指定的数据
                oddsBasePager.initData();
                mPagerIndex.add(0);

                //将当前位置记录在缓存中
                pagerPosition = 0;
                TempCacheLib.getInstance().oddsLeaguesPagerIndex = 0;

            }
            vpLotterytype.setCurrentItem(index);
        }

    }



    /**
     * 监听 View 的点击事件
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.tv_odds, R.id.complete, R.id.all, R.id.clear, R.id.inverse})
    public void onClick(View view) {
        // The back icon, the title text and complete all share one path: pageShow, or a plain
        // finish if it throws.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_odds://点击返回赔率或者比分界面
            case R.id.complete://点击完成返回赔率或者比分界面
                try {
                    pageShow();
                } catch (Exception e) {
                    System.out.println("从筛选回到赔率界面报错"+e.getMessage());
                    finish();
                }

                break;
            // Each case casts to the pager class stored at that position, so the select-all, clear
            // and inverse branches depend on the add order in onCreate.
            case R.id.all://全选
                switch (pagerPosition) {
                    case 0:
                        ((AllLeaguePager) mLeaguesPager.get(pagerPosition)).selectAll();
                        break;
                    case 1://竞彩足球
                        ((ZQJCLeaguelPager)mLeaguesPager.get(pagerPosition)).selectAll();
                        break;
                    case 2://北京单场
                        ((BJDCLeaguePager)mLeaguesPager.get(pagerPosition)).selectAll();
                        break;
                    case 3://胜负彩
                        ((SFCLeaguePager)mLeaguesPager.get(pagerPosition)).selectAll();
                        break;
                }

                break;
            case R.id.clear://清空
                switch (pagerPosition) {
                    case 0:
                        ((AllLeaguePager) mLeaguesPager.get(pagerPosition)).clear();
                        break;
                    case 1://竞彩足球
                        ((ZQJCLeaguelPager)mLeaguesPager.get(pagerPosition)).clear();
                        break;
                    case 2://北京单场
                        ((BJDCLeaguePager)mLeaguesPager.get(pagerPosition)).clear();
                        break;
                    case 3://胜负彩
                        ((SFCLeaguePager)mLeaguesPager.get(pagerPosition)).clear();
                        break;
                }

                break;
            case R.id.inverse://反选
                switch (pagerPosition) {
                    case 0://全部
                        ((AllLeaguePager) mLeaguesPager.get(pagerPosition)).inverse();
                        break;
                    case 1://竞彩足球
                        ((ZQJCLeaguelPager)mLeaguesPager.get(pagerPosition)).inverse();
                        break;
                    case 2://北京单场
                        ((BJDCLeaguePager)mLeaguesPager.get(pagerPosition)).inverse();
                        break;
                    case 3://胜负彩
                        ((SFCLeaguePager)mLeaguesPager.get(pagerPosition)).inverse();
                        break;
                }
                break;
        }
    }

    //按键时直接回到赔率界面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // The back key runs pageShow and is consumed by returning true.
        try {
            pageShow();
        } catch (Exception e) {
            System.out.println("从筛选回到赔率界面报错"+e.getMessage());
            finish();
        }


        // Returning true stops the default back handling, since pageShow already finishes the
        // activity.
        return true;
    }

    /**
     * 获取对应彩种下的OddsLeague的数据拼装对应彩种下的选中联赛，并设定当前彩种下赔率界面的期次列表，并更新赔率界面
     */
    private void pageShow() {

        //判断切换到赔率页面的时候现在选中的是哪一个彩种
        switch (pagerPosition) {
            // For the selected type, the pager's setSelectedLeagues runs first. Then that type's
            // cached data supplies the issue list, lottery id and current issue for the odds
            // screen. Any exception here, such as from a null cached object, is caught by the
            // caller, which then just finishes.
            case 0://全部
                //根据不同联赛初始化 OddsLeaague 里的 OddsSelectedLeague 数据
                ((AllLeaguePager) mLeaguesPager.get(0)).setSelectedLeagues();
                //往调整赔率界面的期次列表赋值
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsAll().getData().getIssues());
                //往赔率界面的当前投注彩种赋值为全部
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsAll().getData().getLotyid());
                //往缓存里面给当前的期次赋值
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsAll().getData().getCurrentissue();
                break;
            case 1://竞彩足球
                //根据不同联赛初始化 OddsLeaague 里的 OddsSelectedLeague 数据
                ((ZQJCLeaguelPager) mLeaguesPager.get(1)).setSelectedLeagues();
                //往调整赔率界面的期次列表赋值
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsJCZQ().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsJCZQ().getData().getLotyid());
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsJCZQ().getData().getCurrentissue();
                break;
            case 2://北京单场
                //根据不同联赛初始化 OddsLeaague 里的 OddsSelectedLeague 数据
                ((BJDCLeaguePager) mLeaguesPager.get(2)).setSelectedLeagues();
                //往调整赔率界面的期次列表赋值
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsBJDC().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsBJDC().getData().getLotyid());
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsBJDC().getData().getCurrentissue();
                break;
            case 3://胜负彩
                //根据不同联赛初始化 OddsLeaague 里的 OddsSelectedLeague 数据
                ((SFCLeaguePager) mLeaguesPager.get(3)).setSelectedLeagues();
                //往调整赔率界面的期次列表赋值
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsSFC().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsSFC().getData().getLotyid());
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsSFC().getData().getCurrentissue();
                break;
        }

        //更新赔率界面中的筛选状态
        ((OddsPager) ((MainActivity) ((App) getApplication()).mActivitys.get(0)).mList.get(2)).updateLeagues();

        // The update above assumes the first activity in App.mActivitys is MainActivity and its
        // mList entry 2 is an OddsPager. If that does not hold, the cast throws before this
        // finish, and the caller's catch finishes instead.
        finish();
    }

    /**
     * These fields are filled when ButterKnife.bind runs in onCreate; they are null before that
     * and again after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_odds)
    TextView tvOdds;
    @BindView(R.id.psts_indicator)
    TabLayout pstsIndicator;
    @BindView(R.id.vp_lotterytype)
    ViewPager vpLotterytype;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.inverse)
    TextView inverse;
    @BindView(R.id.complete)
    TextView complete;
}
