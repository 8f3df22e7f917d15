/*
 * Builds match rows for a list. Each getView call inflates a fresh row, picks the state label,
 * score text and colours from the match state code, and fills in red cards, start time, team names
 * and the league name tinted by the bean's colour. The beans' isRedHome, isRedAway and isChange
 * flags are shared with whoever sets them: a set flag highlights the row, and a Runnable posted
 * for 60 seconds later clears the flag and restores the normal colour. A click passes the match id
 * to the listener given through setOnItemClickListener.
 */
package com.fenmerel.fenmerel.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends BaseAdapter {

    private List<View> mViews = new ArrayList<>();

    private List<MatchListBean.DataBean.MatchsBean> mMatchsBeen;

    public OnItemClickListener mOnItemClickListener;
    private String mMark;

    public MatchListAdapter(List<MatchListBean.DataBean.MatchsBean> mMatchsBeen, String mark) {
        this.mMatchsBeen = mMatchsBeen;
        mMark = mark;
    }

    @Override
    public int getCount() {
        return mMatchsBeen == null ? 0 : mMatchsBeen.size();
    }

    @Override
    public MatchListBean.DataBean.MatchsBean getItem(int position) {
        return mMatchsBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row starts
        // from layout defaults and needs no resetting of views it doesn't touch.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_lives_child_item, null);
        final Holder holder = new Holder();
        holder.tv_serial = (TextView) view.findViewById(R.id.serial);
        holder.tv_state = (TextView) view.findViewById(R.id.state);
        holder.tv_time = (TextView) view.findViewById(R.id.time);
        holder.tv_homeTeam = (TextView) view.findViewById(R.id.home_team_name);
        holder.tv_AwayTeam = (TextView) view.findViewById(R.id.away_team_name);
        holder.tv_lname = (TextView) view.findViewById(R.id.lname);
        holder.tv_vs = (TextView) view.findViewById(R.id.vs);
        holder.tv_homeTeamRedCard = (TextView) view.findViewById(R.id.homeTeamRedCard);
        holder.tv_awayTeamRedCard = (TextView) view.findViewById(R.id.awayTeamRedCard);
        holder.iv_live_blind = (ImageView) view.findViewById(R.id.live_blind);


        // Serials starting with "周" are split after two characters onto a second, indented line,
        // e.g. "周一001" becomes "周一\n 001".
        if (mMatchsBeen.get(position).getSerial().startsWith("周"))
            holder.tv_serial.setText(mMatchsBeen.get(position).getSerial().substring(0, 2) + "\n "
                    + mMatchsBeen.get(position).getSerial().substring(2, mMatchsBeen.get(position).getSerial().length()));
        else
            holder.tv_serial.setText(mMatchsBeen.get(position).getSerial());


            //判断比赛状态
            //比赛中
            switch (mMatchsBeen.get(position).getState()) {
                // Codes missing from this switch leave the state and score views at their layout
                // defaults.
                case 1:
                    // The first-half minute is clamped to 0..45; an elapsed value of -3 shows "上
                    // 0" and one of 50 shows "上 45".
                    int timeMinute = TimeUtil.getMatchLiveTime(mMatchsBeen.get(position).getKtime());

                    if (timeMinute < 0) {
                        timeMinute = 0;
                    }
                    if (timeMinute > 45) {
                        timeMinute = 45;
                    }

                    holder.tv_state.setText("上 " + timeMinute);
                    holder.tv_state.setTextColor(Color.parseColor("#067f14"));
                    holder.tv_vs.setText(mMatchsBeen.get(position).getHscore() + "-" + mMatchsBeen.get(position).getAscore());
                    holder.tv_vs.setTextColor(Color.parseColor("#067f14"));
                    flickerAnim(holder);
                    break;
                // The "中" state shows the score in green, with no minute and no blinking
                // indicator.
                case 2:

                    holder.tv_state.setText("中");

                    holder.tv_state.setTextColor(Color.parseColor("#067f14"));

                    holder.tv_vs.setText(mMatchsBeen.get(position).getHscore() + "-" + mMatchsBeen.get(position).getAscore());
                    holder.tv_vs.setTextColor(Color.parseColor("#067f14"));

                    break;
                case 3:
                    // The second-half minute adds 45 and is clamped to 45..90, e.g. 20 gives "下
                    // 65" and 60 gives 105, shown as "下 90".
                    timeMinute = TimeUtil.getMatchLiveTime(mMatchsBeen.get(position).getKtime()) + 45;
                    if (timeMinute < 45)
                        timeMinute = 45;
                    if (timeMinute > 90) {
                        timeMinute = 90;
                    }

                    holder.tv_state.setText("下 " + timeMinute);
                    holder.tv_state.setTextColor(Color.parseColor("#067f14"));
                    holder.tv_vs.setText(mMatchsBeen.get(position).getHscore() + "-" + mMatchsBeen.get(position).getAscore());
                    holder.tv_vs.setTextColor(Color.parseColor("#067f14"));
                    flickerAnim(holder);

                    break;
                case 4:
                    // Finished matches hide the live indicator and show the final score in red.
                    holder.iv_live_blind.setVisibility(View.GONE);

                    holder.tv_state.setText("完");
                    holder.tv_state.setTextColor(Color.RED);

                    holder.tv_vs.setText(mMatchsBeen.get(position).getHscore() + "-" + mMatchsBeen.get(position).getAscore());
                    holder.tv_vs.setTextColor(Color.RED);

                    break;
                // The "取" state shows no score.
                case 6:

                    holder.tv_state.setText("取");
                    holder.tv_state.setTextColor(Color.BLACK);
                    break;
                // Codes 13 and 15 share the "延" label.
                case 13:
                case 15:
                    holder.tv_state.setText("延");
                    holder.tv_state.setTextColor(Color.BLACK);

                    break;
                // The "未" state hides the live indicator and shows no score.
                case 17:
                    holder.iv_live_blind.setVisibility(View.GONE);

                    holder.tv_state.setText("未");
                    holder.tv_state.setTextColor(Color.BLACK);
                    break;
                //中断
                case 5:
                // Codes 5 and 14 both show "断" with the score in red.
                case 14:
                    holder.tv_state.setText("断");
                    holder.tv_state.setTextColor(Color.BLACK);

                    holder.tv_vs.setText(mMatchsBeen.get(position).getHscore() + "-" + mMatchsBeen.get(position).getAscore());
                    holder.tv_vs.setTextColor(Color.RED);
                    break;
            }

            // Red-card counts appear only when positive; since the row is fresh, zero counts keep
            // the layout's default visibility.
            if (mMatchsBeen.get(position).getHred() > 0) {
                holder.tv_homeTeamRedCard.setVisibility(View.VISIBLE);
                holder.tv_homeTeamRedCard.setText(mMatchsBeen.get(position).getHred() + "");
            }

            if (mMatchsBeen.get(position).getAred() > 0) {
                holder.tv_awayTeamRedCard.setVisibility(View.VISIBLE);
                holder.tv_awayTeamRedCard.setText(mMatchsBeen.get(position).getAred() + "");
            }


            // mtime is parsed as a long, so a non-numeric value throws NumberFormatException.
            holder.tv_time.setText(TimeUtil.getMatchTime(Long.valueOf(mMatchsBeen.get(position).getMtime())));

            holder.tv_homeTeam.setText(mMatchsBeen.get(position).getHome());
            // A flagged home team turns red; after 60 seconds the posted task clears the bean's
            // flag and resets the colour, so a later rebind also draws the normal colour.
            if (mMatchsBeen.get(position).isRedHome) {
                holder.tv_homeTeam.setTextColor(Color.RED);
                holder.tv_homeTeam.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMatchsBeen.get(position).isRedHome = false;
                        holder.tv_homeTeam.setTextColor(Color.parseColor("#333333"));

                    }
                }, 60 * 1000);
            } else {
                holder.tv_homeTeam.setTextColor(Color.parseColor("#333333"));

            }
            holder.tv_AwayTeam.setText(mMatchsBeen.get(position).getAway());
            // Same timed red highlight as the home team, driven by isRedAway.
            if (mMatchsBeen.get(position).isRedAway) {

                holder.tv_AwayTeam.setTextColor(Color.RED);
                holder.tv_AwayTeam.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMatchsBeen.get(position).isRedAway = false;
                        holder.tv_AwayTeam.setTextColor(Color.parseColor("#333333"));
                    }
                }, 60 * 1000);

            } else {
                holder.tv_AwayTeam.setTextColor(Color.parseColor("#333333"));
            }
            holder.tv_lname.setText(mMatchsBeen.get(position).getLname());
            // The bean colour is prefixed with "#", so it must be a hex string such as "1e90ff" or
            // parseColor throws.
            holder.tv_lname.setTextColor(Color.parseColor("#" + mMatchsBeen.get(position).getColor()));

            // A changed match gets the itemlight background for 60 seconds; the task then restores
            // transparency and clears isChange on the bean.
            if (mMatchsBeen.get(position).isChange) {
                view.setBackgroundColor(parent.getResources().getColor(R.color.itemlight));
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(parent.getResources().getColor(R.color.transparent));
                        mMatchsBeen.get(position).isChange = false;
                    }
                }, 1000 * 60);
            } else
                view.setBackgroundColor(parent.getResources().getColor(R.color.transparent));


        // The listener field is read at click time, so a listener set after binding still fires;
        // with none set, clicks are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.itemClick(mMatchsBeen.get(position).getMid());
            }
        });

        return view;
    }

    /**
     * Makes the indicator visible and fades it 0 to 1 over 300 ms, reversing endlessly, so it
     * blinks with a 600 ms cycle.
     */
    private void flickerAnim(Holder holder) {
        holder.iv_live_blind.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        holder.iv_live_blind.setAnimation(animation);
        animation.start();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Plain bag of the row's views; it is never stored as a tag because rows aren't recycled.
     */
    class Holder {

        TextView tv_time, tv_serial, tv_state, tv_homeTeam, tv_AwayTeam, tv_homeTeamRedCard, tv_awayTeamRedCard, tv_lname, tv_vs;

        ImageView iv_live_blind;
    }

    /**
     * Receives the mid of the clicked match.
     */
    public interface OnItemClickListener {
        void itemClick(String mid);
    }
}
