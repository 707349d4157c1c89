/*
 * Base for entity DAOs: each subclass passes its entity class, whose simple name is used as the
 * entity name in the JPQL built here. It finds by id, by one property, or all rows with optional
 * ordering, and saves or refreshes through the injected EntityManager.
 */
package com.vmops.persistence;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

public abstract class GenericDAO<T> {

    @PersistenceContext
    protected EntityManager entityManager;

    private final Class<T> type;

    protected GenericDAO(Class<T> type) {
        this.type = type;
    }

    public T find(Long id) {
        return entityManager.find(type, id);
    }

    /**
     * The entity whose property holds the value, or null when none does.
     */
    public T findBy(String property, Object value) {
        // The property name is pasted into the query text while the value is bound; e.g. User with
        // username gives "select e from User e where e.username = :value".
        List<T> found = entityManager.createQuery("select e from " + type.getSimpleName() + " e where e." + property
                + " = :value", type).setParameter("value", value).getResultList();
        // With several matches the first row is taken, and no order is set.
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> findAll(String orderBy) {
        String query = "select e from " + type.getSimpleName() + " e";
        // Null adds no order by clause, leaving row order to the database.
        if (orderBy != null) {
            query += " order by e." + orderBy;
        }
        return entityManager.createQuery(query, type).getResultList();
    }

    public void save(T entity) {
        entityManager.persist(entity);
    }

    /**
     * Writes the pending changes, then reloads the entity.
     */
    public void refresh(T entity) {
        // Flushing first writes pending changes, so refresh reads them back instead of dropping
        // them.
        entityManager.flush();
        entityManager.refresh(entity);
    }
}
