/*
 * Applies one book-list load result to its BookStoreChildFragment. It drops the result if the
 * activity is gone or the key no longer matches, then stops the loading and refresh indicators.
 * Next it fills or clears the adapter, rebuilds the filter bar state and toggles the empty view.
 * For pageType 1 the books come from getDataList and the chosen word-count filter is carried over;
 * other page types read getData, and pageType 2 builds its own filter with three fixed word-count
 * options. The fragment's fields are read and written directly, so they are shared with
 * FilterChangeListener, which writes sortType, thirdCateId and mState.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.reader.index.entity.BookStoreListBean;

import lib.reader.store.data.BookStoreDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍列表数据返回处理
 */
class BookListLoadCallback extends BookStoreDataManager.DataLoadCallback {

    /**
     * Owning fragment whose fields are changed in place; it is never null-checked, so it must be
     * set.
     */
    final BookStoreChildFragment fragment;

    BookListLoadCallback(BookStoreChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(BookStoreListBean bean, boolean isFirst, int key, boolean isNet) {
        super.onDataLoaded(bean, isFirst, key, isNet);

        // The key must equal the fragment's current firstLevelId, so a late reply for a category
        // the user has already left is dropped instead of overwriting the list on screen.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()|| fragment.firstLevelId != key) {
            return ;
        }

        fragment.dismissLoading();
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }

        // When isFirst is false the list is replaced (cleared, then filled); when it is true the
        // new items are appended to what is already there.
        if(!isFirst) {
            fragment.adapter.clear();
        }
        if(fragment.pageType == 1) {
            if (bean != null && bean.getDataList() != null && !bean.getDataList().isEmpty()) {
                fragment.adapter.addAll(bean.getDataList());
                fragment.loadAdsDelayed(true,1000);
            } else if(isFirst) {
                // Only reached on an isFirst load with no items: a null bean marks a failed
                // request and shows the retry footer, while a non-null bean with an empty list
                // stops further pull-loading.
                if (bean == null) {
                    //请求报错
                    fragment.adapter.setPullLoadingFail();
                } else {
                    fragment.adapter.disablePullLoading();
                }
            }
            if (bean != null) {
                //保留已选的字数筛选
                int wordCountType = -1;
                // The old word-count type is read before selectedCate is replaced by the server's
                // filter, then written back, with -1 meaning nothing was chosen. For example, a
                // saved value of 2 is set again on the new filter object.
                if(fragment.selectedCate != null) {
                    wordCountType = fragment.selectedCate.getWordCountType();
                }
                fragment.selectedCate = bean.getCateListTwo();
                if(wordCountType >= 0) {
                    fragment.selectedCate.setWordCountType(wordCountType);
                }
                fragment.updateFilterView();
            }

            // The empty view shows only for a successful reply with a null or empty list; a failed
            // request (null bean) keeps it hidden and relies on the retry footer.
            fragment.showEmptyState(bean != null && (bean.getDataList() == null || bean.getDataList().size() == 0));
        } else {

            if(bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                fragment.adapter.addAll(bean.getData());
                fragment.loadAdsDelayed(true,1000);
            } else if(isFirst) {
                if(bean == null) {
                    //请求报错
                    fragment.adapter.setPullLoadingFail();
                } else {
                    fragment.adapter.disablePullLoading();
                }
            }
            if(bean != null) {
                fragment.selectedCate = bean.getCateListTwo();
                if(fragment.pageType == 2) {
                    // Page type 2 discards the server filter and builds one from the fragment's
                    // current state, mState, sortType and thirdCateId, plus three word-count
                    // options. Their ids 7777, 8888 and 9999 are the cases FilterChangeListener
                    // turns into min and max word counts.
                    fragment.selectedCate = new BookStoreListBean.CateListTwoBean();
                    fragment.selectedCate.setBookStatus(fragment.mState);
                    fragment.selectedCate.setSortType(fragment.sortType);
                    fragment.selectedCate.setThirdCateId(fragment.thirdCateId);



                    List<BookStoreListBean.CateListTwoBean.ThirdCateListBean> thirdCateListBeans = new ArrayList<>();
                    BookStoreListBean.CateListTwoBean.ThirdCateListBean cateListBean = new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    cateListBean.setId(7777);
                    cateListBean.setName("100万字以下");
                    thirdCateListBeans.add(cateListBean);

                    cateListBean= new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    cateListBean.setId(8888);
                    cateListBean.setName("100万-300万字");
                    thirdCateListBeans.add(cateListBean);

                    cateListBean= new BookStoreListBean.CateListTwoBean.ThirdCateListBean();
                    cateListBean.setId(9999);
                    cateListBean.setName("300万字以上");
                    thirdCateListBeans.add(cateListBean);

                    fragment.selectedCate.setThirdCateList(thirdCateListBeans);
                }
                fragment.updateFilterView();
            }

            // Same empty-view rule as the pageType 1 branch, applied to getData instead of
            // getDataList.
            fragment.showEmptyState(bean != null && (bean.getData() == null || bean.getData().size() == 0));
        }


    }
}
