/*
 * Shows one ranking card: a title and a RecyclerView listing up to ten books. initView inflates
 * the card layout into this view and connects a RecyclerDelegateAdapter to a single
 * SearchChildViewItem that holds the book list. setData copies the bean's name, type and book list
 * into that item and notifies it. convert binds each book row with a colored rank, the name,
 * popularity text, an optional badge loaded with Glide, and a click listener.
 */
package com.ixneren.reader.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.index.newboard.adapter.SpaceItemDecoration;
import com.ixneren.reader.search.bean.FreeSearchRecommandBookListBean;
import com.ixneren.reader.search.bean.SearchRecommendBean;
import com.ixneren.reader.ui.comment.delegate.RecyclerDelegateAdapter;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.readerapi.utils.NetworkUtils;

public class SearchRecommentChilDView extends ConstraintLayout {

    private static final String TAG = "SearchRecommentChilDVie";
    private TextView titleView;
    private RecyclerView recyclerView;
    private RecyclerDelegateAdapter adapter;
    private SearchChildViewItem childItem;
    private Context context;
    private LinearLayout bodyLayout;
    private LinearLayout.LayoutParams itemParams;
    private FrameLayout headerContainer;
    private View divider;

    public SearchRecommentChilDView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_search_recmmend, this, true);
        headerContainer = findViewById(R.id.header_container);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.search_recommend_title);
        adapter = new RecyclerDelegateAdapter(context);
        childItem = new SearchChildViewItem();
        adapter.registerItem(childItem);
        recyclerView.addItemDecoration(new SpaceItemDecoration(NetworkUtils.dpToPx(14)));
        recyclerView.setLayoutManager(new ChildLayoutManager(this, context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null bean is ignored and the card keeps its earlier data.
     */
    public void setData(SearchRecommendBean bean) {
        if (bean != null) {
            titleView.setText(bean.getName());
            childItem.setItemName(bean.getName());
            childItem.setType(bean.getType());
            childItem.setData(bean.getFreeSearchRecommandBookList());
            childItem.notifyDataSetChanged();
        }
    }

    public SearchRecommentChilDView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SearchRecommentChilDView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Adapter item for the card's book rows. itemName and type hold the card's name and type,
     * which setData fills and the getters expose.
     */
    public static class SearchChildViewItem extends CommonItem<FreeSearchRecommandBookListBean> {

        String itemName;//itemRV的名称
        int type;//类型

        public SearchChildViewItem() {
            super(R.layout.item_search_recommend_detail);
        }

        @Override
        public int getCount() {
            return super.getCount() <= 10 ? super.getCount() : 10;
        }

        @Override
        protected void convert(CommentViewHolder holder, int position, int viewType, final FreeSearchRecommandBookListBean data) {
            ImageView rankingImage = holder.getImageView(R.id.iv_ranking);
            TextView rankingView = holder.getTextView(R.id.tv_ranking);
            final TextView tvBookName = holder.getTextView(R.id.tv_book_name);
            holder.getImageView(R.id.tv_proportion);
            TextView popularityView = holder.getTextView(R.id.tv_popularity);

            // 每个item，都会进行赋值，刷新。
            /**
             * 排行色值顺序为 0~2:[#FF4262-#F67020-#F8B123]
             */
            if (position == 0) {
                rankingImage.setColorFilter(Color.parseColor("#FF4262"));
            } else if (position == 1) {
                rankingImage.setColorFilter(Color.parseColor("#F67020"));
            } else if (position == 2) {
                rankingImage.setColorFilter(Color.parseColor("#F8B123"));
            } else {
                // Positions from the fourth on share one color. A filter is set on every position,
                // so it replaces the color left on a reused row.
                rankingImage.setColorFilter(Color.parseColor("#A89085"));
            }

            // Position zero shows rank one.
            rankingView.setText(String.valueOf(position + 1));

            //处理bookName
            String name = data.getName();
            if (!TextUtils.isEmpty(name)) {
                tvBookName.setText(name);
            } else {
                // A missing name clears the text so a reused row does not show an old title.
                tvBookName.setText("");
            }
            if (!TextUtils.isEmpty(data.getPopularity())) {
                // 含小数点时，末尾加上万
                String popularity = data.getPopularity();
                if (popularity.contains(".")) {
                    // For example "3.5" becomes "3.5万", while "800" stays as it is. An empty value
                    // hides the view.
                    popularity += "万";
                }
                popularityView.setText(popularity);
                popularityView.setVisibility(VISIBLE);
            } else {
                popularityView.setVisibility(GONE);
            }

            int bookRemark = data.getBookRemark();
            // A badge is shown only when a URL is present and bookRemark is 1, 2 or 3. Otherwise
            // the icon and the stored URL tag are cleared.
            if (TextUtils.isEmpty(data.getBookRemarkUrl()) || !(bookRemark == 1 || bookRemark == 2 || bookRemark == 3)) {
                tvBookName.setCompoundDrawables(null, null, null, null);
                tvBookName.setTag(R.id.tv_book_name, null);
            } else {
                final String badgeUrl = data.getBookRemarkUrl();
                // The URL is stored on the view under its own id. The async load below can then
                // tell whether this view was rebound to another book before the image arrived.
                tvBookName.setTag(R.id.tv_book_name, badgeUrl);
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(getContext())
                        .load(data.getBookRemarkUrl())
                        .apply(requestOptions)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // A mismatch means the view now shows another book or no badge, so
                                // the late image is dropped.
                                if (!badgeUrl.equals(tvBookName.getTag(R.id.tv_book_name))) {
                                    return;
                                }
                                // setCompoundDrawables uses the bounds as given, so they are set
                                // from the minimum size first.
                                resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                                tvBookName.setCompoundDrawables(null, null, resource, null);
                            }
                        });
            }

            // Set on each bind, so the listener always holds this row's current data.
            holder.itemView.setOnClickListener(new ChildItemClickListener(this, data));

        }


        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
