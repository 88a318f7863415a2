/*
 * Concrete pod row binding. It loads the POD into the image through ViewPodAdapter.loadImage and
 * forwards image clicks to the PODClick handler, passing the clicked view and the current pod. The
 * setters flag changes in mDirtyFlags and request a rebind. executeBindings consumes those flags
 * to decide whether to reattach the click listener, reload the image, or both.
 */
package com.galvatro.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RowPodBindingImpl extends RowPodBinding implements com.galvatro.sales.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables

    @Override
    public void setPodClick(@Nullable com.galvatro.sales.adapter.ViewPodAdapter.PODClick PodClick) {
        this.mPodClick = PodClick;
        synchronized(this) {
            // Bit 0x2 marks the click handler. No mask in executeBindings includes it, because the
            // handler is read only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setPod(@Nullable com.galvatro.sales.models.POD Pod) {
        this.mPod = Pod;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public RowPodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: the layout root, which is the ImageView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RowPodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        this.image.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.galvatro.sales.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 passes both checks in executeBindings, so the first
                // pass sets the listener and loads the image.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (23 == variableId) {
            setPodClick((com.galvatro.sales.adapter.ViewPodAdapter.PODClick) variable);
        }
        else if (22 == variableId) {
            setPod((com.galvatro.sales.models.POD) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together under the lock, so a setter that runs mid-pass sets a
        // new bit for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galvatro.sales.models.POD pod = mPod;
        com.galvatro.sales.adapter.ViewPodAdapter.PODClick podClick = mPodClick;

        if ((dirtyFlags & 0x4L) != 0) {

            this.image.setOnClickListener(mCallback19);
        }
        // Reloads when the pod changed (0x1) or on a full refresh (0x4). A null pod is passed to
        // loadImage unchanged.
        if ((dirtyFlags & 0x5L) != 0) {

            com.galvatro.sales.adapter.ViewPodAdapter.loadImage(this.image, pod);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pod
        com.galvatro.sales.models.POD pod = mPod;
        // podClick != null
        boolean podClickJavaLangObjectNull = false;
        // podClick
        com.galvatro.sales.adapter.ViewPodAdapter.PODClick podClick = mPodClick;



        // If no handler is set, the click is dropped. Otherwise the handler gets the tapped view
        // and the pod read at click time, which may be null.
        podClickJavaLangObjectNull = (podClick) != (null);
        if (podClickJavaLangObjectNull) {
            // Trigger event with test
            podClick.podClick(callbackArg_0, pod);
        }
    }
    // Listeners
    private final View.OnClickListener mCallback19;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pod
        flag 1 (0x2L): podClick
        flag 2 (0x4L): null
    flag mapping end*/
}
