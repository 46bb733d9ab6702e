package com.zalvalor.boxapp.imutil;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese names into letters for sorting and filtering the friend list. The 3755 level-1
 * characters of GB2312 are ordered by pinyin, so the range a character's code falls in gives the
 * initial of its pinyin (for example 张 gives "z", 李 gives "l"). Each such character becomes its
 * lowercase initial; any other character (letters, digits, the rarer level-2 characters) is kept
 * as it is.
 */
public class CharacterParser {

    /** First zone/position code (zone * 100 + position) of each initial, then the end of level 1. */
    private static final int[] BOUNDS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
    private static final char[] INITIALS = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
    }

    /**
     * The spelling of text: each level-1 Chinese character replaced by its pinyin initial, e.g.
     * "张三abc" gives "zsabc". null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(chs.length());
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            sb.append(c < 0x80 ? c : initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] b;
        try {
            b = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return c;
        }
        if (b.length != 2) {
            return c;
        }
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }
}
