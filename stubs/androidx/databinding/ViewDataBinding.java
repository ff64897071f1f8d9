/*
 * Stand-in for the data binding runtime's ViewDataBinding, base of every generated *Binding. The
 * app's bindings have no variables, so it keeps what they use: the root view, the views mapped into
 * their slots by id, by "binding_N" tag and by included layout (mapBindings), and the rebind flags.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Map<View, ViewDataBinding> sRootBindings = new WeakHashMap<>();

    private final View mRoot;
    private boolean mPendingRebind = false;

    /**
     * Unlike the library, this stub keeps neither the component nor any field observers, so
     * nothing here calls onFieldChange.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** No binding has variables, so there is nothing for the owner's lifecycle to drive. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /**
     * The library stores the binding as the view's R.id.dataBinding tag. This stub keeps it in a
     * static weak map instead, leaving the view's tags unchanged.
     */
    protected void setRootTag(View view) {
        sRootBindings.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            sRootBindings.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : sRootBindings.get(view);
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Unlike the library, this posts through the root view even while it is detached from a
     * window, and it neither defers to an enclosing binding nor waits on a lifecycle owner.
     */
    protected void requestRebind() {
        if (!mPendingRebind) {
            mPendingRebind = true;
            mRoot.post(() -> {
                mPendingRebind = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            });
        }
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int index = parseTagIndex(tag, tag.lastIndexOf('_') + 1);
            if (index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseTagIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        }
        if (!isBound && viewsWithIds != null && view.getId() > 0) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // The library keys includes to each bound parent's slot and also binds
                // merge-rooted includes. This stub matches any child by id and tag alone.
                int include = includes == null ? -1 : includes.find(child);
                if (include >= 0) {
                    if (bindings[includes.indexes[include]] == null) {
                        bindings[includes.indexes[include]] =
                                DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[include]);
                    }
                } else {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int parseTagIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < tag.length(); i++) {
            char c = tag.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /**
     * The binding layouts that a layout includes: for each, the included root's id (the include's
     * android:id), its slot and its layout id.
     */
    protected static class IncludedLayouts {
        public final String[] layouts;
        public final int[] ids;
        public final int[] indexes;
        public final int[] layoutIds;

        public IncludedLayouts(String[] layouts, int[] ids, int[] indexes, int[] layoutIds) {
            this.layouts = layouts;
            this.ids = ids;
            this.indexes = indexes;
            this.layoutIds = layoutIds;
        }

        int find(View child) {
            Object tag = child.getTag();
            for (int i = 0; i < layouts.length; i++) {
                if (child.getId() == ids[i] && ("layout/" + layouts[i] + "_0").equals(tag)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
