package com.pelmetor.uda.component.http;

import com.pelmetor.net.HttpConfig;

/** The app's HTTP settings (package, version, channel, TLS), as Uda fills them in. */
public class UdaHttpConfig extends HttpConfig {
}
