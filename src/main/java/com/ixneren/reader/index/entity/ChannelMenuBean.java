package com.ixneren.reader.index.entity;

import java.util.List;

/**
 * Shape shared by the book-stack menus (the store classification and the ranking menu): channels,
 * each with groups of items under a name.
 */
public class ChannelMenuBean {

    /** One channel with its groups. */
    public static class Channel<G> {
        private String name;
        private List<G> list;

        public String getName() {
            return name;
        }

        public List<G> getList() {
            return list;
        }
    }

    /** One group of items under a name. */
    public static class Group<I> {
        private String name;
        private List<I> item;

        public String getName() {
            return name;
        }

        public List<I> getItem() {
            return item;
        }
    }

    /** What every menu item has: its name, its type and its place in the menu. */
    public static class Item {
        private String name;
        private int type;
        private int position;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
