package app.service.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import app.service.client.c_2;
import app.service.client.o0_2;

public final class DisconnectResultCallback extends o0_2 {
    public final c_2 client;

    public DisconnectResultCallback(c_2 gmsClient, int i, Bundle bundle) {
        super(gmsClient, i, null);
        this.client = gmsClient;
    }

    @Override
    public final void f(ConnectionResult connectionResult) {
        if (this.client.t() && c_2.h0(this.client)) {
            c_2.d0(this.client, 16);
            return;
        }
        this.client.p.onReportServiceBinding(connectionResult);
        this.client.L(connectionResult);
    }

    @Override
    public final boolean g() {
        this.client.p.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
