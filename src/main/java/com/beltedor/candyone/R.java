package com.beltedor.candyone;

/** @noinspection all*/
public final class R {

    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int ic_launcher_background = 2131034240;
        public static int my_custom_color = 2131034895;
        public static int white = 2131034921;

        private color() {}
    }

    public static final class drawable {
        public static int button_background = 2131165314;
        public static int final_splash = 2131165362;
        public static int ic_launcher_background = 2131165375;
        public static int ic_launcher_foreground = 2131165376;
        public static int icon_512 = 2131165386;
        public static int start_button = 2131165469;

        private drawable() {}
    }

    public static final class id {
        public static int btnNo = 2131230831;
        public static int btnYes = 2131230832;
        public static int imageView2 = 2131230974;
        public static int main = 2131230999;
        public static int progressBar = 2131231122;
        public static int startButton = 2131231189;
        public static int textView2 = 2131231222;
        public static int webView = 2131231268;
        public static int webview = 2131231269;

        private id() {}
    }

    public static final class layout {
        public static int activity_games = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_webview = 2131427358;
        public static int custom_dialog = 2131427366;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int facebook_app_id = 2131755101;
        public static int facebook_client_token = 2131755102;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_MemoryTest = 2131820664;
        public static int Theme_MemoryTest = 2131821192;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951617;
        public static int data_extraction_rules = 2131951618;
        public static int network_security_config = 2131951619;

        private xml() {}
    }
}
