// Stand-in for the maker's HTTP library: client settings applied to every connection (a
// User-Agent naming the app, and the TLS socket factory).
package com.pelmetor.net;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpConfig {
    private static boolean debug;

    private String packageName;
    private int versionCode;
    private String channel;
    private SSLSocketFactory sslSocketFactory;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    public void configure(HttpURLConnection c) {
        if (packageName != null) {
            c.setRequestProperty("User-Agent", packageName + "/" + versionCode + " (" + channel + ")");
        }
        if (sslSocketFactory != null && c instanceof HttpsURLConnection) {
            ((HttpsURLConnection) c).setSSLSocketFactory(sslSocketFactory);
        }
    }
}
