package com.ixneren.reader.ui.util;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The books chosen in the shelf's edit mode.
 */
public class ShelfSelectionUtils {

    private static final List<ShelfBook> selected = new ArrayList<>();

    public static List<ShelfBook> getSelectedBooks() {
        return new ArrayList<>(selected);
    }

    public static void setSelectedBooks(List<ShelfBook> books) {
        selected.clear();
        if (books != null) {
            selected.addAll(books);
        }
    }

    public static boolean isSelected(ShelfBook book) {
        return selected.contains(book);
    }

    /**
     * Adds the book to the selection, or takes it out when it is already selected.
     */
    public static void toggle(ShelfBook book) {
        if (!selected.remove(book)) {
            selected.add(book);
        }
    }

    public static int getSelectedCount() {
        return selected.size();
    }

    /**
     * Whether every book of the items (the books of groups included) is selected; false when there
     * are none.
     */
    public static boolean isAllSelected(List<IBook> items) {
        int count = 0;
        for (IBook item : items) {
            List<ShelfBook> books = new ArrayList<>();
            if (item instanceof ShelfBook) {
                books.add((ShelfBook) item);
            } else if (item instanceof ShelfBookGroup) {
                books.addAll(((ShelfBookGroup) item).getBooks());
            }
            for (ShelfBook book : books) {
                if (!selected.contains(book)) {
                    return false;
                }
                count++;
            }
        }
        return count > 0;
    }

    /**
     * Whether some selected book lies in a group, so "move to shelf" makes sense.
     */
    public static boolean isShelfAvailable() {
        for (ShelfBook book : selected) {
            if (book.getGroupId() != null && !book.getGroupId().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
