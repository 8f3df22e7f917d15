package com.fenmerel.fenmerel.model.file;

public class Urls {
    /**
     * Every endpoint except matchInfoSingle is built from this host. The system property
     * "fenmerel.host" points it elsewhere, e.g. at a test server on this machine.
     */
    public static final String hostUrl = System.getProperty("fenmerel.host", "https://i.api.matchdata.example");

    public static final String newsLists = hostUrl + "/main/news/lists";
    public static final String newsTop = hostUrl + "/main/news/tops";
    public static final String newsDetail = hostUrl + "/main/news/detail";
    public static final String search = hostUrl + "/main/news/search";

    public static final String livesMsg = hostUrl + "/football/live/livemsg";       //直播消息
    public static final String footballMatchList = hostUrl + "/football/live/matchlist";        //列表

    public static final String oddsList = hostUrl + "/football/odds/matchlist";     //赔率列表
    public static final String footballMatchInfo = hostUrl + "/football/match/info";       //比赛详情，包括球队信息和主客队名称

    /**
     * A full base of its own, so changing hostUrl does not move it.
     */
    public static final String matchInfoSingle = "http://m.matchdata.example/single/football/";

}
