/*
 * Maps each screen, item and dialog to its layout id, copied from R when the class loads. Several
 * fields start from the same layout: item_pic_thumbnail, dialog_two_button, activity_scanner and
 * activity_exported_list each back two fields. Editing one of those layout files changes every
 * screen built from it. Reassigning a field changes only that field.
 */
package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Layout resource ids, read at run time from the generated R.
 */
public abstract class LayoutIds {
    public static int ACTIVITY_PIC_VIDEO_MANAGE = R.layout.activity_pic_video_manage;
    public static int activityHome = R.layout.activity_home;
    public static int activity_show_img = R.layout.activity_show_img;
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_web_page = R.layout.activity_web_page;
    public static int fragment_pic_thumbnail = R.layout.fragment_pic_thumbnail;
    public static int fragment_pic_thumbnail_delay = R.layout.fragment_pic_thumbnail_delay;
    /**
     * Same layout as item_pic_thumbnail further down.
     */
    public static int PIC_VIDEO_THUMBNAIL = R.layout.item_pic_thumbnail;
    public static int ORDER_ITEM_KY = R.layout.order_item_ky;
    /**
     * ORDER_ITEM_KY and ORDER_ITEM_XIAOLU are separate layouts for order items.
     */
    public static int ORDER_ITEM_XIAOLU = R.layout.order_item_xiaolu;
    public static int dialog_cancel = R.layout.dialog_cancel;
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_countdown = R.layout.dialog_countdown;
    public static int dialog_privacy = R.layout.dialog_privacy;
    public static int dialog_single_button = R.layout.dialog_single_button;
    /**
     * Starts from dialog_two_button, like the next field, not from a layout of its own.
     */
    public static int dialog_text_action = R.layout.dialog_two_button;
    public static int dialog_two_button = R.layout.dialog_two_button;
    public static int activityPicScanner = R.layout.activity_pic_scanner;
    /**
     * Same layout as PIC_VIDEO_THUMBNAIL.
     */
    public static int item_pic_thumbnail = R.layout.item_pic_thumbnail;
    public static int export = R.layout.activity_export;
    public static int image_path_item = R.layout.image_path_item;
    /**
     * The video and audio scanners share activity_scanner, so a view added there appears on both
     * screens.
     */
    public static int activityVideoScanner = R.layout.activity_scanner;
    public static int item_video_thumbnail = R.layout.item_video_thumbnail;
    public static int VIDEO_DETAIL = R.layout.activity_video_detail;
    /**
     * Same layout as activityVideoScanner.
     */
    public static int audio_scanner = R.layout.activity_scanner;
    public static int item_audio_thumbnail = R.layout.item_audio_thumbnail;
    /**
     * The audio and file export lists share activity_exported_list, so their views must suit both
     * screens.
     */
    public static int activityAudioExported = R.layout.activity_exported_list;
    public static int file_scanner = R.layout.activity_file_scanner;
    public static int item_file_thumbnail = R.layout.item_file_thumbnail;
    /**
     * Same layout as activityAudioExported.
     */
    public static int activityFileExported = R.layout.activity_exported_list;
    public static int dialog_scanning = R.layout.dialog_scanning;
    public static int fragment_sample = R.layout.fragment_sample;
    public static int item_sample = R.layout.item_sample;
    public static int fragment_file = R.layout.fragment_file;
    public static int item_order = R.layout.item_order;
    public static int activity_sample = R.layout.activity_sample;
    /**
     * fragment_mine and mine_fragment are two separate layouts despite the similar names.
     */
    public static int fragment_mine = R.layout.fragment_mine;
    public static int mine_fragment = R.layout.mine_fragment;
    public static int fragment_mine_account = R.layout.fragment_mine_account;
    public static int SETTING = R.layout.activity_setting;
    public static int activity_login = R.layout.activity_login;
    public static int activity_about_us = R.layout.activity_about_us;
    public static int activity_feedback = R.layout.activity_feedback;
    public static int activity_complaints = R.layout.activity_complaints;
    public static int fragment_home = R.layout.fragment_home;
    public static int fragment_recovery = R.layout.fragment_recovery;
    public static int dialog_gif = R.layout.dialog_gif;
    public static int activity_vip = R.layout.activity_vip;
    public static int fragment_storage = R.layout.fragment_storage;
    public static int activity_vip_data_manager = R.layout.activity_vip_data_manager;
    public static int fragment_pic_video_manage = R.layout.fragment_pic_video_manage;
    /**
     * picVideoItem and fileAudioItem are the rows of the two manage screens above them.
     */
    public static int picVideoItem = R.layout.item_pic_video_manage;
    public static int ACTIVITY_FILE_AUDIO_MANAGE = R.layout.activity_file_audio_manage;
    public static int fileAudioItem = R.layout.item_file_audio_manage;
    public static int appItem = R.layout.item_app;
    public static int activity_app_manager = R.layout.activity_app_manager;
    public static int activity_garbage = R.layout.activity_garbage;
    public static int activity_backup = R.layout.activity_backup;
    public static int activity_pic_check_detail = R.layout.activity_pic_check_detail;
    public static int activity_video_check = R.layout.activity_video_check;
    public static int activity_order = R.layout.activity_order;
    public static int activity_order_detail = R.layout.activity_order_detail;
    public static int activity_submit_mobile = R.layout.activity_submit_mobile;
    public static int activity_cgal = R.layout.activity_cgal;
}
