/*
 * Mutable record of one task entry: actid, an int completion flag, a task id, description text and
 * award text. The two filling constructors differ only in whether actid is given.
 */
package com.zalvalor.boxapp.Data;

public class TaskShowInfoDetals {
    private int actid;
    private int US; //是否完成
    private int Tid;
    private String N; //描述
    private String Award;

    public TaskShowInfoDetals() {
    }

    /**
     * actid is not a parameter here, so it stays 0.
     */
    public TaskShowInfoDetals(int US, int tid, String n, String award) {
        this.US = US;
        Tid = tid;
        N = n;
        Award = award;
    }

    public String getAward() {
        return Award;
    }

    public void setAward(String award) {
        Award = award;
    }

    /**
     * The assignment order has no effect, since each parameter goes to its own field.
     */
    public TaskShowInfoDetals(int actid, int US, int tid, String n, String award) {
        this.actid = actid;
        Award = award;
        N = n;
        Tid = tid;
        this.US = US;
    }

    /**
     * Ints are printed bare and strings in single quotes, so a null N shows as N='null'.
     */
    @Override
    public String toString() {
        return "TaskShowInfoDetals{" +
                "actid=" + actid +
                ", US=" + US +
                ", Tid=" + Tid +
                ", N='" + N + '\'' +
                ", Award='" + Award + '\'' +
                '}';
    }

    public int getActid() {
        return actid;
    }

    public void setActid(int actid) {
        this.actid = actid;
    }

    public int getUS() {
        return US;
    }

    public void setUS(int US) {
        this.US = US;
    }

    public int getTid() {
        return Tid;
    }

    public void setTid(int tid) {
        Tid = tid;
    }

    public String getN() {
        return N;
    }

    public void setN(String n) {
        N = n;
    }
}
