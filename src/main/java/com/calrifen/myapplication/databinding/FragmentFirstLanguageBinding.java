/*
 * Declares the two views of its layout that carry ids, a FrameLayout and a TextView, as final
 * fields. The constructor fills them once from whatever subclass has located them.
 */
package com.calrifen.myapplication.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFirstLanguageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frNativeAds;

  @NonNull
  public final TextView tvTitle;

  protected FragmentFirstLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frNativeAds, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frNativeAds = frNativeAds;
    this.tvTitle = tvTitle;
  }
}
