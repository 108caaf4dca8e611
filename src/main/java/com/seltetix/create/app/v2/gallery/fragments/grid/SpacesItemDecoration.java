/*
 * Adds uniform spacing around RecyclerView items. Each item gets mSpace on its left, right and
 * bottom, and only adapter position 0 also gets it on top. The no-argument constructor leaves
 * mSpace at 0, which adds no spacing.
 */
package com.seltetix.create.app.v2.gallery.fragments.grid;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    public SpacesItemDecoration() {
        // default constructor
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only defers to the base class, so this decoration draws nothing.
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation zeroes outRect, so every side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;

        // Add top margin only for the first item
        if (parent.getChildAdapterPosition(view) == 0) {
            // With a space of 8, the first item gets 8 px above it. Later items get a top of 0,
            // since the bottom of the item above already supplies the 8 px gap.
            outRect.top = mSpace;
        }
    }
}
