package com.ralrotro.multilineradiogroup;

/** Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int default_button = 0x7f0101a4;
        public static final int max_in_row = 0x7f0101a2;
        public static final int radio_buttons = 0x7f0101a3;
    }
    public static final class dimen {
        public static final int radio_button_text_size = 0x7f0900e3;
    }
    public static final class id {
        public static final int multi_line_radio_group_default_radio_button = 0x7f0f0178;
        public static final int multi_line_radio_group_default_table_layout = 0x7f0f017c;
        public static final int multi_line_radio_group_default_table_row = 0x7f0f017d;
    }
    public static final class layout {
        public static final int radio_button = 0x7f040051;
        public static final int table_layout = 0x7f040058;
        public static final int table_row = 0x7f040059;
    }
    public static final class styleable {
        public static final int multi_line_radio_group_default_button = 2;
        public static final int multi_line_radio_group_max_in_row = 0;
        public static final int multi_line_radio_group_radio_buttons = 1;
        /** Attributes that can be used with a MultiLineRadioGroup.
           @see #multi_line_radio_group_default_button
           @see #multi_line_radio_group_max_in_row
           @see #multi_line_radio_group_radio_buttons
         */
        public static final int[] multi_line_radio_group = {
            0x7f0101a2, 0x7f0101a3, 0x7f0101a4
        };
    }
}
