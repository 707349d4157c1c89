/*
 * Event pairing a payment info change transaction id with the user agent, referer and remote
 * address of the request.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A tenant's payment info was changed by a PaymentInfoChangeTransaction, from the request described here.
 */
public class PaymentInfoChangeEvent implements Serializable {

    /**
     * The event consumer locates the transaction by this id, and an unknown id ends handling
     * before any mail is sent. Otherwise the transaction and this event both go into the mail
     * model.
     */
    private Long transactionId;

    private String userAgent;

    private String referer;

    private String remoteAddress;

    public PaymentInfoChangeEvent(Long transactionId, String userAgent, String referer, String remoteAddress) {
        this.transactionId = transactionId;
        this.userAgent = userAgent;
        this.referer = referer;
        this.remoteAddress = remoteAddress;
    }

    public Long getTransactionId() {
        return transactionId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getReferer() {
        return referer;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }
}
