/*
 * Binds a list of messages into RecyclerView rows that all come from one layout. Each row shows a
 * fixed sender name, the message time and the content, and the message type decides which of the
 * bottom book and action sections appear. The divider line shows only above the first row. A fresh
 * click listener holding the adapter and the row's message is attached on every bind.
 */
package com.ixneren.reader.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixneren.dbservice.aidl.MessageBean;
import com.ixneren.reader.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by getItemCount and getItem, so it must not be null once the adapter is
     * attached.
     */
    private List<MessageBean> mList;
    /**
     * Renders times as month/day and 24-hour hour:minute, with no year or seconds; it is built
     * once and reused for every bound row.
     */
    private SimpleDateFormat simpleDateFormat;

    Context context;

    public MessageCenterAdapter(List<MessageBean> mList, Context context) {
        this.mList = mList;
        this.context = context;
        simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the caller decides when
     * the RecyclerView reloads the rows.
     */
    public void addMesasge(List<MessageBean> mList) {
        this.mList = mList;
    }

    /**
     * Returns null for an out-of-range position instead of throwing; onBindViewHolder checks for
     * that null before filling any text.
     */
    public MessageBean getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder instances.
        MessageViewHolder myViewHolder = (MessageViewHolder) holder;
        final MessageBean messageBean = getItem(position);
        // Set on every bind because holders are recycled: a row that was once position 0 must hide
        // its divider when it is reused further down.
        myViewHolder.headerLine.setVisibility(position==0?View.VISIBLE:View.GONE);
        // With a null message only the divider and the click listener are updated, so the text
        // views keep whatever the recycled holder last showed.
        if (messageBean != null) {
            myViewHolder.senderName.setText("示例阅读小组");
            String timeStr = simpleDateFormat.format(messageBean.getMessageTime());
            myViewHolder.timeText.setText(timeStr);
            myViewHolder.contentText.setText(TextUtils.isEmpty(messageBean.getContent())?"":messageBean.getContent());

            // Type 1 hides the whole bottom area, type 2 shows the container with the book
            // section, and type 3 shows the container with the action section.
            if (messageBean.getMessageType() == 1) {
                myViewHolder.bookContainer.setVisibility(View.GONE);
                myViewHolder.actionLayout.setVisibility(View.GONE);
                myViewHolder.bookLayout.setVisibility(View.GONE);
            } else if (messageBean.getMessageType() == 2) {
                myViewHolder.bookContainer.setVisibility(View.VISIBLE);
                myViewHolder.actionLayout.setVisibility(View.GONE);
                myViewHolder.bookLayout.setVisibility(View.VISIBLE);

                myViewHolder.bookNameText.setText(messageBean.getBookName());
                myViewHolder.bookAuthorText.setText(messageBean.getBookAuthor());
                // Glide loads the cover asynchronously into the row's cover view, using the
                // adapter's context.
                Glide.with(context).load(messageBean.getBookCover()).into(myViewHolder.bookCover);

            } else if (messageBean.getMessageType() == 3) {
                myViewHolder.bookContainer.setVisibility(View.VISIBLE);
                myViewHolder.actionLayout.setVisibility(View.VISIBLE);
                myViewHolder.bookLayout.setVisibility(View.GONE);
            }
        }

        // The listener is attached even when messageBean is null, and in that case it receives
        // null.
        myViewHolder.itemView.setOnClickListener(new MessageItemClickListener(this, messageBean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout; the differences between
        // message types come only from the visibility toggles made in onBindViewHolder.
        MessageViewHolder holder = new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_center2, null));
        return holder;
    }


    /**
     * Holds the row's views, each looked up once by id, so that binds do not repeat findViewById.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;
        TextView senderName;
        RelativeLayout topLayout;
        TextView timeText;
        TextView contentText;
        TextView extraText;
        RelativeLayout actionLayout;
        ImageView leftArrowImage;
        ImageView rightArrowImage;
        RelativeLayout bookLayout;
        TextView bookNameText;
        TextView bookAuthorText;
        ImageView bookCover;

        View bookContainer;
        View headerLine;


        public MessageViewHolder(View itemView) {
            super(itemView);
            headerLine = itemView.findViewById(R.id.view_header_line);
            iconImage = itemView.findViewById(R.id.img_icon);
            senderName = itemView.findViewById(R.id.tv_send_name);
            timeText = itemView.findViewById(R.id.tv_msg_time);
            topLayout = itemView.findViewById(R.id.rl_top);


            contentText = itemView.findViewById(R.id.tv_msg_content);
            bookContainer = itemView.findViewById(R.id.view_bottom_container);
            extraText = itemView.findViewById(R.id.tv_more_content);

            actionLayout = itemView.findViewById(R.id.rl_action);

            bookCover = itemView.findViewById(R.id.img_book_cover);
            bookNameText = itemView.findViewById(R.id.tv_book_name);
            bookAuthorText = itemView.findViewById(R.id.tv_book_author);
            bookLayout = itemView.findViewById(R.id.rl_book);

            leftArrowImage = itemView.findViewById(R.id.img_arrow1);
            rightArrowImage = itemView.findViewById(R.id.img_arrow2);

            // Both arrow icons are tinted gray once, when the holder is created, so later binds
            // never need to tint them again.
            leftArrowImage.setColorFilter(Color.parseColor("#999999"));
            rightArrowImage.setColorFilter(Color.parseColor("#999999"));
        }

    }

}
