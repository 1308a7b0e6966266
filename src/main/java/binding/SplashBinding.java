/*
 * Looks up the two required views in order and stops at the first one missing. Throws a
 * NullPointerException that names the resource.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.yq.recovery.wnhfw.R;

import app.view.ViewFinder;

/**
 * Binding of the launch screen: a FrameLayout root holding the intro frame (fl_splash) and its
 * pager (rv_pages).
 */
public final class SplashBinding {

	public final FrameLayout	root;

	public final FrameLayout	flSplash;

	public final RecyclerView	rvPages;

	public SplashBinding( final FrameLayout root, final FrameLayout flSplash, final RecyclerView rvPages ){
		this.root = root;
		this.flSplash = flSplash;
		this.rvPages = rvPages;
	}

	public static SplashBinding bind( final View view ){
		// id is reassigned before each lookup, so at the throw it holds whichever view was not
		// found. If fl_splash is absent, rv_pages is never looked up and the message names
		// fl_splash.
		int id = R.id.fl_splash;
		final FrameLayout flSplash = ViewFinder.find( view, id );
		if( flSplash != null ) {
			id = R.id.rv_pages;
			final RecyclerView rvPages = ViewFinder.find( view, id );
			if( rvPages != null ) {
				// The root cast fails with ClassCastException unless the layout's top view is a
				// FrameLayout.
				return new SplashBinding( (FrameLayout) view, flSplash, rvPages );
			}
		}
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
