/*
 * Shows the system prompt by adding a platform Fragment that has no view, asking from it, and
 * forwarding the answer to the listener given with the request.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * Asks through a headless platform fragment added to the given manager.
 */
public class PlatformRequestFragment extends RequestFragment {
    public final Activity activity;
    public final FragmentManager manager;

    public PlatformRequestFragment(Activity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void request(List<String> permissions, Listener listener) {
        Holder holder = new Holder();
        holder.listener = listener;
        // commitAllowingStateLoss lets the add go through after the activity has saved its state.
        // executePendingTransactions attaches the holder at once, because requestPermissions needs
        // an attached fragment.
        manager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        holder.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Removes itself once answered. Recreated by the system it has no listener, and the answer
     * is dropped.
     */
    public static class Holder extends Fragment {
        public Listener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Removal is scheduled before the listener runs, so each answered request takes its
            // holder away again.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) listener.onResult(permissions, grantResults);
        }
    }
}
