/*
 * Stand-in for recyclerview-flexibledivider's vertical divider (not served to this build): a
 * line right of each item of a horizontal list, across the list's padded height.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {
    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void dividerBounds(Rect out, RecyclerView parent, View child) {
        int left = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin
                + Math.round(child.getTranslationX());
        out.set(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
    }

    @Override
    protected void setOffsets(Rect outRect, int size) {
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
