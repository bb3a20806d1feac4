package core.modules.board.loader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.readerapi.utils.NetworkUtils;

/**
 * The grid of a channel board page (BoardActivity): the layout manager that gives the board
 * adapter's rows their spans, and the spacing around its book cells.
 */
public class ActionDispatcher {

    public static GridLayoutManager createLayoutManager(Context context, final BoardAdapter adapter) {
        GridLayoutManager manager = new GridLayoutManager(context, BoardAdapter.SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        return manager;
    }

    public static Decoration createItemDecoration(BoardAdapter adapter) {
        return new Decoration(adapter);
    }

    /** Space around the book cells; the title and loading rows keep the whole width. */
    public static class Decoration extends RecyclerView.ItemDecoration {
        private BoardAdapter adapter;
        private final int space = NetworkUtils.dpToPx(8);

        Decoration(BoardAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (adapter != null && position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
                    && adapter.getItemViewType(position) == BoardAdapter.TYPE_BOOK) {
                outRect.set(space, 0, space, space);
            }
        }

        /** Lets go of the adapter when the page closes. */
        public void release() {
            adapter = null;
        }
    }
}
