/*
 * Exposes the buttonPurchase Button and the productImg ImageView of layout_debug_purchase. It also
 * offers static ways to create the binding: by inflating the layout, with or without a parent, or
 * by binding a view that is already inflated. The overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated ones, which do the work.
 */
package com.calrifen.elvinix_ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.calrifen.elvinix_ads.R;

public abstract class LayoutDebugPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonPurchase;

  @NonNull
  public final ImageView productImg;

  protected LayoutDebugPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonPurchase, ImageView productImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPurchase = buttonPurchase;
    this.productImg = productImg;
  }

  @NonNull
  public static LayoutDebugPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDebugPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_debug_purchase against root. With attachToRoot
    // false, the parent only supplies layout params and the caller adds the view itself.
    return ViewDataBinding.<LayoutDebugPurchaseBinding>inflateInternal(inflater, R.layout.layout_debug_purchase, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDebugPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDebugPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view tree.
    return ViewDataBinding.<LayoutDebugPurchaseBinding>inflateInternal(inflater, R.layout.layout_debug_purchase, null, false, component);
  }

  public static LayoutDebugPurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDebugPurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for view, and the result is cast to this type.
    return (LayoutDebugPurchaseBinding)bind(component, view, R.layout.layout_debug_purchase);
  }
}
