package com.seltetix.create.app.v2.utility;

/**
 * This is a callback that is used to make the permission handling event driven.
 * <br> classes implementing this can override accept, deny methods to take action
 * for the accepted and denied requests of asked permissions
 */

public interface PermissionChecker {
    /**
     * accept method of PermissionChecker is called when permission requested has been granted
     */
    void accept();

    /**
     * deny method of PermissionChecker is called when permission requested has not been granted
     */
    void deny();
}
