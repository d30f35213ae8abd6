package com.telbenex.android.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks and display forms of the accounts a user enters: mobile numbers, Alipay accounts (a
 * mobile number or an e-mail address) and identity card numbers.
 */
public final class AccountUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 15 digits, or 17 digits followed by a digit or X.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private AccountUtils() {
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidAlipayAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        String value = account.trim();
        return PHONE.matcher(value).matches() || EMAIL.matcher(value).matches();
    }

    public static boolean isValidIdCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && ID_CARD.matcher(idCard.trim()).matches();
    }

    /**
     * The account as shown on screen, with its middle hidden; see {@link #maskAccount(String)}.
     */
    public static String formatAccount(String account) {
        return maskAccount(account);
    }

    /**
     * Hides the middle of an account: a mobile number keeps its first 3 and last 4 digits
     * ("138****5678"), an e-mail address the first character of its name ("a***@mail.com"), any
     * other text its first and last character. Null or empty gives "".
     */
    public static String maskAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        String value = account.trim();
        if (PHONE.matcher(value).matches()) {
            return value.substring(0, 3) + "****" + value.substring(7);
        }
        int at = value.indexOf('@');
        if (at > 0) {
            return value.charAt(0) + "***" + value.substring(at);
        }
        if (value.length() <= 2) {
            return value;
        }
        return value.charAt(0) + "****" + value.charAt(value.length() - 1);
    }
}
