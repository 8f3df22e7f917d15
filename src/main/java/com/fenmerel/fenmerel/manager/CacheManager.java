/*
 * Keeps server JSON in the database, keyed by a tag, and reads it back for whichever handler is
 * registered. RequestManager saves a response under the request's mark after a handler accepts it,
 * and asks for the same mark when a request fails. Database work is handed to
 * ThreadUtil.runOnSubThread, and results come back through runOnMainThread.
 */
package com.fenmerel.fenmerel.manager;

import android.text.TextUtils;

import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.ThreadUtil;

public class CacheManager {

    private CacheManager() {
        //排除外界new
    }
    //单例模式
    private static CacheManager sCacheManager = new CacheManager();
    public static CacheManager getInstance() {
        return sCacheManager;
    }

    //处理类
    private CacheHandler sCacheHandler;
    //存入数据
    public void saveCache(final String json, final String tag, long time) {
        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // Acts as an upsert: a tag with no stored text gets a new row, otherwise its row
                // is overwritten, so each tag keeps one latest copy.
                if (TextUtils.isEmpty(DbUtil.query(tag))) {
                    DbUtil.insert(tag, json, time);
                }else {
                    DbUtil.upDate(tag, json,time);
                }
            }
        });
    }

    //读取缓存
    public void getCache(final String tag) {
        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                //查询记录
                final String json = DbUtil.query(tag);
                System.out.println("json" + json);
                if (!TextUtils.isEmpty(json)) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {//主线程里写 上面依然子线程
                            // The handler is read when this posted task runs, so whichever handler
                            // is set at that moment gets the result; with none set, the result is
                            // dropped.
                            if(sCacheHandler != null) {
                                sCacheHandler.onSuccess(json, tag);
                            }
                        }
                    });
                } else {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sCacheHandler != null) {
                                sCacheHandler.onFailure("网络链接异常");
                            }
                        }
                    });
                }

            }
        });
    }

    //设置处理类
    public void setCacheHandler(CacheHandler cacheHandler) {
        this.sCacheHandler = cacheHandler;
    }
}
