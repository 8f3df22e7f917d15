/*
 * Stand-in for the JsBridge library's BridgeWebView, written from this app's calls.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that calls JavaScript handlers of its page and hands their answers back.
 * <p>
 * Protocol: the page keeps its handlers in {@code window.bridgeHandlers} (name -> function(data,
 * respond)). A call runs {@code javascript:} code that looks the handler up and calls it with the
 * data string; {@code respond(answer)} calls {@code window.jsBridge.receive(callbackId, answer)},
 * the object added here, which hands the answer to the waiting callback on the main thread.
 * A message whose id names no waiting callback goes to the default handler. Calls made before
 * the page has finished loading are queued and sent by the client's onPageFinished.
 */
public class BridgeWebView extends WebView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> queue = new ArrayList<>();
    private boolean pageLoaded = false;
    private int lastId = 0;
    private DefaultHandler defaultHandler;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Receiver(), "jsBridge");
    }

    /** The page's way back: window.jsBridge.receive(callbackId, data). */
    public class Receiver {

        @JavascriptInterface
        public void receive(final String callbackId, final String data) {
            // called on the WebView's JavaScript thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callbacks.containsKey(callbackId)) {
                        CallBackFunction callback = callbacks.remove(callbackId);
                        if (callback != null) {
                            callback.onCallBack(data);
                        }
                    } else if (defaultHandler != null) {
                        defaultHandler.handler(data);
                    }
                }
            });
        }
    }

    public void setDefaultHandler(DefaultHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler {@code handlerName} with {@code data}; its answer goes to
     * {@code callback}.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = String.valueOf(++lastId);
        callbacks.put(id, callback);
        String script = "javascript:(function(){var h=(window.bridgeHandlers||{})[" + quote(handlerName)
                + "];if(h)h(" + quote(data) + ",function(r){window.jsBridge.receive(" + quote(id)
                + ",r==null?null:String(r));});})()";
        if (pageLoaded) {
            loadUrl(script);
        } else {
            queue.add(script);
        }
    }

    /** A JavaScript string literal; '%' is escaped too, since javascript: urls are percent-decoded. */
    private static String quote(String s) {
        return JSONObject.quote(s).replace("%", "\\u0025");
    }

    void onPageStarted() {
        pageLoaded = false;
    }

    void onPageFinished() {
        pageLoaded = true;
        for (String script : queue) {
            loadUrl(script);
        }
        queue.clear();
    }
}
