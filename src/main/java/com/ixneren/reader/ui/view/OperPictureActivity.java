package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Picture sources of the avatar picker: the intents that the photo dialog starts for a result
 * (the system album, or the camera, which returns a thumbnail in the "data" extra).
 */
public class OperPictureActivity {

    public static Intent getAlbumIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent getCameraIntent(Activity activity) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }
}
