/*
 * Wraps a ConstraintLayout root and its one required ImageView. bind checks that single lookup and
 * throws with its resource name if it is null, before it casts the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class IconBinding {

	public final ConstraintLayout	root;

	public final ImageView			ivIcon;

	public IconBinding( final ConstraintLayout root, final ImageView ivIcon ){
		this.root = root;
		this.ivIcon = ivIcon;
	}

	public static IconBinding bind( final View view ){
		// id can be final because only one lookup is made.
		final int id = ViewIds.iv_icon;
		final ImageView ivIcon = ViewFinder.find( view, id );
		if( ivIcon == null ) {
			final String resourceName = view.getResources()
				.getResourceName( id );
			throw new NullPointerException( "Missing required view with ID: " + resourceName );
		}
		return new IconBinding( (ConstraintLayout) view, ivIcon );
	}
}
