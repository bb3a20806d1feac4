package com.ixneren.reader.search;

import java.io.Serializable;
import java.util.List;

/**
 * Books offered when a keyword finds nothing, with the line shown above them.
 */
public class SearchNoResultRecommendInfo implements Serializable {

    private String recommendation;
    private List<ResultsBean> results;

    public String getRecommendation() {
        return recommendation;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {

        private String bookId;
        private String bookName;
        private String cover;
        private String readRate;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        /** The share of readers as shown, e.g. "86%". */
        public String getReadRate() {
            return readRate;
        }
    }
}
