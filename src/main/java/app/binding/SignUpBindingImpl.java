/*
 * Concrete data binding for the sign-up layout. The public constructor has
 * ViewDataBinding.mapBindings collect the layout's views into a ten-slot array, and the private
 * one casts the slots and hands them to AbstractSignUpBinding. A long of dirty flags, guarded by
 * synchronized(this), records what changed: setVariable sets 0x1 for the view model, while
 * invalidateAll and the constructor set 0x2. executeBindings copies and clears the flags under the
 * lock, then updates the phone and password inputs when either bit was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import signup.SignUpViewModel;

public class SignUpBindingImpl extends AbstractSignUpBinding {
    /**
     * Maps view ids to slots in the bindings array. Slots 0, 1 and 2 have no entry here;
     * mapBindings fills them from the root and from the views' binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.tilSignUpEmail, 3);
        viewIdMap.put(R.id.edtSignUpEmail, 4);
        viewIdMap.put(R.id.tilSignUpPhone, 5);
        viewIdMap.put(R.id.tilSignUpPassword, 6);
        viewIdMap.put(R.id.textField, 7);
        viewIdMap.put(R.id.edtSignUpReferral, 8);
        viewIdMap.put(R.id.btnSubmitSignUp, 9);
    }

    /**
     * Starts with every bit set, but the constructor replaces it with 0x2 before the first rebind
     * is requested.
     */
    public long dirtyFlags = -1L;

    public SignUpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count, one more than the highest index (9) used in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private SignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (Button) bindings[9],
                (TextInputEditText) bindings[4], (TextInputEditText) bindings[2], (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[8], (TextInputLayout) bindings[7], (TextInputLayout) bindings[3],
                (TextInputLayout) bindings[6], (TextInputLayout) bindings[5]);
        // mapBindings has finished with the binding tags on these three views, so they are reset
        // to null.
        this.rootLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.passwordInput.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Setting 0x2 and requesting a rebind makes the first executeBindings pass run even before
        // any view model is set.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsCopy;
        // Copy-then-clear under the lock: bits that setVariable sets on another thread after this
        // point trigger a later pass instead of being lost.
        synchronized (this) {
            dirtyFlagsCopy = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringValue = null;
        SignUpViewModel viewModelInstance = mViewModel;

        // 0x3 covers both the view-model bit (0x1) and the invalidate bit (0x2). For example,
        // after only invalidateAll, 0x2 & 0x3 = 2, which is non-zero, so the two inputs are
        // updated.
        if ((dirtyFlagsCopy & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, stringValue);
            TextViewBindingAdapter.setText(this.passwordInput, stringValue);
        }
    }

    /**
     * Reports pending work until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false for any other id, which tells the caller that this layout does not declare
     * that variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id 1 holds the sign-up view model
        if (1 == variableId) {
            this.mViewModel = (SignUpViewModel) variable;
            synchronized (this) {
                // The OR keeps any pending 0x2 bit, so an invalidate and a view-model change are
                // merged into one executeBindings pass.
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The super call registered zero local fields, so no observable field change can reach this
     * binding.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
