/*
 * Displays one InformationImage as a cover and reports taps on it. bindData loads the app image
 * URL into the cover. A tap on the cover first records a discover click, then sends the image
 * value to the adapter as an event.
 */
package com.telbenex.android.common.ui.widget;

import com.telbenex.android.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.entity.information.InformationImage;
import com.telbenex.android.common.track.util.DiscoverTracker;
import com.telbenex.android.common.util.ImageUrlHelper;

public class ImageInformationItem extends AdapterItem<InformationImage> {

    @BindView(R.id.informationCover)
    UIImageView mCoverImageView;


    @Override
    protected void bindData(InformationImage data) {
        bindImage(data);
    }

    public ImageInformationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageInformationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * 绑定图片数据。
     */
    protected void bindImage(InformationImage data) {
        // Builds the URL at the S700WH size with the OTHER image kind; no placeholder or transform
        // is applied.
        Glide.with(this).
                load(ImageUrlHelper.buildImageUrl(data.getAppImage(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S700WH)).
                into(mCoverImageView);
    }

    @OnClick(R.id.informationCover)
    void onClickImage(View view) {
        // Tracking is recorded before the event is sent, using the bound item's value, index and
        // id.
        DiscoverTracker.clickImage(view, this.getData().getValue(),
                this.getData().getIndex(), this.getData().getId());
        // 12288: show photo
        sendEvent(12288, this.getData().getValue());
    }
}
