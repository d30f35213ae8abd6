/*
 * Shows a failure message taken from the fragment arguments and a retry button, in one of two
 * forms chosen by which newInstance built it. In the bindType form, tapping retry sets
 * authRequested, fetches a base URL from TbkApi.getTbkAuthUrl, builds the full URL with
 * TaobaoHelper and opens TaoBaoAuthWebViewActivity. When the fragment resumes after that tap, it
 * calls isTbkBound; on success it records the member status, posts a StatusMessage carrying the
 * same bindType and dismisses. In the event form, retry calls the stored AuthEvent's onRevoked and
 * dismisses, so the onResume check never runs.
 */
package com.telbenex.android.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.api.TbkApi;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.http.ApiServiceProvider;
import com.telbenex.android.common.network.ApiSubscriber;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.event.StatusMessage;
import com.telbenex.android.event.share.AuthEvent;
import com.telbenex.android.helper.TaobaoHelper;
import com.telbenex.android.ui.web.TaoBaoAuthWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class TaobaoAuthorizationFailureDialog extends BaseDialogFragment {

    /**
     * Set to true only by the retry button on the bindType path and never cleared here, so every
     * resume after the first tap repeats the binding check.
     */
    private boolean authRequested = false;

    @BindView(R.id.failure_message)
    TextView mFailureMessageView;

    /**
     * Stores no event, so the retry button takes the URL path; bindType is read back with getInt
     * in onResume and on click.
     */
    public static TaobaoAuthorizationFailureDialog newInstance(int bindType, String failureMessage) {
        Bundle args = new Bundle();
        TaobaoAuthorizationFailureDialog fragment = new TaobaoAuthorizationFailureDialog();
        args.putInt("bindType", bindType);
        args.putString("failureMessage", failureMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The form the share engine uses: the button hands the retry to the callback's onRevoked and
     * the share engine checks the binding itself when the user comes back.
     */
    public static TaobaoAuthorizationFailureDialog newInstance(String failureMessage, AuthEvent event) {
        Bundle args = new Bundle();
        TaobaoAuthorizationFailureDialog fragment = new TaobaoAuthorizationFailureDialog();
        args.putString("failureMessage", failureMessage);
        args.putParcelable("event", event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies setStyle when it creates its dialog, so the style must be set
        // here in onCreate, before that happens.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public void onShow(FragmentManager manager) {
        super.onShow(manager);
        // The message is set here and again in onViewCreated; both read the same argument, so
        // repeating the call leaves the same text.
        showFailureMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taobao_authorization_failure_dialog, container, false);
        // Binding through the generated _ViewBinding class fills mFailureMessageView and attaches
        // the debounced click handler to auth_again_btn.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFailureMessage();
    }

    private void showFailureMessage() {
        // Stays empty only when there are no arguments; if the key is missing, Bundle.getString
        // returns null and that null goes to setText.
        String failureMessage = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            failureMessage = arguments.getString("failureMessage");
        }
        mFailureMessageView.setText(failureMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // only re-check once the user has been sent to the authorization page
        if (!authRequested){
            return;
        }

        // Bundle.getInt returns 0 when the key is absent, as it is in an event-form instance.
        int bindType = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            bindType = arguments.getInt("bindType");
        }
        // Copied into an effectively final local so the anonymous subscriber can capture it.
        int finalBindType = bindType;
        subscribe(ApiServiceProvider.getService().create(TbkApi.class).isTbkBound(),
                new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // A successful check sets member status 1 and posts the original bindType
                        // before dismiss() is called.
                        UserSession.getInstance().setMemberStatus(1);
                        EventBus.getDefault().post(new StatusMessage(true, "", finalBindType));
                        TaobaoAuthorizationFailureDialog.this.dismiss();
                    }

                    @Override
                    public boolean handleKnownError(Throwable t) {
                        // Reports every error as handled, whereas the click path defers to the
                        // superclass.
                        return true;
                    }

                    @Override
                    public void onFinally() {
                    }
                });

    }

    @OnClick(R.id.auth_again_btn)
    void onClickSignTaoBao() {
        // The presence of an event decides the path. Returning early leaves authRequested false,
        // so onResume skips the check.
        AuthEvent event = getArguments() != null ? getArguments().getParcelable("event") : null;
        if (event != null) {
            event.onRevoked();
            dismiss();
            return;
        }
        // Set before the URL request, so the next onResume checks the binding even if this request
        // fails.
        authRequested = true;

        int bindType = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            bindType = arguments.getInt("bindType");
        }

        int finalBindType = bindType;
        subscribe(ApiServiceProvider.getService().create(TbkApi.class).getTbkAuthUrl(),
                new ApiSubscriber<String>() {
            @Override
            public void onSuccess(String authBaseUrl) {
                openAuthPage(authBaseUrl);
            }

            public void openAuthPage(String authBaseUrl) {
                Intent intent = new Intent(getContext(), TaoBaoAuthWebViewActivity.class);
                // For example, a bindType-form instance built with bindType 2 passes 2 here, and
                // onResume later posts that same 2.
                String url = TaobaoHelper.buildAuthUrl(authBaseUrl, finalBindType);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public boolean handleKnownError(Throwable t) {
                return super.handleKnownError(t);
            }

            @Override
            public void onFinally() {
            }
        });
    }

}
