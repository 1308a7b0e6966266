/*
 * Holds a flat table of named int numbers as public static fields of one abstract class, read
 * elsewhere through the class name, as in ViewIds.container. Each field gets its number from its
 * initializer when the class is first initialized, and nothing here reads or changes the fields
 * afterward. None of the fields is final, so any code can assign a new number, and every later
 * reader in the same class loader then sees that new number. Declared values rise strictly from
 * top to bottom, so no two fields share a number and any stored number leads back to a single
 * name.
 */
package app.resources;

/**
 * Being abstract with no abstract methods, the class can't be created with new, but it can still
 * be extended; a static field has one storage slot on this class, so reaching it through a
 * subclass name reads and writes the same slot.
 */
public abstract class ViewIds {
    /**
     * This is the smallest number in the table, and webview at the end holds the largest,
     * 2131231939, so the whole table spans 1167. Since the field isn't final it is no compile-time
     * constant: each access reads it at run time, and it can't be used as a switch case label, so
     * code that branches on these numbers must compare with if/else.
     */
    public static  int account = 2131230772;
    /**
     * back (2131230824), iv_back (2131231105) and tv_back (2131231654) are three separate fields
     * with three different numbers, so a comparison against one never matches the other two.
     */
    public static  int back = 2131230824;
    public static  int btn_retry = 2131230845;
    /**
     * The four cb_protocal fields run from 2131230858 to 2131230861 in steps of one, with the bare
     * name first and the digit forms after it. Identifiers are matched exactly as spelled here.
     */
    public static  int cb_protocal = 2131230858;
    public static  int cb_protocal1 = 2131230859;
    public static  int cb_protocal2 = 2131230860;
    public static  int cb_protocal3 = 2131230861;
    /**
     * cb_select and cb_selectall are adjacent at 2131230862 and 2131230863, because the shorter
     * name sorts first.
     */
    public static  int cb_select = 2131230862;
    public static  int cb_selectall = 2131230863;
    /**
     * checkbox_0 through checkbox_6 are seven fields with seven consecutive numbers, 2131230874 to
     * 2131230880. Code that reaches them as checkbox_0 + i for i from 0 to 6 works only while the
     * run stays unbroken; assigning a new number to any one of them breaks that arithmetic, so
     * listing each field by name avoids the dependence.
     */
    public static  int checkbox_0 = 2131230874;
    public static  int checkbox_1 = 2131230875;
    public static  int checkbox_2 = 2131230876;
    public static  int checkbox_3 = 2131230877;
    public static  int checkbox_4 = 2131230878;
    public static  int checkbox_5 = 2131230879;
    public static  int checkbox_6 = 2131230880;
    public static  int container = 2131230899;
    /**
     * The csl_ fields form one unbroken run of 25 numbers, from 2131230908 at csl_advice_file to
     * 2131230932 at csl_zh_data_service, in name order; for example, csl_comment is 2131230912 and
     * csl_comment1 is 2131230913.
     */
    public static  int csl_advice_file = 2131230908;
    public static  int csl_app_cache = 2131230909;
    public static  int csl_buy = 2131230910;
    public static  int csl_cl_file = 2131230911;
    public static  int csl_comment = 2131230912;
    public static  int csl_comment1 = 2131230913;
    public static  int csl_content = 2131230914;
    public static  int csl_hot_data_service = 2131230915;
    public static  int csl_info = 2131230916;
    public static  int csl_mobile_info = 2131230917;
    public static  int csl_nouse_apk = 2131230918;
    public static  int csl_order_type = 2131230919;
    public static  int csl_order_type2 = 2131230920;
    public static  int csl_payway = 2131230921;
    public static  int csl_pinpai = 2131230922;
    public static  int csl_questions = 2131230923;
    public static  int csl_range = 2131230924;
    public static  int csl_scene = 2131230925;
    public static  int csl_service_desc = 2131230926;
    public static  int csl_service_step = 2131230927;
    public static  int csl_sys_garbage = 2131230928;
    public static  int csl_top_info = 2131230929;
    public static  int csl_version_a = 2131230930;
    public static  int csl_version_b = 2131230931;
    public static  int csl_zh_data_service = 2131230932;
    /**
     * The ctv_ run picks up at 2131230933, one above csl_zh_data_service, so the csl_ and ctv_
     * fields together cover 29 consecutive numbers.
     */
    public static  int ctv_order1 = 2131230933;
    public static  int ctv_order2 = 2131230934;
    public static  int ctv_pic = 2131230935;
    public static  int ctv_video = 2131230936;
    public static  int deser = 2131230950;
    public static  int ed_feed = 2131230982;
    /**
     * ed_phone (2131230983) and et_phone (2131231005) differ only in the prefix letter and hold
     * different numbers, so the two can't be swapped for each other.
     */
    public static  int ed_phone = 2131230983;
    /**
     * The ten et_ fields run from 2131231000 to 2131231009 one by one; et_contact is directly
     * followed by et_contact_qq because the longer name extends the shorter.
     */
    public static  int et_contact = 2131231000;
    public static  int et_contact_qq = 2131231001;
    public static  int et_feedback = 2131231002;
    public static  int et_mobile = 2131231003;
    public static  int et_note = 2131231004;
    public static  int et_phone = 2131231005;
    public static  int et_pwd = 2131231006;
    public static  int et_search = 2131231007;
    public static  int et_tel = 2131231008;
    public static  int et_wxid = 2131231009;
    public static  int fl_content = 2131231024;
    public static  int flow_range = 2131231028;
    public static  int fragment_view = 2131231031;
    public static  int gif_view = 2131231036;
    /**
     * img_1 to img_3 are consecutive at 2131231066 to 2131231068. img_net_error (2131231069),
     * net_error (2131231345) and txt_net_error (2131231900) are three unrelated numbers.
     */
    public static  int img_1 = 2131231066;
    public static  int img_2 = 2131231067;
    public static  int img_3 = 2131231068;
    public static  int img_net_error = 2131231069;
    /**
     * iv1 (2131231081) and iv_a1 (2131231085) differ by the letter a and an underscore; iv1 to iv4
     * and iv_a1 to iv_a7 together form one run of eleven consecutive numbers.
     */
    public static  int iv1 = 2131231081;
    public static  int iv2 = 2131231082;
    public static  int iv3 = 2131231083;
    public static  int iv4 = 2131231084;
    public static  int iv_a1 = 2131231085;
    public static  int iv_a2 = 2131231086;
    public static  int iv_a3 = 2131231087;
    public static  int iv_a4 = 2131231088;
    public static  int iv_a5 = 2131231089;
    public static  int iv_a6 = 2131231090;
    public static  int iv_a7 = 2131231091;
    public static  int iv_account_reco = 2131231092;
    public static  int iv_add_pic = 2131231093;
    public static  int iv_advicefile1 = 2131231094;
    public static  int iv_advicefile2 = 2131231095;
    public static  int iv_advicefile3 = 2131231096;
    public static  int iv_advicefile4 = 2131231097;
    public static  int iv_album_recovery = 2131231098;
    public static  int iv_appcache1 = 2131231099;
    public static  int iv_appcache2 = 2131231100;
    public static  int iv_appcache3 = 2131231101;
    public static  int iv_appcache4 = 2131231102;
    public static  int iv_arrow_1 = 2131231103;
    public static  int iv_arrow_2 = 2131231104;
    public static  int iv_back = 2131231105;
    public static  int iv_banner = 2131231106;
    /**
     * iv_check, iv_check1 and iv_check2 are consecutive, 2131231108 to 2131231110, with the bare
     * name first.
     */
    public static  int iv_bg_top = 2131231107;
    public static  int iv_check = 2131231108;
    public static  int iv_check1 = 2131231109;
    public static  int iv_check2 = 2131231110;
    public static  int iv_cl_file1 = 2131231111;
    public static  int iv_cl_file2 = 2131231112;
    public static  int iv_cl_file3 = 2131231113;
    public static  int iv_cl_file4 = 2131231114;
    public static  int iv_close = 2131231115;
    /**
     * The digit in a name is not an offset: iv_comment3 is 2131231117, just one above iv_comment1
     * at 2131231116, so a number can't be computed from the suffix.
     */
    public static  int iv_comment1 = 2131231116;
    public static  int iv_comment3 = 2131231117;
    public static  int iv_contacts_reco = 2131231118;
    public static  int iv_customer = 2131231119;
    public static  int iv_data_clear = 2131231120;
    public static  int iv_duokai_reco = 2131231121;
    public static  int iv_file_backup = 2131231123;
    public static  int iv_flag = 2131231124;
    public static  int iv_friend_recovery = 2131231125;
    public static  int iv_icon = 2131231126;
    public static  int iv_id_add_friend = 2131231127;
    public static  int iv_msg_record_reco = 2131231129;
    public static  int iv_none = 2131231130;
    public static  int iv_nouse_garbage1 = 2131231131;
    public static  int iv_nouse_garbage2 = 2131231132;
    public static  int iv_nouse_garbage3 = 2131231133;
    public static  int iv_nouse_garbage4 = 2131231134;
    public static  int iv_p1 = 2131231135;
    public static  int iv_p2 = 2131231136;
    public static  int iv_p3 = 2131231137;
    public static  int iv_pic = 2131231138;
    public static  int iv_pic_backup = 2131231139;
    public static  int iv_pic_recovery = 2131231140;
    public static  int iv_slogen = 2131231141;
    /**
     * Names sort by character and not by number, so iv_star21 to iv_star25 fall between iv_star2
     * and iv_star3. As a result iv_star3 is 2131231149, six above iv_star2 at 2131231143.
     */
    public static  int iv_star1 = 2131231142;
    public static  int iv_star2 = 2131231143;
    public static  int iv_star21 = 2131231144;
    public static  int iv_star22 = 2131231145;
    public static  int iv_star23 = 2131231146;
    public static  int iv_star24 = 2131231147;
    public static  int iv_star25 = 2131231148;
    public static  int iv_star3 = 2131231149;
    public static  int iv_star4 = 2131231150;
    public static  int iv_star5 = 2131231151;
    /**
     * iv_step1 to iv_step5 are five consecutive numbers, 2131231152 to 2131231156, so iv_step1 + 4
     * equals iv_step5 only while none of them is reassigned.
     */
    public static  int iv_step1 = 2131231152;
    public static  int iv_step2 = 2131231153;
    public static  int iv_step3 = 2131231154;
    public static  int iv_step4 = 2131231155;
    public static  int iv_step5 = 2131231156;
    public static  int iv_sys_garbage1 = 2131231158;
    public static  int iv_sys_garbage2 = 2131231159;
    public static  int iv_sys_garbage3 = 2131231160;
    public static  int iv_sys_garbage4 = 2131231161;
    public static  int iv_touxiang = 2131231162;
    public static  int iv_user = 2131231163;
    public static  int iv_video_backup = 2131231164;
    public static  int iv_wx_chat_recovery = 2131231165;
    public static  int iv_wx_fenshen = 2131231166;
    public static  int iv_wx_friend_recovery = 2131231167;
    public static  int iv_wx_pic = 2131231168;
    public static  int iv_wx_pic_video_reco = 2131231169;
    public static  int iv_wx_video = 2131231170;
    public static  int iv_wx_zhangdan = 2131231171;
    public static  int iv_wxdata_qianyi = 2131231172;
    public static  int iv_wxfile_reco = 2131231173;
    public static  int iv_wxid_reco = 2131231174;
    public static  int iv_yingyezhizhao = 2131231175;
    public static  int line = 2131231189;
    public static  int liuhai = 2131231195;
    /**
     * ll_backup through ll_customer_phone run without a break from 2131231196 to 2131231207.
     */
    public static  int ll_backup = 2131231196;
    public static  int ll_benifiit1 = 2131231197;
    public static  int ll_benifiit2 = 2131231198;
    public static  int ll_btm = 2131231199;
    /**
     * The six ll_chaojitaocan fields are consecutive, 2131231200 to 2131231205: the bare name
     * comes first, then _content, _content1, _content2, _qqcontent and _wxcontent, in character
     * order.
     */
    public static  int ll_chaojitaocan = 2131231200;
    public static  int ll_chaojitaocan_content = 2131231201;
    public static  int ll_chaojitaocan_content1 = 2131231202;
    public static  int ll_chaojitaocan_content2 = 2131231203;
    public static  int ll_chaojitaocan_qqcontent = 2131231204;
    public static  int ll_chaojitaocan_wxcontent = 2131231205;
    public static  int ll_content = 2131231206;
    public static  int ll_customer_phone = 2131231207;
    public static  int ll_daochu = 2131231208;
    public static  int ll_filter = 2131231210;
    public static  int ll_filter_content = 2131231211;
    public static  int ll_fuwuliucheng = 2131231212;
    public static  int ll_fuwushuoming = 2131231213;
    public static  int ll_hot_clear_func = 2131231214;
    public static  int ll_hot_clear_func_wrap = 2131231215;
    public static  int ll_hot_data_recovery = 2131231216;
    public static  int ll_hot_data_recovery_qq = 2131231217;
    public static  int ll_hot_data_recovery_qq_wrap = 2131231218;
    public static  int ll_hot_data_recovery_wrap = 2131231219;
    public static  int ll_input_phone = 2131231220;
    public static  int ll_mobile_info = 2131231225;
    public static  int ll_op = 2131231227;
    public static  int ll_order_type = 2131231228;
    public static  int ll_order_type2 = 2131231229;
    public static  int ll_other_data_recovery = 2131231230;
    public static  int ll_other_data_recovery_wrap = 2131231231;
    public static  int ll_pay_way = 2131231232;
    public static  int ll_qianyi = 2131231233;
    public static  int ll_step = 2131231234;
    public static  int ll_wx_other_data_recovery = 2131231235;
    public static  int ll_wx_other_data_recovery_wrap = 2131231236;
    public static  int main = 2131231249;
    public static  int net_error = 2131231345;
    public static  int password = 2131231378;
    /**
     * progressBar (2131231413) comes before progress_circular (2131231414) because the character
     * code of B is below that of the underscore.
     */
    public static  int progressBar = 2131231413;
    public static  int progress_circular = 2131231414;
    /**
     * rb_ali_pay sits at 2131231418 and the remaining rb_ fields run on from 2131231420 to
     * 2131231434, one per name.
     */
    public static  int rb_ali_pay = 2131231418;
    public static  int rb_aliscan_pay = 2131231420;
    public static  int rb_all_pic = 2131231421;
    public static  int rb_all_size = 2131231422;
    public static  int rb_all_time = 2131231423;
    public static  int rb_datamanager = 2131231424;
    public static  int rb_excel = 2131231425;
    public static  int rb_home = 2131231426;
    public static  int rb_me = 2131231427;
    public static  int rb_orders = 2131231428;
    public static  int rb_pdf = 2131231429;
    public static  int rb_ppt = 2131231430;
    public static  int rb_secret_note = 2131231431;
    public static  int rb_taocan1 = 2131231432;
    public static  int rb_taocan2 = 2131231433;
    public static  int rb_word = 2131231434;
    /**
     * recycler_view and recycler_view_picalbum are neighbours, 2131231441 and 2131231442; a lookup
     * must use the full name, since one is a prefix of the other.
     */
    public static  int recycler_view = 2131231441;
    public static  int recycler_view_picalbum = 2131231442;
    /**
     * The three rg_ fields are consecutive, 2131231450 to 2131231452.
     */
    public static  int rg_botm = 2131231450;
    public static  int rg_pay_way = 2131231451;
    public static  int rg_taocan = 2131231452;
    public static  int rl_add_pic = 2131231458;
    public static  int rl_card1 = 2131231459;
    public static  int rl_card2 = 2131231460;
    public static  int rl_clear = 2131231461;
    public static  int rl_del = 2131231462;
    public static  int rl_guide = 2131231463;
    public static  int rl_recorvery = 2131231466;
    public static  int rl_search = 2131231467;
    public static  int rl_selectall = 2131231468;
    public static  int rl_taocan = 2131231469;
    /**
     * surfaceView and surfaceview are distinct Java fields because identifiers are case-sensitive;
     * they hold 2131231546 and 2131231547, and the uppercase V sorts first by character code.
     * Mixing them up compiles without error but yields the other number.
     */
    public static  int surfaceView = 2131231546;
    public static  int surfaceview = 2131231547;
    public static  int swipe = 2131231548;
    /**
     * swp (2131231552) is a separate field from swipe (2131231548), four numbers away.
     */
    public static  int swp = 2131231552;
    /**
     * Character ordering puts tv10 to tv18 between tv1 and tv2: tv1 is 2131231610, tv10 is
     * 2131231611, and tv2 is 2131231619, nine above tv1. tv13 (2131231614) and tv15 (2131231615)
     * are adjacent numbers.
     */
    public static  int tv1 = 2131231610;
    public static  int tv10 = 2131231611;
    public static  int tv11 = 2131231612;
    public static  int tv12 = 2131231613;
    public static  int tv13 = 2131231614;
    public static  int tv15 = 2131231615;
    public static  int tv16 = 2131231616;
    public static  int tv17 = 2131231617;
    public static  int tv18 = 2131231618;
    public static  int tv2 = 2131231619;
    public static  int tv3 = 2131231620;
    public static  int tv4 = 2131231621;
    public static  int tv5 = 2131231622;
    public static  int tv6 = 2131231623;
    public static  int tv7 = 2131231624;
    public static  int tv8 = 2131231625;
    public static  int tv9 = 2131231626;
    /**
     * tv_2login starts the tv_ run at 2131231627, since a digit sorts before any letter.
     */
    public static  int tv_2login = 2131231627;
    /**
     * tv_a1 to tv_a7 (2131231628 to 2131231634) and iv_a1 to iv_a7 (2131231085 to 2131231091) are
     * both unbroken runs, so each tv_aN is exactly 543 above its iv_aN; for example, 2131231628 -
     * 2131231085 = 543. Mapping one to the other this way holds only while both runs stay
     * unchanged.
     */
    public static  int tv_a1 = 2131231628;
    public static  int tv_a2 = 2131231629;
    public static  int tv_a3 = 2131231630;
    public static  int tv_a4 = 2131231631;
    public static  int tv_a5 = 2131231632;
    public static  int tv_a6 = 2131231633;
    public static  int tv_a7 = 2131231634;
    public static  int tv_about_us = 2131231635;
    public static  int tv_add_pic = 2131231636;
    public static  int tv_advice_file = 2131231637;
    public static  int tv_advice_file_size = 2131231638;
    public static  int tv_advice_file_tip = 2131231639;
    public static  int tv_agree = 2131231640;
    public static  int tv_alipay = 2131231641;
    public static  int tv_aliscanpay = 2131231642;
    public static  int tv_all_select = 2131231643;
    public static  int tv_androidversion = 2131231644;
    public static  int tv_app_cache = 2131231645;
    public static  int tv_app_cache_tip = 2131231646;
    public static  int tv_app_manage = 2131231647;
    public static  int tv_app_name = 2131231648;
    public static  int tv_appcache_size = 2131231649;
    public static  int tv_audio_clear = 2131231650;
    public static  int tv_audio_clear_a = 2131231651;
    public static  int tv_audio_manage = 2131231652;
    public static  int tv_audio_recovery_a = 2131231653;
    public static  int tv_back = 2131231654;
    public static  int tv_backup = 2131231655;
    /**
     * The five tv_base_taocan fields (2131231656 to 2131231660) and the five tv_high_taocan fields
     * (2131231718 to 2131231722) share suffixes in the same order, so matching pairs are always 62
     * apart, for example 2131231718 - 2131231656 = 62.
     */
    public static  int tv_base_taocan = 2131231656;
    public static  int tv_base_taocan_name = 2131231657;
    public static  int tv_base_taocan_name_new = 2131231658;
    public static  int tv_base_taocan_price = 2131231659;
    public static  int tv_base_taocan_ps = 2131231660;
    public static  int tv_beifen = 2131231661;
    public static  int tv_buy = 2131231662;
    public static  int tv_cancel = 2131231663;
    public static  int tv_chaojitaocan_content = 2131231665;
    public static  int tv_chaojitaocan_content1 = 2131231666;
    public static  int tv_chaojitaocan_content2 = 2131231667;
    public static  int tv_check = 2131231668;
    public static  int tv_cl_file = 2131231669;
    public static  int tv_cl_file_size = 2131231670;
    public static  int tv_cl_file_tip = 2131231671;
    public static  int tv_clear = 2131231672;
    public static  int tv_clearable_size = 2131231673;
    public static  int tv_clearable_size_num = 2131231674;
    public static  int tv_comments = 2131231675;
    public static  int tv_confirm = 2131231676;
    public static  int tv_contact = 2131231677;
    public static  int tv_content = 2131231678;
    public static  int tv_copy_course = 2131231679;
    public static  int tv_customer_phone = 2131231680;
    public static  int tv_datamanager_vip = 2131231681;
    /**
     * tv_datetime, tv_datetime1 to tv_datetime4 and tv_datetime_size fill 2131231682 to
     * 2131231687. tv_size_datatime at 2131231830 is a different field, spelled as shown.
     */
    public static  int tv_datetime = 2131231682;
    public static  int tv_datetime1 = 2131231683;
    public static  int tv_datetime2 = 2131231684;
    public static  int tv_datetime3 = 2131231685;
    public static  int tv_datetime4 = 2131231686;
    public static  int tv_datetime_size = 2131231687;
    public static  int tv_del = 2131231688;
    public static  int tv_desc = 2131231689;
    public static  int tv_desc2 = 2131231691;
    public static  int tv_desc3 = 2131231692;
    public static  int tv_desc4 = 2131231693;
    public static  int tv_disagree = 2131231694;
    public static  int tv_edit = 2131231695;
    public static  int tv_err = 2131231697;
    public static  int tv_expand_close = 2131231698;
    public static  int tv_export = 2131231699;
    public static  int tv_export_2ablum = 2131231700;
    public static  int tv_feedback = 2131231701;
    public static  int tv_file_clear = 2131231702;
    public static  int tv_file_clear_a = 2131231703;
    public static  int tv_file_manage = 2131231704;
    public static  int tv_file_recovery_a = 2131231706;
    public static  int tv_flag1 = 2131231708;
    public static  int tv_flag2 = 2131231709;
    public static  int tv_freeuse = 2131231710;
    public static  int tv_fuwu_shuoming_content = 2131231711;
    public static  int tv_fuwuliucheng = 2131231712;
    public static  int tv_fuwushuoming = 2131231713;
    public static  int tv_garbage = 2131231714;
    public static  int tv_gogngao = 2131231715;
    public static  int tv_gogngao_title = 2131231716;
    public static  int tv_good_comment = 2131231717;
    public static  int tv_high_taocan = 2131231718;
    public static  int tv_high_taocan_name = 2131231719;
    public static  int tv_high_taocan_name_new = 2131231720;
    public static  int tv_high_taocan_price = 2131231721;
    public static  int tv_high_taocan_ps = 2131231722;
    public static  int tv_hint = 2131231723;
    public static  int tv_hot_clear_func = 2131231724;
    public static  int tv_hot_data_recovery = 2131231725;
    public static  int tv_hot_data_service = 2131231726;
    public static  int tv_id = 2131231727;
    public static  int tv_jianguan = 2131231729;
    /**
     * tv_login (2131231732), tv_login1 (2131231733) and tv_logined_num (2131231734) follow
     * character order, so the digit suffix comes before the letter one.
     */
    public static  int tv_login = 2131231732;
    public static  int tv_login1 = 2131231733;
    public static  int tv_logined_num = 2131231734;
    public static  int tv_logoff = 2131231735;
    public static  int tv_logout = 2131231736;
    public static  int tv_manager_part = 2131231737;
    public static  int tv_manydu = 2131231738;
    public static  int tv_manydu2 = 2131231739;
    /**
     * tv_message to tv_message3 are four consecutive numbers, 2131231740 to 2131231743.
     */
    public static  int tv_message = 2131231740;
    public static  int tv_message1 = 2131231741;
    public static  int tv_message2 = 2131231742;
    public static  int tv_message3 = 2131231743;
    public static  int tv_mian_js = 2131231745;
    public static  int tv_mobile = 2131231746;
    public static  int tv_mobile_memorysize = 2131231747;
    public static  int tv_mobile_xinghao = 2131231748;
    public static  int tv_none = 2131231752;
    public static  int tv_nouse_garbage = 2131231753;
    public static  int tv_nouse_garbage_size = 2131231754;
    public static  int tv_nouse_garbage_tip = 2131231755;
    public static  int tv_num = 2131231756;
    public static  int tv_ok = 2131231757;
    public static  int tv_online_customer = 2131231758;
    public static  int tv_order = 2131231759;
    public static  int tv_order_name = 2131231760;
    /**
     * Each _content field is one above its partner: tv_order_no is 2131231761 and
     * tv_order_no_content is 2131231762, and the status and time pairs follow the same pattern.
     */
    public static  int tv_order_no = 2131231761;
    public static  int tv_order_no_content = 2131231762;
    public static  int tv_order_status = 2131231763;
    public static  int tv_order_status_content = 2131231764;
    public static  int tv_order_time = 2131231765;
    public static  int tv_order_time_content = 2131231766;
    public static  int tv_order_type1_desc = 2131231767;
    public static  int tv_order_type2_desc = 2131231768;
    /**
     * tv_originprice1 and tv_originprice2 (2131231769, 2131231770) are separate from tv_price1 and
     * tv_price2 (2131231791, 2131231792), so the digit matches but the numbers do not.
     */
    public static  int tv_originprice1 = 2131231769;
    public static  int tv_originprice2 = 2131231770;
    public static  int tv_other_audio = 2131231771;
    public static  int tv_other_data_recovery = 2131231772;
    public static  int tv_other_file = 2131231773;
    public static  int tv_other_ios = 2131231774;
    public static  int tv_other_video = 2131231775;
    public static  int tv_other_wx_file = 2131231776;
    public static  int tv_over = 2131231777;
    public static  int tv_path = 2131231778;
    public static  int tv_pay = 2131231779;
    public static  int tv_pay_success = 2131231780;
    public static  int tv_pay_way = 2131231781;
    public static  int tv_pho1 = 2131231782;
    public static  int tv_pho2 = 2131231783;
    public static  int tv_pic_clear = 2131231784;
    public static  int tv_pic_clear_a = 2131231785;
    public static  int tv_pic_manage = 2131231786;
    public static  int tv_pic_recovery_a = 2131231787;
    public static  int tv_pinpai_baozhang = 2131231788;
    public static  int tv_play = 2131231789;
    public static  int tv_price = 2131231790;
    public static  int tv_price1 = 2131231791;
    public static  int tv_price2 = 2131231792;
    public static  int tv_privacy = 2131231793;
    public static  int tv_ps = 2131231795;
    public static  int tv_pwd = 2131231797;
    /**
     * tv_q1 to tv_q7 run from 2131231798 to 2131231804, which is 170 above tv_a1 to tv_a7 pair by
     * pair; for example, 2131231798 - 2131231628 = 170.
     */
    public static  int tv_q1 = 2131231798;
    public static  int tv_q2 = 2131231799;
    public static  int tv_q3 = 2131231800;
    public static  int tv_q4 = 2131231801;
    public static  int tv_q5 = 2131231802;
    public static  int tv_q6 = 2131231803;
    public static  int tv_q7 = 2131231804;
    /**
     * The seven tv_qq_ fields are consecutive, 2131231805 to 2131231811, and sorted by the text
     * after the prefix.
     */
    public static  int tv_qq_audio = 2131231805;
    public static  int tv_qq_chat = 2131231806;
    public static  int tv_qq_file = 2131231807;
    public static  int tv_qq_friends = 2131231808;
    public static  int tv_qq_pic = 2131231809;
    public static  int tv_qq_recovery = 2131231810;
    public static  int tv_qq_video = 2131231811;
    public static  int tv_questions = 2131231812;
    public static  int tv_range = 2131231813;
    public static  int tv_recorvery = 2131231814;
    public static  int tv_refund = 2131231815;
    public static  int tv_save_path = 2131231816;
    public static  int tv_scene = 2131231817;
    public static  int tv_sel_taocan = 2131231818;
    public static  int tv_select_num = 2131231820;
    public static  int tv_service = 2131231822;
    public static  int tv_service_desc = 2131231823;
    public static  int tv_service_step = 2131231824;
    public static  int tv_set_wxid = 2131231825;
    public static  int tv_setting = 2131231826;
    public static  int tv_shensu = 2131231827;
    public static  int tv_shifu = 2131231828;
    public static  int tv_size = 2131231829;
    public static  int tv_size_datatime = 2131231830;
    public static  int tv_status = 2131231831;
    public static  int tv_step = 2131231832;
    public static  int tv_step_content = 2131231833;
    public static  int tv_storagesize = 2131231834;
    public static  int tv_submit = 2131231835;
    public static  int tv_success_sample = 2131231836;
    public static  int tv_sys_garbage = 2131231837;
    public static  int tv_sys_garbage_size = 2131231838;
    public static  int tv_sys_garbage_tip = 2131231839;
    /**
     * Each _msg field comes right after its base field: tv_taocan1 is 2131231840, tv_taocan1_msg
     * is 2131231841, tv_taocan2 is 2131231842 and tv_taocan2_msg is 2131231843.
     */
    public static  int tv_taocan1 = 2131231840;
    public static  int tv_taocan1_msg = 2131231841;
    public static  int tv_taocan2 = 2131231842;
    public static  int tv_taocan2_msg = 2131231843;
    public static  int tv_team_desc = 2131231844;
    public static  int tv_time = 2131231845;
    public static  int tv_tip = 2131231846;
    /**
     * tv_title, tv_title1 and tv_title2 are consecutive, 2131231848 to 2131231850.
     */
    public static  int tv_title = 2131231848;
    public static  int tv_title1 = 2131231849;
    public static  int tv_title2 = 2131231850;
    public static  int tv_type = 2131231851;
    public static  int tv_type1 = 2131231852;
    public static  int tv_unistalled = 2131231853;
    public static  int tv_update = 2131231854;
    public static  int tv_use_memory = 2131231855;
    public static  int tv_use_ration = 2131231856;
    public static  int tv_used_memory = 2131231857;
    public static  int tv_used_memory_num = 2131231858;
    public static  int tv_user_coment = 2131231859;
    public static  int tv_version = 2131231860;
    public static  int tv_version_txt = 2131231861;
    public static  int tv_video_clear = 2131231862;
    public static  int tv_video_clear_a = 2131231863;
    public static  int tv_video_manage = 2131231864;
    public static  int tv_video_recovery_a = 2131231865;
    public static  int tv_vip = 2131231866;
    public static  int tv_vip_benifit = 2131231867;
    public static  int tv_wenxintishi = 2131231868;
    public static  int tv_wx_clear = 2131231869;
    public static  int tv_wx_other_data_recovery = 2131231870;
    /**
     * tv_yh1 to tv_yh4 are four consecutive numbers, 2131231871 to 2131231874.
     */
    public static  int tv_yh1 = 2131231871;
    public static  int tv_yh2 = 2131231872;
    public static  int tv_yh3 = 2131231873;
    public static  int tv_yh4 = 2131231874;
    public static  int tv_zh_data_service = 2131231881;
    public static  int tv_zhuanxiang_data_service = 2131231882;
    public static  int tv_zhuanye_team = 2131231883;
    public static  int tv_zixum = 2131231884;
    /**
     * The tx_ fields are separate from the tv_ fields and run without a break from 2131231885 to
     * 2131231896, sorted by the text after the prefix.
     */
    public static  int tx_01 = 2131231885;
    public static  int tx_02 = 2131231886;
    public static  int tx_account_copy = 2131231887;
    public static  int tx_check_demo = 2131231888;
    public static  int tx_demo_account = 2131231889;
    public static  int tx_demo_password = 2131231890;
    public static  int tx_demo_tip_1 = 2131231891;
    public static  int tx_demo_tip_2 = 2131231892;
    public static  int tx_password_copy = 2131231893;
    public static  int tx_tip_1 = 2131231894;
    public static  int tx_tip_2 = 2131231895;
    public static  int tx_tip_3 = 2131231896;
    public static  int txt_net_error = 2131231900;
    /**
     * view1 to view4 (2131231917 to 2131231920) and view_1, view_2 (2131231922, 2131231923) are
     * distinct fields; the digits sort before the underscore, so view1 holds a different number
     * than view_1.
     */
    public static  int view = 2131231916;
    public static  int view1 = 2131231917;
    public static  int view2 = 2131231918;
    public static  int view3 = 2131231919;
    public static  int view4 = 2131231920;
    public static  int view_1 = 2131231922;
    public static  int view_2 = 2131231923;
    public static  int view_mask = 2131231924;
    public static  int vp2 = 2131231937;
    /**
     * As the largest number here, 2131231939 leaves 16251708 of room below Integer.MAX_VALUE
     * (2147483647); adding more than that to any field's value overflows an int and wraps to a
     * negative number.
     */
    public static  int webview = 2131231939;
}
