package com.vallavio.babybook;

/**
 * Holds only compile-time int constants grouped by resource kind, one nested class per kind.
 * Because every field is static final and set from a literal, javac copies the value into each
 * class that reads it. Changing a number here has no effect on already-compiled callers until they
 * are rebuilt too.
 */
public final class R2 {

  /**
   * Style identifiers run from 0x00002DFC to 0x00002E28 in steps of one, with no gaps. That gives
   * 0x2E28 - 0x2DFC + 1 = 0x2D = 45 entries, one per line below.
   */
  public static final class style {
    /**
     * Entries are sorted by plain character code, not by case-insensitive order. Uppercase letters
     * (0x41 to 0x5A) come before '_' (0x5F), which comes before lowercase letters (0x61 onward).
     * So picture_WeChat_style precedes picture_default_style because 'W' is 0x57 and 'd' is 0x64.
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
    public static final int picture_WeChat_style=0x00002E09;
    public static final int picture_default_style=0x00002E0A;
    public static final int refresh_view_header_progress=0x00002E0B;
    /**
     * A name is used exactly as written here. Java matches field names case-sensitively and
     * character for character, so any rename must be repeated at every use site.
     */
    public static final int sdw_79351b=0x00002E0C;
    public static final int sdw_white=0x00002E0D;
    public static final int terminal_bottom_popwindow=0x00002E0E;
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
     * The five ucrop_ entries stay together only because they share a prefix. The capital letter
     * after the prefix decides their order among themselves: I, then T, then W.
     */
    public static final int ucrop_ImageViewWidgetIcon=0x00002E21;
    public static final int ucrop_TextViewCropAspectRatio=0x00002E22;
    public static final int ucrop_TextViewWidget=0x00002E23;
    public static final int ucrop_TextViewWidgetText=0x00002E24;
    public static final int ucrop_WrapperIconState=0x00002E25;
    public static final int ucrop_WrapperRotateButton=0x00002E26;
    public static final int umeng_socialize_popup_dialog=0x00002E27;
    /**
     * This is the last style value, 0x00002E28. A new name that sorts after webView_theme would
     * take 0x00002E29 if the one-step pattern is kept.
     */
    public static final int webView_theme=0x00002E28;
  }

  /**
   * String identifiers run from 0x000027FA to 0x000029BE in steps of one. That gives 0x29BE -
   * 0x27FA + 1 = 0x1C5 = 453 entries, one per line below.
   */
  public static final class string {
    /**
     * Names that begin with an uppercase letter sort first under character-code order.
     * Illegal_info, N_A, and the TrackType_ and VideoView_ groups therefore come before the
     * underscore-led and lowercase names.
     */
    public static final int Illegal_info=0x000027FA;
    public static final int N_A=0x000027FB;
    public static final int TrackType_audio=0x000027FC;
    public static final int TrackType_metadata=0x000027FD;
    public static final int TrackType_subtitle=0x000027FE;
    public static final int TrackType_timedtext=0x000027FF;
    public static final int TrackType_unknown=0x00002800;
    public static final int TrackType_video=0x00002801;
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
     * A Java identifier cannot start with a digit, so names made of digits carry a leading
     * underscore. These sort after the uppercase names and before the lowercase ones, because '_'
     * is 0x5F.
     */
    public static final int _000=0x00002812;
    public static final int _00_00=0x00002813;
    public static final int _0_100=0x00002814;
    public static final int _0_150=0x00002815;
    public static final int _123=0x00002816;
    public static final int _140=0x00002817;
    public static final int _1_1=0x00002818;
    /**
     * Within the underscore-led group, comparison goes one character at a time. _1_1 comes before
     * _2016_04_27_10_30 because '1' is less than '2', and _50 comes before _6 for the same reason;
     * the numeric size of the whole name plays no part.
     */
    public static final int _2016_04_27_10_30=0x00002819;
    public static final int _311809906=0x0000281A;
    public static final int _50=0x0000281B;
    public static final int _6=0x0000281C;
    public static final int a_cache=0x0000281D;
    public static final int aa=0x0000281E;
    public static final int aal=0x0000281F;
    /**
     * The abc_ run stays in one place only because of its shared prefix. After the prefix, the
     * order is again by character code, so abc_action_bar_home_description precedes
     * abc_action_bar_up_description.
     */
    public static final int abc_action_bar_home_description=0x00002820;
    public static final int abc_action_bar_up_description=0x00002821;
    public static final int abc_action_menu_overflow_description=0x00002822;
    public static final int abc_action_mode_done=0x00002823;
    public static final int abc_activity_chooser_view_see_all=0x00002824;
    public static final int abc_activitychooserview_choose_application=0x00002825;
    public static final int abc_capital_off=0x00002826;
    public static final int abc_capital_on=0x00002827;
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
    /**
     * Short lowercase names sit among the longer ones purely by character order, whatever they
     * mean. about_desc follows abc_toolbar_collapse_description because 'o' (0x6F) is greater than
     * 'c' (0x63).
     */
    public static final int about_desc=0x0000283B;
    public static final int acore_out_size=0x0000283C;
    public static final int action_settings=0x0000283D;
    public static final int adult_heart_rate_high=0x0000283E;
    public static final int adult_heart_rate_low=0x0000283F;
    public static final int adult_heart_rate_normal=0x00002840;
    public static final int already_focus_tips=0x00002841;
    public static final int androidx_camera_default_config_provider=0x00002842;
    public static final int app_exit=0x00002843;
    public static final int app_later=0x00002844;
    public static final int app_location_describe=0x00002845;
    public static final int app_location_finished=0x00002846;
    public static final int app_location_position=0x00002847;
    public static final int app_location_region=0x00002848;
    public static final int app_location_street=0x00002849;
    public static final int app_location_title=0x0000284A;
    public static final int app_location_town=0x0000284B;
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
    public static final int brvah_load_end=0x00002872;
    public static final int brvah_load_failed=0x00002873;
    public static final int brvah_loading=0x00002874;
    public static final int by=0x00002875;
    public static final int byms=0x00002876;
    public static final int byun=0x00002877;
    public static final int byzs=0x00002878;
    public static final int bz=0x00002879;
    public static final int bzdycq=0x0000287A;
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
    public static final int character_counter_content_description=0x00002885;
    public static final int character_counter_overflowed_content_description=0x00002886;
    public static final int character_counter_pattern=0x00002887;
    public static final int chip_text=0x00002888;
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
    public static final int conceive_chance_tips=0x000028A2;
    public static final int conceive_day_tips=0x000028A3;
    public static final int confirm=0x000028A4;
    public static final int confirm_delete_warn=0x000028A5;
    public static final int confirm_no_focus=0x000028A6;
    public static final int connect_successfully=0x000028A7;
    public static final int content=0x000028A8;
    public static final int content_complete=0x000028A9;
    public static final int crms=0x000028AA;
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
    public static final int enter_live_room_tips=0x000028C1;
    public static final int enter_living_room_error=0x000028C2;
    public static final int error_icon_content_description=0x000028C3;
    public static final int et=0x000028C4;
    public static final int exit=0x000028C5;
    public static final int expert=0x000028C6;
    public static final int exposed_dropdown_menu_content_description=0x000028C7;
    public static final int fab_transformation_scrim_behavior=0x000028C8;
    public static final int fab_transformation_sheet_behavior=0x000028C9;
    public static final int fail_to_connect=0x000028CA;
    public static final int faile_to_connect=0x000028CB;
    public static final int father_keep_baby_tip=0x000028CC;
    public static final int fb=0x000028CD;
    public static final int fbiao=0x000028CE;
    public static final int fbsy=0x000028CF;
    public static final int feed_back=0x000028D0;
    public static final int feed_back_hint=0x000028D1;
    public static final int feed_back_suggest=0x000028D2;
    public static final int fetal_movement_no_network=0x000028D3;
    /**
     * fetal_movement_no_network sorts before the fetatl_ names because the fifth character is 'l'
     * in the first and 't' in the rest. Correcting the spelling of either would move entries and
     * change their order.
     */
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
    public static final int live_gift_load_fail=0x0000292E;
    public static final int live_gift_loading=0x0000292F;
    public static final int living_room_im_login_other_tips=0x00002930;
    public static final int living_room_im_new_tips=0x00002931;
    public static final int living_room_load_error=0x00002932;
    public static final int living_room_no_play_back_tips=0x00002933;
    public static final int living_system_tips=0x00002934;
    public static final int lk=0x00002935;
    public static final int load_cost=0x00002936;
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
    public static final int material_slider_range_end=0x00002942;
    public static final int material_slider_range_start=0x00002943;
    public static final int max_record_time=0x00002944;
    public static final int media_comment_hint_tips=0x00002945;
    public static final int media_indicator_format_tips=0x00002946;
    public static final int media_information=0x00002947;
    public static final int message=0x00002948;
    /**
     * mi__selected_audio_track has a doubled underscore and sorts ahead of mi_bit_rate because '_'
     * (0x5F) is less than 'b' (0x62). Removing the extra underscore would move it further down.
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
     * The mtrl_ entries form one alphabetical run from 0x00002960 to 0x00002982, which is 35
     * names. The picker entries inside it are ordered by the word after mtrl_picker_.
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
    public static final int password_toggle_content_description=0x00002996;
    public static final int path_password_eye=0x00002997;
    public static final int path_password_eye_mask_strike_through=0x00002998;
    public static final int path_password_eye_mask_visible=0x00002999;
    public static final int path_password_strike_through=0x0000299A;
    public static final int pcgroup_app_schema=0x0000299B;
    public static final int pdsb=0x0000299C;
    public static final int permission_dialog_title=0x0000299D;
    public static final int permission_location_dialog_title=0x0000299E;
    public static final int permission_photo=0x0000299F;
    public static final int phone_has_bind=0x000029A0;
    public static final int phone_not_bind=0x000029A1;
    public static final int phone_num_input=0x000029A2;
    public static final int photos_first=0x000029A3;
    public static final int photos_last=0x000029A4;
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
    /**
     * This is the last string value, 0x000029BE. A new name that sorts after picture_long_chart
     * would take 0x000029BF if the one-step pattern is kept, still well below the first style
     * value of 0x00002DFC.
     */
    public static final int picture_long_chart=0x000029BE;
  }
}
