/*
 * Shows a non-cancelable dialog that downloads an APK from the link in its arguments as soon as
 * its view exists, updating a progress bar and a percentage title as it goes. On completion it
 * installs the file if it exists and dismisses itself, and errors show a toast. The
 * DownloadStarter lives as long as the view: onDestroyView cancels it and nulls the field, and the
 * callbacks check that field to drop results that arrive afterward.
 */
package com.telbenex.android.common.ui.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.download.DownloadListener2;
import com.telbenex.android.base.download.DownloadStarter;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.util.ToastUtils;

import java.io.File;

public class UpdateDownloadingDialog extends BaseDialogFragment {
    private String apkLink;
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private DownloadStarter downloader;

    @BindView(R.id.title)
    TextView mTitleTextView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    public static UpdateDownloadingDialog newInstance(String apkUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("apkLink", apkUrl);

        UpdateDownloadingDialog dialog = new UpdateDownloadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_downloading, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read on each view creation so every new view starts its own download with the link;
            // a missing key leaves apkLink null.
            apkLink = getArguments().getString("apkLink");
        }
        // The title starts at 0%, and a progress callback of 42 later sets it to 42% through the
        // same format string.
        mTitleTextView.setText(getString(R.string.download_progress, "0%"));
        downloader = new DownloadStarter(getContext());
        downloader.download(apkLink, new DownloadListener2() {
            @Override
            public void onComplete(File file) {
                // A null downloader means the view was destroyed, so the result is dropped.
                if (downloader == null) return;
                if (getContext() == null) return;
                if (file.exists()) {
                    downloader.installApk(getContext().getApplicationContext(), Uri.fromFile(file));
                }
                // dismissAllowingStateLoss tolerates completion that arrives after the host has
                // saved its state, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onProgress(int progress) {
                // View fields can be null after unbind, so each is checked, and getString needs an
                // attached context.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
                if (mTitleTextView != null && getContext() != null) {
                    mTitleTextView.setText(getString(R.string.download_progress, progress + "%"));
                }
            }

            @Override
            public void onError(String msg) {
                if (downloader == null) return;
                ToastUtils.showToast(msg, ToastUtils.ToastType.ABNORMAL);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel, dismissal and recreation all end the view: its download stops with it, and a
        // recreated view starts its own.
        downloader.cancel();
        downloader = null;
    }

    @OnClick(R.id.cancel_btn)
    public void onClickCancelBtn() {
        dismiss();
    }
}
