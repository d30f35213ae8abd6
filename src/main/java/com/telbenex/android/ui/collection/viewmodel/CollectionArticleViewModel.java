/*
 * Loads the user's collected articles ten at a time from the collect API and marks each one as
 * collected before publishing the page through articleData. getArticles creates the live data if
 * needed and starts a fresh load at offset 0 on every call. loadArticles then fetches later pages.
 * loadFinished turns true from the observer's onFinish, so the view can stop its loading
 * indicator.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

public class CollectionArticleViewModel extends BaseViewModel {

    /**
     * Created only in getArticles, while loadArticles writes to it on success, so getArticles must
     * be called before any direct loadArticles call.
     */
    private MutableLiveData<ListWrapper<Article>> articleData;
    private MutableLiveData<Boolean> loadFinished = new MutableLiveData<>();

    public MutableLiveData<ListWrapper<Article>> getArticles() {
        if (articleData == null) {
            articleData = new MutableLiveData<>();
        }

        loadArticles(0);

        return articleData;
    }

    public MutableLiveData<Boolean> getLoadFinished() {
        return loadFinished;
    }

    public void loadArticles(int offset) {
        // The map step runs before the observer, so the page handed to articleData already has
        // every article flagged as collected.
        subscribe(ServiceProvider.getDefaultClient()
                        .create(CollectApi.class)
                        .listCollectedArticles(offset, 10)
                        .map(CollectionArticleViewModel::markArticlesCollected),
                new ErrorHandlingObserver() {

                    @Override
                    public void onSuccess(Object result) {
                        handleArticles((ListWrapper<Article>) result);
                    }

                    public void handleArticles(ListWrapper<Article> wrapper) {
                        articleData.setValue(wrapper);
                    }

                    @Override
                    public void onFinish() {
                        loadFinished.setValue(true);
                    }
                });
    }

    /**
     * Changes the wrapper's articles in place and returns the same instance; no new list is built.
     */
    private static ListWrapper markArticlesCollected(ListWrapper<Article> source) throws Exception {
        for (Article article : source.getList()) {
            article.setCollect(true);
        }

        return source;
    }
}
