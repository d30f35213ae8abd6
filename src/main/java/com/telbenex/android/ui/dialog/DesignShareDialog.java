/*
 * Shares one design, a Board or a Project, that arrives as a JSON string in the fragment arguments
 * together with its type, a module name and a router name. Each share action parses that JSON
 * again through getDesign and returns early when nothing comes back. Otherwise it records a
 * tracking event and then builds a WeChat share, copies or hands off the URL from getShareUrl, or
 * sends a chat card. The arguments must be set through newInstance before any of this runs, and a
 * "design_type" of "BOARD" selects Board parsing while any other value selects Project.
 */
package com.telbenex.android.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.user.UserShape;
import com.telbenex.android.common.event.message.ImMessageEvent;
import com.telbenex.android.common.track.util.DesignTrack;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.message.ChatException;
import com.telbenex.android.message.ChatRepository;
import com.telbenex.android.share.ShareInfo;
import com.telbenex.android.share.WeChatShareHandler;
import com.telbenex.android.ui.message.SendSearchUserActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

public class DesignShareDialog extends ShareDialog {

    /**
     * Stores the four values under the fixed keys that getDesign, getShareType, getSourceTag and
     * onSendMessage read back. designString should be the JSON form of a Board or Project, and
     * designType "BOARD" picks Board while anything else, including null, picks Project.
     */
    public static DesignShareDialog newInstance(String designString, String designType, String moduleName,
            String routerName) {
        Bundle bundle = new Bundle();
        bundle.putString("design", designString);
        bundle.putString("design_type", designType);
        bundle.putString("module_name", moduleName);
        bundle.putString("router_name", routerName);
        DesignShareDialog dialog = new DesignShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may return no view, so hiding happens only on a real view. The hidden rows
        // belong to the layout from getLayoutResId and leave only the share buttons visible.
        if (view != null) {
            view.findViewById(R.id.share_item_card_layout).setVisibility(View.GONE);
            view.findViewById(R.id.send_tao_kouling_layout).setVisibility(View.GONE);
            view.findViewById(R.id.recyclerView).setVisibility(View.GONE);
            view.findViewById(R.id.send_layout).setVisibility(View.GONE);
            view.findViewById(R.id.divider_1).setVisibility(View.GONE);
            view.findViewById(R.id.divider_2).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A non-empty module name wins. With no arguments or an empty name it falls back to the
     * parent's getShareType, not to a source tag.
     */
    @Override
    protected String getSourceTag() {
        if (getArguments() == null) {
            return super.getShareType();
        }
        if (!TextUtils.isEmpty(getArguments().getString("module_name"))) {
            return getArguments().getString("module_name");
        }
        return super.getShareType();
    }

    /**
     * A non-empty router name wins. Otherwise, for example, design_type "BOARD" gives "board" and
     * "SUBJECT" or a missing type gives "subject". With no arguments at all the parent's value is
     * used.
     */
    @Override
    protected String getShareType() {
        if (getArguments() == null) {
            return super.getShareType();
        }
        if (!TextUtils.isEmpty(getArguments().getString("router_name"))) {
            return getArguments().getString("router_name");
        }
        return TextUtils.equals(getArguments().getString("design_type"), "BOARD") ? "board" : "subject";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void shareWeChat(View view) {
        super.shareWeChat(view);
        Design design = getDesign();
        if (design == null) {
            return;
        }
        DesignTrack.trackShareWeChat(view, design.getId());
        // getDesign only ever returns a Board or a Project, so any design that is not a Board can
        // be cast to Project. Scene 1 here is the WeChat chat share, and shareFriendGroup passes
        // 2.
        if (design instanceof Board) {
            shareBoard((Board) design, 1);
        } else {
            shareProject((Project) design, 1);
        }
    }

    @Override
    protected void sendToUser(View view, UserShape userShape, String comment) {
        super.sendToUser(view, userShape, comment);
        Design design = getDesign();

        if (design == null) {
            return;
        }

        // The card type follows the runtime class of the parsed design. onNext posts the sent
        // message on EventBus. Only a ChatException shows a toast and other errors pass silently.
        // The dialog is dismissed only on completion, so it stays open after any error.
        subscribe(design instanceof Board
                ? ChatRepository.getInstance().sendBoardCard(userShape, (Board) design, comment)
                : ChatRepository.getInstance().sendProjectCard(userShape, (Project) design, comment),
                new io.reactivex.subscribers.DisposableSubscriber<IMMessage>() {
            @Override
            public void onNext(IMMessage message) {
                EventBus.getDefault().post(new ImMessageEvent(message));
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ChatException) {
                    ToastUtils.showToast(throwable.getMessage(), ToastUtils.ToastType.ABNORMAL);
                }
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }

    @Override
    protected void onSendMessage(String message) {
        super.onSendMessage(message);
        if (getArguments() == null) {
            return;
        }
        // Hands the raw design JSON, defaulting to "{}", and the typed message to the user picker.
        // send_type is chosen from the same "design_type" argument that getDesign uses.
        Intent intent = new Intent(getContext(), SendSearchUserActivity.class);
        if (TextUtils.equals(getArguments().getString("design_type"), "BOARD")) {
            intent.putExtra("send_type", "send_type_board");
        } else {
            intent.putExtra("send_type", "send_type_subject");
        }
        intent.putExtra("send_content", getArguments().getString("design", "{}"));
        intent.putExtra("send_content_message", message);
        startActivity(intent);
    }

    /**
     * The description falls back to a formatted string with the owner's nickname when the board
     * has none. Scene 2 then replaces it with the title, so a board named "Kitchen" shared with
     * type 2 gets description "Kitchen". The thumbnail is requested at size S200WH and the page
     * URL comes from getShareUrl.
     */
    private void shareBoard(Board board, int type) {
        String title = board.getName();
        String url;
        String desc = board.getDesc();

        if (TextUtils.isEmpty(desc)) {
            desc = getString(R.string.send_message_design_by_format, board.getOwner().getNickname());
        }

        if (type == 2) {
            desc = title;
        }
        url = board.getThumbnail();

        ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                .setDescription(desc)
                .setTitle(title)
                .setWebpageUrl(getShareUrl())
                .setImageUrl(ImageUrlHelper.buildImageUrl(url, ImageUrlHelper.ImageKind.DESIGN,
                        ImageUrlHelper.ImageSize.S200WH))
                .setScene(type)
                .build();
        new WeChatShareHandler(getContext()).dispatch(shareInfo);
    }

    /**
     * Same rules as shareBoard, with the project's remark in place of the description and its
     * cover in place of the thumbnail.
     */
    private void shareProject(Project project, int type) {
        String title = project.getName();
        String remark = project.getRemark();
        if (TextUtils.isEmpty(remark)) {
            remark = getString(R.string.send_message_design_by_format, project.getOwner().getNickname());
        }
        if (type == 2) {
            remark = title;
        }
        String url = project.getCover();
        ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                .setDescription(remark)
                .setTitle(title)
                .setWebpageUrl(getShareUrl())
                .setImageUrl(ImageUrlHelper.buildImageUrl(
                        url,
                        ImageUrlHelper.ImageKind.DESIGN,
                        ImageUrlHelper.ImageSize.S200WH))
                .setScene(type)
                .build();
        new WeChatShareHandler(getContext()).dispatch(shareInfo);
    }

    @Override
    protected void shareFriendGroup(View view) {
        super.shareFriendGroup(view);
        Design design = getDesign();
        if (design == null) {
            return;
        }
        DesignTrack.trackShareFriendGroup(view, design.getId());
        if (design instanceof Board) {
            shareBoard((Board) design, 2);
        } else {
            shareProject((Project) design, 2);
        }
    }

    @Override
    protected void shareLink(View view) {
        // Copies the same URL that the WeChat shares point to and confirms with a neutral toast.
        super.shareLink(view);

        Design design = getDesign();
        if (design == null) {
            return;
        }
        DesignTrack.trackCopyLink(view, design.getId());
        ClipboardUtils.copyText(getContext(), getShareUrl());
        ToastUtils.showToast(R.string.copy_to_clipboard_success, ToastUtils.ToastType.NEUTRAL);
    }

    @Override
    protected void shareMore(View view) {
        // Unlike the other actions it records no tracking event. It only offers the plain-text
        // share URL through the system chooser.
        super.shareMore(view);
        Design design = getDesign();

        if (design == null) {
            return;
        }

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, getShareUrl());
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Returns an empty string without a design. Otherwise the type comes from the parsed class, so
     * a Board with id 42 yields the base share URL followed by "?type=board&id=42".
     */
    private String getShareUrl() {
        Design design = getDesign();
        if (design == null) {
            return "";
        }
        String type = (design instanceof Board) ? "board" : "subject";
        return ServerUrls.getShareUrl() + "?type=" + type + "&id=" + design.getId();
    }

    /**
     * Returns null when the arguments or the "design" string are missing or empty. Every call
     * parses the JSON again and returns a new object, and the design type is stamped as "BOARD" or
     * "SUBJECT" whatever the JSON contains.
     */
    private Design getDesign() {
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("design"))) {
            return null;
        }

        String designString = getArguments().getString("design", "{}");
        if (TextUtils.equals(getArguments().getString("design_type"), "BOARD")) {
            Board board = new Gson().fromJson(designString, Board.class);
            board.setDesignType("BOARD");

            return board;
        } else {
            Project project = new Gson().fromJson(designString, Project.class);
            project.setDesignType("SUBJECT");

            return project;
        }
    }
}
