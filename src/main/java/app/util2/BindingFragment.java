/*
 * Base fragment that holds a view binding for as long as its view exists: onCreateView asks the
 * subclass for a binding and returns its root, and onDestroyView drops it.
 */
package app.util2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

public abstract class BindingFragment<T extends ViewBinding> extends Fragment {

    @Nullable
    public T binding;

    /**
     * Called on every view creation; it must return a non-null binding, because its root is
     * returned without a check.
     */
    public abstract T createBinding();

    @Nullable
    public final T getViewBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding = null;
        }
    }
}
