/*
 * A view that draws an animated loading indicator picked from 28 styles, numbered 0 to 27, by an
 * integer attribute, filled with an attribute color. The constructor reads the attributes, builds
 * the fill paint and creates the indicator, which is bound to this view through initialize. The
 * first layout starts the animation and onDraw hands the shared paint to the indicator. Visibility
 * changes switch it between END and START, and detaching cancels it and clears the start flag so
 * the next layout restarts it.
 */
package com.normenia.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.attrs.Styleables;
import indicators.Indicator;
import indicators.IndicatorStyle0;
import indicators.IndicatorStyle1;
import indicators.IndicatorStyle2;
import indicators.IndicatorStyle3;
import indicators.IndicatorStyle4;
import indicators.IndicatorStyle5;
import indicators.IndicatorStyle6;
import indicators.IndicatorStyle7;
import indicators.IndicatorStyle8;
import indicators.IndicatorStyle9;
import indicators.IndicatorStyle10;
import indicators.IndicatorStyle11;
import indicators.IndicatorStyle12;
import indicators.IndicatorStyle13;
import indicators.IndicatorStyle14;
import indicators.IndicatorStyle15;
import indicators.IndicatorStyle16;
import indicators.IndicatorStyle17;
import indicators.IndicatorStyle18;
import indicators.IndicatorStyle19;
import indicators.IndicatorStyle20;
import indicators.IndicatorStyle21;
import indicators.IndicatorStyle22;
import indicators.IndicatorStyle23;
import indicators.IndicatorStyle24;
import indicators.IndicatorStyle25;
import indicators.IndicatorStyle26;
import indicators.IndicatorStyle27;

public class AVLoadingIndicatorView extends View {

    /**
     * Read from attribute index 0 with default 0; any value outside 0 to 27 falls back to style 0.
     */
    private int indicatorType;
    private int color;
    private Indicator animator;
    private Paint paint;
    /**
     * Set on the first layout and cleared on detach, so each attachment starts the animation once.
     */
    private boolean animationStarted;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    /**
     * Starts the indicator directly without checking or setting animationStarted.
     */
    public void startAnimation() {
        animator.start();
    }


    /**
     * Starts the animation on the first layout after the view is attached, so the indicator has
     * its size before it runs. The flag keeps later layouts from restarting it.
     */
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        /**
         * Must call this method to start the animation,
         * ensure the view has been layout.
         */
        if (!animationStarted) {
            animationStarted = true;
            startAnimation();
        }
    }

    /**
     * Called once from initAttributes, so the style is fixed when the view is created.
     * initialize(this) ties the chosen indicator to this view.
     */
    private void createIndicator() {

        switch (indicatorType) {
            case 0:
                animator = new IndicatorStyle0();
                break;
            case 1:
                animator = new IndicatorStyle1();
                break;
            case 2:
                animator = new IndicatorStyle2();
                break;
            case 3:
                animator = new IndicatorStyle3();
                break;
            case 4:
                animator = new IndicatorStyle4();
                break;
            case 5:
                animator = new IndicatorStyle5();
                break;
            case 6:
                animator = new IndicatorStyle6();
                break;
            case 7:
                animator = new IndicatorStyle7();
                break;
            case 8:
                animator = new IndicatorStyle8();
                break;
            case 9:
                animator = new IndicatorStyle9();
                break;
            case 10:
                animator = new IndicatorStyle10();
                break;
            case 11:
                animator = new IndicatorStyle11();
                break;
            case 12:
                animator = new IndicatorStyle12();
                break;
            case 13:
                animator = new IndicatorStyle13();
                break;
            case 14:
                animator = new IndicatorStyle14();
                break;
            case 15:
                animator = new IndicatorStyle15();
                break;
            case 16:
                animator = new IndicatorStyle16();
                break;
            case 17:
                animator = new IndicatorStyle17();
                break;
            case 18:
                animator = new IndicatorStyle18();
                break;
            case 19:
                animator = new IndicatorStyle19();
                break;
            case 20:
                animator = new IndicatorStyle20();
                break;
            case 21:
                animator = new IndicatorStyle21();
                break;
            case 22:
                animator = new IndicatorStyle22();
                break;
            case 23:
                animator = new IndicatorStyle23();
                break;
            case 24:
                animator = new IndicatorStyle24();
                break;
            case 25:
                animator = new IndicatorStyle25();
                break;
            case 26:
                animator = new IndicatorStyle26();
                break;
            case 27:
                animator = new IndicatorStyle27();
                break;
            default:
                /** invalid value: the default style, 0 */
                animator = new IndicatorStyle0();
                break;
        }
        animator.initialize(this);
    }

    /**
     * The product is truncated, not rounded: at density 2.75, 45 dp gives 123.75 and returns 123
     * px.
     */
    private int dpToPx(int dpValue) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dpValue);
    }

    /**
     * EXACTLY uses the parent's size and AT_MOST caps the default at it; any other mode keeps the
     * default. At density 3 the default 135 px under AT_MOST 100 becomes 100.
     */
    private int measureSize(int size, int measureSpec) {
        int result = size;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * Width and height share the 45 dp default, so the view is square unless the parent forces a
     * size.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
            measureSize(dpToPx(45), widthMeasureSpec),
            measureSize(dpToPx(45), heightMeasureSpec)
        );
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    void drawIndicator(Canvas canvas) {
        animator.draw(canvas, paint);
    }

    /**
     * Acts only when visibility really changes. GONE and INVISIBLE move the indicator to END, and
     * any other value moves it to START.
     */
    @Override public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                animator.setState(Indicator.State.END);
            } else {
                animator.setState(Indicator.State.START);
            }
        }
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Attributes are read by position in Styleables.indicatorAttrs: index 0 is the style and
        // index 1 the color.
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.indicatorAttrs);

        indicatorType = a.getInt(0, 0);
        color = a.getColor(1, -1);

        // The TypedArray is recycled right after both reads; its values are already copied into
        // fields.
        a.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        createIndicator();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animation when the view leaves the window, so it does not keep running
        // without a view to draw into; the next layout after it is attached again restarts it.
        animator.setState(Indicator.State.CANCEL);
        animationStarted = false;
    }
}
