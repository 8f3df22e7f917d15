/*
 * Gathers string constants for cache keys, for the cache table and its columns, and for the
 * database name that DbHelper opens.
 */
package com.fenmerel.fenmerel.model.file;

public class Fields {
    /**
     * Static but not final, so any code can reassign it at runtime.
     */
    public static String PIVATEKEY = "PRIVATE_KEY_PLACEHOLDER";

    public static final String CACHE = "cacheFileName";
    public static final String BOOKMARK = "bookmark";
    public static final String LIVESMSG = "livesMsg";
    public static final String FOOTBALLMATCHLIST = "footballMatchList";
    public static final String MATCHINFO = "matchInfo";
    public static final String ODDSLIST = "oddsList";


    /**
     * These four names must match the create table statement in DbHelper.onCreate, or queries
     * built from them fail.
     */
    public static final String TABLENAME = "cacheInfo";
    public static final String TABLEFIELD_MARK = "mark";
    public static final String TABLEFIELD_TIME = "time";
    public static final String TABLEFIELD_CONTENT = "content";
    public static final String CACHE_NEWSLIST = "newsList";
    public static final String CACHE_NEWSTOP = "newsTop";
    public static final String CACHE_NEWSDETAIL = "newsDetail";
    public static final String CACHE_SEARCH = "search";

    public static final String DBNAME = "FenmeRel";

}
