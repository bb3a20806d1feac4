/*
 * Shows a bottom popup with a text box for writing a chapter or paragraph comment, or a reply to
 * one. The constructor takes the type, topicId, replyTo, a draft and a ReplyListener, and the
 * setters fill in book, chapter and paragraph details. v() finds the views, prefills the draft and
 * quote, and hands send taps to ReplySendClickListener and typing to ReplyTextWatcher. sendReply
 * posts the URL-encoded text and passes the response to SendReplyCallback. When x() runs, the
 * trimmed input goes to the listener's onDraftSaved.
 */
package com.ixneren.reader.readercomment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dbservice.entity.comment.CommentBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SettingsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.readerapi.common.CommentConstants;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.obsalio.bookreader.activity.ReaderActivity;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.PostRequest;
import com.cysanor.library.dialog.XPopup;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.cysanor.library.dialog.impl.LoadingPopupView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReaderCommentReplyDialog extends BottomPopupView {

    private static final String LOG_TAG = "ReaderCommentReplyDialo";
    private Context context;
    private int dialogType;
    private RelativeLayout rootLayout;
    private LinearLayout inputContainer;
    private LinearLayout quoteContainer;
    private View dividerView;
    private TextView quoteText;
    /**
     * The input and send views and the fields below are package-private, so the same-package click
     * listener, text watcher and send callback, each constructed with this dialog, can reach them.
     */
    EditText inputEdit;
    TextView sendButton;
    private String hintValue = "";

    String chapterId;
    String bookId;
    private String bookName;
    private String bookAuthor;
    private int chapterTotalCount;
    private String paraCommentId;
    int paraIndex;
    private String paraContent;
    String topicId;
    int commentType = CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value;
    String userId;
    /**
     * Empty means a new comment; a non-empty value switches tracking in y() to reply_input and is
     * passed as that event's last argument.
     */
    String replyTo = "";
    String comment;

    ReplyListener listener;
    LoadingPopupView loadingPopup;

    /**
     * dialogType is limited to 1 through 3 only by the annotation. userId becomes a string through
     * concatenation, so an id of 42 becomes "42", and content is the draft that v() places in the
     * input.
     */
    public ReaderCommentReplyDialog(@NonNull Context context, @IntRange(from = 1, to = 3)
            int dialogType, int commentType, String topicId, String replyTo, String content, ReplyListener listener) {
        super(context);
        this.context = context;
        this.dialogType = dialogType;
        userId = "" + GlobalApp.getInstance().getUserId();
        this.commentType = commentType;
        this.topicId = topicId;
        this.replyTo = replyTo;
        this.comment = content;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return 2131493557;
    }

    /**
     * Picks night or day colors and drawables for the background, quote, divider, input and send
     * button from the current mode. The send button gets a ColorStateList so its text color
     * follows its state. It uses views found in v().
     */
    private void applyTheme() {
        boolean isNight = SettingsManager.getInstance().isNightMode();
        int topBarTextColorDay = context.getResources().getColor(2131099749);
        int topBarTextColorNight = context.getResources().getColor(2131099959);
        int contentTextColorDay = context.getResources().getColor(2131099959);
        int footViewTextColorDay = Color.parseColor("#AAAAAA");
        int inputHintTextColor = Color.parseColor("#AAAAAA");
        Drawable inputBackground;
        int rootBackgroundColor;
        int headerColor;
        int textColor;
        int quoteContentTextColor;
        int inputEditHintTextColor;
        int inputEditTextColor;
        Drawable sendButtonBackground;
        ColorStateList colorStateList;
        if (isNight) {
            rootBackgroundColor = context.getResources().getColor(2131099742);
            textColor = context.getResources().getColor(2131099955);
            headerColor = Color.parseColor("#353535");
            quoteContentTextColor = Color.parseColor("#555555");
            inputEditHintTextColor = Color.parseColor("#555555");
            inputBackground = context.getResources().getDrawable(2131231048);
            sendButtonBackground = context.getResources().getDrawable(2131231066);
            colorStateList = context.getResources().getColorStateList(2131100163);
            inputEditTextColor = Color.parseColor("#555555");
        } else {
            rootBackgroundColor = context.getResources().getColor(2131100300);
            textColor = context.getResources().getColor(2131099749);
            headerColor = context.getResources().getColor(2131099812);
            quoteContentTextColor = context.getResources().getColor(2131099959);
            inputEditHintTextColor = Color.parseColor("#AAAAAA");
            inputBackground = context.getResources().getDrawable(2131230971);
            inputEditTextColor = Color.parseColor("#ff24292f");
            sendButtonBackground = context.getResources().getDrawable(2131231065);
            colorStateList = context.getResources().getColorStateList(2131100162);
        }
        rootLayout.setBackgroundColor(rootBackgroundColor);
        quoteText.setTextColor(quoteContentTextColor);
        dividerView.setBackgroundColor(headerColor);
        inputEdit.setHintTextColor(inputEditHintTextColor);
        inputEdit.setTextColor(inputEditTextColor);
        inputContainer.setBackground(inputBackground);
        sendButton.setBackground(sendButtonBackground);
        sendButton.setTextColor(colorStateList);
    }

    public void showPopup() {
        new XPopup.Builder(getContext())
                .b(false)
                .e(true)
                .b(Boolean.FALSE)
                .a(this)
                .z();
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterID() {
        return chapterId;
    }

    public String getComment() {
        return comment;
    }

    public String getParaCommentID() {
        return paraCommentId;
    }

    public int getParaIndex() {
        return paraIndex;
    }

    @Override
    public void l() {
        applyTheme();
        super.l();
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public void setBookID(String bookID) {
        this.bookId = bookID;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapterID(String chapterID) {
        this.chapterId = chapterID;
    }

    public void setChapterTotalCount(int chapterTotalCount) {
        this.chapterTotalCount = chapterTotalCount;
    }

    /**
     * Stores only the hint text, not the input text; v() and y() apply it when it is non-empty.
     */
    public void setEditText(String replyTo) {
        this.hintValue = replyTo;
    }

    public void setParaCommentID(String paraCommentID) {
        this.paraCommentId = paraCommentID;
    }

    /**
     * Read only in v(), so a value set after v() has run is not shown as the quote.
     */
    public void setParaContent(String paraContent) {
        this.paraContent = paraContent;
    }

    /**
     * Used only as the paragraph argument of the input tracking event in y().
     */
    public void setParaIndex(int paraIndex) {
        this.paraIndex = paraIndex;
    }

    @Override
    protected void v() {
        super.v();
        rootLayout = (RelativeLayout) findViewById(2131298290);
        inputContainer = (LinearLayout) findViewById(2131297906);
        quoteContainer = (LinearLayout) findViewById(2131297916);
        dividerView = (View) findViewById(2131299489);
        quoteText = (TextView) findViewById(2131298731);
        inputEdit = (EditText) findViewById(2131296788);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        sendButton = (TextView) findViewById(2131298302);
        sendButton.setOnClickListener(new ReplySendClickListener(this));
        inputEdit.addTextChangedListener(new ReplyTextWatcher(this));
        if (!TextUtils.isEmpty(hintValue)) {
            inputEdit.setHint(hintValue);
        }
        // A non-empty draft is placed with the cursor after its last character, so five characters
        // give selection 5, and the send button is enabled directly.
        if (!TextUtils.isEmpty(comment)) {
            inputEdit.setText(comment);
            inputEdit.setSelection(comment.length());
            sendButton.setEnabled(true);
        }
        // The quote is shown only for the paragraph type with non-empty paraContent; otherwise
        // quoteContainer keeps the visibility the layout gives it.
        if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            if (!TextUtils.isEmpty(paraContent)) {
                quoteContainer.setVisibility(View.VISIBLE);
                quoteText.setText(paraContent);
            }
        }
    }

    @Override
    protected void x() {
        // The trimmed input reaches onDraftSaved before super.x(), so "  hi " is reported as "hi",
        // and an empty box reports an empty string.
        if (inputEdit != null && listener != null) {
            listener.onDraftSaved(inputEdit.getText().toString().trim());
        }
        super.x();
        if (getContext() instanceof ReaderActivity && !((ReaderActivity) getContext()).isFinishing()) {
            ((ReaderActivity) getContext()).enterFullScreenDelay();
        }
    }

    @Override
    protected void y() {
        // hintValue is applied again here, so a setEditText call made after v() still shows its
        // hint.
        if (!TextUtils.isEmpty(hintValue) && inputEdit != null) {
            inputEdit.setHint(hintValue);
        }
        super.y();
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        // Any type other than the paragraph type is tracked as 章评.
        String cType = "章评";
        if (commentType == CommentConstants.COMMENT_TYPE.CHAPTR_TYPE.value) {
            cType = "章评";
        } else if (commentType == CommentConstants.COMMENT_TYPE.PARAGRAPH_TYPE.value) {
            cType = "段评";
        }
        // An empty replyTo tracks comment_input with an empty last argument; otherwise reply_input
        // is tracked with replyTo.
        if (TextUtils.isEmpty(replyTo)) {
            EventTracker.getInstance().track("comment_input", bookId, "", "", "reader", "", "", cType, chapterId, paraIndex, "");
        } else {
            EventTracker.getInstance().track("reply_input", bookId, "", "", "reader", "", "", cType, chapterId, paraIndex, replyTo);
        }
    }

    @Override
    protected void f() {
        super.f();
        o();
    }

    /**
     * The loading popup is built once, with the text "正在加载...", and kept; later calls call g() on
     * the existing one instead of building a new one, and z() is called on it in both cases.
     */
    protected void showLoading(Context context) {
        if (loadingPopup != null) {
            loadingPopup.g();
        } else {
            loadingPopup = new XPopup.Builder(context).e(Boolean.FALSE).a("正在加载...", 2131493442);
        }
        loadingPopup.z();
    }

    public void sendReply(String userId, String topicId, String content, String parentId) {
        // Empty content stops here with a toast, before any loading popup is shown.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast2("回复内容不能为空");
            return;
        }
        // When NetworkUtils.isLoggedIn() is false, the send is refused with a toast and no popup
        // is shown.
        if (!NetworkUtils.isLoggedIn()) {
            ToastUtil.showToast2("网络异常");
            return;
        }
        showLoading(getContext());
        HttpParams params = new HttpParams();
        params.put("userId", userId);
        params.put("topicId", topicId);
        try {
            // The content is encoded as form data, so "好 书" becomes "%E5%A5%BD+%E4%B9%A6". UTF-8
            // is a charset every Java platform must support, so the catch is not reached in
            // practice.
            String encodedContent = URLEncoder.encode(content, "UTF-8");
            params.put("content", encodedContent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // String.valueOf turns a null parentId into the text null.
        params.put("parentId", String.valueOf(parentId));
        PostRequest request = lib.net.http.client.HttpClient.post(UrlManager.ApiUrls.sendComment().toString())
                .params(params);
        // SendReplyCallback receives the unencoded content and the topicId along with this dialog.
        request.execute(new SendReplyCallback(this, topicId, content));

    }

    @Override
    protected boolean t() {
        return false;
    }

    /**
     * The callbacks for a sent reply, a sent comment and the trimmed draft that x() reports when
     * the dialog closes.
     */
    public interface ReplyListener {
        void onReplySent(CommentBean bean);

        void onDraftSaved(String content);

        void onCommentSent(CommentBean bean);
    }
}
