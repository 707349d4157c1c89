/*
 * Stores and finds business transactions, with every public method inside a Spring transaction.
 * save stamps the current user as initiator before persisting and returns the same instance, and
 * locate turns a missing row into a checked exception.
 */
package com.citrix.cpbm.core.workflow.service;

import com.citrix.cpbm.core.workflow.model.BusinessTransaction;
import com.vmops.service.CurrentUser;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class BusinessTransactionService {

    @PersistenceContext
    private EntityManager entityManager;

    public <T extends BusinessTransaction> T save(T transaction) {
        transaction.setInitiator(CurrentUser.get());
        entityManager.persist(transaction);
        return transaction;
    }

    public BusinessTransaction locate(Long id) throws NoSuchBusinessTransactionException {
        // Finding by the abstract base class returns whichever subclass the row holds.
        BusinessTransaction transaction = entityManager.find(BusinessTransaction.class, id);
        if (transaction == null) {
            throw new NoSuchBusinessTransactionException(id);
        }
        return transaction;
    }
}
