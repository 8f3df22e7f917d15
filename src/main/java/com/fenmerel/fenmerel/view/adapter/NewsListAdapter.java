/*
 * Shows news items in a list, reusing row views through a Holder kept in the view tag. Each row
 * gets the title, the formatted creation time, the tag names joined by spaces, and a thumbnail
 * loaded by Glide.
 */
package com.fenmerel.fenmerel.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.utils.ImageUtil;
import com.fenmerel.fenmerel.utils.TimeUtil;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsBean.NewsListBean.DataBean.ListBean> mListBeen;

    public NewsListAdapter(List<NewsBean.NewsListBean.DataBean.ListBean> listBeen) {
        mListBeen = listBeen;
    }

    @Override
    public int getCount() {
        return mListBeen == null ? 0 : mListBeen.size();
    }

    @Override
    public NewsBean.NewsListBean.DataBean.ListBean getItem(int position) {
        return mListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // Only a new row is inflated and its views looked up; a recycled row gets its Holder back
        // from the tag.
        if (convertView == null) {

            convertView = View.inflate(parent.getContext(), R.layout.layout_news_item, null);

            holder = new Holder();
            holder.detail = (TextView) convertView.findViewById(R.id.detail);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);

            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        NewsBean.NewsListBean.DataBean.ListBean listBean = mListBeen.get(position);
        holder.detail.setText(listBean.getTitle());
        // The created value is parsed as a long, so a non-numeric string throws
        // NumberFormatException.
        holder.time.setText(TimeUtil.formatTime(Long.valueOf(listBean.getCreated())));
        List<NewsBean.NewsListBean.DataBean.ListBean.TagBean> tags = listBean.getTags();
        String tag = "";
        // Tag names are joined with a trailing space, e.g. names "A" and "B" give "A B "; null or
        // empty tags give an empty label.
        if (tags != null && tags.size() > 0) {

            for (NewsBean.NewsListBean.DataBean.ListBean.TagBean tagBean : tags) {
                tag += (tagBean.name + " ");
            }
        }
        holder.tag.setText(tag);
        // Glide uses the application context, asks ImageUtil for a 300 by 200 variant of the
        // image, caches on disk and shows no_image_2002x on failure.
        Glide.with(parent.getContext().getApplicationContext())
                .load(ImageUtil.getSmallPic(listBean.getImg(), "300", "200"))
                .error(R.drawable.no_image_2002x).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.pic);

        return convertView;
    }

    class Holder {
        TextView tag, detail, time;

        ImageView pic;
    }
}
