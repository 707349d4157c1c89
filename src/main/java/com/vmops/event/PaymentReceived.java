/*
 * Event for a received payment, holding the amount as a BigDecimal with its currency.
 */
package com.vmops.event;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A user's payment was received.
 */
public class PaymentReceived implements Serializable {

    /**
     * The event consumer looks the user up by this name, and no user means no mail.
     */
    private String username;

    private String currency;

    private BigDecimal amount;

    public PaymentReceived(String username, String currency, BigDecimal amount) {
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

    public BigDecimal getAmount() {
        return amount;
    }
}
