/*
 * Shows a non-cancelable update prompt built from an UpdateInfo JSON string passed in the
 * arguments, hiding the cancel button for forced upgrades. Confirm checks both storage permissions
 * through RxPermissions. If both are granted it starts the download; if a request was already
 * made, as a stored flag records, it offers a dialog leading to the app settings screen; otherwise
 * it requests them and records that it did. Downloading opens UpdateDownloadingDialog with the
 * link and, unless the upgrade is forced, closes this dialog.
 */
package com.telbenex.android.common.ui.dialog;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.entity.update.UpdateInfo;
import com.telbenex.android.common.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class UpdateDialog extends BaseDialogFragment {
    private UpdateInfo updateInfo;
    private RxPermissions permissionHelper;
    @BindView(R.id.update_content)
    TextView mUpdateContentTextView;
    @BindView(R.id.cancel_btn)
    View mCancelView;

    /**
     * The JSON is stored raw here and parsed in onCreate and again in show.
     */
    public static UpdateDialog newInstance(final String updateJson) {
        Bundle args = new Bundle();
        UpdateDialog fragment = new UpdateDialog();
        args.putString("updateInfo", updateJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog);
        setCancelable(false);
        if (getArguments() != null) {
            // A missing or null value falls back to "{}", which Gson turns into an UpdateInfo
            // whose fields keep their default values.
            updateInfo = new Gson().fromJson(getArguments().getString("updateInfo", "{}"), UpdateInfo.class);
        }
    }

    @Override
    public void show(@NonNull final FragmentManager fragmentManager) {
        // Parses again and calls refreshViews for the case where the view already exists; while
        // mUpdateContentTextView is still null, refreshViews returns early and onViewCreated fills
        // the views later.
        super.show(fragmentManager);
        if (getArguments() != null) {
            updateInfo = new Gson().fromJson(getArguments().getString("updateInfo", "{}"), UpdateInfo.class);
        }
        refreshViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_update, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshViews();
    }

    @OnClick(R.id.confirm_btn)
    public void onClickConfirmBtn() {
        // Without an activity there is no context for the prefs or the permission checks.
        if (getActivity() == null) return;
        if (permissionHelper == null) {
            // Created on the first click and reused on later clicks.
            permissionHelper = new RxPermissions(this);
        }

        if (permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            && permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // 已经有权限了
            downloadApk();
        } else {
            // onPermissionResult sets hasRequestApk after the first request, whatever the answer,
            // so later clicks without permission show the settings prompt instead of asking again.
            if (PrefsUtils.getBoolean(getActivity(), "hasRequestApk", false)) {

                // 权限不够，申请过但没有, 给提示让用户去设置
                ConfirmDialogFragment.newBuilder()
                    .setTitle("“示例“想访问您的存储权限")
                    .setContent("为了进行APP下载升级，“示例”想访问您的设备存储")
                    .setCancelText("取消")
                    .setConfirmText("同意并设置")
                    .setListener(new ConfirmDialogFragment.ButtonListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens this app's details screen in system settings, where the user
                            // can grant storage access.
                            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .build()
                    .show(getParentFragmentManager());

            } else {
                // 没有申请过权限
                permissionHelper.request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe((Consumer<Boolean>) granted -> {
                    // RxPermissions.request emits true only when every requested permission is
                    // granted, so one denial takes the denied path.
                    onPermissionResult(granted);
                });
            }
        }
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        PrefsUtils.putBoolean(getActivity(), "hasRequestApk", true);
        if (granted) {
            downloadApk();
        } else {

            // 用户拒绝授权
            ToastUtils.showToast(R.string.permission_denied, ToastUtils.ToastType.ABNORMAL);
        }
    }

    private void downloadApk() {
        if (getActivity() == null) return;

        // The forced flag is saved before the link check, so it is stored even when the link is
        // empty and nothing downloads.
        PrefsUtils.putBoolean(getActivity(), "isForceLogin", updateInfo.isForceUpgrade());

        final String apkLink = updateInfo.getLink();
        if (TextUtils.isEmpty(apkLink)) {
            return;
        }

        // 下载apk
        UpdateDownloadingDialog.newInstance(apkLink).show(getParentFragmentManager());

        // 关闭当前对话框
        if (!updateInfo.isForceUpgrade()) {
            dismiss();
        }
    }

    @OnClick(R.id.cancel_btn)
    public void onClickCancelBtn() {
        dismiss();
    }

    private void refreshViews() {
        // Runs from both show and onViewCreated, and the parsed info or the bound views may be
        // missing on the first call, so it waits until both exist.
        if (updateInfo == null || mUpdateContentTextView == null) return;
        if (updateInfo.isForceUpgrade()) {
            mCancelView.setVisibility(View.GONE);
        } else {
            mCancelView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(updateInfo.getInfo())) {
            mUpdateContentTextView.setVisibility(View.VISIBLE);
            // The regex matches a literal backslash followed by n, so text such as a\nb written
            // with a real backslash becomes "a", a line break, then "b".
            mUpdateContentTextView.setText(updateInfo.getInfo().replaceAll("\\\\n", "\n"));
        } else {
            mUpdateContentTextView.setVisibility(View.GONE);
        }
    }
}
