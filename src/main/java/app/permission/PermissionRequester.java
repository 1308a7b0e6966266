/*
 * Builds and runs a runtime-permission request. with creates a requester, permission adds names,
 * and request fills in default callbacks and a rationale handler, then snapshots the fields and
 * copies the name list. In check mode the copy goes through a chain of PermissionFilters; it is
 * then trimmed and sorted by GrantUtils. Finally the request reports all granted, stops silently
 * for a finishing activity or detached fragment, or delegates to callbacks.requestPermissions with
 * a RequestFragment from getRequestFragment. Static fields hold process-wide state: the shared
 * default callbacks, an optional rationale handler class and the cached check-mode flag.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    /**
     * Insertion order is kept and permission skips names already present. request works on a copy,
     * so this list is not passed on.
     */
    public final List<String> permissions = new ArrayList<String>();
    public Context context;
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    /**
     * Left null until request fills it with the shared default, which then stays on this
     * requester.
     */
    public PermissionCallbacks callbacks;
    /**
     * Left null until request fills it from getDefaultRationale, and reused on later requests.
     */
    public RationaleHandler rationaleHandler;
    /**
     * This requester's copy of sCheckMode, taken on first use and kept after that.
     */
    public Boolean checkMode;

    /**
     * Created on first getDefaultCallbacks and shared by every requester that has no callbacks of
     * its own.
     */
    public static PermissionCallbacks sDefaultCallbacks;
    /**
     * When set, getDefaultRationale makes a fresh instance for each requester that needs a
     * handler.
     */
    public static Class<? extends RationaleHandler> sInterceptorClass;
    public static Boolean sCheckMode;

    /**
     * Converts the varargs with PermissionUtils.asList and asks GrantUtils whether every one is
     * granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return areGranted(context, PermissionUtils.asList(permissions));
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public PermissionRequester permission(String permission) {
        // Null is ignored, and a name PermissionUtils.contains finds is not added again. Returns
        // this for chaining.
        if (permission == null) return this;
        if (!PermissionUtils.contains(permissions, permission)) permissions.add(permission);
        return this;
    }

    public void request(final ResultCallback callback) {
        // Without a context nothing runs and callback is never invoked.
        if (context == null) return;
        if (callbacks == null) callbacks = getDefaultCallbacks();
        if (rationaleHandler == null) rationaleHandler = getDefaultRationale();

        final Context myContext = context;
        final Activity activity = PermissionUtils.findActivity(myContext);
        final Fragment fragment = this.fragment;
        final androidx.fragment.app.Fragment support = this.supportFragment;
        final PermissionCallbacks cb = callbacks;
        final RationaleHandler handler = rationaleHandler;
        // The filters and GrantUtils receive this copy, never the builder's permissions list.
        final List<String> requested = new ArrayList<String>(permissions);

        // The PermissionFilters chain runs only in check mode; otherwise the copy goes straight to
        // GrantUtils.
        if (isCheckMode(myContext)) {
            PermissionFilters.prepareActivity(activity);
            // When both fragment kinds are set, only the platform fragment is prepared here, while
            // getRequestFragment prefers the support one.
            if (fragment != null) PermissionFilters.prepareFragment(fragment);
            else if (support != null) PermissionFilters.prepareSupportFragment(support);

            PermissionFilters.normalizeNames(requested);
            PermissionInfo info = PermissionUtils.getPermissionInfo(myContext);
            PermissionFilters.filterGranted(myContext, requested);
            PermissionFilters.filterIgnored(myContext, requested, info);
            PermissionFilters.dedupe(requested);
            PermissionFilters.stripInvalid(requested);
            PermissionFilters.checkRationale(activity, requested, info);
            PermissionFilters.checkManifest(requested, info);
            PermissionFilters.checkOverlay(requested, info);
            PermissionFilters.sortPermissions(requested);
            PermissionFilters.checkDenied(myContext, requested, info);
            PermissionFilters.checkSystemAlert(myContext, requested);
            PermissionFilters.checkPending(myContext, requested, info);
        }

        GrantUtils.trimList(requested);
        GrantUtils.sortList(requested);

        // A finishing activity ends the request with no callback.
        if (PermissionUtils.isActivityFinishing(activity)) return;
        if (GrantUtils.isAllGranted(myContext, requested)) {
            // With nothing left to grant, requested is passed as both requested and results with
            // isLast true, and onAllGranted follows; requestPermissions is not called.
            cb.onPermissionsResult(activity, requested, requested, true, callback);
            cb.onAllGranted(activity, requested, true, callback);
        } else if ((fragment != null && PermissionUtils.isFragmentDetached(fragment))
                || (support != null && PermissionUtils.isSupportFragmentDetached(support))) {
            // A detached fragment also ends the request with no callback.
            return;
        } else {
            cb.requestPermissions(activity, requested,
                    getRequestFragment(activity, support, fragment), handler, callback);
        }
    }

    public static PermissionCallbacks getDefaultCallbacks() {
        if (sDefaultCallbacks == null) {
            // Each method forwards to PermissionCallbackDefaults, passing this callbacks object
            // along.
            sDefaultCallbacks = new PermissionCallbacks() {
                @Override
                public void requestPermissions(Activity activity, List<String> permissions,
                                               RequestFragment requestFragment,
                                               RationaleHandler rationaleHandler,
                                               ResultCallback callback) {
                    PermissionCallbackDefaults.defaultRequest(this, activity, permissions,
                            requestFragment, rationaleHandler, callback);
                }

                @Override
                public void onPermissionsResult(Activity activity, List<String> requested,
                                                List<String> results, boolean isLast,
                                                ResultCallback callback) {
                    PermissionCallbackDefaults.defaultPermissionsResult(this, activity, requested,
                            results, isLast, callback);
                }

                @Override
                public void onAllGranted(Activity activity, List<String> permissions,
                                         boolean isLast, ResultCallback callback) {
                    PermissionCallbackDefaults.defaultAllGranted(this, activity, permissions,
                            isLast, callback);
                }

                @Override
                public void showRationale(Activity activity, List<String> permissions,
                                          RequestFragment requestFragment,
                                          RationaleHandler rationaleHandler,
                                          ResultCallback callback) {
                    PermissionCallbackDefaults.defaultRationale(this, activity, permissions,
                            requestFragment, rationaleHandler, callback);
                }

                @Override
                public void onPermissionsDenied(Activity activity, List<String> denied,
                                                List<String> results, boolean isLast,
                                                ResultCallback callback) {
                    PermissionCallbackDefaults.defaultDenied(this, activity, denied, results,
                            isLast, callback);
                }
            };
        }
        return sDefaultCallbacks;
    }

    public static boolean areGranted(Context context, List<String> permissions) {
        return GrantUtils.isAllGranted(context, permissions);
    }

    /**
     * The first call per requester copies the process-wide value (whether the app is debuggable),
     * computing it first if it is unset. Later calls return the stored value.
     */
    public final boolean isCheckMode(Context context) {
        if (this.checkMode == null) {
            // The first requester to check computes the shared value, and later requesters copy
            // it.
            if (sCheckMode == null) sCheckMode = PermissionUtils.isDebuggable(context);
            this.checkMode = sCheckMode;
        }
        return this.checkMode;
    }

    public static RequestFragment getRequestFragment(Activity activity,
            androidx.fragment.app.Fragment support, Fragment fragment) {
        // Order is the support fragment, then the platform fragment, then the activity. Fragment
        // routes use the fragment's child manager and its current activity. The activity gets its
        // support manager only if it is a FragmentActivity.
        if (support != null)
            return new SupportRequestFragment(support.getActivity(),
                    support.getChildFragmentManager());

        if (fragment != null)
            return new PlatformRequestFragment(fragment.getActivity(),
                    fragment.getChildFragmentManager());

        return activity instanceof FragmentActivity
                ? new SupportRequestFragment((FragmentActivity) activity,
                        ((FragmentActivity) activity).getSupportFragmentManager())
                : new PlatformRequestFragment(activity, activity.getFragmentManager());
    }

    public static RationaleHandler getDefaultRationale() {
        RationaleHandler interceptor = null;
        if (sInterceptorClass != null) {
            // newInstance needs an accessible no-argument constructor. Any failure is printed and
            // the built-in handler is used instead.
            try { interceptor = sInterceptorClass.newInstance(); }
            catch (Exception e) { e.printStackTrace(); }
        }
        if (interceptor == null) {
            // The built-in handler ignores onRationaleRequired and onRationaleDismissed and shows
            // rationale through RationaleDefaults.showDefault.
            interceptor = new RationaleHandler() {
                @Override
                public void onRationaleRequired(Activity activity, List<String> permissions) { }

                @Override
                public void showRationale(Activity activity, List<String> permissions,
                                          Runnable onAgree, Runnable onCancel) {
                    RationaleDefaults.showDefault(this, activity, permissions, onAgree, onCancel);
                }

                @Override
                public void onRationaleDismissed(Activity activity, List<String> permissions) { }
            };
        }
        return interceptor;
    }
}
