/*
 * Adds spacing around RecyclerView items by splitting each gap into halves applied to neighbouring
 * items. Grids are treated as two columns by position parity, linear lists get half spacing on
 * every side, and any other layout manager gets no offset.
 */
package com.telbenex.android.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 间隔
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check has to come first or grids
        // would take the linear branch.
        if(layoutManager instanceof GridLayoutManager) {
            int position = parent.getChildLayoutPosition(view);
            // Example with horizontalSpacing 20 and verticalSpacing 10: position 3 gets (10,5,0,5)
            // and position 4 gets (0,5,10,5), so a pair meets with a 20px gap and the outer edges
            // get none.
            if(position % 2 != 0) {
                outRect.set(horizontalSpacing / 2, verticalSpacing / 2, 0, verticalSpacing / 2);
            }else {
                outRect.set(0, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
            }

         }else if(layoutManager instanceof LinearLayoutManager){
             // Half on each side, so two neighbours add up to the full spacing and the list edges
             // keep half of it.
             outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        }
    }
}
