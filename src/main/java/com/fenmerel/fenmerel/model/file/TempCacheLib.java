/*
 * Keeps in-memory state shared across screens through one eagerly created instance. That state
 * covers odds lists of OddsListBean, live match lists of MatchListBean, user selections, issue
 * lists and paging flags. Most fields are public and also have getters and setters that store and
 * return references without copying, so a list handed in can later be changed by its owner and the
 * change shows here. Nothing in this class writes to disk, so the state lasts only as long as the
 * process. issueCacheLib is static while the rest are instance fields, but with a single instance
 * they behave alike.
 */
package com.fenmerel.fenmerel.model.file;

import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 临时数据缓存库  比赛列表，比赛赔率列表
 */
public class TempCacheLib {

    /**
     * Created during class loading, so getInstance never returns null and every caller shares this
     * object.
     */
    private static TempCacheLib lib = new TempCacheLib();

    /**
     * Static, so setIssueCacheLib writes through the class rather than the instance. It stays null
     * until set.
     */
    private static List<String> issueCacheLib;
    /**
     * An instance field that is read and written only through getImgCachePath and setImgCachePath.
     * It is null until set.
     */
    private List<String> imgCachePath;

    private TempCacheLib() {

    }

    public static TempCacheLib getInstance() {
        return lib;
    }

    /**
     * Starts false and is never changed in this class; other code sets and reads it directly.
     */
    public boolean isLoad = false;

    public List<OddsListBean.DataBean.MatchsBean> selectedMatchsBeens;      //所选择的赔率数据


    public List<OddsListBean.DataBean.MatchsBean> getSelectedmatchsBeens() {
        return selectedMatchsBeens;
    }

    public void setSelectedmatchsBeens(List<OddsListBean.DataBean.MatchsBean> selectedMatchsBeens) {
        this.selectedMatchsBeens = selectedMatchsBeens;
    }

    /**
     * Returns selectedLotyIdOdds, which is declared further down. Java allows a method body to use
     * a field before its declaration.
     */
    public int getSelectedLotyIdOdds() {
        return selectedLotyIdOdds;
    }

    public void setSelectedLotyIdOdds(int selectedLotyIdOdds) {
        this.selectedLotyIdOdds = selectedLotyIdOdds;
    }

    public int getSelectedLotyIdLives() {
        return selectedLotyIdLives;
    }

    public void setSelectedLotyIdLives(int selectedLotyIdLives) {
        this.selectedLotyIdLives = selectedLotyIdLives;
    }


    /**
     * On the odds side, four slots each hold a whole response and its match list: all, JCZQ, BJDC
     * and SFC. Each is set separately, so nothing keeps them consistent with one another.
     */
    public OddsListBean mOddsAll;
    public List<OddsListBean.DataBean.MatchsBean> allMatchsOdds;

    public OddsListBean getOddsAll() {
        return mOddsAll;
    }

    public void setOddsAll(OddsListBean mOddsAll) {
        this.mOddsAll = mOddsAll;
    }

    public List<OddsListBean.DataBean.MatchsBean> getAllMatchsOdds() {
        return allMatchsOdds;
    }

    public void setAllMatchsOdds(List<OddsListBean.DataBean.MatchsBean> allMatchsOdds) {
        this.allMatchsOdds = allMatchsOdds;
    }

    public OddsListBean mOddsJCZQ;

    public OddsListBean getOddsJCZQ() {
        return mOddsJCZQ;
    }

    public void setOddsJCZQ(OddsListBean mOddsJCZQ) {
        this.mOddsJCZQ = mOddsJCZQ;
    }

    public List<OddsListBean.DataBean.MatchsBean> JCZQMatchsOdds;

    public List<OddsListBean.DataBean.MatchsBean> getJCZQMatchsOdds() {
        return JCZQMatchsOdds;
    }

    public void setJCZQMatchsOdds(List<OddsListBean.DataBean.MatchsBean> JCZQMatchsOdds) {
        this.JCZQMatchsOdds = JCZQMatchsOdds;
    }

    public OddsListBean mOddsBJDC;

    public OddsListBean getOddsBJDC() {
        return mOddsBJDC;
    }

    public void setOddsBJDC(OddsListBean mOddsBJDC) {
        this.mOddsBJDC = mOddsBJDC;
    }

    public List<OddsListBean.DataBean.MatchsBean> BJDCMatchsOdds;

    public List<OddsListBean.DataBean.MatchsBean> getBJDCMatchsOdds() {
        return BJDCMatchsOdds;
    }

    public void setBJDCMatchsOdds(List<OddsListBean.DataBean.MatchsBean> BJDCMatchsOdds) {
        this.BJDCMatchsOdds = BJDCMatchsOdds;
    }

    public OddsListBean mOddsSFC;

    public OddsListBean getOddsSFC() {
        return mOddsSFC;
    }

    public void setOddsSFC(OddsListBean mOddsSFC) {
        this.mOddsSFC = mOddsSFC;
    }

    public List<OddsListBean.DataBean.MatchsBean> SFCMatchsOdds;

    public List<OddsListBean.DataBean.MatchsBean> getSFCMatchsOdds() {
        return SFCMatchsOdds;
    }

    public void setSFCMatchsOdds(List<OddsListBean.DataBean.MatchsBean> SFCMatchsOdds) {
        this.SFCMatchsOdds = SFCMatchsOdds;
    }


    /**
     * The live side mirrors the odds side using MatchListBean. It has a selection list plus all,
     * JCZQ, BJDC and SFC pairs of response and match list.
     */
    public List<MatchListBean.DataBean.MatchsBean> selectedLivesMatchs;      //所选择的直播数据

    public List<MatchListBean.DataBean.MatchsBean> getSelectedLivesMatchs() {
        return selectedLivesMatchs;
    }

    public void setSelectedLivesMatchs(List<MatchListBean.DataBean.MatchsBean> selectedLivesMatchs) {
        this.selectedLivesMatchs = selectedLivesMatchs;
    }

    public MatchListBean mLivesAll;
    public List<MatchListBean.DataBean.MatchsBean> allMatchsLives;

    public MatchListBean getLivesAll() {
        return mLivesAll;
    }

    public void setLivesAll(MatchListBean mLivesAll) {
        this.mLivesAll = mLivesAll;
    }

    public List<MatchListBean.DataBean.MatchsBean> getAllMatchsLives() {
        return allMatchsLives;
    }

    public void setAllMatchsLives(List<MatchListBean.DataBean.MatchsBean> allMatchsLives) {
        this.allMatchsLives = allMatchsLives;
    }

    public MatchListBean mLivesJCZQ;

    public MatchListBean getLivesJCZQ() {
        return mLivesJCZQ;
    }

    public void setLivesJCZQ(MatchListBean mLivesJCZQ) {
        this.mLivesJCZQ = mLivesJCZQ;
    }

    public List<MatchListBean.DataBean.MatchsBean> JCZQMatchsLives;

    public List<MatchListBean.DataBean.MatchsBean> getJCZQMatchsLives() {
        return JCZQMatchsLives;
    }

    public void setJCZQMatchsLives(List<MatchListBean.DataBean.MatchsBean> JCZQMatchsLives) {
        this.JCZQMatchsLives = JCZQMatchsLives;
    }

    public MatchListBean mLivesBJDC;

    public MatchListBean getLivesBJDC() {
        return mLivesBJDC;
    }

    public void setLivesBJDC(MatchListBean mLivesBJDC) {
        this.mLivesBJDC = mLivesBJDC;
    }

    public List<MatchListBean.DataBean.MatchsBean> BJDCMatchsLives;

    public List<MatchListBean.DataBean.MatchsBean> getBJDCMatchsLives() {
        return BJDCMatchsLives;
    }

    public void setBJDCMatchsLives(List<MatchListBean.DataBean.MatchsBean> BJDCMatchsLives) {
        this.BJDCMatchsLives = BJDCMatchsLives;
    }

    public MatchListBean mLivesSFC;

    public MatchListBean getLivesSFC() {
        return mLivesSFC;
    }

    public void setLivesSFC(MatchListBean mLivesSFC) {
        this.mLivesSFC = mLivesSFC;
    }

    public List<MatchListBean.DataBean.MatchsBean> SFCMatchsLives;

    public List<MatchListBean.DataBean.MatchsBean> getSFCMatchsLives() {
        return SFCMatchsLives;
    }

    public void setSFCMatchsLives(List<MatchListBean.DataBean.MatchsBean> SFCMatchsLives) {
        this.SFCMatchsLives = SFCMatchsLives;
    }


    /**
     * Starts as a fixed label string. It is public and non-final, so other code can replace it.
     */
    public String oddsCompanyMark = "欧赔";

    /**
     * The Europe and Asia company lists are kept separately, and both stay null until their
     * setters run.
     */
    public List<String> oddsCompanies_Europe;

    public List<String> getOddsCompanies_Europe() {
        return oddsCompanies_Europe;
    }

    public void setOddsCompanies_Europe(List<String> oddsCompanies_Europe) {
        this.oddsCompanies_Europe = oddsCompanies_Europe;
    }

    public List<String> oddsCompanies_Asia;

    public List<String> getOddsCompanies_Asia() {
        return oddsCompanies_Asia;
    }

    public void setOddsCompanies_Asia(List<String> oddsCompanies_Asia) {
        this.oddsCompanies_Asia = oddsCompanies_Asia;
    }


    /**
     * An instance method that assigns a static field, so it changes the one shared value no matter
     * which reference it is called on.
     */
    public void setIssueCacheLib(List<String> issueCacheLib) {
        TempCacheLib.issueCacheLib = issueCacheLib;
    }

    public List<String> getIssueCacheLib() {
        return issueCacheLib;
    }

    public List<String> getImgCachePath() {
        return imgCachePath;
    }

    public void setImgCachePath(List<String> imgCacheLib) {
        this.imgCachePath = imgCacheLib;
    }


    /**
     * Both selection ids start at 6 and are public, so they can be changed directly or through
     * their setters.
     */
    public int selectedLotyIdLives = 6;      //  选择的直播赛事id
    public int selectedLotyIdOdds = 6;      //  选择的赔率赛事id

    /**
     * Starts as an empty string rather than null, so callers can compare it without a null check.
     */
    public String currentIssue = "";      // 当前的页面数据的期数

    //存储赛事id和元赛事数据的Map
    public Map<String, List<MatchListBean.DataBean.MatchsBean>> map = new HashMap<>();


    /**
     * Both counts start at 0 and are set by callers. Nothing here keeps them in step with the list
     * sizes.
     */
    public int livesMatchNum = 0;       //直播比赛球队的数量
    public int currentNum = 0;     //当前比赛球队的数量

    /**
     * An int flag that starts at 0; its other values are decided by the code that sets it.
     */
    public int refreshState = 0;     //当前比赛界面的刷新状态
    public String liveMsg = "";     //直播消息


    /**
     * Both pager indexes start at 1, not 0.
     */
    public int livesLeaguesPagerIndex = 1;          //直播赛事选择页当前竖向页卡小标
    public int oddsLeaguesPagerIndex = 1;           //赔率赛事选择页当前竖向页卡小标

    /**
     * Both start true and are never reset in this class.
     */
    public boolean isFirstLives = true;         //直播页 下拉
    public boolean isFirstOdds = true;          //赔率页 下拉

    /**
     * These three name lists stay null until set, so readers must check for null first.
     */
    public List<String> oddsNames;
    public List<String> selectedLeaguesNamesLives;       //所选择的直播赛事的名字
    public List<String> selectedLeaguesNamesOdds;       //所选择的赔率赛事的名字

    /**
     * The live and odds issue selections start empty and are kept separately, so changing one
     * never touches the other.
     */
    public String selectedIssueLives = "";          //直播页  当前的期数
    public String selectedIssueOdds = "";          //赔率页  当前的期数


    /**
     * Null until setOddsIssues runs. oddsIssueCurrent below is a separate field and is not checked
     * against this list.
     */
    public List<String> oddsIssues;     //当前赛事下的所有期数

    public List<String> getOddsIssues() {
        return oddsIssues;
    }

    public void setOddsIssues(List<String> oddsIssues) {
        this.oddsIssues = oddsIssues;
    }

    public String oddsIssueCurrent;     //当前赛事下的期数

    public String getOddsIssueCurrent() {
        return oddsIssueCurrent;
    }

    public void setOddsIssueCurrent(String oddsIssueCurrent) {
        this.oddsIssueCurrent = oddsIssueCurrent;
    }

    public String getSelectedIssueOdds() {
        return selectedIssueOdds;
    }

    public void setSelectedIssueOdds(String selectedIssueOdds) {
        this.selectedIssueOdds = selectedIssueOdds;
    }

    public String getSelectedIssueLives() {
        return selectedIssueLives;
    }

    public void setSelectedIssueLives(String selectedIssueLives) {
        this.selectedIssueLives = selectedIssueLives;
    }


    public List<String> getSelectedLeaguesNamesLives() {
        return selectedLeaguesNamesLives;
    }

    public void setSelectedLeaguesNamesLives(List<String> selectedLeaguesNamesLives) {
        this.selectedLeaguesNamesLives = selectedLeaguesNamesLives;
    }

    public List<String> getSelectedLeaguesNamesOdds() {
        return selectedLeaguesNamesOdds;
    }

    public void setSelectedLeaguesNamesOdds(List<String> selectedLeaguesNamesOdds) {
        this.selectedLeaguesNamesOdds = selectedLeaguesNamesOdds;
    }

    public int getLivesMatchNum() {
        return livesMatchNum;
    }

    public void setLivesMatchNum(int livesMatchNum) {
        this.livesMatchNum = livesMatchNum;
    }


    /**
     * currentNum and livesMatchNum are independent, so setting one leaves the other as it is.
     */
    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public List<String> getOddsNames() {
        return oddsNames;
    }

    public void setOddsNames(List<String> oddsNames) {
        this.oddsNames = oddsNames;
    }
}
