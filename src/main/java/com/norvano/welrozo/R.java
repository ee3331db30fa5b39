package com.norvano.welrozo;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_medura_logo_background = 0x7f020004;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f040007;
        public static int ic_launcher_foreground = 0x7f040008;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
        public static int ic_medura_logo = 0x7f080002;
        public static int ic_medura_logo_foreground = 0x7f080003;
        public static int ic_medura_logo_round = 0x7f080004;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f090003;

        private string() {
        }
    }
}
