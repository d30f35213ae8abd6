/*
 * Connects ExtractActivity's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each id in source and stores the typed views in the activity's
 * package-visible fields. For clickable ids it also attaches a DebouncingOnClickListener that
 * forwards to the matching handler. The views that receive listeners are kept here so unbind can
 * detach them; unbind then nulls every field and the target, and a second call throws.
 */
package com.telbenex.android.ui.profile.commission;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telbenex.android.R;

public class ExtractActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, and that null is what makes a repeated unbind fail.
     */
    private ExtractActivity target;

    /**
     * Each of the seven view references below exists only so unbind can clear its listener. Three
     * of them, the back button and the two protocol links, have no matching field in the activity.
     */
    private View modifyButtonView;

    private View submitButtonView;

    private View bindButtonView;

    private View clearButtonView;

    private View backButtonView;

    private View protocolOneView;

    private View protocolTwoView;

    @UiThread
    public ExtractActivity_ViewBinding(final ExtractActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType fail with the given description when the id
        // is absent or the view has another type, so a layout mismatch surfaces at bind time.
        target.mAliPayAccountText = Utils.findRequiredViewAsType(source, R.id.text_ali_account, "field 'mAliPayAccountText'", TextView.class);
        // This view fills mModifyButton and calls onClickBind, the same handler as the bind button
        // further down.
        view = Utils.findRequiredView(source, R.id.button_modify, "field 'mModifyButton' and method 'onClickBind'");
        target.mModifyButton = Utils.castView(view, R.id.button_modify, "field 'mModifyButton'", Button.class);
        modifyButtonView = view;
        // The debouncing listener ignores further clicks until a re-enable it posts to the main
        // thread has run, which limits repeated launches from fast taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBind();
            }
        });
        target.mCanWithdrawalMoneyText = Utils.findRequiredViewAsType(source, R.id.text_can_withdrawal_money, "field 'mCanWithdrawalMoneyText'", TextView.class);
        target.mWithdrawalMoneyEdit = Utils.findRequiredViewAsType(source, R.id.edit_withdrawal_money, "field 'mWithdrawalMoneyEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_submit_application, "field 'mSubmitApplicationButton' and method 'onClickSubmit'");
        target.mSubmitApplicationButton = Utils.castView(view, R.id.button_submit_application, "field 'mSubmitApplicationButton'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_binding_ali_account, "field 'mBindingAliAccountButton' and method 'onClickBind'");
        target.mBindingAliAccountButton = Utils.castView(view, R.id.button_binding_ali_account, "field 'mBindingAliAccountButton'", Button.class);
        bindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBind();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_clear, "field 'mClearInfoButton' and method 'onClickClear'");
        target.mClearInfoButton = Utils.castView(view, R.id.button_clear, "field 'mClearInfoButton'", Button.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClear();
            }
        });
        target.mNoAccountLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout_no_account, "field 'mNoAccountLinearLayout'", LinearLayout.class);
        target.mAccountLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout_account, "field 'mAccountLinearLayout'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.title_bar_left_btn, "method 'onClickBackBtn'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackBtn();
            }
        });
        // onClickProtocols receives the clicked view and uses its id to choose the URL.
        view = Utils.findRequiredView(source, R.id.protocol_one, "method 'onClickProtocols'");
        protocolOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProtocols(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol_two, "method 'onClickProtocols'");
        protocolTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProtocols(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractActivity target = this.target;
        // Reading and clearing target first makes a repeated unbind fail at once instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAliPayAccountText = null;
        target.mModifyButton = null;
        target.mCanWithdrawalMoneyText = null;
        target.mWithdrawalMoneyEdit = null;
        target.mSubmitApplicationButton = null;
        target.mBindingAliAccountButton = null;
        target.mClearInfoButton = null;
        target.mNoAccountLinearLayout = null;
        target.mAccountLinearLayout = null;
        target.checkBox = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the activity.
        modifyButtonView.setOnClickListener(null);
        modifyButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        protocolOneView.setOnClickListener(null);
        protocolOneView = null;
        protocolTwoView.setOnClickListener(null);
        protocolTwoView = null;
    }

}
