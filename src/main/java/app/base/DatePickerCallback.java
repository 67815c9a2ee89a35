package app.base;

import android.view.View;

import j.y.b.p_2;

import java.util.Date;

public final class DatePickerCallback implements d.d.a.h.e {
    public final p_2 callback;

    @Override
    public final void a(Date date, View view) {
        // The picked view is dropped; callback always gets null as its second argument.
        j.y.c.i.b(this.callback.invoke(date, (Object) null), "invoke(...)");
    }


    public DatePickerCallback(p_2 callback) {
        this.callback = callback;
    }
}
