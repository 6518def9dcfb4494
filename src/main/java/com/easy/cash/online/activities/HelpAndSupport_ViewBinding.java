/*
 * Fills and clears the three bound view fields of HelpAndSupport. The constructor looks up each
 * view by id in the source view and checks it against the expected type; unbind sets the fields
 * back to null.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class HelpAndSupport_ViewBinding implements Unbinder {
  private HelpAndSupport target;

  @UiThread
  public HelpAndSupport_ViewBinding(HelpAndSupport target) {
    // With no view given, the search covers the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndSupport_ViewBinding(HelpAndSupport target, View source) {
    this.target = target;

    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", LinearLayout.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.btnQuery, "field 'btnQuery'", Button.class);
    target.btnAnswer = Utils.findRequiredViewAsType(source, R.id.btnAnswer, "field 'btnAnswer'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndSupport target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.btnQuery = null;
    target.btnAnswer = null;
  }
}
