/*
 * Bottom popup that shows one recommended book (a title, cover, intro and info line) with continue
 * and close controls. setData only stores the title and book. They reach the views when v() runs
 * initViews, so setData must come before that for them to show. A click stores the view id in
 * clickedId and calls g(). The listener callback for that id is delivered later from i(), which
 * then resets clickedId to -1. x() forwards to onDismiss.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.ui.util.SettingsManager;
import com.common.util.image.ImageLoader;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReadEndContinuePopup extends BottomPopupView implements View.OnClickListener {
    private TextView bookNameView;
    private TextView introView;
    private ImageView coverView;
    private TextView infoView;
    private TextView hiddenTagView;
    private TextView hiddenCountView;
    private ConstraintLayout rootLayout;
    private TextView titleView;
    private String title;
    private ContinueListener listener;
    private ConstraintLayout footerLayout;
    private TextView continueButton;
    private TextView closeButton;
    private BillBoardBookInfo bookInfo;
    private View divider;
    /**
     * Holds the id of the last clicked view and is -1 once i() has handled it. It starts at 0,
     * which enters the switch in i(), matches no case and is then set to -1.
     */
    private int clickedId;
    private Context context;

    public ReadEndContinuePopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initViews(){
        rootLayout = findViewById(R.id.root_layout);
        titleView = findViewById(R.id.title_view);
        divider = findViewById(R.id.popup_divider);
        continueButton = findViewById(R.id.tv_continue);
        closeButton = findViewById(R.id.tv_close);
        bookNameView = findViewById(R.id.tv_book_name);
        introView = findViewById(R.id.tv_intro);
        coverView = findViewById(R.id.iv_cover);
        infoView = findViewById(R.id.tv_info);
        hiddenTagView = findViewById(R.id.tv_book_grade);
        hiddenCountView = findViewById(R.id.tv_book_type);
        // The grade and type views keep their layout space but stay hidden, and nothing in this
        // popup fills them.
        hiddenCountView.setVisibility(View.INVISIBLE);
        hiddenTagView.setVisibility(View.INVISIBLE);
        footerLayout = findViewById(R.id.footer_layout);

        // A null or empty title leaves the text the layout already has.
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if(bookInfo != null) {
            bindBook(bookInfo);
        }

        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        // Tapping the footer counts as continue, because i() groups footer_layout with
        // tv_continue.
        footerLayout.setOnClickListener(this);
    }

    /**
     * Only stores the values. bindBook is reached only from initViews, so data set after initViews
     * has run is not shown.
     */
    public void setData(String title, BillBoardBookInfo bookInfo){
        this.title = title;
        this.bookInfo = bookInfo;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    // Runs the action of the clicked view once the popup has been dismissed.
    @Override
    protected void i() {
        super.i();
        if(clickedId != -1){
            switch (clickedId){
                case R.id.footer_layout:
                case R.id.tv_continue:
                    if(listener != null){
                        listener.onContinue();
                    }
                    break;
                case R.id.tv_close:
                    if(listener != null){
                        listener.onClose();
                    }
                    break;
            }
            clickedId = -1;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.read_end_continue_popup_view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the id is kept here; the listener is called from i(), not from this handler, and a
        // second click before i() overwrites the first id.
        clickedId = v.getId();
        g();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setReadExitRecommendPopupListener(ContinueListener listener){
        this.listener = listener;
    }

    @Override
    protected boolean t() {
        return SettingsManager.getInstance().isNightMode();
    }

    @Override
    protected void v() {
        super.v();
        initViews();
    }

    @Override
    protected void x() {
        if(listener != null){
            listener.onDismiss();
        }
    }

    public interface ContinueListener{
        void onContinue();
        void onBookClick(BillBoardBookInfo bookInfo);
        void onClose();
        void onDismiss();
    }

    private void bindBook(BillBoardBookInfo bookInfo){
        // A null book returns before any view is touched.
        if(bookInfo == null) {
            return;
        }
        ImageLoader.with(coverView).load(bookInfo.getCover(), R.drawable.img_book_default, 0);
        // Null or empty names become empty strings, so the layout's placeholder text is replaced
        // either way.
        bookNameView.setText(TextUtils.isEmpty(bookInfo.getNewBookName()) ? "" : bookInfo.getNewBookName());
        introView.setText(TextUtils.isEmpty(bookInfo.getIntro()) ? "" : bookInfo.getIntro());
        // Parts are joined by a middle dot, e.g. author X, status "3" and count "200k" give
        // "X·完结·200k". With no word count the line ends in a trailing dot.
        StringBuilder infoString = new StringBuilder();
        if(!TextUtils.isEmpty(bookInfo.getAuthorName())){
            infoString.append(bookInfo.getAuthorName());
            infoString.append("·");
        }
        if(!TextUtils.isEmpty(bookInfo.getBookStatue())){
            // Status "3" or "03" selects the first label; any other non-empty value, such as "1",
            // selects the second.
            infoString.append(bookInfo.getBookStatue().equals("3") || bookInfo.getBookStatue().equals("03") ? "完结" : "连载");
            infoString.append("·");
        }
        if(!TextUtils.isEmpty(bookInfo.getWordCount())){
            infoString.append(bookInfo.getWordCount());
        }
        infoView.setText(infoString.toString());
    }
}
