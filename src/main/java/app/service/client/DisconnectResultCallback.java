package app.service.client;

import android.os.Bundle;

import app.service.client.c_2;
import app.service.client.o0_2;

public final class DisconnectResultCallback extends o0_2 {
    public final c_2 client;

    public DisconnectResultCallback(c_2 gmsClient, int i, Bundle bundle) {
        super(gmsClient, i, null);
        this.client = gmsClient;
    }

    @Override
    public final void f(k6.b_2 connectionResult) {
        if (this.client.t() && c_2.h0(this.client)) {
            c_2.d0(this.client, 16);
            return;
        }
        this.client.p.a(connectionResult);
        this.client.L(connectionResult);
    }

    @Override
    public final boolean g() {
        this.client.p.a(k6.b_2.i);
        return true;
    }
}
