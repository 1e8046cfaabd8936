package com.calrifen.elvinix_ads;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int filledStarDrawable = 2130969121;

    public static int halfFilledStarDrawable = 2130969182;

    public static int noFilledStarDrawable = 2130969536;

    public static int rate = 2130969625;

    public static int textColor = 2130969874;

    public static int tint = 2130969914;

    private attr() {
    }
  }

  public static final class color {
    public static int Primary10 = 2131099648;

    public static int Primary100 = 2131099649;

    public static int Primary20 = 2131099650;

    public static int Primary30 = 2131099651;

    public static int Primary40 = 2131099652;

    public static int Primary5 = 2131099653;

    public static int Primary50 = 2131099654;

    public static int Primary60 = 2131099655;

    public static int black = 2131099719;

    public static int black_10 = 2131099720;

    public static int black_20 = 2131099721;

    public static int black_40 = 2131099722;

    public static int black_60 = 2131099723;

    public static int black_80 = 2131099724;

    public static int blueInGradient = 2131099725;

    public static int colorAds = 2131099744;

    public static int colorWhite = 2131099745;

    public static int dark1 = 2131099757;

    public static int dark2 = 2131099758;

    public static int dark3 = 2131099759;

    public static int dark4 = 2131099760;

    public static int dark5 = 2131099761;

    public static int data_visual_orange1 = 2131099762;

    public static int data_visual_purple1 = 2131099763;

    public static int data_visual_violet1 = 2131099764;

    public static int def_star_color = 2131099783;

    public static int gradientPurple = 2131099830;

    public static int gray1 = 2131099831;

    public static int gray2 = 2131099832;

    public static int home_gradient_1 = 2131099835;

    public static int home_gradient_2 = 2131099836;

    public static int lightTransparent = 2131099838;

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

    public static int pinkInGradient = 2131100581;

    public static int primary100 = 2131100583;

    public static int primaryBlue10 = 2131100584;

    public static int primaryBlue50C = 2131100585;

    public static int primaryBlue60 = 2131100586;

    public static int primaryPink20 = 2131100587;

    public static int primaryPink50C = 2131100588;

    public static int primaryPurple1 = 2131100589;

    public static int primaryTeal10 = 2131100593;

    public static int primaryTeal20 = 2131100594;

    public static int primaryTeal30 = 2131100595;

    public static int primaryTeal40 = 2131100596;

    public static int primaryTeal50 = 2131100597;

    public static int primaryTeal60 = 2131100598;

    public static int primaryYellow10 = 2131100600;

    public static int primaryYellow20 = 2131100601;

    public static int primaryYellow30 = 2131100602;

    public static int primaryYellow40 = 2131100603;

    public static int primaryYellow50 = 2131100604;

    public static int primaryYellow60 = 2131100605;

    public static int primaryYellow70 = 2131100606;

    public static int primaryYellow80 = 2131100607;

    public static int primaryYellow90 = 2131100608;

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

    public static int teal_200 = 2131100641;

    public static int teal_700 = 2131100642;

    public static int transparent = 2131100645;

    public static int turquoise = 2131100700;

    public static int white = 2131100703;

    public static int white20 = 2131100705;

    public static int white24 = 2131100706;

    public static int white50 = 2131100707;

    public static int white_40 = 2131100708;

    public static int white_80 = 2131100709;

    public static int white_opacity0_1 = 2131100710;

    public static int white_opacity0_2 = 2131100711;

    public static int yellow1 = 2131100712;

    private color() {
    }
  }

  public static final class drawable {
    public static int ads_icon = 2131230855;

    public static int bg_ads = 2131230987;

    public static int bg_card_ads = 2131230988;

    public static int bg_radius_100 = 2131230996;

    public static int bg_radius_12 = 2131230997;

    public static int bg_radius_3 = 2131231005;

    public static int bg_radius_8 = 2131231013;

    public static int bg_splash = 2131231016;

    public static int ic_collap = 2131231091;

    public static int sample_image = 2131231430;

    public static int star_filled = 2131231439;

    public static int star_half_filled = 2131231440;

    public static int star_nofill = 2131231441;

    public static int wifioff = 2131231639;

    private drawable() {
    }
  }

  public static final class font {
    public static int font_bold = 2131296256;

    public static int font_medium = 2131296257;

    public static int font_regular = 2131296258;

    public static int font_semi_bold = 2131296259;

    private font() {
    }
  }

  public static final class id {
    public static int ad_advertiser = 2131361871;

    public static int ad_app_icon = 2131361872;

    public static int ad_body = 2131361873;

    public static int ad_call_to_action = 2131361874;

    public static int ad_collap_action = 2131361875;

    public static int ad_headline = 2131361878;

    public static int ad_icon = 2131361879;

    public static int ad_media = 2131361880;

    public static int ad_price = 2131361882;

    public static int ad_rating = 2131361883;

    public static int bannerElviNix = 2131361975;

    public static int btn_connect = 2131362007;

    public static int button_purchase = 2131362023;

    public static int container = 2131362057;

    public static int continue_button = 2131362064;

    public static int ctlNativeFullScreen = 2131362070;

    public static int firstLanguage1 = 2131362145;

    public static int firstLanguage2 = 2131362146;

    public static int fl_adplaceholder_activity = 2131362159;

    public static int fl_adplaceholder_activity_fullscreen = 2131362160;

    public static int fr_ads_parent_banner = 2131362169;

    public static int fr_native_ads = 2131362170;

    public static int gif = 2131362180;

    public static int image_onboard = 2131362227;

    public static int img = 2131362229;

    public static int imgBackground = 2131362230;

    public static int imgChecked = 2131362231;

    public static int imgClose = 2131362232;

    public static int imgFlag = 2131362233;

    public static int imgUnChecked = 2131362241;

    public static int indicator_view = 2131362243;

    public static int language_nav_graph = 2131362262;

    public static int layout = 2131362264;

    public static int layout_2 = 2131362978;

    public static int lnLoading = 2131362282;

    public static int lottie_view = 2131362291;

    public static int nav_host_main_fragment = 2131362547;

    public static int product_img = 2131362621;

    public static int progress = 2131362622;

    public static int progress_full_screen = 2131362625;

    public static int rclLanguage = 2131362633;

    public static int shimmerBannerElviNix = 2131362690;

    public static int shimmer_container_banner = 2131362691;

    public static int shimmer_container_native = 2131362692;

    public static int text_content = 2131362785;

    public static int text_title = 2131362789;

    public static int tvAd = 2131362823;

    public static int tvApply = 2131362824;

    public static int tvNameLanguage = 2131362825;

    public static int tvSkip = 2131362826;

    public static int tv_ad = 2131362829;

    public static int tv_rate = 2131362834;

    public static int viewpager_onboard = 2131362859;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_first_language_lib = 2131558428;

    public static int activity_onboard_lib = 2131558430;

    public static int activity_splash_lib = 2131558431;

    public static int fragment_first_language_lib = 2131558477;

    public static int fragment_no_internet = 2131558482;

    public static int item_language_lib = 2131558497;

    public static int layout_custom_banner = 2131558504;

    public static int layout_debug_purchase = 2131558505;

    public static int layout_fb_banner = 2131558511;

    public static int layout_loading = 2131558514;

    public static int layout_native_star_rating = 2131558516;

    public static int native_full_screen = 2131558635;

    public static int native_large_1 = 2131558636;

    public static int native_large_2 = 2131558637;

    public static int native_large_3 = 2131558638;

    public static int native_large_4 = 2131558639;

    public static int native_medium = 2131558642;

    private layout() {
    }
  }

  public static final class navigation {
    public static int language_nav_graph = 2131820544;

    private navigation() {
    }
  }

  public static final class style {
    public static int AdsAppTheme = 2132082688;

    public static int AppStyleBottomNavigation = 2132082734;

    public static int AppTheme_Ads = 2132082735;

    public static int AppTheme_NoActionBar = 2132082736;

    public static int BottomSheetDialog = 2132083015;

    public static int FullscreenDialogTheme = 2132083022;

    public static int NativeFullWidthCTA = 2132083045;

    public static int NormalTextButton1Bold = 2132083047;

    public static int NormalTextButton1Medium = 2132083048;

    public static int NormalTextButton1Regular = 2132083049;

    public static int NormalTextButton1SemiBold = 2132083050;

    public static int NormalTextButton2Bold = 2132083051;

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

    public static int SubtextCaption3Medium = 2132083187;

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

    public static int headingH3Bold = 2132083956;

    public static int headingH3Medium = 2132083957;

    public static int headingH3SemiBold = 2132083958;

    public static int headingH4Bold = 2132083959;

    public static int headingH4Medium = 2132083960;

    public static int headingH4Regular = 2132083961;

    public static int headingH4Semibold = 2132083962;

    public static int rounded_corner_100_percent = 2132083969;

    public static int rounded_corner_20 = 2132083971;

    public static int rounded_corner_3 = 2132083972;

    public static int rounded_corner_30 = 2132083973;

    public static int rounded_corner_4 = 2132083974;

    public static int rounded_corner_50_percent = 2132083975;

    public static int rounded_corner_8 = 2132083976;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] ElviNixBanner = new int[0];

    public static int[] StarRatingView = {2130969121, 2130969182, 2130969536, 2130969625, 2130969874, 2130969914};

    public static int StarRatingView_filledStarDrawable;

    public static int StarRatingView_halfFilledStarDrawable = 1;

    public static int StarRatingView_noFilledStarDrawable = 2;

    public static int StarRatingView_rate = 3;

    public static int StarRatingView_textColor = 4;

    public static int StarRatingView_tint = 5;

    private styleable() {
    }
  }

  public static final class xml {
    public static int library_file_paths = 2132213765;

    private xml() {
    }
  }
}
