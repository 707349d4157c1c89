/*
 * JPA entity for a tenant: a generated id, a random UUID string, an account id, a name, a state,
 * an owner, an account type and embedded extra information. The public constructor starts each
 * tenant in NEW with a fresh UUID. The owner is not a constructor argument and is set afterwards
 * through setOwner. The embedded part is created on first read when it is absent.
 */
package com.vmops.model;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Tenant implements Serializable {

    public enum State {
        NEW, ACTIVE
    }

    @Id
    @GeneratedValue
    private Long id;

    private String uuid;

    private String accountId;

    private String name;

    @Enumerated(EnumType.STRING)
    private State state;

    @ManyToOne
    private User owner;

    @ManyToOne
    private AccountType accountType;

    @Embedded
    private TenantExtraInformation tenantExtraInformation;

    /**
     * Used by JPA to load rows, which needs a no-argument constructor; fields stay unset until
     * loaded.
     */
    protected Tenant() {
    }

    public Tenant(String name, String accountId, AccountType accountType) {
        this.name = name;
        this.accountId = accountId;
        this.accountType = accountType;
        // Generated here rather than by the database, so the UUID is known before the tenant is
        // saved.
        this.uuid = UUID.randomUUID().toString();
        this.state = State.NEW;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public TenantExtraInformation getTenantExtraInformation() {
        // Hibernate loads an embedded value whose columns are all null as null.
        if (tenantExtraInformation == null) {
            // Creating it here means callers never get null, and later calls return this same
            // instance.
            tenantExtraInformation = new TenantExtraInformation();
        }
        return tenantExtraInformation;
    }
}
