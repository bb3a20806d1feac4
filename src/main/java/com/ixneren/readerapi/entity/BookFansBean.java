package com.ixneren.readerapi.entity;

import java.util.List;

/** A book's fans ranking: how many fans, the viewer's own place, and the ranked fans. */
public class BookFansBean {
    public int totalCount;
    public RankingDTO myRanking;
    public List<RankingDTO> totalRankList;

    /** One fan's place: ranking is the place as shown ("1", or "未上榜"). */
    public static class RankingDTO {
        public String ranking;
        public String levelName;
        public String userName;
        public int contributeValue;
        public int uid;
        public String userLogo;
        public boolean currentUserRank;
    }
}
