/*
 * Per-row click listener for DateListAdapter that passes a click, with the position fixed at
 * creation, to the adapter's dateSelectListener as read when the click happens. A null listener
 * means the click is ignored.
 */
package app.list;

import android.view.View;

import app.base.OnItemClickCallback;

public final class ItemClickListener implements View.OnClickListener {
    public final DateListAdapter holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        OnItemClickCallback listener = this.holder.dateSelectListener;

        if (listener != null) {
            listener.onItemClick(this.position, view);
        }
    }


    public ItemClickListener(DateListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
