/*
 * Binds a date picker layout that has no binding variables. setVariable rejects every id, so
 * executeBindings has work only after invalidateAll, and each such pass sets the click listeners
 * of the left and right text views to null.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.dralafen.x1.R;

public class DatePickerBinding extends DatePickerBaseBinding {

    /**
     * The year, month and day wheels are found by id and placed in slots 3 to 5 of the 6-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlag;
    public final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.year, 3);
        sViewsWithIds.put(R.id.month, 4);
        sViewsWithIds.put(R.id.day, 5);
    }

    public DatePickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    // The views are mapped once and handed out by their binding index.
    private DatePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base order leftText, day, month, rightText, year, so slots 1, 5, 4,
        // 2 and 3 are passed in that order.
        super(bindingComponent, root, 0, (TextView) bindings[1], (WheelView) bindings[5], (WheelView) bindings[4], (TextView) bindings[2], (WheelView) bindings[3]);
        this.dirtyFlag = -1;
        this.leftText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlag;
            this.dirtyFlag = 0;
        }
        // Mask 3 catches bit 2 from invalidateAll; no code in this class sets bit 1.
        if ((flags & 3) != 0) {
            this.leftText.setOnClickListener((View.OnClickListener) null);
            this.rightText.setOnClickListener((View.OnClickListener) null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlag != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2 so that the next executeBindings passes the mask 3 check.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlag = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
