/*
 * Holds the text fields of one cash entry. Menu_listmodel extends it with a row id and a first due
 * date, so these getters also serve every reader of that wider row.
 */
package com.model;

/**
 * The details of one cash entry that a forecast day names, as the day details screen lists them.
 */
public class Model {
    private String item_name;
    /**
     * Held as text rather than a number, so a stored amount such as 35 comes back as the string
     * "35".
     */
    private String amount;
    private String type;
    private String frequency;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
