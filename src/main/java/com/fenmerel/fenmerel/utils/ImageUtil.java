package com.fenmerel.fenmerel.utils;

public class ImageUtil {

    /**
     * The url of the picture resized to width x height (see ImageTailorUtil.imageSmall).
     */
    public static String getSmallPic(String url, String width, String height) {
        return ImageTailorUtil.imageSmall(url, width + "x" + height);
    }
}
