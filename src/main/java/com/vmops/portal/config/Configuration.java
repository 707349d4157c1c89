/*
 * Reads portal settings by key from the injected settings properties.
 */
package com.vmops.portal.config;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * The settings of portal.properties.
 */
@Component
public class Configuration {

    @Autowired
    @Qualifier("settings")
    private Properties settings;

    public String getEmailAlias(EmailAlias alias) {
        // The key is "email." plus the constant name, e.g. SALES gives email.SALES; a missing key
        // returns null.
        return settings.getProperty("email." + alias.name());
    }

    public String getPublicHost() {
        return settings.getProperty("public.host");
    }

    public int getPublicPort() {
        // Throws NumberFormatException when public.port is missing or not a number.
        return Integer.parseInt(settings.getProperty("public.port"));
    }
}
