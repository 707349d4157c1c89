/*
 * JPA entity for a user in the users table, belonging to one tenant. The constructor sets the
 * profile fields and a random UUID, while enabled and email-verified start false and change only
 * through their setters. getAuthorization hashes the id, username, email, UUID and a caller-given
 * time into a hex string.
 */
package com.vmops.model;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.springframework.util.DigestUtils;

@Entity
@Table(name = "users")
public class User implements Serializable {

    @Id
    @GeneratedValue
    private Long id;

    private String username;

    private String firstName;

    private String email;

    private String uuid;

    private boolean enabled;

    private boolean emailVerified;

    @ManyToOne
    private Tenant tenant;

    protected User() {
    }

    public User(String username, String firstName, String email, Tenant tenant) {
        this.username = username;
        this.firstName = firstName;
        this.email = email;
        this.tenant = tenant;
        this.uuid = UUID.randomUUID().toString();
    }

    public Long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Signs a link sent to this user at the given time: the same stored values and time give the same value.
     */
    public String getAuthorization(long time) {
        // Joins the values with colons; e.g. id 5, username ann, email a@x, uuid u and time 100
        // give "5:ann:a@x:u:100". Before the user is saved the id is null and shows as "null", so
        // the result changes once an id is assigned.
        String values = id + ":" + username + ":" + email + ":" + uuid + ":" + time;
        // MD5 of the UTF-8 bytes as 32 lowercase hex characters; checking a value means
        // recomputing it with the same time.
        return DigestUtils.md5DigestAsHex(values.getBytes(StandardCharsets.UTF_8));
    }
}
