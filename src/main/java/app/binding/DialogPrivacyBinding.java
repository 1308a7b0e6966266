/*
 * Binds the privacy consent dialog's body text and its disagree and agree buttons. bind looks up
 * tv_content, tv_disagree and tv_agree in that order and stops at the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Privacy consent dialog: a ConstraintLayout root (csl_content) and the views the dialog uses.
 */
public final class DialogPrivacyBinding {

	public final ConstraintLayout	root;

	/**
	 * Found by tv_content, the same id the two-button dialog uses for its body text.
	 */
	public final TextView	tvContent;

	public final TextView	btnDisagree;

	public final TextView	btnAgree;

	public DialogPrivacyBinding( final ConstraintLayout root, final TextView tvContent, final TextView btnDisagree, final TextView btnAgree ){
		this.root = root;
		this.tvContent = tvContent;
		this.btnDisagree = btnDisagree;
		this.btnAgree = btnAgree;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static DialogPrivacyBinding bind( final View view ){
		// The lookups run in sequence. With tv_content found and tv_disagree absent, the exception
		// names tv_disagree and tv_agree is never searched.
		int id;
		id = ViewIds.tv_content;
		final TextView tvContent = ViewFinder.find( view, id );
		if( tvContent == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_disagree;
		final TextView btnDisagree = ViewFinder.find( view, id );
		if( btnDisagree == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_agree;
		final TextView btnAgree = ViewFinder.find( view, id );
		if( btnAgree == null ) {
			return missing( view, id );
		}
		// The root is cast only after all three views are found.
		return new DialogPrivacyBinding( (ConstraintLayout) view, tvContent, btnDisagree, btnAgree );
	}

	/**
	 * Always throws, naming the resource through the view's own Resources; the declared return
	 * type is never produced.
	 */
	private static DialogPrivacyBinding missing( final View view, final int id ){
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
