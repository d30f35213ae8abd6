/*
 * Shows a bottom share sheet for a SharePanel passed in the fragment arguments, with WeChat,
 * friend-group, copy-link and system-share actions. onViewCreated reads the panel into the
 * sharePanel field, tags a type-2 webpage URL with a channel parameter and shows the extra share
 * row when asked. Every click handler reads that field and returns early while it is null. A
 * type-1 panel shares an image that Glide loads asynchronously and that is turned into a bitmap. A
 * type-2 panel shares a webpage card with title, description and icon.
 */
package com.telbenex.android.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telbenex.android.R;
import com.telbenex.android.base.util.BitmapUtils;
import com.telbenex.android.base.util.ClipboardUtils;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.DesignTrack;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.share.ShareInfo;
import com.telbenex.android.share.SharePanel;
import com.telbenex.android.share.WeChatShareHandler;

public class NormalShareDialog extends BaseDialogFragment {
    /**
     * Set from the arguments in onViewCreated. It is null before that, when there are no
     * arguments, or when the "data" entry is missing, and then the buttons do nothing.
     */
    private SharePanel sharePanel;

    /**
     * Same as the two-argument form, with the extra system-share row kept hidden.
     */
    public static NormalShareDialog newInstance(SharePanel sharePanel) {
        return newInstance(sharePanel, false);
    }

    /**
     * Stores the panel under "data" and the flag under "share_more", the keys onViewCreated reads
     * back. share_more shows the extra row only if the panel also has a webpage URL.
     */
    public static NormalShareDialog newInstance(SharePanel sharePanel, boolean share_more) {
        Bundle args = new Bundle();
        NormalShareDialog fragment = new NormalShareDialog();
        args.putParcelable("data", sharePanel);
        args.putBoolean("share_more", share_more);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment applies the style when it builds the dialog,
        // which happens later.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The window exists only once the dialog has been built, so it is sized here. Width is 95%
        // of the screen, truncated to an int: a screen 1080 px wide gives 1026. The sheet sits at
        // the bottom and resizes when the keyboard opens.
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
        View view = inflater.inflate(R.layout.dialog_normal_share, container, false);
        // Wires the @OnClick methods below through NormalShareDialog_ViewBinding, so the layout
        // must contain all four bound ids.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean share_more = false;
        if (getArguments() != null) {
            sharePanel = getArguments().getParcelable("data");
            share_more = getArguments().getBoolean("share_more", false);
            if (sharePanel == null) {
                return;
            }
            // Adds the channel as a further query entry: a URL ending in ?id=5 becomes
            // ?id=5&channel=Android. The later WeChat, copy and system-share actions all read this
            // changed URL from the panel.
            if (sharePanel.getShareType() == 2 && !TextUtils.isEmpty(sharePanel.getWebpageUrl())) {
                sharePanel.setWebpageUrl(sharePanel.getWebpageUrl() + "&channel=Android");
            }
            view.setTag(R.id.view_track_router, sharePanel.getRouter());
            view.setTag(R.id.view_track_module, sharePanel.getModule());
        }

        // sharePanel is checked again because it stays null without arguments. With share_more
        // false, the container keeps the visibility the layout gives it.
        if (share_more && sharePanel != null && !TextUtils.isEmpty(sharePanel.getWebpageUrl())) {
            view.findViewById(R.id.share_more_container).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.share_weChat_image)
    public void onClickShareWeChat(View view) {
        if (sharePanel == null) {
            return;
        }
        // For type 1, the resolved image URL is loaded and shared as a bitmap, falling back to the
        // launcher icon when it resolves to empty. The click is tracked either way.
        if (sharePanel.getShareType() == 1 && getContext() != null) {
            String imageUrl = buildImageUrl(sharePanel.getImageUrl());
            Object model = TextUtils.isEmpty(imageUrl) ? (Object) R.drawable.ic_launcher : imageUrl;
            // The load is asynchronous, so the WeChat handler runs later from onResourceReady
            // while the tracking call below runs at once. The drawable becomes a bitmap inside
            // that callback, so onLoadCleared has nothing to release.
            GlideHelper.with(getContext()).load(model).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    new WeChatShareHandler(getContext()).dispatch(new ShareInfo.ShareInfoBuilder().setScene(1).setImageBitmap(BitmapUtils.drawableToBitmap(resource)).build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else if (sharePanel.getShareType() == 2) {
            // Builds a webpage card whose icon goes through buildImageUrl. Scene 1 is the only
            // value that differs from the friend-group handler.
            ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                    .setDescription(sharePanel.getDesc())
                    .setTitle(sharePanel.getTitle())
                    .setWebpageUrl(sharePanel.getWebpageUrl())
                    .setImageUrl(buildImageUrl(sharePanel.getIcon()))
                    .setScene(1).build();
            new WeChatShareHandler(getContext()).dispatch(shareInfo);
        }
        // Tracking runs for a panel of any type, including types other than 1 and 2 where nothing
        // was sent.
        DesignTrack.clickShareWeChat(view);
    }

    @OnClick(R.id.share_more)
    public void onClickShareMore(View view) {
        shareWebpage(view);
    }

    /**
     * Hands the webpage URL to the system chooser as plain text. A panel without a URL returns
     * without opening anything.
     */
    protected void shareWebpage(View view) {
        if (sharePanel == null) {
            return;
        }
        String webpageUrl = sharePanel.getWebpageUrl();
        if (TextUtils.isEmpty(webpageUrl)) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, webpageUrl);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    /**
     * Mirrors onClickShareWeChat, with scene 2 in place of 1 for both the image share and the
     * webpage share.
     */
    @OnClick(R.id.share_friend_group)
    public void onClickShareFriendGroup(View view) {
        if (sharePanel == null) {
            return;
        }

        if (sharePanel.getShareType() == 1 && getContext() != null) {
            String imageUrl = buildImageUrl(sharePanel.getImageUrl());
            Object model = TextUtils.isEmpty(imageUrl) ? (Object) R.drawable.ic_launcher : imageUrl;
            GlideHelper.with(getContext()).load(model).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, @NonNull  Transition<? super Drawable> transition) {
                    new WeChatShareHandler(getContext()).dispatch(new ShareInfo.ShareInfoBuilder().setScene(2).setImageBitmap(BitmapUtils.drawableToBitmap(resource)).build());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else if (sharePanel.getShareType() == 2) {
            ShareInfo shareInfo = new ShareInfo.ShareInfoBuilder()
                    .setDescription(sharePanel.getDesc())
                    .setTitle(sharePanel.getTitle())
                    .setWebpageUrl(sharePanel.getWebpageUrl())
                    .setImageUrl(buildImageUrl(sharePanel.getIcon()))
                    .setScene(2).build();
            new WeChatShareHandler(getContext()).dispatch(shareInfo);
        }
        DesignTrack.clickShareFriendGroup(view);
    }

    @OnClick(R.id.share_link)
    public void onClickShareLink(View view) {
        if (getContext() == null) {
            return;
        }
        if (sharePanel == null) {
            return;
        }

        // Type 1 copies the resolved image URL. Type 2 copies the webpage URL through
        // buildImageUrl, which returns an http URL unchanged.
        if (sharePanel.getShareType() == 1) {
            ClipboardUtils.copyToClipboard(getContext(), buildImageUrl(sharePanel.getImageUrl()));
        } else if (sharePanel.getShareType() == 2) {
            ClipboardUtils.copyToClipboard(getContext(), buildImageUrl(sharePanel.getWebpageUrl()));
        }
        // The toast and tracking run for any panel type, even when neither branch copied anything.
        ToastUtils.showToast(R.string.copy_to_clipboard_success, ToastUtils.ToastType.NEUTRAL);
        DesignTrack.clickShareLink(view);
    }

    /**
     * Null or empty input gives "", and anything starting with "http" (https too) is returned
     * unchanged. Any other value, such as a stored image key, is built by ImageUrlHelper as an
     * item image at the S700WH size.
     */
    private String buildImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            return url;
        }
        return ImageUrlHelper.buildImageUrl(url, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S700WH);
    }
}
