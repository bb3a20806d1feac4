/*
 * Both classes are Serializable, so the label list can be serialized whole. getLabels may return
 * null when no labels were set.
 */
package com.ixneren.reader.index.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The hot labels of the boards.
 */
public class BoardHotLabelInfo implements Serializable {

    private List<LabelInfo> labels;

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public static class LabelInfo implements Serializable {

        private String name;
        private int hot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /** 1 marks a hot label. */
        public int getHot() {
            return hot;
        }
    }
}
