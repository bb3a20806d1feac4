package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Reply of the book stacks: channels, each with its ranking and category tabs.
 */
public class BookStackClassificationBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** One channel of the book stacks. */
    public static class DataDTO implements java.io.Serializable {
        private String name;
        private int pindaoId;
        private String pindaoName;
        private List<DataListDTO> dataList;

        public String getName() {
            return name;
        }

        public int getPindaoId() {
            return pindaoId;
        }

        public String getPindaoName() {
            return pindaoName;
        }

        public List<DataListDTO> getDataList() {
            return dataList;
        }
    }

    /** One tab of a channel (rankings, categories...) with its entries. */
    public static class DataListDTO implements java.io.Serializable {
        private int id;
        private String name;
        private List<DataListDTOInfo> dataList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DataListDTOInfo> getDataList() {
            return dataList;
        }
    }

    /** One entry of a stack tab: a ranking or a category, with its client:// action. */
    public static class DataListDTOInfo implements java.io.Serializable {
        private String id;
        private String name;
        private String imgUrl;
        private String actionUrl;
        private int hot;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public int getHot() {
            return hot;
        }
    }
}
