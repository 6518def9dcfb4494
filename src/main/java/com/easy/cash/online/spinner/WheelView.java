package com.easy.cash.online.spinner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.easy.cash.online.spinner.WheelViewData.WheelItem;

import java.util.List;

/**
 * The spin wheel: one coloured slice per item, each with its text. Item k's slice is centred
 * k * 360 / size degrees clockwise from the top; a spin turns the whole view until the target
 * slice is at the top, where the layout's pointer is.
 */
public class WheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final long SPIN_DURATION = 4000;

    List<WheelItem> data;
    int round;
    LuckyRoundItemSelectedListener listener;

    Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF wheelRect = new RectF();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setData(List<WheelItem> data) {
        this.data = data;
        invalidate();
    }

    /**
     * How many full turns the next spin makes before it stops on its target.
     */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins to the item at index - 1 (the index is 1-based) and then hands the same index to the
     * listener.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / data.size();
        float start = getRotation() % 360f;
        float end = round * 360f + (360f - (index - 1) * sweep) % 360f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, start, end);
        animator.setDuration(SPIN_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        wheelRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        textPaint.setTextSize(radius / 7f);
        float sweep = 360f / data.size();
        for (int i = 0; i < data.size(); i++) {
            // Canvas angles start at three o'clock, so the top is -90.
            slicePaint.setColor(data.get(i).color);
            canvas.drawArc(wheelRect, -90f + i * sweep - sweep / 2f, sweep, true, slicePaint);
            canvas.save();
            canvas.rotate(i * sweep, centerX, centerY);
            canvas.drawText(data.get(i).text, centerX, centerY - radius * 0.7f, textPaint);
            canvas.restore();
        }
    }
}
