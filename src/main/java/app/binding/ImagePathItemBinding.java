/*
 * Binds a ConstraintLayout root to its image and path text children. bind checks iv_pic, then
 * tv_path, and throws naming the first that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class ImagePathItemBinding {

	public final ConstraintLayout	root;

	public final ImageView			ivPic;

	public final TextView			tvPath;

	public ImagePathItemBinding( final ConstraintLayout root, final ImageView ivPic, final TextView tvPath ){
		this.root = root;
		this.ivPic = ivPic;
		this.tvPath = tvPath;
	}

	public static ImagePathItemBinding bind( final View view ){
		int id = ViewIds.iv_pic;
		final ImageView ivPic = ViewFinder.find( view, id );
		if( ivPic != null ) {
			id = ViewIds.tv_path;
			final TextView tvPath = ViewFinder.find( view, id );
			if( tvPath != null ) {
				return new ImagePathItemBinding( (ConstraintLayout) view, ivPic, tvPath );
			}
		}
		// If iv_pic is missing, tv_path is never looked up and the message names iv_pic. If only
		// tv_path is missing, it names tv_path.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
