package com.pelmetor.uda.component;

import android.os.Build;

/** Platform-level checks by API level. */
public final class ComponentUtils {

    private static final Environment ENVIRONMENT = new Environment();

    private ComponentUtils() {
    }

    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Whether the platform's trust store already holds the server's CA (ICS and later). */
    public static boolean isSslTrusted() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** CookieManager syncs itself from Lollipop on (no CookieSyncManager). */
    public static boolean isModernCookieApi() {
        return isAtLeastLollipop();
    }

    /** WebView.clearView is deprecated from Jelly Bean MR2 on. */
    public static boolean isClearViewBroken() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** WebView.freeMemory is deprecated from KitKat on. */
    public static boolean isFreeMemoryDeprecated() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static Environment getEnvironment() {
        return ENVIRONMENT;
    }

    public static class Environment {
        /** Before Gingerbread the connectivity service lacks what DefaultConnectivityHelper uses. */
        public boolean isLowEnd() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
        }
    }
}
