/*
 * Exposes the container LinearLayout and the tvRate TextView of layout_native_star_rating. It also
 * offers static factories that inflate that layout or bind an existing view. Each overload without
 * a component passes DataBindingUtil's default component on to its deprecated counterpart, which
 * calls into ViewDataBinding.
 */
package com.calrifen.elvinix_ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calrifen.elvinix_ads.R;

public abstract class LayoutNativeStarRatingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvRate;

  protected LayoutNativeStarRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvRate = tvRate;
  }

  @NonNull
  public static LayoutNativeStarRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeStarRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated against root. When attachToRoot is false, root only lends layout
    // params and the returned view is not yet in the tree.
    return ViewDataBinding.<LayoutNativeStarRatingBinding>inflateInternal(inflater, R.layout.layout_native_star_rating, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNativeStarRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNativeStarRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing a null parent and false means the result is detached and has no parent layout
    // params.
    return ViewDataBinding.<LayoutNativeStarRatingBinding>inflateInternal(inflater, R.layout.layout_native_star_rating, null, false, component);
  }

  public static LayoutNativeStarRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNativeStarRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding class to create for view, and the result is
    // cast to this type.
    return (LayoutNativeStarRatingBinding)bind(component, view, R.layout.layout_native_star_rating);
  }
}
