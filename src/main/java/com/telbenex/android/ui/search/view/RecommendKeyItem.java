/*
 * Suggestion row for a keyword. It shows the keyword with the part matching searchKey highlighted
 * in major blue.
 */
package com.telbenex.android.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.widget.MulticolorTextView;

public class RecommendKeyItem extends BaseRecommendItem<String> {

    @BindView(R.id.key)
    MulticolorTextView mSearchKeyText;

    public RecommendKeyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendKeyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void bindData(String item) {
        bindKeyword(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the text field after inflation, before bindKeyword uses it.
        ButterKnife.bind(this);
    }

    protected void bindKeyword(String keyword) {
        mSearchKeyText.setHighlightText(keyword, searchKey, getResources().getColor(R.color.major_blue));
    }
}
