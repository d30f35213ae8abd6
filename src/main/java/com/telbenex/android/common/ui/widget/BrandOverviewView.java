/*
 * Displays a brand summary card: logo, title with an optional second name line, an item count with
 * the first country, a collect toggle and up to four preview images. The constructor inflates the
 * layout, binds the children and gathers the four preview ImageViews in order. setBrand fills
 * every view from one BrandContainer and keeps it for click handling. A collect tap does not
 * change the toggle itself; it sends a Message to the Handler given by setHandler. Both setHandler
 * and setBrand must therefore have run before the button is tapped.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandOverviewView extends RelativeLayout {

  @BindView(R.id.brand_overview_logo)
  UIImageView mBrandImage;

  @BindView(R.id.brand_overview_name)
  TextView mNameText;

  @BindView(R.id.brand_overview_desc)
  TextView mDescText;

  @BindView(R.id.brand_overview_item_count)
  TextView mItemText;

  @BindView(R.id.brand_overview_collect)
  ImageView mCollectImage;

  @BindView(R.id.brand_overview_image_layout)
  LinearLayout mImageLayout;

  @BindView(R.id.brand_overview_image_one)
  ImageView mImageOne;

  @BindView(R.id.brand_overview_image_two)
  ImageView mImageTwo;

  @BindView(R.id.brand_overview_image_three)
  ImageView mImageThree;

  @BindView(R.id.brand_overview_image_four)
  ImageView mImageFour;

  private BrandContainer brand;
  /**
   * Preview targets in display order; setBrand fills them by index from the brand's face items.
   */
  private List<ImageView> imageViews = new ArrayList<>();
  private Handler handler;

  public BrandOverviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Inflation has to come before binding, because the binding looks the children up inside this
    // view.
    inflate(context, R.layout.brand_overview_view, this);
    ButterKnife.bind(this);

    initImageViews();
  }

  public void setHandler(Handler handler){
    this.handler = handler;
  }

  private void initImageViews(){
    imageViews.add(mImageOne);
    imageViews.add(mImageTwo);
    imageViews.add(mImageThree);
    imageViews.add(mImageFour);
  }

  public void setBrand(BrandContainer brand) {
    this.brand = brand;

    String zhName = brand.getZhName();
    String enName = brand.getEnName();
    // With no Chinese name, the English name becomes the title and the second line is hidden. With
    // both names, the English name goes on the second line.
    if (TextUtils.isEmpty(zhName)) {
      mNameText.setText(enName);
      mDescText.setVisibility(GONE);
    } else {
      mNameText.setText(zhName);
      if (TextUtils.isEmpty(enName)) {
        mDescText.setVisibility(GONE);
      } else {
        mDescText.setText(enName);
      }
    }

    mCollectImage.setSelected(brand.getCollect());

    // The count comes from a format string. If the brand lists countries, only the first is
    // appended after a middle dot, so formatted text T with countries [A, B] becomes T·A.
    String itemNumText = getResources().getString(R.string.brand_item_count_format,
        brand.getItemCount());
    if (!ListUtils.isEmpty(brand.getCountries())) {
      itemNumText += "·" + brand.getCountries().get(0);
    }

    mItemText.setText(itemNumText);

    Glide.with(getContext())
        .load(
            ImageUrlHelper.buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER,
                ImageUrlHelper.ImageSize.S160WH))
        .into(mBrandImage);

    // Loads one preview per face item, capped by the four image views. With 6 items only the first
    // 4 load; with 2 items, views three and four get no new load. An empty list hides the whole
    // image row instead.
    if (!ListUtils.isEmpty(brand.getFaceItems())) {
      for (int i = 0; i < brand.getFaceItems().size() && i < imageViews.size(); i++) {
        Glide.with(getContext())
            .load(
                ImageUrlHelper.buildImageUrl(brand.getFaceItems().get(i),
                    ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH))
            .into(imageViews.get(i));
      }
    } else {
      mImageLayout.setVisibility(GONE);
    }
  }

  @OnClick(R.id.brand_overview_collect)
  public void onClickCollect(View v) {
    // The message carries only its what code, with no brand id or other arguments attached.
    Message message = Message.obtain();
    // 4 cancels the collection, 3 collects the brand
    message.what = mCollectImage.isSelected() ? 4 : 3;
    if (!mCollectImage.isSelected()) {
      // Tracking is recorded only when collecting, not when cancelling, using this brand's id.
      BrandTracker.collectBrandAt(v, brand.getId(), -1);
    }
    // The selected state is not toggled here; it stays as it is until setCollect or setBrand
    // changes it.
    handler.sendMessage(message);
  }

  public void setCollect(boolean collect) {
    mCollectImage.setSelected(collect);
  }

}
