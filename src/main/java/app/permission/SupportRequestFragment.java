/*
 * Adds an empty fragment, asks for the permissions through it, and hands the system's answer to
 * the listener. The fragment then removes itself. Fragment lookup uses RequestFragment's TAG, and
 * the answer is matched by REQUEST_CODE.
 */
package app.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Asks through a headless androidx fragment added to the given manager.
 */
public class SupportRequestFragment extends RequestFragment {
    public final FragmentActivity activity;
    public final FragmentManager manager;

    public SupportRequestFragment(FragmentActivity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void request(List<String> permissions, Listener listener) {
        Holder holder = new Holder();
        holder.listener = listener;
        // The add is committed synchronously, so the fragment is attached before
        // requestPermissions, which needs a host. Allowing state loss lets the add go through even
        // after the activity has saved its state.
        manager.beginTransaction().add(holder, TAG).commitNowAllowingStateLoss();
        holder.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Removes itself once answered. Recreated by the system it has no listener, and the answer
     * is dropped.
     */
    public static class Holder extends Fragment {
        /**
         * Set only by request and never saved, so a Holder the system rebuilds starts with it
         * null.
         */
        public Listener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The removal is only queued (commitAllowingStateLoss, not commitNow), so the fragment
            // may still be attached while the listener runs.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) listener.onResult(permissions, grantResults);
        }
    }
}
