/*
 * Serializable value holding a notice's int id and its message, date and link strings. The
 * services import android.app.Notification under the same simple name, so a file that uses both
 * must qualify one of them.
 */
package models;

import java.io.Serializable;

public class Notification implements Serializable {
    private int nid;
    private String nmsg,ndate,nlink;

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public String getNmsg() {
        return nmsg;
    }

    public void setNmsg(String nmsg) {
        this.nmsg = nmsg;
    }

    public String getNdate() {
        return ndate;
    }

    public void setNdate(String ndate) {
        this.ndate = ndate;
    }

    public String getNlink() {
        return nlink;
    }

    public void setNlink(String nlink) {
        this.nlink = nlink;
    }

    /**
     * No no-arg constructor exists, so every instance needs all four values up front, although the
     * strings may still be null.
     */
    public Notification(int nid, String nmsg, String ndate, String nlink) {
        this.nid = nid;
        this.nmsg = nmsg;
        this.ndate = ndate;
        this.nlink = nlink;
    }
}
