/*
 * Shows a full-screen dialog that cannot be cancelled, holding the user agreement and privacy
 * links, and stores the user's choice in the agreePolicy preference. newInstance keeps an optional
 * listener in the static sListeners map under a random UUID and puts only that key in the
 * arguments. onCreate looks the listener up again and onDestroy removes its entry. Each button
 * stores the choice, reports it to the listener or, when there is none, to a host activity
 * implementing ProtocolListener, and then dismisses. buildClickableText turns the HTML links in
 * the message into spans that open NormalWebViewActivity.
 */
package com.telbenex.android.ui.launcher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.PrefsUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.web.NormalWebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 用户协议。
 */
public class UserProtocolDialog extends BaseDialogFragment {

    /**
     * listener 不能放入 Bundle，所以保存在静态表中，参数里只传递对应的 key。
     */
    private static final String EXTRA_LISTENER = "com.telbenex.android.ui.launcher.EXTRA.listener";

    public interface ProtocolListener {

        /**
         * This dialog passes id 0 and UserProtocolDialogSecond passes 1, so a host can tell which
         * dialog was declined.
         */
        void onDisagree(int id);

        void onAgree();
    }

    private ProtocolListener mListener;
    private String mListenerKey;
    /**
     * Static, so an entry outlives the dialog instance that registered it and is found again by
     * key when the dialog is recreated in the same process.
     */
    private static final Map<String, ProtocolListener> sListeners = new HashMap<>();

    public static UserProtocolDialog newInstance(ProtocolListener listener) {

        Bundle args = new Bundle();

        if (null != listener) {
            // A fresh UUID on each call gives two dialogs that share one listener separate
            // entries, so removing one leaves the other.
            String key = UUID.randomUUID().toString();
            args.putString(EXTRA_LISTENER, key);
            sListeners.put(key, listener);
        }

        UserProtocolDialog fragment = new UserProtocolDialog();
        fragment.setArguments(args);

        return fragment;
    }

    public static UserProtocolDialog newInstance() {
        // With no listener, no key or map entry is created, and the buttons report to the host
        // activity instead.
        return newInstance((ProtocolListener) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        if (null != getArguments()) {
            mListenerKey = getArguments().getString(EXTRA_LISTENER);
            if (null != mListenerKey) {
                // After the process restarts, the map is empty, so the lookup returns null and the
                // activity fallback is used.
                mListener = sListeners.get(mListenerKey);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (null != mListenerKey) {
            sListeners.remove(mListenerKey);
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.launcher_user_protocal_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set up policy text with links
        TextView protocol = view.findViewById(R.id.protocol_text);

        String agreement = ServerUrls.getAgreementUrl();
        String policy = ServerUrls.getPrivacyProtectionUrl();

        // The agreement URL fills the string's first placeholder and the privacy URL the second;
        // UserProtocolDialogSecond uses the opposite order with its own string.
        String content = getString(R.string.launcher_user_protocol, agreement, policy);
        CharSequence span = UserProtocolDialog.buildClickableText(getContext(), content);
        protocol.setText(span);

        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpans.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        // set up agree/disagree actions
        view.findViewById(R.id.dis_agree).setOnClickListener(this::onDisagreeClicked);
        view.findViewById(R.id.agree).setOnClickListener(this::onAgreeClicked);
    }

    private void onDisagreeClicked(View view) {
        // The preference is written before the callback, so a listener that reads agreePolicy
        // already sees the new value.
        PrefsUtils.putBoolean(view.getContext(), "agreePolicy", false);
        if (null != mListener) {
            mListener.onDisagree(0);
        } else {
            if (null != getActivity() && getActivity() instanceof ProtocolListener) {
                ((ProtocolListener) getActivity()).onDisagree(0);
            }
        }
        dismiss();
    }

    private void onAgreeClicked(View view) {
        PrefsUtils.putBoolean(view.getContext(), "agreePolicy", true);
        if (null != mListener) {
            mListener.onAgree();
        } else {
            if (null != getActivity() && getActivity() instanceof ProtocolListener) {
                ((ProtocolListener) getActivity()).onAgree();
            }
        }
        dismiss();
    }

    public static CharSequence buildClickableText(Context context, String html) {
        // Only URLSpans, which come from anchor tags, are replaced; other formatting from the HTML
        // is kept.
        Spanned spanned = Html.fromHtml(html);

        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        final URLSpan[] spans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            applyClickableSpan(context, builder, span);
        }

        return builder;
    }

    private static void applyClickableSpan(Context ctx, SpannableStringBuilder builder, URLSpan span) {
        // Start, end and flags are read before removeSpan below, because a removed span no longer
        // has a position in the builder.
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);

        ClickableSpan theSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#01acf3"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Uses the context passed to buildClickableText, which the span holds for as long
                // as the text exists; that context has to be able to start an activity.
                Intent intent = new Intent(ctx, NormalWebViewActivity.class);
                intent.putExtra("url", span.getURL());
                ctx.startActivity(intent);
            }
        };

        builder.removeSpan(span);
        builder.setSpan(theSpan, start, end, flags);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safe check
        if (null != dialog) {
            // Set in onStart, after the dialog window exists, to fill the screen;
            // setCancelable(false) blocks Back and outside taps, so only the two buttons close it.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
        setCancelable(false);
    }

}
