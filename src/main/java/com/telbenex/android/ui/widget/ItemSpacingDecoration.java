/*
 * Adds spacing around RecyclerView items by setting per-item offsets that depend on the layout
 * manager. Under a grid, each item gets half the horizontal spacing on one side only, chosen by
 * whether its position is odd or even. Under a linear list, each item gets half of both spacings
 * on every side.
 */
package com.telbenex.android.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing ;
    private int verticalSpacing ;

    public ItemSpacingDecoration(int hSpacing, int vSpacing) {
        horizontalSpacing = hSpacing;
        verticalSpacing = vSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first or grid items
        // would take the linear branch; other managers leave outRect unchanged.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            // With horizontalSpacing 20, odd positions get 10 on the left and even positions get
            // 10 on the right, so two adjacent items together leave a 20 gap.
            if ((parent.getChildLayoutPosition(view)%2) != 0) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, 0, verticalSpacing / 2);
            }else{
                outRect.set(0,verticalSpacing/2,horizontalSpacing / 2,verticalSpacing/2);
            }
        }else if (layoutManager instanceof LinearLayoutManager){
            // Halves on every side mean neighbouring items add up to the full spacing, while the
            // outer edges get only half.
            outRect.set(horizontalSpacing/2, verticalSpacing/2, horizontalSpacing / 2, verticalSpacing / 2);
        }

    }
}
