// Stand-in for the data-binding runtime's ViewDataBinding: finds the tagged and id'd views of a bound layout and
// runs the generated executeBindings when a binding (or one it includes) is marked dirty.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final List<ViewDataBinding> mContained = new ArrayList<>();
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private boolean mRebindPosted;

    /**
     * localFieldCount is ignored and no observable is ever registered, so nothing in this stub
     * calls onFieldChange; the library keeps one listener per local field and calls onFieldChange
     * when a registered observable changes.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Only stored in this stub; the library also observes the owner's lifecycle and holds rebinds
     * until it is started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings of this binding and of the layouts it includes now. */
    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    /** Posts one rebind on the outermost binding's root. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        // The library posts through Choreographer or a main-thread handler and skips the post
        // while the lifecycle owner is not yet started; this stub always posts on the root view.
        if (!mRebindPosted) {
            mRebindPosted = true;
            mRoot.post(() -> {
                mRebindPosted = false;
                executePendingBindings();
            });
        }
    }

    /** An included binding is a local field of this one: a change in it reaches onFieldChange under its index. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
            mContained.add(included);
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(this);
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                   ViewGroup parent, boolean attachToParent,
                                                                   Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Collects the views of a bound layout: slot 0 is the root, a view tagged "binding_N" goes to slot N, a view
     * whose id is in viewsWithIds goes to its slot, and a child tagged "layout/name_0" that names one of the
     * includes is bound with that layout's own binding class and put into the include's slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (root instanceof ViewGroup) {
            mapChildren(bindingComponent, (ViewGroup) root, bindings, includes, viewsWithIds);
        }
        return bindings;
    }

    private static void mapChildren(DataBindingComponent bindingComponent, ViewGroup parent, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && includes != null && ((String) tag).startsWith("layout/")) {
                // The includes of every slot are searched by layout name here; the library looks
                // only among the includes listed for the containing view's slot.
                int[] slot = includes.find(((String) tag).substring(7, ((String) tag).length() - 2));
                if (slot != null) {
                    bindings[slot[0]] = bind(bindingComponent, child, slot[1]);
                    continue;
                }
            }
            if (tag instanceof String && ((String) tag).startsWith("binding_")) {
                bindings[Integer.parseInt(((String) tag).substring(8))] = child;
            } else if (viewsWithIds != null && viewsWithIds.get(child.getId(), -1) >= 0) {
                bindings[viewsWithIds.get(child.getId())] = child;
            }
            if (child instanceof ViewGroup) {
                mapChildren(bindingComponent, (ViewGroup) child, bindings, includes, viewsWithIds);
            }
        }
    }

    /** The layouts included in a bound layout, by the slot of the view that holds them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }

        int[] find(String layout) {
            for (int i = 0; i < layouts.length; i++) {
                for (int k = 0; layouts[i] != null && k < layouts[i].length; k++) {
                    if (layouts[i][k].equals(layout)) {
                        return new int[]{indexes[i][k], layoutIds[i][k]};
                    }
                }
            }
            return null;
        }
    }
}
