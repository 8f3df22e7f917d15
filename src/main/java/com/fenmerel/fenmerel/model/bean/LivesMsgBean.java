/*
 * Holds a response envelope of code, msg and extras around a DataBean, which carries two int
 * counters and two lists of per-match records. Every type in the tree implements Serializable, so
 * a whole LivesMsgBean can go through Java serialization as long as extras holds a serializable
 * value or null. Values reach the objects only through the setters. Nothing here validates or
 * derives them, so an absent int stays 0 and an absent object or list stays null.
 */
package com.fenmerel.fenmerel.model.bean;

import java.io.Serializable;
import java.util.List;

public class LivesMsgBean implements Serializable {

    /**
     * Null until setData is called, so a caller reading getData().getMatchs() must check both
     * levels for null.
     */
    private DataBean data;
    private int code;
    private String msg;
    /**
     * Typed as Object, so its shape is unknown here. A non-serializable value in it makes
     * serializing the whole bean throw NotSerializableException.
     */
    private Object extras;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    /**
     * A nested static class, so it can be built without an enclosing LivesMsgBean. It must stay
     * Serializable, or serializing the outer bean fails.
     */
    public static class DataBean implements Serializable{

        private int livenum;
        private int refresh;
        /**
         * Both lists are stored by reference. The setters keep the caller's list, so later changes
         * to that list show through the getters.
         */
        private List<MatchsBean> matchs;
        private List<TestmatchsBean> testmatchs;

        public int getLivenum() {
            return livenum;
        }

        public void setLivenum(int livenum) {
            this.livenum = livenum;
        }

        public int getRefresh() {
            return refresh;
        }

        public void setRefresh(int refresh) {
            this.refresh = refresh;
        }

        public List<MatchsBean> getMatchs() {
            return matchs;
        }

        public void setMatchs(List<MatchsBean> matchs) {
            this.matchs = matchs;
        }

        public List<TestmatchsBean> getTestmatchs() {
            return testmatchs;
        }

        public void setTestmatchs(List<TestmatchsBean> testmatchs) {
            this.testmatchs = testmatchs;
        }

        /**
         * Has eight int fields with the same names as TestmatchsBean's. The two types are
         * distinct, so a list of one cannot be assigned to the other without copying each record.
         */
        public static class MatchsBean implements Serializable{

            /**
             * All values are plain ints with no range checks, so any value the setters receive,
             * negatives included, is stored as is.
             */
            private int ktime;
            private int ascore;
            private int hred;
            private int mid;
            private int state;
            private int ared;
            private int mtime;
            private int hscore;

            public int getKtime() {
                return ktime;
            }

            public void setKtime(int ktime) {
                this.ktime = ktime;
            }

            public int getAscore() {
                return ascore;
            }

            public void setAscore(int ascore) {
                this.ascore = ascore;
            }

            public int getHred() {
                return hred;
            }

            public void setHred(int hred) {
                this.hred = hred;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getAred() {
                return ared;
            }

            public void setAred(int ared) {
                this.ared = ared;
            }

            public int getMtime() {
                return mtime;
            }

            public void setMtime(int mtime) {
                this.mtime = mtime;
            }

            public int getHscore() {
                return hscore;
            }

            public void setHscore(int hscore) {
                this.hscore = hscore;
            }
        }

        /**
         * Has the same fields and accessors as MatchsBean, but is a separate type used for the
         * testmatchs list.
         */
        public static class TestmatchsBean implements Serializable{

            private int ktime;
            private int ascore;
            private int hred;
            private int mid;
            private int state;
            private int ared;
            private int mtime;
            private int hscore;

            public int getKtime() {
                return ktime;
            }

            public void setKtime(int ktime) {
                this.ktime = ktime;
            }

            public int getAscore() {
                return ascore;
            }

            public void setAscore(int ascore) {
                this.ascore = ascore;
            }

            public int getHred() {
                return hred;
            }

            public void setHred(int hred) {
                this.hred = hred;
            }

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getAred() {
                return ared;
            }

            public void setAred(int ared) {
                this.ared = ared;
            }

            public int getMtime() {
                return mtime;
            }

            public void setMtime(int mtime) {
                this.mtime = mtime;
            }

            public int getHscore() {
                return hscore;
            }

            public void setHscore(int hscore) {
                this.hscore = hscore;
            }
        }
    }
}
