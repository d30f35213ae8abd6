/*
 * Base bottom sheet for sharing to WeChat, links, cards and recent chat contacts; subclasses
 * supply the layout and override the protected hooks. onCreateView inflates the layout, binds
 * views, calls setupViews and tags the root for tracking. onViewCreated then resets the selection
 * and loads recent contacts into a horizontal row whose last entry is a null placeholder that
 * opens user search. Picking a contact enables send and grows the message area, and send passes
 * the chosen user and trimmed text to sendToUser.
 */
package com.telbenex.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.chat.ContactItem;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.design.adapter.ShareSessionAdapter;

import java.util.List;

public abstract class ShareDialog extends BaseDialogFragment {
    /**
     * Message area whose height switches between 90 dp and 210 dp as a contact is deselected or
     * selected.
     */
    protected NestedScrollView scrollView;
    @BindView(R.id.recyclerView)
    WrapperRecyclerView mContactRecyclerView;

    @BindView(R.id.btn_send)
    Button mSendBtn;

    @BindView(R.id.edit)
    EditText mEditView;

    @BindView(R.id.send_tao_kouling_layout)
    View mTaoView;

    private View rootView;

    private ShareSessionAdapter adapter;

    /**
     * Adapter index of the selected contact, or -1 for none. At most one contact is selected at a
     * time.
     */
    private int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.95F);
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setupViews must run after this assignment and the bind, because it reads rootView and
        // the bound fields.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, rootView);

        setupViews(rootView);

        rootView.setTag(R.id.view_track_module, getSourceTag());
        rootView.setTag(R.id.view_track_router, getShareType());

        // The tao-kouling row carries its own module tag, distinct from the root's.
        mTaoView.setTag(R.id.view_track_module, "commission");
        return rootView;
    }

    protected void setupViews(View view) {
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        // The listener always returns true and so consumes the touches the scroll view would
        // handle itself; it is never drag-scrolled. Its height is set from onItemClicked instead.
        scrollView.setOnTouchListener(ShareDialog::onTouch);
        //recycler
        mContactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mContactRecyclerView.disableItemAnimations();
        adapter = new ShareSessionAdapter(getRequestManager());
        ((SimpleItemAnimator) mContactRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list starts with only the null placeholder, which becomes the search entry because
        // onItemClicked treats the last index that way.
        adapter.addItem((ContactItem) null);
        mContactRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener2((itemView, i) -> onItemClicked(itemView, i));
    }

    /**
     * Toggles a contact, or opens search for the last row. With A selected at 0, tapping B at 2
     * clears A and stores 2, and send stays enabled. Tapping B again disables send, hides the
     * keyboard, shrinks the area and resets the index to -1.
     */
    private void onItemClicked(View itemView, int i) {
        // the trailing item opens the user search
        if (i == adapter.getItemCount() - 1) {
            onSendMessage(mEditView.getText().toString().trim());
        } else {
            ContactItem item = adapter.getItem(i);
            if (item == null) {
                return;
            }
            if (item.isSelected()) {
                mSendBtn.setEnabled(false);
                item.setSelected(false);
                selectedPosition = -1;
                adapter.notifyItemChanged(i);
                KeyboardUtils.hideSoftInput(getContext(), mEditView);
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(getContext(), 90.0F);
                scrollView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(getContext(), 210.0F);
                scrollView.setLayoutParams(layoutParams);
                mSendBtn.setEnabled(true);
                // The old row is cleared before the new one is marked, so at most one stays
                // selected.
                ContactItem old = adapter.getItem(selectedPosition);
                if (old != null) {
                    old.setSelected(false);
                    adapter.setItem(selectedPosition, old);
                }
                selectedPosition = i;
                item.setSelected(true);
                adapter.setItem(selectedPosition, item);
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because setupViews built a fresh adapter with no selection; an index kept from an
        // earlier view would point at the wrong row.
        selectedPosition = -1;
        loadContacts();
    }

    private void loadContacts() {
        subscribe(ChatRepository.getInstance().observeRecentContacts(), new io.reactivex.subscribers.DisposableSubscriber() {
            @Override
            public void onNext(Object contactItems) {
                showContacts((List<ContactItem>) contactItems);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged, which leaves the list already shown in place.
                Log.w("", throwable.toString());
            }

            // Six or more contacts are cut to the first four, while five or fewer are shown whole.
            // So 7 contacts give 4 rows plus search, and 5 give 5 plus search. The placeholder is
            // added last again so the search entry keeps the final index.
            private void showContacts(@NonNull List<ContactItem> contactItems) {
                List<ContactItem> items;
                if (contactItems.size() > 5) {
                    items = contactItems.subList(0, 4);
                } else {
                    items = contactItems;
                }

                adapter.clearData();
                adapter.addAll(items);
                adapter.addItem((ContactItem) null);
            }
        });
    }

    @OnClick(R.id.share_weChat_image)
    public void onClickShareWeChat(View view) {
        shareWeChat(view);
    }

    protected void shareWeChat(View v) {
        dismiss();
    }

    @OnClick(R.id.share_friend_group)
    public void onClickShareFriendGroup(View view) {
        shareFriendGroup(view);
    }

    protected void shareFriendGroup(View view) {
        dismiss();
    }

    @OnClick(R.id.share_link)
    public void onClickShareLink(View view) {
        shareLink(view);
    }

    protected void shareLink(View view) {
        dismiss();
    }

    @OnClick(R.id.share_more)
    public void onClickShareMore(View view) {
        shareMore(view);
    }

    protected void shareMore(View view) {
        dismiss();
    }

    @OnClick(R.id.share_item_card)
    public void onClickShareCard(View view) {
        shareCard(view);
    }

    @OnClick(R.id.send_tao_kouling_layout)
    public void onClickTaoKouLing(View view) {
        shareTaoKouLing(view);
    }

    protected void shareTaoKouLing(View view){

    }

    protected void shareCard(View view) {
        dismiss();
    }

    @OnClick(R.id.btn_send)
    public void onClickSend(View view) {
        // Uses the index recorded by onItemClicked, and returns when the adapter gives no contact
        // for it.
        ContactItem item = adapter.getItem(selectedPosition);
        if (item == null) {
            return;
        }
        sendToUser(view, item.getUser(), mEditView.getText().toString().trim());
    }

    protected void sendToUser(View view, UserShape user, String message) {

    }

    /**
     * Called with the trimmed message when the search entry is tapped; the default only dismisses.
     */
    protected void onSendMessage(String message) {
        dismiss();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected String getSourceTag() {
        return "share";
    }

    protected String getShareType() {
        return "share";
    }

    private static boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
