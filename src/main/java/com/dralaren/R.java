package com.dralaren;

public final class R {

    public static final class drawable {
        public static final int arrowup = 2130837509;
        public static final int book = 2130837519;
        public static final int center = 2130837532;
        public static final int folderopen = 2130837557;
        public static final int icon = 2130837579;
        public static final int left = 2130837582;
        public static final int right = 2130837645;
        public static final int serifs = 2130837651;
        public static final int zoom = 2130837666;
    }

    public static final class id {
        public static final int browserItemIcon = 2131361915;
        public static final int browserItemText = 2131361916;
        public static final int browserTabHost = 2131361914;
        public static final int goToButton = 2131361930;
        public static final int pageNumberTextEdit = 2131361929;
    }

    public static final class layout {
        public static final int browser = 2130903069;
        public static final int browseritem = 2130903070;
        public static final int gotopage = 2130903074;
        public static final int main = 2130903098;
    }

    public static final class string {
        public static final int app_name = 2131034113;
        public static final int hello = 2131034112;
    }
}
