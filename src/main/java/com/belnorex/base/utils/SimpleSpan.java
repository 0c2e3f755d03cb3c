/*
 * Builds one styled text from an ordered list of pieces: the pieces' strings are joined in list
 * order, and each piece's style is then set over exactly the range its own string occupies in the
 * joined text. The range offsets come from a running total of string lengths, so they depend on
 * the list order.
 */
package com.belnorex.base.utils;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.List;

public class SimpleSpan {

    public static Spannable getSpan(List<SpanBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list!=null&&list.size() != 0) {
            for (SpanBean bean : list) {
                sb.append(bean.getStr());
            }
            Spannable spanableInfo = Spannable.Factory.getInstance().
                    newSpannable(sb.toString());

            // Running start offset; after each piece it moves to that piece's end, so ranges touch
            // but never overlap.
            int st = 0;
            for (int i = 0; i < list.size(); i++) {
                SpanBean bean = list.get(i);

                CharacterStyle characterStyle = bean.getCharacterStyle();
                int start = st;
                // For pieces "ab" then "cde", the first span covers 0 to 2 and the second covers 2
                // to 5 of "abcde".
                int end = start + bean.getStr().length();
                int mode = bean.getSpanMode();

                Object span = characterStyle;
                spanableInfo.setSpan(span, start, end, mode);

                st = end;
            }

            return spanableInfo;
        } else {
            // A null or empty list yields a spannable of the empty string with no spans.
            return Spannable.Factory.getInstance().
                    newSpannable(sb.toString());
        }
    }

    public static class SpanBean {

        private String str;

        private CharacterStyle characterStyle;

        private int spanMode;

        public SpanBean(String str,CharacterStyle characterStyle) {
            // With the exclusive-inclusive default, text inserted just after the piece takes its
            // style, but text inserted just before it does not.
            this.spanMode = Spanned.SPAN_EXCLUSIVE_INCLUSIVE;//默认
            this.str = str;
            this.characterStyle = characterStyle;
        }

        public String getStr() {

            // A null string counts as empty, so that piece adds no text and gets a zero-length
            // span at the current offset.
            if (str == null) {
                return "";
            }

            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public CharacterStyle getCharacterStyle() {
            return characterStyle;
        }

        public void setCharacterStyle(CharacterStyle characterStyle) {
            this.characterStyle = characterStyle;
        }

        public int getSpanMode() {
            return spanMode;
        }

        public void setSpanMode(int spanMode) {
            this.spanMode = spanMode;
        }
    }
}
