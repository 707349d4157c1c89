/*
 * Looks up account types by name or by one of two default flags, each through GenericDAO.findBy,
 * which gives the first match or null.
 */
package com.vmops.persistence;

import com.vmops.model.AccountType;

import org.springframework.stereotype.Repository;

@Repository
public class AccountTypeDAO extends GenericDAO<AccountType> {

    public AccountTypeDAO() {
        super(AccountType.class);
    }

    public AccountType getAccountTypeByName(String name) {
        return findBy("name", name);
    }

    public AccountType getDefaultRegistrationAccountType() {
        // If several types have this flag set, which one comes back depends on row order.
        return findBy("defaultRegistration", true);
    }

    public AccountType getDefaultSelfRegistrationAccountType() {
        return findBy("defaultSelfRegistration", true);
    }
}
