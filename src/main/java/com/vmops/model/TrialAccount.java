/*
 * JPA entity tying a trial account to one tenant with a generated id; the tenant is fixed at
 * construction and has no setter.
 */
package com.vmops.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class TrialAccount {

    @Id
    @GeneratedValue
    private Long id;

    @ManyToOne
    private Tenant tenant;

    protected TrialAccount() {
    }

    public TrialAccount(Tenant tenant) {
        this.tenant = tenant;
    }

    public Long getId() {
        return id;
    }

    public Tenant getTenant() {
        return tenant;
    }
}
