/*
 * Records a tenant's payment info change as a business transaction. It keeps the new value beside
 * the one the tenant held when the transaction was built, and the protected constructor lets JPA
 * load saved rows.
 */
package com.citrix.cpbm.core.workflow.model;

import com.vmops.model.Tenant;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class PaymentInfoChangeTransaction extends BusinessTransaction {

    @ManyToOne
    private Tenant tenant;

    private String paymentInfo;

    private String paymentInfoInitial;

    protected PaymentInfoChangeTransaction() {
    }

    public PaymentInfoChangeTransaction(Tenant tenant, String paymentInfo) {
        this.tenant = tenant;
        this.paymentInfo = paymentInfo;
        // Read at construction, so the tenant and its extra information must be non-null.
        this.paymentInfoInitial = tenant.getTenantExtraInformation().getPaymentInfo();
    }

    public Tenant getTenant() {
        return tenant;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public String getPaymentInfoInitial() {
        return paymentInfoInitial;
    }
}
