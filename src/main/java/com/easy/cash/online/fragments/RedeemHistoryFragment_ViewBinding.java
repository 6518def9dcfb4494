/*
 * Copies four views from an inflated layout into a RedeemHistoryFragment's fields and clears them
 * again on unbind. The constructor finds each view by resource id and casts it, so a missing or
 * wrongly typed view fails at bind time. unbind nulls the stored target before the fields, so a
 * second call throws an IllegalStateException.
 */
package com.easy.cash.online.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class RedeemHistoryFragment_ViewBinding implements Unbinder {
    private RedeemHistoryFragment target;

    @UiThread
    public RedeemHistoryFragment_ViewBinding(RedeemHistoryFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.AdLinear = Utils.findRequiredViewAsType(source, R.id.AdLinear, "field 'AdLinear'", LinearLayout.class);
        target.btnBanner = Utils.findRequiredViewAsType(source, R.id.btnBanner, "field 'btnBanner'", Button.class);
        // Unlike the redeem screen's binding, BindData is cast to ListView here, so this layout
        // must hold a ListView under that id.
        target.BindData = Utils.findRequiredViewAsType(source, R.id.BindData, "field 'BindData'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedeemHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.AdLinear = null;
        target.btnBanner = null;
        target.BindData = null;
    }
}
