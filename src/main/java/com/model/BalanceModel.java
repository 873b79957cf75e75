package com.model;

/**
 * One forecast day as DBAdapter.Get_Summarynew maps it: the date, the balance (held as income) and
 * the day's change (held as expense).
 */
public class BalanceModel {
    /**
     * The date is kept as the text stored and is never parsed here.
     */
    private String first_due_date;
    private int income;
    private int expense;
    private int balance;

    public String getFirst_due_date() {
        return first_due_date;
    }

    public void setFirst_due_date(String first_due_date) {
        this.first_due_date = first_due_date;
    }

    public int getIncome() {
        return income;
    }

    /**
     * The forecast's balance is written through this setter and read back through getIncome().
     */
    public void setIncome(int income) {
        this.income = income;
    }

    public void setExpense(int expense) {
        this.expense = expense;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
