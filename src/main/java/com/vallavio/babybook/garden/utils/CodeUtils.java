/*
 * Rebuilds a string by turning each backslash-u escape into the character its hex digits give,
 * while all other text is kept as it is.
 */
package com.vallavio.babybook.garden.utils;

class CodeUtils {

    /**
     * unicode 转中文
     */
    public static String decodeUnicode(String dataStr) {
        // Example: for x, backslash-u, 0041b, the leading "x" is kept, then the segment "0041b"
        // gives 'A' from its first four hex digits and "b" as is, so the result is "xAb". A
        // segment with no digits, or with a non-hex digit in its first four, makes parseInt throw
        // NumberFormatException.
        int start = dataStr.indexOf("\\u");
        int end = 0;
        final StringBuffer buffer = new StringBuffer();
        buffer.append(dataStr.substring(0, start == -1 ? dataStr.length() : start));
        while (start > -1) {
            end = dataStr.indexOf("\\u", start + 2);
            String charStr = "";
            if (end == -1) {
                charStr = dataStr.substring(start + 2, dataStr.length());
            } else {
                charStr = dataStr.substring(start + 2, end);
            }
            int hexLen = Math.min(4, charStr.length());
            char letter = (char) Integer.parseInt(charStr.substring(0, hexLen), 16); // 16进制parse整形字符串。
            buffer.append(new Character(letter).toString());
            buffer.append(charStr.substring(hexLen));
            start = end;
        }
        return buffer.toString();
    }


}
