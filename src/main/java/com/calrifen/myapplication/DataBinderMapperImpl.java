/*
 * Maps Android layout resources to binding classes for the data binding runtime. A root view
 * reaches getDataBinder with a layout resource id. The static INTERNAL_LAYOUT_ID_LOOKUP table
 * turns that id into a local number from 1 to 42, and a switch on that number checks the view's
 * tag against the one string expected for that layout. A matching tag yields a new binding object
 * and a wrong tag throws. getLayoutId goes the other way, from a tag string back to a resource id,
 * through InnerLayoutIdLookup. convertBrIdToString names bindable property ids through
 * InnerBrLookup, and collectDependencies hands the runtime two further mappers for lookups this
 * class cannot answer.
 */
package com.calrifen.myapplication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrifen.myapplication.databinding.ActivityMainBindingImpl;
import com.calrifen.myapplication.databinding.BottomSheetSetWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.DialogForceUpdateBindingImpl;
import com.calrifen.myapplication.databinding.Fragment4kCategoryBindingImpl;
import com.calrifen.myapplication.databinding.Fragment4kWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.FragmentApplySuccessBindingImpl;
import com.calrifen.myapplication.databinding.FragmentCongratulationsBindingImpl;
import com.calrifen.myapplication.databinding.FragmentDoubleWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.FragmentFirstLanguageBindingImpl;
import com.calrifen.myapplication.databinding.FragmentHistoryBindingImpl;
import com.calrifen.myapplication.databinding.FragmentHomeBindingImpl;
import com.calrifen.myapplication.databinding.FragmentLanguageBindingImpl;
import com.calrifen.myapplication.databinding.FragmentNativeFullScreenBindingImpl;
import com.calrifen.myapplication.databinding.FragmentNoInternetBindingImpl;
import com.calrifen.myapplication.databinding.FragmentOnboardBindingImpl;
import com.calrifen.myapplication.databinding.FragmentOnboardChildBindingImpl;
import com.calrifen.myapplication.databinding.FragmentPermissionsBindingImpl;
import com.calrifen.myapplication.databinding.FragmentSettingBindingImpl;
import com.calrifen.myapplication.databinding.FragmentSillySmileHomeBindingImpl;
import com.calrifen.myapplication.databinding.FragmentSmileSettingBindingImpl;
import com.calrifen.myapplication.databinding.FragmentSmileWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.FragmentSplashBindingImpl;
import com.calrifen.myapplication.databinding.FragmentView4kWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.FragmentViewDoubleWpBindingImpl;
import com.calrifen.myapplication.databinding.FragmentViewSmileBindingImpl;
import com.calrifen.myapplication.databinding.ItemPermissionBindingImpl;
import com.calrifen.myapplication.databinding.ItemSliderBindingImpl;
import com.calrifen.myapplication.databinding.LanguageItemBindingImpl;
import com.calrifen.myapplication.databinding.Layout4kCategoryBindingImpl;
import com.calrifen.myapplication.databinding.Layout4kWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.LayoutBottomSetWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.LayoutDialogDeleteBindingImpl;
import com.calrifen.myapplication.databinding.LayoutDialogExitBindingImpl;
import com.calrifen.myapplication.databinding.LayoutDialogPreviewBindingImpl;
import com.calrifen.myapplication.databinding.LayoutDialogRateAppBindingImpl;
import com.calrifen.myapplication.databinding.LayoutDoubleWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.LayoutFeedbackBindingImpl;
import com.calrifen.myapplication.databinding.LayoutHistoryWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.LayoutNativeLarge2BindingImpl;
import com.calrifen.myapplication.databinding.LayoutRewardDialogBindingImpl;
import com.calrifen.myapplication.databinding.LayoutSmileWallpaperBindingImpl;
import com.calrifen.myapplication.databinding.LayoutTabItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three lookup tables are filled in static initializers when the class or its nested holder is
 * first loaded, and nothing writes to them afterwards, so every method reads fixed data and no
 * instance keeps state. Adding a layout means changing four places that must agree: a new LAYOUT_
 * constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch with its tag string, and a
 * put into InnerLayoutIdLookup with the same tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because getDataBinder treats 0 as "not found".
   * SparseIntArray.get returns 0 for a missing key, so a constant of 0 would make its layout
   * unreachable. The numbers run without gaps up to 42 and serve only as switch labels.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_BOTTOMSHEETSETWALLPAPER = 2;

  private static final int LAYOUT_DIALOGFORCEUPDATE = 3;

  private static final int LAYOUT_FRAGMENT4KCATEGORY = 4;

  private static final int LAYOUT_FRAGMENT4KWALLPAPER = 5;

  private static final int LAYOUT_FRAGMENTAPPLYSUCCESS = 6;

  private static final int LAYOUT_FRAGMENTCONGRATULATIONS = 7;

  private static final int LAYOUT_FRAGMENTDOUBLEWALLPAPER = 8;

  private static final int LAYOUT_FRAGMENTFIRSTLANGUAGE = 9;

  private static final int LAYOUT_FRAGMENTHISTORY = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 12;

  private static final int LAYOUT_FRAGMENTNATIVEFULLSCREEN = 13;

  private static final int LAYOUT_FRAGMENTNOINTERNET = 14;

  private static final int LAYOUT_FRAGMENTONBOARD = 15;

  private static final int LAYOUT_FRAGMENTONBOARDCHILD = 16;

  private static final int LAYOUT_FRAGMENTPERMISSIONS = 17;

  private static final int LAYOUT_FRAGMENTSETTING = 18;

  private static final int LAYOUT_FRAGMENTSILLYSMILEHOME = 19;

  private static final int LAYOUT_FRAGMENTSMILESETTING = 20;

  private static final int LAYOUT_FRAGMENTSMILEWALLPAPER = 21;

  private static final int LAYOUT_FRAGMENTSPLASH = 22;

  private static final int LAYOUT_FRAGMENTVIEW4KWALLPAPER = 23;

  private static final int LAYOUT_FRAGMENTVIEWDOUBLEWP = 24;

  private static final int LAYOUT_FRAGMENTVIEWSMILE = 25;

  private static final int LAYOUT_ITEMPERMISSION = 26;

  private static final int LAYOUT_ITEMSLIDER = 27;

  private static final int LAYOUT_LANGUAGEITEM = 28;

  private static final int LAYOUT_LAYOUT4KCATEGORY = 29;

  private static final int LAYOUT_LAYOUT4KWALLPAPER = 30;

  private static final int LAYOUT_LAYOUTBOTTOMSETWALLPAPER = 31;

  private static final int LAYOUT_LAYOUTDIALOGDELETE = 32;

  private static final int LAYOUT_LAYOUTDIALOGEXIT = 33;

  private static final int LAYOUT_LAYOUTDIALOGPREVIEW = 34;

  private static final int LAYOUT_LAYOUTDIALOGRATEAPP = 35;

  private static final int LAYOUT_LAYOUTDOUBLEWALLPAPER = 36;

  private static final int LAYOUT_LAYOUTFEEDBACK = 37;

  private static final int LAYOUT_LAYOUTHISTORYWALLPAPER = 38;

  private static final int LAYOUT_LAYOUTNATIVELARGE2 = 39;

  private static final int LAYOUT_LAYOUTREWARDDIALOG = 40;

  private static final int LAYOUT_LAYOUTSMILEWALLPAPER = 41;

  /**
   * This is the highest local number, and it equals the count of layouts, which is also the
   * initial capacity given to both lookup tables below.
   */
  private static final int LAYOUT_LAYOUTTABITEM = 42;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. A SparseIntArray
   * keeps its keys sorted and finds them by binary search without boxing ints, and the initial
   * capacity of 42 fits every entry the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each put pairs one resource id with its local number. The pairing must match the case label
    // whose branch builds the binding for that same layout, or a view would be checked against
    // another layout's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_set_wallpaper, LAYOUT_BOTTOMSHEETSETWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_force_update, LAYOUT_DIALOGFORCEUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_4k_category, LAYOUT_FRAGMENT4KCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_4k_wallpaper, LAYOUT_FRAGMENT4KWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apply_success, LAYOUT_FRAGMENTAPPLYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_congratulations, LAYOUT_FRAGMENTCONGRATULATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_double_wallpaper, LAYOUT_FRAGMENTDOUBLEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_language, LAYOUT_FRAGMENTFIRSTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_native_full_screen, LAYOUT_FRAGMENTNATIVEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboard, LAYOUT_FRAGMENTONBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboard_child, LAYOUT_FRAGMENTONBOARDCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permissions, LAYOUT_FRAGMENTPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_silly_smile_home, LAYOUT_FRAGMENTSILLYSMILEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smile_setting, LAYOUT_FRAGMENTSMILESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smile_wallpaper, LAYOUT_FRAGMENTSMILEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_4k_wallpaper, LAYOUT_FRAGMENTVIEW4KWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_double_wp, LAYOUT_FRAGMENTVIEWDOUBLEWP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_view_smile, LAYOUT_FRAGMENTVIEWSMILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_permission, LAYOUT_ITEMPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_slider, LAYOUT_ITEMSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.language_item, LAYOUT_LANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_4k_category, LAYOUT_LAYOUT4KCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_4k_wallpaper, LAYOUT_LAYOUT4KWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_set_wallpaper, LAYOUT_LAYOUTBOTTOMSETWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_delete, LAYOUT_LAYOUTDIALOGDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_exit, LAYOUT_LAYOUTDIALOGEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_preview, LAYOUT_LAYOUTDIALOGPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_rate_app, LAYOUT_LAYOUTDIALOGRATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_double_wallpaper, LAYOUT_LAYOUTDOUBLEWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_feedback, LAYOUT_LAYOUTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_history_wallpaper, LAYOUT_LAYOUTHISTORYWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_large_2, LAYOUT_LAYOUTNATIVELARGE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reward_dialog, LAYOUT_LAYOUTREWARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_smile_wallpaper, LAYOUT_LAYOUTSMILEWALLPAPER);
    // After this last entry the table holds 42 pairs and is only read from then on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_item, LAYOUT_LAYOUTTABITEM);
  }

  /**
   * Builds the binding for a layout with a single root view: translate layoutId to a local number,
   * require a tag on the root view, then compare the tag with the exact string for that layout.
   * For example, R.layout.fragment_home gives 11, case LAYOUT_FRAGMENTHOME runs, and a view tagged
   * "layout/fragment_home_0" produces a FragmentHomeBindingImpl built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that has no entry in this table, such as one belonging to a dependency mapper,
    // comes back as 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check. An unknown id skips the whole block and reaches
    // the final return null, which leaves the lookup to other mappers.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by whichever case runs. Each case calls String.equals on
      // the literal, so a tag that is not a String just fails the match instead of raising a
      // ClassCastException.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be verified, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // even though none contains a break.
      switch(localizedLayoutId) {
        // Case order follows the local numbers and has no effect on which branch runs.
        case  LAYOUT_ACTIVITYMAIN: {
          // Tags follow the pattern "layout/<layout name>_0", and only that exact string is
          // accepted. A tag such as "layout/activity_main_1", or one belonging to another layout,
          // ends in the exception below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The message carries the received tag so that a mismatch between the inflated view and
          // the requested layout id shows up in the stack trace.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSETWALLPAPER: {
          if ("layout/bottom_sheet_set_wallpaper_0".equals(tag)) {
            return new BottomSheetSetWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_set_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORCEUPDATE: {
          if ("layout/dialog_force_update_0".equals(tag)) {
            return new DialogForceUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_force_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT4KCATEGORY: {
          if ("layout/fragment_4k_category_0".equals(tag)) {
            return new Fragment4kCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_4k_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT4KWALLPAPER: {
          if ("layout/fragment_4k_wallpaper_0".equals(tag)) {
            return new Fragment4kWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_4k_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLYSUCCESS: {
          if ("layout/fragment_apply_success_0".equals(tag)) {
            return new FragmentApplySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apply_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONGRATULATIONS: {
          if ("layout/fragment_congratulations_0".equals(tag)) {
            return new FragmentCongratulationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_congratulations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOUBLEWALLPAPER: {
          if ("layout/fragment_double_wallpaper_0".equals(tag)) {
            return new FragmentDoubleWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_double_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTLANGUAGE: {
          if ("layout/fragment_first_language_0".equals(tag)) {
            return new FragmentFirstLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGE: {
          if ("layout/fragment_language_0".equals(tag)) {
            return new FragmentLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNATIVEFULLSCREEN: {
          if ("layout/fragment_native_full_screen_0".equals(tag)) {
            return new FragmentNativeFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_native_full_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOINTERNET: {
          if ("layout/fragment_no_internet_0".equals(tag)) {
            return new FragmentNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARD: {
          if ("layout/fragment_onboard_0".equals(tag)) {
            return new FragmentOnboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDCHILD: {
          if ("layout/fragment_onboard_child_0".equals(tag)) {
            return new FragmentOnboardChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboard_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONS: {
          if ("layout/fragment_permissions_0".equals(tag)) {
            return new FragmentPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSILLYSMILEHOME: {
          if ("layout/fragment_silly_smile_home_0".equals(tag)) {
            return new FragmentSillySmileHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_silly_smile_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMILESETTING: {
          if ("layout/fragment_smile_setting_0".equals(tag)) {
            return new FragmentSmileSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smile_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMILEWALLPAPER: {
          if ("layout/fragment_smile_wallpaper_0".equals(tag)) {
            return new FragmentSmileWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smile_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEW4KWALLPAPER: {
          if ("layout/fragment_view_4k_wallpaper_0".equals(tag)) {
            return new FragmentView4kWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_4k_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWDOUBLEWP: {
          if ("layout/fragment_view_double_wp_0".equals(tag)) {
            return new FragmentViewDoubleWpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_double_wp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIEWSMILE: {
          if ("layout/fragment_view_smile_0".equals(tag)) {
            return new FragmentViewSmileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_view_smile is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPERMISSION: {
          if ("layout/item_permission_0".equals(tag)) {
            return new ItemPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLIDER: {
          if ("layout/item_slider_0".equals(tag)) {
            return new ItemSliderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_slider is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGEITEM: {
          if ("layout/language_item_0".equals(tag)) {
            return new LanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT4KCATEGORY: {
          if ("layout/layout_4k_category_0".equals(tag)) {
            return new Layout4kCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_4k_category is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT4KWALLPAPER: {
          if ("layout/layout_4k_wallpaper_0".equals(tag)) {
            return new Layout4kWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_4k_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBOTTOMSETWALLPAPER: {
          if ("layout/layout_bottom_set_wallpaper_0".equals(tag)) {
            return new LayoutBottomSetWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_set_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGDELETE: {
          if ("layout/layout_dialog_delete_0".equals(tag)) {
            return new LayoutDialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGEXIT: {
          if ("layout/layout_dialog_exit_0".equals(tag)) {
            return new LayoutDialogExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGPREVIEW: {
          if ("layout/layout_dialog_preview_0".equals(tag)) {
            return new LayoutDialogPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGRATEAPP: {
          if ("layout/layout_dialog_rate_app_0".equals(tag)) {
            return new LayoutDialogRateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOUBLEWALLPAPER: {
          if ("layout/layout_double_wallpaper_0".equals(tag)) {
            return new LayoutDoubleWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_double_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEEDBACK: {
          if ("layout/layout_feedback_0".equals(tag)) {
            return new LayoutFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHISTORYWALLPAPER: {
          if ("layout/layout_history_wallpaper_0".equals(tag)) {
            return new LayoutHistoryWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_history_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNATIVELARGE2: {
          if ("layout/layout_native_large_2_0".equals(tag)) {
            return new LayoutNativeLarge2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_large_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREWARDDIALOG: {
          if ("layout/layout_reward_dialog_0".equals(tag)) {
            return new LayoutRewardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_reward_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSMILEWALLPAPER: {
          if ("layout/layout_smile_wallpaper_0".equals(tag)) {
            return new LayoutSmileWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_smile_wallpaper is invalid. Received: " + tag);
        }
        // This is the last of the 42 cases, for LAYOUT_LAYOUTTABITEM. A new layout needs its own
        // case with the same return-or-throw shape.
        case  LAYOUT_LAYOUTTABITEM: {
          if ("layout/layout_tab_item_0".equals(tag)) {
            return new LayoutTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when layoutId had no entry in INTERNAL_LAYOUT_ID_LOOKUP, because
    // every local number stored there has a case that either returns or throws.
    return null;
  }

  /**
   * Handles layouts passed as several root views. It checks the input and the first view's tag the
   * same way as the single-view method, but it builds no binding, so it returns null for every
   * layoutId once the checks pass.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same translation as in the single-view path, so an unknown id gives 0 and skips
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * Looks up a layout resource id from a root view's tag string. For example,
   * "layout/item_slider_0" returns R.layout.item_slider, while null, an unknown tag or a tag with
   * a different suffix returns 0, the same "not found" value used in the rest of this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null keeps the map from being queried with a null key and gives callers
    // the same 0 they get for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup loads that nested class and runs its static block, so
    // the tag table is built only when a tag lookup first happens.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, because unboxing a missing entry directly
    // would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property id into its name through InnerBrLookup: 0 gives "_all", 1 gives
   * "homeCheck" and 2 gives "lockCheck". Any other id, including a negative one, returns null
   * because SparseArray.get yields null for a missing key, and no dependency mapper is consulted
   * here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers for the data binding runtime to consult. A null from getDataBinder and a
   * 0 from getLayoutId mark the lookups this class cannot answer.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Each call creates a new list holding
    // new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the mapper for the shared base adapters of the androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper is declared in another package of the program, and its own tables decide which
    // further layouts and ids can be resolved.
    result.add(new com.calrifen.elvinix_ads.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table used only by convertBrIdToString. Because it is a nested static
   * class, it is loaded and its table filled the first time that method runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are int property ids and values are their names, and the capacity of 3 fits the three
     * entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is "_all", the data binding id that stands for every property at once rather than for
      // one named property.
      sKeys.put(0, "_all");
      sKeys.put(1, "homeCheck");
      sKeys.put(2, "lockCheck");
    }
  }

  /**
   * Holds the tag-to-resource table behind getLayoutId. It covers the same 42 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings that the switch in getDataBinder accepts.
   * The two tables therefore invert each other: a tag found here leads back to a layout id whose
   * case accepts that very tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap is used here instead of a sparse array because the keys are strings. The initial
     * capacity of 42 is a sizing hint for the 42 puts below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key must equal, character for character, the literal compared in the matching case of
      // getDataBinder, including the "_0" suffix, because both lookups use exact string equality.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/bottom_sheet_set_wallpaper_0", R.layout.bottom_sheet_set_wallpaper);
      sKeys.put("layout/dialog_force_update_0", R.layout.dialog_force_update);
      sKeys.put("layout/fragment_4k_category_0", R.layout.fragment_4k_category);
      sKeys.put("layout/fragment_4k_wallpaper_0", R.layout.fragment_4k_wallpaper);
      sKeys.put("layout/fragment_apply_success_0", R.layout.fragment_apply_success);
      sKeys.put("layout/fragment_congratulations_0", R.layout.fragment_congratulations);
      sKeys.put("layout/fragment_double_wallpaper_0", R.layout.fragment_double_wallpaper);
      sKeys.put("layout/fragment_first_language_0", R.layout.fragment_first_language);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_language_0", R.layout.fragment_language);
      sKeys.put("layout/fragment_native_full_screen_0", R.layout.fragment_native_full_screen);
      sKeys.put("layout/fragment_no_internet_0", R.layout.fragment_no_internet);
      sKeys.put("layout/fragment_onboard_0", R.layout.fragment_onboard);
      sKeys.put("layout/fragment_onboard_child_0", R.layout.fragment_onboard_child);
      sKeys.put("layout/fragment_permissions_0", R.layout.fragment_permissions);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_silly_smile_home_0", R.layout.fragment_silly_smile_home);
      sKeys.put("layout/fragment_smile_setting_0", R.layout.fragment_smile_setting);
      sKeys.put("layout/fragment_smile_wallpaper_0", R.layout.fragment_smile_wallpaper);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_view_4k_wallpaper_0", R.layout.fragment_view_4k_wallpaper);
      sKeys.put("layout/fragment_view_double_wp_0", R.layout.fragment_view_double_wp);
      sKeys.put("layout/fragment_view_smile_0", R.layout.fragment_view_smile);
      sKeys.put("layout/item_permission_0", R.layout.item_permission);
      sKeys.put("layout/item_slider_0", R.layout.item_slider);
      sKeys.put("layout/language_item_0", R.layout.language_item);
      sKeys.put("layout/layout_4k_category_0", R.layout.layout_4k_category);
      sKeys.put("layout/layout_4k_wallpaper_0", R.layout.layout_4k_wallpaper);
      sKeys.put("layout/layout_bottom_set_wallpaper_0", R.layout.layout_bottom_set_wallpaper);
      sKeys.put("layout/layout_dialog_delete_0", R.layout.layout_dialog_delete);
      sKeys.put("layout/layout_dialog_exit_0", R.layout.layout_dialog_exit);
      sKeys.put("layout/layout_dialog_preview_0", R.layout.layout_dialog_preview);
      sKeys.put("layout/layout_dialog_rate_app_0", R.layout.layout_dialog_rate_app);
      sKeys.put("layout/layout_double_wallpaper_0", R.layout.layout_double_wallpaper);
      sKeys.put("layout/layout_feedback_0", R.layout.layout_feedback);
      sKeys.put("layout/layout_history_wallpaper_0", R.layout.layout_history_wallpaper);
      sKeys.put("layout/layout_native_large_2_0", R.layout.layout_native_large_2);
      sKeys.put("layout/layout_reward_dialog_0", R.layout.layout_reward_dialog);
      sKeys.put("layout/layout_smile_wallpaper_0", R.layout.layout_smile_wallpaper);
      // This is the last entry. The keys here have to stay in step with the switch cases and with
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/layout_tab_item_0", R.layout.layout_tab_item);
    }
  }
}
