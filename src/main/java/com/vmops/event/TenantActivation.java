/*
 * Event naming an activated tenant by account id, which the consumer matches against the tenant's
 * accountId.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A tenant has been activated.
 */
public class TenantActivation implements Serializable {

    private String accountId;

    public TenantActivation(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
