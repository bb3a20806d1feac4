/*
 * Binds one topic card in a comment-style list. The card has a title that may start with top and
 * refined image badges, the content, an optional row of images (one large, or two to three small),
 * an optional stack of book rows, and a vote header for type 2 topics, plus the thumbs-up and
 * comment counts. The image sizes are computed in pixels once, in the constructor, from the screen
 * width, and every bind reuses them. Fresh click listeners holding this item, the topic and its
 * position are attached on each bind, and mListener holds the callback interface set from outside.
 */
package com.ixneren.reader.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.Group;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.TopicBookInfo;
import com.ixneren.reader.index.entity.TopicListInfo;
import com.ixneren.reader.ui.comment.delegate.holder.CommentViewHolder;
import com.ixneren.reader.ui.comment.delegate.items.CommonItem;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.reader.ui.view.CenteredImageSpan;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.NumberFormatUtil;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;

import java.util.List;

public class TopicListCommonItem extends CommonItem<TopicListInfo> {

    /**
     * Pixel sizes filled once by the constructor and never recomputed afterwards.
     */
    private int smallImgWidth = 0;
    private int smallImgHeight = 0;

    private int bigImgWidth = 0;
    private int bigImgHeight = 0;

    public TopicListCommonItem() {
        super(R.layout.item_feed_recommend_layout9);
        // Screen width minus 32dp of side padding and 12dp, which covers the two 6dp gaps between
        // three small images, divided by three. At density 3 on a 1080px screen: (1080 − 96 − 36)
        // / 3 = 316px. The height equals the width, so the images are square.
        this.smallImgWidth = (NetworkUtils.getScreenSize().first - NetworkUtils.dpToPx(32) - NetworkUtils.dpToPx(12)) / 3;
        this.smallImgHeight = smallImgWidth;

        // The single large image spans the full padded width. In the example above that is 984px
        // wide and (int)(984 × 0.457) = 449px tall, with the fraction truncated.
        this.bigImgWidth = NetworkUtils.getScreenSize().first - NetworkUtils.dpToPx(32);
        this.bigImgHeight = (int) (bigImgWidth * 0.457);
    }

    /**
     * Creates an ImageView at the fixed large size with center crop and starts loading the URL,
     * passing a resource id and an 8dp size to the loader.
     */
    private ImageView createBigImg(String url) {
        ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = bigImgWidth;
        params.height = bigImgHeight;
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setLayoutParams(params);
        ImageLoader.with(img).load(url, 2131558477, NetworkUtils.dpToPx(8));
        return img;
    }

    /**
     * Creates a square small image. Every image after the first gets a 6dp left margin, which
     * matches the 12dp reserved in the width calculation.
     */
    private ImageView createSmallImg(String url, int position) {
        ImageView img = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = smallImgWidth;
        params.height = smallImgHeight;
        if (position != 0)
            params.leftMargin = NetworkUtils.dpToPx(6);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setLayoutParams(params);
        ImageLoader.with(img).load(url, 2131558478, NetworkUtils.dpToPx(8));
        return img;
    }

    /**
     * Joins category, status and the formatted popularity with "·". When formatCount's result
     * contains a decimal point, the suffix with the 万 unit is appended instead of the plain one.
     */
    private String createBookAttr(TopicBookInfo item) {
        StringBuffer desc = new StringBuffer();
        String field = NumberFormatUtil.formatCount(item.getPopularity());
        desc.append(item.getCategoryName());
        desc.append("·");
        desc.append(item.getBookStatus());
        desc.append("·");
        desc.append(field);
        if (field.contains(".")) {
            desc.append("万人气");
        } else {
            desc.append("人气");
        }
        return desc.toString();
    }

    /**
     * Inflating with the parent but without attaching gives the root LinearLayout.LayoutParams,
     * which the cast below relies on. Every row after the first gets a 6dp top margin. The
     * listener is given the total book count.
     */
    private View createTopicBookView(LinearLayout layout, final TopicListInfo topicListInfo, final TopicBookInfo item, int position, int size) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_recommend_topic_book, layout, false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if (position != 0) {
            params.topMargin = NetworkUtils.dpToPx(6);
        }
        ImageView bookCover = rootView.findViewById(R.id.item_topic_book_cover);
        TextView bookName = rootView.findViewById(R.id.item_topic_book_name);
        TextView bookDesc = rootView.findViewById(R.id.item_topic_book_desc);
        TextView bookRank = rootView.findViewById(R.id.item_topic_book_rank);

        ImageLoader.with(bookCover).load(item.getBookImg(), 2131231087, NetworkUtils.dpToPx(3));
        bookName.setText(item.getBookName());
        bookDesc.setText(createBookAttr(item));
        bookRank.setText(item.getGrade());
        ViewEffectUtils.applyTextStyle(bookRank);
        rootView.setOnClickListener(new TopicBookClickListener(this, topicListInfo, item, size));
        return rootView;
    }

    /**
     * Clears the old rows first because the holder is recycled, then reports one view event per
     * bind, tagged with the book count (for example "LIST_BOOK_3"), and adds one row per book in
     * list order.
     */
    private void setTopicBook(LinearLayout layout, TopicListInfo item) {
        layout.removeAllViews();
        List<TopicBookInfo> mList = item.getBookList();
        EventTracker.getInstance().trackEvent("RecommendedPositonView", "", "", new String[]{"LIST_BOOK_" + mList.size(), "官方话题"});
        for (int i = 0; i < mList.size(); i++) {
            View bookView = createTopicBookView(layout, item, mList.get(i), i, mList.size());
            layout.addView(bookView);
        }
    }

    /**
     * One URL gives a single large image, and two or three give small images in a row. With more
     * than three, nothing is added, so the layout stays empty while convert has already made it
     * visible.
     */
    private void setTopicImg(LinearLayout layout, List<String> mList) {
        layout.removeAllViews();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            if (size == 1) {
                ImageView view = createBigImg(mList.get(i));
                layout.addView(view);
            } else if (size <= 3) {
                ImageView view = createSmallImg(mList.get(i), i);
                layout.addView(view);
            }

        }
    }

    /**
     * Each flag adds a one-character prefix followed by a space, and that character is then
     * replaced by a drawable span. Prefixes come before the topic, so indexOf finds them first:
     * with both flags, "顶" is at 0 and "精" at 2; with only refined, "精" is at 0.
     */
    private void setImgText(TextView textView, boolean isTopping, boolean isRefining, String topic) {
        StringBuffer strBuilder = new StringBuffer();
        if (isTopping) {
            strBuilder.append("顶 ");
        }
        if (isRefining) {
            strBuilder.append("精 ");
        }
        strBuilder.append(topic);
        SpannableString spannableString = new SpannableString(strBuilder.toString());
        if (isTopping) {
            Drawable topDrawable = getContext().getResources().getDrawable(2131558643);
            // The top badge is 28×16dp and the refined badge below is 16×16dp. Bounds must be set
            // before the drawable goes into a span.
            topDrawable.setBounds(0, 0, NetworkUtils.dpToPx(28), NetworkUtils.dpToPx(16));
            int top = strBuilder.indexOf("顶");
            spannableString.setSpan(new CenteredImageSpan(topDrawable), top, top + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (isRefining) {
            Drawable refineDrawable = getContext().getResources().getDrawable(2131558591);
            refineDrawable.setBounds(0, 0, NetworkUtils.dpToPx(16), NetworkUtils.dpToPx(16));
            int refine = strBuilder.indexOf("精");
            spannableString.setSpan(new CenteredImageSpan(refineDrawable), refine, refine + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * setCompoundDrawables uses the drawable's bounds as they are, so bounds are set to its
     * minimum size first; without them the icon would not be sized.
     */
    private void setTextLeftDrawable(TextView textView, @DrawableRes int res) {
        Drawable img = getContext().getResources().getDrawable(res);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(img, null, null, null);
        textView.setCompoundDrawablePadding(NetworkUtils.dpToPx(4));
    }

    /**
     * Callback target set through setOnTopicItemClickListener; it stays null until a caller sets
     * it.
     */
    OnTopicItemClickListener mListener;

    /**
     * Callbacks for a click on the whole topic, on its thumbs-up, and on one of its books, each
     * with the topic's position in the list.
     */
    public interface OnTopicItemClickListener {
        void onItemClick(TopicListInfo item, int groupPosition);

        void onTopicThumbsUpClick(TopicListInfo item, int groupPosition);

        void onTopicBookClick(TopicListInfo item, TopicBookInfo book, int groupPosition);
    }

    public void setOnTopicItemClickListener(OnTopicItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(CommentViewHolder holder, final int position, int subPosition, final TopicListInfo item) {

        TextView topicTv = holder.getView(R.id.topic_title_tv);
        TextView contentTv = holder.getView(R.id.topic_content_tv);
        LinearLayout imgView = holder.getView(R.id.topic_img_layout);
        LinearLayout bookView = holder.getView(R.id.topic_book_layout);
        TextView minGroupTextLeftTV = holder.getView(R.id.tv_group_min_left);
        TextView minGroupTextRightTV = holder.getView(R.id.tv_group_min_right);
        Group minGroupLL = holder.getView(R.id.ll_group_min);
        TextView groupVoteTV = holder.getView(R.id.topic_total_vote_tv);
        TextView thumbsUpTV = holder.getView(R.id.topic_thumbs_tv);
        TextView commentTV = holder.getView(R.id.topic_comment_tv);

        setImgText(topicTv, item.isTopping(), item.isRefining(), item.getTopicName());

        // A null or empty image list hides the image row. Otherwise the row is shown and rebuilt
        // from scratch.
        if (item.getImagesList() != null && !item.getImagesList().isEmpty()) {
            imgView.setVisibility(View.VISIBLE);
            setTopicImg(imgView, item.getImagesList());
        } else {
            imgView.setVisibility(View.GONE);
        }

        // Same rule for books: the book stack is rebuilt only when there is at least one book.
        if (item.getBookList() != null && !item.getBookList().isEmpty()) {
            bookView.setVisibility(View.VISIBLE);
            setTopicBook(bookView, item);
        } else {
            bookView.setVisibility(View.GONE);
        }

        // Only topic type 2 shows the two option names and the participant count. Every other type
        // hides both views, so recycled rows stay consistent.
        if (item.getTopicType() == 2) {
            minGroupLL.setVisibility(View.VISIBLE);
            groupVoteTV.setVisibility(View.VISIBLE);
            minGroupTextLeftTV.setText(item.getPkItemName1());
            minGroupTextRightTV.setText(item.getPkItemName2());
            groupVoteTV.setText(item.getTotalVoteNum() + "人参与此话题");
        } else {
            minGroupLL.setVisibility(View.GONE);
            groupVoteTV.setVisibility(View.GONE);
        }

        // Color and icon both follow the current thumbs-up state and are set in both branches for
        // recycled rows.
        if (item.isThumbsUp()) {
            thumbsUpTV.setTextColor(getContext().getResources().getColor(R.color.main_color));
            setTextLeftDrawable(thumbsUpTV, 2131558502);
        } else {
            thumbsUpTV.setTextColor(getContext().getResources().getColor(R.color.topic_common_color));
            setTextLeftDrawable(thumbsUpTV, 2131558503);
        }

        contentTv.setText(item.getTopicContent());

        // Counts are turned into strings and passed through formatCount. A result containing a
        // decimal point means a scaled value and gets the 万 unit appended.
        String thumbsUpNum = NumberFormatUtil.formatCount(String.valueOf(item.getThumbsUpCount()));
        String commendNum = NumberFormatUtil.formatCount(String.valueOf(item.getCommentCount()));

        if (thumbsUpNum.contains("."))
            thumbsUpNum += "万";

        if (commendNum.contains("."))
            commendNum += "万";

        thumbsUpTV.setText(thumbsUpNum);
        commentTV.setText(commendNum);

        // The thumbs-up listener has its own click target, separate from the item-wide listener
        // below, and both receive the adapter position.
        thumbsUpTV.setOnClickListener(new ThumbsUpClickListener(this, item, position));

        holder.itemView.setOnClickListener(new TopicItemClickListener(this, item, position));
    }
}
