/*
 * Sets up a visit for event 8 over the "exhibitors" module. Acme is starred and has one live note
 * and one deleted note, Bolt is not starred, and a starred speaker belongs to a module outside the
 * visit. The test instance registers on the default EventBus, runs the report synchronously and
 * unregisters. It then checks the file and the events, which onEvent collects in the order they
 * arrive.
 */
package com.alsadex.modules.myvisit.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MvLns;
import com.alsadex.models.MvLnsWrittenNote;
import com.alsadex.models.Visit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The visit report: the favourites of the visit's modules and their notes go to a file, and the main screen hears how it went. */
@RunWith(RobolectricTestRunner.class)
public class MyVisitReportTest {

    private final List<Object> heard = new ArrayList<>();

    /**
     * EventBus finds this handler by the method name onEvent and its event type, so renaming it
     * stops the events from arriving.
     */
    public void onEvent(MyVisitReport.ReportEvent event) {
        heard.add(event);
    }

    /** An entity of the module, starred or not, as the list's star leaves it. */
    private static MvLns entity(DaoSession db, String id, String module, String name, boolean favorite) {
        LnsEntity entity = new LnsEntity(id);
        entity.setIdModule(module);
        entity.setName(name);
        db.getLnsEntityDao().insert(entity);
        // The visit row is created first and then updated, so the favourite flag is stored on that
        // row.
        MvLns visit = entity.createVisitIfNeeded();
        visit.setFavorite(favorite);
        db.getMvLnsDao().update(visit);
        return visit;
    }

    @Test
    public void writesTheFavouritesOfTheVisitAndTheirNotes() throws Exception {
        DaoSession db = Application.getInstance().getDaoSession(8);
        // The visit lists only "exhibitors", so the starred speaker must stay out of the file.
        db.getVisitDao().insert(new Visit(1L, Arrays.asList("exhibitors")));
        MvLns acme = entity(db, "e1", "exhibitors", "Acme", true);
        db.getMvLnsWrittenNoteDao().insert(new MvLnsWrittenNote("w1", acme.getId(), "Ask for a quote", 1L, false));
        // This note's last argument is true, and its text must not appear in the file.
        db.getMvLnsWrittenNoteDao().insert(new MvLnsWrittenNote("w2", acme.getId(), "Deleted", 2L, true));
        entity(db, "e2", "exhibitors", "Bolt", false);
        entity(db, "s1", "speakers", "Dr Who", true);

        EventBus.getDefault().register(this);
        new MyVisitReport(8).run();
        EventBus.getDefault().unregister(this);

        // Expected format: the entity name on its own line, then each note indented by two spaces,
        // with every line ending in a newline.
        assertEquals("Acme\n  Ask for a quote\n", new String(Files.readAllBytes(MyVisitReport.getFile(8).toPath()), StandardCharsets.UTF_8));
        // Exactly two events: Started first, then Success, carrying the event id 8.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0) instanceof MyVisitReport.StartedEvent);
        assertTrue(heard.get(1) instanceof MyVisitReport.SuccessEvent);
        assertEquals(8, ((MyVisitReport.ReportEvent) heard.get(1)).getEventId());
    }
}
