/*
 * Finds the one required ImageView and wraps it with the root. If it is absent, throws with the
 * missing id's resource name.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the image screen: a FrameLayout root holding one ImageView.
 */
public final class ShowImgBinding {

	public final FrameLayout	root;

	public final ImageView		ivImage;

	public ShowImgBinding( final FrameLayout root, final ImageView ivImage ){
		this.root = root;
		this.ivImage = ivImage;
	}

	public static ShowImgBinding bind( final View view ){
		final int id = ViewIds.iv_pic;
		final ImageView ivImage = ViewFinder.find( view, id );
		if( ivImage != null ) {
			// Assumes the inflated root is a FrameLayout; any other root throws
			// ClassCastException.
			return new ShowImgBinding( (FrameLayout) view, ivImage );
		}
		// The id is a real resource even when the view is absent, so its name can be looked up for
		// the message.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
