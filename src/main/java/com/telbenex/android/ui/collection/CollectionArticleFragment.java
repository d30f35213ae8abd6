/*
 * Shows collected articles as a paged list with pull-to-refresh and load-more. A refresh asks
 * CollectionArticleViewModel for offset 0, and load-more asks for nextOffset. Each page arrives
 * through the observed article LiveData in onListLoaded, which clears the list on a first page,
 * switches load-more on or off and appends the rows. The load-finished LiveData then stops the
 * refresh indicators. Tapping a row records the click and opens ArticleDetailActivity with the
 * article's link, id and JSON form.
 */
package com.telbenex.android.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ListRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.track.util.ArticleTracker;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.ui.article.ArticleDetailActivity;
import com.telbenex.android.ui.collection.viewmodel.CollectionArticleViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CollectionArticleFragment extends CommonFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.list)
    WrapperRecyclerView mListRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private SingleTypeRecyclerAdapter<Article> mAdapter;

    private CollectionArticleViewModel articleViewModel;
    /**
     * Start offset for the next load-more request: the offset plus the limit of the last page
     * received, not a count of the rows held.
     */
    private int nextOffset = 0;

    public static CollectionArticleFragment newInstance() {
        CollectionArticleFragment fragment = new CollectionArticleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initRecyclerView(view);
    }

    private void initData() {
        // The adapter is created before the observers are registered, because onListLoaded writes
        // into it as soon as a value is delivered.
        mAdapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(), R.layout.article_item);
        mAdapter.setOnItemClickListener2((ListRecyclerAdapter.OnItemClickListener) this::onItemClick);

        articleViewModel = new ViewModelProvider(this).get(CollectionArticleViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // the bound views are not touched after that.
        articleViewModel.getArticles().observe(getViewLifecycleOwner(), this::onListLoaded);
        articleViewModel.getLoadFinished().observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    public void onItemClick(View view, int position) {
        Article article = mAdapter.getItem(position);
        // A null item ends the click with no tracking and no navigation.
        if (article == null) {
            return;
        }
        ArticleTracker.showArticle(view, article.getId(), position);

        Intent intent = new Intent(getContext(), ArticleDetailActivity.class);
        intent.putExtra("url", article.getLink());
        intent.putExtra("article_id", article.getId());
        // The detail screen receives the whole article as a Gson JSON string, in addition to its
        // link and id.
        intent.putExtra("article", new Gson().toJson(article));
        startActivity(intent);
    }

    private void onListLoaded(ListWrapper<Article> listWrapper) {
        // Example: a page with offset 20 and limit 20 sets nextOffset to 40, even if that page
        // held fewer than 20 articles.
        nextOffset = listWrapper.getOffset() + listWrapper.getLimit();
        List<Article> articles = listWrapper.getList();
        // Offset 0 means a refresh or the first page, so the old rows are cleared before the new
        // ones are appended.
        if (listWrapper.getOffset() == 0) {
            mAdapter.clearData();
        }

        // Load-more stays enabled only while offset plus limit is below totalCount. For example,
        // offset 40, limit 20 and total 55 give 60 ≥ 55, which disables it.
        if ((listWrapper.getOffset() + listWrapper.getLimit()) >= listWrapper.getTotalCount()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        mAdapter.addAll(articles);
    }

    /**
     * The isLoading value is ignored: every emission hides the loading state and ends both the
     * refresh and the load-more animations.
     */
    private void onLoadingChanged(boolean isLoading) {
        setLoadingState(false);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        articleViewModel.loadArticles(nextOffset);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        articleViewModel.loadArticles(0);
    }

    private void initRecyclerView(View container) {
        initEmptyView(container);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRecyclerView.setAdapter(mAdapter);
    }

    private void initEmptyView(View container) {
        View emptyView = container.findViewById(R.id.recycler_empty_view);
        ImageView emptyImageView = container.findViewById(R.id.empty_image_view);
        TextView emptyTextView = container.findViewById(R.id.empty_text_view);
        emptyImageView.setImageResource(R.drawable.img_no_aricles);
        emptyTextView.setText(R.string.collection_article_empty);
        mListRecyclerView.setEmptyView(emptyView);
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.recycler_view_layout;
    }

    @Override
    protected String getModuleName() {
        return "articles";
    }
}
