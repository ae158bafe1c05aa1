/*
 * Android binds to this service to reach the account authenticator. onCreate builds the
 * Authenticator, and onBind hands out its binder. Each Authenticator method answers in one of two
 * ways: a result Bundle, or a Bundle holding KEY_INTENT, which the account manager starts. That
 * intent is the sign-in form, and it carries the AccountAuthenticatorResponse so the form can
 * report the outcome.
 */
package com.alsadex.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the app's accounts (type com.alsadex.syt.auth, tokens "leads_full" and
 * "full"), as the manifest declares it. Adding an account opens the sign-in form; a token is the
 * one stored with the account, or, when there is none, the form again.
 */
public class AccountAuthenticatorService extends Service {

    /**
     * Set in onCreate, which the system runs before onBind.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    static class Authenticator extends AbstractAccountAuthenticator {

        private final Context context;

        Authenticator(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * The options go in first and the response after, so an options entry under the same key
         * cannot replace the response.
         */
        private Bundle signInForm(AccountAuthenticatorResponse response, Bundle options) {
            Intent intent = new Intent(context, GEAuthentActivity.class);
            if (options != null) {
                intent.putExtras(options);
            }
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            Bundle result = new Bundle();
            result.putParcelable(AccountManager.KEY_INTENT, intent);
            return result;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            // Every add opens the form; the account type, token type and required features are not
            // checked.
            return signInForm(response, options);
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            // peekAuthToken only reads the token cached with the account, without a server call.
            // It is null when none was stored or it was invalidated, as AuthTokens.clearTokens
            // does, and the user is then sent to the form.
            String token = AccountManager.get(context).peekAuthToken(account, authTokenType);
            if (token == null) {
                return signInForm(response, options);
            }
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, token);
            return result;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The label is the type string itself, for example "leads_full".
            return authTokenType;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            Bundle result = new Bundle();
            // Always reports false, so any feature-filtered account lookup finds no account of
            // this type.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
