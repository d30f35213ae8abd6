/*
 * Gives screens a ShareImpl tied to the lifecycle, a shared collect view model, show tracking and
 * three EventBus handlers. Each handler acts only when this activity is the current one. Collect
 * events are addressed by the activity's hashCode and check login first. They then collect an item
 * (string id) or a product (long id), or uncollect one after confirmation. Account events start an
 * update check whose result is re-posted as UpdateInfoEvent, and sync events show the kicked-out
 * dialog.
 */
package com.telbenex.android.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.AppUpdateApi;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.event.account.AccountEvent;
import com.telbenex.android.common.event.account.AccountSyncEvent;
import com.telbenex.android.common.event.value.TypedValueEvent;
import com.telbenex.android.common.event.update.UpdateInfoEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.KeywordTracker;
import com.telbenex.android.common.ui.BaseActivity;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.collection.viewmodel.GlobalCollectProductViewModule;
import com.telbenex.android.ui.product.share.ShareImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带有分享功能的activity
 */
public class BaseShareActivity extends BaseActivity {

  /**
   * needCheckClipboard() runs during field initialization, before any subclass constructor, so an
   * override cannot rely on subclass fields.
   */
  private final ShareImpl share = new ShareImpl(this, needCheckClipboard());

  /**
   * 全局收藏viewModule
   */
  protected GlobalCollectProductViewModule collectProductViewModule;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLifecycle().addObserver(share);
    // Subclasses can skip tracking through passTrackMobileShow. Extra track info is sent only when
    // getTrackInfo returns non-null.
    if (!passTrackMobileShow()) {
      if (getTrackInfo() == null) {
        // 埋点
        KeywordTracker.trackMobileShow(getMobileShowRouterName(), getMobileShowModuleName());
      } else {
        KeywordTracker.trackMobileShow(getMobileShowRouterName(), getMobileShowModuleName(), getTrackInfo());
      }
    }
  }

  @Override
  protected void providerViewModel() {
    super.providerViewModel();
    // Scoped to this activity through ViewModelProvider(this). The field stays null until
    // providerViewModel runs, which is why the collect handler checks it.
    collectProductViewModule = new ViewModelProvider(this).get(GlobalCollectProductViewModule.class);
  }

  /**
   * 进行收藏操作
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveCollectProductEvent(TypedValueEvent event) {
    if (!AppUtils.isCurrentActivity(getClass(), this)) {
      return;
    }
    // The index holds the hashCode of the activity that posted the event, so only that instance
    // handles it.
    if (event != null && event.getIndex() == hashCode()) {
      // When the user is not logged in, the login guide is shown and the collect state is left
      // untouched.
      if (!UserSession2.getInstance().isLoggedIn()) {
        TelbenexApp.getInstance().showLoginGuide();
        return;
      }
      if (null == collectProductViewModule) {
        return;
      }
      // 显示取消收藏dialog
      if (event.isFlag()) {
        // A true flag means the entry is currently collected; the uncollect runs only from the
        // dialog's confirm action.
        showConfirmDialog(getString(R.string.uncollection_item_confirm), view -> {
          // Type 1 uses the string value as an item id; any other type uses the long value as a
          // product id.
          if (event.getType() == 1) {
            collectProductViewModule.unCollectItem(event.getStringValue());
          } else {
            collectProductViewModule.unCollectProduct(event.getLongValue());
          }
        });
      } else {
        if (event.getType() == 1) {
          collectProductViewModule.collectItem(event.getStringValue());
        } else {
          collectProductViewModule.collectProduct(event.getLongValue());
        }
      }
    }
  }

  /**
   * 账号被踢下线时提示
   **/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKickedUserEvent(AccountSyncEvent event) {
    if (AppUtils.isCurrentActivity(getClass(), this)) {
      showKickedOutDialog();
    }
  }

  /**
   * 进行版本更新的检查
   **/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAppUpdateEvent(AccountEvent event) {
    if (AppUtils.isCurrentActivity(getClass(), this)) {
      checkUpdate(this);
    }
  }

  /**
   * 检测是否需要更新
   **/
  private void checkUpdate(Context context) {
    // The client is built for the upgrade server, and the installed version name is sent as the
    // query.
    ServiceProvider.createClient(ServerUrls.getUpgradeUrl())
        .create(AppUpdateApi.class)
        .getUpdateInfo(AppUtils.queryVersionName(context))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandlingObserver<UpdateInfo>() {
          @Override
          public void onSuccess(UpdateInfo data) {
            // The result is re-posted instead of handled here, so subscribers to UpdateInfoEvent
            // act on it.
            EventBus.getDefault().post(new UpdateInfoEvent(data));
          }

          @Override
          public void onFinish() {

          }
        });

  }

  public ShareImpl getShare() {
    return share;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches share after super.onDestroy has run.
    getLifecycle().removeObserver(share);
  }

  /**
   * 是否需要检查剪切板，子类可通过覆盖此函数来改变
   */
  protected boolean needCheckClipboard() {
    return true;
  }
}
