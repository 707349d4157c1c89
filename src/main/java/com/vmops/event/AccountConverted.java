/*
 * Event naming a converted tenant by uuid, together with the name of its new account type.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * The tenant has been converted to another account type.
 */
public class AccountConverted implements Serializable {

    /**
     * The event consumer looks the tenant up by its uuid with this value.
     */
    private String tenantUuid;

    private String accountTypeName;

    public AccountConverted(String tenantUuid, String accountTypeName) {
        this.tenantUuid = tenantUuid;
        this.accountTypeName = accountTypeName;
    }

    public String getTenantUuid() {
        return tenantUuid;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }
}
