/*
 * Wraps the exported document screen: the back button, the count line, the save path line and the
 * list, each found once by id under a ConstraintLayout root.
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
 * Binding of the exported document list: back button, count title, save path line and the list.
 */
public final class FileExportedBinding {

	public final ConstraintLayout	root;

	public final ImageView			ivBack;

	/**
	 * The view with id tv_title, shared with the audio list's exportedCountText.
	 */
	public final TextView			tvFileCount;

	public final TextView			tvSavePath;

	public final RecyclerView		recyclerView;

	/**
	 * Results are stored without checks, so an absent id leaves the field with what
	 * ViewFinder.find returned. A root that is not a ConstraintLayout throws ClassCastException
	 * here.
	 */
	private FileExportedBinding( final View root ){
		this.root = (ConstraintLayout) root;
		this.ivBack = ViewFinder.find( root, ViewIds.iv_back );
		this.tvFileCount = ViewFinder.find( root, ViewIds.tv_title );
		this.tvSavePath = ViewFinder.find( root, ViewIds.tv_save_path );
		this.recyclerView = ViewFinder.find( root, ViewIds.recycler_view );
	}

	public static FileExportedBinding bind( final View view ){
		return new FileExportedBinding( view );
	}
}
