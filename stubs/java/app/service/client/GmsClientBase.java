package app.service.client;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IGmsServiceBroker;

/**
 * Stand-in for the Play services client base whose package-private internals the callbacks in
 * this package reach; those internals cannot be called from outside the library, and no Play
 * services host runs here. It keeps the client's connection state and reports it to the given
 * callbacks.
 */
public abstract class GmsClientBase {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BaseGmsClient.ConnectionProgressReportCallbacks progressCallbacks;
    private final Object lock = new Object();
    private final BaseGmsClient.BaseConnectionCallbacks connectionCallbacks;
    private final BaseGmsClient.BaseOnConnectionFailedListener failedListener;
    private IGmsServiceBroker broker;
    private IInterface service;
    private ConnectionResult lastFailure;
    private int state = 1;

    protected GmsClientBase(BaseGmsClient.BaseConnectionCallbacks connectionCallbacks,
                  BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    public static BaseGmsClient.BaseOnConnectionFailedListener getFailedListener(GmsClientBase client) {
        return client.failedListener;
    }

    public static BaseGmsClient.BaseConnectionCallbacks getConnectionCallbacks(GmsClientBase client) {
        return client.connectionCallbacks;
    }

    public static void setLastFailure(GmsClientBase client, ConnectionResult result) {
        client.lastFailure = result;
    }

    /** Moves from one state to another only when the client is in the first. */
    public static boolean replaceState(GmsClientBase client, int from, int to, IInterface service) {
        synchronized (client.lock) {
            if (client.state != from) return false;
            client.state = to;
            client.service = service;
            return true;
        }
    }

    /** True when local fallback has not been tried since the last failure. */
    public static boolean localFallbackUntried(GmsClientBase client) {
        return client.lastFailure == null;
    }

    public static void postConnectionSuspended(GmsClientBase client, int statusCode) {
        client.handler.sendMessage(client.handler.obtainMessage(6, statusCode, 0));
    }

    public static Object getLock(GmsClientBase client) {
        return client.lock;
    }

    public static void setServiceBroker(GmsClientBase client, IGmsServiceBroker broker) {
        client.broker = broker;
    }

    public void onConnectionFailed(ConnectionResult result) {
        lastFailure = result;
    }

    public abstract String getServiceDescriptor();

    public abstract IInterface createServiceInterface(IBinder binder);

    public Bundle getConnectionHint() {
        return null;
    }

    public boolean enableLocalFallback() {
        return false;
    }

    public void postInitResult(int resultCode, Bundle resolution, int serviceId) {
        handler.sendMessage(handler.obtainMessage(1, serviceId, -1, resultCode));
    }
}
