/*
 * Handles taps in a recommendation book list. Adding to the shelf removes an entry from the
 * comment list item's data and asks the presenter to save a hobby for that position; tapping a
 * book refreshes the fragment's data.
 */
package com.ixneren.reader.index.fragment;

import com.ixneren.mvp.presenter.NewRecommendPresenter;

class NewRecommendBookListListener implements NewRecommendFragment.BookListItem.ItemClickListener {
    final NewRecommendFragment fragment;

    NewRecommendBookListListener(NewRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddShelfClick(int position) {
        // Nothing happens without an attached presenter, so the list data changes only when the
        // save request follows.
        if (this.fragment.mPresenter != null) {
            this.fragment.bookCommentListItem.getData().remove(2);
            ((NewRecommendPresenter) this.fragment.mPresenter).saveUserHobby(position);
        }
    }

    @Override
    public void onBookClick(int position) {
        this.fragment.refreshData(true);
    }
}
