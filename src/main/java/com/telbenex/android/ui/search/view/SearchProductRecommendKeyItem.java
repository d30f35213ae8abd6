/*
 * Shows one recommended search keyword as a tag whose look follows a dark-mode flag. Once
 * inflation finishes, the text view is bound. Each bound String sets the text, and then the flag
 * picks either the white tag background with primary text or the gray tag background with
 * secondary text.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;

public class SearchProductRecommendKeyItem extends AdapterItem {

    @BindView(R.id.recommend_key_view)
    TextView mRecommendKeyTextView;

    private boolean darkMode;

    public SearchProductRecommendKeyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchProductRecommendKeyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object data) {
        // The bound data must be a String, or the cast throws.
        bindKeyword((String) data);
    }

    /**
     * bindKeyword is the only place that reads this flag, so a change shows up on the next bind,
     * not on the current view.
     */
    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    protected void bindKeyword(String keyword) {
        mRecommendKeyTextView.setText(keyword);
        if (darkMode) {
            mRecommendKeyTextView.setBackgroundResource(R.drawable.bg_tag_white_selector);
            mRecommendKeyTextView.setTextColor(getResources().getColor(R.color.text_color_primary));
        } else {
            mRecommendKeyTextView.setBackgroundResource(R.drawable.bg_tag_gray_selector);
            mRecommendKeyTextView.setTextColor(getResources().getColor(R.color.text_color_secondary));
        }
    }
}
