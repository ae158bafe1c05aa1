/*
 * Offers two CSV exports of the current event's leads in a dialog: all exported fields, or the
 * contact only. buildCsv reads the leads whose IsDeleted is false or null, oldest scan first.
 * export writes that text as UTF-8 to leads_<eventId>.csv in the app's external files directory.
 * It then toasts the path and hands the same text to a share chooser.
 */
package com.alsadex.modules.leads;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.dao.LeadsEncounterDao;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.syt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import timber.log.Timber;

/**
 * Exports the current event's leads (not deleted) as CSV, with all exported fields or the contact
 * only: the file goes to the app's external files, and its text is handed to a share chooser.
 */
public class LeadsExportDialogFragment extends DialogFragment {

    public static LeadsExportDialogFragment newInstance() {
        return new LeadsExportDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.leads_export)
                .setItems(new CharSequence[]{getString(R.string.leads_export_all), getString(R.string.leads_export_contact)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 is the full export and item 1 the contact-only one, so
                                // which == 1 selects onlyVcard.
                                export(which == 1);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    /** The CSV of the current event's leads, header first (none without leads), one lead a line. */
    public static String buildCsv(boolean onlyVcard) {
        long eventId = Application.getInstance().getCurrentEventId();
        // A null IsDeleted counts as not deleted, hence the whereOr.
        List<LeadsEncounter> leads = Application.getInstance().getDaoSession(eventId).getLeadsEncounterDao().queryBuilder()
                .whereOr(LeadsEncounterDao.Properties.IsDeleted.eq(false), LeadsEncounterDao.Properties.IsDeleted.isNull())
                .orderAsc(LeadsEncounterDao.Properties.Scan_date).list();
        StringBuilder csv = new StringBuilder();
        for (LeadsEncounter lead : leads) {
            // The header comes from the first lead and is written once, while the builder is still
            // empty. With no leads the result is an empty string.
            if (csv.length() == 0) {
                csv.append(lead.generateCSVHeader(null, onlyVcard)).append('\n');
            }
            csv.append(lead.generateCSVString(null, onlyVcard)).append('\n');
        }
        return csv.toString();
    }

    private void export(boolean onlyVcard) {
        String csv = buildCsv(onlyVcard);
        // The event id in the file name gives each event its own file, and FileOutputStream
        // overwrites it on each export.
        File file = new File(getActivity().getExternalFilesDir(null), "leads_" + Application.getInstance().getCurrentEventId() + ".csv");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(csv);
            Toast.makeText(getActivity(), getString(R.string.leads_exported, file.getPath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Timber.e(e, "Cannot write %s", file);
        }
        // The share intent carries the CSV text itself, not the file, so it is sent whether or not
        // the write succeeded.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/csv")
                .putExtra(Intent.EXTRA_SUBJECT, file.getName()).putExtra(Intent.EXTRA_TEXT, csv);
        startActivity(Intent.createChooser(send, getString(R.string.leads_export)));
    }
}
