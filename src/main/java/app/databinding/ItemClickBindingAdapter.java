package app.databinding;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BindingListAdapter;
import app.base.OnItemClickCallback;
import app.list.DateListAdapter;

/**
 * The bindings' "onItemClick" adapter: hands the callback to the adapter already set on the
 * RecyclerView (the list adapters keep their own item-click callback).
 */
public final class ItemClickBindingAdapter {
    @BindingAdapter("onItemClick")
    public static void setOnItemClick(RecyclerView recyclerView, OnItemClickCallback callback) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BindingListAdapter) {
            ((BindingListAdapter<?>) adapter).clickListener = callback;
        } else if (adapter instanceof DateListAdapter) {
            ((DateListAdapter) adapter).dateSelectListener = callback;
        }
    }
}
