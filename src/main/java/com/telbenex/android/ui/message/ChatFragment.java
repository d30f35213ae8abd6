/*
 * Shows the recent chat sessions reported by the NIM SDK as a swipeable list and opens a
 * conversation when a row is tapped. onCreate logs in if needed and registers observers for
 * recent-contact updates and deletions, and onDestroy unregisters them. initView builds the list,
 * the adapter and a swipe-to-delete menu, then seeds the rows from ContactViewModel. Each
 * recent-contact push is turned into ContactItems, filled with user profiles fetched through
 * UserApi in one request, and merged onto the top of the adapter; the unread total is re-posted on
 * EventBus each time. Pushes that arrive before initView has created the adapter are dropped.
 */
package com.telbenex.android.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.api.UserApi;
import com.telbenex.android.base.ui.adapter.view.SwipeMenuHelper;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.ui.LazyFragment;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.chat.PlatformUser;
import com.telbenex.android.ui.message.viewmodel.ContactViewModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends LazyFragment {

  @BindView(R.id.session_list)
  WrapperRecyclerView mSessionListRecyclerView;
  private ContactViewModel viewModel;
  private SingleTypeRecyclerAdapter<ContactItem> adapter;

  private Observer<List<RecentContact>> recentContactObserver;

  private Observer<RecentContact> recentContactDeletedObserver;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    recentContactObserver = this::onRecentContacts;
    // A login is started only when the SDK is not already logged in, so recreating the fragment
    // does not start a second login.
    if (ChatRepository.getInstance().getLoginStatus() != StatusCode.LOGINED) {
      ChatRepository.getInstance().loginCurrentUser();
    }
    recentContactDeletedObserver = contact -> onRecentContactDeleted(contact);
    // Passing true registers the observers; onDestroy passes false with these same field
    // instances, so the lambdas must stay in fields rather than be rebuilt.
    NIMClient.getService(MsgServiceObserve.class)
        .observeRecentContact(recentContactObserver, true);
    NIMClient.getService(MsgServiceObserve.class)
        .observeRecentContactDeleted(recentContactDeletedObserver, true);
  }

  /**
   * Keeps the SDK's order. An empty push still reaches showSessions, which posts the unread count
   * even though no profiles are fetched.
   */
  private void onRecentContacts(List<RecentContact> recentContacts) {
    List<ContactItem> items = new ArrayList<>();
    for (RecentContact recentContact : recentContacts) {
      items.add(new ContactItem(recentContact));
    }
    showSessions(items);
  }

  /**
   * Leaves the list unchanged, since swipe deletion already removed the row, and only republishes
   * the unread total from ChatRepository.
   */
  private static void onRecentContactDeleted(RecentContact recentContact) {
    EventBus.getDefault()
        .post(new MessageCountEvent(0, ChatRepository.getInstance().getUnreadCount()));
  }

  @Override
  protected void initView(View rootView) {
    ButterKnife.bind(this, rootView);
    initEmptyView(rootView);

    viewModel = new ViewModelProvider(this).get(ContactViewModel.class);
    // refreshSessions replaces the whole adapter content, so a view model emission discards rows
    // merged earlier by updateSessions.
    viewModel.getContacts().observe(this, this::refreshSessions);

    viewModel.loadContacts();

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setSmoothScrollbarEnabled(true);
    mSessionListRecyclerView.setLayoutManager(layoutManager);
    mSessionListRecyclerView.disableItemAnimations();

    // The helper instance is not kept in a field; its menu gives every row one delete action.
    new SwipeMenuHelper(getContext(), mSessionListRecyclerView) {
      @Override
      public void onCreateMenu(RecyclerView.ViewHolder holder, List<SwipeMenuItem> swipeMenuItems) {
        swipeMenuItems
            .add(new SwipeMenuItem(ChatFragment.this.getContext(), "删除", Color.parseColor("#FF463A"),
                (position) -> deleteSession(position)));
      }

      // The row is removed locally before the repository deletes the recent contact by ID. A null
      // item ends the call with no change.
      private void deleteSession(int position) {
        ContactItem item = adapter.getItem(position);
        if (item == null) {
          return;
        }
        adapter.removeAt(position);
        ChatRepository.getInstance().deleteRecentContact(item.getRecentContact().getContactId());
      }
    };
    adapter = new SingleTypeRecyclerAdapter<>(getContext(), getInternalHandler(),
        R.layout.chat_session_item);
    adapter
        .setOnItemClickListener2(((view, position) -> ChatFragment.this.onSessionClick(view, position)));
    mSessionListRecyclerView.setAdapter(adapter);
  }

  private void refreshSessions(List<ContactItem> contactItems) {
    adapter.clearData();
    adapter.addAll(contactItems);
  }

  private void showSessions(List<ContactItem> contacts) {
    if (adapter == null) {
      return;
    }
    loadUserInfo(contacts);
    EventBus.getDefault()
        .post(new MessageCountEvent(0, ChatRepository.getInstance().getUnreadCount()));
  }

  /**
   * All contact IDs are joined into one comma-separated argument, so IDs "a" and "b" become "a,b"
   * and one request covers the whole batch.
   */
  private void loadUserInfo(final List<ContactItem> contacts) {
    if (contacts == null || contacts.size() == 0) {
      return;
    }
    List<String> userIdList = new ArrayList<>();
    for (ContactItem item : contacts) {
      userIdList.add(item.getRecentContact().getContactId());
    }

    manageRxCall(
        ServiceProvider.getDefaultClient().create(UserApi.class)
            .getAllFriends(TextUtils.join(",", userIdList)),
        new ErrorHandlingObserver() {
          @Override
          public void onSuccess(Object o) {
            // The result is cast without a check, so a body that is not a list of PlatformUser
            // fails here.
            bindUserInfo((List<PlatformUser>) o);
          }

          @Override
          public void onFinish() {

          }

          // For each contact, the returned users are searched linearly and the first one with a
          // matching ID is bound. Contacts with no match keep whatever user they had. The merged
          // list is then written to the adapter.
          public void bindUserInfo(List<PlatformUser> platformUserList) {
            for (ContactItem item : contacts) {
              for (PlatformUser platformUser : platformUserList) {
                if (TextUtils
                    .equals(item.getRecentContact().getContactId(), platformUser.getUser().getId())) {
                  item.setUser(platformUser.getUser());
                  break;
                }
              }
            }
            updateSessions(contacts);
          }
        });
  }


  // Drops existing entries of the same contacts, then puts the updated ones on top.
  private void updateSessions(List<ContactItem> contacts) {
    // For each incoming contact, the inner loop removes at most one row with the same ID, then
    // breaks, so a stale index is never reused. Example: rows [A, B, C] and incoming [C, A] leave
    // [B], and insertAll gives [C, A, B].
    List<ContactItem> existedRecentContacts = adapter.getData2();
    for (ContactItem contact : contacts) {
      for (int i = 0; i < existedRecentContacts.size(); i++) {
        if (TextUtils.equals(contact.getRecentContact().getContactId(),
            existedRecentContacts.get(i).getRecentContact().getContactId())) {
          adapter.removeAt(i);
          break;
        }
      }
    }
    adapter.insertAll(0, contacts);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.chat_fragment;
  }

  private void initEmptyView(final View rootView) {
    // The shared empty layout is recoloured and filled with the no-message image and text, then
    // shown by the list whenever it has no rows.
    FrameLayout recyclerEmptyViewLayout = rootView.findViewById(R.id.recycler_empty_view);
    View space = recyclerEmptyViewLayout.findViewById(R.id.space);
    space.setVisibility(View.VISIBLE);
    recyclerEmptyViewLayout.setBackgroundColor(
        ContextCompat.getColor(getContext(), R.color.background_color_area));
    ImageView emptyImageView = rootView.findViewById(R.id.empty_image_view);
    TextView emptyTextView = rootView.findViewById(R.id.empty_text_view);
    emptyImageView.setImageResource(R.drawable.img_nomessage);
    emptyTextView.setText(R.string.empty_no_message);
    mSessionListRecyclerView.setEmptyView(recyclerEmptyViewLayout);
  }

  @Override
  protected void loadData() {
    // Only clears the loading state, because rows come from the view model and the SDK observers.
    setLoadingState(false);
  }

  /**
   * Taps on rows whose profile has not been bound yet are ignored.
   */
  private void onSessionClick(View view, int position) {
    ContactItem user = adapter.getItem(position);
    if (user == null) {
      return;
    }
    UserShape userShape = user.getUser();
    if (userShape == null) {
      return;
    }
    Intent intent = new Intent(getContext(), ChatMessageActivity.class);
    // The user type and profile extras are added only for platform type 2. sessionId is sent in
    // every case.
    if (userShape.getPlatformType() == 2) {
      intent.putExtra("userType", user.getUser().getPlatformType());
      intent.putExtra("userShape", user.getUser());
    }
    intent.putExtra("sessionId", user.getRecentContact().getContactId());
    startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (recentContactObserver != null) {
      NIMClient.getService(MsgServiceObserve.class)
          .observeRecentContact(recentContactObserver, false);
    }
    if (recentContactDeletedObserver != null) {
      NIMClient.getService(MsgServiceObserve.class)
          .observeRecentContactDeleted(recentContactDeletedObserver, false);
    }
  }
}
