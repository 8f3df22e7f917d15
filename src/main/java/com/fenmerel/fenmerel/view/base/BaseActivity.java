/*
 * Base activity that registers each instance with App while it lives, owns one loading dialog and
 * reports resume and pause to MobclickAgent. The dialog is created in onCreate, so showDialog,
 * hideDialog and isShowing need onCreate to have run.
 */
package com.fenmerel.fenmerel.view.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenmerel.fenmerel.utils.DialogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    private Dialog mProgressDialog;
    private App mApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (App) getApplication();
        mProgressDialog = DialogUtil.createLoadingDialog(this, "加载中");
        mApp.addActivity(this);
    }

    /**
     * Checks the passed activity, not necessarily this one, for finishing, then shows this
     * activity's dialog. Any exception is printed and swallowed.
     */
    public void showDialog(BaseActivity activity) {
        try {
            if (!activity.isFinishing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            System.out.println("dialog报错" + e.getMessage());
        }
    }

    public void hideDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            System.out.println("dialog报错" + e.getMessage());
        }
    }

    /**
     * When isfinish is true, the current activity finishes right after launching the new one, so
     * it leaves the back stack.
     */
    public void startActivity(Intent intent, boolean isfinish) {
        if (isfinish) {
            startActivity(intent);
            finish();
        } else {
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog as the activity goes and drops this instance from the App list it
        // joined in onCreate.
        mProgressDialog.cancel();
        mApp.removeActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }
}
