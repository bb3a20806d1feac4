/*
 * Offers a choice between the photo album and the camera. A click dismisses the dialog and then
 * starts the matching OperPictureActivity intent for a result from the host activity. Both choices
 * use request code 257, so the result comes back to that activity under the same code.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.OperPictureActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectPhotoDialog extends BaseDialog implements View.OnClickListener {


    public static SelectPhotoDialog newInstance(){
        SelectPhotoDialog dialog = new SelectPhotoDialog();
        return dialog;
    }

    @Override
    protected void initView(Bundle arguments) {
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.photograph).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dismiss();
        switch (v.getId()){
            case R.id.album:
                // Album and camera share code 257, so the code alone does not tell the activity
                // which choice produced the result.
                getActivity().startActivityForResult(OperPictureActivity.getAlbumIntent(getActivity()),
                        257);
                break;
            case R.id.photograph:
                getActivity().startActivityForResult(OperPictureActivity.getCameraIntent(getActivity()),
                        257);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_photo;
    }
}
