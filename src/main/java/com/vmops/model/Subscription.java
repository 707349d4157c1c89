/*
 * JPA entity linking a user to a subscription state; the id has no generator, so whoever creates a
 * row must assign it.
 */
package com.vmops.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Subscription implements Serializable {

    public enum State {
        NEW, ACTIVE
    }

    @Id
    private Long id;

    @ManyToOne
    private User user;

    /**
     * Stored by name, so renaming NEW or ACTIVE stops existing rows from loading.
     */
    @Enumerated(EnumType.STRING)
    private State state;

    public User getUser() {
        return user;
    }
}
