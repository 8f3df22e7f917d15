/*
 * Stand-in for the JsBridge library's callback interface (CallBackFunction), written from this app's calls.
 */
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer of a page handler called through BridgeWebView, on the main thread.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
