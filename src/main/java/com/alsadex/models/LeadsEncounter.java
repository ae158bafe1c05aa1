package com.alsadex.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LeadsQRCodeFieldsDao;
import com.alsadex.dao.LeadsQualifierQualifiersDao;
import com.alsadex.syt.R;
import com.alsadex.utils.BooleanUtils;
import com.alsadex.utils.CsvUtils;
import com.alsadex.utils.ListUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Jackson skips JSON properties that have no matching property here instead of failing, so extra
 * server keys do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsEncounter extends LeadsEncounterBase {
    /**
     * Leaves every field at its default, giving Jackson the no-argument constructor it needs to
     * create instances.
     */
    public LeadsEncounter() {
    }

    public LeadsEncounter(Long id) {
        super(id);
    }

    /**
     * Forwards every column to the base class in the same order; a parameter added or moved here
     * must match the base constructor's order exactly, or values land in the wrong fields without
     * any compile error when the types agree.
     */
    public LeadsEncounter(Long id, Long evt_id, String badge, String lastname,
            String firstname, String function, String company, String mail,
            String phone, String address, String site, String city,
            String region, String fax, String page, String activite,
            String load_salon, String load_ville, String load_w,
            String load_param1, String load_param2, String load_param3,
            String load_param4, String load_param5, String load_param6,
            String ApeCode, String numeroAdherentULM, String codeBarres,
            String guId, String sessionId, String country, String comment1,
            String comment2, String comment3, String comment4, String comment5,
            String note1, String note2, String note3, String note4, String note5,
            String phone_mobile, String address1, String address2, String mailbox,
            String postcode, String civility, String login, String type,
            String room, String function_code, String entity_code,
            String guest_id, String company_id, String exhibitor_mnemonic,
            String elected_id, String identity_id, String business_name,
            Date scan_date, String qualifier,
            Boolean myCarte, String average_basket, String referenced_mark,
            String rpps, String store_code, String sign, String country_tracker,
            String city_tracker, String tracker, Boolean isDeleted, Boolean tracked) {
        super(id, evt_id, badge, lastname, firstname, function, company, mail,
                phone, address, site, city, region, fax, page, activite,
                load_salon, load_ville, load_w, load_param1, load_param2,
                load_param3, load_param4, load_param5, load_param6, ApeCode,
                numeroAdherentULM, codeBarres, guId, sessionId, country,
                comment1, comment2, comment3, comment4, comment5, note1,
                note2, note3, note4, note5, phone_mobile, address1, address2,
                mailbox, postcode, civility, login, type, room, function_code,
                entity_code, guest_id, company_id, exhibitor_mnemonic,
                elected_id, identity_id, business_name,
                scan_date, qualifier, myCarte, average_basket,
                referenced_mark, rpps, store_code, sign, country_tracker,
                city_tracker, tracker, isDeleted, tracked);
    }

    /**
     * The event id and scan time are stamped at creation, so a contact is tied to whichever event
     * is current when the scan happens.
     */
    public LeadsEncounter(AddressBookParsedResult parsedResult) {
        setEvt_id(Application.getInstance().getCurrentEventId());
        setScan_date(new Date());
        setIsDeleted(false);

        final String[] names = parsedResult.getNames();
        if (names != null) {
            // The second name entry is taken as the last name and every other entry is joined into
            // the first name, so {"John", "Doe", "Jr"} gives firstname "John Jr" and lastname
            // "Doe", while a single {"John"} gives lastname null.
            String last = names.length > 1 ? names[1] : null;
            StringBuilder firstBuilder = new StringBuilder();
            int index = 0;
            for (String string : names) {
                // Post-increment compares the old index, so only position 1 (the last name) is
                // skipped.
                if (index++ == 1) {
                    continue;
                }
                firstBuilder.append(string).append(' ');
            }
            // Trim drops the trailing space appended after the final part.
            setFirstname(firstBuilder.toString().trim());
            
            setLastname(last);
        }
        setFunction(parsedResult.getTitle());
        setCompany(parsedResult.getOrg());

        // Each entry is "type" + '\u001e' + value, entries joined with '\u001d'
        String[] addresses = parsedResult.getAddresses();
        if (!ListUtils.isEmpty(addresses)) {
            String[] addressTypes = parsedResult.getAddressTypes();
            List<String> addressList = new ArrayList<>();
            for (int i = 0; i < addresses.length; i++) {
                addressList.add(new StringBuilder().append(addressTypes != null && addressTypes[i] != null ? addressTypes[i] : "").append(String.valueOf('\u001e'))
                        .append(addresses[i]).toString());
            }
            setAddress(ListUtils.join(String.valueOf('\u001d'), addressList));
        }

        // Emails use the same type/value entry format as addresses.
        String[] emails = parsedResult.getEmails();
        if (!ListUtils.isEmpty(emails)) {
            String[] mailTypes = parsedResult.getEmailTypes();
            List<String> emailsList = new ArrayList<>();
            for (int i = 0; i < emails.length; i++) {
                emailsList.add(new StringBuilder().append(mailTypes != null && mailTypes[i] != null ? mailTypes[i] : "").append(String.valueOf('\u001e'))
                        .append(emails[i]).toString());
            }
            setMail(ListUtils.join(String.valueOf('\u001d'), emailsList));
        }

        // Phone numbers use the same type/value entry format as addresses.
        String[] phones = parsedResult.getPhoneNumbers();
        if (!ListUtils.isEmpty(phones)) {
            String[] phoneTypes = parsedResult.getPhoneTypes();
            List<String> phonesList = new ArrayList<>();
            for (int i = 0; i < phones.length; i++) {
                phonesList.add(new StringBuilder().append(phoneTypes != null && phoneTypes[i] != null ? phoneTypes[i] : "").append(String.valueOf('\u001e'))
                        .append(phones[i]).toString());
            }
            setPhone(ListUtils.join(String.valueOf('\u001d'), phonesList));
        }

        setMyCarte(false);
        String[] sites = parsedResult.getURLs();
        if (!ListUtils.isEmpty(sites)) {
            // Only the first URL is kept; any further ones are dropped.
            setSite(sites[0]);
        }
    }

    public LeadsEncounter(String scannedString) {
        setMyCarte(false);
        setEvt_id(Application.getInstance().getCurrentEventId());
        setScan_date(new Date());
        setIsDeleted(false);

        // The limit of -1 keeps trailing empty fields, so each array position stays equal to its
        // field index even when the last values are blank; the separator is applied as a regular
        // expression by String.split.
        String[] fields = scannedString.split(LeadsQRCode.getQrCodeSeparator(), -1);
        for (int i=0;i<fields.length;i++) {
            // One database query runs per position, looking up the field definition whose Index
            // equals that position in the current event's session.
            LeadsQRCodeFieldsDao fieldsDao = getDaoSession().getLeadsQRCodeFieldsDao();
            // unique() expects at most one definition per index; a position with no definition
            // yields null and is skipped.
            LeadsQRCodeFields field = fieldsDao.queryBuilder().where(LeadsQRCodeFieldsDao.Properties.Index.eq(i)).build().unique();
            // Empty positions are skipped, so they leave the field at its default instead of
            // setting an empty string.
            if (field != null && !TextUtils.isEmpty(fields[i])) {
                String type = field.getType();
                setData(type,fields[i]);
            }
        }
    }

    public LeadsEncounter(ParsedResult result) {
        // The parse result's text form is treated as a raw QR string and mapped through the same
        // field definitions.
        this(result.toString());
    }

    /**
     * Reads exactly the thirteen values writeToParcel writes, in the same order; every other
     * field, such as city or the comments, comes back at its default after a parcel round trip.
     */
    private LeadsEncounter(final Parcel in) {
        // The class loader lets readValue rebuild the boxed Long, Date and Boolean values.
        ClassLoader loader = getClass().getClassLoader();
        this.id = (Long) in.readValue(loader);
        this.evt_id = (Long) in.readValue(loader);
        this.badge = (String) in.readValue(loader);
        this.lastname = (String) in.readValue(loader);
        this.firstname = (String) in.readValue(loader);
        this.function = (String) in.readValue(loader);
        this.company = (String) in.readValue(loader);
        this.mail = (String) in.readValue(loader);
        this.phone = (String) in.readValue(loader);
        this.address = (String) in.readValue(loader);
        this.site = (String) in.readValue(loader);
        this.scan_date = (Date) in.readValue(loader);
        this.myCarte = (Boolean) in.readValue(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.evt_id);
        dest.writeValue(this.badge);
        dest.writeValue(this.lastname);
        dest.writeValue(this.firstname);
        dest.writeValue(this.function);
        dest.writeValue(this.company);
        dest.writeValue(this.mail);
        dest.writeValue(this.phone);
        dest.writeValue(this.address);
        dest.writeValue(this.site);
        dest.writeValue(this.scan_date);
        dest.writeValue(this.myCarte);
    }

    /**
     * Android uses this creator to rebuild contacts from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<LeadsEncounter> CREATOR = new Parcelable.Creator<LeadsEncounter>() {
        @Override
        public LeadsEncounter createFromParcel(Parcel source) {
            return new LeadsEncounter(source);
        }

        @Override
        public LeadsEncounter[] newArray(int size) {
            return new LeadsEncounter[size];
        }
    };

    @Override
    public String toString() {
        String header = (badge != null && badge.length() > 0 ? badge + "\n" : "")
                + (firstname == null ? "" : firstname + " ")
                + (lastname == null ? "" : lastname);
        return header
                + (header.length() > 0 ? "\n" : "")
                + (phone != null && phone.length() > 0 ? phone + "\n" : "")
                + (mail != null && mail.length() > 0 ? mail + "\n" : "")
                + (site != null && site.length() > 0 ? site + "\n" : "")
                + (address != null && address.length() > 0 ? address + "\n" : "");
    }
    
    /**
     * @return Ex.: 'John Doe'
     */
    public String getName() {
        // The space is added only when both parts are non-empty, so a null firstname with lastname
        // "Doe" gives "Doe" with no leading space.
        StringBuilder builder = new StringBuilder();
        
        if (!TextUtils.isEmpty(firstname)) {
            builder.append(firstname);
        }
        if (!TextUtils.isEmpty(lastname)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(lastname);
        }
        
        return builder.toString();
    }

    public Iterable<String> getIterableNames() {
        // Last name comes before first name, and empty parts are left out, so the list holds zero
        // to two entries.
        List<String> list = new ArrayList<>();

        String last = getLastname();
        if (!TextUtils.isEmpty(last)) {
            list.add(last);
        }

        String first = getFirstname();
        if (!TextUtils.isEmpty(first)) {
            list.add(first);
        }

        return list;
    }

    public Iterable<String> getIterableAddresses() {
        // The stored address is returned as a single entry, still in its encoded multi-entry form
        // rather than split.
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(address)) {
            list.add(address);
        }

        return list;
    }

    public Iterable<String> getIterablePhones() {
        // Like the address list, this returns at most one entry holding the whole stored phone
        // string.
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(phone)) {
            list.add(phone);
        }

        return list;
    }

    public Iterable<String> getIterableEmails() {
        // Like the address list, this returns at most one entry holding the whole stored mail
        // string.
        List<String> list = new ArrayList<>();

        if (!TextUtils.isEmpty(mail)) {
            list.add(mail);
        }

        return list;
    }

    /**
     * Maps a field-type key to its setter, and is the write side of getData; note that "email"
     * sets mail, "entity" sets entity_name and "name_tracker" sets tracker. type must be non-null,
     * since a switch on a null String throws NullPointerException.
     */
    public void setData(String type,String data){
        switch (type) {
            case "badge": setBadge(data); break;
            case "firstname": setFirstname(data);break;
            case "lastname": setLastname(data); break;
            case "function": setFunction(data); break;
            case "company": setCompany(data); break;
            case "address": setAddress(data); break;
            case "city": setCity(data); break;
            case "country": setCountry(data); break;
            case "email": setMail(data); break;
            case "phone_mobile": setPhone_mobile(data); break;
            case "phone": setPhone(data); break;
            case "region": setRegion(data); break;
            case "sign": setSign(data); break;
            case "store_code": setStore_code(data); break;
            case "rpps": setRpps(data); break;
            case "average_basket": setAverage_basket(data); break;
            case "referenced_mark": setReferenced_mark(data); break;
            case "civility": setCivility(data); break;
            case "login": setLogin(data); break;
            case "type": setType(data); break;
            case "room": setRoom(data); break;
            case "function_code": setFunction_code(data); break;
            case "entity_code": setEntity_code(data); break;
            case "guest_id": setGuest_id(data); break;
            case "company_id": setCompany_id(data); break;
            case "exhibitor_mnemonic": setExhibitor_mnemonic(data); break;
            case "elected_id": setElected_id(data); break;
            case "identity_id": setIdentity_id(data); break;
            case "business_name": setBusiness_name(data); break;
            case "company1": setCompany1(data); break;
            case "company2": setCompany2(data); break;
            case "address1": setAddress1(data); break;
            case "address2": setAddress2(data); break;
            case "mailbox": setMailbox(data); break;
            case "postcode": setPostcode(data); break;
            case "company_count": setCompany_count(data); break;
            case "entity_type": setEntity_type(data); break;
            case "ce_secretary": setCe_secretary(data); break;
            case "email_ce": setEmail_ce(data); break;
            case "vote_date": setVote_date(data); break;
            case "elected_email": setElected_email(data); break;
            case "phone_fax": setPhone_fax(data); break;
            case "phone_ce": setPhone_ce(data); break;
            case "fax_ce": setFax_ce(data); break;
            case "guest": setGuest(data); break;
            case "website": setWebsite(data); break;
            case "social_twitter": setSocial_twitter(data); break;
            case "social_linkedin": setSocial_linkedin(data); break;
            case "social_facebook": setSocial_facebook(data); break;
            case "sector": setSector(data); break;
            case "language": setLanguage(data); break;
            case "entity": setEntity_name(data); break;
            case "activities": setActivities(data); break;
            case "date_fr": setDate_fr(data); break;
            case "time_fr": setTime_fr(data); break;
            case "dates_event": setDates_event(data); break;
            case "name_tracker": setTracker(data); break;
            case "city_tracker": setCity_tracker(data); break;
            case "comment1": setComment1(data); break;
            case "comment2": setComment2(data); break;
            case "comment3": setComment3(data); break;
            case "comment4": setComment4(data); break;
            case "comment5": setComment5(data); break;
           // Unknown types, including "section" and the read-only "date_scan", leave the contact
           // unchanged.
           default:break;
        }
    }

    public String getData(String type){
        // Starts as "" so unknown types and "section" return an empty string, but a matched case
        // returns the getter's value as is, which may be null; appendValue treats null and empty
        // alike.
        String res = "";
        if(!type.equals("section")) {
            switch (type) {
                // "date_scan" is available only for reading and is formatted with the default
                // locale's date-time format.
                case "date_scan": res = DateFormat.getDateTimeInstance().format(getScan_date()); break;
                case "badge": res = getBadge(); break;
                case "firstname": res = getFirstname(); break;
                case "lastname": res = getLastname(); break;
                case "function": res = getFunction(); break;
                case "company": res = getCompany(); break;
                case "address": res = getAddress(); break;
                case "city": res = getCity(); break;
                case "country": res = getCountry(); break;
                case "email": res = getMail(); break;
                case "phone_mobile": res = getPhone_mobile(); break;
                case "phone": res = getPhone(); break;
                case "region": res = getRegion(); break;
                case "sign": res = getSign(); break;
                case "store_code": res = getStore_code(); break;
                case "rpps": res = getRpps(); break;
                case "average_basket": res = getAverage_basket(); break;
                case "referenced_mark": res = getReferenced_mark(); break;
                case "civility": res = getCivility(); break;
                case "login": res = getLogin(); break;
                case "type": res = getType(); break;
                case "room": res = getRoom(); break;
                case "function_code": res = getFunction_code(); break;
                case "entity_code": res = getEntity_code(); break;
                case "guest_id": res = getGuest_id(); break;
                case "company_id": res = getCompany_id(); break;
                case "exhibitor_mnemonic": res = getExhibitor_mnemonic(); break;
                case "elected_id": res = getElected_id(); break;
                case "identity_id": res = getIdentity_id(); break;
                case "business_name": res = getBusiness_name(); break;
                case "company1": res = getCompany1(); break;
                case "company2": res = getCompany2(); break;
                case "address1": res = getAddress1(); break;
                case "address2": res = getAddress2(); break;
                case "mailbox": res = getMailbox(); break;
                case "postcode": res = getPostcode(); break;
                case "company_count": res = getCompany_count(); break;
                case "entity_type": res = getEntity_type(); break;
                case "ce_secretary": res = getCe_secretary(); break;
                case "email_ce": res = getEmail_ce(); break;
                case "vote_date": res = getVote_date(); break;
                case "elected_email": res = getElected_email(); break;
                case "phone_fax": res = getPhone_fax(); break;
                case "phone_ce": res = getPhone_ce(); break;
                case "fax_ce": res = getFax_ce(); break;
                case "guest": res = getGuest(); break;
                case "website": res = getWebsite(); break;
                case "social_twitter": res = getSocial_twitter(); break;
                case "social_linkedin": res = getSocial_linkedin(); break;
                case "social_facebook": res = getSocial_facebook(); break;
                case "sector": res = getSector(); break;
                case "language": res = getLanguage(); break;
                case "entity": res = getEntity_name(); break;
                case "activities": res = getActivities(); break;
                case "date_fr": res = getDate_fr(); break;
                case "time_fr": res = getTime_fr(); break;
                case "dates_event": res = getDates_event(); break;
                case "name_tracker": res = getTracker(); break;
                case "city_tracker": res = getCity_tracker(); break;
                case "comment1": res = getComment1(); break;
                case "comment2": res = getComment2(); break;
                case "comment3": res = getComment3(); break;
                case "comment4": res = getComment4(); break;
                case "comment5": res = getComment5(); break;
                default: break;
            }
        }
        return res;
    }

    private DaoSession getDaoSession() {
        // The session is chosen by the current event id, so field definitions and qualifiers are
        // read per event.
        return Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId());
    }

    private List<LeadsQRCodeFields> getLeadsQRCodeFieldsList() {
        // Returns every field definition in query order, unsorted.
        LeadsQRCodeFieldsDao fieldsDao = getDaoSession().getLeadsQRCodeFieldsDao();
        return fieldsDao.queryBuilder().build().list();
    }

    /**
     * Settings are read on every call, and the CSV methods call this once per comment slot.
     */
    private int getCommentsNumber() {
        return LeadsSettings.getLeadsCommentsNumber();
    }

    private boolean getExportDates() {
        return LeadsSettingsExport.getLeadsExportDates();
    }

    private boolean getExportComments() {
        return LeadsSettingsExport.getLeadsExportComments();
    }

    public String generateCSVHeader(String csvSeparator, boolean onlyVcard) {
        // Only the first character of csvSeparator is used, so ";;" acts as ';'; null or empty
        // falls back to CsvUtils' default.
        char separator;
        if (!TextUtils.isEmpty(csvSeparator)) {
            separator = csvSeparator.charAt(0);
        } else {
            separator = CsvUtils.getDefaultSeparator();
        }
        StringBuilder builder = new StringBuilder();

        // vCard mode writes twelve columns (name, position, company, then three each for address,
        // phone and email) in the same order as the twelve cells generateCSVString writes in that
        // mode.
        if (onlyVcard) {
            builder.append("\"").append(getResourcesString(R.string.firstname)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.position)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.company)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.address)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_address_extra) + " 1").append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_address_extra) + " 2").append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.phone_number)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_phone_extra) + " 1").append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_phone_extra) + " 2").append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.email)).append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_email_extra) + " 1").append("\"").append(separator)
            .append("\"").append(getResourcesString(R.string.leads_email_extra) + " 2").append("\"").append(separator);
        } else {
            LeadsQRCodeFieldsDao fieldsDao = daoSession.getLeadsQRCodeFieldsDao();
            List<LeadsQRCodeFields> list = fieldsDao.queryBuilder().build().list();
            // Sorting by orderExport gives the same column order that generateCSVString uses for
            // each row.
            sortByOrderExport(list);

            for (int i = 0; i < list.size(); i++) {
                // Section entries are skipped here and in generateCSVString, and appendLabel
                // writes nothing for non-exported fields, so both methods produce the same set of
                // columns.
                if (!list.get(i).getType().equals("section")) {
                    appendLabel(builder, list.get(i), separator);
                }
            }
        }

        // The date column appears only when the export-dates setting is on; generateCSVString
        // checks the same setting.
        if (getExportDates()) {
            builder.append("\"").append(getResourcesString(R.string.date)).append("\"").append(separator);
        }
        // For a comments number N, the header gets columns 1 through N, and the chain of checks
        // stops at five; for N = 3 it writes comment 1, 2 and 3.
        if (getExportComments()) {
            if (getCommentsNumber() > 0) {
                builder.append("\"")
                        .append(getResourcesString(R.string.comment_x, 1))
                        .append("\"")
                        .append(separator);
            }
            if (getCommentsNumber() > 1) {
                builder.append("\"")
                        .append(getResourcesString(R.string.comment_x, 2))
                        .append("\"")
                        .append(separator);
            }
            if (getCommentsNumber() > 2) {
                builder.append("\"")
                        .append(getResourcesString(R.string.comment_x, 3))
                        .append("\"")
                        .append(separator);
            }
            if (getCommentsNumber() > 3) {
                builder.append("\"")
                        .append(getResourcesString(R.string.comment_x, 4))
                        .append("\"")
                        .append(separator);
            }
            if (getCommentsNumber() > 4) {
                builder.append("\"")
                        .append(getResourcesString(R.string.comment_x, 5))
                        .append("\"")
                        .append(separator);
            }
        }

        // The qualifiers column is last and has no trailing separator, so the header ends without
        // one.
        builder.append("\"").append(getResourcesString(R.string.qualifiers)).append("\"");

        return builder.toString();
    }

    public String generateCSVString(String csvSeparator, boolean onlyVcard) {
        char separator;
        if (!TextUtils.isEmpty(csvSeparator)) {
            separator = csvSeparator.charAt(0);
        } else {
            separator = CsvUtils.getDefaultSeparator();
        }
        StringBuilder builder = new StringBuilder();

        if (onlyVcard) {
            // The cells must follow the twelve-column order written by generateCSVHeader in vCard
            // mode.
            appendVCardValue(builder, getFirstname(), separator);
            appendVCardValue(builder, getFunction(), separator);
            appendVCardValue(builder, getCompany(), separator);
            // A null address still writes three empty cells so the later columns keep their
            // positions.
            if (getAddress() == null) {
                appendVCardValue(builder, new String[0], separator);
            } else {
                appendVCardValue(builder, getAddress().split(String.valueOf('\u001d')), separator);
            }
            if (getPhone() == null) {
                appendVCardValue(builder, new String[0], separator);
            } else {
                appendVCardValue(builder, getPhone().split(String.valueOf('\u001d')), separator);
            }
            if (getMail() == null) {
                appendVCardValue(builder, new String[0], separator);
            } else {
                appendVCardValue(builder, getMail().split(String.valueOf('\u001d')), separator);
            }
        } else {
            // Uses the same query and sort as generateCSVHeader so each value lines up under its
            // label.
            LeadsQRCodeFieldsDao fieldsDao = daoSession.getLeadsQRCodeFieldsDao();
            List<LeadsQRCodeFields> list = fieldsDao.queryBuilder().build().list();
            sortByOrderExport(list);

            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getType().equals("section")) {
                    // Each value is fetched by the field's type through getData, so a type with no
                    // getData case exports an empty cell.
                    appendValue(builder, getData(list.get(i).getType()), list.get(i), separator);
                }
            }
        }

        if (getExportDates()) {
            // The date is written in Date.toString form, not the locale format getData uses for
            // "date_scan".
            builder.append("\"").append(getScan_date()).append("\"").append(separator);
        }
        if (getExportComments()) {
            if (getCommentsNumber() > 0) {
                // Newlines become spaces, and the separator is passed to replaceAll as a pattern
                // whose matches also become spaces. Quotes are doubled.
                builder.append("\"")
                        .append(getComment1() != null ? getComment1().replaceAll("\n", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\"") : "")
                        .append("\"")
                        .append(separator);
            }
            // Same handling as comment 1, for the second comment column.
            if (getCommentsNumber() > 1) {
                builder.append("\"")
                        .append(getComment2() != null ? getComment2().replaceAll("\n", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\"") : "")
                        .append("\"")
                        .append(separator);
            }
            // Same handling for the third comment column.
            if (getCommentsNumber() > 2) {
                builder.append("\"")
                        .append(getComment3() != null ? getComment3().replaceAll("\n", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\"") : "")
                        .append("\"")
                        .append(separator);
            }
            // Same handling for the fourth comment column.
            if (getCommentsNumber() > 3) {
                builder.append("\"")
                        .append(getComment4() != null ? getComment4().replaceAll("\n", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\"") : "")
                        .append("\"")
                        .append(separator);
            }
            // Same handling for the fifth comment column.
            if (getCommentsNumber() > 4) {
                builder.append("\"")
                        .append(getComment5() != null ? getComment5().replaceAll("\n", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\"") : "")
                        .append("\"")
                        .append(separator);
            }
        }

        List<String> qualifiers = new ArrayList<>();
        // Each qualifier id is resolved to its text, and ids that resolve to nothing are dropped,
        // so values "Hot", "" and "VIP" become "Hot / VIP".
        for (String qualifierId : getQualifiersIdArray()) {
            String value = getQualifierById(qualifierId);
            if (!TextUtils.isEmpty(value)) {
                qualifiers.add(value);
            }
        }

        // Like the header, the row ends with the qualifiers cell and no trailing separator.
        builder.append("\"").append(ListUtils.join(" / ", qualifiers)).append("\"");

        return builder.toString();
    }

    private String getLabel(String type) {
        // Loads all definitions and returns the label of the first one whose type matches, or ""
        // when none matches or that field is not exported.
        List<LeadsQRCodeFields> list = getLeadsQRCodeFieldsList();
        for (int i = 0; i < list.size(); i++) {
            LeadsQRCodeFields field = list.get(i);
            if (field.getType().equals(type)) {
                return shouldDisplay(field) ? field.getLabel() : "";
            }
        }

        return "";
    }

    private boolean shouldDisplay(LeadsQRCodeFields field) {
        // A field is exported only when BooleanUtils.isTrue accepts its isExported value; the
        // labels, values and getLabel all depend on this one check.
        return BooleanUtils.isTrue(field.getIsExported());
    }

    private String getResourcesString(int resId) {
        // Reads the string through the application context, so it follows the device locale.
        return Application.getInstance().getApplicationContext().getResources().getString(resId);
    }

    private String getResourcesString(int resId, int data) {
        // Formats the resource with one integer argument, such as the comment number in comment_x.
        return Application.getInstance().getApplicationContext().getResources().getString(resId, data);
    }

    private StringBuilder appendLabel(StringBuilder builder, LeadsQRCodeFields field, char separator) {
        if (shouldDisplay(field)) {
            String label = field.getLabel();
            if (!TextUtils.isEmpty(label)) {
                // An exported field with an empty label still writes an empty quoted cell, so the
                // column count depends only on isExported.
                builder = builder.append("\"").append(label).append("\"").append(separator);
            } else {
                builder = builder.append("\"\"").append(separator);
            }
        }
        return builder;
    }

    private StringBuilder appendVCardValue(StringBuilder builder, String[] streets, char separator) {
        int iterator = 0, maxStreets = 3;
        for (; iterator < maxStreets; iterator++) {
            if (streets.length > iterator) {
                appendVCardValue(builder, ListUtils.join(" ", Arrays.asList(streets[iterator].split(String.valueOf('\u001e')))).replaceAll("\n", " "), separator);
            } else {
                appendVCardValue(builder, "", separator);
            }
        }
        return builder;
    }

    private StringBuilder appendVCardValue(StringBuilder builder, String value, char separator) {
        if (!TextUtils.isEmpty(value)) {
            // Quotes are doubled inside a quoted cell, the CSV escape, so values with quotes or
            // separators stay in one cell; null or empty gives an empty quoted cell.
            builder = builder.append("\"").append(value.replace("\"", "\"\"")).append("\"").append(separator);
        } else {
            builder = builder.append("\"\"").append(separator);
        }
        return builder;
    }

    /**
     * A non-exported field adds no cell at all, matching appendLabel. CR, LF and separator matches
     * become spaces, and quotes are doubled.
     */
    private StringBuilder appendValue(StringBuilder builder, String value, LeadsQRCodeFields field, char separator) {
        if (shouldDisplay(field)) {
            // A null value from getData is handled like an empty one, giving an empty quoted cell.
            if (!TextUtils.isEmpty(value)) {
                builder = builder.append("\"")
                        .append(value.replaceAll("\n", " ").replaceAll("\r", " ").replaceAll(String.valueOf(separator), " ").replace("\"", "\"\""))
                        .append("\"")
                        .append(separator);
            } else {
                builder = builder.append("\"\"").append(separator);
            }
        }
        return builder;
    }

    public void sortByOrderExport(List<LeadsQRCodeFields> data) {
        // Sorts in ascending orderExport order; every field needs a non-null orderExport, since
        // intValue on null throws, and Collections.sort is stable, so equal orders keep their
        // query order.
        Collections.sort(data, new Comparator<LeadsQRCodeFields>() {
            @Override
            public int compare(LeadsQRCodeFields field1, LeadsQRCodeFields field2) {
                return field1.getOrderExport().intValue() - field2.getOrderExport().intValue();
            }
        });
    }

    public String getQualifierById(String id) {
        // Loads every qualifier on each call and returns the value of the first whose id equals
        // the given id, or "" if none does; export calls this once per qualifier id on the
        // contact.
        LeadsQualifierQualifiersDao qualifiersDao = daoSession.getLeadsQualifierQualifiersDao();
        List<LeadsQualifierQualifiers> list = qualifiersDao.queryBuilder().build().list();
        for (LeadsQualifierQualifiers qualifier : list) {
            if (qualifier.get_id().equals(id)) {
                return qualifier.getValue();
            }
        }
        return "";
    }

    public String getLeadsListDiplayName() {
        String name;

        // "Ann Lee" with company "Acme" gives "Ann Lee (Acme)"; with no name it gives "Acme", with
        // neither name nor company it falls back to the badge, and otherwise to "".
        name = getName();

        if (!TextUtils.isEmpty(company)) {
            if (TextUtils.isEmpty(name)) {
                name = company;
            } else {
                name += " (" + company + ")";
            }
        }

        if (!TextUtils.isEmpty(name)) {
            // Trimming applies only to the name or company form, not to the badge fallback.
            name = name.trim();
        } else if (!TextUtils.isEmpty(badge)) {
            name = badge;
        } else {
            name = "";
        }

        return name;
    }
}
