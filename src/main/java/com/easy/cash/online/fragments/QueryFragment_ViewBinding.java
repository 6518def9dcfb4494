/*
 * Connects QueryFragment's view fields to the views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id and casts it to the field's type. unbind
 * nulls the same fields so the fragment no longer holds the views.
 */
package com.easy.cash.online.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class QueryFragment_ViewBinding implements Unbinder {
  private QueryFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, and names the field
   * in the error, so a layout mismatch shows up at bind time.
   */
  @UiThread
  public QueryFragment_ViewBinding(QueryFragment target, View source) {
    this.target = target;

    target.divMain = Utils.findRequiredViewAsType(source, R.id.divMain, "field 'divMain'", LinearLayout.class);
    target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
    target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
    target.ddlSelectType = Utils.findRequiredViewAsType(source, R.id.ddlSelectType, "field 'ddlSelectType'", Spinner.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    target.imgSecond = Utils.findRequiredViewAsType(source, R.id.imgSecond, "field 'imgSecond'", ImageView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divMain = null;
    target.AdLinear = null;
    target.btnBanner = null;
    target.ddlSelectType = null;
    target.imgOne = null;
    target.imgSecond = null;
    target.txtMessage = null;
    target.btnSubmit = null;
  }
}
