/*
 * A lazy initializer for the monitor tab. ContainerFragment wraps it in LazyKt.lazy, so a fragment
 * builds its monitor child once.
 */
package app.ui.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import monitor.MonitorModel;

/**
 * Single shared instance. Every invoke returns a new MonitorModel.
 */
public final class MonitorModelFactory extends Lambda<MonitorModel> implements Function0<MonitorModel> {
    public static final MonitorModelFactory INSTANCE = new MonitorModelFactory();

    public MonitorModelFactory() {
        super(0);
    }

    @Override
    public MonitorModel invoke() {
        // A new instance per call. Reuse comes only from the Lazy that wraps this factory.
        return new MonitorModel();
    }
}
