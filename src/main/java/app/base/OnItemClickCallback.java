/*
 * Callback for a tapped list row, given its adapter position and the clicked view.
 */
package app.base;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface OnItemClickCallback {

    void onItemClick(int position, @Nullable View view);
}
