package com.citrix.cpbm.platform.admin.service.exceptions;

/**
 * A service connector could not be managed.
 */
public class ConnectorManagementServiceException extends Exception {
}
