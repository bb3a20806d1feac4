package com.ixneren.reader.search;

import java.io.Serializable;

/**
 * One book of a search answer: a result row, or a recommended (and maybe ranked) book when the
 * keyword found nothing.
 */
public class SearchBookItem implements Serializable {

    private String bookId;
    private String name;
    private String cover;
    private String author;
    private String categoryName;
    private String words;
    private String type;
    private int typeColor;
    private String summary;
    private String grade;
    private String status;
    private boolean recommend;
    private boolean showRanking;
    private int position;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The word count as shown, e.g. "32万字". */
    public String getWords() {
        return words;
    }

    /** The status label as shown, e.g. "连载" or "完结". */
    public String getType() {
        return type;
    }

    public int getTypeColor() {
        return typeColor;
    }

    public String getSummary() {
        return summary;
    }

    /** The score as text ("8.5"); empty when the book has none. */
    public String getGrade() {
        return grade;
    }

    public String getStatus() {
        return status;
    }

    /** True for a book recommended in place of results. */
    public boolean isRecommend() {
        return recommend;
    }

    /** True when a recommended book shows its rank badge. */
    public boolean isShowRanking() {
        return showRanking;
    }

    /** Zero-based rank among the recommended books. */
    public int getPosition() {
        return position;
    }
}
