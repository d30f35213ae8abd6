/*
 * Shows a plain text long enough to scroll, built in code with no layout file.
 */
package com.telbenex.android.ui.debug;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

/**
 * Debug screen "Coordinator Header": a long text in a nested scroll view, for trying scrolling.
 */
public class ScrollingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 100; i++) {
            text.append("Line ").append(i).append('\n');
        }
        TextView textView = new TextView(this);
        textView.setText(text);
        // A NestedScrollView takes only one direct child, so the text view is its whole content.
        NestedScrollView scrollView = new NestedScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
