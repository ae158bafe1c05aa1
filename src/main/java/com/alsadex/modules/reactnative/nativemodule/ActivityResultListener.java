package com.alsadex.modules.reactnative.nativemodule;

import android.content.Intent;

/** Receives every activity result of GEReactActivity; each listener filters by request code. */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
