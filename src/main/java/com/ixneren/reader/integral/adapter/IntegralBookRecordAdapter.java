/*
 * Binds book records to list rows and reuses each row's holder through the view tag. getView
 * inflates or recycles a row, gives only the first row the layout's top padding, and hands the
 * item to the holder. The holder fills in name, author, cost and cover, plus a price line that
 * shows the book as free next to its struck-through price.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.integral.model.IntegralBookItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.util.BookCoverUtil;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;

public class IntegralBookRecordAdapter extends BaseListAdapter<IntegralBookItem> {

    /**
     * Top padding read from the first inflated row; it stays 0, and is read again on each inflate,
     * if the layout has none.
     */
    private int mPaddingTop = 0;
    private ViewGroup mRootView;

    public IntegralBookRecordAdapter(Context context) {
        super(context);
    }

    private class BookRecordHolder {
        TextView nameView;
        TextView authorView;
        TextView priceView;
        ImageView coverView;
        TextView amountView;

        void bind(IntegralBookItem item) {
            nameView.setText(item.getName());
            authorView.setText(item.getAuthor());

            // Cost is shown negated by putting a minus sign in front, e.g. cost 30 gives "-30".
            priceView.setText("-" + item.getCost());
            // The tag is reset on every bind, recycled rows included, so it holds this item's
            // cover URL.
            coverView.setTag(item.getCoverUrl());
            if (TextUtils.isEmpty(item.getCoverUrl())) {
                coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
            } else {
                Bitmap bitmap = BookCoverUtil.getCachedBitmap(item.getCoverUrl());
                if (bitmap != null) {
                    coverView.setImageBitmap(bitmap);
                } else {
                    coverView.setImageBitmap(BookCoverUtil.getDefaultCover());
                    ImageLoader.with(coverView).load(item.getCoverUrl(), new GlideSimpleTarget<Bitmap>(coverView, item.getCoverUrl()) {
                        @Override
                        public void onGlideResourceReady(ImageView view, String url, Bitmap resource, Transition transition) {
                            if (!TextUtils.isEmpty(url) && (resource != null && !resource.isRecycled())) {
                                view.setImageBitmap(BookCoverUtil.buildCover(url, resource));
                            }
                        }
                    });
                }
            }
            // Builds e.g. "金额：免费 ￥9.9" for price 9.9, where only "￥9.9" gets the theme color and
            // the strikethrough, because both spans cover priceStr alone before it is appended.
            SpannableString priceStr = new SpannableString("￥" + item.getPrice());
            priceStr.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_theme_assistant_first_color)), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceStr.setSpan(new StrikethroughSpan(), 0, priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder("金额：免费 ");
            builder.append(priceStr);
            amountView.setText(builder);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mRootView == null) {
            mRootView = parent;
        }
        BookRecordHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_book_record, null);
            holder = new BookRecordHolder();
            convertView.setTag(holder);

            holder.nameView = (TextView) convertView.findViewById(R.id.tx_name);
            holder.authorView = (TextView) convertView.findViewById(R.id.tx_author);
            holder.priceView = (TextView) convertView.findViewById(R.id.tx_price);
            holder.coverView = (ImageView) convertView.findViewById(R.id.im_cover);
            holder.amountView = (TextView) convertView.findViewById(R.id.tx_amount);

            if (mPaddingTop == 0) {
                mPaddingTop = convertView.getPaddingTop();
            }
        } else {
            holder = (BookRecordHolder) convertView.getTag();
        }

        // Padding is set in both branches because a recycled row may have been row 0 before;
        // without the else branch it would keep the extra top gap.
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), this.mPaddingTop, convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
        }

        holder.bind(getItem(position));
        return convertView;
    }
}
