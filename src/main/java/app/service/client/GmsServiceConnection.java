package app.service.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.service.client.c_2;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import app.service.client.q0_2;

public final class GmsServiceConnection implements ServiceConnection {
    public final int serviceId;
    public final c_2 client;

    public GmsServiceConnection(c_2 client, int serviceId) {
        this.client = client;
        this.serviceId = serviceId;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            c_2.d0(this.client, 16);
        } else {
            synchronized (c_2.W(this.client)) {
                IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
                c_2.a0(this.client, iInterface != null && iInterface instanceof IGmsServiceBroker ? (IGmsServiceBroker) iInterface : new q0_2(service));
            }

            this.client.e0(0, null, this.serviceId);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (c_2.W(this.client)) {
            c_2.a0(this.client, null);
        }

        Handler handler = this.client.l;
        handler.sendMessage(handler.obtainMessage(6, this.serviceId, 1));
    }
}
