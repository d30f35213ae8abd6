/*
 * Bottom sheet dialog that displays shared content and offers to open WeChat or QQ. newInstance
 * stores the content and title in the arguments, and onViewCreated reads them into the bound
 * views. onStart sizes and positions the window once it exists. A tap on either app entry tries to
 * launch that app, and the dialog is dismissed only when the launch does not throw.
 */
package com.telbenex.android.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.AppLauncher;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.util.ToastUtils;

public class ShareInH5Dialog extends BaseDialogFragment {

    @BindView(R.id.tv_code)
    TextView mCodeTv;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_hint)
    TextView mHint;

    private String shareTitle;
    private View rootView;

    public static ShareInH5Dialog newInstance(String content, String title) {
        Bundle bundle = new Bundle();
        ShareInH5Dialog dialog = new ShareInH5Dialog();
        // Null or empty content is stored as "", while the title is stored as given and may be
        // null.
        content = TextUtils.isEmpty(content) ? "" : content;
        bundle.putString("DATA", content);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style takes effect before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_tao_in_h5, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mCodeTv.setText(getArguments().getString("DATA"));
            shareTitle = getArguments().getString("title");
            if (!TextUtils.isEmpty(shareTitle)) {
                // When the title is empty or absent, the title and hint keep their text from the
                // layout.
                mTitle.setText(shareTitle + "复制成功");
                mHint.setText("通过分享的" + shareTitle + "完成购买，您也可以获得佣金哦\uff5e");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The width is 95% of the screen, for example 1026 px on a screen 1080 px wide.
                // The attributes are set here because the dialog window exists by onStart.
                lp.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.95f); // 宽度
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    @OnClick(R.id.ll_weixin)
    public void clickWeChat() {
        openWeChat();
    }

    @OnClick(R.id.ll_qq)
    public void clickQQ() {
        openQQ();
    }

    private void openQQ() {
        try {
            AppLauncher.openQq(getContext());
            dismiss();
        } catch (Exception e) {
            ToastUtils.showToast("未找到该应用", ToastUtils.ToastType.ABNORMAL);
        }
    }

    private void openWeChat() {
        try {
            AppLauncher.openWeChat(getContext());
            dismiss();
        } catch (Exception e) {
            ToastUtils.showToast("未找到该应用", ToastUtils.ToastType.ABNORMAL);
        }
    }
}
