package com.alrivia.zunyi;

public final class R {
    public static final class anim {
        /**  底部弹出Actionsheet，动画  */
        public static final int actionsheet_dialog_in=0x7f040000;

        /**  底部Actionsheet弹出，动画  */
        public static final int actionsheet_dialog_out=0x7f040001;
        public static final int anim_stay=0x7f040002;
        public static final int default_anim_in=0x7f040003;
        public static final int default_anim_out=0x7f040004;
        public static final int slide_in_from_bottom=0x7f040005;
        public static final int slide_in_from_top=0x7f040006;
        public static final int slide_out_to_bottom=0x7f040007;
        public static final int slide_out_to_top=0x7f040008;
    }

    public static final class array {
        public static final int siyeArr=0x7f090002;
        public static final int yanglaoArr=0x7f090000;
        public static final int yiliaoArr=0x7f090001;
    }

    public static final class attr {
        public static final int buttonBarButtonStyle=0x7f010023;
        public static final int buttonBarStyle=0x7f010022;
        public static final int pstsDividerColor=0x7f010002;
        public static final int pstsDividerPadding=0x7f010005;
        public static final int pstsIndicatorColor=0x7f010000;
        public static final int pstsIndicatorHeight=0x7f010003;
        public static final int pstsScrollOffset=0x7f010007;
        public static final int pstsShouldExpand=0x7f010009;
        public static final int pstsTabBackground=0x7f010008;
        public static final int pstsTabPaddingLeftRight=0x7f010006;
        public static final int pstsTextAllCaps=0x7f01000a;
        public static final int pstsUnderlineColor=0x7f010001;
        public static final int pstsUnderlineHeight=0x7f010004;
        public static final int ptrAdapterViewBackground=0x7f01001f;
        public static final int ptrAnimationStyle=0x7f01001b;
        public static final int ptrDrawable=0x7f010015;
        public static final int ptrDrawableBottom=0x7f010021;
        public static final int ptrDrawableEnd=0x7f010017;
        public static final int ptrDrawableStart=0x7f010016;
        public static final int ptrDrawableTop=0x7f010020;
        public static final int ptrHeaderBackground=0x7f010010;
        public static final int ptrHeaderSubTextColor=0x7f010012;
        public static final int ptrHeaderTextAppearance=0x7f010019;
        public static final int ptrHeaderTextColor=0x7f010011;
        public static final int ptrListViewExtrasEnabled=0x7f01001d;
        public static final int ptrMode=0x7f010013;
        public static final int ptrOverScroll=0x7f010018;
        public static final int ptrRefreshableViewBackground=0x7f01000f;
        public static final int ptrRotateDrawableWhilePulling=0x7f01001e;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01001c;
        public static final int ptrShowIndicator=0x7f010014;
        public static final int ptrSubHeaderTextAppearance=0x7f01001a;
        public static final int zmsSelectedTabTextColor=0x7f01000e;
        public static final int zmsSelectedTabTextSize=0x7f01000d;
        public static final int zmsTabTextColor=0x7f01000c;
        public static final int zmsTabTextSize=0x7f01000b;
    }

    public static final class color {
        /**  深蓝色  */
        public static final int actionsheet_blue=0x7f050013;

        /**  灰色  */
        public static final int actionsheet_gray=0x7f050015;

        /**  红色  */
        public static final int actionsheet_red=0x7f050014;

        /**  线条  */
        public static final int alertdialog_line=0x7f050012;

        /**  应用整体风格颜色  */
        public static final int appstylecolor=0x7f050004;

        /**  背景——ITEM选中颜色  */
        public static final int background_tab_pressed=0x7f050000;
        public static final int black=0x7f050017;
        public static final int black_overlay=0x7f050001;
        public static final int btntextcolor=0x7f050016;
        public static final int clear_color=0x7f050003;

        /**  深灰色  */
        public static final int drak_gray=0x7f050008;
        public static final int light_gray=0x7f050006;
        public static final int listviewBackground=0x7f050011;

        /**  登陆背景  */
        public static final int login_bg=0x7f05000b;

        /**  导航页面背景颜色  */
        public static final int navpage_back=0x7f050007;
        public static final int nor_tab_title=0x7f050005;

        /**  省份的列表的线条  */
        public static final int province_line_border=0x7f050018;
        public static final int refreshBackgroundView=0x7f05000e;
        public static final int refreshTextColor=0x7f05000d;

        /**  分割线颜色  */
        public static final int separate=0x7f05000f;
        public static final int start_bg=0x7f050009;
        public static final int team_bg=0x7f05000c;
        public static final int view_background=0x7f050010;

        /**  View背景色  */
        public static final int view_bg=0x7f05000a;
        public static final int white=0x7f050002;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding=0x7f070003;
        public static final int header_footer_top_bottom_padding=0x7f070004;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
    }

    public static final class drawable {
        public static final int actionsheet_bottom_normal=0x7f020000;
        public static final int actionsheet_bottom_pressed=0x7f020001;
        public static final int actionsheet_bottom_selector=0x7f020002;
        public static final int actionsheet_middle_normal=0x7f020003;
        public static final int actionsheet_middle_pressed=0x7f020004;
        public static final int actionsheet_middle_selector=0x7f020005;
        public static final int actionsheet_single_normal=0x7f020006;
        public static final int actionsheet_single_pressed=0x7f020007;
        public static final int actionsheet_single_selector=0x7f020008;
        public static final int actionsheet_top_normal=0x7f020009;
        public static final int actionsheet_top_pressed=0x7f02000a;
        public static final int actionsheet_top_selector=0x7f02000b;
        public static final int alert_bg=0x7f02000c;
        public static final int alert_btn_left_pressed=0x7f02000d;
        public static final int alert_btn_right_pressed=0x7f02000e;
        public static final int alert_btn_single_pressed=0x7f02000f;
        public static final int alert_edittext_style=0x7f020010;
        public static final int alertdialog_left_selector=0x7f020011;
        public static final int alertdialog_right_selector=0x7f020012;
        public static final int alertview_bg=0x7f020013;
        public static final int app_logo=0x7f020014;
        public static final int arrow=0x7f020015;
        public static final int auth_follow_cb_chd=0x7f020016;
        public static final int auth_follow_cb_unc=0x7f020017;
        public static final int auth_title_back=0x7f020018;
        public static final int back=0x7f020019;
        public static final int background_tab=0x7f02001a;
        public static final int banner1=0x7f02001b;
        public static final int banner2=0x7f02001c;
        public static final int banner3=0x7f02001d;
        public static final int bg=0x7f02001e;
        public static final int bg_line_timepicker=0x7f02001f;
        public static final int binding_view=0x7f020020;
        public static final int blue_point=0x7f020021;
        public static final int btn_back_nor=0x7f020022;
        public static final int check_left_btn=0x7f020023;
        public static final int check_right_btn=0x7f020024;
        public static final int check_single_btn=0x7f020025;
        public static final int classic_platform_corners_bg=0x7f020026;
        public static final int contactus=0x7f020027;
        public static final int cooperate=0x7f020028;
        public static final int default_ptr_flip=0x7f020029;
        public static final int default_ptr_rotate=0x7f02002a;
        public static final int dialog_background=0x7f02002b;
        public static final int dot_focused=0x7f02002c;
        public static final int dot_normal=0x7f02002d;
        public static final int edittext_back=0x7f02002e;
        public static final int general_btn_bg=0x7f02002f;
        public static final int handle_pwd=0x7f020030;
        public static final int header_bg=0x7f020031;
        public static final int help=0x7f020032;
        public static final int homepage_account=0x7f020033;
        public static final int homepage_btn_bg_nor=0x7f020034;
        public static final int homepage_btn_bg_sel=0x7f020035;
        public static final int homepage_employmentinformation=0x7f020036;
        public static final int homepage_handle=0x7f020037;
        public static final int homepage_news=0x7f020038;
        public static final int homepage_traininginformation=0x7f020039;
        public static final int homepage_workguide=0x7f02003a;
        public static final int icon=0x7f02003b;
        public static final int id_nor=0x7f02003c;
        public static final int id_sel=0x7f02003d;
        public static final int img_cancel=0x7f02003e;
        public static final int indicator_arrow=0x7f02003f;
        public static final int indicator_bg_bottom=0x7f020040;
        public static final int indicator_bg_top=0x7f020041;
        public static final int inquiry_account=0x7f020042;
        public static final int inquiry_fix=0x7f020043;
        public static final int inquiry_sy=0x7f020044;
        public static final int inquiry_yb=0x7f020045;
        public static final int inquiry_yl=0x7f020046;
        public static final int item_bg=0x7f020047;
        public static final int item_clear_bg=0x7f020048;
        public static final int left_btn=0x7f020049;
        public static final int left_btn_select=0x7f02004a;
        public static final int light_blue_point=0x7f02004b;
        public static final int loading1=0x7f02004c;
        public static final int loading2=0x7f02004d;
        public static final int loading3=0x7f02004e;
        public static final int loading4=0x7f02004f;
        public static final int loading5=0x7f020050;
        public static final int loading6=0x7f020051;
        public static final int loading7=0x7f020052;
        public static final int location=0x7f020053;
        public static final int login_header=0x7f020054;
        public static final int login_line=0x7f020055;
        public static final int login_phone_image=0x7f020056;
        public static final int login_pwd_image=0x7f020057;
        public static final int login_sfz_image=0x7f020058;
        public static final int logo=0x7f020059;
        public static final int logo_alipay=0x7f02005a;
        public static final int logo_bluetooth=0x7f02005b;
        public static final int logo_douban=0x7f02005c;
        public static final int logo_dropbox=0x7f02005d;
        public static final int logo_email=0x7f02005e;
        public static final int logo_evernote=0x7f02005f;
        public static final int logo_facebook=0x7f020060;
        public static final int logo_facebookmessenger=0x7f020061;
        public static final int logo_flickr=0x7f020062;
        public static final int logo_foursquare=0x7f020063;
        public static final int logo_googleplus=0x7f020064;
        public static final int logo_instagram=0x7f020065;
        public static final int logo_instapaper=0x7f020066;
        public static final int logo_kaixin=0x7f020067;
        public static final int logo_kakaostory=0x7f020068;
        public static final int logo_kakaotalk=0x7f020069;
        public static final int logo_laiwang=0x7f02006a;
        public static final int logo_laiwangmoments=0x7f02006b;
        public static final int logo_line=0x7f02006c;
        public static final int logo_linkedin=0x7f02006d;
        public static final int logo_mingdao=0x7f02006e;
        public static final int logo_pinterest=0x7f02006f;
        public static final int logo_pocket=0x7f020070;
        public static final int logo_qq=0x7f020071;
        public static final int logo_qzone=0x7f020072;
        public static final int logo_renren=0x7f020073;
        public static final int logo_shortmessage=0x7f020074;
        public static final int logo_sinaweibo=0x7f020075;
        public static final int logo_sohusuishenkan=0x7f020076;
        public static final int logo_tencentweibo=0x7f020077;
        public static final int logo_tumblr=0x7f020078;
        public static final int logo_twitter=0x7f020079;
        public static final int logo_vkontakte=0x7f02007a;
        public static final int logo_wechat=0x7f02007b;
        public static final int logo_wechatfavorite=0x7f02007c;
        public static final int logo_wechatmoments=0x7f02007d;
        public static final int logo_whatsapp=0x7f02007e;
        public static final int logo_yixin=0x7f02007f;
        public static final int logo_yixinmoments=0x7f020080;
        public static final int logo_youdao=0x7f020081;
        public static final int more=0x7f020082;
        public static final int nav=0x7f020083;
        public static final int page_indicator_focused=0x7f020084;
        public static final int page_indicator_unfocused=0x7f020085;
        public static final int pageone_cloud=0x7f020086;
        public static final int pageone_rocket=0x7f020087;
        public static final int pageone_smoke=0x7f020088;
        public static final int pagethree_architecture=0x7f020089;
        public static final int pagethree_hospital=0x7f02008a;
        public static final int pagethree_pharmacy=0x7f02008b;
        public static final int pagetwo_bottom=0x7f02008c;
        public static final int pagetwo_ui=0x7f02008d;
        public static final int password_nor=0x7f02008e;
        public static final int password_sel=0x7f02008f;
        public static final int phone_nor=0x7f020090;
        public static final int phone_sel=0x7f020091;
        public static final int pin=0x7f020092;
        public static final int progress_round=0x7f020093;
        public static final int r_bg=0x7f020094;
        public static final int right_btn=0x7f020095;
        public static final int right_btn_select=0x7f020096;
        public static final int search_in=0x7f020097;
        public static final int searchview_bg=0x7f020098;
        public static final int selectyear=0x7f020099;
        public static final int setting_about=0x7f02009a;
        public static final int setting_header=0x7f02009b;
        public static final int setting_help=0x7f02009c;
        public static final int setting_hz=0x7f02009d;
        public static final int setting_share=0x7f02009e;
        public static final int setting_sina=0x7f02009f;
        public static final int setting_team=0x7f0200a0;
        public static final int setting_update=0x7f0200a1;
        public static final int share_zy_icon=0x7f0200a2;
        public static final int single_btn=0x7f0200a3;
        public static final int single_btn_select=0x7f0200a4;
        public static final int skyblue_actionbar_back_btn=0x7f0200a5;
        public static final int skyblue_actionbar_ok_btn=0x7f0200a6;
        public static final int skyblue_editpage_bg=0x7f0200a7;
        public static final int skyblue_editpage_close=0x7f0200a8;
        public static final int skyblue_editpage_divider=0x7f0200a9;
        public static final int skyblue_editpage_image_bg=0x7f0200aa;
        public static final int skyblue_editpage_image_remove=0x7f0200ab;
        public static final int skyblue_logo_alipayshare=0x7f0200ac;
        public static final int skyblue_logo_alipayshare_checked=0x7f0200ad;
        public static final int skyblue_logo_baidutieba=0x7f0200ae;
        public static final int skyblue_logo_baidutieba_checked=0x7f0200af;
        public static final int skyblue_logo_bluetooth=0x7f0200b0;
        public static final int skyblue_logo_bluetooth_checked=0x7f0200b1;
        public static final int skyblue_logo_douban=0x7f0200b2;
        public static final int skyblue_logo_douban_checked=0x7f0200b3;
        public static final int skyblue_logo_dropbox=0x7f0200b4;
        public static final int skyblue_logo_dropbox_checked=0x7f0200b5;
        public static final int skyblue_logo_email=0x7f0200b6;
        public static final int skyblue_logo_email_checked=0x7f0200b7;
        public static final int skyblue_logo_evernote=0x7f0200b8;
        public static final int skyblue_logo_evernote_checked=0x7f0200b9;
        public static final int skyblue_logo_facebook=0x7f0200ba;
        public static final int skyblue_logo_facebook_checked=0x7f0200bb;
        public static final int skyblue_logo_facebookmessenger=0x7f0200bc;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200bd;
        public static final int skyblue_logo_flickr=0x7f0200be;
        public static final int skyblue_logo_flickr_checked=0x7f0200bf;
        public static final int skyblue_logo_foursquare=0x7f0200c0;
        public static final int skyblue_logo_foursquare_checked=0x7f0200c1;
        public static final int skyblue_logo_googleplus=0x7f0200c2;
        public static final int skyblue_logo_googleplus_checked=0x7f0200c3;
        public static final int skyblue_logo_instagram=0x7f0200c4;
        public static final int skyblue_logo_instagram_checked=0x7f0200c5;
        public static final int skyblue_logo_instapaper=0x7f0200c6;
        public static final int skyblue_logo_instapaper_checked=0x7f0200c7;
        public static final int skyblue_logo_kaixin=0x7f0200c8;
        public static final int skyblue_logo_kaixin_checked=0x7f0200c9;
        public static final int skyblue_logo_kakaostory=0x7f0200ca;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200cb;
        public static final int skyblue_logo_kakaotalk=0x7f0200cc;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200cd;
        public static final int skyblue_logo_laiwangmoments=0x7f0200ce;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f0200cf;
        public static final int skyblue_logo_line=0x7f0200d0;
        public static final int skyblue_logo_line_checked=0x7f0200d1;
        public static final int skyblue_logo_linkedin=0x7f0200d2;
        public static final int skyblue_logo_linkedin_checked=0x7f0200d3;
        public static final int skyblue_logo_mingdao=0x7f0200d4;
        public static final int skyblue_logo_mingdao_checked=0x7f0200d5;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200d6;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200d7;
        public static final int skyblue_logo_pinterest=0x7f0200d8;
        public static final int skyblue_logo_pinterest_checked=0x7f0200d9;
        public static final int skyblue_logo_pocket=0x7f0200da;
        public static final int skyblue_logo_pocket_checked=0x7f0200db;
        public static final int skyblue_logo_qq=0x7f0200dc;
        public static final int skyblue_logo_qq_checked=0x7f0200dd;
        public static final int skyblue_logo_qzone=0x7f0200de;
        public static final int skyblue_logo_qzone_checked=0x7f0200df;
        public static final int skyblue_logo_renren=0x7f0200e0;
        public static final int skyblue_logo_renren_checked=0x7f0200e1;
        public static final int skyblue_logo_shortmessage=0x7f0200e2;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200e3;
        public static final int skyblue_logo_sinaweibo=0x7f0200e4;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200e5;
        public static final int skyblue_logo_sohumicroblog=0x7f0200e6;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200e7;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200e8;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200e9;
        public static final int skyblue_logo_tencentweibo=0x7f0200ea;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200eb;
        public static final int skyblue_logo_tumblr=0x7f0200ec;
        public static final int skyblue_logo_tumblr_checked=0x7f0200ed;
        public static final int skyblue_logo_twitter=0x7f0200ee;
        public static final int skyblue_logo_twitter_checked=0x7f0200ef;
        public static final int skyblue_logo_vkontakte=0x7f0200f0;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200f1;
        public static final int skyblue_logo_wechat=0x7f0200f2;
        public static final int skyblue_logo_wechat_checked=0x7f0200f3;
        public static final int skyblue_logo_wechatfavorite=0x7f0200f4;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200f5;
        public static final int skyblue_logo_wechatmoments=0x7f0200f6;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200f7;
        public static final int skyblue_logo_whatsapp=0x7f0200f8;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200f9;
        public static final int skyblue_logo_yixin=0x7f0200fa;
        public static final int skyblue_logo_yixin_checked=0x7f0200fb;
        public static final int skyblue_logo_yixinmoments=0x7f0200fc;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200fd;
        public static final int skyblue_logo_youdao=0x7f0200fe;
        public static final int skyblue_logo_youdao_checked=0x7f0200ff;
        public static final int skyblue_platform_checked=0x7f020100;
        public static final int skyblue_platform_checked_disabled=0x7f020101;
        public static final int skyblue_platform_list_item=0x7f020102;
        public static final int skyblue_platform_list_item_selected=0x7f020103;
        public static final int skyblue_platform_list_selector=0x7f020104;
        public static final int ssdk_auth_title_back=0x7f020105;
        public static final int ssdk_back_arr=0x7f020106;
        public static final int ssdk_logo=0x7f020107;
        public static final int ssdk_oks_ptr_ptr=0x7f020108;
        public static final int ssdk_oks_yaoyiyao=0x7f020109;
        public static final int ssdk_recomm_back=0x7f02010a;
        public static final int ssdk_recomm_btn_bg=0x7f02010b;
        public static final int ssdk_recomm_def_ad_image=0x7f02010c;
        public static final int ssdk_recomm_def_app_image=0x7f02010d;
        public static final int ssdk_recomm_def_app_logo=0x7f02010e;
        public static final int ssdk_recomm_def_avatar=0x7f02010f;
        public static final int ssdk_recomm_def_plat_logo=0x7f020110;
        public static final int ssdk_recomm_download_app=0x7f020111;
        public static final int ssdk_recomm_friends_share_msg=0x7f020112;
        public static final int ssdk_recomm_list_item_back=0x7f020113;
        public static final int ssdk_recomm_list_item_back_bottom=0x7f020114;
        public static final int ssdk_recomm_list_item_back_top=0x7f020115;
        public static final int ssdk_recomm_list_item_mask=0x7f020116;
        public static final int ssdk_recomm_plats_less=0x7f020117;
        public static final int ssdk_recomm_plats_more=0x7f020118;
        public static final int ssdk_recomm_result_back=0x7f020119;
        public static final int ssdk_recomm_share_fail_cn=0x7f02011a;
        public static final int ssdk_recomm_share_fail_en=0x7f02011b;
        public static final int ssdk_recomm_share_success_cn=0x7f02011c;
        public static final int ssdk_recomm_share_success_en=0x7f02011d;
        public static final int ssdk_recomm_title_back=0x7f02011e;
        public static final int ssdk_title_div=0x7f02011f;
        public static final int start_bg=0x7f020120;
        public static final int start_bg_nor=0x7f020121;
        public static final int start_bg_sel=0x7f020122;
        public static final int style_button_bg=0x7f020123;
        public static final int style_button_bg_nor=0x7f020124;
        public static final int style_button_bg_sel=0x7f020125;
        public static final int style_button_frame=0x7f020126;
        public static final int style_button_frame_nor=0x7f020127;
        public static final int style_button_frame_sel=0x7f020128;
        public static final int style_extbutton_bg=0x7f020129;
        public static final int submit=0x7f02012a;
        public static final int tab_handle_btn=0x7f02012b;
        public static final int tab_handle_nor=0x7f02012c;
        public static final int tab_handle_sel=0x7f02012d;
        public static final int tab_home_btn=0x7f02012e;
        public static final int tab_homepage_nor=0x7f02012f;
        public static final int tab_homepage_sel=0x7f020130;
        public static final int tab_inquiry_btn=0x7f020131;
        public static final int tab_inquiry_nor=0x7f020132;
        public static final int tab_inquiry_sel=0x7f020133;
        public static final int tab_setting_btn=0x7f020134;
        public static final int tab_setting_nor=0x7f020135;
        public static final int tab_setting_sel=0x7f020136;
        public static final int team=0x7f020137;
        public static final int title_back=0x7f020138;
        public static final int title_shadow=0x7f020139;
        public static final int toast_bg=0x7f02013a;
        public static final int top=0x7f02013b;
        public static final int traditional_loading1=0x7f02013c;
        public static final int traditional_loading10=0x7f02013d;
        public static final int traditional_loading11=0x7f02013e;
        public static final int traditional_loading12=0x7f02013f;
        public static final int traditional_loading2=0x7f020140;
        public static final int traditional_loading3=0x7f020141;
        public static final int traditional_loading4=0x7f020142;
        public static final int traditional_loading5=0x7f020143;
        public static final int traditional_loading6=0x7f020144;
        public static final int traditional_loading7=0x7f020145;
        public static final int traditional_loading8=0x7f020146;
        public static final int traditional_loading9=0x7f020147;
        public static final int traditional_progress_round=0x7f020148;
        public static final int trans_bg=0x7f020149;
        public static final int wheel_bg=0x7f02014a;
        public static final int wheel_val=0x7f02014b;
    }

    public static final class id {
        public static final int TrainInformationList=0x7f0600b5;
        public static final int account=0x7f060053;
        public static final int accountList=0x7f060011;
        public static final int actionbarLayout=0x7f06009a;
        public static final int ad_item_v=0x7f06001a;
        public static final int address=0x7f060017;
        public static final int app_name=0x7f06000e;
        public static final int architecture=0x7f060084;
        public static final int atDescTextView=0x7f0600a6;
        public static final int atLayout=0x7f0600a1;
        public static final int atTextView=0x7f0600a5;
        public static final int backImageView=0x7f0600a9;
        public static final int bg=0x7f0600bd;
        public static final int bmapView=0x7f06001c;
        public static final int both=0x7f060003;
        public static final int bottom=0x7f060086;
        public static final int btn_neg=0x7f0600c5;
        public static final int btn_pos=0x7f0600c7;
        public static final int btn_submit=0x7f060076;
        public static final int cancel=0x7f060096;
        public static final int cancel_btn=0x7f0600b8;
        public static final int checkedImageView=0x7f0600ae;
        public static final int closeImageView=0x7f06009e;
        public static final int cloud=0x7f060082;
        public static final int commonPullListView=0x7f06001e;
        public static final int confirm_btn=0x7f0600bc;
        public static final int content=0x7f060013;
        public static final int copyRight=0x7f060010;
        public static final int copyright=0x7f0600b0;
        public static final int day=0x7f0600cb;
        public static final int detailExpandableListView=0x7f060034;
        public static final int disabled=0x7f060000;
        public static final int divider=0x7f06009f;
        public static final int done=0x7f0600c8;
        public static final int dz=0x7f06003d;
        public static final int employment=0x7f060057;
        public static final int end=0x7f06002c;
        public static final int endDate=0x7f06002d;
        public static final int end_day=0x7f060030;
        public static final int end_month=0x7f06002f;
        public static final int end_year=0x7f06002e;
        public static final int find_dl=0x7f060042;
        public static final int find_dlBtn=0x7f060043;
        public static final int find_intro=0x7f06003f;
        public static final int find_yd=0x7f060040;
        public static final int find_ydBtn=0x7f060041;
        public static final int fixedmechanismListView=0x7f060039;
        public static final int fl_inner=0x7f060089;
        public static final int flip=0x7f060008;
        public static final int forgetpwd=0x7f060069;
        public static final int fragmentImage=0x7f0600b1;
        public static final int fragmentTitle=0x7f0600b2;
        public static final int gridView=0x7f0600ab;
        public static final int gridview=0x7f060009;
        public static final int hScrollView=0x7f0600a3;
        public static final int handle=0x7f060058;
        public static final int help=0x7f060050;
        public static final int id_tv_loadingmsg=0x7f060025;
        public static final int image=0x7f06005a;
        public static final int imageRemoveBtn=0x7f0600a8;
        public static final int imageView=0x7f0600a7;
        public static final int imageView1=0x7f060022;
        public static final int imageView2=0x7f060085;
        public static final int imagesLinearLayout=0x7f0600a4;
        public static final int img_line=0x7f0600c6;
        public static final int input_npwd=0x7f060071;
        public static final int input_npwd_line=0x7f060072;
        public static final int input_pwd=0x7f06006e;
        public static final int input_pwd_line=0x7f06006f;
        public static final int input_rnpwd=0x7f060074;
        public static final int input_rnpwd_line=0x7f060075;
        public static final int input_sfz=0x7f06006b;
        public static final int input_sfz_line=0x7f06006c;
        public static final int inquiry=0x7f060031;
        public static final int inquiryGridView=0x7f060059;
        public static final int intro=0x7f060044;
        public static final int jl=0x7f06003c;
        public static final int lLayout_bg=0x7f0600c3;
        public static final int lLayout_content=0x7f0600c1;
        public static final int layout=0x7f0600b6;

        /**  顶部标题左边按钮  */
        public static final int left_btn=0x7f060077;
        public static final int line=0x7f060014;
        public static final int line1=0x7f060035;
        public static final int line2=0x7f060037;
        public static final int linearLayout1=0x7f06005c;
        public static final int linearLayout2=0x7f060060;
        public static final int linearLayout3=0x7f060064;
        public static final int linearlayout=0x7f06003a;
        public static final int list=0x7f0600be;
        public static final int loadingImageView=0x7f060024;
        public static final int login=0x7f060067;
        public static final int login_header=0x7f06005b;
        public static final int logo=0x7f06000d;
        public static final int logoImageView=0x7f0600ac;
        public static final int mainRelLayout=0x7f06009b;
        public static final int mainScroll=0x7f06003e;
        public static final int mainScrollView=0x7f060049;
        public static final int manualOnly=0x7f060004;
        public static final int mc=0x7f06003b;
        public static final int message=0x7f0600b7;
        public static final int min=0x7f0600cc;
        public static final int month=0x7f0600ca;
        public static final int more=0x7f060020;
        public static final int moreimage=0x7f060098;
        public static final int myvp=0x7f060051;
        public static final int name=0x7f060015;
        public static final int nameTextView=0x7f0600ad;
        public static final int nav=0x7f06000c;
        public static final int navViewPager=0x7f060079;
        public static final int neutral_btn=0x7f0600ba;
        public static final int news=0x7f060054;
        public static final int newsInfor=0x7f06007b;
        public static final int newsList=0x7f06007c;
        public static final int noData=0x7f06007d;
        public static final int npasswordback=0x7f060070;
        public static final int okImageView=0x7f0600aa;
        public static final int passwordback=0x7f06006d;
        public static final int phone=0x7f06005e;
        public static final int phone_image=0x7f06005d;
        public static final int phone_line=0x7f06005f;
        public static final int post=0x7f06007e;
        public static final int pullDownFromTop=0x7f060005;
        public static final int pullFromEnd=0x7f060002;
        public static final int pullFromStart=0x7f060001;
        public static final int pullUpFromBottom=0x7f060006;
        public static final int pull_refresh_expandable_list=0x7f060088;
        public static final int pull_to_refresh_image=0x7f06008a;
        public static final int pull_to_refresh_progress=0x7f06008b;
        public static final int pull_to_refresh_sub_text=0x7f06008d;
        public static final int pull_to_refresh_text=0x7f06008c;
        public static final int pwd=0x7f06004a;
        public static final int pwd_image=0x7f060065;
        public static final int pwd_line=0x7f060066;
        public static final int qh=0x7f060038;
        public static final int question=0x7f06004e;
        public static final int questionList=0x7f06004f;
        public static final int r=0x7f060036;
        public static final int realtabcontent=0x7f060045;
        public static final int register=0x7f060068;
        public static final int register_dl=0x7f060092;
        public static final int register_dlBtn=0x7f060093;
        public static final int register_intro=0x7f06008e;
        public static final int register_yd=0x7f060090;
        public static final int register_ydBtn=0x7f060091;
        public static final int registers=0x7f06008f;

        /**  顶部标题右边按钮  */
        public static final int right_btn=0x7f060078;
        public static final int rnpasswordback=0x7f060073;
        public static final int rocket=0x7f060081;
        public static final int root=0x7f060032;
        public static final int rotate=0x7f060007;
        public static final int sLayout_content=0x7f0600c0;
        public static final int salary=0x7f06007f;
        public static final int scrollView1=0x7f060026;
        public static final int scrollview=0x7f06000b;
        public static final int searchListView=0x7f06001f;
        public static final int searchText=0x7f060095;
        public static final int searchView=0x7f06001d;
        public static final int sec=0x7f0600cd;
        public static final int second_line=0x7f0600bb;
        public static final int settingListView=0x7f060097;
        public static final int sex=0x7f060016;
        public static final int sfz=0x7f060062;
        public static final int sfz_image=0x7f060061;
        public static final int sfz_line=0x7f060063;
        public static final int sfzback=0x7f06006a;
        public static final int showStr=0x7f0600b3;
        public static final int simpleListView=0x7f060099;
        public static final int single_line=0x7f0600b9;
        public static final int smoke=0x7f060080;
        public static final int start=0x7f060027;
        public static final int startDate=0x7f060028;
        public static final int start_day=0x7f06002b;
        public static final int start_month=0x7f06002a;
        public static final int start_year=0x7f060029;
        public static final int subTitle=0x7f060083;
        public static final int sy=0x7f06004d;
        public static final int tab=0x7f060047;

        /**  主页TabHost总的布局  */
        public static final int tabhost=0x7f060046;
        public static final int text=0x7f06001b;
        public static final int textCounterTextView=0x7f0600a2;
        public static final int textEditText=0x7f0600a0;
        public static final int textView=0x7f060023;
        public static final int time=0x7f060021;
        public static final int title=0x7f060012;
        public static final int titleEditText=0x7f06009d;
        public static final int titleLayout=0x7f06009c;
        public static final int top=0x7f0600af;
        public static final int trainListView=0x7f0600b4;
        public static final int training=0x7f060056;
        public static final int txt_cancel=0x7f0600c2;
        public static final int txt_msg=0x7f0600c4;
        public static final int txt_title=0x7f0600bf;
        public static final int ui=0x7f060087;
        public static final int vb=0x7f060052;
        public static final int verison=0x7f06000f;
        public static final int viewGroup=0x7f06007a;
        public static final int webView=0x7f060094;
        public static final int webview=0x7f06000a;
        public static final int workguide=0x7f060055;
        public static final int workguideviewPager=0x7f060048;
        public static final int yb=0x7f06004c;
        public static final int ye=0x7f060019;
        public static final int yeStr=0x7f060018;
        public static final int year=0x7f0600c9;
        public static final int years=0x7f060033;
        public static final int yl=0x7f06004b;
    }

    public static final class layout {
        public static final int about=0x7f030000;
        public static final int account=0x7f030001;
        public static final int account_item=0x7f030002;
        public static final int account_item_header=0x7f030003;
        public static final int account_item_headertwo=0x7f030004;
        public static final int account_person_item=0x7f030005;
        public static final int ad_bottom_item=0x7f030006;
        public static final int alertviewwithedittext=0x7f030007;
        public static final int baidumap=0x7f030008;
        public static final int commonproblem=0x7f030009;
        public static final int commonproblem_list_item=0x7f03000a;
        public static final int cooperate=0x7f03000b;
        public static final int customprogressdialog=0x7f03000c;
        public static final int date=0x7f03000d;
        public static final int detail=0x7f03000e;
        public static final int detail_header=0x7f03000f;
        public static final int detail_item=0x7f030010;
        public static final int fixedmechanism=0x7f030011;
        public static final int fixedmechanism_items=0x7f030012;
        public static final int forgetpassword=0x7f030013;
        public static final int fragmenttabhost=0x7f030014;
        public static final int general_item=0x7f030015;
        public static final int generallayout=0x7f030016;
        public static final int handle=0x7f030017;
        public static final int help=0x7f030018;
        public static final int homepage=0x7f030019;
        public static final int inquiry=0x7f03001a;
        public static final int inquiry_gridview_item=0x7f03001b;
        public static final int login=0x7f03001c;
        public static final int modifypassword=0x7f03001d;
        public static final int myaccount=0x7f03001e;
        public static final int navigationbar=0x7f03001f;
        public static final int navpage=0x7f030020;
        public static final int newinformation=0x7f030021;
        public static final int news=0x7f030022;
        public static final int obtainemployment_item=0x7f030023;
        public static final int pageone=0x7f030024;
        public static final int pagethree=0x7f030025;
        public static final int pagetwo=0x7f030026;
        public static final int professionalinformation=0x7f030027;
        public static final int pull_to_refresh_header_horizontal=0x7f030028;
        public static final int pull_to_refresh_header_vertical=0x7f030029;
        public static final int register=0x7f03002a;
        public static final int rstweibo=0x7f03002b;
        public static final int searchview=0x7f03002c;
        public static final int setting=0x7f03002d;
        public static final int setting_group_item=0x7f03002e;
        public static final int setting_item=0x7f03002f;
        public static final int simple_item=0x7f030030;
        public static final int simpleshowdata=0x7f030031;
        public static final int skyblue_editpage=0x7f030032;
        public static final int skyblue_editpage_at_layout=0x7f030033;
        public static final int skyblue_editpage_inc_image_layout=0x7f030034;
        public static final int skyblue_share_actionbar=0x7f030035;
        public static final int skyblue_share_platform_list=0x7f030036;
        public static final int skyblue_share_platform_list_item=0x7f030037;
        public static final int ssdk_oks_shake_to_share_back=0x7f030038;
        public static final int start_default=0x7f030039;
        public static final int tab_itemview=0x7f03003a;
        public static final int thteam=0x7f03003b;
        public static final int toast=0x7f03003c;
        public static final int traditionalprogressdialog=0x7f03003d;
        public static final int train=0x7f03003e;
        public static final int traininformation=0x7f03003f;
        public static final int uialertview=0x7f030040;
        public static final int update=0x7f030041;
        public static final int userinformation=0x7f030042;
        public static final int view_actionsheet=0x7f030043;
        public static final int view_alertdialog=0x7f030044;
        public static final int wheel_date_picker=0x7f030045;
    }

    public static final class string {
        public static final int alipay=0x7f080067;
        public static final int alipay_client_inavailable=0x7f080037;

        /**  软件名称  */
        public static final int app_name=0x7f08006f;
        public static final int baidutieba=0x7f080064;
        public static final int baidutieba_client_inavailable=0x7f080035;
        public static final int bluetooth=0x7f08005a;
        public static final int cancel=0x7f080007;
        public static final int copyright=0x7f080072;
        public static final int date_end=0x7f080097;
        public static final int date_inquiry=0x7f080098;
        public static final int date_start=0x7f080096;
        public static final int douban=0x7f080047;
        public static final int dropbox=0x7f080051;
        public static final int dummy_button=0x7f080070;
        public static final int dummy_content=0x7f080071;
        public static final int email=0x7f080042;
        public static final int evernote=0x7f080049;
        public static final int facebook=0x7f08003e;
        public static final int facebookmessenger=0x7f080063;
        public static final int find_pwd=0x7f08008f;
        public static final int finish=0x7f080008;
        public static final int flickr=0x7f08004f;
        public static final int foursquare=0x7f08004c;
        public static final int google_plus_client_inavailable=0x7f08002c;
        public static final int googleplus=0x7f08004b;
        public static final int handle_more=0x7f080081;
        public static final int handle_pwd=0x7f080082;
        public static final int handle_question=0x7f080080;
        public static final int handle_sy=0x7f080085;
        public static final int handle_yb=0x7f080084;
        public static final int handle_yl=0x7f080083;
        public static final int help=0x7f080086;

        /**  主页——我的账户  */
        public static final int homepage_account=0x7f08007a;

        /**  主页——就业信息  */
        public static final int homepage_employmentinformation=0x7f08007e;

        /**  主页——办事指南  */
        public static final int homepage_handle=0x7f08007f;

        /**  主页——信息  */
        public static final int homepage_news=0x7f08007b;

        /**  主页——培训信息  */
        public static final int homepage_traininginformation=0x7f08007d;

        /**  主页——工作指南  */
        public static final int homepage_workguide=0x7f08007c;
        public static final int hz=0x7f08008d;
        public static final int instagram=0x7f080053;
        public static final int instagram_client_inavailable=0x7f08002f;
        public static final int instapager_email_or_password_incorrect=0x7f080062;
        public static final int instapager_login_html=0x7f080006;
        public static final int instapaper=0x7f08005d;
        public static final int instapaper_email=0x7f08005e;
        public static final int instapaper_login=0x7f080060;
        public static final int instapaper_logining=0x7f080061;
        public static final int instapaper_pwd=0x7f08005f;
        public static final int kaixin=0x7f080041;
        public static final int kakaostory=0x7f080058;
        public static final int kakaostory_client_inavailable=0x7f080033;
        public static final int kakaotalk=0x7f080057;
        public static final int kakaotalk_client_inavailable=0x7f080032;
        public static final int laiwang=0x7f080065;
        public static final int laiwang_client_inavailable=0x7f080036;
        public static final int laiwangmoments=0x7f080066;
        public static final int line=0x7f080059;
        public static final int line_client_inavailable=0x7f080031;
        public static final int linkedin=0x7f08004a;
        public static final int list_friends=0x7f080010;

        /**  登陆提示——登陆  */
        public static final int login_btn=0x7f080087;
        public static final int login_forgetpwd=0x7f080089;
        public static final int login_phone_hint=0x7f08008a;
        public static final int login_pwd_hint=0x7f08008c;

        /**  登陆提示——注册  */
        public static final int login_register=0x7f080088;
        public static final int login_sfz_hint=0x7f08008b;
        public static final int mingdao=0x7f080056;
        public static final int mingdao_share_content=0x7f08006b;
        public static final int multi_share=0x7f08000c;
        public static final int neteasemicroblog=0x7f080046;

        /**  输入新密码提示  */
        public static final int new_pwd=0x7f080093;

        /**  输入密码提示  */
        public static final int old_pwd=0x7f080092;
        public static final int pageone_subtitle=0x7f080074;
        public static final int pageone_title=0x7f080073;
        public static final int pagethree_subtitle=0x7f080078;
        public static final int pagethree_title=0x7f080077;
        public static final int pagetwo_subtitle=0x7f080076;
        public static final int pagetwo_title=0x7f080075;
        public static final int pinterest=0x7f08004e;
        public static final int pinterest_client_inavailable=0x7f08002e;
        public static final int pocket=0x7f08005c;
        public static final int pull_to_refresh=0x7f080012;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f080003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f080005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f080004;
        public static final int pull_to_refresh_pull_label=0x7f080000;
        public static final int pull_to_refresh_refreshing_label=0x7f080002;
        public static final int pull_to_refresh_release_label=0x7f080001;
        public static final int pwd_submit=0x7f080095;
        public static final int qq=0x7f08004d;
        public static final int qq_client_inavailable=0x7f08002d;
        public static final int qzone=0x7f08003a;
        public static final int refreshing=0x7f080014;
        public static final int register_btn=0x7f08008e;
        public static final int release_to_refresh=0x7f080013;
        public static final int renren=0x7f080040;
        public static final int rnew_pwd=0x7f080094;

        /**  搜索提示  */
        public static final int searchHint=0x7f080090;
        public static final int select_a_friend=0x7f080016;
        public static final int select_one_plat_at_least=0x7f08000f;
        public static final int shake2share=0x7f080015;
        public static final int share=0x7f08000b;
        public static final int share_canceled=0x7f08000e;
        public static final int share_completed=0x7f08000d;
        public static final int share_failed=0x7f080011;
        public static final int share_to=0x7f08000a;
        public static final int share_to_baidutieba=0x7f080068;
        public static final int share_to_mingdao=0x7f08006c;
        public static final int share_to_qq=0x7f08006a;
        public static final int share_to_qzone=0x7f080069;
        public static final int share_to_qzone_default=0x7f08006d;
        public static final int sharing=0x7f080009;
        public static final int shortmessage=0x7f080043;
        public static final int sinaweibo=0x7f080038;
        public static final int sohumicroblog=0x7f080044;
        public static final int sohusuishenkan=0x7f080045;
        public static final int ssdk_recomm_app_friends_title=0x7f080018;
        public static final int ssdk_recomm_click_for_more=0x7f080024;
        public static final int ssdk_recomm_close=0x7f080023;
        public static final int ssdk_recomm_download=0x7f080019;
        public static final int ssdk_recomm_friends_sharing=0x7f08001b;
        public static final int ssdk_recomm_share_before_date=0x7f08001f;
        public static final int ssdk_recomm_share_before_hour=0x7f08001e;
        public static final int ssdk_recomm_share_before_minute=0x7f08001d;
        public static final int ssdk_recomm_share_before_second=0x7f08001c;
        public static final int ssdk_recomm_share_completed=0x7f080026;
        public static final int ssdk_recomm_share_failed=0x7f080027;
        public static final int ssdk_recomm_share_msg_link=0x7f080021;
        public static final int ssdk_recomm_share_share_to_another_plats=0x7f080017;
        public static final int ssdk_recomm_share_to=0x7f080020;
        public static final int ssdk_recomm_today_news=0x7f080022;
        public static final int ssdk_recomm_view_count=0x7f08001a;
        public static final int ssdk_recomm_webpage_def_title=0x7f080025;
        public static final int start=0x7f080079;
        public static final int team_intro=0x7f080091;
        public static final int tencentweibo=0x7f080039;
        public static final int tumblr=0x7f080050;
        public static final int twitter=0x7f08003f;
        public static final int use_login_button=0x7f08006e;
        public static final int vkontakte=0x7f080052;
        public static final int website=0x7f080029;
        public static final int wechat=0x7f08003b;
        public static final int wechat_client_inavailable=0x7f08002b;
        public static final int wechatfavorite=0x7f08003d;
        public static final int wechatmoments=0x7f08003c;
        public static final int weibo_oauth_regiseter=0x7f080028;
        public static final int weibo_upload_content=0x7f08002a;
        public static final int whatsapp=0x7f08005b;
        public static final int whatsapp_client_inavailable=0x7f080034;
        public static final int yixin=0x7f080054;
        public static final int yixin_client_inavailable=0x7f080030;
        public static final int yixinmoments=0x7f080055;
        public static final int youdao=0x7f080048;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=0x7f0a0014;
        public static final int ActionSheetDialogStyle=0x7f0a0013;
        public static final int AnimActivityTheme=0x7f0a0005;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int ButtonBar=0x7f0a0003;
        public static final int ButtonBarButton=0x7f0a0004;
        public static final int CustomDialog=0x7f0a0016;
        public static final int CustomProgressDialog=0x7f0a0017;
        public static final int FullscreenActionBarStyle=0x7f0a001f;
        public static final int FullscreenTheme=0x7f0a0002;
        public static final int NavPageSubTitle=0x7f0a0008;
        public static final int NavPageTitle=0x7f0a0007;
        public static final int default_animation=0x7f0a0006;
        public static final int generaltextview=0x7f0a0012;
        public static final int homepage_btn_h=0x7f0a000a;
        public static final int homepage_btn_v=0x7f0a0009;
        public static final int itemTitle=0x7f0a001d;
        public static final int menu_text=0x7f0a000b;
        public static final int mystyle=0x7f0a0015;
        public static final int phone=0x7f0a000d;
        public static final int pwd=0x7f0a000e;
        public static final int pwd_other=0x7f0a000f;
        public static final int searchCancelBtn=0x7f0a001a;
        public static final int searchTextView=0x7f0a0018;
        public static final int searchView=0x7f0a0019;
        public static final int sfz=0x7f0a000c;
        public static final int stylebutton=0x7f0a0010;
        public static final int stylebuttonWithFrame=0x7f0a001e;
        public static final int styleextbutton=0x7f0a0011;
        public static final int userName=0x7f0a001b;
        public static final int userOther=0x7f0a001c;
    }

    public static final class styleable {
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle=1;
        public static final int ButtonBarContainerTheme_buttonBarStyle=0;
        public static final int PagerSlidingTabStrip_pstsDividerColor=2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
        public static final int PagerSlidingTabStrip_pstsTabBackground=8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextColor=14;
        public static final int PagerSlidingTabStrip_zmsSelectedTabTextSize=13;
        public static final int PagerSlidingTabStrip_zmsTabTextColor=12;
        public static final int PagerSlidingTabStrip_zmsTabTextSize=11;
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;

        /**  Attributes that can be used with a ButtonBarContainerTheme.  */
        public static final int[] ButtonBarContainerTheme={
        0x7f010022, 0x7f010023
    };

        /**  Attributes that can be used with a PagerSlidingTabStrip.  */
        public static final int[] PagerSlidingTabStrip={
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        0x7f01000c, 0x7f01000d, 0x7f01000e
    };

        /**  Attributes that can be used with a PullToRefresh.  */
        public static final int[] PullToRefresh={
        0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
        0x7f01001f, 0x7f010020, 0x7f010021
        };
    }
}
