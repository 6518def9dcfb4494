/*
 * Connects ReferEarn's eleven view fields to the views with matching ids and releases them on
 * unbind. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor performs every lookup, so each id must exist in the searched view with the stated
 * type before binding.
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
import com.easy.cash.online.controller.SquareImageView;

public class ReferEarn_ViewBinding implements Unbinder {
  private ReferEarn target;

  @UiThread
  public ReferEarn_ViewBinding(ReferEarn target) {
    // The decor view is the window's root, so this form finds the views only after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReferEarn_ViewBinding(ReferEarn target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description when the id is
    // missing or the view is not of the given class, so binding stops at the first bad view.
    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", RelativeLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.lblReferCode = Utils.findRequiredViewAsType(source, R.id.lblReferCode, "field 'lblReferCode'", TextView.class);
    target.imgWhatsApp = Utils.findRequiredViewAsType(source, R.id.imgWhatsApp, "field 'imgWhatsApp'", SquareImageView.class);
    target.imgFacebook = Utils.findRequiredViewAsType(source, R.id.imgFacebook, "field 'imgFacebook'", SquareImageView.class);
    target.imgInstagram = Utils.findRequiredViewAsType(source, R.id.imgInstagram, "field 'imgInstagram'", SquareImageView.class);
    target.imgTwitter = Utils.findRequiredViewAsType(source, R.id.imgTwitter, "field 'imgTwitter'", SquareImageView.class);
    target.imgSkype = Utils.findRequiredViewAsType(source, R.id.imgSkype, "field 'imgSkype'", SquareImageView.class);
    target.imgLinkedin = Utils.findRequiredViewAsType(source, R.id.imgLinkedin, "field 'imgLinkedin'", SquareImageView.class);
    target.btnShareViaOther = Utils.findRequiredViewAsType(source, R.id.btnShareViaOther, "field 'btnShareViaOther'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferEarn target = this.target;
    // Nulling target before the fields makes unbind a one-shot operation; a repeated call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.lblReferCode = null;
    target.imgWhatsApp = null;
    target.imgFacebook = null;
    target.imgInstagram = null;
    target.imgTwitter = null;
    target.imgSkype = null;
    target.imgLinkedin = null;
    target.btnShareViaOther = null;
  }
}
