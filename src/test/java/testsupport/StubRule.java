package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.requestmanager.RequestHelper;
import stubs.server.StubServer;

/**
 * Starts the stub server once, at the address the build gives AppConfig, and waits for Volley's
 * replies on the main looper.
 */
public final class StubRule {
    /**
     * Created once per class loader and shared by every test in it.
     */
    private static StubServer server;

    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            // URI.create throws on null, so normenia.baseUrl must be set, as StartApp does.
            URI uri = URI.create(System.getProperty("normenia.baseUrl"));
            server = new StubServer(Paths.get("stubs/server/data.json"));
            try {
                server.start(uri.getPort());
            } catch (BindException alreadyRunning) {
                // a server from an earlier class loader serves the same data
            }
        }
        // After a BindException this server is not listening; requests go to the earlier one.
        return server;
    }

    /** Cancels the requests an earlier test left in the app's queue, so that no reply reaches this one. */
    public static void cancelEarlierRequests() {
        RequestHelper.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Returns on timeout without failing, so callers must check the condition themselves.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs due main-looper tasks, where Volley delivers replies; the sleep lets network
            // threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs tasks posted during the final turn.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
