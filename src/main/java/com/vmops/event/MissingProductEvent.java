package com.vmops.event;

import java.io.Serializable;
import java.util.Set;

/**
 * Usage was reported for products that the catalog does not hold.
 */
public class MissingProductEvent implements Serializable {

    private Set<String> products;

    public MissingProductEvent(Set<String> products) {
        this.products = products;
    }
}
