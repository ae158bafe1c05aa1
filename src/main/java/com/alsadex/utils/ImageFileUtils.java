/*
 * Creates, writes and registers image and video files, and reads or rewrites their rotation.
 * Rotation comes from MediaStore's orientation column for content: Uris and from EXIF tags for
 * other Uris; adjustOrientation writes back through the same split. getExifRotation and
 * toExifOrientation convert between EXIF tags and 0/90/180/270 degrees. New files go in one of
 * three places: an app-named folder on external storage, the external cache, or a public media
 * directory used by writeInputToUri and createVideoThumbnailUri. savePictureToPublic chains copy,
 * EXIF read and insertImage so the copy appears in MediaStore.
 */
package com.alsadex.utils;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alsadex.Application;
import com.alsadex.syt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;
import retrofit.mime.TypedInput;

public class ImageFileUtils {

    /**
     * Single-column projection, so getMediaStoreRotation can read the orientation at index 0.
     */
    static final String[] ORIENTATION_PROJECTION =
            { MediaStore.Images.ImageColumns.ORIENTATION };


    /**
     * Returns a path only; no file is created. mediaType 1 gives IMG_<name>.jpg and 2 gives
     * VID_<name>.mp4, both in a folder named after the app's name string at the external storage
     * root. Any other type gives null.
     */
    public static File createMediaFile(int mediaType) {
        File picturesDirectory = new File(Environment.getExternalStorageDirectory(), Application.getInstance().getString(R.string.application_name));
        File mediaFile = null;
        if (!picturesDirectory.exists()) {
            if (!picturesDirectory.mkdirs()) {
                Timber.d("Photobooth failed to create directory");
                return null;
            }
        }

        String timeStamp = FileUtils.createFileName(null);

        if (mediaType == 1) {
            mediaFile = new File(picturesDirectory.getPath() +
                    File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (mediaType == 2) {
            mediaFile = new File(picturesDirectory.getPath() +
                    File.separator + "VID_" + timeStamp + ".mp4");
        }

        return mediaFile;
    }

    /**
     * Registers an existing JPEG with MediaStore and returns its content Uri, or null if the
     * insert throws.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri insertImage(ContentResolver cr, String imagePath, int orientation, long createTime, int width, int height) {
        ContentValues values = new ContentValues(9);

        // Title and display name are the text after the last '/'. "/a/b/IMG_1.jpg" gives
        // "IMG_1.jpg", and a path without '/' is used whole because lastIndexOf returns -1.
        values.put(MediaStore.Images.ImageColumns.TITLE,
                imagePath.substring(imagePath.lastIndexOf('/') + 1));
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,
                imagePath.substring(imagePath.lastIndexOf('/') + 1));
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);

        // A positive createTime replaces the current time put above. 0, as savePictureToPublic
        // passes, keeps the current time.
        if (createTime > 0l) {
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        }

        if (Build.VERSION.SDK_INT > 16) {
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
        }
        Uri url = null;
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th) {
            Timber.w(th, "Failed to write MediaStore" + th.getMessage());
        }
        return url;
    }

    public static void adjustOrientation(ContentResolver resolver, Uri originalUri, int orientation) {
        if (originalUri == null) {
            return;
        }
        // A zero adjustment is skipped, and Uris whose scheme is neither content nor file are
        // ignored.
        if (orientation != 0) {
            if (ContentResolver.SCHEME_CONTENT.equals(originalUri.getScheme())) {
                adjustContentOrientation(resolver, originalUri, orientation);
            } else if (ContentResolver.SCHEME_FILE.equals(originalUri.getScheme())) {
                adjustFileOrientation(originalUri, orientation);
            }
        }
    }

    /**
     * Reads the current EXIF rotation in degrees (0 when absent), subtracts orientation, brings
     * the result into 0-359 and writes the mapped tag back into the file in place.
     */
    private static void adjustFileOrientation(Uri originalUri, int orientation) {
        try {
            ExifInterface exif = new ExifInterface(originalUri.getPath());
            int data = getExifRotation(originalUri);
            // Example: current 90 and orientation 180 give (90-180)%360 = -90 in Java; adding 360
            // gives 270, so ROTATE_270 is written. The second % maps 360 back to 0 when both
            // angles are equal.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(toExifOrientation(((data - orientation) % 360 + 360) % 360)));
            exif.saveAttributes();
        } catch (IOException e) {
            Timber.i(e, "IOEXception");
        }
    }

    private static void adjustContentOrientation(ContentResolver resolver, Uri originalUri, int orientation) {
        Cursor cursor = null;
        int data;
        try {
            // Reads the row's orientation column and path. A null cursor, an empty result or a
            // RuntimeException leaves the row unchanged.
            cursor = resolver.query(
                    originalUri,
                    new String[] {MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATA},
                    null /* selection */,
                    null /* selectionArgs */,
                    null /* sort order */);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            // Same normalisation as the file case: stored 0 and orientation 90 give (-90+360)%360
            // = 270.
            data = ((cursor.getInt(0) - orientation) % 360 + 360) % 360;
            String filePath = cursor.getString(1);
        } catch (RuntimeException e) {
            return;
        } finally {
            // The cursor is closed before the update below. The update runs outside the try, so
            // its exceptions reach the caller.
            if (cursor != null) cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.ORIENTATION, data);
        resolver.update(originalUri, values, null, null);
    }

    public static File saveToCache(Context context, byte[] data, int orientation) {
        File cacheDir = context.getExternalCacheDir();
        // Without a usable external cache directory the method returns null and writes nothing.
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }

        File file = null;
        FileOutputStream fos = null;
        try {
            //create new cache file
            String outputPath = cacheDir.getAbsolutePath() + File.separator + FileUtils.createFileName("jpg");

            fos = new FileOutputStream(outputPath);
            fos.write(data);

            // The stream is closed before ExifInterface opens the same path, so every byte is
            // written before the tag is added. The call in finally covers the paths where the
            // write throws.
            StreamUtils.closeQuietly(fos);

            // Orientation is in degrees, and only 90, 180 or 270 produce a rotate tag; any other
            // value writes ORIENTATION_NORMAL.
            if (orientation != 0) {
                ExifInterface exif = new ExifInterface(outputPath);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(toExifOrientation(orientation)));
                exif.saveAttributes();
            }

            // file is assigned last, so any exception above makes the method return null even if a
            // partial file exists.
            file = new File(outputPath);
        } catch (Exception e) {
            Timber.i(e, "Cannot save temp bitmap with orientation");
        } finally {
            StreamUtils.closeQuietly(fos);
        }
        return file;
    }

    public static Uri savePictureToPublic(ContentResolver contentResolver, Uri pictureUri) {
        Uri uri = null;
        try {
            // Copies the picture to a new IMG_ file in the app folder, reads the rotation from the
            // copy's EXIF through its file Uri, then registers it. Any exception is logged and
            // null is returned.
            File pictureFile = createMediaFile(1);
            if (pictureFile != null) {
                FileUtils.copyFile(pictureUri.getPath(), pictureFile.getAbsolutePath(), true);

                int orientation = getRotation(contentResolver, Uri.fromFile(pictureFile));

                // createTime 0 and sizes 0 mean DATE_TAKEN is the current time and no width or
                // height is stored.
                uri = insertImage(contentResolver, pictureFile.getAbsolutePath(), orientation, 0l, 0, 0);
            }
        } catch (Exception e) {
            Timber.w(e, "Cannot save picture in public storage");
        }
        return uri;
    }

    public static Matrix getTransformMatrix(ContentResolver contentResolver, Uri capturedPictureUri, boolean isFrontCameraUsed) throws IOException {
        int orientation;
        // content: Uris read MediaStore's orientation column; every other scheme is treated as a
        // file path and read from EXIF.
        if (capturedPictureUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            orientation = ImageFileUtils.getMediaStoreRotation(contentResolver, capturedPictureUri);
        } else {
            orientation = ImageFileUtils.getExifRotation(capturedPictureUri);
        }

        Matrix matrix = new Matrix();
        if (orientation != 0) {
            // Each pre call applies to points before the existing transform. The front-camera
            // horizontal flip therefore happens first, and the rotation after it.
            matrix.preRotate(orientation);
        }
        if (isFrontCameraUsed) {
            matrix.preScale(-1, 1);
        }
        return matrix;
    }

    public static int getRotation(ContentResolver contentResolver, Uri capturedPictureUri) throws IOException {
        int orientation;
        if (capturedPictureUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            orientation = ImageFileUtils.getMediaStoreRotation(contentResolver, capturedPictureUri);
        } else {
            orientation = ImageFileUtils.getExifRotation(capturedPictureUri);
        }
        return orientation;
    }

    public static int getExifRotation(Uri pictureFilePath) throws IOException {
        ExifInterface exif = new ExifInterface(pictureFilePath.getPath());
        // A missing tag defaults to 1 (normal). Only the three rotate tags map to degrees; flipped
        // or transposed values also give 0.
        int orientationInt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        int rotation = 0;
        switch (orientationInt) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * Inverse of getExifRotation for exact angles: 90, 180 and 270 map to rotate tags. Anything
     * else, such as 45 or -90, gives ORIENTATION_NORMAL, which is why callers bring angles into
     * 0-359 first.
     */
    private static int toExifOrientation(int degree) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        switch (degree) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
        }
        return orientation;
    }

    /**
     * Returns 0 when the query gives no cursor, no row, or a RuntimeException, so a failure looks
     * the same as an unrotated image.
     */
    public static int getMediaStoreRotation(ContentResolver contentResolver, Uri uri) {
        Cursor cur = null;
        try {
            cur = contentResolver.query(uri, ORIENTATION_PROJECTION, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                return cur.getInt(0);
            }
        } catch (RuntimeException r) {
            // ignore
        } finally {
            if (cur != null) cur.close();
        }
        return 0;
    }

    public static Uri writeInputToUri(TypedInput image, int mediaSource) throws IOException {
        Uri imageUri = null;
        // A null input or stream gives null. The extension comes from the MIME type and stays null
        // when the type is empty or unknown to MimeTypeMap.
        if (image != null && image.in() != null) {
            String extension = null;
            String mimeType = image.mimeType();
            if (!TextUtils.isEmpty(mimeType)) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                Timber.d("Found mimetype %s, extension %s", mimeType, extension);
            }
            File imageFile = ImageFileUtils.createTempMediaFile(extension, mediaSource);
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // The output stream is closed even if copying fails; an IOException still
                // propagates to the caller.
                StreamUtils.copy(image.in(), out);
            } finally {
                StreamUtils.closeQuietly(out);
            }
            imageUri = Uri.fromFile(imageFile);
        }
        return imageUri;
    }

    public static File createTempMediaFile(String extension, int mediaSource)
            throws IOException {
        String mediaDir = null;
        String imageFileName = FileUtils.createFileName(null);
        // A bare extension gets a leading dot, so "jpg" becomes ".jpg". null stays null, and
        // File.createTempFile then uses ".tmp".
        if (extension != null && !extension.startsWith(".")) {
            extension = '.' + extension;
        }
        switch (mediaSource) {
            case 1:
                mediaDir = Environment.DIRECTORY_PICTURES;
                break;
            case 2:
                mediaDir = Environment.DIRECTORY_MOVIES;
                break;
            case 3:
                mediaDir = Environment.DIRECTORY_PODCASTS;
                break;
        }
        // createTempFile creates the file on disk and inserts generated characters between the
        // name prefix and the suffix, so names do not collide.
        File mediaFile = File.createTempFile(
                imageFileName,  /* prefix */
                extension,         /* suffix */
                Environment.getExternalStoragePublicDirectory(
                        mediaDir)      /* directory */
        );
        return mediaFile;
    }

    public static Uri createVideoThumbnailUri(Uri videoUri)
            throws IOException {
        Uri uri = null;
        // A null thumbnail, for example when the video cannot be read, gives a null Uri.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(videoUri.getPath(),
                MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumbnail != null) {
            File file = ImageFileUtils.createTempMediaFile("jpg", 1);

            if (file != null) {
                FileOutputStream thumbOut = new FileOutputStream(file);
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, thumbOut);
                StreamUtils.closeQuietly(thumbOut);
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

}
