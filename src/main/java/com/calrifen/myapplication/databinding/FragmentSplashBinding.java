/*
 * Declares the splash layout's three non-null view references, which a subclass resolves from the
 * inflated tree and hands to the constructor.
 */
package com.calrifen.myapplication.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frNativeAds;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * Views are assigned after the base constructor takes the root and field count, and being final
   * they never change afterward.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frNativeAds, TextView textContent, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frNativeAds = frNativeAds;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }
}
