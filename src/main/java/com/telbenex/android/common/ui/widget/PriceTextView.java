/*
 * Shows a price split across three text views (currency unit, integer part and decimal part) so
 * each part can take its own size. The constructor inflates and binds the views, then reads styled
 * attributes for sizes, boldness, color, unit text and an initial price. Each numeric setPrice
 * overload turns its value into a dot-separated string and passes it to setPrice(String). That
 * method dispatches on mAccuracy to one of three splitters. Call setAccuracy before setting a
 * price, because changing the policy does not redraw text already shown.
 */
package com.telbenex.android.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.base.util.MoneyUtils;

import com.telbenex.android.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PriceTextView extends FrameLayout {
    /**
     * This default is also the policy in force when the constructor applies the XML price, since
     * setAccuracy cannot run before construction ends.
     */
    private DecimalPolicy mAccuracy = DecimalPolicy.MUST_TWO_DECIMAL;

    @BindView(R.id.currency_unit_text)
    TextView mCurrencyUnitTextView;

    @BindView(R.id.integer_text)
    TextView mIntegerTextView;

    @BindView(R.id.decimal_text)
    TextView mDecimalTextView;

    /**
     * Controls how the decimal part is shown. NO_DECIMAL drops it, MUST_TWO_DECIMAL pads or cuts
     * it to exactly two digits, and MAX_TWO_DECIMAL cuts it to at most two and hides it when
     * absent.
     */
    public enum DecimalPolicy {
        NO_DECIMAL,
        MUST_TWO_DECIMAL,
        MAX_TWO_DECIMAL
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation and binding come first because every attribute below is applied to the bound
        // text views.
        initView();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView,
                defStyleAttr, 0);
        // The defaults are 18dp for the integer part and 14dp for the decimals, converted to
        // pixels. The currency unit falls back to the decimal size.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.PriceTextView_integerTextSize,
                DensityUtils.dp2px(getContext(), 18.0F));
        float unitSize = typedArray.getDimensionPixelSize(R.styleable.PriceTextView_decimalTextSize,
                DensityUtils.dp2px(getContext(), 14.0F));
        float currencyUnitSize = typedArray.getDimensionPixelSize(
                R.styleable.PriceTextView_currencyUnitTextSize, (int) unitSize);
        String currencyUnit = typedArray.getString(R.styleable.PriceTextView_currencyUnit);
        mIntegerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCurrencyUnitTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currencyUnitSize);
        // Without a currencyUnit attribute, the unit view keeps the text its layout gives it.
        if (!TextUtils.isEmpty(currencyUnit)) {
            mCurrencyUnitTextView.setText(currencyUnit);
        }
        mDecimalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);

        boolean boldFont = typedArray.getBoolean(R.styleable.PriceTextView_boldFont, true);
        mCurrencyUnitTextView.getPaint().setFakeBoldText(boldFont);
        mIntegerTextView.getPaint().setFakeBoldText(boldFont);
        mDecimalTextView.getPaint().setFakeBoldText(boldFont);

        int textColor = typedArray.getColor(R.styleable.PriceTextView_textColor, getResources().getColor(
                R.color.price_text_default));
        mIntegerTextView.setTextColor(textColor);
        mCurrencyUnitTextView.setTextColor(textColor);
        mDecimalTextView.setTextColor(textColor);
        String moneyStr = typedArray.getString(R.styleable.PriceTextView_price);
        // This goes through setPrice(String) under the default policy. A missing price attribute
        // yields null, which the splitter renders as 0.00.
        setPrice(moneyStr);
        typedArray.recycle();
        mDecimalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_price_text, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Changes the weight after construction, overriding the boldFont attribute for all three parts
     * at once.
     */
    public void setTextBold(boolean bold) {
        mCurrencyUnitTextView.getPaint().setFakeBoldText(bold);
        mIntegerTextView.getPaint().setFakeBoldText(bold);
        mDecimalTextView.getPaint().setFakeBoldText(bold);
        postInvalidate();
    }

    public void setTextColor(int color) {
        mIntegerTextView.setTextColor(color);
        mCurrencyUnitTextView.setTextColor(color);
        mDecimalTextView.setTextColor(color);
        postInvalidate();
    }

    /**
     * Converts cents to currency units with two fixed decimals and US symbols, so the separator is
     * always a dot: 1999 → "19.99" and 5 → "0.05". The result then goes through the current
     * policy.
     */
    public void setPrice(int cents) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        setPrice(decimalFormat.format((float) cents / 100.0));
    }

    public void setPrice(float price) {
        // The pattern keeps at most two decimals and drops trailing zeros, with a dot separator:
        // 12.5 → "12.5" and 3.0 → "3". MUST_TWO_DECIMAL later pads these back to two digits.
        DecimalFormat decimalFormat = new DecimalFormat("#########.##", DecimalFormatSymbols.getInstance(Locale.US));
        setPrice(decimalFormat.format(price));
    }

    public void setPrice(double price) {
        DecimalFormat decimalFormat = new DecimalFormat("#########.##", DecimalFormatSymbols.getInstance(Locale.US));
        setPrice(decimalFormat.format(price));
    }

    public void setPrice(BigDecimal price) {
        // Formatting is left to MoneyUtils. The splitters below only recognise a dot as the
        // separator.
        setPrice(MoneyUtils.formatMoney(price));
    }

    public void setAccuracy(DecimalPolicy accuracy) {
        mAccuracy = accuracy;
    }

    public void setPrice(String price) {
        // Any value other than the first two policies, including a null mAccuracy, falls through
        // to the MAX_TWO_DECIMAL branch.
        if (mAccuracy == DecimalPolicy.NO_DECIMAL) {
            setNoDecimalPrice(price);
        } else if (mAccuracy == DecimalPolicy.MUST_TWO_DECIMAL) {
            setTwoDecimalPrice(price);
        } else {
            setMaxTwoDecimalPrice(price);
        }
    }

    public void setNoDecimalPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            mIntegerTextView.setText("0");
            mDecimalTextView.setText("");
            return;
        }

        // split takes a regex, so the dot is escaped. An input of "." splits to an empty array,
        // which the length check below treats like empty input.
        String[] subStrs = price.split("\\.");

        if (subStrs.length < 1) {
            mIntegerTextView.setText("0");
            mDecimalTextView.setText("");
            return;
        }

        // Only the part before the first dot is shown, with no rounding: "12.99" shows 12.
        String integer = subStrs[0];
        mIntegerTextView.setText(integer);
        mDecimalTextView.setText("");
    }

    public void setTwoDecimalPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            // The dot sits at the end of the integer view so that the decimal view holds only
            // digits.
            mIntegerTextView.setText("0.");
            mDecimalTextView.setText("00");
            return;
        }

        String[] subStrs = price.split("\\.");

        if (subStrs.length < 1) {
            mIntegerTextView.setText("0.");
            mDecimalTextView.setText("00");
            return;
        }

        String integer = subStrs[0];
        mIntegerTextView.setText(integer + ".");

        // Pads or truncates to two digits. "5" and "5." both give 5.00 (split drops the trailing
        // empty part). "5.5" gives 5.50, and "5.567" gives 5.56 by cutting, not rounding.
        if (subStrs.length < 2) {
            mDecimalTextView.setText("00");
        } else if (subStrs[1].length() == 0) {
            mDecimalTextView.setText("00");
        } else if (subStrs[1].length() == 1) {
            mDecimalTextView.setText(subStrs[1] + "0");
        } else {
            mDecimalTextView.setText(subStrs[1].substring(0, 2));
        }
    }

    /**
     * Shows every digit after the first dot with no padding or truncation. The input must not be
     * null, and with several dots only the first two parts are shown.
     */
    public void setChinaProductMoney(String price) {
        String[] subStrs = price.split("\\.");
        if (subStrs.length > 1) {
            mIntegerTextView.setText(subStrs[0] + ".");
            mDecimalTextView.setText(subStrs[1]);
        } else {
            mIntegerTextView.setText(subStrs[0]);
            mDecimalTextView.setText("");
        }
    }

    public void setMaxTwoDecimalPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            mIntegerTextView.setText("0");
            mDecimalTextView.setText("");
            return;
        }


        String[] subStrs = price.split("\\.");

        if (subStrs.length < 1) {
            mIntegerTextView.setText("0");
            mDecimalTextView.setText("");
            return;
        }

        // Shows up to two decimals without padding and hides the dot when there are none: "5" → 5,
        // "5.5" → 5.5, "5.567" → 5.56, cut rather than rounded.
        if (subStrs.length < 2) {
            mIntegerTextView.setText(subStrs[0]);
            mDecimalTextView.setText("");
        } else if (subStrs[1].length() == 0) {
            mIntegerTextView.setText(subStrs[0]);
            mDecimalTextView.setText("");
        } else if (subStrs[1].length() == 1) {
            mIntegerTextView.setText(subStrs[0] + ".");
            mDecimalTextView.setText(subStrs[1]);
        } else {
            mIntegerTextView.setText(subStrs[0] + ".");
            mDecimalTextView.setText(subStrs[1].substring(0, 2));
        }
    }
}
