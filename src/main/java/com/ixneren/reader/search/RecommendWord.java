/*
 * A serializable value with a single word field and a getter.
 */
package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * One hot search word.
 */
public class RecommendWord implements Serializable {

    private String word;

    public String getWord() {
        return word;
    }
}
