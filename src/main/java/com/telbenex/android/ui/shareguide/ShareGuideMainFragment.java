/*
 * Shows the main share-guide page: a list of groups with pull-to-refresh and load-more, where the
 * first group is rendered as a banner header and the rest as adapter rows. ShareGuideViewModel
 * LiveData feeds showGroups, onLoadFinished and onRefreshFinished. A refresh resets the offset to
 * 0 before loading. Scrolling reports the distance scrolled through the banner to the host
 * activity through ShareGuideScrollListener, and toggles a go-to-top button. EventBus events open
 * the detail screen with the ids of all loaded items, or trigger reloads after a delete with id -1
 * or an account change.
 */
package com.telbenex.android.ui.shareguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.BaseApplication;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.event.account.UserChangedEvent;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.shareguide.ShareGuideGroup;
import com.telbenex.android.common.entity.shareguide.ShareGuideItem;
import com.telbenex.android.common.ui.CommonFragment;
import com.telbenex.android.common.ui.widget.SmartRefreshFooter;
import com.telbenex.android.event.ShareGuideClickEvent;
import com.telbenex.android.event.ShareGuideDeleteEvent;
import com.telbenex.android.ui.shareguide.viewmodel.ShareGuideViewModel;
import com.telbenex.android.ui.shareguide.adapter.ShareGuideMainTabAdapter;
import com.telbenex.android.ui.shareguide.view.ShareGuideBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareGuideMainFragment extends CommonFragment {

  /**
   * 379dp converted to pixels once, when the class loads, using the application context; reported
   * to the host as the maximum scroll distance.
   */
  private static final int bannerHeight =
      DensityUtils.dp2px(BaseApplication.getAppContext(), 379);

  @BindView(R.id.recycler_view)
  WrapperRecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.refresh_footer)
  SmartRefreshFooter mRefreshFooter;
  @BindView(R.id.go_to_top)
  ImageView mGoTopIv;

  private ShareGuideViewModel viewModel;

  /**
   * adapter
   */
  private ShareGuideMainTabAdapter adapter;

  /**
   * banner头布局
   */
  private ShareGuideBannerView bannerView;

  /**
   * Sum of dy while the banner header is the first visible item, kept between 0 and bannerHeight.
   */
  private int scrolledDistance = 0;
  private LinearLayoutManager layoutManager;
  /**
   * Last visibility passed to setUserVisibleHint; starts true so that repeated true hints are
   * ignored.
   */
  private boolean userVisible = true;

  public static ShareGuideMainFragment newInstance() {
    Bundle args = new Bundle();
    ShareGuideMainFragment fragment = new ShareGuideMainFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Must run before initViews, because initViews calls viewModel.loadData.
    observeViewModel();
    initViews();
  }

  private void observeViewModel() {
    // Scoped to this fragment, so this is a separate instance from the activity's view model.
    viewModel = new ViewModelProvider(this).get(ShareGuideViewModel.class);
    viewModel.getGroups().observe(getViewLifecycleOwner(), wrapper -> showGroups(wrapper));
    viewModel.getLoadMoreFinished().observe(getViewLifecycleOwner(),
        isFinish -> onLoadFinished(isFinish));
    viewModel.getRefreshFinished().observe(getViewLifecycleOwner(),
        isFinish -> onRefreshFinished(isFinish));
  }

  private void initViews() {
    mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
    mRefreshFooter.setBackgroundColor(getResources().getColor(R.color.background_color_main));
    // Created here but attached as a header only when the first page of data arrives.
    bannerView = new ShareGuideBannerView(getContext());
    layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem == 0) {
          // Math.abs keeps the sum non-negative. Example: scrolling down 100 then up 150 gives
          // -50, stored as 50. A total above bannerHeight is clamped to it.
          scrolledDistance += dy;
          scrolledDistance = Math.abs(scrolledDistance);
          if (scrolledDistance > bannerHeight) {
            scrolledDistance = bannerHeight;
          }

          if (getActivity() instanceof ShareGuideScrollListener) {
            ((ShareGuideScrollListener) getActivity()).onScroll(scrolledDistance, bannerHeight);
          }
        } else {
          // Once the banner has scrolled off screen, the full height is reported, so the host
          // shows the opaque header.
          if (getActivity() instanceof ShareGuideScrollListener) {
            ((ShareGuideScrollListener) getActivity()).onScroll(bannerHeight, bannerHeight);
          }
        }

        // 显示返回顶部
        if (dy > 0) {
          // The button appears when scrolling down with position 2 or later first, and hides when
          // scrolling up above that. The visibility checks keep the animation from restarting on
          // every scroll frame.
          if (firstVisibleItem >= 2 && (mGoTopIv.getVisibility() != View.VISIBLE)) {
            showGoTopButton(View.VISIBLE);
          }
        } else { //往下滑
          if (firstVisibleItem < 2 && mGoTopIv.getVisibility() == View.VISIBLE) {
            showGoTopButton(View.GONE);
          }
        }
      }
    });

    adapter = new ShareGuideMainTabAdapter(R.layout.share_guide_main_tab_item_group,
        new ArrayList<>());
    mRecyclerView.setAdapter(adapter);
    viewModel.loadData();
  }

  private void showGroups(ListWrapper<ShareGuideGroup> wrapper) {
    // An empty page is ignored, so a refresh that returns nothing keeps the old rows.
    if (wrapper.getList().size() == 0) {
      return;
    }

    // Offset 0 marks the first page. Example: 4 groups put group 0 in the banner and groups 1–3 in
    // the rows. With a single group, the rows are not replaced. Later pages are appended whole.
    if (wrapper.getOffset() == 0) {
      if (wrapper.getList().size() > 1) {
        adapter.setNewData(wrapper.getList().subList(1, wrapper.getList().size()));
      }

      // The header is added only once; later first pages rebind the same banner view.
      if (adapter.getHeaderLayoutCount() == 0) {
        addBannerHeader(wrapper.getList().get(0));
      } else {
        bannerView.setShareGuideGroup(wrapper.getList().get(0));
      }

    } else {
      adapter.addData(wrapper.getList());
    }
  }

  private void addBannerHeader(ShareGuideGroup group) {
    adapter.addHeaderView(bannerView);
    bannerView.setShareGuideGroup(group);
  }

  private void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    viewModel.loadData();
  }

  /**
   * Called from events that can arrive before the views exist, hence the null checks. Offset 0
   * makes the result arrive as a first page.
   */
  private void onRefresh(RefreshLayout refreshLayout) {
    if (viewModel == null || adapter == null) {
      return;
    }
    viewModel.setOffset(0);
    viewModel.loadData();
  }

  private void onLoadFinished(Boolean isFinish) {
    if (mRefreshLayout == null || adapter == null) {
      return;
    }
    // True keeps load-more enabled and removes the end footer. False disables load-more and adds
    // the footer once, but only when rows exist.
    if (isFinish) {
      if (adapter.getFooterLayoutCount() > 0) {
        adapter.removeAllFooterView();
      }
      mRefreshLayout.setEnableLoadMore(true);
    } else {
      mRefreshLayout.setEnableLoadMore(false);
      if (adapter.getData().size() > 0 && adapter.getFooterLayoutCount() == 0) {
        addFooterView();
      }
    }
  }

  private void onRefreshFinished(Boolean isSuccess) {
    // The loading state is cleared before the null check, so it is cleared even when the views are
    // gone. On failure, any load-more animation is stopped too.
    setLoadingState(false);
    if (mRefreshLayout == null) {
      return;
    }
    if (isSuccess) {
      mRefreshLayout.finishRefresh(true);
    } else {
      mRefreshLayout.finishRefresh(false);
      mRefreshLayout.finishLoadMore();
    }
  }

  private void addFooterView() {
    View footerView = LayoutInflater
        .from(getContext())
        .inflate(R.layout.recycler_view_footer_view, mRecyclerView, false);
    adapter.addFooterView(footerView);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShareGuideMainTabClickEvent(ShareGuideClickEvent shareGuideClickEvent) {
    if (shareGuideClickEvent == null) {
      return;
    }
    int index = 0;
    boolean findFlag = false;
    int id = shareGuideClickEvent.getId();
    ArrayList<Integer> ids = new ArrayList<>();
    List<ShareGuideGroup> datas = new ArrayList<>(adapter.getData());
    if (bannerView != null) {
      datas.add(0, bannerView.getShareGuideGroup());
    }
    for (ShareGuideGroup shareGuideGroup : datas) {
      for (ShareGuideItem data : shareGuideGroup.getData()) {
        ids.add(data.getId());
        if (data.getId() == id) {
          findFlag = true;
        }
        if (!findFlag) {
          index++;
        }
      }
    }

    // An id that is not found leaves index equal to the list size, so it is clamped to the last
    // item.
    if (index == ids.size()) {
      index = ids.size() - 1;
    }

    Intent intent = new Intent(getContext(), ShareGuideDetailActivity.class);
    intent.putExtra("current_position", index);
    intent.putIntegerArrayListExtra("ids", ids);
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShareGuideDelete(ShareGuideDeleteEvent shareGuideDeleteEvent) {
    if (shareGuideDeleteEvent == null) {
      return;
    }

    // Only id -1 triggers a reload; other ids are ignored here.
    if (shareGuideDeleteEvent.getId() == -1) {
      onRefresh(mRefreshLayout);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogin(UserChangedEvent loginEvent) {
    // onRefresh does not use its argument, so null is acceptable.
    onRefresh(null);
  }

  /**
   * 回到顶部
   *
   * @param view 当前视图
   */
  @OnClick(R.id.go_to_top)
  void onClickToTop(View view) {
    // Stops any refresh or load-more animation before scrolling to the first position.
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    mRecyclerView.smoothScrollToPosition(0);
  }

  /**
   * 显示回到顶部按钮,并控制动画
   *
   * @param visibility 是否隐藏
   */
  private void showGoTopButton(int visibility) {
    // The view is made visible first so that either fade can be seen; after a fade-out it is set
    // to GONE only once the animation ends.
    mGoTopIv.setVisibility(View.VISIBLE);
    if (visibility == View.VISIBLE) {
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 0f, 1.0f);
      objectAnimator.setDuration(350);
      objectAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
        }
      });
      objectAnimator.start();
    } else {
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mGoTopIv, "alpha", 1f, 0.0f);
      objectAnimator.setDuration(350);
      objectAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          mGoTopIv.setVisibility(View.GONE);
        }
      });
      objectAnimator.start();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Repeated hints are skipped; banner autoplay follows whether this page is visible.
    if (userVisible == isVisibleToUser) {
      return;
    }
    userVisible = isVisibleToUser;
    if (bannerView != null) {
      bannerView.setAutoPlay(isVisibleToUser);
    }
  }

  @Override
  protected int getContainerLayout() {
    return R.layout.share_guide_main_tab_fragment;
  }

  /**
   * 滚动listener
   */
  public interface ShareGuideScrollListener {

    /**
     * 滚动listener，传递滚动距离和最大距离
     *
     * @param scrollYDistance scroll Y 轴距离
     * @param maxYDistance max Y轴距离
     */
    void onScroll(int scrollYDistance, int maxYDistance);
  }
}
