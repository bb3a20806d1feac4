package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.index.entity.BookInfo;
import com.ixneren.reader.ui.adapter.ReturnUserBookAdapter;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.o_2;
import com.ixneren.readerapi.network.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * Bottom popup that lists the books given to setBookInfo (shown without any, it asks the server
 * for them; refresh brings the next batch). Its title uses the name of the book passed to
 * setLastReadBookInfo.
 */
public class ReturnUserPopup extends BottomPopupView implements View.OnClickListener{

    private RecyclerView recyclerView;
    private TextView addAllButton;
    private ReturnUserBookAdapter adapter;
    private TextView titleText;
    private TextView refreshButton;
    private List<BookInfo> bookInfos;
    private ShelfBook lastReadBook;
    private Context context;
    /** The next batch of books the server is asked for. */
    private int page;
    static final String BOOKS_PATH = "/api/book/returnUser";
    public ReturnUserPopup(@NonNull Context context) {
        super(context);
        this.context = context;
        // The list is created once and only refilled in place, so the adapter built in initAdapter
        // keeps holding this same list.
        this.bookInfos = new ArrayList<>();
    }

    private void initAdapter(){
        adapter = new ReturnUserBookAdapter(context, bookInfos);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    private void initViews(){
        titleText = findViewById(R.id.return_user_title_text);
        recyclerView = findViewById(R.id.return_user_recyclerView);
        addAllButton = findViewById(R.id.add_all_book_text);
        refreshButton = findViewById(R.id.return_user_refresh_text);
        addAllButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height. For example, a 1920 px window gives at most
        // 1536 px.
        return (int) (o_2.b(getContext()) * .8f);
    }


    @Override
    protected void v() {
        super.v();
        // Views must be bound first, because initAdapter sets the adapter on recyclerView.
        initViews();
        initAdapter();
    }

    @Override
    protected void y() {
        super.y();
        // setLastReadBookInfo must be called with a non-null book before the popup is shown, since
        // its name is read here.
        adapter.refreshItems(bookInfos, true);
        titleText.setText(context.getString(R.string.return_user_title,lastReadBook.getBookName()));
        // Without books given, the popup asks the server for the returning user's books.
        if (bookInfos.isEmpty()) {
            loadBooks();
        }
    }

    /** Asks the server for the next batch of books picked for the reader of lastReadBook. */
    void loadBooks() {
        HttpClient.<String>get(UrlManager.getMainUrl() + BOOKS_PATH)
                .params("bookId", lastReadBook.getBookId())
                .params("page", page++)
                .tag(this)
                .execute(new ReturnUserBooksCallback(this));
    }

    /** The books the server sent replace those shown. */
    void showBooks(List<BookInfo> list) {
        setBookInfo(list);
        adapter.refreshItems(bookInfos, true);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_return_user_layout;
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the popup. They show on
     * the next onShow.
     */
    public void setBookInfo(List<BookInfo> list){
        bookInfos.clear();
        bookInfos.addAll(list);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Refresh swaps the books for the next batch and keeps the popup open; every other click
        // closes it.
        if (v.getId() == R.id.return_user_refresh_text) {
            loadBooks();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        g();
        if (v.getId() == R.id.add_all_book_text){
            if (null != adapter) {
                //一键加入书籍到书架
                adapter.addAllBook();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLastReadBookInfo(ShelfBook lastReadBook) {
        this.lastReadBook = lastReadBook;
    }
}
