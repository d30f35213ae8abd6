/*
 * Binds a ShareDialog to its layout. The constructor fills the dialog's contact list, text box,
 * send button and Taobao view fields from the source view, and attaches click handlers to seven
 * views that forward to the dialog's onClick methods. Each clicked view is also kept in a field
 * here so unbind can detach its listener. unbind clears those listeners and fields, and it may be
 * called only once per binding.
 */
package com.telbenex.android.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Each of these fields holds one clicked view so unbind can remove its listener; all are set
     * once, in the constructor.
     */
    private View sendBtnView;

    private View taoKouLingView;

    private View shareWeChatView;

    private View shareFriendGroupView;

    private View shareLinkView;

    private View shareMoreView;

    private View shareCardView;

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so a bad layout fails construction instead of leaving a null field.
        target.mContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mContactRecyclerView'", WrapperRecyclerView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendBtn' and method 'onClickSend'");
        // The same found view fills the mSendBtn field, cast to Button, and is kept in sendBtnView
        // for the click handler.
        target.mSendBtn = Utils.castView(view, R.id.btn_send, "field 'mSendBtn'", Button.class);
        sendBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and doClick passes the clicked view
        // on to the dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickSend(p0);
            }
        });
        // The Taobao layout is both a dialog field and a click target, which is why unbind clears
        // target.mTaoView as well as taoKouLingView.
        view = Utils.findRequiredView(source, R.id.send_tao_kouling_layout, "field 'mTaoView' and method 'onClickTaoKouLing'");
        target.mTaoView = view;
        taoKouLingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickTaoKouLing(p0);
            }
        });
        // The five share views below bind methods only, so the dialog has no field for them and
        // only this class holds them.
        view = Utils.findRequiredView(source, R.id.share_weChat_image, "method 'onClickShareWeChat'");
        shareWeChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickShareWeChat(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_friend_group, "method 'onClickShareFriendGroup'");
        shareFriendGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickShareFriendGroup(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_link, "method 'onClickShareLink'");
        shareLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickShareLink(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_more, "method 'onClickShareMore'");
        shareMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickShareMore(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_item_card, "method 'onClickShareCard'");
        shareCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClickShareCard(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the dialog reachable for clearing mTaoView after this.target is
        // nulled.
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops the anonymous handler that holds the dialog, so the view no
        // longer calls into the dialog or keeps it alive.
        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        taoKouLingView.setOnClickListener(null);
        target.mTaoView = null;
        taoKouLingView = null;
        shareWeChatView.setOnClickListener(null);
        shareWeChatView = null;
        shareFriendGroupView.setOnClickListener(null);
        shareFriendGroupView = null;
        shareLinkView.setOnClickListener(null);
        shareLinkView = null;
        shareMoreView.setOnClickListener(null);
        shareMoreView = null;
        shareCardView.setOnClickListener(null);
        shareCardView = null;
    }
}
