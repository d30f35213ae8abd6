/*
 * Search input widget that inflates its own layout, binds its views with ButterKnife and turns
 * keyboard submit actions into search callbacks. On submit with a non-blank keyword, it hides the
 * keyboard, records the keyword with the current search type and user id in the search history
 * store, and passes the keyword to the registered SearchListener. A reset button clears the text
 * and notifies a SearchResetListener, and text changes toggle that button's visibility. The
 * listeners and the search type are set from outside after construction; the type defaults to
 * NONE.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.telbenex.android.R;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;
import com.telbenex.android.db.repository.SearchHistoryRepository;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * 通用搜索框
 */
public class SearchBox extends FrameLayout {

    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;

    @BindView(R.id.search_reset)
    View mSearchResetView;

    @BindView(R.id.tool_image)
    TextView mToolImage;

    private SearchListener searchListener;
    private SearchResetListener resetListener;
    /**
     * Its numeric code becomes the category of each saved history entry, so with the default NONE
     * the saved entries carry code 0.
     */
    private SearchType searchType = SearchType.NONE;

    public SearchBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this frame as root attaches the layout's views directly to it; binding
        // must follow to fill the annotated fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_box_layout, this);

        ButterKnife.bind(this, view);

        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the IME Done or Search action, or on a hardware Enter key. The Enter check
            // requires ACTION_DOWN so that a press and its release do not search twice.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                // With no listener or a blank keyword nothing happens, but true is still returned,
                // so the editor treats the action as handled.
                if (searchListener != null && !TextUtils.isEmpty(getInputKeyWord())) {
                    KeyboardUtils.hideSoftInput(getContext(), mSearchEditText);
                    // The history insert is started before the listener runs, and its result is
                    // not awaited.
                    saveSearchHistory();
                    searchListener.onSearch(getInputKeyWord());
                }
                return true;
            }
            return false;
        });
    }

    private void saveSearchHistory() {
        SearchHistoryEntity searchHistory = new SearchHistoryEntity();
        searchHistory.setKey(getInputKeyWord());
        searchHistory.setCategory(searchType.getSearchType());
        searchHistory.setTime(System.currentTimeMillis());
        searchHistory.setUid(UserSession2.getInstance().getUserId());

        // The insert runs as a Completable and all three observer callbacks are empty, so success
        // and errors both go unreported and do not affect the search.
        SearchHistoryRepository.getInstance(getContext()
                .getApplicationContext()).insert(searchHistory)
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;

        switch (searchType) {
        case NONE:
            break;
        case ITEM:
            break;
        case BRAND:
            break;
        case DESIGN:
            break;
        case USER:
            break;
        default:
            break;
        }
    }


    public void setSearchKey(String keyWord) {
        mSearchEditText.setText(keyWord);
        // Moves the cursor past the inserted text; keyWord must be non-null because its length is
        // read.
        mSearchEditText.setSelection(keyWord.length());
    }

    private String getInputKeyWord() {
        // Trimming makes whitespace-only input count as empty, both for submitting and for the
        // reset button.
        return mSearchEditText.getText().toString().trim();
    }

    public void setOnSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    public void setOnResetListener(SearchResetListener listener) {
        resetListener = listener;
    }

    @OnClick(R.id.search_reset)
    public void onSearchReset(View view) {
        // Clearing the text also triggers onTextChanged, which hides the reset button.
        mSearchEditText.setText("");
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    @OnTextChanged(R.id.search_edit_text)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, typing "  " leaves the reset button hidden, while " a" shows it.
        if (TextUtils.isEmpty(getInputKeyWord())) {
            mSearchResetView.setVisibility(View.GONE);
        } else {
            mSearchResetView.setVisibility(View.VISIBLE);
        }
    }

    public interface SearchListener {
        void onSearch(String key);
    }

    public interface SearchResetListener {
        void onReset();
    }

    /**
     * The codes are stored as the search history's category. getTypeLabel maps 1 to 4 to a label and
     * returns "" for anything else, including NONE (0).
     */
    public enum SearchType {
        NONE(0),
        ITEM(1),
        BRAND(2),
        DESIGN(3),
        USER(4);

        private final int mSearchType;

        SearchType(int searchType) {
            this.mSearchType = searchType;
        }

        public final int getSearchType() {
            return mSearchType;
        }

        public static String getTypeLabel(int type) {
            switch (type) {
            case 1:
                return "单品";
            case 2:
                return "品牌";
            case 3:
                return "设计";
            case 4:
                return "用户";
            default:
                return "";
            }
        }
    }
}
