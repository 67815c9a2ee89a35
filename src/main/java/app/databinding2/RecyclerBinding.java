/*
 * Abstract data binding whose only view field is a RecyclerView, which is passed in by a
 * subclass's constructor.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding
{
  public final RecyclerView recyclerView;

  public RecyclerBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView)
  {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }
}
