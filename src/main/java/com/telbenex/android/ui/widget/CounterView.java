/*
 * Lets the user pick a whole number between minValue and maxValue by typing or with minus and plus
 * buttons. The value lives as text in the edit field; getValue parses it and falls back to
 * lastValidValue when the text is not a number. Button clicks, the IME Done or Enter key,
 * debounced text changes and focus changes each end in notifyValueChange, which reports getValue
 * to the listener. Because a button click also sets the text, clears focus and triggers the
 * debounced watcher, the listener can receive the same value more than once.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.telbenex.android.R;
import com.telbenex.android.base.util.KeyboardUtils;
import com.telbenex.android.common.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 输入框数量加减， 购物车大数量加减
 */

public class CounterView extends FrameLayout {

    @BindView(R.id.minus_btn)
    ImageView mMinusBtn;
    @BindView(R.id.edit)
    EditText mEditText;
    @BindView(R.id.addition_btn)
    ImageView mAdditionBtn;

    /**
     * minValue and maxValue bound the counter at 1 and 99. lastValidValue is the fallback when
     * parsing fails, and it only changes in onFocusChanged.
     */
    private ValueChangeListener valueChangeListener;
    private int minValue = 1;
    private int maxValue = 99;
    private int lastValidValue = 1;

    public interface ValueChangeListener {
        void onValueChange(int newValue);
    }

    public CounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CounterView,
                defStyleAttr, 0);
        // Index 0 is the first attribute of the CounterView styleable; when true the smaller
        // layout is inflated.
        boolean useSmallLayout = typedArray.getBoolean(0, false);
        typedArray.recycle();
        initViews(useSmallLayout);
    }

    private void initViews(boolean smallLayout) {
        int layoutId = smallLayout ? R.layout.counter_view_small_layout : R.layout.counter_view_layout;
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this);
        ButterKnife.bind(this, view);
        mEditText.setOnEditorActionListener((textView, actionId, event) -> CounterView.this.onEditorAction(textView, actionId, event));
        // Text changes are acted on only after 500 ms without further typing, so typing "15" is
        // checked once as 15, not first as 1. Setting text from code also emits here, so clamping
        // and setValue cause a second pass.
        RxTextView.textChanges(mEditText)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    CounterView.this.onTextChanged(charSequence);
                });
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            CounterView.this.onFocusChanged(v, hasFocus);
        });
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only IME Done, or an Enter key-down event, is handled; anything else returns false so
        // the default editor handling continues.
        if (actionId != EditorInfo.IME_ACTION_DONE
                && (event == null || KeyEvent.KEYCODE_ENTER != event.getKeyCode()
                || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        KeyboardUtils.hideSoftInput(getContext(), mEditText);
        notifyValueChange();
        return true;
    }

    private void onTextChanged(CharSequence charSequence) throws Exception {
        // Empty text is left alone so the user can clear the field while typing; losing focus
        // restores the minimum instead.
        if (charSequence.length() == 0) {
            return;
        }

        int value = getValue();
        if (value < minValue) {
            mMinusBtn.setEnabled(false);
            // An out-of-range entry is replaced with the bound and a toast; for example 150
            // becomes 99, the plus button is disabled and the listener gets 99, because the check
            // runs before notifyValueChange and getValue reads the new text.
            mEditText.setText(String.format("%d", minValue));
            ToastUtils.showToast(R.string.shopping_cart_count_out_min, ToastUtils.ToastType.ABNORMAL);
        } else if (value == minValue) {
            mMinusBtn.setEnabled(false);
        } else {
            mMinusBtn.setEnabled(true);
        }

        if (value > maxValue) {
            mAdditionBtn.setEnabled(false);
            mEditText.setText(String.format("%d", maxValue));
            ToastUtils.showToast(R.string.shopping_cart_count_out_max, ToastUtils.ToastType.ABNORMAL);
        } else if (value == maxValue) {
            mAdditionBtn.setEnabled(false);
        } else {
            mAdditionBtn.setEnabled(true);
        }
        mEditText.setSelection(mEditText.getText().toString().length());
        notifyValueChange();
    }

    private void onFocusChanged(View view, boolean hasFocus) {
        // On gaining focus the text is rewritten with lastValidValue, which first takes the typed
        // number if it parses and lies in range; otherwise the previous valid value replaces the
        // text. The cursor is then moved to the end.
        if (hasFocus) {
            int value = lastValidValue;
            try {
                value = Integer.parseInt(mEditText.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            if (value < minValue || value > maxValue) {
            } else {
                lastValidValue = value;
            }
            mEditText.setText(String.format("%d", lastValidValue));
            mEditText.postDelayed(() -> CounterView.this.moveCursorToEnd(), 50);
        } else {
            // On losing focus an empty field falls back to minValue, which also becomes
            // lastValidValue, before the keyboard is hidden and the value is reported.
            if (mEditText.getText().toString().length() == 0) {
                lastValidValue = minValue;
                mEditText.setText(String.format("%d", lastValidValue));
            }

            KeyboardUtils.hideSoftInput(getContext(), mEditText);
            notifyValueChange();
        }
    }

    private void moveCursorToEnd() {
        mEditText.setSelection(mEditText.getText().toString().length());
    }

    @OnClick(R.id.minus_btn)
    void onClickMinusBtn() {
        // At or below the minimum the click does nothing. Clearing focus first runs the focus-loss
        // path; then the value drops by one, e.g. 2 becomes 1 and the minus button is disabled,
        // and plus is re-enabled since the value is now below the maximum.
        int value = getValue();
        if (value <= minValue) {
            return;
        }

        mEditText.clearFocus();
        value--;
        mEditText.setText(String.format("%d", (value)));
        if (value <= minValue) {
            mMinusBtn.setEnabled(false);
        }
        mAdditionBtn.setEnabled(true);
        notifyValueChange();
    }

    @OnClick(R.id.addition_btn)
    void onClickAddBtn() {
        // Mirror of the minus click: at or above the maximum nothing happens, and 98 becomes 99
        // with the plus button disabled.
        int value = getValue();
        if (value >= maxValue) {
            return;
        }

        mEditText.clearFocus();
        value++;
        mEditText.setText(String.format("%d", value));
        if (value >= maxValue) {
            mAdditionBtn.setEnabled(false);
        }
        mMinusBtn.setEnabled(true);
        notifyValueChange();
    }

    public int getValue() {
        int value = lastValidValue;
        // Text that is not a number, including digit strings too large for an int, makes parseInt
        // throw, and the last valid value is returned instead.
        try {
            value = Integer.parseInt(mEditText.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        return value;
    }

    /**
     * Sets only the buttons and text and does not call the listener itself; the debounced watcher
     * reports the value about 500 ms later and clamps it if it lies outside the bounds.
     */
    public void setValue(int value) {
        if (value <= minValue) {
            mMinusBtn.setEnabled(false);
        } else {
            mMinusBtn.setEnabled(true);
        }
        if (value >= maxValue) {
            mAdditionBtn.setEnabled(false);
        } else {
            mAdditionBtn.setEnabled(true);
        }
        mEditText.setText(String.format("%d", value));
        mEditText.setSelection(mEditText.getText().toString().length());
    }

    private void notifyValueChange() {
        if (this.valueChangeListener != null) {
            valueChangeListener.onValueChange(getValue());
        }
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
