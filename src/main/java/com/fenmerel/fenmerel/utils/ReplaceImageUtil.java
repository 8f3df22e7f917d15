package com.fenmerel.fenmerel.utils;

import com.fenmerel.fenmerel.model.bean.NewsBean;

public class ReplaceImageUtil {

    /**
     * The story's body HTML ("" when it has none) with each picture's ref replaced by an empty
     * img whose id is "img" + md5(ref); the page fills in its src later through setImage.
     */
    public static String imageReplaceHtml(NewsBean.NewsDetailBean bean) {
        String content = bean.getData().getContent();
        if (content == null) {
            return "";
        }
        for (NewsBean.NewsDetailBean.DataBean.ImgsBean img : bean.getData().getImgs()) {
            content = content.replace(img.getRef(),
                    "<img id='img" + Md5Util.encoder(img.getRef()) + "' src=''/>");
        }
        return content;
    }
}
