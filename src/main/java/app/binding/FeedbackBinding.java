/*
 * Builds a holder for a screen whose root is a RelativeLayout. The screen has seven RadioButtons,
 * two EditTexts, four ImageViews, a plain divider View and three TextViews. bind looks up these
 * seventeen children one by one, in the order they are declared, and each lookup runs only if the
 * previous one returned non-null. When all are present, the root is cast to RelativeLayout and
 * passed to the constructor along with them. Otherwise the ID of the first missing child is
 * resolved to its resource name and thrown in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class FeedbackBinding {

	/**
	 * Unlike most bindings here, the root is a RelativeLayout. bind casts to that type, so a root
	 * of any other class fails there.
	 */
	public final RelativeLayout	root;

	/**
	 * The checkbox0 to checkbox6 fields are typed RadioButton, not CheckBox, despite their names.
	 */
	public final RadioButton	checkbox0;

	public final RadioButton	checkbox1;

	public final RadioButton	checkbox2;

	public final RadioButton	checkbox3;

	public final RadioButton	checkbox4;

	public final RadioButton	checkbox5;

	public final RadioButton	checkbox6;

	public final EditText		edFeed;

	public final EditText		edPhone;

	public final ImageView		img1;

	public final ImageView		img2;

	public final ImageView		img3;

	public final ImageView		ivClose;

	/**
	 * Held as a plain View, since no narrower type is needed for it.
	 */
	public final View			line;

	public final TextView		tvHint;

	public final TextView		tvSubmit;

	public final TextView		tvTitle;

	/**
	 * Takes the references as given. The non-null guarantee comes only from bind.
	 */
	public FeedbackBinding( final RelativeLayout root, final RadioButton checkbox0, final RadioButton checkbox1,
			final RadioButton checkbox2, final RadioButton checkbox3, final RadioButton checkbox4,
			final RadioButton checkbox5, final RadioButton checkbox6, final EditText edFeed, final EditText edPhone,
			final ImageView img1, final ImageView img2, final ImageView img3, final ImageView ivClose, final View line,
			final TextView tvHint, final TextView tvSubmit, final TextView tvTitle ){
		this.root = root;
		this.checkbox0 = checkbox0;
		this.checkbox1 = checkbox1;
		this.checkbox2 = checkbox2;
		this.checkbox3 = checkbox3;
		this.checkbox4 = checkbox4;
		this.checkbox5 = checkbox5;
		this.checkbox6 = checkbox6;
		this.edFeed = edFeed;
		this.edPhone = edPhone;
		this.img1 = img1;
		this.img2 = img2;
		this.img3 = img3;
		this.ivClose = ivClose;
		this.line = line;
		this.tvHint = tvHint;
		this.tvSubmit = tvSubmit;
		this.tvTitle = tvTitle;
	}

	public static FeedbackBinding bind( final View view ){
		// id is reassigned before each lookup, so it ends on the one that failed. For example, if
		// all seven checkbox IDs and ed_feed resolve but ed_phone does not, id stays ed_phone and
		// the message names it.
		int id = ViewIds.checkbox_0;
		final RadioButton checkbox0 = ViewFinder.find( view, id );
		if( checkbox0 != null ) {
			id = ViewIds.checkbox_1;
			final RadioButton checkbox1 = ViewFinder.find( view, id );
			if( checkbox1 != null ) {
				id = ViewIds.checkbox_2;
				final RadioButton checkbox2 = ViewFinder.find( view, id );
				if( checkbox2 != null ) {
					id = ViewIds.checkbox_3;
					final RadioButton checkbox3 = ViewFinder.find( view, id );
					if( checkbox3 != null ) {
						id = ViewIds.checkbox_4;
						final RadioButton checkbox4 = ViewFinder.find( view, id );
						if( checkbox4 != null ) {
							id = ViewIds.checkbox_5;
							final RadioButton checkbox5 = ViewFinder.find( view, id );
							if( checkbox5 != null ) {
								id = ViewIds.checkbox_6;
								final RadioButton checkbox6 = ViewFinder.find( view, id );
								if( checkbox6 != null ) {
									id = ViewIds.ed_feed;
									final EditText edFeed = ViewFinder.find( view, id );
									if( edFeed != null ) {
										id = ViewIds.ed_phone;
										final EditText edPhone = ViewFinder.find( view, id );
										if( edPhone != null ) {
											id = ViewIds.img_1;
											final ImageView img1 = ViewFinder.find( view, id );
											if( img1 != null ) {
												id = ViewIds.img_2;
												final ImageView img2 = ViewFinder.find( view, id );
												if( img2 != null ) {
													id = ViewIds.img_3;
													final ImageView img3 = ViewFinder.find( view, id );
													if( img3 != null ) {
														id = ViewIds.iv_close;
														final ImageView ivClose = ViewFinder.find( view, id );
														if( ivClose != null ) {
															id = ViewIds.line;
															final View line = ViewFinder.find( view, id );
															if( line != null ) {
																id = ViewIds.tv_hint;
																final TextView tvHint = ViewFinder.find( view, id );
																if( tvHint != null ) {
																	id = ViewIds.tv_submit;
																	final TextView tvSubmit = ViewFinder.find( view,
																		id );
																	if( tvSubmit != null ) {
																		id = ViewIds.tv_title;
																		final TextView tvTitle = ViewFinder.find( view,
																			id );
																		if( tvTitle != null ) {
																			// The cast runs only after all seventeen lookups
																			// succeed. A root that is not a RelativeLayout
																			// throws ClassCastException here, not the
																			// missing-view error.
																			return new FeedbackBinding(
																				(RelativeLayout) view, checkbox0,
																				checkbox1, checkbox2, checkbox3,
																				checkbox4, checkbox5, checkbox6, edFeed,
																				edPhone, img1, img2, img3, ivClose,
																				line, tvHint, tvSubmit, tvTitle );
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returns null. If several views are missing, only the earliest in
		// lookup order appears in the message.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
