/*
 * Asks the user to sign in before the leads home screen is shown. Tapping the login button makes
 * LeadsAuthHelper get or create an account, with this fragment as its callback. Success, or a
 * RESULT_OK result for request code 100, opens the leads home, while an error or a cancellation
 * only shows a short toast. Opening home stores the current event's splash setting, removes this
 * fragment and installs the leads home fragment, under "startup" when it is set as home and under
 * the app's home module otherwise.
 */
package com.alsadex.modules.leads;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.auth.LeadsAuthHelper;
import com.alsadex.data.AppConfig;
import com.alsadex.data.AuthParams;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;

public class LeadsAskForLoginFragment extends LeadsBasicFragment implements View.OnClickListener, LeadsAuthHelper.AuthCallback {
	
	private Button loginButton;
	
	public static LeadsAskForLoginFragment newInstance(String module, boolean setAsHome) {
		LeadsAskForLoginFragment f = new LeadsAskForLoginFragment();
		f.setArguments(LeadsAskForLoginFragment.createArguments(module, setAsHome));
		return f;
	}

	@Override
	public int getLayoutId() {
		return R.layout.leads_ask_login_fragment;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		
		loginButton = (Button)view.findViewById(R.id.button_leads_login);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void onSetup() {
		super.onSetup();
		
		// There is nothing to load, so setup completes at once.
		finishSetup();
	}
	
	private void startLogin() {
        // The module name is passed as both arguments of the auth parameters.
        LeadsAuthHelper.getOrCreateAccount(
                this,
                getActivity(),
                AuthParams.create(getModule(), getModule()),
                this
        );
    }

	@Override
	public void onGetOrCreateAccountSuccess(Account account) {
		openHome();
	}

	@Override
	public void onGetOrCreateAccountError() {
		Toast.makeText(getActivity(), "ERROR", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGetOrCreateAccountCancelled() {
		Toast.makeText(getActivity(), "CANCELLED", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled here, and any result other than RESULT_OK counts as
		// cancelled; every code still reaches super afterwards.
		if (requestCode == 100) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				openHome();
				break;
				
			default:
				onGetOrCreateAccountCancelled();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		startLogin();
	}
	
	private void openHome() {
        Application.getInstance().setShowSplash(Application.getInstance().getCurrentEventId(), BooleanUtils.isTrue(((AppConfig)getModuleConfig()).getSettings().getShowSplash()));

        final String currentModule = isSetAsHome() ? "startup" : AppConfig.getHomeModule();

        final GEMainActivity currentActivity = (GEMainActivity) getActivity();
        
        // The prompt is removed first, so the leads home fragment takes its place.
        currentActivity.removeLastFragment();

        currentActivity.setHomeFragment(LeadsFragmentFactory.createHomeFragment(
                currentActivity,
                Application.getInstance().getCurrentEventId(),
                LeadsFragmentFactory.getDefaultParameters()
        ), currentModule);
	}
}
