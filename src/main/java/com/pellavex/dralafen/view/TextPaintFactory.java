/*
 * One shared Function0 instance. Each invoke builds a new Paint, so callers that go through
 * INSTANCE never share a Paint object.
 */
package com.pellavex.dralafen.view;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextPaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public static final TextPaintFactory INSTANCE = new TextPaintFactory();

    public TextPaintFactory() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        // Returns a fresh unstyled Paint; TextSeekBar's constructor styles it.
        return new Paint();
    }
}
