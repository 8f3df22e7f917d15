package com.fenmerel.fenmerel.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;

public class DialogUtil {

    /**
     * A small centred box with a spinning ProgressBar over msg; the caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        ((TextView) view.findViewById(R.id.loading_msg)).setText(msg);
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(view);
        return dialog;
    }
}
