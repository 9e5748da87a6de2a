package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a RecyclerView. list1 is a second RecyclerView reference passed alongside it.
 */
public final class DualListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list1;

  public DualListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list1) {
    this.rootView = rootView;
    this.list1 = list1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
