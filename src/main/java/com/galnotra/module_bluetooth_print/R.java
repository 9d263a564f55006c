package com.galnotra.module_bluetooth_print;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 0x7f060022;
        public static int blue = 0x7f060023;
        public static int green = 0x7f06008f;
        public static int orange = 0x7f060307;
        public static int radio_button_selector = 0x7f060311;
        public static int red = 0x7f060312;
        public static int transparent = 0x7f06032b;
        public static int white = 0x7f06032c;

        private color() {
        }
    }

    public static final class drawable {
        public static int background_weixin_title = 0x7f08007d;
        public static int bg_button_orange = 0x7f080082;
        public static int bg_button_outline_orange = 0x7f080083;
        public static int bg_card = 0x7f080087;
        public static int bg_device_item = 0x7f080088;
        public static int ic_bluetooth_print = 0x7f0800c3;
        public static int print_style_one = 0x7f080138;
        public static int radio_button_selector = 0x7f080139;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnBack = 0x7f0a0085;
        public static int btnScan = 0x7f0a0089;
        public static int btn_connect_printer = 0x7f0a0092;
        public static int btn_set_print_test = 0x7f0a009e;
        public static int deviceListCard = 0x7f0a00eb;
        public static int headerLayout = 0x7f0a0173;
        public static int iv_barcode = 0x7f0a0197;
        public static int paired_devices = 0x7f0a0237;
        public static int rb_100mm = 0x7f0a0264;
        public static int rb_58mm = 0x7f0a0267;
        public static int rb_80mm = 0x7f0a0268;
        public static int rb_custom_count = 0x7f0a0269;
        public static int rb_default_count = 0x7f0a026a;
        public static int rb_driver_common = 0x7f0a026b;
        public static int rb_driver_izm = 0x7f0a026c;
        public static int rg_select_driver = 0x7f0a0281;
        public static int rg_select_paper_size = 0x7f0a0282;
        public static int rg_select_print_count = 0x7f0a0283;
        public static int sw_enable_bluetooth_print = 0x7f0a0308;
        public static int tvTitle = 0x7f0a0349;
        public static int tv_code = 0x7f0a0351;
        public static int tv_device_address = 0x7f0a0354;
        public static int tv_device_name = 0x7f0a0355;
        public static int tv_name = 0x7f0a035d;
        public static int tv_name1 = 0x7f0a035e;
        public static int tv_old = 0x7f0a0364;
        public static int tv_price = 0x7f0a036d;
        public static int tv_shop_name = 0x7f0a0375;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_bluetooth_setting = 0x7f0d001e;
        public static int activity_bt_device_list = 0x7f0d001f;
        public static int device_item = 0x7f0d004f;
        public static int layout_print_style_one = 0x7f0d0071;
        public static int layout_print_style_one_px = 0x7f0d0072;

        private layout() {
        }
    }

    public static final class string {
        public static int bags = 0x7f12003d;
        public static int bigger = 0x7f120043;
        public static int bigger1 = 0x7f120044;
        public static int bt_copies_hint = 0x7f1201ae;
        public static int bt_not_connected = 0x7f1201af;
        public static int bt_off = 0x7f1201b0;
        public static int bt_print_count = 0x7f1201b1;
        public static int bt_printer_connected = 0x7f1201b2;
        public static int bt_test_label_name = 0x7f1201b3;
        public static int bt_unknown_device = 0x7f1201b4;
        public static int coffee = 0x7f120066;
        public static int company_name = 0x7f120079;
        public static int connecting = 0x7f12007d;
        public static int content_to_print = 0x7f12007f;
        public static int cucumber = 0x7f12008a;
        public static int example_for_codepage_print = 0x7f1200f7;
        public static int frog = 0x7f120105;
        public static int hex_close = 0x7f120107;
        public static int hex_open = 0x7f120108;
        public static int hook = 0x7f120110;
        public static int note_title = 0x7f12020a;
        public static int peanuts = 0x7f120231;
        public static int please_wait = 0x7f12023d;
        public static int print_note = 0x7f12024c;
        public static int print_text_test = 0x7f120267;
        public static int rice = 0x7f1202e2;
        public static int shop_Service_Line = 0x7f120343;
        public static int shop_cashier_num = 0x7f120344;
        public static int shop_change = 0x7f120345;
        public static int shop_company_address = 0x7f120346;
        public static int shop_company_note = 0x7f120347;
        public static int shop_company_site = 0x7f120348;
        public static int shop_company_tel = 0x7f120349;
        public static int shop_company_title = 0x7f12034a;
        public static int shop_company_title2 = 0x7f12034b;
        public static int shop_demo = 0x7f12034c;
        public static int shop_goods_number = 0x7f12034d;
        public static int shop_goods_total_price = 0x7f12034e;
        public static int shop_note_num = 0x7f12034f;
        public static int shop_num = 0x7f120350;
        public static int shop_payment = 0x7f120351;
        public static int shop_print_time = 0x7f120352;
        public static int shop_receipt_date = 0x7f120353;
        public static int shop_receipt_num = 0x7f120354;
        public static int shop_thanks = 0x7f120355;
        public static int shop_tips = 0x7f120356;
        public static int str_note = 0x7f120364;
        public static int str_show = 0x7f120365;
        public static int str_text = 0x7f120366;
        public static int str_text_center = 0x7f120367;
        public static int str_text_height = 0x7f120368;
        public static int str_text_left = 0x7f120369;
        public static int str_text_right = 0x7f12036a;
        public static int str_text_strong = 0x7f12036b;
        public static int str_text_underline = 0x7f12036c;
        public static int tableware = 0x7f12037b;
        public static int text_input = 0x7f12037d;
        public static int textprintactivty_input_content = 0x7f12037e;
        public static int times = 0x7f12037f;
        public static int umbrella = 0x7f1203ac;

        private string() {
        }
    }
}
