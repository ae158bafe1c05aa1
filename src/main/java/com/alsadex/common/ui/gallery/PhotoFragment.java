/*
 * Shows one photo with an optional caption and lets the user share it, save it to public storage,
 * or pass it to a timeline screen. newInstance packs the Builder values into the arguments bundle,
 * and onCreate reads the image URL, name and terms options back. loadAdverts fills the views and
 * starts a Picasso load whose callback rebuilds the options menu, so the share action appears once
 * a bitmap is shown. Share, save and timeline choices all go through showShareDialog, and share
 * and save first pass runAfterCgu, which can require a terms dialog to be accepted. Saving ends
 * asynchronously with a UriEvent posted on EventBus and handled by showSavedResult, while the
 * arguments bundle also holds mutable state: the cleared save flag and the already-sent marker.
 */
package com.alsadex.common.ui.gallery;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.alsadex.Application;
import com.alsadex.common.html.HtmlFormatter;
import com.alsadex.common.images.ImageLoader;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.common.jobs.PhotoboothEvent;
import com.alsadex.common.ui.dialogs.WrapperDialogFragment;
import com.alsadex.common.ui.views.topbar.TopBarItemView;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AuthParams;
import com.alsadex.data.DispatchModule;
import de.greenrobot.event.EventBus;
import com.alsadex.models.Timeline;
import com.alsadex.modules.analytics.LnsClickTracker;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.photobooth.CguOptions;
import com.alsadex.modules.photobooth.PhotoboothManager;
import com.alsadex.modules.reactnative.GEReactActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DrawableUtils;
import com.alsadex.utils.ImageFileUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.MediaUtils;
import com.alsadex.utils.ShareUtils;
import com.alsadex.utils.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends GEBasicFragment<AuthParams, DesignTheme> implements
        ShareActionProvider.OnShareTargetSelectedListener {
    /**
     * Argument keys, each written once by newInstance; "key_already_sent_photobooth" is one more
     * key that only sendPhotoboothPicture writes, at run time.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_IMAGE = "key_image";
    private static final String KEY_SHARE_BUTTON = "key_share_button";
    private static final String KEY_SHARE_TEXT = "key_share_text";
    private static final String KEY_DELETE_BUTTON = "key_delete_button";
    private static final String KEY_ACTIONBAR_TITLE = "key_actionbar_title";
    private static final String KEY_SEND_PICTURE_PHOTOBOOTH = "key_send_picture_photobooth";
    private static final String KEY_CGU_PHOTOBOOTH = "key_cgu_photobooth";
    private static final String KEY_PHOTOBOOTH = "key_photobooth";
    private static final String KEY_FRONT = "key_front";
    private static final String KEY_PHOTOBOOTH_LAYER = "key_photobooth_layer";
    private static final String KEY_MODULE_ID = "key_module_id";

    private ImageView photoView;
    private TextView nameView;

    /**
     * Starts as the image argument, but showSavedResult replaces it with the saved Uri string, so
     * later saves and timeline dispatches use the saved copy.
     */
    private String imageUrl;
    private String name;
    /**
     * Null when the builder never set it, and runAfterCgu then runs its callback directly.
     */
    private CguOptions cguOptions;
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local Target
     * could be collected before onBitmapLoaded runs.
     */
    private Target saveTarget;

    @Override
    public int getLayoutId() {
        return R.layout.photo_fragment;
    }

    @Override
    protected boolean isRootInstance() {
        return false;
    }

    @Override
    public DesignTheme createTheme() {
        return DesignTheme.getInstance();
    }

    @Override
    public AuthParams createModel() {
        return null;
    }

    /**
     * Copies every builder field into the bundle, unset ones included: booleans default to false
     * and sendPictureMode to 0, and sendPhotoboothPicture never posts for mode 0.
     */
    public static PhotoFragment newInstance(Builder builder) {
        PhotoFragment f = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, builder.name);
        bundle.putString(KEY_IMAGE, builder.image);
        bundle.putBoolean(KEY_SHARE_BUTTON, builder.shareButton);
        bundle.putString(KEY_SHARE_TEXT, builder.shareText);
        bundle.putBoolean(KEY_DELETE_BUTTON, builder.deleteButton);
        bundle.putString(KEY_ACTIONBAR_TITLE, builder.actionBarTitle);
        bundle.putInt(KEY_SEND_PICTURE_PHOTOBOOTH, builder.sendPictureMode);
        bundle.putParcelable(KEY_CGU_PHOTOBOOTH, builder.cguOptions);
        bundle.putBoolean(KEY_PHOTOBOOTH, builder.photobooth);
        bundle.putBoolean(KEY_FRONT, builder.front);
        bundle.putString(KEY_PHOTOBOOTH_LAYER, builder.photoboothLayer);
        bundle.putString(KEY_MODULE_ID, builder.moduleId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        imageUrl = getArguments().getString(KEY_IMAGE);
        name = getArguments().getString(KEY_NAME);
        cguOptions = getArguments().getParcelable(KEY_CGU_PHOTOBOOTH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The KEY_DELETE_BUTTON flag is what turns on the Save entry here and everywhere else in
        // this class.
        boolean share = getArguments().getBoolean(KEY_SHARE_BUTTON, false);
        boolean save = getArguments().getBoolean(KEY_DELETE_BUTTON, false);

        // Queries every timeline of the current event each time the menu is built; one stored
        // timeline is enough to offer the action.
        List<Timeline> timelines = Application.getInstance().getDaoSession(getEventId()).getTimelineDao()
                .queryBuilder().build().list();
        if (share || save || timelines.size() > 0) {
            // photoView must already be bound, and the action stays hidden until Picasso puts a
            // BitmapDrawable in it; picassoCallback invalidates the menu so this check runs again
            // after the load.
            Drawable photoDrawable = photoView.getDrawable();
            if ((photoDrawable != null) && (photoDrawable instanceof BitmapDrawable)) {
                Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_share_holo_dark);
                menu.add(Menu.NONE, R.id.menu_share, 0, R.string.share)
                        .setIcon(DrawableUtils.tint(d, getTheme().getActionBarIconColor()))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void crossfadeView() {
        // Reports a photo-saved analytics event with the module id, the front flag as the string
        // "true" or "false", and the layer name.
        LnsClickTracker.getInstance().trackPhotoSaved(getEventId(),
                getArguments().getString(KEY_MODULE_ID), String.valueOf(getArguments().getBoolean(KEY_FRONT)), getArguments().getString(KEY_PHOTOBOOTH_LAYER));
    }

    private void releaseAdverts() {
        // Same report as crossfadeView, but as a photo-shared event; shareImage calls it only once
        // a bitmap is available.
        LnsClickTracker.getInstance().trackPhotoShared(getEventId(),
                getArguments().getString(KEY_MODULE_ID), String.valueOf(getArguments().getBoolean(KEY_FRONT)), getArguments().getString(KEY_PHOTOBOOTH_LAYER));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_share:
                showShareDialog();
                handled = true;
                break;

            default:
                break;
        }

        // Any item other than the share action goes to the superclass.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void showShareDialog() {
        boolean share = getArguments().getBoolean(KEY_SHARE_BUTTON, false);
        boolean save = getArguments().getBoolean(KEY_DELETE_BUTTON, false);
        // Declared final because the click listener below reads it to map tapped rows back to
        // timelines.
        final List<Timeline> timelines = Application.getInstance().getDaoSession(getEventId()).getTimelineDao().queryBuilder().build().list();

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getResources().getString(R.string.share_ask_destination));
        dialog.setNegativeButton(R.string.cancel, null);

        // Rows go in a fixed order (Share, Save, then every timeline name), and the click handler
        // relies on that order.
        final List<String> items = new ArrayList<>();
        if (share) {
            items.add(getResources().getString(R.string.share));
        }
        if (save) {
            items.add(getResources().getString(R.string.save));
        }
        if (!ListUtils.isEmpty(timelines)) {
            for (Timeline timeline : timelines) {
                items.add(timeline.getName());
            }
        }
        dialog.setItems(items.toArray(new CharSequence[items.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rows are told apart by comparing their label with the Share and Save
                        // strings rather than by position.
                        if (items.get(which).equals(getResources().getString(R.string.share))) {
                            shareImage();
                        } else if (items.get(which).equals(getResources().getString(R.string.save))) {
                            if (hasWritePermission()) {
                                saveImage(imageUrl);
                            } else {
                                requestStoragePermission();
                            }
                        } else {
                            // Timelines are the last entries of the list
                            int index = (timelines.size() + which) - items.size();
                            Intent intent = new Intent(getActivity(), GEReactActivity.class);
                            // The action and extra keys are plain strings that the receiving
                            // activity must read under the same names; ARGS_IMG carries the
                            // current imageUrl, which may already be the saved copy.
                            intent.setAction("key_dispatch_module");
                            intent.putExtra("key_dispatch_module", DispatchModule.getModuleType());
                            intent.putExtra("key_dispatch_module_id", timelines.get(index).getId());
                            intent.putExtra("ARGS_IMG", imageUrl);
                            startActivity(intent);
                        }
                    }
                });
        dialog.create().show();
    }

    private void shareImage() {
        // Nothing below runs if the user cancels the terms dialog.
        runAfterCgu(new OnReadyCallback() {
            @Override
            public void onReady() {
                Drawable photoDrawable = photoView.getDrawable();
                // If no bitmap is shown yet, the tap does nothing at all: no analytics, no
                // photobooth post, no chooser.
                if ((photoDrawable != null) && (photoDrawable instanceof BitmapDrawable)) {
                    Bitmap bmp = ((BitmapDrawable) photoDrawable).getBitmap();
                    if (bmp != null) {
                        releaseAdverts();
                        sendPhotoboothPicture(R.id.menu_share);
                        // The intent is built from the root fragment's activity.
                        Intent shareIntent = ShareUtils.createShareIntent(getRootFragment().getActivity(), bmp);
                        // Update the shareIntent object
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getArguments().getString(KEY_SHARE_TEXT));
                        // Start the general share intent
                        startActivity(Intent.createChooser(shareIntent, null));
                    }
                }
            }
        });
    }


    /**
     * Carries the result of a save to showSavedResult; a null uri means the save failed.
     */
    private class UriEvent {
        Uri uri;

        private UriEvent(Uri uri) {
            this.uri = uri;
        }
    }

    /**
     * Run by runAfterCgu once the terms are accepted or when no acceptance is needed.
     */
    private interface OnReadyCallback {
        void onReady();
    }

    /**
     * The parameter shadows the field, and the callers pass the field itself.
     */
    private void saveImage(final String imageUrl) {
        runAfterCgu(new OnReadyCallback() {
            @Override
            public void onReady() {
                crossfadeView();
                // Clears the Save flag before the outcome is known, so the rebuilt menu and dialog
                // drop Save even after a failed save.
                getArguments().putBoolean(KEY_DELETE_BUTTON, false);
                sendPhotoboothPicture(R.id.menu_save);
                final ContentResolver resolver = getActivity().getContentResolver();
                Uri uri = Uri.parse(imageUrl);
                // Content Uris are copied directly and the event is posted at once; every other
                // scheme goes through a Picasso download.
                if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    Uri newUri = ImageFileUtils.savePictureToPublic(resolver, uri);
                    EventBus.getDefault().post(new UriEvent(newUri));
                } else {
                    // The url may be followed by the name after a group separator character
                    String realImageUrl = StringUtils.split(imageUrl, String.valueOf((char) 29))[0];
                    ImageLoader.getPicasso(getContext()).load(realImageUrl).into(saveTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Every download is re-encoded as JPEG at quality 90, whatever its
                            // source format.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                            byte[] byteArray = stream.toByteArray();

                            // The bitmap goes to a cache file first, because savePictureToPublic
                            // copies from a Uri.
                            File inFile = ImageFileUtils.saveToCache(getActivity(), byteArray, 0);
                            Uri newUri = ImageFileUtils.savePictureToPublic(
                                    resolver, Uri.fromFile(inFile));

                            EventBus.getDefault().post(new UriEvent(newUri));
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed download still posts an event, so the user sees the failure
                            // notice rather than nothing.
                            EventBus.getDefault().post(new UriEvent(null));
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }
            }
        });
    }

    private void sendPhotoboothPicture(int clickedItemId) {
        // The marker lives in the arguments, so for this fragment a photobooth picture is posted
        // at most once, however many times share or save is used.
        boolean alreadySent = getArguments().getBoolean("key_already_sent_photobooth", false);
        if (!alreadySent) {
            int sendPhotoboothMode = getArguments().getInt(KEY_SEND_PICTURE_PHOTOBOOTH, 0);
            boolean sendPicture = false;

            // Mode 8 never posts. Otherwise share posts in modes 1 and 4 and save only in mode 4:
            // in mode 1 a save posts nothing and leaves the marker unset, so a later share still
            // posts.
            if (sendPhotoboothMode != 8) {
                switch (clickedItemId) {
                    case R.id.menu_share:
                        sendPicture = (sendPhotoboothMode == 4) || (sendPhotoboothMode == 1);
                        break;
                    case R.id.menu_save:
                        sendPicture = sendPhotoboothMode == 4;
                        break;
                }
            }

            if (sendPicture) {
                getArguments().putBoolean("key_already_sent_photobooth", true);
                // Posts the original image argument, not the possibly updated imageUrl, along with
                // the current time in milliseconds.
                EventPoster.getInstance().post(new PhotoboothEvent(getEventId(), getArguments().getString(KEY_MODULE_ID),
                        getArguments().getString(KEY_IMAGE), getArguments().getString(KEY_PHOTOBOOTH_LAYER), System.currentTimeMillis()));
            }
        }
    }

    private void showSavedResult(Uri newUri) {
        Crouton crouton;
        if (newUri != null) {
            // On success the saved Uri replaces imageUrl, and the menu is rebuilt, now without
            // Save because saveImage cleared its flag.
            imageUrl = String.valueOf(newUri);
            getActivity().invalidateOptionsMenu();
            crouton = MediaUtils.makeSavedNotice(getActivity(), (ViewGroup) fragmentView, newUri);
        } else {
            crouton = Crouton.makeText(getActivity(), R.string.picture_saved_failed, Style.ALERT, (ViewGroup) fragmentView);
        }
        // makeSavedNotice may return null, so the notice is shown only when one was built.
        if (crouton != null) {
            crouton.show();
        }
    }

    /**
     * greenrobot EventBus picks handlers by this method name and runs it on the main thread, so
     * the name must not change.
     */
    public void onEventMainThread(UriEvent event) {
        showSavedResult(event.uri);
    }

    private void runAfterCgu(final OnReadyCallback callback) {
        // The dialog appears only when options exist, are enabled, have non-empty text and have
        // not been accepted for this event; in any other case the callback runs at once.
        if ((cguOptions != null) && cguOptions.isEnabled() && !TextUtils.isEmpty(cguOptions.getText()) &&
                !PhotoboothManager.isCguAccepted(getEventId())) {
            WrapperDialogFragment wrapperDialogFragment = new WrapperDialogFragment();
            wrapperDialogFragment.setDialog(new AlertDialog.Builder(getActivity()).setMessage(HtmlFormatter.fromHtml(cguOptions.getText()))
                    .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Acceptance is stored per event id, so later share or save actions in
                            // the same event skip the dialog.
                            PhotoboothManager.setCguAccepted(getEventId());
                            LnsClickTracker.getInstance().trackCguAnswer(getEventId(), getArguments().getString(KEY_MODULE_ID), true);
                            callback.onReady();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A cancel records a negative answer and never calls the callback,
                            // which drops the pending share or save.
                            LnsClickTracker.getInstance().trackCguAnswer(getEventId(), getArguments().getString(KEY_MODULE_ID), false);
                            dialog.dismiss();
                        }
                    })
                    .create());
            wrapperDialogFragment.show(getFragmentManager(), "cgu_dialog");
        } else {
            callback.onReady();
        }
    }

    @Override
    protected void loadAdverts() {
        super.loadAdverts();

        // An empty or null name hides the caption view completely rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }

        // With an empty URL no load starts, photoView stays without a bitmap, and the share action
        // never appears.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getPicasso(getActivity()).load(imageUrl)
                    .fit().centerInside()
                    .into(photoView, picassoCallback);
        }
    }

    /**
     * Success and failure both rebuild the menu: on success the BitmapDrawable check passes, and
     * the null check skips the call once the fragment is detached.
     */
    private Callback picassoCallback = new Callback() {
        @Override
        public void onSuccess() {
            if(getActivity() != null) {
                getActivity().supportInvalidateOptionsMenu();
            }
        }

        @Override
        public void onError() {
            if(getActivity() != null) {
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    };

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // loadAdverts and onCreateOptionsMenu dereference these two fields, so they depend on this
        // binding.
        photoView = (ImageView) view.findViewById(R.id.imageview_photo);
        nameView = (TextView) view.findViewById(R.id.textview);
    }

    @Override
    protected String getHeaderTitle() {
        // May be null when the builder never set a title.
        return getArguments().getString(KEY_ACTIONBAR_TITLE);
    }

    @Override
    protected void buildTopBarItems(Bundle savedInstanceState) {
        super.buildTopBarItems(savedInstanceState);

        boolean share = getArguments().getBoolean(KEY_SHARE_BUTTON, false);
        boolean save = getArguments().getBoolean(KEY_DELETE_BUTTON, false);

        // Unlike the options menu, the top bar gets a share item only from the share or save
        // flags; timelines alone add none.
        if (useTopBar && (share || save)) {
            // The new item copies its background colours from top bar item 7, and also its icon
            // colour when that item's icon is a valid URL.
            TopBarItemView settingsItem = topBarView.getItem(7);
            String iconUrl = settingsItem.getIcon();

            Drawable shareDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_share_holo_dark);
            int iconColor;
            if (!TextUtils.isEmpty(iconUrl) && URLUtil.isValidUrl(iconUrl)) {
                // 0 is the fallback color, and a 0 result leaves the share icon untinted.
                iconColor = ImageLoader.getIconColor(iconUrl, 0);
                if(iconColor != 0) {
                    ColorUtils.setDrawableColor(shareDrawable, iconColor);
                }
            }

            TopBarItemView shareItem = new TopBarItemView(getActivity());
            shareItem.setType(11);
            shareItem.setIconDrawable(shareDrawable);
            shareItem.setBackground(settingsItem.getBgColor());
            shareItem.setSelectedBackground(settingsItem.getBgSelColor());
            shareItem.setupContent();

            // Tapping the item opens the same dialog as the menu action, so both routes behave
            // alike.
            shareItem.setShareOnClickListerner(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog();
                }
            });

            topBarView.addView(shareItem);
        }

    }

    /**
     * Collects the options for newInstance; fields left unset stay null, false or 0 and go into
     * the bundle that way.
     */
    public static class Builder {

        private String name;
        private String image;
        private boolean shareButton;
        private String shareText;
        private boolean deleteButton;
        private String actionBarTitle;
        private int sendPictureMode;
        private CguOptions cguOptions;
        private boolean photobooth;
        private boolean front;
        private String photoboothLayer;
        private String moduleId;

        public Builder setSendPictureMode(int sendPictureMode) {
            this.sendPictureMode = sendPictureMode;
            return this;
        }

        public Builder setCguOptions(CguOptions cguOptions) {
            this.cguOptions = cguOptions;
            return this;
        }

        /**
         * Splits on character 29: the first piece becomes the image and the second, when present,
         * the name; further pieces are ignored. Without the separator the whole string is the
         * image and the name stays as it was, and null changes nothing.
         */
        public Builder setImageAndName(String imageAndName) {
            if (imageAndName != null) {
                String[] split = imageAndName.split(String.valueOf((char) 29));
                image = split[0];
                if (split.length > 1) {
                    setName(split[1]);
                }
            }
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setShareButton(boolean shareButton) {
            this.shareButton = shareButton;
            return this;
        }

        public Builder setShareText(String shareText) {
            this.shareText = shareText;
            return this;
        }

        public Builder setDeleteButton(boolean deleteButton) {
            this.deleteButton = deleteButton;
            return this;
        }

        public Builder setActionBarTitle(String actionBarTitle) {
            this.actionBarTitle = actionBarTitle;
            return this;
        }

        public Builder setPhotobooth(boolean photobooth) {
            this.photobooth = photobooth;
            return this;
        }

        /**
         * Whatever is passed is stored as front, which only reaches the analytics calls as a
         * string.
         */
        public Builder setFront(boolean photobooth) {
            this.front = photobooth;
            return this;
        }

        public Builder setPhotoboothLayer(String photoboothLayer) {
            this.photoboothLayer = photoboothLayer;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

    }

    /**
     * Matches case 1 in onRequestPermissionsResult, which is how the result finds its way back to
     * the save.
     */
    public final int permissionRequestCode = 1;

    /**
     * Both storage permissions are requested together, though hasWritePermission checks only
     * write.
     */
    public String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public boolean hasWritePermission() {
        // Checked before each save from the dialog, so a save is attempted only with write access
        // or after a grant.
        return ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStoragePermission() {
        // The request's outcome arrives in onRequestPermissionsResult below.
        requestPermissionsSafely(permissions, permissionRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result, for READ_EXTERNAL_STORAGE in the requested order, decides
                // whether to save.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Any open progress dialog is dismissed first, then startLoadTask runs, then
                    // the save is retried with the current imageUrl.
                    startLoadTask();
                    saveImage(imageUrl);
                } else {
                    Runnable errorRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // 0 is the value of Toast.LENGTH_SHORT.
                            Toast.makeText(getContext(), R.string.permission_declined, 0).show();
                        }
                    };
                    // A Handler made here posts to the current thread's looper, so the toast shows
                    // after this callback returns.
                    Handler errorHandler = new Handler();
                    errorHandler.post(errorRunnable);
                }
                break;
        }
        // Runs for every request code, granted or not.
        unlockOrientation();
    }
}
