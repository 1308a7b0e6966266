/*
 * Wraps the document scanner screen: a back button and title, a filter group with four type
 * buttons, the result list, and a bottom row with select-all, the selected count and two actions.
 * Every view is found once under a ConstraintLayout root when bind runs, and none of the lookups
 * is checked.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.view.ViewFinder;
import com.yq.recovery.wnhfw.R;

/**
 * Binding of the document scanner screen: a type filter row of radio buttons over the list.
 */
public final class FileScannerBinding {

	public final ConstraintLayout	root;

	public final ImageView			ivBack;

	public final TextView			title;

	/**
	 * rg_filter comes from R.id and the other ids come from ViewIds. The group and its four
	 * buttons are each found from the root, not from inside the group.
	 */
	public final RadioGroup			rgFilter;

	/**
	 * docRadio, xlsxRadio, pdfRadio and pptRadio are rb_word, rb_excel, rb_pdf and rb_ppt.
	 */
	public final RadioButton		docRadio;

	public final RadioButton		xlsxRadio;

	public final RadioButton		pdfRadio;

	public final RadioButton		pptRadio;

	public final RecyclerView		thumbnailRecyclerView;

	public final CheckBox			checkboxSelectAll;

	public final TextView			tvSelectedCount;

	/**
	 * tvRecover is tv_recorvery and tvExportList is tv_export, the same export id
	 * FileAudioManageBinding uses.
	 */
	public final TextView			tvRecover;

	public final TextView			tvExportList;

	/**
	 * A missing id leaves its field exactly as ViewFinder.find returned it; only the root cast can
	 * throw here.
	 */
	private FileScannerBinding( final View root ){
		this.root = (ConstraintLayout) root;
		this.ivBack = ViewFinder.find( root, ViewIds.iv_back );
		this.title = ViewFinder.find( root, ViewIds.tv_title );
		this.rgFilter = ViewFinder.find( root, R.id.rg_filter );
		this.docRadio = ViewFinder.find( root, ViewIds.rb_word );
		this.xlsxRadio = ViewFinder.find( root, ViewIds.rb_excel );
		this.pdfRadio = ViewFinder.find( root, ViewIds.rb_pdf );
		this.pptRadio = ViewFinder.find( root, ViewIds.rb_ppt );
		this.thumbnailRecyclerView = ViewFinder.find( root, ViewIds.recycler_view );
		this.checkboxSelectAll = ViewFinder.find( root, ViewIds.cb_selectall );
		this.tvSelectedCount = ViewFinder.find( root, ViewIds.tv_select_num );
		this.tvRecover = ViewFinder.find( root, ViewIds.tv_recorvery );
		this.tvExportList = ViewFinder.find( root, ViewIds.tv_export );
	}

	public static FileScannerBinding bind( final View view ){
		return new FileScannerBinding( view );
	}
}
