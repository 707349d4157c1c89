/*
 * Records a tenant's change of account type as a business transaction. It holds the target type,
 * the type the tenant had when the transaction was built, and payment info from the caller; the
 * protected constructor serves JPA.
 */
package com.citrix.cpbm.core.workflow.model;

import com.vmops.model.AccountType;
import com.vmops.model.Tenant;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class TenantAccountTypeConversionTransaction extends BusinessTransaction {

    @ManyToOne
    private Tenant tenant;

    @ManyToOne
    private AccountType accountType;

    @ManyToOne
    private AccountType accountTypeInitial;

    private String paymentInfo;

    protected TenantAccountTypeConversionTransaction() {
    }

    public TenantAccountTypeConversionTransaction(Tenant tenant, AccountType accountType, String paymentInfo) {
        this.tenant = tenant;
        this.accountType = accountType;
        // Taken from the tenant at construction, before any conversion, so the tenant must be
        // non-null.
        this.accountTypeInitial = tenant.getAccountType();
        this.paymentInfo = paymentInfo;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public AccountType getAccountTypeInitial() {
        return accountTypeInitial;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
