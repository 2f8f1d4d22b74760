/*
 * Starts the system image picker for external images once, then turns the answer into a status
 * event.
 */
package com.taldezo.ane.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.taldezo.ane.util.Utils;

/**
 * Opens the system's image picker. The chosen image's content URI reaches AS as OpenPhotoResult, a
 * cancel as OpenPhotoCancel, and the activity finishes either way.
 */
public class OpenPhotoActivity extends Activity {

    /**
     * The request code the picker result comes back under; onActivityResult does not check it.
     */
    private static final int PICK_PHOTO_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity is already waiting for the picker it opened.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    PICK_PHOTO_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing data intent or a missing URI counts as a cancel, just as RESULT_CANCELED does.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Utils.dispatchToFlashEvt("OpenPhotoResult", data.getData().toString());
        } else {
            Utils.dispatchToFlashEvt("OpenPhotoCancel", "OpenPhotoCancel");
        }
        // Finishes after either answer, so the host's settle tears the activity down.
        finish();
    }
}
