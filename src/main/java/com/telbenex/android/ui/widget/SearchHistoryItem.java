package com.telbenex.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.common.entity.other.Country;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;

/**
 * List row showing one search history entry: its keyword plus a category label.
 */
public class SearchHistoryItem extends AdapterItem {

    @BindView(R.id.search_key_word_text_view)
    TextView mSearchKeyWordText;
    @BindView(R.id.search_category_text_view)
    TextView mSearchCategoryText;

    public SearchHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchHistoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void bindData(Object item) {
        bindHistory((SearchHistoryEntity) item);
    }

    protected void bindHistory(SearchHistoryEntity searchHistory) {
        String key = searchHistory.getKey();
        try {
            // the stored keyword may be a serialized Country; fall back to the raw text otherwise
            Gson gson = new Gson();
            Country country = gson.fromJson(key, Country.class);
            key = country.getName();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        mSearchKeyWordText.setText(key);
        // Type 0 (NONE) clears the category text. An unknown code yields an empty label
        // inside the separator string.
        if (searchHistory.getCategory() != 0) {
            mSearchCategoryText.setText(getResources().getString(
                    R.string.search_history_separator,
                    SearchBox.SearchType.getTypeLabel(searchHistory.getCategory())));
        } else {
            mSearchCategoryText.setText("");
        }
    }
}
