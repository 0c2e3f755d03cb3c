/*
 * Checks whether a string is an eleven-digit mobile number.
 */
package com.belnorex.base.utils;

import java.util.regex.Pattern;

public class MatchesUtils {

    /**
     * 手机号验证：13||15||17||18||14||16||(19)+9位
     */
    private static final String phonePattern ="^1[3456789]\\d{9}$";

    public static boolean matchesPhone(String phoneNumber){
        if(phoneNumber==null)
            return false;
        // The whole string must match: 1, then one of 3 to 9, then nine digits. So "13912345678"
        // passes, and "12912345678" or a ten-digit string fails.
        if(Pattern.matches(phonePattern,phoneNumber)){
            return true;
        }//使用matches来比较

        return false;
    }


}
