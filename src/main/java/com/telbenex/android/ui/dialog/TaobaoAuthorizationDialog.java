/*
 * Guides the user to a Taobao authorization step and reports the choice through an AuthEvent kept
 * in the arguments. The factories store either a source name and a callback, or a bind type and an
 * item id. The view is tagged with the track page and the source, and exposure is tracked on every
 * resume. Both buttons read the callback back from the arguments when clicked.
 */
package com.telbenex.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.common.track.util.ItemTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.event.share.AuthEvent;

/**
 * 淘宝授权引导
 */

public class TaobaoAuthorizationDialog extends BaseDialogFragment {

    /**
     * from becomes the router tag, and event is the callback that both buttons read back.
     */
    public static TaobaoAuthorizationDialog newInstance(String from, AuthEvent event) {
        Bundle args = new Bundle();
        TaobaoAuthorizationDialog fragment = new TaobaoAuthorizationDialog();
        args.putString("from", from);
        args.putParcelable("event", event);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The form the old share screens use, with the bind type and the item instead of a callback.
     * Without a callback the sign button does nothing but track, and skip only dismisses.
     */
    public static TaobaoAuthorizationDialog newInstance(int bindType, String itemId) {
        Bundle args = new Bundle();
        TaobaoAuthorizationDialog fragment = new TaobaoAuthorizationDialog();
        args.putInt("bindType", bindType);
        args.putString("itemId", itemId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    protected String getFrom() {
        // Returns "" without arguments, and null when arguments exist without "from", as with the
        // bind-type factory.
        return (getArguments() != null) ? getArguments().getString("from") : "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taobao_authorization_dialog, container, false);
        view.setTag(R.id.view_track_module, getTrackPage());
        view.setTag(R.id.view_track_router, getFrom());
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on each resume, so coming back to the dialog from another screen counts again.
        ProductTracker.exposeTaobaoAuth(this.getView());
    }

    @OnClick(R.id.skip_auth)
    void onClickSkipAuth() {
        if (getArguments() != null) {
            AuthEvent event = getArguments().getParcelable("event");
            if (event != null) {
                event.onAuthorized();
            }
        }
        dismiss();

    }

    @OnClick(R.id.sign_taobao_btn)
    void onClickSignTaoBao() {
        if (getArguments() != null) {
            AuthEvent event = getArguments().getParcelable("event");
            if (event != null) {
                event.onRevoked();
                dismiss();
            }
        }
        ItemTracker.clickTBAuth(getView());
    }

    /**
     * Overridable module tag for tracking, read in onCreateView.
     */
    protected String getTrackPage() {
        return "detail";
    }
}
