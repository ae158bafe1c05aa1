/*
 * Asks only for a name before the leads home. onSetup applies the configured title, hides the
 * progress bar and wires the text watcher and confirm button. After each edit the button is
 * enabled only when the trimmed input is not blank. Confirming runs SubmitNameTask, which submits
 * the name with an empty city in the background. On a non-null result it stores the splash
 * setting, removes this fragment and sets the leads home as home.
 */
package com.alsadex.modules.leads;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AppConfig;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class LeadsAskForNameFragment extends LeadsBasicFragment implements TextWatcher, View.OnClickListener {

	private TextView titleView;
	private SmoothProgressBar progressBar;
	private EditText nameInput;
	private TextView confirmButton;
	
	@Override
	public int getLayoutId() {
		return R.layout.leads_ask_name_fragment;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		
		titleView = (TextView) view.findViewById(R.id.textview_title);
		progressBar = (SmoothProgressBar)view.findViewById(R.id.smoothprogressbar);
		nameInput = (EditText)view.findViewById(R.id.edittext_name);
		confirmButton = (TextView) view.findViewById(R.id.textview_confirm);
	}

	@Override
	protected void onSetup() {
		// The layout's own title stays unless a non-empty name title is configured.
		if (!TextUtils.isEmpty(((AppConfig)getModuleConfig()).getNameTitle())){
			titleView.setText(((AppConfig)getModuleConfig()).getNameTitle());
		}
        final DesignTheme designTheme = DesignTheme.getInstance();
        
        progressBar.setSmoothProgressDrawableColor(designTheme.getHeaderColor());
        progressBar.setVisibility(View.INVISIBLE);

        nameInput.addTextChangedListener(this);

        confirmButton.setOnClickListener(this);
        
		finishSetup();
	}

	@Override
	public void onClick(View v) {
		// No check here; the trimmed name is sent, relying on afterTextChanged to have disabled
		// the button for blank input.
		new SubmitNameTask(getActivity(), String.valueOf(nameInput.getText()).trim()).execute();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The button is disabled while the trimmed field is empty and enabled once a non-blank character is typed.
		confirmButton.setEnabled(!TextUtils.isEmpty(String.valueOf(nameInput.getText()).trim()));
	}
	
	/**
	 * Shows progress and disables the button, submits in the background, then resets both and
	 * navigates on the UI thread.
	 */
	public class SubmitNameTask extends AsyncTask<Void, Void, Fragment> {

        private GEMainActivity activity;
        private String name;

        public SubmitNameTask(Activity activity, String name) {
            this.activity = (GEMainActivity) activity;
            this.name = name;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressBar.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }
        
        @Override
        protected Fragment doInBackground(Void... params) {
            return submit(params);
        }

        protected Fragment submit(Void... params) {
            // The city goes as an empty string, since this screen never asks for one.
            return LeadsFragmentFactory.submitUserInfo(
                    activity,
                    Application.getInstance().getCurrentEventId(),
                    LeadsFragmentFactory.getDefaultParameters(),
                    isSetAsHome(),
                    name,
                    ""
            );
        }

        @Override
        protected void onPostExecute(Fragment param) {
            onSubmitted(param);
        }

        protected void onSubmitted(Fragment param) {
            progressBar.setVisibility(View.INVISIBLE);
            // Reset whatever the result; a null fragment keeps the user here to try again.
            confirmButton.setEnabled(true);

            if (param != null) {
                Application.getInstance().setShowSplash(Application.getInstance().getCurrentEventId(), BooleanUtils.isTrue(AppConfig.getInstance().getSettings().getShowSplash()));

                // "startup" when this module is set as home, otherwise the app's configured home
                // module.
                final String currentModule = isSetAsHome() ? "startup" : AppConfig.getHomeModule();

                activity.removeLastFragment();

                activity.setHomeFragment(LeadsFragmentFactory.createHomeFragment(activity, Application.getInstance().getCurrentEventId(),
                        LeadsFragmentFactory.getDefaultParameters()), currentModule);
            }
        }
    }

}
