// Stand-in for me.iwf.photopicker.PhotoPickerActivity (donglua's PhotoPicker, not served by a
// registry): returns at once with the photos set by PhotoPicker.setPickedPhotos, or cancels.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> picked = PhotoPicker.pickedPhotos();
        if (picked == null || picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, picked.size());
            ArrayList<String> photos = new ArrayList<>(picked.subList(0, Math.min(max, picked.size())));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
        }
        finish();
    }
}
