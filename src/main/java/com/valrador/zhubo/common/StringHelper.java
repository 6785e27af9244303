package com.valrador.zhubo.common;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers and passwords, and the text length used by the nickname and signature
 * limits.
 */
public class StringHelper {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9!@#$%^&*()_+\\-=.,?~]{6,20}$");

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 6 to 20 digits, letters or common symbols. */
    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** Length in units: a character outside ASCII (a CJK character) counts two, others one. */
    public static long getLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        long length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** 13812345678 shows as 138****5678; anything shorter than 7 characters is shown as given. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
