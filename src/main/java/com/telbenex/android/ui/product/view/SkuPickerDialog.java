/*
 * Lets the user choose one SKU of a product by picking one value per sale attribute, and reports
 * the choice to the rest of the app through EventBus events. The factory methods place a
 * SkuDialogData in the arguments. onViewCreated reads it, seeds the selection, and derives price
 * bounds. It then starts a chain: buildSections, updateChooseStates, renderAttrViews,
 * updateSelectedSku, updateCommissionHints. Every chip tap edits selectedAttrs and reruns the
 * chain from updateChooseStates. selectedAttrs, selectedSku and sectionsByAttr are the shared
 * state the whole chain reads and writes. Share and buy-layout clicks pass through static helpers
 * that check the LoginRequired annotation and the login state before acting.
 */
package com.telbenex.android.ui.product.view;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.R;
import com.telbenex.android.api.LoginApi;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.dialog.BaseDialogFragment;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.base.util.MoneyUtils;
import com.telbenex.android.base.widget.UIImageView;
import com.telbenex.android.common.annotation.LoginRequired;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.product.Backgrounds;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.SaleAttributes;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuDialogData;
import com.telbenex.android.common.entity.product.SkuSection;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.track.util.MemberTracker;
import com.telbenex.android.common.track.util.ProductTracker;
import com.telbenex.android.common.ui.dialog.ConfirmDialogFragment;
import com.telbenex.android.common.util.ImageUrlHelper;
import com.telbenex.android.common.util.ToastUtils;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.event.SelectionEvent;
import com.telbenex.android.event.SkuCountEvent;
import com.telbenex.android.event.SkuQuantityEvent;
import com.telbenex.android.event.SkuTimedEvent;
import com.telbenex.android.event.share.ShareRequest;
import com.telbenex.android.ui.design.ImageSwitchActivity;
import com.telbenex.android.ui.widget.CounterView;
import com.telbenex.android.ui.widget.FlowLayout;
import com.telbenex.android.ui.widget.MoneyRelativeSizeView;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SkuPickerDialog extends BaseDialogFragment {

    @BindView(R.id.image)
    ImageView mImage;
    /**
     * Not bound by ButterKnife: renderAttrViews creates it on its first run. It stays null until
     * then, and isStockEnough and the buy handlers read its value.
     */
    private CounterView counterView;
    @BindView(R.id.other_layout)
    ViewGroup mOtherLayout;
    @BindView(R.id.choose_layout)
    ViewGroup mChooseLayout;
    @BindView(R.id.money_view)
    MoneyRelativeSizeView mMoneyView;
    @BindView(R.id.buy_text)
    TextView mBuyText;
    @BindView(R.id.recommend_text)
    TextView mRecommendText;
    @BindView(R.id.buy_hint_text)
    TextView mBuyHintText;
    @BindView(R.id.recommend_hint_text)
    TextView mRecommendHintText;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.choose_tv)
    TextView mChooseTv;
    @BindView(R.id.buy_ll)
    LinearLayout mBuyLl;
    @BindView(R.id.cart_ll)
    LinearLayout mCartLl;
    @BindView(R.id.add_cart_tv)
    TextView mAddCartTv;
    @BindView(R.id.layout_max_money)
    View mMaxPriceLayout;
    @BindView(R.id.max_money_view)
    MoneyRelativeSizeView mMaxMoneyView;
    @BindView(R.id.max_money_pre_view)
    TextView mMaxMoneyPreView;
    @BindView(R.id.recommend_ll)
    LinearLayout mRecommendLayout;
    @BindView(R.id.buy_layout)
    LinearLayout mBuyLayout;
    @BindView(R.id.count_view_container)
    LinearLayout mCountViewContainer;


    // 真实数据
    private SkuDialogData dialogData;
    private Product product;
    /**
     * Keyed by sale attribute id as a string. Each set holds every value the SKUs carry for that
     * attribute, in first-seen order. A SKU lacking the attribute adds a null entry.
     */
    private Hashtable<String, LinkedHashSet<String>> attrValueSets = new Hashtable<>(); //保存所有属性值显示集合
    /**
     * Once onViewCreated has run with data, this holds a SKU. While the selection is incomplete it
     * may be a fallback SKU that does not match selectedAttrs.
     */
    private Sku selectedSku = null;
    private View rootView;
    /**
     * Attribute id to its distinct chip sections. buildSections creates the lists, and
     * updateChooseStates and the chip click listeners change each section's choose state in place.
     */
    private Hashtable<String, List<SkuSection>> sectionsByAttr = new Hashtable<>();
    private int dataHashCode;
    /**
     * Attribute maps of SKUs whose stock is above zero, collected in onViewCreated.
     */
    private List<Hashtable<String,String>> inStockAttrs = new ArrayList<>();
    /**
     * Attribute id to chosen value id. The selection counts as complete only when its size equals
     * the number of sale attributes.
     */
    private Hashtable<String, String> selectedAttrs = new Hashtable<>();
    /**
     * These bounds are computed over all SKUs in onViewCreated; with an empty SKU list they stay
     * null.
     */
    private BigDecimal minPrice;
    private BigDecimal minDpPrice;
    private BigDecimal maxPrice;

    /**
     * Stores only "DATA". Without "HASHCODE", the type 1 confirm in onClickAddCart posts a hash of
     * 0.
     */
    public static SkuPickerDialog newInstance(SkuDialogData dialogData) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", dialogData);
        SkuPickerDialog fragment = new SkuPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores "HASHCODE", which only onClickAddCart reads, and only for type 1.
     */
    public static SkuPickerDialog newInstance(SkuDialogData data, int hashCode) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", data);
        args.putInt("HASHCODE", hashCode);
        SkuPickerDialog fragment = new SkuPickerDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_sku_picker, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments are read here rather than in onCreate because the code below writes to
        // bound views, which exist only after onCreateView.
        if (getArguments() != null) {
            dialogData = getArguments().getParcelable("DATA");
            if (dialogData != null) {
                dataHashCode = dialogData.getHashCode();
            }
        }

        // Default layout state. updatePriceViews later swaps these two layouts for product types 1
        // and 3.
        mOtherLayout.setVisibility(View.VISIBLE);
        mChooseLayout.setVisibility(View.GONE);

        if (dialogData != null) {
            product = dialogData.getProduct();
            // -1 means no SKU is preselected. With an id, selectedAttrs is seeded from that SKU so
            // the dialog opens fully selected. If no SKU has the id, the fallback below is used.
            if (dialogData.getCurrentSkuId() != -1) {
                // The loop does not break, so every SKU with the id is visited; the last match
                // becomes selectedSku, and the attributes of all matches are merged.
                for (Sku sku : product.getSkuList()) {
                    if (sku.getId() == dialogData.getCurrentSkuId()) {
                        selectedSku = sku;

                        // 初始化已选择的属性
                        Hashtable<String, String> selectedAttrMap = sku.getAttrsMap();

                        // Entries are copied into selectedAttrs' own table, so later chip taps
                        // edit that table rather than the SKU's map.
                        for (Map.Entry<String, String> entry : selectedAttrMap.entrySet()) {
                            selectedAttrs.put(entry.getKey(), entry.getValue());
                        }

                    }
                }
            }
            if (dialogData.getCurrentSkuId() == -1 || selectedSku == null) {
                // Without a matching current id only selectedSku is set and selectedAttrs stays empty, so
                // the dialog opens in the incomplete state. get(0) needs a non-empty SKU list.
                Sku mainSku = product.getMainSku();
                if (mainSku != null) {
                    selectedSku = mainSku;
                } else {
                    selectedSku = product.getSkuList().get(0);
                }
            }

            // 先做好所有的属性集合显示
            for (SaleAttributes sa : product.getSaleAttributes()) {
                // A LinkedHashSet drops repeated values and keeps the order of first appearance
                // across the SKU list.
                LinkedHashSet<String> valueSet = new LinkedHashSet<>();
                for (Sku sku : product.getSkuList()) {
                    String attrValue = sku.getAttrsMap().get(String.valueOf(sa.getId()));
                    valueSet.add(attrValue);
                }

                attrValueSets.put(String.valueOf(sa.getId()), valueSet);
            }
            // A null price is taken only while the bound is still null. For prices [null, 10, 5],
            // min goes null→10→5 and max goes null→10→10. A null that comes after a real price is
            // skipped.
            for (Sku sku : product.getSkuList()) {
                BigDecimal price = sku.getPrice();
                if (minPrice == null || (price != null && minPrice.compareTo(price) > 0) ) {
                    minPrice = price;
                }
                if (maxPrice == null || (price != null && maxPrice.compareTo(price) < 0) ) {
                    maxPrice = price;
                }
                BigDecimal dpPrice = sku.getDpPrice();
                if (minDpPrice == null || (dpPrice != null && minDpPrice.compareTo(dpPrice) > 0) ) {
                    minDpPrice = dpPrice;
                }

                // Only SKUs with positive stock are collected.
                if (sku.getStock() > 0){
                    inStockAttrs.add(sku.getAttrsMap());
                }

            }
            // The dialog type picks the buttons. Type 1 hides buy and turns the cart button into a
            // confirm. Type 2 shows both buttons. Type 3 makes the cart button buy now. Type 4
            // makes it confirm-add. Any other type keeps the layout's own text.
            if (dialogData.getType() == 1) {
                mBuyLl.setVisibility(View.GONE);
                mAddCartTv.setText(getString(R.string.commission_cant_draw_money_confirm));
            } else if (dialogData.getType() == 2) {
                mBuyLl.setVisibility(View.VISIBLE);
                mAddCartTv.setText(getString(R.string.add_cart));
                updateCommissionHints();
            } else if (dialogData.getType() == 3) {
                mBuyLl.setVisibility(View.GONE);
                mAddCartTv.setText(getString(R.string.buy_now));
            }else if (dialogData.getType() == 4) {
                mBuyLl.setVisibility(View.GONE);
                mAddCartTv.setText(getString(R.string.sure_add));
            }
            // The chain ends in updateSelectedSku, which calls updateCommissionHints for every
            // type. Type 2 therefore runs that method again after the call above.
            refreshSections();
        }

        view.setTag(-16777199, "detail");
        view.setTag(-16777198, "product");
    }


    /**
     * Acts only for product types 1 and 3; for other types it changes nothing. The hint is price ×
     * commission rate: with price 100 and rate 0.05, both hints format 5. A zero rate hides the
     * hint and the recommend layout and sets a plain buy label instead.
     */
    private void updateCommissionHints() {
        if (product.getType() == 1) {
            BigDecimal commissionRate = product.getTaoBaoCommissionRate();
            updatePriceViews();
            // compareTo is used instead of equals so that a rate such as 0.00 still counts as
            // zero, because BigDecimal.equals also compares scale.
            if (product.getTaoBaoCommissionRate().compareTo(new BigDecimal(0)) == 0) {
                mBuyText.setText("去购买");
                mBuyHintText.setVisibility(View.GONE);
                mRecommendLayout.setVisibility(View.GONE);
            } else {
                mRecommendText.setText(R.string.go_tuijian);
                mBuyText.setText(R.string.go_taobao_buy);
                // While the selection is incomplete, the hint uses maxPrice, the highest amount
                // any SKU could earn. Once complete, it uses the selected SKU's price.
                if (selectedAttrs.size() != product.getSaleAttributes().size()) {
                    mBuyHintText.setText(this.getString(R.string.fan, MoneyUtils.formatAmount(maxPrice.multiply(commissionRate))));
                    mRecommendHintText.setText(this.getString(R.string.zhuan, MoneyUtils.formatAmount(maxPrice.multiply(commissionRate))));
                } else {
                    mBuyHintText.setText(this.getString(R.string.fan, MoneyUtils.formatAmount(selectedSku.getPrice().multiply(commissionRate))));
                    mRecommendHintText.setText(this.getString(R.string.zhuan, MoneyUtils.formatAmount(selectedSku.getPrice().multiply(commissionRate))));
                }
            }
            mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
            mMaxMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
            mMaxMoneyPreView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
        } else if (product.getType() == 3) {
            updatePriceViews();
            if (selectedAttrs.size() != product.getSaleAttributes().size()) {
                if (product.getJDCommissionRate().compareTo(new BigDecimal(0)) == 0) {
                    mBuyText.setText("去购买");
                    mBuyHintText.setVisibility(View.GONE);
                    mRecommendLayout.setVisibility(View.GONE);
                } else {
                    mRecommendText.setText(R.string.go_tuijian);
                    mBuyText.setText(R.string.go_jd_buy);
                    // The main SKU's price is preferred here. selectedSku is used only when the
                    // product has no main SKU.
                    Sku sku = product.getMainSku() != null ? product.getMainSku() : selectedSku;
                    mBuyHintText.setText(this.getString(R.string.fan, MoneyUtils.formatAmount(sku.getPrice().multiply(product.getJDCommissionRate()))));
                    mRecommendHintText.setText(this.getString(R.string.zhuan, MoneyUtils.formatAmount(sku.getPrice().multiply(product.getJDCommissionRate()))));
                }
            } else {
                // Once the selection is complete, this uses the SKU's own rate rather than the
                // product-level rate used above.
                if (selectedSku.getCommissionRate().compareTo(new BigDecimal(0)) == 0) {
                    mBuyText.setText("去购买");
                    mBuyHintText.setVisibility(View.GONE);
                    mRecommendLayout.setVisibility(View.GONE);
                } else {
                    mRecommendText.setText(R.string.go_tuijian);
                    mBuyText.setText(R.string.go_jd_buy);
                    mBuyHintText.setText(
                            this.getString(R.string.fan, MoneyUtils.formatAmount(selectedSku.getPrice().multiply(selectedSku.getCommissionRate())))
                    );
                    mRecommendHintText.setText(
                            this.getString(R.string.zhuan, MoneyUtils.formatAmount(selectedSku.getPrice().multiply(selectedSku.getCommissionRate())))
                    );
                }
            }

            mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
            mMaxMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
            mMaxMoneyPreView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
        }
    }

    /**
     * Hides the quantity counter and shows the choose layout. While the selection is incomplete it
     * shows a range: with min 59 and max 89 both amounts appear, and with 59 and 59 the max layout
     * is hidden. Once complete, it shows only the selected SKU's price.
     */
    private void updatePriceViews() {
        mCountViewContainer.setVisibility(View.GONE);
        mOtherLayout.setVisibility(View.GONE);
        mChooseLayout.setVisibility(View.VISIBLE);
        // 如果商品属性都没选完，显示最小价格
        if (selectedAttrs.size() != product.getSaleAttributes().size()) {
            mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(minPrice));
            if (minPrice.compareTo(maxPrice) != 0) {
                mMaxPriceLayout.setVisibility(View.VISIBLE);
                mMaxMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(maxPrice));
            } else {
                mMaxPriceLayout.setVisibility(View.GONE);
            }
        } else {
            mMaxPriceLayout.setVisibility(View.GONE);
            mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(selectedSku.getPrice()));
        }
    }

    private void refreshSections() {
        buildSections();
    }

    /**
     * For each sale attribute, builds one section per distinct value across the SKUs, in SKU
     * order. Repeats are dropped through sections.contains, so SkuSection's equals decides what
     * counts as a duplicate.
     */
    private void buildSections() {
        List<SaleAttributes> saList = product.getSaleAttributes();
        List<Sku> skuList = product.getSkuList();
        List<Backgrounds> backgroundsList = product.getBackgrounds();

        for (SaleAttributes sa : saList) {
            List<SkuSection> sections = new ArrayList<>();
            String saId = String.valueOf(sa.getId());
            for (Sku sku : skuList) {
                SkuSection section;
                String bgUrl = "";
                // The lookup builds a Backgrounds from the value, so the match relies on
                // Backgrounds' equals. When nothing matches, bgUrl stays empty and the chip
                // renders as plain text.
                int imageIdx = backgroundsList.indexOf(new Backgrounds(sku.getAttrsMap().get(saId)));
                if (imageIdx != -1) {
                    bgUrl = backgroundsList.get(imageIdx).getBackground();
                }
                section = new SkuSection(saId, sku.getAttrsMap().get(saId), sku.getAttrsNameMap().get(saId), bgUrl, false);

                if (!sections.contains(section)) {
                    sections.add(section);
                }
            }
            sectionsByAttr.put(saId, sections);
        }

        updateChooseStates();
    }

    // 更新所有section的chose状态
    private void updateChooseStates() {
        for (Map.Entry<String, List<SkuSection>> entry : sectionsByAttr.entrySet()) {
            List<SkuSection> sections = entry.getValue();
            for (SkuSection section : sections) {
                String attrValue = section.getAttrValue();
                // Works on a copy so that testing a chip never changes the real selection.
                Hashtable<String,String> curAttrs = new Hashtable<>(selectedAttrs);
                curAttrs.put(section.getAttrKey(), attrValue);
                // Reset first so a chip with no in-stock match ends up null, even if it was
                // available before.
                section.setChoose(null);
                for (Sku sku : product.getSkuList()) {
                    if (sku.isContainAttrs(curAttrs)) {
                        if (sku.getStock() > 0) {
                            String selectedAttr = selectedAttrs.get(section.getAttrKey());
                            if (!TextUtils.isEmpty(selectedAttr) && section.getAttrValue().equals(selectedAttr)) {
                                section.setChoose(true);
                            } else {
                                section.setChoose(false);
                            }
                        }
                    }
                }
            }
        }

        renderAttrViews();
    }

    /**
     * Rebuilds every attribute row from scratch on each call. Rows follow the order of
     * getSaleAttributes, and attributes without sections get no row.
     */
    private void renderAttrViews() {
        mContainer.removeAllViews();
        for (SaleAttributes sa : product.getSaleAttributes()) {
            List<SkuSection> sections = sectionsByAttr.get(String.valueOf(sa.getId()));

            if (!ListUtils.isEmpty(sections)) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.view_picker_item, mContainer, false);
                TextView tvSa = (TextView) view.findViewById(R.id.tv);
                FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);
                for (SkuSection section : sections) {
                    View sectionView;
                    TextView tv;
                    // A chip with a background becomes an image chip loaded through Glide. An
                    // unavailable image chip is dimmed to 40% alpha.
                    if (!TextUtils.isEmpty(section.getBackground())) {
                        sectionView = LayoutInflater.from(getContext()).inflate(R.layout.view_sku_picker_color, flowLayout, false);
                        UIImageView imageView = (UIImageView) sectionView.findViewById(R.id.image);

                        // 显示颜色
                        com.bumptech.glide.Glide.with(getContext()).load(
                                ImageUrlHelper.buildImageUrl(section.getBackground(), ImageUrlHelper.ImageKind.ITEM, ImageUrlHelper.ImageSize.S200WH))
                                .into(imageView);
                        if (section.getChoose() == null) {
                            imageView.setAlpha(.4f);
                        } else {
                            imageView.setAlpha(1f);
                        }
                    } else {
                        sectionView = LayoutInflater.from(getContext()).inflate(R.layout.view_sku_picker_text, flowLayout, false);
                    }

                    tv = (TextView) sectionView.findViewById(R.id.tv);

                    // Null means unavailable, so the chip is disabled. Otherwise the chip's
                    // selected state mirrors its true/false choose state.
                    if (section.getChoose() == null) { // 不可用状态
                        sectionView.setEnabled(false);
                        tv.setEnabled(false);
                    } else {
                        sectionView.setEnabled(true);
                        tv.setEnabled(true);
                        sectionView.setSelected(section.getChoose());
                    }

                    sectionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 更新当前属性，再重新刷新界面
                            if (!section.getChoose()) {
                                selectedAttrs.put(section.getAttrKey(), section.getAttrValue());
                            } else {
                                selectedAttrs.remove(section.getAttrKey());
                            }

                            // 修改点击状态
                            List<SkuSection> sectionList = sectionsByAttr.get(section.getAttrKey());
                            // The entry equal to the tapped value flips the tapped section itself,
                            // and every other entry is set false. updateChooseStates then
                            // recomputes every chip anyway.
                            for(SkuSection afterSection: sectionList) {
                                if (afterSection.getAttrValue().equals(section.getAttrValue())) {
                                    section.setChoose(!section.getChoose());
                                } else {
                                    afterSection.setChoose(false);
                                }

                            }
                            updateChooseStates();
                        }
                    });
                    tv.setText(section.getAttrValueName());

                    // Sets the same attribute label once per chip; the result is the same either
                    // way.
                    tvSa.setText(sa.getName());
                    flowLayout.addView(sectionView);
                }

                mContainer.addView(view);
            }
        }

        // The counter is inflated only on the first render and reused afterwards, so its value
        // survives chip taps. For type 1 it is added but hidden.
        if (counterView == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_picker_number, mCountViewContainer, false);
            counterView = (CounterView) v.findViewById(R.id.counter_view);
            if (dialogData.getType() == 1) {
                v.setVisibility(View.GONE);
            }
            mCountViewContainer.addView(v);
        }
        updateSelectedSku();
    }

    /**
     * When the selection is complete, it finds the SKU whose attribute map equals selectedAttrs
     * (Hashtable equality compares all entries) and posts it. If none matches, the previous
     * selectedSku stays. Members see the dp price in plum red, and others see the price in blue.
     * When the selection is incomplete, it shows the choose prompt and posts a null SKU.
     */
    private void updateSelectedSku() {
        if (selectedAttrs.size() == product.getSaleAttributes().size()) {
            for (Sku sku : product.getSkuList()) {
                if (selectedAttrs.equals(sku.getAttrsMap())) {
                    Log.e("TAG", sku.getAttributeNames() + " " + sku.getAttributeIds());
                    selectedSku = sku;
                    EventBus.getDefault().post(new SkuCountEvent(selectedSku));
                }
            }
            mMaxPriceLayout.setVisibility(View.GONE);
            if (UserSession2.getInstance().isMember()) {
                mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(selectedSku.getDpPrice()));
                mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_plum_red));
            } else {
                mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
                mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(selectedSku.getPrice()));
            }
            // Attribute names are joined with ":" in the source and shown here with "、" instead.
            String chooseHint = selectedSku.getAttributeNames().replace(":", "、");
            mChooseTv.setText(
                    this.getString(R.string.product_choosed, chooseHint));
        } else {
            mChooseTv.setText(this.getString(R.string.please_choose_product));
            EventBus.getDefault().post(new SkuCountEvent(null));
            mMaxPriceLayout.setVisibility(View.GONE);
            if (UserSession2.getInstance().isMember()) {
                // With one SKU or none, the minimum price is shown plainly. With several, it gets
                // the "起" suffix to mark it as a starting price.
                if (product.getSkuList().size() <= 1) {
                    mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(minDpPrice));
                } else {
                    mMoneyView.setYuanMoney(MoneyUtils.formatPrice(minDpPrice), "起");
                }
                mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_plum_red));
            } else {
                if (product.getSkuList().size() <= 1) {
                    mMoneyView.setChinaProductMoney(MoneyUtils.formatPrice(minPrice));
                } else {
                    mMoneyView.setYuanMoney(MoneyUtils.formatPrice(minPrice), "起");
                }
                mMoneyView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.major_blue));
            }
        }
        // Loads the selectedSku cover even while the selection is incomplete, so the fallback
        // SKU's image is shown.
        com.bumptech.glide.Glide.with(getContext()).load(
                ImageUrlHelper.buildImageUrl(selectedSku.getCoverImg(), ImageUrlHelper.ImageKind.ITEM,ImageUrlHelper.ImageSize.S200WH))
                .into(mImage);

        // Runs last, so for product types 1 and 3 the price views set by updatePriceViews override
        // the price shown above.
        updateCommissionHints();
    }


    /**
     * Checks run in this order: data present, selection complete, stock enough, logged in, then
     * membership. The first failing check stops the purchase, and each check except the first
     * tells the user (a toast, a login guide or a membership dialog) before stopping.
     */
    @OnClick(R.id.buy_ll)
    public void onClickBuy() {
        if (dialogData == null) return;
        if (selectedAttrs.size() != product.getSaleAttributes().size()) {
            ToastUtils.showToast(this.getString(R.string.please_choose_product), ToastUtils.ToastType.ABNORMAL);
            return;
        }
        if (!isStockEnough()) {
            return;
        }
        if (!UserSession2.getInstance().isLoggedIn()) {
            TelbenexApp.getInstance().showLoginGuide();
            return;
        }

        if (!UserSession2.getInstance().isMember()) {
            MemberTracker.showMemberBuyDialog(this.getView());
            // For non-members, cancelling still posts the purchase event and dismisses the dialog.
            // Confirming opens the membership page instead.
            ConfirmDialogFragment.newBuilder()
                    .setTitle(getString(R.string.tips))
                    .setContent(getString(R.string.shopping_cart_member_tip))
                    .setConfirmText(getString(R.string.get_to_know))
                    .setCancelHidden(false)
                    .setConfirmBackground(R.drawable.btn_blue_selector)
                    .setCancelText(getString(R.string.do_not_become_member))
                    .setListener(new ConfirmDialogFragment.ButtonListener() {
                        @Override
                        public void onCancel() {
                            // The event carries the SKU, the counter's quantity and the data's
                            // hash code.
                            EventBus.getDefault().post(new SkuTimedEvent(selectedSku, counterView.getValue(), dialogData.getHashCode()));
                            // 防止点击过快
                            mBuyLl.setClickable(false);
                            mBuyLl.postDelayed(() -> enableBuyClick(), 500);
                            dismiss();
                        }

                        private void enableBuyClick() {
                            mBuyLl.setClickable(true);
                        }

                        @Override
                        public void onConfirm() {
                            redirectToBuyUrl();
                        }
                    })
                    .build()
                    .show(getChildFragmentManager());
        } else {
            EventBus.getDefault().post(new SkuTimedEvent(selectedSku, counterView.getValue(), dialogData.getHashCode()));
            // Clicks are blocked for 500 ms so a quick double tap cannot post two purchase events.
            mBuyLl.setClickable(false);
            mBuyLl.postDelayed(() -> resetBuyClickable(), 500);
            this.dismiss();
        }
    }

    private void resetBuyClickable() {
        mBuyLl.setClickable(true);
    }

    @OnClick(R.id.cart_ll)
    public void onClickAddCart() {
        // Unlike onClickBuy, there is no null check on dialogData here, so this relies on data
        // having been present in onViewCreated.
        if (selectedAttrs.size() != product.getSaleAttributes().size()) {
            ToastUtils.showToast(this.getString(R.string.please_choose_product), ToastUtils.ToastType.ABNORMAL);
        } else if (dialogData.getType() == 3) {
            onClickBuy();
        } else if (dialogData.getType() == 1) {

            int hashCode = 0;
            if (getArguments() != null) {
                // Bundle.getInt returns 0 when the key is missing, so a dialog created without a
                // hash posts 0.
                hashCode = getArguments().getInt("HASHCODE");
            }
            EventBus.getDefault().post(new SkuQuantityEvent(selectedSku, hashCode));
            this.dismiss();
        } else {
            if (!isStockEnough()) {
                return;
            }

            // The cart path posts the SKU with the counter's quantity, then blocks the button for
            // 500 ms before dismissing.
            EventBus.getDefault().post(new SkuCountEvent(selectedSku, counterView.getValue()));
            mCartLl.setClickable(false);
            mCartLl.postDelayed(() -> resetCartClickable(), 500);
            this.dismiss();
        }
    }

    private void resetCartClickable() {
        mCartLl.setClickable(true);
    }

    /**
     * With stock 3 and a counter value of 5, this shows the toast and returns false. It requires
     * counterView to have been created by renderAttrViews.
     */
    private boolean isStockEnough() {
        if (selectedSku.getStock() < counterView.getValue()) {
            ToastUtils.showToast("超过数量限制", ToastUtils.ToastType.ABNORMAL);
            return false;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        this.dismiss();
    }

    /**
     * Opens the gallery at the first image of the current selectedSku. The list is copied into an
     * ArrayList because putStringArrayListExtra accepts only that type.
     */
    @OnClick(R.id.image)
    public void onClickImage() {
        Intent intent = new Intent(getContext(), ImageSwitchActivity.class);
        intent.putExtra("POSITION", 0);
        intent.putStringArrayListExtra("IMAGE_LIST", new ArrayList<>(selectedSku.getImages()));
        getContext().startActivity(intent);
    }

    /**
     * Runs on each start, after the dialog exists. It stretches the window to the full screen
     * width, pins it to the bottom, and resizes it when the keyboard opens.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenWidth(getContext());
        params.gravity = Gravity.BOTTOM;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }


    private boolean isSelectionIncomplete() {
        return selectedAttrs.size() != product.getSaleAttributes().size();
    }

    /**
     * Requests an SSO token on the IO scheduler and handles the result on the main thread. It then
     * opens the token-sync URL with the token and the encoded membership page as redir. The catch
     * is needed only because URLEncoder declares a checked exception for the charset name.
     */
    private void redirectToBuyUrl(){
         ServiceProvider.getSecondaryClient().create(LoginApi.class).getSsoToken()
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                 .subscribe( new ErrorHandlingObserver<Object>() {
                     @Override
                     public void onSuccess(Object obj) {
                         try {
                            Uri uri = Uri.parse(ServerUrls.getSyncWebTokenUrl()+
                                     "?token="+obj+"&redir="+ URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8"));
                             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                             // NEW_TASK lets the view intent start from this context.
                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             startActivity(intent);
                         } catch (UnsupportedEncodingException e) {
                             e.printStackTrace();
                         }
                     }

                     @Override
                     public void onFinish() {
                         Log.d("error", "onFinish: ");
                     }
                 });
    }


    /**
     * Filled once by the static initializer; each click builds a fresh join point from these.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart shareJoinPoint;
    private static org.aspectj.lang.JoinPoint.StaticPart buyJoinPoint;

    /**
     * Wraps the click in a join point and passes it to aroundShareClick. The login check happens
     * there, not in this method.
     */
    @OnClick(R.id.share_ll)
    @LoginRequired
    public void onClickShareLayout(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(shareJoinPoint, this, this, view);
        aroundShareClick(this, view, joinPoint, AspectHolder.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);

    }

    @OnClick(R.id.buy_layout)
    @LoginRequired
    public void onClickBuyLayout(View view) {
        org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(buyJoinPoint, this, this, view);
        aroundBuyClick(this, view, joinPoint, AspectHolder.getInstance(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);

    }

    /**
     * Reads the Method from the join point's signature and acts only if it carries LoginRequired.
     * Logged-in users reach doShare, and others get the login guide. The returned null is unused.
     */
    private static final Object aroundShareClick(SkuPickerDialog skuPickerDialog, View view, org.aspectj.lang.JoinPoint joinPoint, AspectHolder aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            final boolean loggedIn = UserSession2.getInstance().isLoggedIn();
            if (loggedIn) {
                doShare(skuPickerDialog, view, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * Same gate as aroundShareClick, but a logged-in user reaches dismissAfterBuy.
     */
    private static final Object aroundBuyClick(SkuPickerDialog skuPickerDialog, View view, org.aspectj.lang.JoinPoint joinPoint, AspectHolder aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        LoginRequired annotation = method.getAnnotation(LoginRequired.class);
        if (annotation != null) {
            final boolean loggedIn = UserSession2.getInstance().isLoggedIn();
            if (loggedIn) {
                dismissAfterBuy(skuPickerDialog, view, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * Dismisses first, then shares by product type. Type 1 sends skuId 0 unless the selection is
     * complete. Type 3 falls back to the main SKU id instead. Any other type only dismisses.
     */
    private static final void doShare(SkuPickerDialog skuPickerDialog, View view, org.aspectj.lang.JoinPoint joinPoint) {
        view.setTag(-16777199, "detail");
        view.setTag(-16777198, "product");
        skuPickerDialog.dismiss();

        if (skuPickerDialog.product.getType() == 1) {
            long skuId = 0;
            if (!skuPickerDialog.isSelectionIncomplete()) skuId = skuPickerDialog.selectedSku.getId();
            ProductTracker.trackTaobaoShare(view, skuPickerDialog.product.getId(), skuId);
            EventBus.getDefault().post(ShareRequest.createRangeType(skuPickerDialog.product.getId(), skuId, -1));
        } else if (skuPickerDialog.product.getType() == 3) {
            long skuId;
            if (!skuPickerDialog.isSelectionIncomplete()) {
                skuId = skuPickerDialog.selectedSku.getId();
            } else {
                skuId = skuPickerDialog.product.getMainSkuId();
            }
            ProductTracker.trackJdShare(view, skuPickerDialog.product.getId(), skuId);
            EventBus.getDefault().post(ShareRequest.createTimeRange(skuPickerDialog.product.getId(), skuId));
        }
    }

    /**
     * Only product types 1 and 3 post a SelectionEvent keyed by the data's hash code. Other types
     * only dismiss.
     */
    private static final void dismissAfterBuy(SkuPickerDialog skuPickerDialog, View view, org.aspectj.lang.JoinPoint joinPoint) {
        skuPickerDialog.dismiss();
        if (skuPickerDialog.product.getType() == 1 || skuPickerDialog.product.getType() == 3) {
            EventBus.getDefault().post(new SelectionEvent(skuPickerDialog.dialogData.getHashCode()));
        }
    }

    static {
        // Must run before any click handler, because both handlers pass these static parts to
        // makeJP.
        initJoinPoints();
    }

    /**
     * Each signature names a click handler, its declaring class, one View parameter and a void
     * return, so getMethod in the around helpers resolves to the annotated handler.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SkuPickerDialog.java", SkuPickerDialog.class);
        shareJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickShareLayout", "com.telbenex.android.ui.product.view.SkuPickerDialog", "android.view.View", "v", "", "void"), 764);
        buyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBuyLayout", "com.telbenex.android.ui.product.view.SkuPickerDialog", "android.view.View", "v", "", "void"), 783);
    }


}
