/*
 * Binds the single-button dialog: a close icon (iv_close) and one action button (tv_ok) under a
 * ConstraintLayout root. Both must exist before the binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Single-button dialog: a ConstraintLayout root (csl_content) and the views the dialog uses.
 */
public final class DialogSingleButtonBinding {

	public final ConstraintLayout	root;

	public final ImageView	btnClose;

	public final TextView	btnAction;

	public DialogSingleButtonBinding( final ConstraintLayout root, final ImageView btnClose, final TextView btnAction ){
		this.root = root;
		this.btnClose = btnClose;
		this.btnAction = btnAction;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static DialogSingleButtonBinding bind( final View view ){
		// The close icon is checked before the action button, so when both are missing only
		// iv_close is named.
		int id;
		id = ViewIds.iv_close;
		final ImageView btnClose = ViewFinder.find( view, id );
		if( btnClose == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_ok;
		final TextView btnAction = ViewFinder.find( view, id );
		if( btnAction == null ) {
			return missing( view, id );
		}
		// The root is cast only after both lookups pass. A root of another class throws
		// ClassCastException instead of NullPointerException.
		return new DialogSingleButtonBinding( (ConstraintLayout) view, btnClose, btnAction );
	}

	/**
	 * Never returns normally; the return type only lets bind write return missing(...).
	 */
	private static DialogSingleButtonBinding missing( final View view, final int id ){
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
