package com.vmops.event;

import java.io.Serializable;

/**
 * A suspended tenant has been activated again.
 */
public class TenantReactivation implements Serializable {

    private String accountId;

    public TenantReactivation(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
