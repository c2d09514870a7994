/*
 * Declares a non-instantiable holder of named `int` identifier constants, laid out the way
 * Android's generated R.id class is. The class has no logic, shared state or call order: other
 * code only reads these fields. Each field is a `public static final int` set from a literal, so
 * it is a compile-time constant that the Java compiler copies into every class that reads it.
 * Because of that copying, a changed value here only reaches classes that are recompiled along
 * with this one.
 */
package com.telrirex.vas.lib;

/**
 * The class is `final` and its constructor is private, so it cannot be subclassed or instantiated.
 * Its fields are read statically, for example as R$id.BOTTOM. Every field is a constant
 * expression, so it can serve as a `case` label in a switch over an `int` id. That only compiles
 * while no two labels in one switch name the same value.
 */
public final class R$id {
  /**
   * The names follow string order, which puts every upper-case name before any lower-case one. So
   * this upper-case run, BLOCK through TRIANGLE, comes before abulm_iv and the rest.
   */
  public static final int BLOCK = 2131296257;

  public static final int BOTH = 2131296258;

  /**
   * Java names are case-sensitive, so BOTTOM and the later bottom are two separate constants with
   * different values (2131296259 and 2131296382). Picking the wrong case compiles without
   * complaint but yields another id.
   */
  public static final int BOTTOM = 2131296259;

  public static final int BOTTOM_END = 2131296260;

  public static final int BOTTOM_START = 2131296261;

  /**
   * The next four names share a prefix and hold consecutive values, 2131296262 to 2131296265.
   * Nothing in the class promises that neighbouring names stay consecutive.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296262;

  public static final int BaseQuickAdapter_dragging_support = 2131296263;

  public static final int BaseQuickAdapter_swiping_support = 2131296264;

  public static final int BaseQuickAdapter_viewholder_support = 2131296265;

  /**
   * The values are not contiguous. BaseQuickAdapter_viewholder_support is 2131296265 but LEFT is
   * 2131296270, a step of 5. No id should be derived from another by adding an offset; look each
   * one up by name.
   */
  public static final int LEFT = 2131296270;

  public static final int LEFT_RIGHT = 2131296271;

  /**
   * NONE (2131296273) and the later none (2131297033) are separate constants, as are NORMAL and
   * normal. Case alone picks between them.
   */
  public static final int NONE = 2131296273;

  public static final int NORMAL = 2131296274;

  public static final int NO_DEBUG = 2131296275;

  /**
   * RIGHT and the later right hold different values, 2131296276 and 2131297123. The same holds for
   * TOP and top and for LEFT and left.
   */
  public static final int RIGHT = 2131296276;

  public static final int SELECT = 2131296277;

  public static final int SHOW_ALL = 2131296279;

  public static final int SHOW_PATH = 2131296280;

  public static final int SHOW_PROGRESS = 2131296281;

  public static final int TOP = 2131296283;

  public static final int TOP_BOTTOM = 2131296284;

  public static final int TOP_END = 2131296285;

  public static final int TOP_START = 2131296286;

  public static final int TRIANGLE = 2131296287;

  public static final int abulm_iv = 2131296288;

  public static final int accelerate = 2131296289;

  public static final int accessibility_action_clickable_span = 2131296290;

  /**
   * The 32 accessibility_custom_action constants, suffixes 0 to 31, are listed in string order, so
   * _10 follows _1 and comes before _2. Their values follow that listing rather than the suffix.
   * Worked out, accessibility_custom_action_0 + 2 = 2131296293, which is
   * accessibility_custom_action_10; accessibility_custom_action_2 is 2131296303. Any loop that
   * maps an index to one of these must use a lookup by name or a table, not arithmetic on _0.
   */
  public static final int accessibility_custom_action_0 = 2131296291;

  public static final int accessibility_custom_action_1 = 2131296292;

  public static final int accessibility_custom_action_10 = 2131296293;

  public static final int accessibility_custom_action_11 = 2131296294;

  public static final int accessibility_custom_action_12 = 2131296295;

  public static final int accessibility_custom_action_13 = 2131296296;

  public static final int accessibility_custom_action_14 = 2131296297;

  public static final int accessibility_custom_action_15 = 2131296298;

  public static final int accessibility_custom_action_16 = 2131296299;

  public static final int accessibility_custom_action_17 = 2131296300;

  public static final int accessibility_custom_action_18 = 2131296301;

  public static final int accessibility_custom_action_19 = 2131296302;

  /**
   * accessibility_custom_action_2 sits after the 19 entries _1 and _10 to _19 because of string
   * ordering. Its value, 2131296303, is accordingly 12 above _0.
   */
  public static final int accessibility_custom_action_2 = 2131296303;

  public static final int accessibility_custom_action_20 = 2131296304;

  public static final int accessibility_custom_action_21 = 2131296305;

  public static final int accessibility_custom_action_22 = 2131296306;

  public static final int accessibility_custom_action_23 = 2131296307;

  public static final int accessibility_custom_action_24 = 2131296308;

  public static final int accessibility_custom_action_25 = 2131296309;

  public static final int accessibility_custom_action_26 = 2131296310;

  public static final int accessibility_custom_action_27 = 2131296311;

  public static final int accessibility_custom_action_28 = 2131296312;

  public static final int accessibility_custom_action_29 = 2131296313;

  public static final int accessibility_custom_action_3 = 2131296314;

  public static final int accessibility_custom_action_30 = 2131296315;

  public static final int accessibility_custom_action_31 = 2131296316;

  public static final int accessibility_custom_action_4 = 2131296317;

  public static final int accessibility_custom_action_5 = 2131296318;

  public static final int accessibility_custom_action_6 = 2131296319;

  public static final int accessibility_custom_action_7 = 2131296320;

  public static final int accessibility_custom_action_8 = 2131296321;

  public static final int accessibility_custom_action_9 = 2131296322;

  /**
   * actionDown, actionDownUp and actionUp are three separate constants. Code that handles one does
   * not cover the others.
   */
  public static final int actionDown = 2131296323;

  public static final int actionDownUp = 2131296324;

  public static final int actionUp = 2131296325;

  public static final int action_bar = 2131296326;

  public static final int action_bar_activity_content = 2131296327;

  public static final int action_bar_container = 2131296328;

  public static final int action_bar_root = 2131296329;

  public static final int action_bar_spinner = 2131296330;

  public static final int action_bar_subtitle = 2131296331;

  public static final int action_bar_title = 2131296332;

  public static final int action_container = 2131296333;

  public static final int action_context_bar = 2131296334;

  public static final int action_divider = 2131296335;

  public static final int action_image = 2131296336;

  public static final int action_menu_divider = 2131296337;

  public static final int action_menu_presenter = 2131296338;

  public static final int action_mode_bar = 2131296339;

  public static final int action_mode_bar_stub = 2131296340;

  public static final int action_mode_close_button = 2131296341;

  public static final int action_text = 2131296342;

  public static final int actions = 2131296344;

  public static final int activity_chooser_view_content = 2131296345;

  public static final int add = 2131296346;

  public static final int add_iv = 2131296347;

  public static final int agree = 2131296348;

  public static final int alertTitle = 2131296349;

  public static final int aligned = 2131296350;

  public static final int allStates = 2131296352;

  public static final int always = 2131296353;

  public static final int animateToEnd = 2131296354;

  public static final int animateToStart = 2131296355;

  public static final int antiClockwise = 2131296356;

  public static final int anticipate = 2131296357;

  public static final int app_nav = 2131296358;

  public static final int asConfigured = 2131296359;

  public static final int async = 2131296360;

  public static final int auto = 2131296361;

  public static final int autoComplete = 2131296362;

  public static final int autoCompleteToEnd = 2131296363;

  public static final int autoCompleteToStart = 2131296364;

  public static final int back = 2131296365;

  public static final int back_iv = 2131296366;

  public static final int back_tiny = 2131296367;

  public static final int back_tv = 2131296368;

  public static final int baidu = 2131296369;

  public static final int base_popup_content_root = 2131296373;

  public static final int baseline = 2131296374;

  public static final int battery_level = 2131296375;

  public static final int battery_time_layout = 2131296376;

  public static final int beginning = 2131296378;

  public static final int bestChoice = 2131296379;

  public static final int blocking = 2131296381;

  /**
   * bottom is a separate field from the upper-case BOTTOM declared near the top, with value
   * 2131296382 rather than 2131296259.
   */
  public static final int bottom = 2131296382;

  public static final int bottomBar = 2131296383;

  public static final int bottom_layout = 2131296386;

  public static final int bottom_line = 2131296387;

  public static final int bottom_nar_bar = 2131296388;

  public static final int bottom_progress = 2131296389;

  public static final int bottom_seek_progress = 2131296390;

  public static final int bounce = 2131296391;

  public static final int brightness_progressbar = 2131296395;

  public static final int bt_back = 2131296396;

  public static final int bt_receiver_pay = 2131296397;

  public static final int bt_vas_add = 2131296398;

  public static final int bt_vas_cancel = 2131296399;

  public static final int bt_vas_cancel_order = 2131296400;

  public static final int bt_vas_change_distance = 2131296401;

  public static final int bt_vas_exit_login = 2131296402;

  public static final int bt_vas_make_order = 2131296403;

  public static final int bt_vas_money_pay = 2131296404;

  public static final int bt_vas_submit = 2131296405;

  public static final int bt_vas_take_photo = 2131296406;

  public static final int btnCancel = 2131296409;

  public static final int btnCancelUpdate = 2131296410;

  public static final int btnCheck = 2131296411;

  public static final int btnOk = 2131296414;

  public static final int btnPlayPause = 2131296415;

  public static final int btnSubmit = 2131296418;

  public static final int btnUpdateBrowse = 2131296419;

  public static final int btnUpdateExit = 2131296420;

  public static final int btnUpdateLater = 2131296421;

  public static final int btnUpdateNow = 2131296422;

  public static final int btnUpdateRetry = 2131296423;

  public static final int btn_cancel = 2131296424;

  public static final int btn_close = 2131296427;

  public static final int btn_commit = 2131296428;

  public static final int btn_confirm = 2131296429;

  public static final int btn_need_work = 2131296432;

  public static final int btn_no_need_work = 2131296433;

  public static final int btn_ok = 2131296434;

  public static final int btn_right = 2131296437;

  public static final int btn_take_photo = 2131296438;

  public static final int buttonPanel = 2131296443;

  public static final int callMeasure = 2131296445;

  public static final int cancel_button = 2131296446;

  public static final int cancle = 2131296447;

  public static final int car_num_view = 2131296448;

  public static final int cardView = 2131296449;

  public static final int carryVelocity = 2131296450;

  public static final int cb_original = 2131296451;

  public static final int center = 2131296452;

  public static final int center_line = 2131296454;

  public static final int chain = 2131296456;

  public static final int chain2 = 2131296457;

  public static final int checkbox = 2131296459;

  public static final int checked = 2131296460;

  public static final int child_rv = 2131296461;

  public static final int chip = 2131296462;

  public static final int chip_group = 2131296463;

  public static final int chronometer = 2131296464;

  public static final int chronometer_ok = 2131296465;

  public static final int chronometer_red_pack = 2131296466;

  public static final int chronometer_take_order = 2131296467;

  public static final int chronometer_time = 2131296468;

  public static final int chronometer_time_color = 2131296469;

  public static final int cl_1 = 2131296470;

  public static final int cl_2 = 2131296471;

  public static final int cl_3 = 2131296472;

  public static final int cl_addProduct = 2131296473;

  public static final int cl_adv = 2131296474;

  public static final int cl_app_permissions = 2131296475;

  public static final int cl_app_save = 2131296476;

  public static final int cl_backgroud_run_setting = 2131296477;

  public static final int cl_cancel_photo = 2131296478;

  public static final int cl_cancel_reason = 2131296479;

  public static final int cl_code_order = 2131296480;

  public static final int cl_contact = 2131296481;

  public static final int cl_discount = 2131296482;

  public static final int cl_left = 2131296483;

  public static final int cl_location_info = 2131296484;

  public static final int cl_look_order = 2131296485;

  public static final int cl_map = 2131296486;

  public static final int cl_my_account = 2131296487;

  public static final int cl_my_order = 2131296488;

  public static final int cl_online = 2131296489;

  public static final int cl_order_guzhang_pics = 2131296490;

  public static final int cl_pic_num = 2131296491;

  public static final int cl_remark = 2131296492;

  public static final int cl_root = 2131296493;

  public static final int cl_server_company = 2131296494;

  public static final int cl_setting = 2131296495;

  public static final int cl_single_photo = 2131296496;

  public static final int cl_store = 2131296497;

  public static final int cl_study = 2131296498;

  public static final int cl_survey = 2131296499;

  public static final int cl_type = 2131296500;

  public static final int cl_user_info = 2131296501;

  public static final int cl_water_tip = 2131296502;

  public static final int clarity = 2131296503;

  public static final int clear_text = 2131296504;

  /**
   * clockwise and the earlier antiClockwise are distinct constants, 2131296507 and 2131296356.
   * Treating them as a pair means comparing against both names explicitly.
   */
  public static final int clockwise = 2131296507;

  public static final int closest = 2131296508;

  public static final int collapseActionView = 2131296509;

  public static final int compatible = 2131296510;

  public static final int confirm_button = 2131296511;

  public static final int constraint = 2131296512;

  public static final int container = 2131296513;

  public static final int container_car_num = 2131296514;

  public static final int container_top = 2131296515;

  public static final int content = 2131296516;

  public static final int contentPanel = 2131296517;

  public static final int contentView = 2131296518;

  public static final int content_cl = 2131296519;

  public static final int content_container = 2131296520;

  public static final int content_layout = 2131296521;

  public static final int continuousVelocity = 2131296523;

  public static final int coordinator = 2131296524;

  public static final int cos = 2131296525;

  public static final int csb_add_produce = 2131296527;

  public static final int csb_all_service = 2131296528;

  public static final int csb_all_service_company = 2131296529;

  public static final int csb_cancel = 2131296530;

  public static final int csb_circle = 2131296531;

  public static final int csb_commit = 2131296532;

  public static final int csb_confirm = 2131296533;

  public static final int csb_modify_time = 2131296534;

  public static final int csb_navi_end = 2131296535;

  public static final int csb_navi_start = 2131296536;

  public static final int csb_ok = 2131296537;

  public static final int csb_order_log = 2131296538;

  public static final int csb_phone = 2131296539;

  public static final int csb_refuse = 2131296540;

  public static final int csb_score = 2131296541;

  public static final int current = 2131296542;

  public static final int currentState = 2131296543;

  public static final int custom = 2131296544;

  public static final int customPanel = 2131296545;

  public static final int cut = 2131296546;

  public static final int dataBinding = 2131296547;

  public static final int date_picker_actions = 2131296548;

  public static final int day = 2131296549;

  public static final int decelerate = 2131296550;

  public static final int decelerateAndComplete = 2131296551;

  public static final int decor_content_parent = 2131296552;

  public static final int default_activity_button = 2131296553;

  public static final int delete = 2131296554;

  public static final int delete_iv = 2131296555;

  public static final int deltaRelative = 2131296556;

  public static final int design_bottom_sheet = 2131296558;

  public static final int design_menu_item_action_area = 2131296559;

  public static final int design_menu_item_action_area_stub = 2131296560;

  public static final int design_menu_item_text = 2131296561;

  public static final int design_navigation_view = 2131296562;

  public static final int dialog_button = 2131296563;

  public static final int disableHome = 2131296566;

  public static final int divider1 = 2131296570;

  public static final int divider2 = 2131296571;

  public static final int dragAnticlockwise = 2131296572;

  public static final int dragClockwise = 2131296573;

  public static final int dragDown = 2131296574;

  public static final int dragEnd = 2131296575;

  public static final int dragLeft = 2131296576;

  public static final int dragRight = 2131296577;

  public static final int dragStart = 2131296578;

  public static final int dragUp = 2131296579;

  public static final int dropdown_menu = 2131296580;

  public static final int duration_image_tip = 2131296581;

  public static final int duration_progressbar = 2131296582;

  public static final int easeIn = 2131296583;

  public static final int easeInOut = 2131296584;

  public static final int easeOut = 2131296585;

  public static final int east = 2131296586;

  public static final int edit_query = 2131296587;

  public static final int end = 2131296589;

  public static final int ep_img = 2131296593;

  public static final int et_address = 2131296595;

  public static final int et_car_num = 2131296596;

  public static final int et_code = 2131296597;

  public static final int et_distance = 2131296598;

  public static final int et_kd = 2131296599;

  public static final int et_key = 2131296600;

  public static final int et_name = 2131296601;

  public static final int et_num = 2131296602;

  public static final int et_phone = 2131296603;

  public static final int et_price = 2131296604;

  public static final int et_pwd = 2131296605;

  public static final int et_reason = 2131296606;

  public static final int et_remark = 2131296607;

  public static final int et_search = 2131296608;

  public static final int et_set_pwd = 2131296609;

  public static final int et_vas_logisticsNo = 2131296610;

  public static final int et_vas_new_pwd = 2131296611;

  public static final int et_vas_new_pwd_again = 2131296612;

  public static final int et_vas_original_pwd = 2131296613;

  public static final int et_vas_remark = 2131296614;

  public static final int et_vas_search_order = 2131296615;

  public static final int exit = 2131296616;

  public static final int expand_activities_button = 2131296618;

  public static final int expanded_menu = 2131296619;

  public static final int fade = 2131296620;

  public static final int fail_iv = 2131296621;

  public static final int fill = 2131296622;

  public static final int fillCenter = 2131296623;

  public static final int fillEnd = 2131296624;

  public static final int fillStart = 2131296625;

  public static final int filled = 2131296628;

  public static final int filter_chip = 2131296629;

  public static final int first_image = 2131296630;

  public static final int fitCenter = 2131296631;

  public static final int fitEnd = 2131296632;

  public static final int fitStart = 2131296633;

  public static final int fixed = 2131296635;

  public static final int fl_detail = 2131296636;

  public static final int fl_vas_content = 2131296637;

  public static final int fl_vas_map = 2131296638;

  public static final int flash_img = 2131296639;

  public static final int flip = 2131296640;

  public static final int folder_list = 2131296641;

  public static final int forever = 2131296642;

  public static final int fragment_container = 2131296643;

  public static final int fragment_container_view_tag = 2131296644;

  public static final int framelayout = 2131296646;

  public static final int frost = 2131296647;

  public static final int fullscreen = 2131296648;

  public static final int gaode = 2131296649;

  public static final int ghost_view = 2131296650;

  public static final int ghost_view_holder = 2131296651;

  public static final int glide_custom_view_target_tag = 2131296652;

  public static final int gone = 2131296653;

  public static final int grid = 2131296656;

  public static final int group_divider = 2131296657;

  public static final int guid_iv = 2131296660;

  public static final int guideline1 = 2131296661;

  public static final int home = 2131296663;

  public static final int homeAsUp = 2131296664;

  public static final int honorRequest = 2131296665;

  public static final int horizontal_only = 2131296666;

  public static final int hour = 2131296667;

  public static final int iamgeVIew = 2131296668;

  public static final int icon = 2131296669;

  public static final int icon_group = 2131296670;

  public static final int ifRoom = 2131296671;

  public static final int ignore = 2131296672;

  public static final int ignoreRequest = 2131296673;

  public static final int image = 2131296674;

  public static final int imageView = 2131296675;

  public static final int immediateStop = 2131296683;

  public static final int immersion_fits_layout_overlap = 2131296684;

  public static final int immersion_navigation_bar_view = 2131296685;

  public static final int immersion_status_bar_view = 2131296686;

  public static final int include_order_detail = 2131296687;

  public static final int included = 2131296688;

  public static final int indicator = 2131296689;

  public static final int info = 2131296690;

  public static final int invisible = 2131296691;

  public static final int italic = 2131296692;

  public static final int item_touch_helper_previous_elevation = 2131296693;

  public static final int iv1 = 2131296694;

  public static final int ivBack = 2131296695;

  public static final int ivEditor = 2131296696;

  public static final int ivFlashlight = 2131296697;

  public static final int ivImage = 2131296698;

  public static final int ivMenu = 2131296699;

  public static final int ivPicture = 2131296700;

  public static final int ivPlay = 2131296701;

  public static final int iv_app_permissions = 2131296702;

  public static final int iv_app_permissions_arrow = 2131296703;

  public static final int iv_app_save = 2131296704;

  public static final int iv_arrow = 2131296705;

  public static final int iv_audio = 2131296706;

  public static final int iv_backgroud_run_setting = 2131296707;

  public static final int iv_banner = 2131296708;

  public static final int iv_baobei_order = 2131296709;

  public static final int iv_call_phone = 2131296710;

  public static final int iv_cancel = 2131296711;

  public static final int iv_cancel_has_fee = 2131296712;

  public static final int iv_cancel_no_fee = 2131296713;

  public static final int iv_close = 2131296714;

  public static final int iv_code_arrow = 2131296715;

  public static final int iv_code_order = 2131296716;

  public static final int iv_customer = 2131296717;

  public static final int iv_customer_feedback = 2131296718;

  public static final int iv_delete = 2131296719;

  public static final int iv_diku = 2131296720;

  public static final int iv_distance_location = 2131296721;

  public static final int iv_end_location = 2131296723;

  public static final int iv_filter_service = 2131296724;

  public static final int iv_filter_service_compay = 2131296725;

  public static final int iv_icon = 2131296726;

  public static final int iv_juhe = 2131296727;

  public static final int iv_jump_photo = 2131296728;

  public static final int iv_loading = 2131296729;

  public static final int iv_location = 2131296730;

  public static final int iv_logo = 2131296731;

  public static final int iv_logout_account_arrow = 2131296732;

  public static final int iv_look_order = 2131296733;

  public static final int iv_modify_pos = 2131296734;

  public static final int iv_my_account = 2131296735;

  public static final int iv_my_order = 2131296736;

  public static final int iv_nav = 2131296737;

  public static final int iv_need = 2131296738;

  public static final int iv_new_add = 2131296739;

  public static final int iv_no_need = 2131296740;

  public static final int iv_online_no = 2131296741;

  public static final int iv_online_take_order = 2131296742;

  public static final int iv_online_yes = 2131296743;

  public static final int iv_order = 2131296744;

  public static final int iv_other_type = 2131296745;

  public static final int iv_phone = 2131296746;

  public static final int iv_phone_delete = 2131296747;

  public static final int iv_pic_upload = 2131296748;

  public static final int iv_pickup_call_phone = 2131296749;

  public static final int iv_play_back = 2131296750;

  public static final int iv_play_fast = 2131296751;

  public static final int iv_play_video = 2131296752;

  public static final int iv_product_type = 2131296753;

  public static final int iv_provider_icon = 2131296754;

  public static final int iv_qrcode = 2131296755;

  public static final int iv_recording = 2131296756;

  public static final int iv_report = 2131296757;

  public static final int iv_return_call_phone = 2131296758;

  public static final int iv_round = 2131296759;

  public static final int iv_sample = 2131296760;

  public static final int iv_scan = 2131296761;

  public static final int iv_sec_check_status = 2131296762;

  public static final int iv_sec_ele = 2131296763;

  public static final int iv_select = 2131296764;

  public static final int iv_select_time = 2131296765;

  public static final int iv_service_content_icon = 2131296766;

  public static final int iv_service_icon = 2131296767;

  public static final int iv_set_pwd_arrow = 2131296768;

  public static final int iv_setting = 2131296769;

  public static final int iv_setting1 = 2131296770;

  public static final int iv_setting2 = 2131296771;

  public static final int iv_setting_arrow = 2131296772;

  public static final int iv_setting_float = 2131296773;

  public static final int iv_shop_logo = 2131296774;

  public static final int iv_single_pic = 2131296775;

  public static final int iv_slide = 2131296776;

  public static final int iv_start_location = 2131296777;

  public static final int iv_start_look_map = 2131296778;

  public static final int iv_study = 2131296779;

  public static final int iv_switch_app_save = 2131296780;

  public static final int iv_switch_online_take_order = 2131296781;

  public static final int iv_tab_icon = 2131296782;

  public static final int iv_take_photo = 2131296783;

  public static final int iv_top_arrow = 2131296784;

  public static final int iv_touxiang = 2131296785;

  public static final int iv_txt_modify_pos = 2131296786;

  public static final int iv_txt_nav = 2131296787;

  public static final int iv_type = 2131296788;

  public static final int iv_update = 2131296789;

  public static final int iv_upload_load = 2131296790;

  public static final int iv_user_icon = 2131296791;

  public static final int iv_user_pic = 2131296792;

  public static final int iv_vas_back = 2131296793;

  public static final int iv_vas_call = 2131296794;

  public static final int iv_vas_cancel_option = 2131296795;

  public static final int iv_vas_close = 2131296796;

  public static final int iv_vas_complete = 2131296797;

  public static final int iv_vas_head = 2131296798;

  public static final int iv_vas_image = 2131296799;

  public static final int iv_vas_order_search = 2131296800;

  public static final int iv_vas_order_status = 2131296801;

  public static final int iv_vas_order_type = 2131296802;

  public static final int iv_vas_qrcode = 2131296803;

  public static final int iv_vas_upload_image = 2131296804;

  public static final int iv_vip = 2131296805;

  public static final int iv_warn = 2131296806;

  public static final int iv_welcome = 2131296807;

  public static final int iv_zhizun = 2131296808;

  public static final int jumpToEnd = 2131296809;

  public static final int jumpToStart = 2131296810;

  public static final int jz_video = 2131296811;

  public static final int keyboard = 2131296812;

  public static final int labeled = 2131296813;

  public static final int largeLabel = 2131296814;

  public static final int layout = 2131296815;

  public static final int layout_bottom = 2131296816;

  public static final int layout_filter = 2131296817;

  public static final int layout_top = 2131296818;

  public static final int least_num_tv = 2131296819;

  /**
   * left (2131296820) is distinct from the upper-case LEFT (2131296270) and from LEFT_RIGHT.
   * Comparisons must name the exact constant wanted.
   */
  public static final int left = 2131296820;

  public static final int left_arrow = 2131296821;

  public static final int light_img = 2131296823;

  public static final int line = 2131296824;

  public static final int line1 = 2131296825;

  public static final int line2 = 2131296826;

  public static final int line3 = 2131296827;

  public static final int linear = 2131296828;

  public static final int listMode = 2131296829;

  public static final int list_include = 2131296830;

  public static final int list_item = 2131296831;

  public static final int llEvent = 2131296832;

  public static final int ll_1 = 2131296833;

  public static final int ll_acci_contact = 2131296834;

  public static final int ll_acci_remark = 2131296835;

  public static final int ll_add_product = 2131296836;

  public static final int ll_add_product_click = 2131296837;

  public static final int ll_audio = 2131296838;

  public static final int ll_audio_switch = 2131296839;

  public static final int ll_audit_advice = 2131296840;

  public static final int ll_audit_status = 2131296841;

  public static final int ll_audit_time = 2131296842;

  public static final int ll_base = 2131296843;

  public static final int ll_belong_company = 2131296844;

  public static final int ll_bottom = 2131296845;

  public static final int ll_bottom_1 = 2131296846;

  public static final int ll_bottom_2 = 2131296847;

  public static final int ll_btn = 2131296848;

  public static final int ll_btn_1 = 2131296849;

  public static final int ll_btn_2 = 2131296850;

  public static final int ll_btn_phone = 2131296851;

  public static final int ll_cancel_btn = 2131296852;

  public static final int ll_cancel_person = 2131296853;

  public static final int ll_cancel_reason = 2131296854;

  public static final int ll_cancel_time = 2131296855;

  public static final int ll_cancel_type = 2131296856;

  public static final int ll_car_info = 2131296857;

  public static final int ll_car_no = 2131296858;

  public static final int ll_car_product = 2131296859;

  public static final int ll_car_product_series = 2131296860;

  public static final int ll_car_type = 2131296861;

  public static final int ll_car_vin = 2131296862;

  public static final int ll_complain = 2131296865;

  public static final int ll_contact = 2131296866;

  public static final int ll_content = 2131296867;

  public static final int ll_csb_bottom = 2131296868;

  public static final int ll_current_hj = 2131296869;

  public static final int ll_discount = 2131296870;

  public static final int ll_discount_info = 2131296871;

  public static final int ll_distance = 2131296872;

  public static final int ll_distance_time = 2131296873;

  public static final int ll_driver = 2131296874;

  public static final int ll_edit = 2131296875;

  public static final int ll_float_window = 2131296876;

  public static final int ll_fuzhulun = 2131296877;

  public static final int ll_fuzhulun_num = 2131296878;

  public static final int ll_grad_bottom = 2131296879;

  public static final int ll_guzhang_pics = 2131296880;

  public static final int ll_head = 2131296881;

  public static final int ll_is_online = 2131296882;

  public static final int ll_is_use_diku = 2131296883;

  public static final int ll_is_yuyue = 2131296884;

  public static final int ll_jump_image = 2131296885;

  public static final int ll_lb = 2131296886;

  public static final int ll_lb2 = 2131296887;

  public static final int ll_location_info = 2131296888;

  public static final int ll_location_root = 2131296889;

  public static final int ll_logistics = 2131296890;

  public static final int ll_modify1 = 2131296891;

  public static final int ll_modify_time = 2131296892;

  public static final int ll_name = 2131296893;

  public static final int ll_need = 2131296894;

  public static final int ll_no_need = 2131296895;

  public static final int ll_no_type = 2131296896;

  public static final int ll_notice = 2131296897;

  public static final int ll_option = 2131296898;

  public static final int ll_order = 2131296899;

  public static final int ll_order_create_time = 2131296900;

  public static final int ll_order_info = 2131296901;

  public static final int ll_order_log_click = 2131296902;

  public static final int ll_order_no = 2131296903;

  public static final int ll_order_pics = 2131296904;

  public static final int ll_paiming = 2131296905;

  public static final int ll_password = 2131296906;

  public static final int ll_pay_type = 2131296907;

  public static final int ll_phone = 2131296908;

  public static final int ll_phone_brand = 2131296909;

  public static final int ll_pic = 2131296910;

  public static final int ll_pic_upload = 2131296911;

  public static final int ll_pickup_car_contact = 2131296912;

  public static final int ll_play_menu = 2131296913;

  public static final int ll_project = 2131296914;

  public static final int ll_protocl = 2131296915;

  public static final int ll_reason = 2131296916;

  public static final int ll_register_date = 2131296917;

  public static final int ll_remark = 2131296918;

  public static final int ll_resuse_reslut = 2131296919;

  public static final int ll_return_car_contact = 2131296920;

  public static final int ll_rightTop = 2131296921;

  public static final int ll_rightTop2 = 2131296922;

  public static final int ll_risk = 2131296923;

  public static final int ll_root = 2131296924;

  public static final int ll_scene_pic = 2131296925;

  public static final int ll_search = 2131296926;

  public static final int ll_service = 2131296927;

  public static final int ll_service_busness = 2131296928;

  public static final int ll_service_company = 2131296929;

  public static final int ll_service_order_address = 2131296930;

  public static final int ll_service_project = 2131296931;

  public static final int ll_servie_type = 2131296932;

  public static final int ll_set_password = 2131296933;

  public static final int ll_sinsitive = 2131296934;

  public static final int ll_slider = 2131296935;

  public static final int ll_status = 2131296936;

  public static final int ll_system_permisson = 2131296937;

  public static final int ll_tags = 2131296938;

  /**
   * This is one place where declaration order and numeric order differ. ll_tap is 2131296940, yet
   * the next field, ll_take_time, is 2131296939, one lower. Code that sorts, bisects or
   * range-checks these ids must sort by value and not rely on their order in this file.
   */
  public static final int ll_tap = 2131296940;

  /**
   * ll_take_time is numerically just below ll_tap even though it is declared after it. See the
   * ll_tap comment.
   */
  public static final int ll_take_time = 2131296939;

  public static final int ll_target_address = 2131296941;

  public static final int ll_target_address_detail = 2131296942;

  public static final int ll_task_address = 2131296943;

  public static final int ll_task_no = 2131296944;

  public static final int ll_task_status = 2131296945;

  public static final int ll_task_type = 2131296946;

  public static final int ll_time_tip = 2131296947;

  public static final int ll_tip = 2131296948;

  public static final int ll_top = 2131296949;

  public static final int ll_top_arrow = 2131296950;

  public static final int ll_top_tip = 2131296951;

  public static final int ll_type = 2131296952;

  public static final int ll_update = 2131296953;

  public static final int ll_upload_fail = 2131296954;

  public static final int ll_user_phone = 2131296955;

  public static final int ll_vas_car_type = 2131296956;

  public static final int ll_vas_charge = 2131296957;

  public static final int ll_vas_pay_info = 2131296958;

  public static final int ll_vas_pay_success = 2131296959;

  public static final int ll_vas_pay_tip = 2131296960;

  public static final int ll_vas_refresh_upload = 2131296961;

  public static final int ll_vas_remark = 2131296962;

  public static final int ll_vas_upload_loading = 2131296963;

  public static final int ll_verification_code = 2131296964;

  public static final int ll_vin_no = 2131296965;

  public static final int ll_wait_car_no = 2131296966;

  public static final int ll_wait_phone = 2131296967;

  public static final int load_more_load_end_view = 2131296968;

  public static final int load_more_load_fail_view = 2131296969;

  public static final int load_more_loading_view = 2131296970;

  public static final int loading = 2131296971;

  public static final int loading_progress = 2131296972;

  public static final int loading_text = 2131296973;

  public static final int location_iv = 2131296974;

  public static final int look_img_tv = 2131296975;

  public static final int look_pic_iv = 2131296976;

  public static final int lottieAnimationView = 2131296977;

  public static final int lottie_layer_name = 2131296978;

  public static final int magical = 2131296979;

  public static final int mapView = 2131296980;

  public static final int map_container = 2131296981;

  public static final int map_layout = 2131296982;

  public static final int marqueeView = 2131296984;

  public static final int masked = 2131296985;

  public static final int match_constraint = 2131296986;

  public static final int match_parent = 2131296987;

  public static final int message = 2131296988;

  public static final int messageText = 2131296989;

  public static final int middle = 2131296990;

  public static final int min = 2131296991;

  public static final int mini = 2131296992;

  public static final int month = 2131296993;

  public static final int month_grid = 2131296994;

  public static final int month_navigation_bar = 2131296995;

  public static final int month_navigation_fragment_toggle = 2131296996;

  public static final int month_navigation_next = 2131296997;

  public static final int month_navigation_previous = 2131296998;

  public static final int month_title = 2131296999;

  public static final int more_img = 2131297000;

  public static final int motion_base = 2131297001;

  /**
   * The mtrl_ run here holds 20 consecutive values, 2131297002 to 2131297021. As elsewhere in the
   * class, that adjacency is a fact of this listing, not a rule another caller can depend on.
   */
  public static final int mtrl_calendar_day_selector_frame = 2131297002;

  public static final int mtrl_calendar_days_of_week = 2131297003;

  public static final int mtrl_calendar_frame = 2131297004;

  public static final int mtrl_calendar_main_pane = 2131297005;

  public static final int mtrl_calendar_months = 2131297006;

  public static final int mtrl_calendar_selection_frame = 2131297007;

  public static final int mtrl_calendar_text_input_frame = 2131297008;

  public static final int mtrl_calendar_year_selector_frame = 2131297009;

  public static final int mtrl_card_checked_layer_id = 2131297010;

  public static final int mtrl_child_content_container = 2131297011;

  public static final int mtrl_internal_children_alpha_tag = 2131297012;

  public static final int mtrl_picker_fullscreen = 2131297013;

  public static final int mtrl_picker_header = 2131297014;

  public static final int mtrl_picker_header_selection_text = 2131297015;

  public static final int mtrl_picker_header_title_and_selection = 2131297016;

  public static final int mtrl_picker_header_toggle = 2131297017;

  public static final int mtrl_picker_text_input_date = 2131297018;

  public static final int mtrl_picker_text_input_range_end = 2131297019;

  public static final int mtrl_picker_text_input_range_start = 2131297020;

  public static final int mtrl_picker_title_text = 2131297021;

  public static final int multiply = 2131297022;

  public static final int music_seek_bar = 2131297023;

  public static final int navigation_header_container = 2131297024;

  public static final int nbpProgress = 2131297025;

  public static final int negativeBtn = 2131297026;

  public static final int negativeLayout = 2131297027;

  public static final int never = 2131297028;

  public static final int neverCompleteToEnd = 2131297029;

  public static final int neverCompleteToStart = 2131297030;

  public static final int noState = 2131297032;

  public static final int none = 2131297033;

  public static final int normal = 2131297034;

  public static final int north = 2131297035;

  public static final int notification_background = 2131297036;

  public static final int notification_main_column = 2131297037;

  public static final int notification_main_column_container = 2131297038;

  public static final int num_tv = 2131297039;

  public static final int off = 2131297040;

  public static final int on = 2131297041;

  public static final int onAttachStateChangeListener = 2131297042;

  public static final int onDateChanged = 2131297043;

  public static final int options1 = 2131297045;

  public static final int options2 = 2131297046;

  public static final int options3 = 2131297047;

  public static final int optionspicker = 2131297048;

  public static final int outline = 2131297049;

  public static final int outmost_container = 2131297050;

  public static final int oval = 2131297051;

  public static final int overshoot = 2131297052;

  public static final int packed = 2131297053;

  public static final int pageWeb = 2131297054;

  public static final int parallax = 2131297055;

  public static final int parent = 2131297056;

  public static final int parentPanel = 2131297057;

  public static final int parentRelative = 2131297058;

  public static final int parent_matrix = 2131297059;

  public static final int password_toggle = 2131297060;

  public static final int path = 2131297061;

  public static final int pathRelative = 2131297062;

  public static final int percent = 2131297064;

  public static final int performance = 2131297065;

  public static final int permissionIcon = 2131297066;

  public static final int permissionText = 2131297067;

  public static final int permissionsLayout = 2131297068;

  public static final int photoView = 2131297069;

  public static final int pic_iv = 2131297070;

  public static final int picture_title = 2131297071;

  public static final int pin = 2131297072;

  public static final int position = 2131297074;

  public static final int positiveBtn = 2131297075;

  public static final int positiveLayout = 2131297076;

  public static final int postLayout = 2131297077;

  public static final int poster = 2131297078;

  public static final int previewView = 2131297079;

  public static final int preview_image = 2131297080;

  public static final int preview_pager = 2131297081;

  public static final int preview_view = 2131297082;

  public static final int progress = 2131297083;

  public static final int progressBar = 2131297084;

  public static final int progress_circular = 2131297085;

  public static final int progress_horizontal = 2131297086;

  public static final int protocolBox = 2131297087;

  public static final int protocolLayout = 2131297088;

  public static final int ps_complete_select = 2131297089;

  public static final int ps_iv_arrow = 2131297090;

  public static final int ps_iv_delete = 2131297091;

  public static final int ps_iv_left_back = 2131297092;

  public static final int ps_rl_album_bg = 2131297093;

  public static final int ps_rl_album_click = 2131297094;

  public static final int ps_tv_cancel = 2131297095;

  public static final int ps_tv_complete = 2131297096;

  public static final int ps_tv_editor = 2131297097;

  public static final int ps_tv_photo = 2131297098;

  public static final int ps_tv_preview = 2131297099;

  public static final int ps_tv_select_num = 2131297100;

  public static final int ps_tv_selected = 2131297101;

  public static final int ps_tv_selected_word = 2131297102;

  public static final int ps_tv_title = 2131297103;

  public static final int ps_tv_video = 2131297104;

  public static final int pv_vas_view = 2131297106;

  public static final int radial = 2131297107;

  public static final int radio = 2131297108;

  public static final int rcv_vas_cancel_list = 2131297110;

  public static final int rcv_vas_upload_pic = 2131297111;

  public static final int reason_et = 2131297112;

  public static final int rect = 2131297113;

  public static final int rectangle = 2131297114;

  public static final int rectangles = 2131297115;

  public static final int recycler = 2131297116;

  public static final int recyclerView = 2131297117;

  public static final int refuse = 2131297118;

  public static final int replay_text = 2131297119;

  public static final int retry_btn = 2131297120;

  public static final int retry_layout = 2131297121;

  public static final int reverseSawtooth = 2131297122;

  /**
   * right is a separate constant from the upper-case RIGHT. Their values differ (2131297123
   * against 2131296276), so the two are never interchangeable.
   */
  public static final int right = 2131297123;

  public static final int right_arrow = 2131297124;

  public static final int right_icon = 2131297125;

  public static final int right_side = 2131297126;

  public static final int ring = 2131297127;

  public static final int rl_add = 2131297129;

  public static final int rl_back = 2131297130;

  public static final int rl_bottom = 2131297131;

  public static final int rl_delete = 2131297132;

  public static final int rl_ele_report = 2131297133;

  public static final int rl_end_pos = 2131297134;

  public static final int rl_express = 2131297135;

  public static final int rl_express_inspection = 2131297136;

  public static final int rl_navi = 2131297137;

  public static final int rl_other_type = 2131297138;

  public static final int rl_pic_get = 2131297139;

  public static final int rl_report = 2131297140;

  public static final int rl_road_survey = 2131297141;

  public static final int rl_root = 2131297142;

  public static final int rl_scan = 2131297143;

  public static final int rl_security_ele_report = 2131297144;

  public static final int rl_title_bar = 2131297146;

  public static final int rl_top = 2131297147;

  public static final int rl_txt_end_pos = 2131297148;

  public static final int rl_txt_start_pos = 2131297149;

  public static final int rl_vas_avatar = 2131297150;

  public static final int rl_vas_back = 2131297151;

  public static final int rl_vas_bottom = 2131297152;

  public static final int rl_vas_bottom1 = 2131297153;

  public static final int rl_vas_contact_customer = 2131297154;

  public static final int rl_vas_electronic_cards = 2131297155;

  public static final int rl_vas_go_end = 2131297156;

  public static final int rl_vas_go_start = 2131297157;

  public static final int rl_vas_lock = 2131297158;

  public static final int rl_vas_navigation = 2131297159;

  public static final int rl_vas_other_price = 2131297160;

  public static final int rl_vas_personal = 2131297161;

  public static final int rl_vas_remark = 2131297162;

  public static final int rootView = 2131297163;

  public static final int rootViewBg = 2131297164;

  public static final int root_cl = 2131297165;

  public static final int rotate = 2131297166;

  public static final int rotate2 = 2131297167;

  public static final int rotateView = 2131297168;

  public static final int round_group = 2131297169;

  public static final int rounded = 2131297170;

  public static final int rtv_msg_tip = 2131297171;

  public static final int rv = 2131297172;

  public static final int rv_dispatch_scene_pic = 2131297173;

  public static final int rv_fuzhulun = 2131297174;

  public static final int rv_guzhang_pics = 2131297175;

  public static final int rv_pic = 2131297176;

  public static final int rv_pics = 2131297177;

  public static final int rv_scene_pic = 2131297178;

  public static final int rv_topbar = 2131297179;

  public static final int rv_user = 2131297180;

  public static final int rv_user_info = 2131297181;

  public static final int save_non_transition_alpha = 2131297182;

  public static final int save_overlay_view = 2131297183;

  public static final int sawtooth = 2131297184;

  public static final int scale = 2131297185;

  public static final int screen = 2131297186;

  public static final int scrollIndicatorDown = 2131297188;

  public static final int scrollIndicatorUp = 2131297189;

  /**
   * scrollView (2131297190) and scrollview (2131297192) differ only in case and are different
   * constants. A reference must match the exact spelling.
   */
  public static final int scrollView = 2131297190;

  public static final int scrollable = 2131297191;

  public static final int scrollview = 2131297192;

  public static final int search_badge = 2131297193;

  public static final int search_bar = 2131297194;

  public static final int search_button = 2131297195;

  public static final int search_close_btn = 2131297196;

  public static final int search_edit_frame = 2131297197;

  public static final int search_go_btn = 2131297198;

  public static final int search_mag_icon = 2131297199;

  public static final int search_plate = 2131297200;

  public static final int search_src_text = 2131297201;

  public static final int search_voice_btn = 2131297202;

  public static final int second = 2131297203;

  public static final int second_title_tv = 2131297204;

  public static final int seekBar = 2131297205;

  public static final int select_click_area = 2131297206;

  public static final int select_dialog_listview = 2131297207;

  public static final int selected = 2131297208;

  public static final int sharedValueSet = 2131297209;

  public static final int sharedValueUnset = 2131297210;

  public static final int shortcut = 2131297211;

  public static final int showCustom = 2131297212;

  public static final int showHome = 2131297213;

  public static final int showTitle = 2131297214;

  public static final int sin = 2131297215;

  public static final int skipped = 2131297217;

  public static final int slide = 2131297218;

  public static final int slideLockView = 2131297219;

  public static final int smallLabel = 2131297220;

  public static final int snackbar_action = 2131297221;

  public static final int snackbar_text = 2131297222;

  public static final int south = 2131297225;

  public static final int spacer = 2131297226;

  public static final int special_effects_controller_view_tag = 2131297227;

  public static final int spline = 2131297228;

  public static final int split_action_bar = 2131297229;

  public static final int spread = 2131297230;

  public static final int spread_inside = 2131297231;

  public static final int spring = 2131297232;

  public static final int square = 2131297233;

  public static final int src_atop = 2131297234;

  public static final int src_in = 2131297235;

  public static final int src_over = 2131297236;

  public static final int standard = 2131297237;

  public static final int start = 2131297238;

  public static final int startHorizontal = 2131297239;

  public static final int startVertical = 2131297241;

  public static final int start_layout = 2131297242;

  public static final int staticLayout = 2131297243;

  public static final int staticPostLayout = 2131297244;

  public static final int stop = 2131297245;

  public static final int stretch = 2131297246;

  public static final int strong = 2131297247;

  public static final int submenuarrow = 2131297248;

  public static final int submit_area = 2131297249;

  public static final int submit_btn = 2131297250;

  public static final int support_container = 2131297252;

  public static final int surface_container = 2131297253;

  public static final int sv_content = 2131297254;

  public static final int sweep = 2131297255;

  public static final int swipeRefreshLayout = 2131297256;

  /**
   * tabLayout (2131297257) and tablayout (2131297259) are likewise two constants that differ only
   * by case.
   */
  public static final int tabLayout = 2131297257;

  public static final int tabMode = 2131297258;

  public static final int tablayout = 2131297259;

  public static final int table = 2131297260;

  public static final int tag_accessibility_actions = 2131297261;

  public static final int tag_accessibility_clickable_spans = 2131297262;

  public static final int tag_accessibility_heading = 2131297263;

  public static final int tag_accessibility_pane_title = 2131297264;

  public static final int tag_on_apply_window_listener = 2131297265;

  public static final int tag_on_receive_content_listener = 2131297266;

  public static final int tag_on_receive_content_mime_types = 2131297267;

  public static final int tag_screen_reader_focusable = 2131297268;

  public static final int tag_state_description = 2131297269;

  public static final int tag_transition_group = 2131297270;

  public static final int tag_unhandled_key_event_manager = 2131297271;

  public static final int tag_unhandled_key_listeners = 2131297272;

  public static final int tag_window_insets_animation_callback = 2131297273;

  public static final int takePhoto_iv = 2131297274;

  public static final int tengxun = 2131297278;

  public static final int test_checkbox_android_button_tint = 2131297279;

  public static final int test_checkbox_app_button_tint = 2131297280;

  public static final int text = 2131297281;

  public static final int text2 = 2131297282;

  public static final int textSpacerNoButtons = 2131297284;

  public static final int textSpacerNoTitle = 2131297285;

  public static final int textWatcher = 2131297287;

  public static final int text_input_end_icon = 2131297289;

  public static final int text_input_start_icon = 2131297290;

  public static final int textinput_counter = 2131297292;

  public static final int textinput_error = 2131297293;

  public static final int textinput_helper_text = 2131297294;

  public static final int til_code = 2131297295;

  public static final int til_phone = 2131297296;

  public static final int til_pwd = 2131297297;

  public static final int til_set_pwd = 2131297298;

  public static final int time = 2131297299;

  public static final int timepicker = 2131297300;

  public static final int tip_tv = 2131297301;

  public static final int title = 2131297302;

  /**
   * titleBar (2131297303) and title_bar (2131297306) are distinct fields with distinct values. The
   * same holds for titleView and title_tv; none of these stands in for another.
   */
  public static final int titleBar = 2131297303;

  public static final int titleDividerNoCustom = 2131297304;

  public static final int titleView = 2131297305;

  public static final int title_bar = 2131297306;

  public static final int title_bar_line = 2131297307;

  public static final int title_line = 2131297308;

  public static final int title_template = 2131297309;

  public static final int title_tv = 2131297310;

  /**
   * top (2131297312) is not the upper-case TOP (2131296283). A check against one never matches the
   * other.
   */
  public static final int top = 2131297312;

  public static final int topPanel = 2131297314;

  public static final int top_line = 2131297316;

  public static final int top_rl = 2131297317;

  public static final int top_status_bar = 2131297318;

  public static final int total = 2131297319;

  public static final int touch_outside = 2131297320;

  public static final int transition_current_scene = 2131297323;

  public static final int transition_layout_save = 2131297324;

  public static final int transition_position = 2131297325;

  public static final int transition_scene_layoutid_cache = 2131297326;

  public static final int transition_transform = 2131297327;

  public static final int triangle = 2131297328;

  public static final int turn_img = 2131297329;

  public static final int tvCamera = 2131297330;

  public static final int tvCheck = 2131297331;

  public static final int tvContent = 2131297332;

  public static final int tvContentTips = 2131297333;

  public static final int tvCurrentTime = 2131297334;

  public static final int tvFileSize = 2131297335;

  public static final int tvForceUpdate = 2131297336;

  public static final int tvRight = 2131297338;

  public static final int tvTitle = 2131297339;

  public static final int tvTotalTime = 2131297340;

  public static final int tvVersion = 2131297341;

  public static final int tv_about_app = 2131297342;

  public static final int tv_accept_order = 2131297343;

  public static final int tv_acci_contact = 2131297344;

  public static final int tv_acci_contact_name = 2131297345;

  public static final int tv_acci_remark = 2131297346;

  public static final int tv_acci_remark_name = 2131297347;

  public static final int tv_addr = 2131297348;

  public static final int tv_address = 2131297349;

  public static final int tv_address_distance = 2131297350;

  public static final int tv_address_info = 2131297351;

  public static final int tv_all = 2131297352;

  public static final int tv_amount = 2131297353;

  public static final int tv_amount_unit = 2131297354;

  public static final int tv_app_online_time = 2131297355;

  public static final int tv_app_permissions = 2131297356;

  public static final int tv_app_save = 2131297357;

  public static final int tv_app_save_tip = 2131297358;

  public static final int tv_app_status = 2131297359;

  public static final int tv_app_version = 2131297360;

  public static final int tv_audio = 2131297361;

  public static final int tv_audio_name = 2131297362;

  public static final int tv_audit_advice = 2131297363;

  public static final int tv_audit_advice_name = 2131297364;

  public static final int tv_audit_status = 2131297365;

  public static final int tv_audit_status_name = 2131297366;

  public static final int tv_audit_time = 2131297367;

  public static final int tv_audit_time_name = 2131297368;

  public static final int tv_backgroud_run_setting = 2131297369;

  public static final int tv_belong_compay = 2131297370;

  public static final int tv_belong_compay_name = 2131297371;

  public static final int tv_bitian = 2131297372;

  public static final int tv_bottom_left = 2131297373;

  public static final int tv_brightness = 2131297374;

  public static final int tv_btn_add = 2131297375;

  public static final int tv_bussiness = 2131297376;

  public static final int tv_bussiness_name = 2131297377;

  public static final int tv_busy = 2131297378;

  public static final int tv_call = 2131297379;

  public static final int tv_cancel = 2131297380;

  public static final int tv_cancel_has_fee = 2131297381;

  public static final int tv_cancel_no_fee = 2131297382;

  public static final int tv_cancel_order = 2131297383;

  public static final int tv_cancel_people = 2131297384;

  public static final int tv_cancel_people_name = 2131297385;

  public static final int tv_cancel_photo_name = 2131297386;

  public static final int tv_cancel_reason = 2131297387;

  public static final int tv_cancel_reason_name = 2131297388;

  public static final int tv_cancel_time = 2131297389;

  public static final int tv_cancel_time_name = 2131297390;

  public static final int tv_cancel_type = 2131297391;

  public static final int tv_cancel_type_name = 2131297392;

  public static final int tv_car_no = 2131297393;

  public static final int tv_car_no_copy = 2131297394;

  public static final int tv_car_no_lb_1 = 2131297395;

  public static final int tv_car_no_lb_2 = 2131297396;

  public static final int tv_car_no_name = 2131297397;

  public static final int tv_car_no_v = 2131297398;

  public static final int tv_car_num = 2131297399;

  public static final int tv_car_num_name = 2131297400;

  public static final int tv_car_product = 2131297401;

  public static final int tv_car_product_name = 2131297402;

  public static final int tv_car_product_series = 2131297403;

  public static final int tv_car_product_series_name = 2131297404;

  public static final int tv_car_type = 2131297405;

  public static final int tv_car_type_name = 2131297406;

  public static final int tv_car_vin = 2131297407;

  public static final int tv_car_vin_name = 2131297408;

  public static final int tv_close_adv = 2131297409;

  public static final int tv_code = 2131297410;

  public static final int tv_code_error_tip = 2131297411;

  public static final int tv_code_order = 2131297412;

  public static final int tv_company = 2131297413;

  public static final int tv_company_name = 2131297414;

  public static final int tv_complain = 2131297415;

  public static final int tv_complete_percent = 2131297416;

  public static final int tv_complete_percent_name = 2131297417;

  public static final int tv_confirm = 2131297418;

  public static final int tv_confirm_cancel = 2131297419;

  public static final int tv_contact = 2131297420;

  public static final int tv_contact_lb1 = 2131297421;

  public static final int tv_contact_lb2 = 2131297422;

  public static final int tv_contact_lb3 = 2131297423;

  public static final int tv_contact_name = 2131297424;

  public static final int tv_contact_phone = 2131297425;

  public static final int tv_contact_phone_v = 2131297426;

  public static final int tv_content = 2131297427;

  public static final int tv_content_1 = 2131297428;

  public static final int tv_content_2 = 2131297429;

  public static final int tv_continue = 2131297430;

  public static final int tv_copy_phone = 2131297431;

  public static final int tv_count = 2131297432;

  public static final int tv_current = 2131297433;

  public static final int tv_current_data_time = 2131297435;

  public static final int tv_current_time = 2131297436;

  public static final int tv_data_empty = 2131297437;

  public static final int tv_des = 2131297438;

  public static final int tv_discount = 2131297439;

  public static final int tv_discount_info = 2131297440;

  public static final int tv_discount_info_name = 2131297441;

  public static final int tv_discount_name = 2131297442;

  public static final int tv_discount_tip = 2131297443;

  public static final int tv_dispatch = 2131297444;

  public static final int tv_distance = 2131297445;

  public static final int tv_distance_color = 2131297446;

  public static final int tv_distance_location = 2131297447;

  public static final int tv_driver = 2131297448;

  public static final int tv_driver_name = 2131297449;

  public static final int tv_duration = 2131297450;

  public static final int tv_end_location = 2131297452;

  public static final int tv_exe_pre = 2131297454;

  public static final int tv_fail_tip = 2131297455;

  public static final int tv_filter_service = 2131297456;

  public static final int tv_filter_service_company = 2131297457;

  public static final int tv_finish = 2131297458;

  public static final int tv_folder_name = 2131297459;

  public static final int tv_free = 2131297460;

  public static final int tv_fuzhulun = 2131297461;

  public static final int tv_fuzhulun_name = 2131297462;

  public static final int tv_get_verification_code = 2131297463;

  public static final int tv_go_manage = 2131297464;

  public static final int tv_go_to_photos = 2131297465;

  public static final int tv_gongying = 2131297466;

  public static final int tv_grab_car_no = 2131297467;

  public static final int tv_grab_car_no_name = 2131297468;

  public static final int tv_grab_contact = 2131297469;

  public static final int tv_grab_contact_name = 2131297470;

  public static final int tv_grab_server_project = 2131297471;

  public static final int tv_grab_server_project_name = 2131297472;

  public static final int tv_grab_vin_no = 2131297473;

  public static final int tv_grab_vin_no_name = 2131297474;

  public static final int tv_guzhang = 2131297475;

  public static final int tv_hj = 2131297476;

  public static final int tv_hj1 = 2131297477;

  public static final int tv_hj2 = 2131297478;

  public static final int tv_hj3 = 2131297479;

  public static final int tv_hj4 = 2131297480;

  public static final int tv_hj5 = 2131297481;

  public static final int tv_hj6 = 2131297482;

  public static final int tv_how_long = 2131297483;

  public static final int tv_ipc = 2131297484;

  public static final int tv_ipc_search = 2131297485;

  public static final int tv_is_yuyue = 2131297486;

  public static final int tv_is_yuyue_name = 2131297487;

  public static final int tv_ju = 2131297488;

  public static final int tv_jump_adv = 2131297489;

  public static final int tv_jump_photo = 2131297490;

  public static final int tv_kd = 2131297491;

  public static final int tv_kd_finish = 2131297492;

  public static final int tv_kd_name = 2131297493;

  public static final int tv_lable1 = 2131297494;

  public static final int tv_lable2 = 2131297495;

  public static final int tv_lb_1 = 2131297496;

  public static final int tv_lb_2 = 2131297497;

  public static final int tv_left = 2131297498;

  public static final int tv_left_2 = 2131297499;

  public static final int tv_location = 2131297500;

  public static final int tv_location_detail = 2131297501;

  public static final int tv_logout_account = 2131297502;

  public static final int tv_logout_exit = 2131297503;

  public static final int tv_look = 2131297504;

  public static final int tv_look_audio = 2131297505;

  public static final int tv_look_guide = 2131297506;

  public static final int tv_look_order = 2131297507;

  public static final int tv_loss_photo_num = 2131297508;

  public static final int tv_map_end_location = 2131297509;

  public static final int tv_map_start_location = 2131297510;

  public static final int tv_mark = 2131297511;

  public static final int tv_mark_info = 2131297512;

  public static final int tv_media_tag = 2131297513;

  public static final int tv_message = 2131297514;

  public static final int tv_modify = 2131297515;

  public static final int tv_modify_end_pos = 2131297516;

  public static final int tv_modify_time = 2131297517;

  public static final int tv_month = 2131297518;

  public static final int tv_month_finish_num = 2131297519;

  public static final int tv_msg_des = 2131297520;

  public static final int tv_msg_type = 2131297521;

  public static final int tv_my_account = 2131297522;

  public static final int tv_my_order = 2131297523;

  public static final int tv_name = 2131297524;

  public static final int tv_name_num = 2131297525;

  public static final int tv_need_pay_price = 2131297527;

  public static final int tv_no = 2131297528;

  public static final int tv_no_cancel_order = 2131297529;

  public static final int tv_no_type = 2131297530;

  public static final int tv_no_type_name = 2131297531;

  public static final int tv_non_system_dispatch = 2131297532;

  public static final int tv_not_finish_num = 2131297533;

  public static final int tv_num = 2131297534;

  public static final int tv_ok = 2131297535;

  public static final int tv_online = 2131297536;

  public static final int tv_online_no = 2131297537;

  public static final int tv_online_take_order = 2131297538;

  public static final int tv_online_take_order_tip = 2131297539;

  public static final int tv_online_yes = 2131297540;

  public static final int tv_option = 2131297541;

  public static final int tv_order = 2131297542;

  public static final int tv_order_accept_time = 2131297543;

  public static final int tv_order_audit_time = 2131297544;

  public static final int tv_order_create_time = 2131297545;

  public static final int tv_order_create_time_name = 2131297546;

  public static final int tv_order_end_time = 2131297547;

  public static final int tv_order_finish_time = 2131297548;

  public static final int tv_order_no = 2131297549;

  public static final int tv_order_no1 = 2131297550;

  public static final int tv_order_no_copy = 2131297551;

  public static final int tv_order_no_name = 2131297552;

  public static final int tv_order_no_name1 = 2131297553;

  public static final int tv_order_num = 2131297554;

  public static final int tv_order_num_name = 2131297555;

  public static final int tv_order_start_time = 2131297556;

  public static final int tv_order_status = 2131297557;

  public static final int tv_other_type_location = 2131297558;

  public static final int tv_paiming = 2131297559;

  public static final int tv_pay_price = 2131297560;

  public static final int tv_pay_success_tip = 2131297561;

  public static final int tv_pay_tip = 2131297562;

  public static final int tv_pay_type = 2131297563;

  public static final int tv_pay_type_name = 2131297564;

  public static final int tv_personinfo = 2131297565;

  public static final int tv_phone = 2131297566;

  public static final int tv_phone_brand = 2131297567;

  public static final int tv_phone_custom = 2131297568;

  public static final int tv_phone_driver = 2131297569;

  public static final int tv_phone_error_tip = 2131297570;

  public static final int tv_phone_name = 2131297571;

  public static final int tv_phone_num = 2131297572;

  public static final int tv_phone_real_num = 2131297573;

  public static final int tv_phone_tip = 2131297574;

  public static final int tv_phone_tips = 2131297575;

  public static final int tv_photo_num = 2131297576;

  public static final int tv_pic_select = 2131297577;

  public static final int tv_pic_tip = 2131297578;

  public static final int tv_pickup_car_contact = 2131297579;

  public static final int tv_pickup_car_contact_name = 2131297580;

  public static final int tv_pics = 2131297581;

  public static final int tv_place = 2131297582;

  public static final int tv_privacy = 2131297583;

  public static final int tv_product = 2131297584;

  public static final int tv_product_after = 2131297585;

  public static final int tv_product_after_discount = 2131297586;

  public static final int tv_product_after_name = 2131297587;

  public static final int tv_product_name = 2131297588;

  public static final int tv_product_type = 2131297589;

  public static final int tv_product_type_name = 2131297590;

  public static final int tv_project = 2131297591;

  public static final int tv_project_name = 2131297592;

  public static final int tv_prompt = 2131297593;

  public static final int tv_proto = 2131297594;

  public static final int tv_provider_name = 2131297595;

  public static final int tv_pwd_error_tip = 2131297596;

  public static final int tv_qianyin = 2131297597;

  public static final int tv_real_time = 2131297598;

  public static final int tv_reason = 2131297599;

  public static final int tv_red_num = 2131297601;

  public static final int tv_red_tip = 2131297602;

  public static final int tv_refuse = 2131297603;

  public static final int tv_register_date = 2131297604;

  public static final int tv_register_date_name = 2131297605;

  public static final int tv_remark = 2131297606;

  public static final int tv_remark_name = 2131297607;

  public static final int tv_report = 2131297608;

  public static final int tv_report_tip = 2131297609;

  public static final int tv_required = 2131297610;

  public static final int tv_resuse_result = 2131297611;

  public static final int tv_return_car_contact = 2131297612;

  public static final int tv_return_car_contact_name = 2131297613;

  public static final int tv_reward_message = 2131297614;

  public static final int tv_right = 2131297615;

  public static final int tv_right_range = 2131297616;

  public static final int tv_right_remark = 2131297617;

  public static final int tv_rigster_date = 2131297618;

  public static final int tv_rigster_date_name = 2131297619;

  public static final int tv_risk = 2131297620;

  public static final int tv_risk_name = 2131297621;

  public static final int tv_risk_type = 2131297622;

  public static final int tv_safety_refuse = 2131297623;

  public static final int tv_save = 2131297624;

  public static final int tv_scene_pic = 2131297625;

  public static final int tv_search = 2131297626;

  public static final int tv_search_blank = 2131297627;

  public static final int tv_sec_ele_report = 2131297628;

  public static final int tv_sec_ele_title = 2131297629;

  public static final int tv_sec_tip = 2131297630;

  public static final int tv_second_required = 2131297631;

  public static final int tv_second_tip = 2131297632;

  public static final int tv_second_title = 2131297633;

  public static final int tv_select = 2131297634;

  public static final int tv_select_reason = 2131297635;

  public static final int tv_select_service = 2131297636;

  public static final int tv_select_tag = 2131297637;

  public static final int tv_select_time = 2131297638;

  public static final int tv_serive_name = 2131297639;

  public static final int tv_serive_name_v = 2131297640;

  public static final int tv_server_project = 2131297641;

  public static final int tv_server_project_name = 2131297642;

  public static final int tv_service_address = 2131297643;

  public static final int tv_service_busiiness = 2131297644;

  public static final int tv_service_company = 2131297645;

  public static final int tv_service_company_address = 2131297646;

  public static final int tv_service_content = 2131297647;

  public static final int tv_service_distance = 2131297648;

  public static final int tv_service_name = 2131297649;

  public static final int tv_service_project = 2131297650;

  public static final int tv_service_project_lb = 2131297651;

  public static final int tv_service_project_name = 2131297652;

  public static final int tv_service_score = 2131297653;

  public static final int tv_service_score_name = 2131297654;

  public static final int tv_service_tip_name = 2131297655;

  public static final int tv_set_pwd = 2131297656;

  public static final int tv_set_pwd_error_tip = 2131297657;

  public static final int tv_setting = 2131297658;

  public static final int tv_setting1 = 2131297659;

  public static final int tv_setting2 = 2131297660;

  public static final int tv_setting_float = 2131297661;

  public static final int tv_shared_list = 2131297662;

  public static final int tv_shigu_type = 2131297663;

  public static final int tv_shop_info = 2131297664;

  public static final int tv_show_time = 2131297665;

  public static final int tv_sinsitive = 2131297666;

  public static final int tv_sinsitive_name = 2131297667;

  public static final int tv_sj_address = 2131297668;

  public static final int tv_sj_address_inspection = 2131297669;

  public static final int tv_sj_address_name = 2131297670;

  public static final int tv_sj_address_name_inspection = 2131297671;

  public static final int tv_sj_person = 2131297672;

  public static final int tv_sj_person_inspection = 2131297673;

  public static final int tv_sj_person_name = 2131297674;

  public static final int tv_sj_person_name_inspection = 2131297675;

  public static final int tv_slide_tip = 2131297676;

  public static final int tv_start = 2131297677;

  public static final int tv_start_gps = 2131297678;

  public static final int tv_start_location = 2131297679;

  public static final int tv_status = 2131297680;

  public static final int tv_status_des = 2131297681;

  public static final int tv_storeNames = 2131297682;

  public static final int tv_storeNames_name = 2131297683;

  public static final int tv_store_name = 2131297684;

  public static final int tv_store_service_company = 2131297685;

  public static final int tv_strong_back = 2131297686;

  public static final int tv_study = 2131297687;

  public static final int tv_survey_time = 2131297688;

  public static final int tv_survey_time_name = 2131297689;

  public static final int tv_tab_title = 2131297690;

  public static final int tv_take_order = 2131297691;

  public static final int tv_take_order_switch = 2131297692;

  public static final int tv_take_photo = 2131297693;

  public static final int tv_take_time = 2131297694;

  public static final int tv_take_time_name = 2131297695;

  public static final int tv_taken_time = 2131297696;

  public static final int tv_target_address = 2131297697;

  public static final int tv_task_address = 2131297698;

  public static final int tv_task_address_name = 2131297699;

  public static final int tv_task_no = 2131297700;

  public static final int tv_task_no_copy = 2131297701;

  public static final int tv_task_no_name = 2131297702;

  public static final int tv_task_status = 2131297703;

  public static final int tv_task_status_name = 2131297704;

  public static final int tv_task_type = 2131297705;

  public static final int tv_task_type_name = 2131297706;

  public static final int tv_third_sdk = 2131297707;

  public static final int tv_thrid_list = 2131297708;

  public static final int tv_thrid_sdk = 2131297709;

  public static final int tv_time = 2131297710;

  public static final int tv_time1 = 2131297711;

  public static final int tv_time2 = 2131297712;

  public static final int tv_tip = 2131297713;

  public static final int tv_tip1 = 2131297714;

  public static final int tv_tip2 = 2131297715;

  public static final int tv_tip3 = 2131297716;

  public static final int tv_tip4 = 2131297717;

  public static final int tv_tip_address = 2131297718;

  public static final int tv_tishen_order = 2131297719;

  public static final int tv_title = 2131297720;

  public static final int tv_today_accept_num = 2131297721;

  public static final int tv_today_finish_num = 2131297722;

  public static final int tv_top_tip = 2131297723;

  public static final int tv_total_duration = 2131297724;

  public static final int tv_touxiang_tip = 2131297725;

  public static final int tv_tuoche_lb_1 = 2131297726;

  public static final int tv_tuoche_lb_2 = 2131297727;

  public static final int tv_tuoche_project = 2131297728;

  public static final int tv_type = 2131297729;

  public static final int tv_type_name = 2131297730;

  public static final int tv_update = 2131297731;

  public static final int tv_update_dispatch = 2131297732;

  public static final int tv_update_tip = 2131297733;

  public static final int tv_user_info = 2131297734;

  public static final int tv_user_proto = 2131297735;

  public static final int tv_vas_account = 2131297736;

  public static final int tv_vas_account_tip = 2131297737;

  public static final int tv_vas_belong_company = 2131297738;

  public static final int tv_vas_business_scope = 2131297739;

  public static final int tv_vas_cancel = 2131297740;

  public static final int tv_vas_cancel_option = 2131297741;

  public static final int tv_vas_car_num = 2131297742;

  public static final int tv_vas_car_num_tip = 2131297743;

  public static final int tv_vas_car_type = 2131297744;

  public static final int tv_vas_charge = 2131297745;

  public static final int tv_vas_company_name = 2131297746;

  public static final int tv_vas_complete = 2131297747;

  public static final int tv_vas_contact_customer = 2131297748;

  public static final int tv_vas_cost = 2131297749;

  public static final int tv_vas_cost_name = 2131297750;

  public static final int tv_vas_cost_tip = 2131297751;

  public static final int tv_vas_course_tip = 2131297752;

  public static final int tv_vas_customer_name = 2131297753;

  public static final int tv_vas_dealing = 2131297754;

  public static final int tv_vas_delete = 2131297755;

  public static final int tv_vas_discount_project = 2131297756;

  public static final int tv_vas_duration_tip = 2131297757;

  public static final int tv_vas_empty = 2131297758;

  public static final int tv_vas_estimated_cost = 2131297759;

  public static final int tv_vas_estimated_course = 2131297760;

  public static final int tv_vas_estimated_duration = 2131297761;

  public static final int tv_vas_go_end = 2131297762;

  public static final int tv_vas_go_start = 2131297763;

  public static final int tv_vas_increment_project = 2131297764;

  public static final int tv_vas_order_address = 2131297765;

  public static final int tv_vas_order_num = 2131297766;

  public static final int tv_vas_order_place = 2131297767;

  public static final int tv_vas_order_status = 2131297768;

  public static final int tv_vas_order_status_tip = 2131297769;

  public static final int tv_vas_order_time = 2131297770;

  public static final int tv_vas_order_type = 2131297771;

  public static final int tv_vas_other_price = 2131297772;

  public static final int tv_vas_person_info = 2131297773;

  public static final int tv_vas_phone = 2131297774;

  public static final int tv_vas_phone_num = 2131297775;

  public static final int tv_vas_place_order_time = 2131297776;

  public static final int tv_vas_product = 2131297777;

  public static final int tv_vas_product_name = 2131297778;

  public static final int tv_vas_related_car = 2131297779;

  public static final int tv_vas_remark_word = 2131297780;

  public static final int tv_vas_service_content = 2131297781;

  public static final int tv_vas_service_time = 2131297782;

  public static final int tv_vas_service_time_tip = 2131297783;

  public static final int tv_vas_target_address = 2131297784;

  public static final int tv_vas_text = 2131297785;

  public static final int tv_vas_title = 2131297786;

  public static final int tv_vas_total_cost = 2131297787;

  public static final int tv_vas_user_name = 2131297788;

  public static final int tv_vas_version = 2131297789;

  public static final int tv_vin_no = 2131297790;

  public static final int tv_vin_no_name = 2131297791;

  public static final int tv_visit_time = 2131297792;

  public static final int tv_volume = 2131297793;

  public static final int tv_wait_car_no = 2131297794;

  public static final int tv_wait_car_no_tip = 2131297795;

  public static final int tv_wait_phone = 2131297796;

  public static final int tv_wait_phone_tip = 2131297797;

  public static final int tv_warn_tip = 2131297798;

  public static final int tv_word = 2131297799;

  public static final int tv_work_mile = 2131297800;

  public static final int tv_work_remark = 2131297801;

  public static final int tv_work_time = 2131297802;

  public static final int tv_your_fuzhulun = 2131297803;

  public static final int tv_your_qianyin = 2131297804;

  public static final int tv_yuyue_time = 2131297805;

  public static final int tv_yuyue_time_v = 2131297806;

  public static final int type_name_tv = 2131297807;

  public static final int unchecked = 2131297808;

  public static final int uniform = 2131297809;

  public static final int unlabeled = 2131297810;

  public static final int up = 2131297811;

  public static final int useLogo = 2131297812;

  public static final int v_1 = 2131297813;

  public static final int v_2 = 2131297814;

  public static final int v_bg = 2131297815;

  public static final int v_bottom = 2131297816;

  public static final int v_circle = 2131297817;

  public static final int v_contact = 2131297818;

  public static final int v_end_location = 2131297819;

  public static final int v_h_line = 2131297820;

  public static final int v_h_line2 = 2131297821;

  public static final int v_h_line3 = 2131297822;

  public static final int v_h_line4 = 2131297823;

  public static final int v_indicator = 2131297824;

  public static final int v_line = 2131297825;

  public static final int v_line_bottom = 2131297826;

  public static final int v_middle = 2131297827;

  public static final int v_modify_end_pos = 2131297828;

  public static final int v_modify_time = 2131297829;

  public static final int v_msg_red = 2131297830;

  public static final int v_red = 2131297831;

  public static final int v_red_bg = 2131297832;

  public static final int v_start_location = 2131297833;

  public static final int v_top_bg = 2131297834;

  public static final int v_v_line = 2131297835;

  public static final int v_v_middle_line = 2131297836;

  public static final int va_net_error_view = 2131297837;

  public static final int vas_bt_photo_album = 2131297838;

  public static final int vas_cost_detail_line = 2131297839;

  public static final int vas_rootView = 2131297840;

  public static final int vertical_only = 2131297841;

  public static final int video_current_time = 2131297842;

  public static final int video_item = 2131297843;

  public static final int video_line = 2131297844;

  public static final int video_quality_wrapper_area = 2131297845;

  public static final int view = 2131297846;

  public static final int viewBorder = 2131297847;

  public static final int viewPager = 2131297848;

  public static final int viewPager2 = 2131297849;

  public static final int viewTitleDividerLine = 2131297850;

  public static final int view_offset_helper = 2131297851;

  public static final int view_study_red = 2131297852;

  public static final int view_transition = 2131297853;

  public static final int view_tree_lifecycle_owner = 2131297854;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297855;

  public static final int view_tree_saved_state_registry_owner = 2131297856;

  public static final int view_tree_view_model_store_owner = 2131297857;

  public static final int view_vas_line = 2131297858;

  public static final int viewfinderView = 2131297859;

  public static final int visible = 2131297860;

  public static final int visible_removing_fragment_view_tag = 2131297861;

  public static final int volume_image_tip = 2131297862;

  public static final int volume_progressbar = 2131297863;

  public static final int warn_iv = 2131297867;

  public static final int weak = 2131297868;

  public static final int webView = 2131297869;

  public static final int west = 2131297870;

  /**
   * wheelView (2131297871) and wheelview (2131297873) differ only in letter case. Each resolves to
   * its own value.
   */
  public static final int wheelView = 2131297871;

  public static final int wheel_rv = 2131297872;

  public static final int wheelview = 2131297873;

  public static final int withText = 2131297874;

  /**
   * wrap (2131297875), wrap_content (2131297876) and wrap_content_constrained (2131297877) are
   * three separate ids. Each case needs its own constant.
   */
  public static final int wrap = 2131297875;

  public static final int wrap_content = 2131297876;

  public static final int wrap_content_constrained = 2131297877;

  /**
   * wrap_content_constrained is 2131297877 but x_left is 2131297879, another gap in the values.
   * This again shows the values cannot be walked by adding 1.
   */
  public static final int x_left = 2131297879;

  public static final int x_right = 2131297880;

  /**
   * year, at 2131297881, is the last field declared. Being last in the file does not by itself
   * make it the largest value, since the file order and numeric order part ways at ll_tap.
   */
  public static final int year = 2131297881;

  /**
   * The private constructor keeps the class from being instantiated. Together with the `final`
   * class modifier, that leaves the static constants as its only use.
   */
  private R$id() {
  }
}
