/*
 * Replaces AccountManager.addAccount under Robolectric. The call returns a future at once and
 * posts to the main looper the steps of building the app's AccountAuthenticatorService, binding
 * it, calling its addAccount and handing the future to the callback. The future and the
 * authenticator's response share a one-slot array: onResult fills it, while isDone and getResult
 * read it. Neither sees a value until the main looper has run the posted task and the
 * authenticator has answered through onResult.
 */
package com.alsadex.testing;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.alsadex.auth.AccountAuthenticatorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.concurrent.TimeUnit;

/**
 * Plays the device's part in adding an account: the system binds the authenticator that the app
 * declares (its own AccountAuthenticatorService) and hands its answer to the caller's callback on
 * the main thread. Robolectric's account manager calls no authenticator.
 */
@Implements(AccountManager.class)
public class AuthenticatorServiceShadow extends ShadowAccountManager {

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            final Bundle options, Activity activity, final AccountManagerCallback<Bundle> callback, Handler handler) {
        // A one-element array lets the anonymous future and the response object share the answer.
        final Bundle[] answer = new Bundle[1];
        final AccountManagerFuture<Bundle> future = new AccountManagerFuture<Bundle>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // This future can't be cancelled: cancel always returns false and isCancelled is
                // always false.
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return answer[0] != null;
            }

            @Override
            public Bundle getResult() {
                // getResult never blocks; it returns null until the authenticator has answered.
                return answer[0];
            }

            @Override
            public Bundle getResult(long timeout, TimeUnit unit) {
                // The timeout is not used; the call returns whatever answer is already held.
                return answer[0];
            }
        };
        // The system binds the authenticator and answers on the main thread, whatever thread asked.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The system, which binds the authenticator, holds the permission that it checks.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
            AccountAuthenticatorService service = Robolectric.buildService(AccountAuthenticatorService.class).create().get();
            try {
                // The authenticator is reached the way the system reaches it: the service is bound
                // with ACTION_AUTHENTICATOR_INTENT and its binder is wrapped by
                // IAccountAuthenticator.Stub.asInterface.
                IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))
                        .addAccount(new IAccountAuthenticatorResponse.Stub() {
                            @Override
                            public void onResult(Bundle value) {
                                answer[0] = value;
                            }

                            // onRequestContinued and onError leave the slot empty, so the callback
                            // then gets a future whose result is null.
                            @Override
                            public void onRequestContinued() {
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                            }
                        }, accountType, authTokenType, requiredFeatures, options);
            } catch (RemoteException e) {
                // A RemoteException becomes an AssertionError, which fails the test that triggered
                // the call.
                throw new AssertionError(e);
            }
            // The callback runs on the main thread after the authenticator's addAccount has
            // returned.
            callback.run(future);
        });
        return future;
    }
}
