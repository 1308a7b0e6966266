/*
 * Looks up four required views by id in a loop and builds the binding from them. The first one
 * missing ends the lookup with an exception naming it.
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Phone-number screen: a LinearLayout root with back and close, the number field and submit.
 */
public final class SubmitMobileBinding {

	public final LinearLayout	root;

	public final ImageView		btnBack;

	public final ImageView		btnClose;

	public final EditText		etPhone;

	public final TextView		btnSubmit;

	public SubmitMobileBinding( final LinearLayout root, final ImageView btnBack, final ImageView btnClose,
			final EditText etPhone, final TextView btnSubmit ){
		this.root = root;
		this.btnBack = btnBack;
		this.btnClose = btnClose;
		this.etPhone = etPhone;
		this.btnSubmit = btnSubmit;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static SubmitMobileBinding bind( final View view ){
		// The order here must match the constructor's parameters and the casts below, since
		// views[i] is cast by position. Swapping two ids would put a view in the wrong field or
		// throw ClassCastException.
		final int[] ids = { ViewIds.iv_back, ViewIds.iv_close, ViewIds.et_phone, ViewIds.tv_submit };
		final View[] views = new View[ids.length];
		for( int i = 0; i < ids.length; i++ ) {
			views[i] = ViewFinder.find( view, ids[i] );
			if( views[i] == null ) {
				// Thrown inside the loop, so views after the missing one are never looked up.
				throw new NullPointerException( "Missing required view with ID: " + view.getResources()
					.getResourceName( ids[i] ) );
			}
		}
		// The casts rely on each id's view having the type shown, and on the root being a
		// LinearLayout.
		return new SubmitMobileBinding( (LinearLayout) view, (ImageView) views[0], (ImageView) views[1],
			(EditText) views[2], (TextView) views[3] );
	}
}
