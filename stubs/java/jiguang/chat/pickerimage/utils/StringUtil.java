// Stand-in for the JChat UI helper jiguang.chat.pickerimage.utils.StringUtil, written from the app's caller.
package jiguang.chat.pickerimage.utils;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
