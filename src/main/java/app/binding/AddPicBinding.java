/*
 * Holds typed references to the views of one screen whose root is a ConstraintLayout. The static
 * bind takes the root view and looks up thirteen required children by their ViewIds constants in a
 * fixed order, stopping at the first one that ViewFinder.find returns as null. If all are found,
 * it casts the root and passes everything to the constructor. If one is missing, it throws with
 * that view's resource name. The fields are final, so a binding never changes after it is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class AddPicBinding {

	public final ConstraintLayout	root;

	public final ImageView			ivAddPic;

	public final ImageView			ivBack;

	public final LinearLayoutCompat	llOp;

	public final RecyclerView		recyclerView;

	public final RelativeLayout		rlAddPic;

	public final TextView			tvAddPic;

	public final TextView			tvAllSelect;

	public final TextView			tvDel;

	public final TextView			tvExport;

	public final TextView			tvNone;

	public final TextView			tvPs;

	public final TextView			tvTitle;

	public final View				view;

	/**
	 * Stores each reference as given, with no null checks. Only bind checks that every view was
	 * found, so a direct caller gets no such check.
	 */
	public AddPicBinding( final ConstraintLayout root, final ImageView ivAddPic, final ImageView ivBack,
			final LinearLayoutCompat llOp, final RecyclerView recyclerView, final RelativeLayout rlAddPic,
			final TextView tvAddPic, final TextView tvAllSelect, final TextView tvDel, final TextView tvExport,
			final TextView tvNone, final TextView tvPs, final TextView tvTitle, final View view ){
		this.root = root;
		this.ivAddPic = ivAddPic;
		this.ivBack = ivBack;
		this.llOp = llOp;
		this.recyclerView = recyclerView;
		this.rlAddPic = rlAddPic;
		this.tvAddPic = tvAddPic;
		this.tvAllSelect = tvAllSelect;
		this.tvDel = tvDel;
		this.tvExport = tvExport;
		this.tvNone = tvNone;
		this.tvPs = tvPs;
		this.tvTitle = tvTitle;
		this.view = view;
	}

	public static AddPicBinding bind( final View view ){
		// id is reassigned before each lookup, so when the chain stops it still holds the ID that
		// failed. For example, if iv_add_pic and iv_back are found but ll_op is not, id ends as
		// ll_op and the message names that view.
		int id = ViewIds.iv_add_pic;
		final ImageView ivAddPic = ViewFinder.find( view, id );
		if( ivAddPic != null ) {
			id = ViewIds.iv_back;
			final ImageView ivBack = ViewFinder.find( view, id );
			if( ivBack != null ) {
				id = ViewIds.ll_op;
				final LinearLayoutCompat llOp = ViewFinder.find( view, id );
				if( llOp != null ) {
					id = ViewIds.recycler_view;
					final RecyclerView recyclerView = ViewFinder.find( view, id );
					if( recyclerView != null ) {
						id = ViewIds.rl_add_pic;
						final RelativeLayout rlAddPic = ViewFinder.find( view, id );
						if( rlAddPic != null ) {
							id = ViewIds.tv_add_pic;
							final TextView tvAddPic = ViewFinder.find( view, id );
							if( tvAddPic != null ) {
								id = ViewIds.tv_all_select;
								final TextView tvAllSelect = ViewFinder.find( view, id );
								if( tvAllSelect != null ) {
									id = ViewIds.tv_del;
									final TextView tvDel = ViewFinder.find( view, id );
									if( tvDel != null ) {
										id = ViewIds.tv_export;
										final TextView tvExport = ViewFinder.find( view, id );
										if( tvExport != null ) {
											id = ViewIds.tv_none;
											final TextView tvNone = ViewFinder.find( view, id );
											if( tvNone != null ) {
												id = ViewIds.tv_ps;
												final TextView tvPs = ViewFinder.find( view, id );
												if( tvPs != null ) {
													id = ViewIds.tv_title;
													final TextView tvTitle = ViewFinder.find( view, id );
													if( tvTitle != null ) {
														id = ViewIds.view;
														// Named view_ because the parameter already uses the
														// name view. This is the child found by
														// ViewIds.view, while the parameter itself becomes
														// root.
														final View view_ = ViewFinder.find( view, id );
														if( view_ != null ) {
															// The cast runs only after all thirteen lookups
															// succeed. A root that is not a ConstraintLayout
															// therefore raises ClassCastException rather than
															// the missing-view error.
															return new AddPicBinding( (ConstraintLayout) view,
																ivAddPic, ivBack, llOp, recyclerView, rlAddPic,
																tvAddPic, tvAllSelect, tvDel, tvExport, tvNone, tvPs,
																tvTitle, view_ );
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
		// Reached only when some lookup returned null. Where several views are absent, only the
		// first in lookup order is reported.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
