/*
 * Transactional service that sets a tenant's owner through the tenant's setter, with no other
 * checks.
 */
package com.vmops.service;

import com.vmops.model.Tenant;
import com.vmops.model.User;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class TenantService {

    public void setOwner(Tenant tenant, User owner) {
        tenant.setOwner(owner);
    }
}
