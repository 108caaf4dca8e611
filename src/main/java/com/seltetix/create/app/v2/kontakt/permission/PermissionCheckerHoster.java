/*
 * Lets a host run a permission request and report back through the given callback.
 */
package com.seltetix.create.app.v2.kontakt.permission;

public interface PermissionCheckerHoster {

    void requestPermission(PermissionChecker.Callback callback);

}
