/*
 * Looks up the recovery tiles of an inflated page once, so callers get typed fields instead of
 * repeated searches. bind passes the root to the private constructor, which fetches each tile
 * through find. find throws when a view is absent, so a binding that exists never holds a null
 * tile.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.yq.recovery.wnhfw.R;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * The hd channel's home page (fragment_recovery): its root is csl_content, and its recovery tiles.
 */
public final class RecoveryFragmentBinding {

    public final View root;
    public final TextView ivWxChatRecovery;
    public final TextView ivFriendRecovery;
    public final TextView ivAlbumRecovery;
    public final TextView ivGroupPhotoReco;
    public final TextView ivAccountReco;
    public final TextView ivWxidReco;
    public final TextView ivVideoReco;
    public final TextView ivWxfileReco;
    public final TextView ivMsgRecordReco;
    public final TextView ivContactsReco;
    public final TextView ivDataClear;
    public final TextView ivCallLogReco;

    /**
     * The root itself is stored without a check; only the tiles are looked up, in this order, so
     * when several views are missing, the first in this list is the one reported.
     */
    private RecoveryFragmentBinding(View root) {
        this.root = root;
        ivWxChatRecovery = find(root, ViewIds.iv_wx_chat_recovery);
        ivFriendRecovery = find(root, ViewIds.iv_friend_recovery);
        ivAlbumRecovery = find(root, ViewIds.iv_album_recovery);
        ivGroupPhotoReco = find(root, R.id.iv_group_photo_reco);
        ivAccountReco = find(root, ViewIds.iv_account_reco);
        ivWxidReco = find(root, ViewIds.iv_wxid_reco);
        ivVideoReco = find(root, R.id.iv_video_reco);
        ivWxfileReco = find(root, ViewIds.iv_wxfile_reco);
        ivMsgRecordReco = find(root, ViewIds.iv_msg_record_reco);
        ivContactsReco = find(root, ViewIds.iv_contacts_reco);
        ivDataClear = find(root, ViewIds.iv_data_clear);
        ivCallLogReco = find(root, R.id.iv_call_log_reco);
    }

    /**
     * Finds each view under the root; the first one missing is named in the exception.
     */
    public static RecoveryFragmentBinding bind(View view) {
        return new RecoveryFragmentBinding(view);
    }

    /**
     * T is taken from the field being assigned, so a found view of another class fails with
     * ClassCastException at that assignment rather than here. The message uses the id's full
     * resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewFinder.find(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
