/*
 * Abstract binding base for a date picker layout that stores the left and right text views a
 * subclass passes in, as fields for that subclass to use.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;

abstract public class DatePickerBaseBinding extends ViewDataBinding {
    public final TextView leftText;

    public final TextView rightText;

    public  DatePickerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView leftText, WheelView day, WheelView month, TextView rightText, WheelView year) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
    }
}
