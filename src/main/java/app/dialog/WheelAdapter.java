/*
 * Adapts a list of strings to the wheel view's item interface.
 */
package app.dialog;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WheelAdapter implements com.contrarywind.adapter.WheelAdapter {
    public final List<String> items;

    @Override
    public Object getItem(int index) {
        List<String> currentItems = this.items;
        // A null list reports zero items in getItemsCount, so the wheel asks for no item, and a
        // direct call here throws.
        if (currentItems == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return currentItems.get(index);
    }

    @Override
    public int getItemsCount() {
        int size;
        if (this.items != null) {
            size = this.items.size();
        } else {
            size = 0;
        }

        return size;
    }

    @Override
    public int indexOf(Object o) {
        // Returns -1 when the object is not in the list.
        return this.items.indexOf(o);
    }

    public WheelAdapter(List<String> items) {
        this.items = items;
    }
}
