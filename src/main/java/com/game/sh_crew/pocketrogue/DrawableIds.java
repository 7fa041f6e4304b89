/*
 * Maps drawable names to fixed int values, one public static final int per name, with no methods
 * and no state. The values run without gaps from 2131099648 for the first name to 2131099867 for
 * the last, each one more than the one before, in the alphabetical order of the names, so all 220
 * are distinct. Each field is a compile-time constant, so code that reads it gets the number
 * copied in at compile time, and it can serve as a switch case label. After a value changes here,
 * that code keeps the old number until it is recompiled.
 */
package com.game.sh_crew.pocketrogue;

/**
 * Declared final, so it cannot be subclassed; every member is static, so callers write
 * DrawableIds.name and need no instance.
 */
public final class DrawableIds {
	/**
	 * The abc_ prefixed names take the first 84 values, 2131099648 through 2131099731. Suffix
	 * variants such as _material, _mtrl_alpha, _holo_dark and _holo_light are each their own
	 * constant with their own value.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131099648;
	public static final int abc_action_bar_item_background_material = 2131099649;
	public static final int abc_btn_borderless_material = 2131099650;
	public static final int abc_btn_check_material = 2131099651;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131099652;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131099653;
	public static final int abc_btn_colored_material = 2131099654;
	public static final int abc_btn_default_mtrl_shape = 2131099655;
	public static final int abc_btn_radio_material = 2131099656;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131099657;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131099658;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099659;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099660;
	public static final int abc_cab_background_internal_bg = 2131099661;
	public static final int abc_cab_background_top_material = 2131099662;
	public static final int abc_cab_background_top_mtrl_alpha = 2131099663;
	public static final int abc_control_background_material = 2131099664;
	public static final int abc_dialog_material_background = 2131099665;
	public static final int abc_edit_text_material = 2131099666;
	public static final int abc_ic_ab_back_material = 2131099667;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131099668;
	public static final int abc_ic_clear_material = 2131099669;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131099670;
	public static final int abc_ic_go_search_api_material = 2131099671;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131099672;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131099673;
	public static final int abc_ic_menu_overflow_material = 2131099674;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131099675;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131099676;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131099677;
	public static final int abc_ic_search_api_material = 2131099678;
	public static final int abc_ic_star_black_16dp = 2131099679;
	public static final int abc_ic_star_black_36dp = 2131099680;
	public static final int abc_ic_star_black_48dp = 2131099681;
	public static final int abc_ic_star_half_black_16dp = 2131099682;
	public static final int abc_ic_star_half_black_36dp = 2131099683;
	public static final int abc_ic_star_half_black_48dp = 2131099684;
	public static final int abc_ic_voice_search_api_material = 2131099685;
	public static final int abc_item_background_holo_dark = 2131099686;
	public static final int abc_item_background_holo_light = 2131099687;
	public static final int abc_list_divider_material = 2131099688;
	public static final int abc_list_divider_mtrl_alpha = 2131099689;
	public static final int abc_list_focused_holo = 2131099690;
	public static final int abc_list_longpressed_holo = 2131099691;
	public static final int abc_list_pressed_holo_dark = 2131099692;
	public static final int abc_list_pressed_holo_light = 2131099693;
	public static final int abc_list_selector_background_transition_holo_dark = 2131099694;
	public static final int abc_list_selector_background_transition_holo_light = 2131099695;
	public static final int abc_list_selector_disabled_holo_dark = 2131099696;
	public static final int abc_list_selector_disabled_holo_light = 2131099697;
	public static final int abc_list_selector_holo_dark = 2131099698;
	public static final int abc_list_selector_holo_light = 2131099699;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131099700;
	public static final int abc_popup_background_mtrl_mult = 2131099701;
	public static final int abc_ratingbar_indicator_material = 2131099702;
	public static final int abc_ratingbar_material = 2131099703;
	public static final int abc_ratingbar_small_material = 2131099704;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131099705;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099706;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099707;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131099708;
	public static final int abc_scrubber_track_mtrl_alpha = 2131099709;
	public static final int abc_seekbar_thumb_material = 2131099710;
	public static final int abc_seekbar_tick_mark_material = 2131099711;
	public static final int abc_seekbar_track_material = 2131099712;
	public static final int abc_spinner_mtrl_am_alpha = 2131099713;
	public static final int abc_spinner_textfield_background_material = 2131099714;
	public static final int abc_switch_thumb_material = 2131099715;
	public static final int abc_switch_track_mtrl_alpha = 2131099716;
	public static final int abc_tab_indicator_material = 2131099717;
	public static final int abc_tab_indicator_mtrl_alpha = 2131099718;
	public static final int abc_text_cursor_material = 2131099719;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131099720;
	public static final int abc_text_select_handle_left_mtrl_light = 2131099721;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131099722;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131099723;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131099724;
	public static final int abc_text_select_handle_right_mtrl_light = 2131099725;
	public static final int abc_textfield_activated_mtrl_alpha = 2131099726;
	public static final int abc_textfield_default_mtrl_alpha = 2131099727;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131099728;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131099729;
	public static final int abc_textfield_search_material = 2131099730;
	public static final int abc_vector_test = 2131099731;
	/**
	 * arrow and arrow40 are separate constants. The twelve directional arrow_ names that follow
	 * run from 2131099734 to 2131099745 in alphabetical order rather than by direction, so
	 * arrow_down_left (2131099735) comes before arrow_left (2131099738) and arrow_right
	 * (2131099741).
	 */
	public static final int arrow = 2131099732;
	public static final int arrow40 = 2131099733;
	public static final int arrow_down = 2131099734;
	public static final int arrow_down_left = 2131099735;
	public static final int arrow_down_right = 2131099736;
	public static final int arrow_horizontal = 2131099737;
	public static final int arrow_left = 2131099738;
	public static final int arrow_naname_1 = 2131099739;
	public static final int arrow_naname_2 = 2131099740;
	public static final int arrow_right = 2131099741;
	public static final int arrow_up = 2131099742;
	public static final int arrow_up_left = 2131099743;
	public static final int arrow_up_right = 2131099744;
	public static final int arrow_vertical = 2131099745;
	public static final int blank = 2131099746;
	public static final int block = 2131099747;
	public static final int breath = 2131099748;
	/**
	 * Nineteen values in a row, 2131099749 to 2131099767. The icon and text sets each have dark,
	 * light and disabled entries, and the dark and light entries add _focused, _normal and
	 * _normal_background forms.
	 */
	public static final int common_full_open_on_phone = 2131099749;
	public static final int common_google_signin_btn_icon_dark = 2131099750;
	public static final int common_google_signin_btn_icon_dark_focused = 2131099751;
	public static final int common_google_signin_btn_icon_dark_normal = 2131099752;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131099753;
	public static final int common_google_signin_btn_icon_disabled = 2131099754;
	public static final int common_google_signin_btn_icon_light = 2131099755;
	public static final int common_google_signin_btn_icon_light_focused = 2131099756;
	public static final int common_google_signin_btn_icon_light_normal = 2131099757;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131099758;
	public static final int common_google_signin_btn_text_dark = 2131099759;
	public static final int common_google_signin_btn_text_dark_focused = 2131099760;
	public static final int common_google_signin_btn_text_dark_normal = 2131099761;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131099762;
	public static final int common_google_signin_btn_text_disabled = 2131099763;
	public static final int common_google_signin_btn_text_light = 2131099764;
	public static final int common_google_signin_btn_text_light_focused = 2131099765;
	public static final int common_google_signin_btn_text_light_normal = 2131099766;
	public static final int common_google_signin_btn_text_light_normal_background = 2131099767;
	/**
	 * Eight compass names from 2131099768 to 2131099775, sorted alphabetically rather than by
	 * rotation: compas_east is 2131099768, compas_north is 2131099769 and compas_west is
	 * 2131099775. The spelling compas must be used exactly as written.
	 */
	public static final int compas_east = 2131099768;
	public static final int compas_north = 2131099769;
	public static final int compas_north_east = 2131099770;
	public static final int compas_north_west = 2131099771;
	public static final int compas_south = 2131099772;
	public static final int compas_south_east = 2131099773;
	public static final int compas_south_west = 2131099774;
	public static final int compas_west = 2131099775;
	public static final int door = 2131099776;
	public static final int drug = 2131099777;
	public static final int floor = 2131099778;
	public static final int food = 2131099779;
	/**
	 * game_title and game_title_ending are two separate constants, one apart.
	 */
	public static final int game_title = 2131099780;
	public static final int game_title_ending = 2131099781;
	public static final int googleg_disabled_color_18 = 2131099782;
	public static final int googleg_standard_color_18 = 2131099783;
	public static final int hint = 2131099784;
	public static final int info = 2131099785;
	public static final int magic = 2131099786;
	public static final int menu = 2131099787;
	/**
	 * These 26 values are contiguous in letter order, so monster_a through monster_z sit at
	 * offsets 0 to 25 from monster_a. For example, monster_c = 2131099788 + 2 = 2131099790 and
	 * monster_z = 2131099788 + 25 = 2131099813. Inserting a name into this run would shift every
	 * later value in the class.
	 */
	public static final int monster_a = 2131099788;
	public static final int monster_b = 2131099789;
	public static final int monster_c = 2131099790;
	public static final int monster_d = 2131099791;
	public static final int monster_e = 2131099792;
	public static final int monster_f = 2131099793;
	public static final int monster_g = 2131099794;
	public static final int monster_h = 2131099795;
	public static final int monster_i = 2131099796;
	public static final int monster_j = 2131099797;
	public static final int monster_k = 2131099798;
	public static final int monster_l = 2131099799;
	public static final int monster_m = 2131099800;
	public static final int monster_n = 2131099801;
	public static final int monster_o = 2131099802;
	public static final int monster_p = 2131099803;
	public static final int monster_q = 2131099804;
	public static final int monster_r = 2131099805;
	public static final int monster_s = 2131099806;
	public static final int monster_t = 2131099807;
	public static final int monster_u = 2131099808;
	public static final int monster_v = 2131099809;
	public static final int monster_w = 2131099810;
	public static final int monster_x = 2131099811;
	public static final int monster_y = 2131099812;
	public static final int monster_z = 2131099813;
	/**
	 * Sixteen ad_ prefixed names share one prefix and run from 2131099814 to 2131099829. The three
	 * star entries, filled, half and none, are consecutive at 2131099821 to 2131099823.
	 */
	public static final int nend_ad_full_board_action_button = 2131099814;
	public static final int nend_ad_full_board_close = 2131099815;
	public static final int nend_ad_full_board_info = 2131099816;
	public static final int nend_ad_native_video_cta = 2131099817;
	public static final int nend_ad_native_video_information = 2131099818;
	public static final int nend_ad_native_video_replay = 2131099819;
	public static final int nend_ad_native_video_replay_cta = 2131099820;
	public static final int nend_ad_star_filled = 2131099821;
	public static final int nend_ad_star_half = 2131099822;
	public static final int nend_ad_star_none = 2131099823;
	public static final int nend_ad_video_close = 2131099824;
	public static final int nend_ad_video_cta = 2131099825;
	public static final int nend_ad_video_mask = 2131099826;
	public static final int nend_ad_video_mute_off = 2131099827;
	public static final int nend_ad_video_mute_on = 2131099828;
	public static final int nend_ad_video_toggle_volume = 2131099829;
	public static final int ng = 2131099830;
	/**
	 * The notification_ names run from 2131099831 to 2131099841. notify_panel_notification_icon_bg
	 * follows at 2131099842 because notify sorts after notification.
	 */
	public static final int notification_action_background = 2131099831;
	public static final int notification_bg = 2131099832;
	public static final int notification_bg_low = 2131099833;
	public static final int notification_bg_low_normal = 2131099834;
	public static final int notification_bg_low_pressed = 2131099835;
	public static final int notification_bg_normal = 2131099836;
	public static final int notification_bg_normal_pressed = 2131099837;
	public static final int notification_icon_background = 2131099838;
	public static final int notification_template_icon_bg = 2131099839;
	public static final int notification_template_icon_low_bg = 2131099840;
	public static final int notification_tile_bg = 2131099841;
	public static final int notify_panel_notification_icon_bg = 2131099842;
	/**
	 * ok (2131099843) and ng (2131099830) are far apart because values follow alphabetical order,
	 * not meaning.
	 */
	public static final int ok = 2131099843;
	public static final int player = 2131099844;
	public static final int rest = 2131099845;
	public static final int ring = 2131099846;
	public static final int rod = 2131099847;
	public static final int scroll = 2131099848;
	public static final int setting = 2131099849;
	public static final int share = 2131099850;
	public static final int shield = 2131099851;
	public static final int shop = 2131099852;
	/**
	 * sort and sort2 are distinct constants with consecutive values.
	 */
	public static final int sort = 2131099853;
	public static final int sort2 = 2131099854;
	public static final int stairs = 2131099855;
	public static final int tooltip_frame_dark = 2131099856;
	public static final int tooltip_frame_light = 2131099857;
	public static final int trap = 2131099858;
	/**
	 * wall_horizontal and wall_horizontal_ differ only by the trailing underscore but are separate
	 * constants (2131099859 and 2131099860). The vertical pair works the same way, so the
	 * underscore must be kept when referring to either one.
	 */
	public static final int wall_horizontal = 2131099859;
	public static final int wall_horizontal_ = 2131099860;
	public static final int wall_vertical = 2131099861;
	public static final int wall_vertical_ = 2131099862;
	public static final int way = 2131099863;
	/**
	 * weapon, weaponlong, weaponshort and wepon are four distinct values. wepon sorts last and
	 * holds 2131099867, the highest value in the class.
	 */
	public static final int weapon = 2131099864;
	public static final int weaponlong = 2131099865;
	public static final int weaponshort = 2131099866;
	public static final int wepon = 2131099867;
}
