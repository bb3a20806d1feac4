/*
 * Holds the welfare activity grid as parsed from JSON: an outer object whose data field is a
 * DataBean carrying a count and the list of tiles. The presenter wraps the bare data element in
 * such an object before parsing, so this class must keep its data field. Each tile carries its id,
 * name, type, counters, ad place, link and up to three images.
 */
package com.ixneren.welfare.entity;

import java.util.List;

/**
 * The welfare activity grid: reward-video tiles (type 1) and web tiles (type 2).
 */
public class WelfAreActBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * activityCount is taken from the server as it comes; nothing here checks it against the
         * size of the list.
         */
        private int activityCount;
        private List<WelfareActivitiesBean> welfareActivities;

        public int getActivityCount() {
            return activityCount;
        }

        public List<WelfareActivitiesBean> getWelfareActivities() {
            return welfareActivities;
        }

        public static class FreeBuyShopInfo {
            private boolean show;

            public boolean isShow() {
                return show;
            }
        }

        public static class WelfareActivitiesBean {
            private int id;
            private String name;
            private int type;
            /**
             * residueNum is the only tile field with a setter, so it alone can be changed on the
             * client after parsing.
             */
            private int residueNum;
            private int reqNum;
            private String adPlace;
            private String linkAddress;
            private String imageUrl;
            private String imageUrl1;
            private String imageUrl2;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public int getResidueNum() {
                return residueNum;
            }

            public void setResidueNum(int residueNum) {
                this.residueNum = residueNum;
            }

            public int getReqNum() {
                return reqNum;
            }

            public String getAdPlace() {
                return adPlace;
            }

            public String getLinkAddress() {
                return linkAddress;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrl1() {
                return imageUrl1;
            }

            public String getImageUrl2() {
                return imageUrl2;
            }
        }
    }
}
