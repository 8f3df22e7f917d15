/*
 * Backs a sticky-header list in which each position is one group from mLeagues. The header shows
 * the group's index string, and the row is a prebuilt view taken from mItems. getCount is sized by
 * mLeagues while getView indexes mItems, so both lists must line up position for position.
 * getPositionForSection maps an index character to the first group that carries that index.
 */
package com.fenmerel.fenmerel.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.view.widget.LeagueItemLayout;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LeagueListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<LeagueItemLayout> mItems;

    private Context mContext;

    private List<List<String[]>> mLeagues;

    public LeagueListAdapter(List<LeagueItemLayout> items, Context context, List<List<String[]>> leagues) {
        mItems = items;
        mContext = context;
        mLeagues = leagues;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_league_index, null);
            holder.index = (TextView) convertView.findViewById(R.id.index);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The header text is the first string of the group's first array, so an empty group or an
        // empty array throws here.
        holder.index.setText(mLeagues.get(position).get(0)[0]);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Using the position as the id gives every group its own header.
        return position;
    }

    @Override
    public int getCount() {
        return mLeagues == null ? 0 : mLeagues.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Hands back the prebuilt view and ignores convertView; mItems needs at least getCount()
        // entries.
        return mItems.get(position);
    }

    class Holder {
        TextView index;
    }


    public int getPositionForSection(char section) {

        for (int i = 0; i < mLeagues.size(); i++) {
            // Turns the char into a one-character string before comparing, so 'A' matches a header
            // "A" but not "a".
            if (mLeagues.get(i).get(0)[0].equals(section + ""))
                return i;
        }
        // An unmatched character falls back to the first group.
        return 0;
    }

}
