/*
 * Gives the order screen typed access to its back button, its consult link and its order list.
 * bind looks these up under the root and passes them to the constructor in array order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yq.recovery.wnhfw.R;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Order screen: a LinearLayout root with back, the consult link and the order list.
 */
public final class ActivityOrderBinding {

	public final LinearLayout	root;

	public final ImageView		ivBack;

	public final TextView		tvConsult;

	public final RecyclerView	recyclerView;

	public ActivityOrderBinding( final LinearLayout root, final ImageView ivBack, final TextView tvConsult,
			final RecyclerView recyclerView ){
		this.root = root;
		this.ivBack = ivBack;
		this.tvConsult = tvConsult;
		this.recyclerView = recyclerView;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static ActivityOrderBinding bind( final View view ){
		// tv_consult comes from R.id while the other two ids come from ViewIds. The array order
		// (back, consult, list) must match the casts below.
		final int[] ids = { ViewIds.iv_back, R.id.tv_consult, ViewIds.recycler_view };
		final View[] views = new View[ids.length];
		for( int i = 0; i < ids.length; i++ ) {
			views[i] = ViewFinder.find( view, ids[i] );
			if( views[i] == null ) {
				// The message names the first id in array order that was not found; later ids are
				// never searched.
				throw new NullPointerException( "Missing required view with ID: " + view.getResources()
					.getResourceName( ids[i] ) );
			}
		}
		// If the layout uses other classes, these casts throw ClassCastException even though every
		// id was present.
		return new ActivityOrderBinding( (LinearLayout) view, (ImageView) views[0], (TextView) views[1],
			(RecyclerView) views[2] );
	}
}
