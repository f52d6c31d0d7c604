/*
 * Bundles fourteen nullable counters into one Serializable object: one for blackbooks, six for
 * notes and six for practicals (numbered 1 to 6), and one for papers. Each field name matches a
 * "class" value that ServiceAds and ServiceCount switch on to choose which list screen an alert
 * opens.
 */
package models;

import java.io.Serializable;

public class Count implements Serializable {
    /**
     * These are boxed Integer rather than int, so a Count built with the no-arg constructor holds
     * null in every field. Unboxing such a getter result into an int throws NullPointerException.
     */
    private Integer bbcount,notescount1,notescount2,notescount3,notescount4,notescount5,notescount6,practicalcount1,
    practicalcount2,practicalcount3,practicalcount4,practicalcount5,practicalcount6,paperscount;

    /**
     * Leaves all fourteen counters null for the setters to fill one by one.
     */
    public Count() {
    }

    /**
     * Assigns purely by position, and all fourteen parameters are Integer. Swapping two arguments,
     * such as notescount2 and practicalcount2, still compiles and silently stores the counts under
     * the wrong fields.
     */
    public Count(Integer bbcount, Integer notescount1, Integer notescount2, Integer notescount3, Integer notescount4, Integer notescount5, Integer notescount6, Integer practicalcount1, Integer practicalcount2, Integer practicalcount3, Integer practicalcount4, Integer practicalcount5, Integer practicalcount6, Integer paperscount) {
        this.bbcount = bbcount;
        this.notescount1 = notescount1;
        this.notescount2 = notescount2;
        this.notescount3 = notescount3;
        this.notescount4 = notescount4;
        this.notescount5 = notescount5;
        this.notescount6 = notescount6;
        this.practicalcount1 = practicalcount1;
        this.practicalcount2 = practicalcount2;
        this.practicalcount3 = practicalcount3;
        this.practicalcount4 = practicalcount4;
        this.practicalcount5 = practicalcount5;
        this.practicalcount6 = practicalcount6;
        this.paperscount = paperscount;
    }

    /**
     * The getters and setters map one-to-one to the fields with no checks, so negative or null
     * counts pass through unchanged.
     */
    public Integer getBbcount() {
        return bbcount;
    }

    public void setBbcount(Integer bbcount) {
        this.bbcount = bbcount;
    }

    public Integer getNotescount1() {
        return notescount1;
    }

    public void setNotescount1(Integer notescount1) {
        this.notescount1 = notescount1;
    }

    public Integer getNotescount2() {
        return notescount2;
    }

    public void setNotescount2(Integer notescount2) {
        this.notescount2 = notescount2;
    }

    public Integer getNotescount3() {
        return notescount3;
    }

    public void setNotescount3(Integer notescount3) {
        this.notescount3 = notescount3;
    }

    public Integer getNotescount4() {
        return notescount4;
    }

    public void setNotescount4(Integer notescount4) {
        this.notescount4 = notescount4;
    }

    public Integer getNotescount5() {
        return notescount5;
    }

    public void setNotescount5(Integer notescount5) {
        this.notescount5 = notescount5;
    }

    public Integer getNotescount6() {
        return notescount6;
    }

    public void setNotescount6(Integer notescount6) {
        this.notescount6 = notescount6;
    }

    /**
     * The practicalcount fields follow the same 1-to-6 numbering as notescount, and the services
     * pair each number with the same "sem" value: practicalcount4, for example, opens
     * Practicals_List with sem "4".
     */
    public Integer getPracticalcount1() {
        return practicalcount1;
    }

    public void setPracticalcount1(Integer practicalcount1) {
        this.practicalcount1 = practicalcount1;
    }

    public Integer getPracticalcount2() {
        return practicalcount2;
    }

    public void setPracticalcount2(Integer practicalcount2) {
        this.practicalcount2 = practicalcount2;
    }

    public Integer getPracticalcount3() {
        return practicalcount3;
    }

    public void setPracticalcount3(Integer practicalcount3) {
        this.practicalcount3 = practicalcount3;
    }

    public Integer getPracticalcount4() {
        return practicalcount4;
    }

    public void setPracticalcount4(Integer practicalcount4) {
        this.practicalcount4 = practicalcount4;
    }

    public Integer getPracticalcount5() {
        return practicalcount5;
    }

    public void setPracticalcount5(Integer practicalcount5) {
        this.practicalcount5 = practicalcount5;
    }

    public Integer getPracticalcount6() {
        return practicalcount6;
    }

    public void setPracticalcount6(Integer practicalcount6) {
        this.practicalcount6 = practicalcount6;
    }

    public Integer getPaperscount() {
        return paperscount;
    }

    public void setPaperscount(Integer paperscount) {
        this.paperscount = paperscount;
    }
}
