package com.telbenex.android.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money, rate and discount text for prices shown in yuan. Amounts are rounded half up to fen
 * (two decimals); null counts as zero.
 */
public final class MoneyUtils {

    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal TEN = BigDecimal.TEN;

    private MoneyUtils() {
    }

    private static BigDecimal fen(BigDecimal value) {
        return (value == null ? BigDecimal.ZERO : value).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Plain text without trailing zeros: 12.50 gives "12.5", 12.00 gives "12".
     */
    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0);
        }
        return stripped.toPlainString();
    }

    /**
     * Always two decimals: 12.5 gives "12.50".
     */
    public static String format(BigDecimal money) {
        return fen(money).toPlainString();
    }

    public static String format(double money) {
        return format(BigDecimal.valueOf(money));
    }

    /**
     * Always two decimals, as format.
     */
    public static String formatAmount(BigDecimal amount) {
        return format(amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    /**
     * Up to two decimals, trailing zeros dropped: 12.50 gives "12.5", 3.006 gives "3.01".
     */
    public static String formatMoney(BigDecimal money) {
        return plain(fen(money));
    }

    public static String formatMoney(double money) {
        return formatMoney(BigDecimal.valueOf(money));
    }

    /**
     * A price as formatMoney gives it.
     */
    public static String formatPrice(BigDecimal price) {
        return formatMoney(price);
    }

    /**
     * A price as the price views show it, as formatPrice.
     */
    public static String toProductMoney(BigDecimal price) {
        return formatPrice(price);
    }

    /**
     * A commission is never shown above what is earned: cut down to fen, trailing zeros dropped.
     * 1.239 gives "1.23".
     */
    public static String formatCommission(BigDecimal commission) {
        BigDecimal value = commission == null ? BigDecimal.ZERO : commission;
        return plain(value.setScale(2, RoundingMode.DOWN));
    }

    /**
     * A rate as a percentage with up to two decimals: 0.15 gives "15%", 0.125 gives "12.5%".
     */
    public static String formatRate(BigDecimal rate) {
        BigDecimal value = rate == null ? BigDecimal.ZERO : rate;
        return plain(value.multiply(HUNDRED).setScale(2, RoundingMode.HALF_UP)) + "%";
    }

    public static String formatPercent(BigDecimal rate) {
        return formatRate(rate);
    }

    /**
     * A price ratio as a discount in tenths ("折"): 0.85 gives "8.5折", 0.8 gives "8折". A ratio
     * of 1 or more, or of 0 or less, is no discount and gives "".
     */
    public static String formatRebate(BigDecimal ratio) {
        if (ratio == null || ratio.signum() <= 0 || ratio.compareTo(BigDecimal.ONE) >= 0) {
            return "";
        }
        return plain(ratio.multiply(TEN).setScale(1, RoundingMode.HALF_UP)) + "折";
    }
}
