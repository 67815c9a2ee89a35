/*
 * Generic RecyclerView adapter that shows a list of items through data-binding layouts. Subclasses
 * pick a layout per view type in getLayoutId and fill each row's binding in bindItem.
 * onCreateViewHolder inflates the chosen layout and wraps the binding in a BindingViewHolder.
 * onBindViewHolder looks up the item by position, hands it to bindItem and flushes the bindings.
 * It then routes root-view clicks through ItemClickListenerWrapper to the shared clickListener.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 基础列表视图适配器
 *
 */
@SuppressWarnings("ALL")
public abstract class BindingListAdapter<T> extends RecyclerView.Adapter {

    public List<T> items = null;

    /**
     * ItemClickListenerWrapper reads this when the click happens, not when the row is bound, so it
     * may be set or replaced after binding; while it is null, row clicks do nothing.
     */
    public OnItemClickCallback clickListener = null;

    /**
     * The list argument becomes items; with null, getItemCount returns 0 until items is assigned.
     */
    public BindingListAdapter(List<T> list) {
        this.items = list;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            BindingViewHolder<ViewDataBinding> target = (BindingViewHolder) holder;
            // There is no bounds check: position comes from RecyclerView and has to stay below
            // getItemCount, which equals items.size(), or List.get throws.
            T item = items.get(position);

            // A null item gets no bindItem, no executePendingBindings() call and no new click listener.
            if (item != null) {
                bindItem(item, position, target);
                // executePendingBindings() runs after bindItem, then a click wrapper capturing this
                // position is set on the binding's root.
                target.binding.executePendingBindings();
                target.binding.getRoot().setOnClickListener(new ItemClickListenerWrapper(this, position));
            }
        } else {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView never calls onBindViewHolder, whose
        // items.get would otherwise fail.
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * 返回布局ID
     */
    @LayoutRes
    public abstract int getLayoutId(int viewType);

    /**
     * 绑定项数据
     */
    public abstract void bindItem(@NotNull T item, int position, @NotNull BindingViewHolder<ViewDataBinding> holder);


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        if (parent != null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = this.getLayoutId(viewType);
            // attachToParent is false because RecyclerView attaches the row view itself; the
            // viewType passed to getLayoutId lets one adapter mix several row layouts.
            ViewDataBinding childBinding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(childBinding, "DataBindingUtil.inflate(\u2026      false\n            )");
            return new BindingViewHolder(childBinding);
        } else {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
    }
}
