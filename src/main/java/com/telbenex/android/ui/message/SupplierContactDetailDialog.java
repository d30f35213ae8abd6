/*
 * Shows one inquiry record in a fixed-size dialog and lets the user jump from it to the item,
 * product, brand or shop it came from. newInstance puts the SupplierContact into the arguments.
 * onViewCreated binds the views, reads the contact back and fills them through bindContactData,
 * which first fills the generic rows and then rewrites the header area according to
 * getSourceTypes(). onStart makes the dialog non-cancelable, so only ok() and the item/product
 * branch of detail() close it. For online shops, tapping the link row goes through clickLink and
 * requestShopLink, which asks ShopApi for a link and opens it in Taobao or a browser.
 */
package com.telbenex.android.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.telbenex.android.R;
import com.telbenex.android.api.ShopApi;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.UrlUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.shop.Shop;
import com.telbenex.android.common.entity.suppliercontact.SupplierContact;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.SupplierContactTracker;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.helper.ItemDetailIntents;
import com.telbenex.android.helper.TaobaoLauncher;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 询价订单详情
 */

public class SupplierContactDetailDialog extends BaseDialogFragment {

    /**
     * The inquiry being shown; it is set only in onViewCreated from the "supplier_contact"
     * argument and stays null when arguments are missing, in which case nothing is bound;
     * bindContactData and detail() both read it.
     */
    private SupplierContact contact;

    @BindView(R.id.status_name)
    TextView mStatusNameTextView;

    @BindView(R.id.item_image)
    UIImageView mItemImageView;

    @BindView(R.id.item_name)
    TextView mItemNameTextView;

    @BindView(R.id.brand_name)
    TextView mBrandTextView;

    @BindView(R.id.demand)
    TextView mDemandDetailTextView;

    @BindView(R.id.demand_desc)
    TextView mDemandDescTextView;

    @BindView(R.id.user_name)
    TextView mUserNameTextView;

    @BindView(R.id.user_name_container)
    View mUserNameContainer;

    @BindView(R.id.company_name)
    TextView mCompanyNameTextView;

    @BindView(R.id.phone)
    TextView mPhoneTextView;

    @BindView(R.id.email)
    TextView mEmailTextView;

    @BindView(R.id.city)
    TextView mCityTextView;

    @BindView(R.id.job)
    TextView mJobTextView;

    /**
     * These containers wrap a label and its value, so hiding a container removes the whole row
     * rather than leaving an empty label.
     */
    @BindView(R.id.phone_container)
    View mPhoneContainer;

    @BindView(R.id.email_container)
    View mEmailContainer;

    @BindView(R.id.city_container)
    View mCityContainer;

    /**
     * Link icon; bindContactData hides it first and shows it again only for an online shop (type
     * 4, online type 1) that has a Taobao link.
     */
    @BindView(R.id.link_iv)
    ImageView mLinkIv;

    @BindView(R.id.job_container)
    View mJobContainer;

    /**
     * The key "supplier_contact" must match the one read in onViewCreated; the contact travels as
     * a Serializable so it survives fragment recreation.
     */
    public static SupplierContactDetailDialog newInstance(SupplierContact contact) {
        Bundle args = new Bundle();
        args.putSerializable("supplier_contact", contact);
        SupplierContactDetailDialog dialog = new SupplierContactDetailDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_supplier_contact_detail_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before bindContactData, because the @BindView fields are null until
        // then.
        ButterKnife.bind(this, view);
        // tracking tags
        view.setTag(-16777198, "inquireOrderDialog");
        view.setTag(-16777199, "inquireOrderDialogDetail");
        if (getArguments() != null) {
            contact = (SupplierContact) getArguments().getSerializable("supplier_contact");
        }

        if (contact != null) {
            bindContactData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists only once the dialog has been created and shown, hence the null guard;
        // for example, a 1080 px wide screen gives a dialog width of (int)(1080 × 0.925) = 999 px.
        if (getDialog().getWindow() != null && getContext() != null) {
            // 92.5% of the screen width
            int width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.925f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        }
    }

    private void bindContactData() {
        // Start with the link icon hidden so that it only appears when the type 4 online-shop
        // branch below turns it back on.
        mLinkIv.setVisibility(View.GONE);
        // A processing status of exactly 1 selects the "processed" label, and any other value
        // selects the "sent" label.
        mStatusNameTextView.setText(contact.getProcessingStatus() == 1 ? "已处理询单" : "已发送询单");

        // An empty source object id means the item is gone: a placeholder name is shown and no
        // image is loaded here, though types 3 and 4 load a logo later.
        if (TextUtils.isEmpty(contact.getSourceObjectId())) {
            mItemNameTextView.setText("（该单品已被删除）");
        } else {
            String imageUrl = ImageUrlHelper.buildImageUrl(contact.getSourceObjectImage(),
                    ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH);
            Glide.with(mItemImageView).load(imageUrl).into(mItemImageView);

            if (TextUtils.isEmpty(contact.getSourceObjectName())) {
                mItemNameTextView.setVisibility(View.GONE);
            } else {
                mItemNameTextView.setVisibility(View.VISIBLE);
                mItemNameTextView.setText(contact.getSourceObjectName());
            }
        }

        // The Chinese brand name is preferred and the English one is the fallback; the brand row
        // is hidden when either the container id or both names are empty, e.g. id "12" with names
        // "" and "Acme" shows "Acme".
        String brandName = contact.getBrandContainerZhName();
        if (TextUtils.isEmpty(brandName)) {
            brandName = contact.getBrandContainerEnName();
        }

        if (TextUtils.isEmpty(contact.getSourceBrandContainerId())
            || TextUtils.isEmpty(brandName)) {
            mBrandTextView.setVisibility(View.GONE);
        } else {
            mBrandTextView.setVisibility(View.VISIBLE);
            mBrandTextView.setText("品牌：" + brandName);
        }

        // Demand names are joined with a full-width comma, e.g. names A, B, C become "A，B，C"; a
        // null or empty list yields "".
        List<SupplierContact.Demand> demands = contact.getDemands();
        StringBuilder sb = new StringBuilder();
        if (demands != null && demands.size() > 0) {
            for (int i = 0; i < demands.size(); i++) {
                sb.append(demands.get(i).getName());
                if (i < demands.size() - 1) {
                    sb.append("，");
                }
            }
        }

        // When no demand names exist, the text view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(sb.toString())) {
            mDemandDetailTextView.setText(sb.toString());
        }

        if (!TextUtils.isEmpty(contact.getDemandDetail())) {
            mDemandDescTextView.setText(contact.getDemandDetail());
        } else {
            // A missing description is shown as a literal placeholder instead of hiding the row.
            mDemandDescTextView.setText("无");
        }

        if (TextUtils.isEmpty(contact.getName())) {
            mUserNameContainer.setVisibility(View.GONE);
        } else {
            mUserNameContainer.setVisibility(View.VISIBLE);
            mUserNameTextView.setText(contact.getName());
        }

        if (TextUtils.isEmpty(contact.getCompany())) {
            // The company row is never hidden; an empty company shows "-".
            mCompanyNameTextView.setText("-");
        } else {
            mCompanyNameTextView.setText(contact.getCompany());
        }

        if (TextUtils.isEmpty(contact.getPhone())) {
            mPhoneContainer.setVisibility(View.GONE);
        } else {
            mPhoneContainer.setVisibility(View.VISIBLE);
            mPhoneTextView.setText(contact.getPhone());
        }

        if (TextUtils.isEmpty(contact.getEmail())) {
            mEmailContainer.setVisibility(View.GONE);
        } else {
            mEmailContainer.setVisibility(View.VISIBLE);
            mEmailTextView.setText(contact.getEmail());
        }

        // Province and city are joined with no separator, so province "P" and city "C" give "PC";
        // either one alone is shown by itself, and if both are empty the row is hidden.
        String provinceName = "";
        if (!TextUtils.isEmpty(contact.getProvinceName())) {
            provinceName = contact.getProvinceName();
        }

        if (!TextUtils.isEmpty(contact.getCityName())) {
            provinceName = provinceName + contact.getCityName();
        }

        if (TextUtils.isEmpty(provinceName)) {
            mCityContainer.setVisibility(View.GONE);
        } else {
            mCityContainer.setVisibility(View.VISIBLE);
            mCityTextView.setText(provinceName);
        }

        if (TextUtils.isEmpty(contact.getJob())) {
            mJobContainer.setVisibility(View.GONE);
        } else {
            mJobContainer.setVisibility(View.VISIBLE);
            mJobTextView.setText(contact.getJob());
        }

        // This switch runs after the generic binding and overrides the header (name, brand line,
        // image) per source type: types 1 and 2 keep the item header, type 3 shows brand data,
        // type 4 shows shop data, and other values change nothing.
        switch (contact.getSourceTypes()) {
            case 1:
            case 2:
                break;
            case 3:
                if (!TextUtils.isEmpty(contact.getBrandContainerZhName())) {
                    mItemNameTextView.setText(contact.getBrandContainerZhName());
                } else if (!TextUtils.isEmpty(contact.getBrandContainerEnName())) {
                    mItemNameTextView.setText(contact.getBrandContainerEnName());
                }
                // For type 3 the line under the name shows the first country of the brand instead
                // of the brand name.
                if (!ListUtils.isEmpty(contact.getBrandContainerCountries())) {
                    mBrandTextView.setText(contact.getBrandContainerCountries().get(0));
                }

                // This check comes after the names were set, so a deleted brand always ends with
                // the deletion text and an empty brand line.
                if (TextUtils.isEmpty(contact.getSourceBrandContainerId())){
                    mItemNameTextView.setText("该品牌已被删除");
                    mBrandTextView.setText("");
                }

                String logoImageUrl = ImageUrlHelper.buildImageUrl(contact.getBrandContainerLogo(),
                        ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH);
                Glide.with(mItemImageView).load(logoImageUrl).into(mItemImageView);
                break;
            case 4:
                String logoUrl = ImageUrlHelper.buildImageUrl(contact.getBrandContainerLogo(),
                        ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH);
                Glide.with(mItemImageView).load(logoUrl).into(mItemImageView);
                // For type 4 the logo is loaded before the shop check, so it shows even when the
                // shop info is missing.
                Shop shop = contact.getShopInfo();
                //given data exception
                if (shop == null){
                    mItemNameTextView.setText(getContext().getString(R.string.the_shop_delete));
                    mBrandTextView.setText("");
                } else {
                    // An online type of 1 makes the brand line a tappable, blue link row; any
                    // other online type shows the shop's postal address there instead.
                    switch (shop.getOnlineType()) {
                        case 1:
                            // With no Taobao link the icon stays hidden and the line is empty, but
                            // the colour and click listener below are still applied.
                            if (!TextUtils.isEmpty(shop.getTaoBaoShopLink())) {
                                mLinkIv.setVisibility(View.VISIBLE);
                                mBrandTextView.setText("点击访问链接");
                                mBrandTextView.setVisibility(View.VISIBLE);
                            } else {
                                mLinkIv.setVisibility(View.GONE);
                                mBrandTextView.setText("");
                            }
                            mItemNameTextView.setText(shop.getName());
                            mBrandTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.major_blue));
                            mBrandTextView.setOnClickListener(v -> onBrandLinkClick(shop, v));
                            break;
                        default:
                            StringBuilder address = new StringBuilder();
                            // The province is skipped when its name equals that literal; city,
                            // district and address follow, separated by spaces, and trim() drops
                            // the edge spaces, e.g. "P", "C", "D", "A" give "P C D A".
                            if (!TextUtils.equals("直辖市", shop.getProvinceName())) {
                                address.append(shop.getProvinceName());
                                address.append(" ");
                            }
                            address.append(shop.getCityName()).append(" ").append(shop.getDistrictName()).append(" ")
                                    .append(shop.getAddress());
                            mBrandTextView.setText(address.toString().trim());
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Click handler for the brand line; it ignores the view and forwards the shop to clickLink.
     */
    private void onBrandLinkClick(Shop shop, View view) {
        clickLink(shop);
    }

    @LoginRequired
    public void clickLink(Shop shop) {
        requestShopLink(shop);
    }

    /**
     * Asks ShopApi to create a link for the shop, passing the shop id, its Taobao link, 1 and an
     * empty string; manageRxCall from the base dialog runs the call and delivers the result to the
     * observer.
     */
    private void requestShopLink(Shop shop) {
        ShopApi api = ServiceProvider.getDefaultClient().create(ShopApi.class);
        manageRxCall(api.createTaobaoShopLink(shop.getShopId(), shop.getTaoBaoShopLink(), 1, ""),
                new ErrorHandlingObserver<ELink>() {
                    // No loading state is shown for this request, so there is nothing to reset
                    // when it finishes.
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(ELink link) {
                        // A null result or an empty link is ignored without any message to the
                        // user.
                        if (link != null && !TextUtils.isEmpty(link.getLink())) {
                            // A link type of 1 is handed to TaobaoLauncher; any other type is
                            // trimmed and opened with ACTION_VIEW, but only if UrlUtils accepts it
                            // as a URL.
                            if (link.getType() == 1) {
                                TaobaoLauncher.openTaobao(getActivity(), link.getLink());
                            } else {
                                String eurl = link.getLink().trim();
                                if (!UrlUtils.isValidUrl(eurl)) {
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(eurl));
                                startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Because onStart makes the dialog non-cancelable, this button is the user's direct way to
     * close it.
     */
    @OnClick(R.id.ok)
    public void ok() {
        dismiss();
    }

    /**
     * Navigates from the dialog to the record's source according to getSourceTypes(); types
     * outside 1 to 4 do nothing.
     */
    @OnClick({R.id.detail})
    public void detail(View view) {
        switch (contact.getSourceTypes()) {
            case 1:
            case 2:
                // Types 1 and 2 need a source object id; when it is empty a toast is shown and
                // nothing opens.
                if (TextUtils.isEmpty(contact.getSourceObjectId())) {
                    ToastUtils.showToast("该单品已被删除", ToastUtils.ToastType.ABNORMAL);
                    return;
                }
                if (contact.getSourceTypes() == 1) {
                    SupplierContactTracker.trackItemClick(view, contact.getSourceObjectId(),
                            contact.getSourceBrandContainerId());
                } else {
                    SupplierContactTracker.trackProductClick(view, contact.getSourceObjectId(),
                            contact.getSourceBrandContainerId());
                }
                // Type 1 builds an item entry from the string id with 5; type 2 parses the id as a
                // long, so it must be a decimal number string, and builds a product entry with 0L.
                ChooseDetailObject object;
                if (contact.getSourceTypes() == 1) {
                    object = ChooseDetailObject.newItemInstance(contact.getSourceObjectId(), 5);
                } else {
                    object = ChooseDetailObject.newProductInstance(Long.parseLong(contact.getSourceObjectId()), 0L);
                }
                ArrayList<ChooseDetailObject> details = new ArrayList<>();
                details.add(object);
                // The detail screen gets a one-element list opened at position 0.
                startActivity((new ItemDetailIntents.Builder(getContext()))
                        .withPosition(0).withItemNumFixed()
                        .withChooseDetails(details).build());
                // The dialog is dismissed 300 ms later through the base handler rather than at
                // once, after the detail activity has been started.
                getHandler().postDelayed(this::dismiss, 300);
                break;
            case 3:
            case 4:
                // Types 3 and 4 both open the brand page, so both need the brand container id;
                // when it is empty a toast is shown.
                if (TextUtils.isEmpty(contact.getSourceBrandContainerId())) {
                    ToastUtils.showToast("该品牌已被删除", ToastUtils.ToastType.ABNORMAL);
                    return;
                }
                if (contact.getSourceTypes() == 3) {
                    SupplierContactTracker.trackBrandClick(view, contact.getSourceBrandContainerId());
                } else {
                    // The shop click is tracked with the shop id when shop info exists; otherwise
                    // it is tracked against the brand container only.
                    Shop shop = contact.getShopInfo();
                    if (shop != null) {
                        SupplierContactTracker.trackShopClick(view, contact.getSourceBrandContainerId(),
                                shop.getShopId());
                    } else {
                        SupplierContactTracker.trackShopBrandClick(view, contact.getSourceBrandContainerId());
                    }
                }
                // The brand page is opened through ARouter with the container id; the dialog stays
                // open on this path.
                ARouter.getInstance().build("/brand/")
                        .withString("brandContainerId", contact.getSourceBrandContainerId())
                        .navigation();
                break;
            default:
                break;
        }
    }
}
