/*
 * Shows the GDPR text stored for an event, lists its content lines rendered from HTML, and wires
 * an agreement checkbox with validate and retract buttons. loadGdpr caches the first GDPR row from
 * the event's DAO session in the gdpr field, which the binding code, adapter and confirm all read.
 * onCreateView must run before bindGdpr, showIfAvailable or hide, since those use the inflated
 * views. In SPLASH and HOME mode an accept stores the version, calls the listener and posts a
 * consent event; in PREFERENCES mode a retract, once confirmed in a dialog, posts a refusal,
 * stores -1 and leaves the activity.
 */
package com.alsadex.modules.gdpr;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.common.events.GdprConsentEvent;
import com.alsadex.common.html.HtmlFormatter;
import com.alsadex.models.GDPR;
import com.alsadex.models.InfoEvent;
import com.alsadex.modules.start.splash.SplashActivity;
import com.alsadex.syt.R;
import com.alsadex.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GDPRFragment extends Fragment {

    /**
     * Selects the accept flow or the retract flow in bindGdpr and confirm.
     */
    public enum Source {SPLASH, HOME, PREFERENCES}

    public View rootView;
    public FrameLayout backgroundLayout;
    public TextView titleView;
    public ListView contentList;
    public FrameLayout agreementContainer;
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    public TextView validateButton;
    public TextView retractButton;

    /**
     * Once set, loadGdpr returns this for any event id without querying again.
     */
    public GDPR gdpr;

    public GdprAdapter adapter;

    /**
     * Must be set before an accept in SPLASH or HOME mode, because confirm calls it without a null
     * check.
     */
    public AgreementListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gdpr, container, false);

        backgroundLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_background);
        titleView = (TextView) rootView.findViewById(R.id.textview_title);
        contentList = (ListView) rootView.findViewById(R.id.listview_content);
        agreementContainer = (FrameLayout) rootView.findViewById(R.id.agreement_container);
        agreementCheckBox = (CheckBox) rootView.findViewById(R.id.checkbox_agreement);
        agreementText = (TextView) rootView.findViewById(R.id.textview_agreement);
        validateButton = (TextView) rootView.findViewById(R.id.button_validate);
        retractButton = (TextView) rootView.findViewById(R.id.button_retract);

        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Does nothing when no GDPR can be loaded; otherwise the text comes from the cached field that
     * loadGdpr has just set.
     */
    public void bindGdpr(Context context, final long eventId, final Source source) {
        GDPR gdpr = loadGdpr(eventId);
        if (gdpr != null) {
            titleView.setText(this.gdpr.getTitle());

            adapter = new GdprAdapter(context);
            contentList.setAdapter(adapter);

            // Puts the button in the state matching the checkbox before the listener below is
            // attached.
            updateValidateButton(eventId, agreementCheckBox.isChecked(), source);

            agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateValidateButton(eventId, isChecked, source);
                }
            });

            agreementText.setText(this.gdpr.getCheckBoxTxt());
            agreementText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the label toggles the checkbox, which fires the change listener and
                    // updates the button.
                    agreementCheckBox.performClick();
                }
            });

            validateButton.setText(this.gdpr.getConsentBtn());
            retractButton.setText(this.gdpr.getRefuseBtn());

            retractButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In PREFERENCES mode confirm opens the refusal dialog; in the other modes
                    // this button is hidden below.
                    confirm(eventId, source);
                }
            });

            if (source == Source.SPLASH || source == Source.HOME) {
                agreementContainer.setVisibility(View.VISIBLE);
                retractButton.setVisibility(View.GONE);
            } else if (source == GDPRFragment.Source.PREFERENCES) {
                // Padding is removed only in preferences mode, while the other modes keep the
                // layout's padding.
                backgroundLayout.setPadding(0, 0, 0, 0);
                agreementContainer.setVisibility(View.GONE);
                retractButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unchecked, the button shows the disabled colour and has no listener, so taps do nothing;
     * checked, it gets a listener that calls confirm. getResources needs the fragment to be
     * attached.
     */
    private void updateValidateButton(final long eventId, boolean checked, final Source source) {
        if (validateButton != null) {
            if (checked) {
                validateButton.setBackgroundColor(getResources().getColor(R.color.gdpr_validate_button_enabled_background));

                validateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirm(eventId, source);
                    }
                });
            } else {
                validateButton.setBackgroundColor(getResources().getColor(R.color.gdpr_validate_button_disabled_background));
                validateButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Only index 0 is checked, so a null first row leaves the cache empty; any exception is
     * swallowed and the call returns whatever was cached, possibly null.
     */
    public GDPR loadGdpr(long eventId) {
        try {
            if (gdpr == null) {
                List<GDPR> gdprs = Application.getInstance().getDaoSession(eventId).getGDPRDao().queryBuilder().build().list();
                if (!ListUtils.isEmpty(gdprs) && gdprs.get(0) != null) {
                    GDPR gdpr = gdprs.get(0);
                    this.gdpr = gdpr;
                }
            }
        } catch (Exception e) {
            // Any error leaves the GDPR unloaded
        }

        return gdpr;
    }

    /**
     * Only ever shows the view; when no GDPR exists the visibility stays unchanged.
     */
    public void showIfAvailable(long eventId) {
        GDPR gdpr = loadGdpr(eventId);
        if (gdpr != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isGdprVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    public interface AgreementListener {
        void onAccepted();
    }

    /**
     * Takes the content list once at construction, or an empty list when no GDPR is cached.
     */
    public class GdprAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> lines;

        public GdprAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            if (gdpr != null) {
                lines = gdpr.getContent();
            } else {
                lines = new ArrayList<String>();
            }
        }

        @Override
        public int getCount() {
            return lines == null ? 0 : lines.size();
        }

        public String getLine(int position) {
            return lines.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getLine(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position % 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.gdpr_list_item, null, false);
                holder = new ItemHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text1);

                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // The cast requires HtmlFormatter.format to return a Spannable for every line.
            Spannable spannable = (Spannable) HtmlFormatter.format(getLine(position));
            holder.textView.setText(spannable);

            return convertView;
        }

        private class ItemHolder {
            TextView textView;
        }
    }

    /**
     * Returns -1 when there is no GDPR or no version, the same value stored on refusal; repeat
     * loadGdpr calls return the cached object.
     */
    public int getVersionFor(long eventId) {
        GDPR g = loadGdpr(eventId);
        if (g != null) {
            Integer version = loadGdpr(eventId).getVersion();
            if (version != null) return loadGdpr(eventId).getVersion();
        }
        return -1;
    }

    /**
     * Requires a loaded GDPR because gdpr is dereferenced directly; a null version makes the call
     * do nothing. The version is stored before the listener runs, and the event is posted
     * afterwards.
     */
    public void confirm(long eventId, Source source) {
        if (gdpr.getVersion() != null) {
            if (source == GDPRFragment.Source.SPLASH || source == GDPRFragment.Source.HOME) {
                Application.getInstance().setGdprVersion(eventId, gdpr.getVersion());
                listener.onAccepted();
                EventPoster.getInstance().post(new GdprConsentEvent(eventId, gdpr.getVersion(), true));
            } else if (source == GDPRFragment.Source.PREFERENCES) {
                showRefuseDialog(eventId);
            }
        }
    }

    private void showRefuseDialog(final long eventId) {
        // A null result, or one with an empty name, leaves the generic wording in the message.
        InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
        String eventName = "this app";
        if (infoEvent != null && !TextUtils.isEmpty(infoEvent.getName())) {
            eventName = infoEvent.getName();
        }
        String message = "You cannot access to " + eventName + " until you agree again to this GDPR. ";
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The refusal is posted with the current version before the stored version
                        // is reset to -1.
                        EventPoster.getInstance().post(new GdprConsentEvent(eventId, gdpr.getVersion(), false));
                        Application.getInstance().setGdprVersion(eventId, -1);
                        // This event restarts from the splash screen, others return to the caller
                        if (6721L == eventId) {
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            intent.putExtra("key_event_id", eventId);
                            // These flags clear the existing task so that SplashActivity starts as
                            // the new root.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            // Result code 2 tells the calling activity that the GDPR was refused.
                            getActivity().setResult(2);
                            getActivity().finish();
                        }
                    }
                })
                .create().show();
    }

}
