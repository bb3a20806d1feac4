/*
 * Shows a book's fan ranking. The activity reads the book id, name and source from its start
 * intent, renders placeholder values, then fetches the ranking from the server and renders it
 * again. showFansData feeds both a data-binding layout and a shared list. The nested Adapter turns
 * that list into a header holding the top three entries, one row per further entry and a closing
 * text row. The canRequest flag is raised in onStart and by startFansDialog and lowered when a
 * request goes out, so each raise allows one request from onResume.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.net.http.client.HttpClient;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.entity.BookFansBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.bean.BaseNetData;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.base.okutil.request.base.Request;
import com.cysanor.freebook.common.JsonCallback;
import com.mianfeia.book.databinding.FansActivityBinding;
import com.mianfeia.book.databinding.HeaderItemBinding;
import com.mianfeia.book.databinding.RankingItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends AnalyticsSupportedActivity {
    private static final String TAG = "FansActivity";
    private static final String bookIdKey = "BOOK_ID";
    private static final String fromKey = "from";
    private static final String bookNameKey = "bookName";
    String bookId;
    String from;
    String bookName;
    private FansActivityBinding binding;
    private Adapter adapter;
    /**
     * This is the same list instance the adapter holds after setData, so showFansData edits it in
     * place and then notifies the adapter.
     */
    private List<Object> items;

    /**
     * Gate for loadFansRanking. It becomes true after onStart or startFansDialog and is reset to
     * false as soon as a request is sent, so repeated onResume calls without a new raise send
     * nothing.
     */
    private boolean canRequest = false;

    private void loadFansRanking(String bookId) {
        if (!canRequest) {
            return;
        }
        // The flag is lowered before the request and only a success callback exists, so a failed
        // load waits for the next onStart or startFansDialog.
        canRequest = false;
        Request requestInstance = HttpClient.get(UrlManager.getUrlForMoreParams(UrlManager.ApiUrls.getFansRankingUrl().toString()));
        requestInstance.params("bookId", bookId);
        requestInstance.execute(new JsonCallback<BaseNetData<BookFansBean>>() {


            @Override
            public void onSuccess(Response<BaseNetData<BookFansBean>> response) {
                if (isFinishing()) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                BaseNetData<BookFansBean> data = response.body();
                // Only code 0 with a non-null payload replaces the shown data. Any other reply
                // leaves the placeholder or the previous ranking on screen.
                if (data.getCode() == 0 && data.getData() != null) {
                    showFansData(data.getData());
                }
            }


        });
    }

    private void initView() {

        // Fades the title in as the app bar collapses. Alpha is the collapsed share of the scroll
        // range: an offset of -150 with a range of 300 gives 0.5.
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            setTitleAlpha((float) Math.abs(offset) / layout.getTotalScrollRange());
        });
        binding.titleBar.setBackgroundResource(2131558426);
        binding.titleBar.setLeftDrawable(2131558624);
        binding.titleBar.setRightText("说明", 2131100300);
        binding.titleBar.setTitle("粉丝榜");
        binding.titleBar.setTitleColor(getResources().getColor(2131100300));
        binding.titleBar.getmTitleView().setTypeface(null);
        binding.titleBar.setOnTitleBarClickListener(new FansTitleBarListener(this));

        setTitleAlpha(0);
        // Posted so the title bar has been laid out and getHeight() returns its measured size. The
        // header is then sized to about 2.56 times that height, so 100 px becomes 256 px after the
        // int cast.
        binding.titleBar.post(() -> {
            int bottomHeight = binding.titleBar.getHeight();
            binding.headerBackground.setMinimumHeight(bottomHeight);
            binding.headerBackground.getLayoutParams().height = (int) (bottomHeight / 0.39);
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new Adapter(this);
        binding.setAdapter(adapter);

        binding.recyclerView.setAdapter(adapter);

        items = new ArrayList<>();
        adapter.setData(items);


        // Placeholder bean shown until the server replies: a zero count, the unranked label, a
        // guest name and zero contribution.
        BookFansBean bookFansBean = new BookFansBean();
        bookFansBean.totalCount = 0;
        bookFansBean.myRanking = new BookFansBean.RankingDTO();
        bookFansBean.myRanking.ranking = "未上榜";
        bookFansBean.myRanking.levelName = " -- ";

        bookFansBean.myRanking.userName = "游客";
        bookFansBean.myRanking.contributeValue = 0;

        showFansData(bookFansBean);

    }

    @Override
    public String getPageId() {

        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, 2131492944);
        bookId = getIntent().getStringExtra(bookIdKey);
        from = getIntent().getStringExtra(fromKey);
        bookName = getIntent().getStringExtra(bookNameKey);

        initView();
        EventTracker.getInstance().trackView("activity_view", "粉丝榜", "总榜", from);

        initSuspension();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only sends a request when canRequest was raised since the last
        // one.
        loadFansRanking(bookId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Raised on each start, so returning to the screen from the background refetches in the
        // following onResume.
        canRequest = true;
    }

    private void setTitleAlpha(float alpha) {
        binding.titleBar.getmTitleView().setAlpha(alpha);
    }

    /**
     * Raising canRequest here lets the next onResume reload the ranking.
     */
    public void startFansDialog(View view) {
        BookDetailLauncher.showFansDialog(this, bookId, bookName, false, "粉丝榜");
        canRequest = true;
        EventTracker.getInstance().trackClick("activity_click", bookId, bookName, "粉丝榜", "提升粉丝值", from);
    }

    public static void start(Context context, String bookId, String bookName, String from) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(bookIdKey, bookId);
        intent.putExtra(bookNameKey, bookName);
        intent.putExtra(fromKey, from);
        context.startActivity(intent);
    }

    private void showFansData(BookFansBean bookFansBean) {
        // The page binding always gets the bean, even when there is no list to show.
        binding.setBean(bookFansBean);
        // With a null or empty rank list the method stops here, and the recycler keeps its
        // previous items.
        if ((bookFansBean.totalRankList == null ? 0 : bookFansBean.totalRankList.size()) == 0) {
            return;
        }

        items.clear();
        // For example, 10 entries give a header bean holding entries 1 to 3, seven ranking rows
        // and one bottom marker, nine items in all. With 1 to 3 entries only the header is added
        // and there is no marker.
        if (bookFansBean.totalRankList.size() > 3) {

            // The first three rankings go into the header, the rest become list rows
            List<BookFansBean.RankingDTO> top3 = new ArrayList<>();
            // The list is copied before removal so the incoming list is not shortened. The bean
            // itself is still changed, because its totalRankList is replaced by top3.
            List<BookFansBean.RankingDTO> others = new ArrayList<>(bookFansBean.totalRankList);
            for (int i = 0; i < 3; i++) {
                top3.add(others.remove(0));
            }
            bookFansBean.totalRankList = top3;
            // The bean must stay at index 0, because the adapter treats position 0 as the header
            // whatever it holds.
            items.add(bookFansBean);
            items.addAll(others);
            items.add(new BottomMarker());
        } else {

            items.add(bookFansBean);
        }

        adapter.notifyItem();
    }

    /**
     * Marker object that only selects the bottom text row in the adapter; it carries no data.
     */
    static class BottomMarker {

    }

    static class RankingViewHolder extends RecyclerView.ViewHolder {

        RankingItemBinding binding;

        public RankingViewHolder(RankingItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderItemBinding binding;

        public HeaderViewHolder(HeaderItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View type ids. Position decides the header type, and the item class decides between the
         * other two.
         */
        final int HeadType = 999;
        final int NormalType = 998;
        final int BottomType = 997;
        private final LayoutInflater inflate;
        private final int itemHeight;
        private List<Object> mData;

        public Adapter(Context context) {
            inflate = LayoutInflater.from(context);
            itemHeight = NetworkUtils.dpToPx(53);
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HeadType;
            } else if (mData.get(position) instanceof BottomMarker) {
                return BottomType;
            } else
                return NormalType;
        }

        public void notifyItem() {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each branch checks both the holder class and the item class, so a mismatched pair
            // and the bottom row bind nothing.
            Object item = mData.get(position);
            if (holder instanceof HeaderViewHolder && item instanceof BookFansBean) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.binding.setAdapter(this);
                headerViewHolder.binding.setBean((BookFansBean) item);
            } else if (holder instanceof RankingViewHolder && item instanceof BookFansBean.RankingDTO) {
                RankingViewHolder rankingViewHolder = (RankingViewHolder) holder;
                final BookFansBean.RankingDTO item1 = (BookFansBean.RankingDTO) item;
                rankingViewHolder.binding.setAdapter(this);

                rankingViewHolder.binding.setItem(item1);
                // Rows for the current user get a different background color from everyone else's.
                rankingViewHolder.itemView.setBackgroundColor(inflate.getContext().getResources().getColor(item1.currentUserRank ? 2131099715 : 2131100262));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == HeadType) {
                return new HeaderViewHolder(DataBindingUtil.inflate(inflate, 2131493109, parent, false));
            } else if (viewType == BottomType) {
                // The bottom row is a plain TextView built in code with a fixed string, centered
                // 12sp text and the row height set in the constructor.
                TextView textView = new TextView(inflate.getContext());
                textView.setText(inflate.getContext().getResources().getString(2131689718));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setTextColor(inflate.getContext().getResources().getColor(2131099779));
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                return new BottomViewHolder(textView);
            } else {
                return new RankingViewHolder(DataBindingUtil.inflate(inflate, 2131493110, parent, false));
            }
        }

        public void onItemClick(final BookFansBean.RankingDTO item) {
            if (item == null) {
                return;
            }
            onItemClick(item, item.currentUserRank);
        }

        /**
         * Stores the caller's list by reference, not a copy, and refreshes the whole view.
         */
        public void setData(List<Object> items) {
            mData = items;
            notifyItem();
        }

        public void onItemClick(final BookFansBean.RankingDTO item, boolean isSelf) {
            if (item == null) {
                return;
            }
            // The context is cast to Activity, so the adapter has to be built from an Activity
            // context, as FansActivity does.
            BookDetailLauncher.openUserHome((Activity) inflate.getContext(), String.valueOf(item.uid), isSelf, item.userLogo, item.userName, false);
        }
    }
}
