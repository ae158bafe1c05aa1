/*
 * Checks how LeadsEncounter builds a lead from a scan and writes it as CSV. setUp installs leads
 * settings as the static current ones, then stores four QR code fields and two qualifiers in the
 * current event's session. The settings use a pipe separator, two comment fields, and dates and
 * comments in the export. The constructor tests feed a vCard, a MECARD or a delimited string. The
 * export tests insert a lead and compare generateCSVHeader and generateCSVString with fixed
 * strings. Each test relies on setUp running first, because one test changes the current settings
 * in place.
 */
package com.alsadex.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.syt.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ResultParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Leads: a scanned badge becomes a lead and leads export as CSV rows. */
@RunWith(RobolectricTestRunner.class)
public class LeadsEncounterTest {

    /**
     * Session of the application's current event, where the field layout, qualifiers and leads of
     * every test are stored.
     */
    private DaoSession session;
    /**
     * Used only to build the expected header cells from string resources.
     */
    private Context context;

    @Before
    public void setUp() {
        Application app = Application.getInstance();
        context = app;
        session = app.getDaoSession(app.getCurrentEventId());

        LeadsQRCode qrCode = new LeadsQRCode();
        // Written escaped, as a regular expression for one literal pipe, to match the "|" between
        // positions in the delimited scans.
        qrCode.setSeparator("\\|");
        LeadsSettingsLeads leads = new LeadsSettingsLeads();
        // Two comment fields give the header its two comment columns, built from comment_x with 1
        // and 2.
        leads.setComments(2);
        LeadsSettingsExport export = new LeadsSettingsExport();
        // Dates and comments switched on put the date column and both comment columns into the
        // header and rows.
        export.setDates(true);
        export.setComments(true);
        LeadsSettings settings = new LeadsSettings();
        settings.setQrCode(qrCode);
        settings.setLeads(leads);
        settings.setExport(export);
        // Static, so every LeadsEncounter call in the test reads these settings until the next
        // setUp.
        LeadsSettings.setCurrent(settings);

        // Scan positions 0 to 3; the export puts the last name first and leaves out the first name.
        session.getLeadsQRCodeFieldsDao().insert(field(0, "badge", "Badge", 1, true));
        session.getLeadsQRCodeFieldsDao().insert(field(1, "lastname", "Last name", 0, true));
        session.getLeadsQRCodeFieldsDao().insert(field(2, "firstname", "First name", 2, false));
        session.getLeadsQRCodeFieldsDao().insert(field(3, "section", "Contact", 3, true));
        // Qualifier ids map to labels; the export writes labels, not ids.
        session.getLeadsQualifierQualifiersDao().insert(new LeadsQualifierQualifiers("q1", "Hot"));
        session.getLeadsQualifierQualifiersDao().insert(new LeadsQualifierQualifiers("q2", "Follow up"));
    }

    /**
     * Passes index twice, as the scan position and as the sixth argument; the three later flags
     * are always true and the last argument is null.
     */
    private static LeadsQRCodeFields field(int index, String type, String label, int orderExport, boolean exported) {
        return new LeadsQRCodeFields(null, index, type, label, orderExport, index, exported, true, true, true, null);
    }

    @Test
    public void vCardScanFillsTheLead() {
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;John\nFN:John Doe\nORG:Acme\nTITLE:CTO\n"
                + "TEL;TYPE=WORK:+33 1 23\nEMAIL;TYPE=WORK:john@acme.example\nURL:https://acme.example\nEND:VCARD";
        AddressBookParsedResult card = (AddressBookParsedResult) ResultParser.parseResult(
                new Result(vcard, null, null, BarcodeFormat.QR_CODE));

        LeadsEncounter lead = new LeadsEncounter(card);

        assertEquals("John Doe", lead.getFirstname());
        assertNull(lead.getLastname());
        assertEquals("CTO", lead.getFunction());
        assertEquals("Acme", lead.getCompany());
        assertEquals("WORK\u001e+33 1 23", lead.getPhone());
        assertEquals("WORK\u001ejohn@acme.example", lead.getMail());
        assertEquals("https://acme.example", lead.getSite());
        // The lead is tied to the application's current event, not to anything in the card.
        assertEquals(Long.valueOf(Application.getInstance().getCurrentEventId()), lead.getEvt_id());
    }

    @Test
    public void meCardScanWithoutValueTypesFillsTheLead() {
        AddressBookParsedResult card = (AddressBookParsedResult) ResultParser.parseResult(new Result(
                "MECARD:N:Doe,John;ORG:Acme;TEL:+331234;EMAIL:john@acme.example;;", null, null, BarcodeFormat.QR_CODE));

        LeadsEncounter lead = new LeadsEncounter(card);

        assertEquals("John Doe", lead.getFirstname());
        assertEquals("Acme", lead.getCompany());
        assertEquals("\u001e+331234", lead.getPhone());
        assertEquals("\u001ejohn@acme.example", lead.getMail());
    }

    @Test
    public void delimitedScanFillsTheConfiguredFields() {
        // Split on the pipe: B12 goes to position 0 and Doe to position 1, and the empty position
        // 2 gives a null firstname rather than "". The fifth position has no field and the
        // construction still succeeds.
        LeadsEncounter lead = new LeadsEncounter("B12|Doe||Sales|extra");

        assertEquals("B12", lead.getBadge());
        assertEquals("Doe", lead.getLastname());
        assertNull(lead.getFirstname());
        assertEquals(Boolean.FALSE, lead.getIsDeleted());
    }

    @Test
    public void exportsHeaderAndRowInExportOrder() {
        LeadsEncounter lead = new LeadsEncounter("B12|Doe|Ann");
        lead.setComment1("great\nlead; call");
        lead.setQualifiersIdArray(new ArrayList<>(Arrays.asList("q2", "gone", "q1")));
        session.getLeadsEncounterDao().insert(lead);

        assertEquals("\"Last name\";\"Badge\";\"" + context.getString(R.string.date) + "\";\""
                + context.getString(R.string.comment_x, 1) + "\";\"" + context.getString(R.string.comment_x, 2) + "\";\""
                + context.getString(R.string.qualifiers) + "\"", lead.generateCSVHeader(";", false));
        // Traced: in comment1 the newline and the ";" separator each become a space, so "lead;
        // call" turns into "lead  call". The null comment2 gives "". The qualifier ids q2, gone,
        // q1 keep their order, the unknown "gone" is dropped, and the labels are joined with " /
        // ".
        assertEquals("\"Doe\";\"B12\";\"" + lead.getScan_date() + "\";\"great lead  call\";\"\";\"Follow up / Hot\"",
                lead.generateCSVString(";", false));
        // A quote in a cell is doubled, so the cell goes on to its end.
        lead.setComment2("say \"hi\"");
        // comment2 sits between separators because the qualifiers column follows it.
        assertTrue(lead.generateCSVString(";", false).contains(";\"say \"\"hi\"\"\";"));
    }

    @Test
    public void vCardExportSpreadsTypedValuesOverThreeColumns() {
        LeadsEncounter lead = new LeadsEncounter("B12|Doe|Ann");
        lead.setPhone("WORK\u001e+33 1 23\u001dHOME\u001e+33 4 56");
        lead.setCompany("Acme");
        // Drops the export section of the shared settings; setUp builds new settings before the
        // next test, so other tests are unaffected.
        LeadsSettings.getCurrent().setExport(null);
        session.getLeadsEncounterDao().insert(lead);

        // With true, the row follows a different fixed layout: firstname Ann first, Acme third,
        // the two phone entries in their own cells, and empty strings for missing values.
        assertEquals("\"Ann\";\"\";\"Acme\";\"\";\"\";\"\";\"WORK +33 1 23\";\"HOME +33 4 56\";\"\";\"\";\"\";\"\";\"\"",
                lead.generateCSVString(";", true));
    }
}
