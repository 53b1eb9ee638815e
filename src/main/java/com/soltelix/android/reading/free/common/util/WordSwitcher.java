package com.soltelix.android.reading.free.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks random words without repeating any until every word has been used, then starts a new
 * round.
 */
public class WordSwitcher {

    private List<String> words = new ArrayList<String>();
    private StringStack previousWords;

    public WordSwitcher(List<String> words) {
        this.words.addAll(words);
        previousWords = new StringStack(this.words.size());
    }

    /**
     * The pool must hold at least one word other than currentWord. Otherwise the loop below never
     * ends.
     */
    private String getNewRandomWord(String currentWord) {
        // make a list of rest words in this cicrle
        List<String> unreadWords = new ArrayList<String>();
        for (String unreadWord : words) {
            if (!previousWords.contains(unreadWord)) {
                unreadWords.add(unreadWord);
            }
        }
        // add words to list (if all words were read -> reread) and clear history
        if (unreadWords.size() < 1) {
            unreadWords.addAll(words);
            previousWords.clear();
        }
        // getting new word, must be not equal to old one
        String result;
        Random random = new Random();
        do {
            int wordIndex = random.nextInt(unreadWords.size());
            result = unreadWords.get(wordIndex);
        } while (result.equals(currentWord));
        return result;
    }

    public String getNextWord(String currentWord) {
        // currentWord is recorded before picking, so it is already excluded from the unread pool.
        previousWords.push(currentWord);
        return getNewRandomWord(currentWord);
    }

    public String getPreviousWord(String currentWord) {
        previousWords.push(currentWord);
        return getNewRandomWord(currentWord);
    }

}
