/*
 * ButterKnife view binding for TodayOffer: the constructor finds the five annotated views by id
 * and assigns them to its fields, and unbind sets them back to null. TodayOffer calls
 * ButterKnife.bind after setContentView, because the views must already be in the window.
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

public class TodayOffer_ViewBinding implements Unbinder {
  private TodayOffer target;

  @UiThread
  public TodayOffer_ViewBinding(TodayOffer target) {
    // Searches the window's decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayOffer_ViewBinding(TodayOffer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, and the message
    // names the field.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.lblTask = Utils.findRequiredViewAsType(source, R.id.lblTask, "field 'lblTask'", TextView.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.btnClick = Utils.findRequiredViewAsType(source, R.id.btnClick, "field 'btnClick'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayOffer target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.lblTask = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.btnClick = null;
  }
}
