/*
 * Shows a swipeable full-screen gallery of item images, with the image URLs and the starting index
 * taken from the launching intent. getIntentParams reads the URL list and the index. onCreate then
 * inflates one page per URL, loads each image through Glide at a fixed size, and gives the
 * prebuilt pages to an inline PagerAdapter. A page-change listener keeps position and the "n of
 * total" label in step, and tapping any page closes the screen. Whether to show a watermark comes
 * from the preload config; its text ends with the design id extra.
 */
package com.telbenex.android.ui.design;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.other.Config;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.base.BaseShareActivity;
import com.telbenex.android.ui.preload.PreloadViewModel;
import com.telbenex.android.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageSwitchActivity extends BaseShareActivity {

  /**
   * Zero-based index of the page on screen; the label shows it plus one.
   */
  private int position;
  private ArrayList<String> imageUrls = new ArrayList<>();
  /**
   * Filled in step with pageViews, one entry per URL, so index i in either list is page i; the
   * label counts this list while the adapter serves pageViews.
   */
  private List<ImageView> imageViews = new ArrayList<>();
  private List<View> pageViews = new ArrayList<>();
  @BindView(R.id.viewpager)
  HackyViewPager mViewPager;
  @BindView(R.id.text_switch)
  TextView mSwitchText;
  private PagerAdapter pagerAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_switch_activity);
    ButterKnife.bind(this);
    // Must run before setupViewPager, because the adapter count and the first label both read the
    // lists filled here; with an empty imageUrls no pages are made.
    addPageViews();
    setupViewPager();
  }

  private void addPageViews() {
    for (String s : imageUrls) {
      View imageContent = LayoutInflater.from(this)
          .inflate(R.layout.view_image_content, mViewPager, false);
      ImageView imageView = imageContent.findViewById(R.id.image);
      GlideHelper.with(this).load(ImageUrlHelper.buildImageUrl(s,
          ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S1237W)).listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
            boolean isFirstResource) {
          // Returning false lets Glide go on with its normal failure handling on the target.
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
          // The white background is set only once an image has arrived, so a page keeps its layout
          // background while loading or after a failure; returning false still lets Glide put the
          // drawable into the view.
          imageView.setBackgroundColor(Color.WHITE);
          return false;
        }
      }).into(imageView);
      imageViews.add(imageView);
      pageViews.add(imageContent);
      imageContent.setOnClickListener(view -> onImageClick(view));
    }
  }

  private void onImageClick(View v) {
    finish();
  }

  @Override
  protected void getIntentParams() {
    // Falls back to 1 when the intent has no POSITION extra.
    position = getIntent().getIntExtra("POSITION", 1);
    imageUrls = getIntent().getStringArrayListExtra("IMAGE_LIST");
  }

  private void setupViewPager() {
    // For example, position 2 with 5 images passes 3 and 5 to the format string.
    mSwitchText.setText(getString(R.string.image_position, position + 1, imageViews.size()));
    pagerAdapter = new PagerAdapter() {

      @Override
      public int getCount() {
        return pageViews.size();
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        // Each page view is built once and reused: it is added on instantiate and removed on
        // destroy, and returning the view itself as the key makes the identity check in
        // isViewFromObject match.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
      }

      @Override
      public boolean isViewFromObject(View view, Object o) {
        return view == o;
      }
    };
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Qualified because the parameter shadows the field.
        ImageSwitchActivity.this.position = position;
        mSwitchText.setText(getString(R.string.image_position, position + 1, imageViews.size()));
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Called after setAdapter so the index refers to pages that exist.
    mViewPager.setCurrentItem(position);

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved under the same keys the intent uses, so both sources read alike.
    outState.putInt("POSITION", position);
    outState.putStringArrayList("IMAGE_LIST", imageUrls);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    position = savedInstanceState.getInt("POSITION");
    imageUrls = savedInstanceState.getStringArrayList("IMAGE_LIST");
    // The label uses the restored position, while the total still comes from imageViews.
    mSwitchText.setText(getString(R.string.image_position, position + 1, imageViews.size()));
    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  protected boolean isShowWatermark() {
    ViewModelProvider viewModelProvider = new ViewModelProvider(this);
    PreloadViewModel preloadViewModel = viewModelProvider.get(PreloadViewModel.class);
    // Reads whatever configs the activity-scoped PreloadViewModel holds at this moment;
    // Config.isOpenWatermark makes the decision.
    return Config.isOpenWatermark(preloadViewModel.getConfigs().getValue());
  }

  @Override
  protected String getWatermarkText() {
    return getString(R.string.water_mark_text) + getIntent().getStringExtra("design_id");
  }

}
