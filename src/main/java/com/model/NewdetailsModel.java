package com.model;

/**
 * One row of tbl_details: a forecast day with its closing balance, its change and the names of
 * the entries that fall on it, joined by commas.
 */
public class NewdetailsModel {
    private String date;
    /**
     * The balance is the closing balance after the change. With 1000 on hand and a pay of 200
     * today, change is 200 and balance is 1200.
     */
    private int balance;
    private int change;
    /**
     * The event is "" on a day with nothing due. Several names are joined by commas without
     * spaces, as in "Pay,Rent".
     */
    private String event;

    public NewdetailsModel() {
    }

    public NewdetailsModel(String date, int balance, int change, String event) {
        this.date = date;
        this.balance = balance;
        this.change = change;
        this.event = event;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
