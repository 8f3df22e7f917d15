package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: shows the items around the centre one, which is the selected item, between two
 * divider lines. It scrolls with the finger, flings, snaps to the nearest item when released, and
 * then reports the selected index to onItemSelectedListener.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /**
     * Read by OnItemSelectedRunnable after each snap.
     */
    OnItemSelectedListener onItemSelectedListener;
    private List<String> mItems = new ArrayList<>();
    private GestureDetector mGestureDetector;
    private Scroller mScroller;
    private Paint mCenterPaint;
    private Paint mOuterPaint;
    private Paint mLinePaint;
    private int mItemHeight;
    /**
     * Scroll distance in px: item i is at the centre when it equals i * mItemHeight.
     */
    private float mScrollY;
    private float mLastY;

    /**
     * Moves the wheel along mScroller every frame; once it stops (always on an item) the
     * selection is reported.
     */
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollY = mScroller.getCurrY();
                invalidate();
                postDelayed(this, 16);
            } else {
                post(new OnItemSelectedRunnable(LoopView.this));
            }
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        mScroller = new Scroller(context);
        mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterPaint.setColor(Color.parseColor("#313131"));
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setColor(Color.parseColor("#AFAFAF"));
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#D5D5D5"));
        applyTextSize(16);
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setItems(List<String> items) {
        mItems = items;
        mScrollY = Math.min(mScrollY, maxScroll());
        invalidate();
    }

    public void setInitPosition(int position) {
        mScrollY = position * mItemHeight;
        invalidate();
    }

    /**
     * Text size of the centre item in sp; the other items are a little smaller.
     */
    public void setTextSize(float size) {
        int selected = getSelectedItem();
        applyTextSize(size);
        mScrollY = selected * mItemHeight;
        requestLayout();
        invalidate();
    }

    private void applyTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(px);
        mOuterPaint.setTextSize(px * 0.85f);
        mItemHeight = (int) (px * 2);
    }

    /**
     * Index of the item nearest the centre.
     */
    public int getSelectedItem() {
        return clampIndex(Math.round(mScrollY / mItemHeight));
    }

    /**
     * Flings with the finger's velocity (px/s); the fling is made to end exactly on an item.
     */
    void scrollBy(float velocityY) {
        removeCallbacks(mScrollTask);
        mScroller.forceFinished(true);
        mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
        mScroller.setFinalY(clampIndex(Math.round((float) mScroller.getFinalY() / mItemHeight))
                * mItemHeight);
        post(mScrollTask);
    }

    private void snapToNearest() {
        removeCallbacks(mScrollTask);
        mScroller.forceFinished(true);
        int start = (int) mScrollY;
        mScroller.startScroll(0, start, 0, getSelectedItem() * mItemHeight - start, 200);
        post(mScrollTask);
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(mItems.size() - 1, index));
    }

    private int maxScroll() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is started by LoopViewGestureListener from the ACTION_UP event.
        boolean flung = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mScrollTask);
                mScroller.forceFinished(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollY = Math.max(0, Math.min(maxScroll(), mScrollY + mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flung) {
                    snapToNearest();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        int selected = getSelectedItem();
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            Paint paint = i == selected ? mCenterPaint : mOuterPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // baseline that centres the text on y
            canvas.drawText(mItems.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
