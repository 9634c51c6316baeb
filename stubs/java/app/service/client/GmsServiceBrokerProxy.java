package app.service.client;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

/**
 * Stand-in for the Play services broker proxy (package-private in the library); no Play
 * services host runs here, so asking it for a service fails.
 */
public class GmsServiceBrokerProxy implements IGmsServiceBroker {
    private final IBinder binder;

    public GmsServiceBrokerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        throw new RemoteException("Play services are not available");
    }
}
