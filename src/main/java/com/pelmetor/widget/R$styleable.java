/*
 * Pairs each custom view's attribute array with index constants that say where each attribute sits
 * in it. Each array holds R$attr values in ascending order, and each index equals that attribute's
 * position. For example, DashLineView_strokeColor is 3 and DashLineView[3] is 2130772007, the
 * value of R$attr.strokeColor. Values fetched with one of these arrays are read back at these
 * indices, so an array and its indices must be edited together: inserting an attribute shifts
 * every later index by one.
 */
package com.pelmetor.widget;

public final class R$styleable {
    public static final int ColorBlockTextView_blockColor;
    public static final int ColorBlockTextView_blockGap;
    public static final int ColorBlockTextView_blockWidth;
    public static final int ColorBlockTextView_extraSize;
    public static final int ColorBlockTextView_showBlock;
    /**
     * Five entries, matching indices 0 to 4: blockColor, blockWidth, blockGap, showBlock and
     * extraSize. The index fields above are declared alphabetically, not in array order.
     */
    public static final int[] ColorBlockTextView;
    public static final int DashLineView_dashLength;
    public static final int DashLineView_lineLength;
    public static final int DashLineView_strokeColor;
    public static final int DashLineView_strokeLineWidth;
    public static final int[] DashLineView;
    public static final int LineChartView_autoScale;
    public static final int LineChartView_axisColor;
    public static final int LineChartView_axisMargin;
    public static final int LineChartView_axisStrokeWidth;
    public static final int LineChartView_chartBackground;
    /**
     * Only this index has a literal initializer, so it is a constant expression while its siblings
     * are set in the static block. Its value 9 fills the gap between axisStrokeWidth (8) and
     * axisMargin (10).
     */
    public static final int LineChartView_chartMargin = 9;
    public static final int LineChartView_curveColor;
    public static final int LineChartView_dotColor;
    public static final int LineChartView_dotRadius;
    public static final int LineChartView_fontSize;
    public static final int LineChartView_lineStrokeWidth;
    public static final int LineChartView_maxY;
    public static final int LineChartView_minY;
    public static final int LineChartView_textColor;
    public static final int LineChartView_yx;
    public static final int[] LineChartView;
    /**
     * Indexes the single entry of MessLayout, which is the lower-case rowgap attribute, not the
     * rowGap used by WrapLayout.
     */
    public static final int MessLayout_rowgap;
    public static final int[] MessLayout;
    public static final int PeriodicProgressView_repeatInterval;
    public static final int PeriodicProgressView_startMode;
    public static final int PeriodicProgressView_stripeColor;
    public static final int PeriodicProgressView_stripeCount;
    public static final int PeriodicProgressView_stripeWidth;
    public static final int[] PeriodicProgressView;
    public static final int PinnedHeaderLayout_pinnedView;
    public static final int PinnedHeaderLayout_waitContent;
    public static final int[] PinnedHeaderLayout;
    public static final int PinnedHeaderScrollableLayout_header;
    public static final int PinnedHeaderScrollableLayout_pinned;
    public static final int PinnedHeaderScrollableLayout_scrollable;
    public static final int[] PinnedHeaderScrollableLayout;
    public static final int RadarChartView_axisTextSize;
    public static final int RadarChartView_closureStrokeColor;
    public static final int RadarChartView_extraAxisLength;
    public static final int RadarChartView_fillColor;
    public static final int RadarChartView_radius;
    public static final int RadarChartView_scaleColor;
    public static final int RadarChartView_scaleCount;
    public static final int RadarChartView_scaleMaxValue;
    public static final int RadarChartView_scaleTextColor;
    public static final int RadarChartView_scaleTextSize;
    public static final int RadarChartView_scaleThickness;
    public static final int[] RadarChartView;
    public static final int SplitView_minSplitBottom;
    public static final int SplitView_minSplitTop;
    public static final int SplitView_splitRatio;
    public static final int[] SplitView;
    public static final int SwipeDismissLayout_swipeOutEdge;
    public static final int SwipeDismissLayout_swipeThreshold;
    public static final int[] SwipeDismissLayout;
    public static final int SwipeableItemLayout_btnGravity;
    public static final int SwipeableItemLayout_buttonId;
    public static final int SwipeableItemLayout_contentId;
    public static final int SwipeableItemLayout_outEdge;
    public static final int[] SwipeableItemLayout;
    public static final int SwipeableLayout_listId;
    public static final int SwipeableLayout_swipeableItemId;
    public static final int[] SwipeableLayout;
    public static final int ViewportLayout_viewport;
    public static final int[] ViewportLayout;
    public static final int WrapLayout_colGap;
    public static final int WrapLayout_fixGap;
    public static final int WrapLayout_gap;
    public static final int WrapLayout_rowGap;
    public static final int[] WrapLayout;
    public static final int XAbsSpinner_entries;
    public static final int[] XAbsSpinner;
    public static final int XGallery_animationDuration;
    public static final int XGallery_gravity;
    public static final int XGallery_spacing;
    public static final int[] XGallery;
    public static final int XSeekBar_progressBarHeight;
    public static final int XSeekBar_progressDrawable;
    public static final int[] XSeekBar;

    static {
        // Every blank final above must be assigned exactly once in this block, or Java rejects the
        // class. Adding an attribute to a view therefore means adding both its index line and its
        // array entry here.
        ColorBlockTextView_blockColor = 0;
        ColorBlockTextView_blockWidth = 1;
        ColorBlockTextView_blockGap = 2;
        ColorBlockTextView_showBlock = 3;
        ColorBlockTextView_extraSize = 4;
        // Each entry is a raw R$attr value rather than a field reference, so renumbering an
        // attribute in R$attr also requires editing the number here.
        ColorBlockTextView = new int[] {
                2130771994,
                2130771995,
                2130771996,
                2130771997,
                2130771998 /*_attr.extraSize*/, };
        DashLineView_lineLength = 0;
        DashLineView_dashLength = 1;
        DashLineView_strokeLineWidth = 2;
        DashLineView_strokeColor = 3;
        DashLineView = new int[] {
                2130772004,
                2130772005,
                2130772006,
                2130772007 /*_attr.strokeColor*/, };
        // Indices 0 to 14 cover fifteen attributes; index 9 is absent from this run only because
        // chartMargin is initialised at its declaration.
        LineChartView_curveColor = 0;
        LineChartView_axisColor = 1;
        LineChartView_textColor = 2;
        LineChartView_dotColor = 3;
        LineChartView_chartBackground = 4;
        LineChartView_fontSize = 5;
        LineChartView_lineStrokeWidth = 6;
        LineChartView_dotRadius = 7;
        LineChartView_axisStrokeWidth = 8;
        LineChartView_axisMargin = 10;
        LineChartView_autoScale = 11;
        LineChartView_yx = 12;
        LineChartView_minY = 13;
        LineChartView_maxY = 14;
        // Fifteen entries run without gaps from curveColor (2130772045) to maxY (2130772059). For
        // this view each index therefore equals the attribute value minus 2130772045; for minY,
        // 2130772058 - 2130772045 = 13.
        LineChartView = new int[] {
                2130772045,
                2130772046,
                2130772047,
                2130772048,
                2130772049,
                2130772050,
                2130772051,
                2130772052,
                2130772053,
                2130772054,
                2130772055,
                2130772056,
                2130772057,
                2130772058,
                2130772059 /*_attr.maxY*/, };
        MessLayout_rowgap = 0;
        MessLayout = new int[] {
                2130772062 /*_attr.rowgap*/, };
        PeriodicProgressView_stripeWidth = 0;
        PeriodicProgressView_stripeCount = 1;
        PeriodicProgressView_stripeColor = 2;
        PeriodicProgressView_repeatInterval = 3;
        PeriodicProgressView_startMode = 4;
        PeriodicProgressView = new int[] {
                2130772070,
                2130772071,
                2130772072,
                2130772073,
                2130772074 /*_attr.startMode*/, };
        // PinnedHeaderLayout and PinnedHeaderScrollableLayout share no attributes: the first uses
        // pinnedView and waitContent, the second header, pinned and scrollable.
        PinnedHeaderLayout_pinnedView = 0;
        PinnedHeaderLayout_waitContent = 1;
        PinnedHeaderLayout = new int[] {
                2130772075,
                2130772076 /*_attr.waitContent*/, };
        PinnedHeaderScrollableLayout_header = 0;
        PinnedHeaderScrollableLayout_pinned = 1;
        PinnedHeaderScrollableLayout_scrollable = 2;
        PinnedHeaderScrollableLayout = new int[] {
                2130772077,
                2130772078 /*_attr.pinned*/,
                2130772079 /*_attr.scrollable*/, };
        // Eleven indices, 0 to 10, follow the rising values from closureStrokeColor to
        // scaleMaxValue, which is not the order the fields are declared above.
        RadarChartView_closureStrokeColor = 0;
        RadarChartView_fillColor = 1;
        RadarChartView_scaleThickness = 2;
        RadarChartView_scaleTextSize = 3;
        RadarChartView_scaleTextColor = 4;
        RadarChartView_axisTextSize = 5;
        RadarChartView_scaleCount = 6;
        RadarChartView_scaleColor = 7;
        RadarChartView_radius = 8;
        RadarChartView_extraAxisLength = 9;
        RadarChartView_scaleMaxValue = 10;
        RadarChartView = new int[] {
                2130772080,
                2130772081,
                2130772082,
                2130772083,
                2130772084,
                2130772085,
                2130772086,
                2130772087,
                2130772088,
                2130772089,
                2130772090 /*_attr.scaleMaxValue*/, };
        // SplitView's three attributes begin at 2130772114, so values jump between views while
        // staying ascending within each array.
        SplitView_splitRatio = 0;
        SplitView_minSplitTop = 1;
        SplitView_minSplitBottom = 2;
        SplitView = new int[] {
                2130772114,
                2130772115,
                2130772116 /*_attr.minSplitBottom*/, };
        // The two swipe layouts use different edge attributes: swipeOutEdge here and outEdge in
        // SwipeableItemLayout, so one cannot be set through the other's name.
        SwipeDismissLayout_swipeOutEdge = 0;
        SwipeDismissLayout_swipeThreshold = 1;
        SwipeDismissLayout = new int[] {
                2130772123,
                2130772124 /*_attr.swipeThreshold*/, };
        // Four indices for SwipeableItemLayout, from contentId at 0 to outEdge at 3, matching the
        // ascending values 2130772125 to 2130772128.
        SwipeableItemLayout_contentId = 0;
        SwipeableItemLayout_buttonId = 1;
        SwipeableItemLayout_btnGravity = 2;
        SwipeableItemLayout_outEdge = 3;
        SwipeableItemLayout = new int[] {
                2130772125,
                2130772126,
                2130772127,
                2130772128 /*_attr.outEdge*/, };
        // SwipeableLayout's listId and swipeableItemId sit at indices 0 and 1, with values
        // directly after SwipeableItemLayout's.
        SwipeableLayout_listId = 0;
        SwipeableLayout_swipeableItemId = 1;
        SwipeableLayout = new int[] {
                2130772129,
                2130772130 /*_attr.swipeableItemId*/, };
        // A one-entry array still needs its index constant; ViewportLayout_viewport is 0, like the
        // index of every single-attribute group here.
        ViewportLayout_viewport = 0;
        ViewportLayout = new int[] {
                2130772135 /*_attr.viewport*/, };
        // WrapLayout reads gap, rowGap, colGap and fixGap at 0 to 3; rowGap here is 2130772137,
        // the camel-case attribute.
        WrapLayout_gap = 0;
        WrapLayout_rowGap = 1;
        WrapLayout_colGap = 2;
        WrapLayout_fixGap = 3;
        WrapLayout = new int[] {
                2130772136,
                2130772137,
                2130772138,
                2130772139 /*_attr.fixGap*/, };
        XAbsSpinner_entries = 0;
        XAbsSpinner = new int[] {
                2130772140 /*_attr.entries*/, };
        // gravity comes first at index 0 because its value, 2130772141, is the lowest of
        // XGallery's three attributes.
        XGallery_gravity = 0;
        XGallery_animationDuration = 1;
        XGallery_spacing = 2;
        XGallery = new int[] {
                2130772141,
                2130772142,
                2130772143 /*_attr.spacing*/, };
        // XSeekBar's values 2130772148 and 2130772149 are the highest in any array here, and its
        // indices follow the same ascending order.
        XSeekBar_progressDrawable = 0;
        XSeekBar_progressBarHeight = 1;
        XSeekBar = new int[] {
                2130772148,
                2130772149 /*_attr.progressBarHeight*/, };
    }

    public R$styleable() {
        super();
    }
}
