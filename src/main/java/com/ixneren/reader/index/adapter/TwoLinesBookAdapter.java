/*
 * Lists board books in rank order with a 1-based index, name, popularity and a cover sized from
 * the screen width. A cover returned by BookCoverUtil.getCachedBitmap is shown at once. Otherwise
 * the default cover is shown and, when a cover URL exists, the image is loaded through ImageLoader
 * and passed through BookCoverUtil.buildCover. Taps go to BoardBookClickListener with the row's
 * book.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.BookCoverUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.readerapi.utils.DensityUtil;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;

import java.util.List;

public class TwoLinesBookAdapter extends RecyclerView.Adapter<TwoLinesBookAdapter.BookViewHolder> {
    final Context mContext;

    private final LayoutInflater from;
    private List<BoardBookInfo> datas;

    public TwoLinesBookAdapter(Context context, List<BoardBookInfo> datas) {
        mContext = context;
        from = LayoutInflater.from(context);
        this.datas = datas;
        // Read from the first value of NetworkUtils.getScreenSize() in the constructor, before any
        // holder is built, because each holder sizes its cover from it.
        mScreenWidth = (Integer) NetworkUtils.getScreenSize().first;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item root's layout_ attributes.
        return new BookViewHolder(from.inflate(R.layout.book_board_book2_lines_item, null, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        final BoardBookInfo info = datas.get(position);
        // The index shown is position plus 1, so the first row reads 1.
        holder.indexText.setText((position + 1) + "");
        holder.nameText.setText(info.getName());
        holder.popularityText.setText(info.getPopularity() + "万人气");
        Bitmap bm = BookCoverUtil.getCachedBitmap(info.getCover());
        // A recycled cached bitmap is treated like a cache miss.
        if (bm == null || bm.isRecycled()) {
            holder.coverImage.setTag(info.getCover());
            holder.coverImage.setImageBitmap(BookCoverUtil.getDefaultCover());
            if (!TextUtils.isEmpty(info.getCover())) {
                ImageLoader.with(holder.coverImage).load(info.getCover(), new GlideSimpleTarget<Bitmap>(holder.coverImage, info.getCover()) {
                    @Override
                    public void onGlideResourceReady(ImageView imageView, String imgUrl, Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // A load with no URL, or with a missing or recycled bitmap, leaves the
                        // default cover in place.
                        if (TextUtils.isEmpty(imgUrl) || resource == null || resource.isRecycled()) {
                            return;
                        }
                        imageView.setImageBitmap(BookCoverUtil.buildCover(imgUrl, resource));
                    }
                });
            }
        } else {
            holder.coverImage.setImageBitmap(bm);
        }

        /**
         * 挂书籍点击事件
         */
        holder.itemView.setOnClickListener(new BoardBookClickListener(this, info));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show after the next
     * notify.
     */
    public void setList(List<BoardBookInfo> list) {
        this.datas = list;
        notifyDataSetChanged();
    }

    private int mScreenWidth;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    String pageName;

    class BookViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView indexText;
        private final TextView nameText;
        private final TextView popularityText;

        public BookViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.book_name_in_book_board_item_author_name_index);
            coverImage = (ImageView) itemView.findViewById(R.id.book_cover_in_book_board_item);
            nameText = (TextView) itemView.findViewById(R.id.book_name_in_book_board_item_book_name);
            popularityText = (TextView) itemView.findViewById(R.id.book_name_in_book_board_item_author_name_popularity);
            // Example: with a first screen-size value of 1080 and 6dp giving 18 px, the width is
            // 1080 / 8 - 18 = 117. The height is (int) (117 * 1.6) = 187, with integer division
            // and truncation.
            int w = mScreenWidth / 8 - DensityUtil.dp2px(mContext, 6);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = w;
            params.height = (int) (params.width * 1.6);
            coverImage.setLayoutParams(params);
        }
    }
}
