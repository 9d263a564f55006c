package com.galnotra.common;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int rotate_animation = 2130772022;
    }

    public static final class attr {
        public static int clearIconEnabled = 2130968804;
        public static int endIcon = 2130969022;
        public static int hint = 2130969155;
        public static int isPassword = 2130969199;
        public static int maxLength = 2130969405;
        public static int modernButtonStyle = 2130969427;
        public static int showPasswordToggle = 2130969654;
        public static int startIcon = 2130969693;

        private attr() {
        }
    }

    public static final class color {
        public static int background = 2131099677;
        public static int black = 2131099682;
        public static int button_primary = 2131099693;
        public static int button_secondary = 2131099694;
        public static int button_secondary_pressed = 2131099695;
        public static int button_text_primary = 2131099696;
        public static int button_text_secondary = 2131099697;
        public static int colorPrimary = 2131099717;
        public static int input_background = 2131099795;
        public static int onSurfaceVariant = 2131100422;
        public static int surface = 2131100449;
        public static int text_primary = 2131100456;
        public static int white = 2131100460;

        private color() {
        }
    }

    public static final class drawable {
        public static int edittext_bg = 2131230905;
        public static int ic_arrow_back_24 = 2131230910;
        public static int ic_loading = 2131230934;
        public static int ic_query = 2131230946;

        private drawable() {
        }
    }

    public static final class id {
        public static int et_search_supplier = 2131362111;
        public static int primary = 2131362380;
        public static int recycler_supplier = 2131362423;
        public static int secondary = 2131362502;
        public static int text = 2131362592;
        public static int tv_create = 2131362643;
        public static int tv_supplier_name = 2131362683;
        public static int tv_title = 2131362685;

        private id() {
        }
    }

    public static final class layout {
        public static int bottomsheet_supplier_select = 2131558458;
        public static int item_supplier = 2131558502;

        private layout() {
        }
    }

    public static final class raw {
        public static int tip = 2131820549;

        private raw() {
        }
    }

    public static final class string {
        public static int cancel_button = 2131886173;
        public static int confirm_button = 2131886203;
        public static int confirm_button_text = 2131886204;
        public static int device_model_k60 = 2131886228;
        public static int device_model_s60 = 2131886229;
        public static int error_config_file_empty = 2131886277;
        public static int error_current_device_not_supported = 2131886279;
        public static int error_device_not_specified = 2131886281;
        public static int error_device_not_supported = 2131886283;
        public static int error_device_not_supported_toast = 2131886284;
        public static int error_devicetype_uninitialized = 2131886285;
        public static int error_loading_dismiss_failed = 2131886292;
        public static int error_missing_context = 2131886293;
        public static int error_okgo_init_context = 2131886297;
        public static int error_okgo_network_unavailable = 2131886298;
        public static int error_okgo_request_failed = 2131886299;
        public static int error_okgo_request_timeout = 2131886300;
        public static int error_okgo_unsupported_method = 2131886301;
        public static int error_print_sdk_uninitialized = 2131886303;
        public static int error_product_not_found = 2131886305;
        public static int error_scan_processing_exception = 2131886312;
        public static int error_sp_uninitialized = 2131886315;
        public static int error_sp_util_uninitialized = 2131886316;
        public static int error_toast_utils_uninitialized = 2131886324;
        public static int loading = 2131886392;
        public static int loading_processing = 2131886393;
        public static int password_dialog_title = 2131886633;
        public static int password_error_message = 2131886634;
        public static int password_input_hint = 2131886635;
        public static int price_prefix_pvp = 2131886658;
        public static int select_device_model_title = 2131886845;
        public static int supplier_select_confirm = 2131886963;
        public static int supplier_select_hint = 2131886964;
        public static int supplier_select_search_hint = 2131886966;
        public static int supplier_select_title = 2131886967;

        private string() {
        }
    }

    public static final class style {
        public static int ShapeAppearance_App_Button_RectAllCorners = 2131951991;
        public static int TextAppearance_ManagementAssistant_TitleLarge = 2131952135;

        private style() {
        }
    }

    public static final class styleable {
        public static int ModernButton_modernButtonStyle = 0;
        public static int ModernInputView_android_inputType = 2;
        public static int ModernInputView_android_textColor = 0;
        public static int ModernInputView_android_textColorHint = 1;
        public static int ModernInputView_clearIconEnabled = 3;
        public static int ModernInputView_endIcon = 4;
        public static int ModernInputView_hint = 5;
        public static int ModernInputView_isPassword = 6;
        public static int ModernInputView_maxLength = 7;
        public static int ModernInputView_showPasswordToggle = 8;
        public static int ModernInputView_startIcon = 9;
        public static int[] ModernButton = {2130969427};
        public static int[] ModernInputView = {16842904, 16842906, 16843296, 2130968804, 2130969022, 2130969155, 2130969199, 2130969405, 2130969654, 2130969693};

        private styleable() {
        }
    }
}
