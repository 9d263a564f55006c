/*
 * Groups the printer option enums: alignment, barcode type, PSAM slot, image mode, text
 * enlargement, barcode text position and font. Most carry an int code exposed through value().
 * ALIGN and BAR_TEXT_POS carry none, so callers have only their ordinal or name.
 */
package com.jallelin.printerlibrary.common;

public class Printer_Params {

    /**
     * 对齐方式
     */
    public enum ALIGN {
        /**
         * 左对齐
         */
        LEFT,
        /**
         * 居中对齐
         */
        CENTER,
        /**
         * 右对齐
         */
        RIGHT
    }

    /**
     * 条码类型
     */
    public enum BARCODE_TYPE {
        /**
         * 类型 UPC-A
         */
        UPC_A(0),
        /**
         * 类型 UPC-E
         */
        UPC_E(1),
        /**
         * 类型 EAN13
         */
        EAN13(2),
        /**
         * 类型 EAN8
         */
        EAN8(3),
        /**
         * 类型 Code39
         */
        CODE39(4),
        /**
         * 类型 Codabar
         */
        CODABAR(6),
        /**
         * 类型 Code128
         */
        CODE128(0x49);
        /**
         * Code fixed at construction and returned by value(). The sequence skips 5, so from
         * CODABAR on the code no longer equals ordinal(); CODABAR is ordinal 5 but value 6.
         */
        private int _value;

        BARCODE_TYPE(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    /**
     * PSAM卡槽
     */
    public enum PSAM_SLOT {
        /**
         * SLOT1
         */
        PSAM_1(1),
        /**
         * SLOT2
         */
        PSAM_2(2);
        /**
         * Slot numbers start at 1, so value() is ordinal() + 1 here.
         */
        private int _value;

        PSAM_SLOT(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    /**
     * 图片打印模式
     */
    public enum IMAGE_MODE {
        /**
         * SINGLE_DENSITY_DRAW_8
         */
        SINGLE_WIDTH_8_HEIGHT(0), //SINGLE_DENSITY_DRAW_8
        DOUBLE_WIDTH_8_HEIGHT(1), //DOUBLE_DENSITY_DRAW_8
        SINGLE_WIDTH_24_HEIGHT(0x20), //SINGLE_DENSITY_DRAW_24
        /**
         * The 24-height codes add 0x20 to the matching 8-height codes, and the double-width codes
         * add 0x01. So 0x21 is 0x20 combined with 0x01.
         */
        DOUBLE_WIDTH_24_HEIGHT(0x21);//DOUBLE_DENSITY_DRAW_24
        private int _value;

        IMAGE_MODE(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    /**
     * 字符大小
     */
    public enum TEXT_ENLARGE {
        /**
         * NORMAL
         */
        NORMAL(0),
        /**
         * HEIGHT_DOUBLE
         */
        HEIGHT_DOUBLE(0x01),
        /**
         * WIDTH_DOUBLE
         */
        WIDTH_DOUBLE(0x10),
        /**
         * HEIGHT_WIDTH_DOUBLE
         */
        HEIGHT_WIDTH_DOUBLE(0x11);
        /**
         * HEIGHT_WIDTH_DOUBLE's 0x11 is HEIGHT_DOUBLE (0x01) OR WIDTH_DOUBLE (0x10): height sits
         * in the low nibble and width in the high nibble.
         */
        private int _value;

        TEXT_ENLARGE(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

    /**
     * 条码文本位置
     */
    public enum BAR_TEXT_POS {
        /**
         * none
         */
        NONE,
        /**
         * top
         */
        TOP,
        /**
         * down
         */
        BOTTOM,
        /**
         * top & down
         */
        TOP_BOTTOM
    }

    /**
     * 字体
     */
    public enum FONT_ID {
        /**
         * ASCII
         */
        ASCII_12x24(0),
        ASCII_8x16(1),
        ASCII_16x32(3),
        ASCII_24x48(4),
        ASCII_32x64(5),
        /**
         * GBK
         */
        GBK_24x24(0x10),
        GBK_16x16(0x11),
        GBK_32x32(0x13),

        /**
         * GB2312
         */
        GB2312_48x48(0x14);

        /**
         * The codes are not contiguous. The ASCII sizes use 0, 1, 3, 4 and 5, and the double-byte
         * fonts start at 0x10 and skip 0x12. value() returns them exactly as written.
         */
        private int _value;

        FONT_ID(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }
}
