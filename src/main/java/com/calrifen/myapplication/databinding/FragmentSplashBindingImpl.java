/*
 * Wires the splash layout's root LinearLayout and its three id'd views into the abstract binding's
 * fields. The public constructor has mapBindings walk the view tree into a four-slot array, and
 * the private one casts each slot to its field. Then the usual dirty-flag cycle runs:
 * invalidateAll sets 0x1, executeBindings clears it, and no values are bound.
 */
package com.calrifen.myapplication.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.calrifen.myapplication.R;

public class FragmentSplashBindingImpl extends FragmentSplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fr_native_ads, 1);
        sViewsWithIds.put(R.id.text_content, 2);
        sViewsWithIds.put(R.id.text_title, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers the root plus the three mapped ids; a view with id text_content, for
        // example, lands in bindings[2] and becomes textContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's own tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Any variable id is reported as set without storing anything.
        boolean variableSet = true;
            return variableSet;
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
        // Flags are swapped to 0 under the lock.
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
