/*
 * Sends one request synchronously with OkHttp, parses the JSON into the given class and posts the
 * result to the handler through ThreadUtil.runOnMainThread. The handler's boolean answer links it
 * to CacheManager. A true answer on success stores the raw JSON under the bean's mark, and a true
 * answer on failure reads that mark's cached copy back.
 */
package com.fenmerel.fenmerel.manager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.utils.GsonUtil;
import com.fenmerel.fenmerel.utils.NetWorkUtil;
import com.fenmerel.fenmerel.utils.ThreadUtil;
import com.fenmerel.fenmerel.view.base.App;

import java.lang.reflect.Type;

public class RequestManager {

    private RequestManager() {
        //排除外界new
    }
    //单例模式
    private static RequestManager mRequestManager = new RequestManager();
    public static RequestManager getInstance(){
        return mRequestManager;
    }


    //通用网络请求处理
    public <T> void request(final RequestBean bean, final RequestHandler requestHandler, final Class<T> cls, final Type type) {
        // With no network, nothing is sent and neither callback fires. An exception while the
        // request is built is only printed, again with no callback; one while it is sent or its
        // answer parsed goes to onFailure.
        try {

            //判断网络状态
            if (NetWorkUtil.isNetworkAvailable(App.appContext)) {

                //创建一个请求request
                Request request = requestHandler.beforeRequest(bean);

                //创建OkHttpClient
                OkHttpClient okHttpClient = new OkHttpClient();

                //创建一个请求
                // 任务 = 车子 + request
                Call call = okHttpClient.newCall(request);

                try {
                    // execute() blocks until the whole response arrives, so FenmeRelAPI calls this
                    // from ThreadUtil.runOnSubThread or a new Thread.
                    final String json = call.execute().body().string();

                    // This exact body ends the call silently: there is no parse, no callback and
                    // no cache write.
                    if ("No input file specified".equals(json)) {
                        return;
                    }
                    //数据结果 通用的
                    // gson解析

                    final T data = GsonUtil.changeGsonToBean(json, cls);

                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // What gets cached is the raw JSON string, not the parsed object,
                            // stamped with the current time in milliseconds.
                            if (requestHandler.onSuccess(data)) {
                                //缓存数据库
                                CacheManager.getInstance().saveCache(json, bean.mark, System.currentTimeMillis());
                            }
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception from sending, reading or parsing lands here, and
                            // e.toString() gives the exception class and its message. A true
                            // answer falls back to the stored copy, which arrives later through
                            // the CacheHandler, not through this RequestHandler.
                            if (requestHandler.onFailure(e.toString())) {
                                CacheManager.getInstance().getCache(bean.mark);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            System.out.println("网络请求报错" + e.getMessage());
        }
    }
}
