/*
 * Binds the confirm dialog's cancel and confirm buttons under a ConstraintLayout root. bind checks
 * each id in turn and reports the first missing one through missing.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Confirm and cancel dialogs (each its own message): a ConstraintLayout root (csl_content) and
 * the views the dialog uses.
 */
public final class DialogConfirmBinding {

	public final ConstraintLayout	root;

	public final TextView	btnCancel;

	public final TextView	btnConfirm;

	public DialogConfirmBinding( final ConstraintLayout root, final TextView btnCancel, final TextView btnConfirm ){
		this.root = root;
		this.btnCancel = btnCancel;
		this.btnConfirm = btnConfirm;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static DialogConfirmBinding bind( final View view ){
		// id is reassigned before each lookup, so a failed check passes exactly the id that was
		// just searched.
		int id;
		id = ViewIds.tv_cancel;
		final TextView btnCancel = ViewFinder.find( view, id );
		if( btnCancel == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_confirm;
		final TextView btnConfirm = ViewFinder.find( view, id );
		if( btnConfirm == null ) {
			return missing( view, id );
		}
		// The root is cast only after both buttons are found; a root of another class throws
		// ClassCastException.
		return new DialogConfirmBinding( (ConstraintLayout) view, btnCancel, btnConfirm );
	}

	/**
	 * Declared to return the binding so that bind can write return missing(...). It always throws,
	 * so that return never produces a value.
	 */
	private static DialogConfirmBinding missing( final View view, final int id ){
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
