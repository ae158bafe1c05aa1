/*
 * Writes the visit report as a Runnable, so the caller chooses the thread. It posts StartedEvent,
 * loads the favourites, and writes each entity's name followed by its notes that are not deleted,
 * each indented by two spaces. Then it posts SuccessEvent with the file, or ErrorEvent if an
 * IOException or RuntimeException occurred. Every event carries the event id, so subscribers can
 * ignore reports for other events.
 */
package com.alsadex.modules.myvisit.report;

import android.os.Environment;

import com.alsadex.Application;
import com.alsadex.data.MyVisitModuleKey;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MvLnsWrittenNote;
import com.alsadex.syt.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

/**
 * Writes the user's visit (favourite entities and their written notes) to a text file in the
 * app's folder of the shared storage, and tells the screens how it went on the bus.
 */
public class MyVisitReport implements Runnable {

    private final long eventId;

    public MyVisitReport(long eventId) {
        this.eventId = eventId;
    }

    public static File getFile(long eventId) {
        // The path is the shared storage root, then the application name, then
        // myvisit_<eventId>.txt; event 42 gives myvisit_42.txt, so a new report for the same event
        // rewrites the same file.
        File folder = new File(Environment.getExternalStorageDirectory(), Application.getInstance().getString(R.string.application_name));
        return new File(folder, "myvisit_" + eventId + ".txt");
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new StartedEvent(eventId));
        File file = getFile(eventId);
        try {
            MyVisitModuleKey visit = new MyVisitModuleKey(eventId);
            // The favourites are only read after load().
            visit.load();
            // The result of mkdirs is ignored; if the folder is missing, opening the FileWriter
            // throws an IOException, which ends in ErrorEvent.
            file.getParentFile().mkdirs();
            try (Writer out = new FileWriter(file)) {
                for (LnsEntity entity : visit.getFavorites()) {
                    out.write(entity.getName() + "\n");
                    for (MvLnsWrittenNote note : entity.createVisitIfNeeded().getWrittenNotes()) {
                        // A null deletion flag counts as not deleted; only TRUE skips the note.
                        if (!Boolean.TRUE.equals(note.getIsDeleted())) {
                            out.write("  " + note.getWrittenNote() + "\n");
                        }
                    }
                }
            }
            // Posted only after the writer has closed, so subscribers get a complete file.
            EventBus.getDefault().post(new SuccessEvent(eventId, file));
        } catch (IOException | RuntimeException e) {
            // The failure is logged with the event id; only the event id reaches subscribers.
            Timber.e(e, "Cannot write the visit report of event %d", eventId);
            EventBus.getDefault().post(new ErrorEvent(eventId));
        }
    }

    /** What every report event carries: its event. */
    public abstract static class ReportEvent {
        private final long eventId;

        ReportEvent(long eventId) {
            this.eventId = eventId;
        }

        public long getEventId() {
            return eventId;
        }
    }

    public static class StartedEvent extends ReportEvent {
        public StartedEvent(long eventId) {
            super(eventId);
        }
    }

    /**
     * Carries the file that was written, so a subscriber can open or share it.
     */
    public static class SuccessEvent extends ReportEvent {
        private final File file;

        public SuccessEvent(long eventId, File file) {
            super(eventId);
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    public static class ErrorEvent extends ReportEvent {
        public ErrorEvent(long eventId) {
            super(eventId);
        }
    }
}
