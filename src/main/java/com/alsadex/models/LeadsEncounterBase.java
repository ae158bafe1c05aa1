/*
 * Holds one scanned lead: contact details, custom load and comment fields, the scan date, the
 * selected qualifiers and sync flags. Jackson binds it from JSON through the getters and setters,
 * and unknown keys are skipped. The class is abstract and declares Parcelable without writing any
 * parcel code, so only a concrete subclass can be created or parceled. The one piece of logic
 * converts between the stored qualifiersId string and a list of ids. That string is split and
 * joined around QUALIFIERS_SEPARATOR, so both directions must use the same separator.
 */
package com.alsadex.models;

import android.os.Parcelable;
import android.text.TextUtils;

import com.alsadex.dao.DaoSession;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored side of a lead (table LEADS_ENCOUNTER), extended by LeadsEncounter, which adds the
 * parcel, scan parsing and CSV export. qualifiersId holds the ticked qualifiers' ids joined with
 * QUALIFIERS_SEPARATOR.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class LeadsEncounterBase implements Parcelable {

    /**
     * Used by both String.split and TextUtils.join. split reads its argument as a regular
     * expression, so a value such as "|" would act as alternation and break splitting. Stored rows
     * written with one separator would also no longer parse if it changed.
     */
    public static final String QUALIFIERS_SEPARATOR = ",";

    /**
     * A Long wrapper, so it stays null when built with the no-argument constructor and until a
     * value is set.
     */
    protected Long id;
    protected Long evt_id;
    /**
     * Contact, load, comment and note values are all Strings, even those that look numeric or
     * date-like, such as postcode, company_count or vote_date. This class stores them exactly as
     * given and never parses or validates them.
     */
    protected String badge;
    protected String lastname;
    protected String firstname;
    protected String function;
    protected String company;
    protected String mail;
    protected String phone;
    protected String address;
    protected String site;
    protected String city;
    protected String region;
    protected String fax;
    protected String page;
    protected String activite;
    protected String load_salon;
    protected String load_ville;
    protected String load_w;
    protected String load_param1;
    protected String load_param2;
    protected String load_param3;
    protected String load_param4;
    protected String load_param5;
    protected String load_param6;
    protected String apeCode;
    protected String numeroAdherentULM;
    protected String codeBarres;
    protected String guId;
    protected String sessionId;
    protected String country;
    protected String comment1;
    protected String comment2;
    protected String comment3;
    protected String comment4;
    protected String comment5;
    protected String note1;
    protected String note2;
    protected String note3;
    protected String note4;
    protected String note5;
    protected String phone_mobile;
    protected String address1;
    protected String address2;
    protected String mailbox;
    protected String postcode;
    protected String civility;
    protected String login;
    protected String type;
    protected String room;
    protected String function_code;
    protected String entity_code;
    protected String guest_id;
    protected String company_id;
    protected String exhibitor_mnemonic;
    protected String elected_id;
    protected String identity_id;
    protected String business_name;
    /**
     * The only Date field. Its getter returns this same instance, so changing the returned Date
     * changes the lead.
     */
    protected java.util.Date scan_date;
    /**
     * Joined form of the qualifier ids, for example "3,7,12". getQualifiersIdArray and
     * setQualifiersIdArray convert to and from a list.
     */
    protected String qualifiersId;
    /**
     * A wrapper Boolean that is null until set, so callers must check it before unboxing.
     */
    protected Boolean myCarte;
    protected String average_basket;
    protected String referenced_mark;
    protected String rpps;
    protected String store_code;
    protected String sign;
    protected String country_tracker;
    protected String city_tracker;
    protected String tracker;
    /**
     * isDeleted and tracked are three-state wrappers: true, false, or null when never set.
     */
    protected Boolean isDeleted;
    protected Boolean tracked;
    /**
     * The fields from company1 through isSynchronized are not parameters of the full constructor.
     * They stay null unless a setter or Jackson fills them.
     */
    protected String company1;
    protected String company2;
    protected String company_count;
    protected String entity_type;
    protected String ce_secretary;
    protected String email_ce;
    protected String vote_date;
    protected String elected_email;
    protected String phone_fax;
    protected String phone_ce;
    protected String fax_ce;
    protected String guest;
    protected String website;
    protected String social_twitter;
    protected String social_linkedin;
    protected String social_facebook;
    protected String sector;
    protected String language;
    protected String entity_name;
    protected String activities;
    protected String date_fr;
    protected String time_fr;
    protected String dates_event;
    /**
     * Also a wrapper: a lead that never had this set reads as null, not false.
     */
    protected Boolean isSynchronized;

    /** Used to resolve relations */
    @JsonIgnore
    protected transient DaoSession daoSession;

    /**
     * Jackson creates instances through a no-argument constructor and then calls setters. Because
     * the class is abstract, it can only be reached through a subclass's super() call.
     */
    public LeadsEncounterBase() {
    }

    /**
     * Sets only the id, so every other field starts as null.
     */
    public LeadsEncounterBase(Long id) {
        this.id = id;
    }

    /** The constructor's qualifier is the joined qualifier ids (qualifiersId). */
    public LeadsEncounterBase(Long id, Long evt_id, String badge, String lastname, String firstname, String function, String company, String mail, String phone, String address, String site, String city, String region, String fax, String page, String activite, String load_salon, String load_ville, String load_w, String load_param1, String load_param2, String load_param3, String load_param4, String load_param5, String load_param6, String apeCode, String numeroAdherentULM, String codeBarres, String guId, String sessionId, String country, String comment1, String comment2, String comment3, String comment4, String comment5, String note1, String note2, String note3, String note4, String note5, String phone_mobile, String address1, String address2, String mailbox, String postcode, String civility, String login, String type, String room, String function_code, String entity_code, String guest_id, String company_id, String exhibitor_mnemonic, String elected_id, String identity_id, String business_name, java.util.Date scan_date, String qualifier, Boolean myCarte, String average_basket, String referenced_mark, String rpps, String store_code, String sign, String country_tracker, String city_tracker, String tracker, Boolean isDeleted, Boolean tracked) {
        // Assignments follow the positional parameters one to one, and long runs of adjacent
        // String parameters mean a reordered call still compiles while filling the wrong columns.
        this.id = id;
        this.evt_id = evt_id;
        this.badge = badge;
        this.lastname = lastname;
        this.firstname = firstname;
        this.function = function;
        this.company = company;
        this.mail = mail;
        this.phone = phone;
        this.address = address;
        this.site = site;
        this.city = city;
        this.region = region;
        this.fax = fax;
        this.page = page;
        this.activite = activite;
        this.load_salon = load_salon;
        this.load_ville = load_ville;
        this.load_w = load_w;
        this.load_param1 = load_param1;
        this.load_param2 = load_param2;
        this.load_param3 = load_param3;
        this.load_param4 = load_param4;
        this.load_param5 = load_param5;
        this.load_param6 = load_param6;
        this.apeCode = apeCode;
        this.numeroAdherentULM = numeroAdherentULM;
        this.codeBarres = codeBarres;
        this.guId = guId;
        this.sessionId = sessionId;
        this.country = country;
        this.comment1 = comment1;
        this.comment2 = comment2;
        this.comment3 = comment3;
        this.comment4 = comment4;
        this.comment5 = comment5;
        this.note1 = note1;
        this.note2 = note2;
        this.note3 = note3;
        this.note4 = note4;
        this.note5 = note5;
        this.phone_mobile = phone_mobile;
        this.address1 = address1;
        this.address2 = address2;
        this.mailbox = mailbox;
        this.postcode = postcode;
        this.civility = civility;
        this.login = login;
        this.type = type;
        this.room = room;
        this.function_code = function_code;
        this.entity_code = entity_code;
        this.guest_id = guest_id;
        this.company_id = company_id;
        this.exhibitor_mnemonic = exhibitor_mnemonic;
        this.elected_id = elected_id;
        this.identity_id = identity_id;
        this.business_name = business_name;
        this.scan_date = scan_date;
        // The parameter is stored as given, so it must already be the joined string, for example
        // "3,7", and not a single id or a list.
        this.qualifiersId = qualifier;
        this.myCarte = myCarte;
        this.average_basket = average_basket;
        this.referenced_mark = referenced_mark;
        this.rpps = rpps;
        this.store_code = store_code;
        this.sign = sign;
        this.country_tracker = country_tracker;
        this.city_tracker = city_tracker;
        this.tracker = tracker;
        this.isDeleted = isDeleted;
        // isSynchronized and the fields declared after tracked are not assigned here.
        this.tracked = tracked;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the session; unlike FileObject, no DAO is looked up, so there are no delete,
        // update or refresh helpers on a lead. The field is transient and JSON-ignored, so a lead
        // rebuilt from JSON or Java serialization has no session until this is called again.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Jackson takes JSON keys from accessor names, so getEvt_id and setEvt_id bind the key evt_id.
     * Renaming an accessor renames the key that is read and written.
     */
    public Long getEvt_id() {
        return evt_id;
    }

    public void setEvt_id(Long evt_id) {
        this.evt_id = evt_id;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getActivite() {
        return activite;
    }

    public void setActivite(String activite) {
        this.activite = activite;
    }

    /**
     * load_salon through load_param6 are plain String slots with no rules in this class. They are
     * copied as-is by the constructor and setters.
     */
    public String getLoad_salon() {
        return load_salon;
    }

    public void setLoad_salon(String load_salon) {
        this.load_salon = load_salon;
    }

    public String getLoad_ville() {
        return load_ville;
    }

    public void setLoad_ville(String load_ville) {
        this.load_ville = load_ville;
    }

    public String getLoad_w() {
        return load_w;
    }

    public void setLoad_w(String load_w) {
        this.load_w = load_w;
    }

    public String getLoad_param1() {
        return load_param1;
    }

    public void setLoad_param1(String load_param1) {
        this.load_param1 = load_param1;
    }

    public String getLoad_param2() {
        return load_param2;
    }

    public void setLoad_param2(String load_param2) {
        this.load_param2 = load_param2;
    }

    public String getLoad_param3() {
        return load_param3;
    }

    public void setLoad_param3(String load_param3) {
        this.load_param3 = load_param3;
    }

    public String getLoad_param4() {
        return load_param4;
    }

    public void setLoad_param4(String load_param4) {
        this.load_param4 = load_param4;
    }

    public String getLoad_param5() {
        return load_param5;
    }

    public void setLoad_param5(String load_param5) {
        this.load_param5 = load_param5;
    }

    public String getLoad_param6() {
        return load_param6;
    }

    public void setLoad_param6(String load_param6) {
        this.load_param6 = load_param6;
    }

    public String getApeCode() {
        return apeCode;
    }

    public void setApeCode(String apeCode) {
        this.apeCode = apeCode;
    }

    public String getNumeroAdherentULM() {
        return numeroAdherentULM;
    }

    public void setNumeroAdherentULM(String numeroAdherentULM) {
        this.numeroAdherentULM = numeroAdherentULM;
    }

    /**
     * Read and written like any other String, with no format check on the value.
     */
    public String getCodeBarres() {
        return codeBarres;
    }

    public void setCodeBarres(String codeBarres) {
        this.codeBarres = codeBarres;
    }

    public String getGuId() {
        return guId;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getComment1() {
        return comment1;
    }

    public void setComment1(String comment1) {
        this.comment1 = comment1;
    }

    public String getComment2() {
        return comment2;
    }

    public void setComment2(String comment2) {
        this.comment2 = comment2;
    }

    public String getComment3() {
        return comment3;
    }

    public void setComment3(String comment3) {
        this.comment3 = comment3;
    }

    public String getComment4() {
        return comment4;
    }

    public void setComment4(String comment4) {
        this.comment4 = comment4;
    }

    public String getComment5() {
        return comment5;
    }

    public void setComment5(String comment5) {
        this.comment5 = comment5;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getNote4() {
        return note4;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public String getNote5() {
        return note5;
    }

    public void setNote5(String note5) {
        this.note5 = note5;
    }

    public String getPhone_mobile() {
        return phone_mobile;
    }

    public void setPhone_mobile(String phone_mobile) {
        this.phone_mobile = phone_mobile;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCivility() {
        return civility;
    }

    public void setCivility(String civility) {
        this.civility = civility;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFunction_code() {
        return function_code;
    }

    public void setFunction_code(String function_code) {
        this.function_code = function_code;
    }

    public String getEntity_code() {
        return entity_code;
    }

    public void setEntity_code(String entity_code) {
        this.entity_code = entity_code;
    }

    public String getGuest_id() {
        return guest_id;
    }

    public void setGuest_id(String guest_id) {
        this.guest_id = guest_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getExhibitor_mnemonic() {
        return exhibitor_mnemonic;
    }

    public void setExhibitor_mnemonic(String exhibitor_mnemonic) {
        this.exhibitor_mnemonic = exhibitor_mnemonic;
    }

    public String getElected_id() {
        return elected_id;
    }

    public void setElected_id(String elected_id) {
        this.elected_id = elected_id;
    }

    public String getIdentity_id() {
        return identity_id;
    }

    public void setIdentity_id(String identity_id) {
        this.identity_id = identity_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public java.util.Date getScan_date() {
        return scan_date;
    }

    public void setScan_date(java.util.Date scan_date) {
        this.scan_date = scan_date;
    }

    /**
     * Returns the raw joined string, which may be null or empty when no qualifier was chosen.
     */
    public String getQualifiersId() {
        return qualifiersId;
    }

    /**
     * Stores the string without checking it. Whatever is stored here is what getQualifiersIdArray
     * will split later.
     */
    public void setQualifiersId(String qualifiersId) {
        this.qualifiersId = qualifiersId;
    }

    /**
     * May return null, so callers testing it in a condition must guard against unboxing a null.
     */
    public Boolean getMyCarte() {
        return myCarte;
    }

    public void setMyCarte(Boolean myCarte) {
        this.myCarte = myCarte;
    }

    public String getAverage_basket() {
        return average_basket;
    }

    public void setAverage_basket(String average_basket) {
        this.average_basket = average_basket;
    }

    public String getReferenced_mark() {
        return referenced_mark;
    }

    public void setReferenced_mark(String referenced_mark) {
        this.referenced_mark = referenced_mark;
    }

    public String getRpps() {
        return rpps;
    }

    public void setRpps(String rpps) {
        this.rpps = rpps;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getCountry_tracker() {
        return country_tracker;
    }

    public void setCountry_tracker(String country_tracker) {
        this.country_tracker = country_tracker;
    }

    public String getCity_tracker() {
        return city_tracker;
    }

    public void setCity_tracker(String city_tracker) {
        this.city_tracker = city_tracker;
    }

    public String getTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    /**
     * The JSON key follows the getter name, so it is isDeleted.
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Null means the flag was never set, which differs from false.
     */
    public Boolean getTracked() {
        return tracked;
    }

    public void setTracked(Boolean tracked) {
        this.tracked = tracked;
    }

    /**
     * Populated only by setCompany1 or by Jackson, because the full constructor does not take it.
     */
    public String getCompany1() {
        return company1;
    }

    public void setCompany1(String company1) {
        this.company1 = company1;
    }

    public String getCompany2() {
        return company2;
    }

    public void setCompany2(String company2) {
        this.company2 = company2;
    }

    public String getCompany_count() {
        return company_count;
    }

    public void setCompany_count(String company_count) {
        this.company_count = company_count;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public String getCe_secretary() {
        return ce_secretary;
    }

    public void setCe_secretary(String ce_secretary) {
        this.ce_secretary = ce_secretary;
    }

    public String getEmail_ce() {
        return email_ce;
    }

    public void setEmail_ce(String email_ce) {
        this.email_ce = email_ce;
    }

    public String getVote_date() {
        return vote_date;
    }

    public void setVote_date(String vote_date) {
        this.vote_date = vote_date;
    }

    public String getElected_email() {
        return elected_email;
    }

    public void setElected_email(String elected_email) {
        this.elected_email = elected_email;
    }

    public String getPhone_fax() {
        return phone_fax;
    }

    public void setPhone_fax(String phone_fax) {
        this.phone_fax = phone_fax;
    }

    public String getPhone_ce() {
        return phone_ce;
    }

    public void setPhone_ce(String phone_ce) {
        this.phone_ce = phone_ce;
    }

    public String getFax_ce() {
        return fax_ce;
    }

    public void setFax_ce(String fax_ce) {
        this.fax_ce = fax_ce;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getSocial_twitter() {
        return social_twitter;
    }

    public void setSocial_twitter(String social_twitter) {
        this.social_twitter = social_twitter;
    }

    public String getSocial_linkedin() {
        return social_linkedin;
    }

    public void setSocial_linkedin(String social_linkedin) {
        this.social_linkedin = social_linkedin;
    }

    public String getSocial_facebook() {
        return social_facebook;
    }

    public void setSocial_facebook(String social_facebook) {
        this.social_facebook = social_facebook;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getDate_fr() {
        return date_fr;
    }

    public void setDate_fr(String date_fr) {
        this.date_fr = date_fr;
    }

    public String getTime_fr() {
        return time_fr;
    }

    public void setTime_fr(String time_fr) {
        this.time_fr = time_fr;
    }

    public String getDates_event() {
        return dates_event;
    }

    public void setDates_event(String dates_event) {
        this.dates_event = dates_event;
    }

    /**
     * May return null for a lead built through either constructor, since neither sets this field.
     */
    public Boolean getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(Boolean isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    // KEEP METHODS - put your custom methods here
    @JsonIgnore
    public List<String> getQualifiersIdArray() {
        // A new mutable list is built on each call, so adding to or removing from it leaves
        // qualifiersId unchanged until setQualifiersIdArray is called.
        List<String> ids = new ArrayList<String>();
        // TextUtils.isEmpty is true for both null and "", so both give an empty list rather than a
        // list holding one empty id.
        if (!TextUtils.isEmpty(qualifiersId)) {
            // Example: "3,7,12" gives [3, 7, 12]. split keeps inner empty parts and drops trailing
            // ones, so "3,,7" gives [3, , 7] while "3,7," gives [3, 7]. Spaces are kept, so "3, 7"
            // gives "3" and " 7".
            ids.addAll(Arrays.asList(qualifiersId.split(QUALIFIERS_SEPARATOR)));
        }
        return ids;
    }

    /**
     * Both list accessors are JSON-ignored, so only the raw qualifiersId string is exchanged with
     * JSON.
     */
    @JsonIgnore
    public void setQualifiersIdArray(ArrayList<String> qualifiersIdArray) {
        // Example: [3, 7] gives "3,7", and an empty list gives "", which reads back as no ids. An
        // id that itself contains the separator comes back split into two ids. The parameter type
        // is ArrayList, so the List returned by the getter must be given as an ArrayList.
        qualifiersId = TextUtils.join(QUALIFIERS_SEPARATOR, qualifiersIdArray);
    }
    // KEEP METHODS END
}
