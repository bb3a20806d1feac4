/*
 * Activity that reads the word and id extras, sets up a page with two inputs and a submit button,
 * and logs a page view once its views are set up. The back button is pushed below the status bar,
 * and ViewStateHelper ties the submit button's state to both inputs. The back, countdown and
 * submit clicks go to listener objects that receive this activity. sha256 turns text into a
 * lowercase hex SHA-256 digest.
 */
package com.ixneren.reader.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixneren.reader.ui.view.CountdownView;
import com.ixneren.reader.ui.view.RegexEditText;
import com.ixneren.reader.util.EventTracker;
import com.ixneren.reader.util.ViewStateHelper;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.cysanor.freebook.mvpbase.base.BaseActivity;
import com.cysanor.freebook.mvpbase.base.BaseViewModel;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SearchGiceVipActivity extends BaseActivity {

    private static final String TAG = "SearchGiceVipActivity";
    /**
     * 输入框
     */
    EditText inputEdit;
    /**
     * 包含正则限制的输入框
     */
    RegexEditText searchInput;
    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 倒计时按钮
     */
    CountdownView countdownView;
    String id;
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_gice_vip);
        // Both fields stay null when there is no intent or the extras are missing.
        Intent intent = getIntent();
        if (intent != null) {
            word = intent.getStringExtra("word");
            id = intent.getStringExtra("id");
        }
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        submitButton = (Button) findViewById(R.id.submit);
        countdownView = findViewById(R.id.countdown_view);
        inputEdit = (EditText) findViewById(R.id.input_edit);
        searchInput = findViewById(R.id.search_input);
        int topOffset = NetworkUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) backButton.getLayoutParams();
        // The existing params object is edited in onCreate, before the first layout pass, so the
        // new top margin applies without a call to setLayoutParams.
        lp.topMargin = topOffset;
        EventTracker.getInstance().trackEvent("member_collect_page_view", "last_page", "搜索");
        backButton.setOnClickListener(new BackClickListener(this));
        ViewStateHelper.with(this).addInput(searchInput).addInput(inputEdit).setButton((View) submitButton).build();
        countdownView.setOnClickListener(new CountdownClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return null;
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public String getPageId() {
        return TAG;
    }

    /**
     * Writes each byte as two lowercase hex digits. Byte -1 becomes 255 and then ff, and byte 10
     * becomes 0a, so a 32-byte SHA-256 digest yields 64 characters.
     */
    private String toHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Java bytes are signed; adding 256 maps -128..-1 onto 128..255.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * Hashes the UTF-8 bytes of text. An empty string comes back only if the digest or encoding
     * lookup throws, and a null text throws NullPointerException.
     */
    public String sha256(String text) {
        // 哈希后的字符串
        String encodeStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(text.getBytes("UTF-8"));
            encodeStr = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }
}
