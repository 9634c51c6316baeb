package app.service.client;

import com.google.android.gms.common.api.Status;

public class StatusResults {

    public static l6.b_2 toResult(Status status) {
        return status.L0() ? new l6.j_2(status) : new l6.b_2(status);
    }

}
