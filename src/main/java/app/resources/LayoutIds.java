package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Layout resource ids, read at run time from the generated R.
 */
public abstract class LayoutIds {
    public static int ACTIVITY_PIC_VIDEO_MANAGE = R.layout.activity_pic_video_manage;
    public static int activity_show_img = R.layout.activity_show_img;
    public static int activity_web_page = R.layout.activity_web_page;
    public static int dialog_cancel = R.layout.dialog_cancel;
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_countdown = R.layout.dialog_countdown;
    public static int dialog_privacy = R.layout.dialog_privacy;
    public static int dialog_single_button = R.layout.dialog_single_button;
    public static int dialog_text_action = R.layout.dialog_text_action;
    public static int dialog_two_button = R.layout.dialog_two_button;
    public static int fragment_sample = R.layout.fragment_sample;
    public static int item_sample = R.layout.item_sample;
    public static int fragment_file = R.layout.fragment_file;
    public static int item_order = R.layout.item_order;
    public static int activity_sample = R.layout.activity_sample;
    public static int activity_order = R.layout.activity_order;
    public static int activity_order_detail = R.layout.activity_order_detail;
    public static int activity_submit_mobile = R.layout.activity_submit_mobile;
    public static int activity_cgal = R.layout.activity_cgal;
}
