package com.vallavio.babybook;

/**
 * Holds int constants only. The class is final and its members are static, so nothing here needs
 * an instance. Every field is a compile-time constant, so the compiler copies its value into each
 * class that reads it. After changing a number here, every such class must be rebuilt, or it keeps
 * the old value.
 */
public final class R2 {

    /**
     * Covers 11817 to 12141 with no gap and no repeat: 325 fields and 325 values. Because all
     * values are distinct, any of them can serve as a switch case label without clashing. A new
     * entry must take a value not already used here.
     */
    public static final class styleable {

          /**
           * Each entry belongs to a group named by the part before the first underscore. Groups
           * appear in character-code order, so upper case sorts before lower case:
           * "BGAProgressBar" comes before "Badge". Within a group the values rise by one per line.
           */
          public static final int AccountEditView_LeftName = 11817;
          public static final int AccountEditView_defaultHint = 11818;
          public static final int AccountEditView_editable = 11819;
          public static final int AccountEditView_isPhoneNum = 11820;
          public static final int AccountEditView_isShowLeftIcon = 11821;
          public static final int AccountEditView_isShowLeftName = 11822;
          public static final int AccountEditView_maxLength = 11823;
          /**
           * This is the one line out of step. Its value, 11853, sits above the ActionBar_ block
           * (11824 to 11852) but follows it numerically. Callers get the value, not the position
           * in the file, so moving this line changes nothing. Renumbering it to match its place
           * would collide with ActionBar_background.
           */
          public static final int ActionBarLayout_android_layout_gravity = 11853;
          /**
           * An entry's offset from its group's first value matches its place in the group. For
           * example, ActionBar_title is 11851 - 11824 = 27 places after ActionBar_background. A
           * prefix test on "ActionBar_" does not pick up ActionBarLayout_ or ActionMenuItemView_
           * entries.
           */
          public static final int ActionBar_background = 11824;
          public static final int ActionBar_backgroundSplit = 11825;
          public static final int ActionBar_backgroundStacked = 11826;
          public static final int ActionBar_contentInsetEnd = 11827;
          public static final int ActionBar_contentInsetEndWithActions = 11828;
          public static final int ActionBar_contentInsetLeft = 11829;
          public static final int ActionBar_contentInsetRight = 11830;
          public static final int ActionBar_contentInsetStart = 11831;
          public static final int ActionBar_contentInsetStartWithNavigation = 11832;
          public static final int ActionBar_customNavigationLayout = 11833;
          public static final int ActionBar_displayOptions = 11834;
          public static final int ActionBar_divider = 11835;
          public static final int ActionBar_elevation = 11836;
          public static final int ActionBar_height = 11837;
          public static final int ActionBar_hideOnContentScroll = 11838;
          public static final int ActionBar_homeAsUpIndicator = 11839;
          public static final int ActionBar_homeLayout = 11840;
          public static final int ActionBar_icon = 11841;
          public static final int ActionBar_indeterminateProgressStyle = 11842;
          public static final int ActionBar_itemPadding = 11843;
          public static final int ActionBar_logo = 11844;
          public static final int ActionBar_navigationMode = 11845;
          public static final int ActionBar_popupTheme = 11846;
          public static final int ActionBar_progressBarPadding = 11847;
          public static final int ActionBar_progressBarStyle = 11848;
          public static final int ActionBar_subtitle = 11849;
          public static final int ActionBar_subtitleTextStyle = 11850;
          public static final int ActionBar_title = 11851;
          public static final int ActionBar_titleTextStyle = 11852;
          public static final int ActionMenuItemView_android_minWidth = 11854;
          /**
           * The same attribute name in different groups has its own value: ActionMode_background
           * is 11855, while ActionBar_background is 11824. Use the constant of the group being
           * read, because swapping one for the other yields a different number.
           */
          public static final int ActionMode_background = 11855;
          public static final int ActionMode_backgroundSplit = 11856;
          public static final int ActionMode_closeItemLayout = 11857;
          public static final int ActionMode_height = 11858;
          public static final int ActionMode_subtitleTextStyle = 11859;
          public static final int ActionMode_titleTextStyle = 11860;
          public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 11861;
          public static final int ActivityChooserView_initialActivityCount = 11862;
          public static final int AlertDialog_android_layout = 11863;
          public static final int AlertDialog_buttonIconDimen = 11864;
          public static final int AlertDialog_buttonPanelSideLayout = 11865;
          public static final int AlertDialog_listItemLayout = 11866;
          public static final int AlertDialog_listLayout = 11867;
          public static final int AlertDialog_multiChoiceItemLayout = 11868;
          public static final int AlertDialog_showTitle = 11869;
          public static final int AlertDialog_singleChoiceItemLayout = 11870;
          /**
           * These android_ names are not in alphabetical order (dither, visible, variablePadding,
           * ...). The values follow the listed order, so assuming name order gives the wrong
           * number. For example, constantSize is 11874, one after variablePadding at 11873.
           */
          public static final int AnimatedStateListDrawableCompat_android_dither = 11871;
          public static final int AnimatedStateListDrawableCompat_android_visible = 11872;
          public static final int AnimatedStateListDrawableCompat_android_variablePadding = 11873;
          public static final int AnimatedStateListDrawableCompat_android_constantSize = 11874;
          public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 11875;
          public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 11876;
          public static final int AnimatedStateListDrawableItem_android_id = 11877;
          public static final int AnimatedStateListDrawableItem_android_drawable = 11878;
          public static final int AnimatedStateListDrawableTransition_android_drawable = 11879;
          public static final int AnimatedStateListDrawableTransition_android_toId = 11880;
          public static final int AnimatedStateListDrawableTransition_android_fromId = 11881;
          public static final int AnimatedStateListDrawableTransition_android_reversible = 11882;
          public static final int AnswerExplainView_answer_content_height = 11883;
          public static final int AnswerExplainView_answer_content_width = 11884;
          public static final int AppBarLayout_android_background = 11885;
          public static final int AppBarLayout_android_touchscreenBlocksFocus = 11886;
          public static final int AppBarLayout_android_keyboardNavigationCluster = 11887;
          public static final int AppBarLayout_elevation = 11888;
          public static final int AppBarLayout_expanded = 11889;
          public static final int AppBarLayout_liftOnScroll = 11890;
          public static final int AppBarLayout_liftOnScrollTargetViewId = 11891;
          public static final int AppBarLayout_statusBarForeground = 11892;
          /**
           * AppBarLayoutStates_ sits between AppBarLayout_ (11885 to 11892) and
           * AppBarLayout_Layout_ (11897, 11898). A prefix test on "AppBarLayout_" matches both of
           * those groups but none of these four.
           */
          public static final int AppBarLayoutStates_state_collapsed = 11893;
          public static final int AppBarLayoutStates_state_collapsible = 11894;
          public static final int AppBarLayoutStates_state_liftable = 11895;
          public static final int AppBarLayoutStates_state_lifted = 11896;
          public static final int AppBarLayout_Layout_layout_scrollFlags = 11897;
          public static final int AppBarLayout_Layout_layout_scrollInterpolator = 11898;
          public static final int AppCompatImageView_android_src = 11899;
          public static final int AppCompatImageView_srcCompat = 11900;
          public static final int AppCompatImageView_tint = 11901;
          public static final int AppCompatImageView_tintMode = 11902;
          public static final int AppCompatSeekBar_android_thumb = 11903;
          public static final int AppCompatSeekBar_tickMark = 11904;
          public static final int AppCompatSeekBar_tickMarkTint = 11905;
          public static final int AppCompatSeekBar_tickMarkTintMode = 11906;
          /**
           * Values again follow the listed order, not name order. drawableTop (11908) comes before
           * drawableBottom (11909), and drawableStart and drawableEnd follow Left and Right.
           */
          public static final int AppCompatTextHelper_android_textAppearance = 11907;
          public static final int AppCompatTextHelper_android_drawableTop = 11908;
          public static final int AppCompatTextHelper_android_drawableBottom = 11909;
          public static final int AppCompatTextHelper_android_drawableLeft = 11910;
          public static final int AppCompatTextHelper_android_drawableRight = 11911;
          public static final int AppCompatTextHelper_android_drawableStart = 11912;
          public static final int AppCompatTextHelper_android_drawableEnd = 11913;
          public static final int AppCompatTextView_android_textAppearance = 11914;
          public static final int AppCompatTextView_autoSizeMaxTextSize = 11915;
          public static final int AppCompatTextView_autoSizeMinTextSize = 11916;
          public static final int AppCompatTextView_autoSizePresetSizes = 11917;
          public static final int AppCompatTextView_autoSizeStepGranularity = 11918;
          public static final int AppCompatTextView_autoSizeTextType = 11919;
          public static final int AppCompatTextView_drawableBottomCompat = 11920;
          public static final int AppCompatTextView_drawableEndCompat = 11921;
          public static final int AppCompatTextView_drawableLeftCompat = 11922;
          public static final int AppCompatTextView_drawableRightCompat = 11923;
          public static final int AppCompatTextView_drawableStartCompat = 11924;
          public static final int AppCompatTextView_drawableTint = 11925;
          public static final int AppCompatTextView_drawableTintMode = 11926;
          public static final int AppCompatTextView_drawableTopCompat = 11927;
          public static final int AppCompatTextView_firstBaselineToTopHeight = 11928;
          public static final int AppCompatTextView_fontFamily = 11929;
          public static final int AppCompatTextView_fontVariationSettings = 11930;
          public static final int AppCompatTextView_lastBaselineToBottomHeight = 11931;
          public static final int AppCompatTextView_lineHeight = 11932;
          public static final int AppCompatTextView_textAllCaps = 11933;
          public static final int AppCompatTextView_textLocale = 11934;
          /**
           * The android_ entries come first in their group, here 11935 and 11936. The same holds
           * for AlertDialog_, AppBarLayout_, AppCompatImageView_, AppCompatSeekBar_, BGABanner_
           * and BottomSheetBehavior_Layout_.
           */
          public static final int AppCompatTheme_android_windowIsFloating = 11935;
          public static final int AppCompatTheme_android_windowAnimationStyle = 11936;
          /**
           * This is the largest group in the class: 11935 to 12059, or 125 values including the
           * two android_ entries above.
           */
          public static final int AppCompatTheme_actionBarDivider = 11937;
          public static final int AppCompatTheme_actionBarItemBackground = 11938;
          public static final int AppCompatTheme_actionBarPopupTheme = 11939;
          public static final int AppCompatTheme_actionBarSize = 11940;
          public static final int AppCompatTheme_actionBarSplitStyle = 11941;
          public static final int AppCompatTheme_actionBarStyle = 11942;
          public static final int AppCompatTheme_actionBarTabBarStyle = 11943;
          public static final int AppCompatTheme_actionBarTabStyle = 11944;
          public static final int AppCompatTheme_actionBarTabTextStyle = 11945;
          public static final int AppCompatTheme_actionBarTheme = 11946;
          public static final int AppCompatTheme_actionBarWidgetTheme = 11947;
          public static final int AppCompatTheme_actionButtonStyle = 11948;
          public static final int AppCompatTheme_actionDropDownStyle = 11949;
          public static final int AppCompatTheme_actionMenuTextAppearance = 11950;
          public static final int AppCompatTheme_actionMenuTextColor = 11951;
          public static final int AppCompatTheme_actionModeBackground = 11952;
          public static final int AppCompatTheme_actionModeCloseButtonStyle = 11953;
          public static final int AppCompatTheme_actionModeCloseDrawable = 11954;
          public static final int AppCompatTheme_actionModeCopyDrawable = 11955;
          public static final int AppCompatTheme_actionModeCutDrawable = 11956;
          public static final int AppCompatTheme_actionModeFindDrawable = 11957;
          public static final int AppCompatTheme_actionModePasteDrawable = 11958;
          public static final int AppCompatTheme_actionModePopupWindowStyle = 11959;
          public static final int AppCompatTheme_actionModeSelectAllDrawable = 11960;
          public static final int AppCompatTheme_actionModeShareDrawable = 11961;
          public static final int AppCompatTheme_actionModeSplitBackground = 11962;
          public static final int AppCompatTheme_actionModeStyle = 11963;
          public static final int AppCompatTheme_actionModeWebSearchDrawable = 11964;
          public static final int AppCompatTheme_actionOverflowButtonStyle = 11965;
          public static final int AppCompatTheme_actionOverflowMenuStyle = 11966;
          public static final int AppCompatTheme_activityChooserViewStyle = 11967;
          public static final int AppCompatTheme_alertDialogButtonGroupStyle = 11968;
          public static final int AppCompatTheme_alertDialogCenterButtons = 11969;
          public static final int AppCompatTheme_alertDialogStyle = 11970;
          public static final int AppCompatTheme_alertDialogTheme = 11971;
          public static final int AppCompatTheme_autoCompleteTextViewStyle = 11972;
          public static final int AppCompatTheme_borderlessButtonStyle = 11973;
          public static final int AppCompatTheme_buttonBarButtonStyle = 11974;
          public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 11975;
          public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 11976;
          public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 11977;
          public static final int AppCompatTheme_buttonBarStyle = 11978;
          public static final int AppCompatTheme_buttonStyle = 11979;
          public static final int AppCompatTheme_buttonStyleSmall = 11980;
          public static final int AppCompatTheme_checkboxStyle = 11981;
          public static final int AppCompatTheme_checkedTextViewStyle = 11982;
          public static final int AppCompatTheme_colorAccent = 11983;
          public static final int AppCompatTheme_colorBackgroundFloating = 11984;
          public static final int AppCompatTheme_colorButtonNormal = 11985;
          public static final int AppCompatTheme_colorControlActivated = 11986;
          public static final int AppCompatTheme_colorControlHighlight = 11987;
          public static final int AppCompatTheme_colorControlNormal = 11988;
          public static final int AppCompatTheme_colorError = 11989;
          public static final int AppCompatTheme_colorPrimary = 11990;
          public static final int AppCompatTheme_colorPrimaryDark = 11991;
          public static final int AppCompatTheme_colorSwitchThumbNormal = 11992;
          public static final int AppCompatTheme_controlBackground = 11993;
          public static final int AppCompatTheme_dialogCornerRadius = 11994;
          public static final int AppCompatTheme_dialogPreferredPadding = 11995;
          public static final int AppCompatTheme_dialogTheme = 11996;
          public static final int AppCompatTheme_dividerHorizontal = 11997;
          public static final int AppCompatTheme_dividerVertical = 11998;
          public static final int AppCompatTheme_dropDownListViewStyle = 11999;
          public static final int AppCompatTheme_dropdownListPreferredItemHeight = 12000;
          public static final int AppCompatTheme_editTextBackground = 12001;
          public static final int AppCompatTheme_editTextColor = 12002;
          public static final int AppCompatTheme_editTextStyle = 12003;
          /**
           * Shares its attribute name with ActionBar_homeAsUpIndicator (11839), but the two are
           * separate values.
           */
          public static final int AppCompatTheme_homeAsUpIndicator = 12004;
          public static final int AppCompatTheme_imageButtonStyle = 12005;
          public static final int AppCompatTheme_listChoiceBackgroundIndicator = 12006;
          public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 12007;
          public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 12008;
          public static final int AppCompatTheme_listDividerAlertDialog = 12009;
          public static final int AppCompatTheme_listMenuViewStyle = 12010;
          public static final int AppCompatTheme_listPopupWindowStyle = 12011;
          public static final int AppCompatTheme_listPreferredItemHeight = 12012;
          public static final int AppCompatTheme_listPreferredItemHeightLarge = 12013;
          public static final int AppCompatTheme_listPreferredItemHeightSmall = 12014;
          public static final int AppCompatTheme_listPreferredItemPaddingEnd = 12015;
          public static final int AppCompatTheme_listPreferredItemPaddingLeft = 12016;
          public static final int AppCompatTheme_listPreferredItemPaddingRight = 12017;
          public static final int AppCompatTheme_listPreferredItemPaddingStart = 12018;
          public static final int AppCompatTheme_panelBackground = 12019;
          public static final int AppCompatTheme_panelMenuListTheme = 12020;
          public static final int AppCompatTheme_panelMenuListWidth = 12021;
          public static final int AppCompatTheme_popupMenuStyle = 12022;
          public static final int AppCompatTheme_popupWindowStyle = 12023;
          public static final int AppCompatTheme_radioButtonStyle = 12024;
          public static final int AppCompatTheme_ratingBarStyle = 12025;
          public static final int AppCompatTheme_ratingBarStyleIndicator = 12026;
          public static final int AppCompatTheme_ratingBarStyleSmall = 12027;
          public static final int AppCompatTheme_searchViewStyle = 12028;
          public static final int AppCompatTheme_seekBarStyle = 12029;
          public static final int AppCompatTheme_selectableItemBackground = 12030;
          public static final int AppCompatTheme_selectableItemBackgroundBorderless = 12031;
          public static final int AppCompatTheme_spinnerDropDownItemStyle = 12032;
          public static final int AppCompatTheme_spinnerStyle = 12033;
          public static final int AppCompatTheme_switchStyle = 12034;
          public static final int AppCompatTheme_textAppearanceLargePopupMenu = 12035;
          public static final int AppCompatTheme_textAppearanceListItem = 12036;
          public static final int AppCompatTheme_textAppearanceListItemSecondary = 12037;
          public static final int AppCompatTheme_textAppearanceListItemSmall = 12038;
          public static final int AppCompatTheme_textAppearancePopupMenuHeader = 12039;
          public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 12040;
          public static final int AppCompatTheme_textAppearanceSearchResultTitle = 12041;
          public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 12042;
          public static final int AppCompatTheme_textColorAlertDialogListItem = 12043;
          public static final int AppCompatTheme_textColorSearchUrl = 12044;
          public static final int AppCompatTheme_toolbarNavigationButtonStyle = 12045;
          public static final int AppCompatTheme_toolbarStyle = 12046;
          public static final int AppCompatTheme_tooltipForegroundColor = 12047;
          public static final int AppCompatTheme_tooltipFrameBackground = 12048;
          public static final int AppCompatTheme_viewInflaterClass = 12049;
          public static final int AppCompatTheme_windowActionBar = 12050;
          public static final int AppCompatTheme_windowActionBarOverlay = 12051;
          public static final int AppCompatTheme_windowActionModeOverlay = 12052;
          public static final int AppCompatTheme_windowFixedHeightMajor = 12053;
          public static final int AppCompatTheme_windowFixedHeightMinor = 12054;
          public static final int AppCompatTheme_windowFixedWidthMajor = 12055;
          public static final int AppCompatTheme_windowFixedWidthMinor = 12056;
          public static final int AppCompatTheme_windowMinWidthMajor = 12057;
          public static final int AppCompatTheme_windowMinWidthMinor = 12058;
          public static final int AppCompatTheme_windowNoTitle = 12059;
          /**
           * A group named in capitals sorts ahead of Badge_ and the groups after it, because
           * upper-case letters come before lower-case ones in character-code order.
           */
          public static final int BGABanner_android_scaleType = 12060;
          public static final int BGABanner_banner_aspectRatio = 12061;
          public static final int BGABanner_banner_contentBottomMargin = 12062;
          public static final int BGABanner_banner_indicatorGravity = 12063;
          public static final int BGABanner_banner_isNeedShowIndicatorOnOnlyOnePage = 12064;
          public static final int BGABanner_banner_isNumberIndicator = 12065;
          public static final int BGABanner_banner_numberIndicatorBackground = 12066;
          public static final int BGABanner_banner_numberIndicatorTextColor = 12067;
          public static final int BGABanner_banner_numberIndicatorTextSize = 12068;
          public static final int BGABanner_banner_pageChangeDuration = 12069;
          public static final int BGABanner_banner_placeholderDrawable = 12070;
          public static final int BGABanner_banner_pointAutoPlayAble = 12071;
          public static final int BGABanner_banner_pointAutoPlayInterval = 12072;
          public static final int BGABanner_banner_pointContainerBackground = 12073;
          public static final int BGABanner_banner_pointContainerLeftRightPadding = 12074;
          public static final int BGABanner_banner_pointDrawable = 12075;
          public static final int BGABanner_banner_pointLeftRightMargin = 12076;
          public static final int BGABanner_banner_pointTopBottomMargin = 12077;
          public static final int BGABanner_banner_tipTextColor = 12078;
          public static final int BGABanner_banner_tipTextSize = 12079;
          public static final int BGABanner_banner_transitionEffect = 12080;
          public static final int BGAProgressBar_bga_pb_isCapRounded = 12081;
          public static final int BGAProgressBar_bga_pb_isHiddenText = 12082;
          public static final int BGAProgressBar_bga_pb_mode = 12083;
          public static final int BGAProgressBar_bga_pb_radius = 12084;
          public static final int BGAProgressBar_bga_pb_reachedColor = 12085;
          public static final int BGAProgressBar_bga_pb_reachedHeight = 12086;
          public static final int BGAProgressBar_bga_pb_textColor = 12087;
          public static final int BGAProgressBar_bga_pb_textMargin = 12088;
          public static final int BGAProgressBar_bga_pb_textSize = 12089;
          public static final int BGAProgressBar_bga_pb_unReachedColor = 12090;
          public static final int BGAProgressBar_bga_pb_unReachedHeight = 12091;
          public static final int Badge_backgroundColor = 12092;
          public static final int Badge_badgeGravity = 12093;
          public static final int Badge_badgeTextColor = 12094;
          public static final int Badge_horizontalOffset = 12095;
          public static final int Badge_maxCharacterCount = 12096;
          public static final int Badge_number = 12097;
          public static final int Badge_verticalOffset = 12098;
          public static final int BallPulseFooter_srlAnimatingColor = 12099;
          public static final int BallPulseFooter_srlClassicsSpinnerStyle = 12100;
          public static final int BallPulseFooter_srlNormalColor = 12101;
          public static final int BezierRadarHeader_srlAccentColor = 12102;
          public static final int BezierRadarHeader_srlEnableHorizontalDrag = 12103;
          public static final int BezierRadarHeader_srlPrimaryColor = 12104;
          public static final int BottomAppBar_backgroundTint = 12105;
          /**
           * elevation appears in four groups with four values: ActionBar 11836, AppBarLayout
           * 11888, BottomAppBar 12106 and BottomNavigationView 12117.
           */
          public static final int BottomAppBar_elevation = 12106;
          public static final int BottomAppBar_fabAlignmentMode = 12107;
          public static final int BottomAppBar_fabAnimationMode = 12108;
          public static final int BottomAppBar_fabCradleMargin = 12109;
          public static final int BottomAppBar_fabCradleRoundedCornerRadius = 12110;
          public static final int BottomAppBar_fabCradleVerticalOffset = 12111;
          public static final int BottomAppBar_hideOnScroll = 12112;
          public static final int BottomAppBar_paddingBottomSystemWindowInsets = 12113;
          public static final int BottomAppBar_paddingLeftSystemWindowInsets = 12114;
          public static final int BottomAppBar_paddingRightSystemWindowInsets = 12115;
          public static final int BottomNavigationView_backgroundTint = 12116;
          public static final int BottomNavigationView_elevation = 12117;
          public static final int BottomNavigationView_itemBackground = 12118;
          public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 12119;
          public static final int BottomNavigationView_itemIconSize = 12120;
          public static final int BottomNavigationView_itemIconTint = 12121;
          public static final int BottomNavigationView_itemRippleColor = 12122;
          public static final int BottomNavigationView_itemTextAppearanceActive = 12123;
          public static final int BottomNavigationView_itemTextAppearanceInactive = 12124;
          public static final int BottomNavigationView_itemTextColor = 12125;
          public static final int BottomNavigationView_labelVisibilityMode = 12126;
          public static final int BottomNavigationView_menu = 12127;
          /**
           * BottomSheetBehavior_Layout_ is a single group despite the inner "_Layout_". Its 13
           * values run from 12128 to 12140.
           */
          public static final int BottomSheetBehavior_Layout_android_elevation = 12128;
          public static final int BottomSheetBehavior_Layout_backgroundTint = 12129;
          public static final int BottomSheetBehavior_Layout_behavior_draggable = 12130;
          public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 12131;
          public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 12132;
          public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 12133;
          public static final int BottomSheetBehavior_Layout_behavior_hideable = 12134;
          public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 12135;
          public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 12136;
          public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 12137;
          public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 12138;
          public static final int BottomSheetBehavior_Layout_shapeAppearance = 12139;
          public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 12140;
          /**
           * This is a single-entry group, and 12141 is the highest value in the class.
           */
          public static final int BubbleView_angle = 12141;
    }
}
