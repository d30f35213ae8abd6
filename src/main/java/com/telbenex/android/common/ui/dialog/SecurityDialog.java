package com.telbenex.android.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.security.SecurityResponse;
import com.telbenex.android.common.web.jsbridge.BridgeInteractionImpl;
import com.telbenex.android.common.web.jsbridge.BridgeWebView;

public class SecurityDialog extends BaseDialogFragment {
    private View rootView;
    private SecurityValidationListener validationListener;

    /**
     * Built once per instance from ServerUrls.getApiUrl() with getCaptcha appended, and loaded in
     * onActivityCreated.
     */
    private String captchaUrl = ServerUrls.getApiUrl() + "getCaptcha";

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.web_view_layout)
    RelativeLayout mWebViewLayout;
    @BindView(R.id.loading_progress_bar)
    ProgressBar mLoadingProgressBar;

    /**
     * The arguments bundle stays empty; the dialog takes no parameters, since the URL comes from
     * the field above.
     */
    public static SecurityDialog newInstance() {
        SecurityDialog dialog = new SecurityDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog);
        // With cancelable off, back press and outside touches do not close the dialog, so it
        // closes through dismiss calls such as the one after a safe result.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_security, container, false);
        // Binding must come before setupWebBridge, which uses mWebView.
        ButterKnife.bind(this, rootView);

        setupWebBridge();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until here so the web view and bridge set up in onCreateView are in place.
        loadUrl(captchaUrl);
    }

    public void loadUrl(String url) {
        // A null or empty URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mWebView.loadUrl(url);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time when the host lacks the listener, so the bridge callbacks can use
        // validationListener without a null check.
        if (context instanceof SecurityValidationListener) {
            validationListener = (SecurityValidationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                + " must implement OnFragmentInteractionListener");
        }
    }

    private void setupWebBridge() {
        mWebView.setBridgeInteraction(new BridgeInteractionImpl() {
            @Override
            public boolean overrideUrlLoading(@NonNull String url) {
                if (url.startsWith("telbenex://")) {
                    if (url.startsWith("telbenex://safe/")) {
                        JsonObject jsonObject = null;
                        try {
                            jsonObject = new Gson().fromJson(url.substring("telbenex://safe/".length()), JsonObject.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("ret") && jsonObject.get("ret").getAsInt() == 0) {
                            // The same text after the prefix is parsed a second time, now into
                            // SecurityResponse, and handed to the listener.
                            SecurityResponse response =
                                    new Gson().fromJson(url.substring("telbenex://safe/".length()), SecurityResponse.class);
                            validationListener.onSecurityValidationSuccess(response);
                        } else {
                            validationListener.onSecurityValidationFailed();
                        }
                        // Dismissal follows either outcome, and returning true reports the URL as
                        // handled here.
                        dismiss();
                        return true;
                    }
                }
                return super.overrideUrlLoading(url);
            }

            @Override
            public void handleTelbenexSchema(String schema) {

            }

            @Override
            public Context getContext() {
                // Delegates to the fragment, so this is null while the fragment is not attached.
                return SecurityDialog.this.getContext();
            }

            @Override
            public void onPageLoadProgress(int percent) {

            }

            @Override
            public void onPageLoadFinish() {
                // 隐藏progress bar
                hideLoadingProgress();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes the web view from its parent before destroying it, then nulls the field so a
        // later call skips this block.
        if (mWebView != null) {
            mWebViewLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    private void hideLoadingProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Implemented by the hosting activity; for each safe result exactly one of these methods is
     * called, then the dialog dismisses.
     */
    public interface SecurityValidationListener {
        void onSecurityValidationSuccess(SecurityResponse response);

        void onSecurityValidationFailed();
    }

}
