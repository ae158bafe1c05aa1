/*
 * Each method changes one entity's visit (MvLns) or one of its notes through the DAO session of
 * the editor's account, then calls publishChange. Favorite and rating go onto the visit row, and
 * notes are written and later soft-deleted by flag. publishChange posts an LnsSyncTask on
 * EventPoster, an LnsChangedEvent on the default EventBus, and calls Application.notifyLnsChanged,
 * all carrying the same account id.
 */
package com.alsadex.modules.lns;

import com.alsadex.Application;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.common.jobs.LnsSyncTask;
import de.greenrobot.event.EventBus;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MvLns;
import com.alsadex.models.MvLnsAnnotationNote;
import com.alsadex.models.MvLnsAudioNote;
import com.alsadex.models.MvLnsPhotoNote;
import com.alsadex.models.MvLnsVideoNote;
import com.alsadex.models.MvLnsWrittenNote;
import com.alsadex.utils.BooleanUtils;

/**
 * Helper class to mutate an LnsEntity and persist it into database.
 */
public class LnsEntityEditor {

    /**
     * Chooses the DAO session for every load and write, and is the value put into the sync task
     * and the change event.
     */
    private final long accountId;

    public LnsEntityEditor(long accountId) {
        this.accountId = accountId;
    }

    public boolean isFavorite(String id) {
        LnsEntity e = Application.getInstance().getDaoSession(accountId).getLnsEntityDao().load(id);
        // An id with no stored entity gives false; otherwise the visit is taken, created if
        // absent, and its favorite flag is read through BooleanUtils.isTrue.
        return e == null ? false : BooleanUtils.isTrue(e.createVisitIfNeeded().getFavorite());
    }

    public void setFavorite(String id, boolean isFavorite) {
        // A missing id loads null, which the overload ignores, so nothing is written or published.
        LnsEntity entity = Application.getInstance().getDaoSession(accountId).getLnsEntityDao().load(id);
        setFavorite(entity, isFavorite);
    }

    public void setFavorite(LnsEntity entity, boolean favorite) {
        if (entity != null) {
            MvLns visit = entity.createVisitIfNeeded();

            // Writes only when the flag is unset or differs, so setting the same value twice
            // neither moves the timestamp nor publishes; an unset flag set to false is still
            // written.
            if (visit.getFavorite() == null || visit.getFavorite() != favorite) {
                visit.setFavorite(favorite);
                // The timestamp records when the favorite flag last changed.
                visit.setTimestampFavorite(System.currentTimeMillis());
                Application.getInstance().getDaoSession(accountId).getMvLnsDao().insertOrReplace(visit);
                publishChange();
            }
        }
    }

    public void toggleFavorite(LnsEntity entity) {
        if (entity != null) {
            MvLns visit = entity.createVisitIfNeeded();
            // Boolean.TRUE.equals treats an unset flag as not favorite, so null or false becomes
            // true and true becomes false.
            setFavorite(entity, !Boolean.TRUE.equals(visit.getFavorite()));
        }
    }

    public void addPhoto(LnsEntity entity, String url) {
        if (entity != null) {
            // The entity adds the photo itself; the editor writes nothing to a DAO here and only
            // publishes.
            entity.addPhoto(url);
            publishChange();
        }
    }

    public void addVideo(LnsEntity entity, String url) {
        if (entity != null) {
            entity.addVideo(url);
            publishChange();
        }
    }

    public void setRating(LnsEntity entity, int rating) {
        if (entity != null) {
            // Unlike setFavorite there is no change check: every call stamps the time, writes the
            // visit and publishes, and the rating value is not range-checked.
            MvLns visit = entity.createVisitIfNeeded();
            visit.setNote5(rating);
            visit.setTimestampNote5(System.currentTimeMillis());
            Application.getInstance().getDaoSession(accountId).getMvLnsDao().insertOrReplace(visit);
            publishChange();
        }
    }

    public void saveAudioNote(LnsEntity entity, MvLnsAudioNote audioNote, String recordFilePath, boolean isNew) {
        if (entity != null) {
            MvLns visit = entity.createVisitIfNeeded();

            // Only a new note is tied to the visit; an existing note keeps the visit it already
            // has. audioNote must be non-null whenever the entity is.
            if (isNew) {
                audioNote.setVisit(visit);
            }
            audioNote.setUri(recordFilePath);
            audioNote.setTimestamp(System.currentTimeMillis());

            try {
                Application.getInstance().getDaoSession(accountId).getMvLnsAudioNoteDao().insertOrReplace(audioNote);
            } catch (Exception e) {
                // If the write throws, a new note gets a fresh id and is written once more, and a
                // second failure propagates; a failure on an existing note is dropped.
                if (isNew) {
                    audioNote.setId(IdGenerator.newId());
                    Application.getInstance().getDaoSession(accountId).getMvLnsAudioNoteDao().insertOrReplace(audioNote);
                }
            }

            audioNote.update();
            // The visit's audio notes are reset only after the row has been written and updated.
            visit.resetAudioNotes();
            publishChange();
        }
    }

    public void saveWrittenNote(LnsEntity entity, MvLnsWrittenNote writtenNote, String writtenText) {
        if (entity != null) {
            MvLns visit = entity.createVisitIfNeeded();
            boolean isNew = false;
            // A null note means create one: it is tied to the visit and given an id before the
            // first write.
            if (writtenNote == null) {
                writtenNote = new MvLnsWrittenNote();
                writtenNote.setVisit(visit);
                isNew = true;
                writtenNote.setId(IdGenerator.newId());
            }

            writtenNote.setWrittenNote(writtenText);
            writtenNote.setTimestamp(System.currentTimeMillis());

            try {
                Application.getInstance().getDaoSession(accountId).getMvLnsWrittenNoteDao().insertOrReplace(writtenNote);
            } catch (Exception e) {
                // Same single retry as for audio notes: only a new note gets a fresh id and a
                // second try.
                if (isNew) {
                    writtenNote.setId(IdGenerator.newId());
                    Application.getInstance().getDaoSession(accountId).getMvLnsWrittenNoteDao().insertOrReplace(writtenNote);
                }
            }

            writtenNote.update();
            visit.resetWrittenNotes();
            publishChange();
        }
    }

    public void publishChange() {
        // Three notifications in a fixed order: a sync job, the bus event for listeners, then the
        // application-wide hook.
        EventPoster.getInstance().post(new LnsSyncTask(accountId));
        EventBus.getDefault().post(new LnsChangedEvent(accountId));
        Application.getInstance().notifyLnsChanged(accountId);
    }

    public void deleteAudioNote(MvLnsAudioNote note) {
        // Soft delete: the row stays but is flagged and re-stamped; note must be non-null since it
        // is not checked.
        note.setIsDeleted(true);
        note.setTimestamp(System.currentTimeMillis());
        note.update();
        publishChange();
    }

    public void deleteAnnotationNote(MvLnsAnnotationNote note) {
        // Same soft delete as for audio notes, applied to an annotation note.
        note.setIsDeleted(true);
        note.setTimestamp(System.currentTimeMillis());
        note.update();
        publishChange();
    }

    public void deletePhotoNote(MvLnsPhotoNote note) {
        // Same soft delete, applied to a photo note.
        note.setIsDeleted(true);
        note.setTimestamp(System.currentTimeMillis());
        note.update();
        publishChange();
    }

    public void deleteVideoNote(MvLnsVideoNote note) {
        // Same soft delete, applied to a video note.
        note.setIsDeleted(true);
        note.setTimestamp(System.currentTimeMillis());
        note.update();
        publishChange();
    }

    public void deleteWrittenNote(MvLnsWrittenNote note) {
        // Same soft delete, applied to a written note.
        note.setIsDeleted(true);
        note.setTimestamp(System.currentTimeMillis());
        note.update();
        publishChange();
    }

    public static class LnsChangedEvent {

        /**
         * publishChange fills this field with the editor's account id, so despite its name it
         * holds that id.
         */
        private final long lnsId;

        public LnsChangedEvent(long lnsId) {
            this.lnsId = lnsId;
        }

        public long getLnsId() {
            return lnsId;
        }
    }

}
