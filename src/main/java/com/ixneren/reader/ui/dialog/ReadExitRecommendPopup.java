/*
 * Bottom popup that lists recommended books, one inflated row per book with a cover sized to the
 * screen width, plus close and change controls. setData stores the title and list, and v() calls
 * initViews, which computes the cover size and builds the rows through bindBooks. bindBooks can be
 * called again later to replace the rows. Each row's text views are kept in widgetList so that l()
 * can recolour them through applyTheme before super.l(). Close calls g() and then onClose, change
 * calls onRefresh, and a tap on a row's cover, tag or body calls onBookClick with that row's book.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BillBoardBookInfo;
import com.ixneren.reader.index.entity.RecommendBookWidgetInfo;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ThemeManager;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.util.o_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReadExitRecommendPopup extends BottomPopupView implements View.OnClickListener{
    private TextView titleView;
    private TextView closeButton;
    private String title;
    private LinearLayout listContainer;
    private List<BillBoardBookInfo> bookList;
    /**
     * Replaced, not cleared, on each bindBooks call that gets a non-empty list, so it holds views
     * of the latest rows only.
     */
    private List<RecommendBookWidgetInfo> widgetList = new ArrayList<>();
    private LinearLayout rootLayout;
    private TextView changeButton;
    ExitListener listener;
    private HashMap<String, String> extraParams;
    /**
     * Starts at 0, so the first updateSizes call computes the sizes for any nonzero first value of
     * getScreenSize().
     */
    private int screenWidth;
    private int itemWidth;
    private int itemHeight;
    private int clickedId;
    Context context;

    public ReadExitRecommendPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initViews(){
        // Must run before bindBooks, which copies itemWidth and itemHeight into every cover's
        // layout params.
        updateSizes();
        rootLayout = findViewById(R.id.root_layout);
        titleView = findViewById(R.id.title_view);
        listContainer = findViewById(R.id.popup_bookinfo_container);
        closeButton = findViewById(R.id.tv_close);
        changeButton = findViewById(R.id.tv_change);

        // Rows are built here only when setData supplied a non-empty list.
        if(bookList != null && bookList.size() > 0) {
            bindBooks(bookList);
        }

        closeButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
    }

    /**
     * Items are only added to widgetList in bindBooks; until it has run with a non-empty list
     * the loops recolour nothing. When
     * ThemeManager.getInstance().v() is true, the night resources are used.
     */
    private void applyTheme(){
        if (!ThemeManager.getInstance().isNightMode()) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_book_end_recommend));
            titleView.setTextColor(getResources().getColor(R.color.color_yellow));
            
                for (RecommendBookWidgetInfo widgetInfo : widgetList) {
                    widgetInfo.getTvName().setTextColor(getResources().getColor(R.color.color_yellow));
                    widgetInfo.getTvDes().setTextColor(getResources().getColor(R.color.color_b4));
                }
        }else{
            rootLayout.setBackground(getResources().getDrawable(R.drawable.bg_book_end_recommend_night));
            titleView.setTextColor(getResources().getColor(R.color.night_color_ffb64e));

                for (RecommendBookWidgetInfo widgetInfo : widgetList) {
                    widgetInfo.getTvName().setTextColor(getResources().getColor(R.color.night_color_e0e0e0));
                    widgetInfo.getTvDes().setTextColor(getResources().getColor(R.color.color_6C6F78));
                }
        }
    }

    // Recomputes the cover size only when the screen width has changed.
    private void updateSizes(){
        if(screenWidth != NetworkUtils.getScreenSize().first){
            screenWidth = NetworkUtils.getScreenSize().first;
            // Three covers share the row width left after NetworkUtils.dpToPx(105), and the height
            // keeps a 1.43 ratio. Example: a width of 1080 and a(105) of 315 give itemWidth (1080
            // - 315) / 3 = 255 and itemHeight (int)(255 * 1.43) = 364.
            itemWidth = (screenWidth - NetworkUtils.dpToPx(105)) / 3;
            itemHeight = (int) ((float) itemWidth * 1.43f);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup height at 90% of o_2.b(getContext()), truncated, e.g. 2000 gives 1800.
        return (int) (o_2.b(getContext()) * 0.9f);
    }

    @Override
    protected void i() {
        super.i();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.read_exit_recommend_popup_view;
    }

    @Override
    public void l() {
        // Runs before super.l(), so the colours are already set when the superclass step runs.
        applyTheme();
        super.l();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        clickedId = v.getId();
        // getId() is -1 for a view with no id, so such clicks skip the switch and only get
        // tracked.
        if(clickedId != -1){
            switch (clickedId){
                case R.id.tv_close:
                    // Close calls g() before notifying. Change only calls onRefresh, without g().
                    g();
                    if(listener != null){
                        listener.onClose();
                    }
                    break;
                case R.id.tv_change:
                    if(listener != null){
                        listener.onRefresh();
                    }
                    break;
            }
            clickedId = -1;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setReadExitRecommendPopupListener(ExitListener listener){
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

    @Override
    protected void y() {
        super.y();
    }

    /**
     * Only stores the values. Rows are built when initViews runs or when bindBooks is called
     * directly.
     */
    public void setData(String title,  List<BillBoardBookInfo> bookList){
        this.title = title;
        this.bookList = bookList;
    }

    public void bindBooks(List<BillBoardBookInfo> bookInfoList){
        // A null or empty list returns before anything is cleared, so the current rows, widgetList
        // and title stay.
        if(bookInfoList == null || bookInfoList.isEmpty()){
            return;
        }
        widgetList = new ArrayList<>();
        listContainer.removeAllViews();
        // The title is applied here rather than in initViews, so it is set only when a non-empty
        // list is bound.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // One params object is shared by every row: full width, 20dp on each side and 18dp below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(NetworkUtils.dpToPx(20), 0, NetworkUtils.dpToPx(20), NetworkUtils.dpToPx(18));

        for(int i = 0; i < bookInfoList.size(); i++){
            final BillBoardBookInfo bookInfo = bookInfoList.get(i);
            // Inflated with a null parent. The row gets its params when it is added to
            // listContainer.
            View itemView = LayoutInflater.from(context).inflate(R.layout.read_exit_recommend_item, null);
            ImageView coverView = itemView.findViewById(R.id.iv_cover);
            TextView bookNameView = itemView.findViewById(R.id.tv_book_name);
            TextView gradeView = itemView.findViewById(R.id.tv_book_grade);
            TextView introView = itemView.findViewById(R.id.tv_intro);
            TextView infoView = itemView.findViewById(R.id.tv_info);
            TextView tagView = itemView.findViewById(R.id.tv_book_type_title);
            tagView.setVisibility(View.VISIBLE);
            // The cast needs the cover's parent in read_exit_recommend_item to be a FrameLayout;
            // any other parent type would throw ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            coverView.setLayoutParams(params);
            ViewEffectUtils.applyTextStyle(gradeView);
            gradeView.setText(bookInfo.getGrade());
            introView.setText(bookInfo.getIntro());
            ImageLoader.with(coverView).load(bookInfo.getCover(), R.drawable.img_book_default, 0);
            bookNameView.setText(bookInfo.getNewBookName());
            // Category comes first, e.g. category C, status "03" and count "50k" give "C·完结·50k".
            StringBuilder infoString = new StringBuilder();
            if(!TextUtils.isEmpty(bookInfo.getCategoryName())){
                infoString.append(bookInfo.getCategoryName());
                infoString.append("·");
            }
            if(!TextUtils.isEmpty(bookInfo.getBookStatue())){
                // Only "03" selects the first label here; "3" or any other non-empty value selects
                // the second.
                infoString.append(bookInfo.getBookStatue().equals("03") ? "完结" : "连载");
                infoString.append("·");
            }
            if(!TextUtils.isEmpty(bookInfo.getWordCount())){
                infoString.append(bookInfo.getWordCount());
            }
            infoView.setText(infoString.toString());

            // bookInfo is final per iteration, so each lambda keeps its own row's book. The
            // listener is read at click time, so one set after binding is still used.
            coverView.setOnClickListener(view -> {
                if(listener != null){
                    listener.onBookClick(bookInfo);
                }
            });

            tagView.setOnClickListener(view -> {
                if(listener != null){
                    listener.onBookClick(bookInfo);
                }
            });

            itemView.setOnClickListener(v -> {
                if(listener != null){
                    listener.onBookClick(bookInfo);
                }
            });

            listContainer.addView(itemView, layoutParams);
            // Recorded so that applyTheme can recolour this row's text views.
            widgetList.add(new RecommendBookWidgetInfo(coverView, introView, bookNameView, infoView));
        }
    }

    public interface ExitListener{
        void onRefresh();
        void onBookClick(BillBoardBookInfo bookInfo);
        void onClose();
        void onDismiss();
    }
}
