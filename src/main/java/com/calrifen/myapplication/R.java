package com.calrifen.myapplication;

/**
 * An helper class to help with rapport of resources.
 */
public final class R {

    private R() {
    }

    /**
     * An helper class for rapporting array resources.
     */
    public static final class array {

        private array() {
        }

        public static int supported_locales = 2130903042;

        public static int supported_locales_first = 2130903043;

        public static int supported_locales_names = 2130903044;

        public static int supported_locales_names_first = 2130903045;

    }

    /**
     * An helper class for rapporting attr resources.
     */
    public static final class attr {

        private attr() {
        }

        public static int paintColor = 2130969561;

        public static int paintStroke = 2130969562;

    }

    /**
     * An helper class for rapporting color resources.
     */
    public static final class color {

        private color() {
        }

        public static int black = 2131099719;

        public static int dark1 = 2131099757;

        public static int dark2 = 2131099758;

        public static int dark3 = 2131099759;

        public static int dark4 = 2131099760;

        public static int dark5 = 2131099761;

        public static int datavisualBlue1 = 2131099765;

        public static int datavisualBlue3 = 2131099766;

        public static int datavisualGreen1 = 2131099767;

        public static int datavisualGreen2 = 2131099768;

        public static int datavisualOrange1 = 2131099769;

        public static int datavisualOrange2 = 2131099770;

        public static int datavisualPink1 = 2131099771;

        public static int datavisualPink3 = 2131099772;

        public static int datavisualPurple1 = 2131099773;

        public static int datavisualPurple2 = 2131099774;

        public static int datavisualRed1 = 2131099775;

        public static int datavisualRed2 = 2131099776;

        public static int datavisualTeal1 = 2131099777;

        public static int datavisualTeal2 = 2131099778;

        public static int datavisualViolet1 = 2131099779;

        public static int datavisualViolet3 = 2131099780;

        public static int datavisualYellow1 = 2131099781;

        public static int datavisualYellow3 = 2131099782;

        public static int gray1 = 2131099831;

        public static int gray2 = 2131099832;

        public static int home_gradient_1 = 2131099835;

        public static int home_gradient_2 = 2131099836;

        public static int ic_launcher_background = 2131099837;

        public static int navi1 = 2131100551;

        public static int naviColor = 2131100552;

        public static int naviColor1 = 2131100553;

        public static int naviColor2 = 2131100554;

        public static int naviColor4 = 2131100555;

        public static int navy_1 = 2131100556;

        public static int navy_2 = 2131100557;

        public static int navy_3 = 2131100558;

        public static int navy_4 = 2131100559;

        public static int navy_5 = 2131100560;

        public static int navy_8 = 2131100561;

        public static int neutral10 = 2131100562;

        public static int neutral100 = 2131100563;

        public static int neutral20 = 2131100564;

        public static int neutral30 = 2131100565;

        public static int neutral40 = 2131100566;

        public static int neutral50 = 2131100567;

        public static int neutral60 = 2131100568;

        public static int neutral70 = 2131100569;

        public static int neutral80 = 2131100570;

        public static int neutral90 = 2131100571;

        public static int neutralBg1 = 2131100572;

        public static int neutralBg2 = 2131100573;

        public static int neutralBg3 = 2131100574;

        public static int neutralBg4 = 2131100575;

        public static int neutralBg5 = 2131100576;

        public static int neutralBg6 = 2131100577;

        public static int neutralBg7 = 2131100578;

        public static int primary100 = 2131100583;

        public static int primaryRed10 = 2131100590;

        public static int primaryRed50 = 2131100591;

        public static int primaryRed60 = 2131100592;

        public static int primaryTeal10 = 2131100593;

        public static int primaryTeal20 = 2131100594;

        public static int primaryTeal30 = 2131100595;

        public static int primaryTeal40 = 2131100596;

        public static int primaryTeal50 = 2131100597;

        public static int primaryTeal60 = 2131100598;

        public static int primaryTeal60_20 = 2131100599;

        public static int purple_200 = 2131100617;

        public static int purple_500 = 2131100618;

        public static int purple_700 = 2131100619;

        public static int secondaryDangerC = 2131100622;

        public static int secondaryDangerP = 2131100623;

        public static int secondaryInforC = 2131100624;

        public static int secondaryInforP = 2131100625;

        public static int secondarySuccessC = 2131100626;

        public static int secondarySuccessP = 2131100627;

        public static int secondaryWarningC = 2131100628;

        public static int secondaryWarningP = 2131100629;

        public static int selector = 2131100634;

        public static int teal_200 = 2131100641;

        public static int teal_700 = 2131100642;

        public static int transparent = 2131100645;

        public static int turquoise = 2131100700;

        public static int white = 2131100703;

        public static int white10 = 2131100704;

        public static int white20 = 2131100705;

        public static int white24 = 2131100706;

        public static int white50 = 2131100707;

        public static int white_40 = 2131100708;

        public static int white_80 = 2131100709;

        public static int white_opacity0_1 = 2131100710;

        public static int white_opacity0_2 = 2131100711;

        public static int yellow1 = 2131100712;

    }

    /**
     * An helper class for rapporting drawable resources.
     */
    public static final class drawable {

        private drawable() {
        }

        public static int arrow_back = 2131230984;

        public static int bg_exit_btn = 2131230989;

        public static int bg_gradient_shadow = 2131230990;

        public static int bg_gray1_stroke_neutral20 = 2131230991;

        public static int bg_ic_update = 2131230992;

        public static int bg_icon_nav = 2131230993;

        public static int bg_indicator = 2131230994;

        public static int bg_onboard = 2131230995;

        public static int bg_radius_100 = 2131230996;

        public static int bg_radius_12 = 2131230997;

        public static int bg_radius_12_bg2_stroke_bg4 = 2131230998;

        public static int bg_radius_12_stroke_bg6 = 2131230999;

        public static int bg_radius_12_stroke_primary60 = 2131231000;

        public static int bg_radius_16 = 2131231001;

        public static int bg_radius_18 = 2131231002;

        public static int bg_radius_20_stroke_bg6 = 2131231003;

        public static int bg_radius_24_top = 2131231004;

        public static int bg_radius_3 = 2131231005;

        public static int bg_radius_30 = 2131231006;

        public static int bg_radius_30_top = 2131231007;

        public static int bg_radius_4 = 2131231008;

        public static int bg_radius_43_stroke_pink = 2131231009;

        public static int bg_radius_4_stroke_blue = 2131231010;

        public static int bg_radius_50 = 2131231011;

        public static int bg_radius_51 = 2131231012;

        public static int bg_radius_8 = 2131231013;

        public static int bg_selected_item_welcome = 2131231014;

        public static int bg_skip = 2131231015;

        public static int bg_stroke_8 = 2131231017;

        public static int bg_tl_tr_radius_16 = 2131231018;

        public static int bg_tlr_radius_16 = 2131231019;

        public static int bg_transparent_radius_16dp = 2131231020;

        public static int check_box = 2131231029;

        public static int check_box_outline_blank = 2131231030;

        public static int container_phone = 2131231050;

        public static int gif_4kwallpaper_home = 2131231057;

        public static int gif_congratulation = 2131231058;

        public static int gif_silly_smile_home = 2131231059;

        public static int ic_4k = 2131231062;

        public static int ic_ad = 2131231063;

        public static int ic_arrow_20dp = 2131231064;

        public static int ic_arrow_forward = 2131231067;

        public static int ic_back = 2131231068;

        public static int ic_bin_line_red = 2131231069;

        public static int ic_bin_line_white = 2131231070;

        public static int ic_bin_round_line_white = 2131231071;

        public static int ic_call_home = 2131231078;

        public static int ic_camera_home = 2131231079;

        public static int ic_check = 2131231080;

        public static int ic_check_fill = 2131231081;

        public static int ic_check_round_fill_blue = 2131231082;

        public static int ic_clock = 2131231084;

        public static int ic_clock_selected = 2131231086;

        public static int ic_close = 2131231087;

        public static int ic_close_round = 2131231088;

        public static int ic_close_round_bg_white = 2131231089;

        public static int ic_close_x_white = 2131231090;

        public static int ic_congratulation = 2131231092;

        public static int ic_ellipse = 2131231093;

        public static int ic_first_bottom_theme = 2131231094;

        public static int ic_gallery_line_gray = 2131231095;

        public static int ic_heart = 2131231096;

        public static int ic_heart_fill = 2131231097;

        public static int ic_heart_unfill = 2131231098;

        public static int ic_history_nav = 2131231099;

        public static int ic_home_fill_primary60 = 2131231100;

        public static int ic_home_line_blue = 2131231101;

        public static int ic_home_nav = 2131231102;

        public static int ic_indicator_tab = 2131231103;

        public static int ic_language = 2131231105;

        public static int ic_launcher_background = 2131231106;

        public static int ic_launcher_foreground = 2131231107;

        public static int ic_loading = 2131231108;

        public static int ic_lock = 2131231109;

        public static int ic_music = 2131231117;

        public static int ic_nav_category_selected = 2131231118;

        public static int ic_nav_category_unselected = 2131231119;

        public static int ic_nav_history_selected = 2131231120;

        public static int ic_nav_history_unselected = 2131231121;

        public static int ic_nav_home_selected = 2131231122;

        public static int ic_nav_home_unselected = 2131231123;

        public static int ic_nav_setting_selected = 2131231124;

        public static int ic_nav_setting_unselected = 2131231125;

        public static int ic_policy = 2131231126;

        public static int ic_preview = 2131231127;

        public static int ic_rate = 2131231128;

        public static int ic_reward = 2131231129;

        public static int ic_reward_dialog = 2131231130;

        public static int ic_search = 2131231131;

        public static int ic_second_bottom_theme = 2131231133;

        public static int ic_seleted = 2131231134;

        public static int ic_setting = 2131231135;

        public static int ic_setting_nav = 2131231136;

        public static int ic_share = 2131231137;

        public static int ic_share_fill_white = 2131231138;

        public static int ic_share_setting = 2131231139;

        public static int ic_star = 2131231140;

        public static int ic_star_fill = 2131231141;

        public static int ic_swipe = 2131231142;

        public static int ic_term = 2131231143;

        public static int ic_unchecked = 2131231144;

        public static int ic_unlock = 2131231145;

        public static int ic_update = 2131231146;

        public static int ic_version = 2131231147;

        public static int ic_welcome_checkbox_checked = 2131231148;

        public static int ic_welcome_checkbox_unchecked = 2131231149;

        public static int img_4k_sample = 2131231161;

        public static int img_4k_wallpaper_thumbnail = 2131231162;

        public static int img_astonished_face = 2131231163;

        public static int img_browser_ic = 2131231164;

        public static int img_bunny_girl_jump = 2131231165;

        public static int img_calendar_ic = 2131231166;

        public static int img_call_ic = 2131231167;

        public static int img_camera_ic = 2131231168;

        public static int img_category_sample = 2131231169;

        public static int img_contact_ic = 2131231170;

        public static int img_doublewallpaper_home = 2131231171;

        public static int img_downcast_face_with_sweat = 2131231172;

        public static int img_eyes_animate = 2131231173;

        public static int img_eyes_thumb = 2131231174;

        public static int img_gallery_ic = 2131231175;

        public static int img_home_sample = 2131231176;

        public static int img_inbox_ic = 2131231177;

        public static int img_load_fail = 2131231178;

        public static int img_lock_sample = 2131231179;

        public static int img_mock_phone = 2131231180;

        public static int img_no_data = 2131231181;

        public static int img_setting_ic = 2131231182;

        public static int img_silly_smile_thumbnail = 2131231183;

        public static int img_smiling_face_with_heart_eyes = 2131231184;

        public static int img_splash = 2131231185;

        public static int img_weary_face = 2131231186;

        public static int img_winking_face = 2131231187;

        public static int indicator_primaryteal60_radius2 = 2131231189;

        public static int item_selector = 2131231190;

        public static int loading_image = 2131231191;

        public static int no_data = 2131231404;

        public static int ob1 = 2131231418;

        public static int ob1_1 = 2131231419;

        public static int ob2 = 2131231420;

        public static int ob3 = 2131231421;

        public static int ob3_new = 2131231422;

        public static int ob_3 = 2131231423;

        public static int progress_anim = 2131231427;

        public static int rectangle_ad = 2131231428;

        public static int rectangle_image_ad_unified = 2131231429;

        public static int select_all = 2131231431;

        public static int selection_setting = 2131231432;

        public static int selector_category = 2131231433;

        public static int selector_history = 2131231434;

        public static int selector_home = 2131231435;

        public static int splash = 2131231436;

        public static int wifioff = 2131231639;

    }

    /**
     * An helper class for rapporting font resources.
     */
    public static final class font {

        private font() {
        }

        public static int sfprodisplay_bold = 2131296261;

        public static int sfprodisplay_medium = 2131296262;

        public static int sfprodisplay_regular = 2131296263;

        public static int sfprodisplay_semi_bold = 2131296264;

    }

    /**
     * An helper class for rapporting id resources.
     */
    public static final class id {

        private id() {
        }

        public static int action_category4KFragment_self = 2131361847;

        public static int action_firstLanguageFragment_to_onboardFragment = 2131361851;

        public static int action_homeFragment_to_category4KFragment = 2131361852;

        public static int action_homeFragment_to_doubleWallpaperFragment = 2131361853;

        public static int action_homeFragment_to_smileWallpaperFragment = 2131361854;

        public static int action_homeFragment_to_viewDoubleWPFragment = 2131361855;

        public static int action_homeFragment_to_viewSmileFragment = 2131361856;

        public static int action_homeFragment_to_wallpaper4kViewFragment = 2131361857;

        public static int action_onboardFragment_to_home_fragment = 2131361864;

        public static int action_to_smile_setting = 2131361867;

        public static int action_to_view_smile = 2131361868;

        public static int ad_advertiser = 2131361871;

        public static int ad_app_icon = 2131361872;

        public static int ad_body = 2131361873;

        public static int ad_call_to_action = 2131361874;

        public static int ad_headline = 2131361878;

        public static int ad_media = 2131361880;

        public static int ad_social_context = 2131361884;

        public static int ad_sponsored_label = 2131361885;

        public static int appliedTv = 2131361942;

        public static int applyBtn = 2131361961;

        public static int applyFrame = 2131361962;

        public static int applySuccessFragment = 2131361963;

        public static int backBtn = 2131361972;

        public static int back_btn = 2131361973;

        public static int banner = 2131361974;

        public static int binBtn = 2131361984;

        public static int blurLockView = 2131361986;

        public static int blurUnlockView = 2131361987;

        public static int btnCancel = 2131361996;

        public static int btnOptionUpdate = 2131361997;

        public static int btnSetBothWallpaper = 2131361998;

        public static int btnSetHomeWallpaper = 2131361999;

        public static int btnSetLockWallpaper = 2131362000;

        public static int btnSetWPTextView = 2131362001;

        public static int btnUpdate = 2131362002;

        public static int btnUpdateNow = 2131362003;

        public static int btnWatchAd = 2131362004;

        public static int btn_allow = 2131362005;

        public static int btn_cancel = 2131362006;

        public static int btn_connect = 2131362007;

        public static int btn_container = 2131362008;

        public static int btn_home_and_lock_wallpaper = 2131362009;

        public static int btn_home_wallpaper = 2131362010;

        public static int btn_language = 2131362011;

        public static int btn_lock_wallpaper = 2131362012;

        public static int btn_no = 2131362013;

        public static int btn_policy = 2131362014;

        public static int btn_rate = 2131362015;

        public static int btn_share = 2131362016;

        public static int btn_skip = 2131362017;

        public static int btn_term = 2131362018;

        public static int btn_write_feedback = 2131362019;

        public static int btn_yes = 2131362020;

        public static int buttonCategory = 2131362021;

        public static int callImg = 2131362024;

        public static int cameraImg = 2131362025;

        public static int cancelBtn = 2131362026;

        public static int category4KFragment = 2131362028;

        public static int categoryTitle = 2131362029;

        public static int checkbox = 2131362037;

        public static int checkboxHome = 2131362038;

        public static int checkboxLock = 2131362039;

        public static int closeBtn = 2131362047;

        public static int confirmLanguage = 2131362053;

        public static int congratulate_textview = 2131362055;

        public static int container = 2131362057;

        public static int container_main = 2131362058;

        public static int container_phone = 2131362059;

        public static int content_container = 2131362062;

        public static int continue_button = 2131362064;

        public static int ctlContainer = 2131362069;

        public static int dateTv = 2131362076;

        public static int deleteBtn = 2131362082;

        public static int deleteText = 2131362083;

        public static int deleteTitle = 2131362084;

        public static int deleteTv = 2131362085;

        public static int doubleImgApplied = 2131362102;

        public static int doubleTv = 2131362103;

        public static int doubleWPRcv = 2131362104;

        public static int doubleWallpaperFragment = 2131362105;

        public static int doubleWpRcv = 2131362106;

        public static int emote_img = 2131362123;

        public static int firstLanguageFragment = 2131362147;

        public static int fl_ad_placeholder_device_info = 2131362158;

        public static int fl_adplaceholder_activity = 2131362159;

        public static int fl_adplaceholder_exit = 2131362161;

        public static int flag_img = 2131362162;

        public static int fr_native_ads = 2131362170;

        public static int fr_native_ads_activity = 2131362171;

        public static int fr_native_ads_device_info = 2131362172;

        public static int fr_native_ads_exit = 2131362173;

        public static int generalContainer = 2131362176;

        public static int get_start_button = 2131362177;

        public static int gif = 2131362180;

        public static int gifSuccess = 2131362181;

        public static int handDragView = 2131362192;

        public static int history = 2131362198;

        public static int historyFragment = 2131362199;

        public static int homeBtn = 2131362202;

        public static int homeFragment = 2131362203;

        public static int homeImg = 2131362204;

        public static int homeTv = 2131362205;

        public static int home_btn = 2131362206;

        public static int icBin = 2131362208;

        public static int icForce = 2131362209;

        public static int icForward = 2131362210;

        public static int icReward = 2131362211;

        public static int ic_back = 2131362212;

        public static int ic_permission = 2131362213;

        public static int ic_select_box = 2131362214;

        public static int image = 2131362222;

        public static int imageApplied = 2131362223;

        public static int imageRateApp = 2131362224;

        public static int image_frame = 2131362226;

        public static int image_onboard = 2131362227;

        public static int img = 2131362229;

        public static int imgClose = 2131362232;

        public static int imgItem = 2131362234;

        public static int imgItemFirst = 2131362235;

        public static int imgItemFourth = 2131362236;

        public static int imgItemSecond = 2131362237;

        public static int imgItemThird = 2131362238;

        public static int imgSlider = 2131362239;

        public static int imgSuccess = 2131362240;

        public static int indicator_view = 2131362243;

        public static int language = 2131362257;

        public static int languageFragment = 2131362258;

        public static int languageIcon = 2131362259;

        public static int languageName = 2131362260;

        public static int language_name_txt = 2131362261;

        public static int language_setting_rcv = 2131362263;

        public static int layout4KWallpaper = 2131362265;

        public static int layoutHeader = 2131362266;

        public static int layout_2 = 2131362978;

        public static int layoutScrollSilly = 2131362267;

        public static int layoutScrollWallpaper = 2131362268;

        public static int layoutSillySmile = 2131362269;

        public static int layout_skip = 2131362270;

        public static int loading_main = 2131362283;

        public static int lockIcon = 2131362285;

        public static int lockImg = 2131362286;

        public static int lockScreen = 2131362287;

        public static int lockTv = 2131362288;

        public static int lottieAnimation = 2131362289;

        public static int main_nav_graph = 2131362294;

        public static int nativeFullScreen = 2131362536;

        public static int nativeView = 2131362537;

        public static int native_ad_social_context = 2131362538;

        public static int nav_host_fragment = 2131362545;

        public static int next_btn = 2131362556;

        public static int noBtn = 2131362557;

        public static int noDataFrame = 2131362558;

        public static int noDataImage = 2131362559;

        public static int noDataText = 2131362560;

        public static int noInternetDialogFragment = 2131362561;

        public static int onboardFragment = 2131362576;

        public static int positionSlider = 2131362608;

        public static int positionTv = 2131362609;

        public static int positionValueTv = 2131362610;

        public static int previewBtn = 2131362616;

        public static int previewHome = 2131362617;

        public static int previewLock = 2131362618;

        public static int previewSmile = 2131362619;

        public static int progressBar = 2131362623;

        public static int rateTv = 2131362629;

        public static int rating_title_1 = 2131362630;

        public static int rating_title_2 = 2131362631;

        public static int recyclerViewCategory = 2131362635;

        public static int recyclerViewWallpaper = 2131362636;

        public static int register = 2131362638;

        public static int rv_permissions = 2131362658;

        public static int selectAllBtn = 2131362681;

        public static int separator = 2131362685;

        public static int setWPBtn = 2131362686;

        public static int settingFragment = 2131362687;

        public static int setting_layout = 2131362688;

        public static int shareBtn = 2131362689;

        public static int shimmer_container_native_1 = 2131362693;

        public static int shimmer_container_native_2 = 2131362694;

        public static int shimmer_container_native_exit = 2131362695;

        public static int sillySmile1 = 2131362702;

        public static int sillySmile2 = 2131362703;

        public static int sillySmile3 = 2131362704;

        public static int sillySmile4 = 2131362705;

        public static int sillySmileHomeFragment = 2131362706;

        public static int sizeSlider = 2131362708;

        public static int sizeTv = 2131362709;

        public static int sizeValueTv = 2131362710;

        public static int smileApplied = 2131362715;

        public static int smileImg = 2131362716;

        public static int smileRcv = 2131362717;

        public static int smileSettingFragment = 2131362718;

        public static int smileWallpaperFragment = 2131362719;

        public static int splashFragment = 2131362732;

        public static int splashImageView = 2131362733;

        public static int success_install_text = 2131362755;

        public static int tabLayout = 2131362758;

        public static int tablayout = 2131362760;

        public static int text = 2131362774;

        public static int textArtFragment = 2131362776;

        public static int textView2 = 2131362783;

        public static int text_content = 2131362785;

        public static int text_title = 2131362789;

        public static int thumbnailWallPaper = 2131362797;

        public static int timeTv = 2131362799;

        public static int title = 2131362800;

        public static int titleDoubleWallpaper = 2131362802;

        public static int top_bar = 2131362807;

        public static int tvAd = 2131362823;

        public static int tvTitle = 2131362827;

        public static int tv_4k = 2131362828;

        public static int tv_ad = 2131362829;

        public static int tv_contain_ads = 2131362830;

        public static int tv_description = 2131362831;

        public static int tv_next = 2131362832;

        public static int tv_permission = 2131362833;

        public static int tv_title = 2131362835;

        public static int unlockIcon = 2131362839;

        public static int unlockWPBtn = 2131362840;

        public static int unregister = 2131362841;

        public static int viewAll4KWallpaper = 2131362845;

        public static int viewAllDoubleWallpaper = 2131362846;

        public static int viewAllSillySmile = 2131362847;

        public static int viewDoubleWPFragment = 2131362848;

        public static int viewMoreBtn = 2131362849;

        public static int viewPager1 = 2131362850;

        public static int viewPager2 = 2131362851;

        public static int viewSmileFragment = 2131362852;

        public static int view_pager2 = 2131362854;

        public static int viewpager_onboard = 2131362859;

        public static int wallpaper1 = 2131362862;

        public static int wallpaper2 = 2131362863;

        public static int wallpaper3 = 2131362864;

        public static int wallpaper4 = 2131362865;

        public static int wallpaper4KFragment = 2131362866;

        public static int wallpaper4KRcv = 2131362867;

        public static int wallpaper4kViewFragment = 2131362868;

        public static int wp4KRcv = 2131362875;

        public static int yesBtn = 2131362880;

    }

    /**
     * An helper class for rapporting layout resources.
     */
    public static final class layout {

        private layout() {
        }

        public static int activity_main = 2131558429;

        public static int activity_test = 2131558432;

        public static int bottom_sheet_set_wallpaper = 2131558447;

        public static int dialog_force_update = 2131558467;

        public static int fragment_4k_category = 2131558471;

        public static int fragment_4k_wallpaper = 2131558472;

        public static int fragment_apply_success = 2131558473;

        public static int fragment_congratulations = 2131558474;

        public static int fragment_double_wallpaper = 2131558475;

        public static int fragment_first_language = 2131558476;

        public static int fragment_history = 2131558478;

        public static int fragment_home = 2131558479;

        public static int fragment_language = 2131558480;

        public static int fragment_native_full_screen = 2131558481;

        public static int fragment_no_internet = 2131558482;

        public static int fragment_onboard = 2131558483;

        public static int fragment_onboard_child = 2131558484;

        public static int fragment_permissions = 2131558485;

        public static int fragment_setting = 2131558486;

        public static int fragment_silly_smile_home = 2131558487;

        public static int fragment_smile_setting = 2131558488;

        public static int fragment_smile_wallpaper = 2131558489;

        public static int fragment_splash = 2131558490;

        public static int fragment_view_4k_wallpaper = 2131558491;

        public static int fragment_view_double_wp = 2131558492;

        public static int fragment_view_smile = 2131558493;

        public static int item_permission = 2131558498;

        public static int item_slider = 2131558499;

        public static int language_item = 2131558500;

        public static int layout_4k_category = 2131558501;

        public static int layout_4k_wallpaper = 2131558502;

        public static int layout_bottom_set_wallpaper = 2131558503;

        public static int layout_dialog_delete = 2131558506;

        public static int layout_dialog_exit = 2131558507;

        public static int layout_dialog_preview = 2131558508;

        public static int layout_dialog_rate_app = 2131558509;

        public static int layout_double_wallpaper = 2131558510;

        public static int layout_feedback = 2131558512;

        public static int layout_history_wallpaper = 2131558513;

        public static int layout_native_large_2 = 2131558515;

        public static int layout_reward_dialog = 2131558517;

        public static int layout_smile_wallpaper = 2131558518;

        public static int layout_tab_item = 2131558519;

        public static int native_full_screen = 2131558635;

        public static int native_large_1 = 2131558636;

        public static int native_large_2 = 2131558637;

        public static int native_large_3 = 2131558638;

        public static int native_large_4 = 2131558639;

        public static int native_large_meta = 2131558640;

        public static int native_large_success = 2131558641;

        public static int native_medium = 2131558642;

        public static int native_medium_2 = 2131558643;

        public static int native_medium_meta = 2131558644;

    }

    /**
     * An helper class for rapporting menu resources.
     */
    public static final class menu {

        private menu() {
        }

        public static int home_menu = 2131689473;

        public static int menu_bottom_navigation = 2131689475;

    }

    /**
     * An helper class for rapporting mipmap resources.
     */
    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_arabic = 2131755008;

        public static int ic_bengal = 2131755009;

        public static int ic_china = 2131755010;

        public static int ic_create_qr_ai = 2131755011;

        public static int ic_exit = 2131755012;

        public static int ic_france = 2131755013;

        public static int ic_french = 2131755014;

        public static int ic_german = 2131755015;

        public static int ic_hindi = 2131755016;

        public static int ic_indonesia = 2131755017;

        public static int ic_it = 2131755018;

        public static int ic_japan = 2131755019;

        public static int ic_japanese = 2131755020;

        public static int ic_korea = 2131755021;

        public static int ic_korean = 2131755022;

        public static int ic_launcher = 2131755023;

        public static int ic_launcher_foreground = 2131755024;

        public static int ic_launcher_round = 2131755025;

        public static int ic_malaysia = 2131755026;

        public static int ic_marathi = 2131755027;

        public static int ic_myanmar = 2131755028;

        public static int ic_pakistan = 2131755029;

        public static int ic_portu = 2131755030;

        public static int ic_portugal = 2131755031;

        public static int ic_russian = 2131755032;

        public static int ic_spain = 2131755033;

        public static int ic_taiwan = 2131755034;

        public static int ic_tamil = 2131755035;

        public static int ic_telugu = 2131755036;

        public static int ic_thailand = 2131755037;

        public static int ic_turkish = 2131755038;

        public static int ic_turkrish = 2131755039;

        public static int ic_uk = 2131755040;

        public static int ic_vn = 2131755041;

        public static int sample_category = 2131755042;

        public static int sample_image = 2131755043;

        public static int zipper = 2131755044;

        public static int zipper_bg = 2131755045;

        public static int zipper_bg_mask = 2131755046;

        public static int zipper_left = 2131755047;

        public static int zipper_right = 2131755048;

    }

    /**
     * An helper class for rapporting navigation resources.
     */
    public static final class navigation {

        private navigation() {
        }

        public static int main_nav_graph = 2131820545;

    }

    /**
     * An helper class for rapporting raw resources.
     */
    public static final class raw {

        private raw() {
        }

        public static int animation_splash = 2131951616;

        public static int hand_swipe = 2131951622;

        public static int img_eyes_animate = 2131951623;

        public static int loading_animation = 2131951625;

        public static int rate = 2131951627;

    }

    /**
     * An helper class for rapporting string resources.
     */
    public static final class string {

        private string() {
        }

        public static int _4k_wallpaper = 2132017153;

        public static int ad = 2132017181;

        public static int an_error_has_occurred_when_install_this_wallpaper_please_try_again_later = 2132017236;

        public static int animation_setting = 2132017238;

        public static int app_name = 2132017239;

        public static int application_update = 2132017241;

        public static int applied = 2132017242;

        public static int applied_successfully = 2132017243;

        public static int apply = 2132017255;

        public static int apply_wallpaper = 2132017256;

        public static int back_pressed_finish = 2132017257;

        public static int calendar = 2132017264;

        public static int camera = 2132017272;

        public static int cancel = 2132017276;

        public static int capacity = 2132017277;

        public static int category = 2132017278;

        public static int choose_way_share = 2132017282;

        public static int choose_your_favorite_categories = 2132017283;

        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017287;

        public static int congratulations = 2132017306;

        public static int connect = 2132017307;

        public static int danger = 2132017310;

        public static int delete_all_items_question = 2132017314;

        public static int delete_btn = 2132017315;

        public static int delete_item = 2132017316;

        public static int delete_item_question = 2132017317;

        public static int delete_items_number = 2132017318;

        public static int delete_items_question = 2132017319;

        public static int delete_title = 2132017320;

        public static int desc_rate = 2132017321;

        public static int do_you_really_want_to_exit = 2132017323;

        public static int do_you_want_to_keep_exploring = 2132017324;

        public static int double_wallpaper = 2132017325;

        public static int exit_title = 2132017346;

        public static int favourite = 2132017363;

        public static int galaxy = 2132017365;

        public static int gallery = 2132017366;

        public static int gcm_defaultSenderId = 2132017367;

        public static int general = 2132017368;

        public static int get_started_btn = 2132017369;

        public static int good = 2132017370;

        public static int google_api_key = 2132017371;

        public static int google_app_id = 2132017372;

        public static int google_crash_reporting_api_key = 2132017373;

        public static int google_storage_bucket = 2132017374;

        public static int health = 2132017375;

        public static int hello_blank_fragment = 2132017376;

        public static int history = 2132017378;

        public static int home = 2132017379;

        public static int home_amp_lock_screen = 2132017380;

        public static int home_screen = 2132017381;

        public static int improve_exp = 2132017383;

        public static int is_plugged = 2132017386;

        public static int language = 2132017388;

        public static int latest = 2132017389;

        public static int like = 2132017390;

        public static int load_ads_fail = 2132017391;

        public static int loading = 2132017392;

        public static int lock_screen = 2132017393;

        public static int my_gallery = 2132017526;

        public static int next = 2132017533;

        public static int no = 2132017534;

        public static int no_internet = 2132017535;

        public static int no_wallpaper = 2132017536;

        public static int normal = 2132017537;

        public static int ob1_description = 2132017543;

        public static int ob1_title = 2132017544;

        public static int ob2_description = 2132017545;

        public static int ob2_title = 2132017546;

        public static int ob3_description = 2132017547;

        public static int ob3_title = 2132017548;

        public static int position = 2132017564;

        public static int preview = 2132017566;

        public static int privacy_policy = 2132017567;

        public static int project_id = 2132017568;

        public static int rate_app = 2132017571;

        public static int rate_app_question = 2132017572;

        public static int rate_google_play = 2132017573;

        public static int rate_us = 2132017574;

        public static int set_wallpaper = 2132017587;

        public static int set_wallpaper_btn = 2132017588;

        public static int set_wp_success = 2132017589;

        public static int setting = 2132017590;

        public static int setting_ar = 2132017591;

        public static int setting_bengal = 2132017592;

        public static int setting_china = 2132017593;

        public static int setting_de = 2132017594;

        public static int setting_en = 2132017595;

        public static int setting_fr = 2132017596;

        public static int setting_hindi = 2132017597;

        public static int setting_in = 2132017598;

        public static int setting_it = 2132017599;

        public static int setting_italian = 2132017600;

        public static int setting_japan = 2132017601;

        public static int setting_korea = 2132017602;

        public static int setting_language = 2132017603;

        public static int setting_marathi = 2132017604;

        public static int setting_ms = 2132017605;

        public static int setting_my = 2132017606;

        public static int setting_policy = 2132017607;

        public static int setting_pt = 2132017608;

        public static int setting_russian = 2132017609;

        public static int setting_spain = 2132017610;

        public static int setting_tamil = 2132017611;

        public static int setting_telugu = 2132017612;

        public static int setting_th = 2132017613;

        public static int setting_thailand = 2132017614;

        public static int setting_tr = 2132017615;

        public static int setting_turkish = 2132017616;

        public static int setting_ur = 2132017617;

        public static int setting_vi = 2132017618;

        public static int setting_zh_tw = 2132017619;

        public static int share = 2132017620;

        public static int share_app = 2132017621;

        public static int share_us = 2132017622;

        public static int silly_smile = 2132017625;

        public static int size = 2132017626;

        public static int skip = 2132017627;

        public static int strong = 2132017629;

        public static int success_installing_text = 2132017630;

        public static int tab_home = 2132017634;

        public static int term_of_users = 2132017636;

        public static int thanks_rating = 2132017637;

        public static int the_action_may_contain_advertising = 2132017638;

        public static int title_rate = 2132017639;

        public static int to_both = 2132017640;

        public static int to_home_screen = 2132017641;

        public static int to_lock_screen = 2132017642;

        public static int top_trending = 2132017643;

        public static int txt_continue = 2132017796;

        public static int unlock = 2132017797;

        public static int unplugged = 2132017798;

        public static int unspecified_failure = 2132017799;

        public static int update = 2132017800;

        public static int update_now = 2132017801;

        public static int version_app = 2132017804;

        public static int view = 2132017805;

        public static int view_all = 2132017806;

        public static int view_more = 2132017807;

        public static int view_wallpaper = 2132017808;

        public static int visit_app = 2132017809;

        public static int wallpaper = 2132017810;

        public static int wallpapers = 2132017811;

        public static int watch_an_ads = 2132017812;

        public static int weak = 2132017814;

        public static int welcome = 2132017815;

        public static int write_feedback = 2132017816;

        public static int yes = 2132017817;

        public static int you_can_view_and_set = 2132017818;

        public static int you_can_write_feedback = 2132017819;

        public static int your_are_has_new = 2132017820;

        public static int your_friend = 2132017821;

    }

    /**
     * An helper class for rapporting style resources.
     */
    public static final class style {

        private style() {
        }

        public static int AppStyleBottomNavigation = 2132082734;

        public static int BottomNavigationView = 2132083014;

        public static int BottomSheetDialog = 2132083015;

        public static int FullscreenDialogTheme = 2132083022;

        public static int NativeFullWidthCTA = 2132083045;

        public static int NativeMetaCTA = 2132083046;

        public static int NormalTextButton1Bold = 2132083047;

        public static int NormalTextButton1Medium = 2132083048;

        public static int NormalTextButton1Regular = 2132083049;

        public static int NormalTextButton1SemiBold = 2132083050;

        public static int NormalTextButton2Medium = 2132083052;

        public static int NormalTextButton2Regular = 2132083053;

        public static int NormalTextButton2SemiBold = 2132083054;

        public static int ShapeAppearance_CircularBorder = 2132083117;

        public static int SubtextCaption1Medium = 2132083181;

        public static int SubtextCaption1Regular = 2132083182;

        public static int SubtextCaption1SemiBold = 2132083183;

        public static int SubtextCaption2Medium = 2132083184;

        public static int SubtextCaption2Regular = 2132083185;

        public static int SubtextCaption2SemiBold = 2132083186;

        public static int Theme_MyApplication = 2132083414;

        public static int Title1 = 2132083530;

        public static int Title1Bold = 2132083531;

        public static int Title1SemiBold = 2132083532;

        public static int Title1SemiMedium = 2132083533;

        public static int Title1SemiRegular = 2132083534;

        public static int bottomSheetStyleWrapper = 2132083919;

        public static int headingH1Bold = 2132083947;

        public static int headingH1Medium = 2132083948;

        public static int headingH1Regular = 2132083949;

        public static int headingH2 = 2132083950;

        public static int headingH2Bold = 2132083951;

        public static int headingH2Medium = 2132083952;

        public static int headingH2Regular = 2132083953;

        public static int headingH2SemiBold = 2132083954;

        public static int headingH3 = 2132083955;

        public static int headingH3Bold = 2132083956;

        public static int headingH3Medium = 2132083957;

        public static int headingH3SemiBold = 2132083958;

        public static int headingH4Bold = 2132083959;

        public static int headingH4Medium = 2132083960;

        public static int headingH4Regular = 2132083961;

        public static int normal_iv = 2132083968;

        public static int rounded_corner_12 = 2132083970;

        public static int rounded_corner_20 = 2132083971;

        public static int rounded_corner_4 = 2132083974;

        public static int rounded_corner_8 = 2132083976;

    }

    /**
     * An helper class for rapporting styleable resources.
     */
    public static final class styleable {

        private styleable() {
        }

        public static int CanvasView_paintColor = 0;

        public static int CanvasView_paintStroke = 1;

        public static int[] CanvasView = new int[] {
            2130969561,
            2130969562
        };

    }

    /**
     * An helper class for rapporting xml resources.
     */
    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 2132213760;

        public static int data_extraction_rules = 2132213761;

        public static int network_security_config = 2132213766;

        public static int remote_config_defaults = 2132213767;

        public static int wallpaper = 2132213768;

    }
}
