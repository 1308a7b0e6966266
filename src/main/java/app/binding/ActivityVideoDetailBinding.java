/*
 * Wraps the video screen's root together with its path label and SurfaceView, each found once when
 * bind runs.
 */
package app.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the video screen: the file's path over the SurfaceView it plays on.
 */
public final class ActivityVideoDetailBinding {

	public final ConstraintLayout	root;

	public final TextView			pathText;

	public final SurfaceView		surfaceView;

	/**
	 * No lookup result is tested here, so a missing id leaves its field holding whatever
	 * ViewFinder.find returned. The root must be a ConstraintLayout, or the cast throws.
	 */
	private ActivityVideoDetailBinding( final View root ){
		this.root = (ConstraintLayout) root;
		this.pathText = ViewFinder.find( root, ViewIds.tv_path );
		this.surfaceView = ViewFinder.find( root, ViewIds.surfaceView );
	}

	public static ActivityVideoDetailBinding bind( final View view ){
		return new ActivityVideoDetailBinding( view );
	}
}
