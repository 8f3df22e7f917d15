/*
 * Polls the live-message API every four seconds on a background thread for as long as the service
 * exists, and reports to local receivers under action "livesmsg". Only replies with code 200 are
 * handled. Each reply's refresh value is compared with the one kept in TempCacheLib. A change from
 * a known nonzero value sends only a "refresh" extra. Otherwise the bean and its JSON are
 * broadcast, and livenum is saved through setCurrentNum, which LivesMsgInspectionService's loop
 * compares against.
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

public class LivesMsgService extends Service {

    /**
     * Set by onDestroy and checked by the polling thread at the top of each round.
     */
    private volatile boolean threadDisable = false;

    public LivesMsgService() {
    }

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
                // The flag is checked before each four-second sleep, so after onDestroy at most
                // one more request goes out.
                while (!threadDisable) {
                    SystemClock.sleep(4000);
                    // Passes an empty match number, unlike LivesMsgInspectionService, which passes
                    // its stored number.
                    FenmeRelAPI.getLivesMsg("", new RequestHandler<LivesMsgBean>() {
                        @Override
                        public Request beforeRequest(RequestBean bean) {
                            Request request = new Request.Builder().url(bean.url).build();
                            System.out.println(bean.url);
                            return request;
                        }

                        @Override
                        public boolean onSuccess(LivesMsgBean bean) {
                            // Replies with any other code are dropped without touching
                            // TempCacheLib or broadcasting.
                            if (bean.getCode() == 200) {
                                String json = GsonUtil.createGsonString(bean);
                                int inspecRefresh = TempCacheLib.getInstance().refreshState;
                                // A refreshState of 0 means no value is known yet, so the first
                                // reply takes the normal path. Example: the stored value is 5 and
                                // a reply brings 6, so only "refresh" is sent and 6 is stored. The
                                // next reply with 6 takes the normal path.
                                if (inspecRefresh != 0 && bean.getData().getRefresh() != inspecRefresh) {
                                    TempCacheLib.getInstance().refreshState = bean.getData().getRefresh();
                                    Intent intent = new Intent();
                                    intent.putExtra("refresh", "refresh");
                                    intent.setAction("livesmsg");
                                    LocalBroadcastManager.getInstance(LivesMsgService.this).sendBroadcast(intent);
                                } else {
                                    TempCacheLib.getInstance().refreshState = bean.getData().getRefresh();
                                    // currentNum changes only on this path, so a refresh round
                                    // leaves it as it was.
                                    TempCacheLib.getInstance().setCurrentNum(bean.getData().getLivenum());
                                    Intent intent = new Intent();
                                    intent.putExtra("LivesMsg", bean);
                                    intent.putExtra("msg", json);
                                    intent.setAction("livesmsg");
                                    LocalBroadcastManager.getInstance(LivesMsgService.this).sendBroadcast(intent);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onFailure(String message) {
                            return false;
                        }
                    }, null);
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // This only raises the flag. The thread notices it after its current sleep and request.
        threadDisable = true;
        super.onDestroy();
    }
}
