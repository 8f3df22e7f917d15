/*
 * Vertical panel of toggleable league buttons, three to a row. addItem skips the first league
 * entry and adds a TextView for each of the others, showing element 2. A tap flips a Boolean tag
 * between an outlined rectangle with black text and a solid fill in the entry's own color (element
 * 1) with white text. Selection is kept only in each view's tag.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.utils.DensityUtil;

import java.util.List;

public class LeagueItemLayout extends LinearLayout {
    public LeagueItemLayout(Context context) {
        this(context, null);
    }

    public LeagueItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeagueItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFFE"));
        setPadding(0, 0, 0, 20);
    }

    /**
     * Entry 0 of leagueNames is never shown, and button j shows leagueNames.get(j + 1). Every
     * shown entry needs at least three elements.
     */
    public void addItem(final List<String[]> leagueNames) {

        int size = leagueNames.size() - 1;
        int line = size / 3;
        int residue = size % 3;
        int lineNuber = 0;
        if (residue > 0) {
            lineNuber = line + 1;
        } else {
            lineNuber = line;
        }

        for (int i = 0; i < lineNuber; i ++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Every row except the last gets exactly three buttons, from i*3 to i*3+2.
            if (i != lineNuber - 1) {
                for (int j = i * 3; j < i * 3 + 3; j++) {
                    final TextView textView = new TextView(getContext());
                    textView.setTag(false);
                    final int finalJ = j;
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag starts as false, so the first tap selects.
                            Boolean tag = (Boolean) v.getTag();
                            if (tag) {//已经选中，再次选中取消掉了
                                textView.setBackground(getResources().getDrawable(R.drawable.rectangle));
                                textView.setTextColor(Color.BLACK);
                            } else {
                                // Element 1 is a hex color without the leading '#'.
                                // Color.parseColor throws IllegalArgumentException if it is not a
                                // valid color.
                                textView.setBackgroundColor(Color.parseColor("#" + leagueNames.get(finalJ + 1)[1]));
                                textView.setTextColor(Color.WHITE);
                            }
                            v.setTag(!tag);
                        }
                    });
                    // Buttons are 106 by 30 dp, while the margins set below are raw pixels.
                    LinearLayout.LayoutParams params = new LayoutParams(DensityUtil.dip2px(getContext(), 106), DensityUtil.dip2px(getContext(), 30));
                    DensityUtil.px2dip(getContext(), 212);
                    DensityUtil.px2dip(getContext(), 60);
                    params.leftMargin = 20;
                    params.topMargin = 20;
                    textView.setLayoutParams(params);
                    textView.setText(leagueNames.get(j + 1)[2]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackground(getResources().getDrawable(R.drawable.rectangle));
                    linearLayout.addView(textView);
                }
            } else {//余数
                // The last row takes the remaining buttons, one to three of them. In the 8-entry
                // example it holds only button 6.
                for (int k = i * 3; k < leagueNames.size() - 1; k++) {
                    final TextView textView = new TextView(getContext());
                    textView.setTag(false);
                    final int finalJ = k;
                    textView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Boolean tag = (Boolean) v.getTag();
                            if (tag) {//已经选中，再次选中取消掉了
                                textView.setBackground(getResources().getDrawable(R.drawable.rectangle));
                                textView.setTextColor(Color.BLACK);
                            } else {
                                textView.setBackgroundColor(Color.parseColor("#" + leagueNames.get(finalJ + 1)[1]));
                                textView.setTextColor(Color.WHITE);
                            }
                            v.setTag(!tag);
                        }
                    });
                    LinearLayout.LayoutParams params = new LayoutParams(DensityUtil.dip2px(getContext(), 106), DensityUtil.dip2px(getContext(), 30));
                    params.leftMargin = 20;
                    params.topMargin = 20;
                    textView.setLayoutParams(params);
                    textView.setText(leagueNames.get(k + 1)[2]);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackground(getResources().getDrawable(R.drawable.rectangle));
                    textView.setText(leagueNames.get(k + 1)[2]);
                    textView.setTextColor(Color.BLACK);
                    linearLayout.addView(textView);
                }
            }

            addView(linearLayout);
        }
    }
}
