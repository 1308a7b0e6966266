/*
 * Looks up the video scanner screen's views once by id and keeps them in final fields, so the
 * screen reaches them without repeated lookups. Instances come only from bind, which passes the
 * inflated root on. That root must be a ConstraintLayout, or the cast in the constructor throws.
 */
package viewbinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the video scanner screen (a ConstraintLayout root).
 */
public final class VideoScannerBinding {

	public final ConstraintLayout	root;

	public final ImageView			backButton;

	public final TextView			titleText;

	public final RecyclerView		recyclerView;

	public final CheckBox			selectAllCheckBox;

	public final TextView			selectedCountText;

	public final TextView			actionButton;

	public final TextView			exportButton;

	private VideoScannerBinding( final View root ){
		// The cast runs before any lookup, so a root of the wrong type fails at once.
		this.root = (ConstraintLayout) root;
		this.backButton = ViewFinder.find( root, ViewIds.iv_back );
		this.titleText = ViewFinder.find( root, ViewIds.tv_title );
		this.recyclerView = ViewFinder.find( root, ViewIds.recycler_view );
		this.selectAllCheckBox = ViewFinder.find( root, ViewIds.cb_selectall );
		this.selectedCountText = ViewFinder.find( root, ViewIds.tv_select_num );
		// The field named actionButton is looked up by the tv_del id.
		this.actionButton = ViewFinder.find( root, ViewIds.tv_del );
		this.exportButton = ViewFinder.find( root, ViewIds.tv_export );
	}

	public static VideoScannerBinding bind( final View view ){
		return new VideoScannerBinding( view );
	}
}
