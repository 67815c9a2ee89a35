package app.dialog;

import java.util.List;

public final class WheelAdapter implements d.f.a.a {
    public final List<String> items;

    @Override
    public Object getItem(int index) {
        // Unlike a(), a null list is not treated as empty here; it throws.
        List<String> currentItems = this.items;
        if (currentItems == null) {
            j.y.c.i.f();
            throw null;
        }

        // An index outside the list throws IndexOutOfBoundsException.
        return currentItems.get(index);
    }

    @Override
    public int a() {
        int size;
        // A null list counts as size 0, so the wheel shows nothing.
        if (this.items != null) {
            size = this.items.size();
        } else {
            size = 0;
        }

        return size;
    }

    public WheelAdapter(List<String> items) {
        this.items = items;
    }
}
