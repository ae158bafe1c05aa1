/*
 * Signs a user in to an event and returns that event's account. The form is prefilled from the
 * intent's hint extras, and the button starts SignInUpService for the event chosen by
 * getEventId(). The outcome comes back over EventBus: a LoginSuccessEvent saves the account with
 * the event's tokens held by Application, then finishes with the account's name and type. A
 * SignInUpResultEvent shows its message.
 */
package com.alsadex.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.common.events.auth.LoginSuccessEvent;
import com.alsadex.services.SignInUpService;
import com.alsadex.syt.R;

import de.greenrobot.event.EventBus;

/**
 * The event account's sign-in form, opened by the account authenticator (and relaunched by
 * LeadsAuthHelper for result 100). It signs in through SignInUpService; once signed in, it stores
 * the event's account with the tokens received and returns it, to the authenticator's caller and
 * as this activity's result.
 */
public class GEAuthentActivity extends AccountAuthenticatorActivity {

    private EditText login;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authent_activity);
        login = (EditText) findViewById(R.id.auth_login);
        password = (EditText) findViewById(R.id.auth_password);
        // Hint extras may be absent; setText(null) then shows an empty field.
        login.setText(getIntent().getStringExtra("extra_auth_hintlogin"));
        password.setText(getIntent().getStringExtra("extra_auth_hintpassword"));
        findViewById(R.id.auth_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at each click, so edits made after a failed attempt are what
                // gets sent.
                SignInUpService.startSignIn(GEAuthentActivity.this, getEventId(), login.getText().toString(), password.getText().toString(), null, null);
            }
        });
        // Registered here and unregistered in onDestroy, so results reach the activity for its
        // whole life, even while it is not in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private long getEventId() {
        // Without the extra, the app's current event is used, read again at each call.
        return getIntent().getLongExtra("key_event_id", Application.getInstance().getCurrentEventId());
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        long eventId = getEventId();
        // Saving comes first so that getAccountForEvent below finds the account.
        LeadsAuthHelper.saveAccount(this, login.getText().toString(), password.getText().toString(),
                Application.getInstance().getAuthToken(eventId), Application.getInstance().getRefreshToken(eventId), eventId);
        Account account = LeadsAuthHelper.getAccountForEvent(this, eventId);
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // AccountAuthenticatorActivity hands this bundle to the authenticator's caller when
        // finish() runs; without it that caller is told the request was canceled.
        setAccountAuthenticatorResult(result);
        // The same bundle also goes to a caller that used startActivityForResult.
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    public void onEventMainThread(SignInUpService.SignInUpResultEvent event) {
        Toast.makeText(this, event.message, Toast.LENGTH_LONG).show();
    }
}
