/*
 * Builds and checks URLs from app configuration. Relative paths get the configured API or resource
 * root prepended, while http or https URLs in any letter case are kept as they are. Subject codes
 * become path words, queries are appended, and a URI's host is matched against a comma-separated
 * configured list.
 */
package com.pelmetor.uda.util;

import android.net.Uri;
import android.text.TextUtils;

import com.pelmetor.uda.App;

public class UrlUtils {

	public static String replaceSubjectCode(String url, int subjectCode) {
		String subject;
		// Codes 0 and 1, like any other unlisted code, fall to the default word.
		switch (subjectCode) {
		case 2:
			subject = "maths";
			break;
		case 3:
		case 6:
		case 7:
		case 8:
			subject = "liberal_arts";
			break;
		case 4:
		case 5:
		case 9:
			subject = "science";
			break;
		default:
			subject = "banker";
			break;
		}
		return url.replace("{subjectCode}", subject);
	}

	public static String appendQuery(String url, String query) {
		int j = url.indexOf('?');
		// Only a '?' is checked: without one the query starts with '?', otherwise it is joined
		// with '&'.
		return url + (j < 0 ? "?" : "&") + query;
	}

	public static boolean isTrustedHost(Uri uri) {
		if (null == uri)
			return true;

		String host = uri.getHost();
		// A URI with neither host nor scheme, a relative reference, passes, while a scheme without
		// a host fails.
		if (TextUtils.isEmpty(host))
			return TextUtils.isEmpty(uri.getScheme());

		String allowedHostString = App.getInstance().getConfig(
				"url.trust.host.list");
		if (TextUtils.isEmpty(allowedHostString))
			return false;

		String[] allowedHostList = allowedHostString.split("[,]");
		for (String allowedHost : allowedHostList) {
			if (matchesHost(host, allowedHost))
				return true;
		}

		return false;
	}

	private static boolean matchesHost(String host, String allowedHost) {
		if (TextUtils.isEmpty(allowedHost))
			return false;
		// A leading-dot entry matches only subdomains; a plain entry matches the host itself or
		// any subdomain, but not a host that merely shares its trailing letters.
		if (allowedHost.startsWith("."))
			return host.endsWith(allowedHost);
		return host.equals(allowedHost) || host.endsWith("." + allowedHost);
	}

	public static boolean isEmptyOrTrusted(String url) {
		if (TextUtils.isEmpty(url))
			return true;
		else
			return isTrustedHost(Uri.parse(url));
	}

	public static String toApiUrl(String url) {
		if (TextUtils.isEmpty(url) || url.matches("^[Hh][Tt][Tt][Pp][Ss]?://.+")) {
			return url;
		} else {
			return App.getInstance().getConfig("url.server.api") + url;
		}
	}

	public static String toResourceUrl(String url) {
		if (TextUtils.isEmpty(url) || url.matches("^[Hh][Tt][Tt][Pp][Ss]?://.+")) {
			return url;
		} else {
			return App.getInstance().getConfig("url.resource.root") + url;
		}
	}

	public static String toFieldsQuery(String fields) {
		StringBuilder sb = new StringBuilder();
		// "a,b" gives "fields=a&fields=b", and the names are not URL-encoded.
		String[] fieldArray = fields.split("[,]");
		for (int i = 0, len = fieldArray.length; i < len; i++) {
			if (i > 0)
				sb.append("&");
			sb.append("fields=").append(fieldArray[i]);
		}
		return sb.toString();
	}
}
