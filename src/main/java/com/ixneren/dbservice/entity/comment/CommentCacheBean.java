/*
 * Holds one cached comment list together with its total count, page number and hasMore flag. The
 * constructor stores the list reference it is given.
 */
package com.ixneren.dbservice.entity.comment;

import java.util.List;

/** A locally cached comment list of one topic key and sort (CommentCacheManager). */
public class CommentCacheBean {

    private List<CommentBean> data;
    private int totalCount;
    private int page;
    private boolean hasMore;

    public CommentCacheBean(List<CommentBean> data, int totalCount, int page, boolean hasMore) {
        this.data = data;
        this.totalCount = totalCount;
        this.page = page;
        this.hasMore = hasMore;
    }

    public List<CommentBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
