/*
 * Binds the countdown offer dialog: a close icon, the countdown and discount texts, a two-option
 * radio group and the buy button. bind checks seven ids one after another and reports the first
 * missing one. Only when all seven are found does it cast the root to ConstraintLayout and build
 * the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Countdown discount dialog: a ConstraintLayout root (csl_content) and the views the dialog uses.
 */
public final class DialogCountdownBinding {

	public final ConstraintLayout	root;

	/**
	 * Found by iv_close, the same id the single-button dialog uses for its close icon.
	 */
	public final ImageView	btnClose;

	/**
	 * The view with id tv_time.
	 */
	public final TextView	tvCountdown;

	/**
	 * The view with id tv_desc.
	 */
	public final TextView	tvDiscount;

	/**
	 * The group and its two buttons come from rg_taocan, rb_taocan1 and rb_taocan2. All three are
	 * fetched separately from the root, so bind does not check that the buttons sit inside the
	 * group.
	 */
	public final RadioGroup	rgOptions;

	public final RadioButton	rbOption1;

	public final RadioButton	rbOption2;

	/**
	 * The view with id tv_buy.
	 */
	public final TextView	btnBuy;

	public DialogCountdownBinding( final ConstraintLayout root, final ImageView btnClose, final TextView tvCountdown, final TextView tvDiscount, final RadioGroup rgOptions, final RadioButton rbOption1, final RadioButton rbOption2, final TextView btnBuy ){
		this.root = root;
		this.btnClose = btnClose;
		this.tvCountdown = tvCountdown;
		this.tvDiscount = tvDiscount;
		this.rgOptions = rgOptions;
		this.rbOption1 = rbOption1;
		this.rbOption2 = rbOption2;
		this.btnBuy = btnBuy;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static DialogCountdownBinding bind( final View view ){
		// id always holds the id of the lookup in progress, so a failed check passes the matching
		// id to missing. For example, if tv_desc is absent, the exception names tv_desc after
		// iv_close and tv_time were found, and rg_taocan and the later ids are never searched.
		int id;
		id = ViewIds.iv_close;
		final ImageView btnClose = ViewFinder.find( view, id );
		if( btnClose == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_time;
		final TextView tvCountdown = ViewFinder.find( view, id );
		if( tvCountdown == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_desc;
		final TextView tvDiscount = ViewFinder.find( view, id );
		if( tvDiscount == null ) {
			return missing( view, id );
		}
		id = ViewIds.rg_taocan;
		final RadioGroup rgOptions = ViewFinder.find( view, id );
		if( rgOptions == null ) {
			return missing( view, id );
		}
		id = ViewIds.rb_taocan1;
		final RadioButton rbOption1 = ViewFinder.find( view, id );
		if( rbOption1 == null ) {
			return missing( view, id );
		}
		id = ViewIds.rb_taocan2;
		final RadioButton rbOption2 = ViewFinder.find( view, id );
		if( rbOption2 == null ) {
			return missing( view, id );
		}
		id = ViewIds.tv_buy;
		final TextView btnBuy = ViewFinder.find( view, id );
		if( btnBuy == null ) {
			return missing( view, id );
		}
		// The root cast happens only after all seven views were found.
		return new DialogCountdownBinding( (ConstraintLayout) view, btnClose, tvCountdown, tvDiscount, rgOptions, rbOption1, rbOption2, btnBuy );
	}

	/**
	 * Always throws NullPointerException; its return type only lets bind use it in a return
	 * statement.
	 */
	private static DialogCountdownBinding missing( final View view, final int id ){
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
