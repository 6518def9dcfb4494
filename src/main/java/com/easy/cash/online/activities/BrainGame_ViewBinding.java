/*
 * Wires the BrainGame activity's view fields to views looked up by ID under a root view, and
 * clears them again in unbind. The one-argument constructor takes the activity window's decor view
 * as the root and hands off to the two-argument constructor, which fills every field. Unbind nulls
 * the same fields and works only once.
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

public class BrainGame_ViewBinding implements Unbinder {
  private BrainGame target;

  @UiThread
  public BrainGame_ViewBinding(BrainGame target) {
    // The decor view is the top of the window's view tree, so any ID in the activity's content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrainGame_ViewBinding(BrainGame target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the ID is not under source or the view is not the
    // given class. The quoted text names the field in that error.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblCoins = Utils.findRequiredViewAsType(source, R.id.lblCoins, "field 'lblCoins'", TextView.class);
    target.lblComplete = Utils.findRequiredViewAsType(source, R.id.lblComplete, "field 'lblComplete'", TextView.class);
    target.lblFirstNumber = Utils.findRequiredViewAsType(source, R.id.lblFirstNumber, "field 'lblFirstNumber'", TextView.class);
    target.lblOperator = Utils.findRequiredViewAsType(source, R.id.lblOperator, "field 'lblOperator'", TextView.class);
    target.lblSecondNumber = Utils.findRequiredViewAsType(source, R.id.lblSecondNumber, "field 'lblSecondNumber'", TextView.class);
    target.lblAns = Utils.findRequiredViewAsType(source, R.id.lblAns, "field 'lblAns'", TextView.class);
    target.lblAns1 = Utils.findRequiredViewAsType(source, R.id.lblAns1, "field 'lblAns1'", TextView.class);
    target.lblAns2 = Utils.findRequiredViewAsType(source, R.id.lblAns2, "field 'lblAns2'", TextView.class);
    target.lblAns3 = Utils.findRequiredViewAsType(source, R.id.lblAns3, "field 'lblAns3'", TextView.class);
    target.lblAns4 = Utils.findRequiredViewAsType(source, R.id.lblAns4, "field 'lblAns4'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrainGame target = this.target;
    // A null target means unbind already ran, so a second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the binding no longer holds the
    // activity even though the local copy is still used below.
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblTotal = null;
    target.lblCoins = null;
    target.lblComplete = null;
    target.lblFirstNumber = null;
    target.lblOperator = null;
    target.lblSecondNumber = null;
    target.lblAns = null;
    target.lblAns1 = null;
    target.lblAns2 = null;
    target.lblAns3 = null;
    target.lblAns4 = null;
    target.btnSubmit = null;
  }
}
