/*
 * Sets and clears NetworkUser's banner container, banner button and list fields; ButterKnife
 * builds it by class name from NetworkUser.onCreate. Each lookup throws if its id is missing from
 * the layout or the view has another type.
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

public class NetworkUser_ViewBinding implements Unbinder {
  private NetworkUser target;

  @UiThread
  public NetworkUser_ViewBinding(NetworkUser target) {
    // Uses the window's decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkUser_ViewBinding(NetworkUser target, View source) {
    this.target = target;

    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkUser target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AdLinear = null;
    target.btnBanner = null;
    target.BindData = null;
  }
}
