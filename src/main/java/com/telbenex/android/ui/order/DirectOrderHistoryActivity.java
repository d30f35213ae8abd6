/*
 * Hosts five order-list fragments in a ViewPager under a SmartTabLayout. Each custom tab view
 * shows a title and a count badge, and the selected tab's title is bold. The unpaid-count LiveData
 * from ProfileViewModel drives the badge on the second tab, and each update hands the pager to the
 * tab layout again so createTabView rebuilds every tab with the new numbers. Order actions arrive
 * as EventBus events: paying or confirming receipt goes through OrderApi via manageRxCall, and
 * most outcomes end in refreshOrders. refreshOrders reloads the count and posts a DismissEvent,
 * which this activity turns into a LevelEvent carrying the current page. The search bar opens
 * OrderSearchActivity with the typed text.
 */
package com.telbenex.android.ui.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbenex.android.R;
import com.telbenex.android.base.rx.ApiException;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.order.DpOrder;
import com.telbenex.android.common.entity.order.DpOrderUnPayCount;
import com.telbenex.android.common.entity.order.Payment;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.api.OrderApi;
import com.telbenex.android.event.CancelEvent;
import com.telbenex.android.event.DismissEvent;
import com.telbenex.android.event.IdListEvent;
import com.telbenex.android.event.LevelEvent;
import com.telbenex.android.event.OrderEvent;
import com.telbenex.android.event.OrderStatusEvent;
import com.telbenex.android.event.misc.EmptyEvent;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.order.fragment.AllOrderFragment;
import com.telbenex.android.ui.order.fragment.RefundOrderFragment;
import com.telbenex.android.ui.order.fragment.UnPayOrderFragment;
import com.telbenex.android.ui.order.fragment.UnReceiptOrderFragment;
import com.telbenex.android.ui.order.fragment.UnShipOrderFragment;
import com.telbenex.android.ui.order.viewmodel.OrderViewModel;
import com.telbenex.android.ui.profile.viewmodel.ProfileViewModel;
import com.telbenex.android.web.NormalWebViewActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path shown. orderType is marked for the router's "index" parameter,
 * and getIntentParams also sets it from the "order_type" intent extra.
 */
@Route(path = "/myorder/")
public class DirectOrderHistoryActivity extends BaseShareActivity {

  @BindView(R.id.viewpager)
  ViewPager mViewPager;
  @BindView(R.id.tabLayout)
  SmartTabLayout mTabLayout;
  @BindView(R.id.edit)
  EditText mSearchEdit;
  @BindView(R.id.title_bar_right_btn)
  ImageView mSearchIv;
  @BindView(R.id.rl_search)
  RelativeLayout mSearchLayout;
  @BindView(R.id.iv_close_input)
  ImageView mCloseInputIv;

  private ProfileViewModel orderCountViewModel;
  private OrderViewModel orderViewModel;
  /**
   * One entry per tab, in the same order as fragments. createTabView reads it by position, and
   * updateUnPayCount only ever sets index 1.
   */
  private int[] badgeCounts = {0, 0, 0, 0, 0};
  /**
   * Reloaded from resources in every createTabView call and indexed by tab position, so the array
   * needs at least five entries.
   */
  private String[] tabTitles;
  private String searchContent;

  /**
   * The list order fixes the tab positions (0 all, 1 unpaid, 2 unshipped, 3 unreceipt, 4 refund),
   * which orderType, badgeCounts and the title array all rely on.
   */
  private List<Fragment> fragments = new ArrayList<>();
  /**
   * Values 1 to 4 select the page at that index. Any other value, including the default 0, leaves
   * the first page showing.
   */
  @Autowired(name = "index")
  int orderType;

  /**
   * The count observer is tied to this activity's lifecycle, so LiveData delivers updates only
   * while the screen is active.
   */
  @Override
  protected void providerViewModel() {
    orderCountViewModel = new ViewModelProvider(this)
        .get(ProfileViewModel.class);
    orderCountViewModel.getUnpaidOrderCount()
        .observe(this,
            unPayCount -> updateUnPayCount(unPayCount));
    orderViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
  }

  /**
   * Always installs a fresh array rather than editing the old one. For example, getUnPay() of 3
   * gives {0, 3, 0, 0, 0}, while null or 0 hides every badge.
   */
  private void updateUnPayCount(DpOrderUnPayCount unPayCount) {
    if (unPayCount == null || unPayCount.getUnPay() == 0) {
      badgeCounts = new int[]{0, 0, 0, 0, 0};
    } else {
      badgeCounts = new int[]{0, unPayCount.getUnPay(), 0, 0, 0};
    }
    refreshTabLayout();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.direct_order_history_activity);
    // Binding has to happen before setupViews, which uses every bound view.
    ButterKnife.bind(this);
    setStatusBarLightMode(true);
    setupViews();
  }

  /**
   * Reloads the badge count each time the screen returns to the front, for example after leaving
   * PaymentActivity.
   */
  @Override
  protected void onResume() {
    super.onResume();
    orderCountViewModel.loadUnpaidOrderCount();
  }

  private void setupViews() {
    // The fragments must be in the list before the adapter is set, because the adapter reads the
    // list directly.
    fragments.add(AllOrderFragment.newInstance());
    fragments.add(UnPayOrderFragment.newInstance());
    fragments.add(UnShipOrderFragment.newInstance());
    fragments.add(UnReceiptOrderFragment.newInstance());
    fragments.add(RefundOrderFragment.newInstance());
    // Always returns the same fragment instances held in fragments, instead of creating new ones
    // per position.
    mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return fragments.size();
      }
    });

    // The tab provider has to be registered before setViewPager, since the tabs are built when the
    // pager is attached.
    mTabLayout.setCustomTabView(this::createTabView);
    mTabLayout.setViewPager(mViewPager);
    // A page change bolds the new tab and triggers a reload of the count and of the order lists.
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        highlightTab(position);
        refreshOrders();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Highlights the first tab explicitly, because no page-selected callback fires for the page
    // shown at start.
    highlightTab(0);
    mSearchEdit.setOnEditorActionListener(this::onSearchAction);
    mSearchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // The clear icon appears only while the search field has text.
        if (s.length() == 0) {
          mCloseInputIv.setVisibility(View.GONE);
        } else {
          mCloseInputIv.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    // setCurrentItem fires onPageSelected, so choosing a page here also highlights its tab and
    // refreshes the orders.
    switch (orderType) {
      case 1:
        mViewPager.setCurrentItem(1);
        // Posts a sticky LevelEvent after 500 ms so a subscriber that registers later still
        // receives it. The event carries whatever page is current when it runs, not necessarily 1.
        mViewPager.postDelayed(this::postOrderTabEvent, 500);
        break;
      case 2:
        mViewPager.setCurrentItem(2);
        break;
      case 3:
        mViewPager.setCurrentItem(3);
        break;
      case 4:
        mViewPager.setCurrentItem(4);
        break;
      default:
        break;
    }
  }

  /**
   * Runs once per tab position whenever the tab layout gets the pager.
   */
  private View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
    View tab = getLayoutInflater()
        .inflate(R.layout.tab_custom_order_red_pag, container, false);
    TextView title = tab.findViewById(R.id.tv_title);
    TextView badgeText = tab.findViewById(R.id.tv_red_pag);
    tabTitles = getResources().getStringArray(R.array.order_tab);
    title.setText(tabTitles[position]);
    badgeText.setText(String.valueOf(badgeCounts[position]));
    // INVISIBLE rather than GONE, so the badge keeps its space and the tab layout stays the same
    // whether a count shows or not.
    if (badgeCounts[position] == 0) {
      badgeText.setVisibility(View.INVISIBLE);
    } else {
      badgeText.setVisibility(View.VISIBLE);
    }
    // Counts above 99 are replaced by a fixed string: 150 shows that string, while 5 shows "5".
    if (badgeCounts[position] > 99) {
      badgeText.setText(R.string.ninenine_more);
    }
    doNothing();
    return tab;
  }

  /**
   * Handles only the search IME action. Empty text returns false so the editor keeps its default
   * behaviour. Otherwise it hides the keyboard, opens OrderSearchActivity and clears and hides the
   * search bar.
   */
  private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      searchContent = mSearchEdit.getText().toString();
      if (TextUtils.isEmpty(searchContent)) {
        return false;
      }
      KeyboardUtils.hideSoftInput(this, mSearchEdit);
      Intent intent = new Intent(this, OrderSearchActivity.class);
      intent.putExtra("DP_ORDER_SEARCH_CONTENT", searchContent);
      startActivity(intent);
      hideSearch();
      return true;
    }
    return false;
  }

  /**
   * Uses the page current at run time, which can differ from orderType if the user swiped during
   * the delay.
   */
  private void postOrderTabEvent() {
    EventBus.getDefault().postSticky(new LevelEvent(mViewPager.getCurrentItem()));
  }

  @Override
  protected void getIntentParams() {
    Intent intent = getIntent();
    // Overwrites any router-set value. A missing extra gives 0, which shows the first page.
    orderType = intent.getIntExtra("order_type", 0);
  }

  /**
   * Re-attaching the pager rebuilds the tabs with the default typeface, so the current tab has to
   * be bolded again.
   */
  private void refreshTabLayout() {
    mTabLayout.setViewPager(mViewPager);
    highlightTab(mViewPager.getCurrentItem());
  }

  /**
   * Resets every title before bolding one. It needs the tabs to exist already, as getTabAt returns
   * no view before the pager is attached.
   */
  private void highlightTab(int position) {
    for (int i = 0; i < fragments.size(); i++) {
      TextView title = mTabLayout.getTabAt(i).findViewById(R.id.tv_title);
      title.setTypeface(Typeface.DEFAULT);
    }
    TextView title = mTabLayout.getTabAt(position).findViewById(R.id.tv_title);
    title.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReciveLookOrderDetailEvent(OrderEvent orderEvent) {
    // Passes only the order id onward; openOrderDetail then fetches a fresh copy of the order.
    onLookOrderDetail(orderEvent.getOrder());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickOrderButton(OrderStatusEvent event) {
    String topActivityName = AppUtils.getTopActivityName(this);
    // OrderSearchActivity also handles OrderStatusEvent, so only the activity at the top of the
    // stack acts on it.
    if (!topActivityName.equals(getClass().getName())) {
      return;
    }
    DpOrder order = event.getOrder();
    if (order == null) {
      return;
    }
    // An event status of -1 opens the delivery page whatever the order's own status. Otherwise
    // order status 10 starts payment, 12 asks to confirm receipt, and any other status does
    // nothing.
    if (event.getStatus() == -1) {
      openOrderWebPage(order);
      return;
    }
    if (order.getStatus() == 10) {
      payOrder(order);
    } else if (order.getStatus() == 12) {
      confirmReceive(order);
    }
  }

  private void openOrderWebPage(DpOrder order) {
    if (order == null) {
      return;
    }
    Intent intent = new Intent(this, NormalWebViewActivity.class);
    // The page address is the express URL followed directly by the encoded order number.
    intent.putExtra("url",
        ServerUrls.getExpressUrl() + order.getEncodeOrderNo());
    startActivity(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickOrderButton(CancelEvent cancelEvent) {
    refreshOrders();
  }

  private void confirmReceive(DpOrder order) {
    // Only the confirm button has an action, which starts receiveOrder. The cancel button just
    // closes the dialog.
    showConfirmDialog(false, getString(R.string.dialog_sure_receive), "",
        getString(R.string.cancel),
        getString(R.string.dialog_sure_receive_yes),
        view -> onReceiveConfirmed(order, view),
        null);
  }

  private void onReceiveConfirmed(DpOrder order, View view) {
    receiveOrder(order);
  }

  private void receiveOrder(DpOrder order) {
    OrderApi api = ServiceProvider.getDefaultClient().create(OrderApi.class);
    // Both a success and a dismissed API-error dialog end in refreshOrders, so the lists reload
    // either way.
    manageRxCall(api.confirmOrder(String.valueOf(order.getId())), new ErrorHandlingObserver<Object>() {
      @Override
      public void onSuccess(Object o) {
        refreshOrders();
      }

      @Override
      public void onApiError(ApiException apiError) {
        showConfirmDialog(false, apiError.getMessage(), "", "", getString(R.string.ok),
            this::onConfirm,
            null);
      }

      private void onConfirm(View view) {
        refreshOrders();
      }

      @Override
      public void onFinish() {

      }
    });
  }

  /**
   * 请求支付信息并跳转支付页面
   *
   * @param order DpOrder实例
   */
  private void payOrder(DpOrder order) {
    // The loading indicator shown here is dismissed in onFinish. On success the Payment is sent to
    // PaymentActivity as Gson JSON under "payment_info". Only error code -21 shows a dialog from
    // this method.
    showLoading();
    List<Long> orderIds = new ArrayList<>();
    orderIds.add(order.getId());

    OrderApi api = ServiceProvider.getDefaultClient().create(OrderApi.class);
    manageRxCall(
        api.toPayment(orderIds.toArray(new Long[orderIds.size()])),
        new ErrorHandlingObserver() {
          @Override
          public void onSuccess(Object o) {
            startPayment((Payment) o);
          }

          private void startPayment(Payment o) {
            Intent intent = new Intent(DirectOrderHistoryActivity.this,
                PaymentActivity.class);
            intent.putExtra("payment_info", new Gson().toJson(o));
            startActivity(intent);
          }

          @Override
          public void onFinish() {
            dismissLoading();
          }

          @Override
          public void onApiError(ApiException e) {
            if (e.getCode() == -21) {
              showConfirmDialog(e.getMessage(),
                  this::onConfirm);
            }
          }

          private void onConfirm(View view) {
            refreshOrders();
          }
        });
  }

  /**
   * Fetches the full order by id instead of using the object carried by the event.
   */
  private void onLookOrderDetail(DpOrder order) {
    openOrderDetail(order.getId());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPaySuccess(IdListEvent event) {
    // Also clears and hides the search bar before reloading.
    hideSearch();
    refreshOrders();
  }

  /**
   * The DismissEvent reaches onNeedRefresh here, which posts a LevelEvent for the current page. It
   * also reaches any other DismissEvent subscriber, such as OrderSearchActivity.
   */
  private void refreshOrders() {
    orderCountViewModel.loadUnpaidOrderCount();
    EventBus.getDefault().post(new DismissEvent());
  }

  /**
   * Loads the order by id and opens DirectOrderDetailActivity with it as an extra. putExtra
   * accepts a DpOrder only if it is Serializable or Parcelable.
   */
  public void openOrderDetail(long orderId) {
    OrderApi api = ServiceProvider.getDefaultClient().create(OrderApi.class);
    manageRxCall(api.getOrderDetail(orderId), new ErrorHandlingObserver() {

      @Override
      public void onSuccess(Object o) {
        openDetailPage((DpOrder) o);
      }

      private void openDetailPage(DpOrder order) {
        Intent intent = new Intent(DirectOrderHistoryActivity.this,
            DirectOrderDetailActivity.class);
        intent.putExtra("DP_DETAIL_ORDER", order);
        startActivity(intent);
      }

      @Override
      public void onFinish() {

      }
    });
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNeedRefresh(DismissEvent event) {
    // A plain post, not sticky, so only subscribers registered at this moment receive the page
    // index.
    EventBus.getDefault().post(new LevelEvent(mViewPager.getCurrentItem()));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBatchPayError(EmptyEvent event) {
    // Handled the same way as a cancel: counts and lists are reloaded.
    refreshOrders();
  }

  @OnClick(R.id.title_bar_right_btn)
  public void onClickSearch() {
    // Opens the search bar and brings up the keyboard on the field. The bar stays visible until
    // hideSearch or cancel.
    mSearchLayout.setVisibility(View.VISIBLE);
    KeyboardUtils.showSoftInput(this, mSearchEdit);
  }

  @OnClick(R.id.title_bar_left_btn)
  public void onClickFinish() {
    finish();
  }

  @OnClick(R.id.iv_close_input)
  public void onClickCloseInput() {
    // Clearing the text fires the watcher, which hides this icon again.
    mSearchEdit.setText("");
  }

  @OnClick(R.id.tv_cancel)
  public void onClickCancel() {
    hideSearch();
    // The bar is hidden before the keyboard is dismissed.
    KeyboardUtils.hideSoftInput(this, mSearchEdit);
  }

  private void hideSearch() {
    // Clearing the text here also hides the clear icon, through the text watcher.
    mSearchEdit.setText("");
    mSearchLayout.setVisibility(View.GONE);
  }

  private void doNothing() {

  }

  @Override
  protected String getModuleName() {
    return "dPOrderList";
  }

  @Override
  protected String getRouterName() {
    return "dPOrderList";
  }

}
