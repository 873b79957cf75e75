package com.model;

/**
 * One day of the home screen's week bar: its date and the change on it.
 */
public class WeekModel {
    private String date;
    /**
     * This is the day's net change: a 200 pay and a 500 rent on one day give -300.
     */
    private int change;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }
}
