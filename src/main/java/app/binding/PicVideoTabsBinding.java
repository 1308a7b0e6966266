/*
 * Holds the tab views and ViewPager2 of a ConstraintLayout-rooted screen. bind casts the root
 * first, then checks four required children, ctv_pic, ctv_video, tv_title and vp2, in that order,
 * and throws naming the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class PicVideoTabsBinding {

	public final ConstraintLayout	root;

	public final ConstraintLayout	layout;

	public final CheckedTextView	ctvPic;

	public final CheckedTextView	ctvVideo;

	public final TextView			tvTitle;

	public final ViewPager2			viewPager;

	public PicVideoTabsBinding( final ConstraintLayout root, final ConstraintLayout layout, final CheckedTextView ctvPic,
			final CheckedTextView ctvVideo, final TextView tvTitle, final ViewPager2 viewPager ){
		this.root = root;
		this.layout = layout;
		this.ctvPic = ctvPic;
		this.ctvVideo = ctvVideo;
		this.tvTitle = tvTitle;
		this.viewPager = viewPager;
	}

	public static PicVideoTabsBinding bind( final View view ){
		// The cast comes before any lookup here. A root of the wrong type fails with
		// ClassCastException before any missing child can be reported.
		final ConstraintLayout rootView = (ConstraintLayout) view;
		int id = ViewIds.ctv_pic;
		final CheckedTextView ctvPic = ViewFinder.find( view, id );
		if( ctvPic != null ) {
			id = ViewIds.ctv_video;
			final CheckedTextView ctvVideo = ViewFinder.find( view, id );
			if( ctvVideo != null ) {
				id = ViewIds.tv_title;
				final TextView tvTitle = ViewFinder.find( view, id );
				if( tvTitle != null ) {
					id = ViewIds.vp2;
					final ViewPager2 viewPager = ViewFinder.find( view, id );
					if( viewPager != null ) {
						// The same root object fills both root and layout, so the two fields
						// always refer to one view.
						return new PicVideoTabsBinding( rootView, rootView, ctvPic, ctvVideo, tvTitle, viewPager );
					}
				}
			}
		}
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
