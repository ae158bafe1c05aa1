package com.alsadex.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.alsadex.Application;

/**
 * The event's leads token, as held by the event's account (see LeadsAuthHelper).
 */
public class AuthTokens {

    private static final String ACCOUNT_TYPE = "com.alsadex.syt.auth";
    private static final String TOKEN_TYPE = "leads_full";

    /** The token held for the event, null when there is none. */
    public static String getToken(Context context, long eventId) {
        String name = Application.getInstance().getPreferences().getString(String.format("preferences_leads_account_name_%s", eventId), null);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return AccountManager.get(context).peekAuthToken(new Account(name, ACCOUNT_TYPE), TOKEN_TYPE);
    }

    /** Drops the event's token, so that it must be asked for again. */
    public static void clearTokens(long eventId) {
        Context context = Application.getInstance();
        String token = getToken(context, eventId);
        if (token != null) {
            AccountManager.get(context).invalidateAuthToken(ACCOUNT_TYPE, token);
        }
    }
}
