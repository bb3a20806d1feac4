/*
 * Binds one comment row on a user's home page. The row shows the content with a "more" view whose
 * handling is given to a layout listener, the author's name (shown as "我" when the author's id
 * matches mUserId), the first attached book if any, the avatar, time, like count and like state,
 * the top and best flags, a level badge and the reply count. The click listeners get this item,
 * the comment and the book, which is null when no book is attached. The setters store isEmpty,
 * isMySelf and mUserId for later use. Only mUserId is read in the convert code shown here.
 */
package com.ixneren.reader.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.dbservice.entity.comment.CommentBooksBean;
import com.ixneren.reader.R;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.common.util.image.ImageLoader;

import java.util.List;

/**
 *我的主页-书评
 */

public class UserCenterCommentAdapter extends CommonItem<CommentBean> {
    /**
     * Stored by setMySelf. The convert code here does not read it.
     */
    boolean isMySelf;
    private boolean isEmpty;
    private static final String TAG = "UserCenterCommentAdapte";
    private String mUserId;
    /**
     * Line limit for collapsed content, starting at 5; it is not read directly in convert.
     */
    int mMaxCollapsedLines=5;

    public void setEmptyData(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public void setMySelf(boolean mySelf) {
        this.isMySelf = mySelf;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public UserCenterCommentAdapter() {
        super(R.layout.item_user_center_comment);
    }

    @Override
    protected void convert(CommentViewHolder holder, final int position, int subPosition, final CommentBean item) {


        // A null item leaves the recycled row exactly as it was before.
        if (item != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            final TextView cont = holder.getView(R.id.mTvContent);
            final TextView tv_more = holder.getView(R.id.tv_more);
            // The "more" view is hidden before each layout pass. A new global layout listener is
            // registered on every bind, with the content and "more" views, to decide on it once
            // the text is measured.
            tv_more.setVisibility(View.GONE);
            cont.setText(item.getContent());
            cont.getViewTreeObserver().addOnGlobalLayoutListener(new CommentLayoutListener(this, cont, tv_more));
            // Appending "" turns the author id into a string, so it can be compared with mUserId:
            // an mUserId of "42" and an author id of 42 give the "我" name.
            String userId = item.getUser().getId() + "";

            String nickName;
            if (!TextUtils.isEmpty(mUserId) && mUserId.equals(userId)) {
                nickName = "我";
            } else {
                nickName = item.getUser().getNickName();
            }

            final RelativeLayout bookLayout = holder.getView(2131298286);
            final List<CommentBooksBean> commentBooksBean = item.getBooks();
            // Final so that the listeners below can capture it. It holds only the first attached
            // book, and null when the list is null or empty.
            final  CommentBooksBean book;
            if (commentBooksBean != null && commentBooksBean.size() > 0) {
                book = commentBooksBean.get(0);
                bookLayout.setVisibility(View.VISIBLE);

                ImageView bookImg = holder.getView(2131296972);
                ImageLoader.with(bookImg).load(book.getCover(), 2131231087);
                holder.setText(2131298825,book.getBookName());
                holder.setText(2131298840,book.getAuthorName()+" · "+book.getCategoryName());

                bookLayout.setOnClickListener(new CommentBookClickListener(this, book));
            }else {
                book=null;
                bookLayout.setVisibility(View.GONE);
            }
            // Both listeners are created even when book is null, so they must handle a comment
            // with no book.
            tv_more.setOnClickListener(new CommentMoreClickListener(this, book, item));
            holder.itemView.setOnClickListener(new CommentClickListener(this, book, item));

            holder.setText(R.id.mTvNickName, nickName);//昵称
            ImageView imageView = holder.getView(R.id.mImgAvater);
            ImageLoader.with(imageView).loadCircle(item.getUser().getLogo(), 2131231343);


            holder.setText(2131298866, item.getTime());

            TextView likeCounts = holder.getView(R.id.mTvLikeContent);
            likeCounts.setText((item.getThumbUpCount()) + "");

            ImageView img_like = holder.getView(R.id.mImgLike);
            // A status of 1 selects the liked icon and its tint. Any other value selects the
            // unliked icon with the black3 tint.
            if (item.getThumbUpStatus() == 1) {
                img_like.setImageResource(2131231049);
                img_like.setColorFilter(context.getResources().getColor(R.color.user_center_like_length_color));
            } else {
                img_like.setColorFilter(context.getResources().getColor(R.color.black3));
                img_like.setImageResource(2131231051);
            }



            ImageView top = holder.getView(R.id.img_top);
            ImageView perfect = holder.getView(R.id.img_perfect);
            TextView n_lev = holder.getView(R.id.n_lev);

            // Each flag is shown only when it equals exactly 1.
            top.setVisibility(item.getTopFlag() == 1 ? View.VISIBLE : View.GONE);
            perfect.setVisibility(item.getBestFlag() == 1 ? View.VISIBLE : View.GONE);


            // The level badge needs a user and a level above 0. Levels 100 and 101 also show the
            // iv_firm view, and every other case hides it.
            if (item.getUser() != null && item.getUserLevel() > 0) {  // 头像level
                n_lev.setVisibility(View.VISIBLE);
                if (item.getUserLevel() == 100 || item.getUserLevel() == 101) {
                    holder.setVisibility(R.id.iv_firm, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_firm, View.GONE);
                }
            } else {
                n_lev.setVisibility(View.GONE);
                holder.setVisibility(R.id.iv_firm, View.GONE);
            }

            holder.setText(2131298865, String.valueOf(item.getReplyCount()));

            // The like listener receives the icon and count views so it can update them in place,
            // along with the comment and the book, which may be null.
            holder.setOnClickListener(R.id.mLayoutLike, new CommentThumbupClickListener(this, item, img_like, likeCounts, book));

        }
    }

}
