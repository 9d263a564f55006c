package com.galnotra.module_server_excel_parse;

public final class R {
   private R() {
   }

   public static final class color {
      public static int black = 2131099682;
      public static int colorAccent = 2131099704;
      public static int colorAccentDark = 2131099705;
      public static int colorAccentLight = 2131099706;
      public static int colorBackground = 2131099707;
      public static int colorDisabled = 2131099709;
      public static int colorError = 2131099710;
      public static int colorErrorDark = 2131099711;
      public static int colorErrorLight = 2131099712;
      public static int colorOnBackground = 2131099713;
      public static int colorOnPrimary = 2131099714;
      public static int colorOnSecondary = 2131099715;
      public static int colorOnSurface = 2131099716;
      public static int colorPrimary = 2131099717;
      public static int colorPrimaryDark = 2131099718;
      public static int colorPrimaryLight = 2131099719;
      public static int colorProcessing = 2131099720;
      public static int colorSecondary = 2131099721;
      public static int colorSecondaryDark = 2131099723;
      public static int colorSecondaryLight = 2131099724;
      public static int colorSuccess = 2131099725;
      public static int colorSuccessDark = 2131099726;
      public static int colorSuccessLight = 2131099727;
      public static int colorSurface = 2131099728;
      public static int grey = 2131099792;
      public static int red = 2131100434;
      public static int white = 2131100460;

      private color() {
      }
   }

   public static final class drawable {
      public static int btn_import = 2131230866;
      public static int btn_preprocess = 2131230867;
      public static int btn_update = 2131230875;
      public static int edit_background = 2131230903;
      public static int ic_back = 2131230914;
      public static int ic_excel_parse_settings = 2131230929;
      public static int ic_translate = 2131230958;
      public static int select_supplier_background = 2131231054;

      private drawable() {
      }
   }

   public static final class id {
      public static int autoTranslateSwitch = 2131361892;
      public static int backBtn = 2131361895;
      public static int bottom_sheet_sales_input_root = 2131361909;
      public static int btnImport = 2131361926;
      public static int btnNine = 2131361927;
      public static int btnPreprocess = 2131361928;
      public static int btnUpdate = 2131361930;
      public static int btnZero = 2131361931;
      public static int btnZeroOrFive = 2131361932;
      public static int btn_cancel = 2131361935;
      public static int btn_confirm = 2131361937;
      public static int code = 2131361984;
      public static int emptyText = 2131362069;
      public static int et_key = 2131362093;
      public static int et_sales_ratio = 2131362110;
      public static int et_search_supplier = 2131362111;
      public static int et_tax_rate_override = 2131362117;
      public static int listContainer = 2131362231;
      public static int name = 2131362320;
      public static int num = 2131362346;
      public static int quantityText = 2131362395;
      public static int recyclerView = 2131362421;
      public static int recycler_supplier = 2131362423;
      public static int saveImageSwitch = 2131362445;
      public static int select_class_text = 2131362505;
      public static int select_pro_type_text = 2131362507;
      public static int select_supplier_text = 2131362508;
      public static int sellingPriceEditText = 2131362511;
      public static int syncSalesPriceSwitch = 2131362576;
      public static int tl_sales_ratio = 2131362615;
      public static int tl_tax_rate_override = 2131362616;
      public static int toggleEndingRound = 2131362618;
      public static int tvTotal = 2131362634;
      public static int tv_create = 2131362643;
      public static int tv_query = 2131362673;
      public static int tv_supplier_name = 2131362683;
      public static int tv_title = 2131362685;
      public static int unitPriceText = 2131362699;

      private id() {
      }
   }

   public static final class layout {
      public static int activity_excel_parse = 2131558436;
      public static int bottomsheet_supplier_select = 2131558458;
      public static int dialog_preprocess = 2131558488;
      public static int item_excel_data = 2131558496;
      public static int item_supplier = 2131558502;

      private layout() {
      }
   }

   public static final class string {
      public static int auto_translate_product_name = 2131886140;
      public static int cancel = 2131886172;
      public static int confirm = 2131886202;
      public static int connection_error = 2131886206;
      public static int densen_parse_failed = 2131886226;
      public static int downloading_translation_model = 2131886253;
      public static int enter_code_hint = 2131886266;
      public static int error_enter_valid_number = 2131886287;
      public static int error_sales_ratio_empty = 2131886311;
      public static int error_select_supplier = 2131886313;
      public static int error_tax_rate_empty = 2131886321;
      public static int error_tax_rate_invalid = 2131886322;
      public static int error_tax_rate_negative = 2131886323;
      public static int fetch_class_failed = 2131886333;
      public static int fetch_suppliers_failed = 2131886334;
      public static int import_inbound = 2131886354;
      public static int import_success = 2131886355;
      public static int importing = 2131886356;
      public static int left_angle = 2131886390;
      public static int network_request_failed = 2131886579;
      public static int nine = 2131886593;
      public static int no_data_to_translate = 2131886594;
      public static int no_import_data = 2131886595;
      public static int no_update_data = 2131886599;
      public static int ok = 2131886605;
      public static int parsing_link = 2131886632;
      public static int please_preprocess_first = 2131886649;
      public static int please_select_one_supplier = 2131886651;
      public static int please_select_supplier = 2131886652;
      public static int preprocess = 2131886655;
      public static int preprocess_config_title = 2131886656;
      public static int pro_type_barcode_only = 2131886696;
      public static int pro_type_both = 2131886697;
      public static int pro_type_code_only = 2131886698;
      public static int processing_data = 2131886700;
      public static int product_code = 2131886707;
      public static int product_name = 2131886737;
      public static int quantity = 2131886804;
      public static int query = 2131886805;
      public static int receiving_title = 2131886810;
      public static int right_angle = 2131886819;
      public static int s7star_csrf_token_not_found = 2131886820;
      public static int s7star_page_load_failed = 2131886821;
      public static int sales_ratio = 2131886822;
      public static int scan_qr_to_get_data = 2131886826;
      public static int search_supplier_hint = 2131886840;
      public static int second_decimal = 2131886844;
      public static int select_supplier_title = 2131886847;
      public static int selling_price = 2131886848;
      public static int simple_csv_download_link_not_found = 2131886938;
      public static int sync_sales_price = 2131886970;
      public static int tax_rate_override_hint = 2131886972;
      public static int total_info = 2131887003;
      public static int translating_product_names_progress = 2131887007;
      public static int translation_canceled = 2131887008;
      public static int translation_model_download_failed = 2131887009;
      public static int translation_model_not_downloaded = 2131887010;
      public static int translation_model_not_ready = 2131887011;
      public static int translation_model_ready = 2131887012;
      public static int translation_service_unavailable = 2131887013;
      public static int unit_price = 2131887021;
      public static int unknown_error = 2131887022;
      public static int update = 2131887024;
      public static int updating = 2131887027;
      public static int zero = 2131887050;
      public static int zero_or_five = 2131887051;

      private string() {
      }
   }
}
