/*
 * Static helpers used across the app for dates and weekdays, text trimming and measuring, web-link
 * spans, image sample sizes, JSON and size formatting, push alias setup and RSA signing. The
 * static block fills the weekday tables and the trim set once, and afterwards they are only read.
 * Several helpers go through App.getInstance() for assets, package data or configuration values.
 */
package com.pelmetor.uda.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.jpush.android.api.JPushInterface;

import com.pelmetor.richtext.WebLinkSpan;
import com.pelmetor.uda.App;
import com.pelmetor.uda.question.Question;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class AppUtils {
	/**
	 * Chinese weekday labels keyed Monday-first, 1 = Monday to 7 = Sunday.
	 */
	private final static SparseArray weekdayNames = new SparseArray(7);

	/**
	 * Maps Sunday-first numbers (1 = Sunday, 7 = Saturday) to the Monday-first keys of
	 * weekdayNames.
	 */
	private final static SparseIntArray weekdayToIndex = new SparseIntArray(7);

	/**
	 * Only newline, carriage return and space, so tabs are not trimmed.
	 */
	private final static Set whitespaceChars = new HashSet();
	static {
		weekdayNames.put(1, "周一");
		weekdayNames.put(2, "周二");
		weekdayNames.put(3, "周三");
		weekdayNames.put(4, "周四");
		weekdayNames.put(5, "周五");
		weekdayNames.put(6, "周六");
		weekdayNames.put(7, "周日");

		weekdayToIndex.put(2, 1);
		weekdayToIndex.put(3, 2);
		weekdayToIndex.put(4, 3);
		weekdayToIndex.put(5, 4);
		weekdayToIndex.put(6, 5);
		weekdayToIndex.put(7, 6);
		weekdayToIndex.put(1, 7);

		whitespaceChars.add('\n');
		whitespaceChars.add('\r');
		whitespaceChars.add(' ');
	}

	public static void cancelFuture(Future future, boolean mayInterruptIfRunning) {
		if (null != future)
			future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Stops at the first child that fails to delete, leaving the rest of the tree in place and
	 * returning false.
	 */
	public static boolean deleteRecursively(File fd) {
		if (fd.isDirectory()) {
			String[] children = fd.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(fd, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// Any children are gone now, so the file or directory itself can be deleted
		return fd.delete();
	}

	public static long daysBetween(Date beginTime, Date endTime) {
		// Integer division truncates: 47 hours apart gives 1, and an end before the begin gives
		// zero or a negative count.
		long diff = endTime.getTime() - beginTime.getTime();
		return diff / (60 * 60 * 1000 * 24);
	}

	public static CharSequence linkifyWithWebSpans(CharSequence cs) {
		Spannable spannable;
		// A Spannable argument is modified in place and returned; any other text is copied into a
		// new SpannableString.
		if (cs instanceof Spannable) {
			spannable = (Spannable) cs;
		} else {
			spannable = SpannableString.valueOf(cs);
		}

		// Each URLSpan is swapped for a WebLinkSpan with the same URL and range;
		// exclusive-exclusive keeps text typed at either edge outside the link.
		if (Linkify.addLinks(spannable, Linkify.WEB_URLS)) {
			URLSpan[] links = spannable.getSpans(0, spannable.length(), URLSpan.class);
			if (null != links && links.length > 0) {
				for (URLSpan link : links) {
					int start = spannable.getSpanStart(link);
					int end = spannable.getSpanEnd(link);
					spannable.removeSpan(link);
					spannable.setSpan(new WebLinkSpan(link.getURL()), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return spannable;
	}

	public static boolean containsPunctuation(String source) {
		if (TextUtils.isEmpty(source))
			return false;

		// ASCII and full-width punctuation; the ASCII hyphen, underscore and double quote are not
		// listed.
		String punctuation = "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；："
				+ "”“’。，、？";
		for (int i = 0, length = punctuation.length(); i < length; i++) {
			if (source.indexOf(punctuation.charAt(i)) >= 0)
				return true;
		}

		return false;
	}

	public static int toMondayBasedIndex(int weekday) {
		// Values outside 1..7 are unmapped, so SparseIntArray.get returns 0 for them.
		return weekdayToIndex.get(weekday);
	}

	public static int calculateInSampleSize(int originWidth, int originHeight, int reqWidth,
			int reqHeight) {
		// Uses the smaller requested side: 4000x3000 with 800x600 requested gives size 600 and
		// times 6.67, which rounds up to 7; images already within that size give 1.
		int size = Math.min(reqWidth, reqHeight);
		float times = Math.max((float) originWidth / size, (float) originHeight / size);

		return times < 1 ? 1 : (int) Math.ceil(times);
	}

	public static Object firstOrNull(List list) {
		if (null == list || list.isEmpty()) {
			return null;
		}

		return list.get(0);
	}

	public static int getSubjectCategory(Object data) {
		// Unlisted kinds and data that is not a Question stay 0, and no kind yields 2.
		int subject = 0;

		if (data instanceof com.pelmetor.uda.question.Question) {
			switch (((Question) data).getKind()) {
			case 1012:
			case 1014:
			case 1017:
			case 1020:
			case 1025:
			case 1047:
				subject = 1;
				break;
			case 2000:
			case 2002:
			case 2006:
			case 8100:
			case 8110:
			case 8120:
				subject = 7;
				break;
			case 7000:
			case 7010:
			case 7020:
				subject = 9;
				break;
			case 7100:
			case 7110:
			case 7120:
				subject = 5;
				break;
			case 7200:
			case 7210:
			case 7220:
				subject = 4;
				break;
			case 8000:
			case 8010:
			case 8020:
				subject = 3;
				break;
			case 8200:
			case 8210:
			case 8220:
				subject = 6;
				break;
			case 8300:
			case 8310:
			case 8320:
				subject = 8;
				break;
			default:
				break;
			}
		}

		return subject;
	}

	public static String trimWhitespace(String str) {
		return trimChars(str, whitespaceChars);
	}

	/**
	 * Chars are boxed before contains, so the set must hold Character objects. The same instance
	 * is returned when nothing is trimmed, and an all-trimmed string such as " \n " yields an
	 * empty string.
	 */
	public static String trimChars(String str, Set chars) {
		if (null == str)
			return null;

		char[] value = str.toCharArray();
		int start = 0, last = value.length - 1;
		int end = last;
		while ((start <= end) && chars.contains(value[start]))
			start++;
		while ((end >= start) && chars.contains(value[end]))
			end--;

		if (start == 0 && end == last)
			return str;

		return new String(value, start, end - start + 1);
	}

	public static String optNonNullString(JSONObject object, String key) {
		if (null == object || null == key)
			return null;

		// A missing key yields the null fallback. Android's org.json renders a JSON null as
		// "null", which is mapped to null here, and so is a real "null" string.
		String result = object.optString(key, null);

		return "null".equals(result) ? null : result;
	}

	public static void setPushAliasAndTags(Context context, String alias, String[] tagArray) {
		Set tags = null;

		if (null != tagArray) {
			tags = new HashSet();
			for (String tag : tagArray) {
				tags.add(tag);
			}
		}

		// Every alias gets the configured prefix, and a null tag array passes null tags to JPush.
		alias = App.getInstance().getConfig("push.alias.prefix") + alias;

		JPushInterface.setAliasAndTags(context, alias, tags);
	}

	public static String formatRelativeTime(Date createdDate, String[] formats) {
		// formats[0] covers under a minute, [1] minutes, [2] hours and [3] days under a week, and
		// [4] is a date pattern; 90 minutes gives formats[2] with 1, and a future date gives
		// formats[0].
		long timeDiff = System.currentTimeMillis() - createdDate.getTime();
		if (timeDiff < 60 * 1000) {
			return formats[0];
		} else if (timeDiff < 60 * 60 * 1000) {
			return String.format(formats[1], timeDiff / (60 * 1000));
		} else if (timeDiff < 24 * 60 * 60 * 1000) {
			return String.format(formats[2], timeDiff / (60 * 60 * 1000));
		} else if (timeDiff < 7L * 24 * 60 * 60 * 1000) {
			return String.format(formats[3], timeDiff / (24 * 60 * 60 * 1000));
		} else {
			return new SimpleDateFormat(formats[4]).format(createdDate);
		}
	}

	public static String formatFileSize(int size, String[] labels) {
		double byteToKb = size;
		int radix = 1024;
		int step = 0;

		// Each division by 1024 moves one label up, so 1536 gives "1.50" + labels[1]; an int can
		// reach step 3, so labels needs four entries.
		while (size / radix > 0) {
			byteToKb /= radix;
			size /= radix;
			step++;
		}

		return String.format("%.2f", byteToKb) + labels[step];
	}

	// Characters encoded with more than one byte count as two
	public static int visualLength(String source) {
		int length = 0;
		if (!TextUtils.isEmpty(source)) {
			char[] chars = source.toCharArray();
			for (int i = 0, total = chars.length; i < total; i++) {
				// Android's default charset is UTF-8, so a CJK character's three bytes count as 2.
				byte[] temp = ("" + chars[i]).getBytes();
				length += temp.length > 1 ? 2 : 1;
			}
		}
		return length;
	}

	public static int millisToSeconds(long millis) {
		// Rounds half up: 1499 ms gives 1 and 1500 ms gives 2.
		return Math.round((float) millis / 1000);
	}

	public static String signWithPrivateKey(String data) {
		String signedString = null;
		BufferedReader reader = null;

		StringBuilder keyBuffer = new StringBuilder();

		try {
			AssetManager assetManager = App.getInstance().getAssets();
			// Lines starting with "--", the PEM header and footer, are skipped, and the rest is
			// joined into one Base64 body.
			InputStream is = assetManager.open("private_key.p8");
			reader = new BufferedReader(new InputStreamReader(is));

			String readLine;
			while ((readLine = reader.readLine()) != null) {
				if (readLine.startsWith("--")) {
					continue;
				}
				keyBuffer.append(readLine);
			}

			// The bytes are parsed as a PKCS#8 RSA key, the data's default-charset bytes are
			// signed with SHA-1 RSA, and the signature is returned as Base64 without line breaks.
			byte[] decoded = Base64.decode(keyBuffer.toString(), Base64.NO_WRAP);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decoded);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey privateKey = keyFactory.generatePrivate(keySpec);

			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(data.getBytes());
			signedString = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// signing failures yield null
		} finally {
			IoUtils.closeQuietly(reader);
		}
		return signedString;
	}

	public static String getWeekdayName(int weekday) {
		// Expects a Monday-first 1..7 value such as toMondayBasedIndex returns; other values give
		// null.
		return (String) weekdayNames.get(weekday);
	}

	public static String getAppVersionName() {
		String appVersionName = "UNKNOWN";
		try {
			PackageManager packageManager = App.getInstance().getPackageManager();
			PackageInfo packInfo = packageManager
					.getPackageInfo(App.getInstance().getPackageName(), 0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appVersionName;
	}
}
