/*
 * Binds a board card that shows the board's name and up to three of its books, each with a cover,
 * a name, a popularity label and a cover click listener, plus a click listener on the whole card.
 * onBindViewHolder first empties all three slots with clearSlot, then fills a slot for each list
 * index that exists. loadCover starts a Glide request whose result goes through BookCoverUtil
 * before it reaches the ImageView. It keeps the request target in the ImageView's tag so the next
 * clearSlot can cancel it. toBookDetail opens the book detail screen and then sends two tracking
 * events.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.BillBoardDataInfo;
import com.ixneren.reader.index.entity.BillBoardInfo;
import com.ixneren.reader.ui.BookDetailActivity;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.reader.util.EventTracker;
import com.cysanor.base.adapter.ItemViewFactory;

import java.util.List;

public class ItemBillBoardClassify extends ItemViewFactory<BillBoardInfo, ItemBillBoardClassify.BillBoardClassifyViewHolder> {

    public static final String BOOK_RANKING_FLAG = "client://ranking";
    public ItemBillBoardClassify(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(BillBoardClassifyViewHolder holder, BillBoardInfo model, int position) {
        LinearLayout layout = holder.itemView.findViewById(R.id.ll_root);
        TextView tvTitle = holder.itemView.findViewById(R.id.item_classify_title);
        TextView tvFirstRank = holder.itemView.findViewById(R.id.item_classify_first_rank);
        ImageView ivFirstCover = holder.itemView.findViewById(R.id.iv_classify_first_cover);
        TextView tvFirstName = holder.itemView.findViewById(R.id.item_classify_first_name);
        TextView tvFirstPopularity = holder.itemView.findViewById(R.id.item_classify_first_popularity);
        ImageView ivSecondCover = holder.itemView.findViewById(R.id.iv_classify_second_cover);
        TextView tvSecondName = holder.itemView.findViewById(R.id.item_classify_second_name);
        TextView tvSecondPopularity = holder.itemView.findViewById(R.id.item_classify_second_popularity);
        ImageView ivThirdCover = holder.itemView.findViewById(R.id.iv_classify_third_cover);
        TextView tvThirdName = holder.itemView.findViewById(R.id.item_classify_third_name);
        TextView tvThirdPopularity = holder.itemView.findViewById(R.id.item_classify_third_popularity);
        // dataInfo is handed to every listener below, so a click reports the board that was bound
        // when the listener was created.
        final BillBoardDataInfo dataInfo = model.getBoardInfo();
        List<BillBoardBookInfo> list = dataInfo.getList();
        tvTitle.setText(dataInfo.getName());
        // Only indexes 0 to 2 are bound. Every slot is cleared first, so a slot with no book shows
        // nothing from an earlier board.
        clearSlot(ivFirstCover, tvFirstName, tvFirstPopularity);
        clearSlot(ivSecondCover, tvSecondName, tvSecondPopularity);
        clearSlot(ivThirdCover, tvThirdName, tvThirdPopularity);
        // The loop runs over the whole list, but entries past index 2 hit the default case and
        // change nothing. A list with one book fills only the first slot; the other two stay empty
        // from clearSlot.
        for (int i = 0; i < list.size(); i++) {
            final BillBoardBookInfo bookInfo = list.get(i);
            switch (i) {
                case 0:
                    loadCover(bookInfo, ivFirstCover);
                    tvFirstName.setText(bookInfo.getNewBookName());
                    // A popularity containing a dot gets the larger-unit suffix and any other
                    // value gets the plain one: "3.5" shows as "3.5万人气值" and "800" as "800人气值".
                    // The same check is repeated for the second and third slots.
                    if (bookInfo.getPopularity().contains(".")) {
                        tvFirstPopularity.setText(bookInfo.getPopularity() + "万人气值");
                    } else {
                        tvFirstPopularity.setText(bookInfo.getPopularity() + "人气值");
                    }

                    //第一本书的点击事件
                    ivFirstCover.setOnClickListener(new ClassifyFirstClickListener(this, bookInfo, dataInfo));
                    break;
                case 1:
                    loadCover(bookInfo, ivSecondCover);
                    tvSecondName.setText(bookInfo.getNewBookName());
                    if (bookInfo.getPopularity().contains(".")) {
                        tvSecondPopularity.setText(bookInfo.getPopularity() + "万人气值");
                    } else {
                        tvSecondPopularity.setText(bookInfo.getPopularity() + "人气值");
                    }

                    //第二本书的点击事件
                    ivSecondCover.setOnClickListener(new ClassifySecondClickListener(this, bookInfo, dataInfo));
                    break;
                case 2:
                    loadCover(bookInfo, ivThirdCover);
                    tvThirdName.setText(bookInfo.getNewBookName());
                    if (bookInfo.getPopularity().contains(".")) {
                        tvThirdPopularity.setText(bookInfo.getPopularity() + "万人气值");
                    } else {
                        tvThirdPopularity.setText(bookInfo.getPopularity() + "人气值");
                    }

                    //第三本书的点击事件
                    ivThirdCover.setOnClickListener(new ClassifyThirdClickListener(this, bookInfo, dataInfo));
                    break;
                default:
                    break;
            }
        }

        //类目点击事件
        layout.setOnClickListener(new ClassifyLayoutClickListener(this, dataInfo));
    }

    /**
     * The target only overrides onResourceReady, so the cover is set by hand after BookCoverUtil
     * has processed it. The placeholder and error drawables therefore never reach ivCover, and a
     * failed load leaves the slot empty.
     */
    private void loadCover(final BillBoardBookInfo bookInfo, final ImageView ivCover) {
        RequestOptions coverOptions = new RequestOptions().error(2131231087).placeholder(2131231087);
        // The tag key is the ImageView's own id and the value is the target that into() returns.
        // clearSlot reads that tag back to find the request that is still running for this slot.
        ivCover.setTag(ivCover.getId(), Glide.with(mContext).load(bookInfo.getCover()).apply(coverOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = BookCoverUtil.toBitmap(resource);
                // The same cover URL is passed to buildCover along with the bitmap, so the built
                // image can depend on the URL as well as the pixels.
                ivCover.setImageBitmap(BookCoverUtil.buildCover(bookInfo.getCover(), bitmap));
            }
        }));
    }

    private void clearSlot(ImageView ivCover, TextView tvName, TextView tvPopularity) {
        // The tag is null before the first load, and instanceof is false for null, so the first
        // bind skips the clear.
        Object pending = ivCover.getTag(ivCover.getId());
        if (pending instanceof SimpleTarget) {
            // Clearing the old target stops a slow earlier request from calling onResourceReady
            // later and painting a previous book's cover into a recycled row.
            Glide.with(mContext).clear((SimpleTarget<?>) pending);
        }
        ivCover.setImageDrawable(null);
        // Removing the listener means an empty slot no longer opens the book that was bound to it
        // before.
        ivCover.setOnClickListener(null);
        tvName.setText("");
        tvPopularity.setText("");
    }

    /**
     * 跳转到书籍详情页
     *
     * @param bookInfo 被点击的书籍
     */
    final void toBookDetail(BillBoardBookInfo bookInfo, BillBoardDataInfo dataInfo) {
        // The detail screen is started before anything else in this method. Any exception thrown
        // while building the ShelfBook or sending the events is caught and dropped, so navigation
        // does not depend on tracking.
        mContext.startActivity(BookDetailActivity.instance(mContext, bookInfo.getBookid(), "BillBoard"));
        try {
            ShelfBook b = new ShelfBook();
            b.setBookId(bookInfo.getBookid());
            b.setBookName(bookInfo.getNewBookName());
            b.setAuthorName(bookInfo.getAuthorName());
            b.setStatus(bookInfo.getBookStatue());

            //首页点击榜单
            EventTracker.getInstance().trackBookEvent(b
                    , "BookStorePageBillboardPlateClick"
                    , "风云榜"
                    , "top");

            //推荐位点击
            EventTracker.getInstance().trackBookEvent(b
                    , "RecommendedPositonClick"
                    , dataInfo.getName()
                    , "" + dataInfo.getId()
                    , "风云榜"
                    , "boutique_page_billboard"
                    , "toDetails");

        } catch (Exception e) {
        }
    }

    @Override
    public BillBoardClassifyViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but false keeps the parent's layout params and leaves adding
        // the view to the RecyclerView.
        return new BillBoardClassifyViewHolder(LayoutInflater.from(mContext).inflate(2131493198, parent, false));
    }

    class BillBoardClassifyViewHolder extends RecyclerView.ViewHolder {
        public BillBoardClassifyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
