package com.vallavio.babybook;

/**
 * Holds only int constants, all static final with literal values, so each is a compile-time
 * constant. The compiler copies the number into every class that reads it. Editing a value here
 * does not change classes compiled earlier until they are rebuilt. Being constants, they can also
 * serve as switch case labels.
 */
public final class  R2 {

  /**
   * Each name is an owner prefix, an underscore, then the attribute name. Together the values form
   * one unbroken run from 0x320f to 0x3365 with no number repeated, so any two names compare
   * unequal. A new entry that reused a number would make two constants indistinguishable, and
   * using both in one switch would fail to compile as a duplicate case label.
   */
  public static final class styleable {
    /**
     * This is the lowest value in the run. The next group starts directly after it, at 0x3210.
     */
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x320f;

    /**
     * A group's size is its last value minus its first, plus one. Here that is 0x3218 - 0x3210 + 1
     * = 9, matching the nine RadarWaveView lines.
     */
    public static final int RadarWaveView_waveAmplitude = 0x3210;
    public static final int RadarWaveView_waveColor = 0x3211;
    public static final int RadarWaveView_waveFillBottom = 0x3212;
    public static final int RadarWaveView_waveFillTop = 0x3213;
    public static final int RadarWaveView_waveFillType = 0x3214;
    public static final int RadarWaveView_waveSpeed = 0x3215;
    public static final int RadarWaveView_waveStart = 0x3216;
    public static final int RadarWaveView_waveStartPeriod = 0x3217;
    public static final int RadarWaveView_waveType = 0x3218;

    public static final int RadiusCardView_rcv_bottomLeftRadiu = 0x3219;
    public static final int RadiusCardView_rcv_bottomRightRadiu = 0x321a;
    public static final int RadiusCardView_rcv_topLeftRadiu = 0x321b;
    public static final int RadiusCardView_rcv_topRightRadiu = 0x321c;

    public static final int RangeSlider_values = 0x321d;

    public static final int RecycleListView_paddingBottomNoButtons = 0x321e;
    public static final int RecycleListView_paddingTopNoTitle = 0x321f;

    /**
     * Line order is not value order. orientation holds 0x3220, the lowest in this group, though it
     * is listed third. Anything reading these must go by name, never by where a line sits.
     */
    public static final int RecyclerView_android_clipToPadding = 0x3221;
    public static final int RecyclerView_android_descendantFocusability = 0x3222;
    public static final int RecyclerView_android_orientation = 0x3220;
    public static final int RecyclerView_fastScrollEnabled = 0x3223;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x3224;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x3225;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x3226;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x3227;
    public static final int RecyclerView_layoutManager = 0x3228;
    public static final int RecyclerView_reverseLayout = 0x3229;
    public static final int RecyclerView_spanCount = 0x322a;
    public static final int RecyclerView_stackFromEnd = 0x322b;

    public static final int RoundAngleImageView_roundHeight = 0x322c;
    public static final int RoundAngleImageView_roundWidth = 0x322d;

    public static final int ScrimInsetsFrameLayout_insetForeground = 0x322e;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0x322f;

    /**
     * The four android_ entries take 0x3230 to 0x3233 in a different order than listed: focusable,
     * maxWidth, inputType, then imeOptions. The remaining SearchView entries follow in line order
     * from 0x3234.
     */
    public static final int SearchView_android_focusable = 0x3230;
    public static final int SearchView_android_imeOptions = 0x3233;
    public static final int SearchView_android_inputType = 0x3232;
    public static final int SearchView_android_maxWidth = 0x3231;
    public static final int SearchView_closeIcon = 0x3234;
    public static final int SearchView_commitIcon = 0x3235;
    public static final int SearchView_defaultQueryHint = 0x3236;
    public static final int SearchView_editext_background = 0x3237;
    public static final int SearchView_goIcon = 0x3238;
    public static final int SearchView_hint_text = 0x3239;
    public static final int SearchView_iconifiedByDefault = 0x323a;
    public static final int SearchView_is_cancel = 0x323b;
    public static final int SearchView_is_left_back = 0x323c;
    public static final int SearchView_layout = 0x323d;
    public static final int SearchView_queryBackground = 0x323e;
    public static final int SearchView_queryHint = 0x323f;
    public static final int SearchView_right_search_text = 0x3240;
    public static final int SearchView_right_search_text_color = 0x3241;
    public static final int SearchView_searchHintIcon = 0x3242;
    /**
     * searchIcon (0x3243) and search_icon (0x3244) are separate constants that differ only by an
     * underscore and letter case. Swapping them compiles but yields the other value.
     */
    public static final int SearchView_searchIcon = 0x3243;
    public static final int SearchView_search_icon = 0x3244;
    public static final int SearchView_submitBackground = 0x3245;
    public static final int SearchView_suggestionRowLayout = 0x3246;
    public static final int SearchView_voiceIcon = 0x3247;

    public static final int SelectableRoundedImageView_android_scaleType = 0x3248;
    public static final int SelectableRoundedImageView_sriv_border_color = 0x3249;
    public static final int SelectableRoundedImageView_sriv_border_width = 0x324a;
    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 0x324b;
    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 0x324c;
    public static final int SelectableRoundedImageView_sriv_oval = 0x324d;
    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 0x324e;
    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 0x324f;

    public static final int ShadowLayout_blurRadius = 0x3250;
    public static final int ShadowLayout_hasEffect = 0x3251;
    public static final int ShadowLayout_isShowLeftRightShadow = 0x3252;
    public static final int ShadowLayout_leftPad = 0x3253;
    public static final int ShadowLayout_rightPad = 0x3254;
    public static final int ShadowLayout_shadowColor = 0x3255;
    public static final int ShadowLayout_shadowLayout_bgColor = 0x3256;
    public static final int ShadowLayout_shadowRadius = 0x3257;
    public static final int ShadowLayout_xOffset = 0x3258;
    public static final int ShadowLayout_yOffset = 0x3259;

    public static final int ShapeAppearance_cornerFamily = 0x325a;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 0x325b;
    public static final int ShapeAppearance_cornerFamilyBottomRight = 0x325c;
    public static final int ShapeAppearance_cornerFamilyTopLeft = 0x325d;
    public static final int ShapeAppearance_cornerFamilyTopRight = 0x325e;
    public static final int ShapeAppearance_cornerSize = 0x325f;
    public static final int ShapeAppearance_cornerSizeBottomLeft = 0x3260;
    public static final int ShapeAppearance_cornerSizeBottomRight = 0x3261;
    public static final int ShapeAppearance_cornerSizeTopLeft = 0x3262;
    public static final int ShapeAppearance_cornerSizeTopRight = 0x3263;

    public static final int ShapeableImageView_shapeAppearance = 0x3264;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 0x3265;
    public static final int ShapeableImageView_strokeColor = 0x3266;
    public static final int ShapeableImageView_strokeWidth = 0x3267;

    /**
     * android_value (0x3269) sits below android_stepSize (0x326a) even though it is listed after
     * it.
     */
    public static final int Slider_android_enabled = 0x3268;
    public static final int Slider_android_stepSize = 0x326a;
    public static final int Slider_android_value = 0x3269;
    public static final int Slider_android_valueFrom = 0x326b;
    public static final int Slider_android_valueTo = 0x326c;
    public static final int Slider_haloColor = 0x326d;
    public static final int Slider_haloRadius = 0x326e;
    public static final int Slider_labelBehavior = 0x326f;
    public static final int Slider_labelStyle = 0x3270;
    public static final int Slider_thumbColor = 0x3271;
    public static final int Slider_thumbElevation = 0x3272;
    public static final int Slider_thumbRadius = 0x3273;
    public static final int Slider_tickColor = 0x3274;
    public static final int Slider_tickColorActive = 0x3275;
    public static final int Slider_tickColorInactive = 0x3276;
    public static final int Slider_trackColor = 0x3277;
    public static final int Slider_trackColorActive = 0x3278;
    public static final int Slider_trackColorInactive = 0x3279;
    public static final int Slider_trackHeight = 0x327a;

    public static final int SlidingUpPanelLayout_anchorPoint = 0x327b;
    public static final int SlidingUpPanelLayout_dragView = 0x327c;
    public static final int SlidingUpPanelLayout_fadeColor = 0x327d;
    public static final int SlidingUpPanelLayout_flingVelocity = 0x327e;
    public static final int SlidingUpPanelLayout_initialState = 0x327f;
    public static final int SlidingUpPanelLayout_overlay = 0x3280;
    public static final int SlidingUpPanelLayout_panelHeight = 0x3281;
    public static final int SlidingUpPanelLayout_paralaxOffset = 0x3282;
    public static final int SlidingUpPanelLayout_shadowHeight = 0x3283;

    /**
     * Both SmartRefreshLayout_Layout entries are listed first but carry the two highest values,
     * 0x32a7 and 0x32a8, after srlReboundDuration at 0x32a6. The srl entries span 0x3284 to
     * 0x32a6, which is 35 values. The whole block is 0x32a8 - 0x3284 + 1 = 37, one per line.
     */
    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 0x32a7;
    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 0x32a8;
    public static final int SmartRefreshLayout_srlAccentColor = 0x3284;
    public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 0x3285;
    public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 0x3286;
    public static final int SmartRefreshLayout_srlDragRate = 0x3287;
    public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 0x3288;
    public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 0x3289;
    public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 0x328a;
    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 0x328b;
    public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 0x328c;
    public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 0x328d;
    public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 0x328e;
    public static final int SmartRefreshLayout_srlEnableLoadMore = 0x328f;
    public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 0x3290;
    public static final int SmartRefreshLayout_srlEnableNestedScrolling = 0x3291;
    public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 0x3292;
    public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 0x3293;
    public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 0x3294;
    public static final int SmartRefreshLayout_srlEnablePureScrollMode = 0x3295;
    public static final int SmartRefreshLayout_srlEnableRefresh = 0x3296;
    public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 0x3297;
    public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 0x3298;
    public static final int SmartRefreshLayout_srlFixedFooterViewId = 0x3299;
    public static final int SmartRefreshLayout_srlFixedHeaderViewId = 0x329a;
    public static final int SmartRefreshLayout_srlFooterHeight = 0x329b;
    public static final int SmartRefreshLayout_srlFooterInsetStart = 0x329c;
    public static final int SmartRefreshLayout_srlFooterMaxDragRate = 0x329d;
    public static final int SmartRefreshLayout_srlFooterTranslationViewId = 0x329e;
    public static final int SmartRefreshLayout_srlFooterTriggerRate = 0x329f;
    public static final int SmartRefreshLayout_srlHeaderHeight = 0x32a0;
    public static final int SmartRefreshLayout_srlHeaderInsetStart = 0x32a1;
    public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 0x32a2;
    public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 0x32a3;
    public static final int SmartRefreshLayout_srlHeaderTriggerRate = 0x32a4;
    public static final int SmartRefreshLayout_srlPrimaryColor = 0x32a5;
    public static final int SmartRefreshLayout_srlReboundDuration = 0x32a6;

    public static final int Snackbar_snackbarButtonStyle = 0x32a9;
    public static final int Snackbar_snackbarStyle= 0x32aa;
    public static final int Snackbar_snackbarTextViewStyle = 0x32ab;

    /**
     * android_maxWidth holds 0x32ac, the lowest SnackbarLayout value, though it is listed second.
     */
    public static final int SnackbarLayout_actionTextColorAlpha = 0x32ad;
    public static final int SnackbarLayout_android_maxWidth = 0x32ac;
    public static final int SnackbarLayout_animationMode = 0x32ae;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 0x32af;
    public static final int SnackbarLayout_backgroundTint = 0x32b0;
    public static final int SnackbarLayout_backgroundTintMode = 0x32b1;
    public static final int SnackbarLayout_elevation = 0x32b2;
    public static final int SnackbarLayout_maxActionInlineWidth = 0x32b3;

    public static final int Spinner_android_dropDownWidth = 0x32b7;
    public static final int Spinner_android_entries = 0x32b4;
    public static final int Spinner_android_popupBackground = 0x32b5;
    public static final int Spinner_android_prompt = 0x32b6;
    public static final int Spinner_popupTheme = 0x32b8;

    /**
     * StateListDrawableItem is listed first but takes 0x32bf. That is above all six
     * StateListDrawable entries, which span 0x32b9 to 0x32be.
     */
    public static final int StateListDrawableItem_android_drawable = 0x32bf;
    public static final int StateListDrawable_android_constantSize = 0x32bc;
    public static final int StateListDrawable_android_dither = 0x32b9;
    public static final int StateListDrawable_android_enterFadeDuration = 0x32bd;
    public static final int StateListDrawable_android_exitFadeDuration = 0x32be;
    public static final int StateListDrawable_android_variablePadding = 0x32bb;
    public static final int StateListDrawable_android_visible = 0x32ba;

    /**
     * The 25 entries span 0x32c0 to 0x32d8 (0x32d8 - 0x32c0 + 1 = 25), assigned in an order
     * unrelated to the lines. scrollbarStyle is the lowest, at 0x32c0. Only the three non-android_
     * entries at the end run in line order.
     */
    public static final int StickyListHeadersListView_android_cacheColorHint = 0x32ce;
    public static final int StickyListHeadersListView_android_choiceMode = 0x32d1;
    public static final int StickyListHeadersListView_android_clipToPadding = 0x32c8;
    public static final int StickyListHeadersListView_android_divider = 0x32cf;
    public static final int StickyListHeadersListView_android_dividerHeight = 0x32d0;
    public static final int StickyListHeadersListView_android_drawSelectorOnTop = 0x32ca;
    public static final int StickyListHeadersListView_android_fadingEdgeLength = 0x32c7;
    public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 0x32d4;
    public static final int StickyListHeadersListView_android_fastScrollEnabled = 0x32d2;
    public static final int StickyListHeadersListView_android_listSelector = 0x32c9;
    public static final int StickyListHeadersListView_android_overScrollMode = 0x32d3;
    public static final int StickyListHeadersListView_android_padding = 0x32c1;
    public static final int StickyListHeadersListView_android_paddingBottom = 0x32c5;
    public static final int StickyListHeadersListView_android_paddingLeft = 0x32c2;
    public static final int StickyListHeadersListView_android_paddingRight = 0x32c4;
    public static final int StickyListHeadersListView_android_paddingTop = 0x32c3;
    public static final int StickyListHeadersListView_android_requiresFadingEdge = 0x32d5;
    public static final int StickyListHeadersListView_android_scrollbarStyle = 0x32c0;
    public static final int StickyListHeadersListView_android_scrollbars = 0x32c6;
    public static final int StickyListHeadersListView_android_scrollingCache = 0x32cc;
    public static final int StickyListHeadersListView_android_stackFromBottom = 0x32cb;
    public static final int StickyListHeadersListView_android_transcriptMode = 0x32cd;
    public static final int StickyListHeadersListView_hasStickyHeaders = 0x32d6;
    public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 0x32d7;
    public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 0x32d8;

    /**
     * SwitchButton shares attribute names with SwitchCompat, such as switchMinWidth,
     * switchPadding, thumb and track. The values differ, so the prefix alone decides which number
     * is read.
     */
    public static final int SwitchButton_switchMinWidth = 0x32d9;
    public static final int SwitchButton_switchPadding = 0x32da;
    public static final int SwitchButton_switchTextAppearance = 0x32db;
    public static final int SwitchButton_textOff = 0x32dc;
    public static final int SwitchButton_textOn = 0x32dd;
    public static final int SwitchButton_thumb = 0x32de;
    public static final int SwitchButton_thumbTextPadding = 0x32df;
    public static final int SwitchButton_track = 0x32e0;

    /**
     * Here android_textOn (0x32e1) comes before android_textOff (0x32e2), the reverse of the line
     * order.
     */
    public static final int SwitchCompat_android_textOff = 0x32e2;
    public static final int SwitchCompat_android_textOn = 0x32e1;
    public static final int SwitchCompat_android_thumb = 0x32e3;
    public static final int SwitchCompat_showText = 0x32e4;
    public static final int SwitchCompat_splitTrack = 0x32e5;
    public static final int SwitchCompat_switchMinWidth = 0x32e6;
    public static final int SwitchCompat_switchPadding = 0x32e7;
    public static final int SwitchCompat_switchTextAppearance = 0x32e8;
    public static final int SwitchCompat_thumbTextPadding = 0x32e9;
    public static final int SwitchCompat_thumbTint = 0x32ea;
    public static final int SwitchCompat_thumbTintMode = 0x32eb;
    public static final int SwitchCompat_track = 0x32ec;
    public static final int SwitchCompat_trackTint = 0x32ed;
    public static final int SwitchCompat_trackTintMode = 0x32ee;

    /**
     * Switch_Style is its own prefix and is separate from SwitchCompat and SwitchButton, even
     * though it sits beside them.
     */
    public static final int SwitchMaterial_useMaterialThemeColors = 0x32ef;
    public static final int Switch_Style_switchStyle = 0x32f0;

    public static final int TabItem_android_icon = 0x32f1;
    public static final int TabItem_android_layout = 0x32f2;
    public static final int TabItem_android_text = 0x32f3;

    public static final int TabLayout_tabBackground = 0x32f4;
    public static final int TabLayout_tabContentStart = 0x32f5;
    public static final int TabLayout_tabGravity = 0x32f6;
    public static final int TabLayout_tabIconTint = 0x32f7;
    public static final int TabLayout_tabIconTintMode = 0x32f8;
    public static final int TabLayout_tabIndicator = 0x32f9;
    public static final int TabLayout_tabIndicatorAnimationDuration = 0x32fa;
    public static final int TabLayout_tabIndicatorColor = 0x32fb;
    public static final int TabLayout_tabIndicatorFullWidth = 0x32fc;
    public static final int TabLayout_tabIndicatorGravity = 0x32fd;
    public static final int TabLayout_tabIndicatorHeight = 0x32fe;
    public static final int TabLayout_tabInlineLabel = 0x32ff;
    public static final int TabLayout_tabMaxWidth = 0x3300;
    public static final int TabLayout_tabMinWidth = 0x3301;
    public static final int TabLayout_tabMode = 0x3302;
    public static final int TabLayout_tabPadding = 0x3303;
    public static final int TabLayout_tabPaddingBottom = 0x3304;
    public static final int TabLayout_tabPaddingEnd = 0x3305;
    public static final int TabLayout_tabPaddingStart = 0x3306;
    public static final int TabLayout_tabPaddingTop = 0x3307;
    public static final int TabLayout_tabRippleColor = 0x3308;
    public static final int TabLayout_tabSelectedTextColor = 0x3309;
    public static final int TabLayout_tabTextAppearance = 0x330a;
    public static final int TabLayout_tabTextColor = 0x330b;
    public static final int TabLayout_tabUnboundedRipple = 0x330c;

    public static final int TagFlowLayout_max_select = 0x330d;
    public static final int TagFlowLayout_tag_gravity = 0x330e;

    /**
     * Every android_ entry has a plain twin with a different value, for example android_textSize
     * is 0x330f while textSize is 0x3323. Mixing them up compiles silently and gives the wrong
     * number.
     */
    public static final int TextAppearance_android_textSize = 0x330f;
    public static final int TextAppearance_android_typeface = 0x3310;
    public static final int TextAppearance_android_textStyle = 0x3311;
    public static final int TextAppearance_android_textColor = 0x3312;
    public static final int TextAppearance_android_textColorHint = 0x3313;
    public static final int TextAppearance_android_textColorLink = 0x3314;
    public static final int TextAppearance_android_shadowColor = 0x3315;
    public static final int TextAppearance_android_shadowDx = 0x3316;
    public static final int TextAppearance_android_shadowDy = 0x3317;
    public static final int TextAppearance_android_shadowRadius = 0x3318;
    public static final int TextAppearance_android_fontFamily = 0x3319;
    public static final int TextAppearance_android_textFontWeight = 0x331a;
    public static final int TextAppearance_fontFamily = 0x331b;
    public static final int TextAppearance_fontVariationSettings = 0x331c;
    public static final int TextAppearance_textAllCaps = 0x331d;
    public static final int TextAppearance_textColor = 0x331e;
    public static final int TextAppearance_textColorHighlight = 0x331f;
    public static final int TextAppearance_textColorHint = 0x3320;
    public static final int TextAppearance_textColorLink = 0x3321;
    public static final int TextAppearance_textLocale = 0x3322;
    public static final int TextAppearance_textSize = 0x3323;
    public static final int TextAppearance_textStyle = 0x3324;
    public static final int TextAppearance_typeface = 0x3325;

    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0x3326;

    /**
     * This is the largest group, spanning 0x3327 to 0x3364: 0x3364 - 0x3327 + 1 = 62 entries, one
     * per line.
     */
    public static final int TextInputLayout_android_enabled = 0x3327;
    public static final int TextInputLayout_android_textColorHint = 0x3328;
    public static final int TextInputLayout_android_hint = 0x3329;
    public static final int TextInputLayout_boxBackgroundColor = 0x332a;
    public static final int TextInputLayout_boxBackgroundMode = 0x332b;
    public static final int TextInputLayout_boxCollapsedPaddingTop = 0x332c;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 0x332d;
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 0x332e;
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 0x332f;
    public static final int TextInputLayout_boxCornerRadiusTopStart = 0x3330;
    public static final int TextInputLayout_boxStrokeColor = 0x3331;
    public static final int TextInputLayout_boxStrokeErrorColor = 0x3332;
    public static final int TextInputLayout_boxStrokeWidth = 0x3333;
    public static final int TextInputLayout_boxStrokeWidthFocused = 0x3334;
    public static final int TextInputLayout_counterEnabled = 0x3335;
    public static final int TextInputLayout_counterMaxLength = 0x3336;
    public static final int TextInputLayout_counterOverflowTextAppearance = 0x3337;
    public static final int TextInputLayout_counterOverflowTextColor = 0x3338;
    public static final int TextInputLayout_counterTextAppearance = 0x3339;
    public static final int TextInputLayout_counterTextColor = 0x333a;
    public static final int TextInputLayout_endIconCheckable = 0x333b;
    public static final int TextInputLayout_endIconContentDescription = 0x333c;
    public static final int TextInputLayout_endIconDrawable = 0x333d;
    public static final int TextInputLayout_endIconMode = 0x333e;
    public static final int TextInputLayout_endIconTint = 0x333f;
    public static final int TextInputLayout_endIconTintMode = 0x3340;
    public static final int TextInputLayout_errorContentDescription = 0x3341;
    public static final int TextInputLayout_errorEnabled = 0x3342;
    public static final int TextInputLayout_errorIconDrawable = 0x3343;
    public static final int TextInputLayout_errorIconTint = 0x3344;
    public static final int TextInputLayout_errorIconTintMode = 0x3345;
    public static final int TextInputLayout_errorTextAppearance = 0x3346;
    public static final int TextInputLayout_errorTextColor = 0x3347;
    public static final int TextInputLayout_helperText = 0x3348;
    public static final int TextInputLayout_helperTextEnabled = 0x3349;
    public static final int TextInputLayout_helperTextTextAppearance = 0x334a;
    public static final int TextInputLayout_helperTextTextColor = 0x334b;
    public static final int TextInputLayout_hintAnimationEnabled = 0x334c;
    public static final int TextInputLayout_hintEnabled = 0x334d;
    public static final int TextInputLayout_hintTextAppearance = 0x334e;
    public static final int TextInputLayout_hintTextColor = 0x334f;
    public static final int TextInputLayout_passwordToggleContentDescription = 0x3350;
    public static final int TextInputLayout_passwordToggleDrawable = 0x3351;
    public static final int TextInputLayout_passwordToggleEnabled = 0x3352;
    public static final int TextInputLayout_passwordToggleTint = 0x3353;
    public static final int TextInputLayout_passwordToggleTintMode = 0x3354;
    public static final int TextInputLayout_placeholderText = 0x3355;
    public static final int TextInputLayout_placeholderTextAppearance = 0x3356;
    public static final int TextInputLayout_placeholderTextColor = 0x3357;
    public static final int TextInputLayout_prefixText = 0x3358;
    public static final int TextInputLayout_prefixTextAppearance = 0x3359;
    public static final int TextInputLayout_prefixTextColor = 0x335a;
    /**
     * TextInputLayout_shapeAppearance (0x335b) and ShapeableImageView_shapeAppearance (0x3264)
     * share the attribute name but not the value. Pick the constant by its prefix.
     */
    public static final int TextInputLayout_shapeAppearance = 0x335b;
    public static final int TextInputLayout_shapeAppearanceOverlay = 0x335c;
    public static final int TextInputLayout_startIconCheckable = 0x335d;
    public static final int TextInputLayout_startIconContentDescription = 0x335e;
    public static final int TextInputLayout_startIconDrawable = 0x335f;
    public static final int TextInputLayout_startIconTint = 0x3360;
    public static final int TextInputLayout_startIconTintMode = 0x3361;
    public static final int TextInputLayout_suffixText = 0x3362;
    public static final int TextInputLayout_suffixTextAppearance = 0x3363;
    public static final int TextInputLayout_suffixTextColor = 0x3364;

    /**
     * This is the highest value in the run. Every number from 0x320f up to here is already taken
     * once.
     */
    public static final int ThemeEnforcement_android_textAppearance = 0x3365;
  };
}
