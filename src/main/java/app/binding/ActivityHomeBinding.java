/*
 * Holds the home screen's pager, its tab group and the five tabs, all found once by bind under a
 * LinearLayout root. bind looks the ids up from a fixed array whose positions match the
 * constructor's arguments, so the array order and the casts below must change together.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.yq.recovery.wnhfw.R;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the home screen: the page pager above the tab group (rg_botm).
 * <p>
 * Two tab fields cross their ids, as the home screen reads them: secretNoteTab is rb_datamanager
 * (checked first when the home tab is hidden, tinted on the hd channel when its page shows) and
 * datamanagerTab is rb_secret_note (labelled 数据管家 on the channels whose second page it opens).
 */
public final class ActivityHomeBinding {

	public final LinearLayout	root;

	public final ViewPager2		viewPager;

	public final RadioGroup		radioGroup;

	public final RadioButton	homeTab;

	public final RadioButton	secretNoteTab;

	public final RadioButton	datamanagerTab;

	public final RadioButton	ordersTab;

	public final RadioButton	meTab;

	public ActivityHomeBinding( final LinearLayout root, final ViewPager2 viewPager, final RadioGroup radioGroup,
			final RadioButton homeTab, final RadioButton secretNoteTab, final RadioButton datamanagerTab,
			final RadioButton ordersTab, final RadioButton meTab ){
		this.root = root;
		this.viewPager = viewPager;
		this.radioGroup = radioGroup;
		this.homeTab = homeTab;
		this.secretNoteTab = secretNoteTab;
		this.datamanagerTab = datamanagerTab;
		this.ordersTab = ordersTab;
		this.meTab = meTab;
	}

	/**
	 * Finds each view in field order; the first one missing is named in the exception.
	 */
	public static ActivityHomeBinding bind( final View view ){
		// Array position i feeds constructor argument i+1. Index 3 (rb_datamanager) becomes
		// secretNoteTab and index 4 (rb_secret_note) becomes datamanagerTab, so swapping these two
		// entries silently swaps the tabs.
		final int[] ids = { R.id.view_pager, ViewIds.rg_botm, ViewIds.rb_home, ViewIds.rb_datamanager,
				ViewIds.rb_secret_note, ViewIds.rb_orders, ViewIds.rb_me };
		final View[] views = new View[ids.length];
		for( int i = 0; i < ids.length; i++ ) {
			views[i] = ViewFinder.find( view, ids[i] );
			if( views[i] == null ) {
				// The view's own Resources turn the failing id into its resource name for the
				// message.
				final String resourceName = view.getResources()
					.getResourceName( ids[i] );
				throw new NullPointerException( "Missing required view with ID: " + resourceName );
			}
		}
		// The root and every found view are cast. A root that is not a LinearLayout, or a view of
		// another class, fails with ClassCastException even though every id was found.
		return new ActivityHomeBinding( (LinearLayout) view, (ViewPager2) views[0], (RadioGroup) views[1],
				(RadioButton) views[2], (RadioButton) views[3], (RadioButton) views[4], (RadioButton) views[5],
				(RadioButton) views[6] );
	}
}
