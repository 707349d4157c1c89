/*
 * Spring service that finds a subscription by primary key through JPA and returns null when none
 * exists; the event consumer checks for that null.
 */
package com.vmops.internal.service;

import com.vmops.model.Subscription;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service
public class SubscriptionService {

    @PersistenceContext
    private EntityManager entityManager;

    public Subscription locateSubscriptionById(Long id) {
        return entityManager.find(Subscription.class, id);
    }
}
