package com.calnelio.reference;

public final class R
{
  public static final class anim
  {
    public static final int fade_in = 2130968576;
    public static final int fade_out = 2130968577;
    public static final int slide_in_left = 2130968578;
    public static final int slide_in_right = 2130968579;
    public static final int slide_out_left = 2130968580;
    public static final int slide_out_right = 2130968581;
  }

  public static final class array
  {
    public static final int item_plurals = 2131296259;

    public static final int keys_of_places = 2131296256;

    public static final int phones_of_places = 2131296258;

    public static final int titles_of_places = 2131296257;
  }

  public static final class attr
  {
    public static final int behindFadeDegree = 2130771992;

    public static final int behindFadeEnabled = 2130771991;

    public static final int behindOffset = 2130771985;

    public static final int behindScrollScale = 2130771987;

    public static final int behindWidth = 2130771986;

    public static final int cameraBearing = 2130771969;

    public static final int cameraTargetLat = 2130771970;

    public static final int cameraTargetLng = 2130771971;

    public static final int cameraTilt = 2130771972;

    public static final int cameraZoom = 2130771973;

    public static final int mapType = 2130771968;

    public static final int mode = 2130771982;

    public static final int selectorDrawable = 2130771994;

    public static final int selectorEnabled = 2130771993;

    public static final int shadowDrawable = 2130771989;

    public static final int shadowWidth = 2130771990;

    public static final int touchModeAbove = 2130771988;

    public static final int uiCompass = 2130771974;

    public static final int uiRotateGestures = 2130771975;

    public static final int uiScrollGestures = 2130771976;

    public static final int uiTiltGestures = 2130771977;

    public static final int uiZoomControls = 2130771978;

    public static final int uiZoomGestures = 2130771979;

    public static final int useViewLifecycle = 2130771980;

    public static final int viewAbove = 2130771983;

    public static final int viewBehind = 2130771984;

    public static final int zOrderOnTop = 2130771981;
  }

  public static final class color
  {
    public static final int design_bg = 2131165198;

    public static final int design_cart_buy = 2131165232;

    public static final int design_cart_empty = 2131165227;

    public static final int design_cart_item_cost = 2131165230;

    public static final int design_cart_item_cost_total = 2131165228;

    public static final int design_cart_item_multiplier = 2131165229;

    public static final int design_cart_item_title = 2131165231;

    public static final int design_cart_total_title = 2131165234;

    public static final int design_cart_total_value = 2131165233;

    public static final int design_catalog_bg = 2131165275;

    public static final int design_catalog_category_counter_number = 2131165253;

    public static final int design_catalog_category_counter_title = 2131165252;

    public static final int design_catalog_category_title = 2131165254;

    public static final int design_catalog_product_cost = 2131165250;

    public static final int design_catalog_product_title = 2131165251;

    public static final int design_catalog_product_vendor = 2131165249;

    public static final int design_common_product_cost = 2131165276;

    public static final int design_favourites_empty = 2131165199;

    public static final int design_filter_check = 2131165248;

    public static final int design_filter_group_title = 2131165247;

    public static final int design_filter_sorts_title = 2131165246;

    public static final int design_history_cost_title = 2131165210;

    public static final int design_history_cost_value = 2131165209;

    public static final int design_history_date = 2131165211;

    public static final int design_history_delivery_title = 2131165208;

    public static final int design_history_delivery_value = 2131165207;

    public static final int design_history_empty = 2131165206;

    public static final int design_history_field_title = 2131165204;

    public static final int design_history_field_value = 2131165203;

    public static final int design_history_order_title = 2131165213;

    public static final int design_history_order_value = 2131165212;

    public static final int design_history_title = 2131165205;

    public static final int design_landing_button = 2131165261;

    public static final int design_landing_catalog_button = 2131165262;

    public static final int design_landing_type2_button = 2131165271;

    public static final int design_landing_type3_button = 2131165272;

    public static final int design_menu_bg = 2131165197;

    public static final int design_menu_counter = 2131165255;

    public static final int design_menu_filters = 2131165263;

    public static final int design_menu_search = 2131165256;

    public static final int design_menu_text = 2131165257;

    public static final int design_order_additional_text = 2131165290;

    public static final int design_order_complete = 2131165222;

    public static final int design_order_delivery_title = 2131165226;

    public static final int design_order_delivery_title_old = 2131165283;

    public static final int design_order_delivery_value = 2131165225;

    public static final int design_order_delivery_value_old = 2131165282;

    public static final int design_order_hint = 2131165285;

    public static final int design_order_step_number = 2131165288;

    public static final int design_order_step_number_active = 2131165287;

    public static final int design_order_step_text = 2131165289;

    public static final int design_order_text = 2131165286;

    public static final int design_order_title = 2131165284;

    public static final int design_order_total_title = 2131165224;

    public static final int design_order_total_title_old = 2131165281;

    public static final int design_order_total_value = 2131165223;

    public static final int design_order_total_value_old = 2131165280;

    public static final int design_product_article = 2131165241;

    public static final int design_product_buy = 2131165239;

    public static final int design_product_category = 2131165243;

    public static final int design_product_category_counter_number = 2131165279;

    public static final int design_product_category_title = 2131165278;

    public static final int design_product_cost = 2131165240;

    public static final int design_product_description = 2131165235;

    public static final int design_product_description_bg = 2131165274;

    public static final int design_product_favourite = 2131165238;

    public static final int design_product_subtitle = 2131165244;

    public static final int design_product_tab_active = 2131165237;

    public static final int design_product_tab_inactive = 2131165236;

    public static final int design_product_tab_text_color = 2131165277;

    public static final int design_product_title = 2131165245;

    public static final int design_product_vendor = 2131165242;

    public static final int design_search_empty = 2131165201;

    public static final int design_search_error = 2131165200;

    public static final int design_search_hint = 2131165202;

    public static final int design_search_text = 2131165273;

    public static final int design_shops_address = 2131165266;

    public static final int design_shops_call = 2131165270;

    public static final int design_shops_city_choose = 2131165269;

    public static final int design_shops_map = 2131165265;

    public static final int design_shops_time = 2131165268;

    public static final int design_shops_title = 2131165264;

    public static final int design_shops_underground = 2131165267;

    public static final int design_start_bg = 2131165196;

    public static final int design_success_approved_text = 2131165291;

    public static final int design_success_catalog_title = 2131165214;

    public static final int design_success_history_title = 2131165216;

    public static final int design_success_number_title = 2131165221;

    public static final int design_success_number_value = 2131165220;

    public static final int design_success_start_title = 2131165215;

    public static final int design_success_sum_title = 2131165219;

    public static final int design_success_sum_value = 2131165218;

    public static final int design_success_text = 2131165217;

    public static final int design_success_thanks_text = 2131165292;

    public static final int design_top_counter = 2131165258;

    public static final int design_top_text = 2131165260;

    public static final int design_top_text_shadow = 2131165259;

    public static final int holo_blue_bright = 2131165184;

    public static final int main_bg_bg = 2131165192;

    public static final int main_color = 2131165185;

    public static final int main_color_highlight = 2131165188;

    public static final int main_logo_bg = 2131165194;

    public static final int main_logo_overlay = 2131165195;

    public static final int main_menu1 = 2131165189;

    public static final int main_menu2 = 2131165190;

    public static final int main_menu3 = 2131165191;

    public static final int main_text = 2131165186;

    public static final int main_text_highlight = 2131165187;

    public static final int photo_bg = 2131165193;
  }

  public static final class dimen
  {
    public static final int menu_header_line = 2131230722;

    public static final int menu_header_padding_top = 2131230721;

    public static final int menu_icon_side = 2131230723;

    public static final int menu_item_padding = 2131230720;
  }

  public static final class drawable
  {
    public static final int account_icon = 2130837504;

    public static final int app_icon = 2130837505;

    public static final int availability = 2130837506;

    public static final int bg_image = 2130837507;

    public static final int branding_logo = 2130837508;

    public static final int btn_main_transparent_button_normal = 2130837509;

    public static final int btn_main_transparent_button_pressed = 2130837510;

    public static final int buy_btn = 2130837511;

    public static final int buy_btn_icon = 2130837512;

    public static final int buy_btn_mini = 2130837513;

    public static final int buy_btn_mini_normal = 2130837514;

    public static final int buy_btn_mini_pushed = 2130837515;

    public static final int buy_btn_normal = 2130837516;

    public static final int buy_btn_pushed = 2130837517;

    public static final int call_icon = 2130837518;

    public static final int cart_checkout_bg = 2130837519;

    public static final int cart_dec = 2130837520;

    public static final int cart_dec_normal = 2130837521;

    public static final int cart_dec_pushed = 2130837522;

    public static final int cart_delete = 2130837523;

    public static final int cart_delete_normal = 2130837524;

    public static final int cart_delete_pushed = 2130837525;

    public static final int cart_inc = 2130837526;

    public static final int cart_inc_normal = 2130837527;

    public static final int cart_inc_pushed = 2130837528;

    public static final int cart_top_divider = 2130837529;

    public static final int catalog_category_bg = 2130837530;

    public static final int catalog_category_bg_normal = 2130837531;

    public static final int catalog_category_bg_pushed = 2130837532;

    public static final int catalog_category_tocart_normal = 2130837533;

    public static final int catalog_category_tocart_pushed = 2130837534;

    public static final int catalog_filter = 2130837535;

    public static final int catalog_filter_normal = 2130837536;

    public static final int catalog_filter_pushed = 2130837537;

    public static final int catalog_icon = 2130837538;

    public static final int catalog_product_bg = 2130837539;

    public static final int catalog_product_bg_normal = 2130837540;

    public static final int catalog_product_bg_pushed = 2130837541;

    public static final int checkout_bottom_bg = 2130837542;

    public static final int checkout_buy = 2130837543;

    public static final int checkout_dropdown = 2130837544;

    public static final int checkout_dropdown_normal = 2130837545;

    public static final int checkout_dropdown_pushed = 2130837546;

    public static final int checkout_next = 2130837547;

    public static final int checkout_next_normal = 2130837548;

    public static final int checkout_next_pushed = 2130837549;

    public static final int checkout_step = 2130837550;

    public static final int checkout_step_active = 2130837551;

    public static final int checkout_step_normal = 2130837552;

    public static final int checkout_textfield = 2130837553;

    public static final int city_choose_arrow = 2130837554;

    public static final int clock = 2130837555;

    public static final int clock_galery = 2130837556;

    public static final int common_button = 2130837557;

    public static final int common_buy_normal = 2130837558;

    public static final int common_buy_pushed = 2130837559;

    public static final int common_dropdown = 2130837560;

    public static final int common_dropdown_normal = 2130837561;

    public static final int common_dropdown_pushed = 2130837562;

    public static final int common_hotspot = 2130837563;

    public static final int common_menu2 = 2130837564;

    public static final int common_scrollbar = 2130837565;

    public static final int common_textfield = 2130837566;

    public static final int common_textfield_active = 2130837567;

    public static final int common_textfield_normal = 2130837568;

    public static final int contacts_icon = 2130837569;

    public static final int credit_btn = 2130837570;

    public static final int credit_btn_mini = 2130837571;

    public static final int defaultshadow = 2130837572;

    public static final int defaultshadowright = 2130837573;

    public static final int delivery_icon = 2130837574;

    public static final int edit_text_bg = 2130837575;

    public static final int error_image = 2130837576;

    public static final int favor_btn = 2130837577;

    public static final int favor_btn_icon = 2130837578;

    public static final int favor_btn_mini = 2130837579;

    public static final int favor_btn_mini_normal = 2130837580;

    public static final int favor_btn_mini_pushed = 2130837581;

    public static final int favor_btn_normal = 2130837582;

    public static final int favor_btn_pushed = 2130837583;

    public static final int favor_icon = 2130837584;

    public static final int filter_arrow = 2130837585;

    public static final int filter_arrow_down = 2130837586;

    public static final int filter_arrow_right = 2130837587;

    public static final int filter_divider = 2130837588;

    public static final int filter_slider_line_active = 2130837589;

    public static final int filter_slider_line_deactive = 2130837590;

    public static final int filter_slider_round_normal = 2130837591;

    public static final int filter_slider_round_pushed = 2130837592;

    public static final int filter_tick = 2130837593;

    public static final int filter_tick_active = 2130837594;

    public static final int filter_tick_normal = 2130837595;

    public static final int filter_top_bg = 2130837596;

    public static final int galary_waiting_image = 2130837597;

    public static final int galery_small_bg_active = 2130837598;

    public static final int history_bg = 2130837599;

    public static final int history_bg_normall = 2130837600;

    public static final int history_bg_pushed = 2130837601;

    public static final int history_icon = 2130837602;

    public static final int info_icon = 2130837604;

    public static final int item_banner_indicator_active = 2130837605;

    public static final int item_banner_indicator_normal = 2130837606;

    public static final int item_bottom_panel_bg = 2130837607;

    public static final int item_list_bg = 2130837608;

    public static final int item_list_bg_normal = 2130837609;

    public static final int item_list_bg_pushed = 2130837610;

    public static final int item_list_bg_type2 = 2130837611;

    public static final int item_list_bg_type2_normal = 2130837612;

    public static final int item_list_bg_type2_pushed = 2130837613;

    public static final int item_list_bg_type3 = 2130837614;

    public static final int item_list_bg_type3_normal = 2130837615;

    public static final int item_list_bg_type3_pushed = 2130837616;

    public static final int item_search_bg = 2130837617;

    public static final int item_search_icon = 2130837618;

    public static final int item_search_textbox = 2130837619;

    public static final int item_search_textbox_active = 2130837620;

    public static final int item_tile_bg = 2130837621;

    public static final int item_tile_bg_normal = 2130837622;

    public static final int item_tile_bg_pushed = 2130837623;

    public static final int item_tile_bg_type2 = 2130837624;

    public static final int item_tile_bg_type2_normal = 2130837625;

    public static final int item_tile_bg_type2_pushed = 2130837626;

    public static final int item_tile_bg_type3 = 2130837627;

    public static final int item_tile_bg_type3_normal = 2130837628;

    public static final int item_tile_bg_type3_pushed = 2130837629;

    public static final int jokes_icon = 2130837630;

    public static final int menu_account_icon = 2130837631;

    public static final int menu_call_icon = 2130837632;

    public static final int menu_cart_icon = 2130837633;

    public static final int menu_catalog_icon = 2130837634;

    public static final int menu_contacts_icon = 2130837635;

    public static final int menu_delivery_icon = 2130837636;

    public static final int menu_divider = 2130837637;

    public static final int menu_favor_icon = 2130837638;

    public static final int menu_home_icon = 2130837639;

    public static final int menu_info_icon = 2130837640;

    public static final int menu_jokes_icon = 2130837641;

    public static final int menu_list_pushed = 2130837642;

    public static final int menu_news_icon = 2130837643;

    public static final int menu_number_bg = 2130837644;

    public static final int menu_orders_icon = 2130837645;

    public static final int menu_shops_icon = 2130837646;

    public static final int menu_top_find = 2130837647;

    public static final int menu_top_find_icon = 2130837648;

    public static final int menu_top_find_normal = 2130837649;

    public static final int menu_top_find_pushed = 2130837650;

    public static final int new_icon = 2130837651;

    public static final int news_icon = 2130837652;

    public static final int offer_checkout_textfield = 2130837653;

    public static final int overview_divider = 2130837654;

    public static final int overview_divider_vertical = 2130837655;

    public static final int overview_gift = 2130837656;

    public static final int overview_maximize = 2130837657;

    public static final int overview_maximize_normal = 2130837658;

    public static final int overview_maximize_pushed = 2130837659;

    public static final int overview_new = 2130837660;

    public static final int overview_popular = 2130837661;

    public static final int overview_sail = 2130837662;

    public static final int overview_tool_panel_bg = 2130837663;

    public static final int primary_button = 2130837664;

    public static final int product_badge_gift = 2130837665;

    public static final int product_badge_gift_common = 2130837666;

    public static final int product_badge_new_common = 2130837667;

    public static final int product_badge_popular = 2130837668;

    public static final int product_badge_popular_common = 2130837669;

    public static final int product_badge_sale = 2130837670;

    public static final int product_badge_sale_common = 2130837671;

    public static final int product_bagde_new = 2130837672;

    public static final int product_favour = 2130837673;

    public static final int product_tab = 2130837674;

    public static final int product_tab_content_arrow = 2130837675;

    public static final int product_tab_content_buy = 2130837676;

    public static final int product_tab_content_buy_normal = 2130837677;

    public static final int product_tab_content_buy_pushed = 2130837678;

    public static final int product_tab_content_category_pushed = 2130837679;

    public static final int product_tab_content_greyline = 2130837680;

    public static final int product_tab_content_order = 2130837681;

    public static final int product_tab_content_whiteline = 2130837682;

    public static final int sales_icon = 2130837683;

    public static final int shops_call_normal = 2130837684;

    public static final int shops_call_pushed = 2130837685;

    public static final int shops_divider = 2130837686;

    public static final int shops_icon = 2130837687;

    public static final int shops_map_pin = 2130837688;

    public static final int shops_phone_icon = 2130837689;

    public static final int shops_subway_icon = 2130837690;

    public static final int shops_time_icon = 2130837691;

    public static final int shops_vertical_divider = 2130837692;

    public static final int success_check_bg = 2130837693;

    public static final int success_common = 2130837694;

    public static final int success_common_normal = 2130837695;

    public static final int success_common_pushed = 2130837696;

    public static final int success_ok_icon = 2130837697;

    public static final int success_pay_normal = 2130837698;

    public static final int success_pay_pushed = 2130837699;

    public static final int succsess_divider = 2130837700;

    public static final int tab_bg = 2130837701;

    public static final int tab_bg_pushed = 2130837702;

    public static final int tab_divider = 2130837703;

    public static final int to_cart = 2130837704;

    public static final int top_back_normal = 2130837705;

    public static final int top_back_pushed = 2130837706;

    public static final int top_cart = 2130837707;

    public static final int top_cart_active = 2130837708;

    public static final int top_cart_counter = 2130837709;

    public static final int top_cart_normal = 2130837710;

    public static final int top_cart_pushed = 2130837711;

    public static final int top_favourite_active = 2130837712;

    public static final int top_favourite_normal = 2130837713;

    public static final int top_favourite_pushed = 2130837714;

    public static final int top_favourites = 2130837715;

    public static final int top_menu = 2130837716;

    public static final int top_menu_normal = 2130837717;

    public static final int top_menu_pushed = 2130837718;

    public static final int top_panel_bg = 2130837719;

    public static final int vk_loader_blue = 2130837720;

    public static final int vk_loader_blue2 = 2130837721;

    public static final int vk_loader_blue_1 = 2130837722;

    public static final int vk_loader_blue_10 = 2130837723;

    public static final int vk_loader_blue_11 = 2130837724;

    public static final int vk_loader_blue_12 = 2130837725;

    public static final int vk_loader_blue_2 = 2130837726;

    public static final int vk_loader_blue_3 = 2130837727;

    public static final int vk_loader_blue_4 = 2130837728;

    public static final int vk_loader_blue_5 = 2130837729;

    public static final int vk_loader_blue_6 = 2130837730;

    public static final int vk_loader_blue_7 = 2130837731;

    public static final int vk_loader_blue_8 = 2130837732;

    public static final int vk_loader_blue_9 = 2130837733;

    public static final int vk_loader_grey = 2130837734;

    public static final int vk_loader_grey2 = 2130837735;

    public static final int vk_loader_grey2_1 = 2130837736;

    public static final int vk_loader_grey2_10 = 2130837737;

    public static final int vk_loader_grey2_11 = 2130837738;

    public static final int vk_loader_grey2_12 = 2130837739;

    public static final int vk_loader_grey2_2 = 2130837740;

    public static final int vk_loader_grey2_3 = 2130837741;

    public static final int vk_loader_grey2_4 = 2130837742;

    public static final int vk_loader_grey2_5 = 2130837743;

    public static final int vk_loader_grey2_6 = 2130837744;

    public static final int vk_loader_grey2_7 = 2130837745;

    public static final int vk_loader_grey2_8 = 2130837746;

    public static final int vk_loader_grey2_9 = 2130837747;

    public static final int vk_loader_grey3 = 2130837748;

    public static final int vk_loader_grey_1 = 2130837749;

    public static final int vk_loader_grey_10 = 2130837750;

    public static final int vk_loader_grey_11 = 2130837751;

    public static final int vk_loader_grey_12 = 2130837752;

    public static final int vk_loader_grey_2 = 2130837753;

    public static final int vk_loader_grey_3 = 2130837754;

    public static final int vk_loader_grey_4 = 2130837755;

    public static final int vk_loader_grey_5 = 2130837756;

    public static final int vk_loader_grey_6 = 2130837757;

    public static final int vk_loader_grey_7 = 2130837758;

    public static final int vk_loader_grey_8 = 2130837759;

    public static final int vk_loader_grey_9 = 2130837760;

    public static final int vk_loader_white = 2130837761;

    public static final int vk_loader_white_1 = 2130837762;

    public static final int vk_loader_white_10 = 2130837763;

    public static final int vk_loader_white_11 = 2130837764;

    public static final int vk_loader_white_12 = 2130837765;

    public static final int vk_loader_white_2 = 2130837766;

    public static final int vk_loader_white_3 = 2130837767;

    public static final int vk_loader_white_4 = 2130837768;

    public static final int vk_loader_white_5 = 2130837769;

    public static final int vk_loader_white_6 = 2130837770;

    public static final int vk_loader_white_7 = 2130837771;

    public static final int vk_loader_white_8 = 2130837772;

    public static final int vk_loader_white_9 = 2130837773;

    public static final int waiting_image = 2130837774;

    public static final int web_image_view_error = 2130837775;

    public static final int web_image_view_nothing = 2130837776;
  }

  public static final class id
  {
    public static final int actionButton = 2131034148;

    public static final int actionButtons = 2131034193;

    public static final int addButton = 2131034221;

    public static final int address = 2131034212;

    public static final int banner_layout = 2131034188;

    public static final int bannersContainer = 2131034190;

    public static final int bulletsContainer = 2131034191;

    public static final int buyButton = 2131034143;

    public static final int buy_btn_text = 2131034287;

    public static final int cartButton = 2131034129;

    public static final int cartCounter2 = 2131034130;

    public static final int cartItems = 2131034144;

    public static final int catalogItems = 2131034145;

    public static final int citiesSpinner = 2131034183;

    public static final int container = 2131034141;

    public static final int content = 2131034123;

    public static final int contentContainer = 2131034181;

    public static final int contentView = 2131034147;

    public static final int cost = 2131034218;

    public static final int costTitle = 2131034235;

    public static final int costValue = 2131034236;

    public static final int cost_view = 2131034197;

    public static final int counter = 2131034229;

    public static final int date = 2131034231;

    public static final int deleteButton = 2131034217;

    public static final int deliveryCost = 2131034153;

    public static final int deliveryCostTitle = 2131034152;

    public static final int deliveryFields = 2131034158;

    public static final int deliveryInfo = 2131034209;

    public static final int deliveryStaticFields = 2131034156;

    public static final int deliveryTitle = 2131034237;

    public static final int deliveryTypes = 2131034157;

    public static final int deliveryValue = 2131034238;

    public static final int delivery_cost = 2131034163;

    public static final int delivery_cost_layout = 2131034162;

    public static final int dumbView = 2131034177;

    public static final int emptyText = 2131034179;

    public static final int endValue = 2131034259;

    public static final int errorText = 2131034180;

    public static final int favorButton = 2131034132;

    public static final int favouritesCounter2 = 2131034133;

    public static final int feature_key = 2131034138;

    public static final int feature_table = 2131034265;

    public static final int feature_value = 2131034139;

    public static final int field = 2131034260;

    public static final int filter_checkbox_divider = 2131034225;

    public static final int filter_progress_text = 2131034254;

    public static final int filtersContent = 2131034252;

    public static final int filters_title = 2131034256;

    public static final int footer = 2131034161;

    public static final int fullscreen = 2131034120;

    public static final int group_content = 2131034224;

    public static final int hintText = 2131034140;

    public static final int hours = 2131034246;

    public static final int hybrid = 2131034116;

    public static final int icon = 2131034227;

    public static final int iconImage = 2131034230;

    public static final int image = 2131034215;

    public static final int images = 2131034200;

    public static final int imagesContainer = 2131034240;

    public static final int itemCount = 2131034220;

    public static final int item_availability_icon = 2131034213;

    public static final int itemsCount = 2131034222;

    public static final int itemsCountTitle = 2131034223;

    public static final int left = 2131034117;

    public static final int main_bg_image = 2131034186;

    public static final int main_button = 2131034248;

    public static final int main_frame_layout = 2131034122;

    public static final int main_grid_menu = 2131034194;

    public static final int margin = 2131034119;

    public static final int menu_content = 2131034249;

    public static final int menu_progress = 2131034253;

    public static final int message = 2131034232;

    public static final int metro = 2131034245;

    public static final int miniature_scroll_view = 2131034201;

    public static final int multiPanel = 2131034169;

    public static final int newsItems = 2131034151;

    public static final int next_button = 2131034166;

    public static final int none = 2131034112;

    public static final int normal = 2131034113;

    public static final int openMapBtn = 2131034184;

    public static final int orderCost = 2131034198;

    public static final int orderDate = 2131034202;

    public static final int orderDeliveryCost = 2131034208;

    public static final int orderDeliveryCostTitle = 2131034207;

    public static final int orderDeliveryType = 2131034206;

    public static final int orderItems = 2131034210;

    public static final int orderItemsCount = 2131034205;

    public static final int orderNumber = 2131034196;

    public static final int orderTime = 2131034239;

    public static final int orderTitle = 2131034233;

    public static final int orderTotal = 2131034204;

    public static final int orderValue = 2131034234;

    public static final int order_total_cost_view = 2131034203;

    public static final int orders = 2131034150;

    public static final int other_progress = 2131034266;

    public static final int overview_artikul = 2131034279;

    public static final int overview_buy_btn = 2131034286;

    public static final int overview_category_title = 2131034277;

    public static final int overview_comment = 2131034284;

    public static final int overview_comment_divider = 2131034283;

    public static final int overview_cost = 2131034282;

    public static final int overview_favourite_btn = 2131034269;

    public static final int overview_maximize_btn = 2131034270;

    public static final int overview_price_divider = 2131034285;

    public static final int overview_price_view = 2131034281;

    public static final int overview_subtitle = 2131034276;

    public static final int overview_title = 2131034275;

    public static final int overview_vendor = 2131034278;

    public static final int overview_warranty = 2131034280;

    public static final int pager = 2131034160;

    public static final int paging_horizontal_scroll_view = 2131034199;

    public static final int phone = 2131034247;

    public static final int price_view = 2131034172;

    public static final int productButtons = 2131034167;

    public static final int product_availability_list = 2131034263;

    public static final int product_common_buy_btn = 2131034175;

    public static final int product_common_cost = 2131034174;

    public static final int product_common_credit_btn = 2131034171;

    public static final int product_common_favourite_btn = 2131034170;

    public static final int product_description_text = 2131034264;

    public static final int product_first_action_image = 2131034271;

    public static final int product_fourth_action_image = 2131034274;

    public static final int product_other_list = 2131034267;

    public static final int product_progress = 2131034176;

    public static final int product_related_list = 2131034289;

    public static final int product_second_action_image = 2131034272;

    public static final int product_tab_content_buy = 2131034243;

    public static final int product_tabs = 2131034168;

    public static final int product_third_action_image = 2131034273;

    public static final int products = 2131034149;

    public static final int progress = 2131034124;

    public static final int progressView = 2131034146;

    public static final int progress_bar = 2131034255;

    public static final int put_aside_btn = 2131034214;

    public static final int related_progress = 2131034288;

    public static final int removeButton = 2131034219;

    public static final int right = 2131034118;

    public static final int satellite = 2131034114;

    public static final int screenTitle = 2131034127;

    public static final int scrollView = 2131034268;

    public static final int scroll_view = 2131034187;

    public static final int search = 2131034134;

    public static final int searchButton = 2131034136;

    public static final int searchField = 2131034135;

    public static final int searchResults = 2131034178;

    public static final int selected_view = 2131034121;

    public static final int shopBanner = 2131034189;

    public static final int shopContainer = 2131034185;

    public static final int shopImage = 2131034244;

    public static final int shopsContent = 2131034182;

    public static final int shops_progress = 2131034262;

    public static final int simple_menu_buttons = 2131034192;

    public static final int slidingmenulayout = 2131034291;

    public static final int slidingmenumain = 2131034290;

    public static final int slidingmenurowicon = 2131034292;

    public static final int slidingmenurowtitle = 2131034293;

    public static final int sortingSpinner = 2131034251;

    public static final int sortingTitle = 2131034250;

    public static final int sortingsGragIcon = 2131034137;

    public static final int startValue = 2131034258;

    public static final int subtitle = 2131034261;

    public static final int successText = 2131034195;

    public static final int terrain = 2131034115;

    public static final int text = 2131034228;

    public static final int textView = 2131034173;

    public static final int ticker = 2131034159;

    public static final int title = 2131034216;

    public static final int to_cart_btn = 2131034242;

    public static final int topSearchButton = 2131034257;

    public static final int top_cart = 2131034128;

    public static final int top_favourites = 2131034131;

    public static final int top_panel = 2131034126;

    public static final int top_views = 2131034125;

    public static final int totalCost = 2131034142;

    public static final int totalCostTitle = 2131034155;

    public static final int total_cost = 2131034165;

    public static final int total_cost_layout = 2131034164;

    public static final int total_cost_view = 2131034154;

    public static final int value = 2131034226;

    public static final int vendor = 2131034241;

    public static final int webView = 2131034211;
  }

  public static final class layout
  {
    public static final int activity_main = 2130903040;

    public static final int feature_item = 2130903041;

    public static final int fragment_cart = 2130903042;

    public static final int fragment_catalog = 2130903043;

    public static final int fragment_debug = 2130903044;

    public static final int fragment_favourites = 2130903045;

    public static final int fragment_history = 2130903046;

    public static final int fragment_news = 2130903047;

    public static final int fragment_offer = 2130903048;

    public static final int fragment_offer_new = 2130903049;

    public static final int fragment_product = 2130903050;

    public static final int fragment_search = 2130903051;

    public static final int fragment_shops = 2130903052;

    public static final int fragment_start = 2130903053;

    public static final int fragment_success_offer = 2130903054;

    public static final int fragment_view_images = 2130903055;

    public static final int fragment_view_order = 2130903056;

    public static final int fragment_web_static = 2130903057;

    public static final int item_availability = 2130903058;

    public static final int item_cart = 2130903059;

    public static final int item_category = 2130903060;

    public static final int item_checkout_step_number = 2130903061;

    public static final int item_checkout_step_title = 2130903062;

    public static final int item_filter_check = 2130903063;

    public static final int item_filter_group = 2130903064;

    public static final int item_filter_single = 2130903065;

    public static final int item_filter_spinner = 2130903066;

    public static final int item_menu_button = 2130903067;

    public static final int item_news = 2130903068;

    public static final int item_order = 2130903069;

    public static final int item_product = 2130903070;

    public static final int item_product_category = 2130903071;

    public static final int item_product_product = 2130903072;

    public static final int item_shop = 2130903073;

    public static final int item_start_button = 2130903074;

    public static final int list = 2130903075;

    public static final int main = 2130903076;

    public static final int main_button = 2130903077;

    public static final int menu_filter = 2130903078;

    public static final int menu_primary = 2130903079;

    public static final int mobium_seek_bar = 2130903080;

    public static final int offer_page = 2130903081;

    public static final int offer_profile_page = 2130903082;

    public static final int order_field_text = 2130903083;

    public static final int order_field_text_view = 2130903084;

    public static final int product_availability = 2130903085;

    public static final int product_description = 2130903086;

    public static final int product_features = 2130903087;

    public static final int product_other = 2130903088;

    public static final int product_overview = 2130903089;

    public static final int product_related = 2130903090;

    public static final int product_tab = 2130903091;

    public static final int product_tab_divider = 2130903092;

    public static final int shadow = 2130903093;

    public static final int simple_loading = 2130903094;

    public static final int simple_spinner_dropdown_item = 2130903095;

    public static final int slidingmenumain = 2130903096;

    public static final int slidingmenumainlist = 2130903097;

    public static final int slidingmenurow = 2130903098;
  }

  public static final class plurals
  {
    public static final int overview_availability = 2131361792;
  }

  public static final class string
  {
    public static final int accessories_title = 2131099699;

    public static final int action_contacts_title = 2131099754;

    public static final int action_delivery_title = 2131099755;

    public static final int app_name = 2131099665;

    public static final int articles_title = 2131099758;

    public static final int auth_client_availability_notification_title = 2131099662;

    public static final int auth_client_play_services_err_notification_msg = 2131099663;

    public static final int auth_client_requested_by_msg = 2131099664;

    public static final int cart_do_order = 2131099672;

    public static final int cart_empty = 2131099670;

    public static final int cart_remove_item_message = 2131099673;

    public static final int cart_remove_item_negative_text = 2131099675;

    public static final int cart_remove_item_positive_text = 2131099674;

    public static final int cart_title = 2131099669;

    public static final int cart_total_sum = 2131099671;

    public static final int common_google_play_services_enable_button = 2131099654;

    public static final int common_google_play_services_enable_text = 2131099653;

    public static final int common_google_play_services_enable_title = 2131099652;

    public static final int common_google_play_services_install_button = 2131099651;

    public static final int common_google_play_services_install_text_phone = 2131099649;

    public static final int common_google_play_services_install_text_tablet = 2131099650;

    public static final int common_google_play_services_install_title = 2131099648;

    public static final int common_google_play_services_unknown_issue = 2131099657;

    public static final int common_google_play_services_unsupported_text = 2131099659;

    public static final int common_google_play_services_unsupported_title = 2131099658;

    public static final int common_google_play_services_update_button = 2131099660;

    public static final int common_google_play_services_update_text = 2131099656;

    public static final int common_google_play_services_update_title = 2131099655;

    public static final int common_signin_button_text_long = 2131099661;

    public static final int default_title = 2131099753;

    public static final int description_title = 2131099697;

    public static final int do_call_place_no = 2131099739;

    public static final int do_call_place_question = 2131099737;

    public static final int do_call_place_yes = 2131099738;

    public static final int do_order_btn = 2131099733;

    public static final int do_reserve_btn = 2131099734;

    public static final int error_connection = 2131099666;

    public static final int error_internal_server_error = 2131099667;

    public static final int favourites_message = 2131099684;

    public static final int favourites_title = 2131099683;

    public static final int feature_title = 2131099696;

    public static final int filter_filters = 2131099682;

    public static final int filter_found = 2131099680;

    public static final int filter_progress_few_seconds = 2131099760;

    public static final int filter_progress_minute = 2131099759;

    public static final int filter_sorts = 2131099681;

    public static final int footer_price = 2131099705;

    public static final int history_message = 2131099686;

    public static final int history_title = 2131099685;

    public static final int info_page_title = 2131099740;

    public static final int main_catalog_button = 2131099711;

    public static final int main_delivery_info_button = 2131099713;

    public static final int main_page_title = 2131099668;

    public static final int main_search_button = 2131099712;

    public static final int main_shop_contacts_info_button = 2131099714;

    public static final int map_title = 2131099757;

    public static final int menu_cart_button = 2131099743;

    public static final int menu_catalog_button = 2131099742;

    public static final int menu_contacts_button = 2131099747;

    public static final int menu_delivery_button = 2131099746;

    public static final int menu_favourites_button = 2131099745;

    public static final int menu_history_button = 2131099744;

    public static final int menu_main_button = 2131099741;

    public static final int not_have_internet_access = 2131099756;

    public static final int not_repeating_error_negative = 2131099752;

    public static final int offer_delivery = 2131099688;

    public static final int offer_delivery_chooser = 2131099691;

    public static final int offer_end_button = 2131099690;

    public static final int offer_exists_empty_fields_message = 2131099694;

    public static final int offer_field_is_not_field = 2131099693;

    public static final int offer_obligatory_field = 2131099692;

    public static final int offer_title = 2131099687;

    public static final int offer_total_sum = 2131099689;

    public static final int order_common = 2131099723;

    public static final int order_date = 2131099724;

    public static final int order_delivery_cost = 2131099730;

    public static final int order_delivery_info = 2131099727;

    public static final int order_delivery_way = 2131099728;

    public static final int order_item_count = 2131099726;

    public static final int order_order = 2131099721;

    public static final int order_products = 2131099731;

    public static final int order_specified_by_phone = 2131099729;

    public static final int order_sum = 2131099722;

    public static final int order_total_sum = 2131099725;

    public static final int other_items_title = 2131099700;

    public static final int overview_add_in_cart_btn = 2131099701;

    public static final int overview_availability_nothing = 2131099735;

    public static final int overview_do_favourite = 2131099702;

    public static final int overview_do_unfavourite = 2131099703;

    public static final int overview_in_credit = 2131099704;

    public static final int overview_title = 2131099695;

    public static final int repeating_error_message = 2131099749;

    public static final int repeating_error_negative = 2131099751;

    public static final int repeating_error_positive = 2131099750;

    public static final int search_connecting_error = 2131099708;

    public static final int search_hint = 2131099736;

    public static final int search_nothing_found = 2131099707;

    public static final int search_page_hint = 2131099706;

    public static final int shops_choose_city = 2131099709;

    public static final int shops_on_map_button = 2131099710;

    public static final int shops_title = 2131099698;

    public static final int sort_alphabet_down = 2131099678;

    public static final int sort_alphabet_up = 2131099679;

    public static final int sort_down = 2131099676;

    public static final int sort_up = 2131099677;

    public static final int success_offer_catalog_button = 2131099715;

    public static final int success_offer_history_button = 2131099719;

    public static final int success_offer_main_button = 2131099720;

    public static final int success_offer_number = 2131099717;

    public static final int success_offer_sum = 2131099718;

    public static final int success_offer_title = 2131099716;

    public static final int view_photo_title = 2131099748;

    public static final int webstatic_title = 2131099732;
  }

  public static final class style
  {
    public static final int CheckoutStepNumberActive = 2131427329;

    public static final int CheckoutStepNumberNotActive = 2131427328;

    public static final int CheckoutStepTitleActive = 2131427330;

    public static final int CheckoutStepTitleNotActive = 2131427331;

    public static final int FilterCheckbox = 2131427334;

    public static final int FilterCheckbox_Single = 2131427335;

    public static final int ProductTabDivider = 2131427333;

    public static final int ProductTabStyle = 2131427332;
  }

  public static final class styleable
  {
    public static final int[] MapAttrs = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 6;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int MapAttrs_zOrderOnTop = 13;
    public static final int[] SlidingMenu = { 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
    public static final int SlidingMenu_behindFadeDegree = 10;
    public static final int SlidingMenu_behindFadeEnabled = 9;
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 12;
    public static final int SlidingMenu_selectorEnabled = 11;
    public static final int SlidingMenu_shadowDrawable = 7;
    public static final int SlidingMenu_shadowWidth = 8;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    public static final int[] TripleMenuView = new int[0];
  }
}
