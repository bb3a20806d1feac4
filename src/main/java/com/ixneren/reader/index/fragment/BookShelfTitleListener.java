/*
 * Handles taps on the bookshelf title bar and routes them by item position or by the right-hand
 * button. Item taps run edit-mode actions or the float menu, or open reading history, the VIP web
 * page or search, and each logs tracking events. The right button selects or deselects all books
 * in edit mode. To select all, it gathers the current shelf tab's books into ShelfSelectionUtils
 * before the main activity applies the selection. Outside edit mode the right button opens the
 * welfare tab for logged-in users.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.R;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.util.ShelfSelectionUtils;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView2;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.zalratec.manager.ShelfTabManager;

import java.util.ArrayList;
import java.util.List;

class BookShelfTitleListener extends BookShelfTitleView2.TitleClickListener {
    final BookShelfFragment fragment;

    BookShelfTitleListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Position 0 depends on edit mode: in edit mode it ends selection on the main activity,
     * otherwise it toggles the float menu. Positions 1 and 3 have fixed targets, and every other
     * position, 2 included, falls through to search.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            if (fragment.isEditMode) {
                EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
                fragment.reportBookClick("", "", "");
                fragment.getMainActivty().endSelectOperate();
            } else {
                EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
                fragment.toggleFloatMenu();
                fragment.reportBookClick("", "", "");
            }
        } else if (position == 1) {
            // 历史阅读
            fragment.reportBookClick("", "", "");
            // History is started from the fragment's activity with a from extra of BookShelf.
            Intent intent = new Intent(fragment.getActivity(), RecentlyReadActivity.class);
            intent.putExtra("from", "BookShelf");
            fragment.getActivity().startActivity(intent);
            // 历史阅读点击
            EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
            EventTracker.getInstance().trackClick("read_record_click", "", "");
        } else if (position == 3) {
            // 会员中心
            com.ixneren.reader.util.EventTracker.getInstance().logAction("2001", "1-121");
            Intent intent = new Intent(fragment.getActivity(), StartNewWebActivity.class);
            // The URL is built from the VIP center address with the bookshelf_page source, and a
            // refresh flag extra is passed along for the web activity.
            intent.putExtra("url", UrlManager.getVipCenter("", "bookshelf_page"));
            intent.putExtra("web_refresh_flag", 333);
            fragment.startActivity(intent);
            EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
        } else {
            // 搜索框
            EventTracker.getInstance().trackSearchEntrance("bookshelf_page");
            fragment.getContext().startActivity(SearchActivity.createIntent(fragment.getContext(), "bookshelf_page"));
            com.ixneren.reader.util.EventTracker.getInstance().logAction("2001", "1-67");
        }
    }

    /**
     * In edit mode the button toggles select-all based on isAllSelected; outside edit mode it
     * opens the welfare tab.
     */
    @Override
    public void onRightClick() {
        if (fragment.isEditMode) {
            fragment.reportBookClick("", "", "");
            // 全选
            if (!fragment.isAllSelected) {
                List<ShelfBook> list = new ArrayList<>();
                List<IBook> items = null;
                // shelfType picks which fragment list feeds the selection: 0 all, 1 local, 2
                // finished, 3 offline. Any other value leaves items null, so an empty list is
                // selected.
                int mode = ShelfTabManager.config.shelfType;
                if (mode == 0) {
                    items = fragment.allBooks;
                } else if (mode == 1) {
                    items = fragment.localBooks;
                } else if (mode == 2) {
                    items = fragment.finishedBooks;
                } else if (mode == 3) {
                    items = fragment.offlineBooks;
                }
                if (items != null) {
                    // Groups are flattened so each selected entry is a ShelfBook, e.g. one book
                    // plus a group of three yields four entries; other IBook types are skipped.
                    for (IBook item : items) {
                        if (item instanceof ShelfBook) {
                            list.add((ShelfBook) item);
                        } else if (item instanceof ShelfBookGroup) {
                            ShelfBookGroup group = ((ShelfBookGroup) item);
                            // The freebook_recommend group is left out of select-all, so its books
                            // are not put into the selection here.
                            if (!"freebook_recommend".equals(group.getGroupId())) {
                                list.addAll(group.getBooks());
                            }
                        }
                    }
                }

                // The selection is replaced with the gathered list, which may be empty, before the
                // main activity switches to select-all.
                ShelfSelectionUtils.setSelectedBooks(list);
                fragment.getMainActivty().doSelectAll();

                EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
            } else {
                // 取消全选
                EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");

                fragment.getMainActivty().doCancelSelectAll();
            }
        } else { // 福利中心
            EventTracker.getInstance().trackEvent("bookshelfButtonClick", "");
            // A logged-in user whose account data is not loaded gets a toast and stays put, and a
            // logged-out user gets the not-logged-in toast. The cast assumes the host is a
            // FrameActivity; any other host throws ClassCastException.
            if (NetworkUtils.isLoggedIn()) {
                if (GlobalApp.getInstance().getAccountData() == null) {
                    ToastUtil.showToast2("");
                    return;
                }
                ((FrameActivity) fragment.getActivity()).setCurrentViewss(FragmentTabIndex.WELF_ARE, "");
            } else {
                ToastUtil.showToast(R.string.detail_no_login_txt);
            }
        }
    }

    @Override
    public void onTitleClick() {
    }
}
