package app.service.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import app.service.client.c_2;
import app.service.client.o0_2;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectResultCallback extends o0_2 {
    public final IBinder binder;
    public final c_2 client;

    public ConnectResultCallback(c_2 client, int resultCode, IBinder binder, Bundle bundle) {
        super(client, resultCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void f(ConnectionResult result) {
        if (c_2.V(this.client) != null) {
            c_2.V(this.client).onConnectionFailed(result);
        }

        this.client.L(result);
    }

    @Override
    public final boolean g() {
        String descriptor;
        try {
            IBinder binder = this.binder;
            Preconditions.checkNotNull(binder);
            descriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
        if (!this.client.E().equals(descriptor)) {
            String expectedDescriptor = this.client.E();
            Log.w("GmsClient", "service descriptor mismatch: " + expectedDescriptor + " vs. " + descriptor);
            return false;
        } else {
            IInterface service = this.client.s(this.binder);
            if (service != null && (c_2.g0(this.client, 2, 4, service) || c_2.g0(this.client, 3, 4, service))) {
                c_2.Z(this.client, null);
                Bundle connectionHint = this.client.x();
                if (c_2.U(this.client) != null) {
                    c_2.U(this.client).onConnected(connectionHint);
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
