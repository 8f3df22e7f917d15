/*
 * Creates a full-screen, focusable popup around the search layout that slides in with the
 * take_photo_anim style. It can raise the soft keyboard and pans the screen to make room for it.
 * The window closes when the cancel button is clicked, or when a touch is released above the top
 * edge of pop_layout, so the dimmed area above that panel acts as a tap-to-close backdrop.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fenmerel.fenmerel.R;

public class SearchWindow extends PopupWindow {

    private Context mContext;
    private Button btn_cancel;
    public View view;

    public SearchWindow(Context mContext) {
        // Passes a null topView. The cancel button still dismisses, because both branches of its
        // handler call dismiss().
        this(mContext, null);
    }

    public SearchWindow(final Context mContext, final Object topView) {
        this.mContext = mContext;
        this.view = LayoutInflater.from(mContext).inflate(R.layout.layout_searchwindow, null);
        this.btn_cancel = (Button) this.view.findViewById(R.id.cancel);

        this.btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (topView != null) {
                    SearchWindow.this.dismiss();
                } else {
                    SearchWindow.this.dismiss();
                }
            }
        });
        setOutsideTouchable(true);
        // The release point's y is compared with pop_layout's top. With a top of 600, releasing at
        // y 400 dismisses the window and releasing at 700 does not.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int popTop = SearchWindow.this.view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < popTop) {
                    SearchWindow.this.dismiss();
                }
                // Returning true consumes every touch that reaches the root view.
                return true;
            }
        });
        setContentView(this.view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus plus INPUT_METHOD_NEEDED let fields in the layout open the keyboard, and
        // ADJUST_PAN shifts the content instead of resizing it.
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
    }
}
