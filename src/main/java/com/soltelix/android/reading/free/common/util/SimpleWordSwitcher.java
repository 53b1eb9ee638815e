/*
 * Steps through a private copy of the word list in order and wraps at both ends. The current
 * position is saved in SharedPreferences under "word_index", so a new instance built on the same
 * preferences resumes where the last one stopped.
 */
package com.soltelix.android.reading.free.common.util;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SimpleWordSwitcher {

    private static final String WORD_INDEX_KEY = "word_index";

    private List<String> words;
    private int index;
    private SharedPreferences preferences;

    public SimpleWordSwitcher(SharedPreferences preferences, List<String> words) {
        this.words = new ArrayList<String>(words);
        this.preferences = preferences;
        // The default of -1 when nothing is saved makes the first getNextWord land on index 0.
        index = preferences.getInt(WORD_INDEX_KEY, -1);
    }

    public String getNextWord() {
        index++;
        normalizeIndexAndSave();
        return words.get(index);
    }

    public String getPreviousWord() {
        index--;
        normalizeIndexAndSave();
        return words.get(index);
    }

    private void normalizeIndexAndSave() {
        normalizeIndex();
        saveIndex();
    }

    private void normalizeIndex() {
        // Adding the size before the modulo keeps a step back from 0 non-negative: with 5 words,
        // -1 becomes (-1 + 5) % 5 = 4. An empty list makes the size zero, and this line then
        // throws ArithmeticException.
        index = (index + words.size()) % words.size();
    }

    private void saveIndex() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(WORD_INDEX_KEY, index);
        editor.commit();
    }

}
