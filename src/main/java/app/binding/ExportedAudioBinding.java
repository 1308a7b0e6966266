/*
 * Wraps the exported audio screen's root together with its back button, title, save path line and
 * list, each found once when bind runs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the exported audio list: back button, count title, save path line and the list.
 */
public final class ExportedAudioBinding {

	public final ConstraintLayout	root;

	public final ImageView			backButton;

	/**
	 * Looked up by tv_title, the same id FileExportedBinding stores as tvFileCount.
	 */
	public final TextView			exportedCountText;

	public final TextView			savePathText;

	public final RecyclerView		audioRecycler;

	/**
	 * No lookup result is checked, so a missing id leaves its field with whatever ViewFinder.find
	 * returned. The root must be a ConstraintLayout, or the cast throws.
	 */
	private ExportedAudioBinding( final View root ){
		this.root = (ConstraintLayout) root;
		this.backButton = ViewFinder.find( root, ViewIds.iv_back );
		this.exportedCountText = ViewFinder.find( root, ViewIds.tv_title );
		this.savePathText = ViewFinder.find( root, ViewIds.tv_save_path );
		this.audioRecycler = ViewFinder.find( root, ViewIds.recycler_view );
	}

	public static ExportedAudioBinding bind( final View view ){
		return new ExportedAudioBinding( view );
	}
}
