/*
 * Gson fills this tree from the odds matchlist JSON by field name. DataBean holds the matches,
 * leagues and issues, and each MatchsBean holds per-bookmaker lists of European and Asian odds.
 * Both kinds of entry name their bookmaker through the shared CompanyBean and keep two snapshots,
 * init and last, in their own OddsBean shape. Unlike the match list, no field here has a setter,
 * so a parsed answer is read only, and keys missing from the answer leave numbers at 0 and
 * strings, objects or lists at null.
 */
package com.fenmerel.fenmerel.model.bean;

import java.util.List;

/**
 * Odds list of one lottery and issue: each match with its European and Asian odds per
 * bookmaker, plus the leagues and issues, as the odds matchlist endpoint answers it.
 */
public class OddsListBean {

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

        private List<MatchsBean> matchs;
        private List<LeaguesBean> leagues;
        private List<String> issues;
        private String currentissue;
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

        public int getLotyid() {
            return lotyid;
        }

        public static class MatchsBean {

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
             * Each entry names its bookmaker in company; to find one bookmaker's row in europes or
             * in asias, compare company cid instead of relying on list position.
             */
            private List<EuropesBean> europes;
            private List<AsiasBean> asias;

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

            public String getMtime() {
                return mtime;
            }

            public List<EuropesBean> getEuropes() {
                return europes;
            }

            public List<AsiasBean> getAsias() {
                return asias;
            }

            /**
             * Used by both EuropesBean and AsiasBean, so a change to its fields changes the
             * company of both odds kinds.
             */
            public static class CompanyBean {

                private String name;
                private int cid;

                public String getName() {
                    return name;
                }

                public int getCid() {
                    return cid;
                }
            }

            /**
             * Win, draw and lost odds of one bookmaker, at opening (init) and now (last).
             */
            public static class EuropesBean {

                private CompanyBean company;
                /**
                 * Null when the answer has no init object, so a call such as getInit().getWin()
                 * needs a null check first.
                 */
                private OddsBean init;
                private OddsBean last;

                public CompanyBean getCompany() {
                    return company;
                }

                public OddsBean getInit() {
                    return init;
                }

                public OddsBean getLast() {
                    return last;
                }

                public static class OddsBean {

                    /**
                     * Parsed as a double, so odds of 1.85 arrive as is; an absent value reads 0.0
                     * and gives no separate sign that it was missing.
                     */
                    private double win;
                    private double draw;
                    private double lost;

                    public double getWin() {
                        return win;
                    }

                    public double getDraw() {
                        return draw;
                    }

                    public double getLost() {
                        return lost;
                    }
                }
            }

            /**
             * Asian handicap of one bookmaker: draw is the handicap text, bet its numeric value.
             */
            public static class AsiasBean {

                private CompanyBean company;
                private OddsBean init;
                private OddsBean last;

                public CompanyBean getCompany() {
                    return company;
                }

                public OddsBean getInit() {
                    return init;
                }

                public OddsBean getLast() {
                    return last;
                }

                public static class OddsBean {

                    private double win;
                    /**
                     * A String here while EuropesBean's draw is a double, so the two OddsBean
                     * classes cannot be swapped for one another; use bet for arithmetic.
                     */
                    private String draw;
                    private double lost;
                    private double bet;

                    public double getWin() {
                        return win;
                    }

                    public String getDraw() {
                        return draw;
                    }

                    public double getLost() {
                        return lost;
                    }

                    public double getBet() {
                        return bet;
                    }
                }
            }
        }

        /**
         * Has the same fields as MatchListBean's LeaguesBean but is a separate class, so each one
         * must follow its own answer's JSON.
         */
        public static class LeaguesBean {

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
