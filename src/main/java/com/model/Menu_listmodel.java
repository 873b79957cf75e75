package com.model;

/**
 * One row of tbl_usercashdetail as the profile list, the edit screen and the forecast read it:
 * the entry's details with its row id and first due date.
 */
public class Menu_listmodel extends Model {
    /**
     * This is the row id of the entry in tbl_usercashdetail; the other details come from Model.
     */
    private int id;
    private String first_due_date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirst_due_date() {
        return first_due_date;
    }

    public void setFirst_due_date(String first_due_date) {
        this.first_due_date = first_due_date;
    }
}
