// Stand-in for com.contrarywind.listener.OnItemSelectedListener (contrarywind WheelView 4.1.0,
// not served here): told the index a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
