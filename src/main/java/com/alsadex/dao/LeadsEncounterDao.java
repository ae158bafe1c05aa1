/*
 * Stores LeadsEncounter records, one row each, in a 95-column SQLite table through greenDAO, using
 * a generated rowid as the key. bindValues copies every field into an insert or update statement,
 * readEntity fills an instance from a cursor row and readKey reads only the key. Each of them
 * depends on one shared order: Properties ordinal N is cursor column offset+N and statement
 * parameter N+1. Dates are kept as millisecond INTEGERs and Booleans as 1 or 0. The DaoSession
 * passed to the second constructor is handed to each entity in attachEntity.
 */
package com.alsadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.alsadex.models.LeadsEncounter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LEADS_ENCOUNTER".
*/
public class LeadsEncounterDao extends AbstractDao<LeadsEncounter, Long> {

    /**
     * greenDAO's DaoConfig reads this static field by reflection to name the table in the SQL it
     * builds, so it must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LEADS_ENCOUNTER";

    /**
     * Properties of entity LeadsEncounter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id property lives in column _id, which is declared INTEGER PRIMARY KEY and so is an
         * alias of SQLite's rowid. It is the only property whose primary-key flag is true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Evt_id is a plain INTEGER column. Nothing in this table's definition declares it a
         * foreign key, so SQLite does not check it against any other table.
         */
        public final static Property Evt_id = new Property(1, Long.class, "evt_id", false, "EVT_ID");
        public final static Property Badge = new Property(2, String.class, "badge", false, "BADGE");
        public final static Property Lastname = new Property(3, String.class, "lastname", false, "LASTNAME");
        public final static Property Firstname = new Property(4, String.class, "firstname", false, "FIRSTNAME");
        public final static Property Function = new Property(5, String.class, "function", false, "FUNCTION");
        public final static Property Company = new Property(6, String.class, "company", false, "COMPANY");
        public final static Property Mail = new Property(7, String.class, "mail", false, "MAIL");
        public final static Property Phone = new Property(8, String.class, "phone", false, "PHONE");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Site = new Property(10, String.class, "site", false, "SITE");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
        public final static Property Region = new Property(12, String.class, "region", false, "REGION");
        public final static Property Fax = new Property(13, String.class, "fax", false, "FAX");
        public final static Property Page = new Property(14, String.class, "page", false, "PAGE");
        public final static Property Activite = new Property(15, String.class, "activite", false, "ACTIVITE");
        public final static Property Load_salon = new Property(16, String.class, "load_salon", false, "LOAD_SALON");
        public final static Property Load_ville = new Property(17, String.class, "load_ville", false, "LOAD_VILLE");
        public final static Property Load_w = new Property(18, String.class, "load_w", false, "LOAD_W");
        public final static Property Load_param1 = new Property(19, String.class, "load_param1", false, "LOAD_PARAM1");
        public final static Property Load_param2 = new Property(20, String.class, "load_param2", false, "LOAD_PARAM2");
        public final static Property Load_param3 = new Property(21, String.class, "load_param3", false, "LOAD_PARAM3");
        public final static Property Load_param4 = new Property(22, String.class, "load_param4", false, "LOAD_PARAM4");
        public final static Property Load_param5 = new Property(23, String.class, "load_param5", false, "LOAD_PARAM5");
        public final static Property Load_param6 = new Property(24, String.class, "load_param6", false, "LOAD_PARAM6");
        public final static Property ApeCode = new Property(25, String.class, "apeCode", false, "APE_CODE");
        public final static Property NumeroAdherentULM = new Property(26, String.class, "numeroAdherentULM", false, "NUMERO_ADHERENT_ULM");
        public final static Property CodeBarres = new Property(27, String.class, "codeBarres", false, "CODE_BARRES");
        public final static Property GuId = new Property(28, String.class, "guId", false, "GU_ID");
        public final static Property SessionId = new Property(29, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Country = new Property(30, String.class, "country", false, "COUNTRY");
        public final static Property Comment1 = new Property(31, String.class, "comment1", false, "COMMENT1");
        public final static Property Comment2 = new Property(32, String.class, "comment2", false, "COMMENT2");
        public final static Property Comment3 = new Property(33, String.class, "comment3", false, "COMMENT3");
        public final static Property Comment4 = new Property(34, String.class, "comment4", false, "COMMENT4");
        public final static Property Comment5 = new Property(35, String.class, "comment5", false, "COMMENT5");
        public final static Property Note1 = new Property(36, String.class, "note1", false, "NOTE1");
        public final static Property Note2 = new Property(37, String.class, "note2", false, "NOTE2");
        public final static Property Note3 = new Property(38, String.class, "note3", false, "NOTE3");
        public final static Property Note4 = new Property(39, String.class, "note4", false, "NOTE4");
        public final static Property Note5 = new Property(40, String.class, "note5", false, "NOTE5");
        public final static Property Phone_mobile = new Property(41, String.class, "phone_mobile", false, "PHONE_MOBILE");
        public final static Property Address1 = new Property(42, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(43, String.class, "address2", false, "ADDRESS2");
        public final static Property Mailbox = new Property(44, String.class, "mailbox", false, "MAILBOX");
        public final static Property Postcode = new Property(45, String.class, "postcode", false, "POSTCODE");
        public final static Property Civility = new Property(46, String.class, "civility", false, "CIVILITY");
        public final static Property Login = new Property(47, String.class, "login", false, "LOGIN");
        public final static Property Type = new Property(48, String.class, "type", false, "TYPE");
        public final static Property Room = new Property(49, String.class, "room", false, "ROOM");
        public final static Property Function_code = new Property(50, String.class, "function_code", false, "FUNCTION_CODE");
        public final static Property Entity_code = new Property(51, String.class, "entity_code", false, "ENTITY_CODE");
        public final static Property Guest_id = new Property(52, String.class, "guest_id", false, "GUEST_ID");
        public final static Property Company_id = new Property(53, String.class, "company_id", false, "COMPANY_ID");
        public final static Property Exhibitor_mnemonic = new Property(54, String.class, "exhibitor_mnemonic", false, "EXHIBITOR_MNEMONIC");
        public final static Property Elected_id = new Property(55, String.class, "elected_id", false, "ELECTED_ID");
        public final static Property Identity_id = new Property(56, String.class, "identity_id", false, "IDENTITY_ID");
        public final static Property Business_name = new Property(57, String.class, "business_name", false, "BUSINESS_NAME");
        /**
         * This is the only Date property, and its INTEGER column holds milliseconds since the
         * epoch. Date-like fields such as Vote_date and Date_fr are TEXT and are stored exactly as
         * given.
         */
        public final static Property Scan_date = new Property(58, java.util.Date.class, "scan_date", false, "SCAN_DATE");
        public final static Property QualifiersId = new Property(59, String.class, "qualifiersId", false, "QUALIFIERS_ID");
        /**
         * MyCarte is one of four Boolean properties, along with IsDeleted, Tracked and
         * IsSynchronized. Each is an INTEGER column holding 1, 0 or NULL.
         */
        public final static Property MyCarte = new Property(60, Boolean.class, "myCarte", false, "MY_CARTE");
        public final static Property Average_basket = new Property(61, String.class, "average_basket", false, "AVERAGE_BASKET");
        public final static Property Referenced_mark = new Property(62, String.class, "referenced_mark", false, "REFERENCED_MARK");
        public final static Property Rpps = new Property(63, String.class, "rpps", false, "RPPS");
        public final static Property Store_code = new Property(64, String.class, "store_code", false, "STORE_CODE");
        public final static Property Sign = new Property(65, String.class, "sign", false, "SIGN");
        public final static Property Country_tracker = new Property(66, String.class, "country_tracker", false, "COUNTRY_TRACKER");
        public final static Property City_tracker = new Property(67, String.class, "city_tracker", false, "CITY_TRACKER");
        /**
         * Tracker, at ordinal 68, is a TEXT column, while Tracked, at ordinal 70, is a Boolean.
         * The names differ by one letter, so check the ordinal when editing either one.
         */
        public final static Property Tracker = new Property(68, String.class, "tracker", false, "TRACKER");
        public final static Property IsDeleted = new Property(69, Boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property Tracked = new Property(70, Boolean.class, "tracked", false, "TRACKED");
        /**
         * Company1 and Company2 are TEXT columns separate from Company (ordinal 6) and Company_id
         * (ordinal 53); all four are bound and read independently.
         */
        public final static Property Company1 = new Property(71, String.class, "company1", false, "COMPANY1");
        public final static Property Company2 = new Property(72, String.class, "company2", false, "COMPANY2");
        /**
         * Company_count is TEXT like most columns, so a count is stored and read back as a string
         * and sorts as text, where "10" comes before "9".
         */
        public final static Property Company_count = new Property(73, String.class, "company_count", false, "COMPANY_COUNT");
        public final static Property Entity_type = new Property(74, String.class, "entity_type", false, "ENTITY_TYPE");
        public final static Property Ce_secretary = new Property(75, String.class, "ce_secretary", false, "CE_SECRETARY");
        public final static Property Email_ce = new Property(76, String.class, "email_ce", false, "EMAIL_CE");
        public final static Property Vote_date = new Property(77, String.class, "vote_date", false, "VOTE_DATE");
        public final static Property Elected_email = new Property(78, String.class, "elected_email", false, "ELECTED_EMAIL");
        public final static Property Phone_fax = new Property(79, String.class, "phone_fax", false, "PHONE_FAX");
        public final static Property Phone_ce = new Property(80, String.class, "phone_ce", false, "PHONE_CE");
        public final static Property Fax_ce = new Property(81, String.class, "fax_ce", false, "FAX_CE");
        public final static Property Guest = new Property(82, String.class, "guest", false, "GUEST");
        public final static Property Website = new Property(83, String.class, "website", false, "WEBSITE");
        public final static Property Social_twitter = new Property(84, String.class, "social_twitter", false, "SOCIAL_TWITTER");
        public final static Property Social_linkedin = new Property(85, String.class, "social_linkedin", false, "SOCIAL_LINKEDIN");
        public final static Property Social_facebook = new Property(86, String.class, "social_facebook", false, "SOCIAL_FACEBOOK");
        public final static Property Sector = new Property(87, String.class, "sector", false, "SECTOR");
        public final static Property Language = new Property(88, String.class, "language", false, "LANGUAGE");
        public final static Property Entity_name = new Property(89, String.class, "entity_name", false, "ENTITY_NAME");
        public final static Property Activities = new Property(90, String.class, "activities", false, "ACTIVITIES");
        public final static Property Date_fr = new Property(91, String.class, "date_fr", false, "DATE_FR");
        public final static Property Time_fr = new Property(92, String.class, "time_fr", false, "TIME_FR");
        public final static Property Dates_event = new Property(93, String.class, "dates_event", false, "DATES_EVENT");
        /**
         * Ordinal 94 is the last one, so the table has 95 columns and bindValues uses parameters 1
         * through 95.
         */
        public final static Property IsSynchronized = new Property(94, Boolean.class, "isSynchronized", false, "IS_SYNCHRONIZED");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to every entity.
     */
    private DaoSession daoSession;

    public LeadsEncounterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes both to AbstractDao and to the daoSession field; the field's copy is what
     * attachEntity hands to each LeadsEncounter.
     */
    public LeadsEncounterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table, even one whose columns differ from these 95. With false it fails
        // if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that bindValues and readEntity use. Column k
        // in this list is ordinal k, cursor column offset+k and parameter k+1, so a new column
        // must go in the same position here, in Properties and in both methods.
        db.execSQL("CREATE TABLE " + constraint + "'LEADS_ENCOUNTER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'EVT_ID' INTEGER," + // 1: evt_id
                "'BADGE' TEXT," + // 2: badge
                "'LASTNAME' TEXT," + // 3: lastname
                "'FIRSTNAME' TEXT," + // 4: firstname
                "'FUNCTION' TEXT," + // 5: function
                "'COMPANY' TEXT," + // 6: company
                "'MAIL' TEXT," + // 7: mail
                "'PHONE' TEXT," + // 8: phone
                "'ADDRESS' TEXT," + // 9: address
                "'SITE' TEXT," + // 10: site
                "'CITY' TEXT," + // 11: city
                "'REGION' TEXT," + // 12: region
                "'FAX' TEXT," + // 13: fax
                "'PAGE' TEXT," + // 14: page
                "'ACTIVITE' TEXT," + // 15: activite
                "'LOAD_SALON' TEXT," + // 16: load_salon
                "'LOAD_VILLE' TEXT," + // 17: load_ville
                "'LOAD_W' TEXT," + // 18: load_w
                "'LOAD_PARAM1' TEXT," + // 19: load_param1
                "'LOAD_PARAM2' TEXT," + // 20: load_param2
                "'LOAD_PARAM3' TEXT," + // 21: load_param3
                "'LOAD_PARAM4' TEXT," + // 22: load_param4
                "'LOAD_PARAM5' TEXT," + // 23: load_param5
                "'LOAD_PARAM6' TEXT," + // 24: load_param6
                "'APE_CODE' TEXT," + // 25: apeCode
                "'NUMERO_ADHERENT_ULM' TEXT," + // 26: numeroAdherentULM
                "'CODE_BARRES' TEXT," + // 27: codeBarres
                "'GU_ID' TEXT," + // 28: guId
                "'SESSION_ID' TEXT," + // 29: sessionId
                "'COUNTRY' TEXT," + // 30: country
                "'COMMENT1' TEXT," + // 31: comment1
                "'COMMENT2' TEXT," + // 32: comment2
                "'COMMENT3' TEXT," + // 33: comment3
                "'COMMENT4' TEXT," + // 34: comment4
                "'COMMENT5' TEXT," + // 35: comment5
                "'NOTE1' TEXT," + // 36: note1
                "'NOTE2' TEXT," + // 37: note2
                "'NOTE3' TEXT," + // 38: note3
                "'NOTE4' TEXT," + // 39: note4
                "'NOTE5' TEXT," + // 40: note5
                "'PHONE_MOBILE' TEXT," + // 41: phone_mobile
                "'ADDRESS1' TEXT," + // 42: address1
                "'ADDRESS2' TEXT," + // 43: address2
                "'MAILBOX' TEXT," + // 44: mailbox
                "'POSTCODE' TEXT," + // 45: postcode
                "'CIVILITY' TEXT," + // 46: civility
                "'LOGIN' TEXT," + // 47: login
                "'TYPE' TEXT," + // 48: type
                "'ROOM' TEXT," + // 49: room
                "'FUNCTION_CODE' TEXT," + // 50: function_code
                "'ENTITY_CODE' TEXT," + // 51: entity_code
                "'GUEST_ID' TEXT," + // 52: guest_id
                "'COMPANY_ID' TEXT," + // 53: company_id
                "'EXHIBITOR_MNEMONIC' TEXT," + // 54: exhibitor_mnemonic
                "'ELECTED_ID' TEXT," + // 55: elected_id
                "'IDENTITY_ID' TEXT," + // 56: identity_id
                "'BUSINESS_NAME' TEXT," + // 57: business_name
                "'SCAN_DATE' INTEGER," + // 58: scan_date
                "'QUALIFIERS_ID' TEXT," + // 59: qualifiersId
                "'MY_CARTE' INTEGER," + // 60: myCarte
                "'AVERAGE_BASKET' TEXT," + // 61: average_basket
                "'REFERENCED_MARK' TEXT," + // 62: referenced_mark
                "'RPPS' TEXT," + // 63: rpps
                "'STORE_CODE' TEXT," + // 64: store_code
                "'SIGN' TEXT," + // 65: sign
                "'COUNTRY_TRACKER' TEXT," + // 66: country_tracker
                "'CITY_TRACKER' TEXT," + // 67: city_tracker
                "'TRACKER' TEXT," + // 68: tracker
                "'IS_DELETED' INTEGER," + // 69: isDeleted
                "'TRACKED' INTEGER," + // 70: tracked
                "'COMPANY1' TEXT," + // 71: company1
                "'COMPANY2' TEXT," + // 72: company2
                "'COMPANY_COUNT' TEXT," + // 73: company_count
                "'ENTITY_TYPE' TEXT," + // 74: entity_type
                "'CE_SECRETARY' TEXT," + // 75: ce_secretary
                "'EMAIL_CE' TEXT," + // 76: email_ce
                "'VOTE_DATE' TEXT," + // 77: vote_date
                "'ELECTED_EMAIL' TEXT," + // 78: elected_email
                "'PHONE_FAX' TEXT," + // 79: phone_fax
                "'PHONE_CE' TEXT," + // 80: phone_ce
                "'FAX_CE' TEXT," + // 81: fax_ce
                "'GUEST' TEXT," + // 82: guest
                "'WEBSITE' TEXT," + // 83: website
                "'SOCIAL_TWITTER' TEXT," + // 84: social_twitter
                "'SOCIAL_LINKEDIN' TEXT," + // 85: social_linkedin
                "'SOCIAL_FACEBOOK' TEXT," + // 86: social_facebook
                "'SECTOR' TEXT," + // 87: sector
                "'LANGUAGE' TEXT," + // 88: language
                "'ENTITY_NAME' TEXT," + // 89: entity_name
                "'ACTIVITIES' TEXT," + // 90: activities
                "'DATE_FR' TEXT," + // 91: date_fr
                "'TIME_FR' TEXT," + // 92: time_fr
                "'DATES_EVENT' TEXT," + // 93: dates_event
                "'IS_SYNCHRONIZED' INTEGER);"); // 94: isSynchronized
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LEADS_ENCOUNTER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LeadsEncounter entity) {
        // Every parameter is reset to NULL first because only non-null fields are bound below.
        // Without this, a reused insert or update statement would keep the previous entity's
        // values in the parameters this entity skips.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL. For an INTEGER PRIMARY KEY, that makes SQLite
            // choose the rowid on insert, and updateKeyAfterInsert then copies it into the entity.
            stmt.bindLong(1, id);
        }
 
        Long evt_id = entity.getEvt_id();
        if (evt_id != null) {
            // A null evt_id leaves the column NULL rather than 0, so readEntity gives back null
            // for it.
            stmt.bindLong(2, evt_id);
        }
 
        String badge = entity.getBadge();
        if (badge != null) {
            // Each String field binds as TEXT at the parameter one past its ordinal; badge, at
            // ordinal 2, goes to parameter 3.
            stmt.bindString(3, badge);
        }
 
        String lastname = entity.getLastname();
        if (lastname != null) {
            stmt.bindString(4, lastname);
        }
 
        String firstname = entity.getFirstname();
        if (firstname != null) {
            stmt.bindString(5, firstname);
        }
 
        String function = entity.getFunction();
        if (function != null) {
            stmt.bindString(6, function);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(7, company);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(8, mail);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(9, phone);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
 
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(11, site);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(13, region);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(14, fax);
        }
 
        String page = entity.getPage();
        if (page != null) {
            stmt.bindString(15, page);
        }
 
        String activite = entity.getActivite();
        if (activite != null) {
            stmt.bindString(16, activite);
        }
 
        String load_salon = entity.getLoad_salon();
        if (load_salon != null) {
            // Load_salon through Load_param6 take parameters 17 to 25, one past their ordinals 16
            // to 24.
            stmt.bindString(17, load_salon);
        }
 
        String load_ville = entity.getLoad_ville();
        if (load_ville != null) {
            stmt.bindString(18, load_ville);
        }
 
        String load_w = entity.getLoad_w();
        if (load_w != null) {
            stmt.bindString(19, load_w);
        }
 
        String load_param1 = entity.getLoad_param1();
        if (load_param1 != null) {
            stmt.bindString(20, load_param1);
        }
 
        String load_param2 = entity.getLoad_param2();
        if (load_param2 != null) {
            stmt.bindString(21, load_param2);
        }
 
        String load_param3 = entity.getLoad_param3();
        if (load_param3 != null) {
            stmt.bindString(22, load_param3);
        }
 
        String load_param4 = entity.getLoad_param4();
        if (load_param4 != null) {
            stmt.bindString(23, load_param4);
        }
 
        String load_param5 = entity.getLoad_param5();
        if (load_param5 != null) {
            stmt.bindString(24, load_param5);
        }
 
        String load_param6 = entity.getLoad_param6();
        if (load_param6 != null) {
            stmt.bindString(25, load_param6);
        }
 
        String apeCode = entity.getApeCode();
        if (apeCode != null) {
            stmt.bindString(26, apeCode);
        }
 
        String numeroAdherentULM = entity.getNumeroAdherentULM();
        if (numeroAdherentULM != null) {
            stmt.bindString(27, numeroAdherentULM);
        }
 
        String codeBarres = entity.getCodeBarres();
        if (codeBarres != null) {
            stmt.bindString(28, codeBarres);
        }
 
        String guId = entity.getGuId();
        if (guId != null) {
            stmt.bindString(29, guId);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(30, sessionId);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }
 
        String comment1 = entity.getComment1();
        if (comment1 != null) {
            // Comment1 to Comment5, at ordinals 31 to 35, bind at 32 to 36, and Note1 to Note5
            // follow directly at 37 to 41. Swapping two of these indexes would store each value
            // under the other column without any error.
            stmt.bindString(32, comment1);
        }
 
        String comment2 = entity.getComment2();
        if (comment2 != null) {
            stmt.bindString(33, comment2);
        }
 
        String comment3 = entity.getComment3();
        if (comment3 != null) {
            stmt.bindString(34, comment3);
        }
 
        String comment4 = entity.getComment4();
        if (comment4 != null) {
            stmt.bindString(35, comment4);
        }
 
        String comment5 = entity.getComment5();
        if (comment5 != null) {
            stmt.bindString(36, comment5);
        }
 
        String note1 = entity.getNote1();
        if (note1 != null) {
            stmt.bindString(37, note1);
        }
 
        String note2 = entity.getNote2();
        if (note2 != null) {
            stmt.bindString(38, note2);
        }
 
        String note3 = entity.getNote3();
        if (note3 != null) {
            stmt.bindString(39, note3);
        }
 
        String note4 = entity.getNote4();
        if (note4 != null) {
            stmt.bindString(40, note4);
        }
 
        String note5 = entity.getNote5();
        if (note5 != null) {
            stmt.bindString(41, note5);
        }
 
        String phone_mobile = entity.getPhone_mobile();
        if (phone_mobile != null) {
            stmt.bindString(42, phone_mobile);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(43, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(44, address2);
        }
 
        String mailbox = entity.getMailbox();
        if (mailbox != null) {
            stmt.bindString(45, mailbox);
        }
 
        String postcode = entity.getPostcode();
        if (postcode != null) {
            stmt.bindString(46, postcode);
        }
 
        String civility = entity.getCivility();
        if (civility != null) {
            stmt.bindString(47, civility);
        }
 
        String login = entity.getLogin();
        if (login != null) {
            stmt.bindString(48, login);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(49, type);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(50, room);
        }
 
        String function_code = entity.getFunction_code();
        if (function_code != null) {
            stmt.bindString(51, function_code);
        }
 
        String entity_code = entity.getEntity_code();
        if (entity_code != null) {
            stmt.bindString(52, entity_code);
        }
 
        String guest_id = entity.getGuest_id();
        if (guest_id != null) {
            stmt.bindString(53, guest_id);
        }
 
        String company_id = entity.getCompany_id();
        if (company_id != null) {
            stmt.bindString(54, company_id);
        }
 
        String exhibitor_mnemonic = entity.getExhibitor_mnemonic();
        if (exhibitor_mnemonic != null) {
            stmt.bindString(55, exhibitor_mnemonic);
        }
 
        String elected_id = entity.getElected_id();
        if (elected_id != null) {
            stmt.bindString(56, elected_id);
        }
 
        String identity_id = entity.getIdentity_id();
        if (identity_id != null) {
            stmt.bindString(57, identity_id);
        }
 
        String business_name = entity.getBusiness_name();
        if (business_name != null) {
            stmt.bindString(58, business_name);
        }
 
        java.util.Date scan_date = entity.getScan_date();
        if (scan_date != null) {
            // The Date is stored as its getTime() milliseconds. For example, a Date 1500 ms after
            // the epoch binds 1500 at parameter 59.
            stmt.bindLong(59, scan_date.getTime());
        }
 
        String qualifiersId = entity.getQualifiersId();
        if (qualifiersId != null) {
            stmt.bindString(60, qualifiersId);
        }
 
        Boolean myCarte = entity.getMyCarte();
        if (myCarte != null) {
            // Booleans bind 1 for true and 0 for false, here at parameter 61 for ordinal 60. The
            // same mapping is used at 70, 71 and 95 for IsDeleted, Tracked and IsSynchronized.
            stmt.bindLong(61, myCarte ? 1l: 0l);
        }
 
        String average_basket = entity.getAverage_basket();
        if (average_basket != null) {
            stmt.bindString(62, average_basket);
        }
 
        String referenced_mark = entity.getReferenced_mark();
        if (referenced_mark != null) {
            stmt.bindString(63, referenced_mark);
        }
 
        String rpps = entity.getRpps();
        if (rpps != null) {
            stmt.bindString(64, rpps);
        }
 
        String store_code = entity.getStore_code();
        if (store_code != null) {
            stmt.bindString(65, store_code);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(66, sign);
        }
 
        String country_tracker = entity.getCountry_tracker();
        if (country_tracker != null) {
            stmt.bindString(67, country_tracker);
        }
 
        String city_tracker = entity.getCity_tracker();
        if (city_tracker != null) {
            stmt.bindString(68, city_tracker);
        }
 
        String tracker = entity.getTracker();
        if (tracker != null) {
            stmt.bindString(69, tracker);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            // A null isDeleted leaves the column NULL, and it reads back as null rather than
            // false, so code that checks the flag has three states to handle.
            stmt.bindLong(70, isDeleted ? 1l: 0l);
        }
 
        Boolean tracked = entity.getTracked();
        if (tracked != null) {
            stmt.bindLong(71, tracked ? 1l: 0l);
        }
 
        String company1 = entity.getCompany1();
        if (company1 != null) {
            stmt.bindString(72, company1);
        }
 
        String company2 = entity.getCompany2();
        if (company2 != null) {
            stmt.bindString(73, company2);
        }
 
        String company_count = entity.getCompany_count();
        if (company_count != null) {
            stmt.bindString(74, company_count);
        }
 
        String entity_type = entity.getEntity_type();
        if (entity_type != null) {
            stmt.bindString(75, entity_type);
        }
 
        String ce_secretary = entity.getCe_secretary();
        if (ce_secretary != null) {
            stmt.bindString(76, ce_secretary);
        }
 
        String email_ce = entity.getEmail_ce();
        if (email_ce != null) {
            stmt.bindString(77, email_ce);
        }
 
        String vote_date = entity.getVote_date();
        if (vote_date != null) {
            // vote_date is bound as the string it holds; unlike scan_date, it is not converted to
            // a number.
            stmt.bindString(78, vote_date);
        }
 
        String elected_email = entity.getElected_email();
        if (elected_email != null) {
            stmt.bindString(79, elected_email);
        }
 
        String phone_fax = entity.getPhone_fax();
        if (phone_fax != null) {
            stmt.bindString(80, phone_fax);
        }
 
        String phone_ce = entity.getPhone_ce();
        if (phone_ce != null) {
            stmt.bindString(81, phone_ce);
        }
 
        String fax_ce = entity.getFax_ce();
        if (fax_ce != null) {
            stmt.bindString(82, fax_ce);
        }
 
        String guest = entity.getGuest();
        if (guest != null) {
            stmt.bindString(83, guest);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(84, website);
        }
 
        String social_twitter = entity.getSocial_twitter();
        if (social_twitter != null) {
            stmt.bindString(85, social_twitter);
        }
 
        String social_linkedin = entity.getSocial_linkedin();
        if (social_linkedin != null) {
            stmt.bindString(86, social_linkedin);
        }
 
        String social_facebook = entity.getSocial_facebook();
        if (social_facebook != null) {
            stmt.bindString(87, social_facebook);
        }
 
        String sector = entity.getSector();
        if (sector != null) {
            stmt.bindString(88, sector);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(89, language);
        }
 
        String entity_name = entity.getEntity_name();
        if (entity_name != null) {
            stmt.bindString(90, entity_name);
        }
 
        String activities = entity.getActivities();
        if (activities != null) {
            stmt.bindString(91, activities);
        }
 
        String date_fr = entity.getDate_fr();
        if (date_fr != null) {
            stmt.bindString(92, date_fr);
        }
 
        String time_fr = entity.getTime_fr();
        if (time_fr != null) {
            stmt.bindString(93, time_fr);
        }
 
        String dates_event = entity.getDates_event();
        if (dates_event != null) {
            stmt.bindString(94, dates_event);
        }
 
        Boolean isSynchronized = entity.getIsSynchronized();
        if (isSynchronized != null) {
            // Parameter 95 matches the 95th column, IS_SYNCHRONIZED. A parameter index above the
            // statement's parameter count would make the bind throw.
            stmt.bindLong(95, isSynchronized ? 1l: 0l);
        }
    }

    /**
     * greenDAO calls this when an entity is loaded or inserted through this DAO. After the base
     * method has run, the entity receives the DAO's session, which is null when the one-argument
     * constructor was used.
     */
    @Override
    protected void attachEntity(LeadsEncounter entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null for a NULL _id. greenDAO can use
        // this to find an instance it has already loaded before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LeadsEncounter readEntity(Cursor cursor, int offset) {
        // The new instance comes from the no-argument constructor and is filled by the
        // three-argument readEntity, so the code that reads all 95 columns exists in one place
        // only.
        LeadsEncounter entity = new LeadsEncounter();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LeadsEncounter entity, int offset) {
        // offset is 0 for a plain query on this table and larger when other tables' columns come
        // first. Each setter then reads offset plus its ordinal.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each column is tested with isNull first, so a NULL becomes a null field instead of
        // whatever the typed getter would return.
        entity.setEvt_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBadge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirstname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFunction(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompany(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFax(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setActivite(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLoad_salon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLoad_ville(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLoad_w(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLoad_param1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLoad_param2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLoad_param3(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLoad_param4(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLoad_param5(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLoad_param6(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // ApeCode sits at cursor offset+25, the same ordinal it has in Properties and one less
        // than its bind parameter 26.
        entity.setApeCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setNumeroAdherentULM(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCodeBarres(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGuId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSessionId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCountry(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setComment1(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setComment2(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setComment3(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setComment4(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setComment5(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setNote1(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setNote2(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setNote3(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setNote4(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setNote5(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setPhone_mobile(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setAddress1(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setAddress2(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setMailbox(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setPostcode(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setCivility(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setLogin(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setType(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setRoom(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setFunction_code(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setEntity_code(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setGuest_id(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setCompany_id(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setExhibitor_mnemonic(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setElected_id(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setIdentity_id(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setBusiness_name(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        // A new Date is built from the stored long at offset+58; with offset 5, for instance, the
        // value comes from cursor column 63. A stored 1500 gives a Date equal to the one that was
        // bound.
        entity.setScan_date(cursor.isNull(offset + 58) ? null : new java.util.Date(cursor.getLong(offset + 58)));
        entity.setQualifiersId(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        // Booleans are read with getShort and compared with 0, so a stored 0 is false and any
        // other integer, such as 1 or 2, is true.
        entity.setMyCarte(cursor.isNull(offset + 60) ? null : cursor.getShort(offset + 60) != 0);
        entity.setAverage_basket(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setReferenced_mark(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setRpps(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        entity.setStore_code(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        entity.setSign(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setCountry_tracker(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setCity_tracker(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setTracker(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        // IsDeleted and Tracked, at offset+69 and offset+70, are adjacent columns, and their order
        // must match bind parameters 70 and 71.
        entity.setIsDeleted(cursor.isNull(offset + 69) ? null : cursor.getShort(offset + 69) != 0);
        entity.setTracked(cursor.isNull(offset + 70) ? null : cursor.getShort(offset + 70) != 0);
        entity.setCompany1(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setCompany2(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setCompany_count(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setEntity_type(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setCe_secretary(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setEmail_ce(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setVote_date(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setElected_email(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setPhone_fax(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setPhone_ce(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setFax_ce(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setGuest(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setWebsite(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setSocial_twitter(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setSocial_linkedin(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setSocial_facebook(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setSector(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setLanguage(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setEntity_name(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setActivities(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setDate_fr(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setTime_fr(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setDates_event(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        // This is the last column, at offset+94, so a cursor that holds fewer than 95 columns from
        // offset would fail on this read.
        entity.setIsSynchronized(cursor.isNull(offset + 94) ? null : cursor.getShort(offset + 94) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LeadsEncounter entity, long rowId) {
        // The rowid that SQLite assigned on insert becomes the entity's id, so a later update or
        // delete of the same object targets that row. For a table whose largest _id is 41, an
        // insert with a null id normally yields 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LeadsEncounter entity) {
        // Both a null entity and an entity with no id yet give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows by _id, using bindValues for the
        // column values and the id to pick the row.
        return true;
    }
    
}
