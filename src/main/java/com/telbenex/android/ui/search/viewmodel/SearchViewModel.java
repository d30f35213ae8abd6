/*
 * Keeps the search screen's state in LiveData: recommended keywords from SearchApi, associate-word
 * results mapped into a SearchResult, and the local search history read and written through
 * SearchHistoryRepository. Network calls go through rxCallManager, and onCleared drops them all at
 * once. History work reads the repository's getAll stream and then deletes or inserts rows one by
 * one. addHistory and queryHistory both use historyList directly, so getHistoryList has to create
 * it before either one runs.
 */
package com.telbenex.android.ui.search.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.rx.IRxCallManager;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.db.entity.sku.SearchHistoryEntity;
import com.telbenex.android.db.repository.SearchHistoryRepository;
import com.telbenex.android.search.SearchResponse;
import com.telbenex.android.search.SearchResult;

import java.util.List;

public class SearchViewModel extends AndroidViewModel {
    /**
     * Static, so every SearchViewModel instance and every observer of getSearchKeywords share this
     * one LiveData, and a load from any instance updates all of them.
     */
    private static MutableLiveData<List<String>> searchKeywords = new MutableLiveData<>();
    private final IRxCallManager.RxCallManagerImpl rxCallManager = new IRxCallManager.RxCallManagerImpl();

    private MutableLiveData<SearchResult> searchResult = new MutableLiveData<>();

    /**
     * Created lazily by getHistoryList and null until then.
     */
    private MutableLiveData<List<SearchHistoryEntity>> historyList;

    public SearchViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<SearchResult> getSearchResult() {
        return searchResult;
    }

    public MutableLiveData<List<SearchHistoryEntity>> getHistoryList() {
        if (historyList == null) {
            historyList = new MutableLiveData<>();
        }
        return historyList;
    }

    public MutableLiveData<List<String>> getSearchKeywords() {
        return searchKeywords;
    }

    /**
     * 加载推荐搜索词条
     */
    public void loadSearchKeywords(){
        // A fresh SearchApi proxy is created from the default client on each call.
        final SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
         rxCallManager.subscribe(searchApi.getRecommendKeys(), new ErrorHandlingObserver<List<String>>(){

            @Override
            public void onSuccess(List<String> keywords) {
                onKeywordsLoaded(keywords);
            }

            @Override
            public void onFinish() {

            }

            public void onKeywordsLoaded(List<String> keywords) {
                searchKeywords.setValue(keywords);
            }
        });
    }

    /**
     * 查询本地历史纪录
     */
    public void queryHistory() {
        // The bound method reference historyList::setValue is evaluated here. A null historyList throws
        // NullPointerException at once, not later.
        SearchHistoryRepository.getInstance(getApplication())
                .getAll().subscribe(historyList::setValue);
    }

    public void clearHistory() {
        // Deletes every stored row one by one but leaves historyList alone, so observers keep the
        // old list until queryHistory runs again.
        SearchHistoryRepository.getInstance(getApplication())
                .getAll()
                .subscribe(searchHistories -> deleteHistoryItems(searchHistories));
    }

    private void deleteHistoryItems(List<SearchHistoryEntity> searchHistories) throws Exception {
        for (SearchHistoryEntity item : searchHistories){
            // Each delete is its own subscription with no callbacks, and nothing here waits for
            // them to finish.
            SearchHistoryRepository.getInstance(getApplication()).delete(item).subscribe();
        }
    }

    public void addHistory(String word, int targetType) {
        // 保存新的历史记录到本地数据库
        SearchHistoryEntity item = new SearchHistoryEntity();
        item.setKey(word);
        item.setCategory(targetType);
        item.setTime(System.currentTimeMillis());
        item.setUid(UserSession2.getInstance().getUserId());
        // Storage side: replaceHistory deletes the stored rows whose key equals word and then
        // inserts the new row.
        SearchHistoryRepository.getInstance(getApplication())
                .getAll()
                .subscribe(searchHistories -> replaceHistory(word, item, searchHistories));

        // 将历史记录添加到历史记录 Live data 中
        List<SearchHistoryEntity> list = historyList.getValue();
        // Only a list that has already loaded is updated. Before queryHistory delivers one, the
        // new item shows up only on a later query.
        if (list != null) {
            // 已包含相同关键词的搜索历史记录，需要先移除掉，然后再添加，实现置顶的功能。
            int index = -1;
            final int count = list.size();
            for (int i = 0; i < count; i++) {
                if(TextUtils.equals(list.get(i).getKey(), word)){
                    index = i;
                    break;
                }
            }
            // Example: keys [a, b, c] with word "b" give index 1, so b is removed and the new item
            // goes to 0, giving [b, a, c]. A word that isn't found leaves index at -1, so the list
            // just grows by one at the front.
            if (index >= 0 && index < list.size()) {
                list.remove(index);
            }
            list.add(0, item);
            // The same list object was changed in place and is set again so that observers get
            // notified.
            historyList.setValue(list);
        }
    }

    private void replaceHistory(String word, SearchHistoryEntity item, List<SearchHistoryEntity> searchHistories) throws Exception {
        for (SearchHistoryEntity history : searchHistories) {
            if (TextUtils.equals(history.getKey(), word)) {
                SearchHistoryRepository.getInstance(getApplication()).delete(history).subscribe();
            }
        }
        SearchHistoryRepository.getInstance(getApplication()).insert(item).subscribe();
    }

    public void search(String word) {
        // A null or empty word publishes an empty SearchResult, which clears the results, and
        // sends no request.
        if (TextUtils.isEmpty(word)) {
            searchResult.setValue(new SearchResult());
            return;
        }

        final SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        // buildSearchResult runs inside map, so anything it throws reaches the observer as an
        // RxJava error, not through onSuccess.
        rxCallManager.subscribe(searchApi.getAssociateWords(word)
                .map(response ->
                        buildSearchResult(response)
                ), new ErrorHandlingObserver<SearchResult>() {

            @Override
            public void onSuccess(SearchResult result) {
                onResultLoaded(result);
            }

            @Override
            public void onFinish() {
            }

            public void onResultLoaded(SearchResult result) {
                searchResult.setValue(result);
            }

        });
    }

    /**
     * API 返回结果转换为 SearchResult 对象。
     */
    private static SearchResult buildSearchResult(SearchResponse response) throws Exception {
        // Every section except items is unwrapped through getData().getList(). Items are taken
        // straight from the response.
        SearchResult result = new SearchResult();
        result.setBoards(response.getBoards().getData().getList());
        result.setBrands(response.getBrands().getData().getList());
        result.setItems(response.getItems());
        result.setKeywords(response.getKeywords().getData().getList());
        result.setUsers(response.getUsers().getData().getList());
        return result;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels keyword and search calls still in flight. Repository subscriptions aren't
        // tracked here.
        rxCallManager.unsubscribeAll();
    }
}
