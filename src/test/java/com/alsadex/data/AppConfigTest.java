/*
 * Exercises the leads module config against the current event's database. setUp seeds three QR
 * code field rows, and load saves a settings JSON and loads a config for module leads1, which the
 * tests then store scans through. The settings choose the QR type, a pipe separator, and a titles
 * list that the civility field points at, so scanned values can be mapped to labels. A custom-type
 * module keys each lead by its badge value and reuses the row when the badge is scanned again. A
 * vcard-type module keys leads by their database id and adds a row for every scan.
 */
package com.alsadex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsQRCodeFields;
import com.alsadex.models.LeadsSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The leads module's config: its settings and the rules of its store of scanned leads. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    /**
     * Event and session come from the Application on every run so the rows inserted here land in
     * the database the config reads.
     */
    private long eventId;
    private DaoSession session;

    @Before
    public void setUp() {
        eventId = Application.getInstance().getCurrentEventId();
        session = Application.getInstance().getDaoSession(eventId);
        // Three field rows named badge, lastname and civility; only the civility row names a list,
        // titles, which the settings saved in load define.
        session.getLeadsQRCodeFieldsDao().insert(new LeadsQRCodeFields(null, 0, "badge", "Badge", 0, 0, true, true, false, true, null));
        session.getLeadsQRCodeFieldsDao().insert(new LeadsQRCodeFields(null, 1, "lastname", "Name", 1, 1, true, true, true, true, null));
        session.getLeadsQRCodeFieldsDao().insert(new LeadsQRCodeFields(null, 2, "civility", "Title", 2, 2, true, true, true, true, "titles"));
    }

    private AppConfig load(String qrType) {
        // The separator is escaped twice, so after Java and JSON unescaping the config receives
        // the regex \| that matches a literal pipe. A scan such as B12|Doe|mr therefore splits
        // into three values. The type is the only part that varies between tests.
        AppConfig.saveSettings(eventId, "{\"qrCode\":{\"type\":\"" + qrType + "\",\"separator\":\"\\\\|\"},"
                + "\"lists\":{\"titles\":{\"mr\":\"Mister\",\"ms\":\"Madam\"}},\"unknown\":1}");
        AppConfig config = new AppConfig(eventId, "leads1");
        config.load();
        // This tracker name is stamped on every lead stored afterwards, as the custom test checks
        // through getTracker.
        config.setSendTracker("Ann");
        return config;
    }

    @Test
    public void loadingMakesTheModuleCurrentAndReadsItsLists() {
        AppConfig config = load("custom");

        // Loading also makes this instance and its settings the current ones returned by the
        // static getters.
        assertSame(config, AppConfig.getInstance());
        assertSame(config.getSettings(), LeadsSettings.getCurrent());
        // Lookups go through the field's list: a known key maps to its label, and an unknown key
        // comes back unchanged.
        assertEquals("Mister", config.getFieldValue("civility", "mr"));
        assertEquals("other", config.getFieldValue("civility", "other"));
    }

    @Test
    public void aCustomModuleKeysLeadsByBadgeAndKeepsOneLeadABadge() {
        AppConfig config = load("custom");

        // The badge value becomes the scanned code and the key the lead is found by, while the
        // second value lands in the lastname.
        LeadsEncounter first = config.storeScan("B12|Doe|mr");
        assertEquals("B12", config.getScannedCode());
        assertEquals("Ann", first.getTracker());
        assertEquals("Doe", config.getEncounter("B12").getLastname());

        // Deletion is addressed by the lead's id as a string. It marks the row deleted and
        // unsynchronized instead of removing it, so the lookup by badge still finds it.
        config.setEncounterDeleted(String.valueOf(first.getId()), true);
        assertTrue(config.getEncounter("B12").getIsDeleted());
        assertFalse(config.getEncounter("B12").getIsSynchronized());

        // The deletion reached the server; scanning the badge again sends the lead back.
        LeadsEncounter deleted = config.getEncounter("B12");
        // Marking the row synchronized stands for the server having received the deletion.
        deleted.setIsSynchronized(true);
        session.getLeadsEncounterDao().update(deleted);
        // Rescanning the badge revives the same row: the id is unchanged, it is no longer deleted,
        // and it is unsynchronized again so it will be sent. The table still holds one lead.
        LeadsEncounter again = config.storeScan("B12|Doe|mr");
        assertEquals(first.getId(), again.getId());
        assertFalse(again.getIsDeleted());
        assertFalse(again.getIsSynchronized());
        assertEquals(1, session.getLeadsEncounterDao().count());
    }

    @Test
    public void otherModulesKeyLeadsByIdAndReadContactCards() {
        AppConfig config = load("vcard");

        // With the vcard type the scan is read as a contact card. The pending scan code is the new
        // row's id as a string, and that id is also the scanned code used as the lookup key.
        LeadsEncounter lead = config.storeScan("BEGIN:VCARD\nVERSION:3.0\nN:Doe;John\nEMAIL:john@acme.example\nEND:VCARD");
        assertEquals(String.valueOf(lead.getId()), config.getPendingScanCode());
        assertEquals(lead.getId(), config.getEncounter(config.getScannedCode()).getId());
        // A key that is not a number finds no lead in an id-keyed module.
        assertNull(config.getEncounter("not-a-number"));
        // A second card with the same name still adds a row, so id-keyed modules do not merge
        // repeated scans.
        config.storeScan("BEGIN:VCARD\nVERSION:3.0\nN:Doe;John\nEND:VCARD");
        assertEquals(2, session.getLeadsEncounterDao().count());
    }
}
