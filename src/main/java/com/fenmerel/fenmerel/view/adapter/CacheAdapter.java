/*
 * Empty implementation of CacheHandler: both the success and the failure callback do nothing
 * unless a subclass overrides them.
 */
package com.fenmerel.fenmerel.view.adapter;

import com.fenmerel.fenmerel.manager.CacheHandler;

public class CacheAdapter implements CacheHandler {

    @Override
    public void onSuccess(String path, String msg) {

    }

    @Override
    public void onFailure(String error) {

    }
}
