/*
 * Binding for a layout that exposes no views and takes no variables. The constructor tags the root
 * with this binding, then sets the single dirty bit and requests a rebind. executeBindings later
 * clears that bit under the instance lock, after which hasPendingBindings reports false.
 */
package com.calrifen.elvinix_ads.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class FragmentNoInternetBindingImpl extends ViewDataBinding {
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentNoInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 0 means no observable fields are registered, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a pending-bindings pass that ends in executeBindings, which
        // clears the flag just set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
