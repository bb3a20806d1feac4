package com.ixneren.reader.index.entity;

import java.util.List;

/** The fans of a book with the highest fan value; the gift panel shows the first three. */
public class ContributeRankInfo {
    private List<ContributeRankUserInfo> top3List;

    public List<ContributeRankUserInfo> getTop3List() {
        return top3List;
    }
}
