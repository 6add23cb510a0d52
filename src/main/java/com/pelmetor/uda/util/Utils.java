/*
 * Stateless static helpers used across the app: image sample sizing, display text for JSON-encoded
 * stems, time and byte-size formatting, hashing, checks for special characters and byte width in
 * user text, JSON string reads and push tag setup. Apart from containsSpecialChars, which scans
 * against SPECIAL_CHARS, the methods stand alone and do not call one another.
 */
package com.pelmetor.uda.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.pelmetor.uda.ui.view.question.stem.StemElement;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    
    private static final String TAG = Utils.class.getSimpleName();
    
    /**
     * Matches exactly eleven digits, the first of which is 1.
     */
    public static final String REG_PHONE_NUM = "^1\\d{10}$";
    /**
     * containsSpecialChars reads this one char at a time, so order and repeats do not matter, and
     * the escaped brackets also put a backslash into the set.
     */
    public static final String SPECIAL_CHARS = 
            "`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~" +
            "\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011" +
            "\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f";
    
    /**
     * Returns the smallest whole factor that brings the larger of width and height down to the
     * target's shorter side. For 4000x3000 into 800x600, dBase is 600 and the ratios are 6.67 and
     * 5, so the result is 7; a source smaller than the target gives 1.
     */
    public static int calculateSampleSize(int width, int height, int dWidth, int dHeight) {
        int dBase = Math.min(dWidth, dHeight);
        float sampleSize = Math.max((float)width/dBase, (float)height/dBase);
        if (sampleSize < 1.0f) {
            return 1;
        } else {
            return (int)Math.ceil(sampleSize);
        }
    }
    
    /**
     * Parses txt as a JSON array of stem elements and joins their display text; entries that are
     * not objects, or that StemElement.create returns null for, are skipped.
     */
    public static CharSequence getDisplayText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        }
        
        try {
            JSONArray jsonArray = new JSONArray(txt);
            
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    StemElement se = StemElement.create(json);
                    if (se != null) {
                        sb.append(se.getDisplayText());
                    }
                }
            }
            
            return sb;
        } catch (JSONException e) {
            // Text that is not a JSON array is returned unchanged.
            return txt;
        }
    }
    
    public static int ms2s(long ms) {
        // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2.
        return Math.round((float) ms / 1000);
    }
    
    /**
     * Returns {amount, unit}, where unit is 0 for seconds, 1 for minutes, 2 for hours and 3 for
     * days. It picks the largest unit that fits at least once and truncates the amount. For 7200,
     * both 7200/60 and 7200/3600 are non-zero but 7200/86400 is 0, so the result is {2, 2}.
     */
    public static int[] secondsToTime(long seconds) {
        int[] ret = new int[2];
        if(seconds / 60 == 0) {
            ret[0] = (int) seconds;
            ret[1] = 0;
        } else if(seconds / 3600 == 0) {
            ret[0] = (int) seconds / 60;
            ret[1] = 1;
        } else if (seconds / 86400 == 0) {
            ret[0] = (int) seconds / 3600;
            ret[1] = 2;
        } else {
            ret[0] = (int) seconds / 86400;
            ret[1] = 3;
        }
        return ret;
    }
    
    public static String byteCountDisplayString(int byteCount, String[] displayStrings) {
        int before = byteCount;
        int after = 0;
        int unitIndex = 0;
        // The unit index counts the divisions by 1024, so displayStrings needs an entry for each
        // index, starting at 0 for bytes. For example, 1536 gives "1.5" followed by
        // displayStrings[1].
        while (before / 1024 > 0) {
            after = before % 1024;
            before /= 1024;
            unitIndex++;
        }
        
        // The fraction is the remainder in truncated tenths. A count below 1024 never enters the
        // loop, so 500 shows as "500.0" followed by displayStrings[0].
        return new StringBuilder(String.valueOf(before)).append(".").append(after * 10 / 1024).append(displayStrings[unitIndex]).toString();
    }
    
    /**
     * A null or empty list gives null, which callers cannot tell apart from a list whose first
     * element is null.
     */
    public static <T> T getFirstValue(List<T> valueList) {
        return valueList == null || valueList.isEmpty() ? 
                null : valueList.get(0);
    }
    
    /**
     * @param obj 取其 hashCode 作为原始字符串，不能为 null
     * @return 已md5后的三十六进制字符串，在md5失败的情况下返回原始字符串
     */
    public static String md5(Object obj) {
        // Only the hash code is digested, so any two objects with equal hash codes give the same
        // result, and a null obj throws NullPointerException here.
        String source = String.valueOf(obj.hashCode());
        
        String out = source;
        // 计算一次摘要
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source.getBytes());
            // The digest bytes are read as a signed number, so abs() keeps a minus sign out of the
            // base-36 text.
            out = (new BigInteger(digest.digest())).abs().toString(36);
        } catch (NoSuchAlgorithmException e) {
        }
        
        return out;
    }
    
    /**
     * 日期时间的语意化显示转换方法
     * @param datetime 要显示的日期时间
     * @param resStringArray 分别传递，并且必须要有5个元素，指向一下资源<br/>
     *            1、当前时间1分钟以内的语意化显示<br/>
     *            2、当前时间1小时以内的语意化显示（分钟数）<br/>
     *            3、当前时间1天以内的语意化显示（小时数）<br/>
     *            4、当前时间7天以内的语意化显示（天数）<br/>
     *            5、超过7天时使用的日期格式
     * @return 语意化显示结果
     */
    public static String getTimeDisplatText(Date datetime, String[] resStringArray) {
        long time = System.currentTimeMillis();
        long inTime = datetime.getTime();
        
        // ds is the age of datetime in milliseconds. A future datetime makes it negative, which
        // falls into the first branch. Counts are truncated: 90 minutes is 5,400,000 ms, which is
        // past the hour limit, so resStringArray[2] is formatted with 1.
        long ds = time - inTime;
        if (ds < 60 * 1000) {
            return resStringArray[0];
        } else if (ds < 60 * 60 * 1000) {
            return String.format(resStringArray[1] ,ds/(60 * 1000));
        } else if (ds < 24 * 60 * 60 * 1000) {
            return String.format(resStringArray[2], ds/(60 * 60 * 1000));
        } else if (ds < 7 * 24 * 60 * 60 * 1000) {
            return String.format(resStringArray[3], ds/(24 * 60 * 60 * 1000));
        } else {
            // Past seven days, the fifth element is used as a SimpleDateFormat pattern instead of
            // a format string.
            return new SimpleDateFormat(resStringArray[4]).format(datetime);
        }
    }
    
    /**
     * 在给定字符串中查找特殊字符（以 {@link Utils#SPECIAL_CHARS} 的方式查找）
     * @param str 要被查找的字符串
     * @return 如果找不到返回<code>false</code>，否则<code>true</code>
     * @see Utils#SPECIAL_CHARS
     */
    public static boolean containsSpecialChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        
        final int len = SPECIAL_CHARS.length();
        for (int i = 0; i < len; i++) {
            // Returns at the first match, so str is searched at most once for each char in
            // SPECIAL_CHARS.
            if (str.indexOf(SPECIAL_CHARS.charAt(i)) >= 0) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 从{@link JSONObject} 中取出给定的 key 的值。
     * 此方法的目的是，如果 key对应的值为字符串"null" 则返回 null
     * @return 返回 <code>null</code> 当满足一下条件：<br/>
     *            1、给定的 <code>json</code> 为<code>null</code><br/>
     *            2、给定的 <code>key</code> 为<code>null</code><br/>
     *            3、<code>json</code> 中 <code>key</code> 对应的值 <code>value.equal("null")</code>
     */
    public static String getJSONString(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        
        // optString gives an empty string rather than null for a missing key; only the literal
        // text null becomes null.
        String value = json.optString(key);
        if ("null".equals(value)) {
            value = null;
        }
        
        return value;
    }
    
    /**
     * 设定推送服务的标签
     * @param tagName 要设定的标签名称
     */
    public static void setPushServiceTag(Context context, String tagName) {
        PushManager.getInstance().getClientid(context);
        
        // 设置标签
        Tag tag = new Tag();
        tag.setName(tagName);
        // The single name is wrapped in a one-element array because setTag takes an array of tags.
        PushManager.getInstance().setTag(context, new Tag[]{tag});
    }
    
    public static int getByteCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        
        // Under a multibyte default charset, "ab中" counts 1 + 1 + 2 = 4.
        int count = 0;
        final int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            // Each char is encoded with the platform default charset, so which chars count as two
            // depends on that charset.
            int chLen = String.valueOf(ch).getBytes().length;
            // 中文字符个数按照两个计算，英文字符按照一个计算
            chLen = chLen > 1 ? 2 : 1;
            count += chLen;
        }
        
        return count;
    }
}
