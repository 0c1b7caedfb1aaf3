/*
 * Reports whether a string holds any character from a set of emoji and symbol code point ranges.
 * containsEmoji walks the string and tests each position with isEmojiCharacterByWiki;
 * isEmojiCharacter holds a separate, narrower list.
 */
package com.bralefen.utils;

public class EmojiUtils {

    /**
     * The loop steps one char index at a time. At a high surrogate, codePointAt returns the full
     * supplementary code point. At the following low surrogate it returns that surrogate alone
     * (0xDC00–0xDFFF), which is outside every range, so each pair is judged once. An empty string
     * returns false, and a null one throws from length().
     */
    public static boolean containsEmoji(String input) {
        int length = input.length();
        for (int i = 0; i < length; i++) {
            int codePoint = Character.codePointAt(input, i);
            if (isEmojiCharacterByWiki(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Some entries overlap: 0x1F600–0x1F636 covers the start of 0x1F601–0x1F64F, and 0x1F30D ends
     * one range and starts another.
     */
    private static boolean isEmojiCharacter(int codePoint) {
        return codePoint >= 0x1F601 && codePoint <= 0x1F64F
                || codePoint >= 0x2702 && codePoint <= 0x27B0
                || codePoint >= 0x1F680 && codePoint <= 0x1F6C0
                || codePoint == 0x24C2
                || codePoint >= 0x1F170 && codePoint <= 0x1F251
                || codePoint == 0x1F004 || codePoint == 0x1F0CF
                || codePoint >= 0x1F300 && codePoint <= 0x1F30D
                || codePoint >= 0x1F5FB && codePoint <= 0x1F5FF
                || codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x23
                || codePoint == 0x203C || codePoint == 0x2049 || codePoint == 0x20E3
                || codePoint == 0x2122 || codePoint == 0x2139
                || codePoint >= 0x2194 && codePoint <= 0x2199
                || codePoint >= 0x21A9 && codePoint <= 0x21AA
                || codePoint >= 0x231A && codePoint <= 0x231B
                || codePoint >= 0x23E9 && codePoint <= 0x23EC
                || codePoint == 0x23F0 || codePoint == 0x23F3
                || codePoint >= 0x25AA && codePoint <= 0x25AB
                || codePoint >= 0x25FB && codePoint <= 0x25FE
                || codePoint >= 0x2600 && codePoint <= 0x26FE
                || codePoint >= 0x2934 && codePoint <= 0x2935
                || codePoint >= 0x2B05 && codePoint <= 0x2B07
                || codePoint >= 0x2B1B && codePoint <= 0x2B1C
                || codePoint == 0x2B50 || codePoint == 0x2B55
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299
                || codePoint >= 0x1F600 && codePoint <= 0x1F636
                || codePoint >= 0x1F681 && codePoint <= 0x1F6C5
                || codePoint >= 0x1F30D && codePoint <= 0x1F567;
    }

    /**
     * The ranges are broad enough to match ordinary text. '#' (0x23), '©' and '®' are listed
     * singly, and 0x3000–0x30FF spans CJK punctuation, hiragana and katakana. So a string such as
     * "#1", or any Japanese kana, makes containsEmoji return true.
     */
    private static boolean isEmojiCharacterByWiki(int codePoint) {
        // Unicode blocks that contain emoji and related symbols
        return (codePoint >= 0x2460 && codePoint <= 0x24FF
                || codePoint >= 0x2600 && codePoint <= 0x27BF
                || codePoint >= 0x1F000 && codePoint <= 0x1FA6F
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || codePoint == 0x0023 || codePoint == 0x203C
                || codePoint == 0x2049 || codePoint == 0x20E3
                || codePoint == 0x2122 || codePoint == 0x2139
                || codePoint >= 0x2190 && codePoint <= 0x21FF
                || codePoint >= 0x2300 && codePoint <= 0x23FF
                || codePoint >= 0x25A0 && codePoint <= 0x25FF
                || codePoint >= 0x2900 && codePoint <= 0x297F
                || codePoint >= 0x2B00 && codePoint <= 0x2BFF
                || codePoint >= 0x3000 && codePoint <= 0x30FF
                || codePoint >= 0x3200 && codePoint <= 0x32FF);
    }
}
