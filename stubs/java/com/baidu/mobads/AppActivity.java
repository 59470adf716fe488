package com.baidu.mobads;

/** Stand-in for the Baidu mobads SDK: the ad landing page activity's settings. */
public class AppActivity {
    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME
    }

    /**
     * Empty here, so the theme has no effect. The SDK applies it to its landing page's action bar.
     */
    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
    }
}
