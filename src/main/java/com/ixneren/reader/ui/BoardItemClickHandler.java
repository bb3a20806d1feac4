/*
 * Routes a tapped board entry to the activity's data loader: exchange-book boards load by id and
 * name, and every other type loads by id alone.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.reader.index.entity.BoardType;

class BoardItemClickHandler implements BoardAdapter.BoardItemListener {
    final BoardActivity activity;

    BoardItemClickHandler(BoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoardClick(BoardInfo boardInfo) {
        // A null type fails this comparison and falls to the plain board load.
        if (boardInfo.getType() == BoardType.EXCHANGE_BOOK) {
            this.activity.dataLoader.loadExchangeBook(boardInfo.getId(), boardInfo.getName());
        } else {
            this.activity.dataLoader.loadBoard(boardInfo.getId());
        }
    }
}
