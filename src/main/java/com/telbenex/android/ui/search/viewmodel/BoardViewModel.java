package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.o;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.viewmodel.base.BaseViewModel;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.DesignTag;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;

import java.util.List;

public class BoardViewModel extends BaseViewModel {

  private o<ListWrapper<Board>> boards;
  private o<Boolean> loading = new o<>();
  private o<List<DesignTag>> designTags = new o<>();

  public BoardViewModel() {
  }

  public o<ListWrapper<Board>> getBoards() {
    if (boards == null) {
      boards = new o<>();
    }
    return boards;
  }

  public o<Boolean> getLoading() {
    return loading;
  }

  public o<List<DesignTag>> getDesignTags() {
    return designTags;
  }

  public void searchBoards(String keyword, int offset) {
    requestBoards(keyword, offset);
  }

  /**
   * Boards are paged 10 at a time, half the page size used by the other searches in this package.
   */
  private void requestBoards(String q, int offset) {
    subscribe(ApiServiceProvider.getService()
        .create(SearchApi.class)
        .searchBoards(q, offset, 10, 0, false), new ApiSubscriber<SearchListWrapper<Board>>() {
      @Override
      public void onSuccess(SearchListWrapper<Board> data) {
        boards.b(data);
      }

      @Override
      public void onFinally() {
        // Posts true after every request ends.
        loading.b(true);
      }
    });
  }

  public void loadDesignTags() {
    subscribe(ApiServiceProvider.getService()
        .create(SearchApi.class)
        .getDesignTagList(), new ApiSubscriber<List<DesignTag>>() {
      @Override
      public void onSuccess(List<DesignTag> data) {
        // Only success posts, so a failed request keeps the previously posted tag list.
        designTags.b(data);
      }

      @Override
      public void onFinally() {

      }
    });
  }
}
