/*
 * Stand-in for the JsBridge library's default handler (DefaultHandler), written from this app's calls.
 */
package com.github.lzyzsd.jsbridge;

/**
 * Takes page messages that answer no call of BridgeWebView. This app's page sends none, so they
 * are dropped.
 */
public class DefaultHandler {

    public void handler(String data) {
    }
}
