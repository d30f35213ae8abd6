/*
 * Bottom-docked share dialog that shows a share string, copies it to the clipboard and opens QQ or
 * WeChat, after logging a tracking event for the chosen button. Callers create it with newInstance
 * and then call setShareInfo or setShareDetail before showing it. Those values are held in fields
 * and written to and read back from the saved-instance Bundle, so they survive recreation.
 * shareType drives three separate choices: the view tags in onCreateView, the background and hint
 * in onViewCreated, and which tracker call each share button makes.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.AppLauncher;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;

public class ShareLinkDialog extends BaseDialogFragment {

    /**
     * Share kind from the setters. Values 1, 2, 4 and 5 each select a tracker call, and only 4 and
     * 5 pick the jd background and hint. Any other value, including the default 0, sends no
     * tracking event.
     */
    private int shareType;
    /**
     * Shown in share_link and copied to the clipboard before either app is opened.
     */
    private String shareText;
    /**
     * shareContent is read by ItemTracker for types 1 and 4; groupId and itemId are read by
     * ProductTracker for types 2 and 5.
     */
    private String shareContent;
    private long groupId;
    private long itemId;

    public static ShareLinkDialog newInstance() {
        Bundle args = new Bundle();
        ShareLinkDialog fragment = new ShareLinkDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets only the kind and the text. shareContent, groupId and itemId keep their earlier values,
     * which are null and 0 on a fresh instance.
     */
    public void setShareInfo(int type, String shareText) {
        this.shareType = type;
        this.shareText = shareText;
    }

    public void setShareDetail(int type, String shareText, String shareContent, long groupId, long itemId) {
        this.shareType = type;
        this.shareText = shareText;
        this.shareContent = shareContent;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before any view exists lets onCreateView and onViewCreated see the same values
        // after recreation as on first show. The keys must match onSaveInstanceState.
        if (savedInstanceState != null) {
            shareType = savedInstanceState.getInt("share_type");
            shareText = savedInstanceState.getString("share_text");
            shareContent = savedInstanceState.getString("share_content");
            groupId = savedInstanceState.getLong("share_group_id");
            itemId = savedInstanceState.getLong("share_item_id");
        }
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("share_type", shareType);
        outState.putString("share_text", shareText);
        outState.putString("share_content", shareContent);
        outState.putLong("share_group_id", groupId);
        outState.putLong("share_item_id", itemId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_link, container, false);

        // 统计埋点标签
        view.setTag(-16777199, "commission");
        // Any type of 3 or more is tagged "shareJD", so type 3 gets this tag even though
        // onViewCreated gives it the tb background.
        if (shareType >= 3) {
            view.setTag(-16777198, "shareJD");
        } else {
            view.setTag(-16777198, "shareTKL");
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView bgView = view.findViewById(R.id.share_bg);
        TextView linkView = view.findViewById(R.id.share_link);
        TextView hintView = view.findViewById(R.id.hint);

        // Only 4 and 5 take the jd background and the copy_jd_link hint; 3, 0 and every other
        // value fall to the tb branch.
        if (shareType != 4 && shareType != 5) {
            bgView.setImageResource(R.drawable.img_share_link_tb_bg);
            hintView.setText(getString(R.string.copy_tao_key));
        } else {
            bgView.setImageResource(R.drawable.img_share_link_jd_bg);
            hintView.setText(getString(R.string.copy_jd_link));
        }
        linkView.setText(shareText);

        // The WeChat icon tracks and then calls openJd, and the QQ icon calls openTaobao. Each
        // opener launches the app named by its AppLauncher call, not by its own name.
        view.findViewById(R.id.share_weChat_image).setOnClickListener(v -> shareToWeChat(v));

        view.findViewById(R.id.share_qq_image).setOnClickListener(v -> shareToQq(v));

        // Exactly one of business_share and text_share is visible: the first for VIP users, the
        // second for everyone else.
        if (UserSession2.getInstance().isVipUser()) {
            view.findViewById(R.id.business_share).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_share).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.business_share).setVisibility(View.GONE);
            view.findViewById(R.id.text_share).setVisibility(View.VISIBLE);
        }

    }

    private void shareToQq(View v) {
        if (shareType == 1) {
            ItemTracker.trackQqShare(v, shareContent);
        } else if (shareType == 2) {
            ProductTracker.trackQqShare(v, groupId, itemId, 1);
        } else if (shareType == 4) {
            ItemTracker.trackJdQqShare(v, shareContent);
        } else if(shareType == 5) {
            ProductTracker.trackJdQqShare(v, groupId, itemId);
        }

        openTaobao();
    }

    private void shareToWeChat(View v) {
        if (shareType == 1) {
            ItemTracker.trackWeChatShare(v, shareContent);
        } else if (shareType == 2) {
            ProductTracker.trackWeChatShare(v, groupId, itemId, 1);
        } else if (shareType == 4) {
            ItemTracker.trackJdWeChatShare(v, shareContent);
        } else if(shareType == 5) {
            ProductTracker.trackJdWeChatShare(v, groupId, itemId);
        }

        openJd();
    }

    /**
     * The null check covers a fragment no longer attached to a context. The text is copied before
     * the launch so it is already on the clipboard when QQ opens. If openQq throws, the dialog
     * stays open and an ABNORMAL toast is shown instead. dismissAllowingStateLoss permits
     * dismissal even after the activity has saved its state.
     */
    private void openTaobao() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        KeyboardUtils.copyToClipboard(getContext(), shareText);

        try {
            AppLauncher.openQq(getContext());
            dismissAllowingStateLoss();
        } catch (Exception e) {
            ToastUtils.showToast("未找到该应用", ToastUtils.ToastType.ABNORMAL);
        }
    }

    /**
     * Same steps as openTaobao, except it opens WeChat through AppLauncher.openWeChat.
     */
    private void openJd() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        KeyboardUtils.copyToClipboard(getContext(), shareText);

        try {
            AppLauncher.openWeChat(context);
            dismissAllowingStateLoss();
        } catch (Exception e) {
            ToastUtils.showToast("未找到该应用", ToastUtils.ToastType.ABNORMAL);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (getContext() != null) {
                    // Width is 95% of the screen width, truncated by the cast: for example, 1080
                    // px gives 1026. BOTTOM gravity docks the dialog to the lower edge. Both are
                    // reapplied each time the dialog starts.
                    layoutParams.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.95f);
                }
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
            dialog.setCancelable(true);
        }
    }

}
