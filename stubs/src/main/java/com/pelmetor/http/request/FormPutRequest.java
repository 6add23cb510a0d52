// Stand-in for the maker's HTTP library: a PUT of URL-encoded form fields.
package com.pelmetor.http.request;

import java.util.Map;

public class FormPutRequest extends FormPostRequest {
    public FormPutRequest(String url, Map<String, ?> params) {
        super("PUT", url, params);
    }
}
