/*
 * Connects SelectedRedeem's thirteen view fields to the views with matching ids and releases them
 * on unbind. The one-argument constructor uses the activity's decor view as search root and
 * delegates to the two-argument one, which performs every lookup. unbind() then nulls the same
 * fields so the activity no longer holds the views.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class SelectedRedeem_ViewBinding implements Unbinder {
  private SelectedRedeem target;

  @UiThread
  public SelectedRedeem_ViewBinding(SelectedRedeem target) {
    // Must run after setContentView, since the lookups search the window's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedRedeem_ViewBinding(SelectedRedeem target, View source) {
    this.target = target;

    // A missing id or a view of another class throws an exception naming the quoted field, so
    // onCreate fails at binding rather than later in FirstLoad.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.imgType, "field 'imgType'", ImageView.class);
    target.lblSelectedCoin = Utils.findRequiredViewAsType(source, R.id.lblSelectedCoin, "field 'lblSelectedCoin'", TextView.class);
    target.imgSelectedIcon = Utils.findRequiredViewAsType(source, R.id.imgSelectedIcon, "field 'imgSelectedIcon'", ImageView.class);
    target.lblSelectedAmount = Utils.findRequiredViewAsType(source, R.id.lblSelectedAmount, "field 'lblSelectedAmount'", TextView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", TextView.class);
    target.lblCoin = Utils.findRequiredViewAsType(source, R.id.lblCoin, "field 'lblCoin'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.lblRupee = Utils.findRequiredViewAsType(source, R.id.lblRupee, "field 'lblRupee'", TextView.class);
    // Bound as EditText because SelectedRedeem sets its filters, input type and error text.
    target.txtMobileNumber = Utils.findRequiredViewAsType(source, R.id.txtMobileNumber, "field 'txtMobileNumber'", EditText.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btnTransfer, "field 'btnTransfer'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedRedeem target = this.target;
    // The target is nulled before the fields, so calling unbind() twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.imgType = null;
    target.lblSelectedCoin = null;
    target.imgSelectedIcon = null;
    target.lblSelectedAmount = null;
    target.lblType = null;
    target.lblCoin = null;
    target.imgIcon = null;
    target.lblRupee = null;
    target.txtMobileNumber = null;
    target.btnTransfer = null;
  }
}
