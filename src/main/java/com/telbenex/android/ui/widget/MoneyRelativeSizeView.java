/*
 * Shows an amount split across separate views for the currency symbol, integer part, decimal point
 * and fractional part, so the integer can be larger than the rest. Styling from XML attributes is
 * read once in the constructor and applied by applyStyle. Each amount setter splits its input on
 * the decimal point, fills the views and makes the root visible.
 */
package com.telbenex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.R;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;

import java.math.BigDecimal;

public class MoneyRelativeSizeView extends RelativeLayout {
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.tv_symbol)
    TextView mSymbolTv;
    @BindView(R.id.tv_price_float)
    TextView mFloatTv;
    @BindView(R.id.tv_price_int)
    TextView mIntTv;
    @BindView(R.id.tv_dot)
    TextView mDotTv;

    /**
     * The constructor overwrites this with the attribute value, which is null when the attribute
     * is absent; applyStyle then leaves the layout's own symbol text.
     */
    private String symbol = "￥";
    private float leftMargin;
    private float intTextSize;
    private int textStyle;
    private float smallTextSize;
    private boolean symbolVisible = true;
    private int textColor;

    public MoneyRelativeSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyRelativeSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_money_relative_size, this);

        // Attributes are read by index into the styleable array: 4 symbol, 6 color, 5 integer-part
        // left margin, 2 integer size, 0 style, 1 small size, 3 symbol visibility. The defaults
        // are major_blue, 0, 18dp, regular, 14dp and visible.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoneyRelativeSizeView);
        symbol = ta.getString(4);
        textColor = ta.getColor(6,
                ContextCompat.getColor(context, R.color.major_blue));
        leftMargin = ta.getDimension(5, 0);
        intTextSize = ta.getDimension(2,
                DensityUtils.dp2px(context, 18));
        textStyle = ta.getInt(0, 0);
        smallTextSize = ta.getDimension(1,
                DensityUtils.dp2px(context, 14));
        symbolVisible = ta.getBoolean(3, true);
        ta.recycle();
        // ButterKnife.bind must run before applyStyle touches the bound views.
        ButterKnife.bind(this);

        applyStyle();
    }

    private void applyStyle() {
        // Sizes are compared and set in pixels. The symbol and fractional part share the small
        // size, while the decimal point view keeps its layout size.
        if (smallTextSize != mSymbolTv.getTextSize()) {
            mSymbolTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            mFloatTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        }

        if (intTextSize != mIntTv.getTextSize()) {
            mIntTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, intTextSize);
        }

        if (symbol != null) {
            mSymbolTv.setText(symbol);
        }

        if (leftMargin != 0) {
            // The cast requires the integer view's parent to be a LinearLayout.
            LinearLayout.LayoutParams intLp =
                    (LinearLayout.LayoutParams) mIntTv.getLayoutParams();
            intLp.leftMargin = (int) leftMargin;
            mIntTv.setLayoutParams(intLp);
        }

        mIntTv.setTextColor(textColor);
        mSymbolTv.setTextColor(textColor);
        mFloatTv.setTextColor(textColor);
        mDotTv.setTextColor(textColor);

        // Style 0 means regular; any other value makes all four views bold.
        mIntTv.setTypeface(textStyle == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        mSymbolTv.setTypeface(textStyle == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        mFloatTv.setTypeface(textStyle == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        mDotTv.setTypeface(textStyle == 0 ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

        mSymbolTv.setVisibility(symbolVisible ? VISIBLE : GONE);
    }


    public void setChinaMoney(double money) {
        // The formatted string must contain a '.', since split[1] is read without a length check.
        // "\\." splits on a literal dot because split takes a regex.
        String s = MoneyUtils.format(money);
        String[] split = s.split("\\.");
        mIntTv.setText(split[0]);
        mFloatTv.setText(split[1]);
        mSymbolTv.setText("¥");
        mSymbolTv.setVisibility(VISIBLE);
        mDotTv.setVisibility(VISIBLE);
        mRoot.setVisibility(VISIBLE);
    }

    /**
     * The unit follows the last part shown. "12.5" with unit "k" gives "12" and "5k" with the dot
     * shown, while "12" gives "12k" with the dot and fraction hidden.
     */
    public void setYuanMoney(String money, String unit) {
        String[] split = money.split("\\.");
        if (split.length > 1) {
            mIntTv.setText(split[0]);
            mFloatTv.setText(split[1] + unit);
            mDotTv.setVisibility(View.VISIBLE);
        } else {
            mIntTv.setText(split[0] + unit);
            mDotTv.setVisibility(GONE);
            mFloatTv.setText("");
        }
        mSymbolTv.setText("¥");
        mSymbolTv.setVisibility(View.VISIBLE);
        mRoot.setVisibility(VISIBLE);
    }

    public void setChinaProductMoney(BigDecimal money) {
        String s = "";
        // A null amount becomes "", which splits into one empty element, so the integer view is
        // cleared and the dot hidden.
        if (money != null) {
            s = MoneyUtils.format(money);
        }

        String[] split = s.split("\\.");
        if (split.length > 1) {
            mIntTv.setText(split[0]);
            mFloatTv.setText(split[1]);
            mDotTv.setVisibility(View.VISIBLE);
        } else {
            mIntTv.setText(split[0]);
            mDotTv.setVisibility(GONE);
            mFloatTv.setText("");
        }
        mSymbolTv.setText("¥");
        mSymbolTv.setVisibility(View.VISIBLE);
        mRoot.setVisibility(VISIBLE);
    }

    public void setChinaProductMoney(String s) {
        String[] split = s.split("\\.");
        if (split.length > 1) {
            mIntTv.setText(split[0]);
            mFloatTv.setText(split[1]);
            mDotTv.setVisibility(View.VISIBLE);
        } else {
            mIntTv.setText(split[0]);
            mDotTv.setVisibility(GONE);
            mFloatTv.setText("");
        }
        mSymbolTv.setText("¥");
        mSymbolTv.setVisibility(View.VISIBLE);
        mRoot.setVisibility(VISIBLE);
    }

    /**
     * Unlike the yuan setters, this leaves the symbol and dot visibility as they were. Like
     * setChinaMoney, it needs a '.' in the formatted text.
     */
    public void setUSMoney(double money) {
        String s = MoneyUtils.format(money);
        String[] split = s.split("\\.");
        mIntTv.setText(split[0]);
        mFloatTv.setText(split[1]);
        mSymbolTv.setText("$");
        mRoot.setVisibility(VISIBLE);
    }

    //here comes the string that can't be split to int and float.
    public void setStringText(String org) {
        mDotTv.setVisibility(GONE);
        mIntTv.setText(org);
        mSymbolTv.setText("");
        mFloatTv.setText("");
        LinearLayout.LayoutParams intLp =
                (LinearLayout.LayoutParams) mIntTv.getLayoutParams();
        // Resetting the margin undoes any leftMargin from applyStyle. None of the amount setters
        // restore it afterwards.
        intLp.leftMargin = 0;
        mIntTv.setLayoutParams(intLp);
        mRoot.setVisibility(VISIBLE);
    }

    /**
     * Returns only the integer view's text. After setYuanMoney without a decimal part this
     * includes the unit, and after setStringText it is the whole string.
     */
    public String getTextString() {
        return mIntTv.getText().toString();
    }

    public void setTextColor(int color) {
        textColor = color;
        mIntTv.setTextColor(textColor);
        mSymbolTv.setTextColor(textColor);
        mFloatTv.setTextColor(textColor);
        mDotTv.setTextColor(textColor);
    }
}
