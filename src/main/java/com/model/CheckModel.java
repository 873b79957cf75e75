package com.model;

/**
 * The type and frequency of one cash entry, counted against the item limits.
 */
public class CheckModel {
    /**
     * Both fields hold the stored text, such as "Weekly" or "Expense", so compare them as strings.
     */
    private String frequency;
    private String type;

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
