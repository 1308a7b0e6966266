/*
 * Binds a ConstraintLayout root and its three required children: container, ivBack and tvTitle.
 * bind checks them in that order and throws on the first that is missing; otherwise it casts the
 * root and builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class ContainerBinding {

	public final ConstraintLayout	root;

	public final FrameLayout		container;

	public final ImageView			ivBack;

	public final TextView			tvTitle;

	public ContainerBinding( final ConstraintLayout root, final FrameLayout container, final ImageView ivBack,
			final TextView tvTitle ){
		this.root = root;
		this.container = container;
		this.ivBack = ivBack;
		this.tvTitle = tvTitle;
	}

	public static ContainerBinding bind( final View view ){
		int id = ViewIds.container;
		final FrameLayout container = ViewFinder.find( view, id );
		if( container != null ) {
			id = ViewIds.iv_back;
			final ImageView ivBack = ViewFinder.find( view, id );
			if( ivBack != null ) {
				id = ViewIds.tv_title;
				final TextView tvTitle = ViewFinder.find( view, id );
				if( tvTitle != null ) {
					return new ContainerBinding( (ConstraintLayout) view, container, ivBack, tvTitle );
				}
			}
		}
		// id still holds the failed lookup. For example, if container is found but iv_back is not,
		// the message names iv_back, and tv_title is never looked up.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
