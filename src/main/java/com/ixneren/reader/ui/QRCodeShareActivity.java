/*
 * Shows a QR code for the app share URL, with a button that copies that URL to the clipboard and a
 * title bar whose clicks go to QRCodeShareTitleBarListener. onCreate logs the page, sets up the
 * title, then builds the QR bitmap. onDestroy releases the UMShareAPI instance and recycles the
 * bitmap the activity created.
 */
package com.ixneren.reader.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.common.libraries.util.ClipboardUtils;
import com.common.libraries.util.QrCodeUtils;
import com.ixneren.reader.ui.util.ActionLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;

public class QRCodeShareActivity extends AnalyticsSupportedActivity implements View.OnClickListener {
    private TitleBarView titleBar;
    /**
     * Created in initView and recycled in onDestroy. The activity owns this bitmap for its whole
     * lifetime.
     */
    private Bitmap qrBitmap = null;
    private Button copyButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_app_qrcode_share);
        initSuspension();
        ActionLogger.getInstance().log("2513", "1-2");
        initTitle();
        initView();
    }

    /**
     * Builds a new ContentValues each call describing a picture share with fixed title and
     * description and the share_read_app_url string, so callers never share one mutable entry.
     */
    final ContentValues cloneShareEntry() {
        ContentValues shareEntry = new ContentValues();
        shareEntry.put("shareType", "pic");
        shareEntry.put("share_title", "好友分享");
        shareEntry.put("share_desc", "分享图片二维码");
        shareEntry.put("share_contenturl", getResources().getString(R.string.share_read_app_url));
        return shareEntry;
    }

    private void initTitle() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("好友分享");
        titleBar.setTitleColor(0xff222222);
        titleBar.setLeftDrawable(R.drawable.title_bar_back);
        titleBar.setRightDrawable(R.drawable.ic_common_share);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        // The white background is set first and then made fully transparent through its alpha.
        titleBar.getBackground().setAlpha(0);
        titleBar.setOnTitleBarClickListener(new QRCodeShareTitleBarListener(QRCodeShareActivity.this));
    }

    private void initView() {
        // The bitmap is generated synchronously on the main thread during onCreate.
        qrBitmap = createQrBitmap();
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrBitmap);
        copyButton = findViewById(R.id.btn_copy);
        copyButton.setOnClickListener(this);
    }

    private Bitmap createQrBitmap() {
        // The logo_qs drawable is decoded and passed to QrCodeUtils along with the other fixed
        // arguments.
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo_qs);
        // The code is 160dp square, converted to pixels. It encodes share_read_app_url as UTF-8
        // with QR error correction level H.
        return QrCodeUtils.createQrCodeBitmap(
                getResources().getString(R.string.share_read_app_url),
                NetworkUtils.dpToPx(160), NetworkUtils.dpToPx(160),
                "UTF-8", "H", "1", 0xff88cc88, 0xffffffff,
                logo, 0.2f);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.btn_copy) {
            String copyContent = getResources().getString(R.string.share_read_app_url);
            // Copying, logging and the toast happen only when the URL resource is non-empty. The
            // auto-track call runs for every click.
            if (!TextUtils.isEmpty(copyContent)) {
                ClipboardUtils.copyText(this, copyContent);
                ActionLogger.getInstance().log("2513", "2-2");
                ToastUtil.showToast2("复制成功");
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(QRCodeShareActivity.this).release();
        // The isRecycled check makes the recycle step skip a bitmap that is already recycled, and
        // the reference is then cleared.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    public String getPageId() {
        return null;
    }
}
