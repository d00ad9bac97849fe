package com.vallavio.babybook;

/**
 * Holds only compile-time int constants in nested groups; the class is final and nothing in it
 * needs an instance. Each field is a constant variable, so javac copies its value into every class
 * that reads it. A changed value here takes effect elsewhere only after those classes are
 * recompiled too.
 */
public final class R2 {

    /**
     * The one group in this class. Its members are public static final int with literal
     * initializers, so they are constant expressions. They can serve as switch case labels and as
     * annotation element values, where a non-constant field would not compile.
     */
    public static final class layout {
        /**
         * First value of the run. Each later entry is exactly one more than the entry above it, so
         * the run is dense with no gaps and no repeats. This line is 0x249B = 9371.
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
        public static final int calendar_card_cell = 0x24A9;
        public static final int calendar_card_item_simple = 0x24AA;
        public static final int captcha_code_dialog = 0x24AB;
        public static final int captcha_dialog_layout = 0x24AC;
        public static final int captcha_edit_layout = 0x24AD;
        public static final int change_password_tip_window = 0x24AE;
        public static final int child_list_item_layout = 0x24AF;
        public static final int choose_date_dialog_layout = 0x24B0;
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
        /**
         * The trailing digit makes this a separate constant from the entry above it, one value
         * higher (0x24BB against 0x24BA).
         */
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
        public static final int code_activity_layout = 0x24C7;
        public static final int collect_activity_layout = 0x24C8;
        public static final int collect_fragment_layout = 0x24C9;
        public static final int collect_item_layout = 0x24CA;
        /**
         * This is a different constant from collect_item_layout on the line above, one value apart
         * (0x24CB against 0x24CA). The two names are not aliases, so code using one does not match
         * code using the other.
         */
        public static final int colloect_item_layout = 0x24CB;
        public static final int column_item = 0x24CC;
        public static final int column_item_layout = 0x24CD;
        public static final int column_terminal_header = 0x24CE;
        public static final int column_terminal_item = 0x24CF;
        public static final int com_food_layout = 0x24D0;
        public static final int comment_dialog = 0x24D1;
        public static final int comment_item_adapter = 0x24D2;
        public static final int comment_item_layout = 0x24D3;
        public static final int comments_child_item = 0x24D4;
        public static final int comments_child_item_sub_layout = 0x24D5;
        /**
         * The plural forms here and below are separate entries from their singular neighbours,
         * each with its own value. For example, comments_child_items is 0x24D6 and
         * comments_child_item is 0x24D4.
         */
        public static final int comments_child_items = 0x24D6;
        public static final int comments_fragment_layout = 0x24D7;
        public static final int comments_item_dialog_layout = 0x24D8;
        /**
         * Another singular/plural pair with adjacent values, 0x24D8 and 0x24D9. A switch that
         * handles one does not handle the other.
         */
        public static final int comments_item_dialog_layouts = 0x24D9;
        public static final int comments_item_group_layout = 0x24DA;
        public static final int comments_item_group_layouts = 0x24DB;
        public static final int common_refresh_header = 0x24DC;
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
        /**
         * The _new entry sits directly after its base entry and takes the next value, 0x2503 after
         * 0x2502. It does not replace the base entry, and both stay usable at once.
         */
        public static final int croak_radio_layout_new = 0x2503;
        public static final int cst_video_layout = 0x2504;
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
        /**
         * Every value in the group is unique, and that uniqueness matters. Two names used as case
         * labels in one switch must differ in value, or the switch fails to compile.
         */
        public static final int design_text_input_end_icon = 0x2526;
        public static final int design_text_input_start_icon = 0x2527;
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
        /**
         * The value is one above fragment_required_course, 0x257B against 0x257A. Adding another
         * entry anywhere but the end of the run would shift every value below it by one if the run
         * is kept consecutive. Every reader would then need recompiling.
         */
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
        public static final int holder_by_hot = 0x258A;
        public static final int holder_by_tool = 0x258B;
        public static final int holder_by_top = 0x258C;
        public static final int holder_by_wonderful = 0x258D;
        public static final int holder_ye_hy_tool = 0x258E;
        public static final int holder_ye_hy_top = 0x258F;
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
        public static final int index_btn_layout = 0x25B8;
        public static final int index_course_item_layout = 0x25B9;
        public static final int index_img_text_layout = 0x25BA;
        public static final int index_tab_layout = 0x25BB;
        public static final int index_tool_img_text_layout = 0x25BC;
        public static final int index_top_banner_layout = 0x25BD;
        public static final int index_wonderful = 0x25BE;
        public static final int info_article_fragment = 0x25BF;
        public static final int info_fragment = 0x25C0;
        public static final int info_layout = 0x25C1;
        public static final int info_list_item = 0x25C2;
        public static final int input_content_dialog = 0x25C3;
        public static final int invite_item_layout = 0x25C4;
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
        public static final int layou_attention_tips = 0x25DD;
        public static final int layou_my_fans_item = 0x25DE;
        public static final int layou_my_focus_item = 0x25DF;
        public static final int layou_service_item = 0x25E0;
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
        public static final int lib_activity_crop = 0x2635;
        /**
         * This is separate from lib_activity_crop one line up, 0x2636 against 0x2635. Code that
         * compares against one value does not match the other.
         */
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
        public static final int life_circle_category_layout = 0x2649;
        public static final int life_circle_lady_header_layout = 0x264A;
        public static final int like_item_layout = 0x264B;
        public static final int list_draw_layout = 0x264C;
        public static final int list_view_pager = 0x264D;
        public static final int listview_header_expert_online = 0x264E;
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
        public static final int location_activity_layout = 0x265B;
        public static final int location_adapter_layout = 0x265C;
        public static final int location_dialog_layout = 0x265D;
        public static final int location_dialog_load_view = 0x265E;
        public static final int location_header_layout = 0x265F;
        public static final int location_item_layout = 0x2660;
        public static final int location_select_dialog_layout = 0x2661;
        public static final int login_pwd_layout = 0x2662;
        public static final int logout_layout = 0x2663;
        public static final int lraened_course_layout = 0x2664;
        public static final int main_flag_view = 0x2665;
        public static final int main_fragment = 0x2666;
        public static final int main_tab_item_view = 0x2667;
        public static final int main_tab_view = 0x2668;
        public static final int manus_script_layout = 0x2669;
        /**
         * Last value of the run, 0x266A = 9834. The run spans 9371..9834, which is 9834 - 9371 + 1
         * = 464 entries, one per field in this group. All of them are positive and far inside int
         * range. A new entry added here keeps the run dense by taking 0x266B.
         */
        public static final int manus_script_layout1 = 0x266A;
    }
}
