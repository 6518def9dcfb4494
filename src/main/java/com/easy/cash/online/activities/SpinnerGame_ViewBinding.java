/*
 * Connects SpinnerGame's view fields to the views under a root view, and clears them again. The
 * one-argument constructor uses the activity's window decor view as that root. Each lookup is
 * required and typed, so an id missing from the layout, or a view of another class, fails when
 * binding. unbind nulls every field and the stored target.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;
import com.easy.cash.online.spinner.WheelView;

public class SpinnerGame_ViewBinding implements Unbinder {
  private SpinnerGame target;

  @UiThread
  public SpinnerGame_ViewBinding(SpinnerGame target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinnerGame_ViewBinding(SpinnerGame target, View source) {
    this.target = target;

    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblComplete = Utils.findRequiredViewAsType(source, R.id.lblComplete, "field 'lblComplete'", TextView.class);
    target.myWheel = Utils.findRequiredViewAsType(source, R.id.myWheel, "field 'myWheel'", WheelView.class);
    target.btnSpinNow = Utils.findRequiredViewAsType(source, R.id.btnSpinNow, "field 'btnSpinNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinnerGame target = this.target;
    // target also marks the binding as active: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblTotal = null;
    target.lblComplete = null;
    target.myWheel = null;
    target.btnSpinNow = null;
  }
}
