/*
 * Reports the outcome of a service binding to the client's progress callbacks. On failure, if the
 * client allows a local fallback it has not yet tried, it posts connection-suspended code 16 and
 * reports nothing else; otherwise it reports the failure to the progress callbacks and then to the
 * client.
 */
package app.service.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import app.service.client.GmsClientBase;
import app.service.client.ServiceResultCallback;

public final class DisconnectResultCallback extends ServiceResultCallback {
    public final GmsClientBase client;

    public DisconnectResultCallback(GmsClientBase gmsClient, int i, Bundle bundle) {
        // The bundle argument is not passed on; the superclass always receives null.
        super(gmsClient, i, null);
        this.client = gmsClient;
    }

    @Override
    public final void handleFailure(ConnectionResult connectionResult) {
        if (this.client.enableLocalFallback() && GmsClientBase.localFallbackUntried(this.client)) {
            GmsClientBase.postConnectionSuspended(this.client, 16);
            return;
        }
        this.client.progressCallbacks.onReportServiceBinding(connectionResult);
        this.client.onConnectionFailed(connectionResult);
    }

    @Override
    public final boolean handleSuccess() {
        this.client.progressCallbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
