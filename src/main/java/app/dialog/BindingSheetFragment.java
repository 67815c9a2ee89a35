package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Base for sheets with a data-binding layout. Subclasses supply the layout id, fill views in
 * setupViews and free their own state in releaseResources.
 */
public abstract class BindingSheetFragment<VB extends ViewDataBinding> extends d.h.a.b.o.c {
    public abstract void setupViews(View view, Bundle savedInstanceState);

    public abstract void releaseResources();

    @Override
    public View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            j.y.c.i.g("inflater");
            throw null;
        }

        // The root is returned for the host to attach, not attached to the container here.
        ViewDataBinding inflated = n.j.e.d(inflater, this.getLayoutId(), container, false);
        j.y.c.i.b(inflated, "DataBindingUtil.inflate(…utId(), container, false)");
        // Every later callback reads this field, so getBinding throws until this has run.
        this.binding = (VB) inflated;
        inflated = this.binding;
        if (inflated == null) {
            j.y.c.i.h("mBinding");
            throw null;
        }

        View root = inflated.e_3;
        return root;
    }

    @Override
    public void b0(View view, Bundle savedInstanceState) {
        if (view == null) {
            j.y.c.i.g("view");
            throw null;
        }

        VB currentBinding = this.binding;
        if (currentBinding == null) {
            j.y.c.i.h("mBinding");
            throw null;
        }

        currentBinding.n(this);
        // Runs after the binding exists, so subclasses may call getBinding inside setupViews.
        this.setupViews(view, savedInstanceState);
        x0(false);
    }

    @Override
    public void N() {
        super.N();
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            j.y.c.i.h("mBinding");
            throw null;
        }

        currentBinding.o();
        // Subclass cleanup runs last, after the base teardown.
        this.releaseResources();
    }

    public abstract int getLayoutId();

    public final VB getBinding() {
        VB currentBinding = this.binding;
        if (currentBinding == null) {
            j.y.c.i.h("mBinding");
            throw null;
        }
        return currentBinding;
    }

    public VB binding;
}
