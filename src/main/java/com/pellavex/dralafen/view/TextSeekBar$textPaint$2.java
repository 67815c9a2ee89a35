package com.pellavex.dralafen.view;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextSeekBar$textPaint$2 extends Lambda<Paint> implements Function0<Paint> {
    public static final TextSeekBar$textPaint$2 INSTANCE = new TextSeekBar$textPaint$2();

    public TextSeekBar$textPaint$2() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        // Returns a fresh unstyled Paint; TextSeekBar's constructor styles it.
        return new Paint();
    }
}
