/*
 * Hosts the discover screen in a child FragmentManager, with a root HomeDiscoverFragment added to
 * fragment_discover. Pop requests go through runOrQueue. Once onSaveInstanceState sets stateSaved,
 * they wait in pendingTasks until onResume drains them, and the other lifecycle callbacks clear
 * the flag. discoverFragments is saved under keys "f<index>" and rebuilt from them on restore. A
 * back-stack listener trims the list when entries are popped. After the view is created, the user
 * info is fetched and logged into UserSession2.
 */
package com.telbenex.android.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.event.number.IntValueEvent;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.ui.home.BaseDiscoverFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页发现流包装类
 */
public class HomeDiscoverWrapperFragment extends BaseDiscoverFragment {

  private FragmentManager childFragmentManager;
  /**
   * True from onSaveInstanceState until the next onCreate, onViewStateRestored, onStart or
   * onResume.
   */
  private boolean stateSaved = false;
  /**
   * FIFO queue, so deferred actions run in the order they were requested.
   */
  private Queue<Runnable> pendingTasks = new LinkedList<>();
  private ArrayList<BaseDiscoverFragment> discoverFragments = new ArrayList<>();
  private FragmentManager.OnBackStackChangedListener backStackListener = this::trimBackStack;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stateSaved = false;
  }

  @Override
  public void onStart() {
    super.onStart();
    stateSaved = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    resetStatusBarMode();
    stateSaved = false;
    // stateSaved is cleared before draining, so a task that calls runOrQueue runs immediately
    // instead of queueing again.
    while (!pendingTasks.isEmpty()) {
      pendingTasks.poll().run();
    }
  }

  private void resetStatusBarMode() {
    // Light status-bar mode is turned off only when no discover fragments are listed.
    if (discoverFragments.size() == 0) {
      setStatusBarLightMode(false);
    }
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    stateSaved = false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.home_discover_wrapper_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    initFragments(savedInstanceState);
    setupUser();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPerformDiscoverEvent(IntValueEvent event) {
    if (event.getValue() == 0) {
      // Value 0 pops every entry except index 0; with three entries this calls popToRoot on index
      // 2, then on index 1.
      for (int i = discoverFragments.size() - 1; i > 0; i--) {
        discoverFragments.get(i).popToRoot();
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Cached on attach; until then it is null, which onBackPressed checks for.
    childFragmentManager = getChildFragmentManager();
  }

  @Override
  public boolean onBackPressed() {
    if (childFragmentManager == null) {
      return super.onBackPressed();
    }

    // Any depth of child back stack is popped entirely in one press, and the press is reported as
    // handled.
    if (childFragmentManager.getBackStackEntryCount() > 0) {
      popToRoot();
      return true;
    }
    return super.onBackPressed();
  }

  // After the state is saved, actions wait until the next onResume
  protected void runOrQueue(Runnable action) {
    if (stateSaved) {
      pendingTasks.offer(action);
    } else {
      action.run();
    }
  }


  private void trimBackStack() {
    // The list is kept to at most entry count plus one; with a count of 1 and four entries, the
    // last two are removed.
    int backStackEntryCount = childFragmentManager.getBackStackEntryCount();
    while ((discoverFragments.size() - 1) > backStackEntryCount) {
      discoverFragments.remove(discoverFragments.size() - 1);
      resetStatusBarMode();
    }
  }

  private void initFragments(Bundle savedInstanceState) {
    childFragmentManager.addOnBackStackChangedListener(backStackListener);

    // Cleared first so a recreated view rebuilds the list from saved state instead of appending to
    // stale entries.
    discoverFragments.clear();
    if (savedInstanceState != null) {
      restoreFragments(savedInstanceState);
    } else {
      HomeDiscoverFragment homeDiscoverFragment = HomeDiscoverFragment.newInstance();
      FragmentTransaction transaction = childFragmentManager.beginTransaction();
      transaction.add(R.id.fragment_discover, homeDiscoverFragment,
          homeDiscoverFragment.getClass().getSimpleName());
      // The root is added without a back-stack entry, and the pending transaction is executed at
      // once, so the root exists when initFragments returns.
      transaction.commitAllowingStateLoss();
      childFragmentManager.executePendingTransactions();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Set after the fragments are saved; from here pops queue until the next resume.
    stateSaved = true;
    for (int i = 0; i < discoverFragments.size(); i++) {
      Fragment f = discoverFragments.get(i);
      if (f != null) {
        // A char plus a String concatenates, giving keys such as "f0" and "f1"; null entries are
        // skipped, leaving gaps in the indexes.
        String key = 'f' + String.valueOf(i);
        childFragmentManager.putFragment(outState, key, f);
      }
    }
  }

  private void popChildBackStack() {
    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving only the root, which was
    // added outside the back stack.
    childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  @Override
  public void popToRoot() {
    runOrQueue(this::popChildBackStack);
  }

  private void restoreFragments(Bundle savedInstanceState) {
    for (String key : savedInstanceState.keySet()) {
      if (key.startsWith("f")) {
        // Key "f2" gives index 2; an empty list is padded to [null, null] before the fragment goes
        // into slot 2.
        int index = Integer.parseInt(key.substring(1));
        BaseDiscoverFragment fragment = (BaseDiscoverFragment) childFragmentManager.getFragment
            (savedInstanceState,
                key);
        if (fragment != null) {
          while (discoverFragments.size() <= index) {
            discoverFragments.add(null);
          }
          discoverFragments.set(index, fragment);
        }
      }
    }
  }

  private void setupUser() {
    fetchUserInfo();
  }

  private void fetchUserInfo() {
    // On success the fetched user is logged into UserSession2; failures go to
    // ErrorHandlingObserver, and onFinish does nothing.
    manageRxCall(ServiceProvider.getDefaultClient().create(UserApi.class).getUserInfo(),
            new ErrorHandlingObserver<User>() {
      @Override
      public void onSuccess(User user) {
        UserSession2.getInstance().login(user);
      }

      @Override
      public void onFinish() {

      }
    });
  }

}
