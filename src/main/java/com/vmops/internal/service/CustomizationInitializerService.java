package com.vmops.internal.service;

/**
 * Loads a part of the customization that the CustomizationResourceService holds.
 */
public interface CustomizationInitializerService {

    void initialize();
}
