/*
 * Assigns MyTeam's three bound view fields from its layout and clears them again; ButterKnife.bind
 * in MyTeam.onCreate creates it by class name. findRequiredViewAsType throws when an id is absent
 * or the view has another type.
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

public class MyTeam_ViewBinding implements Unbinder {
  private MyTeam target;

  @UiThread
  public MyTeam_ViewBinding(MyTeam target) {
    // Searches the whole window through its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeam_ViewBinding(MyTeam target, View source) {
    this.target = target;

    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", ListView.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeam target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BindData = null;
    target.AdLinear = null;
    target.btnBanner = null;
  }
}
