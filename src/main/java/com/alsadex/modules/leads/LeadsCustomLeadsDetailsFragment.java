/*
 * Builds a lead detail screen whose rows come from the configured QR-code field list, then lets
 * the user edit, export or save the loaded encounter. setupViews loads the sorted field list, the
 * encounter and the container views; the parent then calls populateFields, populateComments and
 * populateQualifiers to inflate one row per field, comment slot or qualifier. Each row's tag is
 * its key: saveEncounter walks the three containers and writes visible row values back under those
 * tags, and exportEncounter reads the same rows for sharing. Text watchers and spinner listeners
 * flag the screen as changed, and the static readOnly flag decides whether rows are styled
 * editable.
 */
package com.alsadex.modules.leads;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.ui.views.layouts.LeadsCheckableLinearLayout;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.models.LeadsQualifierQualifiers;
import com.alsadex.models.LeadsSettings;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ShareUtils;

import debug.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment variant whose field rows are built at runtime from configuration rather than fixed in
 * the layout.
 */
public class LeadsCustomLeadsDetailsFragment extends LeadsLeadsDetailsFragment {

    /**
     * Holder of the field rows; only fieldsContainer is read or filled after lookup.
     */
    private LinearLayout fieldsRoot;
    private LinearLayout fieldsContainer;

    private LinearLayout commentsSection;
    private TextView commentsText;
    private LinearLayout commentsContainer;

    private LinearLayout qualifiersSection;
    private TextView qualifiersText;
    private LinearLayout qualifiersContainer;

    /**
     * Field definitions sorted by display order in setupViews; populateFields relies on this
     * order, so rows appear in the same order as in configuration.
     */
    private List<LeadsQRCodeFields> qrCodeFields;

    public LeadsCustomLeadsDetailsFragment() {
    }

    /**
     * Factory that packs the event and encounter ids into the arguments bundle read back by
     * setupViews.
     */
    public static LeadsCustomLeadsDetailsFragment newInstance(String eventId, String encounterId, boolean readOnly) {
        LeadsCustomLeadsDetailsFragment leadsLeadsDetailsFragment = new LeadsCustomLeadsDetailsFragment();
        leadsLeadsDetailsFragment.setArguments(LeadsBasicFragment.createArguments(eventId, encounterId));
        // Assigned through the class name, so readOnly is static and the last newInstance call
        // sets it for every instance, not only the one returned.
        LeadsCustomLeadsDetailsFragment.readOnly = readOnly;

        return leadsLeadsDetailsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.leads_custom_details_layout;
    }

    /**
     * Must run before the populate methods, since they read qrCodeFields, leadsEncounter and the
     * containers set here.
     */
    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        isOnline = LeadsSettings.getLeadsIsOnline();
        Bundle b = getArguments();

        // Sorting happens in place on the list returned by the config.
        qrCodeFields = getLeadsConfig().getLeadsQRCodeFieldsList();
        getLeadsConfig().sortByOrderDisplay(qrCodeFields);

        // The id is taken from the bundle only when present, leaving any encounterId the parent
        // set otherwise.
        if (b.getString("bundle_encounter_id") != null) {
            encounterId = b.getString("bundle_encounter_id");
        }

        // The encounter loaded here is the source of values shown in the rows and of the tracker
        // values copied back in saveEncounter.
        leadsEncounter = ((AppConfig) getDataManager()).getEncounter(encounterId);

        fieldsRoot = (LinearLayout) view.findViewById(R.id.linearlayout_fields_container);
        fieldsContainer = (LinearLayout) view.findViewById(R.id.container_fields);

        commentsSection = (LinearLayout) view.findViewById(R.id.comments_section);
        commentsText = (TextView) view.findViewById(R.id.leads_comments);
        commentsContainer = (LinearLayout) view.findViewById(R.id.container_comments);

        qualifiersSection = (LinearLayout) view.findViewById(R.id.qualifiers_section);
        qualifiersText = (TextView) view.findViewById(R.id.leads_qualifiers);
        qualifiersContainer = (LinearLayout) view.findViewById(R.id.container_qualifiers);
    }

    /**
     * Creates one row per configured field in display order: sections get a header layout, fields
     * with a list id get a spinner layout, and the rest get an edit-text layout. Non-list rows
     * have their keyboard type set by field type before addField binds the value.
     */
    @Override
    protected void populateFields() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        for (LeadsQRCodeFields field : qrCodeFields) {
            String fieldType = field.getType();
            // A non-empty list id marks a picker field whose value is chosen from stored list
            // items.
            boolean isList = !TextUtils.isEmpty(field.getList_id());
            LinearLayout fldLayout;

            if (fieldType.equals("section")) {
                fldLayout = (LinearLayout) layoutInflater.inflate(R.layout.leads_details_list_section, null, false);
            } else {
                if (isList) {
                    fldLayout = (LinearLayout) layoutInflater.inflate(R.layout.leads_details_list_item_list, null, false);
                } else {
                    fldLayout = (LinearLayout) layoutInflater.inflate(R.layout.leads_details_list_item_edittext, null, false);
                }
            }

            // Section rows also pass this check; getDataView and getIconView then hand back
            // detached views, so any setup on them has no visible effect.
            if ( ! isList) {
                EditText data = getDataView(fldLayout);
                ImageView icon = getIconView(fldLayout);

                // Address-like types get a multi-line text style; the other listed types only
                // change the keyboard shown.
                if ("address".equals(fieldType)
                        || "address1".equals(fieldType)
                        || "address2".equals(fieldType)
                        || "elected_id".equals(fieldType)
                        || "entity_type".equals(fieldType)) {
                    data.setTextAppearance(getActivity(), R.style.LeadsDetails_EditText_Field_Vertical_MultiLine);
                } else if ("email".equals(fieldType)
                        || "email_ce".equals(fieldType)
                        || "elected_email".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else if ("phone".equals(fieldType)
                        || "phone_mobile".equals(fieldType)
                        || "phone_ce".equals(fieldType)
                        || "phone_fax".equals(fieldType)
                        || "fax_ce".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_PHONE);
                } else if ("website".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    // Link-type fields also get a tappable icon, shown only when the stored value
                    // is a valid URL; the text watcher updates it as the user types.
                    setupLinkIcon(icon, leadsEncounter.getData(fieldType), getLinkIcon("website"));
                } else if ("social_twitter".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    setupLinkIcon(icon, leadsEncounter.getData(fieldType), getLinkIcon("social_twitter"));
                } else if ("social_linkedin".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    setupLinkIcon(icon, leadsEncounter.getData(fieldType), getLinkIcon("social_linkedin"));
                } else if ("social_facebook".equals(fieldType)) {
                    data.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                    setupLinkIcon(icon, leadsEncounter.getData(fieldType), getLinkIcon("social_facebook"));
                }
            }

            addField(fldLayout, leadsEncounter.getData(fieldType), field, isList);
        }
    }

    /**
     * Shares the on-screen values rather than the stored ones. Each non-section row becomes a
     * label and value pair keyed by its tag, and each non-empty comment is prefixed with its
     * position; both go to ShareUtils to build the intent.
     */
    @Override
    protected void exportEncounter() {
        if ( leadsEncounter == null) {
            // Without an encounter nothing is exported and the event is only logged.
            Logger.d(new RuntimeException(), "Cannot find leads encounter");
            return;
        }

        // Fields
        HashMap<String, FieldEntry> fields = new HashMap<>();
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) fieldsContainer.getChildAt(i);
            String fieldType = String.valueOf(child.getTag());
            // Section rows carry tags like section3 (type plus order), so this prefix test skips
            // all of them.
            if (!fieldType.startsWith("section")) {
                String label = TextUtils.isEmpty(getLabelView(child).getText()) ? "" : getLabelView(child).getText().toString();
                String data = TextUtils.isEmpty(getDataView(child).getText()) ? "" : getDataView(child).getText().toString();

                // Keys are row tags, so two rows with the same field type leave only the later one
                // in the map; HashMap keeps no row order.
                fields.put(fieldType, new FieldEntry(label, data));
            }
        }

        // Comments
        ArrayList<String> comments = new ArrayList<>();
        for (int i = 0; i < commentsContainer.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) commentsContainer.getChildAt(i);
            String data = getDataView(child).getText().toString();
            if (!TextUtils.isEmpty(data)) {
                // The number is the row position, not a count of filled comments: with comments
                // one and three filled and two empty, the prefixes use 1 and 3.
                String preText = String.format(getString(R.string.comment_x), i + 1) + " : ";
                comments.add(preText + data);
            }
        }

        // Export intent
        Intent intent = ShareUtils.buildExportIntent(fields, comments);

        // Cleared before leaving for the share activity, as LinkClickListener also does before
        // opening a URL.
        saveEnabled = false;

        // Start activity
        startActivity(intent);
    }

    /**
     * Lifecycle overrides only delegate to the parent.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows as many comment rows as the settings ask for, or hides the section when that count is
     * zero. Row i shows stored comment i+1 and is tagged commentN, the key saveEncounter writes it
     * back under.
     */
    @Override
    protected void populateComments() {

        // Only five stored comment slots exist, so the configured count must be at most five; a
        // higher count makes commentsArray.get fail past index four.
        List<String> commentsArray = Arrays.asList(
                leadsEncounter.getComment1(),
                leadsEncounter.getComment2(),
                leadsEncounter.getComment3(),
                leadsEncounter.getComment4(),
                leadsEncounter.getComment5()
        );

        if (getLeadsSettings().getComments() == 0) {
            commentsSection.setVisibility(View.GONE);
        } else {
            // Clearing first keeps repeated calls from stacking duplicate rows.
            commentsContainer.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

            for (int i = 0; i < getLeadsSettings().getComments(); i++) {
                LinearLayout fldLayout = (LinearLayout) layoutInflater.inflate(R.layout.leads_details_list_item_edittext, null, false);
                fldLayout.setTag("comment" + (i+1));
                getLabelView(fldLayout).setVisibility(View.GONE);

                EditText data = getDataView(fldLayout);
                data.setText(commentsArray.get(i));
                data.setHint(R.string.comment_hint);

                // Comment rows are always asked to be editable; styleDataField still falls back to
                // the read-only look when readOnly is set.
                setFieldVisible(fldLayout, true, true);

                commentsContainer.addView(fldLayout);
            }
        }
    }

    /**
     * Lists every qualifier stored for the event as a checkable row, checking those whose id
     * appears in the encounter's separator-joined id string.
     */
    @Override
    protected void populateQualifiers() {
        qualifiersContainer.removeAllViews();
        // Reads all qualifier rows from the event's own database session, with no filter.
        List<LeadsQualifierQualifiers> qualifierQualifiersList = Application.getInstance().getDaoSession(getEventId()).getLeadsQualifierQualifiersDao().queryBuilder().build().list();

        if (qualifierQualifiersList.size() == 0) {
            // The section is only ever hidden here; nothing in this method makes it visible again.
            qualifiersSection.setVisibility(View.GONE);
        }

        for (int i = 0; i < qualifierQualifiersList.size(); i++) {
            LeadsQualifierQualifiers qqi = qualifierQualifiersList.get(i);
            // Inflated with the container as parent but not attached, so layout params are
            // resolved before addView below.
            LeadsCheckableLinearLayout qualifierLayout = (LeadsCheckableLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.leads_include_checkable_linearlayout, qualifiersContainer, false);
            TextView qualifTV = ((TextView)qualifierLayout.findViewById(R.id.checkable_linearlayout_text));
            qualifTV.setText(qqi.getValue());

            if (leadsEncounter.getQualifiersId() != null) {
                // For example, a stored string of ids 3 and 7 joined by the separator checks only
                // the rows whose id is 3 or 7.
                String[] strQualifIdArray = leadsEncounter.getQualifiersId().split(separator);

                for (String strQual : strQualifIdArray) {
                    if (strQual.equals(String.valueOf(qqi.get_id()))) {
                        qualifierLayout.setChecked(true);
                        break;
                    }
                }
            }

            // Tag format is id_checked, for example 7_true; saveEncounter splits on the underscore
            // and takes the first part as the id.
            qualifierLayout.setTag(qqi.get_id() + "_" + String.valueOf(qualifierLayout.isChecked()));
            // The click listener comes from the parent fragment.
            qualifierLayout.setOnClickListener(qualifierClickListener);

            qualifiersContainer.addView(qualifierLayout);
        }
    }

    /********************************************************************
     * Data Field
     ********************************************************************/

    public void addField(LinearLayout fieldLayout, String value, LeadsQRCodeFields field, boolean isList) {
        // Sets the row tag used as the data key everywhere else, binds the row by its kind, and
        // always appends it to fieldsContainer, even when binding hides it.
        if (field.getType().equals("section")) {
            // Setup section items
            fieldLayout.setTag(field.getType() + field.getOrderDisplay());
            bindSectionField(fieldLayout, field);
        } else if (isList) {
            // Setup list item
            fieldLayout.setTag(field.getType());
            bindListField(fieldLayout, value, field);
        } else {
            // Setup editable field
            fieldLayout.setTag(field.getType());
            bindEditField(fieldLayout, value, field);
        }

        // Push field to container
        fieldsContainer.addView(fieldLayout);
    }

    /**
     * Show or hide a section header and set its label.
     */
    public void bindSectionField(LinearLayout fieldLayout, LeadsQRCodeFields field) {
        // Hidden sections stay in the container as GONE rows; a blank label keeps the layout's
        // default text.
        if (BooleanUtils.isTrue(field.getIsDisplayed())) {
            fieldLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(field.getLabel())) {
                getLabelView(fieldLayout).setText(field.getLabel());
            }
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility plus styling in one call; a hidden row is not styled at all.
     */
    public void setFieldVisible(LinearLayout fieldLayout, boolean visible, boolean editable) {
        if (visible) {
            fieldLayout.setVisibility(View.VISIBLE);
            styleDataField(fieldLayout, editable);
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the row only when isFieldVisible allows it, then sets the label and, on a later
     * main-thread pass, the value and the editable or read-only look.
     */
    public void bindTextField(
        LinearLayout fieldLayout,
        String value,
        String type,
        String label,
        boolean isDisplayed,
        boolean isEditable,
        boolean isInQrcode
    ) {
        final TextView labelView = getLabelView(fieldLayout);
        final EditText dataView = getDataView(fieldLayout);
        final String fieldValue = value;
        final LinearLayout fieldCopy = fieldLayout;
        final boolean isFieldEditable = isEditable;

        if (!isFieldVisible(value, type, isDisplayed, isEditable, isInQrcode)) {
            // A hidden row keeps whatever the layout holds; saveEncounter skips GONE rows, so the
            // stored value for it is left unchanged.
            fieldLayout.setVisibility(View.GONE);
        } else {
            // Make sure view is visible
            fieldLayout.setVisibility(View.VISIBLE);

            // Bind label if not blank, else leave as XML layout default
            if (!TextUtils.isEmpty(label)) {
                labelView.setText(label);
            }

            // Bind value from encounter once the view is ready
            dataView.post(new Runnable() {
                @Override
                public void run() {
                    // A null value shows as empty text rather than the word null.
                    dataView.setText((fieldValue == null ? "" : fieldValue));
                    styleDataField(fieldCopy, isFieldEditable);
                }
            });
        }
    }

    /**
     * Bind a field item to an encounter value.
     */
    public void bindEditField(LinearLayout fieldLayout, String value, LeadsQRCodeFields field) {
        bindTextField(
            fieldLayout, value,
            field.getType(),
            field.getLabel(),
            field.getIsDisplayed(),
            field.getIsEditable(),
            field.getIsInQrcode());
    }

    /**
     * Bind a field item to an encounter value.
     */
    public void bindListField(LinearLayout fieldLayout, String value, LeadsQRCodeFields field) {
        final TextView labelView = getLabelView(fieldLayout);
        final EditText dataView = getDataView(fieldLayout);
        final String fieldValue = value;
        final LinearLayout fieldCopy = fieldLayout;
        final Spinner spinnerView = getListView(fieldLayout);
        final LeadsQRCodeFields fieldCopy2 = field;

        // A layout without a spinner is left unbound, though addField still adds it to the
        // container.
        if (spinnerView == null) {
            return;
        }

        if (!isFieldVisible(value, field.getType(), field.getIsDisplayed(), field.getIsEditable(), field.getIsInQrcode())) {
            fieldLayout.setVisibility(View.GONE);
        } else {
            // Make sure view is visible
            fieldLayout.setVisibility(View.VISIBLE);

            // Bind label if not blank, else leave as XML layout default
            if (!TextUtils.isEmpty(field.getLabel())) {
                labelView.setText(field.getLabel());
            }

            FrameLayout listContainer = (FrameLayout) fieldLayout.findViewById(R.id.field_list_container);

            // The stored value is passed in so setupSpinner can preselect it among the list items.
            setupSpinner(
                spinnerView,
                ((AppConfig) getDataManager()).getListItems(field.getList_id()),
                value
            );

            // The listener is set in a posted runnable, so it is installed on a later main-thread
            // pass after setupSpinner has filled the spinner.
            spinnerView.post(new Runnable() {
                @Override
                public void run() {

                    // Set the selection listener once the spinner has been populated
                    spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        // The data text follows the picked position. The value that gets saved is
                        // read from the spinner adapter in saveEncounter.
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Stored values and shown text differ: the adapter gives the raw value
                            // at the position, and getFieldValue maps it to the text placed in the
                            // data view.
                            String selectedValue = ((LeadsBasicFragment.FieldSpinnerAdapter) parent.getAdapter()).getValueAt(position);
                            dataView.setText((selectedValue == null ? "" : ((AppConfig) getDataManager()).getFieldValue(fieldCopy2.getType(), selectedValue)));
                            setChanged(true);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // Nothing to perform here
                        }
                    });
                }
            });

            dataView.post(new Runnable() {
                @Override
                public void run() {
                    // The same raw-to-display mapping as the listener, applied to the value loaded
                    // from the encounter.
                    dataView.setText((fieldValue == null ? "" : ((AppConfig) getDataManager()).getFieldValue(fieldCopy2.getType(), fieldValue)));
                    // Always styled read-only, since editing happens through the spinner, not the
                    // text view.
                    styleDataField(fieldCopy, false);
                }
            });

            if (field.getIsEditable()) {
                dataView.setVisibility(View.GONE);
                listContainer.setVisibility(View.VISIBLE);
            } else {
                listContainer.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /********************************************************************
     * UI Styling
     ********************************************************************/

    private boolean isFieldVisible(String value, String type, boolean isDisplayed, boolean isEditable, boolean isInQrcode) {
        boolean isVisible = false;

        if (isDisplayed) {
            if ("name_tracker".equals(type) || "city_tracker".equals(type)) {
                isVisible = true;
            } else if (isInQrcode || isEditable || isOnline) {
                if ( ! TextUtils.isEmpty(value) || isEditable) {
                    isVisible = true;
                }
            }
        }

        return isVisible;
    }

    /**
     * Editable rows outside read-only mode get the standard edit-text background, black text and a
     * FieldTextWatcher; others get a flat white background, grey text and no focus. The isAdded
     * check guards the getActivity calls when a posted runnable runs after the fragment is
     * detached.
     */
    public void styleDataField(LinearLayout fieldLayout, boolean isEditable) {
        if (isAdded()) {
            EditText data = getDataView(fieldLayout);
            if (isEditable && !readOnly) {
                // setBackground exists only from API 16, so older devices use the deprecated
                // setter.
                if (Build.VERSION.SDK_INT < 16) {
                    data.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), com.facebook.react.R.drawable.abc_edit_text_material));
                } else {
                    data.setBackground(ContextCompat.getDrawable(getActivity(), com.facebook.react.R.drawable.abc_edit_text_material));
                }
                data.setTextColor(Color.parseColor("#000000"));
                // Each call adds another watcher, so a row should be styled editable only once.
                data.addTextChangedListener(new FieldTextWatcher(String.valueOf(fieldLayout.getTag()), getIconView(fieldLayout)));
            } else {
                data.setBackgroundColor(Color.parseColor("#ffffff"));
                data.setTextColor(Color.parseColor("#757575"));
                data.setClickable(false);
                data.setFocusable(false);
            }
        }
    }

    /********************************************************************
     * Save Encounter
     ********************************************************************/

    @Override
    protected void saveEncounter() {
        detailsMode = DetailsMode.SAVE_VALUES;

        // Loaded again by id rather than reusing leadsEncounter; only the tracker values below are
        // taken from the copy loaded when the screen opened.
        LeadsEncounter encounter = ((AppConfig) getDataManager()).getEncounter(encounterId);

        // Fields
        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            LinearLayout fieldLayout = (LinearLayout) fieldsContainer.getChildAt(i);
            Spinner listView = getListView(fieldLayout);
            String data;

            if (listView != null) {
                // Picker rows save the raw value at the selected spinner position, not the display
                // text shown in the data view.
                data = ((LeadsBasicFragment.FieldSpinnerAdapter) listView.getAdapter()).getValueAt(listView.getSelectedItemPosition());
            } else {
                data = TextUtils.isEmpty(getDataView(fieldLayout).getText()) ? "" : getDataView(fieldLayout).getText().toString();
            }

            if (fieldLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(String.valueOf(fieldLayout.getTag()))) {
                encounter.setData(String.valueOf(fieldLayout.getTag()), data);
            }
        }

        // Comments
        for (int i = 0; i < commentsContainer.getChildCount(); i++) {
            LinearLayout commentLayout = (LinearLayout) commentsContainer.getChildAt(i);
            String data = TextUtils.isEmpty(getDataView(commentLayout).getText()) ? "" : getDataView(commentLayout).getText().toString();

            if (commentLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(String.valueOf(commentLayout.getTag()))) {
                // Comment rows are tagged comment1 to comment5, so setData receives those names as
                // keys.
                encounter.setData(String.valueOf(commentLayout.getTag()), data);
            }
        }

        // Qualifiers
        ArrayList<String> qualifiersIdArray = new ArrayList<>();
        for (int i = 0; i < qualifiersContainer.getChildCount(); i++) {
            LeadsCheckableLinearLayout qualifierLayout = (LeadsCheckableLinearLayout) qualifiersContainer.getChildAt(i);
            // Relies on the id_checked tag format from populateQualifiers; ids must not contain an
            // underscore for the first part to be the whole id.
            String[] tagArray = ((String) qualifierLayout.getTag()).split("_");
            String id = tagArray[0];
            // Refreshes the tag to the current checked state.
            qualifierLayout.setTag(id + "_" + String.valueOf(qualifierLayout.isChecked()));
            ((AppConfig) getDataManager()).updateQualifier(id);

            if (qualifierLayout.isChecked()) {
                qualifiersIdArray.add(id);
            }
        }
        // Only checked ids are kept, in row order.
        encounter.setQualifiersIdArray(qualifiersIdArray);

        // Keep encounter trackers
        encounter.setTracker(leadsEncounter.getTracker());
        encounter.setCity_tracker(leadsEncounter.getCity_tracker());

        // Sync flag
        encounter.setIsSynchronized(false);

        // Save encounter
        ((AppConfig) getDataManager()).storeEncounter(encounter);

        // Extra post save tasks
        finishSave();
    }

    /********************************************************************
     * Utility Methods
     ********************************************************************/

    private TextView getLabelView(LinearLayout layout) {
        return (layout.findViewById(R.id.field_label) instanceof TextView ? ((TextView) layout.findViewById(R.id.field_label)) : new TextView(getActivity()));
    }

    private ImageView getIconView(LinearLayout layout) {
        return (layout.findViewById(R.id.field_icon) instanceof ImageView ? ((ImageView) layout.findViewById(R.id.field_icon)) : new ImageView(getActivity()));
    }

    private EditText getDataView(LinearLayout layout) {
        return (layout.findViewById(R.id.field_data) instanceof EditText ? ((EditText) layout.findViewById(R.id.field_data)) : new EditText(getActivity()));
    }

    /**
     * Unlike the other helpers this returns null, which is how callers tell picker rows from text
     * rows.
     */
    private Spinner getListView(LinearLayout layout) {
        return (layout.findViewById(R.id.field_list_data) instanceof Spinner ? ((Spinner) layout.findViewById(R.id.field_list_data)) : null);
    }

    /********************************************************************
     * Utility Helpers
     ********************************************************************/

    private void setupLinkIcon(ImageView icon, String data, Integer drawable) {
        if (URLUtil.isValidUrl(data) && drawable != null) {
            icon.setImageDrawable(ContextCompat.getDrawable(getActivity(), drawable));
            icon.setVisibility(View.VISIBLE);
            // The URL is captured when the icon is set up; later text changes call this again with
            // a new listener.
            icon.setOnClickListener(new LinkClickListener(data));
        } else {
            icon.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the four link field types to icons and returns null for any other type, which makes
     * setupLinkIcon hide the icon.
     */
    private Integer getLinkIcon(String fieldType) {
        Integer drawable = null;

        switch (fieldType) {
            case "website":
                drawable = R.drawable.ic_action_globe_holo_light;
                break;
            case "social_facebook":
                drawable = R.drawable.ic_action_facebook_holo_light;
                break;
            case "social_linkedin":
                drawable = R.drawable.ic_action_linkedin_holo_light;
                break;
            case "social_twitter":
                drawable = R.drawable.ic_action_twitter_holo_light;
                break;
        }

        return drawable;
    }

    /********************************************************************
     * Utility Classes
     ********************************************************************/

    public static class FieldEntry implements ShareUtils.ExportField {

        public String label;
        public String value;

        public FieldEntry(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * Marks the screen as changed on real user edits and keeps the link icon in step with the
     * text. Since getLinkIcon returns null for non-link types, those fields always have their icon
     * hidden.
     */
    public class FieldTextWatcher implements TextWatcher {

        String fieldType;
        ImageView icon;
        String lastText = "";

        public FieldTextWatcher(String fieldType, ImageView icon) {
            this.fieldType = fieldType;
            this.icon = icon;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Remembers the text before each change so onTextChanged can compare.
            lastText = String.valueOf(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Change flag
            if (!isLoading() && !String.valueOf(s).equals(lastText) && (!TextUtils.isEmpty(s) || !TextUtils.isEmpty(lastText))) {
                setChanged(true);
                // After the first real change the saved text is reset; beforeTextChanged sets it
                // again on the next edit.
                lastText = "";
            }

            // Icons
            setupLinkIcon(icon, String.valueOf(s), getLinkIcon(fieldType));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Opens the captured URL when the link icon is tapped.
     */
    private class LinkClickListener implements View.OnClickListener {

        private String url;

        public LinkClickListener(String linkUrl) {
            this.url = linkUrl;
        }

        @Override
        public void onClick(View v) {
            // Checked again at click time; an empty or invalid URL does nothing.
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                // Cleared before leaving the screen, as in exportEncounter.
                saveEnabled = false;
                ShareUtils.openUrl(getActivity(), url);
            }
        }

    }

}
