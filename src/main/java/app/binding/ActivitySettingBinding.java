/*
 * Holds the four settings rows. bind resolves each row through one helper that throws on a missing
 * id, so a binding that was built never has a null row.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * The settings screen's rows: version, account deletion, logout and login.
 */
public final class ActivitySettingBinding {

    public final View root;
    public final TextView versionItem;
    public final TextView cancelAccountItem;
    public final TextView logoutItem;
    public final TextView loginItem;

    public ActivitySettingBinding(View root, TextView versionItem, TextView cancelAccountItem,
            TextView logoutItem, TextView loginItem) {
        this.root = root;
        this.versionItem = versionItem;
        this.cancelAccountItem = cancelAccountItem;
        this.logoutItem = logoutItem;
        this.loginItem = loginItem;
    }

    /**
     * Finds the rows in field order; the first one missing throws NullPointerException naming it.
     */
    public static ActivitySettingBinding bind(View root) {
        // cancelAccountItem is the row with id tv_logoff and loginItem is the row with id
        // tv_2login. Java evaluates the arguments left to right, so the first absent id in this
        // order is the one reported.
        return new ActivitySettingBinding(root, find(root, ViewIds.tv_version),
                find(root, ViewIds.tv_logoff), find(root, ViewIds.tv_logout),
                find(root, ViewIds.tv_2login));
    }

    /**
     * The result is assigned straight to TextView, so each row must be a TextView. The root is
     * kept as a plain View and is never cast.
     */
    private static TextView find(View root, int id) {
        TextView view = ViewFinder.find(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return view;
    }
}
