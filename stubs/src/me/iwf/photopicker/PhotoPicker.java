// Stand-in for me.iwf.photopicker.PhotoPicker (donglua's PhotoPicker, not served by a registry):
// starts PhotoPickerActivity for a result; the photos it picks are the ones a test or a run set
// with setPickedPhotos.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    private static ArrayList<String> picked;

    /** The file paths the picker returns from now on; null (or empty) makes it cancel. */
    public static void setPickedPhotos(List<String> paths) {
        picked = paths == null ? null : new ArrayList<>(paths);
    }

    static ArrayList<String> pickedPhotos() {
        return picked;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int photoCount = 9;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        private Intent intent(Context context) {
            return new Intent(context, PhotoPickerActivity.class).putExtra(EXTRA_MAX_COUNT, photoCount);
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(context), requestCode);
        }
    }
}
