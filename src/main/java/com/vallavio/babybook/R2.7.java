package com.vallavio.babybook;

/**
 * Every field in R2 is static final with a literal value, so each one is a compile-time constant.
 * javac copies the number into any class that reads it, so a changed value only reaches callers
 * once they are recompiled too. Being constant expressions also lets them serve as switch case
 * labels and annotation element values, which a non-final or computed field could not.
 */
public final class R2 {

  /**
   * The single color entry uses 1245, well below the dimen run of 2233 to 2653, so it does not
   * clash with any dimen value here.
   */
  public static final class color {

    /**
     * This value must stay distinct from every other constant in R2. An int carries no kind, so
     * two entries with equal values could not be told apart once passed around as a plain int.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 1245;

  }

  /**
   * Entries are listed in plain character order of their names and numbered upward by one with no
   * gaps, from 2233 to 2653, which is 421 fields. To keep that order and that unbroken run, an
   * entry added in the middle means renumbering every entry after it.
   */
  public static final class dimen {

    /**
     * Names sort character by character, not by the number inside them. Since '5' comes before
     * '_', margin_11 = 2233, margin_115 = 2234 and margin_11_5 = 2235.
     */
    public static final int margin_11 = 2233;

    /**
     * The digits in a name say nothing about its value: margin_115 is 2234 and margin_150 is 2243,
     * only nine apart.
     */
    public static final int margin_115 = 2234;

    public static final int margin_11_5 = 2235;

    public static final int margin_12 = 2236;

    public static final int margin_12_5 = 2237;

    public static final int margin_13 = 2238;

    public static final int margin_13_5 = 2239;

    public static final int margin_14 = 2240;

    public static final int margin_14_5 = 2241;

    public static final int margin_15 = 2242;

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
     * margin_1_5 comes after margin_19_5 because, after "margin_1", the character '_' sorts above
     * every digit.
     */
    public static final int margin_1_5 = 2255;

    /**
     * margin_2 = 2256 follows margin_1_5 = 2255. margin_20 up to margin_29_5 then fill 2257 to
     * 2276 before margin_2_5 = 2277.
     */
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

    public static final int margin_3_5 = 2299;

    public static final int margin_4 = 2300;

    public static final int margin_40 = 2301;

    public static final int margin_40_5 = 2302;

    /**
     * margin_40_5 = 2302 and margin_42 = 2303 are adjacent values, because the numbers follow list
     * position, not the size in the name.
     */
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
     * marginf37 sorts after every margin_ name because 'f' is above '_'. It takes 2346, right
     * after margin_9_5 = 2345, and the value does not depend on how the name is spelled.
     */
    public static final int marginf37 = 2346;

    /**
     * Names with different prefixes, such as material_, mtrl_, notification_, tooltip_ and ucrop_,
     * share the same single run. Nothing in the numbering marks where one prefix group ends and
     * the next begins.
     */
    public static final int material_emphasis_disabled = 2347;

    public static final int material_emphasis_high_type = 2348;

    public static final int material_emphasis_medium = 2349;

    public static final int material_text_view_test_line_height = 2350;

    public static final int material_text_view_test_line_height_override = 2351;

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

    public static final int mtrl_tooltip_arrowSize = 2509;

    public static final int mtrl_tooltip_cornerSize = 2510;

    public static final int mtrl_tooltip_minHeight = 2511;

    public static final int mtrl_tooltip_minWidth = 2512;

    public static final int mtrl_tooltip_padding = 2513;

    public static final int mtrl_transition_shared_axis_slide_distance = 2514;

    public static final int navigation_img_height = 2515;

    public static final int navigation_img_width = 2516;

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

    public static final int pad11 = 2532;

    public static final int pad13 = 2533;

    public static final int pad15 = 2534;

    public static final int pad17 = 2535;

    public static final int padding10 = 2536;

    public static final int padding12 = 2537;

    public static final int padding120 = 2538;

    public static final int padding20 = 2539;

    public static final int padding24 = 2540;

    public static final int padding5 = 2541;

    public static final int padding50 = 2542;

    public static final int padding95 = 2543;

    public static final int play_frequence_wave_size = 2544;

    public static final int play_grid_bond_size = 2545;

    public static final int play_grid_nor_size = 2546;

    public static final int pns_action_bar_height = 2547;

    public static final int progress_circle_radius = 2548;

    public static final int record_icon_size = 2549;

    public static final int recording_stroke_width = 2550;

    public static final int round_progress_bar_gridload_size = 2551;

    public static final int round_progress_bar_size = 2552;

    public static final int serial_no_top = 2553;

    public static final int shadow_width = 2554;

    public static final int slidingmenu_offset_left = 2555;

    public static final int slidingmenu_offset_right = 2556;

    public static final int small_img_lis_h = 2557;

    public static final int small_img_list_bg_h = 2558;

    public static final int small_img_list_bg_w = 2559;

    public static final int small_img_list_w = 2560;

    public static final int sp_14 = 2561;

    public static final int stage_reset_bg_h = 2562;

    public static final int stage_reset_bg_w = 2563;

    public static final int subtitle_corner_radius = 2564;

    public static final int subtitle_outline_width = 2565;

    public static final int subtitle_shadow_offset = 2566;

    public static final int subtitle_shadow_radius = 2567;

    public static final int test_mtrl_calendar_day_cornerSize = 2568;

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

    /**
     * text_size_3 = 2589 falls between text_size_29 and text_size_30. text_size_4 through
     * text_size_9 come after text_size_36, again because of character order.
     */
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
     * The textsize names without an underscore are separate fields from the text_size ones.
     * textsize14 = 2607 and text_size_14 = 2573 are different values, so switching a reference
     * from one spelling to the other changes the constant read.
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

    /**
     * textsize75 = 2618 comes before textsize8 = 2619 because '7' sorts before '8'.
     */
    public static final int textsize75 = 2618;

    public static final int textsize8 = 2619;

    public static final int textview_linespacing = 2620;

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
     * This is the last dimen value, 2653. To keep the run unbroken, a field placed after it in
     * this order would take 2654.
     */
    public static final int weight_choice_margin = 2653;

  }

}
