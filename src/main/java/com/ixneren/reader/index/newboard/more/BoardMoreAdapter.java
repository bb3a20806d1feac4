/*
 * Binds board books to rows of classify_list_item. Cover size is computed from the screen width,
 * and each row gets a click listener for its current book. Each holder reads the adapter's
 * context, id, name and page name through its adapter field, which ItemClickListener uses when a
 * row is tapped.
 */
package com.ixneren.reader.index.newboard.more;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.reader.R;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ViewEffectUtils;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.util.image.ImageLoader;
import lib.drawable.shape.common.ActionDispatcher;

import java.util.List;

public class BoardMoreAdapter extends RecyclerView.Adapter<BoardMoreAdapter.BookViewHolder> {
  /**
   * The list is shared with the activity and read live by getItemCount and onBindViewHolder, so
   * changes there take effect after a notify.
   */
  private List<BoardBookInfo> beans;
  Context mContext;
  String id, name, pageName;
  private static final String TAG = "GuseeULikeAdapter";
  private LayoutInflater mInflater;

  private int mScreenWidth;

  private ViewGroup mParentGroup;

  private ShelfBook mShelfBook;

  public BoardMoreAdapter(Context context, List<BoardBookInfo> beans, String id, String name, String pageName) {
    super();
    mContext = context;
    mInflater = LayoutInflater.from(context);
    // Screen width is read once here and used for every holder's cover and row size.
    mScreenWidth = NetworkUtils.getScreenSize().first;
    this.beans = beans;
    this.id = id;
    this.name = name;
    this.pageName = pageName;
  }

  @Override
  public int getItemCount() {
    return beans == null ? 0 : beans.size();
  }

  @Override
  public void onBindViewHolder(BookViewHolder holder, int position) {
    BoardBookInfo book = beans.get(position);
    // Null entries are skipped, so their holder keeps whatever it last showed.
    if (book != null) {
      holder.bind(book);
    }
  }

  @Override
  public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    BookViewHolder holder;
    mParentGroup = parent;
    View view = mInflater.inflate(R.layout.classify_list_item, parent, false);
    holder = new BookViewHolder(view);
    return holder;
  }

  class BookViewHolder extends RecyclerView.ViewHolder {

    // owning adapter, read by ItemClickListener
    final BoardMoreAdapter adapter = BoardMoreAdapter.this;

    ImageView cover;
    TextView name;
    TextView author;
    TextView words;
    TextView type;
    TextView summary;
    TextView grade;
    LinearLayout typeLayout;
    RelativeLayout itemLayout;
    LinearLayout infoLayout;
    LinearLayout footerLayout;


    public BookViewHolder(View itemView) {
      super(itemView);
      itemView.setBackgroundResource(R.drawable.selector_gridview_item);
      cover = itemView.findViewById(R.id.vip_list_item_image);
      name = itemView.findViewById(R.id.vip_list_item_title);
      author = itemView.findViewById(R.id.vip_list_item_author_text);
      words = itemView.findViewById(R.id.vip_list_item_words);
      type = itemView.findViewById(R.id.vip_list_item_type);
      summary = itemView.findViewById(R.id.vip_list_item_summary);
      grade = itemView.findViewById(R.id.tv_book_grade);
      typeLayout = (LinearLayout) itemView.findViewById(R.id.type);
      itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
      infoLayout = itemView.findViewById(R.id.vip_book_info_view);
      footerLayout = itemView.findViewById(R.id.footer);

      // The cover width splits the screen into four columns: ml1 is 3.1% of the width and gaps of
      // 3·ml1 plus two outer margins are removed. E.g. 1080 px with a 30 px margin gives ml1 33
      // and width (1080−99−60)/4 = 230.
      int margin = mContext.getResources().getDimensionPixelSize(R.dimen.recyclerview_margin_width);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
      itemLayout.setLayoutParams(params);
      int ml1 = (int) (mScreenWidth * 0.031);
      int itemw = (mScreenWidth - ml1 * 3 - margin * 2) / 4;

      FrameLayout.LayoutParams coveParams = (FrameLayout.LayoutParams) cover.getLayoutParams();
      coveParams.width = itemw;
      // Covers use a 2:3 ratio, e.g. width 230 gives height 345.
      coveParams.height = (int) (coveParams.width * 1.5D);
      cover.setLayoutParams(coveParams);
      // Row height is the cover height plus 1.5·ml1, e.g. 345 + 49 = 394 px for the example above.
      GridLayoutManager.LayoutParams lpitem = new GridLayoutManager.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, (int) (coveParams.width * 1.5D) + (int) (ml1 * 1.5D));
      itemView.setLayoutParams(lpitem);
    }

    /**
     * Called on every bind, so all text, colours, tag and click listener are set again for the
     * book now at this position.
     */
    void bind(BoardBookInfo book) {
      ImageLoader.with(cover).load(book.getCover(), R.drawable.default_book_cover, 0);
      name.setText(book.getName());
      author.setText(book.getAuthor());
      words.setText(book.getWords());
      words.setBackgroundDrawable(ActionDispatcher.createBackground());
      type.setText(book.getCategoryName());
      type.setTextColor(book.getTypeColor());
      type.setBackgroundDrawable(ActionDispatcher.createBackground(GlobalApp.getInstance().getResources().getColor(R.color.biaoqian_beijing_bianse)));
      summary.setText(book.getSummary());
      itemView.setTag(book);
      // A new listener per bind captures the current book, so a recycled row opens the book it now
      // shows.
      itemView.setOnClickListener(new ItemClickListener(this,book));
      // A grade that cannot be parsed as a float, or an empty grade, clears the grade text instead
      // of showing a stale one.
      if (!TextUtils.isEmpty(book.getGrade())) {
        try {
          ViewEffectUtils.showGrade(Float.valueOf(book.getGrade()), grade);
        } catch (Exception e) {
          grade.setText("");
        }
      } else {
        grade.setText("");
      }
    }
  }

}
