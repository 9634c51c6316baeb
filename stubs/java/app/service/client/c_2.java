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
public abstract class c_2 {
    public final Handler l = new Handler(Looper.getMainLooper());
    public BaseGmsClient.ConnectionProgressReportCallbacks p;
    private final Object lock = new Object();
    private final BaseGmsClient.BaseConnectionCallbacks connectionCallbacks;
    private final BaseGmsClient.BaseOnConnectionFailedListener failedListener;
    private IGmsServiceBroker broker;
    private IInterface service;
    private ConnectionResult lastFailure;
    private int state = 1;

    protected c_2(BaseGmsClient.BaseConnectionCallbacks connectionCallbacks,
                  BaseGmsClient.BaseOnConnectionFailedListener failedListener) {
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
    }

    public static BaseGmsClient.BaseOnConnectionFailedListener V(c_2 client) {
        return client.failedListener;
    }

    public static BaseGmsClient.BaseConnectionCallbacks U(c_2 client) {
        return client.connectionCallbacks;
    }

    public static void Z(c_2 client, ConnectionResult result) {
        client.lastFailure = result;
    }

    /** Moves from one state to another only when the client is in the first. */
    public static boolean g0(c_2 client, int from, int to, IInterface service) {
        synchronized (client.lock) {
            if (client.state != from) return false;
            client.state = to;
            client.service = service;
            return true;
        }
    }

    /** True when local fallback has not been tried since the last failure. */
    public static boolean h0(c_2 client) {
        return client.lastFailure == null;
    }

    public static void d0(c_2 client, int statusCode) {
        client.l.sendMessage(client.l.obtainMessage(6, statusCode, 0));
    }

    public static Object W(c_2 client) {
        return client.lock;
    }

    public static void a0(c_2 client, IGmsServiceBroker broker) {
        client.broker = broker;
    }

    public void L(ConnectionResult result) {
        lastFailure = result;
    }

    public abstract String E();

    public abstract IInterface s(IBinder binder);

    public Bundle x() {
        return null;
    }

    public boolean t() {
        return false;
    }

    public void e0(int resultCode, Bundle resolution, int serviceId) {
        l.sendMessage(l.obtainMessage(1, serviceId, -1, resultCode));
    }
}
