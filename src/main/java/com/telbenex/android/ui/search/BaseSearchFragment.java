/*
 * Base for search result fragments. onCreateView inflates a shared shell, and onViewCreated
 * attaches the subclass layout inside its search container and binds views. It then reads the
 * launch arguments to start either a keyword search or a country search through overridable hooks.
 * Subclasses toggle the shared loading view through setLoadingState, and the status bar is set to
 * light mode on both create and resume. saveSearchHistory writes a keyword with a category, the
 * current time and the session user id to the search history repository.
 */
package com.telbenex.android.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import com.telbenex.android.R;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;
import com.telbenex.android.db.repository.SearchHistoryRepository;

public abstract class BaseSearchFragment extends CommonFragment {

    @BindView(R.id.search_loading_view)
    View mLoadingView;

    protected String searchKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_base_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass content goes in before binding so ButterKnife can resolve views from both
        // the shell and the subclass layout.
        inflateSearchContainer(view);
        ButterKnife.bind(this, view);

        // Arguments are read only after binding, so the search hooks may already use bound views.
        loadSearchArguments();

        initData();
    }

    private void initData() {
    }

    private void inflateSearchContainer(View view) {
        // Passing the container as root attaches the inflated layout to it at once. The view found
        // under search_container_stub must be a ViewGroup, or the cast throws ClassCastException.
        LayoutInflater.from(getContext()).inflate(getLayoutId(),
            (ViewGroup) view.findViewById(R.id.search_container_stub));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
    }

    public abstract int getLayoutId();

    @Override
    protected void setLoadingState(boolean isLoading) {
        // The view is null until ButterKnife.bind in onViewCreated, so calls made before that do
        // nothing.
        if (mLoadingView == null) {
            return;
        }
        if (isLoading) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the loading view also gives up its layout space.
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setStatusBarLightMode(true);
    }

    /**
     * A search runs only when the searchKey argument is non-empty. A non-empty SEARCH_CODE then
     * chooses the country search, with SEARCH_COUNTRY as its text; otherwise onSearchKey receives
     * the keyword. For example, searchKey "x" with no SEARCH_CODE calls onSearchKey("x"). When
     * SEARCH_CODE is set, the searchKey value only gates the call and is not passed on.
     */
    private void loadSearchArguments() {
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("searchKey"))) {
            if (TextUtils.isEmpty(getArguments().getString("SEARCH_CODE"))) {
                onSearchKey(getArguments().getString("searchKey"));
            } else {
                onCountrySearch(getArguments().getString("SEARCH_COUNTRY"), getArguments().getString("SEARCH_CODE"));
            }
        }

    }

    protected void onCountrySearch(String textContent, String regionCode) {

    }

    protected void onSearchKey(String keyword) {

    }

    protected void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * The entry is stamped with System.currentTimeMillis and the session user id. Subscribing is
     * what starts the repository insert; the observer takes no action on completion or on error.
     * getContext must be non-null here, which requires the fragment to be attached.
     */
    protected void saveSearchHistory(String keyword, int type) {
        SearchHistoryEntity searchHistory = new SearchHistoryEntity();
        searchHistory.setKey(keyword);
        searchHistory.setCategory(type);
        searchHistory.setTime(System.currentTimeMillis());
        searchHistory.setUid(UserSession2.getInstance().getUserId());
        SearchHistoryRepository.getInstance(getContext().getApplicationContext()).insert(searchHistory)
            .subscribe(new CompletableObserver() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

}
