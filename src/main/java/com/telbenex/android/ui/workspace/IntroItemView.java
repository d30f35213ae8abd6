/*
 * Shows one tool entry as an icon, a title, an intro line and an optional arrow, filled from an
 * IntroItemData. The constructors inflate the layout into this view and bind the four child
 * fields, which setData then writes. create builds the view and applies the data in one call. The
 * whole view, not a child, receives the click listener from the data.
 */
package com.telbenex.android.ui.workspace;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;

public class IntroItemView extends FrameLayout {
    @BindView(R.id.image)
    ImageView iconView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.intro)
    TextView introView;
    @BindView(R.id.more)
    ImageView moreView;

    public static IntroItemView create(Context context, IntroItemData introItemData) {
        IntroItemView introItemView = new IntroItemView(context);
        introItemView.setData(introItemData);

        return introItemView;
    }

    public IntroItemView(Context context) {
        this(context, null);
    }

    public IntroItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent attaches the layout, so the binding on the next line finds
        // the children.
        inflate(context, R.layout.work_space_tools_item, this);
        ButterKnife.bind(this);
    }

    public void setData(IntroItemData data) {
        iconView.setImageResource(data.iconRes);
        titleView.setText(data.title);
        introView.setText(data.intro);

        // GONE rather than INVISIBLE, so the hidden arrow takes up no space.
        moreView.setVisibility(data.showMore ? View.VISIBLE : View.GONE);

        // A null listener leaves in place any listener set by an earlier setData.
        if (null != data.clickListener) {
            setOnClickListener(data.clickListener);
        }
    }

    static class IntroItemData {
        public int iconRes;
        public String title;
        public String intro;
        public boolean showMore;
        public OnClickListener clickListener;

        /**
         * Defaults to no arrow and no click listener.
         */
        public IntroItemData(int iconRes, String title, String intro) {
            this.iconRes = iconRes;
            this.title = title;
            this.intro = intro;
            this.showMore = false;
            this.clickListener = null;
        }

        public IntroItemData(int iconRes, String title, String intro, boolean showMore, OnClickListener clickListener) {
            this.iconRes = iconRes;
            this.title = title;
            this.intro = intro;
            this.showMore = showMore;
            this.clickListener = clickListener;
        }
    }
}
