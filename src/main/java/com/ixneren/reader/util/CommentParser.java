/*
 * Parses with a new Gson on each call; any runtime failure from Gson, such as malformed JSON,
 * returns null instead of throwing.
 */
package com.ixneren.reader.util;

import com.google.gson.Gson;
import com.ixneren.dbservice.entity.comment.CommentItem;

/** Reads a comment-list reply ({"code":0,"data":[CommentBean...],"count":N}); null if unreadable. */
public class CommentParser {

    public static CommentItem parse(String json) {
        try {
            return new Gson().fromJson(json, CommentItem.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
