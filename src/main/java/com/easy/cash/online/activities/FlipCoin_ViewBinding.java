/*
 * Connects each view field of FlipCoin to the view with the matching id in its layout, and sets
 * them all back to null on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type; the string names the field for that
 * error.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;
import com.easy.cash.online.controller.SquareImageView;

public class FlipCoin_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private FlipCoin target;

  @UiThread
  public FlipCoin_ViewBinding(FlipCoin target) {
    // Without an explicit root, the activity window's decor view is searched, which contains the
    // layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlipCoin_ViewBinding(FlipCoin target, View source) {
    this.target = target;

    // Twelve fields are assigned here, and unbind clears the same twelve.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblTotal = Utils.findRequiredViewAsType(source, R.id.lblTotal, "field 'lblTotal'", TextView.class);
    target.lblCoins = Utils.findRequiredViewAsType(source, R.id.lblCoins, "field 'lblCoins'", TextView.class);
    target.lblComplete = Utils.findRequiredViewAsType(source, R.id.lblComplete, "field 'lblComplete'", TextView.class);
    target.imgCoin = Utils.findRequiredViewAsType(source, R.id.imgCoin, "field 'imgCoin'", SquareImageView.class);
    target.lblAns = Utils.findRequiredViewAsType(source, R.id.lblAns, "field 'lblAns'", TextView.class);
    target.Heads = Utils.findRequiredViewAsType(source, R.id.Heads, "field 'Heads'", RadioButton.class);
    target.Tails = Utils.findRequiredViewAsType(source, R.id.Tails, "field 'Tails'", RadioButton.class);
    target.pbProcessing = Utils.findRequiredViewAsType(source, R.id.pbProcessing, "field 'pbProcessing'", ProgressBar.class);
    target.btnRollDice = Utils.findRequiredViewAsType(source, R.id.btnRollDice, "field 'btnRollDice'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlipCoin target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblTotal = null;
    target.lblCoins = null;
    target.lblComplete = null;
    target.imgCoin = null;
    target.lblAns = null;
    target.Heads = null;
    target.Tails = null;
    target.pbProcessing = null;
    target.btnRollDice = null;
  }
}
