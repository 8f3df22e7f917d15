package com.fenmerel.fenmerel.utils;

public class ImageTailorUtil {

    /**
     * The url of the picture's resized variant: "_" + size goes before the extension of the last
     * path segment, e.g. ("http://h/img/a.jpg", "800x480") gives "http://h/img/a_800x480.jpg";
     * with no extension it is appended. A null or empty url is returned as is.
     */
    public static String imageSmall(String url, String size) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/')) {
            return url + "_" + size;
        }
        return url.substring(0, dot) + "_" + size + url.substring(dot);
    }
}
