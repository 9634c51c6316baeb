package indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the loading-indicator library's animation controller, which the registry does not
 * serve: every style draws a row of dots that pulse in turn; the styles differ only in their
 * number of dots.
 */
public abstract class Indicator {
    public enum State { START, END, CANCEL }

    private final int dots;
    private View target;
    private ValueAnimator animator;
    private float phase;

    protected Indicator(int dots) {
        this.dots = dots;
    }

    public void initialize(View target) {
        this.target = target;
    }

    public void start() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            target.postInvalidate();
        });
        animator.start();
    }

    public void draw(Canvas canvas, Paint paint) {
        float cell = (float) target.getWidth() / dots;
        float radius = Math.min(cell, target.getHeight()) / 2f * 0.8f;
        for (int i = 0; i < dots; i++) {
            float offset = (phase + (float) i / dots) % 1f;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * offset));
            canvas.drawCircle(cell * i + cell / 2f, target.getHeight() / 2f, radius * scale, paint);
        }
    }

    public void setState(State state) {
        if (animator == null) return;
        if (state == State.START && !animator.isStarted()) animator.start();
        else if (state == State.END) animator.end();
        else if (state == State.CANCEL) animator.cancel();
    }
}
