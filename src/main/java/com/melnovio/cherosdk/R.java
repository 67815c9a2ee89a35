package com.melnovio.cherosdk;

public final class R {
    public static final class string {
        /**
         * The string resource identifier for the app's name.
         */
        public static final int app_name = 2131623964;
    }
}
