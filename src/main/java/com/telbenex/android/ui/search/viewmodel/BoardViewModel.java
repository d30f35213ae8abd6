/*
 * Exposes board search results, a loading flag and board navigation tags as LiveData for a search
 * screen. searchBoards and loadDesignTags each start a SearchApi request through the base
 * subscribe helper, and the ApiSubscriber callbacks write the results into the matching LiveData
 * for observers.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.DesignTag;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class BoardViewModel extends BaseViewModel {

  private MutableLiveData<ListWrapper<Board>> boards;
  private MutableLiveData<Boolean> loading = new MutableLiveData<>();
  private MutableLiveData<List<DesignTag>> designTags = new MutableLiveData<>();

  public BoardViewModel() {
  }

  /**
   * Creates the LiveData on the first call and returns the same instance after that, so every
   * observer shares one stream of results.
   */
  public MutableLiveData<ListWrapper<Board>> getBoards() {
    if (boards == null) {
      boards = new MutableLiveData<>();
    }
    return boards;
  }

  public MutableLiveData<Boolean> getLoading() {
    return loading;
  }

  public MutableLiveData<List<DesignTag>> getDesignTags() {
    return designTags;
  }

  public void searchBoards(String keyword, int offset) {
    requestBoards(keyword, offset);
  }

  /**
   * Sends the keyword and offset with fixed values for the other query arguments, and each result
   * replaces the previous value in boards rather than adding to it.
   */
  private void requestBoards(String q, int offset) {
    subscribe(ApiServiceProvider.getService()
        .create(SearchApi.class)
        .searchBoards(q, offset, 10, 0, false), new ApiSubscriber<SearchListWrapper<Board>>() {
      @Override
      public void onSuccess(SearchListWrapper<Board> data) {
        boards.setValue(data);
      }

      @Override
      public void onFinally() {
        // loading is set to true in onFinally, when the request ends, not when it starts.
        loading.setValue(true);
      }
    });
  }

  public void loadDesignTags() {
    subscribe(ApiServiceProvider.getService()
        .create(SearchApi.class)
        .getBoardNavigation(), new ApiSubscriber<List<DesignTag>>() {
      @Override
      public void onSuccess(List<DesignTag> data) {
        designTags.setValue(data);
      }

      @Override
      public void onFinally() {

      }
    });
  }
}
