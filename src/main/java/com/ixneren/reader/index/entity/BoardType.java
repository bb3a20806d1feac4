package com.ixneren.reader.index.entity;

/** The kind of a channel board module: a plain book list, or a "换一换" list that swaps its books. */
public enum BoardType {
    BOOKS, EXCHANGE_BOOK;

    /** The server's name of the type ("exchange"); anything else is a plain book list. */
    public static BoardType of(String name) {
        return "exchange".equals(name) ? EXCHANGE_BOOK : BOOKS;
    }
}
