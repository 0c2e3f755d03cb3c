/*
 * Response listing words in nested SensitiveWord objects, each of which carries only the word text
 * in wordName.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

/**
 * 敏感词
 */
public class SensitiveWordsResult extends ServiceResult {
    private List<SensitiveWord> list;

    public List<SensitiveWord> getList() {
        return list;
    }

    public static class SensitiveWord {
        private String wordName;

        public String getWordName() {
            return wordName;
        }
    }
}
