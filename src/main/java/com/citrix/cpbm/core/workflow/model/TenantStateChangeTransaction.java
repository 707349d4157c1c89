/*
 * Records a move of a tenant between two states as a business transaction. The caller passes both
 * states, so the initial one is whatever the caller gives and is not read from the tenant.
 */
package com.citrix.cpbm.core.workflow.model;

import com.vmops.model.Tenant;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;

@Entity
public class TenantStateChangeTransaction extends BusinessTransaction {

    @ManyToOne
    private Tenant tenant;

    /**
     * Both states are stored by enum constant name, so saved rows depend on those names.
     */
    @Enumerated(EnumType.STRING)
    private Tenant.State tenantInitialState;

    @Enumerated(EnumType.STRING)
    private Tenant.State tenantTargetState;

    protected TenantStateChangeTransaction() {
    }

    public TenantStateChangeTransaction(Tenant tenant, Tenant.State tenantInitialState, Tenant.State tenantTargetState) {
        this.tenant = tenant;
        this.tenantInitialState = tenantInitialState;
        this.tenantTargetState = tenantTargetState;
    }

    public Tenant.State getTenantInitialState() {
        return tenantInitialState;
    }

    public Tenant.State getTenantTargetState() {
        return tenantTargetState;
    }
}
