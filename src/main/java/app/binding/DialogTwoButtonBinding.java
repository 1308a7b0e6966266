/*
 * Binds the shared two-button layout: a title line, the body text and two buttons. bind checks
 * tv_title, tv_content, tv_cancel and tv_confirm in that order and builds the binding only when
 * all four exist.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Two-button and text-action dialogs (one layout): a ConstraintLayout root (csl_content) and the
 * views the dialog uses.
 */
public final class DialogTwoButtonBinding {

	public final ConstraintLayout	root;

	/**
	 * The view with id tv_title.
	 */
	public final TextView	tvFooter;

	public final TextView	tvContent;

	/**
	 * btnFirst and btnSecond are tv_cancel and tv_confirm, the same ids DialogConfirmBinding uses
	 * for its two buttons.
	 */
	public final TextView	btnFirst;

	public final TextView	btnSecond;

	public DialogTwoButtonBinding( final ConstraintLayout root, final TextView tvFooter, final TextView tvContent, final TextView btnFirst, final TextView btnSecond ){
		this.root = root;
		this.tvFooter = tvFooter;
		this.tvContent = tvContent;
		this.btnFirst = btnFirst;
		this.btnSecond = btnSecond;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static DialogTwoButtonBinding bind( final View view ){
		// id is overwritten before each lookup, so the missing branch always reports the id whose
		// check failed. For example, with tv_title and tv_content present but tv_cancel absent,
		// the message names tv_cancel.
		int id;
		id = ViewIds.tv_title;
		final TextView tvFooter = ViewFinder.find( view, id );
		if( tvFooter == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_content;
		final TextView tvContent = ViewFinder.find( view, id );
		if( tvContent == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_cancel;
		final TextView btnFirst = ViewFinder.find( view, id );
		if( btnFirst == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_confirm;
		final TextView btnSecond = ViewFinder.find( view, id );
		if( btnSecond == null ) {
			return missing( view, id );
		}
		return new DialogTwoButtonBinding( (ConstraintLayout) view, tvFooter, tvContent, btnFirst, btnSecond );
	}

	/**
	 * Throws every time, so the binding type it declares is never returned.
	 */
	private static DialogTwoButtonBinding missing( final View view, final int id ){
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
