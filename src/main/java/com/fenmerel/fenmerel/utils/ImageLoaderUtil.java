package com.fenmerel.fenmerel.utils;

import android.widget.ImageView;

import com.fenmerel.fenmerel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

    private static final DisplayImageOptions BIG_PHOTO_OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.no_image_2002x)
            .showImageOnFail(R.drawable.no_image_2002x)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Loads url into imageView, cached in memory and on disk; an empty url or a failure shows
     * no_image_2002x.
     */
    public static void displayBigPhoto(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, BIG_PHOTO_OPTIONS);
    }
}
