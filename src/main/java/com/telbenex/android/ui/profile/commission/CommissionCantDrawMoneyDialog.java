/*
 * A dialog shown when commission cannot be withdrawn. It has a confirm button that simply closes
 * it and an underlined contact-service link. The link sends a fixed text message to a fixed user
 * id through ChatRepository. When the send completes, it opens ChatMessageActivity with that same
 * id as the session and then closes. On an error it shows the message only for a ChatException,
 * and it closes in every case.
 */
package com.telbenex.android.ui.profile.commission;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.ui.message.ChatMessageActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 佣金不足提示框
 */
public class CommissionCantDrawMoneyDialog extends BaseDialogFragment {

    @BindView(R.id.contact_service_view)
    TextView mContactServiceTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no title bar and the DialogStyle theme. Because the dialog is cancelable, back and
        // outside taps also close it.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commission_cant_draw_money_dialog, container, false);
        ButterKnife.bind(this, view);
        // Paint.setFlags replaces the paint's whole flag set instead of adding to it, so underline
        // becomes the only flag set on this text.
        mContactServiceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    /**
     * A tap on the confirm button closes the dialog.
     */
    @OnClick(R.id.confirm_btn)
    public void onClickConfirmBtn() {
        dismiss();
    }

    /**
     * 发送消息
     */
    @OnClick(R.id.contact_service_view)
    public void onClickContactService() {
        // The recipient is identified only by its id, and the same id string is passed as
        // "sessionId" below, so the opened chat is the one just messaged.
        User user = new User();
        user.setId("57909359bae19d4e813a9049");
        manageRxCall(ChatRepository.getInstance().sendTextMessage(user,
                getString(R.string.commission_cant_draw_money_contact_service_content)), new DisposableSubscriber<IMMessage>() {

            public void handleMessage(IMMessage message) {

            }

            @Override
            public void onNext(IMMessage imMessage) {
                handleMessage(imMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors of any other type close the dialog without any toast.
                if (throwable instanceof ChatException) {
                    ToastUtils.showToast(throwable.getMessage(), ToastUtils.ToastType.ABNORMAL);
                }
                dismiss();
            }

            @Override
            public void onComplete() {
                // The chat screen opens only after the send stream completes, so it never opens
                // when the send fails.
                Intent intent = new Intent(getContext(), ChatMessageActivity.class);
                intent.putExtra("sessionId", "57909359bae19d4e813a9049");
                startActivity(intent);
                dismiss();
            }
        });
    }

}
