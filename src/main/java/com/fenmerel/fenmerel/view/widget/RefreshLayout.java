package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多: a SwipeRefreshLayout whose ListView child also loads the next page
 * when the user pulls up at the end of the list.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * 加载更多回调
     */
    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mOnLoadListener;
    private ListView mListView;
    /**
     * "加载中..." row shown at the end of the list while loading.
     */
    private TextView mFooter;
    private int mTouchSlop;
    private float mYDown;
    private float mLastY;
    private boolean isLoading = false;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new TextView(context);
        mFooter.setText("加载中...");
        mFooter.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(0, padding, 0, padding);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYDown = event.getRawY();
                mLastY = mYDown;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 是否可以加载更多: a listener is set, the finger moved up, the last item is visible and
     * neither loading nor refreshing is running.
     */
    private boolean canLoad() {
        return mOnLoadListener != null && !isLoading && !isRefreshing()
                && mYDown - mLastY >= mTouchSlop && isBottom();
    }

    private boolean isBottom() {
        ListView listView = getListView();
        return listView != null && listView.getAdapter() != null
                && listView.getCount() > 0
                && listView.getLastVisiblePosition() == listView.getCount() - 1;
    }

    /**
     * The first ListView child: added by the caller or held by the layout.
     */
    private ListView getListView() {
        if (mListView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    break;
                }
            }
        }
        return mListView;
    }

    private void loadData() {
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * Starts or ends loading; the footer row is shown only while loading.
     */
    public void setLoading(boolean loading) {
        ListView listView = getListView();
        if (listView == null || isLoading == loading) {
            isLoading = loading;
            return;
        }
        isLoading = loading;
        if (loading) {
            // Not selectable, so a tap on it reaches no item click listener.
            listView.addFooterView(mFooter, null, false);
            listView.setSelection(listView.getCount() - 1);
        } else {
            listView.removeFooterView(mFooter);
            mYDown = 0;
            mLastY = 0;
        }
    }
}
