/*
 * Assigns VerifyEarn's five bound view fields from views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * constructor searches any given root. findRequiredViewAsType fails when an id is missing or its
 * view has another type, and the error names the field.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class VerifyEarn_ViewBinding implements Unbinder {
  private VerifyEarn target;

  @UiThread
  public VerifyEarn_ViewBinding(VerifyEarn target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyEarn_ViewBinding(VerifyEarn target, View source) {
    this.target = target;

    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.txtEnterCode = Utils.findRequiredViewAsType(source, R.id.txtEnterCode, "field 'txtEnterCode'", EditText.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyEarn target = this.target;
    // target is nulled before the fields, so a second call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.txtEnterCode = null;
    target.btnVerify = null;
  }
}
