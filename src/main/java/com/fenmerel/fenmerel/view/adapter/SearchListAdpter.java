/*
 * Binds search results to list rows: each row shows a result's title, its formatted creation time,
 * its tag names joined by spaces and a thumbnail loaded through Glide. Row views are recycled
 * through a Holder kept in the view's tag, so the findViewById lookups run once per inflated row.
 */
package com.fenmerel.fenmerel.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.utils.ImageUtil;
import com.fenmerel.fenmerel.utils.TimeUtil;

import java.util.List;

public class SearchListAdpter extends BaseAdapter {

	/**
	 * The caller's list is stored as given, not copied. getCount treats null as empty, but getItem
	 * and getView index it directly.
	 */
	private List<SearchBean.DataBean.ListBean> mlist;

	public SearchListAdpter(List<SearchBean.DataBean.ListBean> mlist) {
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public SearchBean.DataBean.ListBean getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.layout_news_item, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.detail);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.name = (TextView) convertView.findViewById(R.id.tag);
			holder.img = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SearchBean.DataBean.ListBean listBean = mlist.get(position);
		holder.title.setText(listBean.getTitle());

		holder.time.setText(TimeUtil.formatTime(Long.valueOf(listBean.getCreated())));
		List<SearchBean.DataBean.ListBean.TagBean> tag = listBean.getTags();
		String tagstr = "";
		// Each tag name is followed by a space, so tags A and B give "A B ". The else branch sets
		// empty text because a recycled row may still show an earlier item's tags.
		if (tag != null  && tag.size() > 0) {
			for (SearchBean.DataBean.ListBean.TagBean tagBean : tag) {
				tagstr += tagBean.name+" ";
			}
			holder.name.setText(tagstr);
		} else {
			tagstr = "";
			holder.name.setText(tagstr);
		}

		// The image address goes through ImageUtil.getSmallPic with 120 and 80 before loading. The
		// placeholder drawable shows until Glide finishes.
		Glide.with(parent.getContext())
				.load(ImageUtil.getSmallPic(listBean.getImg(), "120", "80"))
				.placeholder(R.drawable.no_image_2002x)
				.into(holder.img);
		return convertView;
	}

	class Holder {
		TextView title;
		TextView time;
		ImageView img;
		TextView name;
	}
}
