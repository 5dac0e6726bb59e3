/*
 * Converts between bytes and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet with
 * '=' padding, held in two lookup tables built once in the static block. encode packs three bytes
 * into four characters and pads the tail; decode strips whitespace, decodes all groups but the
 * last, then treats the last group's padding separately and rejects leftover bits that are not
 * zero.
 */
package com.cysavik.util;

/**
 * Base64编解码，非法输入时返回null。
 */
public final class Base64{

    private static char PAD_CHAR = '=';

    private static byte[] DECODE_TABLE;
    private static char[] ENCODE_TABLE;
    static{
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 128; i++){
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--){
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--){
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--){
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++){
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++){
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++){
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    public static String encode(byte[] bytes){
        if (bytes == null){
            return null;
        }

        // bitLen % 24 is 0, 8 or 16, the bits left after full 3-byte groups; for 4 bytes, bitLen
        // is 32, groups is 1 and padLen 8, so the buffer holds 8 chars ending in "==".
        int bitLen = bytes.length * 8;
        if (bitLen == 0){
            return "";
        }

        int padLen = bitLen % 24;
        int groups = bitLen / 24;
        char[] buffer = new char[(padLen != 0 ? groups + 1 : groups) * 4];

        int pos = 0;
        int out = 0;
        for (int filled = 0; filled < groups; filled++){
            byte b1 = bytes[pos++];
            byte b2 = bytes[pos++];
            byte b3 = bytes[pos++];

            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);

            // 负数右移后需清除符号扩展产生的高位
            byte val1 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            // The same fix uses 0xf0 and 0xfc for shifts of 4 and 6; e.g. b1 = (byte) 0xFF gives
            // b1 >> 2 = -1, and -1 ^ 0xc0 cut to a byte is 0x3F, 63, the top six bits of 0xFF.
            byte val2 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);
            byte val3 = (b3 & ~0x7f) == 0 ? (byte) (b3 >> 6) : (byte) (b3 >> 6 ^ 0xfc);
            buffer[out++] = ENCODE_TABLE[val1];
            // The second char is b1's low 2 bits moved to bits 4–5 plus b2's high 4 bits; the
            // third is b2's low 4 bits moved to bits 2–5 plus b3's top 2 bits.
            buffer[out++] = ENCODE_TABLE[val2 | low1 << 4];
            buffer[out++] = ENCODE_TABLE[val3 | low2 << 2];
            buffer[out++] = ENCODE_TABLE[b3 & 0x3f];
        }
        // One leftover byte yields two chars plus "=="; two leftover bytes yield three chars plus
        // "=".
        if (padLen == 8){
            byte b1 = bytes[pos];
            byte low1 = (byte) (b1 & 3);
            byte val1 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            buffer[out++] = ENCODE_TABLE[val1];
            buffer[out++] = ENCODE_TABLE[low1 << 4];
            buffer[out++] = PAD_CHAR;
            buffer[out++] = PAD_CHAR;

        }else if (padLen == 16){
            byte b1 = bytes[pos];
            byte b2 = bytes[pos + 1];
            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);
            byte val1 = (b1 & ~0x7f) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0);
            byte val2 = (b2 & ~0x7f) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0);
            buffer[out++] = ENCODE_TABLE[val1];
            buffer[out++] = ENCODE_TABLE[val2 | low1 << 4];
            buffer[out++] = ENCODE_TABLE[low2 << 2];
            buffer[out++] = PAD_CHAR;

        }
        return new String(buffer);
    }

    private static boolean isPad(char ch){
        return ch == PAD_CHAR;
    }

    public static byte[] decode(String src){
        if (src == null){
            return null;
        }

        char[] chars = src.toCharArray();
        // 去掉空白字符，len为剩余字符数
        int len = 0;
        for (int i = 0; i < chars.length; i++){
            char ch = chars[i];
            if (!(ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t')){
                chars[len++] = chars[i];
            }
        }

        // Only whitespace is removed, not padding, so valid text is a multiple of 4 chars;
        // whitespace-only input reaches groups == 0 and decodes to an empty array.
        if (len % 4 != 0){
            return null;
        }

        int groups = len / 4;
        if (groups == 0){
            return new byte[0];
        }

        byte[] decoded = new byte[groups * 3];
        int in = 0;
        int out = 0;
        int g;
        // Every group before the last must be four alphabet chars, so an '=' there returns null;
        // isBase64Char also checks ch < 128 before indexing DECODE_TABLE.
        for (g = 0; g < groups - 1; g++){
            char c1 = chars[in++];
            if (!isBase64Char(c1)){
                return null;
            }
            char c2 = chars[in++];
            if (!isBase64Char(c2)){
                return null;
            }
            char c3 = chars[in++];
            if (!isBase64Char(c3)){
                return null;
            }
            char c4 = chars[in++];
            if (!isBase64Char(c4)){
                return null;
            }

            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];

            // b3 >> 2 & 0xf parses as (b3 >> 2) & 0xf, and the byte cast drops b3's bits shifted
            // above bit 7.
            decoded[out++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[out++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decoded[out++] = (byte) (b3 << 6 | b4);
        }

        // 最后一组可能带有填充字符
        char c1 = chars[in++];
        if (!isBase64Char(c1)){
            return null;
        }
        char c2 = chars[in++];
        if (!isBase64Char(c2)){
            return null;
        }

        byte b1 = DECODE_TABLE[c1];
        byte b2 = DECODE_TABLE[c2];

        // c3 and c4 are read unchecked because they may be '='; only both-valid, "==" or
        // char-then-'=' are accepted below, and anything else returns null.
        char c3 = chars[in];
        char c4 = chars[in + 1];
        if (isBase64Char(c3) && isBase64Char(c4)){
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            decoded[out++] = (byte) (b1 << 2 | b2 >> 4);
            decoded[out++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            decoded[out] = (byte) (b4 | b3 << 6);
            return decoded;
        }

        if (isPad(c3) && isPad(c4)){
            // After the loop g is groups - 1 and out is g * 3; the single byte uses b1 and b2's
            // top 2 bits, so b2's low 4 must be zero. Example "QQ==": b1 = b2 = 16, 16 << 2 | 16
            // >> 4 = 65.
            if ((b2 & 0xf) != 0){
                return null;
            }
            byte[] result = new byte[g * 3 + 1];
            System.arraycopy(decoded, 0, result, 0, g * 3);
            result[out] = (byte) (b1 << 2 | b2 >> 4);
            return result;
        }

        if (isBase64Char(c3) && isPad(c4)){
            byte b3 = DECODE_TABLE[c3];
            // With one '=', b3's low 2 bits are unused and must be zero; two bytes follow the g *
            // 3 earlier ones.
            if ((b3 & 3) != 0){
                return null;
            }
            byte[] result = new byte[g * 3 + 2];
            System.arraycopy(decoded, 0, result, 0, g * 3);
            result[out] = (byte) (b1 << 2 | b2 >> 4);
            result[out + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
            return result;
        }

        return null;
    }

    private static boolean isBase64Char(char ch){
        return ch < '\u0080' && DECODE_TABLE[ch] != -1;
    }
}
