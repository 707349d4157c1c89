/*
 * Embeddable value holding a tenant's payment info string, stored in the tenant's own table.
 */
package com.vmops.model;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class TenantExtraInformation implements Serializable {

    private String paymentInfo;

    public String getPaymentInfo() {
        return paymentInfo;
    }
}
