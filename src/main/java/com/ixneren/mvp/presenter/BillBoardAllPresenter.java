/*
 * Pages one board's books from /api/store/billboard/books, using bid, page and pageSize as
 * parameters, and turns each reply into BillBoardAllInfo rows for the view. The first page builds
 * one header row plus rank rows. Later pages add only rank rows. A reply shorter than pageSize
 * tells the view there is no more. Each callback returns early when no view is attached.
 */
package com.ixneren.mvp.presenter;

import com.google.gson.reflect.TypeToken;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.cysanor.freebook.mvpbase.base.BasePresenter;
import reader.mvp.contract.index.billboard.BillBoardContract;

/**
 * Loads the whole list of one board page by page: page 1 becomes the header (first three books)
 * and one row per further book; later pages are rows only.
 */
public class BillBoardAllPresenter extends BasePresenter<BillBoardContract.BillBoardView> {

    /**
     * Both requests share this type, so each reply is parsed as a list of BillBoardBookInfo.
     */
    private static final Type BOOKS = new TypeToken<List<BillBoardBookInfo>>() {
    }.getType();

    public void getBillBoardAllInfo(final int bid, final int page, final int pageSize) {
        StoreApi.get("/api/store/billboard/books", BOOKS, new StoreApi.Result<List<BillBoardBookInfo>>() {
            @Override
            public void onResult(List<BillBoardBookInfo> books) {
                BillBoardContract.BillBoardView view = getView();
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (books == null || books.isEmpty()) {
                    view.responseShowEmpty();
                    return;
                }
                List<BillBoardAllInfo> rows = new ArrayList<>();
                BillBoardAllInfo header = new BillBoardAllInfo();
                header.setType(BillBoardAllInfo.TYPE_HEADER);
                header.setBoardId(String.valueOf(bid));
                // For example, 5 books put books 0 to 2 in the header and give rank rows for books
                // 3 and 4. With 2 books, the header holds both and no rank row follows. Both
                // sublists are views on the reply list.
                header.setBookList(books.subList(0, Math.min(3, books.size())));
                rows.add(header);
                rows.addAll(toRows(bid, books.subList(Math.min(3, books.size()), books.size())));
                view.responseBillBoardAllInfo(rows);
                // For example, with pageSize 20 a reply of 12 books is shown and then ends paging.
                // A full page of 20 leaves paging open, even when nothing is left to load.
                if (books.size() < pageSize) {
                    view.responseNoMore();
                }
            }
        }, "bid", bid, "page", page, "pageSize", pageSize);
    }

    public void getMoreBillBoardAllInfo(final int bid, int page, final int pageSize) {
        StoreApi.get("/api/store/billboard/books", BOOKS, new StoreApi.Result<List<BillBoardBookInfo>>() {
            @Override
            public void onResult(List<BillBoardBookInfo> books) {
                BillBoardContract.BillBoardView view = getView();
                if (view == null) {
                    return;
                }
                // On a later page, an empty reply only ends paging rather than showing the empty
                // state, and hideLoading is not called on this path.
                if (books == null || books.isEmpty()) {
                    view.responseNoMore();
                    return;
                }
                view.responseMoreBillBoardAllInfo(toRows(bid, books));
                if (books.size() < pageSize) {
                    view.responseNoMore();
                }
            }
        }, "bid", bid, "page", page, "pageSize", pageSize);
    }

    /**
     * Keeps the server's order and gives every row the TYPE_RANK type and the board id as a
     * string.
     */
    private static List<BillBoardAllInfo> toRows(int bid, List<BillBoardBookInfo> books) {
        List<BillBoardAllInfo> rows = new ArrayList<>();
        for (BillBoardBookInfo book : books) {
            BillBoardAllInfo row = new BillBoardAllInfo();
            row.setType(BillBoardAllInfo.TYPE_RANK);
            row.setBoardId(String.valueOf(bid));
            row.setBookInfo(book);
            rows.add(row);
        }
        return rows;
    }
}
