/*
 * Gson fills these beans from the matchlist JSON by field name, so each field must keep the exact
 * name of the key it maps to. A key missing from the answer leaves an int at 0 and a String or
 * list at null. DataBean carries the matches, leagues and issues. Each MatchsBean row has identity
 * fields with getters only and setters for its live values, so a later update can change a row in
 * place, while the public flags on it hold display state kept next to the parsed data.
 */
package com.fenmerel.fenmerel.model.bean;

import java.util.List;

/**
 * Match list of one lottery and issue, with its leagues and issues, as the matchlist endpoint
 * answers it.
 */
public class MatchListBean {

    private DataBean data;
    /**
     * Read together with msg; Gson leaves it at 0 when the key is absent, so a 0 alone does not
     * show that the server sent one.
     */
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

        /**
         * Null, not empty, when the answer has no matchs key, so callers must check it before
         * iterating.
         */
        private List<MatchsBean> matchs;
        private List<LeaguesBean> leagues;
        private List<String> issues;
        private String currentissue;
        private int livenum;
        private int lotyid;

        public List<MatchsBean> getMatchs() {
            return matchs;
        }

        public List<LeaguesBean> getLeagues() {
            return leagues;
        }

        public List<String> getIssues() {
            return issues;
        }

        public String getCurrentissue() {
            return currentissue;
        }

        public int getLivenum() {
            return livenum;
        }

        public int getLotyid() {
            return lotyid;
        }

        public static class MatchsBean {

            /**
             * Set by LivesImpl when a pushed score changes this match; the list highlights the row
             * and the side that scored for a minute.
             */
            public boolean isChange;
            /**
             * Public display flags like isChange; they stay false after parsing unless the JSON
             * has keys with exactly these names.
             */
            public boolean isRedHome;
            public boolean isRedAway;

            private String mid;
            private String serial;
            private String lname;
            private String color;
            private String home;
            private String away;
            /**
             * Kick-off time in epoch seconds, as text.
             */
            private String mtime;
            /**
             * Start of the current half in epoch seconds.
             */
            private int ktime;
            private int state;
            private int hscore;
            private int ascore;
            private int hred;
            private int ared;

            public String getMid() {
                return mid;
            }

            public String getSerial() {
                return serial;
            }

            public String getLname() {
                return lname;
            }

            public String getColor() {
                return color;
            }

            public String getHome() {
                return home;
            }

            public String getAway() {
                return away;
            }

            /**
             * The value is text, so it needs Long.valueOf before a TimeUtil formatter that takes a
             * long, and a non-numeric value throws NumberFormatException there; getMatchIssue and
             * getIssueTime do that parsing themselves.
             */
            public String getMtime() {
                return mtime;
            }

            /**
             * TimeUtil.getMatchLiveTime turns this into whole minutes of the current half: with
             * ktime 1000 and a clock at 3700 seconds it gives (3700 - 1000) / 60 = 45.
             */
            public int getKtime() {
                return ktime;
            }

            /**
             * ktime, state, hscore, ascore, hred and ared are the only fields with setters, so
             * these six are what a later update may change on a parsed row.
             */
            public void setKtime(int ktime) {
                this.ktime = ktime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getHscore() {
                return hscore;
            }

            public void setHscore(int hscore) {
                this.hscore = hscore;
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

            public int getAred() {
                return ared;
            }

            public void setAred(int ared) {
                this.ared = ared;
            }
        }

        public static class LeaguesBean {

            /**
             * Index letter of the league name; LivesImpl groups the leagues by it.
             */
            private String index;
            /**
             * Hex colour without the leading '#'.
             */
            private String color;
            private String lname;
            private int lid;

            public String getIndex() {
                return index;
            }

            public String getColor() {
                return color;
            }

            public String getLname() {
                return lname;
            }

            public int getLid() {
                return lid;
            }
        }
    }
}
