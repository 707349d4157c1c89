/*
 * JPA entity for an account type, keyed by an assigned id with no generated value, exposing only
 * its name.
 */
package com.vmops.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class AccountType implements Serializable {

    @Id
    private Long id;

    private String name;

    private boolean defaultRegistration;

    private boolean defaultSelfRegistration;

    public String getName() {
        return name;
    }
}
