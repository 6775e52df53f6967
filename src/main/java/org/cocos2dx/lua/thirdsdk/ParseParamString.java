/*
 * Parses key=value pairs into a Hashtable; pieces that do not match the key pattern are dropped.
 */
package org.cocos2dx.lua.thirdsdk;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseParamString {
    // 把类似 key1=value1;key2=value2 的字符串分解成 Hashtable。
    public static Hashtable<String, String> parse(String str, String separator) {

        if (separator == null) {
            separator = ";";
        }

        // The separator is a regular expression. A null str throws NullPointerException, and str
        // ";" gives no pieces, so the method returns null.
        String[] ss = str.split(separator);
        if (ss == null || ss.length == 0) {
            return null;
        }

        Hashtable<String, String> ht = new Hashtable<String, String>();

        // Keys are 1 to 25 letters, digits, underscores or '|'. The value is the rest of the piece
        // and may be empty. Example: "a=1;b=;x y=2" gives {a=1, b=""}. A repeated key keeps its
        // last value.
        Pattern p = Pattern.compile("^([a-z|A-Z|0-9|_]{1,25})=(.*)$");

        for (int i = 0; i < ss.length; i++) {
            Matcher m = p.matcher(ss[i]);
            if (m.find()) {
                ht.put(m.group(1), m.group(2));
            }
        }

        return ht;
    }
}
