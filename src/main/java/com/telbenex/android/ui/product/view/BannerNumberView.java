/*
 * Renders a "current of total" pair as text: the constructor inflates its layout into itself and
 * binds two text views, and setNumbers stores both numbers, writes them out and makes the view
 * visible.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;

public class BannerNumberView extends RelativeLayout {
    @BindView(R.id.tv_count)
    TextView mCountTv;
    @BindView(R.id.tv_current)
    TextView mCurrentTv;

    private int current;

    private int count;

    public BannerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_banner_number, this);
        // Binding has to come after inflate, because the bound ids only exist in the layout that
        // inflate just added under this view.
        ButterKnife.bind(this);
    }

    /**
     * Arguments come current first, then total, and are shown unchanged with no range check;
     * setNumbers(2, 5) shows "2" and "5".
     */
    public void setNumbers(int current, int counts) {
        count = counts;
        this.current = current;
        updateTexts();
    }

    private void updateTexts() {
        mCountTv.setText(String.valueOf(count));
        mCurrentTv.setText(String.valueOf(current));
        // Every update turns visibility back on, so a view hidden in XML appears on its first
        // setNumbers call.
        setVisibility(View.VISIBLE);
    }

}
