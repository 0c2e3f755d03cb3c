/*
 * Converts Chinese characters to pinyin with pinyin4j, one character at a time, through a single
 * static output format that every call reconfigures. getStringPinYin walks the string, calls
 * getCharacterPinYin for each character, and builds the full spelling and the string of first
 * letters side by side.
 */
package com.lanrilia.jypxpt.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class Pinyin {

    private static HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /**
     * 获取单个字符的拼音
     * @param src
     * @param format
     * @return
     */
    public static String getCharacterPinYin(char src, HanyuPinyinToneType format) {
        if (null == format) {
            format = HanyuPinyinToneType.WITHOUT_TONE;
        }
        Pinyin.format.setToneType(format);
        // pinyin4j accepts tone marks only together with the Unicode ü form and rejects them with
        // the u: form, so the v-char type follows the tone type.
        Pinyin.format.setVCharType(format == HanyuPinyinToneType.WITH_TONE_MARK
                ? HanyuPinyinVCharType.WITH_U_UNICODE : HanyuPinyinVCharType.WITH_U_AND_COLON);
        String[] str = null;
        try {
            str = PinyinHelper.toHanyuPinyinStringArray(src, Pinyin.format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Characters with no reading, such as Latin letters or digits, give null. For characters
        // with several readings, only the first is returned.
        if (null == str) {
            return null;
        } else {
            return str[0];
        }
    }

    /**
     * 获取拼音字符串
     *
     * @param src
     * @return
     */
    public static String[] getStringPinYin(String src, HanyuPinyinToneType format) {
        if (null == src) {
            return new String[]{"", ""};
        }
        StringBuilder result = new StringBuilder();
        StringBuilder pinyinResult = new StringBuilder();

        for (int i = 0; i < src.length(); i++) {
            String str = getCharacterPinYin(src.charAt(i), format);
            if (null == str) {
                // Characters without pinyin are copied into both outputs unchanged, so without
                // tones "中a" yields "zhonga" and "za".
                result.append(src.charAt(i));
                pinyinResult.append(src.charAt(i));
            } else {
                result.append(str);
                pinyinResult.append(str.charAt(0));
            }
        }

        return new String[]{result.toString(), pinyinResult.toString()};
    }
}
