/*
 * Holds the manifest facts the filters check against. The list is stored as passed, not copied, so
 * later changes to it show here.
 */
package app.permission;

import java.util.List;

/**
 * What the app's manifest says about permissions: the names it requests (uses-permission) and
 * the SDK it targets.
 */
public final class PermissionInfo {
    public final List<String> requestedPermissions;
    public final int targetSdkVersion;

    public PermissionInfo(List<String> requestedPermissions, int targetSdkVersion) {
        this.requestedPermissions = requestedPermissions;
        this.targetSdkVersion = targetSdkVersion;
    }
}
