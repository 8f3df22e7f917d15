/*
 * Polls the live-message API on a background thread, starting from the match number kept in
 * TempCacheLib, and hands each reply to local receivers under action "msgupdate". Each successful
 * reply writes its livenum back into TempCacheLib, so the next request starts from the newer
 * number. LivesMsgService calls setCurrentNum with its own livenum, and the loop compares the two
 * values. A final "stop" extra on the same action marks the end of polling.
 */
package com.fenmerel.fenmerel.view.service;

import okhttp3.Request;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.GsonUtil;

/**
 * Started-only service that polls live messages once per second until the stored live match number
 * nearly catches up with currentNum, or until it is destroyed, then broadcasts a stop.
 */
public class LivesMsgInspectionService extends Service {

    /**
     * Set by onDestroy and read by the polling thread; volatile so the thread sees the change
     * without locking.
     */
    private volatile boolean threadDisable = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    // Sleeping before the request delays the first poll by one second. The
                    // do-while sends at least one poll even when the two numbers are already
                    // close.
                    SystemClock.sleep(1000);
                    // The request asks for messages from the last stored match number, so each
                    // successful reply moves the starting point forward.
                    FenmeRelAPI.getLivesMsg(TempCacheLib.getInstance().getLivesMatchNum() + "", new RequestHandler<LivesMsgBean>() {
                        @Override
                        public Request beforeRequest(RequestBean bean) {
                            // Builds a plain OkHttp GET request for the URL that FenmeRelAPI
                            // prepared.
                            Request request = new Request.Builder().url(bean.url).build();
                            System.out.println(bean.url);
                            return request;
                        }

                        @Override
                        public boolean onSuccess(LivesMsgBean bean) {
                            // Storing livenum before broadcasting narrows the gap that the loop
                            // condition checks. A reply whose livenum does not change keeps the
                            // loop polling until currentNum moves or the service is destroyed.
                            TempCacheLib.getInstance().setLivesMatchNum(bean.getData().getLivenum());
                            Intent intent = new Intent();
                            intent.putExtra("LivesMsg", bean);
                            // Receivers get both the bean itself and its Gson JSON text.
                            intent.putExtra("msg", GsonUtil.createGsonString(bean));
                            intent.setAction("msgupdate");
                            LocalBroadcastManager.getInstance(LivesMsgInspectionService.this).sendBroadcast(intent);
                            return false;
                        }

                        @Override
                        public boolean onFailure(String message) {
                            return false;
                        }
                    }, null);
                } while (!threadDisable && TempCacheLib.getInstance().currentNum - TempCacheLib.getInstance().livesMatchNum > 1);
                // Reached once currentNum minus livesMatchNum is 1 or less, or once the service is
                // destroyed. For example, 10 and 9 stop the loop, while 10 and 8 keep polling.
                Intent intent = new Intent();
                // Data updates carry "LivesMsg" and "msg", so this "stop" extra lets receivers of
                // "msgupdate" tell the final message apart.
                intent.putExtra("stop", 0);
                intent.setAction("msgupdate");
                LocalBroadcastManager.getInstance(LivesMsgInspectionService.this).sendBroadcast(intent);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // This only raises the flag. The thread finishes its current sleep and request before it
        // checks the flag, and it still sends the stop broadcast.
        threadDisable = true;
        super.onDestroy();
    }
}
