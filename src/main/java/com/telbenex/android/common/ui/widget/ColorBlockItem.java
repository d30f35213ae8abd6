/*
 * Shows one colour choice either as an icon image or as a rounded rectangle painted in a parsed
 * colour, with a mark overlay when selected. bindColor sets the color field, and onDraw reads it
 * on each draw; that field is the only state the two share. bindData casts its value to this
 * package's Color entity, which is distinct from android.graphics.Color.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.color.Color;

public class ColorBlockItem extends AdapterItem {

  @BindView(R.id.color_image)
  ImageView mColorImageView;

  @BindView(R.id.selected_view)
  ImageView mSelectedView;

  /**
   * Paint and rectangle are reused across draws, so onDraw allocates nothing.
   */
  private Paint paint = new Paint();
  private RectF rect = new RectF();

  private int color;

  public ColorBlockItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ColorBlockItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override
  protected void bindData(Object value) {
    bindColor((Color) value);
  }

  /**
   * The colour chosen here decides what onDraw paints; 0 (fully transparent) skips painting.
   */
  protected void bindColor(Color value) {

    // An icon takes priority over rgb: the image is shown and no block is painted.
    if (!TextUtils.isEmpty(value.getIcon())) {
      color = 0;
      mColorImageView.setVisibility(VISIBLE);
      Glide.with(this).load(value.getIcon()).into(mColorImageView);
    } else if (value.getId() == 2) {
      color = 0;
      mColorImageView.setVisibility(GONE);
    } else {
      // If parseColor cannot read the rgb string, for example "#12345" with five digits, it throws
      // and the block falls back to opaque black. A string of "#00000000" parses to 0 and so
      // paints nothing.
      try {
        color = android.graphics.Color.parseColor(value.getRgb());
      } catch (Exception e) {
        color = android.graphics.Color.parseColor("#000000");
      }
      mColorImageView.setVisibility(GONE);
    }

    // The mark image is set on every bind; only its visibility depends on the selection.
    mSelectedView.setImageResource(R.drawable.color_selected_mark);
    if (value.isSelected()) {
      mSelectedView.setVisibility(VISIBLE);
    } else {
      mSelectedView.setVisibility(GONE);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The swatch is drawn after the base drawing, over any background the view has.
    super.onDraw(canvas);
    // 0 (fully transparent) means no solid color block is drawn
    if (color == 0) return;
    paint.setColor(color);
    rect.left = 0;
    rect.right = getWidth();
    rect.top = 0;
    rect.bottom = getHeight();
    // The block fills the whole view, with corners rounded by radius 12 pixels on both axes.
    canvas.drawRoundRect(rect, 12, 12, paint);
  }
}
