/*
 * Decodes strings produced by a matching encoder. decode reads a check code from the tail, cuts
 * off the tail and a leading marker, and removes filler characters. It then drops check-code-many
 * characters, reverses the remainder except its last three characters, and turns each pair of
 * characters into a byte through the position table in hexToData. getAppendCharNum and
 * removeRandomChar both rely on the same PUNCTUATION_CHARS set. Malformed input makes decode
 * throw, while hexToData returns null when the encoding is not supported.
 */
package com.vallavio.babybook.happybaby.common.utils;

/**
 * 接口decode
 * */
public class DecryptionAlgorithmUtil {


    //pc 加解密密钥
    private final static String PC_ENCRYPTION_TAB = "";
    //默认码表
    private final static String BASE_CHARS = "abc123456789DEFx";
    //标点符号
    private final static String PUNCTUATION_CHARS = "";

    /**
     * PC解密算法
     *
     */
    public static String decode(String strDecodeContent) {
        //校验码
        int intCheckCode = 0;
        // The check code is parsed from the tail; a tail that Integer.decode cannot read throws
        // NumberFormatException, which decode does not catch.
        intCheckCode = getAppendCharNum(strDecodeContent);

        // Cuts at the last occurrence of the check code's digits and also drops the three
        // characters before it.
        String temp = strDecodeContent.substring(0, strDecodeContent.lastIndexOf(String.valueOf(intCheckCode)) - 3);
        // 跳过密钥标记（5个字符）
        temp = temp.substring(temp.indexOf(PC_ENCRYPTION_TAB) + 5);
        strDecodeContent = removeRandomChar(temp);
        // The last intCheckCode characters are dropped. The rest is then reversed except for its
        // final three characters, which stay at the end: "ABCDEFG" becomes "DCBAEFG".
        strDecodeContent = strDecodeContent.substring(0, strDecodeContent.length() - intCheckCode);
        //返回String
        return hexToData(rollString(rollString(strDecodeContent.substring(strDecodeContent.length() - 3)) + strDecodeContent.substring(0, strDecodeContent.length() - 3)),"");
    }


    /**
     * hex 转换 String
     *
     * @param hex      按码表进行Hex编码的字符串
     * @param encoding 编码
     * @return 解码后的字符串
     */
    public static String hexToData(String hex, String encoding) {
        char[] hexs = hex.toCharArray();
        // Two characters make one byte, so an odd trailing character is ignored.
        byte[] valByte = new byte[hex.length() / 2];

        int n;

        for (int i = 0; i < valByte.length; i++) {
            // A character's index in BASE_CHARS is its nibble value, so indexes 3 and 10 give
            // 3*16+10 = 58. A character missing from the table gives index -1, and the mask keeps
            // the result in byte range.
            n = BASE_CHARS.indexOf(hexs[2 * i]) * 16 + BASE_CHARS.indexOf(hexs[2 * i + 1]);
            valByte[i] = (byte) (n & 0xff);
        }
        try {
            return new String(valByte, encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对字符串进行去扰乱码
     *
     * @param strContent 将要被处理的字符串 去扰乱码后的字符串
     */
    private static String removeRandomChar(String strContent) {
        StringBuffer stringBuffer = new StringBuffer();
        for (char cTmp : strContent.toCharArray()) {
            if (PUNCTUATION_CHARS.indexOf(cTmp) <= -1) {
                stringBuffer.append(cTmp);
            }

        }
        return stringBuffer.toString();
    }


    /**
     * 得到扰乱码的数量
     */
    private static int getAppendCharNum(String strContent) {
        StringBuffer stringBuffer = new StringBuffer();
        char[] charArray = strContent.toCharArray();
        // Walks backwards collecting characters that are not in PUNCTUATION_CHARS. Punctuation at
        // the very end is skipped, and the first punctuation met after something has been
        // collected stops the walk.
        for (int i = charArray.length - 1; i > -1; i--) {
            if (PUNCTUATION_CHARS.indexOf(charArray[i]) > -1) {
                if (stringBuffer.length() > 0) {
                    break;
                }
            } else {
                stringBuffer.append(charArray[i]);
            }
        }
        // The characters were collected in reverse order, so they are flipped back before parsing.
        return Integer.decode(rollString(stringBuffer.toString()));
    }


    /**
     * 对字串进行首尾翻转
     */
    private static String rollString(String s) {
        char[] charArray = s.toCharArray();
        StringBuilder sb = new StringBuilder("");
        for (int i = charArray.length - 1; i > -1; i--) {
            sb.append(charArray[i]);
        }
        return sb.toString();
    }
}
