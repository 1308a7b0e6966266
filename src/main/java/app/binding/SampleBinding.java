/*
 * Binds the success-case page: bind finds the recycler view under the given root and pairs it with
 * the root itself.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Success-case page: a ConstraintLayout root (csl_content) holding the case list.
 */
public final class SampleBinding {

	public final ConstraintLayout	root;

	public final RecyclerView	recyclerView;

	public SampleBinding( final ConstraintLayout root, final RecyclerView recyclerView ){
		this.root = root;
		this.recyclerView = recyclerView;
	}

	/**
	 * Only the list is searched for. The root is the passed view cast to ConstraintLayout, so any
	 * other view type fails with ClassCastException, and a missing list fails with a
	 * NullPointerException naming the id.
	 */
	public static SampleBinding bind( final View view ){
		final int id = ViewIds.recycler_view;
		final RecyclerView recyclerView = ViewFinder.find( view, id );
		if( recyclerView == null ) {
			final String resourceName = view.getResources()
				.getResourceName( id );
			throw new NullPointerException( "Missing required view with ID: " + resourceName );
		}
		return new SampleBinding( (ConstraintLayout) view, recyclerView );
	}
}
