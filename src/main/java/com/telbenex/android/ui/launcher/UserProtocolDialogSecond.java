/*
 * Shows a second agreement dialog with the same layout, full-screen setup, non-cancelable
 * behaviour and link handling as UserProtocolDialog. It has no listener map and writes no
 * preference. Its message uses a separate string resource that takes the privacy URL first and the
 * agreement URL second. Its buttons report only to a host activity implementing
 * UserProtocolDialog.ProtocolListener, with disagree id 1, and then dismiss.
 */
package com.telbenex.android.ui.launcher;

import android.app.Dialog;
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
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.web.NormalWebViewActivity;

/**
 * 第二次展示的用户协议，回调交给宿主 Activity 处理。
 */
public class UserProtocolDialogSecond extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.launcher_user_protocal_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView protocol = view.findViewById(R.id.protocol_text);

        String policy = ServerUrls.getPrivacyProtectionUrl();
        String agreement = ServerUrls.getAgreementUrl();

        // The policy URL fills the first placeholder and the agreement URL the second, the
        // opposite order to UserProtocolDialog.
        String content = getString(R.string.launcher_user_protocol_second, policy, agreement);
        CharSequence span = buildClickableText(content);
        protocol.setText(span);
        // Needed so that taps reach the ClickableSpans built above.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());

        // set up agree/disagree actions
        view.findViewById(R.id.dis_agree).setOnClickListener(this::onDisagreeClicked);
        view.findViewById(R.id.agree).setOnClickListener(this::onAgreeClicked);
    }

    private void onDisagreeClicked(View view) {
        // If the host does not implement the interface, the click only dismisses; this dialog
        // never changes agreePolicy.
        if (null != getActivity() && getActivity() instanceof UserProtocolDialog.ProtocolListener) {
            ((UserProtocolDialog.ProtocolListener) getActivity()).onDisagree(1);
        }
        dismiss();
    }

    private void onAgreeClicked(View view) {
        if (null != getActivity() && getActivity() instanceof UserProtocolDialog.ProtocolListener) {
            ((UserProtocolDialog.ProtocolListener) getActivity()).onAgree();
        }
        dismiss();
    }


    private CharSequence buildClickableText(String html) {
        Spanned spanned = Html.fromHtml(html);

        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        final URLSpan[] spans = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (final URLSpan span : spans) {
            applyClickableSpan(builder, span);
        }

        return builder;
    }

    private void applyClickableSpan(SpannableStringBuilder builder, URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        // Start, end and flags were read before this removal, so the replacement span covers
        // exactly the original link range.
        builder.removeSpan(span);

        ClickableSpan theSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from the fixed hex string, and the underline is turned
                // off, so links stand out by colour alone.
                ds.setColor(Color.parseColor("#01acf3"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Uses this fragment's own context and startActivity instead of a passed-in
                // context, unlike UserProtocolDialog.
                Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
                intent.putExtra("url", span.getURL());
                startActivity(intent);
            }
        };

        builder.setSpan(theSpan, start, end, flags);
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safe check
        if (null != dialog) {
            // Runs in onStart, once the window exists; full width and height plus
            // setCancelable(false) leave only the two buttons to close the dialog.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
        setCancelable(false);
    }

}
