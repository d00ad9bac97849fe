// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.http.client.RequestParams, written from its callers.
package cn.com.pcgroup.android.framework.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters: the query of a GET, the form of a POST. */
public class RequestParams {

    final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
