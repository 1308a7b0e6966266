/*
 * Wraps the document and audio manager's views under a root of any View class, each found once
 * when bind runs. The bottom bar and its delete and export buttons are separate fields that are
 * found independently.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the documents/audio manager: title bar with the edit button, the file list and the
 * bottom bar with delete and export.
 */
public final class FileAudioManageBinding {

	public final View			root;

	public final ImageView		ivBack;

	public final TextView		tvTitle;

	public final TextView		btnEdit;

	public final RecyclerView	recyclerView;

	/**
	 * bottomBar is the ll_op container. btnDelete and btnExport (tv_del and tv_export) are looked
	 * up from the root, not from inside this bar.
	 */
	public final View			bottomBar;

	public final TextView		btnDelete;

	public final TextView		btnExport;

	/**
	 * The root is kept uncast and no result is checked, so a missing id leaves its field as
	 * ViewFinder.find returned it.
	 */
	private FileAudioManageBinding( final View root ){
		this.root = root;
		this.ivBack = ViewFinder.find( root, ViewIds.iv_back );
		this.tvTitle = ViewFinder.find( root, ViewIds.tv_title );
		this.btnEdit = ViewFinder.find( root, ViewIds.tv_edit );
		this.recyclerView = ViewFinder.find( root, ViewIds.recycler_view );
		this.bottomBar = ViewFinder.find( root, ViewIds.ll_op );
		this.btnDelete = ViewFinder.find( root, ViewIds.tv_del );
		this.btnExport = ViewFinder.find( root, ViewIds.tv_export );
	}

	public static FileAudioManageBinding bind( final View view ){
		return new FileAudioManageBinding( view );
	}
}
