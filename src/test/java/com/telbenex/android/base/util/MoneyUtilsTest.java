/*
 * Pins the rounding and trailing-zero rules of the MoneyUtils formatters, one test per rule.
 */
package com.telbenex.android.base.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class MoneyUtilsTest {

    @Test
    public void amountsKeepTwoDecimalsRoundedHalfUp() {
        // format and formatAmount always show two decimals with half-up rounding, so 0.005 becomes
        // 0.01; a null amount prints as 0.00.
        assertEquals("12.50", MoneyUtils.format(new BigDecimal("12.5")));
        assertEquals("0.01", MoneyUtils.formatAmount(new BigDecimal("0.005")));
        assertEquals("3.00", MoneyUtils.format(3f));
        assertEquals("0.00", MoneyUtils.format((BigDecimal) null));
    }

    @Test
    public void pricesDropTrailingZeros() {
        assertEquals("12.5", MoneyUtils.formatPrice(new BigDecimal("12.50")));
        // toProductMoney rounds 3.006 up to 3.01, so these formatters keep at most two decimals
        // and strip the zeros that remain, as 12.50 becomes 12.5.
        assertEquals("12", MoneyUtils.formatMoney(new BigDecimal("12.004")));
        assertEquals("1200", MoneyUtils.formatMoney(1200d));
        assertEquals("3.01", MoneyUtils.toProductMoney(new BigDecimal("3.006")));
    }

    @Test
    public void commissionIsNeverRoundedUp() {
        // formatCommission cuts off extra digits instead of rounding: 1.239 gives 1.23, and 2.001
        // gives 2 once the zeros are dropped.
        assertEquals("1.23", MoneyUtils.formatCommission(new BigDecimal("1.239")));
        assertEquals("2", MoneyUtils.formatCommission(new BigDecimal("2.001")));
    }

    @Test
    public void ratesArePercentagesAndRebatesAreTenths() {
        assertEquals("15%", MoneyUtils.formatRate(new BigDecimal("0.15")));
        assertEquals("12.5%", MoneyUtils.formatPercent(new BigDecimal("0.125")));
        // formatRebate multiplies by ten and appends 折, so 0.85 gives 8.5折 and 0.80000 gives 8折;
        // one and null both give an empty string.
        assertEquals("8.5折", MoneyUtils.formatRebate(new BigDecimal("0.85")));
        assertEquals("8折", MoneyUtils.formatRebate(new BigDecimal("0.80000")));
        assertEquals("", MoneyUtils.formatRebate(BigDecimal.ONE));
        assertEquals("", MoneyUtils.formatRebate(null));
    }
}
