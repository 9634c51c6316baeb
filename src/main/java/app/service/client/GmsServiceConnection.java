/*
 * Connects an Android service binding to a GmsClientBase by storing the bound binder as the
 * client's service broker under the client's lock. A null binder posts connection-suspended code
 * 16 instead. After storing the broker, it posts an init result tagged with this connection's
 * serviceId. On disconnect it clears the broker under the same lock and sends handler message 6
 * carrying serviceId and 1.
 */
package app.service.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.service.client.GmsClientBase;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import app.service.client.GmsServiceBrokerProxy;

public final class GmsServiceConnection implements ServiceConnection {
    public final int serviceId;
    public final GmsClientBase client;

    public GmsServiceConnection(GmsClientBase client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            GmsClientBase.postConnectionSuspended(this.client, 16);
        } else {
            synchronized (GmsClientBase.getLock(this.client)) {
                // queryLocalInterface returns an object only for a binder in the same process;
                // otherwise the proxy wraps the binder for calls to another process.
                IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                GmsClientBase.setServiceBroker(this.client, iInterface != null && iInterface instanceof IGmsServiceBroker ? (IGmsServiceBroker) iInterface : new GmsServiceBrokerProxy(service));
            }

            // Posted after the lock is released, so the init result is handled later on the
            // client's handler.
            this.client.postInitResult(0, null, this.serviceId);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (GmsClientBase.getLock(this.client)) {
            GmsClientBase.setServiceBroker(this.client, null);
        }

        Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(6, this.serviceId, 1));
    }
}
