/*
 * Bottom popup that lets the user pick an issue from a LoopView wheel for either the lives page or
 * the odds page, chosen by the "pagemark" preference. The constructor builds the wheel labels,
 * tags the current issue, and preselects it. The wheel listener keeps mIndex in step with the
 * user's choice. Pressing complete reads the preference again. It passes the picked issue, or an
 * empty one for the current issue, with the selected lottery id to the matching pager in
 * MainActivity, and saves the choice in TempCacheLib.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.DensityUtil;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.pages.LivesPager;
import com.fenmerel.fenmerel.view.pages.OddsPager;

import java.util.ArrayList;
import java.util.List;

public class IssueSelectWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private MainActivity mMainActivity;
    /**
     * Wheel labels, one per source issue and in source order, so a wheel position is also a
     * position in the source list.
     */
    private ArrayList<String> mList;
    /**
     * Position the complete button acts on. The preselection loops set it first, and the wheel
     * listener updates it.
     */
    private int mIndex;
    private int mCurrentIndex;
    private View mView;

    public IssueSelectWindow(final Context context, List<String> data, final MainActivity mainActivity) {
        this.mContext = context;
        this.mMainActivity = mainActivity;
        mView = View.inflate(context, R.layout.layout_lives_issueselect_window, null);
        final LoopView loopView = (LoopView) mView.findViewById(R.id.loopview);
        TextView cancel = (TextView) mView.findViewById(R.id.cancel);
        TextView complete = (TextView) mView.findViewById(R.id.complete);
        cancel.setOnClickListener(this);
        complete.setOnClickListener(this);
        mList = new ArrayList<>();
        // Read here only to pick the label source. onClick reads it again, so a change in between
        // sends the choice to the other pager.
        String pagermark = SpUtil.read(context, "pagemark", "");
        if (TextUtils.isEmpty(pagermark)) {
            // With no page mark the window is dismissed before any content, size or style is set.
            dismiss();
        } else {
            if ("lives".equals(pagermark)) {
                if (data != null && data.size() > 0) {
                    // On the lives page the list stays empty when data is null or empty, or when
                    // no current issue is cached.
                    if (!TextUtils.isEmpty(TempCacheLib.getInstance().currentIssue)) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).equals(TempCacheLib.getInstance().currentIssue)){
                                // The current issue is shown with a "(当前)" suffix, and mCurrentIndex
                                // records its position.
                                mList.add(data.get(i) + "(当前)");
                                mCurrentIndex = i;
                            } else {
                                mList.add(data.get(i));
                            }
                        }
                    }
                }
            } else {
                // Any non-empty mark other than "lives" takes its labels from the odds issues, and
                // the entry equal to oddsIssueCurrent is tagged.
                for (int i = 0; i < TempCacheLib.getInstance().getOddsIssues().size(); i++) {
                    if (TempCacheLib.getInstance().getOddsIssues().get(i).equals(TempCacheLib.getInstance().oddsIssueCurrent)) {
                        mList.add(TempCacheLib.getInstance().getOddsIssues().get(i) + "(当前)");
                        mCurrentIndex = i;
                    } else {
                        mList.add(TempCacheLib.getInstance().getOddsIssues().get(i));
                    }
                }
            }

            // Fires when the wheel reports a selection; its index replaces the position the
            // preselection loop stored.
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    System.out.println("index: " + index);
                    mIndex = index;
                }
            });

            loopView.setItems(mList);
            // preselect the current issue
            if ("lives".equals(pagermark)) {
                // Compares position i of getIssueCacheLib with currentIssue across the whole label
                // list, so that cache must hold at least as many entries as mList. If several
                // entries match, the last one wins.
                for (int i = 0; i < mList.size(); i++) {
                    if (TempCacheLib.getInstance().getIssueCacheLib().get(i).equals(TempCacheLib.getInstance().currentIssue)) {
                        loopView.setInitPosition(i);
                        mIndex = i;
                    }
                }
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (TempCacheLib.getInstance().getOddsIssues().get(i).equals(TempCacheLib.getInstance().oddsIssueCurrent)) {
                        loopView.setInitPosition(i);
                        mIndex = i;
                    }
                }
            }
            loopView.setTextSize(18);

            setContentView(mView);

            // Fixed height of 200dp across the full width.
            setHeight(DensityUtil.dip2px(context, 200));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0xb0000000));
            setAnimationStyle(R.style.take_photo_anim);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.complete:
                // Read again at click time. An empty mark just closes the window, and a mark that
                // is neither "lives" nor "odds" leaves it open.
                String pageMark = SpUtil.read(mContext, "pagemark", "");
                if (TextUtils.isEmpty(pageMark)) {
                    dismiss();
                    return;
                }
                if ("lives".equals(pageMark)) {
                    // The lives pager is expected at position 1 of MainActivity's pager list; the
                    // cast throws ClassCastException if another pager sits there.
                    LivesPager pager = (LivesPager) mMainActivity.getPagerList().get(1);
                    // Choosing the current entry sends an empty issue. Every other entry has no
                    // suffix, so mList.get(mIndex) is the plain issue string. Because mCurrentIndex
                    // defaults to 0, the first entry counts as current when nothing matched.
                    if (mIndex == mCurrentIndex) {
                        if (TempCacheLib.getInstance().getSelectedLotyIdLives() == 0) {
                            pager.updateIssue("", "0");
                        } else {
                            pager.updateIssue("", TempCacheLib.getInstance().getSelectedLotyIdLives() + "");
                        }
                        TempCacheLib.getInstance().setSelectedIssueLives("");
                    } else {
                        if (TempCacheLib.getInstance().getSelectedLotyIdLives() == 0) {
                            pager.updateIssue(mList.get(mIndex) , "0");
                        } else {
                            pager.updateIssue(mList.get(mIndex), TempCacheLib.getInstance().getSelectedLotyIdLives() + "");
                        }
                        TempCacheLib.getInstance().setSelectedIssueLives(mList.get(mIndex));
                    }
                    dismiss();
                }
                if ("odds".equals(pageMark)) {
                    // Same rules as the lives branch, applied to the pager at position 2 and to
                    // the odds selection fields.
                    OddsPager pager = (OddsPager) mMainActivity.getPagerList().get(2);
                    if (mIndex == mCurrentIndex) {
                        if (TempCacheLib.getInstance().getSelectedLotyIdOdds() == 0) {
                            pager.updateIssue("", "0");
                        } else {
                            pager.updateIssue("", TempCacheLib.getInstance().getSelectedLotyIdOdds() + "");
                        }
                        TempCacheLib.getInstance().setSelectedIssueOdds("");
                    } else {
                        if (TempCacheLib.getInstance().getSelectedLotyIdOdds() == 0) {
                            pager.updateIssue(mList.get(mIndex), "0");
                        } else {
                            pager.updateIssue(mList.get(mIndex), TempCacheLib.getInstance().getSelectedLotyIdOdds() + "");
                        }
                        TempCacheLib.getInstance().setSelectedIssueOdds(mList.get(mIndex));
                    }
                    dismiss();
                }
                break;
        }
    }
}
