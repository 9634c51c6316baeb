package app.service.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play services callback that delivers a service-binding result to a client
 * (package-private in the library): success runs handleSuccess(), failure handleFailure().
 */
public abstract class ServiceResultCallback {
    public final int resultCode;
    public final Bundle resolution;

    protected ServiceResultCallback(GmsClientBase client, int resultCode, Bundle resolution) {
        this.resultCode = resultCode;
        this.resolution = resolution;
    }

    public abstract void handleFailure(ConnectionResult result);

    public abstract boolean handleSuccess();
}
