/*
 * Formats at most the first 32 bytes of an array as text, either as uppercase two-digit hex or as
 * signed decimal, chosen by the flag given to the constructor.
 */
package com.vallavio.babybook.record.weight;

/**
 * 对数据进行操作
 *
 */
class BytesUtil {
    private final boolean showHex; // true ? Hex : decimal

    public BytesUtil(boolean s) {
        super();
        showHex = s;
    }

    public String showByteArray(byte[] m) {
        final StringBuilder sb = new StringBuilder();

        if (showHex) {
            for (int i = 0; i < (m.length <= 32 ? m.length : 32); i++) {
                // Integer.toHexString sign-extends negative bytes, so -128 gives FFFFFF80 and only
                // the last two characters, 80, are kept; 5 gives 5 and is padded to 05.
                String hex = Integer.toHexString(m[i]).toUpperCase();
                if (hex.length() == 1) {
                    sb.append("0").append(hex);
                } else if (hex.length() > 2) {
                    sb.append(hex.substring(hex.length() - 2, hex.length()));
                } else {
                    sb.append(hex);
                }
                if (i > 1) {
                    sb.append(" ");
                }
            }
        } else {
            for (int i = 0; i < (m.length <= 32 ? m.length : 32); i++) {
                sb.append(m[i]);
                if (i > 1) {
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }
}
