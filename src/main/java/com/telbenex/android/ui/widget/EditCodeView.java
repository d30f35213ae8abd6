/*
 * A row of equal-width code boxes: setInputCount inflates that many EditText children, and each
 * child reports typed text and delete key presses back to this view. Typing into a box runs
 * checkCompletion, which moves focus to the first empty box and reports the joined code to the
 * listener only once every box is filled. A delete press clears the last filled box and reports
 * the shorter code. Every loop reads children by index, so child i must be box i and no other
 * views may be added.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.KeyboardUtils;

public class EditCodeView extends LinearLayout {
    private OnCodeChangedListener listener;
    private int inputCount;
    private long lastDeleteTime;

    public EditCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        setOrientation(HORIZONTAL);
    }

    /**
     * Sets the count that every loop uses, then appends that many boxes. Existing children are not
     * removed, so this assumes the view starts empty.
     */
    public void setInputCount(int count){
        inputCount = count;
        addEditTexts();
    }

    private void addEditTexts(){
        for(int i = 0 ; i < inputCount ; i++) {
            addEditText(i);
        }
    }

    private void addEditText(int index){
        EditText editText = (EditText) inflate(getContext(), R.layout.item_verify_code_edit, null);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 splits the row width equally among the boxes.
        lp.width = 0;
        lp.weight = 1;
        if (index > 0){
            // Each box after the first gets a 16dp start margin, so the gaps sit only between
            // boxes.
            lp.setMarginStart(DensityUtils.dpToPx(getContext(), 16));
        }
        editText.setLayoutParams(lp);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text triggers the check, so clearing a box in onDelete does not
                // pull focus forward again.
                if (s.length() != 0){
                    checkCompletion();
                }
            }
        });
        editText.setOnKeyListener((v, keyCode, event) -> onKey(v, keyCode, event));
        if (index == 0){
            editText.requestFocus();
            // The keyboard is shown 200ms after focus is requested, not right away.
            editText.postDelayed(() -> showKeyboard(editText), 200);
        }
        addView(editText);
    }

    private boolean onKey(View v, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
            onDelete();
        }
        // Returning false lets the EditText still handle the delete key itself.
        return false;
    }

    private void showKeyboard(EditText editText){
        KeyboardUtils.showSoftInput(getContext().getApplicationContext(), editText);
    }

    private void checkCompletion() {
        // Example with 4 boxes where only the first two are filled: boxes 0 and 1 hide their
        // cursors, box 2 takes focus, and the method returns without calling the listener.
        for(int i = 0 ; i < inputCount ; i++){
            EditText et = (EditText) getChildAt(i);
            if (et.getText().length() < 1){
                et.setCursorVisible(true);
                et.requestFocus();
                return;
            } else {
                et.setCursorVisible(false);
            }
        }
        if (listener != null){
            listener.onCodeChanged(getCode());
        }
    }

    private void onDelete(){
        long now = System.currentTimeMillis();
        // Scans from the last box backwards and clears the first non-empty one it finds. With
        // boxes "1","2","" box 1 is cleared and focused.
        for(int i = inputCount - 1 ; i >= 0 ; i--){
            EditText et = (EditText) getChildAt(i);
            //100ms内的重复删除事件忽略
            if (et.getText().length() >= 1 && now - lastDeleteTime > 100){
                et.setText("");
                et.setCursorVisible(true);
                et.requestFocus();
                lastDeleteTime = now;
                if (listener != null) {
                    listener.onCodeChanged(getCode());
                }
                return;
            }
        }

        // Reached when every box is already empty, or when a delete arrives within 100ms of the
        // last one; the unchanged code is still reported.
        if (listener != null) {
            listener.onCodeChanged(getCode());
        }
    }

    public String getCode(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0 ; i < inputCount ; i++) {
            EditText et = (EditText) getChildAt(i);
            // Trimming means a box holding only whitespace adds nothing to the code.
            sb.append(et.getText().toString().trim());
        }
        return sb.toString();
    }

    public void setTextChangeListener(OnCodeChangedListener listener){
        this.listener = listener;
    }

    public interface OnCodeChangedListener{
        void onCodeChanged(String code);
    }
}
