/*
 * bind looks up each view once by id under the given root and keeps it in a final field, and each
 * call builds a new binding. The root must be a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the audio scanner screen (a ConstraintLayout root).
 */
public final class AudioScannerBinding {

	public final ConstraintLayout	root;

	public final ImageView			back;

	public final TextView			audioCount;

	public final RecyclerView		recyclerView;

	public final CheckBox			selectAll;

	public final TextView			selectedCount;

	public final TextView			actionButton;

	public final TextView			exportedButton;

	private AudioScannerBinding( final View root ){
		this.root = (ConstraintLayout) root;
		this.back = ViewFinder.find( root, ViewIds.iv_back );
		// Field names differ from ids: the count shows in tv_title, the action button is tv_del,
		// the exported button is tv_export and the selected count is tv_select_num.
		this.audioCount = ViewFinder.find( root, ViewIds.tv_title );
		this.recyclerView = ViewFinder.find( root, ViewIds.recycler_view );
		this.selectAll = ViewFinder.find( root, ViewIds.cb_selectall );
		this.selectedCount = ViewFinder.find( root, ViewIds.tv_select_num );
		this.actionButton = ViewFinder.find( root, ViewIds.tv_del );
		this.exportedButton = ViewFinder.find( root, ViewIds.tv_export );
	}

	public static AudioScannerBinding bind( final View view ){
		return new AudioScannerBinding( view );
	}
}
