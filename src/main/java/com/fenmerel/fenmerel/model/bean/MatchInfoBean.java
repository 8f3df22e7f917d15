/*
 * Holds a response envelope of code, msg and extras around a DataBean of flat per-match fields.
 * The fields are plain storage, set and read through matching getter and setter pairs. There are
 * no checks, no derived values and no defaults beyond Java's own. Unlike LivesMsgBean, neither
 * this class nor its DataBean implements Serializable, so Java serialization of either throws
 * NotSerializableException.
 */
package com.fenmerel.fenmerel.model.bean;

public class MatchInfoBean {

    /**
     * Stays null until setData is called.
     */
    private DataBean data;
    private int code;
    private String msg;
    /**
     * Declared as Object, so a reader must test its runtime type before casting it.
     */
    private Object extras;

    /**
     * Returns the stored reference, so changes made through it alter this bean's data.
     */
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
     * A nested static class that can be created on its own. Its fields are declared in a different
     * order from their accessors, which changes nothing at runtime.
     */
    public static class DataBean {

        /**
         * The four score fields ahalfscore, ascore, hhalfscore and hscore are Object rather than
         * int. Each may be null or hold whatever type was set, so a caller must check with
         * instanceof before casting, or a ClassCastException follows.
         */
        private Object ahalfscore;
        /**
         * String fields such as alogo, hlogo, home, away and lname default to null, so callers
         * must handle null.
         */
        private String alogo;
        private Object ascore;
        /**
         * Int fields such as atid, htid, lid, mid, rid, sid and xid default to 0 when never set,
         * so a stored 0 cannot be told apart from an unset value.
         */
        private int atid;
        private String away;
        private String color;
        private String except;
        private int exchange;
        private Object hhalfscore;
        private String hlogo;
        private String home;
        private Object hscore;
        private int htid;
        /**
         * letball and exchange are ints with no range check, so any value, negative included, is
         * stored as given.
         */
        private int letball;
        private int lid;
        private String lname;
        private int ltype;
        private int mid;
        private int mtime;
        private String oname;
        private String referee;
        private int rid;
        private String season;
        private int sid;
        private String venues;
        private String weather;
        private int xid;

        public int getLtype() {
            return ltype;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getAlogo() {
            return alogo;
        }

        public void setAlogo(String alogo) {
            this.alogo = alogo;
        }

        public String getVenues() {
            return venues;
        }

        public void setVenues(String venues) {
            this.venues = venues;
        }

        public String getExcept() {
            return except;
        }

        public void setExcept(String except) {
            this.except = except;
        }

        public Object getHhalfscore() {
            return hhalfscore;
        }

        public void setHhalfscore(Object hhalfscore) {
            this.hhalfscore = hhalfscore;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public int getMtime() {
            return mtime;
        }

        public void setMtime(int mtime) {
            this.mtime = mtime;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getLid() {
            return lid;
        }

        public void setLid(int lid) {
            this.lid = lid;
        }

        public int getAtid() {
            return atid;
        }

        public void setAtid(int atid) {
            this.atid = atid;
        }

        public int getLetball() {
            return letball;
        }

        public void setLetball(int letball) {
            this.letball = letball;
        }

        public String getLname() {
            return lname;
        }

        public void setLname(String lname) {
            this.lname = lname;
        }

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public int getHtid() {
            return htid;
        }

        public void setHtid(int htid) {
            this.htid = htid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getHlogo() {
            return hlogo;
        }

        public void setHlogo(String hlogo) {
            this.hlogo = hlogo;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public Object getAhalfscore() {
            return ahalfscore;
        }

        public void setAhalfscore(Object ahalfscore) {
            this.ahalfscore = ahalfscore;
        }

        public String getReferee() {
            return referee;
        }

        public void setReferee(String referee) {
            this.referee = referee;
        }

        /**
         * Returns whatever was stored, possibly null, with no conversion to int.
         */
        public Object getHscore() {
            return hscore;
        }

        public void setHscore(Object hscore) {
            this.hscore = hscore;
        }

        public int getXid() {
            return xid;
        }

        public void setXid(int xid) {
            this.xid = xid;
        }

        public int getExchange() {
            return exchange;
        }

        public void setExchange(int exchange) {
            this.exchange = exchange;
        }

        public Object getAscore() {
            return ascore;
        }

        /**
         * Accepts any Object, so an Integer, a String or null is stored exactly as given.
         */
        public void setAscore(Object ascore) {
            this.ascore = ascore;
        }

        public String getSeason() {
            return season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getOname() {
            return oname;
        }

        public void setOname(String oname) {
            this.oname = oname;
        }
    }
}
