/*
 * Holds the identifiers of six default style resources, all assigned in the static block. Because
 * they are blank finals set there, other classes read them at run time rather than copying the
 * numbers in.
 */
package com.pelmetor.widget;

public final class R$style {
    public static final int DefaultColorBlockTextViewStyle;
    public static final int DefaultDashLineViewStyle;
    public static final int DefaultPeriodicProgressStyle;
    public static final int DefaultRadarChartViewStyle;
    public static final int DefaultSwipeDismissLayoutStyle;
    public static final int DefaultXSeekBarStyle;

    static {
        DefaultColorBlockTextViewStyle = 2131099660;
        DefaultDashLineViewStyle = 2131099661;
        DefaultPeriodicProgressStyle = 2131099662;
        DefaultRadarChartViewStyle = 2131099663;
        DefaultSwipeDismissLayoutStyle = 2131099664;
        DefaultXSeekBarStyle = 2131099665;
    }

    public R$style() {
        super();
    }
}
