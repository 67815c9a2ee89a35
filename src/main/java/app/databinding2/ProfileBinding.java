/*
 * Concrete profile-screen binding that maps twelve views, including an included toolbar and five
 * included label-value rows, and sets up two click handlers against a ProfileFragment.
 * Invalidation, pending checks, the lifecycle owner and execution are all passed on from this
 * binding to the toolbar and the five rows after its own work. setViewModel sets dirty bit 64 and
 * invalidateAll sets bit 128. executeBindings consumes both bits, attaches a logout handler to the
 * action button and an avatar-picker handler to the footer, then runs the child bindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.profile.AvatarUploadCallback;
import app.profile.ProfileFragment;
import app.dialog.PictureSelectorDialog;
import com.dralafen.x1.R;
import com.pellavex.dralafen.App;
import kotlin.jvm.internal.Intrinsics;

public class ProfileBinding extends ProfileBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIdMap;
    public AddClickListener addListener;
    public LogoutClickListener logoutListener;
    public long mDirtyFlags;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final LinearLayout infoLayout;

    static {
        // There are twelve binding slots: 0 to 3 for the header, info and footer layouts and the
        // button, 4 for the included toolbar, 5 to 9 for the rows, and 10 and 11 for the id-mapped
        // images.
        includes = new IncludedLayouts(12);
        // The toolbar layout included in the view at slot 0 lands in slot 4. The five rows
        // included in slot 1 (the info layout) land in slots 5 to 9 in layout order.
        includes.setIncludes(0, new String[]{"action_bar"}, new int[]{4}, new int[]{R.layout.action_bar});
        includes.setIncludes(1, new String[]{"layout_label_value", "layout_label_value", "layout_label_value", "layout_label_value", "layout_label_value"}, new int[]{5, 6, 7, 8, 9}, new int[]{R.layout.layout_label_value, R.layout.layout_label_value, R.layout.layout_label_value, R.layout.layout_label_value, R.layout.layout_label_value});
        viewIdMap = new SparseIntArray();
        // These views are found by id rather than by binding tag: the avatar goes to slot 10 and
        // the arrow to slot 11.
        viewIdMap.put(R.id.avatar, 10);
        viewIdMap.put(R.id.arrow_forward, 11);
    }

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Mapping inside the this(...) argument is the only way to build the array before the base
        // constructor runs, since Java allows no statement before that call.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
    }

    // The views are mapped once and handed to the base constructor
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot-to-argument mapping: 5 birthday, 6 gender, 7 height, 8 name and 9 weight, with 11
        // as the arrow and 10 as the avatar, in the base constructor's parameter order.
        super(bindingComponent, root, 6, (ToolbarBinding) bindings[4], (ImageView) bindings[11], (ImageView) bindings[10], (BaseInfoBinding) bindings[7], (BaseInfoBinding) bindings[6], (BaseInfoBinding) bindings[8], (Button) bindings[3], (BaseInfoBinding) bindings[5], (BaseInfoBinding) bindings[9]);
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.infoLayout = (LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[2];
        this.footerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 128 is the full-invalidate bit. Together with the view-model bit 64 it forms the
            // mask 192 used in executeBindings.
            this.mDirtyFlags = 128L;
        }

        // Each child binding is invalidated as well, so its own views rebind in the same frame.
        this.actionBarLayout.invalidateAll();

        this.birthdayRow.invalidateAll();
        this.genderRow.invalidateAll();
        this.heightRow.invalidateAll();
        this.nameRow.invalidateAll();
        this.weightRow.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // The children are checked only after this binding's own flags are clear, so a pending
        // toolbar or row update also counts as pending here.
        if (this.actionBarLayout.hasPendingBindings()) {
            return true;
        }

        if (this.birthdayRow.hasPendingBindings()) {
            return true;
        }
        if (this.genderRow.hasPendingBindings()) {
            return true;
        }
        if (this.heightRow.hasPendingBindings()) {
            return true;
        }
        if (this.nameRow.hasPendingBindings()) {
            return true;
        }
        if (this.weightRow.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner to every child lets the included layouts observe lifecycle-aware
        // data with it.
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBarLayout.setLifecycleOwner(lifecycleOwner);
        this.birthdayRow.setLifecycleOwner(lifecycleOwner);
        this.genderRow.setLifecycleOwner(lifecycleOwner);
        this.heightRow.setLifecycleOwner(lifecycleOwner);
        this.nameRow.setLifecycleOwner(lifecycleOwner);
        this.weightRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 17 is accepted. A value that is not a ProfileFragment throws
        // ClassCastException on the cast below.
        if (17 != variableId) {
            return false;
        }
        setViewModel((ProfileFragment) variable);
        return true;
    }

    @Override
    public void setViewModel(@Nullable ProfileFragment viewModel) {
        // 子类中，这个字段来自 抽象基类
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending 128. With both bits set the flags are 192, and the mask passes
            // either way.
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no field change marks this binding dirty.
        return false;
    }

    // 主动更新属性值，启动绑定表达式设置UI组件属性
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProfileFragment profile = this.viewModel;
        LogoutClickListener logoutClickListener = null;
        // For example, right after construction the flags are 128, and 128 & 192 = 128, so both
        // listeners are set. With a null fragment they are set to null, which clears both click
        // handlers.
        long changedFlags = dirtyFlags & 192;
        AddClickListener addClickListener;
        if (changedFlags != 0 && profile != null) {
            // Both listeners are created once and reused; each pass only replaces their viewModel
            // reference.
            addClickListener = this.addListener;
            if (addClickListener == null) {
                addClickListener = new AddClickListener();
                this.addListener = addClickListener;
            }
            addClickListener.viewModel = profile;
            logoutClickListener = this.logoutListener;
            if (logoutClickListener == null) {
                logoutClickListener = new LogoutClickListener();
                this.logoutListener = logoutClickListener;
            }
            logoutClickListener.viewModel = profile;
        } else {
            addClickListener = null;
        }
        if (changedFlags != 0) {
            this.actionButton.setOnClickListener(logoutClickListener);
            this.footerLayout.setOnClickListener(addClickListener);
        }
        // The children run on every pass, even when this binding's own bits were zero, so their
        // own pending changes are flushed here.
        this.actionBarLayout.executePendingBindings();

        this.birthdayRow.executePendingBindings();
        this.genderRow.executePendingBindings();
        this.heightRow.executePendingBindings();
        this.nameRow.executePendingBindings();
        this.weightRow.executePendingBindings();
    }

    public static class LogoutClickListener implements View.OnClickListener {
        public ProfileFragment viewModel;

        @Override
        public void onClick(View v) {
            // throw null raises a NullPointerException, so an unbound listener fails before any
            // logout happens.
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(v, "view");
            // Logout goes through the App singleton; the bound fragment is only checked, never
            // used.
            App.getInstance().logout();
        }
    }

    public static class AddClickListener implements View.OnClickListener {
        public ProfileFragment viewModel;

        @Override
        public void onClick(View v) {
            if (viewModel == null) {
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(v, "view");
            // The callback is attached before show, so it is in place before the dialog can
            // deliver anything to the fragment.
            PictureSelectorDialog dialog = new PictureSelectorDialog(null);
            dialog.callback = new AvatarUploadCallback(viewModel, dialog);
            // Using the fragment's child fragment manager ties the dialog to that fragment; the
            // dialog's class simple name serves as the tag.
            dialog.show(viewModel.getChildFragmentManager(), PictureSelectorDialog.class.getSimpleName());
        }
    }
}
