/*
 * Binds LoginWith's two sign-in image views by id and clears them on unbind. The one-argument
 * constructor searches the activity's decor view, and each field description names the field in
 * the error raised when a view is missing or has the wrong type. unbind can run only once, because
 * a second call finds target null and throws IllegalStateException.
 */
package com.easy.cash.online.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easy.cash.online.R;

public class LoginWith_ViewBinding implements Unbinder {
  private LoginWith target;

  @UiThread
  public LoginWith_ViewBinding(LoginWith target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWith_ViewBinding(LoginWith target, View source) {
    this.target = target;

    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btnFacebook, "field 'btnFacebook'", ImageView.class);
    target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btnGoogle, "field 'btnGoogle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWith target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFacebook = null;
    target.btnGoogle = null;
  }
}
