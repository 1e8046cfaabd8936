/*
 * Picks the binding class that wraps an inflated view of one of this module's eight layouts, and
 * converts between layout tags, layout resource ids and bindable property names. A request first
 * turns the layout resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks that the view's tag is the exact "layout/<name>_0" string for that layout before building
 * the matching binding. getLayoutId runs the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup. Layouts not in the table yield null or 0, and collectDependencies
 * supplies a further mapper.
 */
package com.calrifen.elvinix_ads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrifen.elvinix_ads.databinding.ActivityFirstLanguageLibBindingImpl;
import com.calrifen.elvinix_ads.databinding.ActivityOnboardLibBindingImpl;
import com.calrifen.elvinix_ads.databinding.ActivitySplashLibBindingImpl;
import com.calrifen.elvinix_ads.databinding.FragmentFirstLanguageLibBindingImpl;
import com.calrifen.elvinix_ads.databinding.FragmentNoInternetBindingImpl;
import com.calrifen.elvinix_ads.databinding.ItemLanguageLibBindingImpl;
import com.calrifen.elvinix_ads.databinding.LayoutDebugPurchaseBindingImpl;
import com.calrifen.elvinix_ads.databinding.LayoutNativeStarRatingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYFIRSTLANGUAGELIB = 1;

  private static final int LAYOUT_ACTIVITYONBOARDLIB = 2;

  private static final int LAYOUT_ACTIVITYSPLASHLIB = 3;

  private static final int LAYOUT_FRAGMENTFIRSTLANGUAGELIB = 4;

  private static final int LAYOUT_FRAGMENTNOINTERNET = 5;

  private static final int LAYOUT_ITEMLANGUAGELIB = 6;

  private static final int LAYOUT_LAYOUTDEBUGPURCHASE = 7;

  private static final int LAYOUT_LAYOUTNATIVESTARRATING = 8;

  /**
   * Filled once in the static block below, then only read, with one entry for each of the eight
   * local codes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_language_lib, LAYOUT_ACTIVITYFIRSTLANGUAGELIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboard_lib, LAYOUT_ACTIVITYONBOARDLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_lib, LAYOUT_ACTIVITYSPLASHLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first_language_lib, LAYOUT_FRAGMENTFIRSTLANGUAGELIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_no_internet, LAYOUT_FRAGMENTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_lib, LAYOUT_ITEMLANGUAGELIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_debug_purchase, LAYOUT_LAYOUTDEBUGPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_star_rating, LAYOUT_LAYOUTNATIVESTARRATING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_onboard_lib gives 2 and selects the onboard case, while any
    // other resource id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required, because it is the only thing checked against the expected layout
      // variant before a binding is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFIRSTLANGUAGELIB: {
          // The tag must equal this string exactly. Any other tag for this layout throws
          // IllegalArgumentException with the received value, so a view never gets a binding meant
          // for another layout.
          if("layout/activity_first_language_lib_0".equals(tag)) {
            return new ActivityFirstLanguageLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_first_language_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDLIB: {
          if("layout/activity_onboard_lib_0".equals(tag)) {
            return new ActivityOnboardLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboard_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASHLIB: {
          if("layout/activity_splash_lib_0".equals(tag)) {
            return new ActivitySplashLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTLANGUAGELIB: {
          if("layout/fragment_first_language_lib_0".equals(tag)) {
            return new FragmentFirstLanguageLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_language_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOINTERNET: {
          if("layout/fragment_no_internet_0".equals(tag)) {
            return new FragmentNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGELIB: {
          if("layout/item_language_lib_0".equals(tag)) {
            return new ItemLanguageLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEBUGPURCHASE: {
          if("layout/layout_debug_purchase_0".equals(tag)) {
            return new LayoutDebugPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_debug_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNATIVESTARRATING: {
          if("layout/layout_native_star_rating_0".equals(tag)) {
            return new LayoutNativeStarRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_star_rating is invalid. Received: " + tag);
        }
      }
    }
    // Returning null instead of throwing lets a caller move on to another mapper when the layout
    // id is not in this table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even for a known layout, this method returns null
      // after the check and never builds a binding from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated the same as an unknown tag and gives 0.
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which is mapped to 0 here rather than unboxed, so no
    // NullPointerException is thrown.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 2 of BR are in the table. Any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as a dependency so that lookups not covered here can
    // still be answered.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested class, it is initialized only the first time convertBrIdToString reads
   * sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "homeCheck");
      sKeys.put(2, "lockCheck");
    }
  }

  /**
   * This is the reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
   * getDataBinder compares against. The two tables must be edited together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_first_language_lib_0", R.layout.activity_first_language_lib);
      sKeys.put("layout/activity_onboard_lib_0", R.layout.activity_onboard_lib);
      sKeys.put("layout/activity_splash_lib_0", R.layout.activity_splash_lib);
      sKeys.put("layout/fragment_first_language_lib_0", R.layout.fragment_first_language_lib);
      sKeys.put("layout/fragment_no_internet_0", R.layout.fragment_no_internet);
      sKeys.put("layout/item_language_lib_0", R.layout.item_language_lib);
      sKeys.put("layout/layout_debug_purchase_0", R.layout.layout_debug_purchase);
      sKeys.put("layout/layout_native_star_rating_0", R.layout.layout_native_star_rating);
    }
  }
}
