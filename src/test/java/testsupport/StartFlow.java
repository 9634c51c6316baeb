/*
 * Drives the app's start by hand under Robolectric, which does not launch an activity on
 * startActivity, so each screen is built from the Intent that Flow.awaitStarted returns for the
 * screen before it. Stub server replies reach the app through the main looper, and StubRule.await
 * keeps idling that looper until a condition holds. CustomMain is built twice because the first
 * instance starts another CustomMain. Only after the home fragment shows and a further pause is
 * the window drawn into a bitmap and its text read.
 */
package testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normenia.R;
import com.normenia.activity.CustomMain;
import com.normenia.activity.LoginActivity;
import com.normenia.splash.SplashActivity;
import com.normenia.activity.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.HomeFragment;

/**
 * The start flow as a user follows it: the launcher, the splash, login as a user of
 * stubs/server/data.json, the main screen; saves that screen as target/start-screen.png and
 * prints its visible text. Run by StartApp, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlow {
    @Test
    public void start() throws Exception {
        StubRule.server();
        SplashScreenActivity launcher = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Flow.awaitStarted(launcher, SplashActivity.class)).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Flow.awaitStarted(splash, LoginActivity.class)).setup().get();
        Flow.type(login, R.id.input_one, "9000000003");
        Flow.type(login, R.id.input_two, "4321");
        login.findViewById(R.id.btn_submit).performClick();
        CustomMain loading = Robolectric.buildActivity(CustomMain.class, Flow.awaitStarted(login, CustomMain.class)).setup().get();
        CustomMain main = Robolectric.buildActivity(CustomMain.class, Flow.awaitStarted(loading, CustomMain.class)).setup().get();
        // StubRule.await gives up without an error after ten seconds, so a HomeFragment that never
        // appears does not fail the flow here.
        StubRule.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof HomeFragment);
        long end = System.currentTimeMillis() + 3000;
        // Keeps idling the looper for three more seconds so that posted and delayed work settles
        // before the capture.
        StubRule.await(() -> System.currentTimeMillis() > end);

        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this needs the window to have been
        // laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<TextView> views = new ArrayList<>();
        Flow.collect(screen, TextView.class, views);
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", saved as " + png.getAbsolutePath());
        for (TextView view : views) {
            // Buttons are TextViews too and print in brackets, for example [OK].
            if (view.isShown() && view.getText().length() > 0) System.out.println((view instanceof Button ? "[" + view.getText() + "]" : view.getText()));
        }
    }
}
