package app.service.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Play services callback that delivers a service-binding result to a client
 * (package-private in the library): success runs g(), failure f().
 */
public abstract class o0_2 {
    public final int resultCode;
    public final Bundle resolution;

    protected o0_2(c_2 client, int resultCode, Bundle resolution) {
        this.resultCode = resultCode;
        this.resolution = resolution;
    }

    public abstract void f(ConnectionResult result);

    public abstract boolean g();
}
