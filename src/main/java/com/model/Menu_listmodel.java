package com.model;

/**
 * One row of tbl_usercashdetail as the profile list, the edit screen and the forecast read it.
 */
public class Menu_listmodel {
    private int id;
    private String item_name;
    private String amount;
    private String type;
    private String frequency;
    private String first_due_date;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFirst_due_date() {
        return first_due_date;
    }

    public void setFirst_due_date(String first_due_date) {
        this.first_due_date = first_due_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
