package app.resources;

import com.yq.recovery.wnhfw.R;

/**
 * Layout resource ids, read at run time from the generated R.
 */
public abstract class LayoutIds {
    public static int ACTIVITY_PIC_VIDEO_MANAGE = R.layout.activity_pic_video_manage;
    public static int activity_show_img = R.layout.activity_show_img;
    public static int activity_web_page = R.layout.activity_web_page;
    public static int fragment_pic_thumbnail = R.layout.fragment_pic_thumbnail;
    public static int fragment_pic_thumbnail_delay = R.layout.fragment_pic_thumbnail_delay;
    public static int PIC_VIDEO_THUMBNAIL = R.layout.item_pic_thumbnail;
    public static int ORDER_ITEM_KY = R.layout.order_item_ky;
    public static int ORDER_ITEM_XIAOLU = R.layout.order_item_xiaolu;
    public static int dialog_cancel = R.layout.dialog_cancel;
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_countdown = R.layout.dialog_countdown;
    public static int dialog_privacy = R.layout.dialog_privacy;
    public static int dialog_single_button = R.layout.dialog_single_button;
    public static int dialog_text_action = R.layout.dialog_text_action;
    public static int dialog_two_button = R.layout.dialog_two_button;
    public static int activityPicScanner = R.layout.activity_pic_scanner;
    public static int item_pic_thumbnail = R.layout.item_pic_thumbnail;
    public static int export = R.layout.activity_export;
    public static int image_path_item = R.layout.image_path_item;
    public static int activityVideoScanner = R.layout.activity_scanner;
    public static int item_video_thumbnail = R.layout.item_video_thumbnail;
    public static int VIDEO_DETAIL = R.layout.activity_video_detail;
    public static int audio_scanner = R.layout.activity_scanner;
    public static int item_audio_thumbnail = R.layout.item_audio_thumbnail;
    public static int activityAudioExported = R.layout.activity_exported_list;
    public static int file_scanner = R.layout.activity_file_scanner;
    public static int item_file_thumbnail = R.layout.item_file_thumbnail;
    public static int activityFileExported = R.layout.activity_exported_list;
    public static int dialog_scanning = R.layout.dialog_scanning;
}
