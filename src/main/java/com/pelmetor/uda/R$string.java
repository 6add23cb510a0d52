/*
 * Maps each string name to a fixed int ID in Android's packed resource form: package byte 0x7f,
 * type byte 0x0b and a 16-bit entry index. Only the IDs live here, not the text they stand for.
 * Entry indexes rise by one in character-code order of the names, from 0x7f0b0000 to 0x7f0b0134,
 * which gives 309 entries. Upper-case names therefore come before every lower-case one. The class
 * has no methods or state, so nothing needs calling in any order.
 */
package com.pelmetor.uda;

/**
 * Every field is a compile-time constant, so classes that read one hold a copy of its value. After
 * a change here, those classes keep the old number until they are compiled again. Type byte 0x0b
 * differs from the layout type byte 0x03, so a string ID never equals a layout ID.
 */
public final class R$string {
    /**
     * This is entry index 0. 'U' (0x55) is lower than every lower-case letter, so all the names
     * starting with UM take the first IDs, 0x7f0b0000 to 0x7f0b000c, ahead of any lower-case name.
     */
    public static final int UMAppUpdate=0x7f0b0000;
    public static final int UMBreak_Network=0x7f0b0001;
    public static final int UMDialog_InstallAPK=0x7f0b0002;
    public static final int UMGprsCondition=0x7f0b0003;
    public static final int UMIgnore=0x7f0b0004;
    public static final int UMNewVersion=0x7f0b0005;
    public static final int UMNotNow=0x7f0b0006;
    public static final int UMTargetSize=0x7f0b0007;
    public static final int UMToast_IsUpdating=0x7f0b0008;
    public static final int UMUpdateContent=0x7f0b0009;
    public static final int UMUpdateNow=0x7f0b000a;
    public static final int UMUpdateSize=0x7f0b000b;
    public static final int UMUpdateTitle=0x7f0b000c;
    /**
     * 'X' (0x58) is still below 'a' (0x61). So X_love_plan lands at 0x7f0b000d, after
     * UMUpdateTitle and before ability at 0x7f0b000e.
     */
    public static final int X_love_plan=0x7f0b000d;
    public static final int ability=0x7f0b000e;
    public static final int about_us=0x7f0b000f;
    public static final int add=0x7f0b0010;
    public static final int all_specials=0x7f0b0011;
    public static final int all_videos=0x7f0b0012;
    public static final int analysis=0x7f0b0013;
    public static final int answer=0x7f0b0014;
    public static final int answer_card=0x7f0b0015;
    /**
     * Worked example: 0x7f0b0016 leaves entry 0x16, which is 22, so app_name is the 23rd string
     * counting from UMAppUpdate.
     */
    public static final int app_name=0x7f0b0016;
    public static final int area=0x7f0b0017;
    public static final int article_introduction=0x7f0b0018;
    public static final int ask_again=0x7f0b0019;
    public static final int ask_answer=0x7f0b001a;
    public static final int ask_to_circle=0x7f0b001b;
    public static final int audio_not_found=0x7f0b001c;
    public static final int bind_phone_number=0x7f0b001d;
    public static final int bind_qq=0x7f0b001e;
    public static final int binded=0x7f0b001f;
    public static final int book_select=0x7f0b0020;
    /**
     * cancel (0x7f0b0021) and cancle (0x7f0b0022) are separate names with separate IDs. Each
     * lookup gets only the entry filed under the exact name used. 'e' being lower than 'l' puts
     * cancel first.
     */
    public static final int cancel=0x7f0b0021;
    public static final int cancle=0x7f0b0022;
    public static final int clean_cache=0x7f0b0023;
    public static final int click_me_and_search=0x7f0b0024;
    public static final int click_me_apply_ssp=0x7f0b0025;
    public static final int coin_change_rules=0x7f0b0026;
    public static final int community_rule=0x7f0b0027;
    public static final int confirm=0x7f0b0028;
    public static final int contain_special_value=0x7f0b0029;
    public static final int continue_flush=0x7f0b002a;
    public static final int continue_study=0x7f0b002b;
    public static final int correct_rate=0x7f0b002c;
    public static final int correct_ratio=0x7f0b002d;
    public static final int crop_tip=0x7f0b002e;
    public static final int current_wealth=0x7f0b002f;
    public static final int daily_gain=0x7f0b0030;
    public static final int date_format=0x7f0b0031;
    public static final int dati_total=0x7f0b0032;
    public static final int delete=0x7f0b0033;
    public static final int delete_all=0x7f0b0034;
    public static final int delete_task=0x7f0b0035;
    public static final int delete_this=0x7f0b0036;
    public static final int demo=0x7f0b0037;
    public static final int difficulty=0x7f0b0038;
    public static final int difficulty_all=0x7f0b0039;
    public static final int doubi=0x7f0b003a;
    public static final int edit=0x7f0b003b;
    public static final int edit_profile=0x7f0b003c;
    public static final int enter_learn_circle=0x7f0b003d;
    public static final int erratum=0x7f0b003e;
    public static final int erratum_hint=0x7f0b003f;
    public static final int erratum_success=0x7f0b0040;
    public static final int estimate_time=0x7f0b0041;
    public static final int exit=0x7f0b0042;
    public static final int exit_tip=0x7f0b0043;
    public static final int exit_when_adaptive_leaning=0x7f0b0044;
    public static final int exit_when_flush=0x7f0b0045;
    public static final int faq=0x7f0b0046;
    public static final int favorite=0x7f0b0047;
    /**
     * The feedback names run as feedback, feedback_02, feedback_cancel, feedback_hello_txt and
     * then feedbackhint at 0x7f0b004c. '0' is lower than 'c', and '_' is lower than 'h', so the
     * name without an underscore comes last.
     */
    public static final int feedback=0x7f0b0048;
    public static final int feedback_02=0x7f0b0049;
    public static final int feedback_cancel=0x7f0b004a;
    public static final int feedback_hello_txt=0x7f0b004b;
    public static final int feedbackhint=0x7f0b004c;
    /**
     * find_password (0x7f0b004d) and find_pwd (0x7f0b004e) are two distinct entries. They sort on
     * 'a' against 'w' after the shared find_p.
     */
    public static final int find_password=0x7f0b004d;
    public static final int find_pwd=0x7f0b004e;
    public static final int finish=0x7f0b004f;
    public static final int finish_personal_trailor=0x7f0b0050;
    public static final int flush_report=0x7f0b0051;
    public static final int gavator=0x7f0b0052;
    public static final int get_achievement=0x7f0b0053;
    public static final int get_verification_code=0x7f0b0054;
    /**
     * go_to_exchange (0x7f0b0055) comes before goto_donwload (0x7f0b0056) because '_' is lower
     * than 't' after the shared go.
     */
    public static final int go_to_exchange=0x7f0b0055;
    public static final int goto_donwload=0x7f0b0056;
    /**
     * grad_exam_select (0x7f0b0057) sorts ahead of grade_exam_select_02 (0x7f0b0058) because '_'
     * is lower than 'e' after grad.
     */
    public static final int grad_exam_select=0x7f0b0057;
    public static final int grade_exam_select_02=0x7f0b0058;
    public static final int grade_not_selected=0x7f0b0059;
    public static final int grade_school=0x7f0b005a;
    public static final int has_collected=0x7f0b005b;
    public static final int have_a_try=0x7f0b005c;
    public static final int his_answer=0x7f0b005d;
    public static final int his_introduction=0x7f0b005e;
    public static final int his_question=0x7f0b005f;
    public static final int home_title=0x7f0b0060;
    public static final int how_to_make_learning_plan=0x7f0b0061;
    public static final int i_do_correct=0x7f0b0062;
    public static final int i_do_wrong=0x7f0b0063;
    public static final int i_feel_difficult=0x7f0b0064;
    public static final int i_mastered=0x7f0b0065;
    public static final int important_event=0x7f0b0066;
    public static final int input_verification_code=0x7f0b0067;
    public static final int instructions=0x7f0b0068;
    public static final int join_ssp=0x7f0b0069;
    /**
     * knowleage_tip (0x7f0b006a) comes before knowledge_analysis (0x7f0b006b). After the shared
     * knowle, 'a' is lower than 'd'.
     */
    public static final int knowleage_tip=0x7f0b006a;
    public static final int knowledge_analysis=0x7f0b006b;
    public static final int learn_friends=0x7f0b006c;
    public static final int learning_plan=0x7f0b006d;
    public static final int learning_plan_btn=0x7f0b006e;
    public static final int lesson_not_found=0x7f0b006f;
    public static final int license=0x7f0b0070;
    public static final int link_open_notify=0x7f0b0071;
    public static final int listen_analysis=0x7f0b0072;
    public static final int listen_article=0x7f0b0073;
    public static final int load_failed=0x7f0b0074;
    public static final int loading=0x7f0b0075;
    public static final int log_in=0x7f0b0076;
    public static final int login_required=0x7f0b0077;
    public static final int look_up_analysis=0x7f0b0078;
    public static final int lookup_article=0x7f0b0079;
    /**
     * The mask_tip_ names fill entries 0x7a to 0x81, eight IDs in a row. mask_tip_subject_edit
     * comes before mask_tip_subject_editor because the shorter name is the start of the longer
     * one.
     */
    public static final int mask_tip_event=0x7f0b007a;
    public static final int mask_tip_lesson=0x7f0b007b;
    public static final int mask_tip_look_up_progress_report=0x7f0b007c;
    public static final int mask_tip_start_learning=0x7f0b007d;
    public static final int mask_tip_subject_edit=0x7f0b007e;
    public static final int mask_tip_subject_editor=0x7f0b007f;
    public static final int mask_tip_swipe_dismiss=0x7f0b0080;
    public static final int mask_tip_take_photo=0x7f0b0081;
    public static final int method_solve=0x7f0b0082;
    public static final int michael=0x7f0b0083;
    public static final int mine=0x7f0b0084;
    public static final int minutes=0x7f0b0085;
    public static final int modify=0x7f0b0086;
    public static final int momolianti=0x7f0b0087;
    public static final int monthly_test=0x7f0b0088;
    public static final int more=0x7f0b0089;
    public static final int more_lesson=0x7f0b008a;
    public static final int more_specials=0x7f0b008b;
    public static final int msg_center=0x7f0b008c;
    public static final int msg_notice_contain=0x7f0b008d;
    public static final int msg_notice_header=0x7f0b008e;
    public static final int msg_push_alarm=0x7f0b008f;
    public static final int my_answer=0x7f0b0090;
    public static final int my_ask=0x7f0b0091;
    public static final int my_collected=0x7f0b0092;
    public static final int my_collections=0x7f0b0093;
    public static final int my_collections_video=0x7f0b0094;
    public static final int my_news=0x7f0b0095;
    public static final int my_ssp_plan=0x7f0b0096;
    public static final int my_wealth=0x7f0b0097;
    /**
     * Worked example: entry 0x98 is 152, so network_error is the 153rd string. server_error is a
     * separate entry at 0x7f0b00dc.
     */
    public static final int network_error=0x7f0b0098;
    public static final int new_pwd_tip=0x7f0b0099;
    public static final int nick_name=0x7f0b009a;
    public static final int nickname_invalid=0x7f0b009b;
    public static final int no_answered=0x7f0b009c;
    public static final int no_asked=0x7f0b009d;
    public static final int no_collection=0x7f0b009e;
    public static final int no_collection_s=0x7f0b009f;
    public static final int no_event=0x7f0b00a0;
    public static final int no_gain=0x7f0b00a1;
    public static final int no_more_question=0x7f0b00a2;
    public static final int no_msg=0x7f0b00a3;
    public static final int no_msg_uda=0x7f0b00a4;
    public static final int no_question=0x7f0b00a5;
    public static final int no_rewards=0x7f0b00a6;
    public static final int no_special_topic=0x7f0b00a7;
    public static final int no_subjects=0x7f0b00a8;
    public static final int no_target=0x7f0b00a9;
    public static final int not_answered=0x7f0b00aa;
    public static final int not_bind=0x7f0b00ab;
    public static final int not_fill=0x7f0b00ac;
    public static final int not_to_attend=0x7f0b00ad;
    public static final int one_dot=0x7f0b00ae;
    public static final int other_ask=0x7f0b00af;
    public static final int password_rule=0x7f0b00b0;
    public static final int personal_tailor=0x7f0b00b1;
    public static final int personal_tailor_tip=0x7f0b00b2;
    public static final int phone_num_invalid=0x7f0b00b3;
    public static final int phone_number=0x7f0b00b4;
    public static final int photo_tip=0x7f0b00b5;
    public static final int play_with_friends=0x7f0b00b6;
    public static final int please_input_nickname=0x7f0b00b7;
    public static final int please_input_password=0x7f0b00b8;
    public static final int please_input_phone_num=0x7f0b00b9;
    public static final int please_select_gender=0x7f0b00ba;
    public static final int please_wait=0x7f0b00bb;
    public static final int practice=0x7f0b00bc;
    public static final int practice_progress_tip_loading=0x7f0b00bd;
    public static final int progress_report=0x7f0b00be;
    public static final int pwd=0x7f0b00bf;
    public static final int q_listen=0x7f0b00c0;
    public static final int question_analysis=0x7f0b00c1;
    public static final int question_ask_hint=0x7f0b00c2;
    public static final int question_detail=0x7f0b00c3;
    public static final int question_list_wrong=0x7f0b00c4;
    public static final int question_related_knowledge=0x7f0b00c5;
    public static final int quit_when_profile_not_complete=0x7f0b00c6;
    public static final int ratio_mark=0x7f0b00c7;
    public static final int re_bind=0x7f0b00c8;
    public static final int read_agree_law=0x7f0b00c9;
    public static final int reget_sms_verifycode=0x7f0b00ca;
    public static final int register=0x7f0b00cb;
    public static final int register_new_account=0x7f0b00cc;
    public static final int related_knowleage_tip=0x7f0b00cd;
    public static final int reply=0x7f0b00ce;
    public static final int reply_it=0x7f0b00cf;
    public static final int request_prize=0x7f0b00d0;
    public static final int request_prize_02=0x7f0b00d1;
    public static final int retry=0x7f0b00d2;
    public static final int right_posture_using_uda=0x7f0b00d3;
    public static final int road=0x7f0b00d4;
    public static final int save=0x7f0b00d5;
    public static final int scan_scaning=0x7f0b00d6;
    public static final int school=0x7f0b00d7;
    public static final int school_not_selected=0x7f0b00d8;
    public static final int search=0x7f0b00d9;
    public static final int search_result=0x7f0b00da;
    public static final int select_from_album=0x7f0b00db;
    public static final int server_error=0x7f0b00dc;
    public static final int set_important_event=0x7f0b00dd;
    public static final int set_learning_plan=0x7f0b00de;
    /**
     * setting (0x7f0b00df) and settings (0x7f0b00e0) are two entries one apart. The name with the
     * trailing 's' follows because a longer name with the same start sorts after it.
     */
    public static final int setting=0x7f0b00df;
    public static final int settings=0x7f0b00e0;
    public static final int sex=0x7f0b00e1;
    /**
     * The share names run from share at 0xe2 to share_video_summary at 0xf8, which is 23 IDs with
     * no gaps. The share_type_ entries sit together at 0xf3 to 0xf7.
     */
    public static final int share=0x7f0b00e2;
    public static final int share_al_result_summary=0x7f0b00e3;
    public static final int share_al_result_title=0x7f0b00e4;
    public static final int share_app=0x7f0b00e5;
    public static final int share_app_title=0x7f0b00e6;
    public static final int share_card_summary=0x7f0b00e7;
    public static final int share_mock_exam_low_summary=0x7f0b00e8;
    public static final int share_mock_exam_low_title=0x7f0b00e9;
    public static final int share_mock_exam_summary=0x7f0b00ea;
    public static final int share_mock_exam_title=0x7f0b00eb;
    public static final int share_practice_result_brush_summary=0x7f0b00ec;
    public static final int share_practice_result_brush_title=0x7f0b00ed;
    public static final int share_question_analysis_summary=0x7f0b00ee;
    public static final int share_question_analysis_title=0x7f0b00ef;
    public static final int share_ssp_summary=0x7f0b00f0;
    public static final int share_ssp_title=0x7f0b00f1;
    public static final int share_success=0x7f0b00f2;
    public static final int share_type_qq=0x7f0b00f3;
    public static final int share_type_qzone=0x7f0b00f4;
    public static final int share_type_weibo=0x7f0b00f5;
    public static final int share_type_wx=0x7f0b00f6;
    public static final int share_type_wx_timeline=0x7f0b00f7;
    public static final int share_video_summary=0x7f0b00f8;
    public static final int show_to_others=0x7f0b00f9;
    public static final int sign_up=0x7f0b00fa;
    public static final int sign_up_ssp=0x7f0b00fb;
    public static final int specials_and_strategy=0x7f0b00fc;
    public static final int ssp=0x7f0b00fd;
    public static final int ssp_index_number=0x7f0b00fe;
    public static final int start_learning=0x7f0b00ff;
    public static final int storage_error=0x7f0b0100;
    public static final int submit_answer=0x7f0b0101;
    public static final int super_scholar=0x7f0b0102;
    public static final int sure_delete_this_task=0x7f0b0103;
    /**
     * switch_account (0x7f0b0104) and swith_book (0x7f0b0105) sort on 'c' against 'h' after the
     * shared swit. They are two separate entries, not one.
     */
    public static final int switch_account=0x7f0b0104;
    public static final int swith_book=0x7f0b0105;
    public static final int sync=0x7f0b0106;
    public static final int sync_with_book=0x7f0b0107;
    public static final int tag_math=0x7f0b0108;
    public static final int take_photo=0x7f0b0109;
    public static final int take_photo_again=0x7f0b010a;
    public static final int tb_munion_tip_download_prefix=0x7f0b010b;
    public static final int teacher_videos=0x7f0b010c;
    public static final int term_gain=0x7f0b010d;
    public static final int term_target=0x7f0b010e;
    public static final int tip_what_is_capability=0x7f0b010f;
    public static final int tip_what_is_capability_radar=0x7f0b0110;
    public static final int tip_what_is_ssp=0x7f0b0111;
    public static final int tips_for_improve_capacity=0x7f0b0112;
    public static final int tips_when_taking_photo=0x7f0b0113;
    public static final int today_question_count=0x7f0b0114;
    /**
     * u_little_da (0x7f0b0115) precedes ucenter_qa (0x7f0b0116) because '_' is lower than 'c'
     * after the leading 'u'.
     */
    public static final int u_little_da=0x7f0b0115;
    public static final int ucenter_qa=0x7f0b0116;
    /**
     * The umeng_common_ names fill entries 0x117 (279) to 0x125, which is 15 IDs in a row.
     * umeng_common_action_cancel, at entry 279, is the 280th string.
     */
    public static final int umeng_common_action_cancel=0x7f0b0117;
    public static final int umeng_common_action_continue=0x7f0b0118;
    public static final int umeng_common_action_info_exist=0x7f0b0119;
    public static final int umeng_common_action_pause=0x7f0b011a;
    public static final int umeng_common_download_failed=0x7f0b011b;
    public static final int umeng_common_download_finish=0x7f0b011c;
    public static final int umeng_common_download_notification_prefix=0x7f0b011d;
    public static final int umeng_common_icon=0x7f0b011e;
    public static final int umeng_common_info_interrupt=0x7f0b011f;
    public static final int umeng_common_network_break_alert=0x7f0b0120;
    public static final int umeng_common_patch_finish=0x7f0b0121;
    public static final int umeng_common_pause_notification_prefix=0x7f0b0122;
    public static final int umeng_common_silent_download_finish=0x7f0b0123;
    public static final int umeng_common_start_download_notification=0x7f0b0124;
    public static final int umeng_common_start_patch_notification=0x7f0b0125;
    public static final int update_version=0x7f0b0126;
    public static final int use_qq_log_in=0x7f0b0127;
    public static final int verify_code_invalid=0x7f0b0128;
    public static final int view_practice_answer=0x7f0b0129;
    public static final int visit_count=0x7f0b012a;
    public static final int waiting_for_refresh_sms_verifycode=0x7f0b012b;
    public static final int we_promise_protect_your_privacy=0x7f0b012c;
    public static final int weekly_task=0x7f0b012d;
    /**
     * word_limitation_20 at 0x7f0b012e comes one before word_limitation_200 at 0x7f0b012f. The
     * shorter name is the start of the longer one, so it sorts first.
     */
    public static final int word_limitation_20=0x7f0b012e;
    public static final int word_limitation_200=0x7f0b012f;
    public static final int write_term_gain=0x7f0b0130;
    public static final int wrong_question=0x7f0b0131;
    public static final int yesterday_question_count=0x7f0b0132;
    public static final int zero_zero=0x7f0b0133;
    /**
     * This is the highest string ID: entry 0x134 is 308, so the 309 names cover entries 0 to 308
     * with no gaps. An int with type byte 0x0b and an entry above 0x134 is not one of these
     * constants.
     */
    public static final int zhuanti=0x7f0b0134;
}
