package com.huawei.android.hms.push;

public final class R {

    public static final class color {
        public static final int upsdk_black = 0x7f060119;
        public static final int upsdk_blue_text_007dff = 0x7f06011a;
        public static final int upsdk_category_button_select_pressed = 0x7f06011b;
        public static final int upsdk_category_button_select_stroke = 0x7f06011c;
        public static final int upsdk_white = 0x7f06011d;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f080229;
        public static final int upsdk_cancel_normal = 0x7f08022a;
        public static final int upsdk_cancel_pressed = 0x7f08022b;
        public static final int upsdk_third_download_bg = 0x7f08022c;
        public static final int upsdk_update_all_button = 0x7f08022d;
    }

    public static final class dimen {
        public static final int upsdk_dialog_content_size = 0x7f070132;
        public static final int upsdk_dialog_subtitle_size = 0x7f070133;
    }

    public static final class id {
        public static final int action = 0x7f09002d;
        public static final int appsize_textview = 0x7f090093;
        public static final int big_pic = 0x7f0900ab;
        public static final int cancel_imageview = 0x7f090109;
        public static final int content_layout = 0x7f09014d;
        public static final int content_textview = 0x7f09014e;
        public static final int divider = 0x7f0901aa;
        public static final int download_info_progress = 0x7f0901ad;
        public static final int hms_message_text = 0x7f09027b;
        public static final int hms_progress_bar = 0x7f09027c;
        public static final int hms_progress_text = 0x7f09027d;
        public static final int icon = 0x7f090285;
        public static final int line1 = 0x7f09037b;
        public static final int line3 = 0x7f09037f;
        public static final int linear_buttons = 0x7f090388;
        public static final int linear_icons = 0x7f09038b;
        public static final int name = 0x7f09043f;
        public static final int name_layout = 0x7f090443;
        public static final int name_textview = 0x7f090445;
        public static final int right_btn = 0x7f090506;
        public static final int size = 0x7f090604;
        public static final int size_layout = 0x7f090605;
        public static final int small_btn = 0x7f090608;
        public static final int smallicon = 0x7f090609;
        public static final int status_bar_latest_event_content = 0x7f090632;
        public static final int text = 0x7f090653;
        public static final int third_app_dl_progress_text = 0x7f090665;
        public static final int third_app_dl_progressbar = 0x7f090666;
        public static final int third_app_warn_text = 0x7f090667;
        public static final int title = 0x7f090674;
        public static final int version = 0x7f0907d5;
        public static final int version_layout = 0x7f0907d7;
        public static final int version_textview = 0x7f0907d8;
    }

    public static final class layout {
        public static final int hms_download_progress = 0x7f0b0101;
        public static final int hwpush_buttons_layout = 0x7f0b0102;
        public static final int hwpush_icons_layout = 0x7f0b0103;
        public static final int hwpush_layout2 = 0x7f0b0104;
        public static final int hwpush_layout4 = 0x7f0b0105;
        public static final int hwpush_layout7 = 0x7f0b0106;
        public static final int hwpush_layout8 = 0x7f0b0107;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0b01b2;
        public static final int upsdk_ota_update_view = 0x7f0b01b3;
    }

    public static final class string {
        public static final int connect_server_fail_prompt_toast = 0x7f0f0164;
        public static final int getting_message_fail_prompt_toast = 0x7f0f028b;
        public static final int hms_abort = 0x7f0f02b2;
        public static final int hms_abort_message = 0x7f0f02b3;
        public static final int hms_bindfaildlg_message = 0x7f0f02b4;
        public static final int hms_bindfaildlg_title = 0x7f0f02b5;
        public static final int hms_cancel = 0x7f0f02b6;
        public static final int hms_check_failure = 0x7f0f02b7;
        public static final int hms_check_no_update = 0x7f0f02b8;
        public static final int hms_checking = 0x7f0f02b9;
        public static final int hms_confirm = 0x7f0f02ba;
        public static final int hms_download_failure = 0x7f0f02bb;
        public static final int hms_download_no_space = 0x7f0f02bc;
        public static final int hms_download_retry = 0x7f0f02bd;
        public static final int hms_downloading = 0x7f0f02be;
        public static final int hms_downloading_loading = 0x7f0f02bf;
        public static final int hms_downloading_new = 0x7f0f02c0;
        public static final int hms_gamebox_name = 0x7f0f02c1;
        public static final int hms_install = 0x7f0f02c2;
        public static final int hms_install_message = 0x7f0f02c3;
        public static final int hms_push_channel = 0x7f0f02c4;
        public static final int hms_retry = 0x7f0f02c5;
        public static final int hms_update = 0x7f0f02c6;
        public static final int hms_update_message = 0x7f0f02c7;
        public static final int hms_update_message_new = 0x7f0f02c8;
        public static final int hms_update_title = 0x7f0f02c9;
        public static final int no_available_network_prompt_toast = 0x7f0f03c5;
        public static final int third_app_dl_cancel_download_prompt_ex = 0x7f0f073b;
        public static final int third_app_dl_install_failed = 0x7f0f073c;
        public static final int third_app_dl_sure_cancel_download = 0x7f0f073d;
        public static final int upsdk_app_dl_installing = 0x7f0f0821;
        public static final int upsdk_app_download_info_new = 0x7f0f0822;
        public static final int upsdk_app_size = 0x7f0f0823;
        public static final int upsdk_app_version = 0x7f0f0824;
        public static final int upsdk_cancel = 0x7f0f0825;
        public static final int upsdk_checking_update_prompt = 0x7f0f0826;
        public static final int upsdk_choice_update = 0x7f0f0827;
        public static final int upsdk_detail = 0x7f0f0828;
        public static final int upsdk_install = 0x7f0f0829;
        public static final int upsdk_ota_app_name = 0x7f0f082a;
        public static final int upsdk_ota_cancel = 0x7f0f082b;
        public static final int upsdk_ota_force_cancel_new = 0x7f0f082c;
        public static final int upsdk_ota_notify_updatebtn = 0x7f0f082d;
        public static final int upsdk_ota_title = 0x7f0f082e;
        public static final int upsdk_update_check_no_new_version = 0x7f0f082f;
        public static final int upsdk_updating = 0x7f0f0830;
    }

    public static final class style {
        public static final int upsdkDlDialog = 0x7f1001c0;
    }
}
