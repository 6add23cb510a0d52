/*
 * Reads the whole response input as text in the response charset and returns it, turning any
 * failure into a ResponseException.
 */
package com.pelmetor.uda.component.http.impl;

import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 返回字符串
 */
public class StringResponse extends Response<String> {

    private static final String TAG = "StringResponse";

    @Override
    public String parseResponse() throws ResponseException {
        InputStream in = getInput();
        if (in == null) {
            throw new ResponseException("InputStream is null");
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, getCharset()), getBufferSize());
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line terminators, so lines are joined with no separator; for example
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new ResponseException(e.getMessage(), e);
        } finally {
            // Closing the reader also closes the underlying input stream.
            IoUtils.closeQuietly(reader);
        }
    }

}
