/*
 * Abstract binding base for a wheel picker layout. It keeps the left and right text views and the
 * wheel view passed in by a subclass, and declares the setter that stores a GenderPickerSheet in
 * pickerItem.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;

import app.dialog.GenderPickerSheet;

abstract public class WheelPickerBinding extends ViewDataBinding {
    public final TextView leftText;

    public final TextView rightText;

    public GenderPickerSheet pickerItem;

    public final WheelView wheelView;

    public abstract void setPickerItem(GenderPickerSheet pickerItem);

    public WheelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView leftText, TextView rightText, WheelView wheelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.wheelView = wheelView;
    }
}
