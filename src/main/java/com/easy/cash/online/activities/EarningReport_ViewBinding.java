/*
 * Wires EarningReport's container, ad views and five total labels to views looked up by ID under a
 * root view, and releases them in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Unbind nulls the same eight fields and can run only once.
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

public class EarningReport_ViewBinding implements Unbinder {
  private EarningReport target;

  @UiThread
  public EarningReport_ViewBinding(EarningReport target) {
    // The decor view holds the whole window, so every ID in the activity's layout can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningReport_ViewBinding(EarningReport target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is not found or the view is
    // of another class, so a layout missing any of these views fails at bind time.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblFinalBalance = Utils.findRequiredViewAsType(source, R.id.lblFinalBalance, "field 'lblFinalBalance'", TextView.class);
    target.lblSelfEarning = Utils.findRequiredViewAsType(source, R.id.lblSelfEarning, "field 'lblSelfEarning'", TextView.class);
    target.lblDownEarning = Utils.findRequiredViewAsType(source, R.id.lblDownEarning, "field 'lblDownEarning'", TextView.class);
    target.lblDailyBonus = Utils.findRequiredViewAsType(source, R.id.lblDailyBonus, "field 'lblDailyBonus'", TextView.class);
    target.lblRedeem = Utils.findRequiredViewAsType(source, R.id.lblRedeem, "field 'lblRedeem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningReport target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // cleared.
    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblFinalBalance = null;
    target.lblSelfEarning = null;
    target.lblDownEarning = null;
    target.lblDailyBonus = null;
    target.lblRedeem = null;
  }
}
