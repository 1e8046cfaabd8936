/*
 * Declares the exit dialog layout's two buttons and two text views as final non-null fields, which
 * a subclass fills from the inflated tree.
 */
package com.calrifen.myapplication.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutDialogExitBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * The four views are assigned after the base constructor records the root and field count, and
   * cannot be replaced later.
   */
  protected LayoutDialogExitBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNo, Button btnYes, TextView textContent, TextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }
}
