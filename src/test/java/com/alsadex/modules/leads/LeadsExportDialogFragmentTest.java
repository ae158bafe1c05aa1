/*
 * Stores a badge field and a custom QR setting with a comma separator for the current event. It
 * scans B1 and B2 through AppConfig and marks B2 deleted, then shows the export dialog and picks
 * its first item. The expected CSV holds only the Badge and qualifiers columns and only the B1
 * row. It must match the text handed to the share chooser and the file leads_<event>.csv in the
 * external files directory.
 */
package com.alsadex.modules.leads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.alsadex.Application;
import com.alsadex.data.AppConfig;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.syt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The leads export writes the event's leads (not deleted) as CSV and hands the text on. */
@RunWith(RobolectricTestRunner.class)
public class LeadsExportDialogFragmentTest {

    @Test
    public void exportsTheLeadsThatAreNotDeleted() throws Exception {
        long eventId = Application.getInstance().getCurrentEventId();
        Application.getInstance().getDaoSession(eventId).getLeadsQRCodeFieldsDao()
                .insert(new LeadsQRCodeFields(null, 0, "badge", "Badge", 0, 0, true, true, false, true, null));
        // The comma separates scan positions; the export separator comes from CsvUtils instead.
        AppConfig.saveSettings(eventId, "{\"qrCode\":{\"type\":\"custom\",\"separator\":\",\"}}");
        AppConfig config = new AppConfig(eventId, "leads1");
        config.load();
        config.storeScan("B1");
        // storeScan returns the stored lead; its id, as a string, is the key that marks B2
        // deleted.
        config.setEncounterDeleted(String.valueOf(config.storeScan("B2").getId()), true);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // The dialog is an AppCompat AlertDialog, which needs an AppCompat theme on its activity.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);

        LeadsExportDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "leads_export_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);

        // Each line ends with \n, the last one too; B1 has no qualifiers, so its last cell is "".
        String csv = "\"Badge\"" + separator() + "\"" + activity.getString(R.string.qualifiers) + "\"\n\"B1\"" + separator() + "\"\"\n";
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT, and the CSV text sits in that
        // intent's EXTRA_TEXT.
        assertEquals(csv, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(csv, new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "leads_" + eventId + ".csv").toPath()), StandardCharsets.UTF_8));
    }

    private static char separator() {
        return com.alsadex.utils.CsvUtils.getDefaultSeparator();
    }
}
