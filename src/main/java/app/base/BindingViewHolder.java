/*
 * Keeps a row's data binding and passes the binding's root view up as the RecyclerView item view.
 */
package app.base;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 基础视图持有者
 *
 */
@SuppressWarnings("ALL")
public class BindingViewHolder<VB extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final VB binding;

    public BindingViewHolder(@NotNull final VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
