/*
 * Paints rows of rotated, coloured text across a translucent surface kept above the window. When
 * the surface is created, a background thread locks its canvas, clears it, tiles the text's two
 * halves at -30 degrees and posts the result. The text is read only then, so it must be set before
 * creation. If text is null, substring throws before the canvas is locked, the exception is
 * swallowed and nothing is drawn.
 */
package com.telbenex.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telbenex.android.base.util.DensityUtils;

public class RotatedTextSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

  private SurfaceHolder surfaceHolder;
  private String text;
  private int[] colors =
      new int[] {
        Color.parseColor("#FF00FF"),
        Color.parseColor("#00FFFF"),
        Color.parseColor("#FFFF00"),
        Color.parseColor("#800080")
      };
  private int textSize = 40;

  public RotatedTextSurfaceView(Context context) {
    super(context);
    surfaceHolder = getHolder();
    surfaceHolder.addCallback(this);
    this.setZOrderOnTop(true);
    surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
  }

  public void setText(String text) {
    this.text = text;
    invalidate();
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
    invalidate();
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Drawing runs off the UI thread and happens once per surface creation.
    new Thread(() -> drawPattern(holder)).start();
  }

  // Tiles the two halves of the text in rotated rows across the whole screen.
  private void drawPattern(SurfaceHolder holder) {
    Canvas canvas = null;
    try {
      // For odd lengths the second half is longer, e.g. "abcde" splits into "ab" and "cde".
      String text1 = text.substring(0, text.length() / 2);
      String text2 = text.substring(text.length() / 2, text.length());
      canvas = holder.lockCanvas();
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      Paint paint = new Paint();
      paint.setTextSize(textSize);
      // Half the full text width, rounded, serves as the column step and as extra margin so
      // rotated rows still reach the screen edges.
      int textPadding = (int) (paint.measureText(text) + 0.5f) / 2;
      for (int j = 0; j * 90 < DensityUtils.getScreenHeight(getContext()) + 0.9 * textPadding; j++) {
        int y = j * 90;
        paint.setColor(colors[j % colors.length]);
        paint.setAlpha(1);
        for (int i = 0; i * textPadding < DensityUtils.getScreenWidth(getContext()) + textPadding; i++) {
          // Columns start at x 20 and step by 20 + 0.9 * textPadding; textPadding 100 gives x 20,
          // 130, 240.
          int x = (int) (i * (20 + 0.9 * textPadding)) + 20;
          drawRotatedText(canvas, text1, x, y, paint, -30);
          // The second half goes 40 px below the first in the same column.
          drawRotatedText(canvas, text2, x, y + 40, paint, -30);
        }
      }
    } catch (Exception ignore) {
    } finally {
      // Only a canvas that was actually locked is posted back.
      if (canvas != null) {
        holder.unlockCanvasAndPost(canvas);
      }
    }
  }

  /**
   * Rotates about the text origin and back, leaving the canvas transform unchanged for the next
   * call.
   */
  void drawRotatedText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
    if (angle != 0) {
      canvas.rotate(angle, x, y);
    }
    canvas.drawText(text, x, y, paint);
    if (angle != 0) {
      canvas.rotate(-angle, x, y);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {}
}
