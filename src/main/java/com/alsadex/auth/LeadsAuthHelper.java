/*
 * Looks up, creates and stores the account used for an event's leads access, keyed by a name kept
 * in app preferences. resolveAccountName reads that name first and moves an unprefixed name to the
 * "<prefix><eventId>_<name>" form; getAccountForEvent and getOrCreateAccount then match it against
 * AccountManager accounts of the auth type. When nothing matches, createAccount asks
 * AccountManager.addAccount and either reports the new account or starts GEAuthentActivity for
 * result with request code 100 from the given Fragment or Activity. saveAccount writes the
 * account, its token and the preference entry that later lookups read.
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
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.Preconditions;

import java.io.IOException;

/**
 * Finds, creates and stores per-event accounts of type "com.alsadex.syt.auth" with token type
 * "leads_full". The account name used for each event is kept in preferences under
 * "preferences_leads_account_name_<eventId>".
 */
public class LeadsAuthHelper {
    public static String accountNamePrefix = "";

    /**
     * Returns null when no name is stored for the event or no account of the auth type has that
     * name.
     */
    public static Account getAccountForEvent(Context context, long eventId) {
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
                // Runs only when no account of the auth type exists at all; the stored name is
                // cleared so later lookups see an empty name. A stored name that simply matches
                // nothing is kept.
                Application.getInstance().getPreferences().edit().putString(String.format("preferences_leads_account_name_%s", new Object[]{Long.valueOf(eventId)}), null).apply();
            }
        }
        return account;
    }


    /**
     * On a match, success is called synchronously. When the authenticator returns a sign-in
     * intent, none of these methods is called here; the outcome comes back through the host's
     * onActivityResult with request code 100.
     */
    public interface AuthCallback {
        void onGetOrCreateAccountSuccess(Account account);

        void onGetOrCreateAccountError();

        void onGetOrCreateAccountCancelled();
    }

    /**
     * The activity serves both as the host for startActivityForResult and as the Context for
     * AccountManager.
     */
    public static void authenticate(final Activity activity, AuthOptions authOptions, AuthCallback authCallback) {
        getOrCreateAccount(activity, activity, authOptions, authCallback);
    }

    /**
     * context must be a Fragment or Activity, though this is only checked once createAccount runs.
     * callerContext is used for preferences and AccountManager access.
     */
    public static void getOrCreateAccount(Object context, Context callerContext, AuthOptions authOptions, AuthCallback authCallback) {
        // A null callback fails here, before any lookup or account creation starts.
        Preconditions.checkNotNull(authCallback);
        String accountName = resolveAccountName(callerContext, authOptions.getEventId());
        Account[] accounts = AccountManager.get(callerContext).getAccountsByType("com.alsadex.syt.auth");
        // Creation starts right away when no name is stored or no account of the type exists.
        if (TextUtils.isEmpty(accountName) || ListUtils.isEmpty(accounts)) {
            createAccount(context, callerContext, authOptions, authCallback);
            return;
        }
        int length = accounts.length;
        int i = 0;
        while (i < length) {
            Account account = accounts[i];
            if (accountName.equals(account.name)) {
                authCallback.onGetOrCreateAccountSuccess(account);
                return;
            }
            i++;
        }
        // A stored name that matches no existing account also leads to creation.
        createAccount(context, callerContext, authOptions, authCallback);
    }

    private static void createAccount(final Object context, final Context callerContext, AuthOptions authOptions, final AuthCallback authCallback) {
        Preconditions.checkArgument((context instanceof Fragment) || (context instanceof Activity));
        Bundle options = new Bundle();
        options.putLong("key_event_id", authOptions.getEventId());
        options.putString("extra_auth_hintlogin", authOptions.getHintLogin());
        options.putString("extra_auth_hintpassword", authOptions.getHintPassword());
        AccountManager accountManager = AccountManager.get(callerContext);
        assert accountManager != null;
        // Because the activity argument is null, AccountManager does not start the authenticator's
        // UI itself and instead returns its intent in the result bundle. The null handler runs the
        // callback on the main thread.
        accountManager.addAccount("com.alsadex.syt.auth", "leads_full", null, options, null, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                if (future.isCancelled()) {
                    authCallback.onGetOrCreateAccountCancelled();
                    return;
                }
                try {
                    Bundle bundle = future.getResult();
                    Intent intentFromAccount = (Intent) bundle.getParcelable("intent");
                    if (intentFromAccount != null) {
                        // The authenticator's intent is redirected to GEAuthentActivity, keeping
                        // its action and extras.
                        Intent signInIntent = new Intent(callerContext, GEAuthentActivity.class);
                        signInIntent.setAction(intentFromAccount.getAction());
                        signInIntent.putExtras(intentFromAccount.getExtras());
                        if (context instanceof Fragment) {
                            ((Fragment) context).startActivityForResult(signInIntent, 100);
                        } else if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(signInIntent, 100);
                        }
                        return;
                    }
                    // "authAccount" and "accountType" are the AccountManager result keys for the
                    // created account's name and type.
                    String accountName = bundle.getString("authAccount");
                    authCallback.onGetOrCreateAccountSuccess(new Account(accountName, bundle.getString("accountType")));
                } catch (OperationCanceledException e) {
                    authCallback.onGetOrCreateAccountError();
                } catch (IOException e) {
                    authCallback.onGetOrCreateAccountError();
                } catch (AuthenticatorException e) {
                    authCallback.onGetOrCreateAccountError();
                }
            }
        }, null);
    }

    /**
     * Example: eventId 42 and email "u" give the account name
     * "preferences_leads_account_name_42_u" and the preference key
     * "preferences_leads_account_name_42". mdp becomes the account password.
     */
    public static void saveAccount(Context context, String email, String mdp, String authToken, String refreshToken, long eventId) {
        Bundle userData = new Bundle();
        String accountName = String.format("preferences_leads_account_name_%s", new Object[]{eventId + "_" + email});
        Account account = new Account(accountName, "com.alsadex.syt.auth");
        AccountManager.get(context).addAccountExplicitly(account, mdp, userData);
        // Caches the token under the "leads_full" type for this account.
        AccountManager.get(context).setAuthToken(account, "leads_full", authToken);
        // The name is recorded last, so resolveAccountName returns it unchanged because it already
        // carries the prefix.
        Application.getInstance().getPreferences().edit().putString(String.format("preferences_leads_account_name_%s", new Object[]{Long.valueOf(eventId)}), accountName).apply();
    }

    // Renames a stored account that lacks the event-prefixed name and remembers the new name
    private static String resolveAccountName(Context context, long eventId) {
        // Null when nothing has been saved for this event, and then the method returns null.
        String accountName = Application.getInstance().getPreferences().getString(String.format("preferences_leads_account_name_%s", new Object[]{Long.valueOf(eventId)}), null);
        Account[] accounts;
        if (!TextUtils.isEmpty(accountName)) {
            // A name that already has the prefix is returned as it is. An unprefixed name such as
            // "u" for event 42 becomes "preferences_leads_account_name_42_u".
            if (!accountName.startsWith("preferences_leads_account_name_")) {
                accounts = AccountManager.get(context).getAccountsByType("com.alsadex.syt.auth");
                if (!ListUtils.isEmpty(accounts)) {
                    int length = accounts.length;
                    int i = 0;
                    while (i < length) {
                        Account account = accounts[i];
                        if (accountName.equals(account.name)) {
                            String newAccountName =
                                    String.format("preferences_leads_account_name_%s", new Object[]{eventId + "_" + account.name});
                            // No callback is passed, so the new name is stored and returned
                            // without waiting for the rename to finish.
                            AccountManager.get(context).renameAccount(account, newAccountName, null, null);
                            Application.getInstance().getPreferences().edit().putString(String.format("preferences_leads_account_name_%s", new Object[]{Long.valueOf(eventId)}), newAccountName).apply();
                            accountName = newAccountName;
                            break;
                        }
                        // If no account matches, the unprefixed name is returned unchanged.
                        i++;
                    }
                }
            }
        }
        return accountName;
    }
}
