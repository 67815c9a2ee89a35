package com.pellavex.dralafen.view;

import android.graphics.Paint;

import j.y.b.a;
import j.y.c.j_2;

public final class TextSeekBar$textPaint$2 extends j_2 implements a<Paint> {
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
