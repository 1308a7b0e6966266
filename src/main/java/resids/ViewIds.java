/*
 * Abstract holder of 41 public static int fields, one per name, readable without any instance. The
 * fields are not final, so a value read here is whatever was last assigned at run time.
 */
package resids;

public abstract class ViewIds {
    /**
     * Fields are listed in alphabetical order, and their values rise strictly in the same order,
     * from 2131230914 here to 2131231917 at the end, so no two fields share a value.
     */
    public static int csl_content = 2131230914;
    public static int csl_info = 2131230916;
    public static int dialog_img = 2131230957;
    public static int dialog_text = 2131230958;
    public static int et_wxid = 2131231009;
    public static int iv_back = 2131231105;
    public static int iv_close = 2131231115;
    public static int iv_flag = 2131231124;
    public static int ll_pay_way = 2131231232;
    public static int ll_wxid = 2131231237;
    public static int ll_wxps = 2131231238;
    public static int rb_ali_pay = 2131231418;
    public static int rb_ali_scan_pay = 2131231419;
    public static int rb_taocan1 = 2131231432;
    public static int rb_taocan2 = 2131231433;
    public static int rb_wx_pay = 2131231435;
    public static int rb_wx_scan_pay = 2131231436;
    public static int rg_pay_way = 2131231451;
    public static int rg_taocan = 2131231452;
    public static int rl_pay = 2131231464;
    public static int rl_qrcode = 2131231465;
    /**
     * Gaps between neighbouring values vary, for example from 2131231465 to 2131231662, so a value
     * cannot be worked out from a field's position.
     */
    public static int tv_buy = 2131231662;
    public static int tv_cancel = 2131231663;
    public static int tv_confirm = 2131231676;
    public static int tv_desc = 2131231689;
    public static int tv_desc1 = 2131231690;
    public static int tv_input_wxid = 2131231728;
    public static int tv_message = 2131231740;
    public static int tv_message1 = 2131231741;
    public static int tv_pay = 2131231779;
    public static int tv_pay_way = 2131231781;
    public static int tv_price = 2131231790;
    public static int tv_price1 = 2131231791;
    public static int tv_ps = 2131231795;
    public static int tv_pscontent = 2131231796;
    public static int tv_select_taocna = 2131231821;
    public static int tv_time = 2131231845;
    public static int tv_title = 2131231848;
    public static int tv_title1 = 2131231849;
    public static int view = 2131231916;
    public static int view1 = 2131231917;
}
