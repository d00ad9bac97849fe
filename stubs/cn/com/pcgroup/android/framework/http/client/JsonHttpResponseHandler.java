// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.http.client.JsonHttpResponseHandler, written from its callers.
package cn.com.pcgroup.android.framework.http.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Parses a 2xx body: an object or an array goes to its onSuccess, other text to onSuccess(int, String), bad JSON to onFailure. */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    public void onSuccess(int statusCode, JSONObject response) {
    }

    public void onSuccess(int statusCode, JSONArray response) {
    }

    @Override
    void dispatch(int statusCode, String body) {
        if (statusCode < 200 || statusCode >= 300) {
            super.dispatch(statusCode, body);
            return;
        }
        Object value;
        try {
            value = new JSONTokener(body == null ? "" : body.trim()).nextValue();
        } catch (JSONException e) {
            onFailure(e, body);
            return;
        }
        if (value instanceof JSONObject) {
            onSuccess(statusCode, (JSONObject) value);
        } else if (value instanceof JSONArray) {
            onSuccess(statusCode, (JSONArray) value);
        } else {
            onSuccess(statusCode, body);
        }
    }
}
