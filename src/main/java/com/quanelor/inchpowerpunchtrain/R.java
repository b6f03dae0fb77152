package com.quanelor.inchpowerpunchtrain;

/**自动生成的类，存放着程序所有资源id*/
public final class R {
    public static final class anim {
        public static final int animrotate=0x7f040000;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int barColor=0x7f010009;
        public static final int barLength=0x7f010011;
        public static final int barWidth=0x7f010010;
        public static final int buttonSize=0x7f010014;
        public static final int circleColor=0x7f01000e;
        public static final int circleCrop=0x7f010005;
        public static final int colorScheme=0x7f010015;
        public static final int contourColor=0x7f010012;
        public static final int contourSize=0x7f010013;
        public static final int delayMillis=0x7f01000d;
        public static final int imageAspectRatio=0x7f010004;
        public static final int imageAspectRatioAdjust=0x7f010003;
        public static final int radius=0x7f01000f;
        public static final int rimColor=0x7f01000a;
        public static final int rimWidth=0x7f01000b;
        public static final int scopeUris=0x7f010016;
        public static final int spinSpeed=0x7f01000c;
        public static final int text=0x7f010006;
        public static final int textColor=0x7f010007;
        public static final int textSize=0x7f010008;
    }
    public static final class color {
        public static final int color_yellow=0x7f080000;
        public static final int color_yellow_deep=0x7f080001;
        public static final int common_google_signin_btn_text_dark=0x7f08000a;
        public static final int common_google_signin_btn_text_dark_default=0x7f080002;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f080003;
        public static final int common_google_signin_btn_text_dark_focused=0x7f080004;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f080005;
        public static final int common_google_signin_btn_text_light=0x7f08000b;
        public static final int common_google_signin_btn_text_light_default=0x7f080006;
        public static final int common_google_signin_btn_text_light_disabled=0x7f080007;
        public static final int common_google_signin_btn_text_light_focused=0x7f080008;
        public static final int common_google_signin_btn_text_light_pressed=0x7f080009;
    }
    public static final class dimen {
        public static final int btn_radius=0x7f090000;
    }
    public static final class drawable {
        public static final int about_share_btn_normal_bg=0x7f020000;
        public static final int about_share_btn_pressed_bg=0x7f020001;
        public static final int app_name=0x7f020002;
        public static final int brucelee=0x7f020003;
        public static final int close_btn_bg_normal=0x7f020004;
        public static final int close_btn_bg_pressed=0x7f020005;
        public static final int color_progressbar=0x7f020006;
        public static final int common_full_open_on_phone=0x7f020007;
        public static final int common_google_signin_btn_icon_dark=0x7f020008;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020009;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f02000a;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f02000b;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f02000c;
        public static final int common_google_signin_btn_icon_light=0x7f02000d;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f02000e;
        public static final int common_google_signin_btn_icon_light_focused=0x7f02000f;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020010;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020011;
        public static final int common_google_signin_btn_text_dark=0x7f020012;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020013;
        public static final int common_google_signin_btn_text_dark_focused=0x7f020014;
        public static final int common_google_signin_btn_text_dark_normal=0x7f020015;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020016;
        public static final int common_google_signin_btn_text_light=0x7f020017;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020018;
        public static final int common_google_signin_btn_text_light_focused=0x7f020019;
        public static final int common_google_signin_btn_text_light_normal=0x7f02001a;
        public static final int common_google_signin_btn_text_light_pressed=0x7f02001b;
        public static final int common_ic_googleplayservices=0x7f02001c;
        public static final int declare_btn_effect=0x7f02001d;
        public static final int declare_btn_normal_bg=0x7f02001e;
        public static final int declare_btn_pressed_bg=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int level_back_btn_down=0x7f020021;
        public static final int level_back_btn_effect=0x7f020022;
        public static final int level_back_btn_up=0x7f020023;
        public static final int level_course_statusfinish=0x7f020024;
        public static final int level_course_statusnotrain=0x7f020025;
        public static final int level_topbar_background=0x7f020026;
        public static final int main_background=0x7f020027;
        public static final int main_btn_effect=0x7f020028;
        public static final int main_info_btn_effect=0x7f020029;
        public static final int palydemo_dlg_close_btn_effect=0x7f02002a;
        public static final int progressbar_bg=0x7f02002b;
        public static final int soundoff=0x7f02002c;
        public static final int soundon=0x7f02002d;
        public static final int start_btn_normal_bg=0x7f02002e;
        public static final int start_btn_pressed_bg=0x7f02002f;
        public static final int taiji=0x7f020030;
        public static final int video_train_progressbar_style=0x7f020031;
        public static final int yigu_logo=0x7f020032;
    }
    public static final class id {
        public static final int about_dlg_ok_btn=0x7f0b0009;
        public static final int adView_content=0x7f0b002f;
        public static final int adView_level=0x7f0b000f;
        public static final int adView_part=0x7f0b001e;
        public static final int adView_setting=0x7f0b002a;
        public static final int adjust_height=0x7f0b0000;
        public static final int adjust_width=0x7f0b0001;
        public static final int audio_fragment_pw=0x7f0b000a;
        public static final int auto=0x7f0b0006;
        public static final int dark=0x7f0b0007;
        public static final int detail_train_close_btn=0x7f0b000b;
        public static final int detail_train_content_frame=0x7f0b000c;
        public static final int detail_train_start_btn=0x7f0b000d;
        public static final int icon_only=0x7f0b0003;
        public static final int level_back_btn=0x7f0b0011;
        public static final int level_linearlayout=0x7f0b0010;
        public static final int level_listview=0x7f0b0012;
        public static final int level_listview_item_coursename=0x7f0b0013;
        public static final int level_listview_item_iv=0x7f0b0014;
        public static final int level_listview_item_status=0x7f0b0015;
        public static final int light=0x7f0b0008;
        public static final int linearLayout=0x7f0b000e;
        public static final int logo=0x7f0b003b;
        public static final int main_about_btn=0x7f0b001c;
        public static final int main_appname_iv=0x7f0b0016;
        public static final int main_brucelee_iv=0x7f0b0018;
        public static final int main_declare_btn=0x7f0b001b;
        public static final int main_setting_btn=0x7f0b001a;
        public static final int main_share_btn=0x7f0b001d;
        public static final int main_start_btn=0x7f0b0019;
        public static final int main_taiji_iv=0x7f0b0017;
        public static final int none=0x7f0b0002;
        public static final int part_back_btn=0x7f0b0020;
        public static final int part_linearlayout=0x7f0b001f;
        public static final int part_listview=0x7f0b0021;
        public static final int part_listview_item_desc=0x7f0b0025;
        public static final int part_listview_item_iv=0x7f0b0023;
        public static final int part_listview_item_partname=0x7f0b0022;
        public static final int part_listview_item_status=0x7f0b0024;
        public static final int playdemo_dlg_close_btn=0x7f0b0029;
        public static final int playdemo_dlg_gif_iv=0x7f0b0028;
        public static final int playdemo_dlg_probar=0x7f0b0026;
        public static final int playdemo_dlg_tv=0x7f0b0027;
        public static final int setting_back_btn=0x7f0b002c;
        public static final int setting_linearlayout=0x7f0b002b;
        public static final int setting_sound_btn=0x7f0b002d;
        public static final int standard=0x7f0b0004;
        public static final int tip_prompt_dlg_checkbox=0x7f0b002e;
        public static final int train_content_back_btn=0x7f0b0031;
        public static final int train_content_linearlayout=0x7f0b0030;
        public static final int train_content_scroll_view=0x7f0b0032;
        public static final int video_train_fragment_gif_iv=0x7f0b0037;
        public static final int video_train_fragment_linearlayout=0x7f0b0033;
        public static final int video_train_fragment_percent_tv=0x7f0b0039;
        public static final int video_train_fragment_probar=0x7f0b0038;
        public static final int video_train_fragment_progress=0x7f0b003a;
        public static final int video_train_fragment_relativelayout=0x7f0b0036;
        public static final int video_train_fragment_sectionnum_tv=0x7f0b0034;
        public static final int video_train_fragment_sectionsum_tv=0x7f0b0035;
        public static final int wide=0x7f0b0005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int about_dialog=0x7f030000;
        public static final int audio_train_fragment=0x7f030001;
        public static final int detailtrain_activity=0x7f030002;
        public static final int fullscreenad=0x7f030003;
        public static final int level_activity=0x7f030004;
        public static final int level_listview_item=0x7f030005;
        public static final int main_activity=0x7f030006;
        public static final int part_activity=0x7f030007;
        public static final int part_listview_item=0x7f030008;
        public static final int playdemo_dialog=0x7f030009;
        public static final int setting_activity=0x7f03000a;
        public static final int tip_prompt_dialog=0x7f03000b;
        public static final int train_content_activity=0x7f03000c;
        public static final int video_train_fragment=0x7f03000d;
        public static final int welcome_activity=0x7f03000e;
    }
    public static final class raw {
        public static final int finishgood_en=0x7f050000;
        public static final int fourminleft_en=0x7f050001;
        public static final int oneminleft_en=0x7f050002;
        public static final int pausetrain_en=0x7f050003;
        public static final int readygo_en=0x7f050004;
        public static final int resumetrain_en=0x7f050005;
        public static final int sogood_en=0x7f050006;
        public static final int threeminleft_en=0x7f050007;
        public static final int timeover_en=0x7f050008;
        public static final int twominleft_en=0x7f050009;
        public static final int wonderful_en=0x7f05000a;
    }
    public static final class string {
        public static final int about_us=0x7f060014;
        public static final int about_us_str=0x7f060015;
        public static final int accept=0x7f060016;
        public static final int app_name=0x7f060017;
        public static final int cancel=0x7f060018;
        public static final int common_google_play_services_enable_button=0x7f060000;
        public static final int common_google_play_services_enable_text=0x7f060001;
        public static final int common_google_play_services_enable_title=0x7f060002;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060004;
        public static final int common_google_play_services_install_text_tablet=0x7f060005;
        public static final int common_google_play_services_install_title=0x7f060006;
        public static final int common_google_play_services_notification_ticker=0x7f060007;
        public static final int common_google_play_services_unknown_issue=0x7f060008;
        public static final int common_google_play_services_unsupported_text=0x7f060009;
        public static final int common_google_play_services_unsupported_title=0x7f06000a;
        public static final int common_google_play_services_update_button=0x7f06000b;
        public static final int common_google_play_services_update_text=0x7f06000c;
        public static final int common_google_play_services_update_title=0x7f06000d;
        public static final int common_google_play_services_updating_text=0x7f06000e;
        public static final int common_google_play_services_updating_title=0x7f06000f;
        public static final int common_google_play_services_wear_update_text=0x7f060010;
        public static final int common_open_on_phone=0x7f060011;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int contact_us=0x7f060019;
        public static final int create_calendar_message=0x7f06001a;
        public static final int create_calendar_title=0x7f06001b;
        public static final int debug_menu_ad_information=0x7f06001c;
        public static final int debug_menu_creative_preview=0x7f06001d;
        public static final int debug_menu_title=0x7f06001e;
        public static final int debug_menu_troubleshooting=0x7f06001f;
        public static final int declare_content=0x7f060020;
        public static final int declare_str=0x7f060021;
        public static final int decline=0x7f060022;
        public static final int default_web_client_id=0x7f060023;
        public static final int demo_btn_str=0x7f060024;
        public static final int donot_inorder_str=0x7f060025;
        public static final int donot_trainmuch_str=0x7f060026;
        public static final int finish_str=0x7f060027;
        public static final int firebase_database_url=0x7f060028;
        public static final int gcm_defaultSenderId=0x7f060029;
        public static final int get_resource_error_str=0x7f06002a;
        public static final int gong_str=0x7f06002b;
        public static final int google_api_key=0x7f06002c;
        public static final int google_app_id=0x7f06002d;
        public static final int google_crash_reporting_api_key=0x7f06002e;
        public static final int google_storage_bucket=0x7f06002f;
        public static final int iknow_btn=0x7f060030;
        public static final int level_dlg_btn=0x7f060031;
        public static final int level_dlg_msg=0x7f060032;
        public static final int level_dlg_title=0x7f060033;
        public static final int loading_str=0x7f060034;
        public static final int main_about=0x7f060035;
        public static final int main_declare=0x7f060036;
        public static final int main_setting=0x7f060037;
        public static final int main_share=0x7f060038;
        public static final int main_start=0x7f060039;
        public static final int network_cant_use_str=0x7f06003a;
        public static final int network_error_str=0x7f06003b;
        public static final int ok_btn=0x7f06003c;
        public static final int pause_train_str=0x7f06003d;
        public static final int prompt=0x7f06003e;
        public static final int prompt_back_str=0x7f06003f;
        public static final int quit_desc=0x7f060040;
        public static final int resume_train_str=0x7f060041;
        public static final int section_str=0x7f060042;
        public static final int share_btn_name=0x7f060043;
        public static final int share_content=0x7f060044;
        public static final int share_subject=0x7f060045;
        public static final int soundeffect=0x7f060046;
        public static final int soundoff=0x7f060047;
        public static final int soundon=0x7f060048;
        public static final int start_audio_train_str=0x7f060049;
        public static final int start_train_str=0x7f06004a;
        public static final int start_video_train_str=0x7f06004b;
        public static final int stop_train_str=0x7f06004c;
        public static final int store_picture_message=0x7f06004d;
        public static final int store_picture_title=0x7f06004e;
        public static final int unfinish_str=0x7f06004f;
        public static final int unprompt_str=0x7f060050;
        public static final int usenetwork_tip_str=0x7f060051;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int CustomDialog=0x7f070002;
        public static final int Theme_IAPTheme=0x7f070003;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
                0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView={
                0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        public static final int[] ProgressWheel={
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
                0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012, 0x7f010013
        };
        public static final int ProgressWheel_barColor=3;
        public static final int ProgressWheel_barLength=11;
        public static final int ProgressWheel_barWidth=10;
        public static final int ProgressWheel_circleColor=8;
        public static final int ProgressWheel_contourColor=12;
        public static final int ProgressWheel_contourSize=13;
        public static final int ProgressWheel_delayMillis=7;
        public static final int ProgressWheel_radius=9;
        public static final int ProgressWheel_rimColor=4;
        public static final int ProgressWheel_rimWidth=5;
        public static final int ProgressWheel_spinSpeed=6;
        public static final int ProgressWheel_text=0;
        public static final int ProgressWheel_textColor=1;
        public static final int ProgressWheel_textSize=2;
        public static final int[] SignInButton={
                0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int SignInButton_buttonSize=0;
        public static final int SignInButton_colorScheme=1;
        public static final int SignInButton_scopeUris=2;
    };
}
