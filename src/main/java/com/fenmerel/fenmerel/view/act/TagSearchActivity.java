/*
 * Shows the stories for one tag. It reads the "keyword" extra, which is both the toolbar title and
 * the search term, sets up the toolbar and list, then shows the loading dialog and asks the
 * presenter for page 1. The presenter answers through onSearchSuccess or onSearchFailure. Each
 * callback hides the dialog and shows either the list or the message text. Tapping a row starts
 * NewsDetailActivity with that story's id.
 */
package com.fenmerel.fenmerel.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.presenter.TagSearchImpl;
import com.fenmerel.fenmerel.view.adapter.SearchListAdpter;
import com.fenmerel.fenmerel.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签搜索页: lists the stories of the tag passed in the "keyword" extra; a tap opens the story.
 */
public class TagSearchActivity extends BaseActivity implements Contract.TagSearchActivityView,
        AdapterView.OnItemClickListener {

    private Toolbar mToolbar;
    private ListView mLv_search;
    private TextView mSearchResult;
    private Contract.TagSearch mTagSearch;
    /**
     * Never reassigned: onSearchSuccess clears and refills this same list, so the adapter built in
     * initView keeps seeing the current results.
     */
    private List<SearchBean.DataBean.ListBean> mDatas = new ArrayList<>();
    private SearchListAdpter mSearchListAdpter;
    private String mKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_search);
        mKeyword = getIntent().getStringExtra("keyword");
        // The presenter gets this activity as its view and reports results back to it. It must
        // exist before initData calls search.
        mTagSearch = new TagSearchImpl(this);
        initView();
        // initView has to run first, because both callbacks use mSearchListAdpter and the two
        // views.
        initData();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mKeyword);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLv_search = (ListView) findViewById(R.id.lv_search);
        mSearchResult = (TextView) findViewById(R.id.searchResult);
        // The adapter wraps mDatas itself, so results are put into that list.
        mSearchListAdpter = new SearchListAdpter(mDatas);
        mLv_search.setAdapter(mSearchListAdpter);
        mLv_search.setOnItemClickListener(this);
    }

    private void initData() {
        showDialog(this);
        // Only page 1 is ever requested here; this screen has no paging.
        mTagSearch.search(mKeyword, 1);
    }

    @Override
    public void onSearchSuccess(SearchBean searchBean) {
        hideDialog();
        // Clearing first makes a repeated answer replace the rows rather than append to them. A
        // missing data or list leaves the list empty but still visible.
        mDatas.clear();
        if (searchBean.getData() != null && searchBean.getData().getList() != null) {
            mDatas.addAll(searchBean.getData().getList());
        }
        mSearchListAdpter.notifyDataSetChanged();
        mSearchResult.setVisibility(View.GONE);
        mLv_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFailure(String msg) {
        hideDialog();
        // The failure text, such as an exception message, is shown as given in place of the list.
        mSearchResult.setText(msg);
        mSearchResult.setVisibility(View.VISIBLE);
        mLv_search.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // The row's bean supplies the id under the "id" extra, the key NewsDetailActivity reads.
        intent.putExtra("id", mSearchListAdpter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every menu item, not only home, so each one counts as handled.
        return true;
    }
}
