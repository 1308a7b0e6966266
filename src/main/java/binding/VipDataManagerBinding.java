/*
 * Unlike the other bindings, nothing here is checked. A view missing from the layout leaves its
 * field null, and the root may be any View.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.resources.ViewIds;
import app.view.ViewFinder;

/**
 * Binding of the data-manager purchase page: back, the two pay ways and the buy button.
 */
public final class VipDataManagerBinding {

	public final View			root;

	public final ImageView		btnBack;

	public final RadioGroup		rgPayWay;

	public final RadioButton	rbPayWay1;

	public final RadioButton	rbPayWay2;

	public final TextView		btnBuy;

	private VipDataManagerBinding( final View root ){
		this.root = root;
		// No null check, so callers must handle a null field if the layout lacks the id.
		this.btnBack = ViewFinder.find( root, ViewIds.iv_back );
		this.rgPayWay = ViewFinder.find( root, ViewIds.rg_pay_way );
		// rbPayWay1 is rb_ali_pay and rbPayWay2 is rb_aliscan_pay; the numbers follow that order.
		this.rbPayWay1 = ViewFinder.find( root, ViewIds.rb_ali_pay );
		this.rbPayWay2 = ViewFinder.find( root, ViewIds.rb_aliscan_pay );
		this.btnBuy = ViewFinder.find( root, ViewIds.tv_buy );
	}

	public static VipDataManagerBinding bind( final View view ){
		return new VipDataManagerBinding( view );
	}
}
