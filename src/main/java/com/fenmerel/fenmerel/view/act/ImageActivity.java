/*
 * Shows a swipeable gallery of zoomable images whose URLs come from TempCacheLib's image cache
 * path list. onCreate sets up the window, then initView binds the toolbar and pager, then initData
 * reads the URL list and attaches VpImgsAdpter. The adapter builds one PhotoView per page and
 * loads its image through ImageLoader.
 */
package com.fenmerel.fenmerel.view.act;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.widget.PhotoViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageActivity extends BaseActivity {

    private Toolbar mToolbar;
    private PhotoViewPager mVp_imgs;
    private List<String> mImgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_img);

        // On Lollipop and later the layout extends under the status bar, and the bar is drawn
        // black; older versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //状态栏颜色和Navigation bar颜色
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // initView must run first, because initData sets the adapter on the pager that initView
        // looks up.
        initView();

        initData();
    }

    private void initData() {
        // A null list is allowed here: getCount then reports zero pages, so the pager just stays
        // empty.
        mImgUrl = TempCacheLib.getInstance().getImgCachePath();

        mVp_imgs.setAdapter(new VpImgsAdpter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // Returns true for every item, so the event counts as handled even though only the home
        // button acts on it.
        return true;
    }


    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mVp_imgs = (PhotoViewPager) findViewById(R.id.vp_imgs);

        setSupportActionBar(mToolbar);
        mToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Each page's key object is the PhotoView itself, which is why isViewFromObject compares by
     * identity and destroyItem casts it back to a View.
     */
    class VpImgsAdpter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImgUrl == null ? 0 : mImgUrl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh PhotoView is made per page and fitted to the page centre; ImageLoader fills
            // it with the image at that position's URL.
            PhotoView photoView = new PhotoView(ImageActivity.this);

            String url = mImgUrl.get(position);

            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ImageLoader.getInstance().displayImage(url, photoView);

            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
