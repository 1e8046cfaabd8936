/*
 * Holds containerMain, a FrameLayout, and navHostFragment, a FragmentContainerView, as fields
 * fixed at construction, so code can reach both views without looking them up by id.
 */
package com.calrifen.myapplication.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerMain;

  @NonNull
  public final FragmentContainerView navHostFragment;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerMain, FragmentContainerView navHostFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerMain = containerMain;
    this.navHostFragment = navHostFragment;
  }
}
