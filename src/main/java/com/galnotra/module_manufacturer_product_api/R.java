package com.galnotra.module_manufacturer_product_api;

/**
 * @noinspection ALL
 */
public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int api_options = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099682;
        public static int colorPrimary = 2131099717;
        public static int white = 2131100460;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_edit_text = 2131230859;
        public static int ic_back = 2131230914;
        public static int ic_check = 2131230922;
        public static int ic_save = 2131230950;
    }

    public static final class id {
        private id() {
        }

        public static int btn_back = 2131361934;
        public static int btn_update_inventory = 2131361953;
        public static int card_product = 2131361962;
        public static int cv = 2131362009;
        public static int et_bar_code = 2131362084;
        public static int et_discount = 2131362090;
        public static int et_inventory = 2131362092;
        public static int et_key = 2131362093;
        public static int et_price_purchase = 2131362102;
        public static int et_product_name = 2131362106;
        public static int et_quantity_per_unit = 2131362107;
        public static int et_quantity_per_unit2 = 2131362108;
        public static int et_stock = 2131362115;
        public static int et_tax = 2131362116;
        public static int et_unit_price = 2131362120;
        public static int et_unit_price2 = 2131362121;
        public static int et_user_code = 2131362123;
        public static int fab_save = 2131362127;
        public static int tvResult = 2131362631;
        public static int tv_inventory = 2131362649;
        public static int tv_product_id = 2131362670;
        public static int tv_product_name = 2131362671;
        public static int tv_query = 2131362673;
        public static int tv_stock_quantity = 2131362681;
        public static int tv_title = 2131362685;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_manufacturer_cloud_query = 2131558440;
        public static int activity_manufacturer_inventory_check = 2131558441;
        public static int activity_product_edit = 2131558446;
    }

    public static final class raw {
        private raw() {
        }

        public static int tip = 2131820549;
    }

    public static final class string {
        private string() {
        }

        public static int connection_error = 2131886206;
        public static int data_parse_error = 2131886219;
        public static int enter_barcode = 2131886264;
        public static int enter_barcode_simple = 2131886265;
        public static int enter_densen_id = 2131886267;
        public static int enter_inventory = 2131886268;
        public static int enter_product_name = 2131886269;
        public static int manufacturer_cloud_query_enter_code = 2131886461;
        public static int manufacturer_cloud_query_search = 2131886462;
        public static int manufacturer_cloud_query_title = 2131886463;
        public static int manufacturer_inventory_check_enter_code = 2131886464;
        public static int manufacturer_inventory_check_enter_stock = 2131886465;
        public static int manufacturer_inventory_check_inventory = 2131886466;
        public static int manufacturer_inventory_check_product_id = 2131886467;
        public static int manufacturer_inventory_check_product_name = 2131886468;
        public static int manufacturer_inventory_check_search = 2131886469;
        public static int manufacturer_inventory_check_stock = 2131886470;
        public static int manufacturer_inventory_check_title = 2131886471;
        public static int manufacturer_inventory_check_update = 2131886472;
        public static int operation_completed = 2131886606;
        public static int operation_failed = 2131886607;
        public static int product_add_failed = 2131886701;
        public static int product_add_failed_with_reason = 2131886702;
        public static int product_edit_barcode = 2131886714;
        public static int product_edit_barcode_hint = 2131886715;
        public static int product_edit_discount = 2131886716;
        public static int product_edit_discount_hint = 2131886717;
        public static int product_edit_inventory = 2131886718;
        public static int product_edit_inventory_hint = 2131886719;
        public static int product_edit_name = 2131886720;
        public static int product_edit_name_hint = 2131886721;
        public static int product_edit_purchase_price = 2131886722;
        public static int product_edit_purchase_price_hint = 2131886723;
        public static int product_edit_retail_price = 2131886724;
        public static int product_edit_retail_price_hint = 2131886725;
        public static int product_edit_second_unit_quantity = 2131886726;
        public static int product_edit_second_unit_quantity_hint = 2131886727;
        public static int product_edit_tax_rate = 2131886728;
        public static int product_edit_tax_rate_hint = 2131886729;
        public static int product_edit_unit_quantity = 2131886730;
        public static int product_edit_unit_quantity_hint = 2131886731;
        public static int product_edit_user_code = 2131886732;
        public static int product_edit_user_code_hint = 2131886733;
        public static int product_edit_wholesale_price = 2131886734;
        public static int product_edit_wholesale_price_hint = 2131886735;
        public static int product_not_exist = 2131886739;
        public static int product_not_found = 2131886740;
        public static int product_update_failed = 2131886760;
        public static int product_update_failed_with_reason = 2131886761;
        public static int token_get_failed = 2131887000;
    }
}
