package core.modules.board.loader;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.GetRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixneren.reader.index.adapter.BoardAdapter;
import com.ixneren.reader.index.entity.BoardInfo;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.List;

import lib.net.http.client.HttpClient;

/**
 * Loads the modules of a channel board page (flag 0 boutique, 1 boys, 2 girls, 3 publishing,
 * 4 new books, 5 finished) from the server into the listener's adapter, then tells the listener
 * onLoadFinished: false after a whole (first, refreshed or retried) load, true after a part
 * (more boards, one board's next books) that keeps the list where it is. Without network nothing
 * is asked and the adapter keeps what it shows.
 */
public class BoardLoader {

    public interface BoardLoadListener {
        BoardAdapter getAdapter();

        void onLoadFinished(boolean clearFlag);
    }

    private final int flag;
    private BoardLoadListener listener;
    private final Object tag = new Object();
    /** Swaps asked for so far: each asks the server for the next batch of a board's books. */
    private int batch;

    public BoardLoader(int flag, BoardLoadListener listener) {
        this.flag = flag;
        this.listener = listener;
    }

    public void load() {
        request(new HttpParams(), false, new Reply() {
            @Override
            void apply(BoardAdapter adapter, Page page) {
                adapter.setBoards(page.boards, page.hasMore);
            }
        });
    }

    public void refresh() {
        load();
    }

    public void retry() {
        load();
    }

    /** The boards after the last one shown. */
    public void loadMore(BoardInfo lastBoard) {
        HttpParams params = new HttpParams();
        params.put("lastId", lastBoard.getId());
        request(params, true, new Reply() {
            @Override
            void apply(BoardAdapter adapter, Page page) {
                adapter.addBoards(page.boards, page.hasMore);
            }
        });
    }

    /** The next books of a board. */
    public void loadBoard(int boardId) {
        HttpParams params = new HttpParams();
        params.put("boardId", boardId);
        loadBooks(params);
    }

    /** The next books of a "换一换" board, which the server picks by the board's name. */
    public void loadExchangeBook(int boardId, String name) {
        HttpParams params = new HttpParams();
        params.put("boardId", boardId);
        params.put("name", name);
        loadBooks(params);
    }

    private void loadBooks(HttpParams params) {
        params.put("batch", ++batch);
        request(params, true, new Reply() {
            @Override
            void apply(BoardAdapter adapter, Page page) {
                for (BoardInfo board : page.boards) {
                    adapter.updateBoard(board);
                }
            }
        });
    }

    /** Drops the running request; the listener hears no more. */
    public void cancel() {
        HttpClient.getInstance().cancelTag(tag);
        listener = null;
    }

    private void request(HttpParams params, final boolean part, final Reply reply) {
        if (!NetworkUtils.isLoggedIn()) {
            finish(part);
            return;
        }
        params.put("flag", flag);
        GetRequest<String> request = HttpClient.get(UrlManager.ApiUrls.getChannelBoardsUrl().toString());
        request.params(params).tag(tag).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BoardAdapter adapter = listener == null ? null : listener.getAdapter();
                if (adapter != null) {
                    try {
                        JsonObject body = new Gson().fromJson(response.body(), JsonObject.class);
                        if (body.get("code").getAsInt() == 0) {
                            reply.apply(adapter, new Gson().fromJson(body.get("data"), Page.class));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                finish(part);
            }

            @Override
            public void onError(Response<String> response) {
                finish(part);
            }
        });
    }

    private void finish(boolean part) {
        if (listener == null) {
            return;
        }
        if (part && listener.getAdapter() != null) {
            listener.getAdapter().hidePullLoadingMore();
        }
        listener.onLoadFinished(part);
    }

    /** The server's answer: {boards, hasMore}. */
    static class Page {
        List<BoardInfo> boards;
        boolean hasMore;
    }

    abstract static class Reply {
        abstract void apply(BoardAdapter adapter, Page page);
    }
}
