/*
 * Holds layout2, a FrameLayout fixed at construction, so callers reach that view without looking
 * it up by id.
 */
package com.calrifen.elvinix_ads.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOnboardLibBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layout2;

  protected ActivityOnboardLibBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layout2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout2 = layout2;
  }
}
