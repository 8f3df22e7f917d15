/*
 * Vertical drags in this WebView take part in nested scrolling, and every NestedScrollingChild
 * method forwards to one NestedScrollingChildHelper. On DOWN, onTouchEvent starts a vertical
 * nested scroll. Each MOVE first offers the drag to the parent, then lets the page scroll, then
 * passes on what the page could not scroll. UP or CANCEL stops the nested scroll. mConsumed,
 * mOffset and mLastY carry state from one event to the next.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that takes part in nested scrolling, so inside a CoordinatorLayout a drag first
 * collapses the AppBarLayout (pre-scroll) and a drag down at the top of the page expands it again.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);
    /**
     * Filled by the helper during a pre-scroll; index 1 holds how much of dy the parent took. The
     * array is reused on each move rather than allocated.
     */
    private final int[] mConsumed = new int[2];
    /**
     * How far this view moved in its window during the last dispatch; index 1 is the vertical
     * shift.
     */
    private final int[] mOffset = new int[2];
    /**
     * Finger y at the previous event, in view coordinates, corrected for any shift of the view.
     */
    private int mLastY;

    public NestedWebView(Context context) {
        super(context);
        // Without this the helper's dispatch calls do nothing, and the view would scroll on its
        // own only.
        setNestedScrollingEnabled(true);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy, because offsetLocation below changes the event and the caller's event
        // must stay as it was. The copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int y = (int) event.getY();
        boolean handled;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, a last y of 500 and a y of 480
                // give dy = 20, which scrolls the content up.
                int dy = mLastY - y;
                // Offers the whole move to the parent first. For example, if the parent consumes
                // 15 of dy = 20, only 5 is left for the page.
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset)) {
                    // The parent took part of the move and shifted this view by mOffset[1]: the
                    // page sees the event where the finger now is relative to the moved view.
                    dy -= mConsumed[1];
                    y -= mOffset[1];
                    event.offsetLocation(0, -mOffset[1]);
                }
                // Storing y after the correction keeps the next dy measured against the shifted
                // view. Otherwise the shift would count as finger movement and scroll a second
                // time.
                mLastY = y;
                handled = super.onTouchEvent(event);
                // What the page cannot scroll (e.g. dragging down at its top) goes to the parent.
                int unconsumed = dy != 0 && !canScrollVertically(dy) ? dy : 0;
                // When the page can scroll, all of dy is reported as consumed. When it cannot, all
                // of it goes to the parent as unconsumed. For example, dy = -30 at the top of the
                // page gives 0 consumed and -30 unconsumed.
                if (dispatchNestedScroll(0, dy - unconsumed, 0, unconsumed, mOffset)) {
                    // If the parent moved the view in reply, the reference point moves with it.
                    mLastY -= mOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = super.onTouchEvent(event);
                // Ends the nested scroll that DOWN started, on cancel as well as on lift.
                stopNestedScroll();
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return handled;
    }

    /**
     * This and the following overrides only forward to mChildHelper, which keeps the state of the
     * nested scroll in progress.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
