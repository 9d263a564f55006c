package com.galnotra.module_return_order;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}
        public static int activity_add_items_to_return_order = 2131558428;
        public static int activity_return_order = 2131558450;
        public static int activity_review_unapproved_return_items = 2131558451;
        public static int activity_submit_return_order = 2131558454;
        public static int dialog_custom_return_order = 2131558485;
        public static int dialog_modify_return_order = 2131558487;
        public static int dialog_print_confirmation = 2131558489;
        public static int item_return_articulo = 2131558499;
        public static int item_return_order = 2131558500;
        public static int item_return_order_detail = 2131558501;
        public static int item_unapproved_return_articulo = 2131558503;
    }

    public static final class color {
        private color() {}
        public static int black = 2131099682;
        public static int blue = 2131099683;
        public static int gray_light = 2131099790;
        public static int green = 2131099791;
        public static int grey = 2131099792;
        public static int red = 2131100434;
        public static int white = 2131100460;
    }

    public static final class style {
        private style() {}
        public static int Base_Theme_ChangePriceAndPrint = 2131951704;
        public static int CustomSpinnerDropDownItemStyle = 2131951904;
        public static int CustomSpinnerItemStyle = 2131951905;
        public static int CustomSpinnerStyle = 2131951906;
        public static int Theme_ChangePriceAndPrint = 2131952199;
    }

    public static final class drawable {
        private drawable() {}
        public static int btn_print_selector = 2131230868;
        public static int btn_review_selector = 2131230873;
        public static int btn_submit_selector = 2131230874;
        public static int edit_background_grey = 2131230904;
        public static int edittext_bg = 2131230905;
        public static int ic_add = 2131230909;
        public static int ic_list = 2131230933;
        public static int ic_query = 2131230946;
        public static int ic_team = 2131230957;
    }

    public static final class id {
        private id() {}
        public static int bt_print = 2131361921;
        public static int bt_review = 2131361922;
        public static int bt_submit = 2131361924;
        public static int btn_cancel = 2131361935;
        public static int btn_confirm = 2131361937;
        public static int btn_print = 2131361944;
        public static int btn_save = 2131361948;
        public static int createReturnOrderButton = 2131362003;
        public static int createTeamReturnOrderButton = 2131362004;
        public static int documentoNoText = 2131362049;
        public static int et_amount = 2131362082;
        public static int et_barcode = 2131362085;
        public static int et_code = 2131362086;
        public static int et_id = 2131362091;
        public static int et_key = 2131362093;
        public static int et_name = 2131362095;
        public static int et_nombre = 2131362098;
        public static int et_precio = 2131362100;
        public static int et_price = 2131362101;
        public static int ib_list = 2131362171;
        public static int ib_query = 2131362172;
        public static int iv_query = 2131362205;
        public static int lv_items = 2131362246;
        public static int ly_barcode = 2131362247;
        public static int ly_bm = 2131362248;
        public static int ly_jj = 2131362249;
        public static int ly_kc = 2131362250;
        public static int ly_mc = 2131362251;
        public static int ly_order_info = 2131362252;
        public static int ly_sh = 2131362253;
        public static int ly_title = 2131362254;
        public static int ly_tm = 2131362255;
        public static int main = 2131362257;
        public static int progressBar = 2131362387;
        public static int recyclerView = 2131362421;
        public static int spinner_query_type = 2131362542;
        public static int tv_amount = 2131362635;
        public static int tv_name = 2131362653;
        public static int tv_no_code = 2131362656;
        public static int tv_nombre = 2131362657;
        public static int tv_order_id = 2131362661;
        public static int tv_orderno = 2131362662;
        public static int tv_precio = 2131362664;
        public static int tv_precio_header = 2131362665;
        public static int tv_price = 2131362669;
        public static int tv_returned_quantity = 2131362674;
        public static int tv_select_supplier = 2131362675;
        public static int tv_status = 2131362679;
        public static int tv_stock = 2131362680;
        public static int tv_title = 2131362685;
        public static int tv_total = 2131362686;
        public static int tv_total_amount = 2131362687;
        public static int tv_total_status = 2131362688;
        public static int tv_total_stock = 2131362689;
        public static int tv_value = 2131362693;
        public static int tvt_supplier = 2131362695;
    }

    public static final class string {
        private string() {}
        public static int btn_cancel = 2131886159;
        public static int btn_confirm = 2131886160;
        public static int btn_ok = 2131886161;
        public static int btn_save = 2131886162;
        public static int create_collab_order_title = 2131886209;
        public static int create_success = 2131886217;
        public static int default_code = 2131886220;
        public static int default_product_name = 2131886221;
        public static int default_quantity = 2131886223;
        public static int delete_failed = 2131886224;
        public static int delete_success = 2131886225;
        public static int dialog_delete_message = 2131886235;
        public static int dialog_delete_title = 2131886236;
        public static int employee_name_label = 2131886263;
        public static int error_negative_return_quantity = 2131886294;
        public static int error_submit_failed = 2131886318;
        public static int field_required = 2131886335;
        public static int get_products_failed_prefix = 2131886342;
        public static int hint_enter_code = 2131886346;
        public static int hint_enter_price = 2131886349;
        public static int hint_enter_quantity_negative = 2131886350;
        public static int invalid_number_input = 2131886357;
        public static int item_added_success = 2131886371;
        public static int item_already_exists = 2131886372;
        public static int label_barcode = 2131886376;
        public static int label_code = 2131886377;
        public static int label_counted = 2131886378;
        public static int label_name = 2131886379;
        public static int label_name_code = 2131886380;
        public static int label_no_code = 2131886381;
        public static int label_price = 2131886382;
        public static int label_quantity = 2131886383;
        public static int label_receive = 2131886384;
        public static int label_total_colon = 2131886385;
        public static int label_total_stock = 2131886387;
        public static int list = 2131886391;
        public static int loading_suppliers = 2131886394;
        public static int loading_suppliers_wait = 2131886395;
        public static int loading_text = 2131886396;
        public static int manual_add_product_title = 2131886460;
        public static int modify_failed = 2131886507;
        public static int modify_return_item_title = 2131886508;
        public static int modify_success = 2131886509;
        public static int no_return_orders_found = 2131886597;
        public static int no_suppliers = 2131886598;
        public static int order_id_empty = 2131886622;
        public static int order_id_prefix = 2131886623;
        public static int order_number = 2131886625;
        public static int order_number_label = 2131886626;
        public static int please_add_return_items = 2131886645;
        public static int please_enter_product_barcode = 2131886646;
        public static int please_enter_purchase_price = 2131886647;
        public static int please_enter_return_quantity = 2131886648;
        public static int please_select_supplier = 2131886652;
        public static int price_or_quantity_empty = 2131886657;
        public static int print = 2131886659;
        public static int processing = 2131886699;
        public static int product_barcode_hint = 2131886704;
        public static int product_code = 2131886707;
        public static int product_detail_code = 2131886709;
        public static int product_detail_name = 2131886710;
        public static int product_name = 2131886737;
        public static int product_price = 2131886745;
        public static int product_price_qty_header_k60 = 2131886746;
        public static int product_price_qty_header_s60 = 2131886747;
        public static int query = 2131886805;
        public static int query_failed_with_reason = 2131886806;
        public static int query_type_all = 2131886807;
        public static int query_type_return_order = 2131886808;
        public static int query_type_supplier = 2131886809;
        public static int return_order_search = 2131886811;
        public static int return_quantity = 2131886812;
        public static int review = 2131886813;
        public static int review_failed = 2131886814;
        public static int review_status = 2131886815;
        public static int review_success = 2131886816;
        public static int reviewed_label = 2131886817;
        public static int select_supplier = 2131886846;
        public static int show_item_list = 2131886935;
        public static int start_print_return_order = 2131886939;
        public static int status = 2131886940;
        public static int submit = 2131886957;
        public static int submit_return_order_success = 2131886958;
        public static int supplier_data_empty = 2131886960;
        public static int supplier_name = 2131886961;
        public static int supplier_return_order_title_cn = 2131886962;
        public static int toast_parse_data_failed = 2131886993;
        public static int total_amount_with_qty = 2131887001;
        public static int total_format = 2131887002;
        public static int total_price_label = 2131887004;
        public static int total_price_prefix = 2131887005;
        public static int total_price_zero = 2131887006;
        public static int unreviewed_label = 2131887023;
    }
}
