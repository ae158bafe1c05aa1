/*
 * Handles an event's profile sign-in account, using token type "full" and the preference key
 * "preferences_profile_account_name_<eventId>", with Application holding a copy of the tokens.
 * signInWithAccount looks up the account through resolveAccountName. It reports success only when
 * both the account and an Application auth token exist. Otherwise it clears local profile state
 * through removeAccount2 and starts SignInUpService together with AccountManager.addAccount.
 * saveAccount writes the account, the refresh token in user data and both tokens in Application.
 * getAuthToken, clearUserSession and removeAccount2 read or drop that state.
 */
package com.alsadex.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.data.EventDataManager;
import com.alsadex.services.SignInUpService;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.Preconditions;

import java.io.IOException;

import logging.util.Logger;

public class ProfileAuthHelper {
    /**
     * In createAccount, none of these methods is called when the authenticator returns an intent,
     * and no activity is started.
     */
    public interface ProfileAuthCallback {
        void onSuccess(Account account);

        void onError();

        void onCancelled();
    }

    /**
     * Returns null when no name is stored or no account of the auth type carries it.
     */
    public static Account getAccountForProfile(Context context, long eventId) {
        Account account = null;
        String name = resolveAccountName(context, eventId);
        if (!TextUtils.isEmpty(name)) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.alsadex.syt.auth");
            if (!ListUtils.isEmpty(accounts)) {
                int length = accounts.length;
                int i = 0;
                while (i < length) {
                    Account tmp = accounts[i];
                    if (name.equals(tmp.name)) {
                        account = tmp;
                        break;
                    }
                    i++;
                }
            } else {
                // Runs only when no account of the type exists at all; the stored name is cleared
                // so later lookups see none.
                Application.getInstance().getPreferences().edit().putString(String.format("preferences_profile_account_name_%s", new Object[]{Long.valueOf(eventId)}), null).apply();
            }
        }
        return account;
    }

    /**
     * The activity is used both as the Fragment/Activity host and as the Context.
     */
    public static void signIn(Activity activity, AuthOptions authOptions, ProfileAuthCallback authCallback, String email, String mdp, String organisatorStringId, String participantStringId) {
        signInWithAccount(activity, activity, authOptions, authCallback, email, mdp, organisatorStringId, participantStringId);

    }

    /**
     * context must be a Fragment or Activity, which createAccount checks only when it is reached.
     * The email, mdp and the two string ids are passed only to SignInUpService.
     */
    public static void signInWithAccount(Object context, Context callerContext, AuthOptions authOptions, ProfileAuthCallback authCallback, String email, String mdp, String organisatorStringId, String participantStringId) {
        Preconditions.checkNotNull(authCallback);
        String name = resolveAccountName(callerContext, authOptions.getEventId());
        Account[] accounts = AccountManager.get(callerContext).getAccountsByType("com.alsadex.syt.auth");
        boolean isSigned = false;
        Account signedAccount = null;
        // The scan has no break, so if more than one account matched, the last match would be
        // kept.
        if (!(TextUtils.isEmpty(name) || ListUtils.isEmpty(accounts))) {
            int length = accounts.length;
            int i = 0;
            while (i < length) {
                Account account = accounts[i];
                if (name.equals(account.name)) {
                    signedAccount = account;
                    isSigned = true;
                }
                i++;
            }
        }
        // An account exists but no profile token is held for the event. Local profile state is
        // dropped and sign-in runs again; onSuccess is only called when the account is kept.
        if (isSigned && TextUtils.isEmpty(Application.getInstance().getAuthToken(authOptions.getEventId()))) {
            // Clears the profile, both tokens and the stored name and marks the event logged out;
            // the AccountManager account itself stays.
            removeAccount2(authOptions.getEventId());
            isSigned = false;
        }
        if (isSigned) {
            authCallback.onSuccess(signedAccount);
        }
        if (!isSigned) {
            // The sign-in service gets Application's current event id, while createAccount uses
            // the event id from authOptions.
            SignInUpService.startSignIn(Application.getInstance().getApplicationContext(), Application.getInstance().getCurrentEventId(), email, mdp, organisatorStringId, participantStringId);
            // The sign-in service and addAccount are both started; the callback learns only about
            // the addAccount result.
            createAccount(context, callerContext, authOptions, authCallback);
        }
    }

    /**
     * Blocks on AccountManager, so it must not run on the main thread. It returns null when no
     * account exists or when the request is cancelled or fails with an IOException.
     */
    public static String getAuthToken(Context context, long eventId) {
        Account account = getAccountForProfile(context, eventId);
        String authToken = null;
        if (account != null) {
            try {
                authToken = AccountManager.get(context).blockingGetAuthToken(account, "full", true);
            } catch (OperationCanceledException e) {
                Logger.reportException(e, "lel");
            } catch (IOException e) {
                Logger.reportException(e, "lel");
            } catch (AuthenticatorException e) {
                // On an authenticator failure, the local profile state and stored name are dropped
                // and the account is removed from AccountManager, so the next sign-in starts
                // fresh.
                removeAccount2(eventId);
                AccountManager.get(context).removeAccount(account, null, null);
                Logger.reportException(e, "lel");
            }
        }
        return authToken;
    }

    public static void clearCurrentUserSession(Context context, String participantStringId) {
        clearUserSession(context, Application.getInstance().getCurrentEventId(), participantStringId);
    }

    public static void clearUserSession(Context context, long eventId, String participantStringId) {
        // The cached AccountManager token is invalidated only for the current event; for any other
        // event, only local profile data and tokens are cleared.
        if (eventId == Application.getInstance().getCurrentEventId()) {
            Account account = getAccountForProfile(context, eventId);
            if (account != null) {
                // peekAuthToken reads the cached "full" token without contacting the
                // authenticator.
                AccountManager.get(context).invalidateAuthToken("com.alsadex.syt.auth", AccountManager.get(context).peekAuthToken(account, "full"));
            }
        }
        EventDataManager.getInstance(eventId).clearProfile();
        Application.getInstance().setProfileAuthToken(eventId, null);
        Application.getInstance().setProfileRefreshToken(eventId, null);
    }



    private static void createAccount(final Object context, final Context callerContext, AuthOptions authOptions, final ProfileAuthCallback authCallback) {
        // A Fragment or Activity is required even though the callback never starts an activity.
        boolean isFragmentOrActivity = (context instanceof Fragment) || (context instanceof Activity);
        Preconditions.checkArgument(isFragmentOrActivity);
        Bundle options = new Bundle();
        options.putLong("key_event_id", authOptions.getEventId());
        options.putString("extra_auth_hintlogin", authOptions.getHintLogin());
        options.putString("extra_auth_hintpassword", authOptions.getHintPassword());
        AccountManager accountManager = AccountManager.get(callerContext);
        assert accountManager != null;
        // Requests token type "full" with the event id and login/password hints as authenticator
        // options; the null activity makes a sign-in intent come back in the result bundle.
        accountManager.addAccount("com.alsadex.syt.auth", "full", null, options, null, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                if (future.isCancelled()) {
                    authCallback.onCancelled();
                    return;
                }
                try {
                    Bundle bundle = future.getResult();
                    Intent intentFromAccount = (Intent) bundle.getParcelable("intent");
                    // Only a result without an intent counts as success; an intent result ends
                    // here without any callback.
                    if (intentFromAccount == null) {
                        String accountName = bundle.getString("authAccount");
                        authCallback.onSuccess(new Account(accountName, bundle.getString("accountType")));
                    }
                } catch (OperationCanceledException e) {
                    authCallback.onError();
                } catch (IOException e) {
                    authCallback.onError();
                } catch (AuthenticatorException e) {
                    authCallback.onError();
                }
            }
        }, null);
    }

    /**
     * Example: eventId 42 and email "u" give the account name
     * "preferences_profile_account_name_42_u", stored under the preference key
     * "preferences_profile_account_name_42".
     */
    public static void saveAccount(Context context, String email, String mdp, String authToken, String refreshToken, long eventId) {
        Bundle userData = new Bundle();
        String accountName = String.format("preferences_profile_account_name_%s", new Object[]{eventId + "_" + email});
        userData.putString("key_profile_refresh_token", refreshToken);
        Account account = new Account(accountName, "com.alsadex.syt.auth");
        AccountManager.get(context).addAccountExplicitly(account, mdp, userData);
        AccountManager.get(context).setAuthToken(account, "full", authToken);
        Application.getInstance().getPreferences().edit().putString(String.format("preferences_profile_account_name_%s", new Object[]{Long.valueOf(eventId)}), accountName).apply();
        // Mirroring the tokens in Application lets signInWithAccount's token check pass on the
        // next sign-in.
        Application.getInstance().setProfileAuthToken(eventId, authToken);
        Application.getInstance().setProfileRefreshToken(eventId, refreshToken);
    }

    /**
     * Removes only local state; the AccountManager account stays. Because the name key is removed,
     * resolveAccountName then returns null for this event.
     */
    public static void removeAccount2(long eventId) {
        EventDataManager.getInstance(eventId).clearProfile();
        Application.getInstance().setProfileAuthToken(eventId, null);
        Application.getInstance().setProfileRefreshToken(eventId, null);
        Application.getInstance().setProfileLoggedOut(eventId, true);
        Application.getInstance().getPreferences().edit().remove(String.format("preferences_profile_account_name_%s", new Object[]{Long.valueOf(eventId)})).apply();
    }


    // Renames a stored account that lacks the event-prefixed name and remembers the new name
    private static String resolveAccountName(Context context, long eventId) {
        String accountName = Application.getInstance().getPreferences().getString(String.format("preferences_profile_account_name_%s", new Object[]{Long.valueOf(eventId)}), null);
        Account[] accounts;
        if (!TextUtils.isEmpty(accountName)) {
            // Any name starting with "preferences_profile_account_name", even without the trailing
            // underscore, counts as already prefixed and is returned unchanged.
            if (!accountName.startsWith("preferences_profile_account_name")) {
                accounts = AccountManager.get(context).getAccountsByType("com.alsadex.syt.auth");
                if (!ListUtils.isEmpty(accounts)) {
                    int length = accounts.length;
                    int i = 0;
                    while (i < length) {
                        Account account = accounts[i];
                        if (accountName.equals(account.name)) {
                            String newAccountName =
                                    String.format("preferences_profile_account_name_%s", new Object[]{eventId + "_" + account.name});
                            // No callback is passed; the new name is stored and returned without
                            // waiting for the rename.
                            AccountManager.get(context).renameAccount(account, newAccountName, null, null);
                            Application.getInstance().getPreferences().edit().putString(String.format("preferences_profile_account_name_%s", new Object[]{Long.valueOf(eventId)}), newAccountName).apply();
                            accountName = newAccountName;
                            break;
                        }
                        i++;
                    }
                }
            }
        }
        return accountName;
    }
}
