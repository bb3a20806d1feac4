/*
 * A tap starts BoardMoreActivity with an intent built from the board's id and name and the
 * binder's page name. Each listener is built for one binder and one board, and holds both for its
 * own lifetime.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.view.View;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.more.BoardMoreActivity;

/** The "more" button of a board of the ThroughTwoMulityThreeViewBinder: opens the board's whole book list. */
class BoardTwoMulityThreeMoreClickListener implements View.OnClickListener {
    final ThroughTwoMulityThreeViewBinder owner;
    final NewBoardBaseInfo board;

    BoardTwoMulityThreeMoreClickListener(ThroughTwoMulityThreeViewBinder owner, NewBoardBaseInfo board) {
        this.owner = owner;
        this.board = board;
    }

    @Override
    public void onClick(View v) {
        // The binder's context starts the activity, and the binder's page name goes into the
        // intent together with the board's id and name.
        owner.mContext.startActivity(BoardMoreActivity.createIntent(owner.mContext, board.getId(), board.getName(), owner.pageNamme));
    }
}
