/*
 * Renders one design list row for a Design that is either a Board or a Project. bindDesign sets
 * the name, original tag, unpublished marker and update date. It then branches on the type to show
 * a board thumbnail, or a project cover with its slide count. Views are bound in onFinishInflate,
 * which must run before any bind, and a tap on the more menu only reports event 4099 for the list
 * to handle.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.util.ImageUrlHelper;

public class DesignMyItem extends AdapterItem {

  @BindView(R.id.cover_image)
  UIImageView mCoverImageView;
  @BindView(R.id.board_name)
  TextView mBoardNameTextView;
  @BindView(R.id.date)
  TextView mDateTextView;
  @BindView(R.id.owner_tag)
  View mOwnerTagView;
  @BindView(R.id.public_view)
  View mPublicView;
  @BindView(R.id.project_slide_count_layout)
  View mProjectSlideCountLayout;
  @BindView(R.id.project_slide_count_text)
  TextView mProjectSlideCountText;

  @Override
  protected void bindData(Object data) {
    // Any row data that is not a Design throws ClassCastException here.
    bindDesign((Design) data);
  }

  public DesignMyItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DesignMyItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  protected void bindDesign(Design design) {
    mBoardNameTextView.setText(design.getName());
    if (design.isOriginal()) {
      mOwnerTagView.setVisibility(View.VISIBLE);
    } else {
      mOwnerTagView.setVisibility(View.GONE);
    }

    // The marker works against the flag: published designs hide it and unpublished ones show it.
    if (design.isPublish()) {
      mPublicView.setVisibility(View.GONE);
    } else {
      mPublicView.setVisibility(View.VISIBLE);
    }
    // Shows the update time, formatted with DateUtils.DATE_FORMAT.
    mDateTextView.setText(DateUtils.formatDate(design.getUpdateTime(), DateUtils.DATE_FORMAT));
    // Anything that is not a Board is cast to Project below, so other Design kinds throw
    // ClassCastException.
    if (design instanceof Board) {
      // Hidden for boards because a recycled row may still show a project's count.
      mProjectSlideCountLayout.setVisibility(View.GONE);

      Board info = (Board) design;
      if (!TextUtils.isEmpty(info.getColor())) {

      }
      // Loads at S700WH; loading into the same view replaces its earlier request, so a recycled
      // row does not end with a stale image.
      Glide.with(this)
          .load(ImageUrlHelper.buildImageUrl(info.getThumbnail(),
              ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
          .into(mCoverImageView);
    } else {
      Project info = (Project) design;
      mProjectSlideCountLayout.setVisibility(View.VISIBLE);
      mProjectSlideCountText.setText(String.format("%d", info.getSlideCount()));
      Glide.with(this).load(ImageUrlHelper.buildImageUrl(info.getCover(),
          ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S700WH))
          .into(mCoverImageView);
    }
  }

  @OnClick(R.id.more_menu)
  public void onClickMoreMenu(View view) {
    // The clicked view passed in is not used.
    sendEmptyEvent(4099);
  }
}
