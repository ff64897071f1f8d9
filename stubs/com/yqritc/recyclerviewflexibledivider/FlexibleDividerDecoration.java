/*
 * Stand-in for recyclerview-flexibledivider's base decoration (com.yqritc.recyclerviewflexibledivider,
 * not served to this build): a solid divider of one colour and size after every item but the
 * last.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves space after each item but the last and paints it there; subclasses choose side and
 * rectangle, and nothing is drawn for a transparent colour or non-positive size.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    protected final Paint paint = new Paint();
    protected final int size;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
    }

    /** The divider's bounds for [child], which sits in [parent]. */
    protected abstract void dividerBounds(Rect out, RecyclerView parent, View child);

    /** Sets the room for the divider after the item. */
    protected abstract void setOffsets(Rect outRect, int size);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        if (hasDividerAfter(parent.getChildAdapterPosition(view), state.getItemCount())) {
            setOffsets(outRect, size);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (Color.alpha(paint.getColor()) == 0 || size <= 0) {
            return;
        }
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerAfter(parent.getChildAdapterPosition(child), state.getItemCount())) {
                dividerBounds(bounds, parent, child);
                c.drawRect(bounds, paint);
            }
        }
    }

    private static boolean hasDividerAfter(int position, int itemCount) {
        return position != RecyclerView.NO_POSITION && position < itemCount - 1;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        /**
         * Unset, the colour is light grey here; the library instead draws the theme's list divider
         * drawable.
         */
        private int color = Color.LTGRAY;
        private int size = DEFAULT_SIZE;

        public Builder(Context context) {
            this.context = context;
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /** Divider thickness in px. */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }
    }
}
