/*
 * Converts prices between BigDecimal and float in both directions; a round trip can change the
 * value.
 */
package com.telbenex.android.db.converter;

import java.math.BigDecimal;

public class PriceConverter { //NOSONAR
    public static float toFloat(BigDecimal value) {
        return value.floatValue(); //NOSONAR
    }

    public static BigDecimal toBigDecimal(float value) {
        return new BigDecimal(value);
    }
}
