/*
 * One slide card: an image sized by the slide's canvas type with the slide's colour as
 * placeholder, an optional match label, and an item-count toggle that expands or collapses the
 * slide's item list. Owners fill it with setData or setSlideWithItems, then set the position, the
 * shared URL list, the design id and an ExtendClickListener. Tapping the count flips the selection
 * and reports it to the listener. Tapping the image opens ImageSwitchActivity at this position in
 * the shared list.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.design.Slide;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.ui.design.ImageSwitchActivity;

import java.util.ArrayList;
import java.util.List;

public class SlideView extends RelativeLayout {

    /**
     * Set by setData or setSlideWithItems; bindImage and getSlideId need it to be non-null.
     */
    private Slide slide;
    /**
     * Index into allImageUrls passed to the image viewer.
     */
    private int position;
    private String designId;

    @BindView(R.id.image)
    UIImageView mImage;

    @BindView(R.id.select_image)
    AppCompatImageView mSelectImage;

    @BindView(R.id.layout_item)
    LinearLayout mNumLayout;

    @BindView(R.id.page_position_view)
    TextView positionTextView;

    @BindView(R.id.text_num)
    TextView mNumText;

    @BindView(R.id.image_background_container)
    View imageContainer;

    /**
     * Held by reference, so the owner can refill the list after handing it over.
     */
    private ArrayList<String> allImageUrls;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getAllImageUrlList() {
        return allImageUrls;
    }

    public void setAllImageUrlList(ArrayList<String> allImageUrlList) {
        allImageUrls = allImageUrlList;
    }
    public SlideView(Context context) {
        this(context, null);
    }

    /**
     * Receives this view and its new selected state after each tap on the count area.
     */
    public interface ExtendClickListener {
        void onExtendClick(SlideView imageImage, boolean selectImage);
    }
    private ExtendClickListener extendClickListener;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates slide_view into this layout before ButterKnife binds the fields, so the ids
        // already exist when binding runs.
        inflate(context, R.layout.slide_view, this);
        ButterKnife.bind(this);
    }

    public void setDesignId(String designId) {
        this.designId = designId;
    }

    @OnClick(R.id.layout_item)
    public void onClickSelectView() {
        // The listener must be set before any tap. The activated state mirrors the selection, so
        // the count text styling follows the toggle.
        mSelectImage.setSelected(!mSelectImage.isSelected());
        mNumText.setActivated(mSelectImage.isSelected());
        extendClickListener.onExtendClick(this, mSelectImage.isSelected());
    }

    public void setData(Slide slide) {
        this.slide = slide;
        bindItemCount();
        bindImage();
    }

    private void bindImage() {
        // Proportion by canvas type: 1 is square, 4 and 5 are 16/9 and 9/16, and 2 and 3 are a
        // roughly reciprocal pair. Any other type keeps whatever proportion was set before.
        switch (slide.getCanvasType()) {
            case 1:
                mImage.setProportion(1f);
                break;
            case 2:
                mImage.setProportion(1.4142857f);
                break;
            case 3:
                mImage.setProportion(0.7070707f);
                break;
            case 4:
                mImage.setProportion(1.7777778f);
                break;
            case 5:
                mImage.setProportion(0.5625f);
                break;
        }

        ColorDrawable failPlaceHolder;
        // parseColor throws on a malformed or null colour; any exception falls back to white. The
        // same drawable serves as both placeholder and error image.
        try {
            failPlaceHolder = new ColorDrawable(Color.parseColor(slide.getColor()));
        } catch (Exception e) {
            failPlaceHolder = new ColorDrawable(Color.parseColor("#ffffff"));
        }
        Glide.with(getContext())
                .load(ImageUrlHelper.buildImageUrl(slide.getThumbnail(), ImageUrlHelper.ImageKind.DESIGN, ImageUrlHelper.ImageSize.S1237W))
                .placeholder(failPlaceHolder)
                .error(failPlaceHolder)
                .into(mImage);

        // The label and border appear only when matchIndex is positive: for example, index 2 of 7
        // ends the label with "2/7". Resource 0 removes the border.
        if (slide.getMatchIndex() > 0) {
            positionTextView.setVisibility(VISIBLE);
            positionTextView.setText("匹配页面 " + slide.getMatchIndex() + "/" + slide.getTotalMatchCount());
            imageContainer.setBackgroundResource(R.drawable.bg_design_border);
        } else {
            positionTextView.setVisibility(GONE);
            imageContainer.setBackgroundResource(0);
        }

    }

    private void bindItemCount() {
        // A count below 1 hides the count area with INVISIBLE, which keeps its space so the layout
        // doesn't shift.
        if (slide.getItemCount() < 1) {
            mNumLayout.setVisibility(INVISIBLE);
        } else {
            mNumLayout.setVisibility(VISIBLE);
            mNumText.setText(String.valueOf(slide.getItemCount()));
        }
    }

    /**
     * The count comes from the size of items, not from the slide's item count; a null or empty
     * list hides it.
     */
    public void setSlideWithItems(Slide slide, List<ItemShape> items) {
        this.slide = slide;
        if (ListUtils.isEmpty(items)) {
            mNumLayout.setVisibility(INVISIBLE);
        } else {
            mNumLayout.setVisibility(VISIBLE);
            mNumText.setText(String.valueOf(items.size()));
        }

        bindImage();
    }

    /**
     * Updates the visuals only; unlike onClickSelectView, it doesn't call the listener.
     */
    public void setSelectImage(boolean selectImage) {
        mSelectImage.setSelected(selectImage);
        mNumText.setActivated(selectImage);
    }

    public void setOnExtendClickListener(ExtendClickListener listener) {
        this.extendClickListener = listener;
    }

    @OnClick(R.id.image)
    public void onClickImage() {
        Intent intent = new Intent(getContext(), ImageSwitchActivity.class);
        // Passes the position, the shared URL list and the design id under the keys POSITION,
        // IMAGE_LIST and design_id.
        intent.putExtra("POSITION", position);
        intent.putStringArrayListExtra("IMAGE_LIST", allImageUrls);
        intent.putExtra("design_id", designId);
        getContext().startActivity(intent);
    }

    public String getSlideId() {
        return slide.getId();
    }
}
