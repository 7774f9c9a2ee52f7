package com.tencent.transfer.services.dataprovider.dao.util;

/**
 * Brings phone numbers to one form so that the same number written two ways compares equal.
 */
public final class PhoneNumberNormalizer {

    private static final String[] COUNTRY_PREFIXES = {"+86", "0086", "86"};

    private PhoneNumberNormalizer() {
    }

    /** Drops a leading China country code from a number that keeps 11 digits after it. */
    public static String stripCountryCode(String number) {
        if (number == null) {
            return null;
        }
        String trimmed = number.trim();
        for (String prefix : COUNTRY_PREFIXES) {
            if (trimmed.startsWith(prefix) && digits(trimmed.substring(prefix.length())).length() == 11) {
                return trimmed.substring(prefix.length());
            }
        }
        return trimmed;
    }

    /** Keeps digits, a leading '+', and the dial characters '*', '#'. */
    public static String normalize(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if ((ch >= '0' && ch <= '9') || ch == '*' || ch == '#' || (ch == '+' && sb.length() == 0)) {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
