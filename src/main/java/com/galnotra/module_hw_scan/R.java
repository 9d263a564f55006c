package com.galnotra.module_hw_scan;

/**
 * R class containing resources used in the module
 */
public final class R {
    private R() {
        // Prevent instantiation
    }

    /**
     * Layout resources
     */
    public static final class layout {
        public static int layout_floating_scan = 0x7f0d0068;
        
        private layout() {}
    }

    /**
     * Drawable resources
     */
    public static final class drawable {
        public static int ic_scan = 0x7f0800e7;
        
        private drawable() {}
    }

    /**
     * String resources
     */
    public static final class string {
        public static int scan_init_failed = 0x7f1202e9;
        public static int no_input_control = 0x7f120204;
        
        private string() {}
    }
}
