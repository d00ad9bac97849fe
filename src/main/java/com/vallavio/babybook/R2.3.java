package com.vallavio.babybook;

/**
 * R2 holds only int constants, grouped in nested classes, and is final so it cannot be subclassed.
 * Each field is static final with a constant initializer, so Java copies its value into every
 * class that reads it at compile time. Editing a number here does not reach those classes until
 * they are recompiled too.
 */
public final class R2 {
  /**
   * Style values run from 0x2af8 to 0x2bb0 with no gaps and no repeats, one value per name. Keep
   * any new or renumbered entry distinct: since these are constant expressions they can be used as
   * switch case labels, and two names sharing a value there would not compile.
   */
  public static final class style {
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
    public static final int AppBaseTheme = 0x00002b02;
    public static final int AppNoBarTheme = 0x00002b03;
    public static final int AppRNTheme = 0x00002b04;
    public static final int AppTheme = 0x00002b05;
    public static final int AppTheme1 = 0x00002b06;
    public static final int AppThemeWhite = 0x00002b07;
    public static final int AppTransTheme = 0x00002b08;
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
     * The three ThemeOverlay entries here carry 0x2b7f to 0x2b81, which is higher than the nine
     * Theme entries listed after them (0x2b76 to 0x2b7e). Source order is not numeric order, so do
     * not work out a value by adding one to the line above.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00002b7f;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00002b80;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00002b81;
    /**
     * This entry restarts at 0x2b76, right after
     * Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog at 0x2b75. The run ends at 0x2b7e,
     * just below the ThemeOverlay block above.
     */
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
     * From here on the style values follow the listing order again, starting at 0x2b82, one past
     * the last V14 value.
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
    public static final int Base_V7_Theme_AppCompat = 0x00002b94;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x00002b95;
    public static final int Base_V7_Theme_AppCompat_Light = 0x00002b96;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x00002b97;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x00002b98;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x00002b99;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x00002b9a;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x00002b9b;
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
    /**
     * 0x2bb0 is the highest style value in use, and it stays well below the lowest styleable value
     * (0x3366).
     */
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x00002bb0;
  }
  /**
   * Styleable values run from 0x3366 to 0x33dc, with no gaps and no repeats. That whole range lies
   * above every style value, so a number from one class never equals a number from the other.
   */
  public static final class styleable {
    public static final int ThemeEnforcement_enforceMaterialTheme = 0x00003366;
    public static final int ThemeEnforcement_enforceTextAppearance = 0x00003367;
    /**
     * The three android_ attributes of TitleCusPageIndicator are numbered in reverse of how they
     * are listed: textSize is 0x3368, textColor 0x3369 and background 0x336a. The custom
     * attributes that follow continue from 0x336b.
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
    public static final int Toolbar_titleMargin = 0x0000338d;
    public static final int Toolbar_titleMarginBottom = 0x0000338e;
    public static final int Toolbar_titleMarginEnd = 0x0000338f;
    public static final int Toolbar_titleMarginStart = 0x00003390;
    public static final int Toolbar_titleMarginTop = 0x00003391;
    public static final int Toolbar_titleMargins = 0x00003392;
    public static final int Toolbar_titleTextAppearance = 0x00003393;
    public static final int Toolbar_titleTextColor = 0x00003394;
    /**
     * Tooltip values do not follow the listing order. textAppearance is lowest at 0x3395, then
     * padding 0x3396, layout_margin 0x3397, minWidth 0x3398, minHeight 0x3399 and text 0x339a.
     * backgroundTint comes after them at 0x339b.
     */
    public static final int Tooltip_android_layout_margin = 0x00003397;
    public static final int Tooltip_android_minHeight = 0x00003399;
    public static final int Tooltip_android_minWidth = 0x00003398;
    public static final int Tooltip_android_padding = 0x00003396;
    public static final int Tooltip_android_text = 0x0000339a;
    public static final int Tooltip_android_textAppearance = 0x00003395;
    public static final int Tooltip_backgroundTint = 0x0000339b;
    /**
     * The srl names are used as they stand, spelling included. The field name is what callers
     * compile against, so renaming one breaks every reference to it, while the number behind it
     * can stay the same.
     */
    public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 0x0000339c;
    public static final int TwoLevelHeader_srlEnableTwoLevel = 0x0000339d;
    public static final int TwoLevelHeader_srlFloorDuration = 0x0000339e;
    public static final int TwoLevelHeader_srlFloorRage = 0x0000339f;
    public static final int TwoLevelHeader_srlMaxRage = 0x000033a0;
    public static final int TwoLevelHeader_srlRefreshRage = 0x000033a1;
    public static final int UnderlineCusPageIndicator_android_background = 0x000033a2;
    public static final int UnderlineCusPageIndicator_fadeDelay = 0x000033a3;
    public static final int UnderlineCusPageIndicator_fadeLength = 0x000033a4;
    public static final int UnderlineCusPageIndicator_fades = 0x000033a5;
    public static final int UnderlineCusPageIndicator_selectedColor = 0x000033a6;
    /**
     * View_android_theme (0x33a7) sits below View_android_focusable (0x33a8), even though it is
     * listed after it. The non-android View attributes then continue at 0x33a9.
     */
    public static final int View_android_focusable = 0x000033a8;
    public static final int View_android_theme = 0x000033a7;
    public static final int View_paddingEnd = 0x000033a9;
    public static final int View_paddingStart = 0x000033aa;
    public static final int View_theme = 0x000033ab;
    public static final int ViewBackgroundHelper_android_background = 0x000033ac;
    public static final int ViewBackgroundHelper_backgroundTint = 0x000033ad;
    public static final int ViewBackgroundHelper_backgroundTintMode = 0x000033ae;
    public static final int ViewPager2_android_orientation = 0x000033af;
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x000033b0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x000033b1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x000033b2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x000033b3;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x000033b4;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x000033b5;
    /**
     * ViewStubCompat_android_layout is 0x33b7 and inflatedId is 0x33b8, so the last two lines are
     * swapped relative to their values.
     */
    public static final int ViewStubCompat_android_id = 0x000033b6;
    public static final int ViewStubCompat_android_inflatedId = 0x000033b8;
    public static final int ViewStubCompat_android_layout = 0x000033b7;
    /**
     * The WaveView names, including backgroudColor, are used as they stand. Their values are
     * consecutive from 0x33b9 to 0x33bc.
     */
    public static final int WaveView_backgroudColor = 0x000033b9;
    public static final int WaveView_max = 0x000033ba;
    public static final int WaveView_progressColor = 0x000033bb;
    public static final int WaveView_waveview_progress = 0x000033bc;
    public static final int WeightScroll_bgColor = 0x000033bd;
    public static final int WeightScroll_numtextcolor = 0x000033be;
    public static final int WeightScroll_numtextsize = 0x000033bf;
    /**
     * The lowercase poligonviewattrs and switch_btn groups still take the next values in sequence
     * (0x33c0 onward), so case in a name has no effect on numbering.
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
    public static final int switch_btn_btn_radius = 0x000033c9;
    public static final int switch_btn_float_color = 0x000033ca;
    public static final int switch_btn_select_bg_color = 0x000033cb;
    public static final int switch_btn_un_select_bg_color = 0x000033cc;
    /**
     * The ucrop entries fill the end of the range, from 0x33cd to 0x33dc, with AspectRatioTextView
     * before UCropView.
     */
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0x000033cd;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 0x000033ce;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 0x000033cf;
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
    /**
     * 0x33dc is the highest styleable value in use. A new entry needs a value that none of the
     * fields above already holds.
     */
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 0x000033dc;
  }
}
