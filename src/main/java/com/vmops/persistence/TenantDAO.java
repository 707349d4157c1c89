/*
 * DAO for tenants, adding a lookup by an id given as text.
 */
package com.vmops.persistence;

import com.vmops.model.Tenant;

import org.springframework.stereotype.Repository;

@Repository
public class TenantDAO extends GenericDAO<Tenant> {

    public TenantDAO() {
        super(Tenant.class);
    }

    public Tenant find(String id) {
        // Long.valueOf throws NumberFormatException for non-numeric text such as "abc".
        return find(Long.valueOf(id));
    }
}
