/*
 * Declares the button and text view its layout exposes by id as final fields. They are set once in
 * the constructor, after the base binding receives the component, root and observed-field count.
 */
package com.calrifen.myapplication.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoInternetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final TextView tvTitle;

  protected FragmentNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConnect, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.tvTitle = tvTitle;
  }
}
