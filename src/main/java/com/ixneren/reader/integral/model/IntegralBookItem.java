package com.ixneren.reader.integral.model;

/**
 * One book taken with coins: its name, author, cover, the coins it cost and its list price.
 */
public class IntegralBookItem {

    private String name;
    private String author;
    private String coverUrl;
    private int cost;
    private String price;

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCost() {
        return cost;
    }

    public String getPrice() {
        return price;
    }
}
