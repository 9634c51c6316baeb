/*
 * Holds a single Volley RequestQueue that is created on first use and returned to every caller.
 * ResponseLoader takes its queue from here, so all loaders share it.
 */
package app.requestmanager;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue of the app.
 */
public class RequestHelper {
    private static RequestHelper instance;
    private final RequestQueue requestQueue;

    private RequestHelper(Context context) {
        // The application context is used so the queue does not keep the first activity that asked
        // for it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHelper(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
