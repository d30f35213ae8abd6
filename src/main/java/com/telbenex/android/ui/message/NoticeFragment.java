/*
 * Shows a paged list of notices with pull-to-refresh and load-more. The lazy first load, load-more
 * and refresh all call viewModel.loadNotices with the current offset. Results come back through
 * the LiveData observer onNoticesLoaded, which fills the adapter and moves the offset on by a page
 * size of 20. All of these calls use viewModel, so onPostCreate must create it before any load is
 * triggered. Clicks from item views come in as handler messages, which either open a URL or record
 * a click.
 */
package com.telbenex.android.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.resp.NoticeResp;
import com.telbenex.android.common.track.util.MessageTracker;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.message.viewmodel.NotificationViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public class NoticeFragment extends LazyFragment implements OnLoadMoreListener, OnRefreshListener {

  private NotificationViewModel viewModel;

  @BindView(R.id.list)
  WrapperRecyclerView mList;
  private SingleTypeRecyclerAdapter<NoticeResp> adapter;
  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;
  @BindView(R.id.loading_view)
  View mLoadingView;

  /**
   * Offset of the next page to request. After each result it becomes that result's offset plus 20,
   * and a refresh puts it back to 0.
   */
  private int offset = 0;
  private boolean firstLoad = true;

  public static NoticeFragment newInstance() {
    Bundle bundle = new Bundle();
    NoticeFragment fragment = new NoticeFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.recycler_view_layout;
  }

  @Override
  protected void initView(View view) {
    initEmptyView(view);
    mRefreshLayout.setOnLoadMoreListener(this);
    mRefreshLayout.setOnRefreshListener(this);

    mList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_color_area));

    mList.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(),
        R.layout.item_notice);
    mList.setAdapter(adapter);
  }

  @Override
  protected void onPostCreate() {
    viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
    // The observer is tied to this fragment's lifecycle, so results are delivered only while the
    // fragment is active.
    viewModel.getNoticeList().observe(this, this::onNoticesLoaded);
  }

  /**
   * Results from the first load, a refresh and load-more all arrive here; the offset carried by
   * each result tells them apart.
   */
  private void onNoticesLoaded(ListWrapper<NoticeResp> wrapper) {

    //第一次数据
    if (wrapper.getOffset() == 0) {
      EventBus.getDefault().post(new MessageCountEvent(1, 0));
      adapter.clearData();
    }
    if (mLoadingView.getVisibility() == View.VISIBLE) {
      mLoadingView.setVisibility(View.GONE);
    }
    adapter.addAll(wrapper.getList());
    // Both indicators are finished whichever gesture started the request, so any active spinner
    // stops.
    mRefreshLayout.finishLoadMore(true);
    mRefreshLayout.finishRefresh();

    // A page shorter than 20 rows, say 7, is taken as the last page. Load-more stays off until
    // onRefresh turns it back on.
    if (wrapper.getList().size() < 20) {
      mRefreshLayout.setEnableLoadMore(false);
    }

    // The offset is taken from the result rather than from the field. For example, a page returned
    // at offset 40 sets the next request to 60.
    offset = wrapper.getOffset() + 20;

  }

  @Override
  protected void loadData() {
    // On the first call the offset is normally still 0, so the response clears the list and posts
    // the count event.
    viewModel.loadNotices(offset);
    firstLoad = false;

  }

  @Override
  protected String getModuleName() {
    return "notificationList";
  }

  private void initEmptyView(View view) {
    //设置空布局
    FrameLayout emptyView = view.findViewById(R.id.recycler_empty_view);
    View topView = emptyView.findViewById(R.id.space);
    topView.setVisibility(View.VISIBLE);
    ImageView imageView = view.findViewById(R.id.empty_image_view);
    TextView emptyTextView = view.findViewById(R.id.empty_text_view);
    imageView.setImageResource(R.drawable.img_nomessage);

    emptyTextView.setText(R.string.empty_no_message);
    mList.setEmptyView(emptyView);
  }

  /**
   * Message 1 carries a URL string and message 2 carries the clicked NoticeResp. Every message is
   * still passed to the base handler afterwards.
   */
  @Override
  protected boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // The context is null once the fragment is detached, and the URL is skipped in that case.
        if (getContext() != null) {
          UrlRouter.openUrl(getContext(), (String)msg.obj);
        }
        break;
      case 2:
        NoticeResp noticeResp = (NoticeResp)msg.obj;
        if (noticeResp != null) {
          MessageTracker.clickNotification(getView(), noticeResp.getTitle());
        }
        break;
    }
    return super.handleMessage(msg);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    viewModel.loadNotices(offset);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Setting the offset back to 0 makes the response take the clear-and-replace path in
    // onNoticesLoaded. Load-more is re-enabled because an earlier short page may have turned it
    // off.
    offset = 0;
    mRefreshLayout.setEnableLoadMore(true);
    viewModel.loadNotices(offset);
  }
}
