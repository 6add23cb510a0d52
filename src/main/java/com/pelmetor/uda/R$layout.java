/*
 * Maps each layout name to a fixed int ID in Android's packed resource form, so code can name a
 * layout by constant instead of by string. Every ID has the package byte 0x7f, the type byte 0x03
 * and a 16-bit entry index in the low half. The entry index counts up by one from zero in name
 * order, which gives 193 entries from 0x7f030000 to 0x7f0300c0. The class has no methods and no
 * state to set up, so there is no call order to keep.
 */
package com.pelmetor.uda;

/**
 * Every field is static final int with a constant initializer, so Java copies the value into each
 * class that reads it at compile time. A value changed here does not reach those classes until
 * they are compiled again. The constants can also serve as switch case labels. Each ID carries
 * type byte 0x03, while the string IDs carry 0x0b, so no layout ID here can equal a string ID.
 */
public final class R$layout {
    /**
     * This is entry index 0 of this type. 0x7f030000 splits into package byte 0x7f, type byte 0x03
     * and entry 0x0000. Each following name adds one to the entry, so a name's position in this
     * list, counted from zero, equals its low 16 bits.
     */
    public static final int al_card=0x7f030000;
    public static final int app_alert_dialog=0x7f030001;
    public static final int app_alert_gender_dialog=0x7f030002;
    public static final int app_alert_nick_dialog=0x7f030003;
    public static final int audio_player=0x7f030004;
    public static final int banner=0x7f030005;
    public static final int banner_item=0x7f030006;
    public static final int camera=0x7f030007;
    public static final int collect_share_menu=0x7f030008;
    public static final int collection_category=0x7f030009;
    public static final int crop_picture=0x7f03000a;
    public static final int dialog_book_select=0x7f03000b;
    public static final int dialog_feedback=0x7f03000c;
    public static final int eng_cloze_analysis_item=0x7f03000d;
    public static final int eng_cloze_analysis_list=0x7f03000e;
    public static final int eng_cloze_article_list=0x7f03000f;
    public static final int eng_cloze_option_analysis_item=0x7f030010;
    public static final int eng_cloze_option_item=0x7f030011;
    public static final int eng_cloze_stem_item=0x7f030012;
    public static final int eng_common_in_choice=0x7f030013;
    public static final int eng_listen_analysis_list=0x7f030014;
    public static final int eng_listen_article=0x7f030015;
    public static final int eng_listen_option_item=0x7f030016;
    public static final int eng_listen_preview=0x7f030017;
    public static final int eng_listen_whole_difficulty=0x7f030018;
    public static final int eng_reading_article=0x7f030019;
    public static final int eng_reading_option_analysis_item=0x7f03001a;
    public static final int eng_reading_option_item=0x7f03001b;
    /**
     * Names sort by character code. '_' (0x5F) is lower than 'l' (0x6C), so every eng_ name,
     * ending with eng_reading_option_item at 0x7f03001b, comes before english_cloze_reading at
     * 0x7f03001c. Reading the list as dictionary order that skips underscores will put entries in
     * the wrong place.
     */
    public static final int english_cloze_reading=0x7f03001c;
    public static final int englisten_shortarticle=0x7f03001d;
    public static final int erratum_submit=0x7f03001e;
    public static final int floating_tip=0x7f03001f;
    public static final int floating_tip_right=0x7f030020;
    public static final int flow_share_ask=0x7f030021;
    public static final int global_progress_dialog=0x7f030022;
    /**
     * Worked example: 0x7f030023 leaves entry 0x23, which is 35. So home_content is the 36th
     * layout, counting al_card at entry 0 as the first.
     */
    public static final int home_content=0x7f030023;
    /**
     * The home_learning_plan names run as one block from 0x7f030024 to 0x7f030030.
     * home_learning_plan_subject_item_oval follows home_learning_plan_subject_item because, when
     * one name is the start of another, the longer name sorts after it.
     */
    public static final int home_learning_plan=0x7f030024;
    public static final int home_learning_plan_day_indicator=0x7f030025;
    public static final int home_learning_plan_edit_event=0x7f030026;
    public static final int home_learning_plan_edit_gain=0x7f030027;
    public static final int home_learning_plan_edit_subject=0x7f030028;
    public static final int home_learning_plan_edit_subject_item=0x7f030029;
    public static final int home_learning_plan_event_item=0x7f03002a;
    public static final int home_learning_plan_event_rule_menu=0x7f03002b;
    public static final int home_learning_plan_gain=0x7f03002c;
    public static final int home_learning_plan_header=0x7f03002d;
    public static final int home_learning_plan_list=0x7f03002e;
    public static final int home_learning_plan_subject_item=0x7f03002f;
    public static final int home_learning_plan_subject_item_oval=0x7f030030;
    public static final int home_practice_index=0x7f030031;
    public static final int home_practice_radar=0x7f030032;
    public static final int home_practice_radar_item=0x7f030033;
    public static final int home_search=0x7f030034;
    public static final int home_sync=0x7f030035;
    public static final int home_sync_lesson_item=0x7f030036;
    public static final int home_sync_lesson_item_header=0x7f030037;
    public static final int home_sync_schedule_item=0x7f030038;
    public static final int image_viewer=0x7f030039;
    public static final int item_knowledge=0x7f03003a;
    public static final int item_loading=0x7f03003b;
    public static final int item_method=0x7f03003c;
    public static final int item_option=0x7f03003d;
    public static final int item_option_x=0x7f03003e;
    public static final int knowledge_analysis=0x7f03003f;
    /**
     * '1' (0x31) is lower than '_' (0x5F), so knowledge_analysis_item1 at 0x7f030040 comes before
     * knowledge_analysis_item_h at 0x7f030041. msg_center_item1 and msg_center_item_uda follow the
     * same rule.
     */
    public static final int knowledge_analysis_item1=0x7f030040;
    public static final int knowledge_analysis_item_h=0x7f030041;
    public static final int knowledge_analysis_item_related=0x7f030042;
    public static final int learn_circle_ask=0x7f030043;
    public static final int learn_circle_detail=0x7f030044;
    public static final int learn_circle_detail_item=0x7f030045;
    public static final int learn_circle_detail_item_topic=0x7f030046;
    public static final int learn_circle_detail_nested_item=0x7f030047;
    public static final int learn_circle_home=0x7f030048;
    public static final int learn_circle_home_item=0x7f030049;
    public static final int learn_circle_reply=0x7f03004a;
    public static final int learn_circle_sticky=0x7f03004b;
    public static final int mask=0x7f03004c;
    public static final int math_analysis_item=0x7f03004d;
    public static final int math_footer_item=0x7f03004e;
    public static final int math_stem_item=0x7f03004f;
    public static final int msg_center=0x7f030050;
    public static final int msg_center_item1=0x7f030051;
    public static final int msg_center_item_uda=0x7f030052;
    public static final int msg_detail=0x7f030053;
    public static final int msg_detail_item_uda=0x7f030054;
    public static final int popup_star=0x7f030055;
    /**
     * The practice_ names take entries 0x56 to 0x70, which is 27 IDs in a row with no other name
     * between them.
     */
    public static final int practice_adaptive_learning=0x7f030056;
    public static final int practice_answer_card=0x7f030057;
    /**
     * practice_answer_card (0x7f030057) comes before practice_answercard_item (0x7f030058). After
     * the shared practice_answer, '_' is lower than 'c'. The two names differ mainly by that
     * underscore, so each must be picked by its exact spelling.
     */
    public static final int practice_answercard_item=0x7f030058;
    public static final int practice_brush_doing=0x7f030059;
    public static final int practice_child_pager=0x7f03005a;
    public static final int practice_choice=0x7f03005b;
    public static final int practice_cloze=0x7f03005c;
    public static final int practice_common_child_choice=0x7f03005d;
    public static final int practice_flush_result=0x7f03005e;
    public static final int practice_header=0x7f03005f;
    public static final int practice_listen=0x7f030060;
    public static final int practice_listen_choice_item=0x7f030061;
    public static final int practice_listen_short_talk=0x7f030062;
    public static final int practice_loading=0x7f030063;
    public static final int practice_math_choice=0x7f030064;
    public static final int practice_question_not_develop=0x7f030065;
    public static final int practice_reading=0x7f030066;
    public static final int practice_result_card_item=0x7f030067;
    public static final int practice_result_values=0x7f030068;
    public static final int practice_review=0x7f030069;
    public static final int practice_solution_choice=0x7f03006a;
    public static final int practice_solution_choice_answer_part=0x7f03006b;
    public static final int practice_solution_choice_item=0x7f03006c;
    public static final int practice_solution_kind=0x7f03006d;
    public static final int practice_special_math_notchoice=0x7f03006e;
    public static final int practice_wen_choice=0x7f03006f;
    public static final int practice_wen_reading=0x7f030070;
    public static final int question_eng_choice=0x7f030071;
    public static final int question_eng_cloze=0x7f030072;
    public static final int question_eng_listen=0x7f030073;
    public static final int question_math=0x7f030074;
    public static final int question_result_header=0x7f030075;
    public static final int question_webview=0x7f030076;
    public static final int recommend_videos=0x7f030077;
    public static final int review_correct_and_wrong=0x7f030078;
    public static final int sample_topic=0x7f030079;
    public static final int scan_picture=0x7f03007a;
    public static final int scan_result_nothing=0x7f03007b;
    public static final int scan_result_pined=0x7f03007c;
    public static final int scan_result_titlebar=0x7f03007d;
    public static final int share_erratum_menu=0x7f03007e;
    public static final int share_panel=0x7f03007f;
    public static final int simple_loading=0x7f030080;
    public static final int speaker=0x7f030081;
    public static final int splash=0x7f030082;
    public static final int ssp_floating_dialog=0x7f030083;
    public static final int ssp_progress=0x7f030084;
    public static final int ssp_progress_footer=0x7f030085;
    public static final int ssp_progress_score=0x7f030086;
    public static final int ssp_progress_task=0x7f030087;
    public static final int ssp_rule=0x7f030088;
    public static final int ssp_sign_up=0x7f030089;
    public static final int ssp_success=0x7f03008a;
    public static final int stem_text_view=0x7f03008b;
    public static final int subject_select_list_item=0x7f03008c;
    public static final int subject_select_list_item_for_wrong_list=0x7f03008d;
    public static final int subject_select_view=0x7f03008e;
    public static final int subject_select_view_for_wrong_list=0x7f03008f;
    public static final int sync_lesson_detail=0x7f030090;
    public static final int sync_lesson_detail_item=0x7f030091;
    public static final int sync_section_detail=0x7f030092;
    public static final int sync_section_pager=0x7f030093;
    public static final int take_photo_panel=0x7f030094;
    /**
     * tb_munion_aditem and tb_munion_adview use the same numbering as the rest of the list. They
     * sit at entries 0x95 and 0x96, between take_photo_panel and tex_viewer, only because of name
     * order.
     */
    public static final int tb_munion_aditem=0x7f030095;
    public static final int tb_munion_adview=0x7f030096;
    public static final int tex_viewer=0x7f030097;
    /**
     * The ucenter_ names fill entries 0x98 to 0xb8, which is 33 IDs with no gaps.
     */
    public static final int ucenter_area_item=0x7f030098;
    public static final int ucenter_collection_category=0x7f030099;
    public static final int ucenter_collection_question=0x7f03009a;
    public static final int ucenter_collection_question_item=0x7f03009b;
    public static final int ucenter_collection_video=0x7f03009c;
    public static final int ucenter_collection_video_item=0x7f03009d;
    public static final int ucenter_common_category=0x7f03009e;
    public static final int ucenter_feedback=0x7f03009f;
    public static final int ucenter_find_password=0x7f0300a0;
    /**
     * ucenter_grad_exam_item (0x7f0300a1) sorts ahead of ucenter_grade_exam_edit (0x7f0300a2).
     * After the shared ucenter_grad, '_' is lower than 'e'.
     */
    public static final int ucenter_grad_exam_item=0x7f0300a1;
    public static final int ucenter_grade_exam_edit=0x7f0300a2;
    public static final int ucenter_grade_school_selection=0x7f0300a3;
    public static final int ucenter_home=0x7f0300a4;
    public static final int ucenter_login=0x7f0300a5;
    public static final int ucenter_my_fortune=0x7f0300a6;
    public static final int ucenter_other_profile=0x7f0300a7;
    public static final int ucenter_profile_area=0x7f0300a8;
    public static final int ucenter_profile_edit=0x7f0300a9;
    public static final int ucenter_profile_school=0x7f0300aa;
    public static final int ucenter_progress=0x7f0300ab;
    public static final int ucenter_progress_radar=0x7f0300ac;
    public static final int ucenter_progress_radar_item=0x7f0300ad;
    public static final int ucenter_qa_header=0x7f0300ae;
    public static final int ucenter_qa_instructions=0x7f0300af;
    public static final int ucenter_question_category_item=0x7f0300b0;
    public static final int ucenter_question_filter_list=0x7f0300b1;
    public static final int ucenter_question_filter_list_item=0x7f0300b2;
    public static final int ucenter_register=0x7f0300b3;
    public static final int ucenter_school_item=0x7f0300b4;
    public static final int ucenter_setting=0x7f0300b5;
    public static final int ucenter_teacher_introduction=0x7f0300b6;
    public static final int ucenter_topic_item=0x7f0300b7;
    public static final int ucenter_user_profile=0x7f0300b8;
    /**
     * The two umeng_ names take entries 0xb9 and 0xba. The 'm' after 'u' puts them after every
     * ucenter_ name, since 'm' is higher than 'c'.
     */
    public static final int umeng_common_download_notification=0x7f0300b9;
    public static final int umeng_update_dialog=0x7f0300ba;
    public static final int video_item_list=0x7f0300bb;
    public static final int video_list_item=0x7f0300bc;
    public static final int video_player=0x7f0300bd;
    public static final int video_special_list_header=0x7f0300be;
    public static final int webview_with_header=0x7f0300bf;
    /**
     * This is the highest layout ID: entry 0xc0 is 192, so the 193 names cover entries 0 to 192
     * with no gaps. Any int with type byte 0x03 and an entry above 0xc0 is not one of these
     * constants.
     */
    public static final int wen_material_review=0x7f0300c0;
}
