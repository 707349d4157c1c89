/*
 * Event for a user's deposit, with its currency and an amount held as a double.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A user paid a deposit.
 */
public class DepositReceived implements Serializable {

    /**
     * The event consumer finds the user by this name and mails both the user and the finance
     * alias.
     */
    private String username;

    private String currency;

    private double amount;

    public DepositReceived(String username, String currency, double amount) {
        this.username = username;
        this.currency = currency;
        this.amount = amount;
    }

    public String getUsername() {
        return username;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }
}
