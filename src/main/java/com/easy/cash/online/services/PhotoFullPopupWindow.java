/*
 * Inflates the given layout, which needs views with the ids image and loading, wires taps to close
 * the popup, picks the bitmap or the url, and shows itself, all inside the constructor, so
 * creating an instance is what displays the picture.
 */
package com.easy.cash.online.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easy.cash.online.R;

/**
 * Shows a picture full screen over the anchor's window: the given bitmap, else the image at url
 * loaded by Glide, with the progress bar up until Glide is done. A tap anywhere closes it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    public PhotoFullPopupWindow(Context context, int layout, View anchor, String url, Bitmap bitmap) {
        // Focusable is true, so the popup takes input and Back dismisses it; both sizes fill the
        // window.
        super(LayoutInflater.from(context).inflate(layout, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView image = getContentView().findViewById(R.id.image);
        final ProgressBar loading = getContentView().findViewById(R.id.loading);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        getContentView().setOnClickListener(close);
        image.setOnClickListener(close);
        if (bitmap != null) {
            loading.setVisibility(View.GONE);
            image.setImageBitmap(bitmap);
        } else {
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on handling the failure on the target itself;
                    // only the spinner is changed here.
                    loading.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // False again, so Glide still puts the drawable into the image view; returning
                    // true would leave the view empty.
                    loading.setVisibility(View.GONE);
                    return false;
                }
            }).into(image);
        }
        // The anchor only supplies the window token, so it must already be attached to a window;
        // CENTER with offsets 0, 0 places the full-size popup over it.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
