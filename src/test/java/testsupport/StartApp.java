package testsupport;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the stub server and the launcher under Robolectric, and
 * follows the start flow to the main screen (StartFlow).
 */
public final class StartApp {
    public static void main(String[] args) {
        // Robolectric instruments the Android jars itself instead of using its preinstrumented
        // ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // A base URL given with -D is kept; StubRule binds the stub server to this URL's port.
        if (System.getProperty("normenia.baseUrl") == null) System.setProperty("normenia.baseUrl", "http://127.0.0.1:18080");
        Result result = JUnitCore.runClasses(StartFlow.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // Exits with 0 only when the flow passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
