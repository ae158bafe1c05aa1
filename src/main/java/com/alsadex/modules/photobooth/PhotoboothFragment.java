/*
 * Runs the photobooth screen. A button takes a picture through PhotoboothCamera, saves it to a
 * cache file and opens it in PhotoFragment with the share, delete and photobooth options on. The
 * PhotoboothModuleKey model, built from the event and the module id argument, supplies the module.
 * Its name titles the screen, and its terms and send mode are handed to the photo viewer.
 */
package com.alsadex.modules.photobooth;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.ModuleTheme;
import com.alsadex.common.ui.gallery.PhotoFragment;
import com.alsadex.data.PhotoboothModuleKey;
import com.alsadex.models.PhotoboothModule;
import com.alsadex.modules.basic.GEBasicFragment;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ImageFileUtils;

import java.io.File;

/**
 * The photobooth: takes a picture with the camera and opens it in the photo viewer, which asks
 * for the module's terms, saves or shares it and sends it as the module's send mode says.
 */
public class PhotoboothFragment extends GEBasicFragment<PhotoboothModuleKey, DesignTheme> {

    private static final String ARGS_MODULE_ID = "ARGS_MODULE_ID";
    /**
     * The width and height, in pixels, asked of the camera picture.
     */
    private static final int PICTURE_SIZE = 1024;

    public static PhotoboothFragment newInstance(String moduleId) {
        PhotoboothFragment fragment = new PhotoboothFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_MODULE_ID, moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.photobooth_fragment;
    }

    @Override
    protected DesignTheme createTheme() {
        return ModuleTheme.getSharedInstance();
    }

    @Override
    protected PhotoboothModuleKey createModel() {
        return new PhotoboothModuleKey(getEventId(), getSafeArguments().getString(ARGS_MODULE_ID));
    }

    @Override
    protected String getHeaderTitle() {
        PhotoboothModule module = getModel().getModule();
        // Falls back to the base title when the module or its name is missing.
        return module != null && module.getName() != null ? module.getName() : super.getHeaderTitle();
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        view.findViewById(R.id.button_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    public void takePicture() {
        // The picture is saved to a cache file so the viewer can load it by file URI. A failed
        // save yields null and ends with a toast before anything opens.
        File picture = ImageFileUtils.saveToCache(getActivity(), new PhotoboothCamera(false).takePicture(PICTURE_SIZE, PICTURE_SIZE), 0);
        if (picture == null) {
            showToast(getString(R.string.picture_saved_failed));
            return;
        }
        PhotoboothModule module = getModel().getModule();
        PhotoFragment.Builder builder = new PhotoFragment.Builder()
                .setImageAndName(Uri.fromFile(picture).toString())
                .setActionBarTitle(getHeaderTitle())
                .setShareButton(true)
                .setDeleteButton(true)
                .setPhotobooth(true)
                .setFront(false)
                .setModuleId(getModel().getModuleId());
        // Without a module, the terms and send mode are not set on the builder and keep
        // PhotoFragment.Builder's own defaults. A null send mode becomes 0.
        if (module != null) {
            builder.setCguOptions(new CguOptions(BooleanUtils.isTrue(module.getCguEnabled()), module.getCguText()))
                    .setSendPictureMode(module.getSendMode() != null ? module.getSendMode() : 0);
        }
        ((GEMainActivity) getActivity()).addFragment(PhotoFragment.newInstance(builder), "gallery");
    }
}
