package com.pelmetor.uda.component.http;

import com.pelmetor.http.ResponseHandler;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.ServerErrorException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Parses a JSON object body; an empty body gives null, and a body with a non-zero error_code
 * throws ServerErrorException with the code and detail.
 */
public class JsonResponseHandler implements ResponseHandler {

    @Override
    public Object handleResponse(int status, String body) throws IOException, ServerErrorException {
        if (body == null || body.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            int code = json.optInt(BusinessException.KEY_ERR_CODE);
            if (code != 0) {
                throw new ServerErrorException(code, json.optString(BusinessException.KEY_ERR_MSG));
            }
            return json;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
