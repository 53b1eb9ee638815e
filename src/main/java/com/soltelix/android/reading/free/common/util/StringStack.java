package com.soltelix.android.reading.free.common.util;

import java.util.LinkedList;

/**
 * Bounded history of strings, newest last. Pushing past the capacity drops the oldest entry.
 */
public class StringStack {

    private final int capacity;
    private final LinkedList<String> items = new LinkedList<String>();

    public StringStack(int capacity) {
        this.capacity = capacity;
    }

    public void push(String item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    public boolean contains(String item) {
        return items.contains(item);
    }

    public void clear() {
        items.clear();
    }
}
