/*
 * Lists the attribute identifiers of this widget package as named int constants. The plain
 * attribute values reappear, in ascending runs, as the entries of the R$styleable arrays, so the
 * two classes must stay in step. Changing a value here without changing the matching array entry
 * leaves that view reading the wrong attribute.
 */
package com.pelmetor.widget;

public final class R$attr {
    /**
     * The six Style fields declared without a value are assigned once in the static block below.
     * As blank finals they are not constant expressions, so other classes read them when this
     * class is initialised instead of copying the number in.
     */
    public static final int ColorBlockTextViewStyle;
    public static final int DashLineViewStyle;
    public static final int PeriodicProgressStyle;
    public static final int RadarChartViewStyle;
    public static final int SwipeDismissLayoutStyle;
    /**
     * Declared with a literal, these two Style values and every attribute below are constant
     * expressions that Java copies into any class using them, so a changed value only takes effect
     * in callers that are rebuilt.
     */
    public static final int XAbsSpinnerStyle = 2130771973;
    public static final int XGalleryStyle = 2130771974;
    public static final int XSeekBarStyle;
    public static final int animationDuration = 2130772142;
    public static final int autoScale = 2130772056;
    public static final int axisColor = 2130772046;
    public static final int axisMargin = 2130772055;
    public static final int axisStrokeWidth = 2130772053;
    public static final int axisTextSize = 2130772085;
    public static final int blockColor = 2130771994;
    public static final int blockGap = 2130771996;
    public static final int blockWidth = 2130771995;
    public static final int btnGravity = 2130772127;
    public static final int buttonId = 2130772126;
    public static final int chartBackground = 2130772049;
    public static final int chartMargin = 2130772054;
    public static final int closureStrokeColor = 2130772080;
    public static final int colGap = 2130772138;
    public static final int contentId = 2130772125;
    public static final int curveColor = 2130772045;
    public static final int dashLength = 2130772005;
    public static final int dotColor = 2130772048;
    public static final int dotRadius = 2130772052;
    public static final int entries = 2130772140;
    public static final int extraAxisLength = 2130772089;
    public static final int extraSize = 2130771998;
    public static final int fillColor = 2130772081;
    public static final int fixGap = 2130772139;
    public static final int fontSize = 2130772050;
    public static final int gap = 2130772136;
    /**
     * This gravity is the package's own attribute; it is entry 0 of R$styleable.XGallery, which
     * locates it by this exact value.
     */
    public static final int gravity = 2130772141;
    public static final int header = 2130772077;
    public static final int lineLength = 2130772004;
    public static final int lineStrokeWidth = 2130772051;
    public static final int listId = 2130772129;
    public static final int maxY = 2130772059;
    public static final int minSplitBottom = 2130772116;
    public static final int minSplitTop = 2130772115;
    public static final int minY = 2130772058;
    public static final int outEdge = 2130772128;
    public static final int pinned = 2130772078;
    public static final int pinnedView = 2130772075;
    public static final int progressBarHeight = 2130772149;
    public static final int progressDrawable = 2130772148;
    public static final int radius = 2130772088;
    public static final int repeatInterval = 2130772073;
    public static final int rowGap = 2130772137;
    /**
     * rowgap and rowGap are separate attributes with different values: MessLayout reads rowgap and
     * WrapLayout reads rowGap, so the spelling used in a layout decides which view sees it.
     */
    public static final int rowgap = 2130772062;
    public static final int scaleColor = 2130772087;
    public static final int scaleCount = 2130772086;
    public static final int scaleMaxValue = 2130772090;
    public static final int scaleTextColor = 2130772084;
    public static final int scaleTextSize = 2130772083;
    public static final int scaleThickness = 2130772082;
    public static final int scrollable = 2130772079;
    public static final int showBlock = 2130771997;
    public static final int spacing = 2130772143;
    public static final int splitRatio = 2130772114;
    public static final int startMode = 2130772074;
    public static final int stripeColor = 2130772072;
    public static final int stripeCount = 2130772071;
    public static final int stripeWidth = 2130772070;
    public static final int strokeColor = 2130772007;
    public static final int strokeLineWidth = 2130772006;
    /**
     * swipeOutEdge belongs to SwipeDismissLayout, while outEdge (2130772128) belongs to
     * SwipeableItemLayout; they are distinct attributes.
     */
    public static final int swipeOutEdge = 2130772123;
    public static final int swipeThreshold = 2130772124;
    public static final int swipeableItemId = 2130772130;
    public static final int textColor = 2130772047;
    public static final int viewport = 2130772135;
    public static final int waitContent = 2130772076;
    public static final int yx = 2130772057;

    static {
        // The order of these assignments has no effect on the values; each field is set exactly
        // once before any other class can read it.
        XSeekBarStyle = 2130771975;
        RadarChartViewStyle = 2130771971;
        ColorBlockTextViewStyle = 2130771968;
        DashLineViewStyle = 2130771969;
        PeriodicProgressStyle = 2130771970;
        SwipeDismissLayoutStyle = 2130771972;
    }

    public R$attr() {
        super();
    }
}
