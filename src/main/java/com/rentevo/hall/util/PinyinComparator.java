/*
 * Sorts strings by a pinyin key. compare maps both sides through toPinyinSortKey, with null
 * treated as "#", and compares the keys as plain strings. toPinyinSortKey turns Chinese characters
 * into lowercase toneless pinyin. toPinyinInitials builds an uppercase string of first letters.
 * Where pinyin4j gives a character several readings, both use the first one.
 */
package com.rentevo.hall.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object lhs,  Object rhs) {

        if (lhs == null) {
            lhs = "#";
        }
        if (rhs == null) {
            rhs = "#";
        }

        // The casts mean non-String elements throw ClassCastException. A null maps to "#", which
        // sorts before lowercase letters because '#' has a lower code than 'a'.
        String left = toPinyinSortKey((String) lhs);
        String right = toPinyinSortKey((String) rhs);

        return left.compareTo(right);
    }

    /**
     * 获取用于排序的汉字拼音字符串
     */
    public static String toPinyinSortKey(String strChinese) {
        // 拼音输出格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuffer buffer = new StringBuffer();
        char[] szHz;
        int firstLow;
        int firstUp;

        try {
            // Null or empty input gives "". After trimming, whitespace-only input also gives "".
            if (TextUtils.isEmpty(strChinese) ){
                return buffer.toString();
            }
            if (TextUtils.isEmpty(strChinese = strChinese.trim())) {
                return strChinese;
            }

            szHz = strChinese.toCharArray();

            if (szHz  != null && szHz .length > 0) {
                // 'a' to 'z' and 'A' to 'Z' (bounds included) are treated as Latin.
                firstLow = (szHz[0] >= 97 && szHz[0] <= 122) ? 1 : 0;
                firstUp = (szHz[0] >= 65 && szHz[0] <= 90) ? 1 : 0;

                // A leading ASCII letter makes the key just that letter in lowercase: "Beijing"
                // and "Berlin" both give "b" and compare equal, while "北京" gives "beijing".
                if (firstLow == 0 && firstUp == 0) {

                    for (int i = 0; i < szHz.length; i++) {
                        // Only characters in U+4E00–U+9FA5 are converted. Digits, punctuation and
                        // other scripts are copied, so "1号" gives "1hao".
                        if (String.valueOf(szHz[i]).matches("[\\u4E00-\\u9FA5]+")) {
                            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(szHz[i], defaultFormat);

                            if (pinyins != null && pinyins.length > 0) {
                                buffer.append(pinyins[0]);
                            }
                        } else {
                            buffer.append(String.valueOf(szHz[i]));
                        }

                    }
                } else {
                    buffer.append(String.valueOf(szHz[0]).toLowerCase());
                }
            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {

            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception is thrown, the key built up to that point is returned.
        return buffer.toString();
    }

    /**
     * 汉字转化为拼音首字母
     */
    public static String toPinyinInitials(String strChinese) {

        // The listed symbols, spaces included, are removed before conversion, so "北京 A" gives
        // "BJA".
        strChinese = strChinese.replace("（", "").replace("）", "").replace("“", "").replace("？", "").replace(" ", "")
                .replace("+", "").replace("゜", "").replace("·", "").replace("の", "").replace("、", "").replace("é", "")
                .replace("●", "").replace("-", "").replace("¨", "").replace("\ue603", "").replace("℃", "").replace("ì", "")
                .replace("－", "").replace("°", "").replace("§", "").replace("—", "").replace("?", "").replace("│", "")
                .replace("’", "").replace("―", "").replace("！", "");

        if (strChinese == null) {
            return "@";
        }
        char[] chars = strChinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        String chinese = "";

        for (int i = 0; i < chars.length; i++) {
            // Any char above 128 is looked up; a char with no reading is kept as it is.
            if (chars[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat);
                    // Appends only the first letter of the first reading; it is upper case because
                    // of the format set above.
                    chinese += pinyins != null && pinyins.length > 0 ? pinyins[0].charAt(0) : chars[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If the lookup throws, nothing is appended for that character.
                    e.printStackTrace();

                }
            } else {
                chinese += chars[i];
            }

        }
        return chinese;
    }

}
