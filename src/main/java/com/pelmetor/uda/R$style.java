/*
 * Holds the integer IDs of the app's style resources, one public static final int per style, so
 * code can name a style when calling Android APIs that take a style or theme resource, such as
 * Activity.setTheme or a view constructor's defStyleRes argument. The 44 values form the unbroken
 * range 2131099648 to 2131099691, so no two styles share an ID.
 */
package com.pelmetor.uda;

/**
 * Declares no methods or instance fields, so every use goes through the static constants, and
 * final rules out subclassing.
 */
public final class R$style {
    /**
     * Fields are listed alphabetically, not by value: ActivityAnimation comes first but holds
     * 2131099649, one above AppBaseTheme, so the listing order says nothing about ID order.
     */
    public static final int ActivityAnimation = 2131099649;
    public static final int AppBaseTheme = 2131099648;
    public static final int AppCheckBoxStyle = 2131099650;
    public static final int AppColorBlockTextViewStyle = 2131099651;
    public static final int AppProgressLarge = 2131099652;
    public static final int AppTextViewStyle = 2131099653;
    public static final int AppTheme = 2131099654;
    /**
     * By Android's resource naming, an underscore in a field name stands for a dot in the style's
     * own name, so AppTheme_Editor and AppTheme_FullScreen refer to styles named AppTheme.Editor
     * and AppTheme.FullScreen.
     */
    public static final int AppTheme_Editor = 2131099655;
    public static final int AppTheme_FullScreen = 2131099656;
    public static final int AppTheme_HalfTranslucent_NoTitleBar = 2131099657;
    public static final int ArticleText = 2131099658;
    public static final int ClickableTextViewStyle = 2131099659;
    public static final int DefaultColorBlockTextViewStyle = 2131099660;
    public static final int DefaultDashLineViewStyle = 2131099661;
    public static final int DefaultPeriodicProgressStyle = 2131099662;
    public static final int DefaultRadarChartViewStyle = 2131099663;
    public static final int DefaultSwipeDismissLayoutStyle = 2131099664;
    public static final int DefaultXSeekBarStyle = 2131099665;
    public static final int DropShadowText = 2131099666;
    public static final int EditorAnimation = 2131099667;
    public static final int FunctionTextViewStyle = 2131099668;
    public static final int HeaderImageStyle = 2131099669;
    public static final int PeriodicProgressStyle = 2131099670;
    public static final int PracticeTipItem = 2131099671;
    public static final int ProfileRightText = 2131099672;
    public static final int ProfileText = 2131099673;
    public static final int RadarChartViewStyle = 2131099674;
    public static final int ScaleUpDownStyle = 2131099675;
    public static final int ScanResultTabStripTextStyle = 2131099676;
    public static final int SettingText = 2131099677;
    public static final int SlideUpDownStyle = 2131099678;
    public static final int SwipeDismissLayoutStyle = 2131099679;
    public static final int TabStripTextStyle = 2131099680;
    public static final int TipText = 2131099681;
    public static final int TitleText = 2131099682;
    public static final int TitleText_Item = 2131099683;
    public static final int TitleText_Tip = 2131099684;
    public static final int TitleText_Value = 2131099685;
    public static final int UCenterTextItem = 2131099686;
    public static final int UcenterHomeItem = 2131099687;
    public static final int UcenterHomeItemSepLine = 2131099688;
    public static final int WhiteEdit = 2131099689;
    public static final int XSeekBarStyle = 2131099690;
    public static final int floatingDialog = 2131099691;
}
