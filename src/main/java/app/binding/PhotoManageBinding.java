/*
 * Gathers twenty required child views of a ConstraintLayout-rooted screen into one final-field
 * holder. The children are a select-all CheckBox, three LinearLayoutCompat containers, three
 * CheckedTextViews, a RecyclerView, several TextViews and a plain mask View. bind looks them up in
 * declaration order, nesting each check inside the previous one, so the first null result ends the
 * chain. Full success casts the root and calls the constructor. A failure resolves the ID held at
 * that point to a resource name and throws. No method here changes the views after binding.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class PhotoManageBinding {

	public final ConstraintLayout	root;

	public final CheckBox			cbSelectall;

	public final ImageView			ivBack;

	public final LinearLayoutCompat	llBtm;

	public final LinearLayoutCompat	llFilter;

	public final LinearLayoutCompat	llFilterContent;

	/**
	 * rbAllPic, rbAllSize and rbAllTime are CheckedTextViews, not RadioButtons. Any checked state
	 * on them is whatever the CheckedTextView API holds.
	 */
	public final CheckedTextView	rbAllPic;

	public final CheckedTextView	rbAllSize;

	public final CheckedTextView	rbAllTime;

	public final RecyclerView		recyclerView;

	public final TextView			tvDel;

	public final TextView			tvExport;

	public final TextView			tvMessage;

	public final TextView			tvMessage1;

	public final TextView			tvMessage2;

	public final TextView			tvMessage3;

	public final TextView			tvPs;

	/**
	 * The name tvRecorvery matches its ViewIds constant tv_recorvery. Renaming one without the
	 * other would break the link only if the ID itself changes.
	 */
	public final TextView			tvRecorvery;

	public final TextView			tvSelectNum;

	public final TextView			tvTitle;

	/**
	 * Held as a plain View, found by ViewIds.view_mask.
	 */
	public final View				viewMask;

	/**
	 * Copies all twenty-one references as given. Only bind guarantees the twenty children are
	 * non-null, so code that calls this constructor directly must supply them itself.
	 */
	public PhotoManageBinding( final ConstraintLayout root, final CheckBox cbSelectall, final ImageView ivBack,
			final LinearLayoutCompat llBtm, final LinearLayoutCompat llFilter,
			final LinearLayoutCompat llFilterContent, final CheckedTextView rbAllPic, final CheckedTextView rbAllSize,
			final CheckedTextView rbAllTime, final RecyclerView recyclerView, final TextView tvDel,
			final TextView tvExport, final TextView tvMessage, final TextView tvMessage1, final TextView tvMessage2,
			final TextView tvMessage3, final TextView tvPs, final TextView tvRecorvery, final TextView tvSelectNum,
			final TextView tvTitle, final View viewMask ){
		this.root = root;
		this.cbSelectall = cbSelectall;
		this.ivBack = ivBack;
		this.llBtm = llBtm;
		this.llFilter = llFilter;
		this.llFilterContent = llFilterContent;
		this.rbAllPic = rbAllPic;
		this.rbAllSize = rbAllSize;
		this.rbAllTime = rbAllTime;
		this.recyclerView = recyclerView;
		this.tvDel = tvDel;
		this.tvExport = tvExport;
		this.tvMessage = tvMessage;
		this.tvMessage1 = tvMessage1;
		this.tvMessage2 = tvMessage2;
		this.tvMessage3 = tvMessage3;
		this.tvPs = tvPs;
		this.tvRecorvery = tvRecorvery;
		this.tvSelectNum = tvSelectNum;
		this.tvTitle = tvTitle;
		this.viewMask = viewMask;
	}

	public static PhotoManageBinding bind( final View view ){
		// id is reassigned before every lookup and left unchanged when one fails. For example, if
		// the first twelve children resolve but tv_message1 does not, id stays tv_message1. The
		// four tv_message IDs are separate lookups, and each can fail on its own.
		int id = ViewIds.cb_selectall;
		final CheckBox cbSelectall = ViewFinder.find( view, id );
		if( cbSelectall != null ) {
			id = ViewIds.iv_back;
			final ImageView ivBack = ViewFinder.find( view, id );
			if( ivBack != null ) {
				id = ViewIds.ll_btm;
				final LinearLayoutCompat llBtm = ViewFinder.find( view, id );
				if( llBtm != null ) {
					id = ViewIds.ll_filter;
					final LinearLayoutCompat llFilter = ViewFinder.find( view, id );
					if( llFilter != null ) {
						id = ViewIds.ll_filter_content;
						final LinearLayoutCompat llFilterContent = ViewFinder.find( view, id );
						if( llFilterContent != null ) {
							id = ViewIds.rb_all_pic;
							final CheckedTextView rbAllPic = ViewFinder.find( view, id );
							if( rbAllPic != null ) {
								id = ViewIds.rb_all_size;
								final CheckedTextView rbAllSize = ViewFinder.find( view, id );
								if( rbAllSize != null ) {
									id = ViewIds.rb_all_time;
									final CheckedTextView rbAllTime = ViewFinder.find( view, id );
									if( rbAllTime != null ) {
										id = ViewIds.recycler_view;
										final RecyclerView recyclerView = ViewFinder.find( view, id );
										if( recyclerView != null ) {
											id = ViewIds.tv_del;
											final TextView tvDel = ViewFinder.find( view, id );
											if( tvDel != null ) {
												id = ViewIds.tv_export;
												final TextView tvExport = ViewFinder.find( view, id );
												if( tvExport != null ) {
													id = ViewIds.tv_message;
													final TextView tvMessage = ViewFinder.find( view, id );
													if( tvMessage != null ) {
														id = ViewIds.tv_message1;
														final TextView tvMessage1 = ViewFinder.find( view, id );
														if( tvMessage1 != null ) {
															id = ViewIds.tv_message2;
															final TextView tvMessage2 = ViewFinder.find( view, id );
															if( tvMessage2 != null ) {
																id = ViewIds.tv_message3;
																final TextView tvMessage3 = ViewFinder.find( view,
																	id );
																if( tvMessage3 != null ) {
																	id = ViewIds.tv_ps;
																	final TextView tvPs = ViewFinder.find( view, id );
																	if( tvPs != null ) {
																		id = ViewIds.tv_recorvery;
																		final TextView tvRecorvery = ViewFinder
																			.find( view, id );
																		if( tvRecorvery != null ) {
																			id = ViewIds.tv_select_num;
																			final TextView tvSelectNum = ViewFinder
																				.find( view, id );
																			if( tvSelectNum != null ) {
																				id = ViewIds.tv_title;
																				final TextView tvTitle = ViewFinder
																					.find( view, id );
																				if( tvTitle != null ) {
																					id = ViewIds.view_mask;
																					final View viewMask = ViewFinder
																						.find( view, id );
																					if( viewMask != null ) {
																						// The cast is the last step. A root that is not a
																						// ConstraintLayout fails with ClassCastException
																						// only after all twenty lookups have passed.
																						return new PhotoManageBinding(
																							(ConstraintLayout) view,
																							cbSelectall, ivBack, llBtm,
																							llFilter, llFilterContent,
																							rbAllPic, rbAllSize,
																							rbAllTime, recyclerView,
																							tvDel, tvExport, tvMessage,
																							tvMessage1, tvMessage2,
																							tvMessage3, tvPs,
																							tvRecorvery, tvSelectNum,
																							tvTitle, viewMask );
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
				}
			}
		}
		// Reached whenever the nested chain exits early. With several views absent, only the
		// earliest in lookup order is named. Reordering the lookups changes which one is reported.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
