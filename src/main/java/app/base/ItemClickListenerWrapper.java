/*
 * Per-row click listener that passes a click to the adapter's clickListener as it stands when the
 * click happens, along with the position fixed at creation. A null listener means the click is
 * ignored.
 */
package app.base;

import android.view.View;

public final class ItemClickListenerWrapper implements View.OnClickListener {
    public final BindingListAdapter holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        OnItemClickCallback listener = this.holder.clickListener;
        if (listener != null) {
            listener.onItemClick(this.position, view);
        }
    }


    public ItemClickListenerWrapper(BindingListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
