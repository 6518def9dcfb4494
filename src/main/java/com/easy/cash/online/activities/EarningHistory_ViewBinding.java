/*
 * Wires EarningHistory's list, ad container and banner button fields to views looked up by ID,
 * using the window's decor view when no root is given. Unbind nulls those fields, and calling it a
 * second time throws IllegalStateException.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class EarningHistory_ViewBinding implements Unbinder {
  private EarningHistory target;

  @UiThread
  public EarningHistory_ViewBinding(EarningHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningHistory_ViewBinding(EarningHistory target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is missing or the view is not
    // the given class.
    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", ListView.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the null check above.
    this.target = null;

    target.BindData = null;
    target.AdLinear = null;
    target.btnBanner = null;
  }
}
