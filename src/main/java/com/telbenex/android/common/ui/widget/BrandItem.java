/*
 * Renders one brand row. bindData casts the item to a BrandContainer and shows either a
 * cooperation placeholder with only the collect state, or the full card: logo, names, source tags,
 * item count with first country, and up to four product thumbnails. The collect toggle accepts at
 * most one tap per second and reports action 3 to collect or 4 to uncollect. It also flips the
 * collect flag on the bound data. onFinishInflate binds the views, then gathers the four thumbnail
 * views into faceImageViews, which bindBrand walks in order.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.base.ui.adapter.view.AdapterItem;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.gilde.GlideHelper;
import com.telbenex.android.common.track.util.BrandTracker;
import com.telbenex.android.common.util.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandItem extends AdapterItem {

    @BindView(R.id.logo_container)
    View logoContainer;
    @BindView(R.id.logo_image_view)
    ImageView mLogoImageView;
    @BindView(R.id.brand_name_view)
    TextView mBrandNameView;
    @BindView(R.id.brand_tag_text)
    TextView mBrandTagText;
    @BindView(R.id.jd_tag_text)
    TextView mJdTagText;
    @BindView(R.id.brand_en_name_view)
    TextView mBrandEnNameView;
    @BindView(R.id.brand_desc_view)
    TextView mBrandDescView;
    @BindView(R.id.item_list_view)
    View mItemListView;

    @BindView(R.id.coop_container)
    View mCoopContainer;
    @BindView(R.id.brand_info_container)
    View mBrandInfoContainer;
    @BindView(R.id.brand_item_view_1)
    UIImageView mBrandItemView1;
    @BindView(R.id.brand_item_view_2)
    UIImageView mBrandItemView2;
    @BindView(R.id.brand_item_view_3)
    UIImageView mBrandItemView3;
    @BindView(R.id.brand_item_view_4)
    UIImageView mBrandItemView4;
    @BindView(R.id.collect_view)
    ImageView mCollectView;

    /**
     * Starts at construction time, so a collect tap within the first second after the item is
     * created is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();

    private List<UIImageView> faceImageViews = new ArrayList<>();

    public BrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, otherwise the list would hold null views.
        faceImageViews.add(mBrandItemView1);
        faceImageViews.add(mBrandItemView2);
        faceImageViews.add(mBrandItemView3);
        faceImageViews.add(mBrandItemView4);

    }

    @Override
    protected void bindData(Object o) {
        bindBrand((BrandContainer) o);
    }

    protected void bindBrand(BrandContainer brand) {
        // Any coop value other than 1 shows only the placeholder. The card views become INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        if (brand.getCoop() != 1) {
            logoContainer.setVisibility(INVISIBLE);
            mBrandInfoContainer.setVisibility(INVISIBLE);
            mItemListView.setVisibility(INVISIBLE);
            mCoopContainer.setVisibility(VISIBLE);
            mCollectView.setSelected(brand.getCollect());
            return;
        } else {
            logoContainer.setVisibility(VISIBLE);
            mBrandInfoContainer.setVisibility(VISIBLE);
            mItemListView.setVisibility(VISIBLE);
            mCoopContainer.setVisibility(GONE);
        }
        GlideHelper
                .with(this)
                .load(ImageUrlHelper.buildImageUrl(brand.getLogo(), ImageUrlHelper.ImageKind.OTHER, ImageUrlHelper.ImageSize.S160WH))
                .dontAnimate()
                .into(mLogoImageView);
        // The main name falls back from the Chinese to the English name. The separate English line
        // appears only when both exist, so one name is never shown twice.
        String zhName = brand.getZhName();
        if (TextUtils.isEmpty(zhName)) {
            zhName = brand.getEnName();
        }
        mBrandNameView.setText(zhName);
        mBrandEnNameView.setText(brand.getEnName());

        if (!TextUtils.isEmpty(brand.getZhName()) && !TextUtils.isEmpty(brand.getEnName())) {
            mBrandEnNameView.setVisibility(VISIBLE);
        } else {
            mBrandEnNameView.setVisibility(GONE);
        }

        // Tag precedence: the dp tag needs open dp with neither tbk nor jd products, a tbk tag
        // replaces it, and jd has its own view. For example, a brand with both tbk and jd products
        // shows the tbk and jd tags.
        if (brand.isOpenDpProduct() && !brand.isHasTbkProduct() && !brand.isHasJdProduct()) {
            mBrandTagText.setVisibility(VISIBLE);
            mBrandTagText.setText(getContext().getString(R.string.brand_tag_dp));
        } else {
            mBrandTagText.setVisibility(GONE);
        }
        if (brand.isHasTbkProduct()) {
            mBrandTagText.setVisibility(VISIBLE);
            mBrandTagText.setText(getContext().getString(R.string.brand_tag_tbk));
        }
        mJdTagText.setVisibility(brand.isHasJdProduct() ? VISIBLE : GONE);

        mCollectView.setSelected(brand.getCollect());
        String countryString = getResources().getString(R.string.brand_item_count, brand.getItemCount());
        // When countries are listed, only the first is appended after a middle dot, following the
        // formatted item count.
        if (brand.getCountries() != null && brand.getCountries().size() > 0) {
            countryString += " \u00b7 ";
            countryString += brand.getCountries().get(0);
        }
        mBrandDescView.setText(countryString);

        // All four thumbnails are hidden first, so a recycled row keeps no old images. The loop
        // then shows one per face item: two items show views 1 and 2 and leave 3 and 4 hidden, and
        // items past the fourth are ignored.
        for (View imageView : faceImageViews) {
            imageView.setVisibility(INVISIBLE);
        }

        List<String> faceItems = brand.getFaceItems();
        if (faceItems == null || faceItems.size() == 0) {
            mItemListView.setVisibility(GONE);
        } else {
            mItemListView.setVisibility(VISIBLE);
        }
        for (int i = 0; i < faceImageViews.size(); i++) {
            if (faceItems != null && i < faceItems.size()) {
                GlideHelper
                        .with(this)
                        .load(ImageUrlHelper.buildImageUrl(faceItems.get(i), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S160WH))
                        .into(faceImageViews.get(i));
                faceImageViews.get(i).setVisibility(VISIBLE);
            }
        }

    }

    @OnClick(R.id.collect_view)
    public void onChangeCollect(View view) {
        if (System.currentTimeMillis() - lastClickTime < 1000L) {
            //防抖
            return;
        }

        lastClickTime = System.currentTimeMillis();
        // A selected view means already collected, so 4 is sent to uncollect and 3 to collect.
        // Tracking fires only when collecting.
        int what = view.isSelected() ? 4 : 3;

        if (!view.isSelected()) {
            BrandTracker.collectBrandAt(view, ((BrandContainer) getData()).getId(), getAdapterPosition());
        }

        // After the action, the data's collect flag becomes the opposite of the view's current
        // selection. The view's own selected state is not changed in this method.
        sendAction(what);
        ((BrandContainer) getData()).setCollect(!view.isSelected());
    }

}
