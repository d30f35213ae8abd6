/*
 * Shows a vertical letter index with one child text view per letter. Dragging over it highlights
 * the letter under the finger, shows that letter in a popup and scrolls a linked RecyclerView to
 * its position. setAlphabets rebuilds the children and the popup. setRecyclerView must be called
 * before the first touch, because the scroll uses its LinearLayoutManager. The touch handler
 * stores the chosen index in selectedIndex, and setPopupVisible then reads it.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.brand.AlphabetIndex;

import java.util.List;

public class AlphabetView extends LinearLayout {
    private List<AlphabetIndex> alphabets;
    private int selectedIndex;
    /**
     * This is the height of one letter row, used to turn a touch position into an index. The
     * mapping only lines up when each letter view is this tall.
     */
    private int itemHeight = DensityUtils.dpToPx(getContext(), 16.0F);
    private PopupWindow popupWindow;
    private TextView popupText;
    private RecyclerView recyclerView;

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        // Children are added in list order, so child i shows alphabets[i] and getChildAt indices
        // match list indices.
        for (AlphabetIndex alphabetIndex: alphabets) {
            TextView tv = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.tv_alphabet, this, false);
            tv.setText(alphabetIndex.getAlphabet());
            addView(tv);
        }

        popupWindow = new PopupWindow(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.pop_alphabet, this, false);
        popupText = v.findViewById(R.id.tv);

        popupWindow.setContentView(v);
        // The popup ignores touches so that the drag keeps reaching this view.
        popupWindow.setTouchable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters, events are consumed but nothing is selected or shown.
        if (alphabets.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // map the touch position to a letter index, clamped to the list
                selectedIndex = (int) event.getY() / itemHeight;
                if (selectedIndex <= 0) {
                    selectedIndex = 0;
                }

                if (selectedIndex >= alphabets.size() - 1) {
                    selectedIndex = alphabets.size() - 1;
                }

                setPopupVisible(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPopupVisible(false);
                return true;
            case MotionEvent.ACTION_UP:
                setPopupVisible(false);
                return true;
            default:
                return true;
        }
    }

    private void setPopupVisible(boolean visible) {
        if (!visible) {
            // Only the current letter needs clearing, because a visible pass has already
            // deselected every other child.
            getChildAt(selectedIndex).setSelected(false);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }

        if (popupWindow != null) {
            if (popupText != null) {
                popupText.setText(alphabets.get(selectedIndex).getAlphabet());
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(alphabets.get(selectedIndex).getIndex(), 0);
            if (popupWindow.isShowing()) {
                // The offsets place the popup 55dp left of and 32dp above the drop-down spot under
                // the letter. update moves an already showing popup rather than reopening it.
                popupWindow.update(getChildAt(selectedIndex), -DensityUtils.dpToPx(getContext(), 55.0F), -DensityUtils.dpToPx(getContext(), 32.0F), -1, -1);
            } else {
                popupWindow.showAsDropDown(getChildAt(selectedIndex), -DensityUtils.dpToPx(getContext(), 55.0F), -DensityUtils.dpToPx(getContext(), 32.0F));
            }
        }
    }

    public void setAlphabets(List<AlphabetIndex> alphabets) {
        this.alphabets = alphabets;
        removeAllViews();
        initViews();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
