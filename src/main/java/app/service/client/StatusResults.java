/*
 * Maps a Status to an exception: ResolvableApiException when the status carries a resolution,
 * otherwise a plain ApiException.
 */
package app.service.client;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class StatusResults {

    public static ApiException toResult(Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }

}
