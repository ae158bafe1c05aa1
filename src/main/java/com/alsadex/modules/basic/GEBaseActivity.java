package com.alsadex.modules.basic;

import android.accounts.Account;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.alsadex.Application;
import com.alsadex.auth.LeadsAuthHelper;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.utils.ColorUtils;
import com.alsadex.utils.DeviceUtils;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * The base of the app's activities: applies the ready theme, runs internalOnCreate, gives the
 * event of the "key_event_id" extra, and keeps the activity on the bus while it exists when it
 * handles bus events. The account callbacks do nothing unless a subclass needs them.
 */
public abstract class GEBaseActivity extends AppCompatActivity implements LeadsAuthHelper.AuthCallback {

    private boolean onBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = getReadyThemeId();
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        internalOnCreate(savedInstanceState);
        // EventBus 2.4 refuses a subscriber without onEvent methods.
        for (Method method : getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) {
                EventBus.getDefault().register(this);
                onBus = true;
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (onBus) {
            EventBus.getDefault().unregister(this);
            onBus = false;
        }
        super.onDestroy();
    }

    /** The theme set before the content; 0 keeps the manifest's. */
    protected int getReadyThemeId() {
        return 0;
    }

    protected void internalOnCreate(Bundle savedInstanceState) {
    }

    /** The event this activity shows; the open event when the intent names none. */
    public long getEventID() {
        return getIntent().getLongExtra("key_event_id", Application.getInstance().getCurrentEventId());
    }

    /** Tells the crash log which event and app version a crash happens in. */
    public void setCrashlyticsInformations() {
        com.b.a.a_2.a("event " + getEventID() + ", version " + DeviceUtils.getAppVersionName());
    }

    /** Dark action bars take the light icons ("holo_dark"), light ones the dark icons. */
    public Drawable getThemedDrawable(int darkResId, int lightResId) {
        return ContextCompat.getDrawable(this, isActionBarLight() ? lightResId : darkResId);
    }

    public boolean isActionBarLight() {
        return ColorUtils.luminance(DesignTheme.getInstance().getActionBarColor()) > .5d;
    }

    @Override
    public void onGetOrCreateAccountSuccess(Account account) {
    }

    @Override
    public void onGetOrCreateAccountError() {
    }

    @Override
    public void onGetOrCreateAccountCancelled() {
    }
}
