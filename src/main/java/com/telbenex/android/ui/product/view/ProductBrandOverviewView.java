/*
 * Fills a brand card from a BrandContainer: name, first country, logo, subscribe button state, and
 * cover images of up to four products. setBrand stores the brand that the click handlers read, so
 * it must be called before any tap. A tap on the card opens the brand page. A tap on image n opens
 * the product detail for list item n.
 */
package com.telbenex.android.ui.product.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.ui.collection.BrandPublicActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductBrandOverviewView extends RelativeLayout {

  @BindView(R.id.brand_image)
  UIImageView mBrandImage;
  @BindView(R.id.name_text)
  TextView mNameText;
  @BindView(R.id.desc_text)
  TextView mDescText;
  @BindView(R.id.sub_btn)
  Button mSubBtn;
  @BindView(R.id.image_one)
  ImageView mImageOne;
  @BindView(R.id.image_two)
  ImageView mImageTwo;
  @BindView(R.id.image_three)
  ImageView mImageThree;
  @BindView(R.id.image_four)
  ImageView mImageFour;
  @BindView(R.id.image_layout)
  LinearLayout mImageLayout;

  /**
   * Holds the four image views in the order that matches product list indices 0 to 3.
   */
  private List<ImageView> imageViews = new ArrayList<>();

  private BrandContainer brand;
  /**
   * Index of the last tapped image, set just before openProductDetail uses it.
   */
  private int selectedIndex;

  private Handler handler;

  public ProductBrandOverviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.layout_product_brand_overview, this);
    ButterKnife.bind(this);
    // 初始化
    initImageViews();
  }

  public void setHandler(Handler h) {
    this.handler = h;
  }

  /**
   * 初始化所有图片控件
   */
  private void initImageViews() {
    imageViews.add(mImageOne);
    imageViews.add(mImageTwo);
    imageViews.add(mImageThree);
    imageViews.add(mImageFour);
    // Marks this view under tag_second_page_id with a fixed value for code that reads that tag.
    setTag(R.id.tag_second_page_id, "brandRecommendation");
    mImageOne.setOnClickListener(v -> onImageOneClick(v));
    mImageTwo.setOnClickListener(v -> onImageTwoClick(v));
    mImageThree.setOnClickListener(v -> onImageThreeClick(v));
    mImageFour.setOnClickListener(v -> onImageFourClick(v));
  }

  private void onImageOneClick(View v) {
    selectedIndex = 0;
    openProductDetail(brand.getProductListItems(), selectedIndex);
  }

  private void onImageTwoClick(View v) {
    selectedIndex = 1;
    openProductDetail(brand.getProductListItems(), selectedIndex);
  }

  private void onImageThreeClick(View v) {
    selectedIndex = 2;
    openProductDetail(brand.getProductListItems(), selectedIndex);
  }

  private void onImageFourClick(View v) {
    selectedIndex = 3;
    openProductDetail(brand.getProductListItems(), selectedIndex);
  }

  public void setBrand(BrandContainer brand) {
    this.brand = brand;
    // A collected brand shows the subscribed label on a gray background; otherwise the button
    // shows the subscribe label with a blue outline.
    if (brand.getCollect()) {
      mSubBtn.setText(getContext().getString(R.string.yi_dingyue));
      mSubBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));
      mSubBtn.setBackgroundResource(R.drawable.btn_gray_shape_text_color_hint);
    } else {
      mSubBtn.setText(getContext().getString(R.string.dingyue));
      mSubBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.major_blue));
      mSubBtn.setBackgroundResource(R.drawable.btn_blue_outline_shape);
    }

    String zhName = brand.getZhName();
    String enName = brand.getEnName();
    // The Chinese name is used unless it is null or empty, then the English name.
    if (TextUtils.isEmpty(zhName)) {
      mNameText.setText(enName);
    } else {
      mNameText.setText(zhName);
    }
    List<String> countries = brand.getCountries();
    if (!ListUtils.isEmpty(countries)) {
      String country = countries.get(0);
      mDescText.setText(country);
      mDescText.setVisibility(VISIBLE);
    } else {
      mDescText.setVisibility(GONE);
    }
    // 显示品牌 logo
    Glide.with(getContext())
        .load(ImageUrlHelper
            .buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
        .into(mBrandImage);
    // 显示商品封面图
    if (!ListUtils.isEmpty(brand.getProductListItems())) {
      mImageLayout.setVisibility(VISIBLE);
      // Only four image views exist, so a list longer than four throws IndexOutOfBoundsException
      // at imageViews.get(i).
      for (int i = 0; i < brand.getProductListItems().size(); i++) {
        ProductListItem productListItem = brand.getProductListItems().get(i);
        String brandLogo = "";
        // Type 1 values are ItemShape covers, and type 2 values use their SKU's cover. Other types
        // or null values leave brandLogo empty.
        if (productListItem.getType() == 1) {
          ItemShape itemShape = (ItemShape) productListItem.getValue();
          if (itemShape != null) {
            brandLogo = itemShape.getCoverImg();
          }
        } else if (productListItem.getType() == 2) {
          ProductShape spu = (ProductShape) productListItem.getValue();
          if (spu != null) {
            brandLogo = spu.getSku().getCoverImg();
          }
        }
        // Only slots that have an item are made visible; the others keep whatever visibility they
        // had before.
        imageViews.get(i).setVisibility(VISIBLE);
        Glide.with(getContext())
            .load(ImageUrlHelper
                .buildImageUrl(brandLogo, ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH))
            .into(imageViews.get(i));
      }
    } else {
      // The image row is hidden until a later call brings products.
      mImageLayout.setVisibility(GONE);
    }
    // The card click reads the brand passed to this call, so each setBrand replaces the listener.
    setOnClickListener(v -> openBrandPage(brand, v));
  }

  private void openBrandPage(BrandContainer brand, View v) {
    BrandTracker.showBrand(v, brand.getId());
    Intent intent = new Intent(getContext(), BrandPublicActivity.class);
    intent.putExtra("BRAND_CONTAINER_ID", brand.getId());
    getContext().startActivity(intent);
  }

  /**
   * 跳转到选品(商品详情)页面
   */
  public void openProductDetail(List<ProductListItem> dataList, int pos) {
    // A null list or an index past the end opens nothing.
    if (dataList != null && dataList.size() > pos) {
      ProductListItem productListItem = dataList.get(pos);
      ChooseDetailObject chooseDetailObject = null;
      //如果是spu
      if (productListItem.getType() == 2) {
        ProductShape spu = (ProductShape) productListItem.getValue();
        if (spu != null) {
          BrandTracker.showProduct(this, spu.getId(), spu.getSku().getId());
          chooseDetailObject = ChooseDetailObject.newProductInstance(spu.getId(), -1L);
        }
      } else {
        //如果是Sku
        ItemShape itemSku = (ItemShape) productListItem.getValue();
        if (itemSku != null) {
          BrandTracker.showProduct(this, itemSku.getId(), 0L);
          chooseDetailObject = ChooseDetailObject.newItemInstance(itemSku.getId(), itemSku.getUserType());
        }
      }
      // chooseDetailObject 可能为null
      if (chooseDetailObject == null) {
        return;
      }
      ArrayList<ChooseDetailObject> data = new ArrayList<>();
      data.add(chooseDetailObject);
      //跳转到选品(商品详情)页面
      Intent intent = new ItemDetailIntents.Builder(getContext())
          .withPosition(0)
          .withItemNumFixed()
          .withChooseDetails(data)
          .build();
      getContext().startActivity(intent);
    }
  }
}
