/*
 * Collects the views of a screen with a ConstraintLayout root, including a CheckBox, a
 * RecyclerView and several TextViews, into one immutable holder. bind runs nine required lookups
 * against the given root in a fixed order, and each one runs only if the one before it succeeded.
 * On success the root is cast and every view goes to the constructor. On the first null lookup,
 * the ID held at that moment is turned into a resource name for the thrown message.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class ExportBinding {

	public final ConstraintLayout	root;

	public final CheckBox			cbSelectall;

	public final ImageView			ivBack;

	public final LinearLayoutCompat	llBtm;

	public final RecyclerView		recyclerView;

	public final TextView			tvExport2ablum;

	public final TextView			tvPs;

	public final TextView			tvSavePath;

	public final TextView			tvSelectNum;

	public final TextView			tvTitle;

	/**
	 * Assigns the references without checking them. Null checking happens only in bind.
	 */
	public ExportBinding( final ConstraintLayout root, final CheckBox cbSelectall, final ImageView ivBack,
			final LinearLayoutCompat llBtm, final RecyclerView recyclerView, final TextView tvExport2ablum,
			final TextView tvPs, final TextView tvSavePath, final TextView tvSelectNum, final TextView tvTitle ){
		this.root = root;
		this.cbSelectall = cbSelectall;
		this.ivBack = ivBack;
		this.llBtm = llBtm;
		this.recyclerView = recyclerView;
		this.tvExport2ablum = tvExport2ablum;
		this.tvPs = tvPs;
		this.tvSavePath = tvSavePath;
		this.tvSelectNum = tvSelectNum;
		this.tvTitle = tvTitle;
	}

	public static ExportBinding bind( final View view ){
		// id is overwritten before every lookup, so it always names the view most recently looked
		// up. For example, if cb_selectall through recycler_view are found but tv_export_2ablum is
		// not, the message names tv_export_2ablum.
		int id = ViewIds.cb_selectall;
		final CheckBox cbSelectall = ViewFinder.find( view, id );
		if( cbSelectall != null ) {
			id = ViewIds.iv_back;
			final ImageView ivBack = ViewFinder.find( view, id );
			if( ivBack != null ) {
				id = ViewIds.ll_btm;
				final LinearLayoutCompat llBtm = ViewFinder.find( view, id );
				if( llBtm != null ) {
					id = ViewIds.recycler_view;
					final RecyclerView recyclerView = ViewFinder.find( view, id );
					if( recyclerView != null ) {
						id = ViewIds.tv_export_2ablum;
						final TextView tvExport2ablum = ViewFinder.find( view, id );
						if( tvExport2ablum != null ) {
							id = ViewIds.tv_ps;
							final TextView tvPs = ViewFinder.find( view, id );
							if( tvPs != null ) {
								id = ViewIds.tv_save_path;
								final TextView tvSavePath = ViewFinder.find( view, id );
								if( tvSavePath != null ) {
									id = ViewIds.tv_select_num;
									final TextView tvSelectNum = ViewFinder.find( view, id );
									if( tvSelectNum != null ) {
										id = ViewIds.tv_title;
										final TextView tvTitle = ViewFinder.find( view, id );
										if( tvTitle != null ) {
											// The cast to ConstraintLayout comes last. A root of
											// another type fails with ClassCastException only
											// after all nine children were found.
											return new ExportBinding( (ConstraintLayout) view, cbSelectall, ivBack,
												llBtm, recyclerView, tvExport2ablum, tvPs, tvSavePath, tvSelectNum,
												tvTitle );
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Only the first missing view in lookup order is reported, even if more are absent.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
