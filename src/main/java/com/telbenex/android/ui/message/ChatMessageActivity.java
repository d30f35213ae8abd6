/*
 * Runs a one-to-one chat screen: it resolves the peer from intent extras, builds a
 * MessageListAdapter that shares four attachment maps with the activity, loads history through
 * ChatViewModel and pulls older pages on pull-to-refresh, and sends text through ChatRepository.
 * Live messages and send-status changes arrive through two NIM observers that are registered in
 * initData and unregistered in onDestroy. Clicks inside the list reach handleMessage through the
 * internal handler and open other screens. onCreate has to bind views in initTitleBar before
 * initData runs, and initData sets the peer before initViewModels asks for history by its id. The
 * isResumed flag decides whether EventBus message events are handled here or skipped.
 */
package com.telbenex.android.ui.message;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.chat.attachment.BoardAttachment;
import com.telbenex.android.chat.attachment.ItemAttachment;
import com.telbenex.android.chat.attachment.ProductAttachment;
import com.telbenex.android.chat.attachment.SubjectAttachment;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.design.MessageBoardAttachment;
import com.telbenex.android.common.entity.design.MessageProjectAttachment;
import com.telbenex.android.common.entity.item.MessageItemAttachment;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.user.SyUser;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.util.TrackHelper;
import com.telbenex.android.common.ui.image.ImageViewerActivity;
import com.telbenex.android.common.ui.titlebar.TitleBarStyle;
import com.telbenex.android.common.ui.widget.AvatarItem;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.event.MessageCountEvent;
import com.telbenex.android.event.misc.ImMessageEvent;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.base.AbstractShareActivity;
import com.telbenex.android.ui.collection.BrandPublicActivity;
import com.telbenex.android.ui.design.DesignDetailActivity;
import com.telbenex.android.ui.home.UrlRouter;
import com.telbenex.android.ui.message.viewmodel.ChatViewModel;
import com.telbenex.android.ui.profile.viewmodel.RelationshipViewModel;
import com.telbenex.muffin.router.Router;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>聊天界面</p>
 */
public class ChatMessageActivity extends AbstractShareActivity implements OnRefreshListener {
    @BindView(R.id.recyclerView_message)
    WrapperRecyclerView mMessageListRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view_send)
    View mSendLayout;
    @BindView(R.id.iv_send)
    ImageView mSendImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.right_image)
    ImageView mRightImage;
    @BindView(R.id.image_title_expand)
    ImageView mTitleExpandImage;
    @BindView(R.id.edit_message)
    EditText mEditTextView;
    /**
     * Filled by the ARouter injector from the "userId" extra; initData falls back to the
     * "sessionId" extra when this is empty.
     */
    @Autowired
    String userId;
    private MessageListAdapter messageAdapter;
    private ChatViewModel chatViewModel; // 会话viewModel
    private RelationshipViewModel relationshipViewModel;
    /**
     * The chat peer. It starts as the parceled SyUser for userType 2, or otherwise as a
     * placeholder User whose nickname is its id. showUser replaces it with the loaded User, and
     * its id is the session id used to filter every incoming message.
     */
    private UserShape user;
    private Observer<List<IMMessage>> messageObserver; // 接收消息观察者
    private Observer<IMMessage> statusObserver; // 消息发送状态观察者
    /**
     * True only between onResume and onPause; while it is true, onSendMessageEvent ignores events.
     */
    private boolean isResumed;
    /**
     * These four maps are handed to MessageListAdapter in initData and shared with it, so they must be
     * filled in place with putAll and never reassigned.
     */
    private Map<String, MessageItemAttachment> itemAttachments = new HashMap<>();
    private Map<String, MessageBoardAttachment> boardAttachments = new HashMap<>();
    private Map<String, MessageProjectAttachment> projectAttachments = new HashMap<>();
    protected Map<Long, ProductShape> productShapes = new HashMap<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.chat_activity;
    }

    /**
     * The order matters: initTitleBar binds the views that initData passes to the adapter and that
     * showSyUser writes to.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(true);
        setTitle(R.string.chat);
        initTitleBar();
        initData();
    }

    @Override
    protected TitleBarStyle getTitleBarStyle() {
        return TitleBarStyle.NORMAL;
    }

    /**
     * Sets up a vertical list and enables pull-to-refresh only (load-more is off), with this
     * activity as the refresh listener. It also wires the keyboard send action, and points taps on
     * both the title text and the expand arrow to onBackClicked.
     */
    private void initTitleBar() {
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mMessageListRecyclerView.setLayoutManager(layoutManager);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);

        mEditTextView.setOnEditorActionListener((textView, i, keyEvent) -> handleEditorAction(textView,
                i,
                keyEvent));

        mTitleTv.setOnClickListener(view -> onBackClicked(view));
        mTitleExpandImage.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * Treats IME DONE, IME SEND or a hardware Enter key-down as a send. Anything else returns
     * false so the editor handles it as usual, so an Enter key-up with an unrelated action id is
     * not consumed. A send with blank trimmed input still returns true but sends nothing.
     */
    private boolean handleEditorAction(final TextView textView, final int i,
                                       final KeyEvent keyEvent) {
        if (i != EditorInfo.IME_ACTION_DONE && i != EditorInfo.IME_ACTION_SEND && (
                keyEvent == null || KeyEvent.KEYCODE_ENTER != keyEvent.getKeyCode()
                        || KeyEvent.ACTION_DOWN != keyEvent.getAction())) {
            return false;
        }

        // think it is a send key
        if (!TextUtils.isEmpty(getInputText())) {
            sendText(getInputText());
            // Clearing the field fires onTextChanged, which puts the send button back into its
            // gray state.
            mEditTextView.setText("");
        }
        return true;
    }

    private void initData() {
        // An empty or missing "userId" extra falls back to "sessionId"; if both are absent, userId
        // stays null.
        if (TextUtils.isEmpty(userId)) {
            userId = getIntent().getStringExtra("sessionId");
        }
        // The type defaults to 1 when the extra is absent. Only the value 2 takes the parceled
        // SyUser path, and every other value builds a placeholder User.
        int userType = getIntent().getIntExtra("userType", 1);
        if (userType == 2) {
            user = getIntent().getParcelableExtra("userShape");
            // The parceled shape must be a SyUser, because it is cast here and again in
            // onBackClicked.
            showSyUser((SyUser) user);
        } else {
            user = new User();
            user.setId(userId);
            user.setNickname(userId); // 设置个初始Name，在用户获取成功时再更新
        }

        // Passing getInternalHandler is how adapter clicks reach handleMessage with the codes
        // listed there.
        messageAdapter = new MessageListAdapter(this, getInternalHandler(), itemAttachments, boardAttachments,
                projectAttachments,
                productShapes);
        messageAdapter.setUserShape(user);
        mMessageListRecyclerView.setAdapter(messageAdapter);

        // Both observers are kept in fields so onDestroy can unregister the same instances; the
        // true flag registers and false unregisters.
        messageObserver = messageList -> onRemoteMessages(messageList);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);

        statusObserver = message -> updateMessageStatus(message);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);

        // Must come after user is set, because initViewModels requests the first history page for
        // user.getId().
        initViewModels();
    }

    @Override
    protected TrackParam getTrackInfo() {
        return TrackParam.of("id", userId);
    }

    /**
     * Appends a message posted on EventBus while this screen is not resumed, but only when its
     * session id equals the peer id. Its attachments are requested first, then it is added and the
     * list scrolls to the end. While the screen is resumed, the event is left to the live
     * observers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(ImMessageEvent event) {
        // 页面在前台时，由前台负责处理
        if (isResumed) {
            return;
        }
        IMMessage message = event.getMessage();
        if (TextUtils.equals(message.getSessionId(), user.getId())) {
            List<IMMessage> list = new ArrayList<>();
            list.add(message);
            chatViewModel.loadAttachments(list);
            messageAdapter.add(message);
            mMessageListRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Pages backwards: the adapter's first item is the oldest message shown and serves as the
     * anchor for older history. With an empty list the anchor is null, the same request as the
     * first load. Results come back through onMessagesLoaded, which prepends them and ends the
     * refresh.
     */
    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        IMMessage lastMessage =
                messageAdapter.getItemCount() > 0 ? (IMMessage) messageAdapter.getItem(0) : null;
        chatViewModel.loadHistory(user.getId(), lastMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Marks this peer as the account in view; onStop resets it to MSG_CHATTING_ACCOUNT_NONE.
        // The current unread count is then posted on EventBus as a MessageCountEvent.
        ChatRepository.getInstance().setChattingAccount(user.getId());
        EventBus.getDefault().post(new MessageCountEvent(0,
                ChatRepository.getInstance().getUnreadCount()));
        // 重新加载用户
        if (user != null && user.getPlatformType() == 1) {
            chatViewModel.loadUser(user.getId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChatRepository.getInstance().setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE);
    }

    /**
     * Each LiveData-style getter is observed with this activity as the lifecycle owner, and each
     * result is routed to its own handler. The first history page is requested last, with a null
     * anchor.
     */
    private void initViewModels() {
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        relationshipViewModel = new ViewModelProvider(this).get(RelationshipViewModel.class);

        chatViewModel.getMessages().observe(this, IMMessageList -> onMessagesLoaded(IMMessageList));
        chatViewModel.getUser().observe(this, realUser -> showUser(realUser));
        chatViewModel.getItemAttachments().observe(this, attachments -> onItemAttachments(attachments));
        chatViewModel.getProductShapes().observe(this, products -> onProductShapes(products));
        chatViewModel.getBoardAttachments().observe(this, attachments -> onBoardAttachments(attachments));
        chatViewModel.getProjectAttachments().observe(this, attachments -> onProjectAttachments(attachments));

        chatViewModel.loadHistory(user.getId(), null);
    }

    /**
     * Swaps the placeholder peer for the loaded User and hands it to the adapter. A full redraw
     * follows so rows that show the peer pick up the new data.
     */
    private void showUser(User user) {
        setTitle(user.getNickname());
        updateFollowButton(user);
        this.user = user;
        messageAdapter.setUserShape(user);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * SyUser peers get a badge beside the title and a collapsed expand arrow. The follow button is
     * made INVISIBLE, so it still keeps its space in the title bar.
     */
    private void showSyUser(SyUser syUser) {
        setTitle(syUser.getNickname());
        showSyTitleIcon();
        mRightImage.setVisibility(View.INVISIBLE);
        mTitleExpandImage.setVisibility(View.VISIBLE);
        setExpandIcon(false);
    }

    private void showSyTitleIcon() {
        Drawable drawable = ContextCompat.getDrawable(mContext,
                R.drawable.icon_user_identy_sy);
        // setCompoundDrawables draws with the bounds already set, so they are fixed here at 66×22
        // dp. If the drawable is null it passes through and the end slot stays empty.
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dpToPx(mContext, 66f),
                    DensityUtils.dpToPx(mContext, 22f));
        }
        mTitleTv.setCompoundDrawablePadding(DensityUtils.dpToPx(mContext, 4f));
        mTitleTv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Maps follow status to the right icon: 0 and 2 show follow, 1 shows followed, 3 shows mutual
     * follow, and 4 hides the button. Any other value leaves it visible with whatever image it had
     * before.
     */
    private void updateFollowButton(User user) {
        mRightImage.setVisibility(View.VISIBLE);
        if (user.getFollowStatus() == 0) {
            mRightImage.setImageResource(R.drawable.btn_icon_follow);
        } else if (user.getFollowStatus() == 1) {
            mRightImage.setImageResource(R.drawable.btn_icon_followed);
        } else if (user.getFollowStatus() == 2) {
            mRightImage.setImageResource(R.drawable.btn_icon_follow);
        } else if (user.getFollowStatus() == 3) {
            mRightImage.setImageResource(R.drawable.btn_icon_head_followedeachother);
        } else if (user.getFollowStatus() == 4) {
            mRightImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Serves both the first page and older pages from refresh. initLoad is read before prepending,
     * and only when the list was empty does it scroll to the newest message. For example, 0 items
     * plus 20 loaded scrolls to position 19, while a later page of 20 is inserted above with no
     * scroll request.
     */
    private void onMessagesLoaded(final List<IMMessage> messages) {
        chatViewModel.loadAttachments(messages);
        mRefreshLayout.finishRefresh();
        boolean initLoad = messageAdapter.getItemCount() == 0;
        messageAdapter.addAllFirst(messages);
        if (initLoad) {
            mMessageListRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Merges into the shared map instead of replacing it: keys from earlier batches stay, and a
     * repeated key takes the newer value. The full redraw lets rows that are already bound show
     * their attachment.
     */
    private void onItemAttachments(Map<String, MessageItemAttachment> itemAttachments) {
        this.itemAttachments.putAll(itemAttachments);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Same merge-and-redraw rule as the other attachment maps, keyed by Long product id.
     */
    private void onProductShapes(Map<Long, ProductShape> products) {
        productShapes.putAll(products);
        messageAdapter.notifyDataSetChanged();
    }

    private void onBoardAttachments(Map<String, MessageBoardAttachment> boardAttachments) {
        this.boardAttachments.putAll(boardAttachments);
        messageAdapter.notifyDataSetChanged();
    }

    private void onProjectAttachments(Map<String, MessageProjectAttachment> projectAttachments) {
        this.projectAttachments.putAll(projectAttachments);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * NIM delivers received messages from every session, so only those whose session id matches
     * the peer are kept. An empty filtered batch still calls loadAttachments and scrolls to the
     * end.
     */
    private void onRemoteMessages(List<IMMessage> messages) {
        if (messageAdapter == null) {
            return;
        }
        List<IMMessage> currentMessages = new ArrayList<>();
        for (IMMessage m : messages) {
            if (TextUtils.equals(m.getSessionId(), user.getId())) {
                currentMessages.add(m);
            }
        }
        chatViewModel.loadAttachments(currentMessages);
        messageAdapter.addAll(currentMessages);
        mMessageListRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * Replaces every stored message with the same uuid by the updated object, so its row redraws
     * with the new status; a uuid that is not in the list changes nothing.
     */
    private void updateMessageStatus(final IMMessage message) {
        List<IMMessage> data = messageAdapter.getData2();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getUuid(), message.getUuid())) {
                messageAdapter.set(i, message);
            }
        }
    }

    /**
     * Trimmed, so input made only of whitespace counts as empty for both sending and the button
     * state.
     */
    private String getInputText() {
        return mEditTextView.getText().toString().trim();
    }

    /**
     * Only changes how the send button looks, depending on whether the trimmed text is empty;
     * clicks are not blocked, and onClickSend checks the text again.
     */
    @OnTextChanged(R.id.edit_message)
    public void onTextChanged(final CharSequence text, final int start, final int before,
                              final int count) {
        if (TextUtils.isEmpty(getInputText())) {
            mSendLayout.setBackgroundResource(R.drawable.bg_chat_send_btn_shape);
            mSendImageView.setImageResource(R.drawable.ic_send_gray);
        } else {
            mSendLayout.setBackgroundResource(R.drawable.bg_chat_send_btn_activated);
            mSendImageView.setImageResource(R.drawable.ic_send_white);
        }
    }

    /**
     * Same rule as the keyboard path: trimmed text, nothing sent when it is empty, and the field
     * is cleared right after the send starts, without waiting for its result.
     */
    @OnClick(R.id.view_send)
    public void onClickSend() {
        String text = getInputText();
        if (!TextUtils.isEmpty(text)) {
            sendText(text);
            mEditTextView.setText("");
        }
    }

    /**
     * Codes and msg.obj types come from MessageListAdapter through the internal handler. Each case
     * casts obj, so the sender must post the matching type. Every message also reaches
     * super.handleMessage.
     */
    @Override
    protected boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: // user clicked
                UserShape shape = (UserShape) msg.obj;
                // Only platform type 1 users open a profile; taps on any other user shape are
                // ignored.
                if (shape.getPlatformType() == 1) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("userId", shape.getId());
                    Router.navigate("/profile", params);
                }
                break;
            case 2: // item clicked
                ItemAttachment itemAttachment = (ItemAttachment) msg.obj;
                MessageItemAttachment item = itemAttachment.getItemAttachment();

                // An ItemAttachment that carries no item data opens nothing.
                if (item == null) {
                    break;
                }

                ArrayList<ChooseDetailObject> details = new ArrayList<>();
                // A positive sku id opens the item with that sku preselected; zero or a negative
                // id opens the item alone. Either way the list holds one detail, shown at position
                // 0.
                if (item.getSkuId() > 0) {
                    details.add(ChooseDetailObject.newItemSkuInstance(item.getId(), item.getSkuId()));
                } else {
                    details.add(ChooseDetailObject.newItemInstance(item.getId()));
                }

                Intent intent = new ItemDetailIntents.Builder(this)
                        .withItemNumFixed()
                        .withPosition(0)
                        .withChooseDetails(details)
                        .build();
                startActivity(intent);
                break;
            case 3: // board clicked
                BoardAttachment boardAttachment2 = (BoardAttachment) msg.obj;
                Intent intent2 = new Intent(this, DesignDetailActivity.class);
                // Board and project use the same screen but differ in page type and id key: 1 with
                // BOARD_ID here, 2 with PROJECT_ID below.
                intent2.putExtra("PAGE_TYPE", 1);
                intent2.putExtra("BOARD_ID", boardAttachment2.getId());
                startActivity(intent2);
                break;
            case 4: // project clicked
                SubjectAttachment attachment = (SubjectAttachment) msg.obj;
                Intent intent3 = new Intent(this, DesignDetailActivity.class);
                intent3.putExtra("PAGE_TYPE", 2);
                intent3.putExtra("PROJECT_ID", attachment.getId());
                startActivity(intent3);
                break;
            case 5: // image clicked
                Intent i = new Intent(this, ImageViewerActivity.class);
                i.putExtra("url", (String) msg.obj);
                startActivity(i);
                break;
            case 6: // resend
                IMMessage imMessage = (IMMessage) msg.obj;
                // Resends by uuid through the repository; the list row itself is not changed here.
                ChatRepository.getInstance().resendMessage(imMessage.getUuid());
                break;
            case 7: // url clicked
                String url = (String) msg.obj;
                UrlRouter.openUrl(ChatMessageActivity.this, url);
                break;
            case 8: // product clicked
                ProductAttachment attachment2 = (ProductAttachment) msg.obj;
                ArrayList<ChooseDetailObject> details2 = new ArrayList<>();
                // Products always go through newProductInstance with their sku id, and have no sku
                // check like the item case.
                details2.add(ChooseDetailObject.newProductInstance(attachment2.getId(), attachment2.getSkuId()));
                Intent intent4 = new ItemDetailIntents.Builder(this)
                        .withItemNumFixed()
                        .withPosition(0)
                        .withChooseDetails(details2)
                        .build();
                startActivity(intent4);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Sends through ChatRepository's reactive stream, tied to this screen by manageRxCall. Each
     * emitted IMMessage is appended and the list scrolls to it. Errors show a toast only when they
     * are a ChatException; other errors show nothing.
     */
    private void sendText(final String text) {
        manageRxCall(ChatRepository.getInstance().sendTextMessage(user, text), new io.reactivex.subscribers.DisposableSubscriber<IMMessage>() {
            @Override
            public void onNext(final IMMessage message) {
                messageAdapter.add(message);
                mMessageListRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }

            @Override
            public void onError(final Throwable throwable) {
                if (throwable instanceof ChatException) {
                    ToastUtils.showToast(throwable.getMessage(), ToastUtils.ToastType.ABNORMAL);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Only platform type 1 peers can be followed, and for them the peer is cast to User.
     */
    @OnClick(R.id.right_image)
    public void onClickFollowBtn(View view) {
        if (user.getPlatformType() == 1) {
            User realUser = (User) user;
            handleFollowClick(view, realUser);
        }
    }

    /**
     * Does nothing when there is no peer or the peer is platform type 1; any other peer is cast to
     * SyUser and the company popup opens. The arrow flips up here and goes back down in the
     * popup's dismiss listener.
     */
    private void onBackClicked(final View view) {
        if (user == null) {
            return;
        }
        if (user.getPlatformType() == 1) {
            return;
        }
        showSyPopup((SyUser) user);
        setExpandIcon(true);
    }

    /**
     * Builds a popup with the company's details and shows it below the title bar, hiding the
     * keyboard first. The company name, address and brand sections are set to GONE when empty.
     * Name, address and email can be copied with a long press, and a tap on the phone number opens
     * the dialer.
     */
    private void showSyPopup(SyUser syUser) {
        KeyboardUtils.hideSoftInput(this, mEditTextView);
        final int[] location = new int[2];
        mTitleTv.getLocationOnScreen(location);

        final PopupWindow popupWindow = new PopupWindow(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_chat_sy, null);
        // Measures with unspecified specs (0) so the content reports its natural size before it is
        // shown.
        contentView.measure(0, 0);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap outside the popup or the back key dismiss it; the
        // background drawable is fully transparent, so only the content's own look shows.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        ((AvatarItem) contentView.findViewById(R.id.sy_logo)).setSyUser(syUser);

        TextView nameView = contentView.findViewById(R.id.sy_name);
        View companyNameContainer = contentView.findViewById(R.id.company_name_container);
        TextView companyNameView = contentView.findViewById(R.id.sy_company_name);
        View addressContainer = contentView.findViewById(R.id.company_address_container);
        TextView addressView = contentView.findViewById(R.id.sy_company_address);
        TextView concatNameView = contentView.findViewById(R.id.sy_concat_name);
        TextView concatPhoneView = contentView.findViewById(R.id.sy_concat_phone);
        TextView emailView = contentView.findViewById(R.id.sy_concat_email);
        View brandContainer = contentView.findViewById(R.id.brand_container);
        WrapperRecyclerView brandList = contentView.findViewById(R.id.brand_list);

        nameView.setText(syUser.getNickname());
        if (TextUtils.isEmpty(syUser.getCompanyName())) {
            companyNameContainer.setVisibility(View.GONE);
        } else {
            companyNameView.setText(syUser.getCompanyName());
            companyNameView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    KeyboardUtils.copyToClipboard(getApplicationContext(), syUser.getCompanyName());
                    showToast("复制成功");
                    return true;
                }
            });
        }

        // The brand section shows only when the list is non-empty. The chips layout wraps brands
        // across lines, and nested scrolling is off inside the popup.
        if (syUser.getBrandContainers() != null && syUser.getBrandContainers().size() > 0) {
            brandContainer.setVisibility(View.VISIBLE);

            RecyclerView.LayoutManager layoutManager = ChipsLayoutManager.newBuilder(this).setScrollingEnabled(true).build();
            brandList.setLayoutManager(layoutManager);
            brandList.setNestedScrollingEnabled(false);

            final BrandContainerAdapter brandAdapter = new BrandContainerAdapter(R.layout.chat_sy_brand_item,
                    syUser.getBrandContainers());
            brandAdapter.bindToRecyclerView(brandList);

            brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final BaseQuickAdapter adapter, final View view,
                                        final int position) {
                    // A null item at the tapped position is ignored, so no brand screen is opened
                    // without an id.
                    BrandContainerShape container = brandAdapter.getItem(position);
                    if (container == null) {
                        return;
                    }
                    Intent intent = new Intent(ChatMessageActivity.this, BrandPublicActivity.class);
                    intent.putExtra("BRAND_CONTAINER_ID", container.getId());
                    startActivity(intent);
                }
            });
        } else {
            brandContainer.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(syUser.getAddress())) {
            addressContainer.setVisibility(View.GONE);
        } else {
            addressView.setText(syUser.getAddress());
            addressView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    KeyboardUtils.copyToClipboard(getApplicationContext(), syUser.getAddress());
                    showToast("复制成功");
                    return true;
                }
            });
        }

        // Position and contact name are joined with no separator.
        concatNameView.setText(syUser.getPosition() + syUser.getContact());
        concatPhoneView.setText(syUser.getPhone());
        concatPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // ACTION_DIAL only fills in the number in the dialer; the user still has to place
                // the call.
                String uri = "tel:" + syUser.getPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                startActivity(intent);
            }
        });

        emailView.setText(syUser.getEmail());
        emailView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                KeyboardUtils.copyToClipboard(getApplicationContext(), syUser.getEmail());
                showToast("复制成功");
                return true;
            }
        });

        // The Y offset is the status bar height plus a 44 dp title bar, so with TOP gravity the
        // popup starts just below the title bar. For example, a 72 px status bar and 44 dp at 3×
        // density (132 px) give posY 204.
        int posX = 0;
        int navbarHeight = DensityUtils.getStatusBarHeight(getApplicationContext());
        int titleHeight = DensityUtils.convertDpToPixel(getApplicationContext(), 44f);
        int posY = titleHeight + navbarHeight;
        popupWindow.showAtLocation(mTitleTv, Gravity.TOP, posX, posY);
        // Resets the arrow to collapsed however the popup is dismissed: by an outside tap, the
        // back key or code.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setExpandIcon(false);
            }
        });
    }

    /**
     * Returns early when the arrow view is not bound, so callers need no null check of their own.
     */
    private void setExpandIcon(boolean isExpand) {
        if (mTitleExpandImage == null) {
            return;
        }
        mTitleExpandImage.setBackgroundResource(isExpand ? R.drawable.icon_cart_reselect_up
                : R.drawable.icon_cart_reselect_down);
    }

    /**
     * Follow is applied ahead of the result: status and icon change as soon as the request is
     * made. Status 0 becomes 1 and 2 becomes 3, so 2 turns into the mutual-follow icon, and only
     * the follow path is tracked. Unfollow from 1 or 3 waits for a confirm dialog, and status 4 or
     * any other value does nothing.
     */
    private void handleFollowClick(View button, final User user) {
        if (user.getFollowStatus() == 0
                || user.getFollowStatus() == 2) {
            TrackHelper.trackFollowClick(button, user.getId(), -1, user.getType());
            int fr = user.getFollowStatus() == 0
                    ? 1 : 3;
            user.setFollowStatus(fr);
            relationshipViewModel.attention(user.getId());
            updateFollowButton(user);
        } else if (user.getFollowStatus() == 1 ||
                user.getFollowStatus() == 3) {
            // 取消关注需要弹窗确认
            showConfirmDialog(getString(R.string.unfollow_confirm), (dialog) ->
                    confirmUnfollow(user, dialog));
        }
    }

    /**
     * Reverse mapping: 1 becomes 0 and every other status becomes 2, so 3 becomes 2.
     * handleFollowClick only calls this for 1 or 3, and the icon updates without waiting for the
     * view model.
     */
    private void confirmUnfollow(User user, View dialog) {
        relationshipViewModel.refreshFollowStatus(user.getId());
        int fr = user.getFollowStatus() == 1
                ? 0 : 2;
        user.setFollowStatus(fr);
        updateFollowButton(user);
    }

    /**
     * Unregisters the same observer instances that initData registered; the null checks cover an
     * activity destroyed before initData assigned them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        }
        if (statusObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        }
    }

    @Override
    protected String getModuleName() {
        return "detail";
    }

    @Override
    protected String getRouterName() {
        return "chat";
    }

    /**
     * Renders each brand as a chip label, using getZhName and falling back to getEnName when it is
     * empty.
     */
    class BrandContainerAdapter extends BaseQuickAdapter<BrandContainerShape, BaseViewHolder> {

        public BrandContainerAdapter(final int layoutResId,
                                     @Nullable final List<BrandContainerShape> data) {
            super(layoutResId, data);
        }

        protected void convertBrand(final BaseViewHolder helper,
                                    final BrandContainerShape item) {
            String name = item.getZhName();
            if (TextUtils.isEmpty(name)) {
                name = item.getEnName();
            }
            // The last item is found by comparing layout position with the data size. With 3
            // brands, positions 0 and 1 end with "、" and position 2 does not.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.setText(R.id.text, name);
            } else {
                helper.setText(R.id.text, name + "、");
            }
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BrandContainerShape item) {
            convertBrand(helper, item);
        }
    }
}
