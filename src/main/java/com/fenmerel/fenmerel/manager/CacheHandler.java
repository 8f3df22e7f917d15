/*
 * Receives cached JSON with its tag, or a failure message, from CacheManager.
 */
package com.fenmerel.fenmerel.manager;

public interface CacheHandler {
    //数据返回结果
    void onSuccess(String json, String tag);
    //网络链接异常
    void onFailure(String msg);
}
