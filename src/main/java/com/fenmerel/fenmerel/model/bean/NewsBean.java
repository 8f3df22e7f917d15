/*
 * Groups the three news answers, each a separate root class that Gson fills by field name.
 * NewsTopBean carries its stories as a JSON array directly in data, while NewsListBean and
 * NewsDetailBean wrap theirs in a data object, so each answer must be parsed into its own class.
 * Keys absent from an answer leave numbers at 0 and strings or lists at null.
 */
package com.fenmerel.fenmerel.model.bean;

import java.util.List;

/**
 * The three news answers: top stories, a page of the news list and one story's detail.
 */
public class NewsBean {

    /**
     * Its data is a List, so Gson expects a JSON array under the data key and rejects an object
     * there.
     */
    public static class NewsTopBean {

        private List<DataBean> data;
        private int code;
        private String msg;

        public List<DataBean> getData() {
            return data;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public static class DataBean {

            private String id;
            private String title;
            private String img;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }
        }
    }

    public static class NewsListBean {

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

                /**
                 * Numeric text, so it must be parsed to a long before TimeUtil.formatTime, which
                 * multiplies the seconds by 1000 to build a Date.
                 */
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
                     * Public and without a getter, unlike the other fields; Gson fills it by its
                     * field name just the same.
                     */
                    public String name;
                }
            }
        }
    }

    public static class NewsDetailBean {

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

            private String title;
            /**
             * Publication time in epoch seconds, as text.
             */
            private String created;
            private int hits;
            /**
             * Body HTML; each picture stands in it as its ImgsBean ref.
             */
            private String content;
            /**
             * ReplaceImageUtil walks this list and swaps each ref in content for an img whose id
             * is "img" followed by md5(ref), so the page can later find the slot for each url by
             * hashing the same ref again.
             */
            private List<ImgsBean> imgs;
            private List<TagsBean> tags;
            /**
             * Each entry carries only an id and a title, with no image or time.
             */
            private List<RelativesBean> relatives;

            public String getTitle() {
                return title;
            }

            public String getCreated() {
                return created;
            }

            public int getHits() {
                return hits;
            }

            public String getContent() {
                return content;
            }

            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public List<RelativesBean> getRelatives() {
                return relatives;
            }

            public static class ImgsBean {

                /**
                 * The placeholder exactly as it appears in content; String.replace swaps every
                 * occurrence, so if the same text also appears elsewhere in the body, it is
                 * replaced there too.
                 */
                private String ref;
                private String url;

                public String getRef() {
                    return ref;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class TagsBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class RelativesBean {

                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
