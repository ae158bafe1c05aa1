/*
 * Reads and partly writes the local greenDAO database behind one list module of one event: its
 * categories and their counts, entities, fields, sections, actions, user notes and module
 * settings. Instance methods filter on the eventId and moduleId given to the two-argument
 * constructor. Some queries open the event's session through getDaoSession(eventId), while others
 * use the no-argument getDaoSession(). Category lists start in getCategories, which either
 * branches to date or field subcategories or loads stored rows and passes them to
 * refreshCategoryCounts, which recounts some types and drops empty entries. Entity lists and
 * cursors run SQL produced by LnsListRequest, while note, section, field and update lookups use
 * hand-built SQL with bound parameters; the static methods take their own event id.
 */
package com.alsadex.data;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alsadex.Application;
import com.alsadex.common.events.fragment.FragmentAddEvent;
import com.alsadex.dao.ALnsEntityCategoryDao;
import com.alsadex.dao.CommentDao;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.FileObjectDao;
import com.alsadex.dao.LnsActionDao;
import com.alsadex.dao.LnsCategoryDao;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.LnsFieldDao;
import com.alsadex.dao.LnsFieldDescriptionDao;
import com.alsadex.dao.LnsModuleDao;
import com.alsadex.dao.LnsSectionDao;
import com.alsadex.dao.LnsSettingsDao;
import com.alsadex.dao.LnsSortDao;
import com.alsadex.dao.MvLnsAnnotationNoteDao;
import com.alsadex.dao.MvLnsAudioNoteDao;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.dao.MvLnsPhotoNoteDao;
import com.alsadex.dao.MvLnsVideoNoteDao;
import com.alsadex.dao.MvLnsWrittenNoteDao;
import com.alsadex.dao.VisitDao;
import com.alsadex.guri.EntityLink;
import de.greenrobot.event.EventBus;
import com.alsadex.models.Comment;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LnsAction;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsFieldDescription;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSection;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.models.MvLnsAnnotationNote;
import com.alsadex.models.MvLnsAudioNote;
import com.alsadex.models.MvLnsPhotoNote;
import com.alsadex.models.MvLnsVideoNote;
import com.alsadex.models.MvLnsWrittenNote;
import com.alsadex.models.Segments;
import com.alsadex.models.StructureParamsBinds;
import com.alsadex.models.Visit;
import com.alsadex.modules.lns.details.LnsFieldLoader;
import com.alsadex.modules.lns.list.LnsListRequest;
import com.alsadex.modules.weblink.WebLinkModuleFragment;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.ListUtils;
import com.alsadex.utils.CursorUtils;
import com.alsadex.utils.DateFormatUtils;
import com.alsadex.utils.LnsQueryUtils;

import de.greenrobot.dao.query.LazyList;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import logging.core.Logger;

/**
 * Serves as the ModuleData of type "lns": getModuleId and getModuleType report the module id held
 * in the instance and the fixed type name, and the other methods query that module's data.
 */
public class LnsModuleData extends ModuleData {

    /**
     * Join-and-filter tail that getEntitiesCursor appends after "FROM LNS_ENTITY T". It joins each
     * entity to its MV_LNS rows and keeps an entity when its MV_LNS id is the VISIT_ID of a row in
     * any of the five note tables whose IS_DELETED is null or not 1, or when its NOTE5 column is
     * set. It then restricts to the module bound to the single ? and orders by upper-cased name.
     * It is built once when the class loads, which is why buildSelectSql must be static.
     */
    private static final StringBuilder mvNotesJoin = new StringBuilder()
            .append(" INNER JOIN ").append("MV_LNS").append(" mv ON mv.ENT_ID=T.ID ")
            .append(" WHERE (mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
            .append(buildSelectSql(MvLnsAnnotationNoteDao.Properties.VisitId.columnName, "MV_LNS_ANNOTATION_NOTE"))
            .append(" WHERE ")
            .append("MV_LNS_ANNOTATION_NOTE").append('.').append(MvLnsAnnotationNoteDao.Properties.IsDeleted.columnName)
            .append(" IS NULL OR ")
            .append("MV_LNS_ANNOTATION_NOTE").append('.').append(MvLnsAnnotationNoteDao.Properties.IsDeleted.columnName).append("<>1")
            .append(')')
            .append(" OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
            .append(buildSelectSql(MvLnsAudioNoteDao.Properties.VisitId.columnName, "MV_LNS_AUDIO_NOTE"))
            .append(" WHERE ")
            .append("MV_LNS_AUDIO_NOTE").append('.').append(MvLnsAudioNoteDao.Properties.IsDeleted.columnName)
            .append(" IS NULL OR ")
            .append("MV_LNS_AUDIO_NOTE").append('.').append(MvLnsAudioNoteDao.Properties.IsDeleted.columnName).append("<>1")
            .append(')')
            .append(" OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
            .append(buildSelectSql(MvLnsPhotoNoteDao.Properties.VisitId.columnName, "MV_LNS_PHOTO_NOTE"))
            .append(" WHERE ")
            .append("MV_LNS_PHOTO_NOTE").append('.').append(MvLnsPhotoNoteDao.Properties.IsDeleted.columnName)
            .append(" IS NULL OR ")
            .append("MV_LNS_PHOTO_NOTE").append('.').append(MvLnsPhotoNoteDao.Properties.IsDeleted.columnName).append("<>1")
            .append(')')
            .append(" OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
            .append(buildSelectSql(MvLnsVideoNoteDao.Properties.VisitId.columnName, "MV_LNS_VIDEO_NOTE"))
            .append(" WHERE ")
            .append("MV_LNS_VIDEO_NOTE").append('.').append(MvLnsVideoNoteDao.Properties.IsDeleted.columnName)
            .append(" IS NULL OR ")
            .append("MV_LNS_VIDEO_NOTE").append('.').append(MvLnsVideoNoteDao.Properties.IsDeleted.columnName).append("<>1")
            .append(')')
            .append(" OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
            .append(buildSelectSql(MvLnsWrittenNoteDao.Properties.VisitId.columnName, "MV_LNS_WRITTEN_NOTE"))
            .append(" WHERE ")
            .append("MV_LNS_WRITTEN_NOTE").append('.').append(MvLnsWrittenNoteDao.Properties.IsDeleted.columnName)
            .append(" IS NULL OR ")
            .append("MV_LNS_WRITTEN_NOTE").append('.').append(MvLnsWrittenNoteDao.Properties.IsDeleted.columnName).append("<>1")
            .append(')')
            .append(" OR mv").append(".").append(MvLnsDao.Properties.Note5.columnName).append(" IS NOT NULL ")
            .append(") AND ")
            .append("T").append('.').append(LnsEntityDao.Properties.IdModule.columnName).append("=?")
            .append(" ORDER BY UPPER")
            .append("(T").append('.').append(LnsEntityDao.Properties.Name.columnName).append(") ASC");
    /**
     * Event whose DaoSession the getDaoSession(eventId) calls open; stays 0 when the no-argument
     * constructor is used.
     */
    private long eventId;
    /**
     * Module that instance queries filter on; stays null with the no-argument constructor, so
     * those queries then compare against null.
     */
    private String moduleId;

    /**
     * Primary-key load from the event's session; greenDAO returns null when no description has
     * that id. getStandLabel uses it for each structure bind, and LnsFieldLoader receives this
     * instance.
     */
    public LnsFieldDescription loadFieldDescription(String fieldId) {
        return Application.getInstance().getDaoSession(eventId).getLnsFieldDescriptionDao().load(fieldId);
    }

    /**
     * Leaves eventId at 0 and moduleId at null, so only methods that take their ids as arguments
     * give results tied to a real module.
     */
    public LnsModuleData() {
    }

    /**
     * Both ids are fixed for the life of the instance; every instance query reads them rather than
     * taking them as arguments.
     */
    public LnsModuleData(long eventId, String moduleId) {
        this.eventId = eventId;
        this.moduleId = moduleId;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * Static so the type name "lns" can be read without an instance; getModuleType returns the
     * same value.
     */
    public static String getModuleTypeName() {
        return "lns";
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public String getModuleType() {
        return getModuleTypeName();
    }

    /**
     * Counts Visit rows whose LnsModulesEnabled column text contains moduleId anywhere, using LIKE
     * '%id%'. Because the match is on a substring, a stored value in which the id appears inside a
     * longer id is also counted. One matching row is enough for true.
     */
    public boolean isEnabledInVisit() {
        QueryBuilder<Visit> qb = Application.getInstance().getDaoSession(eventId).getVisitDao().queryBuilder();
        qb.where(VisitDao.Properties.LnsModulesEnabled.like("%" + this.moduleId + "%"));
        long count = qb.count();
        return count >= 1;
    }

    /**
     * Takes its own eventId argument rather than the field, so it can read a category from another
     * event's session.
     */
    public LnsCategory loadCategory(long eventId, String idCategory) {
        return Application.getInstance().getDaoSession(eventId).getLnsCategoryDao().load(idCategory);
    }

    /**
     * Looks for the module's custom category with the given name that is displayed as a date.
     * unique() returns null when none matches and throws when more than one row matches.
     */
    public LnsCategory findDateCategory(String moduleId, String categoryName) {
        QueryBuilder<LnsCategory> qb = Application.getInstance().getDaoSession(eventId).getLnsCategoryDao().queryBuilder();
        qb.where(LnsCategoryDao.Properties.Name.eq(categoryName),
                LnsCategoryDao.Properties.IdModule.eq(moduleId),
                LnsCategoryDao.Properties.Type.eq("custom"),
                LnsCategoryDao.Properties.Display.eq("date"));

        return qb.build().unique();
    }

    /**
     * Reads all sorts flagged as default for the module and returns the first; with no ORDER BY,
     * which one wins among several defaults is up to the database. Null when there is none.
     */
    public LnsSort findDefaultSort(String moduleId) {
        QueryBuilder<LnsSort> qb = Application.getInstance().getDaoSession(eventId).getLnsSortDao()
                .queryBuilder();
        qb.where(LnsSortDao.Properties.IdModule.eq(moduleId),
                LnsSortDao.Properties.DefaultSort.eq(true));
        List<LnsSort> sorts = qb.list();
        return ListUtils.isEmpty(sorts) ? null : sorts.get(0);
    }

    /**
     * Finds the default sort of the module that owns the given entity by joining LNS_ENTITY on
     * module id and filtering on the entity id. The DAO reads the selected columns by position, so
     * the column list must stay in the order LnsSortDao expects. Null when the entity is unknown
     * or its module has no default sort.
     */
    public LnsSort findDefaultSortForEntity(String idEntity) {
        String query = "SELECT DISTINCT(T.ID), T.ID_MODULE, T.FIELD_DESCRIPTION_ID, T.NAME, T.TYPE, T.DEFAULT_SORT, T.ORDER_ASC "
                + " FROM LNS_SORT T "
                + " INNER JOIN LNS_ENTITY le ON le." + LnsEntityDao.Properties.IdModule.columnName + "=T." + LnsSortDao.Properties.IdModule.columnName
                + " WHERE le." + LnsEntityDao.Properties.Id.columnName + "=?"
                + " AND T." + LnsSortDao.Properties.DefaultSort.columnName + "=1"
                + ";";
        // The single bound value fills the ? on le.ID.
        List<Object> params = new ArrayList<>();
        params.add(idEntity);
        Query<LnsSort> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getLnsSortDao(), query, params.toArray());
        List<LnsSort> sorts = q.list();
        return ListUtils.isEmpty(sorts) ? null : sorts.get(0);
    }

    /**
     * Reads the only Visit row; unique() throws if there are several. With no visit the empty list
     * is returned. Each enabled id is loaded from the default session, and load returns null for
     * an id with no module row, so the list can hold null entries.
     */
    public List<LnsModule> getEnabledModules() {
        List<LnsModule> enabledModules = new ArrayList<>();
        Visit visit = Application.getInstance().getDaoSession(eventId).getVisitDao().queryBuilder().unique();
        if (visit == null) {
            return enabledModules;
        }
        for (String moduleId : visit.getLnsModulesEnabled()) {
            enabledModules.add(loadModule(moduleId));
        }
        return enabledModules;
    }

    /**
     * Returns null, not an empty list, when no module is enabled; otherwise a list, possibly
     * empty, of enabled modules whose settings have the color plan flag. Each enabled module's
     * settings relation is read, so every enabled module needs settings for this loop to complete.
     */
    public List<LnsModule> getColorPlanModules() {
        List<LnsModule> colorPlanModules = null;
        List<LnsModule> enabledModules = Application.getInstance().getDaoSession(eventId).getLnsModuleDao().queryBuilder().where(LnsModuleDao.Properties.IsEnabled.eq(true)).list();
        if (!ListUtils.isEmpty(enabledModules)) {
            colorPlanModules = new ArrayList<>();
            for (LnsModule module : enabledModules) {
                if (BooleanUtils.isTrue(module.getLnsSettings().getHasColorPlan())) {
                    colorPlanModules.add(module);
                }
            }
        }
        return colorPlanModules;
    }

    /**
     * A category counts as colored only when its Color column is not null; the module comes from
     * the argument, not from the moduleId field.
     */
    public List<LnsCategory> getColoredCategories(LnsModule module) {
        QueryBuilder<LnsCategory> qb = Application.getInstance().getDaoSession(eventId).getLnsCategoryDao().queryBuilder();
        qb.where(LnsCategoryDao.Properties.IdModule.eq(module.getId()), LnsCategoryDao.Properties.Color.isNotNull());
        return qb.build().list();
    }

    /**
     * Loads the module this instance was built for; many settings getters below start from this
     * call.
     */
    public LnsModule getCurrentModule() {
        return loadModule(moduleId);
    }

    /**
     * Uses the default session, not the eventId session, and returns null when no module has that
     * id.
     */
    public LnsModule loadModule(String idModule) {
        return Application.getInstance().getDaoSession().getLnsModuleDao().load(idModule);
    }

    /**
     * Scans every field row of the entity for that description and returns the first non-null
     * value, preferring the string, then the integer, then the double value of the same row.
     * Numbers go through toString, so a double of 3 gives "3.0". Null when there are no rows or
     * every row is empty.
     */
    public String getFieldValue(LnsEntity entity, String fieldDescriptionId) {
        QueryBuilder<LnsField> qb = Application.getInstance().getDaoSession(eventId).getLnsFieldDao().queryBuilder();
        qb.where(LnsFieldDao.Properties.IdEntity.eq(entity.getId()), LnsFieldDao.Properties.IdFieldDescription.eq(fieldDescriptionId));
        List<LnsField> fieldsList = qb.list();
        if (ListUtils.isEmpty(fieldsList)) {
            return null;
        }
        for (LnsField field : fieldsList) {
            if (field != null) {
                if (field.getStringValue() != null) {
                    return field.getStringValue();
                }
                if (field.getIntValue() != null) {
                    return field.getIntValue().toString();
                }
                if (field.getDoubleValue() != null) {
                    return field.getDoubleValue().toString();
                }
            }
        }
        return null;
    }

    /**
     * Builds an unsaved "all" entry under the parent, named from the R.string.all resource. It
     * copies the parent's default sort id and stored count, so it shows the parent's total without
     * a new query.
     */
    private LnsCategory createAllCategory(LnsCategory parent) {
        LnsCategory category = newChildCategory(parent);
        category.setType("all");
        category.setName(Application.getInstance().getString(R.string.all));
        category.setDefaultSortId(parent.getDefaultSortId());
        category.setCount(parent.getCount());
        return category;
    }

    /**
     * Builds an unsaved "now" entry whose count comes from countNowEvents at creation time;
     * refreshCategoryCounts recomputes it later.
     */
    private LnsCategory createNowCategory(LnsCategory parent) {
        LnsCategory category = newChildCategory(parent);
        category.setType("now");
        category.setName(Application.getInstance().getString(R.string.whats_on_now));
        category.setCount(countNowEvents());
        return category;
    }

    /**
     * Counts the module's entities with both dates set that either start within the next hour
     * (between is inclusive at both ends) or started before now and end after now. Example with
     * now at 10:00: an entity from 09:30 to 10:15 matches the second branch, one from 10:45 to
     * 12:00 matches the first, and one starting at 11:30 matches neither.
     */
    private int countNowEvents() {
        long startDate = System.currentTimeMillis();
        long endDate = startDate + TimeUnit.HOURS.toMillis(1);

        QueryBuilder<LnsEntity> qb = Application.getInstance().getDaoSession(eventId).getLnsEntityDao().queryBuilder();
        qb.where(LnsEntityDao.Properties.IdModule.eq(moduleId),
                LnsEntityDao.Properties.StartDate.isNotNull(),
                LnsEntityDao.Properties.EndDate.isNotNull(),
                qb.or(LnsEntityDao.Properties.StartDate.between(startDate, endDate),
                        qb.and(LnsEntityDao.Properties.EndDate.gt(startDate),
                                LnsEntityDao.Properties.StartDate.lt(startDate))));
        // count() returns a long, narrowed to the int that category counts use.
        return (int) qb.count();
    }

    /**
     * Creates an in-memory child of the given parent. With a null parent only the parent link and
     * prio are set; otherwise module, color and icon are inherited. Prio 0 puts it ahead of stored
     * siblings with a positive prio.
     */
    private LnsCategory newChildCategory(LnsCategory parentCategory) {
        LnsCategory category = new LnsCategory();
        category.setCategoryParent(parentCategory);
        if (parentCategory != null) {
            category.setLnsModule(parentCategory.getLnsModule());
            category.setColor(parentCategory.getColor());
            category.setIcon(parentCategory.getIcon());
        }
        category.setPrio(0L);
        return category;
    }

    /**
     * Same as the three-argument form with addEmpty false.
     */
    public List<LnsCategory> getCategories(String parentId, LnsCategory parentCategory) {
        return getCategories(parentId, parentCategory, false);
    }

    /**
     * An "all" entry is only requested when a parentId is given, so top-level lists never receive
     * one.
     */
    public List<LnsCategory> getCategories(String parentId, LnsCategory parentCategory, boolean addEmpty) {
        return getCategories(parentId, parentCategory, !TextUtils.isEmpty(parentId), addEmpty);
    }

    /**
     * Date and field parents get generated subcategories, and the stored-row query and the flags
     * are then skipped. Otherwise the module's stored categories under parentId are loaded, an
     * "all" entry is possibly prepended, and refreshCategoryCounts recounts and prunes the list.
     * The addEmpty flag is not read in this method body.
     */
    public List<LnsCategory> getCategories(String parentId, LnsCategory parentCategory, boolean createAllCategory, boolean addEmpty) {
        if (parentCategory != null) {
            if ("date".equals(parentCategory.getType())) {
                return getDateCategories(parentCategory);
            } else if ("field".equals(parentCategory.getType())) {
                return getFieldCategories(parentCategory);
            }
        }

        QueryBuilder<LnsCategory> qb;

        // This query runs on the default session, not the event session used by most other
        // queries.
        qb = Application.getInstance().getDaoSession().getLnsCategoryDao().queryBuilder();
        qb.where(LnsCategoryDao.Properties.IdModule.eq(moduleId));
        // The OR keeps any row with a null, zero or positive count, so the only rows it leaves out
        // have a negative count and a type that is custom or null.
        qb.where(qb.or(LnsCategoryDao.Properties.Count.isNull(),
                LnsCategoryDao.Properties.Count.gt(0),
                LnsCategoryDao.Properties.Count.eq(0),
                LnsCategoryDao.Properties.Type.notEq("custom")));
        if (!TextUtils.isEmpty(parentId)) {
            // The parent match is a LIKE on '%parentId', a suffix match: a stored parent id that
            // ends with parentId also matches.
            qb.where(LnsCategoryDao.Properties.IdCategoryParent.like("%" + parentId));
        } else {
            qb.where(LnsCategoryDao.Properties.IdCategoryParent.isNull());
        }
        // Rows are ordered by prio and then by name, so categories with equal prio appear
        // alphabetically.
        qb.orderAsc(LnsCategoryDao.Properties.Prio, LnsCategoryDao.Properties.Name);
        // A copy: greenDAO hands back an immutable empty list when there are no rows.
        List<LnsCategory> categories = new ArrayList<>(qb.list());

        // The "all" entry goes to index 0 only with a parent, the flag set, and no sibling
        // displayed as a date. refreshCategoryCounts always keeps type "all", so it survives the
        // pruning.
        if (parentCategory != null && createAllCategory && !hasDateCategory(categories)) {
            categories.add(0, createAllCategory(parentCategory));
        }
        // Runs after the "all" entry is added, so that entry is also checked; the returned list is
        // the same object, so its result is not needed.
        refreshCategoryCounts(categories);

        return categories;
    }

    /**
     * Builds one leaf category per distinct string value of the parent's field description, each
     * with the number of field rows holding that value. Example: values "A", "A", "B" give two
     * leaves, "A" with 2 and "B" with 1. Null when the parent has no description id or no field
     * rows exist.
     */
    private List<LnsCategory> getFieldCategories(LnsCategory parentCategory) {
        List<LnsCategory> categories = null;
        if (parentCategory != null) {
            String fieldDescriptionId = parentCategory.getIdFieldDescription();
            if (!TextUtils.isEmpty(fieldDescriptionId)) {
                String query = "SELECT DISTINCT (T." + LnsFieldDao.Properties.StringValue.columnName + "), "
                        + "COUNT(T." + LnsFieldDao.Properties.Id.columnName + ") "
                        + " FROM LNS_FIELD T "
                        + " WHERE T." + LnsFieldDao.Properties.IdFieldDescription.columnName + "=?"
                        + " GROUP BY T." + LnsFieldDao.Properties.StringValue.columnName
                        + ";";
                String[] params = {fieldDescriptionId};

                // The cursor is closed in finally, so an exception while building the categories
                // still releases it.
                Cursor cursor = null;
                try {
                    cursor = Application.getInstance().getDaoSession(eventId).getDatabase().rawQuery(query, params);
                    categories = buildFieldCategories(parentCategory, cursor);
                } finally {
                    CursorUtils.close(cursor);
                }
            }
        }
        return categories;
    }

    /**
     * Reads column 0 as the leaf name and column 1 as its count for each cursor row. A null string
     * value becomes a leaf with a null name. Returns null, not an empty list, when the cursor is
     * null or has no rows.
     */
    private List<LnsCategory> buildFieldCategories(LnsCategory parentCategory, Cursor cursor) {
        List<LnsCategory> categories = null;
        if (cursor != null && cursor.moveToFirst()) {
            categories = new ArrayList<>();
            LnsCategory category;
            do {
                // The parent goes to the constructor, and the module is then copied from the
                // parent explicitly.
                category = new LnsCategory(parentCategory);
                category.setType("fieldLeaf");
                category.setName(cursor.getString(0));
                category.setCount(cursor.getInt(1));
                category.setLnsModule(parentCategory.getLnsModule());
                categories.add(category);
            } while (cursor.moveToNext());
        }
        return categories;
    }

    /**
     * Updates "now" and "visit" counts from live queries, then removes every entry that is not
     * displayed as "lock", has a null or zero count, and is not of type now, date, highlight,
     * visit or all. Example: a custom category with count 0 is removed, while a "highlight"
     * category with count 0 is kept. The list is changed in place, so it must support removal, and
     * an entry that reaches the type checks must have a non-null type.
     */
    public List<LnsCategory> refreshCategoryCounts(List<LnsCategory> categories) {
        if (!ListUtils.isEmpty(categories)) {
            for (Iterator<LnsCategory> iterator = categories.iterator(); iterator.hasNext(); ) {
                LnsCategory category = iterator.next();

                // The stored counts of these two types are replaced on every refresh, so the
                // values saved by refreshAllCategoryCounts are not what is shown for them.
                if ("now".equals(category.getType())) {
                    category.setCount(countNowEvents());
                } else if ("visit".equals(category.getType())) {
                    category.setCount(countFavoriteEntities());
                }
                if (!(
                        category.getDisplay() != null && category.getDisplay().equals("lock")
                                || category.getCount() != null && category.getCount() != 0
                                || category.getType().equals("now")
                                || category.getType().equals("date")
                                || category.getType().equals("highlight")
                                || category.getType().equals("visit")
                                || category.getType().equals("all")
                        )) {
                    iterator.remove();
                }
            }
        }
        return categories;
    }

    /**
     * Builds the day list for a date parent: a "now" entry, then one "day" entry for each calendar
     * day between the earliest start and the latest end on which some entity starts. Only entities
     * with both dates set count. With no such entity the result is empty. The event's timezone
     * comes from the single InfoEvent row, falling back to the device default when that row has no
     * timezone.
     */
    private List<LnsCategory> getDateCategories(LnsCategory parentCategory) {
        List<LnsCategory> dateCategories = new ArrayList<>();
        // The earliest start and the latest end come from two separate rows, so the range can span
        // entities that do not overlap.
        LnsEntity startEntity = Application.getInstance().getDaoSession(eventId).getLnsEntityDao().queryBuilder()
                .where(LnsEntityDao.Properties.IdModule.eq(moduleId), LnsEntityDao.Properties.StartDate.isNotNull(), LnsEntityDao.Properties.EndDate.isNotNull())
                .orderAsc(LnsEntityDao.Properties.StartDate).limit(1).unique();
        LnsEntity endEntity = Application.getInstance().getDaoSession(eventId).getLnsEntityDao().queryBuilder()
                .where(LnsEntityDao.Properties.IdModule.eq(moduleId), LnsEntityDao.Properties.StartDate.isNotNull(), LnsEntityDao.Properties.EndDate.isNotNull())
                .orderDesc(LnsEntityDao.Properties.EndDate).limit(1).unique();

        if (startEntity != null && endEntity != null) {
            dateCategories.add(createNowCategory(parentCategory));

            List<Date> dateRange = DateFormatUtils.generateDatesBetween(startEntity.getStartDate(), endEntity.getEndDate(), true);
            InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
            // Stays null when there is no InfoEvent row; countEventsOnDay then uses the device
            // default zone.
            TimeZone timezone = null;
            if (infoEvent != null) {
                if (infoEvent.getTimezone() == null) {
                    timezone = TimeZone.getDefault();
                } else {
                    timezone = TimeZone.getTimeZone(infoEvent.getTimezone());
                }
            }
            // Searching resumes at the last entity matched on an earlier day
            int indexDatesIteration = 0;
            // For every date in the range the entity list is loaded again with the parent's
            // default sort and scanned from indexDatesIteration for an entity that starts on that
            // calendar day. Resuming there only finds later days when the sort puts the entities
            // of later days after those of earlier days. Example: start days D1, D1, D2 give a hit
            // at index 0 for D1, then the scan for D2 begins at 0 and hits at index 2.
            for (Date date : dateRange) {
                List<LnsEntity> entities = getEntities(getModuleId(), "", null, false, false, false, parentCategory.getDefaultSort());
                boolean hasEntities = false;
                int indexEntity;
                for (indexEntity = indexDatesIteration; indexEntity < entities.size(); indexEntity++) {
                    LnsEntity entity = entities.get(indexEntity);
                    if (DateFormatUtils.isSameCalendarDay(DateFormatUtils.toCalendar(entity.getStartDate()), DateFormatUtils.toCalendar(date))) {
                        hasEntities = true;
                        break;
                    }
                }
                // A day entry keeps the day's epoch milliseconds as text in target, which
                // countCategoryEntities parses back, and as prio, so days sort chronologically.
                // Its name is formatted with the default-locale date format, and its count comes
                // from the SQL day match.
                if (hasEntities) {
                    LnsCategory dateCategory = new LnsCategory();
                    dateCategory.setTarget(String.valueOf(date.getTime()));
                    dateCategory.setName(DateFormat.getDateInstance().format(date));
                    dateCategory.setCategoryParent(parentCategory);
                    dateCategory.setDefaultSort(parentCategory.getDefaultSort());
                    dateCategory.setType("day");
                    dateCategory.setPrio(date.getTime());
                    dateCategory.setLnsModule(parentCategory.getLnsModule());
                    dateCategory.setCount(countEventsOnDay(date.getTime(), timezone));
                    dateCategories.add(dateCategory);
                    // Only a day with a match moves the resume point; days without entities leave
                    // it unchanged.
                    indexDatesIteration = indexEntity;
                }
                // getEntities returns a greenDAO LazyList that keeps its cursor open, so each list
                // is closed before the next iteration opens another.
                if (entities instanceof LazyList) {
                    ((LazyList<LnsEntity>) entities).close();
                }
            }
            // Drops day entries, and a "now" entry, whose count is exactly 0; entries with a null
            // count stay.
            removeEmptyCategories(dateCategories);
        }
        return dateCategories;
    }

    /**
     * True when any non-null entry is displayed as "date"; getCategories uses this to skip the
     * "all" entry beside a date category.
     */
    public boolean hasDateCategory(List<LnsCategory> categories) {
        if (!ListUtils.isEmpty(categories)) {
            for (LnsCategory category : categories) {
                if (category != null && !TextUtils.isEmpty(category.getDisplay())
                        && category.getDisplay().equals("date")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes all categories that have count == 0
     *
     * @param categories list of categories
     */
    private void removeEmptyCategories(List<LnsCategory> categories) {
        // Entries with a null count are kept; only an explicit 0 removes one. The list must
        // support removal.
        for (Iterator<LnsCategory> iterator = categories.iterator(); iterator.hasNext(); ) {
            LnsCategory category = iterator.next();
            if (category.getCount() != null && category.getCount() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Resolves the event timezone the same way getDateCategories does, then delegates.
     * countCategoryEntities unboxes the result into an int for "day" categories.
     */
    public Integer countEventsForDay(long date) {
        InfoEvent infoEvent = Application.getInstance().getDaoSession(eventId).getInfoEventDao().queryBuilder().unique();
        TimeZone timezone = null;
        if (infoEvent != null) {
            if (infoEvent.getTimezone() == null) {
                timezone = TimeZone.getDefault();
            } else {
                timezone = TimeZone.getTimeZone(infoEvent.getTimezone());
            }
        }

        return countEventsOnDay(date, timezone);
    }

    /**
     * The zone's offset in effect on the day, daylight saving included, is applied in whole
     * minutes. For example, +5:30 is 19,800,000 ms, giving '330 minutes', and -3:30 gives -210.
     * Start and end are stored in milliseconds, so the SQL divides them by 1000 for 'unixepoch'.
     */
    public Integer countEventsOnDay(long date, TimeZone timeZone) {
        // With no zone given, the device default zone supplies the offset.
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        // Integer division truncates toward zero, which is exact for zones whose offset is a whole
        // number of minutes.
        int minutes = timeZone.getOffset(date) / (1000 * 60);
        String offsetString = "'" + minutes + " minutes'";
        // Both the entity dates and the bound day are turned into SQLite calendar dates shifted by
        // the same offset, so an entity matches when its start or end falls on the same local day
        // as the given time.
        String query = "SELECT COUNT(DISTINCT(T." + LnsEntityDao.Properties.Id.columnName + "))"
                + " FROM LNS_ENTITY T "
                + " WHERE T." + LnsEntityDao.Properties.StartDate.columnName + " IS NOT NULL "
                + " AND T." + LnsEntityDao.Properties.EndDate.columnName + " IS NOT NULL "
                + " AND (Date(T." + LnsEntityDao.Properties.StartDate.columnName + "/1000, 'unixepoch', " + offsetString + ")=Date(?, 'unixepoch'," + offsetString + ")"
                + " AND T. '" + LnsEntityDao.Properties.IdModule.columnName + "' = ?" + " "
                + " OR Date(T." + LnsEntityDao.Properties.EndDate.columnName + "/1000, 'unixepoch', " + offsetString + ")=Date(?, 'unixepoch'," + offsetString + ")"
                + ")";
        // The day is bound in seconds: a date of 86,400,000 ms is sent as "86400".
        String[] params = {String.valueOf(date / 1000), String.valueOf(moduleId)};

        // The cursor is closed in finally; null is returned only when no row comes back.
        Cursor cursor = Application.getInstance().getDaoSession(eventId).getDatabase().rawQuery(query, params);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return null;
    }

    /**
     * The trailing space lets callers append a WHERE clause or closing parenthesis directly after
     * the table name.
     */
    private static String buildSelectSql(String colName, String tableName) {
        return "SELECT " + colName + " FROM " + tableName + " ";
    }

    /**
     * Selects entity columns with ID aliased as _id, the column name Android cursor adapters
     * require, and applies the note filter from mvNotesJoin. The argument binds that filter's
     * module ?, and the caller owns the returned cursor and must close it.
     */
    public Cursor getEntitiesCursor(String moduleId) {
        String selectSql = "SELECT DISTINCT(T.ID) as _id, T.NAME, T.NAME2, T.PRINCIPAL, T.BADGE, T.DESCRIPTION, T.DESCRIPTION2, T.ICON, T.START_DATE, T.END_DATE, T.HIGHLIGHTED, T.HEADER_IMAGE, T.LIKE_COUNT, T.CHECK_IN_COUNT, T.LIGHT_STATUS, T.MARKERS, T.REDIRECT, T.IS_IN_FOOTER, T.IS_IN_HEADER, T.FOOTER_IMG, T.FOOTER_TITLE, T.FOOTER_TITLE2, T.ID_SHEET_LNS_DESIGN, T.ID_FOOTER_REDIRECT, T.ID_MODULE, T.STRUCTURE_ID, T.ISMYPROFILE, T.UNIK, T.LOGIN, T.FOOTER, T.FOOTER2, T.FOOTER3, T.STATUS, T.AVAILABILITY, T.LAST_ACTIVITY, T.ID_PROFILE_SETTINGS "
                + " FROM LNS_ENTITY T " + mvNotesJoin.toString();

        return Application.getInstance().getDaoSession().getDatabase().rawQuery(selectSql, new String[]{moduleId});
    }

    /**
     * Counts joined entity and MV_LNS rows whose Favorite is 1 for the current module. The count
     * is taken per MV_LNS row, so an entity with two such rows counts twice. With no favorites,
     * GROUP BY yields no row and 0 is returned.
     */
    public int countFavoriteEntities() {
        int count = 0;
        // MessageFormat yields "COUNT(T.<id column>)", using the column name from the DAO
        // properties.
        String sql = MessageFormat.format(
                "COUNT(T.{0})",
                LnsEntityDao.Properties.Id.columnName
        );
        String query = "SELECT " + sql + " FROM LNS_ENTITY T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + LnsEntityDao.Properties.Id.columnName + "=mv." + MvLnsDao.Properties.EntId.columnName
                + " WHERE mv." + MvLnsDao.Properties.Favorite.columnName + "=1"
                + " AND T." + LnsEntityDao.Properties.IdModule.columnName + "=?"
                + " GROUP BY T." + LnsEntityDao.Properties.IdModule.columnName + ';';
        String[] params = {moduleId};
        // Uses the default session; the cursor is closed in finally.
        Cursor cursor = Application.getInstance().getDaoSession().getDatabase().rawQuery(query, params);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return count;
    }

    /**
     * Passes each argument to the matching LnsListRequest builder setter and runs the SQL from
     * build2 on the default session. startDate goes to setStartsAt and endDate to setOnDate, both
     * with dateTimeZone. Placement is switched off, and header, footer and limited come from the
     * caller. The caller must close the cursor.
     */
    public Cursor queryEntitiesCursor(String idModule, String keyword, String category,
                                      boolean favoritesOnly, boolean highlightedOnly, boolean selectMinimumFields,
                                      LnsSort sort, Date startDate, Date endDate,
                                      Segments segmentsToOpen, TimeZone dateTimeZone,
                                      boolean filterShowWhatIsOnNowValues, boolean shouldAddHighlightsSheet,
                                      boolean checkedFilterEnabled, String filterFieldDescriptionId, String filterFieldDescriptionValue,
                                      String[] filterCategoriesId, String categoryIdsFilterMode, boolean isHeader, boolean isFooter, boolean isLimited) {
        LnsListRequest lnsListRequest = new LnsListRequest.LnsListRequestBuilder(idModule)
                .setSearchWords(keyword)
                .setCategorySearch(category)
                .setFavoritesOnly(favoritesOnly)
                .setHighlightedOnly(highlightedOnly)
                .setSkipFieldJoin(selectMinimumFields)
                .setSort(sort)
                .setStartsAt(startDate, dateTimeZone)
                .setOnDate(endDate, dateTimeZone)
                .setSegments(segmentsToOpen)
                .setCurrentOnly(filterShowWhatIsOnNowValues, dateTimeZone)
                .setHighlightFirst(shouldAddHighlightsSheet)
                .setWithFavorites(checkedFilterEnabled)
                .setFilterField(filterFieldDescriptionId, filterFieldDescriptionValue)
                .setCategories(eventId, filterCategoriesId, categoryIdsFilterMode)
                .setInHeader(isHeader)
                .setInFooter(isFooter)
                .setLimited(isLimited)
                .setHasPlacement(false)
                .build2();
        return Application.getInstance().getDaoSession().getDatabase().rawQuery(lnsListRequest.getSqlRequest(), lnsListRequest.getValues());
    }

    /**
     * Same request as queryEntitiesCursor except that header is forced on and placement is
     * required. Footer and limited are left at the builder's defaults.
     */
    public Cursor queryCheckedEntitiesCursor(String idModule, String keyword, String category,
                                             boolean favoritesOnly, boolean highlightedOnly, boolean selectMinimumFields,
                                             LnsSort sort, Date startDate, Date endDate,
                                             Segments segmentsToOpen, TimeZone dateTimeZone,
                                             boolean filterShowWhatIsOnNowValues, boolean shouldAddHighlightsSheet,
                                             boolean checkedFilterEnabled, String filterFieldDescriptionId, String filterFieldDescriptionValue,
                                             String[] filterCategoriesId, String categoryIdsFilterMode) {
        LnsListRequest lnsListRequest = new LnsListRequest.LnsListRequestBuilder(idModule)
                .setSearchWords(keyword)
                .setCategorySearch(category)
                .setFavoritesOnly(favoritesOnly)
                .setHighlightedOnly(highlightedOnly)
                .setSkipFieldJoin(selectMinimumFields)
                .setSort(sort)
                .setStartsAt(startDate, dateTimeZone)
                .setOnDate(endDate, dateTimeZone)
                .setSegments(segmentsToOpen)
                .setCurrentOnly(filterShowWhatIsOnNowValues, dateTimeZone)
                .setHighlightFirst(shouldAddHighlightsSheet)
                .setWithFavorites(checkedFilterEnabled)
                .setFilterField(filterFieldDescriptionId, filterFieldDescriptionValue)
                .setCategories(eventId, filterCategoriesId, categoryIdsFilterMode)
                .setInHeader(true)
                .setHasPlacement(true)  // must have placement
                .build2();
        return Application.getInstance().getDaoSession().getDatabase().rawQuery(lnsListRequest.getSqlRequest(), lnsListRequest.getValues());
    }

    /**
     * Same request as queryEntitiesCursor except that footer is forced on and placement is
     * required. Header and limited are left at the builder's defaults.
     */
    public Cursor queryHighlightedEntitiesCursor(String idModule, String keyword, String category,
                                                 boolean favoritesOnly, boolean highlightedOnly, boolean selectMinimumFields,
                                                 LnsSort sort, Date startDate, Date endDate,
                                                 Segments segmentsToOpen, TimeZone dateTimeZone,
                                                 boolean filterShowWhatIsOnNowValues, boolean shouldAddHighlightsSheet,
                                                 boolean checkedFilterEnabled, String filterFieldDescriptionId, String filterFieldDescriptionValue,
                                                 String[] filterCategoriesId, String categoryIdsFilterMode) {
        LnsListRequest lnsListRequest = new LnsListRequest.LnsListRequestBuilder(idModule)
                .setSearchWords(keyword)
                .setCategorySearch(category)
                .setFavoritesOnly(favoritesOnly)
                .setHighlightedOnly(highlightedOnly)
                .setSkipFieldJoin(selectMinimumFields)
                .setSort(sort)
                .setStartsAt(startDate, dateTimeZone)
                .setOnDate(endDate, dateTimeZone)
                .setSegments(segmentsToOpen)
                .setCurrentOnly(filterShowWhatIsOnNowValues, dateTimeZone)
                .setHighlightFirst(shouldAddHighlightsSheet)
                .setWithFavorites(checkedFilterEnabled)
                .setFilterField(filterFieldDescriptionId, filterFieldDescriptionValue)
                .setCategories(eventId, filterCategoriesId, categoryIdsFilterMode)
                .setInFooter(true)
                .setHasPlacement(true)  // must have placement
                .build2();
        return Application.getInstance().getDaoSession().getDatabase().rawQuery(lnsListRequest.getSqlRequest(), lnsListRequest.getValues());
    }

    /**
     * Builds a request with no module, only the given ids and sort, and returns a LazyList from
     * the event's session. The caller should close it when done.
     */
    public List<LnsEntity> getEntitiesByIds(String[] ids, LnsSort sort) {
        LnsListRequest build = new LnsListRequest.LnsListRequestBuilder(null)
                .setEntityIds(ids)
                .setSort(sort)
                .buildAll();
        return Application.getInstance().getDaoSession(eventId).getLnsEntityDao().queryLazy(build.getSqlRequest(), build.getValues());
    }

    /**
     * Delegates with a null sort, leaving the order to LnsListRequest.
     */
    public List<LnsEntity> getEntities(String idModule, String keyword, String category,
                                       boolean favoritesOnly, boolean highlightedOnly, boolean selectMinimumFields) {
        return getEntities(idModule, keyword, category, favoritesOnly, highlightedOnly, selectMinimumFields, null/*sort*/);
    }

    /**
     * Returns a LazyList from the default session; getDateCategories closes each one after its
     * scan, and other callers hold the open cursor until they close it.
     */
    public List<LnsEntity> getEntities(String idModule, String keyword, String category,
                                       boolean favoritesOnly, boolean highlightedOnly, boolean selectMinimumFields,
                                       LnsSort sort) {
        LnsListRequest build = new LnsListRequest.LnsListRequestBuilder(idModule)
                .setSearchWords(keyword)
                .setCategorySearch(category)
                .setFavoritesOnly(favoritesOnly)
                .setHighlightedOnly(highlightedOnly)
                .setSkipFieldJoin(selectMinimumFields)
                .setSort(sort)
                .buildAll();
        return Application.getInstance().getDaoSession().getLnsEntityDao().queryLazy(build.getSqlRequest(), build.getValues());
    }

    /**
     * Computes the stored count for one category by type. "date" counts dated entities of the
     * module, "day" reparses the target milliseconds, "highlight" counts highlighted ones, "all"
     * counts every entity of the module, and "field" counts rows from a field-filter request. Any
     * other type counts distinct entities assigned to a category whose id starts with this
     * category's id. A non-numeric "day" target makes Long.parseLong throw.
     */
    public int countCategoryEntities(DaoSession daoSession, LnsCategory category) {
        int count = 0;
        if ("date".equals(category.getType())) {
            QueryBuilder<LnsEntity> qb = daoSession.getLnsEntityDao().queryBuilder();
            qb.where(LnsEntityDao.Properties.StartDate.isNotNull(), LnsEntityDao.Properties.EndDate.isNotNull(), LnsEntityDao.Properties.IdModule.eq(moduleId));
            count = (int) qb.count();
        } else if ("day".equals(category.getType())) {
            // This branch ignores the daoSession argument and opens the eventId session through
            // countEventsForDay.
            count = countEventsForDay(Long.parseLong(category.getTarget()));
        } else if ("highlight".equals(category.getType())) {
            QueryBuilder<LnsEntity> qb = daoSession.getLnsEntityDao().queryBuilder();
            qb.where(LnsEntityDao.Properties.IdModule.eq(moduleId), LnsEntityDao.Properties.Highlighted.eq(true));
            count = (int) qb.count();
        } else if ("all".equals(category.getType())) {
            QueryBuilder<LnsEntity> qb = daoSession.getLnsEntityDao().queryBuilder();
            qb.where(LnsEntityDao.Properties.IdModule.eq(moduleId));
            count = (int) qb.count();
        } else if ("field".equals(category.getType())) {
            // With a null filter value the request is built with only the field description id,
            // and the count is the number of rows in the resulting cursor.
            LnsListRequest lnsListRequest = new LnsListRequest.LnsListRequestBuilder(null)
                    .setFilterField(category.getIdFieldDescription(), null)
                    .buildAll();
            Cursor fieldCursor = daoSession.getLnsEntityDao().queryCursor(lnsListRequest.getSqlRequest(), lnsListRequest.getValues());
            try {
                count = fieldCursor.getCount();
            } finally {
                CursorUtils.close(fieldCursor);
            }
        } else {
            ALnsEntityCategoryDao dao = daoSession.getALnsEntityCategoryDao();
            Cursor cursor = null;
            StringBuilder queryBuilder = new StringBuilder()
                    .append("SELECT COUNT(DISTINCT(").append(ALnsEntityCategoryDao.Properties.IdEntity.columnName).append("))")
                    .append(" FROM ").append("ALNS_ENTITY_CATEGORY").append(" ")
                    .append("WHERE ").append(ALnsEntityCategoryDao.Properties.IdCategory.columnName).append(" LIKE ? ");
            String selectQuery = queryBuilder.append(';').toString();

            // The LIKE pattern is the category id followed by %, a prefix match, so an id such as
            // "12" also counts assignments to "123".
            String[] selectQueryVal = {category.getId() + "%"};
            try {
                cursor = dao.getDatabase().rawQuery(selectQuery, selectQueryVal);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        count = cursor.getInt(0);
                    }
                }
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return count;
    }

    /**
     * Loads from the default session; null when no entity has that id.
     */
    public LnsEntity loadEntity(String entityId) {
        return Application.getInstance().getDaoSession().getLnsEntityDao().load(entityId);
    }

    /**
     * Loads the entity's fields that carry a value, ordered by section prio, then description
     * prio, then field id. The inner joins drop fields without a description or section. The left
     * join to FILE_OBJECT lets a field whose only content is a file pass the value filter.
     * DISTINCT on _id folds repeats when left joins match several rows.
     */
    public List<LnsField> getFields(String entityId, LnsModule lnsModule) {
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<>();
        sb.append("SELECT DISTINCT(T._id), T.ID_ENTITY, T.ID_FIELD_DESCRIPTION, T.DATE_VALUE, T.STRING_VALUE, T.STRING_ARRAY_VALUE, T.INT_VALUE, T.DOUBLE_VALUE, T.BOOLEAN_VALUE, T.DUP_VALUE, T.DUP_CAT_VALUE, T.OBJECT_VALUE, T.LOCS_ARRAY_VALUE ");
        sb.append(" FROM ")
                .append("LNS_FIELD").append(" T ")
                .append(" INNER JOIN ").append("LNS_ENTITY").append(" e ").append(" ON ")
                .append("T").append('.').append(LnsFieldDao.Properties.IdEntity.columnName)
                .append('=')
                .append("e").append('.').append(LnsEntityDao.Properties.Id.columnName)
                .append(" INNER JOIN ").append("LNS_FIELD_DESCRIPTION").append(" fd ").append(" ON ")
                .append("fd").append('.').append(LnsFieldDescriptionDao.Properties.Id.columnName)
                .append('=')
                .append("T").append('.').append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                .append(" INNER JOIN ").append("LNS_SECTION").append(" s ").append(" ON ")
                .append("s").append('.').append(LnsSectionDao.Properties.Id.columnName)
                .append('=')
                .append("fd").append('.').append(LnsFieldDescriptionDao.Properties.IdSection.columnName)
                .append(" LEFT OUTER JOIN ").append("FILE_OBJECT").append(" fo ").append(" ON ")
                .append("fo").append('.').append(FileObjectDao.Properties.FieldId.columnName)
                .append('=')
                .append("T").append('.').append(LnsFieldDao.Properties.Id.columnName)

                .append(" LEFT OUTER JOIN ").append("LNS_ENTITY").append(" le ").append(" ON ")
                .append("T").append('.').append(LnsFieldDao.Properties.StringValue.columnName)
                .append("=")
                .append("le").append('.').append(LnsEntityDao.Properties.Id.columnName)
                .append(" LEFT OUTER JOIN ").append("MV_LNS").append(" mv ").append(" ON ")
                .append("le").append('.').append(LnsEntityDao.Properties.Id.columnName)
                .append("=")
                .append("mv").append('.').append(MvLnsDao.Properties.EntId.columnName);

        sb.append(" WHERE ")
                .append("T").append('.').append(LnsFieldDao.Properties.IdEntity.columnName).append(" = ? ");
        args.add(entityId);
        // Array, dup and dup-category values must be non-empty text, while a string value only
        // needs to be non-null. Empty-string fields such as those inserted by ensureFieldsExist
        // are therefore returned.
        sb.append(" AND (")
                .append(" T.").append(LnsFieldDao.Properties.BooleanValue.columnName).append(" IS NOT NULL ")
                .append(" OR T.").append(LnsFieldDao.Properties.DateValue.columnName).append(" IS NOT NULL ")
                .append(" OR T.").append(LnsFieldDao.Properties.DoubleValue.columnName).append(" IS NOT NULL ")
                .append(" OR T.").append(LnsFieldDao.Properties.IntValue.columnName).append(" IS NOT NULL ")
                .append(" OR (T.").append(LnsFieldDao.Properties.StringArrayValue.columnName).append(" IS NOT NULL AND T.").append(LnsFieldDao.Properties.StringArrayValue.columnName).append("!='')")
                .append(" OR (T.").append(LnsFieldDao.Properties.DupValue.columnName).append(" IS NOT NULL AND T.").append(LnsFieldDao.Properties.DupValue.columnName).append("!='')")
                .append(" OR (T.").append(LnsFieldDao.Properties.DupCatValue.columnName).append(" IS NOT NULL AND T.").append(LnsFieldDao.Properties.DupCatValue.columnName).append("!='')")
                .append(" OR (T.").append(LnsFieldDao.Properties.StringValue.columnName).append(" IS NOT NULL)")
                .append(" OR fo.").append(FileObjectDao.Properties.Type.columnName).append(" IS NOT NULL ")
                .append(" OR (T.").append(LnsFieldDao.Properties.ObjectValue.columnName).append(" IS NOT NULL)")
                .append(" OR (T.").append(LnsFieldDao.Properties.LocsArrayValue.columnName).append(" IS NOT NULL)")
                .append(')');
        sb.append(" ORDER BY ").append("s").append('.').append(LnsSectionDao.Properties.Prio.columnName).append(", ")
                .append("fd").append('.').append(LnsFieldDescriptionDao.Properties.Prio.columnName).append(", ")
                .append("T").append('.').append(LnsFieldDao.Properties.Id.columnName)
                .append(';');

        // The DAO reads the selected columns by position, so the SELECT list order must stay
        // matched to LnsFieldDao.
        Query<LnsField> query = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getLnsFieldDao(), sb.toString(), args.toArray());
        List<LnsField> fields = query.list();
        return fields;
    }

    /**
     * Loads the valued fields and gives them to an LnsFieldLoader built on this instance, together
     * with an empty output list sized to the field count. That output list is what the method
     * returns.
     */
    public List<LnsField> getFieldsWithDescriptions(String entityId, LnsModule currentModule) {
        List<LnsField> lnsFields = getFields(entityId, currentModule);
        List<LnsField> lnsFieldsWithDesc = new ArrayList<>(lnsFields.size());
        LnsFieldLoader lnsFieldLoader = new LnsFieldLoader(this);
        lnsFieldLoader.load(entityId, lnsFields, lnsFieldsWithDesc);
        return lnsFieldsWithDesc;
    }

    /**
     * Lists modules that have at least one entity whose MV_LNS row is referenced by a note in any
     * of the five note tables or has NOTE5 set. No IS_DELETED condition is applied here, so notes
     * marked deleted also qualify. The query has no parameters, runs on the default session and
     * returns a LazyList.
     */
    public List<LnsModule> getModulesWithNotes() {
        StringBuilder queryBuilder = new StringBuilder()
                .append("SELECT DISTINCT(T.ID), T.DISPLAY, T.NAME, T.TYPE, T.ID_SETTINGS, T.ID_STRUCTURE, T.IS_ENABLED, T.IS_SUB_MODULE, T.PARENT_ID, T.ID_DESIGN_LIST_LNS, T.ID_DESIGN_LIST_CAT, T.ID_DESIGN_SHEET_LNS ")
                .append(" FROM ").append("LNS_MODULE").append(" T ")
                .append(" INNER JOIN ").append("LNS_ENTITY").append(" le")
                .append(" ON ").append("T").append('.').append(LnsModuleDao.Properties.Id.columnName).append("=").append("le").append('.').append(LnsEntityDao.Properties.IdModule.columnName)
                .append(" INNER JOIN ").append("MV_LNS").append(" mv")
                .append(" ON ").append("mv").append('.').append(MvLnsDao.Properties.EntId.columnName).append("=").append("le").append('.').append(LnsEntityDao.Properties.Id.columnName)
                .append(" WHERE (mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
                .append(buildSelectSql(MvLnsAnnotationNoteDao.Properties.VisitId.columnName, "MV_LNS_ANNOTATION_NOTE"))
                .append(") OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
                .append(buildSelectSql(MvLnsAudioNoteDao.Properties.VisitId.columnName, "MV_LNS_AUDIO_NOTE"))
                .append(") OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
                .append(buildSelectSql(MvLnsPhotoNoteDao.Properties.VisitId.columnName, "MV_LNS_PHOTO_NOTE"))
                .append(") OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
                .append(buildSelectSql(MvLnsVideoNoteDao.Properties.VisitId.columnName, "MV_LNS_VIDEO_NOTE"))
                .append(") OR mv").append(".").append(MvLnsDao.Properties.Id.columnName).append(" IN (")
                .append(buildSelectSql(MvLnsWrittenNoteDao.Properties.VisitId.columnName, "MV_LNS_WRITTEN_NOTE"))
                .append(") OR mv").append(".").append(MvLnsDao.Properties.Note5.columnName).append(" IS NOT NULL ")
                .append(")")
                .append(";");

        Query<LnsModule> query = Query.internalCreate(Application.getInstance().getDaoSession().getLnsModuleDao(), queryBuilder.toString(), new Object[0]);
        List<LnsModule> list = query.listLazy();
        return list;
    }

    /**
     * Matches modules against every word of the keyword. A word matches an entity's name, second
     * name, description or second description, or the string or string-array value of a searchable
     * field. The module must also be enabled. Words are combined with AND.
     */
    public List<LnsModule> searchModules(String keyword) {
        String q = keyword != null ? keyword : "";
        // One replace pass turns each double space into a single one before splitting: "foo  bar"
        // gives ["foo", "bar"]. A null or empty keyword splits to one empty word, whose pattern
        // "%%" matches any non-null column.
        String[] patterns = q.replaceAll("  ", " ").split(" ");
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<>();

        sb.append("SELECT DISTINCT(T.ID), T.DISPLAY, T.NAME, T.TYPE, T.ID_SETTINGS, T.ID_STRUCTURE, T.IS_ENABLED, T.IS_SUB_MODULE, T.PARENT_ID, T.ID_DESIGN_LIST_LNS, T.ID_DESIGN_LIST_CAT, T.ID_DESIGN_SHEET_LNS "
                + " FROM LNS_MODULE T ");
        sb.append(" INNER JOIN ").append("LNS_ENTITY").append(" le ON ")
                .append("T").append('.').append(LnsModuleDao.Properties.Id.columnName)
                .append('=')
                .append("le").append('.').append(LnsEntityDao.Properties.IdModule.columnName)
                .append(" LEFT OUTER JOIN ").append("LNS_FIELD").append(" lf ON ")
                .append("le").append('.').append(LnsEntityDao.Properties.Id.columnName)
                .append('=')
                .append("lf").append('.').append(LnsFieldDao.Properties.IdEntity.columnName)
                .append(" LEFT OUTER JOIN ").append("LNS_FIELD_DESCRIPTION").append(" lfd ON ")
                .append("lf").append('.').append(LnsFieldDao.Properties.IdFieldDescription.columnName)
                .append('=')
                .append("lfd").append('.').append(LnsFieldDescriptionDao.Properties.Id.columnName);

        // Each word adds one bracketed clause ending in ") AND " and six LIKE placeholders, so a
        // two-word search binds twelve arguments.
        if (!ListUtils.isEmpty(patterns)) {
            sb.append(" WHERE ");
            for (String pattern : patterns) {
                sb.append("((")
                        .append("le").append('.').append(LnsEntityDao.Properties.Name.columnName).append(" LIKE ? ")
                        .append(" OR ").append("le").append('.').append(LnsEntityDao.Properties.Name2.columnName).append(" LIKE ? ")
                        .append(" OR ").append("le").append('.').append(LnsEntityDao.Properties.Description.columnName).append(" LIKE ? ")
                        .append(" OR ").append("le").append('.').append(LnsEntityDao.Properties.Description2.columnName).append(" LIKE ? ")
                        .append(" OR (")
                        .append("lfd").append('.').append(LnsFieldDescriptionDao.Properties.Searchable.columnName).append(" = 1 AND (")
                        .append("lf").append('.').append(LnsFieldDao.Properties.StringValue.columnName).append(" LIKE ? OR ")
                        .append("lf").append('.').append(LnsFieldDao.Properties.StringArrayValue.columnName).append(" LIKE ? ")
                        .append("))")
                        .append(")")
                        .append(" AND (T.").append(LnsModuleDao.Properties.IsEnabled.columnName).append("=1)")
                        .append(") AND ");
                // The six values follow the placeholder order: name, name2, description,
                // description2, field string value, field string-array value.
                args.add('%' + pattern + '%');
                args.add('%' + pattern + '%');
                args.add('%' + pattern + '%');
                args.add('%' + pattern + '%');
                args.add('%' + pattern + '%');
                args.add('%' + pattern + '%');
            }
            int length = sb.length();
            // Removes the last four characters, "AND ", of the final ") AND ", leaving ") " before
            // the semicolon.
            sb.delete(length - 4, length);  // remove trailing AND.
        }
        sb.append(';');

        Query<LnsModule> query = Query.internalCreate(Application.getInstance().getDaoSession().getLnsModuleDao(), sb.toString(), args.toArray());
        List<LnsModule> list = query.list();
        return list;
    }

    /**
     * Keeps only the enabled modules whose parent, if any, is enabled too.
     */
    public List<LnsModule> filterVisibleModules(List<LnsModule> modules) {
        // Removes entries in place, so the list must support removal. Parents are loaded from the
        // default session. A parent id with no module row makes getIsEnabled run on null.
        for (ListIterator<LnsModule> iterator = modules.listIterator(); iterator.hasNext(); ) {
            LnsModule module = iterator.next();
            // Module must be enabled and, if it has a parent, this parent must be enabled
            if (!BooleanUtils.isTrue(module.getIsEnabled()) || !TextUtils.isEmpty(module.getParentId()) && !(BooleanUtils.isTrue(loadModule(module.getParentId()).getIsEnabled()))) {
                iterator.remove();
            }
        }
        return modules;
    }

    /**
     * Returns the sections that hold at least one field of the entity, ordered by prio. DISTINCT
     * on _id folds a section that holds several of its fields into one row. Null, not empty, for
     * an empty or null id. Runs on the default session, so no instance is needed.
     */
    public static List<LnsSection> getSections(String entityId) {
        if (TextUtils.isEmpty(entityId)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT(T._id), T.ID_STRUCTURE, T.PRIO, T.COLUMNS, T.NAME "
                + " FROM ")
                .append("LNS_SECTION").append(" T ")

                .append(" INNER JOIN ").append("LNS_FIELD_DESCRIPTION").append(" lfd")
                .append(" ON ").append("T").append('.').append(LnsSectionDao.Properties.Id.columnName).append("=").append("lfd").append('.').append(LnsFieldDescriptionDao.Properties.IdSection.columnName)
                .append(" INNER JOIN ").append("LNS_FIELD").append(" lf")
                .append(" ON ").append("lfd").append('.').append(LnsFieldDescriptionDao.Properties.Id.columnName).append("=").append("lf").append('.').append(LnsFieldDao.Properties.IdFieldDescription.columnName);

        sb.append(" WHERE ")
                .append("lf").append('.').append(LnsFieldDao.Properties.IdEntity.columnName).append(" = ?");
        sb.append(" ORDER BY ")
                .append("T").append('.').append(LnsSectionDao.Properties.Prio.columnName)
                .append(';');

        Query<LnsSection> query = Query.internalCreate(Application.getInstance().getDaoSession().getLnsSectionDao(), sb.toString(), Arrays.asList(entityId).toArray());
        List<LnsSection> sections = query.list();
        return sections;
    }

    /**
     * Lists entities whose user data changed after lastUpdate. An entity qualifies when one of its
     * MV_LNS checked, favorite or NOTE5 timestamps, or the timestamp of any joined note, is set
     * and greater than lastUpdate. GROUP BY id folds the repeated rows produced when an entity has
     * several notes. The result is a LazyList from the given event's session.
     */
    public static List<LnsEntity> getUpdatedEntities(long eventId, long lastUpdate) {
        List<Object> args = new ArrayList<>();
        String selectSql = "SELECT DISTINCT(T.ID), T.NAME, T.NAME2, T.PRINCIPAL, T.BADGE, T.DESCRIPTION, T.DESCRIPTION2, T.ICON, T.START_DATE, T.END_DATE, T.HIGHLIGHTED, T.HEADER_IMAGE, T.LIKE_COUNT, T.CHECK_IN_COUNT, T.LIGHT_STATUS, T.MARKERS, T.REDIRECT, T.IS_IN_FOOTER, T.IS_IN_HEADER, T.FOOTER_IMG, T.FOOTER_TITLE, T.FOOTER_TITLE2, T.ID_SHEET_LNS_DESIGN, T.ID_FOOTER_REDIRECT, T.ID_MODULE, T.STRUCTURE_ID, T.ISMYPROFILE, T.UNIK, T.LOGIN, T.FOOTER, T.FOOTER2, T.FOOTER3, T.STATUS, T.AVAILABILITY, T.LAST_ACTIVITY, T.ID_PROFILE_SETTINGS "
                + " FROM LNS_ENTITY T ";
        // Each buildNotNullGtClause call adds its bound value to args as it builds its text, and
        // Java evaluates the concatenation left to right, so the arguments line up with the
        // placeholders in string order.
        String query = selectSql
                + " INNER JOIN MV_LNS mv "
                + " ON mv." + MvLnsDao.Properties.EntId.columnName + "=T." + LnsEntityDao.Properties.Id.columnName

                + " LEFT OUTER JOIN MV_LNS_ANNOTATION_NOTE na "
                + " ON na." + MvLnsAnnotationNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName

                + " LEFT OUTER JOIN MV_LNS_AUDIO_NOTE nau "
                + " ON nau." + MvLnsAudioNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName

                + " LEFT OUTER JOIN MV_LNS_VIDEO_NOTE nv "
                + " ON nv." + MvLnsVideoNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName

                + " LEFT OUTER JOIN MV_LNS_PHOTO_NOTE np "
                + " ON np." + MvLnsPhotoNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName

                + " LEFT OUTER JOIN MV_LNS_WRITTEN_NOTE nw "
                + " ON nw." + MvLnsWrittenNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE "

                + LnsQueryUtils.buildNotNullGtClause("mv." + MvLnsDao.Properties.TimestampChecked.columnName, args, lastUpdate)
                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("mv." + MvLnsDao.Properties.TimestampFavorite.columnName, args, lastUpdate)
                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("mv." + MvLnsDao.Properties.TimestampNote5.columnName, args, lastUpdate)

                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("na." + MvLnsAnnotationNoteDao.Properties.Timestamp.columnName, args, lastUpdate)

                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("nau." + MvLnsAudioNoteDao.Properties.Timestamp.columnName, args, lastUpdate)

                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("nv." + MvLnsVideoNoteDao.Properties.Timestamp.columnName, args, lastUpdate)

                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("np." + MvLnsPhotoNoteDao.Properties.Timestamp.columnName, args, lastUpdate)

                + " OR "
                + LnsQueryUtils.buildNotNullGtClause("nw." + MvLnsWrittenNoteDao.Properties.Timestamp.columnName, args, lastUpdate)

                + " GROUP BY "
                + "T." + LnsEntityDao.Properties.Id.columnName + ";";

        Query<LnsEntity> lnsEntityQuery = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getLnsEntityDao(), query, args.toArray());
        List<LnsEntity> entities = lnsEntityQuery.listLazy();
        return entities;
    }

    /**
     * Reads the structure's actions for one placement value, ordered by prio, from the default
     * session. Actions with a null or empty type are then removed.
     */
    public List<LnsAction> getActions(String idStructure, int where) {
        List<LnsAction> actions = Application.getInstance().getDaoSession().getLnsActionDao().queryBuilder().where(LnsActionDao.Properties.IdStructure.eq(idStructure), LnsActionDao.Properties.Where.eq(where)).orderAsc(LnsActionDao.Properties.Prio).list();
        removeEmptyActions(actions);
        return actions;
    }

    /**
     * Removes through the iterator because the list returned by greenDAO's list() is modified in
     * place.
     */
    private void removeEmptyActions(List<LnsAction> actions) {
        for (Iterator<LnsAction> iterator = actions.iterator(); iterator.hasNext(); ) {
            if (isActionTypeEmpty(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private boolean isActionTypeEmpty(LnsAction action) {
        return TextUtils.isEmpty(action.getType());
    }

    /**
     * Returns the first "note" action of the structure, or null when there is none. With no ORDER
     * BY, the pick among several is up to the database.
     */
    public LnsAction getNoteAction(String idStructure) {
        QueryBuilder<LnsAction> queryBuilder = Application.getInstance().getDaoSession().getLnsActionDao().queryBuilder();
        queryBuilder.where(LnsActionDao.Properties.IdStructure.eq(idStructure), LnsActionDao.Properties.Type.eq("note"));
        List<LnsAction> actions = queryBuilder.list();
        return actions == null || actions.isEmpty() ? null : actions.get(0);
    }

    /**
     * Checks the note action's raw JSON text for the substring "stabilo", without parsing it, so
     * the word anywhere in the text, as key or value, counts. False when there is no note action
     * or it has no parameters.
     */
    public boolean hasStabiloNote(String idStructure) {
        LnsAction action = getNoteAction(idStructure);
        if (action != null) {
            String jsonParams = action.getJsonParams();
            if (jsonParams != null) {
                return jsonParams.contains("stabilo");
            }
        }
        return false;
    }

    /**
     * Recomputes every stored category of the module with countCategoryEntities and writes each
     * one back with its own update() call. Entries of type "now" and "visit" still get recounted
     * live by refreshCategoryCounts when shown.
     */
    public void refreshAllCategoryCounts(DaoSession session) {
        QueryBuilder<LnsCategory> qb = session.getLnsCategoryDao().queryBuilder();
        qb.where(LnsCategoryDao.Properties.IdModule.eq(moduleId));
        List<LnsCategory> categories = qb.listLazy();
        for (LnsCategory category : categories) {
            category.setCount(countCategoryEntities(session, category));
            category.update();
        }
    }

    /**
     * Comments on the entity, newest first, as a LazyList from the default session.
     */
    public List<Comment> getComments(String idLnsEntity) {
        QueryBuilder<Comment> commentQueryBuilder = Application.getInstance().getDaoSession().getCommentDao().queryBuilder();
        return commentQueryBuilder.where(CommentDao.Properties.IdLnsEntity.eq(idLnsEntity))
                .orderDesc(CommentDao.Properties.Date)
                .listLazy();
    }

    /**
     * Annotation notes of the entity, joined through its MV_LNS rows and filtered on IS_DELETED by
     * LnsQueryUtils.buildNullOrZeroClause. The columns are read by position into the DAO's entity.
     */
    public static List<MvLnsAnnotationNote> getAnnotationNotes(long eventId, String entityId) {
        final String query = "SELECT DISTINCT(T.ID), T.VISIT_ID, T.FIELD_ID, T.NOTE, T.TEXT, T.OFFSET_START, T.LENGTH, T.STABILO, T.TIMESTAMP, T.IS_DELETED "
                + " FROM MV_LNS_ANNOTATION_NOTE T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + MvLnsAnnotationNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE mv." + MvLnsDao.Properties.EntId.columnName + "=? "
                + " AND " + LnsQueryUtils.buildNullOrZeroClause("T", MvLnsAnnotationNoteDao.Properties.IsDeleted.columnName)
                + ";";
        List<Object> argsCursor = new ArrayList<>();
        argsCursor.add(entityId);
        Query<MvLnsAnnotationNote> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getMvLnsAnnotationNoteDao(), query, argsCursor.toArray());
        return q.list();
    }

    /**
     * Same shape as getAnnotationNotes, over the photo note table and its column list.
     */
    public static List<MvLnsPhotoNote> getPhotoNotes(long eventId, String entityId) {
        final String query = "SELECT DISTINCT(T.ID), T.VISIT_ID, T.URI, T.TIMESTAMP, T.IS_DELETED, T.AZURE_BLOB "
                + " FROM MV_LNS_PHOTO_NOTE T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + MvLnsPhotoNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE mv." + MvLnsDao.Properties.EntId.columnName + "=? "
                + " AND " + LnsQueryUtils.buildNullOrZeroClause("T", MvLnsPhotoNoteDao.Properties.IsDeleted.columnName)
                + ";";
        List<Object> argsCursor = new ArrayList<>();
        argsCursor.add(entityId);
        Query<MvLnsPhotoNote> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getMvLnsPhotoNoteDao(), query, argsCursor.toArray());
        return q.list();
    }

    /**
     * Same shape as getAnnotationNotes, over the audio note table.
     */
    public static List<MvLnsAudioNote> getAudioNotes(long eventId, String entityId) {
        final String query = "SELECT DISTINCT(T.ID), T.VISIT_ID, T.URI, T.TIMESTAMP, T.IS_DELETED, T.AZURE_BLOB "
                + " FROM MV_LNS_AUDIO_NOTE T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + MvLnsAudioNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE mv." + MvLnsDao.Properties.EntId.columnName + "=? "
                + " AND " + LnsQueryUtils.buildNullOrZeroClause("T", MvLnsAudioNoteDao.Properties.IsDeleted.columnName)
                + ";";
        List<Object> argsCursor = new ArrayList<>();
        argsCursor.add(entityId);
        Query<MvLnsAudioNote> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getMvLnsAudioNoteDao(), query, argsCursor.toArray());
        return q.list();
    }

    /**
     * Same shape as getAnnotationNotes, over the video note table, which adds a THUMB column.
     */
    public static List<MvLnsVideoNote> getVideoNotes(long eventId, String entityId) {
        final String query = "SELECT DISTINCT(T.ID), T.VISIT_ID, T.URI, T.TIMESTAMP, T.IS_DELETED, T.AZURE_BLOB, T.THUMB "
                + " FROM MV_LNS_VIDEO_NOTE T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + MvLnsVideoNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE mv." + MvLnsDao.Properties.EntId.columnName + "=? "
                + " AND " + LnsQueryUtils.buildNullOrZeroClause("T", MvLnsVideoNoteDao.Properties.IsDeleted.columnName)
                + ";";
        List<Object> argsCursor = new ArrayList<>();
        argsCursor.add(entityId);
        Query<MvLnsVideoNote> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getMvLnsVideoNoteDao(), query, argsCursor.toArray());
        return q.list();
    }

    /**
     * Same shape as getAnnotationNotes, over the written note table.
     */
    public static List<MvLnsWrittenNote> getWrittenNotes(long eventId, String entityId) {
        final String query = "SELECT DISTINCT(T.ID), T.VISIT_ID, T.WRITTEN_NOTE, T.TIMESTAMP, T.IS_DELETED "
                + " FROM MV_LNS_WRITTEN_NOTE T "
                + " INNER JOIN MV_LNS mv "
                + " ON T." + MvLnsWrittenNoteDao.Properties.VisitId.columnName + "=mv." + MvLnsDao.Properties.Id.columnName
                + " WHERE mv." + MvLnsDao.Properties.EntId.columnName + "=? "
                + " AND " + LnsQueryUtils.buildNullOrZeroClause("T", MvLnsWrittenNoteDao.Properties.IsDeleted.columnName)
                + ";";
        List<Object> argsCursor = new ArrayList<>();
        argsCursor.add(entityId);
        Query<MvLnsWrittenNote> q = Query.internalCreate(Application.getInstance().getDaoSession(eventId).getMvLnsWrittenNoteDao(), query, argsCursor.toArray());
        return q.list();
    }

    /**
     * Collects the field descriptions of every section of the structure, section by section.
     * Sections are not ordered by the query. Each section's description list comes from its
     * greenDAO relation getter.
     */
    public List<LnsFieldDescription> getFieldDescriptions(String idStructure) {
        List<LnsFieldDescription> fieldDescriptions = new ArrayList<>();
        QueryBuilder<LnsSection> queryBuilder = Application.getInstance().getDaoSession().getLnsSectionDao().queryBuilder();
        queryBuilder.where(LnsSectionDao.Properties.IdStructure.eq(idStructure));
        List<LnsSection> sections = queryBuilder.list();
        for (LnsSection section : sections) {
            for (LnsFieldDescription fieldDescription : section.getLnsFieldDescriptionList()) {
                fieldDescriptions.add(fieldDescription);
            }
        }
        return fieldDescriptions;
    }

    /**
     * Inserts an empty-string field for each description the entity has no field for. Example:
     * three descriptions and two fields lead to one insert. When the counts are equal, nothing is
     * checked even if the ids differ. The new fields are written through insertOrReplace on the
     * default session and are not added to the fields argument.
     */
    public void ensureFieldsExist(LnsEntity entity, List<LnsFieldDescription> fieldDescriptions, List<LnsField> fields) {
        if (fieldDescriptions.size() != fields.size()) {
            for (LnsFieldDescription description : fieldDescriptions) {
                boolean isDescriptionFound = false;
                for (LnsField field : fields) {
                    if (description.getId().equals(field.getIdFieldDescription())) {
                        isDescriptionFound = true;
                        break;
                    }
                }
                if (!isDescriptionFound) {
                    LnsField field = new LnsField();
                    field.setIdEntity(entity.getId());
                    field.setLnsEntity(entity);
                    field.setStringValue("");
                    field.setIdFieldDescription(description.getId());
                    field.setLnsFieldDescription(description);
                    Application.getInstance().getDaoSession().getLnsFieldDao().insertOrReplace(field);
                }
            }
        }
    }

    /**
     * A null or empty redirect counts as none.
     */
    public boolean hasRedirect(LnsEntity entity) {
        return !TextUtils.isEmpty(entity.getRedirect());
    }

    /**
     * Opens the redirect through EntityLink when it is an internal link. Otherwise, including when
     * the redirect is null, a web link fragment built from the entity's name and redirect is
     * posted on the default EventBus with the tag "weblink".
     */
    public void openEntityLink(Context context, LnsEntity entity) {
        if (entity.getRedirect() != null) {
            EntityLink entityLink = EntityLink.create(eventId, entity.getRedirect());
            if (entityLink.isInternal()) {
                entityLink.open(context);
                return;
            }
        }
        String fragmentTag = "weblink";
        WebLinkModuleFragment fragment = WebLinkModuleFragment.newInstance(WebLinkModuleFragment.createArguments(eventId, null, entity.getName(), entity.getRedirect(), false));
        EventBus.getDefault().post(new FragmentAddEvent(fragment, fragmentTag));

    }

    /**
     * Returns whether the settings of the current module enable the color plan.
     *
     * @return true if the color plan is enabled, false otherwise or if the settings cannot be read
     */
    public boolean hasColorPlan() {
        // A missing settings row gives null from unique(), and several rows make it throw. Either
        // way the exception is caught and logged, and false is returned.
        try {
            LnsSettings settings = Application.getInstance().getDaoSession(eventId).getLnsSettingsDao()
                    .queryBuilder()
                    .where(LnsSettingsDao.Properties.IdModule.eq(moduleId))
                    .unique();
            return BooleanUtils.isTrue(settings.getHasColorPlan());
        } catch (Exception e) {
            Logger.e("Cannot retrieve LnsSettings from moduleId : ", moduleId);
        }
        return false;
    }

    /**
     * The eventId parameter shadows the field and is used only for the Visit lookup. True requires
     * a "fav" action in the current module's structure and this module's id in the single visit's
     * enabled list. No visit, or an exception while reading that list, gives false.
     */
    public boolean isFavoriteEnabled(long eventId) {
        boolean hasFavorite = false;
        for (LnsAction action : getCurrentModule().getLnsStructure().getLnsActionList()) {
            // Each action's type must be non-null, since equals is called on it.
            if (action.getType().equals("fav")) {
                hasFavorite = true;
                break;
            }
        }

        if (hasFavorite) {
            Visit visit = Application.getInstance().getDaoSession(eventId).getVisitDao().queryBuilder().unique();
            if (visit == null) {
                return false;
            }

            try {
                List<String> visitModulesFavIds = visit.getLnsModulesEnabled();
                return (visitModulesFavIds != null && visitModulesFavIds.contains(getModuleId()));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the light status flag from the current module's settings; a null flag is false.
     */
    public boolean isLightStatus() {
        return BooleanUtils.isTrue(getCurrentModule().getLnsSettings().getLightStatus());
    }

    /**
     * Null settings give false instead of failing, unlike most other settings getters here.
     */
    public boolean isDisplayGroupsOnTop() {
        LnsSettings lnsSettings = getCurrentModule().getLnsSettings();
        if (lnsSettings == null) {
            return false;
        }
        return BooleanUtils.isTrue(lnsSettings.getDisplayGroupsOnTopOfListLns());
    }

    /** The day of a segmented list already shows in the day tabs above it. */
    public boolean isDateHidden() {
        return isDisplayGroupsOnTop();
    }

    /**
     * Returns "" for a null or empty header title, so callers never get null.
     */
    public String getHeaderTitle() {
        String title = getCurrentModule().getLnsSettings().getHeaderListTitle();
        return TextUtils.isEmpty(title) ? "" : getCurrentModule().getLnsSettings().getHeaderListTitle();
    }

    /**
     * Same rule as getHeaderTitle, for the footer title.
     */
    public String getFooterTitle() {
        String subtitle = getCurrentModule().getLnsSettings().getFooterListTitle();
        return TextUtils.isEmpty(subtitle) ? "" : getCurrentModule().getLnsSettings().getFooterListTitle();
    }

    /**
     * True only when getStandLabel finds a bind.
     */
    public boolean hasStandLabel() {
        return getStandLabel() != null;
    }

    /**
     * Walks the structure's parameter binds in order and returns the value of the first bind whose
     * id loads a field description of type "standLabel". Null when no bind qualifies or the
     * structure has no binds.
     */
    public String getStandLabel() {
        List<StructureParamsBinds> bindsList = getCurrentModule().getLnsStructure().getStructureParamsBindsList();
        if (!ListUtils.isEmpty(bindsList)) {
            StructureParamsBinds binds;
            LnsFieldDescription fieldDescription;
            Iterator<StructureParamsBinds> iter = bindsList.iterator();
            while (iter.hasNext()) {
                binds = iter.next();
                fieldDescription = loadFieldDescription(binds.getIdStructureParams());
                if (fieldDescription != null && fieldDescription.getType().equals("standLabel") && binds.getIdStructureParams().equals(fieldDescription.getId()))
                    return binds.getValue();
            }
        }
        return null;
    }

    /**
     * Keeps the module's segments whose enable value is 1, in list order; any other value leaves a
     * segment out.
     */
    public List<Segments> getEnabledSegments() {
        List<Segments> enabledSegmentsList = new ArrayList<>();
        for (Segments segment : getCurrentModule().getSegmentsList()) {
            if (segment.getEnable() == 1) {
                enabledSegmentsList.add(segment);
            }
        }
        return enabledSegmentsList;
    }

    /**
     * Segmentation counts as enabled only when the settings flag is true and at least one segment
     * has enable 1.
     */
    public boolean isSegmentationEnabled() {
        return BooleanUtils.isTrue(getCurrentModule().getLnsSettings().getEnableSegmentation()) && !ListUtils.isEmpty(getEnabledSegments());
    }
}
