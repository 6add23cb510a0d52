// Stand-in for the maker's HTTP library: a multipart/form-data POST whose values are strings or
// files (null values left out).
package com.pelmetor.http.request;

import com.pelmetor.net.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

public class MultipartRequest extends HttpRequest {
    private final Map<String, ?> parts;
    private final String boundary = UUID.randomUUID().toString();

    public MultipartRequest(String url, Map<String, ?> parts) {
        super("POST", url);
        this.parts = parts;
        setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public Body buildBody() {
        return new Body() {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                for (Map.Entry<String, ?> e : parts.entrySet()) {
                    Object v = e.getValue();
                    if (v == null) {
                        continue;
                    }
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
                    if (v instanceof File) {
                        File f = (File) v;
                        String type = URLConnection.guessContentTypeFromName(f.getName());
                        out.write((head + "; filename=\"" + f.getName() + "\"\r\nContent-Type: "
                                + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
                        InputStream in = new FileInputStream(f);
                        try {
                            byte[] b = new byte[8192];
                            for (int n; (n = in.read(b)) != -1; ) {
                                out.write(b, 0, n);
                            }
                        } finally {
                            in.close();
                        }
                        out.write("\r\n".getBytes("UTF-8"));
                    } else {
                        out.write((head + "\r\n\r\n" + v + "\r\n").getBytes("UTF-8"));
                    }
                }
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
        };
    }
}
