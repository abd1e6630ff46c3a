/*
 * String emptiness checks, plus IDCardValidate, which checks an ID number's format, then its birth
 * date, then its check digit, and returns the code of the first check that fails.
 */
package com.ralvaria.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // Only null and "" count as empty; a string of spaces does not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Checks an 18-digit PRC resident ID number.
     */
    public static class IDCard {

        private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

        /**
         * @return 0 when valid; 1 wrong length or characters, 2 impossible birth date, 3 wrong check
         * digit
         */
        public static int IDCardValidate(String idCard) {
            // Requires 17 digits followed by a digit or X in either case, so the digit arithmetic
            // below never sees other characters.
            if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
                return 1;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // Strict parsing: an out-of-range month or day throws instead of rolling over, and
            // that returns 2.
            format.setLenient(false);
            try {
                // Characters 6 to 13 hold the birth date as yyyyMMdd.
                Date birth = format.parse(idCard.substring(6, 14));
                if (birth.after(new Date())) {
                    return 2;
                }
            } catch (ParseException e) {
                return 2;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum mod 11 selects the expected last character. For example, a sum of
            // 189 gives 189 % 11 = 2, so the expected character is X, and a lowercase x also
            // matches.
            return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11] ? 0 : 3;
        }
    }
}
