package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;

/** The "more" button of a board of the ThroughOnePlusThreeViewBinder: opens the board's whole book list. */
class BoardOnePlusThreeMoreClickListener implements View.OnClickListener {
    final ThroughOnePlusThreeViewBinder owner;
    final NewBoardBaseInfo board;

    BoardOnePlusThreeMoreClickListener(ThroughOnePlusThreeViewBinder owner, NewBoardBaseInfo board) {
        this.owner = owner;
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        owner.mContext.startActivity(BoardMoreActivity.createIntent(owner.mContext, board.getId(), board.getName(), owner.pageNamme));
    }
}
