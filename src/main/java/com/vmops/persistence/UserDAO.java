/*
 * DAO for users, using only the shared GenericDAO operations.
 */
package com.vmops.persistence;

import com.vmops.model.User;

import org.springframework.stereotype.Repository;

@Repository
public class UserDAO extends GenericDAO<User> {

    public UserDAO() {
        super(User.class);
    }
}
