package com.galnotra.changepriceandprint;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int blink_red = 0x7f01000c;

    public static int hold = 0x7f010022;

    public static int null_anim = 0x7f010034;

    public static int right_push_in = 0x7f010035;
  }

  public static final class array {
    private array() {}

    public static int change = 0x7f030001;

    public static int filter_id_supplier = 0x7f030002;

    public static int filter_options = 0x7f030003;

    public static int filter_verity = 0x7f030004;

    public static int language_options = 0x7f030005;

    public static int local_network_modes = 0x7f030006;

    public static int network_modes = 0x7f030007;

    public static int scan_modes = 0x7f030008;
  }

  public static final class color {
    private color() {}

    public static int black = 0x7f060022;

    public static int colorAccent = 0x7f060038;

    public static int colorAccentDark = 0x7f060039;

    public static int colorAccentLight = 0x7f06003a;

    public static int colorBackground = 0x7f06003b;

    public static int colorContainer = 0x7f06003c;

    public static int colorError = 0x7f06003e;

    public static int colorErrorDark = 0x7f06003f;

    public static int colorErrorLight = 0x7f060040;

    public static int colorOnBackground = 0x7f060041;

    public static int colorOnPrimary = 0x7f060042;

    public static int colorOnSecondary = 0x7f060043;

    public static int colorOnSurface = 0x7f060044;

    public static int colorPrimary = 0x7f060045;

    public static int colorPrimaryDark = 0x7f060046;

    public static int colorPrimaryLight = 0x7f060047;

    public static int colorSecondary = 0x7f060049;

    public static int colorSecondaryContainer = 0x7f06004a;

    public static int colorSecondaryDark = 0x7f06004b;

    public static int colorSecondaryLight = 0x7f06004c;

    public static int colorSuccess = 0x7f06004d;

    public static int colorSuccessDark = 0x7f06004e;

    public static int colorSuccessLight = 0x7f06004f;

    public static int colorSurface = 0x7f060050;

    public static int green = 0x7f06008f;

    public static int grey = 0x7f060090;

    public static int red = 0x7f060312;

    public static int white = 0x7f06032c;

    public static int zerotier_orange = 0x7f06032d;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_logo = 0x7f080078;

    public static int arro_down = 0x7f080079;

    public static int arro_up = 0x7f08007a;

    public static int baseline_arrow_back_ios_24 = 0x7f08007e;

    public static int baseline_settings_24 = 0x7f08007f;

    public static int bg_input = 0x7f08008c;

    public static int bg_price_card = 0x7f08008d;

    public static int ic_access_control = 0x7f0800bc;

    public static int ic_add = 0x7f0800bd;

    public static int ic_auto_print = 0x7f0800c1;

    public static int ic_check = 0x7f0800ca;

    public static int ic_close = 0x7f0800cd;

    public static int ic_cloud_inventory = 0x7f0800ce;

    public static int ic_cloud_query = 0x7f0800cf;

    public static int ic_cloud_query_and_print = 0x7f0800d0;

    public static int ic_launcher_background = 0x7f0800d3;

    public static int ic_launcher_foreground = 0x7f0800d4;

    public static int ic_price_query = 0x7f0800de;

    public static int ic_print = 0x7f0800df;

    public static int ic_print_test = 0x7f0800e0;

    public static int ic_qr_code_config = 0x7f0800e1;

    public static int ic_quick_inventory = 0x7f0800e3;

    public static int ic_receiving_payment = 0x7f0800e4;

    public static int ic_return_order = 0x7f0800e5;

    public static int ic_save = 0x7f0800e6;

    public static int ic_scan_purchase = 0x7f0800e8;

    public static int ic_screen = 0x7f0800e9;

    public static int ic_search = 0x7f0800ea;

    public static int ic_settings = 0x7f0800ec;

    public static int spinner_background_with_arrow = 0x7f080153;

    public static int status_conneting = 0x7f080154;

    public static int status_error = 0x7f080155;

    public static int status_success = 0x7f080156;

    public static int sweep_bg = 0x7f080157;

    public static int sweep_desc_bg = 0x7f080158;
  }

  public static final class font {
    private font() {}

    public static int roboto_bold = 0x7f090000;
  }

  public static final class id {
    private id() {}

    public static int auto_print_container = 0x7f0a0066;

    public static int barcode = 0x7f0a006b;

    public static int barcode_input = 0x7f0a006c;

    public static int bt_activate = 0x7f0a007c;

    public static int bt_back = 0x7f0a007d;

    public static int bt_clear = 0x7f0a007e;

    public static int bt_create = 0x7f0a007f;

    public static int bt_photo = 0x7f0a0080;

    public static int bt_print = 0x7f0a0081;

    public static int bt_save = 0x7f0a0083;

    public static int btn_activate = 0x7f0a008d;

    public static int btn_back = 0x7f0a008e;

    public static int btn_cancel = 0x7f0a008f;

    public static int btn_check = 0x7f0a0090;

    public static int btn_create = 0x7f0a0093;

    public static int btn_create_inventory = 0x7f0a0094;

    public static int btn_load_bitmap = 0x7f0a0095;

    public static int btn_load_compress_print_bitmap = 0x7f0a0096;

    public static int btn_load_print_bitmap = 0x7f0a0097;

    public static int btn_print = 0x7f0a0098;

    public static int btn_print_loaded_bitmap = 0x7f0a0099;

    public static int btn_print_text = 0x7f0a009a;

    public static int btn_review = 0x7f0a009b;

    public static int btn_save_category = 0x7f0a009d;

    public static int btn_trial = 0x7f0a009f;

    public static int btn_udp_discover = 0x7f0a00a0;

    public static int card_product = 0x7f0a00aa;

    public static int choosePrimaryColor = 0x7f0a00b6;

    public static int chooseSecondaryColor = 0x7f0a00b7;

    public static int closeBtn = 0x7f0a00be;

    public static int code_input = 0x7f0a00c1;

    public static int compayname = 0x7f0a00c5;

    public static int createInventoryBtn = 0x7f0a00d2;

    public static int cv = 0x7f0a00d9;

    public static int danjujinhuojia_btn = 0x7f0a00da;

    public static int danjujinhuojia_tv = 0x7f0a00db;

    public static int dayin_button = 0x7f0a00df;

    public static int device_model_spinner = 0x7f0a00ec;

    public static int difference = 0x7f0a00f8;

    public static int difference_text = 0x7f0a00f9;

    public static int duihuo_button = 0x7f0a010b;

    public static int et_activate_code = 0x7f0a011b;

    public static int et_address = 0x7f0a011c;

    public static int et_address1 = 0x7f0a011d;

    public static int et_address1_lyot = 0x7f0a011e;

    public static int et_address1_lyot1 = 0x7f0a011f;

    public static int et_address2 = 0x7f0a0120;

    public static int et_address2_lyot = 0x7f0a0121;

    public static int et_article_id = 0x7f0a0123;

    public static int et_barcode = 0x7f0a0125;

    public static int et_cost_price = 0x7f0a0127;

    public static int et_densenID = 0x7f0a0128;

    public static int et_densen_id = 0x7f0a0129;

    public static int et_discount = 0x7f0a012a;

    public static int et_key = 0x7f0a012d;

    public static int et_kucun = 0x7f0a012e;

    public static int et_name = 0x7f0a012f;

    public static int et_net_lyot = 0x7f0a0130;

    public static int et_netid = 0x7f0a0131;

    public static int et_port = 0x7f0a0133;

    public static int et_print_lines = 0x7f0a0137;

    public static int et_print_margin_top = 0x7f0a0138;

    public static int et_print_text = 0x7f0a0139;

    public static int et_sale_price = 0x7f0a013d;

    public static int et_search_supplier = 0x7f0a013f;

    public static int et_shop_name = 0x7f0a0140;

    public static int et_sn = 0x7f0a0141;

    public static int et_snstatus = 0x7f0a0142;

    public static int et_stock = 0x7f0a0143;

    public static int et_tax = 0x7f0a0144;

    public static int et_tax_rule = 0x7f0a0146;

    public static int et_unit = 0x7f0a0147;

    public static int et_unwind_paper_len = 0x7f0a014a;

    public static int filterSpinner = 0x7f0a0155;

    public static int generate = 0x7f0a0168;

    public static int have_layout = 0x7f0a0172;

    public static int ib_query = 0x7f0a017c;

    public static int ip = 0x7f0a018e;

    public static int iv_arrow = 0x7f0a0194;

    public static int iv_auto_print = 0x7f0a0195;

    public static int iv_bar = 0x7f0a0196;

    public static int iv_bluetooth_print = 0x7f0a0198;

    public static int iv_close = 0x7f0a0199;

    public static int iv_crossed_price = 0x7f0a019a;

    public static int iv_icon = 0x7f0a019b;

    public static int iv_pic = 0x7f0a019c;

    public static int iv_setting = 0x7f0a019e;

    public static int iv_status = 0x7f0a019f;

    public static int iv_style_preview = 0x7f0a01a0;

    public static int jhj_container = 0x7f0a01a1;

    public static int jinhuojia_baifenbi = 0x7f0a01a2;

    public static int jinhuojia_layout = 0x7f0a01a3;

    public static int jinhuojia_layout1 = 0x7f0a01a4;

    public static int jinhuojia_layout2 = 0x7f0a01a5;

    public static int jinhuojia_layout3 = 0x7f0a01a6;

    public static int jinhuojia_layout4 = 0x7f0a01a7;

    public static int language_spinner = 0x7f0a01ab;

    public static int layout_category = 0x7f0a01ae;

    public static int ll_bottom = 0x7f0a01ba;

    public static int ll_pic_left = 0x7f0a01bb;

    public static int local_mode_layout = 0x7f0a01c3;

    public static int more_button = 0x7f0a01f6;

    public static int name_input = 0x7f0a0211;

    public static int noResultsText = 0x7f0a021e;

    public static int no_layout = 0x7f0a0221;

    public static int no_tv = 0x7f0a0222;

    public static int orderNumber = 0x7f0a022e;

    public static int orderStatus = 0x7f0a022f;

    public static int order_number = 0x7f0a0230;

    public static int order_status = 0x7f0a0231;

    public static int order_total = 0x7f0a0232;

    public static int placeholderView = 0x7f0a0243;

    public static int port = 0x7f0a0245;

    public static int prin_gys = 0x7f0a024d;

    public static int prin_linea = 0x7f0a024e;

    public static int prin_no = 0x7f0a024f;

    public static int prin_shijian = 0x7f0a0250;

    public static int print_layout = 0x7f0a0251;

    public static int product_name = 0x7f0a0252;

    public static int purchase_price_input = 0x7f0a0259;

    public static int quantity = 0x7f0a025a;

    public static int quantity_input = 0x7f0a025c;

    public static int quantity_per_unit_switch = 0x7f0a025d;

    public static int rb1 = 0x7f0a0260;

    public static int rb2 = 0x7f0a0261;

    public static int rb3 = 0x7f0a0262;

    public static int rb_1 = 0x7f0a0263;

    public static int rb_2 = 0x7f0a0265;

    public static int rb_3 = 0x7f0a0266;

    public static int rb_style_select = 0x7f0a026d;

    public static int rbarro1 = 0x7f0a026e;

    public static int rbarro2 = 0x7f0a026f;

    public static int rbarro3 = 0x7f0a0270;

    public static int receive_input = 0x7f0a0271;

    public static int received_quantity = 0x7f0a0272;

    public static int recyclerView = 0x7f0a0275;

    public static int recyclerView2 = 0x7f0a0276;

    public static int recycler_supplier = 0x7f0a0277;

    public static int recycler_view = 0x7f0a0278;

    public static int remark = 0x7f0a0279;

    public static int resetColor = 0x7f0a027a;

    public static int retailPriceText = 0x7f0a027b;

    public static int retailUnitText = 0x7f0a027c;

    public static int retail_price_input = 0x7f0a027d;

    public static int rg = 0x7f0a027f;

    public static int rg_button = 0x7f0a0280;

    public static int rv_print_first = 0x7f0a028b;

    public static int rv_print_second = 0x7f0a028c;

    public static int save_button = 0x7f0a028e;

    public static int save_retail_button = 0x7f0a0291;

    public static int scan_button = 0x7f0a0295;

    public static int searchButton = 0x7f0a02ac;

    public static int searchInput = 0x7f0a02ad;

    public static int serverSettings = 0x7f0a02d0;

    public static int shopName = 0x7f0a02d3;

    public static int sp_kucun_setting = 0x7f0a02e3;

    public static int sp_local_mode = 0x7f0a02e4;

    public static int sp_nettype = 0x7f0a02e5;

    public static int speak = 0x7f0a02e8;

    public static int spinnerApiSelection = 0x7f0a02eb;

    public static int spinner_mode = 0x7f0a02ec;

    public static int spinner_products = 0x7f0a02ed;

    public static int suggested_price_input = 0x7f0a0304;

    public static int supplierName = 0x7f0a0305;

    public static int switch_befaule = 0x7f0a030a;

    public static int switch_jinhuojia = 0x7f0a030b;

    public static int switch_netpoint = 0x7f0a030c;

    public static int switch_point = 0x7f0a030d;

    public static int switch_reming = 0x7f0a030e;

    public static int switch_scan_mobile = 0x7f0a030f;

    public static int sync_button = 0x7f0a0311;

    public static int titleText = 0x7f0a0333;

    public static int totalPrice = 0x7f0a033d;

    public static int tvRetailPrice = 0x7f0a0348;

    public static int tv_articuloid = 0x7f0a034c;

    public static int tv_auto_ip_hint = 0x7f0a034d;

    public static int tv_category = 0x7f0a034e;

    public static int tv_claseid = 0x7f0a034f;

    public static int tv_clientid = 0x7f0a0350;

    public static int tv_code = 0x7f0a0351;

    public static int tv_codigobarra = 0x7f0a0352;

    public static int tv_create = 0x7f0a0353;

    public static int tv_discount = 0x7f0a0356;

    public static int tv_discount_price = 0x7f0a0357;

    public static int tv_id = 0x7f0a0358;

    public static int tv_kucun = 0x7f0a035a;

    public static int tv_local_address_label = 0x7f0a035b;

    public static int tv_message = 0x7f0a035c;

    public static int tv_name = 0x7f0a035d;

    public static int tv_name1 = 0x7f0a035e;

    public static int tv_netid = 0x7f0a035f;

    public static int tv_nombrecn = 0x7f0a0362;

    public static int tv_nombrees = 0x7f0a0363;

    public static int tv_old = 0x7f0a0364;

    public static int tv_pic = 0x7f0a0367;

    public static int tv_preciocoste = 0x7f0a036a;

    public static int tv_preciodetalle = 0x7f0a036b;

    public static int tv_preciomayor = 0x7f0a036c;

    public static int tv_price = 0x7f0a036d;

    public static int tv_product_id = 0x7f0a036e;

    public static int tv_product_name = 0x7f0a036f;

    public static int tv_proveedorid = 0x7f0a0370;

    public static int tv_query = 0x7f0a0371;

    public static int tv_setting = 0x7f0a0374;

    public static int tv_shop_name = 0x7f0a0375;

    public static int tv_sn = 0x7f0a0376;

    public static int tv_stock_quantity = 0x7f0a0379;

    public static int tv_supplier = 0x7f0a037a;

    public static int tv_supplier_name = 0x7f0a037b;

    public static int tv_tax = 0x7f0a037c;

    public static int tv_title = 0x7f0a037d;

    public static int tv_unit1 = 0x7f0a0382;

    public static int tv_unit2 = 0x7f0a0383;

    public static int tv_unit3 = 0x7f0a0384;

    public static int tv_vpnstatus = 0x7f0a0386;

    public static int unit = 0x7f0a038a;

    public static int vpnStatusContainer = 0x7f0a039d;

    public static int wholesalePriceText = 0x7f0a039f;

    public static int wifiName = 0x7f0a03a1;

    public static int wifiPwd = 0x7f0a03a2;
  }

  public static final class layout {
    private layout() {}

    public static int activity_add_message = 0x7f0d001d;

    public static int activity_create_inventory = 0x7f0d0020;

    public static int activity_edit_message = 0x7f0d0021;

    public static int activity_example_0_1 = 0x7f0d0022;

    public static int activity_example_0_2 = 0x7f0d0023;

    public static int activity_inventory_list = 0x7f0d0025;

    public static int activity_lable_paper_two_line_stypleone = 0x7f0d0026;

    public static int activity_main = 0x7f0d0027;

    public static int activity_manufacturer_query = 0x7f0d002a;

    public static int activity_order_detail = 0x7f0d002b;

    public static int activity_print = 0x7f0d002c;

    public static int activity_print_test = 0x7f0d002d;

    public static int activity_remin_two_line_styplefive = 0x7f0d002f;

    public static int activity_remin_two_line_styplefour = 0x7f0d0030;

    public static int activity_remin_two_line_stypleone = 0x7f0d0031;

    public static int activity_setting = 0x7f0d0034;

    public static int activity_start = 0x7f0d0035;

    public static int activity_sweep = 0x7f0d0037;

    public static int activity_sweep_desc = 0x7f0d0038;

    public static int activity_verify = 0x7f0d0039;

    public static int bottomsheet_supplier_select = 0x7f0d003a;

    public static int devuce_spinner_item = 0x7f0d0050;

    public static int dialog_activation = 0x7f0d0051;

    public static int dialog_add_product = 0x7f0d0052;

    public static int item_card = 0x7f0d005f;

    public static int item_inventory = 0x7f0d0061;

    public static int item_print_style = 0x7f0d0062;

    public static int item_supplier = 0x7f0d0066;

    public static int layout_print_style_eight = 0x7f0d0069;

    public static int layout_print_style_eight_s60 = 0x7f0d006a;

    public static int layout_print_style_five = 0x7f0d006b;

    public static int layout_print_style_five_backup = 0x7f0d006c;

    public static int layout_print_style_five_s60 = 0x7f0d006d;

    public static int layout_print_style_four = 0x7f0d006e;

    public static int layout_print_style_four_backup = 0x7f0d006f;

    public static int layout_print_style_four_s60 = 0x7f0d0070;

    public static int layout_print_style_one = 0x7f0d0071;

    public static int layout_print_style_one_s60 = 0x7f0d0073;

    public static int layout_print_style_seven = 0x7f0d0074;

    public static int layout_print_style_seven_s60 = 0x7f0d0075;

    public static int layout_print_style_ten = 0x7f0d0076;

    public static int layout_print_style_ten_s60 = 0x7f0d0077;

    public static int layout_print_style_three = 0x7f0d0078;

    public static int layout_print_style_three_backup = 0x7f0d0079;

    public static int layout_print_style_three_s60 = 0x7f0d007a;

    public static int layout_print_style_two = 0x7f0d007b;

    public static int layout_server_settings = 0x7f0d007c;

    public static int layout_style_two_paper = 0x7f0d007d;

    public static int layout_style_two_thermal_paper = 0x7f0d007e;

    public static int order_desc_item = 0x7f0d00c1;

    public static int order_item = 0x7f0d00c2;

    public static int print_order_desc_item = 0x7f0d00d3;

    public static int qrcode_create_activity = 0x7f0d00d4;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int dayinji = 0x7f0f0000;

    public static int ic_arrow_down = 0x7f0f0001;

    public static int ic_arrow_down2 = 0x7f0f0002;

    public static int ic_empty = 0x7f0f0003;

    public static int ic_launcher = 0x7f0f0004;

    public static int ic_launcher_round = 0x7f0f0005;

    public static int ic_style_eight = 0x7f0f0006;

    public static int ic_style_five = 0x7f0f0007;

    public static int ic_style_four = 0x7f0f0008;

    public static int ic_style_one = 0x7f0f0009;

    public static int ic_style_seven = 0x7f0f000a;

    public static int ic_style_six = 0x7f0f000b;

    public static int ic_style_ten = 0x7f0f000c;

    public static int ic_style_two = 0x7f0f000d;

    public static int ic_styple_three = 0x7f0f000e;

    public static int san = 0x7f0f000f;

    public static int scan = 0x7f0f0010;

    public static int scan2 = 0x7f0f0011;

    public static int search = 0x7f0f0014;
  }

  public static final class raw {
    private raw() {}

    public static int allnoexist = 0x7f110000;

    public static int dataerror = 0x7f110001;

    public static int exist2 = 0x7f110002;

    public static int sound_product_not_found = 0x7f110003;

    public static int sound_purchase_price_increased = 0x7f110004;

    public static int tip = 0x7f110005;

    public static int tip2 = 0x7f110006;

    public static int tip3 = 0x7f110007;
  }

  public static final class string {
    private string() {}

    public static int activation_activate = 0x7f12001b;

    public static int activation_cancel = 0x7f12001c;

    public static int activation_checking_status = 0x7f12001d;

    public static int activation_confirm = 0x7f12001e;

    public static int activation_device_serial = 0x7f12001f;

    public static int activation_failed = 0x7f120020;

    public static int activation_message = 0x7f120021;

    public static int activation_network_error = 0x7f120022;

    public static int activation_status_activated = 0x7f120023;

    public static int activation_status_not_activated = 0x7f120024;

    public static int activation_status_trial = 0x7f120025;

    public static int activation_success = 0x7f120026;

    public static int activation_system_error = 0x7f120027;

    public static int activation_trial = 0x7f120028;

    public static int activation_trial_checking_status = 0x7f120029;

    public static int activation_trial_message = 0x7f12002a;

    public static int activation_trial_welcome = 0x7f12002b;

    public static int activation_wechat_info = 0x7f12002c;

    public static int add_message_image = 0x7f12002d;

    public static int add_message_image_display_area = 0x7f12002e;

    public static int add_message_take_photo = 0x7f12002f;

    public static int add_product_create = 0x7f120030;

    public static int add_product_info = 0x7f120031;

    public static int add_success = 0x7f120032;

    public static int app_name = 0x7f120034;

    public static int audit_error_generic = 0x7f120036;

    public static int audit_remark_failed = 0x7f120037;

    public static int audit_remark_success = 0x7f120038;

    public static int audit_successful = 0x7f120039;

    public static int auto_print_disabled = 0x7f12003a;

    public static int auto_print_enabled = 0x7f12003b;

    public static int batch_update_prices_failed = 0x7f12003e;

    public static int batch_update_prices_json_error = 0x7f12003f;

    public static int batch_update_prices_success = 0x7f120040;

    public static int batch_update_stock_subtotal_failed = 0x7f120041;

    public static int batch_update_stock_subtotal_success = 0x7f120042;

    public static int bulk_reconcile_failed = 0x7f120053;

    public static int bulk_reconcile_success = 0x7f120054;

    public static int channel_description = 0x7f12005f;

    public static int channel_name = 0x7f120060;

    public static int cloud_query_in_progress = 0x7f120065;

    public static int create_failed = 0x7f120082;

    public static int create_inventory_add_stock_button = 0x7f120083;

    public static int create_inventory_modify_stock_button = 0x7f120084;

    public static int create_inventory_product_id_label = 0x7f120085;

    public static int create_inventory_product_info_card = 0x7f120086;

    public static int create_inventory_product_name_label = 0x7f120087;

    public static int create_inventory_stock_quantity_label = 0x7f120088;

    public static int create_success = 0x7f120089;

    public static int device_not_supported = 0x7f120096;

    public static int dialog_button_close = 0x7f120097;

    public static int dialog_button_save_to_gallery = 0x7f120098;

    public static int dialog_cancel = 0x7f120099;

    public static int dialog_confirm = 0x7f12009a;

    public static int dialog_hint_enter_added_quantity = 0x7f12009e;

    public static int dialog_hint_enter_final_stock = 0x7f12009f;

    public static int dialog_message_confirm_bulk_reconcile = 0x7f1200a0;

    public static int dialog_message_current_domain = 0x7f1200a1;

    public static int dialog_notification_permission_message = 0x7f1200a2;

    public static int dialog_notification_permission_negative_button = 0x7f1200a3;

    public static int dialog_notification_permission_positive_button = 0x7f1200a4;

    public static int dialog_notification_permission_title = 0x7f1200a5;

    public static int dialog_title_domain = 0x7f1200a6;

    public static int dialog_title_qrcode_image = 0x7f1200a7;

    public static int dialog_title_select_category = 0x7f1200a8;

    public static int dialog_title_tip = 0x7f1200a9;

    public static int edit_message_discount = 0x7f1200af;

    public static int edit_message_image = 0x7f1200b0;

    public static int edit_message_image_display = 0x7f1200b1;

    public static int edit_message_inventory = 0x7f1200b2;

    public static int edit_message_inventory_setting = 0x7f1200b3;

    public static int edit_message_supplier = 0x7f1200b4;

    public static int edit_message_take_photo = 0x7f1200b5;

    public static int edit_message_tax = 0x7f1200b6;

    public static int enter_barcode = 0x7f1200b8;

    public static int error_audit_code_empty = 0x7f1200bf;

    public static int error_audit_code_incorrect = 0x7f1200c0;

    public static int error_barcode_cannot_be_empty = 0x7f1200c1;

    public static int error_barcode_not_exist_rescan = 0x7f1200c2;

    public static int error_class_cannot_be_empty = 0x7f1200c3;

    public static int error_code_cannot_be_empty = 0x7f1200c4;

    public static int error_currency_symbol_empty = 0x7f1200c6;

    public static int error_densenid_empty = 0x7f1200c8;

    public static int error_device_not_support_mode = 0x7f1200ca;

    public static int error_discount_rate_must_be_positive_integer = 0x7f1200ce;

    public static int error_incomplete_information_cannot_print = 0x7f1200d1;

    public static int error_invalid_tax_format = 0x7f1200d2;

    public static int error_ip_empty = 0x7f1200d3;

    public static int error_no_data = 0x7f1200d7;

    public static int error_not_found = 0x7f1200d8;

    public static int error_port_empty = 0x7f1200de;

    public static int error_product_name_cannot_be_empty = 0x7f1200e0;

    public static int error_purchase_price_cannot_be_empty = 0x7f1200e2;

    public static int error_quantity_cannot_be_empty = 0x7f1200e3;

    public static int error_query_product_first = 0x7f1200e4;

    public static int error_retail_price_cannot_be_empty = 0x7f1200e5;

    public static int error_sale_price_must_be_numeric = 0x7f1200e6;

    public static int error_shop_name_empty = 0x7f1200ea;

    public static int error_stock_must_be_positive_integer = 0x7f1200ed;

    public static int error_suggested_retail_price_cannot_be_empty = 0x7f1200ef;

    public static int error_supplier_cannot_be_empty = 0x7f1200f0;

    public static int error_wifi_name_empty = 0x7f1200f5;

    public static int error_wifi_password_empty = 0x7f1200f6;

    public static int fetch_categories_failed = 0x7f1200fc;

    public static int fetch_suppliers_failed = 0x7f1200fe;

    public static int filter_option_all = 0x7f120100;

    public static int filter_option_order_number = 0x7f120101;

    public static int filter_option_reviewed = 0x7f120102;

    public static int filter_option_supplier = 0x7f120103;

    public static int filter_option_unreviewed = 0x7f120104;

    public static int hint_enter_full_url = 0x7f12010b;

    public static int hint_enter_order_number = 0x7f12010c;

    public static int hint_enter_supplier = 0x7f12010f;

    public static int inventory_create = 0x7f120116;

    public static int inventory_enter_stock = 0x7f120117;

    public static int inventory_list_hint = 0x7f120118;

    public static int inventory_list_no_results = 0x7f120119;

    public static int inventory_list_title = 0x7f12011a;

    public static int inventory_order_number = 0x7f12011b;

    public static int inventory_order_status = 0x7f12011c;

    public static int inventory_product_id = 0x7f12011d;

    public static int inventory_product_name = 0x7f12011e;

    public static int inventory_remark = 0x7f12011f;

    public static int inventory_search = 0x7f120120;

    public static int inventory_stock = 0x7f120121;

    public static int inventory_supplier_name = 0x7f120122;

    public static int item_card_icon = 0x7f120125;

    public static int item_card_title = 0x7f120126;

    public static int label_total_price = 0x7f120132;

    public static int language_chinese = 0x7f120134;

    public static int language_english = 0x7f1201b5;

    public static int language_spanish = 0x7f120135;

    public static int main_arrow_down = 0x7f12014c;

    public static int main_arrow_up = 0x7f12014d;

    public static int main_barcode_label = 0x7f12014e;

    public static int main_category = 0x7f12014f;

    public static int main_category_label = 0x7f120150;

    public static int main_chinese_product_name_label = 0x7f120151;

    public static int main_cloud_inventory = 0x7f120152;

    public static int main_cloud_product = 0x7f120153;

    public static int main_cloud_query = 0x7f120154;

    public static int main_code = 0x7f120155;

    public static int main_code_label = 0x7f120156;

    public static int main_connecting_network = 0x7f120157;

    public static int main_connection_timeout = 0x7f120158;

    public static int main_create = 0x7f120159;

    public static int main_discount_label = 0x7f12015a;

    public static int main_enter_audit_code = 0x7f12015b;

    public static int main_enter_audit_code_title = 0x7f12015c;

    public static int main_enter_code = 0x7f12015d;

    public static int main_go_to_settings = 0x7f12015e;

    public static int main_no_arrow = 0x7f12015f;

    public static int main_notification_permission_message = 0x7f120160;

    public static int main_notification_permission_title = 0x7f120161;

    public static int main_please_select = 0x7f120162;

    public static int main_price_raiser = 0x7f120163;

    public static int main_print_one = 0x7f120164;

    public static int main_print_two = 0x7f120165;

    public static int main_product_maintenance = 0x7f120166;

    public static int main_product_name_label = 0x7f120167;

    public static int main_purchase_price_label = 0x7f120168;

    public static int main_query_price_print = 0x7f120169;

    public static int main_quick_inventory = 0x7f12016a;

    public static int main_reconciliation = 0x7f12016b;

    public static int main_retail_price_label = 0x7f12016c;

    public static int main_return_order = 0x7f12016d;

    public static int main_s60_print_test = 0x7f12016e;

    public static int main_save = 0x7f12016f;

    public static int main_scan_purchase = 0x7f120170;

    public static int main_search = 0x7f120171;

    public static int main_search_product = 0x7f120172;

    public static int main_select_language = 0x7f120173;

    public static int main_settings = 0x7f120174;

    public static int main_stock_quantity_label = 0x7f120175;

    public static int main_supplier = 0x7f120176;

    public static int main_supplier_label = 0x7f120177;

    public static int main_tax_rate_label = 0x7f120178;

    public static int main_vpn_status_offline = 0x7f120179;

    public static int main_vpn_status_online = 0x7f12017a;

    public static int main_wholesale_price_label = 0x7f12017b;

    public static int manufacturer_query_arrow_down = 0x7f120189;

    public static int manufacturer_query_arrow_up = 0x7f12018a;

    public static int manufacturer_query_auto_print = 0x7f12018b;

    public static int manufacturer_query_category_hint = 0x7f12018c;

    public static int manufacturer_query_create = 0x7f12018d;

    public static int manufacturer_query_no_arrow = 0x7f12018e;

    public static int manufacturer_query_print1 = 0x7f12018f;

    public static int manufacturer_query_print2 = 0x7f120190;

    public static int manufacturer_query_supplier_hint = 0x7f120191;

    public static int manufacturer_query_supplier_label = 0x7f120192;

    public static int manufacturer_query_title = 0x7f120193;

    public static int modify_failed = 0x7f1201ab;

    public static int modify_success = 0x7f1201ad;

    public static int network_dns_mode_custom_dns = 0x7f1201ee;

    public static int network_dns_mode_network_dns = 0x7f1201ef;

    public static int network_dns_mode_no_dns = 0x7f1201f0;

    public static int network_mode_local = 0x7f1201f1;

    public static int network_mode_private = 0x7f1201f2;

    public static int network_request_failed = 0x7f1201f3;

    public static int network_status_access_denied = 0x7f1201f4;

    public static int network_status_authentication_required = 0x7f1201f5;

    public static int network_status_client_too_old = 0x7f1201f6;

    public static int network_status_not_found = 0x7f1201f7;

    public static int network_status_ok = 0x7f1201f8;

    public static int network_status_port_error = 0x7f1201f9;

    public static int network_status_requesting_configuration = 0x7f1201fa;

    public static int network_status_unknown = 0x7f1201fb;

    public static int network_type = 0x7f1201fc;

    public static int network_type_label = 0x7f1201fd;

    public static int network_type_private = 0x7f1201fe;

    public static int network_type_public = 0x7f1201ff;

    public static int network_type_unknown = 0x7f120200;

    public static int notification_text_connected = 0x7f12020b;

    public static int notification_title_connected = 0x7f12020c;

    public static int order_desc_item_difference = 0x7f120210;

    public static int order_desc_item_quantity = 0x7f120211;

    public static int order_desc_item_received_quantity = 0x7f120212;

    public static int order_detail_check_label = 0x7f120213;

    public static int order_detail_date_label = 0x7f120214;

    public static int order_detail_difference_label = 0x7f120215;

    public static int order_detail_document_label = 0x7f120216;

    public static int order_detail_firma_openrador = 0x7f120217;

    public static int order_detail_line_label = 0x7f120218;

    public static int order_detail_no_label = 0x7f120219;

    public static int order_detail_product_label = 0x7f12021a;

    public static int order_detail_supplier_label = 0x7f12021b;

    public static int order_detail_title = 0x7f12021c;

    public static int order_difference_default = 0x7f12021d;

    public static int order_item_supplier_name = 0x7f120220;

    public static int order_number_prefix = 0x7f120223;

    public static int order_quantity_default = 0x7f120224;

    public static int order_received_quantity_default = 0x7f120225;

    public static int order_supplier_status_unreviewed = 0x7f120226;

    public static int order_total_price_prefix = 0x7f120227;

    public static int permission_camera_denied_toast = 0x7f120232;

    public static int please_scan_first = 0x7f12023a;

    public static int print_antes_label = 0x7f120244;

    public static int print_arrow_down = 0x7f120245;

    public static int print_arrow_up = 0x7f120246;

    public static int print_code = 0x7f120247;

    public static int print_discount_label = 0x7f120248;

    public static int print_enter_code = 0x7f120249;

    public static int print_inventory = 0x7f12024a;

    public static int print_no_arrow = 0x7f12024b;

    public static int print_offer_one_pcs = 0x7f12024d;

    public static int print_option_1 = 0x7f12024e;

    public static int print_option_2 = 0x7f12024f;

    public static int print_option_no = 0x7f120250;

    public static int print_original_label = 0x7f120251;

    public static int print_pvp_iva_inc = 0x7f120252;

    public static int print_pvp_iva_inc_five = 0x7f120253;

    public static int print_query_product = 0x7f120254;

    public static int print_sdk_not_initialized = 0x7f120255;

    public static int print_search = 0x7f120256;

    public static int print_shop_name = 0x7f120257;

    public static int print_shop_name_five = 0x7f120258;

    public static int print_style_eight_s60_antes_label = 0x7f120259;

    public static int print_style_eight_s60_discount_example = 0x7f12025a;

    public static int print_style_eight_s60_price_example = 0x7f12025b;

    public static int print_style_eight_s60_title_one = 0x7f12025c;

    public static int print_style_eight_s60_title_one_overflow = 0x7f12025d;

    public static int print_style_four_mayoreo = 0x7f12025e;

    public static int print_style_four_menudeo = 0x7f12025f;

    public static int print_style_four_pvp_iva_inc = 0x7f120260;

    public static int print_test_load_image = 0x7f120261;

    public static int print_test_print_compressed_image = 0x7f120262;

    public static int print_test_print_image = 0x7f120263;

    public static int print_test_print_loaded_image = 0x7f120264;

    public static int print_test_print_text = 0x7f120265;

    public static int print_test_text_hint = 0x7f120266;

    public static int product_barcode = 0x7f12026f;

    public static int product_barcode_label = 0x7f120271;

    public static int product_barcode_not_exist = 0x7f120272;

    public static int product_code_label = 0x7f120274;

    public static int product_difference_label = 0x7f120277;

    public static int product_document_purchase_price_hint = 0x7f120278;

    public static int product_document_purchase_price_label = 0x7f120279;

    public static int product_empty = 0x7f120290;

    public static int product_name_label = 0x7f120292;

    public static int product_not_found = 0x7f120294;

    public static int product_not_reviewed = 0x7f120295;

    public static int product_one_key_check_button = 0x7f120296;

    public static int product_order_number = 0x7f120297;

    public static int product_order_number_label = 0x7f120298;

    public static int product_print_button = 0x7f12029c;

    public static int product_purchase_price_label = 0x7f12029d;

    public static int product_quantity_label = 0x7f12029e;

    public static int product_receive_hint = 0x7f12029f;

    public static int product_receive_label = 0x7f1202a0;

    public static int product_retail_price_hint = 0x7f1202a1;

    public static int product_retail_price_label = 0x7f1202a2;

    public static int product_save_button = 0x7f1202a3;

    public static int product_suggested_retail_price_label = 0x7f1202a4;

    public static int product_sync_button = 0x7f1202a5;

    public static int product_total_price = 0x7f1202a6;

    public static int product_total_price_label = 0x7f1202a7;

    public static int prompt_enter_ip_address = 0x7f1202ab;

    public static int prompt_enter_purchase_price_warning_percentage = 0x7f1202ac;

    public static int prompt_enter_sale_price = 0x7f1202ad;

    public static int prompt_enter_server_address = 0x7f1202ae;

    public static int prompt_enter_shop_name = 0x7f1202af;

    public static int prompt_enter_unwind_paper_length = 0x7f1202b0;

    public static int prompt_fetch_auto_ip_first = 0x7f1202b1;

    public static int prompt_select_category_first = 0x7f1202b2;

    public static int prompt_select_supplier_first = 0x7f1202b3;

    public static int proofread_error_generic = 0x7f1202b4;

    public static int proofread_failed = 0x7f1202b5;

    public static int proofread_successful = 0x7f1202b6;

    public static int pvp_iva_inc_full = 0x7f1202b7;

    public static int qrcode_api_selection = 0x7f1202b8;

    public static int qrcode_currency_symbol = 0x7f1202b9;

    public static int qrcode_currency_symbol_euro = 0x7f1202ba;

    public static int qrcode_currency_symbol_hint = 0x7f1202bb;

    public static int qrcode_default_port = 0x7f1202bc;

    public static int qrcode_densen_id = 0x7f1202bd;

    public static int qrcode_densen_id_hint = 0x7f1202be;

    public static int qrcode_function_description = 0x7f1202bf;

    public static int qrcode_generate = 0x7f1202c0;

    public static int qrcode_ip_address = 0x7f1202c1;

    public static int qrcode_ip_address_hint = 0x7f1202c2;

    public static int qrcode_primary_color = 0x7f1202c3;

    public static int qrcode_quantity_per_unit = 0x7f1202c4;

    public static int qrcode_reset_color = 0x7f1202c5;

    public static int qrcode_saved_to_gallery = 0x7f1202c6;

    public static int qrcode_secondary_color = 0x7f1202c7;

    public static int qrcode_server_port = 0x7f1202c8;

    public static int qrcode_server_port_hint = 0x7f1202c9;

    public static int qrcode_shop_name = 0x7f1202ca;

    public static int qrcode_shop_name_hint = 0x7f1202cb;

    public static int qrcode_sound = 0x7f1202cc;

    public static int qrcode_tax_rule = 0x7f1202cd;

    public static int qrcode_tax_rule_pvp_iva_incluido = 0x7f1202ce;

    public static int qrcode_title = 0x7f1202cf;

    public static int qrcode_wifi_name = 0x7f1202d0;

    public static int qrcode_wifi_name_hint = 0x7f1202d1;

    public static int qrcode_wifi_password = 0x7f1202d2;

    public static int qrcode_wifi_password_hint = 0x7f1202d3;

    public static int save_failed = 0x7f1202e7;

    public static int save_success = 0x7f1202e8;

    public static int server_address = 0x7f120301;

    public static int server_client_id = 0x7f120302;

    public static int server_default_ip_address_1 = 0x7f120303;

    public static int server_default_ip_address_2 = 0x7f120304;

    public static int server_default_network_id = 0x7f120305;

    public static int server_default_port = 0x7f120306;

    public static int server_ip_address = 0x7f120307;

    public static int server_lan_ip_address = 0x7f120308;

    public static int server_local_mode = 0x7f120309;

    public static int server_network_id = 0x7f12030a;

    public static int server_network_mode = 0x7f12030b;

    public static int server_port = 0x7f12030c;

    public static int server_status_disconnected = 0x7f12030d;

    public static int setting_activate = 0x7f12030e;

    public static int setting_activation_code = 0x7f12030f;

    public static int setting_activation_status = 0x7f120310;

    public static int setting_back = 0x7f120311;

    public static int setting_black_mark_detection = 0x7f120312;

    public static int setting_currency_prefix = 0x7f120313;

    public static int setting_currency_symbol = 0x7f120314;

    public static int setting_densen_id = 0x7f120315;

    public static int setting_densen_id_label = 0x7f120316;

    public static int setting_device_model = 0x7f120317;

    public static int setting_enable_mobile_scan = 0x7f120318;

    public static int setting_getting = 0x7f120319;

    public static int setting_ip_address = 0x7f12031a;

    public static int setting_ip_address_label = 0x7f12031b;

    public static int setting_ip_address_value = 0x7f12031c;

    public static int setting_language = 0x7f12031d;

    public static int setting_language_restart_tip = 0x7f12031e;

    public static int setting_language_title = 0x7f12031f;

    public static int setting_not_activated = 0x7f120320;

    public static int setting_percentage = 0x7f120321;

    public static int setting_percentage_symbol = 0x7f120322;

    public static int setting_port = 0x7f120323;

    public static int setting_port_value = 0x7f120324;

    public static int setting_print_lines = 0x7f120325;

    public static int setting_print_margin_top = 0x7f120326;

    public static int setting_print_one = 0x7f120327;

    public static int setting_print_two = 0x7f120328;

    public static int setting_punctuation = 0x7f120329;

    public static int setting_purchase_price_warning = 0x7f12032a;

    public static int setting_save = 0x7f12032b;

    public static int setting_scan_mode = 0x7f12032c;

    public static int setting_serial_number = 0x7f12032d;

    public static int setting_shop_name = 0x7f12032e;

    public static int setting_show_purchase_price = 0x7f12032f;

    public static int setting_sn_label = 0x7f120330;

    public static int setting_style = 0x7f120331;

    public static int setting_style_1 = 0x7f120332;

    public static int setting_style_10 = 0x7f120333;

    public static int setting_style_2 = 0x7f120334;

    public static int setting_style_3 = 0x7f120335;

    public static int setting_style_4 = 0x7f120336;

    public static int setting_style_5 = 0x7f120337;

    public static int setting_style_6 = 0x7f120338;

    public static int setting_style_7 = 0x7f120339;

    public static int setting_style_8 = 0x7f12033a;

    public static int setting_style_9 = 0x7f12033b;

    public static int setting_unwind_paper_len = 0x7f12033c;

    public static int setting_value_3 = 0x7f12033d;

    public static int setting_value_40 = 0x7f12033e;

    public static int setting_value_5 = 0x7f12033f;

    public static int setting_value_60 = 0x7f120340;

    public static int setting_woddewewwe_value = 0x7f120341;

    public static int settings_saved_successfully = 0x7f120342;

    public static int status_already_audited = 0x7f12035d;

    public static int status_audited = 0x7f12035e;

    public static int status_checked_out = 0x7f120360;

    public static int status_reviewed = 0x7f120361;

    public static int status_unaudited = 0x7f120362;

    public static int status_unreviewed = 0x7f120363;

    public static int supplier_select_confirm = 0x7f120373;

    public static int supplier_select_search = 0x7f120375;

    public static int supplier_select_title = 0x7f120377;

    public static int sweep_search_hint = 0x7f120378;

    public static int sweep_title = 0x7f120379;

    public static int title_primary_color_picker = 0x7f120381;

    public static int title_secondary_color_picker = 0x7f120382;

    public static int toast_activation_successful = 0x7f120383;

    public static int toast_domain_set_successfully = 0x7f120384;

    public static int toast_enter_activation_code = 0x7f120385;

    public static int toast_enter_correct_activation_code = 0x7f120386;

    public static int toast_mobile_data = 0x7f120387;

    public static int toast_network_status_access_denied = 0x7f120388;

    public static int toast_network_status_authentication_required = 0x7f120389;

    public static int toast_network_status_client_too_old = 0x7f12038a;

    public static int toast_network_status_not_found = 0x7f12038b;

    public static int toast_network_status_ok = 0x7f12038c;

    public static int toast_network_status_port_error = 0x7f12038d;

    public static int toast_no_category_data = 0x7f12038e;

    public static int toast_no_network = 0x7f12038f;

    public static int toast_no_supplier_data = 0x7f120390;

    public static int toast_parse_data_failed = 0x7f120391;

    public static int toast_permission_denied_get_device_id = 0x7f120392;

    public static int toast_query_failed = 0x7f120393;

    public static int toast_request_data_format_error = 0x7f120394;

    public static int toast_server_request_error = 0x7f120395;

    public static int toast_vpn_application_not_prepared = 0x7f120396;

    public static int toast_vpn_error = 0x7f120397;

    public static int udp_auto_ip_readonly = 0x7f1203a6;

    public static int udp_discovery_button = 0x7f1203a7;

    public static int udp_discovery_failed = 0x7f1203a8;

    public static int udp_discovery_refresh = 0x7f1203a9;

    public static int udp_discovery_searching = 0x7f1203aa;

    public static int udp_discovery_success = 0x7f1203ab;

    public static int update_failed = 0x7f1203b1;

    public static int update_success = 0x7f1203b2;

    public static int verify_barcode_not_exist = 0x7f1203b6;

    public static int verify_difference = 0x7f1203b7;

    public static int verify_go_review = 0x7f1203b8;

    public static int verify_not_reviewed = 0x7f1203b9;

    public static int verify_one_key_check = 0x7f1203ba;

    public static int verify_order_number = 0x7f1203bb;

    public static int verify_product_barcode = 0x7f1203bc;

    public static int verify_product_name_barcode = 0x7f1203bd;

    public static int verify_quantity = 0x7f1203be;

    public static int verify_receive = 0x7f1203bf;

    public static int verify_supplier = 0x7f1203c0;

    public static int verify_total_price = 0x7f1203c1;

    public static int vpn_status_connected = 0x7f1203c2;

    public static int vpn_status_connected_display = 0x7f1203c3;

    public static int vpn_status_connecting = 0x7f1203c4;

    public static int vpn_status_disconnected = 0x7f1203c5;

    public static int vpn_status_disconnected_display = 0x7f1203c6;

    public static int vpn_status_disconnecting = 0x7f1203c7;

    public static int vpn_status_unknown = 0x7f1203c8;

    public static int wifi_name_unavailable = 0x7f1203c9;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_ChangePriceAndPrint = 0x7f130058;

    public static int Theme_ChangePriceAndPrint = 0x7f130247;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int file_paths = 0x7f150002;

    public static int network_security_config = 0x7f150003;
  }
}
