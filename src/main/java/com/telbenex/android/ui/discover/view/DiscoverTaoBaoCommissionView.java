/*
 * Builds the discover card for the commission feature. It has a link input with clear and submit
 * buttons, a second action button, a flipping notice strip, a date range and a three-column grid
 * of hot items. User actions turn into messages to the host Handler plus a StatusEvent posted on
 * the default EventBus. bindTopInfo fills the notices, dates and grid from one ItemHelperTop, and
 * calling it again replaces them. A help link opens a page in NormalWebViewActivity.
 */
package com.telbenex.android.ui.discover.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.util.DateUtils;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.entity.item.HotItem;
import com.telbenex.android.common.entity.item.ItemHelperTop;
import com.telbenex.android.common.event.account.StatusEvent;
import com.telbenex.android.web.NormalWebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 淘宝返佣view
 */

public class DiscoverTaoBaoCommissionView extends DiscoverBaseView {

    @BindView(R.id.btn_commit)
    View commitBtn;
    @BindView(R.id.btn_into_h5_fanyong)
    View h5Btn;
    @BindView(R.id.et_fanyong)
    EditText et;
    @BindView(R.id.iv_edit_close)
    View closeIv;
    @BindView(R.id.view_fanyong)
    View line;
    @BindView(R.id.vf)
    ViewFlipper vf;
    @BindView(R.id.tv_time)
    TextView timeTextView;
    @BindView(R.id.recyclerView_fanyong)
    RecyclerView rv;
    @BindView(R.id.notice_container)
    View mNoticeContainer;

    private SingleTypeRecyclerAdapter<HotItem> hotItemAdapter;

    public DiscoverTaoBaoCommissionView(Context context, Handler mHandler) {
        super(context, mHandler);
        inflate(context, R.layout.item_taobao_fanyong, this);
        setTag(-16777198, "discover");
        setTag(-16777199, "transLink");
        // Binding must come before setupViews, which uses every bound field.
        ButterKnife.bind(this);
        setupViews();
    }

    protected void setupViews() {
        // Hot items are laid out in three columns, and the grid does not take focus.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv.setFocusable(false);
        hotItemAdapter = new SingleTypeRecyclerAdapter<>(getContext(), mHandler, R.layout.item_fanyong);
        rv.setAdapter(hotItemAdapter);
        closeIv.setOnClickListener(this::clearInput);
        h5Btn.setOnClickListener(this::onH5ButtonClick);
        commitBtn.setOnClickListener(this::onCommitClick);
        // The watcher shows the clear icon and underline whenever the field has any text.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    closeIv.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps their space, so the layout does not shift
                    // when the field empties.
                    closeIv.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Because onEditorAction always returns true, every keyboard action is consumed. Its
        // default handling is skipped, and it never submits the input.
        et.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private static boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return true;
    }

    private void clearInput(View view) {
        // Setting empty text fires the watcher, which hides the clear icon and underline.
        et.setText("");
    }

    private void onH5ButtonClick(View view) {
        // Sends message -10 with no payload, then posts StatusEvent(3).
        sendMessage(-10);
        EventBus.getDefault().post(new StatusEvent(3));

    }

    private void onCommitClick(View view) {
        // Empty input sends 12546, and any other input sends 12547 with the text. In both cases
        // StatusEvent(2) is posted afterward.
        if (et.getText().length() == 0) {
            sendMessage(12546);
        } else {
            sendMessage(12547, et.getText().toString());
        }
        EventBus.getDefault().post(new StatusEvent(2));
    }

    public void bindTopInfo(ItemHelperTop data) {
        // An empty broadcast list hides the notice container, but the flipper below is still
        // rebuilt and started.
        if (data.getBroadcast().size() == 0) {
            mNoticeContainer.setVisibility(GONE);
        } else {
            mNoticeContainer.setVisibility(VISIBLE);
        }
        // Each call replaces the flipper's existing children. Flipping starts even if none
        // were added.
        vf.removeAllViews();
        for (String p : data.getBroadcast()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.vf_textview, vf, false);
            // The fullwidth yen sign is swapped for the HTML yen entity before parsing, so
            // Html.fromHtml renders it as the regular yen sign.
            String s = p.replaceAll("￥", "&yen;");
            TextView tv = view.findViewById(R.id.tv);
            // Empty strings are skipped, and their inflated view is discarded without being added.
            if (!TextUtils.isEmpty(s)) {
                Spanned spanned = Html.fromHtml(s);
                tv.setText(spanned);
                vf.addView(view);
            }
        }
        vf.startFlipping();
        // The start and end timestamps are shown as month-day strings joined by a hyphen.
        timeTextView.setText(DateUtils.MONTH_DAY_FORMAT.format(data.getStartTimestamp()) +
                "-" +
                DateUtils.MONTH_DAY_FORMAT.format(data.getEndTimestamp()));
        //隐藏下面的商品
        if (data.getHotItems() == null || data.getHotItems().size() == 0) {
            rv.setVisibility(GONE);
        } else {
            rv.setVisibility(VISIBLE);
        }
        // Clearing first makes each bind replace the grid's items rather than append to them.
        hotItemAdapter.clearData();
        hotItemAdapter.addAll(data.getHotItems());

    }

    @OnClick(R.id.tv_how_get_fanyong)
    public void onHowGetCommission() {
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", ServerUrls.getCommissionHelpUrl());
        getContext().startActivity(intent);
    }
}
