/*
 * Connects the twenty bound view fields of MainActivity to their layout views and disconnects them
 * again. The constructor searches the source view for each id and checks the view against the
 * field's type. The description string names the field in the error raised when a view is missing
 * or has another type. unbind drops the stored target first and then sets every field to null, so
 * a second call fails.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // For an activity the source is its window's decor view, so the search covers the whole layout
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Stored before the lookups so that unbind can reach the activity later.
    this.target = target;

    // divMain is looked up as a RelativeLayout, matching the field in MainActivity; a layout view
    // of another type makes the lookup fail.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblBalance = Utils.findRequiredViewAsType(source, R.id.lblBalance, "field 'lblBalance'", TextView.class);
    target.btnDailyBonus = Utils.findRequiredViewAsType(source, R.id.btnDailyBonus, "field 'btnDailyBonus'", Button.class);
    target.btnFlipCoin = Utils.findRequiredViewAsType(source, R.id.btnFlipCoin, "field 'btnFlipCoin'", Button.class);
    target.btnSpinnerGame = Utils.findRequiredViewAsType(source, R.id.btnSpinnerGame, "field 'btnSpinnerGame'", Button.class);
    target.btnBrainGame = Utils.findRequiredViewAsType(source, R.id.btnBrainGame, "field 'btnBrainGame'", Button.class);
    target.btnTodayOffer = Utils.findRequiredViewAsType(source, R.id.btnTodayOffer, "field 'btnTodayOffer'", Button.class);
    target.btnReferEarn = Utils.findRequiredViewAsType(source, R.id.btnReferEarn, "field 'btnReferEarn'", Button.class);
    target.btnVerifyEarn = Utils.findRequiredViewAsType(source, R.id.btnVerifyEarn, "field 'btnVerifyEarn'", Button.class);
    target.btnMyTeam = Utils.findRequiredViewAsType(source, R.id.btnMyTeam, "field 'btnMyTeam'", Button.class);
    target.btnEarningHistory = Utils.findRequiredViewAsType(source, R.id.btnEarningHistory, "field 'btnEarningHistory'", Button.class);
    target.btnEarningReport = Utils.findRequiredViewAsType(source, R.id.btnEarningReport, "field 'btnEarningReport'", Button.class);
    target.btnRedeem = Utils.findRequiredViewAsType(source, R.id.btnRedeem, "field 'btnRedeem'", Button.class);
    target.btnRedeemHistory = Utils.findRequiredViewAsType(source, R.id.btnRedeemHistory, "field 'btnRedeemHistory'", Button.class);
    target.btnNews = Utils.findRequiredViewAsType(source, R.id.btnNews, "field 'btnNews'", Button.class);
    target.btnUserProfile = Utils.findRequiredViewAsType(source, R.id.btnUserProfile, "field 'btnUserProfile'", Button.class);
    target.btnHelpAndSupport = Utils.findRequiredViewAsType(source, R.id.btnHelpAndSupport, "field 'btnHelpAndSupport'", Button.class);
    // divContainer must be a FrameLayout, the type of the field whose visibility MainActivity
    // toggles around the redeem fragments.
    target.divContainer = Utils.findRequiredViewAsType(source, R.id.divContainer, "field 'divContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    MainActivity target = this.target;
    // A null target means the bindings were already cleared, so the call stops here instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor sets is cleared here in the same order; a field added to one
    // list must also be added to the other.
    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblBalance = null;
    target.btnDailyBonus = null;
    target.btnFlipCoin = null;
    target.btnSpinnerGame = null;
    target.btnBrainGame = null;
    target.btnTodayOffer = null;
    target.btnReferEarn = null;
    target.btnVerifyEarn = null;
    target.btnMyTeam = null;
    target.btnEarningHistory = null;
    target.btnEarningReport = null;
    target.btnRedeem = null;
    target.btnRedeemHistory = null;
    target.btnNews = null;
    target.btnUserProfile = null;
    target.btnHelpAndSupport = null;
    target.divContainer = null;
  }
}
