package com.vmops.event;

import com.vmops.model.FraudCheckInfo;

import java.io.Serializable;

/**
 * A card payment was held by the fraud check.
 */
public class CreditCardFraudCheckEvent implements Serializable {

    private String details;

    private FraudCheckInfo info;

    public CreditCardFraudCheckEvent(String details, FraudCheckInfo info) {
        this.details = details;
        this.info = info;
    }

    public String getDetails() {
        return details;
    }
}
