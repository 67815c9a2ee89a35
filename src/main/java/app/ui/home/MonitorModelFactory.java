package app.ui.home;

import j.y.c.j_2;

/**
 * Single shared instance. Every invoke returns a new d.j.a.
 */
public final class MonitorModelFactory extends j_2 implements j.y.b.a<d.j.a> {
    public static final MonitorModelFactory INSTANCE = new MonitorModelFactory();

    public MonitorModelFactory() {
        super(0);
    }

    @Override
    public d.j.a invoke() {
        return new d.j.a();
    }
}
