package com.bridador.rch.util;

/**
 * Checks a bank card number: 16 to 19 digits whose last digit is the Luhn check digit.
 */
public class CheckIdCard {

    public static boolean isBankNumber(String number) {
        if (number == null || !number.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
