/*
 * beforeRequest builds the OkHttp Request; onSuccess returning true caches the response, and
 * onFailure returning true loads the cache.
 */
package com.fenmerel.fenmerel.manager;

import okhttp3.Request;

import com.fenmerel.fenmerel.model.bean.RequestBean;

/**
 *  业务接口
 */
public interface RequestHandler<T> {

    Request beforeRequest(RequestBean requestBean);

    //网络请求吃到结果了
    boolean onSuccess(T t);

    //网络请求失败了
    boolean onFailure(String str);
}
