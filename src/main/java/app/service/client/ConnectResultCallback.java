/*
 * Handles the outcome of a connect attempt for a GmsClientBase. On success it checks that the
 * binder's interface descriptor matches the client's expected one, builds the service interface,
 * and moves the client to state 4 only from state 2 or 3. When that move succeeds, it clears the
 * last failure and notifies the connection callbacks with the client's connection hint. On failure
 * it informs the optional failed listener first and then the client.
 */
package app.service.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import app.service.client.GmsClientBase;
import app.service.client.ServiceResultCallback;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectResultCallback extends ServiceResultCallback {
    public final IBinder binder;
    public final GmsClientBase client;

    public ConnectResultCallback(GmsClientBase client, int resultCode, IBinder binder, Bundle bundle) {
        super(client, resultCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final void handleFailure(ConnectionResult result) {
        if (GmsClientBase.getFailedListener(this.client) != null) {
            GmsClientBase.getFailedListener(this.client).onConnectionFailed(result);
        }

        this.client.onConnectionFailed(result);
    }

    @Override
    public final boolean handleSuccess() {
        String descriptor;
        try {
            IBinder binder = this.binder;
            // A null binder makes checkNotNull throw a NullPointerException; only RemoteException
            // is caught below.
            Preconditions.checkNotNull(binder);
            // This is a call across the binder, so a dead remote process surfaces as
            // RemoteException and handleSuccess returns false.
            descriptor = binder.getInterfaceDescriptor();
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
        if (!this.client.getServiceDescriptor().equals(descriptor)) {
            String expectedDescriptor = this.client.getServiceDescriptor();
            Log.w("GmsClient", "service descriptor mismatch: " + expectedDescriptor + " vs. " + descriptor);
            return false;
        } else {
            IInterface service = this.client.createServiceInterface(this.binder);
            // The second replaceState runs only if the first fails. A null service returns false
            // without touching the state.
            if (service != null && (GmsClientBase.replaceState(this.client, 2, 4, service) || GmsClientBase.replaceState(this.client, 3, 4, service))) {
                // The failure is cleared before onConnected runs, so callbacks see a client with
                // no recorded failure.
                GmsClientBase.setLastFailure(this.client, null);
                Bundle connectionHint = this.client.getConnectionHint();
                if (GmsClientBase.getConnectionCallbacks(this.client) != null) {
                    GmsClientBase.getConnectionCallbacks(this.client).onConnected(connectionHint);
                }

                return true;
            } else {
                return false;
            }
        }
    }
}
