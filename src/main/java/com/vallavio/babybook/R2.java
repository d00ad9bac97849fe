/*
 * Maps resource names to fixed int identifiers, one nested class per kind of resource: styleable,
 * style, string, plurals, menu, layout, color and dimen. No class holds methods or mutable state,
 * and nothing needs to be called in any order; every field is public static final with a literal
 * initializer, so each is a constant variable that the compiler copies into any class naming it,
 * and it can serve as an annotation attribute value or a switch case label. The numeric ranges of
 * the nested classes do not overlap, which lets one switch mix cases from different kinds without
 * duplicate labels.
 */
package com.vallavio.babybook;

/**
 * R2 is reached only through its static nested classes, as in R2.string.ok or
 * R2.layout.activity_main. Because each value is inlined where it is named, a class compiled
 * against an old number keeps that old number until it is itself recompiled, so editing a value
 * here without rebuilding its users leaves them disagreeing with this class.
 */
public final class R2 {







  /**
   * Values in this class run from 11817 to 12141 written in decimal, then jump to 0x320f (12815)
   * and climb to 0x33dc (13276) written in hex; notation never changes a value. In several groups
   * below the declaration order and the numeric order differ, so no code may find one entry by
   * adding an offset to another or by assuming that later fields hold larger numbers.
   */
  public static final class styleable {

          /**
           * The seven AccountEditView entries hold 11817 through 11823 in the same order as their
           * names, and 11817 is the lowest value anywhere in styleable; it sits one above the last
           * style value, 0x2E28 (11816).
           */
          public static final int AccountEditView_LeftName = 11817;
          public static final int AccountEditView_defaultHint = 11818;
          public static final int AccountEditView_editable = 11819;
          public static final int AccountEditView_isPhoneNum = 11820;
          public static final int AccountEditView_isShowLeftIcon = 11821;
          public static final int AccountEditView_isShowLeftName = 11822;
          public static final int AccountEditView_maxLength = 11823;
          /**
           * Declared ahead of the ActionBar_ run, yet its value 11853 comes after
           * ActionBar_titleTextStyle (11852) and directly before
           * ActionMenuItemView_android_minWidth (11854), an early sign that declaration order is
           * not a guide to the numbers.
           */
          public static final int ActionBarLayout_android_layout_gravity = 11853;
          /**
           * The ActionBar_ entries fill 11824 through 11852 with no break, 29 values in name
           * order, so each one is its neighbour above plus one; ActionBar_contentInsetEnd is 11827
           * because it is the fourth entry after 11824.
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
          /**
           * Holds 11854, one above the ActionBarLayout value, even though that entry is declared
           * 30 lines earlier.
           */
          public static final int ActionMenuItemView_android_minWidth = 11854;
          /**
           * Six ActionMode entries hold 11855 to 11860; names such as background, height and
           * titleTextStyle also appear under ActionBar_ with other values, so the prefix decides
           * which number code gets.
           */
          public static final int ActionMode_background = 11855;
          public static final int ActionMode_backgroundSplit = 11856;
          public static final int ActionMode_closeItemLayout = 11857;
          public static final int ActionMode_height = 11858;
          public static final int ActionMode_subtitleTextStyle = 11859;
          public static final int ActionMode_titleTextStyle = 11860;
          /**
           * Two consecutive values, 11861 and 11862, for the two ActivityChooserView names.
           */
          public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 11861;
          public static final int ActivityChooserView_initialActivityCount = 11862;
          /**
           * AlertDialog entries take 11863 to 11870, eight values; the android_layout entry comes
           * first and lowest, ahead of the names without the android_ part.
           */
          public static final int AlertDialog_android_layout = 11863;
          public static final int AlertDialog_buttonIconDimen = 11864;
          public static final int AlertDialog_buttonPanelSideLayout = 11865;
          public static final int AlertDialog_listItemLayout = 11866;
          public static final int AlertDialog_listLayout = 11867;
          public static final int AlertDialog_multiChoiceItemLayout = 11868;
          public static final int AlertDialog_showTitle = 11869;
          public static final int AlertDialog_singleChoiceItemLayout = 11870;
          /**
           * The six android_ entries here are not in alphabetical order (dither, visible,
           * variablePadding, constantSize, enterFadeDuration, exitFadeDuration), yet their values
           * still rise by one from 11871 to 11876 in declaration order, so inside this group the
           * numbers follow the listed order rather than the names.
           */
          public static final int AnimatedStateListDrawableCompat_android_dither = 11871;
          public static final int AnimatedStateListDrawableCompat_android_visible = 11872;
          public static final int AnimatedStateListDrawableCompat_android_variablePadding = 11873;
          public static final int AnimatedStateListDrawableCompat_android_constantSize = 11874;
          public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 11875;
          public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 11876;
          /**
           * The Item group lists id before drawable and numbers them 11877 and 11878 in that same
           * order.
           */
          public static final int AnimatedStateListDrawableItem_android_id = 11877;
          public static final int AnimatedStateListDrawableItem_android_drawable = 11878;
          /**
           * Four Transition entries hold 11879 to 11882: drawable, toId, fromId, reversible, again
           * numbered in declaration order and not by name.
           */
          public static final int AnimatedStateListDrawableTransition_android_drawable = 11879;
          public static final int AnimatedStateListDrawableTransition_android_toId = 11880;
          public static final int AnimatedStateListDrawableTransition_android_fromId = 11881;
          public static final int AnimatedStateListDrawableTransition_android_reversible = 11882;
          /**
           * Height takes 11883 and width 11884, keeping the order in which the two names are
           * listed.
           */
          public static final int AnswerExplainView_answer_content_height = 11883;
          public static final int AnswerExplainView_answer_content_width = 11884;
          /**
           * AppBarLayout entries fill 11885 to 11892; the three android_ names come first and
           * lowest, then elevation at 11888 and the rest in name order.
           */
          public static final int AppBarLayout_android_background = 11885;
          public static final int AppBarLayout_android_touchscreenBlocksFocus = 11886;
          public static final int AppBarLayout_android_keyboardNavigationCluster = 11887;
          public static final int AppBarLayout_elevation = 11888;
          public static final int AppBarLayout_expanded = 11889;
          public static final int AppBarLayout_liftOnScroll = 11890;
          public static final int AppBarLayout_liftOnScrollTargetViewId = 11891;
          public static final int AppBarLayout_statusBarForeground = 11892;
          /**
           * The four state entries hold 11893 to 11896 and come after
           * AppBarLayout_statusBarForeground (11892) both in the listing and in value, although by
           * character code 'S' (83) sorts before '_' (95); together with the ActionBarLayout case
           * above, this shows that neither the listing nor the numbers follow strict character
           * order across prefixes.
           */
          public static final int AppBarLayoutStates_state_collapsed = 11893;
          public static final int AppBarLayoutStates_state_collapsible = 11894;
          public static final int AppBarLayoutStates_state_liftable = 11895;
          public static final int AppBarLayoutStates_state_lifted = 11896;
          /**
           * The two AppBarLayout_Layout entries hold 11897 and 11898, numbered after the States
           * group even though the name AppBarLayout_Layout shares the AppBarLayout_ start of the
           * entries before it.
           */
          public static final int AppBarLayout_Layout_layout_scrollFlags = 11897;
          public static final int AppBarLayout_Layout_layout_scrollInterpolator = 11898;
          /**
           * Four AppCompatImageView entries run from 11899 to 11902; android_src is lowest, then
           * srcCompat, tint and tintMode.
           */
          public static final int AppCompatImageView_android_src = 11899;
          public static final int AppCompatImageView_srcCompat = 11900;
          public static final int AppCompatImageView_tint = 11901;
          public static final int AppCompatImageView_tintMode = 11902;
          /**
           * The seek bar entries hold 11903 to 11906, with android_thumb first and the three
           * tickMark names following in name order.
           */
          public static final int AppCompatSeekBar_android_thumb = 11903;
          public static final int AppCompatSeekBar_tickMark = 11904;
          public static final int AppCompatSeekBar_tickMarkTint = 11905;
          public static final int AppCompatSeekBar_tickMarkTintMode = 11906;
          /**
           * The helper's seven entries run 11907 to 11913 in the listed order: textAppearance,
           * then the drawable sides top, bottom, left, right, start, end; the numbers follow that
           * listing, not the alphabet.
           */
          public static final int AppCompatTextHelper_android_textAppearance = 11907;
          public static final int AppCompatTextHelper_android_drawableTop = 11908;
          public static final int AppCompatTextHelper_android_drawableBottom = 11909;
          public static final int AppCompatTextHelper_android_drawableLeft = 11910;
          public static final int AppCompatTextHelper_android_drawableRight = 11911;
          public static final int AppCompatTextHelper_android_drawableStart = 11912;
          public static final int AppCompatTextHelper_android_drawableEnd = 11913;
          /**
           * AppCompatTextView entries fill 11914 to 11934, 21 values; android_textAppearance is
           * first, after which the names and the numbers rise together, so drawableTint (11925)
           * sits between drawableStartCompat (11924) and drawableTintMode (11926).
           */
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
           * AppCompatTheme is the largest run in this class: 125 entries from 11935 to 12059, the
           * two android_ names first and then the rest in name order, so
           * AppCompatTheme_actionBarDivider is 11937 and AppCompatTheme_windowNoTitle closes the
           * run at 12059.
           */
          public static final int AppCompatTheme_android_windowIsFloating = 11935;
          public static final int AppCompatTheme_android_windowAnimationStyle = 11936;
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
          /**
           * The alertDialog entries continue the run without a break, 11968 to 11971; each value
           * is the previous one plus one.
           */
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
          /**
           * Colour-related theme entries take 11983 to 11992 in name order, colorAccent first and
           * colorSwitchThumbNormal last.
           */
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
          /**
           * Upper and lower case are compared by character code: dropDownListViewStyle (capital D,
           * 68) holds 11999 and dropdownListPreferredItemHeight (small d, 100) holds 12000, so the
           * two near-identical names differ by one and must not be swapped.
           */
          public static final int AppCompatTheme_dropDownListViewStyle = 11999;
          public static final int AppCompatTheme_dropdownListPreferredItemHeight = 12000;
          public static final int AppCompatTheme_editTextBackground = 12001;
          public static final int AppCompatTheme_editTextColor = 12002;
          public static final int AppCompatTheme_editTextStyle = 12003;
          public static final int AppCompatTheme_homeAsUpIndicator = 12004;
          public static final int AppCompatTheme_imageButtonStyle = 12005;
          public static final int AppCompatTheme_listChoiceBackgroundIndicator = 12006;
          public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 12007;
          public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 12008;
          public static final int AppCompatTheme_listDividerAlertDialog = 12009;
          public static final int AppCompatTheme_listMenuViewStyle = 12010;
          public static final int AppCompatTheme_listPopupWindowStyle = 12011;
          /**
           * The three listPreferredItemHeight entries run 12012, 12013, 12014 for the plain, Large
           * and Small forms; the plain name is a prefix of the other two and so sorts first.
           */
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
          /**
           * Theme entries naming text appearances run 12035 to 12042 and are followed at once by
           * the two textColor entries, 12043 and 12044.
           */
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
          /**
           * The window entries end the theme run at 12050 to 12059; windowActionBar precedes
           * windowActionBarOverlay because a shorter name that is a prefix of a longer one sorts
           * first.
           */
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
           * BGABanner entries hold 12060 to 12080, 21 values with android_scaleType first; these
           * names sort before Badge because 'G' (71) is below 'a' (97) in character code.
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
          /**
           * Eleven progress bar entries fill 12081 to 12091 in name order, isCapRounded first and
           * unReachedHeight last.
           */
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
          /**
           * The seven Badge entries hold 12092 to 12098, directly after the last BGAProgressBar
           * value.
           */
          public static final int Badge_backgroundColor = 12092;
          public static final int Badge_badgeGravity = 12093;
          public static final int Badge_badgeTextColor = 12094;
          public static final int Badge_horizontalOffset = 12095;
          public static final int Badge_maxCharacterCount = 12096;
          public static final int Badge_number = 12097;
          public static final int Badge_verticalOffset = 12098;
          /**
           * BallPulseFooter holds 12099 to 12101; the suffix srlAnimatingColor and its neighbours
           * are reused under other prefixes, each time with a different number.
           */
          public static final int BallPulseFooter_srlAnimatingColor = 12099;
          public static final int BallPulseFooter_srlClassicsSpinnerStyle = 12100;
          public static final int BallPulseFooter_srlNormalColor = 12101;
          /**
           * BezierRadarHeader has srlAccentColor at 12102 and srlPrimaryColor at 12104, while
           * SmartRefreshLayout has the same suffixes at 0x3284 and 0x32a5; code that reads one
           * widget's settings must use the entry bearing that widget's prefix.
           */
          public static final int BezierRadarHeader_srlAccentColor = 12102;
          public static final int BezierRadarHeader_srlEnableHorizontalDrag = 12103;
          public static final int BezierRadarHeader_srlPrimaryColor = 12104;
          /**
           * BottomAppBar entries take 12105 to 12115, eleven values; backgroundTint and elevation
           * also appear under BottomNavigationView at 12116 and 12117.
           */
          public static final int BottomAppBar_backgroundTint = 12105;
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
          /**
           * BottomNavigationView holds twelve values, 12116 to 12127, in name order from
           * backgroundTint to menu.
           */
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
           * Thirteen BottomSheetBehavior_Layout entries run from 12128 to 12140, android_elevation
           * first.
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
           * At 12141 this is the highest decimal value in styleable; the next entry is written in
           * hex and starts at 12815.
           */
          public static final int BubbleView_angle = 12141;
    /**
     * 0x320f is 12815, and from here to the end of the class every value is written in hex and
     * each group is set off by a blank line.
     */
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x320f;

    /**
     * Nine RadarWaveView entries hold 0x3210 to 0x3218 (12816 to 12824) in name order.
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

    /**
     * Four corner entries take 0x3219 to 0x321c; the names end in Radiu as declared, and code must
     * spell them that way.
     */
    public static final int RadiusCardView_rcv_bottomLeftRadiu = 0x3219;
    public static final int RadiusCardView_rcv_bottomRightRadiu = 0x321a;
    public static final int RadiusCardView_rcv_topLeftRadiu = 0x321b;
    public static final int RadiusCardView_rcv_topRightRadiu = 0x321c;

    /**
     * RangeSlider_values is 0x321d (12829), one above RadiusCardView_rcv_topRightRadiu.
     */
    public static final int RangeSlider_values = 0x321d;

    /**
     * The two entries hold 0x321e and 0x321f in name order.
     */
    public static final int RecycleListView_paddingBottomNoButtons = 0x321e;
    public static final int RecycleListView_paddingTopNoTitle = 0x321f;

    /**
     * RecyclerView_android_orientation is declared third but holds 0x3220, the lowest of the
     * group; clipToPadding is 0x3221 and descendantFocusability 0x3222, and the rest run 0x3223 to
     * 0x322b in name order, so the declared order here is alphabetical while the numbers are not.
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

    /**
     * The two RoundAngleImageView entries hold 0x322c and 0x322d.
     */
    public static final int RoundAngleImageView_roundHeight = 0x322c;
    public static final int RoundAngleImageView_roundWidth = 0x322d;

    /**
     * A single entry at 0x322e (12846).
     */
    public static final int ScrimInsetsFrameLayout_insetForeground = 0x322e;

    /**
     * A single entry at 0x322f (12847), the last value before the SearchView run.
     */
    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 0x322f;

    /**
     * SearchView fills 0x3230 to 0x3247, 24 values; the four android_ entries are declared
     * alphabetically but numbered focusable 0x3230, maxWidth 0x3231, inputType 0x3232, imeOptions
     * 0x3233, after which names and values rise together.
     */
    public static final int SearchView_android_focusable = 0x3230;
    public static final int SearchView_android_imeOptions = 0x3233;
    public static final int SearchView_android_inputType = 0x3232;
    public static final int SearchView_android_maxWidth = 0x3231;
    public static final int SearchView_closeIcon = 0x3234;
    public static final int SearchView_commitIcon = 0x3235;
    public static final int SearchView_defaultQueryHint = 0x3236;
    /**
     * Entries with underscores inside the name, such as editext_background at 0x3237 and hint_text
     * at 0x3239, sit among camel-case names because '_' (95) sorts below lower-case letters; they
     * are separate constants spelled exactly as written.
     */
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
     * SearchView_searchIcon (0x3243) and SearchView_search_icon (0x3244) differ only by an
     * underscore and a capital; both are plain ints, so the compiler cannot tell when one is used
     * where the other was meant.
     */
    public static final int SearchView_searchIcon = 0x3243;
    public static final int SearchView_search_icon = 0x3244;
    public static final int SearchView_submitBackground = 0x3245;
    public static final int SearchView_suggestionRowLayout = 0x3246;
    public static final int SearchView_voiceIcon = 0x3247;

    /**
     * Eight entries from 0x3248 to 0x324f, android_scaleType first and the sriv_ names after it in
     * name order.
     */
    public static final int SelectableRoundedImageView_android_scaleType = 0x3248;
    public static final int SelectableRoundedImageView_sriv_border_color = 0x3249;
    public static final int SelectableRoundedImageView_sriv_border_width = 0x324a;
    public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 0x324b;
    public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 0x324c;
    public static final int SelectableRoundedImageView_sriv_oval = 0x324d;
    public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 0x324e;
    public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 0x324f;

    /**
     * ShadowLayout fills 0x3250 to 0x3259, ten values in name order, blurRadius first and yOffset
     * last.
     */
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

    /**
     * Ten ShapeAppearance entries run 0x325a to 0x3263; the five cornerFamily names come before
     * the five cornerSize names because 'F' (70) is below 'S' (83).
     */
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

    /**
     * Four entries at 0x3264 to 0x3267; the first two share their suffixes with ShapeAppearance
     * and TextInputLayout but carry their own values.
     */
    public static final int ShapeableImageView_shapeAppearance = 0x3264;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 0x3265;
    public static final int ShapeableImageView_strokeColor = 0x3266;
    public static final int ShapeableImageView_strokeWidth = 0x3267;

    /**
     * Slider holds 19 values from 0x3268 to 0x327a; android_enabled is 0x3268, then android_value
     * 0x3269 comes before android_stepSize 0x326a although declared after it, and valueFrom and
     * valueTo follow at 0x326b and 0x326c.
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

    /**
     * Nine SlidingUpPanelLayout entries take 0x327b to 0x3283 (12923 to 12931); the name
     * paralaxOffset is spelled as written.
     */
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
     * The two SmartRefreshLayout_Layout entries are declared first but hold 0x32a7 and 0x32a8,
     * above every srl entry of the group, which end at srlReboundDuration, 0x32a6.
     */
    public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 0x32a7;
    public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 0x32a8;
    /**
     * The 35 srl entries run from 0x3284 (12932) to 0x32a6 (12966) in name order, so for instance
     * srlEnableLoadMore is 0x328f, eleven above srlAccentColor.
     */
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
    /**
     * Footer and Header settings form parallel sets: srlFooterHeight is 0x329b and srlHeaderHeight
     * is 0x32a0, five apart, but the offset is a result of the names in between, not a rule code
     * can use.
     */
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

    /**
     * Three Snackbar entries hold 0x32a9 to 0x32ab; Snackbar_ sorts before SnackbarLayout_ because
     * '_' (95) is above 'L' (76) only in the other direction, so here the listing again departs
     * from character order.
     */
    public static final int Snackbar_snackbarButtonStyle = 0x32a9;
    public static final int Snackbar_snackbarStyle= 0x32aa;
    public static final int Snackbar_snackbarTextViewStyle = 0x32ab;

    /**
     * SnackbarLayout_android_maxWidth is declared second but holds 0x32ac, the lowest of the
     * group, with actionTextColorAlpha at 0x32ad and the rest up to 0x32b3.
     */
    public static final int SnackbarLayout_actionTextColorAlpha = 0x32ad;
    public static final int SnackbarLayout_android_maxWidth = 0x32ac;
    public static final int SnackbarLayout_animationMode = 0x32ae;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 0x32af;
    public static final int SnackbarLayout_backgroundTint = 0x32b0;
    public static final int SnackbarLayout_backgroundTintMode = 0x32b1;
    public static final int SnackbarLayout_elevation = 0x32b2;
    public static final int SnackbarLayout_maxActionInlineWidth = 0x32b3;

    /**
     * Spinner's android_ entries are numbered entries 0x32b4, popupBackground 0x32b5, prompt
     * 0x32b6, dropDownWidth 0x32b7, while popupTheme, without the android_ part, takes 0x32b8.
     */
    public static final int Spinner_android_dropDownWidth = 0x32b7;
    public static final int Spinner_android_entries = 0x32b4;
    public static final int Spinner_android_popupBackground = 0x32b5;
    public static final int Spinner_android_prompt = 0x32b6;
    public static final int Spinner_popupTheme = 0x32b8;

    /**
     * The Item entry is declared before the StateListDrawable_ run yet holds 0x32bf, one above
     * that run's highest value.
     */
    public static final int StateListDrawableItem_android_drawable = 0x32bf;
    /**
     * The six android_ entries of StateListDrawable span 0x32b9 to 0x32be in the order dither,
     * visible, variablePadding, constantSize, enterFadeDuration, exitFadeDuration, the same order
     * as in the AnimatedStateListDrawableCompat group near the top, not the alphabetical order in
     * which they are declared.
     */
    public static final int StateListDrawable_android_constantSize = 0x32bc;
    public static final int StateListDrawable_android_dither = 0x32b9;
    public static final int StateListDrawable_android_enterFadeDuration = 0x32bd;
    public static final int StateListDrawable_android_exitFadeDuration = 0x32be;
    public static final int StateListDrawable_android_variablePadding = 0x32bb;
    public static final int StateListDrawable_android_visible = 0x32ba;

    /**
     * StickyListHeadersListView spans 0x32c0 to 0x32d8, 25 values; the 22 android_ entries are
     * scattered, with scrollbarStyle lowest at 0x32c0 and requiresFadingEdge highest at 0x32d5,
     * and the three entries without the android_ part close the group at 0x32d6 to 0x32d8.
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
    /**
     * The padding entries run padding 0x32c1, paddingLeft 0x32c2, paddingTop 0x32c3, paddingRight
     * 0x32c4, paddingBottom 0x32c5, a left, top, right, bottom order rather than the alphabetical
     * one of the listing.
     */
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
     * SwitchButton holds eight values from 0x32d9 to 0x32e0; several suffixes, such as
     * switchMinWidth and thumbTextPadding, reappear under SwitchCompat with different numbers.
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
     * In SwitchCompat, android_textOn (0x32e1) is below android_textOff (0x32e2) though listed
     * after it; from android_thumb at 0x32e3 onward the values rise through trackTintMode at
     * 0x32ee.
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
     * SwitchMaterial_useMaterialThemeColors (0x32ef) precedes Switch_Style_switchStyle (0x32f0);
     * 'M' (77) is below '_' (95), so here listing and numbers agree with character order.
     */
    public static final int SwitchMaterial_useMaterialThemeColors = 0x32ef;
    public static final int Switch_Style_switchStyle = 0x32f0;

    /**
     * The three TabItem entries hold 0x32f1 to 0x32f3 in the listed order icon, layout, text.
     */
    public static final int TabItem_android_icon = 0x32f1;
    public static final int TabItem_android_layout = 0x32f2;
    public static final int TabItem_android_text = 0x32f3;

    /**
     * TabLayout covers 25 values, 0x32f4 to 0x330c (13044 to 13068), all in name order;
     * tabPaddingBottom, tabPaddingEnd, tabPaddingStart and tabPaddingTop take 0x3304 to 0x3307.
     */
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

    /**
     * Two entries at 0x330d and 0x330e.
     */
    public static final int TagFlowLayout_max_select = 0x330d;
    public static final int TagFlowLayout_tag_gravity = 0x330e;

    /**
     * TextAppearance spans 0x330f to 0x3325, 23 values; the twelve android_ entries are listed and
     * numbered in the same non-alphabetical order, starting with textSize at 0x330f.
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
    /**
     * TextAppearance_android_fontFamily (0x3319) and TextAppearance_fontFamily (0x331b) are
     * different constants, as are android_textColor (0x3312) and textColor (0x331e); dropping or
     * adding the android_ part silently changes the number.
     */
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

    /**
     * A single entry at 0x3326 (13094).
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0x3326;

    /**
     * TextInputLayout is the largest hex run: 62 values from 0x3327 to 0x3364; after three
     * android_ entries in the order enabled, textColorHint, hint, the rest follow in name order
     * from boxBackgroundColor to suffixTextColor.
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
    /**
     * The endIcon, error, helperText and hint sets continue without a break from 0x333b to 0x334f,
     * each entry one above the one listed before it.
     */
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
    /**
     * The passwordToggle, placeholder, prefix, shape, startIcon and suffix sets end the group at
     * 0x3350 to 0x3364.
     */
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
     * ThemeEnforcement holds 0x3365 to 0x3367; from enforceMaterialTheme on, values are written
     * with eight hex digits, and the leading zeros leave 0x00003366 equal to 0x3366 (13158).
     */
    public static final int ThemeEnforcement_android_textAppearance = 0x3365;
    public static final int ThemeEnforcement_enforceMaterialTheme = 0x00003366;
    public static final int ThemeEnforcement_enforceTextAppearance = 0x00003367;
    /**
     * TitleCusPageIndicator's android_ entries are numbered in reverse of their listing:
     * background 0x336a, textColor 0x3369, textSize 0x3368; clipPadding at 0x336b starts the
     * ascending run that ends with topPadding at 0x3376.
     */
    public static final int TitleCusPageIndicator_android_background = 0x0000336a;
    public static final int TitleCusPageIndicator_android_textColor = 0x00003369;
    public static final int TitleCusPageIndicator_android_textSize = 0x00003368;
    public static final int TitleCusPageIndicator_clipPadding = 0x0000336b;
    public static final int TitleCusPageIndicator_footerColor = 0x0000336c;
    public static final int TitleCusPageIndicator_footerIndicatorHeight = 0x0000336d;
    public static final int TitleCusPageIndicator_footerIndicatorStyle = 0x0000336e;
    public static final int TitleCusPageIndicator_footerIndicatorUnderlinePadding = 0x0000336f;
    public static final int TitleCusPageIndicator_footerLineHeight = 0x00003370;
    public static final int TitleCusPageIndicator_footerPadding = 0x00003371;
    public static final int TitleCusPageIndicator_linePosition = 0x00003372;
    public static final int TitleCusPageIndicator_selectedBold = 0x00003373;
    public static final int TitleCusPageIndicator_selectedColor = 0x00003374;
    public static final int TitleCusPageIndicator_titlePadding = 0x00003375;
    public static final int TitleCusPageIndicator_topPadding = 0x00003376;
    /**
     * Toolbar takes 30 values, 0x3377 to 0x3394 (13175 to 13204); android_gravity and
     * android_minHeight come first, then the rest in name order.
     */
    public static final int Toolbar_android_gravity = 0x00003377;
    public static final int Toolbar_android_minHeight = 0x00003378;
    public static final int Toolbar_buttonGravity = 0x00003379;
    public static final int Toolbar_collapseContentDescription = 0x0000337a;
    public static final int Toolbar_collapseIcon = 0x0000337b;
    public static final int Toolbar_contentInsetEnd = 0x0000337c;
    public static final int Toolbar_contentInsetEndWithActions = 0x0000337d;
    public static final int Toolbar_contentInsetLeft = 0x0000337e;
    public static final int Toolbar_contentInsetRight = 0x0000337f;
    public static final int Toolbar_contentInsetStart = 0x00003380;
    public static final int Toolbar_contentInsetStartWithNavigation = 0x00003381;
    public static final int Toolbar_logo = 0x00003382;
    public static final int Toolbar_logoDescription = 0x00003383;
    public static final int Toolbar_maxButtonHeight = 0x00003384;
    public static final int Toolbar_menu = 0x00003385;
    public static final int Toolbar_navigationContentDescription = 0x00003386;
    public static final int Toolbar_navigationIcon = 0x00003387;
    public static final int Toolbar_popupTheme = 0x00003388;
    public static final int Toolbar_subtitle = 0x00003389;
    public static final int Toolbar_subtitleTextAppearance = 0x0000338a;
    public static final int Toolbar_subtitleTextColor = 0x0000338b;
    public static final int Toolbar_title = 0x0000338c;
    /**
     * The title margin entries hold 0x338d to 0x3392: titleMargin, titleMarginBottom,
     * titleMarginEnd, titleMarginStart, titleMarginTop, then titleMargins, which sorts last
     * because 's' (115) is above 'B', 'E', 'S' and 'T'.
     */
    public static final int Toolbar_titleMargin = 0x0000338d;
    public static final int Toolbar_titleMarginBottom = 0x0000338e;
    public static final int Toolbar_titleMarginEnd = 0x0000338f;
    public static final int Toolbar_titleMarginStart = 0x00003390;
    public static final int Toolbar_titleMarginTop = 0x00003391;
    public static final int Toolbar_titleMargins = 0x00003392;
    public static final int Toolbar_titleTextAppearance = 0x00003393;
    public static final int Toolbar_titleTextColor = 0x00003394;
    /**
     * Tooltip spans 0x3395 to 0x339b but in an order unlike its listing: textAppearance 0x3395,
     * padding 0x3396, layout_margin 0x3397, minWidth 0x3398, minHeight 0x3399, text 0x339a,
     * backgroundTint 0x339b.
     */
    public static final int Tooltip_android_layout_margin = 0x00003397;
    public static final int Tooltip_android_minHeight = 0x00003399;
    public static final int Tooltip_android_minWidth = 0x00003398;
    public static final int Tooltip_android_padding = 0x00003396;
    public static final int Tooltip_android_text = 0x0000339a;
    public static final int Tooltip_android_textAppearance = 0x00003395;
    public static final int Tooltip_backgroundTint = 0x0000339b;
    /**
     * Six TwoLevelHeader entries from 0x339c to 0x33a1; the Rage names are spelled as written and
     * must be referenced that way.
     */
    public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 0x0000339c;
    public static final int TwoLevelHeader_srlEnableTwoLevel = 0x0000339d;
    public static final int TwoLevelHeader_srlFloorDuration = 0x0000339e;
    public static final int TwoLevelHeader_srlFloorRage = 0x0000339f;
    public static final int TwoLevelHeader_srlMaxRage = 0x000033a0;
    public static final int TwoLevelHeader_srlRefreshRage = 0x000033a1;
    /**
     * Five entries at 0x33a2 to 0x33a6; selectedColor also exists under TitleCusPageIndicator at
     * 0x3374.
     */
    public static final int UnderlineCusPageIndicator_android_background = 0x000033a2;
    public static final int UnderlineCusPageIndicator_fadeDelay = 0x000033a3;
    public static final int UnderlineCusPageIndicator_fadeLength = 0x000033a4;
    public static final int UnderlineCusPageIndicator_fades = 0x000033a5;
    public static final int UnderlineCusPageIndicator_selectedColor = 0x000033a6;
    /**
     * View_android_theme (0x33a7) is numbered below View_android_focusable (0x33a8) though listed
     * after it; View_theme, without the android_ part, is a separate entry at 0x33ab.
     */
    public static final int View_android_focusable = 0x000033a8;
    public static final int View_android_theme = 0x000033a7;
    public static final int View_paddingEnd = 0x000033a9;
    public static final int View_paddingStart = 0x000033aa;
    public static final int View_theme = 0x000033ab;
    /**
     * Three entries at 0x33ac to 0x33ae in name order.
     */
    public static final int ViewBackgroundHelper_android_background = 0x000033ac;
    public static final int ViewBackgroundHelper_backgroundTint = 0x000033ad;
    public static final int ViewBackgroundHelper_backgroundTintMode = 0x000033ae;
    /**
     * A single entry at 0x33af (13231).
     */
    public static final int ViewPager2_android_orientation = 0x000033af;
    /**
     * Six style entries for page indicators from 0x33b0 to 0x33b5 in name order.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x000033b0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x000033b1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x000033b2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x000033b3;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x000033b4;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x000033b5;
    /**
     * android_id is 0x33b6, then android_layout 0x33b7 and android_inflatedId 0x33b8, the reverse
     * of how the last two are listed.
     */
    public static final int ViewStubCompat_android_id = 0x000033b6;
    public static final int ViewStubCompat_android_inflatedId = 0x000033b8;
    public static final int ViewStubCompat_android_layout = 0x000033b7;
    /**
     * WaveView holds four values from 0x33b9 to 0x33bc; the name backgroudColor is spelled as
     * written.
     */
    public static final int WaveView_backgroudColor = 0x000033b9;
    public static final int WaveView_max = 0x000033ba;
    public static final int WaveView_progressColor = 0x000033bb;
    public static final int WaveView_waveview_progress = 0x000033bc;
    /**
     * Three entries at 0x33bd to 0x33bf.
     */
    public static final int WeightScroll_bgColor = 0x000033bd;
    public static final int WeightScroll_numtextcolor = 0x000033be;
    public static final int WeightScroll_numtextsize = 0x000033bf;
    /**
     * Groups whose names start with a lower-case letter come after every upper-case group because
     * 'p' (112) is above 'Z' (90); these nine entries hold 0x33c0 to 0x33c8.
     */
    public static final int poligonviewattrs_bgcolor = 0x000033c0;
    public static final int poligonviewattrs_bottombackground = 0x000033c1;
    public static final int poligonviewattrs_centerbackground = 0x000033c2;
    public static final int poligonviewattrs_regioncolortextcolor = 0x000033c3;
    public static final int poligonviewattrs_regioncolortextsize = 0x000033c4;
    public static final int poligonviewattrs_topbackground = 0x000033c5;
    public static final int poligonviewattrs_xylinecolor = 0x000033c6;
    public static final int poligonviewattrs_xytextcolor = 0x000033c7;
    public static final int poligonviewattrs_xytextsize = 0x000033c8;
    /**
     * Four entries at 0x33c9 to 0x33cc, named with the group prefix switch_btn and the attribute
     * after it.
     */
    public static final int switch_btn_btn_radius = 0x000033c9;
    public static final int switch_btn_float_color = 0x000033ca;
    public static final int switch_btn_select_bg_color = 0x000033cb;
    public static final int switch_btn_un_select_bg_color = 0x000033cc;
    /**
     * Three entries at 0x33cd to 0x33cf for the aspect ratio title and its x and y parts.
     */
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0x000033cd;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 0x000033ce;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 0x000033cf;
    /**
     * The 13 entries here run 0x33d0 to 0x33dc; 0x33dc (13276) is the highest value in the whole
     * class and in R2.
     */
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0x000033d0;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 0x000033d1;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 0x000033d2;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 0x000033d3;
    public static final int ucrop_UCropView_ucrop_frame_color = 0x000033d4;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 0x000033d5;
    public static final int ucrop_UCropView_ucrop_grid_color = 0x000033d6;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 0x000033d7;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 0x000033d8;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 0x000033d9;
    public static final int ucrop_UCropView_ucrop_show_frame = 0x000033da;
    public static final int ucrop_UCropView_ucrop_show_grid = 0x000033db;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 0x000033dc;
  }

  /**
   * Style values form two runs: 0x2af8 to 0x2bb0 (11000 to 11184) and 0x2DFC to 0x2E28 (11772 to
   * 11816), the second written with capital hex digits; 11816 is one below the first styleable
   * value, 11817, and every style value lies above the highest string value, 10999.
   */
  public static final class style {
    /**
     * The two ActionSheetDialog entries hold 0x2af8 (11000) and 0x2af9; 11000 is the lowest style
     * value.
     */
    public static final int ActionSheetDialogAnimation = 0x00002af8;
    public static final int ActionSheetDialogStyle = 0x00002af9;
    public static final int AlertDialog_AppCompat = 0x00002afa;
    public static final int AlertDialog_AppCompat_Light = 0x00002afb;
    public static final int AndroidThemeColorAccentYellow = 0x00002afc;
    public static final int Animation_AppCompat_Dialog = 0x00002afd;
    public static final int Animation_AppCompat_DropDownUp = 0x00002afe;
    public static final int Animation_AppCompat_Tooltip = 0x00002aff;
    public static final int Animation_Design_BottomSheetDialog = 0x00002b00;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x00002b01;
    /**
     * AppTheme1 (0x2b06) follows AppTheme (0x2b05) because a name that is a prefix of a longer one
     * sorts first.
     */
    public static final int AppBaseTheme = 0x00002b02;
    public static final int AppNoBarTheme = 0x00002b03;
    public static final int AppRNTheme = 0x00002b04;
    public static final int AppTheme = 0x00002b05;
    public static final int AppTheme1 = 0x00002b06;
    public static final int AppThemeWhite = 0x00002b07;
    public static final int AppTransTheme = 0x00002b08;
    /**
     * Base_ entries start at 0x2b09 (11017) and continue without a break to 0x2bb0, so everything
     * from here to Base_Widget_AppCompat_CompoundButton_RadioButton is one counted run.
     */
    public static final int Base_AlertDialog_AppCompat = 0x00002b09;
    public static final int Base_AlertDialog_AppCompat_Light = 0x00002b0a;
    public static final int Base_Animation_AppCompat_Dialog = 0x00002b0b;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x00002b0c;
    public static final int Base_Animation_AppCompat_Tooltip = 0x00002b0d;
    public static final int Base_CardView = 0x00002b0e;
    public static final int Base_DialogWindowTitle_AppCompat = 0x00002b0f;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x00002b10;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x00002b11;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x00002b12;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x00002b13;
    /**
     * The Base_TextAppearance_AppCompat entries run from 0x2b14 to 0x2b40; names that extend
     * another, such as _Large and _Large_Inverse, sit directly after the shorter name.
     */
    public static final int Base_TextAppearance_AppCompat = 0x00002b14;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x00002b15;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x00002b16;
    public static final int Base_TextAppearance_AppCompat_Button = 0x00002b17;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x00002b18;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x00002b19;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x00002b1a;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x00002b1b;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x00002b1c;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x00002b1d;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x00002b1e;
    public static final int Base_TextAppearance_AppCompat_Large = 0x00002b1f;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x00002b20;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x00002b21;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x00002b22;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x00002b23;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x00002b24;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x00002b25;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x00002b26;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x00002b27;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x00002b28;
    public static final int Base_TextAppearance_AppCompat_Small = 0x00002b29;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x00002b2a;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x00002b2b;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x00002b2c;
    public static final int Base_TextAppearance_AppCompat_Title = 0x00002b2d;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x00002b2e;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x00002b2f;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x00002b30;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x00002b31;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x00002b32;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x00002b33;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x00002b34;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x00002b35;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x00002b36;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x00002b37;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x00002b38;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x00002b39;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x00002b3a;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x00002b3b;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x00002b3c;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x00002b3d;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x00002b3e;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x00002b3f;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x00002b40;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00002b41;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x00002b42;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00002b43;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00002b44;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00002b45;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00002b46;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00002b47;
    /**
     * The Base_Theme_ entries run 0x2b48 to 0x2b69 (11080 to 11113); AppCompat sorts before
     * MaterialComponents and the Light variants follow the plain ones.
     */
    public static final int Base_Theme_AppCompat = 0x00002b48;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x00002b49;
    public static final int Base_Theme_AppCompat_Dialog = 0x00002b4a;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x00002b4b;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x00002b4c;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x00002b4d;
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x00002b4e;
    public static final int Base_Theme_AppCompat_Light = 0x00002b4f;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x00002b50;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x00002b51;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x00002b52;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x00002b53;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x00002b54;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x00002b55;
    public static final int Base_Theme_MaterialComponents = 0x00002b56;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x00002b57;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x00002b58;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x00002b59;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x00002b5a;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x00002b5b;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x00002b5c;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x00002b5d;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x00002b5e;
    public static final int Base_Theme_MaterialComponents_Light = 0x00002b5f;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x00002b60;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x00002b61;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00002b62;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x00002b63;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x00002b64;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00002b65;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00002b66;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00002b67;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x00002b68;
    /**
     * Base_Theme_NoActionBar at 0x2b69 is followed at 0x2b6a by Base_ThemeOverlay_AppCompat, so
     * here the Theme_ names come before the ThemeOverlay names in both listing and value.
     */
    public static final int Base_Theme_NoActionBar = 0x00002b69;
    public static final int Base_ThemeOverlay_AppCompat = 0x00002b6a;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x00002b6b;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x00002b6c;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x00002b6d;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x00002b6e;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x00002b6f;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x00002b70;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x00002b71;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00002b72;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00002b73;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x00002b74;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00002b75;
    /**
     * The Base_V14_ThemeOverlay entries are listed before the Base_V14_Theme_ entries but hold the
     * higher values, 0x2b7f to 0x2b81 (11135 to 11137), while the Theme_ entries hold 0x2b76 to
     * 0x2b7e (11126 to 11134); by character code 'O' (79) is below '_' (95), so the listing
     * follows character order and the numbers do not.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00002b7f;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00002b80;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00002b81;
    public static final int Base_V14_Theme_MaterialComponents = 0x00002b76;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x00002b77;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x00002b78;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x00002b79;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x00002b7a;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x00002b7b;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00002b7c;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x00002b7d;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00002b7e;
    /**
     * The Base_V21 to Base_V28 entries run 0x2b82 to 0x2b93 in name order; V21 comes before V22
     * and so on because their digits are compared one character at a time.
     */
    public static final int Base_V21_Theme_AppCompat = 0x00002b82;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x00002b83;
    public static final int Base_V21_Theme_AppCompat_Light = 0x00002b84;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x00002b85;
    public static final int Base_V21_Theme_MaterialComponents = 0x00002b86;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x00002b87;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x00002b88;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x00002b89;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x00002b8a;
    public static final int Base_V22_Theme_AppCompat = 0x00002b8b;
    public static final int Base_V22_Theme_AppCompat_Light = 0x00002b8c;
    public static final int Base_V23_Theme_AppCompat = 0x00002b8d;
    public static final int Base_V23_Theme_AppCompat_Light = 0x00002b8e;
    public static final int Base_V26_Theme_AppCompat = 0x00002b8f;
    public static final int Base_V26_Theme_AppCompat_Light = 0x00002b90;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x00002b91;
    public static final int Base_V28_Theme_AppCompat = 0x00002b92;
    public static final int Base_V28_Theme_AppCompat_Light = 0x00002b93;
    /**
     * Base_V7 entries hold 0x2b94 to 0x2b98 and come after Base_V28 (0x2b93): comparing character
     * by character, '7' (55) is above '2' (50), so V7 sorts after V28 even though seven is the
     * smaller number.
     */
    public static final int Base_V7_Theme_AppCompat = 0x00002b94;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x00002b95;
    public static final int Base_V7_Theme_AppCompat_Light = 0x00002b96;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x00002b97;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x00002b98;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x00002b99;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x00002b9a;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x00002b9b;
    /**
     * The Base_Widget_AppCompat entries run from 0x2b9c (11164) to 0x2bb0 (11184), the end of the
     * first style run.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x00002b9c;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x00002b9d;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x00002b9e;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x00002b9f;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x00002ba0;
    public static final int Base_Widget_AppCompat_ActionButton = 0x00002ba1;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x00002ba2;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x00002ba3;
    public static final int Base_Widget_AppCompat_ActionMode = 0x00002ba4;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x00002ba5;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x00002ba6;
    public static final int Base_Widget_AppCompat_Button = 0x00002ba7;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x00002ba8;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x00002ba9;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x00002baa;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x00002bab;
    public static final int Base_Widget_AppCompat_Button_Small = 0x00002bac;
    public static final int Base_Widget_AppCompat_ButtonBar = 0x00002bad;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x00002bae;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x00002baf;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x00002bb0;
    /**
     * The second style run begins here at 0x2DFC (11772) with names that start with lower-case
     * letters and continues 45 values to 0x2E28; writing hex digits in capitals does not change
     * the values.
     */
    public static final int dialog_bottom_no_animation=0x00002DFC;
    public static final int dialog_right_in_out_style=0x00002DFD;
    public static final int dialogstyle=0x00002DFE;
    public static final int expertOnlineDialogAnimation=0x00002DFF;
    public static final int gift_popWindow_anim=0x00002E00;
    public static final int hot_column_text=0x00002E01;
    public static final int imageDialog=0x00002E02;
    public static final int index_ad_text=0x00002E03;
    public static final int launcherThem=0x00002E04;
    public static final int mainactivity_bottom_text=0x00002E05;
    public static final int mediacontroller_style=0x00002E06;
    public static final int myDialog=0x00002E07;
    public static final int personal_and_setting=0x00002E08;
    /**
     * Two picture_ style entries hold 0x2E09 and 0x2E0A in name order.
     */
    public static final int picture_WeChat_style=0x00002E09;
    public static final int picture_default_style=0x00002E0A;
    public static final int refresh_view_header_progress=0x00002E0B;
    public static final int sdw_79351b=0x00002E0C;
    public static final int sdw_white=0x00002E0D;
    public static final int terminal_bottom_popwindow=0x00002E0E;
    /**
     * The text_ entries run from 0x2E0F to 0x2E14 and the textview_ entries from 0x2E15 to 0x2E1D;
     * text_ sorts first because '_' (95) is below 'v' (118).
     */
    public static final int text_15_666666_sdw=0x00002E0F;
    public static final int text_15_ffffff_sdw=0x00002E10;
    public static final int text_16_666666=0x00002E11;
    public static final int text_18_black=0x00002E12;
    public static final int text_18_red=0x00002E13;
    public static final int text_18_white=0x00002E14;
    public static final int textview_12sp=0x00002E15;
    public static final int textview_14sp=0x00002E16;
    public static final int textview_16sp=0x00002E17;
    public static final int textview_18sp=0x00002E18;
    public static final int textview_20sp=0x00002E19;
    public static final int textview_22sp=0x00002E1A;
    public static final int textview_gray_14sp=0x00002E1B;
    public static final int textview_gray_16sp=0x00002E1C;
    public static final int textview_style=0x00002E1D;
    public static final int top_center_title=0x00002E1E;
    public static final int top_left_title=0x00002E1F;
    public static final int tv_left_title=0x00002E20;
    /**
     * The six ucrop_ style entries take 0x2E21 to 0x2E26 in name order.
     */
    public static final int ucrop_ImageViewWidgetIcon=0x00002E21;
    public static final int ucrop_TextViewCropAspectRatio=0x00002E22;
    public static final int ucrop_TextViewWidget=0x00002E23;
    public static final int ucrop_TextViewWidgetText=0x00002E24;
    public static final int ucrop_WrapperIconState=0x00002E25;
    public static final int ucrop_WrapperRotateButton=0x00002E26;
    public static final int umeng_socialize_popup_dialog=0x00002E27;
    /**
     * webView_theme closes the style class at 0x2E28 (11816).
     */
    public static final int webView_theme=0x00002E28;
  }

  /**
   * String values form one unbroken run from 0x27FA (10234) to 10999: the first 453 entries are
   * written in hex up to 0x29BE (10686) and the remaining 313 in decimal from 10687, so the change
   * of notation does not skip or repeat a value. Since every entry in R2 is a plain int, passing a
   * string id where a layout or dimen id is expected compiles without complaint.
   */
  public static final class string {
    /**
     * Names starting with a capital come first, holding 0x27FA to 0x2811; Illegal_info precedes
     * N_A, and TrackType_ and VideoView_ follow in name order.
     */
    public static final int Illegal_info=0x000027FA;
    public static final int N_A=0x000027FB;
    public static final int TrackType_audio=0x000027FC;
    public static final int TrackType_metadata=0x000027FD;
    public static final int TrackType_subtitle=0x000027FE;
    public static final int TrackType_timedtext=0x000027FF;
    public static final int TrackType_unknown=0x00002800;
    public static final int TrackType_video=0x00002801;
    /**
     * The VideoView_ entries run from 0x2802 to 0x2811 in name order: aspect ratio names first,
     * then error, player and render names.
     */
    public static final int VideoView_ar_16_9_fit_parent=0x00002802;
    public static final int VideoView_ar_4_3_fit_parent=0x00002803;
    public static final int VideoView_ar_aspect_fill_parent=0x00002804;
    public static final int VideoView_ar_aspect_fit_parent=0x00002805;
    public static final int VideoView_ar_aspect_wrap_content=0x00002806;
    public static final int VideoView_ar_match_parent=0x00002807;
    public static final int VideoView_error_button=0x00002808;
    public static final int VideoView_error_text_invalid_progressive_playback=0x00002809;
    public static final int VideoView_error_text_unknown=0x0000280A;
    public static final int VideoView_player_AndroidMediaPlayer=0x0000280B;
    public static final int VideoView_player_IjkExoMediaPlayer=0x0000280C;
    public static final int VideoView_player_IjkMediaPlayer=0x0000280D;
    public static final int VideoView_player_none=0x0000280E;
    public static final int VideoView_render_none=0x0000280F;
    public static final int VideoView_render_surface_view=0x00002810;
    public static final int VideoView_render_texture_view=0x00002811;
    /**
     * Names starting with an underscore hold 0x2812 to 0x281C; they sit between the capitalised
     * names and the lower-case ones because '_' (95) falls between 'Z' (90) and 'a' (97).
     */
    public static final int _000=0x00002812;
    public static final int _00_00=0x00002813;
    public static final int _0_100=0x00002814;
    public static final int _0_150=0x00002815;
    public static final int _123=0x00002816;
    public static final int _140=0x00002817;
    public static final int _1_1=0x00002818;
    public static final int _2016_04_27_10_30=0x00002819;
    public static final int _311809906=0x0000281A;
    public static final int _50=0x0000281B;
    public static final int _6=0x0000281C;
    /**
     * Lower-case names begin at 0x281D (10269); from here the string run follows name order by
     * character code.
     */
    public static final int a_cache=0x0000281D;
    public static final int aa=0x0000281E;
    public static final int aal=0x0000281F;
    /**
     * The abc_ entries span 0x2820 to 0x283A (10272 to 10298), 27 values in name order.
     */
    public static final int abc_action_bar_home_description=0x00002820;
    public static final int abc_action_bar_up_description=0x00002821;
    public static final int abc_action_menu_overflow_description=0x00002822;
    public static final int abc_action_mode_done=0x00002823;
    public static final int abc_activity_chooser_view_see_all=0x00002824;
    public static final int abc_activitychooserview_choose_application=0x00002825;
    public static final int abc_capital_off=0x00002826;
    public static final int abc_capital_on=0x00002827;
    /**
     * The menu shortcut label entries run from 0x2828 to 0x2830 and are followed by
     * abc_prepend_shortcut_label at 0x2831.
     */
    public static final int abc_menu_alt_shortcut_label=0x00002828;
    public static final int abc_menu_ctrl_shortcut_label=0x00002829;
    public static final int abc_menu_delete_shortcut_label=0x0000282A;
    public static final int abc_menu_enter_shortcut_label=0x0000282B;
    public static final int abc_menu_function_shortcut_label=0x0000282C;
    public static final int abc_menu_meta_shortcut_label=0x0000282D;
    public static final int abc_menu_shift_shortcut_label=0x0000282E;
    public static final int abc_menu_space_shortcut_label=0x0000282F;
    public static final int abc_menu_sym_shortcut_label=0x00002830;
    public static final int abc_prepend_shortcut_label=0x00002831;
    public static final int abc_search_hint=0x00002832;
    public static final int abc_searchview_description_clear=0x00002833;
    public static final int abc_searchview_description_query=0x00002834;
    public static final int abc_searchview_description_search=0x00002835;
    public static final int abc_searchview_description_submit=0x00002836;
    public static final int abc_searchview_description_voice=0x00002837;
    public static final int abc_shareactionprovider_share_with=0x00002838;
    public static final int abc_shareactionprovider_share_with_application=0x00002839;
    public static final int abc_toolbar_collapse_description=0x0000283A;
    public static final int about_desc=0x0000283B;
    public static final int acore_out_size=0x0000283C;
    public static final int action_settings=0x0000283D;
    /**
     * The three adult heart rate entries hold 0x283E to 0x2840 in the order high, low, normal.
     */
    public static final int adult_heart_rate_high=0x0000283E;
    public static final int adult_heart_rate_low=0x0000283F;
    public static final int adult_heart_rate_normal=0x00002840;
    public static final int already_focus_tips=0x00002841;
    public static final int androidx_camera_default_config_provider=0x00002842;
    public static final int app_exit=0x00002843;
    public static final int app_later=0x00002844;
    /**
     * The app_location_ entries run from 0x2845 to 0x284B in name order, describe first and town
     * last.
     */
    public static final int app_location_describe=0x00002845;
    public static final int app_location_finished=0x00002846;
    public static final int app_location_position=0x00002847;
    public static final int app_location_region=0x00002848;
    public static final int app_location_street=0x00002849;
    public static final int app_location_title=0x0000284A;
    public static final int app_location_town=0x0000284B;
    /**
     * app_name (0x284C) precedes app_name_public (0x284D) since the shorter name is a prefix of
     * the longer.
     */
    public static final int app_name=0x0000284C;
    public static final int app_name_public=0x0000284D;
    public static final int app_network_failure=0x0000284E;
    public static final int app_no_data=0x0000284F;
    public static final int app_prase_json_failure=0x00002850;
    public static final int app_search=0x00002851;
    public static final int app_share_name=0x00002852;
    public static final int app_title=0x00002853;
    public static final int app_title_bottom=0x00002854;
    public static final int appbar_scrolling_view_behavior=0x00002855;
    public static final int aqcms=0x00002856;
    public static final int aqx=0x00002857;
    public static final int ask_now=0x00002858;
    public static final int authorize_failure=0x00002859;
    public static final int authorize_success=0x0000285A;
    public static final int authsdk_app_name=0x0000285B;
    /**
     * The baby_ entries hold 0x285C to 0x2862 in name order.
     */
    public static final int baby_before_expected_birth_tips=0x0000285C;
    public static final int baby_birth_tips=0x0000285D;
    public static final int baby_change_tips=0x0000285E;
    public static final int baby_expected_birth_tips=0x0000285F;
    public static final int baby_gender=0x00002860;
    public static final int baby_height_format_tips=0x00002861;
    public static final int baby_weight_format_tips=0x00002862;
    public static final int baike=0x00002863;
    public static final int bao_bao_title=0x00002864;
    public static final int bcfxbxhll=0x00002865;
    public static final int bd=0x00002866;
    public static final int bdsjh=0x00002867;
    public static final int bit_rate=0x00002868;
    public static final int bk=0x00002869;
    public static final int ble_scan_device=0x0000286A;
    public static final int board_complete_tips=0x0000286B;
    public static final int board_switch_character_tips=0x0000286C;
    public static final int board_switch_letter_tips=0x0000286D;
    public static final int board_switch_number_tips=0x0000286E;
    public static final int bottom_sheet_behavior=0x0000286F;
    public static final int breeding_management=0x00002870;
    public static final int brvah_app_name=0x00002871;
    /**
     * The three brvah_load entries hold 0x2872 to 0x2874, load_end, load_failed, loading; load_
     * sorts before loading because '_' (95) is below 'i' (105).
     */
    public static final int brvah_load_end=0x00002872;
    public static final int brvah_load_failed=0x00002873;
    public static final int brvah_loading=0x00002874;
    public static final int by=0x00002875;
    public static final int byms=0x00002876;
    public static final int byun=0x00002877;
    public static final int byzs=0x00002878;
    public static final int bz=0x00002879;
    public static final int bzdycq=0x0000287A;
    /**
     * The calendar_ entries run from 0x287B to 0x2881 in name order.
     */
    public static final int calendar_cycle_length_out_of_range=0x0000287B;
    public static final int calendar_enddate_early_of_start=0x0000287C;
    public static final int calendar_mark_out_of_range=0x0000287D;
    public static final int calendar_menses_length_out_of_range=0x0000287E;
    public static final int calendar_not_select_date=0x0000287F;
    public static final int calendar_not_select_menses_start=0x00002880;
    public static final int calendar_select_future=0x00002881;
    public static final int cancel=0x00002882;
    public static final int cbbzszzc=0x00002883;
    public static final int cgjhtyy=0x00002884;
    /**
     * The character_counter_ entries take 0x2885 to 0x2887.
     */
    public static final int character_counter_content_description=0x00002885;
    public static final int character_counter_overflowed_content_description=0x00002886;
    public static final int character_counter_pattern=0x00002887;
    public static final int chip_text=0x00002888;
    /**
     * Eight circle_ entries run from 0x2889 to 0x2890 in name order.
     */
    public static final int circle_life_send_post_hint=0x00002889;
    public static final int circle_post_no_choose_type=0x0000288A;
    public static final int circle_post_text_too_short=0x0000288B;
    public static final int circle_post_unselect_type=0x0000288C;
    public static final int circle_private_send_post_hint=0x0000288D;
    public static final int circle_reply_post_hint=0x0000288E;
    public static final int circle_send_post_hint=0x0000288F;
    public static final int circle_upload_failed=0x00002890;
    public static final int cjwt=0x00002891;
    public static final int ckxq=0x00002892;
    public static final int clear_text_end_icon_content_description=0x00002893;
    public static final int close=0x00002894;
    public static final int cm=0x00002895;
    public static final int cmm=0x00002896;
    /**
     * The comment_ entries take 0x2897 to 0x289F, followed by comments_no_data at 0x28A0; comment_
     * sorts before comments_ because '_' (95) is below 's' (115).
     */
    public static final int comment_author_tips=0x00002897;
    public static final int comment_hint=0x00002898;
    public static final int comment_hint_reply_tips=0x00002899;
    public static final int comment_hint_tips=0x0000289A;
    public static final int comment_loading_tips=0x0000289B;
    public static final int comment_native_add_tips=0x0000289C;
    public static final int comment_no_more_tips=0x0000289D;
    public static final int comment_send=0x0000289E;
    public static final int comment_title_format=0x0000289F;
    public static final int comments_no_data=0x000028A0;
    public static final int complete=0x000028A1;
    /**
     * The conceive and confirm entries hold 0x28A2 to 0x28A6 in name order.
     */
    public static final int conceive_chance_tips=0x000028A2;
    public static final int conceive_day_tips=0x000028A3;
    public static final int confirm=0x000028A4;
    public static final int confirm_delete_warn=0x000028A5;
    public static final int confirm_no_focus=0x000028A6;
    public static final int connect_successfully=0x000028A7;
    public static final int content=0x000028A8;
    public static final int content_complete=0x000028A9;
    public static final int crms=0x000028AA;
    /**
     * The three crop_ entries hold 0x28AB to 0x28AD in the order discard, rotate, save.
     */
    public static final int crop_discard_text=0x000028AB;
    public static final int crop_rotate_text=0x000028AC;
    public static final int crop_save_text=0x000028AD;
    public static final int data_not_find=0x000028AE;
    public static final int date_error=0x000028AF;
    public static final int day=0x000028B0;
    public static final int dbsr=0x000028B1;
    public static final int ddd=0x000028B2;
    public static final int delete_last_photo_warn=0x000028B3;
    public static final int djtpgh=0x000028B4;
    public static final int djxzyjcd=0x000028B5;
    public static final int djxzyjzq=0x000028B6;
    public static final int dl=0x000028B7;
    public static final int dlcg=0x000028B8;
    public static final int dlszc=0x000028B9;
    public static final int down_load_size=0x000028BA;
    public static final int dqyrjs=0x000028BB;
    public static final int dr=0x000028BC;
    public static final int dsfdl=0x000028BD;
    public static final int dsfdlwxxgmm=0x000028BE;
    public static final int edit_name=0x000028BF;
    public static final int edit_qq=0x000028C0;
    /**
     * The enter_live_room and enter_living_room entries hold 0x28C1 and 0x28C2; live_ sorts first
     * because '_' (95) is below 'i' (105).
     */
    public static final int enter_live_room_tips=0x000028C1;
    public static final int enter_living_room_error=0x000028C2;
    public static final int error_icon_content_description=0x000028C3;
    public static final int et=0x000028C4;
    public static final int exit=0x000028C5;
    public static final int expert=0x000028C6;
    public static final int exposed_dropdown_menu_content_description=0x000028C7;
    public static final int fab_transformation_scrim_behavior=0x000028C8;
    public static final int fab_transformation_sheet_behavior=0x000028C9;
    /**
     * fail_to_connect (0x28CA) and faile_to_connect (0x28CB) are separate entries one apart; each
     * must be spelled as written.
     */
    public static final int fail_to_connect=0x000028CA;
    public static final int faile_to_connect=0x000028CB;
    public static final int father_keep_baby_tip=0x000028CC;
    public static final int fb=0x000028CD;
    public static final int fbiao=0x000028CE;
    public static final int fbsy=0x000028CF;
    public static final int feed_back=0x000028D0;
    public static final int feed_back_hint=0x000028D1;
    public static final int feed_back_suggest=0x000028D2;
    /**
     * The fetal and fetatl movement entries take 0x28D3 to 0x28DA; the fetatl_ names are spelled
     * as written and sort after fetal_ because 't' (116) is above 'l' (108).
     */
    public static final int fetal_movement_no_network=0x000028D3;
    public static final int fetatl_movement_ing=0x000028D4;
    public static final int fetatl_movement_no_hour=0x000028D5;
    public static final int fetatl_movement_no_login=0x000028D6;
    public static final int fetatl_movement_no_min=0x000028D7;
    public static final int fetatl_movement_no_move=0x000028D8;
    public static final int fetatl_movement_push_warn=0x000028D9;
    public static final int fetatl_movement_toast=0x000028DA;
    public static final int find_back=0x000028DB;
    public static final int finish=0x000028DC;
    public static final int five=0x000028DD;
    public static final int focus_live_room_tips=0x000028DE;
    public static final int focus_tips=0x000028DF;
    public static final int foods_first=0x000028E0;
    public static final int foods_last=0x000028E1;
    public static final int footer_view_text=0x000028E2;
    public static final int four=0x000028E3;
    public static final int fps=0x000028E4;
    public static final int fs=0x000028E5;
    public static final int fx=0x000028E6;
    public static final int fxdxlqb=0x000028E7;
    public static final int fxz=0x000028E8;
    public static final int gdgj=0x000028E9;
    public static final int get_serial_num=0x000028EA;
    public static final int gg=0x000028EB;
    public static final int ggg=0x000028EC;
    public static final int gift_live_room_tips=0x000028ED;
    public static final int gift_send_tips=0x000028EE;
    public static final int gift_title_tips=0x000028EF;
    /**
     * The give_up_ entries hold 0x28F0 to 0x28F4 in name order.
     */
    public static final int give_up_affirm=0x000028F0;
    public static final int give_up_goon=0x000028F1;
    public static final int give_up_message=0x000028F2;
    public static final int give_up_post_details_editor_warn=0x000028F3;
    public static final int give_up_title=0x000028F4;
    public static final int global_audio_time_format=0x000028F5;
    public static final int gm=0x000028F6;
    public static final int gmaqc=0x000028F7;
    public static final int gnytd=0x000028F8;
    public static final int gx=0x000028F9;
    public static final int h=0x000028FA;
    public static final int hao_yun_title=0x000028FB;
    public static final int hd=0x000028FC;
    /**
     * The heart entries run from 0x28FD to 0x2901, with the three heart_rate_ values between
     * heart_not_find and heart_rate_state.
     */
    public static final int heart_not_find=0x000028FD;
    public static final int heart_rate_high=0x000028FE;
    public static final int heart_rate_low=0x000028FF;
    public static final int heart_rate_normal=0x00002900;
    public static final int heart_rate_state=0x00002901;
    public static final int hello_blank_fragment=0x00002902;
    public static final int hello_world=0x00002903;
    public static final int hide_bottom_view_on_scroll_behavior=0x00002904;
    public static final int history=0x00002905;
    public static final int hn=0x00002906;
    public static final int hot_content=0x00002907;
    public static final int hour=0x00002908;
    public static final int household_failure=0x00002909;
    public static final int how_to_find_heart=0x0000290A;
    public static final int hqyzm=0x0000290B;
    public static final int http_192_168_43_1_1234=0x0000290C;
    public static final int huai_yun_title=0x0000290D;
    public static final int hy=0x0000290E;
    public static final int icon_content_description=0x0000290F;
    public static final int ijkplayer_dummy=0x00002910;
    public static final int info_download_tip=0x00002911;
    public static final int info_download_warn=0x00002912;
    public static final int invite_friends=0x00002913;
    public static final int item_view_role_description=0x00002914;
    public static final int jb=0x00002915;
    public static final int jcnr=0x00002916;
    public static final int jctj=0x00002917;
    public static final int jczb=0x00002918;
    public static final int jh=0x00002919;
    public static final int jhaqc=0x0000291A;
    public static final int jingcai_topic=0x0000291B;
    public static final int jks=0x0000291C;
    public static final int jqcdts=0x0000291D;
    public static final int jrsp=0x0000291E;
    public static final int jrtj=0x0000291F;
    public static final int jrzs=0x00002920;
    public static final int jscs=0x00002921;
    public static final int jsycq=0x00002922;
    public static final int jtcyyyq=0x00002923;
    public static final int jwjcda=0x00002924;
    public static final int jx=0x00002925;
    public static final int jxtj=0x00002926;
    public static final int jzjsyjts=0x00002927;
    public static final int jzsz=0x00002928;
    public static final int kepler_check_net=0x00002929;
    public static final int kfdh=0x0000292A;
    public static final int knowledge_ku=0x0000292B;
    public static final int ksfx=0x0000292C;
    public static final int ksjctx=0x0000292D;
    /**
     * The live_ and living_ entries run 0x292E to 0x2934 in name order.
     */
    public static final int live_gift_load_fail=0x0000292E;
    public static final int live_gift_loading=0x0000292F;
    public static final int living_room_im_login_other_tips=0x00002930;
    public static final int living_room_im_new_tips=0x00002931;
    public static final int living_room_load_error=0x00002932;
    public static final int living_room_no_play_back_tips=0x00002933;
    public static final int living_system_tips=0x00002934;
    public static final int lk=0x00002935;
    public static final int load_cost=0x00002936;
    /**
     * The login and loginout entries hold 0x2937 to 0x293B; login, a prefix of the others, comes
     * first.
     */
    public static final int login=0x00002937;
    public static final int login_failure=0x00002938;
    public static final int login_success=0x00002939;
    public static final int loginout=0x0000293A;
    public static final int loginout_success=0x0000293B;
    public static final int lx=0x0000293C;
    public static final int lxkf=0x0000293D;
    public static final int lxndsy=0x0000293E;
    public static final int lytyy=0x0000293F;
    public static final int m=0x00002940;
    public static final int maps_api_key=0x00002941;
    /**
     * The two material_slider_range entries hold 0x2942 (end) and 0x2943 (start).
     */
    public static final int material_slider_range_end=0x00002942;
    public static final int material_slider_range_start=0x00002943;
    public static final int max_record_time=0x00002944;
    public static final int media_comment_hint_tips=0x00002945;
    public static final int media_indicator_format_tips=0x00002946;
    public static final int media_information=0x00002947;
    public static final int message=0x00002948;
    /**
     * The mi__ entries, with a double underscore, hold 0x2949 to 0x294B and precede mi_bit_rate at
     * 0x294C because the second '_' (95) is below 'b' (98).
     */
    public static final int mi__selected_audio_track=0x00002949;
    public static final int mi__selected_subtitle_track=0x0000294A;
    public static final int mi__selected_video_track=0x0000294B;
    public static final int mi_bit_rate=0x0000294C;
    public static final int mi_channels=0x0000294D;
    public static final int mi_codec=0x0000294E;
    public static final int mi_frame_rate=0x0000294F;
    public static final int mi_language=0x00002950;
    public static final int mi_length=0x00002951;
    public static final int mi_media=0x00002952;
    public static final int mi_pixel_format=0x00002953;
    public static final int mi_player=0x00002954;
    public static final int mi_profile_level=0x00002955;
    public static final int mi_resolution=0x00002956;
    public static final int mi_sample_rate=0x00002957;
    public static final int mi_stream_fmt1=0x00002958;
    public static final int mi_type=0x00002959;
    public static final int more=0x0000295A;
    public static final int more_topic=0x0000295B;
    public static final int mother_change_tips=0x0000295C;
    public static final int mother_keep_baby_tip=0x0000295D;
    public static final int mqdtz=0x0000295E;
    public static final int mstw=0x0000295F;
    /**
     * The mtrl_ entries run from 0x2960 to 0x2982; the 31 mtrl_picker_ entries among them start at
     * 0x2964.
     */
    public static final int mtrl_badge_numberless_content_description=0x00002960;
    public static final int mtrl_chip_close_icon_content_description=0x00002961;
    public static final int mtrl_exceed_max_badge_number_content_description=0x00002962;
    public static final int mtrl_exceed_max_badge_number_suffix=0x00002963;
    public static final int mtrl_picker_a11y_next_month=0x00002964;
    public static final int mtrl_picker_a11y_prev_month=0x00002965;
    public static final int mtrl_picker_announce_current_selection=0x00002966;
    public static final int mtrl_picker_cancel=0x00002967;
    public static final int mtrl_picker_confirm=0x00002968;
    public static final int mtrl_picker_date_header_selected=0x00002969;
    public static final int mtrl_picker_date_header_title=0x0000296A;
    public static final int mtrl_picker_date_header_unselected=0x0000296B;
    public static final int mtrl_picker_day_of_week_column_header=0x0000296C;
    public static final int mtrl_picker_invalid_format=0x0000296D;
    public static final int mtrl_picker_invalid_format_example=0x0000296E;
    public static final int mtrl_picker_invalid_format_use=0x0000296F;
    public static final int mtrl_picker_invalid_range=0x00002970;
    public static final int mtrl_picker_navigate_to_year_description=0x00002971;
    public static final int mtrl_picker_out_of_range=0x00002972;
    public static final int mtrl_picker_range_header_only_end_selected=0x00002973;
    public static final int mtrl_picker_range_header_only_start_selected=0x00002974;
    public static final int mtrl_picker_range_header_selected=0x00002975;
    public static final int mtrl_picker_range_header_title=0x00002976;
    public static final int mtrl_picker_range_header_unselected=0x00002977;
    public static final int mtrl_picker_save=0x00002978;
    public static final int mtrl_picker_text_input_date_hint=0x00002979;
    public static final int mtrl_picker_text_input_date_range_end_hint=0x0000297A;
    public static final int mtrl_picker_text_input_date_range_start_hint=0x0000297B;
    public static final int mtrl_picker_text_input_day_abbr=0x0000297C;
    public static final int mtrl_picker_text_input_month_abbr=0x0000297D;
    public static final int mtrl_picker_text_input_year_abbr=0x0000297E;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=0x0000297F;
    public static final int mtrl_picker_toggle_to_day_selection=0x00002980;
    public static final int mtrl_picker_toggle_to_text_input_mode=0x00002981;
    public static final int mtrl_picker_toggle_to_year_selection=0x00002982;
    /**
     * The my_ entries hold 0x2983 to 0x2987 in name order.
     */
    public static final int my_advise=0x00002983;
    public static final int my_course=0x00002984;
    public static final int my_inquiry=0x00002985;
    public static final int my_service=0x00002986;
    public static final int my_try=0x00002987;
    public static final int nanbb=0x00002988;
    public static final int ndwtwsl=0x00002989;
    public static final int nmyh=0x0000298A;
    public static final int no_pwd=0x0000298B;
    public static final int not_login=0x0000298C;
    public static final int note_issue_success_warn=0x0000298D;
    public static final int notify_no_network=0x0000298E;
    public static final int nr=0x0000298F;
    public static final int nvbb=0x00002990;
    public static final int ok=0x00002991;
    public static final int one=0x00002992;
    public static final int only_one_photo_warn=0x00002993;
    public static final int open_blueblooth=0x00002994;
    public static final int order=0x00002995;
    /**
     * The password and path_password entries hold 0x2996 to 0x299A.
     */
    public static final int password_toggle_content_description=0x00002996;
    public static final int path_password_eye=0x00002997;
    public static final int path_password_eye_mask_strike_through=0x00002998;
    public static final int path_password_eye_mask_visible=0x00002999;
    public static final int path_password_strike_through=0x0000299A;
    public static final int pcgroup_app_schema=0x0000299B;
    public static final int pdsb=0x0000299C;
    /**
     * The permission entries take 0x299D to 0x299F.
     */
    public static final int permission_dialog_title=0x0000299D;
    public static final int permission_location_dialog_title=0x0000299E;
    public static final int permission_photo=0x0000299F;
    public static final int phone_has_bind=0x000029A0;
    public static final int phone_not_bind=0x000029A1;
    public static final int phone_num_input=0x000029A2;
    public static final int photos_first=0x000029A3;
    public static final int photos_last=0x000029A4;
    /**
     * The picture_ entries start at 0x29A5 and run past the change of notation: picture_long_chart
     * is 0x29BE (10686) and picture_message_audio_max_num, the next entry, is 10687.
     */
    public static final int picture_all_audio=0x000029A5;
    public static final int picture_audio=0x000029A6;
    public static final int picture_audio_empty=0x000029A7;
    public static final int picture_audio_error=0x000029A8;
    public static final int picture_camera=0x000029A9;
    public static final int picture_camera_roll=0x000029AA;
    public static final int picture_camera_roll_num=0x000029AB;
    public static final int picture_cancel=0x000029AC;
    public static final int picture_choose_limit_seconds=0x000029AD;
    public static final int picture_choose_max_seconds=0x000029AE;
    public static final int picture_choose_min_seconds=0x000029AF;
    public static final int picture_completed=0x000029B0;
    public static final int picture_confirm=0x000029B1;
    public static final int picture_data_exception=0x000029B2;
    public static final int picture_data_null=0x000029B3;
    public static final int picture_done=0x000029B4;
    public static final int picture_done_front_num=0x000029B5;
    public static final int picture_empty=0x000029B6;
    public static final int picture_empty_audio_title=0x000029B7;
    public static final int picture_empty_title=0x000029B8;
    public static final int picture_error=0x000029B9;
    public static final int picture_gif_tag=0x000029BA;
    public static final int picture_go_setting=0x000029BB;
    public static final int picture_jurisdiction=0x000029BC;
    public static final int picture_know=0x000029BD;
    public static final int picture_long_chart=0x000029BE;
        /**
         * From here to the end of the class values are written in decimal, continuing without a
         * break from the hex entry just above.
         */
        public static final int picture_message_audio_max_num = 10687;
        public static final int picture_message_max_num = 10688;
        public static final int picture_message_video_max_num = 10689;
        public static final int picture_min_img_num = 10690;
        public static final int picture_min_video_num = 10691;
        public static final int picture_not_crop_data = 10692;
        public static final int picture_original_image = 10693;
        public static final int picture_pause_audio = 10694;
        public static final int picture_photo_camera = 10695;
        public static final int picture_photo_pictures = 10696;
        public static final int picture_photo_recording = 10697;
        public static final int picture_photograph = 10698;
        public static final int picture_play_audio = 10699;
        public static final int picture_please = 10700;
        public static final int picture_please_select = 10701;
        public static final int picture_preview = 10702;
        public static final int picture_preview_image_num = 10703;
        public static final int picture_preview_num = 10704;
        public static final int picture_prompt = 10705;
        public static final int picture_prompt_content = 10706;
        public static final int picture_quit_audio = 10707;
        public static final int picture_record_video = 10708;
        /**
         * The picture_ entries continue through 10721; picture_recording_time_is_short holds 10709
         * and picture_rule 10710.
         */
        public static final int picture_recording_time_is_short = 10709;
        public static final int picture_rule = 10710;
        public static final int picture_save_error = 10711;
        public static final int picture_save_success = 10712;
        public static final int picture_select = 10713;
        public static final int picture_send = 10714;
        public static final int picture_send_num = 10715;
        public static final int picture_stop_audio = 10716;
        public static final int picture_take_picture = 10717;
        public static final int picture_tape = 10718;
        public static final int picture_video_error = 10719;
        public static final int picture_video_toast = 10720;
        public static final int picture_warning = 10721;
        public static final int please_try_again = 10722;
        public static final int please_wait = 10723;
        public static final int pnr = 10724;
        /**
         * The post_ entries take 10725 to 10731; post_content_ precedes post_content_complete
         * since it is a prefix of it.
         */
        public static final int post_content_ = 10725;
        public static final int post_content_complete = 10726;
        public static final int post_content_not_complete = 10727;
        public static final int post_failed = 10728;
        public static final int post_title_complete = 10729;
        public static final int post_title_not_complete = 10730;
        public static final int post_titlee = 10731;
        public static final int ppth = 10732;
        public static final int pregnant_class = 10733;
        public static final int private_column_send_ok_msg = 10734;
        public static final int ptms = 10735;
        /**
         * The two pull_to_refresh labels hold 10736 and 10737; release_to_refresh_label, at 10788,
         * is listed much further down with the other r names.
         */
        public static final int pull_to_refresh_label = 10736;
        public static final int pull_to_refreshing_label = 10737;
        public static final int pymsfxtz = 10738;
        public static final int pyq = 10739;
        public static final int pz = 10740;
        /**
         * The qa_ask entries hold 10741 for content and 10742 for title.
         */
        public static final int qa_ask_content_too_long = 10741;
        public static final int qa_ask_title_too_long = 10742;
        public static final int qckyy = 10743;
        public static final int qcxtycdj = 10744;
        public static final int qcxtycdjj = 10745;
        public static final int qd = 10746;
        public static final int qdao = 10747;
        public static final int qgxldbt = 10748;
        public static final int qljtyytt = 10749;
        public static final int qljwf = 10750;
        public static final int qq = 10751;
        public static final int qqhy = 10752;
        public static final int qqzh = 10753;
        public static final int qr = 10754;
        public static final int qsh = 10755;
        public static final int qsrsbxlh = 10756;
        public static final int qsrsjh = 10757;
        public static final int qsrwt = 10758;
        public static final int qsrwtbt = 10759;
        public static final int qsrwts = 10760;
        public static final int qsryzm = 10761;
        public static final int qtxwt = 10762;
        public static final int qtxwtms = 10763;
        public static final int question_live_room_tips = 10764;
        public static final int qx = 10765;
        public static final int qxzbbxb = 10766;
        public static final int qxzndtyylx = 10767;
        public static final int qxzsg = 10768;
        public static final int qxztzyq = 10769;
        public static final int qz = 10770;
        /**
         * The rationale entries hold 10771 and 10772.
         */
        public static final int rationale_ask = 10771;
        public static final int rationale_ask_again = 10772;
        /**
         * The ready_ entries run from 10773 to 10786 in name order; the four tag entries 10774 to
         * 10777 are numbered 1 to 4 in their names.
         */
        public static final int ready_conceive_more_tips = 10773;
        public static final int ready_conceive_tag_1 = 10774;
        public static final int ready_conceive_tag_2 = 10775;
        public static final int ready_conceive_tag_3 = 10776;
        public static final int ready_conceive_tag_4 = 10777;
        public static final int ready_conceive_warn_tips = 10778;
        public static final int ready_i_conceive_tips = 10779;
        public static final int ready_i_menses_end_tips = 10780;
        public static final int ready_i_menses_tips = 10781;
        public static final int ready_menses_end_tips = 10782;
        public static final int ready_next_menses_before_tips = 10783;
        public static final int ready_next_menses_tips = 10784;
        public static final int ready_ovulation_end_tips = 10785;
        public static final int ready_today_conceive_tag = 10786;
        public static final int recent = 10787;
        public static final int release_to_refresh_label = 10788;
        public static final int request_data_fail = 10789;
        public static final int rhsy = 10790;
        public static final int rhxztx = 10791;
        public static final int rjsj = 10792;
        public static final int rl = 10793;
        /**
         * runningFaceDetection holds 10794; its capital letters compare below lower case, so it
         * precedes names such as ryxykxxms only because 'u' (117) is below 'y' (121).
         */
        public static final int runningFaceDetection = 10794;
        public static final int ryxykxxms = 10795;
        public static final int sample = 10796;
        public static final int save = 10797;
        public static final int sbjrx = 10798;
        public static final int scgxsj = 10799;
        public static final int sdjl = 10800;
        /**
         * The search entries hold 10801 to 10804 in name order.
         */
        public static final int search = 10801;
        public static final int search_device = 10802;
        public static final int search_go_btn = 10803;
        public static final int search_menu_title = 10804;
        public static final int second = 10805;
        public static final int see_back = 10806;
        /**
         * The seek and select entries take 10807 to 10812.
         */
        public static final int seek_cost = 10807;
        public static final int seek_load_cost = 10808;
        public static final int select_household = 10809;
        public static final int select_region_first_look = 10810;
        public static final int select_street_first = 10811;
        public static final int select_street_first_look = 10812;
        public static final int send_im_error_tips = 10813;
        public static final int send_push_im_fast_tips = 10814;
        /**
         * The serial_ entries take 10815 to 10819 in name order.
         */
        public static final int serial_find = 10815;
        public static final int serial_num = 10816;
        public static final int serial_num_input = 10817;
        public static final int serial_num_invalid = 10818;
        public static final int serial_num_wrong = 10819;
        public static final int settings = 10820;
        public static final int seven = 10821;
        /**
         * The share_ entries hold 10822 to 10826.
         */
        public static final int share_content_null = 10822;
        public static final int share_content_too_long = 10823;
        public static final int share_failure = 10824;
        public static final int share_img_loading_tip = 10825;
        public static final int share_success = 10826;
        /**
         * The show_ entries hold 10827 to 10831 in name order.
         */
        public static final int show_due_date_not_pregnant = 10827;
        public static final int show_height_no_normal = 10828;
        public static final int show_info = 10829;
        public static final int show_small_baby_birth_no_birth = 10830;
        public static final int show_weight_no_normal = 10831;
        public static final int six = 10832;
        public static final int slect_household_first = 10833;
        public static final int smstyy = 10834;
        public static final int snsn = 10835;
        public static final int sp_sub_title = 10836;
        public static final int spbfsb = 10837;
        /**
         * The 17 srl_ entries hold 10838 to 10854: one component and one content entry, seven
         * footer entries from 10840 to 10846, then eight header entries from 10847 to 10854.
         */
        public static final int srl_component_falsify = 10838;
        public static final int srl_content_empty = 10839;
        public static final int srl_footer_failed = 10840;
        public static final int srl_footer_finish = 10841;
        public static final int srl_footer_loading = 10842;
        public static final int srl_footer_nothing = 10843;
        public static final int srl_footer_pulling = 10844;
        public static final int srl_footer_refreshing = 10845;
        public static final int srl_footer_release = 10846;
        public static final int srl_header_failed = 10847;
        public static final int srl_header_finish = 10848;
        public static final int srl_header_loading = 10849;
        public static final int srl_header_pulling = 10850;
        public static final int srl_header_refreshing = 10851;
        public static final int srl_header_release = 10852;
        public static final int srl_header_secondary = 10853;
        public static final int srl_header_update = 10854;
        public static final int sryzm = 10855;
        public static final int ssxl = 10856;
        /**
         * The six stage_reset_ entries hold 10857 to 10862 in name order.
         */
        public static final int stage_reset_baby_birthday_over_6_year = 10857;
        public static final int stage_reset_baby_birthday_over_now = 10858;
        public static final int stage_reset_due_date_over_280 = 10859;
        public static final int stage_reset_due_date_select_before = 10860;
        public static final int stage_reset_for_pregnant_select_future = 10861;
        public static final int stage_reset_menses_date_over_280 = 10862;
        public static final int status_bar_notification_info_overflow = 10863;
        /**
         * step1_wifi (10864) precedes step2 (10865) because '1' (49) is below '2' (50).
         */
        public static final int step1_wifi = 10864;
        public static final int step2 = 10865;
        public static final int supplement_null = 10866;
        public static final int sure = 10867;
        public static final int switch_off = 10868;
        public static final int switch_on = 10869;
        public static final int sx = 10870;
        public static final int sy = 10871;
        public static final int syggnxgmtyy = 10872;
        public static final int sygj = 10873;
        public static final int sysc = 10874;
        /**
         * The system_ entries hold 10875 to 10877.
         */
        public static final int system_notify_tips = 10875;
        public static final int system_permission_tip = 10876;
        public static final int system_permission_tip_warn = 10877;
        public static final int syzc = 10878;
        public static final int tcp_speed = 10879;
        public static final int tg0 = 10880;
        public static final int thanks_to_share = 10881;
        public static final int three = 10882;
        public static final int title = 10883;
        /**
         * The title entries run 10883 to 10887; title, a prefix of the others, is lowest.
         */
        public static final int title_activity_html_terminal = 10884;
        public static final int title_activity_week_knowledge = 10885;
        public static final int title_activity_weight_recorder = 10886;
        public static final int title_settings_dialog = 10887;
        public static final int tj = 10888;
        public static final int tjj = 10889;
        /**
         * The today_ entries hold 10890 to 10897 in name order.
         */
        public static final int today_baby = 10890;
        public static final int today_cookbook = 10891;
        public static final int today_height_tips = 10892;
        public static final int today_knowledge = 10893;
        public static final int today_more = 10894;
        public static final int today_net_broke_tips = 10895;
        public static final int today_news_title_tips = 10896;
        public static final int today_weight_tips = 10897;
        /**
         * The three toggle entries hold 10898 to 10900.
         */
        public static final int toggle_player = 10898;
        public static final int toggle_ratio = 10899;
        public static final int toggle_render = 10900;
        public static final int tools_weight_time_overflow = 10901;
        public static final int tpyqzwtgfw = 10902;
        public static final int tpywlfwtk = 10903;
        public static final int tracks = 10904;
        public static final int try_again = 10905;
        public static final int two = 10906;
        public static final int twtdqlj = 10907;
        public static final int tx = 10908;
        public static final int txjbzs = 10909;
        public static final int txwdckylz = 10910;
        public static final int tyxts = 10911;
        public static final int tyy = 10912;
        public static final int tz = 10913;
        public static final int tzc = 10914;
        public static final int tzxts = 10915;
        /**
         * The ucrop_ string entries hold 10916 to 10922 in name order.
         */
        public static final int ucrop_crop = 10916;
        public static final int ucrop_gif_tag = 10917;
        public static final int ucrop_label_edit_photo = 10918;
        public static final int ucrop_label_original = 10919;
        public static final int ucrop_menu_crop = 10920;
        public static final int ucrop_rotate = 10921;
        public static final int ucrop_scale = 10922;
        public static final int umeng_socialize_sharetodouban = 10923;
        public static final int umeng_socialize_sharetolinkin = 10924;
        public static final int umeng_socialize_sharetorenren = 10925;
        public static final int umeng_socialize_sharetosina = 10926;
        public static final int umeng_socialize_sharetotencent = 10927;
        public static final int umeng_socialize_sharetotwitter = 10928;
        /**
         * The upload_photo entries hold 10929 and 10930; the two differ by one word and must be
         * picked by exact name.
         */
        public static final int upload_photo_out_of_size = 10929;
        public static final int upload_photo_out_size = 10930;
        /**
         * The username entries hold 10931 and 10932.
         */
        public static final int username_or_pwd_wrong = 10931;
        public static final int username_pwd_not_null = 10932;
        public static final int v_cache = 10933;
        public static final int vdec = 10934;
        public static final int warn_for_not_app_report = 10935;
        public static final int wb = 10936;
        public static final int wdtz = 10937;
        public static final int wdwt = 10938;
        public static final int wh = 10939;
        public static final int wjh = 10940;
        public static final int wljwf = 10941;
        public static final int wljwfa = 10942;
        public static final int wmhzdysjjd = 10943;
        public static final int wtfx = 10944;
        public static final int wty = 10945;
        public static final int wx = 10946;
        public static final int wxhy = 10947;
        public static final int wxzf = 10948;
        public static final int wy = 10949;
        public static final int wypl = 10950;
        public static final int wytw = 10951;
        public static final int wzdycq = 10952;
        public static final int xbsr = 10953;
        public static final int xc = 10954;
        public static final int xcb = 10955;
        /**
         * The xlistview_ entries hold 10956 to 10959, the three footer hints before the header
         * entry.
         */
        public static final int xlistview_footer_hint_no_data = 10956;
        public static final int xlistview_footer_hint_normal = 10957;
        public static final int xlistview_footer_hint_ready = 10958;
        public static final int xlistview_header_last_time = 10959;
        public static final int xlsx = 10960;
        public static final int xlwb = 10961;
        /**
         * The xmly_ entries hold 10962 and 10963.
         */
        public static final int xmly_music_name = 10962;
        public static final int xmly_nick_name = 10963;
        public static final int xpl = 10964;
        public static final int xxzmjctx = 10965;
        public static final int xyb = 10966;
        public static final int xzcw = 10967;
        public static final int xzfl = 10968;
        public static final int xzjqpd = 10969;
        public static final int xzrq = 10970;
        public static final int xzzq = 10971;
        public static final int yd = 10972;
        public static final int ye = 10973;
        public static final int yjjs = 10974;
        public static final int yjks = 10975;
        public static final int yjq = 10976;
        public static final int yjzqts = 10977;
        public static final int ylkzbjm = 10978;
        public static final int yq = 10979;
        public static final int ysyy = 10980;
        public static final int yt = 10981;
        /**
         * The yue_zi_title and yuedu entries take 10982 and 10983.
         */
        public static final int yue_zi_title = 10982;
        public static final int yuedu = 10983;
        public static final int yxtyy = 10984;
        public static final int yyaqc = 10985;
        public static final int yyq = 10986;
        public static final int yyzhdl = 10987;
        public static final int yzm = 10988;
        public static final int zdjsbbtz = 10989;
        public static final int zdktjbzzp = 10990;
        public static final int zdzjhf = 10991;
        public static final int zfbzf = 10992;
        public static final int zh = 10993;
        public static final int zj = 10994;
        public static final int zjycyj = 10995;
        public static final int zjycyjks = 10996;
        public static final int zkyclc = 10997;
        public static final int zldt = 10998;
        /**
         * 10999 is the highest string value; the first style value, 0x2af8, is 11000, so the two
         * ranges meet without overlap.
         */
        public static final int zzljtyy = 10999;
  }

  /**
   * The only plurals entry holds 10233, one below the first string value; a switch may combine it
   * with string cases because no string holds 10233.
   */
  public static final class plurals {
        public static final int mtrl_badge_content_description = 10233;
  }

  /**
   * The only menu entry holds 10232, one below the plurals entry, so the menu, plurals and string
   * values form one run from 10232 to 10999.
   */
  public static final class menu {
        public static final int ucrop_menu_activity = 10232;
  }

  /**
   * Layout values run from 9180 to 9370 written in decimal and then from 0x249B (9371) to 0x266A
   * (9834) written in hex, without a break where the notation changes; the whole range lies below
   * the menu value 10232.
   */
  public static final class layout {
        /**
         * The abc_ layouts hold 9180 to 9207, 28 values in name order.
         */
        public static final int abc_action_bar_title_item = 9180;
        public static final int abc_action_bar_up_container = 9181;
        public static final int abc_action_menu_item_layout = 9182;
        public static final int abc_action_menu_layout = 9183;
        public static final int abc_action_mode_bar = 9184;
        public static final int abc_action_mode_close_item_material = 9185;
        public static final int abc_activity_chooser_view = 9186;
        public static final int abc_activity_chooser_view_list_item = 9187;
        public static final int abc_alert_dialog_button_bar_material = 9188;
        public static final int abc_alert_dialog_material = 9189;
        public static final int abc_alert_dialog_title_material = 9190;
        public static final int abc_cascading_menu_item_layout = 9191;
        public static final int abc_dialog_title_material = 9192;
        public static final int abc_expanded_menu_layout = 9193;
        public static final int abc_list_menu_item_checkbox = 9194;
        public static final int abc_list_menu_item_icon = 9195;
        public static final int abc_list_menu_item_layout = 9196;
        public static final int abc_list_menu_item_radio = 9197;
        public static final int abc_popup_menu_header_item_layout = 9198;
        public static final int abc_popup_menu_item_layout = 9199;
        public static final int abc_screen_content_include = 9200;
        public static final int abc_screen_simple = 9201;
        public static final int abc_screen_simple_overlay_action_mode = 9202;
        public static final int abc_screen_toolbar = 9203;
        public static final int abc_search_dropdown_item_icons_2line = 9204;
        public static final int abc_search_view = 9205;
        public static final int abc_select_dialog_material = 9206;
        public static final int abc_tooltip = 9207;
        /**
         * about_activity (9208) and acount_edit_layout (9209) follow the abc_ run; the second name
         * is spelled as written.
         */
        public static final int about_activity = 9208;
        public static final int acount_edit_layout = 9209;
        /**
         * The action_ layouts hold 9210 to 9216 in name order.
         */
        public static final int action_desc_item_layout = 9210;
        public static final int action_hot_layout = 9211;
        public static final int action_item_layout = 9212;
        public static final int action_record_layout = 9213;
        public static final int action_share_item_layout = 9214;
        public static final int action_share_layout = 9215;
        public static final int action_terminal_layout = 9216;
        /**
         * The activity_ layouts hold 9217 to 9312, 96 values in name order; activity_about_tyy is
         * the first and activity_weight_simple_active the last.
         */
        public static final int activity_about_tyy = 9217;
        public static final int activity_about_weight_scale = 9218;
        public static final int activity_account_info = 9219;
        public static final int activity_app_info = 9220;
        public static final int activity_article = 9221;
        public static final int activity_audio_search = 9222;
        public static final int activity_audio_search_result = 9223;
        public static final int activity_baby_album = 9224;
        public static final int activity_baby_feed_layout = 9225;
        public static final int activity_baby_gender = 9226;
        public static final int activity_baby_record_details_editor = 9227;
        public static final int activity_baby_record_label = 9228;
        public static final int activity_baby_record_released = 9229;
        public static final int activity_baby_select_time = 9230;
        public static final int activity_baby_who_look = 9231;
        /**
         * activity_base, activity_base_list and activity_base_smart_list hold 9232 to 9234; the
         * shortest name comes first because it is a prefix of the other two.
         */
        public static final int activity_base = 9232;
        public static final int activity_base_list = 9233;
        public static final int activity_base_smart_list = 9234;
        public static final int activity_change_password = 9235;
        public static final int activity_column = 9236;
        public static final int activity_cook_detail = 9237;
        public static final int activity_cookbook_search = 9238;
        public static final int activity_crop = 9239;
        public static final int activity_discount = 9240;
        public static final int activity_doctor_page = 9241;
        public static final int activity_down_info_finish = 9242;
        public static final int activity_doyen_root_layout = 9243;
        public static final int activity_encyclopedia = 9244;
        public static final int activity_equipment_find = 9245;
        public static final int activity_expert_group_home = 9246;
        public static final int activity_expert_home = 9247;
        public static final int activity_expert_online = 9248;
        public static final int activity_expert_online_terminal = 9249;
        public static final int activity_expertsubject_root_layout = 9250;
        public static final int activity_feedback_layout = 9251;
        /**
         * The activity_fetal_ layouts hold 9252 to 9256 in name order.
         */
        public static final int activity_fetal_blue_open = 9252;
        public static final int activity_fetal_bond = 9253;
        public static final int activity_fetal_bond_failure = 9254;
        public static final int activity_fetal_choose = 9255;
        public static final int activity_fetal_movement_home = 9256;
        public static final int activity_flowshare = 9257;
        public static final int activity_guide_item_layout = 9258;
        public static final int activity_height_record = 9259;
        public static final int activity_immersion_test = 9260;
        public static final int activity_invite_family = 9261;
        public static final int activity_invite_family_detail = 9262;
        public static final int activity_live_terminal = 9263;
        public static final int activity_living = 9264;
        public static final int activity_location_select = 9265;
        public static final int activity_main = 9266;
        public static final int activity_music_com = 9267;
        public static final int activity_music_play = 9268;
        public static final int activity_music_web = 9269;
        public static final int activity_my_equipment = 9270;
        public static final int activity_my_focus = 9271;
        public static final int activity_note_topci_list = 9272;
        public static final int activity_opinion_leader_layout = 9273;
        public static final int activity_opinion_leader_root_layout = 9274;
        public static final int activity_permission_test = 9275;
        public static final int activity_person_info_scan = 9276;
        public static final int activity_personal_info = 9277;
        public static final int activity_photo_preview = 9278;
        public static final int activity_picture_preview = 9279;
        public static final int activity_post_deails_editor = 9280;
        public static final int activity_privacy = 9281;
        public static final int activity_privacy_manager = 9282;
        public static final int activity_qa_ask = 9283;
        public static final int activity_quick_ask_ques = 9284;
        public static final int activity_real_expert = 9285;
        public static final int activity_rednet_root_layout = 9286;
        public static final int activity_search_common_result = 9287;
        public static final int activity_search_main = 9288;
        public static final int activity_select_material = 9289;
        public static final int activity_settings_option = 9290;
        public static final int activity_small_video = 9291;
        public static final int activity_system_permission = 9292;
        public static final int activity_test_music = 9293;
        public static final int activity_test_page = 9294;
        public static final int activity_test_view = 9295;
        public static final int activity_topic_list = 9296;
        public static final int activity_topic_square_list = 9297;
        public static final int activity_tyy_activated = 9298;
        public static final int activity_use_manual = 9299;
        public static final int activity_video_play = 9300;
        public static final int activity_web_extra_url = 9301;
        /**
         * The activity_weight_ layouts run from 9302 to 9312.
         */
        public static final int activity_weight_analysis = 9302;
        public static final int activity_weight_choice = 9303;
        public static final int activity_weight_height_record = 9304;
        public static final int activity_weight_machine = 9305;
        public static final int activity_weight_manual = 9306;
        public static final int activity_weight_record = 9307;
        public static final int activity_weight_scale_activate = 9308;
        public static final int activity_weight_scale_activate_home = 9309;
        public static final int activity_weight_scale_mode = 9310;
        public static final int activity_weight_scale_serial_enter = 9311;
        public static final int activity_weight_simple_active = 9312;
        /**
         * The ad_ layouts take 9313 to 9315.
         */
        public static final int ad_audio_course = 9313;
        public static final int ad_full_activity = 9314;
        public static final int ad_layout = 9315;
        public static final int add_photo_board_item = 9316;
        public static final int address_layout = 9317;
        public static final int address_pop_layout = 9318;
        public static final int anchor_dialog_lan_layout = 9319;
        public static final int anchor_dialog_layout = 9320;
        public static final int anchor_info_layout = 9321;
        /**
         * The app_ layouts hold 9322 to 9337 in name order.
         */
        public static final int app_backdialog_layout = 9322;
        public static final int app_dialog_layout = 9323;
        public static final int app_exception_view = 9324;
        public static final int app_guide_activity = 9325;
        public static final int app_guide_viewpager_item = 9326;
        public static final int app_iamge_dialog_layout = 9327;
        public static final int app_item_load_view = 9328;
        public static final int app_launcher = 9329;
        public static final int app_load_view = 9330;
        public static final int app_progressbar = 9331;
        public static final int app_pull_listview_fragment = 9332;
        public static final int app_share_activity = 9333;
        public static final int app_share_popup_window = 9334;
        public static final int app_terminal_page_window_layout = 9335;
        public static final int app_title_bar_layout = 9336;
        public static final int app_toast_layout = 9337;
        /**
         * The a-names after app_ continue from 9338 to 9353.
         */
        public static final int article_write_comment_fragment_layout = 9338;
        public static final int ask_item_view = 9339;
        public static final int ask_qa_column_fragment = 9340;
        public static final int attention_fragment_layout = 9341;
        public static final int attention_guide_item_layout = 9342;
        public static final int audio_course_terminal_layout = 9343;
        public static final int audio_course_terminal_layout_new = 9344;
        public static final int audio_item_layout = 9345;
        public static final int audio_layout = 9346;
        public static final int audio_other_layout = 9347;
        public static final int audio_terminal_player_layout = 9348;
        public static final int authsdk_dialog_layout = 9349;
        public static final int authsdk_loading_dialog_layout = 9350;
        public static final int autobbs_feed_back_item_no_reply = 9351;
        public static final int autobbs_feed_back_item_reply = 9352;
        public static final int award_show_layout = 9353;
        /**
         * The baby_ layouts hold 9354 to 9363.
         */
        public static final int baby_child_fragment_layout = 9354;
        public static final int baby_current_fragment_layout = 9355;
        public static final int baby_fragment_layout = 9356;
        public static final int baby_item_layout = 9357;
        public static final int baby_manager_activity_layout = 9358;
        public static final int baby_manager_footer_view = 9359;
        public static final int baby_manager_item_layout = 9360;
        public static final int baby_manager_layout = 9361;
        public static final int baby_photo_item_0_layout = 9362;
        public static final int baby_photo_item_layout = 9363;
        /**
         * The base_ layouts hold 9364 to 9370; base_web_title_bar, at 9370, is the last layout
         * written in decimal.
         */
        public static final int base_activity = 9364;
        public static final int base_activity_sub = 9365;
        public static final int base_terminal_layout = 9366;
        public static final int base_title = 9367;
        public static final int base_web_fragment = 9368;
        public static final int base_web_layout = 9369;
        public static final int base_web_title_bar = 9370;
        /**
         * 0x249B is 9371, one above base_web_title_bar; from here to the end of the class layout
         * values are written in hex.
         */
        public static final int bbs_circle_send_post_layout = 0x249B;
        public static final int bbs_posts_send_layout = 0x249C;
        public static final int beiyun_record_dialog_layout = 0x249D;
        public static final int bga_banner_item_image = 0x249E;
        public static final int billboard_list_item_layout = 0x249F;
        public static final int bind_account_activity = 0x24A0;
        public static final int bind_captcha_layout = 0x24A1;
        public static final int bind_phone_layout = 0x24A2;
        public static final int bk_course_list_layout = 0x24A3;
        public static final int bottle_feed_layout = 0x24A4;
        public static final int brand_discount_item = 0x24A5;
        public static final int brand_discount_item_new = 0x24A6;
        public static final int brvah_quick_view_load_more = 0x24A7;
        public static final int by_stage_layout = 0x24A8;
        /**
         * The calendar_card entries hold 0x24A9 and 0x24AA.
         */
        public static final int calendar_card_cell = 0x24A9;
        public static final int calendar_card_item_simple = 0x24AA;
        public static final int captcha_code_dialog = 0x24AB;
        public static final int captcha_dialog_layout = 0x24AC;
        public static final int captcha_edit_layout = 0x24AD;
        public static final int change_password_tip_window = 0x24AE;
        public static final int child_list_item_layout = 0x24AF;
        public static final int choose_date_dialog_layout = 0x24B0;
        /**
         * The circle_ layouts run from 0x24B1 to 0x24C6 in name order.
         */
        public static final int circle_activity_layout = 0x24B1;
        public static final int circle_fragment_layout = 0x24B2;
        public static final int circle_fragment_top_banner_layout = 0x24B3;
        public static final int circle_hot_topic_item_layout = 0x24B4;
        public static final int circle_indicator_tab_layout = 0x24B5;
        public static final int circle_life_circle_category_fragment_layout = 0x24B6;
        public static final int circle_life_circle_category_latest_item_layout = 0x24B7;
        public static final int circle_life_circle_category_pick_item_layout = 0x24B8;
        public static final int circle_life_circle_fragment_layout = 0x24B9;
        public static final int circle_life_circle_item_childitem_layout = 0x24BA;
        public static final int circle_life_circle_item_childitem_layout2 = 0x24BB;
        public static final int circle_life_circle_item_layout = 0x24BC;
        public static final int circle_life_circle_lady_item_layout = 0x24BD;
        public static final int circle_life_circle_latest_item_layout = 0x24BE;
        public static final int circle_private_bestie_layout = 0x24BF;
        public static final int circle_private_circle_bestie_item_layout = 0x24C0;
        public static final int circle_private_circle_fragment_layout = 0x24C1;
        public static final int circle_private_circle_topic_item_layout = 0x24C2;
        public static final int circle_private_circle_whisper_event_item_layout = 0x24C3;
        public static final int circle_private_circle_whisper_item_layout = 0x24C4;
        public static final int circle_reply_item_layout = 0x24C5;
        public static final int circle_search_result_item_layout = 0x24C6;
        /**
         * The code and collect layouts hold 0x24C7 to 0x24CB; colloect_item_layout is spelled as
         * written and sorts after collect_ because 'o' (111) is above 'e' (101).
         */
        public static final int code_activity_layout = 0x24C7;
        public static final int collect_activity_layout = 0x24C8;
        public static final int collect_fragment_layout = 0x24C9;
        public static final int collect_item_layout = 0x24CA;
        public static final int colloect_item_layout = 0x24CB;
        public static final int column_item = 0x24CC;
        public static final int column_item_layout = 0x24CD;
        public static final int column_terminal_header = 0x24CE;
        public static final int column_terminal_item = 0x24CF;
        public static final int com_food_layout = 0x24D0;
        /**
         * The comment and comments layouts take 0x24D1 to 0x24DB.
         */
        public static final int comment_dialog = 0x24D1;
        public static final int comment_item_adapter = 0x24D2;
        public static final int comment_item_layout = 0x24D3;
        public static final int comments_child_item = 0x24D4;
        public static final int comments_child_item_sub_layout = 0x24D5;
        public static final int comments_child_items = 0x24D6;
        public static final int comments_fragment_layout = 0x24D7;
        public static final int comments_item_dialog_layout = 0x24D8;
        public static final int comments_item_dialog_layouts = 0x24D9;
        public static final int comments_item_group_layout = 0x24DA;
        public static final int comments_item_group_layouts = 0x24DB;
        public static final int common_refresh_header = 0x24DC;
        /**
         * The consula_ layouts run from 0x24DE to 0x24E5, with consulat_list_layout after them at
         * 0x24E6 because 't' (116) is above '_' (95).
         */
        public static final int consociate_hospital_item = 0x24DD;
        public static final int consula_detail_layout = 0x24DE;
        public static final int consula_dialog_layout = 0x24DF;
        public static final int consula_home_layout = 0x24E0;
        public static final int consula_list_item_layout = 0x24E1;
        public static final int consula_page_contain_view = 0x24E2;
        public static final int consula_page_doc_contain_view = 0x24E3;
        public static final int consula_pay_dialog_layout = 0x24E4;
        public static final int consula_pay_layout = 0x24E5;
        public static final int consulat_list_layout = 0x24E6;
        public static final int cook_float_view = 0x24E7;
        /**
         * The course_ layouts run from 0x24E8 to 0x24FD in name order.
         */
        public static final int course_catalog_layout = 0x24E8;
        public static final int course_desc_item_layout = 0x24E9;
        public static final int course_desc_layout = 0x24EA;
        public static final int course_fragment_layout = 0x24EB;
        public static final int course_home_head_layout = 0x24EC;
        public static final int course_item_layout = 0x24ED;
        public static final int course_list_default_layout = 0x24EE;
        public static final int course_list_group = 0x24EF;
        public static final int course_list_header_layout = 0x24F0;
        public static final int course_list_item = 0x24F1;
        public static final int course_list_item_item_layout = 0x24F2;
        public static final int course_list_item_layout = 0x24F3;
        public static final int course_list_layout = 0x24F4;
        public static final int course_list_pop_layout = 0x24F5;
        public static final int course_package_layout = 0x24F6;
        public static final int course_purchause_confiration_layout = 0x24F7;
        public static final int course_seriers_item_layout = 0x24F8;
        public static final int course_series_list_layout = 0x24F9;
        public static final int course_single_item_layout = 0x24FA;
        public static final int course_single_terminal_audio_layout = 0x24FB;
        public static final int course_single_terminal_video_layout = 0x24FC;
        public static final int course_terminal_view_layout = 0x24FD;
        public static final int courser_learn_rate_layout = 0x24FE;
        public static final int cp_item_city_listview = 0x24FF;
        public static final int croak_liat_head_layout = 0x2500;
        public static final int croak_radio_header_layout = 0x2501;
        public static final int croak_radio_layout = 0x2502;
        public static final int croak_radio_layout_new = 0x2503;
        public static final int cst_video_layout = 0x2504;
        /**
         * Six index entries of one prefix hold 0x2505 to 0x250A in name order.
         */
        public static final int cuiyutao_index_article_item = 0x2505;
        public static final int cuiyutao_index_fragment = 0x2506;
        public static final int cuiyutao_index_hot_item = 0x2507;
        public static final int cuiyutao_index_item_header = 0x2508;
        public static final int cuiyutao_index_video_item = 0x2509;
        public static final int cuiyutao_yuer_hot_item = 0x250A;
        public static final int custom_area_view_base = 0x250B;
        public static final int custom_dialog = 0x250C;
        public static final int cy_layout = 0x250D;
        public static final int cyt_common_list_item = 0x250E;
        /**
         * The daily_knowledge_ layouts take 0x250F to 0x2513.
         */
        public static final int daily_knowledge_cookbook_layout = 0x250F;
        public static final int daily_knowledge_cookbook_pager1 = 0x2510;
        public static final int daily_knowledge_cookbook_pager2 = 0x2511;
        public static final int daily_knowledge_for_pregnant_activity = 0x2512;
        public static final int daily_knowledge_item_layout = 0x2513;
        public static final int date_scroll_item = 0x2514;
        public static final int demo_activity_my_focus = 0x2515;
        public static final int department_fragment_layout = 0x2516;
        public static final int department_item_layout = 0x2517;
        public static final int department_layout = 0x2518;
        /**
         * The design_ layouts hold 0x2519 to 0x2527 (9497 to 9511) in name order.
         */
        public static final int design_bottom_navigation_item = 0x2519;
        public static final int design_bottom_sheet_dialog = 0x251A;
        public static final int design_layout_snackbar = 0x251B;
        public static final int design_layout_snackbar_include = 0x251C;
        public static final int design_layout_tab_icon = 0x251D;
        public static final int design_layout_tab_text = 0x251E;
        public static final int design_menu_item_action_area = 0x251F;
        public static final int design_navigation_item = 0x2520;
        public static final int design_navigation_item_header = 0x2521;
        public static final int design_navigation_item_separator = 0x2522;
        public static final int design_navigation_item_subheader = 0x2523;
        public static final int design_navigation_menu = 0x2524;
        public static final int design_navigation_menu_item = 0x2525;
        public static final int design_text_input_end_icon = 0x2526;
        public static final int design_text_input_start_icon = 0x2527;
        /**
         * The dialog_ layouts hold 0x2528 to 0x253B in name order.
         */
        public static final int dialog_app_ad = 0x2528;
        public static final int dialog_app_update = 0x2529;
        public static final int dialog_audio_network = 0x252A;
        public static final int dialog_comment_list = 0x252B;
        public static final int dialog_date_picker = 0x252C;
        public static final int dialog_edit_question = 0x252D;
        public static final int dialog_food_picker = 0x252E;
        public static final int dialog_input_text = 0x252F;
        public static final int dialog_layout = 0x2530;
        public static final int dialog_list_layout = 0x2531;
        public static final int dialog_live_exit = 0x2532;
        public static final int dialog_live_network = 0x2533;
        public static final int dialog_loading = 0x2534;
        public static final int dialog_new_date_picker = 0x2535;
        public static final int dialog_normal_layout = 0x2536;
        public static final int dialog_number_picker = 0x2537;
        public static final int dialog_simple_layout = 0x2538;
        public static final int dialog_small_video_comment = 0x2539;
        public static final int dialog_time_picker = 0x253A;
        public static final int dialog_ye_6 = 0x253B;
        /**
         * The discount and doctor layouts hold 0x253C to 0x2541.
         */
        public static final int discount_article_item = 0x253C;
        public static final int discount_live_item = 0x253D;
        public static final int doctor_department_item_layout = 0x253E;
        public static final int doctor_department_title_item_layout = 0x253F;
        public static final int doctor_list_layout = 0x2540;
        public static final int doctor_search_result_layout = 0x2541;
        public static final int doyen_subject_item_layout = 0x2542;
        public static final int draft_layout = 0x2543;
        public static final int draft_list_item_layout = 0x2544;
        public static final int dynimic_display_layout = 0x2545;
        public static final int event_fragment_top_banner_layout = 0x2546;
        public static final int everyday_sign_layout = 0x2547;
        /**
         * The expert_ layouts run from 0x2548 to 0x255C in name order.
         */
        public static final int expert_course_item = 0x2548;
        public static final int expert_desc_item_layout = 0x2549;
        public static final int expert_fragment_layout = 0x254A;
        public static final int expert_group_item = 0x254B;
        public static final int expert_group_layout = 0x254C;
        public static final int expert_home_page_layout = 0x254D;
        public static final int expert_home_qa_item_layout = 0x254E;
        public static final int expert_home_video_item_layout = 0x254F;
        public static final int expert_index_item = 0x2550;
        public static final int expert_layer_ex_gridview_item = 0x2551;
        public static final int expert_layer_ex_layout = 0x2552;
        public static final int expert_list_fragments = 0x2553;
        public static final int expert_list_item_layout = 0x2554;
        public static final int expert_online_item = 0x2555;
        public static final int expert_subject_article_item_layout = 0x2556;
        public static final int expert_subject_video_item_layout = 0x2557;
        public static final int expert_title_group_layout = 0x2558;
        public static final int expert_video_list_item_layout = 0x2559;
        public static final int expert_video_list_item_layout_product = 0x255A;
        public static final int expert_video_list_listview_head = 0x255B;
        public static final int expert_video_list_listview_topadd = 0x255C;
        public static final int fast_to_login_activity = 0x255D;
        /**
         * The feedback and fetal layouts run 0x255E to 0x2565.
         */
        public static final int feedback_detail_item_layout = 0x255E;
        public static final int feedback_detail_layout = 0x255F;
        public static final int feedback_headview = 0x2560;
        public static final int fetal_float_view = 0x2561;
        public static final int fetal_head = 0x2562;
        public static final int fetal_language = 0x2563;
        public static final int fetal_layout = 0x2564;
        public static final int fetal_tips_item = 0x2565;
        public static final int find_fragment_layout = 0x2566;
        public static final int find_item_layout = 0x2567;
        public static final int float_drag_view = 0x2568;
        public static final int floating_layout = 0x2569;
        public static final int focus_item_layout = 0x256A;
        public static final int follow_dialog_layout = 0x256B;
        public static final int foods_detail_layout = 0x256C;
        public static final int foods_item_layout = 0x256D;
        public static final int footer_view_no_more = 0x256E;
        public static final int forget_pwd_layout = 0x256F;
        /**
         * The fragment_ layouts run from 0x2570 to 0x2581 in name order.
         */
        public static final int fragment_audio_search_result_album = 0x2570;
        public static final int fragment_audio_search_result_song = 0x2571;
        public static final int fragment_base_detail = 0x2572;
        public static final int fragment_base_recyclerview = 0x2573;
        public static final int fragment_department_layout = 0x2574;
        public static final int fragment_expert_group = 0x2575;
        public static final int fragment_gift = 0x2576;
        public static final int fragment_knowledge_six_age = 0x2577;
        public static final int fragment_personal_layout = 0x2578;
        public static final int fragment_phone_bind = 0x2579;
        public static final int fragment_required_course = 0x257A;
        public static final int fragment_required_course_new = 0x257B;
        public static final int fragment_search_tab = 0x257C;
        public static final int fragment_service = 0x257D;
        public static final int fragment_service_itme = 0x257E;
        public static final int fragment_today = 0x257F;
        public static final int fragment_video_layout = 0x2580;
        public static final int fragment_video_list_layout = 0x2581;
        public static final int garden_terminal_layout = 0x2582;
        public static final int getui_notification = 0x2583;
        public static final int grid_image_item_layout = 0x2584;
        public static final int grid_item = 0x2585;
        public static final int gridview_item = 0x2586;
        public static final int header_layout = 0x2587;
        public static final int health_activity_layout = 0x2588;
        public static final int heart_rate_record = 0x2589;
        /**
         * The holder_ layouts hold 0x258A to 0x258F.
         */
        public static final int holder_by_hot = 0x258A;
        public static final int holder_by_tool = 0x258B;
        public static final int holder_by_top = 0x258C;
        public static final int holder_by_wonderful = 0x258D;
        public static final int holder_ye_hy_tool = 0x258E;
        public static final int holder_ye_hy_top = 0x258F;
        /**
         * The home_ layouts hold 0x2590 to 0x25A9 in name order.
         */
        public static final int home_course_item_layout = 0x2590;
        public static final int home_course_layout = 0x2591;
        public static final int home_expert_list_item_layout = 0x2592;
        public static final int home_header_layout = 0x2593;
        public static final int home_header_view_layout = 0x2594;
        public static final int home_hot_topicl_layout = 0x2595;
        public static final int home_hy_top_layout = 0x2596;
        public static final int home_index_layout = 0x2597;
        public static final int home_item_articl_layout = 0x2598;
        public static final int home_item_big_articl_layout = 0x2599;
        public static final int home_item_big_post_layout = 0x259A;
        public static final int home_item_post_layout = 0x259B;
        public static final int home_item_qa_layout = 0x259C;
        public static final int home_item_small_articl_layout = 0x259D;
        public static final int home_item_small_post_layput = 0x259E;
        public static final int home_item_try_layout = 0x259F;
        public static final int home_item_video_layout = 0x25A0;
        public static final int home_item_youpin_list = 0x25A1;
        public static final int home_item_zhuanjia_list_layout = 0x25A2;
        public static final int home_knowledge_item_layout = 0x25A3;
        public static final int home_knowledge_layout = 0x25A4;
        public static final int home_mmxy_layout = 0x25A5;
        public static final int home_page_fragment = 0x25A6;
        public static final int home_page_header_view = 0x25A7;
        public static final int home_ye_tool_layout = 0x25A8;
        public static final int home_youpin_item_layout = 0x25A9;
        /**
         * The hot_topic_item layouts hold 0x25AA to 0x25AD; the 0p, 1p and 3p forms sort before
         * hot_topic_item_layout because digits are below 'l'.
         */
        public static final int hot_topic_item_0p_layout = 0x25AA;
        public static final int hot_topic_item_1p_layout = 0x25AB;
        public static final int hot_topic_item_3p_layout = 0x25AC;
        public static final int hot_topic_item_layout = 0x25AD;
        public static final int hot_view_item = 0x25AE;
        public static final int hot_view_layout = 0x25AF;
        public static final int huaiyun_record_dialog_layout = 0x25B0;
        public static final int huaiyun_yuer_index_topic_list_item = 0x25B1;
        public static final int hvp_photo_preview_item = 0x25B2;
        public static final int hy_stage_layout = 0x25B3;
        public static final int hy_stage_set_layout = 0x25B4;
        public static final int hy_ye_hot_layout = 0x25B5;
        public static final int identity_layout = 0x25B6;
        public static final int image_item_layout = 0x25B7;
        /**
         * The index_ layouts hold 0x25B8 to 0x25BE.
         */
        public static final int index_btn_layout = 0x25B8;
        public static final int index_course_item_layout = 0x25B9;
        public static final int index_img_text_layout = 0x25BA;
        public static final int index_tab_layout = 0x25BB;
        public static final int index_tool_img_text_layout = 0x25BC;
        public static final int index_top_banner_layout = 0x25BD;
        public static final int index_wonderful = 0x25BE;
        /**
         * The info_ layouts take 0x25BF to 0x25C2.
         */
        public static final int info_article_fragment = 0x25BF;
        public static final int info_fragment = 0x25C0;
        public static final int info_layout = 0x25C1;
        public static final int info_list_item = 0x25C2;
        public static final int input_content_dialog = 0x25C3;
        public static final int invite_item_layout = 0x25C4;
        /**
         * The item_ layouts run from 0x25C5 to 0x25D6 in name order.
         */
        public static final int item_chat_msg = 0x25C5;
        public static final int item_department_layout = 0x25C6;
        public static final int item_doctor_team = 0x25C7;
        public static final int item_expert_answer = 0x25C8;
        public static final int item_expert_desc = 0x25C9;
        public static final int item_expert_group_article = 0x25CA;
        public static final int item_expert_group_video = 0x25CB;
        public static final int item_expert_label = 0x25CC;
        public static final int item_expert_member = 0x25CD;
        public static final int item_gift_view = 0x25CE;
        public static final int item_group_label = 0x25CF;
        public static final int item_live_ad = 0x25D0;
        public static final int item_live_category = 0x25D1;
        public static final int item_live_list = 0x25D2;
        public static final int item_live_message = 0x25D3;
        public static final int item_new_info_list = 0x25D4;
        public static final int item_pay_photo_layout = 0x25D5;
        public static final int item_tab_layout = 0x25D6;
        public static final int kepler_mid_lin = 0x25D7;
        public static final int kepler_simple_dialog_lay = 0x25D8;
        public static final int king_kong_view = 0x25D9;
        public static final int knowledge_hy_one_fragment = 0x25DA;
        public static final int knowledge_list_item = 0x25DB;
        public static final int lactation_layout = 0x25DC;
        /**
         * The layou_ entries, spelled as written, hold 0x25DD to 0x25E0 and sort before layout_
         * because '_' (95) is below 't' (116).
         */
        public static final int layou_attention_tips = 0x25DD;
        public static final int layou_my_fans_item = 0x25DE;
        public static final int layou_my_focus_item = 0x25DF;
        public static final int layou_service_item = 0x25E0;
        /**
         * The layout_ layouts span 0x25E1 to 0x2634 (9697 to 9780), 84 values in name order.
         */
        public static final int layout_ad_close_pop = 0x25E1;
        public static final int layout_answer_explain = 0x25E2;
        public static final int layout_attention_image_item = 0x25E3;
        public static final int layout_attention_sudoku = 0x25E4;
        public static final int layout_attention_title_content_view = 0x25E5;
        public static final int layout_attention_topic = 0x25E6;
        public static final int layout_attention_topic_view = 0x25E7;
        public static final int layout_attention_username_view = 0x25E8;
        public static final int layout_attention_video_item = 0x25E9;
        public static final int layout_audio_clean_music_dialog = 0x25EA;
        public static final int layout_audio_history_delete_dialog = 0x25EB;
        public static final int layout_audio_search_result_album = 0x25EC;
        public static final int layout_audio_search_result_song = 0x25ED;
        public static final int layout_audio_search_resutl_adapter = 0x25EE;
        public static final int layout_baby_head = 0x25EF;
        public static final int layout_baby_info = 0x25F0;
        public static final int layout_baby_re_photo = 0x25F1;
        public static final int layout_baby_record_label = 0x25F2;
        public static final int layout_baby_record_released = 0x25F3;
        public static final int layout_baby_record_select = 0x25F4;
        public static final int layout_buttom_delete_dialog = 0x25F5;
        public static final int layout_center_common_dialog = 0x25F6;
        public static final int layout_coin_right_title = 0x25F7;
        public static final int layout_comment = 0x25F8;
        public static final int layout_conceive_head = 0x25F9;
        public static final int layout_conceive_info = 0x25FA;
        public static final int layout_explain_marquee_control = 0x25FB;
        public static final int layout_favor = 0x25FC;
        public static final int layout_fetal_dialog = 0x25FD;
        public static final int layout_fetal_movement_item = 0x25FE;
        public static final int layout_fetal_tips = 0x25FF;
        public static final int layout_filter_bar = 0x2600;
        public static final int layout_float_permission_dialog = 0x2601;
        public static final int layout_gift_time = 0x2602;
        public static final int layout_gift_view = 0x2603;
        public static final int layout_goods_explain = 0x2604;
        public static final int layout_info_list_header = 0x2605;
        public static final int layout_interaction = 0x2606;
        public static final int layout_irecyclerview_load_more_footer_view = 0x2607;
        public static final int layout_irecyclerview_refresh_header_view = 0x2608;
        public static final int layout_item_comment = 0x2609;
        public static final int layout_item_comment_footer = 0x260A;
        public static final int layout_item_comment_reply = 0x260B;
        public static final int layout_item_ready_conceive = 0x260C;
        public static final int layout_item_today_news = 0x260D;
        public static final int layout_like_and_collect = 0x260E;
        public static final int layout_line_control_view = 0x260F;
        public static final int layout_list_headview = 0x2610;
        public static final int layout_live_top = 0x2611;
        public static final int layout_location_item = 0x2612;
        public static final int layout_map_select = 0x2613;
        public static final int layout_materialdialog = 0x2614;
        public static final int layout_message_container = 0x2615;
        public static final int layout_mine_tab = 0x2616;
        public static final int layout_music_no_permission_dialog = 0x2617;
        public static final int layout_music_toast_no_photo = 0x2618;
        public static final int layout_music_toast_photo = 0x2619;
        public static final int layout_note_topic_list = 0x261A;
        public static final int layout_note_topic_list_title = 0x261B;
        public static final int layout_password_key_board = 0x261C;
        public static final int layout_post_de_topic = 0x261D;
        public static final int layout_ready_conceive_head = 0x261E;
        public static final int layout_ready_conceive_info = 0x261F;
        public static final int layout_search_view = 0x2620;
        public static final int layout_select_material = 0x2621;
        public static final int layout_small_video_author = 0x2622;
        public static final int layout_small_video_interact = 0x2623;
        public static final int layout_small_video_stretchy = 0x2624;
        public static final int layout_tab = 0x2625;
        public static final int layout_test = 0x2626;
        public static final int layout_timed_close_dialog = 0x2627;
        public static final int layout_timed_close_dialog_adapter = 0x2628;
        public static final int layout_title_bar = 0x2629;
        public static final int layout_title_bar_new = 0x262A;
        public static final int layout_toast = 0x262B;
        public static final int layout_today_news = 0x262C;
        public static final int layout_top_share_collection = 0x262D;
        public static final int layout_topic_square_list = 0x262E;
        public static final int layout_unlike_tag = 0x262F;
        public static final int layout_unlike_video = 0x2630;
        public static final int layout_video = 0x2631;
        public static final int layout_video_bar_container = 0x2632;
        public static final int layout_video_product = 0x2633;
        public static final int layout_who_look = 0x2634;
        /**
         * The lib_ layouts hold 0x2635 to 0x2648, starting at 9781, one above layout_who_look.
         */
        public static final int lib_activity_crop = 0x2635;
        public static final int lib_activity_crop_new = 0x2636;
        public static final int lib_album_list_item = 0x2637;
        public static final int lib_album_list_layout = 0x2638;
        public static final int lib_app_car_appprove_preview = 0x2639;
        public static final int lib_bbs_post_expression_item = 0x263A;
        public static final int lib_bbs_post_expression_new = 0x263B;
        public static final int lib_dialog_app_alert = 0x263C;
        public static final int lib_dialog_app_choose_two = 0x263D;
        public static final int lib_dialog_app_simple_layout = 0x263E;
        public static final int lib_dialog_app_tip = 0x263F;
        public static final int lib_dialog_app_toast = 0x2640;
        public static final int lib_dialog_app_vs = 0x2641;
        public static final int lib_photolist = 0x2642;
        public static final int lib_photolist_item = 0x2643;
        public static final int lib_travel_edit_content_item = 0x2644;
        public static final int lib_travel_edit_image_item = 0x2645;
        public static final int lib_travel_edit_opt_item = 0x2646;
        public static final int lib_travel_edit_sectitle_item = 0x2647;
        public static final int lib_travel_title_item = 0x2648;
        /**
         * The life, like and list layouts hold 0x2649 to 0x264E.
         */
        public static final int life_circle_category_layout = 0x2649;
        public static final int life_circle_lady_header_layout = 0x264A;
        public static final int like_item_layout = 0x264B;
        public static final int list_draw_layout = 0x264C;
        public static final int list_view_pager = 0x264D;
        public static final int listview_header_expert_online = 0x264E;
        /**
         * The live_ layouts take 0x264F to 0x265A in name order.
         */
        public static final int live_bottom_layout = 0x264F;
        public static final int live_cover_layout = 0x2650;
        public static final int live_header_layout = 0x2651;
        public static final int live_home_list_header = 0x2652;
        public static final int live_list_dialog_layout = 0x2653;
        public static final int live_list_item_layout = 0x2654;
        public static final int live_list_layout = 0x2655;
        public static final int live_ques_dialog = 0x2656;
        public static final int live_ques_edit_dialog_lan_layout = 0x2657;
        public static final int live_ques_edit_dialog_layout = 0x2658;
        public static final int live_ques_item_layout = 0x2659;
        public static final int live_status_layout = 0x265A;
        /**
         * The location_ layouts run from 0x265B to 0x2661.
         */
        public static final int location_activity_layout = 0x265B;
        public static final int location_adapter_layout = 0x265C;
        public static final int location_dialog_layout = 0x265D;
        public static final int location_dialog_load_view = 0x265E;
        public static final int location_header_layout = 0x265F;
        public static final int location_item_layout = 0x2660;
        public static final int location_select_dialog_layout = 0x2661;
        /**
         * The login, logout and learned-course layouts take 0x2662 to 0x2664.
         */
        public static final int login_pwd_layout = 0x2662;
        public static final int logout_layout = 0x2663;
        public static final int lraened_course_layout = 0x2664;
        /**
         * The main_ layouts hold 0x2665 to 0x2668.
         */
        public static final int main_flag_view = 0x2665;
        public static final int main_fragment = 0x2666;
        public static final int main_tab_item_view = 0x2667;
        public static final int main_tab_view = 0x2668;
        public static final int manus_script_layout = 0x2669;
        /**
         * manus_script_layout1, at 0x266A (9834), is the highest layout value; it follows
         * manus_script_layout because that name is a prefix of it.
         */
        public static final int manus_script_layout1 = 0x266A;
  }

  /**
   * The color class holds one entry, 1245, the lowest value in R2 and far below every other kind's
   * range.
   */
  public static final class color {

    public static final int abc_background_cache_hint_selector_material_dark = 1245;

  }

  /**
   * Dimension entries run from 2233 to 2653, 421 values without a break, ordered by comparing
   * names one character at a time; they lie between the color value 1245 and the first layout
   * value 9180.
   */
  public static final class dimen {

    /**
     * Character order decides the sequence: margin_11 is 2233, margin_115 is 2234 and margin_11_5
     * is 2235, because after the shared margin_11 the digit '5' (53) is below '_' (95); code
     * wanting a particular size must use the exact name, not the position.
     */
    public static final int margin_11 = 2233;

    public static final int margin_115 = 2234;

    public static final int margin_11_5 = 2235;

    public static final int margin_12 = 2236;

    public static final int margin_12_5 = 2237;

    public static final int margin_13 = 2238;

    public static final int margin_13_5 = 2239;

    public static final int margin_14 = 2240;

    public static final int margin_14_5 = 2241;

    public static final int margin_15 = 2242;

    /**
     * margin_150 (2243) and margin_155 (2244) sit before margin_15_5 (2245) for the same reason,
     * even though 15.5 in the name is the smaller amount.
     */
    public static final int margin_150 = 2243;

    public static final int margin_155 = 2244;

    public static final int margin_15_5 = 2245;

    public static final int margin_16 = 2246;

    public static final int margin_168 = 2247;

    public static final int margin_16_5 = 2248;

    public static final int margin_17 = 2249;

    public static final int margin_17_5 = 2250;

    public static final int margin_18 = 2251;

    public static final int margin_18_5 = 2252;

    public static final int margin_19 = 2253;

    public static final int margin_19_5 = 2254;

    /**
     * margin_1_5 holds 2255, after margin_19_5 (2254) and before margin_2 (2256), because '_' (95)
     * sorts above every digit.
     */
    public static final int margin_1_5 = 2255;

    public static final int margin_2 = 2256;

    public static final int margin_20 = 2257;

    public static final int margin_20_5 = 2258;

    public static final int margin_21 = 2259;

    public static final int margin_21_5 = 2260;

    public static final int margin_22 = 2261;

    public static final int margin_22_5 = 2262;

    public static final int margin_23 = 2263;

    public static final int margin_23_5 = 2264;

    public static final int margin_24 = 2265;

    public static final int margin_24_5 = 2266;

    public static final int margin_25 = 2267;

    public static final int margin_25_5 = 2268;

    public static final int margin_26 = 2269;

    public static final int margin_26_5 = 2270;

    public static final int margin_27 = 2271;

    public static final int margin_27_5 = 2272;

    public static final int margin_28 = 2273;

    public static final int margin_28_5 = 2274;

    public static final int margin_29 = 2275;

    public static final int margin_29_5 = 2276;

    /**
     * margin_2_5 (2277) comes after margin_29_5 (2276), again because '_' sorts after '9'.
     */
    public static final int margin_2_5 = 2277;

    public static final int margin_3 = 2278;

    public static final int margin_30 = 2279;

    public static final int margin_30_5 = 2280;

    public static final int margin_31 = 2281;

    public static final int margin_31_5 = 2282;

    public static final int margin_32 = 2283;

    public static final int margin_32_5 = 2284;

    public static final int margin_33 = 2285;

    public static final int margin_33_5 = 2286;

    public static final int margin_34 = 2287;

    public static final int margin_34_5 = 2288;

    public static final int margin_35 = 2289;

    public static final int margin_35_5 = 2290;

    public static final int margin_36 = 2291;

    public static final int margin_36_5 = 2292;

    public static final int margin_37 = 2293;

    public static final int margin_37_5 = 2294;

    public static final int margin_38 = 2295;

    public static final int margin_38_5 = 2296;

    public static final int margin_39 = 2297;

    public static final int margin_39_5 = 2298;

    /**
     * margin_3_5 (2299) follows margin_39_5 and precedes margin_4 (2300).
     */
    public static final int margin_3_5 = 2299;

    public static final int margin_4 = 2300;

    public static final int margin_40 = 2301;

    public static final int margin_40_5 = 2302;

    public static final int margin_42 = 2303;

    public static final int margin_42_5 = 2304;

    public static final int margin_43 = 2305;

    public static final int margin_43_5 = 2306;

    public static final int margin_44 = 2307;

    public static final int margin_44_5 = 2308;

    public static final int margin_45 = 2309;

    public static final int margin_45_5 = 2310;

    public static final int margin_46 = 2311;

    public static final int margin_46_5 = 2312;

    public static final int margin_47 = 2313;

    public static final int margin_47_5 = 2314;

    public static final int margin_48 = 2315;

    public static final int margin_48_5 = 2316;

    public static final int margin_49 = 2317;

    /**
     * margin_4_5 (2318) follows margin_49 (2317); no margin_41 entry is listed, so margin_40_5
     * (2302) is followed directly by margin_42 (2303).
     */
    public static final int margin_4_5 = 2318;

    public static final int margin_5 = 2319;

    public static final int margin_50 = 2320;

    public static final int margin_52 = 2321;

    public static final int margin_52_5 = 2322;

    public static final int margin_58 = 2323;

    public static final int margin_5_5 = 2324;

    public static final int margin_6 = 2325;

    public static final int margin_60 = 2326;

    public static final int margin_62 = 2327;

    public static final int margin_65 = 2328;

    public static final int margin_65_5 = 2329;

    public static final int margin_66 = 2330;

    public static final int margin_66_5 = 2331;

    /**
     * margin_6_5 (2332) comes after margin_66_5 (2331) and before margin_7 (2333).
     */
    public static final int margin_6_5 = 2332;

    public static final int margin_7 = 2333;

    public static final int margin_70 = 2334;

    public static final int margin_70_5 = 2335;

    public static final int margin_75 = 2336;

    public static final int margin_7_5 = 2337;

    public static final int margin_8 = 2338;

    public static final int margin_80 = 2339;

    public static final int margin_8_5 = 2340;

    public static final int margin_9 = 2341;

    public static final int margin_92_5 = 2342;

    public static final int margin_97_5 = 2343;

    public static final int margin_98_5 = 2344;

    public static final int margin_9_5 = 2345;

    /**
     * marginf37 (2346) follows margin_9_5 (2345) because 'f' (102) is above '_' (95).
     */
    public static final int marginf37 = 2346;

    /**
     * The material_ entries hold 2347 to 2351.
     */
    public static final int material_emphasis_disabled = 2347;

    public static final int material_emphasis_high_type = 2348;

    public static final int material_emphasis_medium = 2349;

    public static final int material_text_view_test_line_height = 2350;

    public static final int material_text_view_test_line_height_override = 2351;

    /**
     * The mtrl_ entries span 2352 to 2514, 163 values in name order, from the alert dialog insets
     * to the transition slide distance.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2352;

    public static final int mtrl_alert_dialog_background_inset_end = 2353;

    public static final int mtrl_alert_dialog_background_inset_start = 2354;

    public static final int mtrl_alert_dialog_background_inset_top = 2355;

    public static final int mtrl_alert_dialog_picker_background_inset = 2356;

    public static final int mtrl_badge_horizontal_edge_offset = 2357;

    public static final int mtrl_badge_long_text_horizontal_padding = 2358;

    public static final int mtrl_badge_radius = 2359;

    public static final int mtrl_badge_text_horizontal_edge_offset = 2360;

    public static final int mtrl_badge_text_size = 2361;

    public static final int mtrl_badge_with_text_radius = 2362;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2363;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 2364;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2365;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2366;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2367;

    public static final int mtrl_bottomappbar_height = 2368;

    /**
     * The mtrl_btn_ entries hold 2369 to 2390 in name order; mtrl_btn_z is last because 'z' sorts
     * after every other letter.
     */
    public static final int mtrl_btn_corner_radius = 2369;

    public static final int mtrl_btn_dialog_btn_min_width = 2370;

    public static final int mtrl_btn_disabled_elevation = 2371;

    public static final int mtrl_btn_disabled_z = 2372;

    public static final int mtrl_btn_elevation = 2373;

    public static final int mtrl_btn_focused_z = 2374;

    public static final int mtrl_btn_hovered_z = 2375;

    public static final int mtrl_btn_icon_btn_padding_left = 2376;

    public static final int mtrl_btn_icon_padding = 2377;

    public static final int mtrl_btn_inset = 2378;

    public static final int mtrl_btn_letter_spacing = 2379;

    public static final int mtrl_btn_padding_bottom = 2380;

    public static final int mtrl_btn_padding_left = 2381;

    public static final int mtrl_btn_padding_right = 2382;

    public static final int mtrl_btn_padding_top = 2383;

    public static final int mtrl_btn_pressed_z = 2384;

    public static final int mtrl_btn_stroke_size = 2385;

    public static final int mtrl_btn_text_btn_icon_padding = 2386;

    public static final int mtrl_btn_text_btn_padding_left = 2387;

    public static final int mtrl_btn_text_btn_padding_right = 2388;

    public static final int mtrl_btn_text_size = 2389;

    public static final int mtrl_btn_z = 2390;

    /**
     * The mtrl_calendar_ entries hold 2391 to 2431.
     */
    public static final int mtrl_calendar_action_height = 2391;

    public static final int mtrl_calendar_action_padding = 2392;

    public static final int mtrl_calendar_bottom_padding = 2393;

    public static final int mtrl_calendar_content_padding = 2394;

    public static final int mtrl_calendar_day_corner = 2395;

    public static final int mtrl_calendar_day_height = 2396;

    public static final int mtrl_calendar_day_horizontal_padding = 2397;

    public static final int mtrl_calendar_day_today_stroke = 2398;

    public static final int mtrl_calendar_day_vertical_padding = 2399;

    public static final int mtrl_calendar_day_width = 2400;

    public static final int mtrl_calendar_days_of_week_height = 2401;

    public static final int mtrl_calendar_dialog_background_inset = 2402;

    public static final int mtrl_calendar_header_content_padding = 2403;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 2404;

    public static final int mtrl_calendar_header_divider_thickness = 2405;

    public static final int mtrl_calendar_header_height = 2406;

    public static final int mtrl_calendar_header_height_fullscreen = 2407;

    public static final int mtrl_calendar_header_selection_line_height = 2408;

    public static final int mtrl_calendar_header_text_padding = 2409;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 2410;

    public static final int mtrl_calendar_header_toggle_margin_top = 2411;

    public static final int mtrl_calendar_landscape_header_width = 2412;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2413;

    public static final int mtrl_calendar_month_horizontal_padding = 2414;

    public static final int mtrl_calendar_month_vertical_padding = 2415;

    public static final int mtrl_calendar_navigation_bottom_padding = 2416;

    public static final int mtrl_calendar_navigation_height = 2417;

    public static final int mtrl_calendar_navigation_top_padding = 2418;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 2419;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2420;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2421;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2422;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 2423;

    public static final int mtrl_calendar_text_input_padding_top = 2424;

    public static final int mtrl_calendar_title_baseline_to_top = 2425;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2426;

    public static final int mtrl_calendar_year_corner = 2427;

    public static final int mtrl_calendar_year_height = 2428;

    public static final int mtrl_calendar_year_horizontal_padding = 2429;

    public static final int mtrl_calendar_year_vertical_padding = 2430;

    public static final int mtrl_calendar_year_width = 2431;

    public static final int mtrl_card_checked_icon_margin = 2432;

    public static final int mtrl_card_checked_icon_size = 2433;

    public static final int mtrl_card_corner_radius = 2434;

    public static final int mtrl_card_dragged_z = 2435;

    public static final int mtrl_card_elevation = 2436;

    public static final int mtrl_card_spacing = 2437;

    public static final int mtrl_chip_pressed_translation_z = 2438;

    public static final int mtrl_chip_text_size = 2439;

    public static final int mtrl_edittext_rectangle_top_offset = 2440;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2441;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2442;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2443;

    /**
     * The mtrl_extended_fab_ entries hold 2444 to 2460.
     */
    public static final int mtrl_extended_fab_bottom_padding = 2444;

    public static final int mtrl_extended_fab_corner_radius = 2445;

    public static final int mtrl_extended_fab_disabled_elevation = 2446;

    public static final int mtrl_extended_fab_disabled_translation_z = 2447;

    public static final int mtrl_extended_fab_elevation = 2448;

    public static final int mtrl_extended_fab_end_padding = 2449;

    public static final int mtrl_extended_fab_end_padding_icon = 2450;

    public static final int mtrl_extended_fab_icon_size = 2451;

    public static final int mtrl_extended_fab_icon_text_spacing = 2452;

    public static final int mtrl_extended_fab_min_height = 2453;

    public static final int mtrl_extended_fab_min_width = 2454;

    public static final int mtrl_extended_fab_start_padding = 2455;

    public static final int mtrl_extended_fab_start_padding_icon = 2456;

    public static final int mtrl_extended_fab_top_padding = 2457;

    public static final int mtrl_extended_fab_translation_z_base = 2458;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2459;

    public static final int mtrl_extended_fab_translation_z_pressed = 2460;

    public static final int mtrl_fab_elevation = 2461;

    public static final int mtrl_fab_min_touch_target = 2462;

    public static final int mtrl_fab_translation_z_hovered_focused = 2463;

    public static final int mtrl_fab_translation_z_pressed = 2464;

    public static final int mtrl_high_ripple_default_alpha = 2465;

    public static final int mtrl_high_ripple_focused_alpha = 2466;

    public static final int mtrl_high_ripple_hovered_alpha = 2467;

    public static final int mtrl_high_ripple_pressed_alpha = 2468;

    public static final int mtrl_large_touch_target = 2469;

    public static final int mtrl_low_ripple_default_alpha = 2470;

    public static final int mtrl_low_ripple_focused_alpha = 2471;

    public static final int mtrl_low_ripple_hovered_alpha = 2472;

    public static final int mtrl_low_ripple_pressed_alpha = 2473;

    public static final int mtrl_min_touch_target_size = 2474;

    public static final int mtrl_navigation_elevation = 2475;

    public static final int mtrl_navigation_item_horizontal_padding = 2476;

    public static final int mtrl_navigation_item_icon_padding = 2477;

    public static final int mtrl_navigation_item_icon_size = 2478;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 2479;

    public static final int mtrl_navigation_item_shape_vertical_margin = 2480;

    public static final int mtrl_shape_corner_size_large_component = 2481;

    public static final int mtrl_shape_corner_size_medium_component = 2482;

    public static final int mtrl_shape_corner_size_small_component = 2483;

    /**
     * The mtrl_slider_ entries hold 2484 to 2493.
     */
    public static final int mtrl_slider_halo_radius = 2484;

    public static final int mtrl_slider_label_padding = 2485;

    public static final int mtrl_slider_label_radius = 2486;

    public static final int mtrl_slider_label_square_side = 2487;

    public static final int mtrl_slider_thumb_elevation = 2488;

    public static final int mtrl_slider_thumb_radius = 2489;

    public static final int mtrl_slider_track_height = 2490;

    public static final int mtrl_slider_track_side_padding = 2491;

    public static final int mtrl_slider_track_top = 2492;

    public static final int mtrl_slider_widget_height = 2493;

    public static final int mtrl_snackbar_action_text_color_alpha = 2494;

    public static final int mtrl_snackbar_background_corner_radius = 2495;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 2496;

    public static final int mtrl_snackbar_margin = 2497;

    public static final int mtrl_switch_thumb_elevation = 2498;

    /**
     * The mtrl_textinput_ entries take 2499 to 2507.
     */
    public static final int mtrl_textinput_box_corner_radius_medium = 2499;

    public static final int mtrl_textinput_box_corner_radius_small = 2500;

    public static final int mtrl_textinput_box_label_cutout_padding = 2501;

    public static final int mtrl_textinput_box_stroke_width_default = 2502;

    public static final int mtrl_textinput_box_stroke_width_focused = 2503;

    public static final int mtrl_textinput_counter_margin_start = 2504;

    public static final int mtrl_textinput_end_icon_margin_start = 2505;

    public static final int mtrl_textinput_outline_box_expanded_padding = 2506;

    public static final int mtrl_textinput_start_icon_margin_end = 2507;

    public static final int mtrl_toolbar_default_height = 2508;

    /**
     * The mtrl_tooltip_ entries hold 2509 to 2513; arrowSize comes first because 'a' is the lowest
     * initial letter.
     */
    public static final int mtrl_tooltip_arrowSize = 2509;

    public static final int mtrl_tooltip_cornerSize = 2510;

    public static final int mtrl_tooltip_minHeight = 2511;

    public static final int mtrl_tooltip_minWidth = 2512;

    public static final int mtrl_tooltip_padding = 2513;

    public static final int mtrl_transition_shared_axis_slide_distance = 2514;

    /**
     * The navigation_img entries hold 2515 and 2516, height before width.
     */
    public static final int navigation_img_height = 2515;

    public static final int navigation_img_width = 2516;

    /**
     * The notification_ entries run from 2517 to 2531 in name order.
     */
    public static final int notification_action_icon_size = 2517;

    public static final int notification_action_text_size = 2518;

    public static final int notification_big_circle_margin = 2519;

    public static final int notification_content_margin_start = 2520;

    public static final int notification_large_icon_height = 2521;

    public static final int notification_large_icon_width = 2522;

    public static final int notification_main_column_padding_top = 2523;

    public static final int notification_media_narrow_margin = 2524;

    public static final int notification_right_icon_size = 2525;

    public static final int notification_right_side_padding_top = 2526;

    public static final int notification_small_icon_background_padding = 2527;

    public static final int notification_small_icon_size_as_large = 2528;

    public static final int notification_subtext_size = 2529;

    public static final int notification_top_pad = 2530;

    public static final int notification_top_pad_large_text = 2531;

    /**
     * The pad entries hold 2532 to 2535 and come before padding10 (2536) because '1' (49) is below
     * 'd' (100).
     */
    public static final int pad11 = 2532;

    public static final int pad13 = 2533;

    public static final int pad15 = 2534;

    public static final int pad17 = 2535;

    /**
     * Among the padding entries padding12 (2537) precedes padding120 (2538), and padding5 (2541)
     * follows padding24 (2540), because digits are compared one at a time.
     */
    public static final int padding10 = 2536;

    public static final int padding12 = 2537;

    public static final int padding120 = 2538;

    public static final int padding20 = 2539;

    public static final int padding24 = 2540;

    public static final int padding5 = 2541;

    public static final int padding50 = 2542;

    public static final int padding95 = 2543;

    /**
     * The play_ entries hold 2544 to 2546.
     */
    public static final int play_frequence_wave_size = 2544;

    public static final int play_grid_bond_size = 2545;

    public static final int play_grid_nor_size = 2546;

    public static final int pns_action_bar_height = 2547;

    public static final int progress_circle_radius = 2548;

    public static final int record_icon_size = 2549;

    public static final int recording_stroke_width = 2550;

    /**
     * The two round_progress_bar entries hold 2551 and 2552; gridload_size sorts before size
     * because 'g' (103) is below 's' (115).
     */
    public static final int round_progress_bar_gridload_size = 2551;

    public static final int round_progress_bar_size = 2552;

    public static final int serial_no_top = 2553;

    public static final int shadow_width = 2554;

    public static final int slidingmenu_offset_left = 2555;

    public static final int slidingmenu_offset_right = 2556;

    /**
     * The small_img entries hold 2557 to 2560; small_img_lis_h precedes small_img_list_bg_h
     * because '_' (95) is below 't' (116).
     */
    public static final int small_img_lis_h = 2557;

    public static final int small_img_list_bg_h = 2558;

    public static final int small_img_list_bg_w = 2559;

    public static final int small_img_list_w = 2560;

    public static final int sp_14 = 2561;

    public static final int stage_reset_bg_h = 2562;

    public static final int stage_reset_bg_w = 2563;

    /**
     * The subtitle_ entries hold 2564 to 2567.
     */
    public static final int subtitle_corner_radius = 2564;

    public static final int subtitle_outline_width = 2565;

    public static final int subtitle_shadow_offset = 2566;

    public static final int subtitle_shadow_radius = 2567;

    public static final int test_mtrl_calendar_day_cornerSize = 2568;

    /**
     * The text_size_ entries hold 2569 to 2602; text_size_3 (2589) lies between text_size_29
     * (2588) and text_size_30 (2590), and text_size_4 to text_size_9 follow text_size_36 at 2597
     * to 2602.
     */
    public static final int text_size_10 = 2569;

    public static final int text_size_11 = 2570;

    public static final int text_size_12 = 2571;

    public static final int text_size_13 = 2572;

    public static final int text_size_14 = 2573;

    public static final int text_size_15 = 2574;

    public static final int text_size_16 = 2575;

    public static final int text_size_17 = 2576;

    public static final int text_size_18 = 2577;

    public static final int text_size_19 = 2578;

    public static final int text_size_20 = 2579;

    public static final int text_size_21 = 2580;

    public static final int text_size_22 = 2581;

    public static final int text_size_23 = 2582;

    public static final int text_size_24 = 2583;

    public static final int text_size_25 = 2584;

    public static final int text_size_26 = 2585;

    public static final int text_size_27 = 2586;

    public static final int text_size_28 = 2587;

    public static final int text_size_29 = 2588;

    public static final int text_size_3 = 2589;

    public static final int text_size_30 = 2590;

    public static final int text_size_31 = 2591;

    public static final int text_size_32 = 2592;

    public static final int text_size_33 = 2593;

    public static final int text_size_34 = 2594;

    public static final int text_size_35 = 2595;

    public static final int text_size_36 = 2596;

    public static final int text_size_4 = 2597;

    public static final int text_size_5 = 2598;

    public static final int text_size_6 = 2599;

    public static final int text_size_7 = 2600;

    public static final int text_size_8 = 2601;

    public static final int text_size_9 = 2602;

    /**
     * The textsize entries, without underscores, hold 2603 to 2619 after every text_size_ entry
     * because '_' (95) is below 's' (115); textsize75 (2618) comes before textsize8 (2619) since
     * '7' is below '8'.
     */
    public static final int textsize10 = 2603;

    public static final int textsize11 = 2604;

    public static final int textsize12 = 2605;

    public static final int textsize13 = 2606;

    public static final int textsize14 = 2607;

    public static final int textsize15 = 2608;

    public static final int textsize16 = 2609;

    public static final int textsize17 = 2610;

    public static final int textsize18 = 2611;

    public static final int textsize19 = 2612;

    public static final int textsize20 = 2613;

    public static final int textsize21 = 2614;

    public static final int textsize22 = 2615;

    public static final int textsize23 = 2616;

    public static final int textsize24 = 2617;

    public static final int textsize75 = 2618;

    public static final int textsize8 = 2619;

    public static final int textview_linespacing = 2620;

    /**
     * The tooltip_ entries hold 2621 to 2628 in name order.
     */
    public static final int tooltip_corner_radius = 2621;

    public static final int tooltip_horizontal_padding = 2622;

    public static final int tooltip_margin = 2623;

    public static final int tooltip_precise_anchor_extra_offset = 2624;

    public static final int tooltip_precise_anchor_threshold = 2625;

    public static final int tooltip_vertical_padding = 2626;

    public static final int tooltip_y_offset_non_touch = 2627;

    public static final int tooltip_y_offset_touch = 2628;

    public static final int top_buttom = 2629;

    public static final int tv_margin_top = 2630;

    /**
     * The ucrop_ dimension entries hold 2631 to 2652 in name order.
     */
    public static final int ucrop_default_crop_frame_stoke_width = 2631;

    public static final int ucrop_default_crop_grid_stoke_width = 2632;

    public static final int ucrop_default_crop_logo_size = 2633;

    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2634;

    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2635;

    public static final int ucrop_default_crop_rect_min_size = 2636;

    public static final int ucrop_height_crop_aspect_ratio_text = 2637;

    public static final int ucrop_height_divider_shadow = 2638;

    public static final int ucrop_height_horizontal_wheel_progress_line = 2639;

    public static final int ucrop_height_wrapper_controls = 2640;

    public static final int ucrop_height_wrapper_states = 2641;

    public static final int ucrop_margin_horizontal_wheel_progress_line = 2642;

    public static final int ucrop_margin_top_controls_text = 2643;

    public static final int ucrop_margin_top_widget_text = 2644;

    public static final int ucrop_padding_crop_frame = 2645;

    public static final int ucrop_progress_size = 2646;

    public static final int ucrop_size_dot_scale_text_view = 2647;

    public static final int ucrop_size_wrapper_rotate_button = 2648;

    public static final int ucrop_text_size_controls_text = 2649;

    public static final int ucrop_text_size_widget_text = 2650;

    public static final int ucrop_width_horizontal_wheel_progress_line = 2651;

    public static final int ucrop_width_middle_wheel_progress_line = 2652;

    /**
     * weight_choice_margin, at 2653, is the highest dimension value and the last entry in R2.
     */
    public static final int weight_choice_margin = 2653;

  }
}
