/*
 * Pairs each custom view's or layout's set of XML attribute IDs with index constants that locate
 * each attribute inside that set. A view passes one of the int arrays to
 * Context.obtainStyledAttributes, which fills a TypedArray in the same order as the array. It then
 * reads each value with the matching Name_attribute constant as the TypedArray index and recycles
 * the TypedArray when done. An index means something only for the array that shares its prefix,
 * and it must be below that array's length. Every array here lists its IDs in ascending order, the
 * order styled-attribute lookup expects.
 */
package com.pelmetor.uda;

public final class R$styleable {
    /**
     * Two IDs, so the only valid indices are 0 and 1. Reading index 1 from a TypedArray built with
     * this array returns the value the layout gave for ID 2130771977. App attribute IDs run on
     * without gaps or repeats from this array to the last one, so no app ID belongs to two sets.
     */
    public static final int[] CenterLineView = new int[]{2130771976, 2130771977};
    public static final int CenterLineView_color = 0;
    public static final int CenterLineView_strokeWidth = 1;
    /**
     * A single-entry array: its only valid index is 0, so CircleImageView_border is the one value
     * a TypedArray built from it carries.
     */
    public static final int[] CircleImageView = new int[]{2130771978};
    public static final int CircleImageView_border = 0;
    /**
     * Ten IDs give valid indices 0 to 9, and each of the ten constants below takes a different one
     * of them, covering the whole array.
     */
    public static final int[] CircleProgressView = new int[]{2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988};
    /**
     * Index constants follow the alphabetical order of attribute names, not array position.
     * circleRadius is 0 and colorProgressBackground is 2 because ringThickness, listed last, holds
     * position 1.
     */
    public static final int CircleProgressView_circleRadius = 0;
    public static final int CircleProgressView_colorProgressBackground = 2;
    public static final int CircleProgressView_colorProgressForeground = 3;
    public static final int CircleProgressView_colorProgressText = 7;
    public static final int CircleProgressView_maxValue = 8;
    /**
     * Worked example: index 9 is the last slot, so a TypedArray getter called with it reads the
     * value supplied for CircleProgressView[9], ID 2130771988. It returns the caller's default
     * when the layout leaves that attribute unset.
     */
    public static final int CircleProgressView_progress = 9;
    public static final int CircleProgressView_progressLinespace = 5;
    public static final int CircleProgressView_progressText = 4;
    public static final int CircleProgressView_progressTextSize = 6;
    public static final int CircleProgressView_ringThickness = 1;
    /**
     * Five IDs, matched one to one by the indices 0 to 4 below. An ID added in its sorted place
     * shifts every later position, and each index constant after it must then be renumbered to
     * keep pointing at the same attribute.
     */
    public static final int[] CircularView = new int[]{2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    public static final int CircularView_ringBackground = 2;
    public static final int CircularView_ringPadding = 1;
    public static final int CircularView_ringWidth = 0;
    public static final int CircularView_txtOffset = 4;
    public static final int CircularView_txtSize = 3;
    /**
     * Each index is a position, not an ID: blockGap is 2, so it reads the third entry, 2130771996.
     */
    public static final int[] ColorBlockTextView = new int[]{2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    public static final int ColorBlockTextView_blockColor = 0;
    public static final int ColorBlockTextView_blockGap = 2;
    public static final int ColorBlockTextView_blockWidth = 1;
    public static final int ColorBlockTextView_extraSize = 4;
    public static final int ColorBlockTextView_showBlock = 3;
    /**
     * The ID sequence crosses from 2130771999 to 2130772000 inside this array but stays ascending.
     * progressCount and progressTotal read slots 0 and 1, and the two drawables sit at 3 and 2.
     */
    public static final int[] CountProgressView = new int[]{2130771999, 2130772000, 2130772001, 2130772002, 2130772003};
    public static final int CountProgressView_darkDrawable = 3;
    public static final int CountProgressView_highlightDrawable = 2;
    public static final int CountProgressView_progressCount = 0;
    public static final int CountProgressView_progressTotal = 1;
    public static final int CountProgressView_space = 4;
    /**
     * Four IDs with indices 0 to 3, each used once by the four constants below.
     */
    public static final int[] DashLineView = new int[]{2130772004, 2130772005, 2130772006, 2130772007};
    public static final int DashLineView_dashLength = 1;
    public static final int DashLineView_lineLength = 0;
    public static final int DashLineView_strokeColor = 3;
    public static final int DashLineView_strokeLineWidth = 2;
    /**
     * Four IDs; rows is position 1 and cols position 0, even though cols is listed first among the
     * fields.
     */
    public static final int[] GridLineView = new int[]{2130772008, 2130772009, 2130772010, 2130772011};
    public static final int GridLineView_cols = 0;
    public static final int GridLineView_lineColor = 2;
    public static final int GridLineView_lineWidth = 3;
    public static final int GridLineView_rows = 1;
    /**
     * Three IDs with indices 0 to 2. enableTouchScroll reads the first entry, 2130772012.
     */
    public static final int[] HackyViewPager = new int[]{2130772012, 2130772013, 2130772014};
    public static final int HackyViewPager_animDuration = 1;
    public static final int HackyViewPager_duration = 2;
    public static final int HackyViewPager_enableTouchScroll = 0;
    /**
     * The largest set: 22 IDs, so valid indices are 0 to 21, and the 22 constants below use each
     * exactly once. An index of 22 or more matches no attribute in this set.
     */
    public static final int[] ImageCropView = new int[]{2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036};
    /**
     * aspectRatio at 20 reads entry 2130772035, because the array starts at 2130772015 and rises
     * by one per slot.
     */
    public static final int ImageCropView_aspectRatio = 20;
    public static final int ImageCropView_borderColor = 12;
    public static final int ImageCropView_borderColorHighLight = 13;
    public static final int ImageCropView_borderThickness = 2;
    public static final int ImageCropView_borderTouchExtention = 3;
    public static final int ImageCropView_cornerColor = 14;
    public static final int ImageCropView_cornerColorHighLight = 15;
    public static final int ImageCropView_cornerSize = 6;
    public static final int ImageCropView_cornerThickness = 4;
    public static final int ImageCropView_cornerTouchExtention = 5;
    public static final int ImageCropView_cropHeightMin = 9;
    public static final int ImageCropView_cropWidthMin = 8;
    public static final int ImageCropView_gridLineColor = 17;
    public static final int ImageCropView_gridLineRowCol = 19;
    public static final int ImageCropView_gridThickness = 18;
    public static final int ImageCropView_imageMaxScale = 7;
    public static final int ImageCropView_keepAspectRatio = 21;
    public static final int ImageCropView_overlayColor = 16;
    public static final int ImageCropView_paddingHeightRatio = 1;
    public static final int ImageCropView_paddingWidthRatio = 0;
    public static final int ImageCropView_scaleChangeMax = 10;
    public static final int ImageCropView_scaleChangeMin = 11;
    /**
     * Eight IDs with indices 0 to 7, all taken by the constants below.
     */
    public static final int[] IndicatorProgressBar = new int[]{2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
    public static final int IndicatorProgressBar_barBackground = 0;
    public static final int IndicatorProgressBar_barForeground = 1;
    public static final int IndicatorProgressBar_barHeight = 3;
    public static final int IndicatorProgressBar_indicator = 2;
    public static final int IndicatorProgressBar_indicatorHeight = 4;
    public static final int IndicatorProgressBar_indicatorMaxProgress = 7;
    public static final int IndicatorProgressBar_indicatorProgress = 6;
    public static final int IndicatorProgressBar_indicatorWidth = 5;
    /**
     * Fifteen IDs, so indices run 0 to 14. maxY at 14 reads the final entry, 2130772059.
     */
    public static final int[] LineChartView = new int[]{2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059};
    public static final int LineChartView_autoScale = 11;
    public static final int LineChartView_axisColor = 1;
    public static final int LineChartView_axisMargin = 10;
    public static final int LineChartView_axisStrokeWidth = 8;
    public static final int LineChartView_chartBackground = 4;
    public static final int LineChartView_chartMargin = 9;
    public static final int LineChartView_curveColor = 0;
    public static final int LineChartView_dotColor = 3;
    public static final int LineChartView_dotRadius = 7;
    public static final int LineChartView_fontSize = 5;
    public static final int LineChartView_lineStrokeWidth = 6;
    public static final int LineChartView_maxY = 14;
    public static final int LineChartView_minY = 13;
    public static final int LineChartView_textColor = 2;
    public static final int LineChartView_yx = 12;
    /**
     * Two IDs; dWidth reads slot 0 and dColor slot 1.
     */
    public static final int[] LinearDividerLayout = new int[]{2130772060, 2130772061};
    public static final int LinearDividerLayout_dColor = 1;
    public static final int LinearDividerLayout_dWidth = 0;
    /**
     * One ID, so rowgap can only be index 0.
     */
    public static final int[] MessLayout = new int[]{2130772062};
    public static final int MessLayout_rowgap = 0;
    /**
     * Seven IDs with indices 0 to 6; tipText reads the first entry, 2130772063.
     */
    public static final int[] OptionView = new int[]{2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069};
    public static final int OptionView_tipCDrawable = 6;
    public static final int OptionView_tipColor = 3;
    public static final int OptionView_tipDrawable = 4;
    public static final int OptionView_tipSelector = 2;
    public static final int OptionView_tipSize = 1;
    public static final int OptionView_tipText = 0;
    public static final int OptionView_tipWDrawable = 5;
    /**
     * Five IDs; stripeWidth is slot 0 and startMode slot 4, the last entry, 2130772074.
     */
    public static final int[] PeriodicProgressView = new int[]{2130772070, 2130772071, 2130772072, 2130772073, 2130772074};
    public static final int PeriodicProgressView_repeatInterval = 3;
    public static final int PeriodicProgressView_startMode = 4;
    public static final int PeriodicProgressView_stripeColor = 2;
    public static final int PeriodicProgressView_stripeCount = 1;
    public static final int PeriodicProgressView_stripeWidth = 0;
    /**
     * Two IDs; pinnedView reads slot 0 and waitContent slot 1.
     */
    public static final int[] PinnedHeaderLayout = new int[]{2130772075, 2130772076};
    public static final int PinnedHeaderLayout_pinnedView = 0;
    public static final int PinnedHeaderLayout_waitContent = 1;
    /**
     * Three IDs whose positions 0, 1 and 2 match the listing order of their index constants.
     */
    public static final int[] PinnedHeaderScrollableLayout = new int[]{2130772077, 2130772078, 2130772079};
    public static final int PinnedHeaderScrollableLayout_header = 0;
    public static final int PinnedHeaderScrollableLayout_pinned = 1;
    public static final int PinnedHeaderScrollableLayout_scrollable = 2;
    /**
     * Eleven IDs with indices 0 to 10; scaleMaxValue at 10 reads the last entry, 2130772090.
     */
    public static final int[] RadarChartView = new int[]{2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090};
    public static final int RadarChartView_axisTextSize = 5;
    public static final int RadarChartView_closureStrokeColor = 0;
    public static final int RadarChartView_extraAxisLength = 9;
    public static final int RadarChartView_fillColor = 1;
    public static final int RadarChartView_radius = 8;
    public static final int RadarChartView_scaleColor = 7;
    public static final int RadarChartView_scaleCount = 6;
    public static final int RadarChartView_scaleMaxValue = 10;
    public static final int RadarChartView_scaleTextColor = 4;
    public static final int RadarChartView_scaleTextSize = 3;
    public static final int RadarChartView_scaleThickness = 2;
    /**
     * Twelve IDs with indices 0 to 11. Field order is case-sensitive: ScaleColor and Textsize,
     * which start with capitals, sort ahead of the lowercase names, yet ScaleColor holds the last
     * slot, 11.
     */
    public static final int[] RadarView = new int[]{2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102};
    public static final int RadarView_ScaleColor = 11;
    public static final int RadarView_Textsize = 3;
    public static final int RadarView_anykedu = 1;
    public static final int RadarView_firstkedu = 0;
    public static final int RadarView_lastkedu = 2;
    public static final int RadarView_linesize = 5;
    public static final int RadarView_norectFillcolor = 10;
    public static final int RadarView_norectcolor = 9;
    public static final int RadarView_norectsize = 7;
    public static final int RadarView_numsize = 4;
    public static final int RadarView_rectLinecolor = 8;
    public static final int RadarView_rectsize = 6;
    /**
     * Mixes namespaces. Position 0 holds the platform attribute read through
     * RecyclerView_android_orientation, and positions 1 to 4 hold app attributes. 16842948 is
     * smaller than every app ID, so putting it first keeps the array ascending.
     */
    public static final int[] RecyclerView = new int[]{16842948, 2130772103, 2130772104, 2130772105, 2130772106};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Seven IDs; mode is slot 0 and columns slot 6, the last, 2130772113.
     */
    public static final int[] SelectionView = new int[]{2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113};
    public static final int SelectionView_columns = 6;
    public static final int SelectionView_dividerColor = 3;
    public static final int SelectionView_dividerMargin = 4;
    public static final int SelectionView_dividerWidth = 2;
    public static final int SelectionView_enableDivider = 1;
    public static final int SelectionView_mode = 0;
    public static final int SelectionView_optionCount = 5;
    /**
     * Three IDs; splitRatio at 0 reads 2130772114 and minSplitBottom at 2 reads 2130772116.
     */
    public static final int[] SplitView = new int[]{2130772114, 2130772115, 2130772116};
    public static final int SplitView_minSplitBottom = 2;
    public static final int SplitView_minSplitTop = 1;
    public static final int SplitView_splitRatio = 0;
    /**
     * Six IDs with indices 0 to 5; count reads slot 0, 2130772117.
     */
    public static final int[] StarView = new int[]{2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122};
    public static final int StarView_count = 0;
    public static final int StarView_graySrc = 3;
    public static final int StarView_halfSrc = 2;
    public static final int StarView_maxCount = 1;
    public static final int StarView_starPadding = 5;
    public static final int StarView_starSrc = 4;
    /**
     * Two IDs; swipeOutEdge is slot 0 and swipeThreshold slot 1.
     */
    public static final int[] SwipeDismissLayout = new int[]{2130772123, 2130772124};
    public static final int SwipeDismissLayout_swipeOutEdge = 0;
    public static final int SwipeDismissLayout_swipeThreshold = 1;
    /**
     * Four IDs; contentId at 0 and buttonId at 1 come before btnGravity at 2, whatever order the
     * fields are listed in.
     */
    public static final int[] SwipeableItemLayout = new int[]{2130772125, 2130772126, 2130772127, 2130772128};
    public static final int SwipeableItemLayout_btnGravity = 2;
    public static final int SwipeableItemLayout_buttonId = 1;
    public static final int SwipeableItemLayout_contentId = 0;
    public static final int SwipeableItemLayout_outEdge = 3;
    /**
     * Two IDs; listId reads slot 0 and swipeableItemId slot 1.
     */
    public static final int[] SwipeableLayout = new int[]{2130772129, 2130772130};
    public static final int SwipeableLayout_listId = 0;
    public static final int SwipeableLayout_swipeableItemId = 1;
    /**
     * Two IDs; texSize is slot 0 and texColor slot 1.
     */
    public static final int[] TeXView = new int[]{2130772131, 2130772132};
    public static final int TeXView_texColor = 1;
    public static final int TeXView_texSize = 0;
    /**
     * Two IDs; lineThickness reads 2130772133 and strokeLineColor reads 2130772134.
     */
    public static final int[] TriangleSpliterView = new int[]{2130772133, 2130772134};
    public static final int TriangleSpliterView_lineThickness = 0;
    public static final int TriangleSpliterView_strokeLineColor = 1;
    /**
     * One ID, so viewport is index 0.
     */
    public static final int[] ViewportLayout = new int[]{2130772135};
    public static final int ViewportLayout_viewport = 0;
    /**
     * Four IDs; gap is slot 0, rowGap 1, colGap 2 and fixGap 3.
     */
    public static final int[] WrapLayout = new int[]{2130772136, 2130772137, 2130772138, 2130772139};
    public static final int WrapLayout_colGap = 2;
    public static final int WrapLayout_fixGap = 3;
    public static final int WrapLayout_gap = 0;
    public static final int WrapLayout_rowGap = 1;
    /**
     * One ID, so entries is index 0.
     */
    public static final int[] XAbsSpinner = new int[]{2130772140};
    public static final int XAbsSpinner_entries = 0;
    /**
     * Three IDs; gravity at 0, animationDuration at 1 and spacing at 2.
     */
    public static final int[] XGallery = new int[]{2130772141, 2130772142, 2130772143};
    public static final int XGallery_animationDuration = 1;
    public static final int XGallery_gravity = 0;
    public static final int XGallery_spacing = 2;
    /**
     * Four IDs; max and value take slots 0 and 1, and bg and fg take 2 and 3.
     */
    public static final int[] XProgressBar = new int[]{2130772144, 2130772145, 2130772146, 2130772147};
    public static final int XProgressBar_bg = 2;
    public static final int XProgressBar_fg = 3;
    public static final int XProgressBar_max = 0;
    public static final int XProgressBar_value = 1;
    /**
     * The last set, two IDs ending at 2130772149. progressDrawable reads slot 0 and
     * progressBarHeight slot 1.
     */
    public static final int[] XSeekBar = new int[]{2130772148, 2130772149};
    public static final int XSeekBar_progressBarHeight = 1;
    public static final int XSeekBar_progressDrawable = 0;
}
