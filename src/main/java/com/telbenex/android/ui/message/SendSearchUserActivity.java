/*
 * Lets the user pick one contact and send them a card for an item, board, project or product, with
 * an optional text message. On creation the list shows recent contacts. Submitting a keyword
 * replaces the list with paged search results, and reset brings back the cached recent contacts.
 * selectedIndex holds the single selected adapter row across clicks, searches and resets. Sending
 * parses the card JSON passed in the intent according to its send type and calls ChatRepository. A
 * successful send posts an ImMessageEvent and closes the screen.
 */
package com.telbenex.android.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.event.message.ImMessageEvent;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.message.viewmodel.SearchViewModel;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Flowable;
import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SendSearchUserActivity extends AbstractShareActivity implements OnLoadMoreListener {

  //列表
  @BindView(R.id.list)
  WrapperRecyclerView mUserListRecyclerView;
  @BindView(R.id.title_text_view)
  TextView mTitleView;
  @BindView(R.id.empty_text_view)
  TextView mUserListEmptyTextView;
  @BindView(R.id.search_hint)
  View mSearchHintView;
  @BindView(R.id.search_edit_text)
  EditText mSearchEditText;
  @BindView(R.id.search_reset)
  View mSearchResetView;
  //底部
  @BindView(R.id.message_text)
  EditText mMessageTextView;
  @BindView(R.id.send_btn)
  Button mSendBtn;
  //加载
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.loading_view)
  View mLoadingView;

  private List<ContactItem> recentUsers;
  private SingleTypeRecyclerAdapter<ContactItem> adapter;
  private SearchViewModel viewModel;
  private String keyword;
  private int nextOffset = 0;
  private int selectedIndex = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarLightMode(true);
    setTitle("选择联系人");
    // initTitleBar binds the views and creates the adapter, and it has to run before
    // initViewModel. initViewModel writes into the message field and registers observers that fill
    // the adapter.
    initTitleBar();
    //获取最近的联系人
    initViewModel();
  }

  // 获取路由名称
  @Override
  protected String getRouterName() {
    // Switching on a String throws NullPointerException when the "send_type" extra is missing, so
    // callers must supply it.
    String sendType = getIntent().getStringExtra("send_type");
    switch (sendType) {
      case "send_type_item":
        return "item";
      case "send_type_board":
        return "board";
      case "send_type_subject":
        return "subject";
      case "send_type_product":
        return "product";
      default:
        return super.getRouterName();
    }
  }

  // 获取标题栏样式
  @Override
  protected TitleBarStyle getTitleBarStyle() {
    return TitleBarStyle.NORMAL;
  }

  // 获取布局ID
  @Override
  protected int getContentLayoutId() {
    return R.layout.send_search_user_activity;
  }

  // 获取模块名称
  @Override
  protected String getModuleName() {
    return "share";
  }

  private void initTitleBar() {
    ButterKnife.bind(this);
    mUserListRecyclerView.setEmptyView(findViewById(R.id.recycler_empty_view));
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    linearLayoutManager.setAutoMeasureEnabled(true);
    mUserListRecyclerView.setLayoutManager(linearLayoutManager);
    mUserListRecyclerView.disableItemAnimations();
    adapter = new SingleTypeRecyclerAdapter<>(this, getInternalHandler(),
        R.layout.send_search_user_item);
    adapter.setOnItemClickListener2((view, position) -> onItemClick(view, position));
    mUserListRecyclerView.setAdapter(adapter);

    //默认需要关闭，然后有数据的情况下再开启
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setOnLoadMoreListener(this);
    //监听软键盘回车事件
    mSearchEditText.setOnEditorActionListener(
        (textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

  }

  private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // A search or done IME action counts as a submit, and so does a hardware Enter on key down. An
    // Enter key-up falls through and returns false.
    if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
        || (keyEvent != null
        && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
        && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
      // The event is consumed even when the trimmed keyword is empty, but nothing is searched in
      // that case.
      if (!TextUtils.isEmpty(getKeyword())) {
        KeyboardUtils.hideSoftInput(this, mSearchEditText);
        search();
      }
      return true;
    }
    return false;
  }

  /**
   * Selection is single: the previous row is cleared and redrawn before the new one is marked. The
   * send button is enabled before the new item is looked up.
   */
  public void onItemClick(View view, int position) {
    //取消上一个选中状态
    if (selectedIndex > -1) {
      ContactItem lastItem = adapter.getItem(selectedIndex);
      if (lastItem != null) {
        lastItem.setSelected(false);
        adapter.notifyItemChanged(selectedIndex);
      }
    }
    mSendBtn.setEnabled(true);
    selectedIndex = position;
    ContactItem item = adapter.getItem(position);
    //选择该item
    if (item != null) {
      item.setSelected(true);
      adapter.notifyItemChanged(selectedIndex);
    }
  }

  private void search() {
    //取消上一个选中状态
    if (selectedIndex > -1) {
      ContactItem lastItem = adapter.getItem(selectedIndex);
      if (lastItem != null) {
        lastItem.setSelected(false);
        adapter.notifyItemChanged(selectedIndex);
      }
    }
    selectedIndex = -1;
    String value = getKeyword();
    mTitleView.setText(R.string.send_search_result);
    mUserListEmptyTextView.setText(R.string.search_empty);
    //如果上次已经搜索过了就不再执行
    if (!TextUtils.equals(keyword, value)) {
      mSendBtn.setEnabled(false);
      mRefreshLayout.setEnableLoadMore(true);
      keyword = value;
      adapter.clearData();
      mLoadingView.setVisibility(View.VISIBLE);
      // A new search always starts at offset 0, and onLoadMore requests the later pages.
      viewModel.search(value, 0);
    }
  }

  private void initViewModel() {
    viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
    // Both observers are registered before loadRecentContacts is called.
    viewModel.getRecentContacts().observe(this, this::onRecentUsersLoaded);
    viewModel.getSearchResult().observe(this, this::onSearchResult);
    viewModel.loadRecentContacts();

    // "send_content_message" only pre-fills the editable text. The card itself comes from the
    // separate "send_content" JSON read in onClickSend.
    String sendContent = getIntent().getStringExtra("send_content_message");
    mMessageTextView.setText(sendContent);
  }

  private void onRecentUsersLoaded(List<ContactItem> list) {
    recentUsers = list;
    adapter.clearData();
    adapter.addAll(list);
  }

  private void onSearchResult(final SearchListWrapper<ContactItem> wrapper) {
    // For example, offset 0, limit 20 and total 45 give nextOffset 20, and load-more stays on
    // because 20 < 45. At offset 40, 60 >= 45, so load-more is turned off.
    nextOffset = wrapper.getOffset() + wrapper.getLimit();
    if ((wrapper.getOffset() + wrapper.getLimit()) >= wrapper.getTotalCount()) {
      mRefreshLayout.setEnableLoadMore(false);
    } else {
      mRefreshLayout.setEnableLoadMore(true);
    }
    List<ContactItem> needFilter = wrapper.getList();

    //过滤自己
    for (ContactItem obj : needFilter) {
      if (TextUtils.equals(obj.getRecentContact().getContactId(), UserSession2.getInstance().getUserId())) {
        needFilter.remove(obj);
        break;
      }
    }
    mLoadingView.setVisibility(View.GONE);
    // Rows are appended, which is what lets load-more pages stack. A fresh search has already
    // cleared the adapter in search().
    adapter.addAll(needFilter);
    mRefreshLayout.finishLoadMore();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Uses the stored keyword rather than the live text, so later pages continue the last
    // submitted search even if the field has been edited since.
    viewModel.search(keyword, nextOffset);
  }

  @OnTextChanged(R.id.search_edit_text)
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (TextUtils.isEmpty(getKeyword())) {
      mSearchResetView.setVisibility(View.GONE);
      mSearchHintView.setVisibility(View.VISIBLE);
    } else {
      mSearchResetView.setVisibility(View.VISIBLE);
      mSearchHintView.setVisibility(View.GONE);
    }
  }

  private String getKeyword() {
    return mSearchEditText.getText().toString().trim();
  }

  @OnClick(R.id.search_reset)
  public void onSearchReset(View v) {
    // The selection is dropped, the cached recent contacts are restored, and the keyword is set to
    // "". Any later non-empty search then counts as new.
    selectedIndex = -1;
    mSearchEditText.setText("");
    adapter.clearData();
    adapter.addAll(recentUsers);
    mTitleView.setText(R.string.send_search_recently);
    mUserListEmptyTextView.setText(R.string.send_user_empty);
    mSendBtn.setEnabled(false);
    keyword = "";
    mRefreshLayout.setEnableLoadMore(false);
  }

  @OnClick(R.id.send_btn)
  public void onClickSend() {
    String sendType = getIntent().getStringExtra("send_type");
    String sendContent = getIntent().getStringExtra("send_content");
    // The null check stops the send when no item is returned for the current index, for example
    // when nothing has been selected (-1).
    ContactItem item = adapter.getItem(selectedIndex);
    if (item == null) {
      return;
    }
    Flowable<IMMessage> sendMessageFlowable = null;
    // Each case parses "send_content" with Gson into the matching card type. The trimmed message
    // text is passed along with it.
    switch (sendType) {
      case "send_type_item":
        Item itemObj = new Gson().fromJson(sendContent, Item.class);
        sendMessageFlowable = ChatRepository.getInstance()
            .sendItemCard(item.getUser(), itemObj, mMessageTextView.getText().toString().trim());
        break;
      case "send_type_board":
        Board boardObj = new Gson().fromJson(sendContent, Board.class);

        sendMessageFlowable = ChatRepository.getInstance()
            .sendBoardCard(item.getUser(), boardObj, mMessageTextView.getText().toString().trim());
        break;
      case "send_type_subject":
        Project subjectObj = new Gson().fromJson(sendContent, Project.class);
        sendMessageFlowable = ChatRepository.getInstance()
            .sendProjectCard(item.getUser(), subjectObj, mMessageTextView.getText().toString().trim());
        break;
      case "send_type_product":
        Product product = new Gson().fromJson(sendContent, Product.class);
        // The SKU id defaults to 0 when the "product_sku_id" extra is absent.
        long productSkuId = getIntent().getLongExtra("product_sku_id", 0L);
        sendMessageFlowable = ChatRepository.getInstance()
            .sendProductCard(item.getUser(), product, productSkuId,
                mMessageTextView.getText().toString().trim());
        break;
      default:

    }
    // An unrecognised send type leaves the flowable null, so nothing is sent.
    if (sendMessageFlowable != null) {
      manageRxCall(sendMessageFlowable, new DisposableSubscriber<IMMessage>() {
        @Override
        public void onNext(IMMessage imMessage) {
          onMessageSent(imMessage);
        }

        // The event is posted before finishing, so listeners get the sent message even as the
        // screen closes.
        public void onMessageSent(IMMessage imMessage) {
          EventBus.getDefault().post(new ImMessageEvent(imMessage));
          SendSearchUserActivity.this.finish();
        }

        @Override
        public void onError(Throwable throwable) {
          // Only ChatException messages are shown as a toast. Other errors give the user no
          // feedback, and the screen stays open.
          if (throwable instanceof ChatException) {
            ToastUtils.showToast(throwable.getMessage(), ToastUtils.ToastType.ABNORMAL);
          }
        }

        @Override
        public void onComplete() {

        }
      });
    }
  }
}
