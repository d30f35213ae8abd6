/*
 * Text view whose clickable spans respond to taps through a custom movement method. Each touch is
 * mapped to a character offset. Finger down on a span highlights it by selection, and finger up
 * clears background colour spans and calls the span's onClick. Moves and cancels only clear those
 * background spans; other events fall through to Touch for scrolling. The view also reports that
 * it has no focusable content.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickAndLinkTextView extends AppCompatTextView{

  public ClickAndLinkTextView(
      Context context,
      AttributeSet attrs) {
    super(context, attrs);
    // One shared movement method serves every instance, since it keeps no per-view state.
    setMovementMethod(ClickSpanMovement.getInstance());
  }

  private static class ClickSpanMovement extends LinkMovementMethod {

    private static ClickSpanMovement instance;

    public static ClickSpanMovement getInstance() {
      if (instance == null) instance = new ClickSpanMovement();
      return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      int action = event.getAction();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:

          int x = (int) event.getX();
          int y = (int) event.getY();

          // Converts the touch from view coordinates into layout coordinates by removing padding
          // and adding the scroll offset. For example, a touch at x 50 with left padding 10 and
          // scrollX 5 maps to x 45.
          x -= widget.getTotalPaddingLeft();
          y -= widget.getTotalPaddingTop();

          x += widget.getScrollX();
          y += widget.getScrollY();

          Layout layout = widget.getLayout();
          int line = layout.getLineForVertical(y);
          int off = layout.getOffsetForHorizontal(line, x);

          // Only spans covering this exact offset count; when several overlap, the first one
          // returned is used.
          ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

          if (link.length != 0) {

            ClickableSpan targetClickableSpan = link[0];

            int startPosition = buffer.getSpanStart(targetClickableSpan);
            int endPosition = buffer.getSpanEnd(targetClickableSpan);

            // getOffsetForHorizontal returns the nearest offset even for a tap past the end of a
            // line. The off < getLineEnd check excludes such taps, so touching the blank space
            // after a link does not fire it.
            if (off >= startPosition && off < endPosition && off < layout.getLineEnd(line)) {

              if (action == MotionEvent.ACTION_UP) {

                // Release finger.

                // Remove background highlight spans.
                clearBackgroundSpans(widget, buffer);

                // Dispatch the click.
                link[0].onClick(widget);

              } else {

                // Press finger.

                widget.setText(buffer);

                // Highlight the pressed span.
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                    buffer.getSpanEnd(link[0]));
              }
            }

            // Any touch that hits a span is consumed, even when the bounds check above rejected
            // it, so Touch never sees it.
            return true;
          }
          break;
        // Moves and cancels are consumed here, so Touch.onTouchEvent does not handle them.
        // Dragging over this view therefore never scrolls its text.
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
          clearBackgroundSpans(widget, buffer);
          return true;
      }

      return Touch.onTouchEvent(widget, buffer, event);
    }
  }

  private static void clearBackgroundSpans(TextView textView, Spannable spannable) {

    BackgroundColorSpan[] backgroundSpans =
        spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class);

    for (BackgroundColorSpan span : backgroundSpans) {
      spannable.removeSpan(span);
      textView.setText(spannable);
    }
  }
  /**
   * Reporting no focusable content means containers that check hasFocusable treat this view as
   * non-focusable.
   */
  @Override
  public boolean hasFocusable() {
    return false;
  }
}
