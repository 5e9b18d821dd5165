package com.calnelio.framework.shop;

public final class R {
    public static final class drawable {
        public static final int edit_text_bg = 0x7f020047;
        public static final int web_image_view_error = 0x7f02010f;
        public static final int web_image_view_nothing = 0x7f020110;
    }
    public static final class layout {
        public static final int main = 0x7f030024;
        public static final int simple_loading = 0x7f030036;
    }
    public static final class string {
        public static final int app_name = 0x7f060011;
        public static final int error_connection = 0x7f060012;
        public static final int error_internal_server_error = 0x7f060013;
    }
}
