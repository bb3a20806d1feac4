package com.ixneren.dbservice.aidl;

import com.ixneren.dbservice.entity.IBook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of shelf books (table shelf_book_group). The books are filled in by ShelfManager
 * from the books whose groupId matches; they are not stored with the group.
 */
public class ShelfBookGroup implements IBook, Serializable {

    private String groupId;
    private String groupName;
    private long groupCreateTime;
    private transient List<ShelfBook> books;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupCreateTime() {
        return groupCreateTime;
    }

    public void setGroupCreateTime(long groupCreateTime) {
        this.groupCreateTime = groupCreateTime;
    }

    /**
     * The cover cache key of the group: its id.
     */
    public String getBookImg() {
        return groupId;
    }

    public List<ShelfBook> getBooks() {
        if (books == null) {
            books = new ArrayList<>();
        }
        return books;
    }

    public void setBooks(List<ShelfBook> books) {
        this.books = books;
    }

    public boolean isEmpty() {
        return books == null || books.isEmpty();
    }
}
