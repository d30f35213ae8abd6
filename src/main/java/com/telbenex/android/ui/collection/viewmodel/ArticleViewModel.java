/*
 * Exposes the user's collected articles as LiveData. getArticles lazily creates the holder and
 * requests the first page, and loadArticles fetches 10 entries per call from CollectionApi, flags
 * each one as collected and publishes the page. loading is set to true when a request ends.
 * getArticles must run before loadArticles, because the success callback writes into the holder
 * that getArticles creates.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectionApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

public class ArticleViewModel extends BaseViewModel {
    private MutableLiveData<ListWrapper<Article>> articles;

    private MutableLiveData<Boolean> loading;

    public ArticleViewModel() {
        loading = new MutableLiveData<>();
    }

    public MutableLiveData<ListWrapper<Article>> getArticles() {
        if (articles == null) {
            articles = new MutableLiveData<>();
        }
        // This runs on every call, not only when the holder is first created, so each call to
        // getArticles starts a new request for offset 0.
        loadArticles(0);
        return articles;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void loadArticles(int offset) {
        subscribe(ApiServiceProvider.getService().create(CollectionApi.class).getArticleCollectList(offset, 10)
                        .map(listWrapper -> {
                            // The entries come from the collection endpoint, so each one is marked
                            // collected before any observer receives the page.
                            for (Article article : listWrapper.getList()) {
                                article.setCollect(true);
                            }
                            return listWrapper;
                        }),
                new ApiSubscriber<ListWrapper<Article>>() {
                    @Override
                    public void onSuccess(ListWrapper<Article> articleListWrapper) {
                        articles.setValue(articleListWrapper);
                    }

                    @Override
                    public void onFinally() {
                        // loading is set in onFinally rather than in onSuccess, so it does not
                        // depend on the request producing a page.
                        loading.setValue(true);
                    }
                });
    }
}
