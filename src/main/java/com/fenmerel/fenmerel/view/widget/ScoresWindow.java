/*
 * Builds a non-focusable popup that lists match scores, one inflated row per bean in list order.
 * Each row shows the team names and scores. The side picked by isHomeIn (home when true, otherwise
 * away) is drawn in red and has its icon shown. All setup happens in the constructor, which sizes
 * the window at 300dp wide with wrap-content height over a translucent black background.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.LivesWindowMsgBean;
import com.fenmerel.fenmerel.utils.DensityUtil;

import java.util.List;

public class ScoresWindow  extends PopupWindow{
    public boolean isShowing;
    private Context mContext;
    private View mView;

    public ScoresWindow(Context mContext,List<LivesWindowMsgBean> list) {
        this.mContext = mContext;
        this.mView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_lives_scoresmsg_window, null);
        LinearLayout linearLayout= (LinearLayout) mView.findViewById(R.id.ll_container);
        // An empty list gives a window with no rows, and a null list throws at list.size().
        for (int i = 0; i < list.size(); i++) {
            View inflate_score_item = View.inflate(mContext, R.layout.layout_score_window_item, null);
            TextView tv_home_team= (TextView) inflate_score_item.findViewById(R.id.home_team);
            TextView tv_away_team= (TextView) inflate_score_item.findViewById(R.id.away_team);
            TextView tv_home_socre= (TextView) inflate_score_item.findViewById(R.id.Hscore);
            TextView tv_away_socre= (TextView) inflate_score_item.findViewById(R.id.Ascore);
            ImageView ic_ai= (ImageView) inflate_score_item.findViewById(R.id.aicon);
            ImageView ic_hi= (ImageView) inflate_score_item.findViewById(R.id.hicon);
            // Two spaces pad the home score on its left and the away score on its right, so a home
            // score of 2 shows as "  2" and an away score of 1 as "1  ".
            tv_home_socre.setText("  "+list.get(i).gethScores());
            tv_away_socre.setText(list.get(i).getaScores()+"  ");
            tv_home_team.setText(list.get(i).gethName());
            tv_away_team.setText(list.get(i).getaName());


            // Only one side per row is recoloured and gets its icon made visible, chosen by this
            // flag.
            if(list.get(i).isHomeIn()){
                ic_hi.setVisibility(View.VISIBLE);
                tv_home_team.setTextColor(Color.parseColor("#ff0000"));
                tv_home_socre.setTextColor(Color.parseColor("#ff0000"));
            }else {
                ic_ai.setVisibility(View.VISIBLE);
                tv_away_team.setTextColor(Color.parseColor("#ff0000"));
                tv_away_socre.setTextColor(Color.parseColor("#ff0000"));
            }
            // Rows are appended in list order, so the first bean appears at the top of the
            // container.
            linearLayout.addView(inflate_score_item);
        }


        setContentView(mView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 300dp is converted to pixels so the width scales with screen density.
        setWidth(DensityUtil.dip2px(mContext,300));
        // A non-focusable popup does not take input focus away from the screen behind it.
        setFocusable(false);
        // ARGB black with alpha 0xb0 (176 of 255), about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
