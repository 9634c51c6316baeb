/*
 * Exercises two UI pieces under Robolectric. The first test sends Robolectric's log output to the
 * file named by NORMENIA_LOG, writes error and info lines, opens the log screen from
 * AboutUsActivity and checks that MainActivity shows each line tinted by its level. The second
 * inflates the splash layout and builds AVLoadingIndicatorView from attributes, checking typeface,
 * drawn colour and measured size.
 */
package com.normenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import com.normenia.activity.AboutUsActivity;
import com.normenia.avi.AVLoadingIndicatorView;
import com.normenia.font.RobotoTextView;

import testsupport.StubRule;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void logLabelOpensLogcatColouredByLevel() throws Exception {
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // Autoflush writes each line out at once; NORMENIA_LOG must be set, since a null path
        // makes FileOutputStream throw.
        ShadowLog.stream = new PrintStream(new FileOutputStream(System.getenv("NORMENIA_LOG")), true);
        Log.e("Pay", "recharge declined");
        Log.i("Pay", "recharge approved");
        Log.e("Pay", "recharge failed, I will retry");

        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        about.findViewById(R.id.log).performClick();
        Intent started = shadowOf(about).getNextStartedActivity();
        // Clicking the log label must launch MainActivity; its intent is reused below so the
        // activity gets the same extras.
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        MainActivity logcat = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TextView view = logcat.findViewById(R.id.logcat);
        // The text fills in later, so the test waits for the last logged line before reading
        // spans.
        StubRule.await(() -> view.getText().toString().contains("recharge failed"));
        Spanned text = (Spanned) view.getText();
        assertEquals(logcat.errorColor, colourOf(text, "recharge declined"));
        assertEquals(logcat.infoColor, colourOf(text, "recharge approved"));
        assertEquals(logcat.errorColor, colourOf(text, "recharge failed, I will retry"));
    }

    /**
     * Finds the first occurrence of line and returns the colour of the first ForegroundColorSpan
     * over its first character; fails if the line is absent, and throws if no span covers it.
     */
    private static int colourOf(Spanned text, String line) {
        int at = text.toString().indexOf(line);
        assertTrue(line, at >= 0);
        ForegroundColorSpan[] spans = text.getSpans(at, at + 1, ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontAndIndicatorViewsTakeTheirAttributes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View splash = LayoutInflater.from(activity).inflate(R.layout.abc_android_loading, null);
        RobotoTextView version = splash.findViewById(R.id.splash_version);
        assertNotNull(version.getTypeface());
        assertNotSame(RobotoTextView.getRobotoTypeface(activity, 13), version.getTypeface());

        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicator, "5").addAttribute(R.attr.indicator_color, "#FF0000").build();
        AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(activity, attrs);
        indicator.measure(View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 90, 90);
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // Measured and laid out at 90 by 90 pixels, the indicator must paint its centre pixel in
        // the colour attribute, #FF0000.
        assertEquals(Color.RED, bitmap.getPixel(45, 45));

        // Switching to hdpi before creating the activity changes how dp sizes convert to the pixel
        // width asserted below.
        RuntimeEnvironment.setQualifiers("hdpi");
        Activity dense = Robolectric.setupActivity(Activity.class);
        AVLoadingIndicatorView unknown = new AVLoadingIndicatorView(dense, Robolectric.buildAttributeSet().addAttribute(R.attr.indicator, "30").build());
        unknown.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(67, unknown.getMeasuredWidth());
    }
}
