package com.galnotra.mltranslation;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorPrimary = 2131099717;
        public static int colorTextPrimary = 2131099729;
        public static int colorTextSecondary = 2131099730;
        public static int white = 2131100460;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_btn_rounded = 2131230848;
        public static int bg_dialog_rounded = 2131230858;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_cancel = 2131361935;
        public static int progress_bar = 2131362390;
        public static int tv_status = 2131362679;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_model_download = 2131558486;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131886172;
        public static int download_failed_with_reason = 2131886250;
        public static int download_model_description = 2131886251;
        public static int download_translation_model_title = 2131886252;
        public static int downloading_translation_model_status = 2131886254;
        public static int model_download_complete = 2131886506;
        public static int ok = 2131886605;

        private string() {
        }
    }
}
