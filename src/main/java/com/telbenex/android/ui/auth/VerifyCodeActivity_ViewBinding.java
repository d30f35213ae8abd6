/*
 * Connects VerifyCodeActivity's views to its fields and click handlers. The constructor looks up
 * each required view in the source hierarchy and stores it on the target. It attaches debounced
 * listeners to the complete button, the counter text and the title-bar left button. Those three
 * clicked views are kept in fields so that unbind can detach their listeners. unbind clears every
 * field the constructor set and throws if called a second time.
 */
package com.telbenex.android.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;
import com.telbenex.android.ui.widget.EditCodeView;

public class VerifyCodeActivity_ViewBinding implements Unbinder {

    private VerifyCodeActivity target;

    private View completeButtonView;
    private View counterTextView;
    private View closeButtonView;

    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.complete, "field 'mCompleteButton' and method 'onComplete'");
        target.mCompleteButton = Utils.castView(view, R.id.complete, "field 'mCompleteButton'", Button.class);
        completeButtonView = view;
        // DebouncingOnClickListener drops a click that closely follows another one, so a double tap
        // does not run onComplete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComplete();
            }
        });

        target.mTipsView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTipsView'", TextView.class);
        // The counter text is both a displayed field and the click target that asks for the code
        // to be resent.
        view = Utils.findRequiredView(source, R.id.counter_view, "field 'mCounterView' and method 'onResendVerifyCode'");
        target.mCounterView = Utils.castView(view, R.id.counter_view, "field 'mCounterView'", TextView.class);
        counterTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResendVerifyCode();
            }
        });

        target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
        target.mEditCodeView = Utils.findRequiredViewAsType(source, R.id.edit_code_view, "field 'mEditCodeView'", EditCodeView.class);

        // The left title-bar button is wired only to close and is not stored on the target.
        view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'close'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyCodeActivity target = this.target;
        // A null target means unbind has already run, so a repeated call fails instead of passing
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCompleteButton = null;
        target.mTipsView = null;
        target.mCounterView = null;
        target.mPageTitle = null;
        target.mEditCodeView = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the target activity and would keep it reachable from its view.
        completeButtonView.setOnClickListener(null);
        completeButtonView = null;
        counterTextView.setOnClickListener(null);
        counterTextView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
