/*
 * Collects a visitor's name, a city, or both, before opening the leads home. newInstance puts two
 * flags in the arguments, and onSetup reads them to show and colour the matching sections, wire
 * the listeners and fill the city spinner only when a city is asked for. Picking a city saves it
 * at once against the current leads user key. Confirming checks the name and runs
 * SubmitNameAndCityTask, which submits the name and city in the background. On a non-null result
 * it records the city selection time, stores the splash setting and replaces this fragment with
 * the leads home under "leads".
 */
package com.alsadex.modules.leads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ColorUtils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Date;

public class LeadsAskForNameAndCityFragment extends LeadsBasicFragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	/**
	 * Both flags are read from the arguments in onSetup and stay false until then.
	 */
	boolean askForName = false;
	boolean selectCity = false;
	
	private FrameLayout nameContainer;
	private FrameLayout cityContainer;
	private TextView nameTitle;
	private TextView cityTitle;
	private SmoothProgressBar progressBar;
	private EditText nameInput;
	private Spinner citySpinner;
	/**
	 * Set by the spinner, stays null until a city is picked, and is read by the submit task on its
	 * background thread.
	 */
	public String selectedCity;
	private TextView confirmButton;
	

	/**
	 * The base arguments carry the module and home flag, and the two extra booleans go under the
	 * bundle_ keys that onSetup reads back.
	 */
	public static LeadsAskForNameAndCityFragment newInstance(String module, boolean setAsHome, boolean askForName, boolean selectCity){
		LeadsAskForNameAndCityFragment f = new LeadsAskForNameAndCityFragment();
		Bundle data = LeadsAskForNameAndCityFragment.createArguments(module, setAsHome);
		data.putBoolean("bundle_askForName", askForName);
		data.putBoolean("bundle_selectCity", selectCity);
		f.setArguments(data);
		return f;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.leads_ask_name_and_city_fragment;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		
		nameContainer = (FrameLayout) view.findViewById(R.id.framelayout_ask_for_name);
		cityContainer = (FrameLayout) view.findViewById(R.id.framelayout_select_city);
		
		nameTitle = (TextView) view.findViewById(R.id.textview_ask_for_name);
		cityTitle = (TextView) view.findViewById(R.id.textview_select_city);
		
		progressBar = (SmoothProgressBar)view.findViewById(R.id.smoothprogressbar);
		
		nameInput = (EditText)view.findViewById(R.id.edittext_ask_for_name);
		citySpinner = (Spinner)view.findViewById(R.id.spinner_select_city);
		
		confirmButton = (TextView) view.findViewById(R.id.textview_confirm);
		
	}

	@Override
	protected void onSetup() {
		// The fragment must be built through newInstance, since these keys come from its
		// arguments.
		askForName = getArguments().getBoolean("bundle_askForName");
		selectCity = getArguments().getBoolean("bundle_selectCity");
		
		applyTheme();
		
		bindListeners();
		
		// The spinner is filled only when the city section is shown.
		if (selectCity) setupCitySpinner(citySpinner);
		
		finishSetup();
	}
	
	private void applyTheme(){
		// Each parseColor call below pairs a configured colour with one of these two. Backgrounds
		// mostly pair with the title colour and text with the bar colour, the reverse of the
		// action bar.
		int navBarColor = getResources().getColor(R.color.actionbar_background);
        int navBarContentColor = getResources().getColor(R.color.actionbar_title);
        
        if (askForName){
        	nameContainer.setVisibility(View.VISIBLE);
        	nameContainer.setBackgroundColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameBackgroundColor(), navBarContentColor));
        	// Title, text colour and hint colour are applied only when a name title is configured.
        	if (!TextUtils.isEmpty(((AppConfig)getModuleConfig()).getNameTitle())){
	        	nameTitle.setText(((AppConfig)getModuleConfig()).getNameTitle());
	        	nameTitle.setTextColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameTextColor(), navBarColor));
	        	// The hint keeps the RGB of the name text colour at alpha 128 of 255, about half
	        	// opacity.
	        	nameInput.setHintTextColor(Color.argb(128, Color.red(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameTextColor(), navBarColor)), Color.green(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameTextColor(), navBarColor)), Color.blue(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameTextColor(), navBarColor))));
        	}
        	// A non-empty label of the "name_tracker" QR code field replaces the input hint.
        	LeadsQRCodeFields field = ((AppConfig)getModuleConfig()).getQRCodeField("name_tracker");
        	if (field != null){
        		if (!TextUtils.isEmpty(field.getLabel())) nameInput.setHint(field.getLabel());
        	}
        	
        } else{
        	nameContainer.setVisibility(View.GONE);
        }
        
        if (selectCity){
        	cityContainer.setVisibility(View.VISIBLE);
        	cityContainer.setBackgroundColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityBackgroundColor(), navBarContentColor));
        	// The title, spinner tint and popup tint are applied only when a city title is
        	// configured.
        	if (!TextUtils.isEmpty(((AppConfig)getModuleConfig()).getCityTitle())){
	        	cityTitle.setText(((AppConfig)getModuleConfig()).getCityTitle());
	        	cityTitle.setTextColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityTextColor(), navBarColor));
	        	citySpinner.getBackground().setColorFilter(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityTextColor(), navBarColor), PorterDuff.Mode.SRC_ATOP);
	        	citySpinner.getPopupBackground().setColorFilter(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityBackgroundColor(), navBarColor), PorterDuff.Mode.SRC_ATOP);
        	}
        } else{
        	cityContainer.setVisibility(View.GONE);
        }
        
        // The confirm button swaps the colours of the section above it. Name colours apply only
        // when the name alone is asked; otherwise city colours apply, including when neither flag
        // is set.
        if (askForName && !selectCity){
        	confirmButton.setBackgroundColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameTextColor(), navBarColor));
        	confirmButton.setTextColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getNameBackgroundColor(), navBarContentColor));
        } else {
        	confirmButton.setBackgroundColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityTextColor(), navBarColor));
        	confirmButton.setTextColor(ColorUtils.parseColor(((AppConfig) getModuleConfig()).getCityBackgroundColor(), navBarContentColor));
        }

        final DesignTheme designTheme = DesignTheme.getInstance();
        
        progressBar.setSmoothProgressDrawableColor(designTheme.getHeaderColor());
        // INVISIBLE keeps the bar's space in the layout until a submission shows it.
        progressBar.setVisibility(View.INVISIBLE);
	}
	
	private void bindListeners(){
		nameInput.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);
        citySpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		// An empty name, or one of only spaces, is rejected only while the name section is visible.
		if (nameContainer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(String.valueOf(nameInput.getText()).trim())){
        	nameInput.setError(getResources().getString(R.string.validator_empty));
        } else {
        	// With the name section hidden, the trimmed input text is sent unchecked along with
        	// the selected city.
        	new SubmitNameAndCityTask(getActivity(), String.valueOf(nameInput.getText()).trim()).execute();
        }
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Any character, a space included, clears the error; onClick still trims before it checks.
		if (nameContainer.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(nameInput.getText())){
        	nameInput.setError(null);
        }
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner's adapter must be the base class's CityListAdapter. The city is saved right
		// away, before confirming, under the current event's leads user key.
		selectedCity = ((LeadsBasicFragment.CityListAdapter) citySpinner.getAdapter()).getCity(position);
	    String currentLeadsField = Application.getInstance().getLeadsUserKey(Application.getInstance().getCurrentEventId());
        Application.getInstance().saveLeadsCity(currentLeadsField, selectedCity);
	}
	

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * onPreExecute shows progress and disables the button against a second tap, doInBackground
	 * runs the submission, and onPostExecute handles the result on the UI thread.
	 */
	public class SubmitNameAndCityTask extends AsyncTask<Void, Void, Fragment> {

        private GEMainActivity activity;
        private String name;

        public SubmitNameAndCityTask(Activity activity, String name) {
            // The activity must be a GEMainActivity or this cast throws.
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
            return LeadsFragmentFactory.submitUserInfo(
                    activity,
                    Application.getInstance().getCurrentEventId(),
                    LeadsFragmentFactory.getDefaultParameters(),
                    isSetAsHome(),
                    name,
                    selectedCity
            );
        }

        @Override
        protected void onPostExecute(Fragment param) {
            onSubmitted(param);
        }

        /**
         * Progress and button are reset whatever the result; a null fragment leaves the user on
         * this screen.
         */
        protected void onSubmitted(Fragment param) {
            progressBar.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(true);

            if (param != null) {
            	if (selectCity){
            		// The time is stored in milliseconds since the epoch, and only when a city was
            		// asked for.
            		Application.getInstance().setLeadsCitySelectionTime(Application.getInstance().getCurrentEventId(), new Date().getTime());
            	}
            	
                Application.getInstance().setShowSplash(Application.getInstance().getCurrentEventId(), BooleanUtils.isTrue(AppConfig.getInstance().getSettings().getShowSplash()));
               
                activity.removeLastFragment();
                // Unlike the name-only screen, the home fragment here is added under "leads"
                // rather than set as the app home.
                activity.addFragment(LeadsFragmentFactory.createHomeFragment(activity, Application.getInstance().getCurrentEventId(),
                        LeadsFragmentFactory.getDefaultParameters()), "leads");
            }
        }
    }
	
}
