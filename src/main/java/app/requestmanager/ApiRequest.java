package app.requestmanager;

import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A POST whose parameters go as a form body and whose reply is read as a string.
 */
public class ApiRequest extends StringRequest {
    private final Map<String, String> params;

    public ApiRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                      Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.params = params;
    }

    /**
     * Volley form-encodes this map as the POST body. A null or empty map sends no body at all.
     */
    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
