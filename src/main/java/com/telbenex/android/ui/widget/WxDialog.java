/*
 * Shows a bottom-anchored sheet at 95% of the screen width with two share targets. Each target
 * sends the same title, description and page link through WeChatShare and then reports the click.
 * The link arrives through newInstance, is kept in the fragment arguments and is read back in
 * onCreate. The root view is tagged with a page name and a chain name before binding, and
 * ButterKnife wires the two click handlers.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.statistics.ReportUtil;
import com.telbenex.android.share.ShareParams;
import com.telbenex.android.share.WeChatShare;

public class WxDialog extends BaseDialogFragment {

    private String shareUrl;

    public static WxDialog newInstance(String shareUrl) {
        Bundle bundle = new Bundle();
        // Keeping the link in the arguments rather than only a field lets the framework restore it
        // when the fragment is recreated.
        bundle.putString("SHARE_URL", shareUrl);
        WxDialog wxDialog = new WxDialog();
        wxDialog.setArguments(bundle);
        return wxDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before the dialog is built, so the no-title style and the sheet
        // theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        shareUrl = getArguments().getString("SHARE_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_wx, container, false);
        // Both tags come from the overridable getPageName and getChainName, so a subclass changes
        // them by overriding those methods.
        view.setTag(R.id.tag_parent_page_name, getPageName());
        view.setTag(R.id.tag_parent_chain_name, getChainName());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // A 1080-pixel-wide screen gives 1026 pixels; the gravity setting then pins the
                // window to the bottom edge.
                lp.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.95f);
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
    }

    @OnClick(R.id.iv_wx)
    public void onClickWx(View view) {
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setDescription(getString(R.string.mj_fanyong_helper_desc))
                .setTitle(getString(R.string.mj_fanyong_helper))
                .setScene(1)
                .setWebpageUrl(shareUrl)
                .build();
        new WeChatShare(getContext()).share(params);
        ReportUtil.reportWxShareClick(view);
    }

    @OnClick(R.id.iv_pengyouquan)
    public void onClickFriend(View view) {
        // Same as onClickWx except for the scene value, 2 instead of 1, and the reporting call.
        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setDescription(getString(R.string.mj_fanyong_helper_desc))
                .setTitle(getString(R.string.mj_fanyong_helper))
                .setWebpageUrl(shareUrl)
                .setScene(2)
                .build();
        new WeChatShare(getContext()).share(params);
        ReportUtil.reportMomentsShareClick(view);
    }

    protected String getPageName() {
        return "detail";
    }

    protected String getChainName() {
        return "transposeChain";
    }
}
