/*
 * Item factory for a ranked book row of the billboard list. Binding writes the rank number and
 * loads the cover through a Glide target stored in the cover view's tag. It then fills name,
 * intro, author with category, grade and a row click listener from the bean's book. The cover load
 * clears any target left from an earlier bind before starting, so only the newest request can set
 * the image.
 */
package com.ixneren.reader.index.adapter.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.index.entity.BillBoardAllInfo;
import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.util.BookCoverUtil;
import com.cysanor.base.adapter.ItemViewFactory;

public class ItemBillBoardAllRank extends ItemViewFactory<BillBoardAllInfo, ItemBillBoardAllRank.RankViewHolder> {

    public ItemBillBoardAllRank(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, BillBoardAllInfo item, final int position) {
        TextView rank = holder.itemView.findViewById(R.id.tv_rank);
        final ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        TextView desc = holder.itemView.findViewById(R.id.tv_desc);
        TextView author = holder.itemView.findViewById(R.id.tv_author);
        TextView mark = holder.itemView.findViewById(R.id.tv_mark);
        final BillBoardBookInfo book = item.getBookInfo();
        // The shown rank is the position plus 3: position 1 shows "4", position 2 shows "5".
        rank.setText(String.valueOf(position + 3));
        ViewEffectUtils.applyTextStyle(rank);
        RequestOptions options = new RequestOptions().error(R.drawable.default_cover).placeholder(R.drawable.default_cover);
        // A reused holder still carries the target of its last bind in the tag; clearing it
        // cancels that load, so a slower, older cover cannot replace the one for this book.
        Object previous = cover.getTag();
        if (previous instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) previous);
        }
        // A custom target is used instead of loading straight into the view because the loaded
        // drawable is turned into a bitmap and passed, with the cover URL, through
        // BookCoverUtil.buildCover; placeholder and error drawables are set as they are.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                cover.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                cover.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = BookCoverUtil.toBitmap(resource);
                cover.setImageBitmap(BookCoverUtil.buildCover(book.getCover(), bitmap));
            }
        };
        cover.setTag(target);
        Glide.with(mContext).load(book.getCover()).apply(options).into(target);
        name.setText(book.getNewBookName());
        desc.setText(book.getIntro());
        // Author and category are joined with a middle dot, as in "Author·Fantasy".
        author.setText(book.getAuthorName() + "·" + book.getCategoryName());
        // A grade is shown only when the string is non-empty. It must then parse as a float. When
        // it is empty, mark is cleared.
        if (!TextUtils.isEmpty(book.getGrade())) {
            ViewEffectUtils.showGrade(Float.valueOf(book.getGrade()), mark);
        } else {
            mark.setText("");
        }
        holder.itemView.setOnClickListener(new BookClickListener(this, book, item));
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RankViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_billboard_all_rank, parent, false));
    }

    class RankViewHolder extends RecyclerView.ViewHolder {

        public RankViewHolder(View itemView) {
            super(itemView);
        }
    }


}
