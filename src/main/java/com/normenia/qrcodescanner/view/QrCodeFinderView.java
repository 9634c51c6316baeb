/*
 * Draws the scanner overlay for a fixed finder rectangle. The rectangle is computed once in
 * initViews from the inflated scanner frame's layout params. Each onDraw masks the area outside
 * it, then draws the thin frame, the thick corner marks, the hint text and a pulsing laser line,
 * in that order. All of them share one Paint, so each helper sets its own colour before drawing.
 * onDraw then schedules a redraw of the finder area every 100 ms, which steps the laser's pulse.
 */
package com.normenia.qrcodescanner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.normenia.R;

import utils.ScreenUtils;

/**
 * This view is overlaid on top of the camera preview. It adds the finder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 *
 */
public final class QrCodeFinderView extends RelativeLayout {

    /**
     * Eight alpha steps that rise from 0 to 255 and fall back, so the laser fades in and out over
     * eight frames (about 800 ms at the 100 ms redraw delay).
     */
    public static final int[] ALPHA_PATTERN = new int[]{0, 64, 128, 192, 0XFF, 192, 128, 64};
    public Context context;
    /**
     * Current position in ALPHA_PATTERN; drawLaser reads it and then advances it, wrapping after
     * the last entry.
     */
    public int pulseIndex;
    public Paint paint;
    public int maskColor;
    public int frameColor;
    public int laserColor;
    public int whiteColor;
    /**
     * Sizes in raw pixels; they are not scaled by screen density.
     */
    public int frameWidth;
    public int cornerLength;
    public int cornerThickness;
    /**
     * Stays null in edit mode, because initViews returns before creating it, so onDraw draws
     * nothing there.
     */
    public Rect finderRect;

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Kept so drawHint can read display metrics and the screen width.
        this.context = context;
        this.paint = new Paint();
        Resources resources = this.getResources();
        this.maskColor = resources.getColor(R.color.qr_code_finder_mask);
        this.frameColor = resources.getColor(R.color.qr_code_finder_frame);
        this.laserColor = resources.getColor(R.color.qr_code_finder_laser);
        this.whiteColor = resources.getColor(R.color.qr_code_white);
        this.frameWidth = 1;
        this.cornerThickness = 8;
        this.cornerLength = 40;
        this.pulseIndex = 0;

        // Must run last, after the paint and colours exist, since it fills in finderRect, which
        // onDraw depends on.
        this.initViews(this.context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        if (this.finderRect == null) {
            return;
        }

        // The mask bands use +1 on the bottom and right edges so the clear area includes the
        // rectangle's last row and column.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        this.paint.setColor(this.maskColor);
        // Top.
        canvas.drawRect(0, 0, width, this.finderRect.top, this.paint);
        // Left.
        canvas.drawRect(0, this.finderRect.top, this.finderRect.left,
                this.finderRect.bottom + 1, this.paint);
        // Right.
        canvas.drawRect(this.finderRect.right + 1, this.finderRect.top, width,
                this.finderRect.bottom + 1, this.paint);
        // Bottom.
        canvas.drawRect(0, this.finderRect.bottom + 1, width, height, this.paint);

        this.drawFrame(canvas, this.finderRect);
        this.drawCorners(canvas, this.finderRect);
        this.drawHint(canvas, this.finderRect);
        this.drawLaser(canvas, this.finderRect);

        // Request another update of the finder area at the animation interval.
        this.postInvalidateDelayed(100, this.finderRect.left, this.finderRect.top,
                this.finderRect.right,
                this.finderRect.bottom);
    }

    /**
     * Each edge is inset by cornerLength at both ends, leaving the ends to the corner marks drawn
     * next. For example, with left 240 and right 840, the top edge spans 280 to 800.
     */
    public final void drawFrame(Canvas canvas, Rect finderRect) {
        // Draw border.
        this.paint.setColor(this.frameColor);
        canvas.drawRect(finderRect.left + this.cornerLength, finderRect.top, finderRect.right - this.cornerLength,
                finderRect.top + this.frameWidth, this.paint);
        canvas.drawRect(finderRect.left, finderRect.top + this.cornerLength, finderRect.left + this.frameWidth,
                finderRect.bottom - this.cornerLength, this.paint);
        canvas.drawRect(finderRect.right - this.frameWidth, finderRect.top + this.cornerLength, finderRect.right,
                finderRect.bottom - this.cornerLength, this.paint);
        canvas.drawRect(finderRect.left + this.cornerLength, finderRect.bottom - this.frameWidth, finderRect.right - this.cornerLength,
                finderRect.bottom, this.paint);
    }

    /**
     * Each corner is two filled bars, cornerLength long and cornerThickness wide, one along each
     * side meeting at the corner point.
     */
    public final void drawCorners(Canvas canvas, Rect finderRect) {
        // Draw corners.
        this.paint.setColor(this.laserColor);
        // Forces full opacity whatever alpha the colour resource carries. drawLaser sets the alpha
        // on the same paint on each frame.
        this.paint.setAlpha(0XFF);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.cornerThickness);

        int left = finderRect.left;
        int top = finderRect.top;
        int right = finderRect.right;
        int bottom = finderRect.bottom;

        canvas.drawRect(left, top, left + this.cornerLength, top + this.cornerThickness, this.paint);
        canvas.drawRect(left, top, left + this.cornerThickness, top + this.cornerLength, this.paint);
        canvas.drawRect(right - this.cornerLength, top, right, top + this.cornerThickness, this.paint);
        canvas.drawRect(right - this.cornerThickness, top, right, top + this.cornerLength, this.paint);
        canvas.drawRect(left, bottom - this.cornerLength, left + this.cornerThickness, bottom, this.paint);
        canvas.drawRect(left, bottom - this.cornerThickness, left + this.cornerLength, bottom, this.paint);
        canvas.drawRect(right - this.cornerLength, bottom - this.cornerThickness, right, bottom, this.paint);
        canvas.drawRect(right - this.cornerThickness, bottom - this.cornerLength, right, bottom, this.paint);
    }

    /**
     * Draws the hint string below the finder, using the shared paint at the 13sp text size.
     */
    public final void drawHint(Canvas canvas, Rect finderRect) {
        this.paint.setColor(this.whiteColor);
        this.paint.setTextSize(this.getResources().getDimension(R.dimen.text_size_13sp));
        String text = this.getResources().getString(R.string.qr_code_auto_scan_notification);

        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        // This offset moves the baseline so that the text's vertical centre, rather than its
        // baseline, lands on the y coordinate passed to drawText.
        float baseFontLine = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // The text centre sits 40 px below the finder's bottom edge.
        int fontHeight = finderRect.bottom + 40;

        float density = this.context.getResources().getDisplayMetrics().density;
        // Width is estimated as text size times character count, not measured.
        float textWidth = this.paint.getTextSize() * text.length();
        // Example: screen 1080 px, text size 26 and 20 characters give 520. (1080 − 520) / 2 =
        // 280, and density 2 adds 110, so the text starts at x = 390.
        float startOffset = (ScreenUtils.getScreenWidth(this.context) - textWidth) / 2 + 55 * density;
        canvas.drawText(text, startOffset, fontHeight + baseFontLine, this.paint);
    }

    /**
     * The line is 3 px tall, from middle − 1 to middle + 2, and inset 2 px on the left and 1 px on
     * the right. For example, top 300 and height 600 give middle 600.
     */
    public final void drawLaser(Canvas canvas, Rect finderRect) {
        // Draw a pulsing "laser scanner" line through the middle of the finder.
        this.paint.setColor(this.laserColor);
        this.paint.setAlpha(ALPHA_PATTERN[this.pulseIndex]);
        this.pulseIndex = (this.pulseIndex + 1) % ALPHA_PATTERN.length;
        int middle = finderRect.height() / 2 + finderRect.top;
        canvas.drawRect(finderRect.left + 2, middle - 1, finderRect.right - 1,
                middle + 2, this.paint);
    }

    public final void initViews(Context context) {
        if (isInEditMode()) {
            return;
        }

        // Layouts skip onDraw by default; without this call no overlay would appear.
        this.setWillNotDraw(false);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the scanner layout as children of this view, so the frame's params are read
        // from the real layout.
        RelativeLayout coordinatorLayout = (RelativeLayout) inflater.inflate(R.layout.layout_qr_code_scanner, this);

        FrameLayout flScanner = coordinatorLayout.findViewById(R.id.qr_code_fl_scanner);
        this.finderRect = new Rect();

        // The width and height must be explicit pixel sizes in the layout, because they are used
        // directly as numbers.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flScanner.getLayoutParams();

        // Centres the finder horizontally on the full screen width. Example: screen 1080 and width
        // 600 give left 240 and right 840. The top comes from the frame's top margin.
        this.finderRect.left = (ScreenUtils.getScreenWidth(context) - layoutParams.width) / 2;
        this.finderRect.top = layoutParams.topMargin;
        this.finderRect.right = this.finderRect.left + layoutParams.width;
        this.finderRect.bottom = this.finderRect.top + layoutParams.height;
    }
}
