// Stand-in for com.facebook.stetho.Stetho (not served here). Stetho is a debug bridge to Chrome
// DevTools with no effect on what the app does, so initialising it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
