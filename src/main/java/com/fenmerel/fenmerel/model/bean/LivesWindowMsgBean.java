package com.fenmerel.fenmerel.model.bean;

/**
 * One line of the score pop-up: both team names, both scores and which side just scored.
 */
public class LivesWindowMsgBean {

    private String hName;
    private String aName;
    private int hScores;
    private int aScores;
    private boolean homeIn;

    public String gethName() {
        return hName;
    }

    public void sethName(String hName) {
        this.hName = hName;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    public int gethScores() {
        return hScores;
    }

    public void sethScores(int hScores) {
        this.hScores = hScores;
    }

    public int getaScores() {
        return aScores;
    }

    public void setaScores(int aScores) {
        this.aScores = aScores;
    }

    public boolean isHomeIn() {
        return homeIn;
    }

    public void setHomeIn(boolean homeIn) {
        this.homeIn = homeIn;
    }

    /**
     * Two messages are the same when they name the same teams, scores and scoring side, so
     * LivesImpl shows a repeated goal only once.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LivesWindowMsgBean)) {
            return false;
        }
        LivesWindowMsgBean that = (LivesWindowMsgBean) o;
        return hScores == that.hScores && aScores == that.aScores && homeIn == that.homeIn
                && (hName == null ? that.hName == null : hName.equals(that.hName))
                && (aName == null ? that.aName == null : aName.equals(that.aName));
    }

    @Override
    public int hashCode() {
        int result = hName == null ? 0 : hName.hashCode();
        result = 31 * result + (aName == null ? 0 : aName.hashCode());
        result = 31 * result + hScores;
        result = 31 * result + aScores;
        return 31 * result + (homeIn ? 1 : 0);
    }
}
