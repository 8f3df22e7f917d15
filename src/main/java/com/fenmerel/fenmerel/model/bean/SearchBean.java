/*
 * Gson fills this from a search answer by field name. data.list holds one page of stories, each
 * with an id, title, created time, image and tags. It has the same shape as NewsBean.NewsListBean
 * but uses separate classes, and a missing list key leaves list null rather than empty.
 */
package com.fenmerel.fenmerel.model.bean;

import java.util.List;

/**
 * One page of the stories that match a keyword or tag.
 */
public class SearchBean {

    private DataBean data;
    private int code;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private String title;
            /**
             * Publication time in epoch seconds, as text.
             */
            private String created;
            private String img;
            private List<TagBean> tags;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCreated() {
                return created;
            }

            public String getImg() {
                return img;
            }

            public List<TagBean> getTags() {
                return tags;
            }

            public static class TagBean {
                /**
                 * Public and without a getter; Gson fills it by its field name.
                 */
                public String name;
            }
        }
    }
}
