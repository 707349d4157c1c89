/*
 * Transactional service that saves trial accounts and loads one by id through its own injected
 * EntityManager rather than a DAO.
 */
package com.vmops.service;

import com.vmops.model.TrialAccount;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TrialService {

    @PersistenceContext
    private EntityManager entityManager;

    public void save(TrialAccount trial) {
        entityManager.persist(trial);
    }

    public TrialAccount locateTrialById(Long id) {
        // Returns null when no trial account has that id.
        return entityManager.find(TrialAccount.class, id);
    }
}
