package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.models.AuthLoginConnectors;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsStructure;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in profile of one event: whether it is signed in and its user, an entity of the
 * event's database whose id is kept with the event's preferences (ProfileMapper stores both);
 * and the event's profile settings, its "profile_settings" document (see EventContent).
 */
public class EventDataManager extends AuthParams {

    private static final Map<Long, EventDataManager> instances = new HashMap<>();

    private EventDataManager(long eventId) {
        super(eventId);
    }

    public static synchronized EventDataManager getInstance(long eventId) {
        EventDataManager manager = instances.get(eventId);
        if (manager == null) {
            manager = new EventDataManager(eventId);
            instances.put(eventId, manager);
        }
        return manager;
    }

    public static EventDataManager forEvent(long eventId) {
        return getInstance(eventId);
    }

    /** The module key of the profile screens. */
    public static String getProfileKey() {
        return "myprofile";
    }

    public static String getModuleKey() {
        return getProfileKey();
    }

    public boolean isLoggedIn() {
        return Application.getInstance().isLoggedIn(eventId);
    }

    /** The id of the profile's user entity, null before the profile was read. */
    public String getProfileId() {
        return Application.getInstance().getPreferences().getString("profile_id_" + eventId, null);
    }

    /** The profile's user, null before the profile was read. */
    public LnsEntity getCurrentUser() {
        String id = getProfileId();
        return id == null ? null : Application.getInstance().getDaoSession(eventId).getLnsEntityDao().load(id);
    }

    public LnsEntity getUser() {
        return getCurrentUser();
    }

    public LnsEntity getConnectedUser() {
        return getCurrentUser();
    }

    public LnsEntity getProfileEntity() {
        return getCurrentUser();
    }

    public boolean isConnected() {
        return isLoggedIn() && getCurrentUser() != null;
    }

    /** Records the profile's user entity (its id), as the profile answer names it. */
    public void setProfileId(String profileId) {
        Application.getInstance().getPreferences().edit().putString("profile_id_" + eventId, profileId).apply();
    }

    /** Forgets the profile's user: its entity leaves the event's database. */
    public void clearProfile() {
        String id = getProfileId();
        if (id != null) {
            Application.getInstance().getDaoSession(eventId).getLnsEntityDao().deleteByKey(id);
            Application.getInstance().getPreferences().edit().remove("profile_id_" + eventId).apply();
        }
    }

    private LnsStructure getUserStructure() {
        LnsEntity user = getCurrentUser();
        return user == null || user.getStructureId() == null ? null
                : Application.getInstance().getDaoSession(eventId).getLnsStructureDao().load(user.getStructureId());
    }

    /** The id of the badge layout of the user's structure, as a string; null without one. */
    public String getBadgeKey() {
        LnsStructure structure = getUserStructure();
        return structure == null || structure.getIdBadgeStructure() == null ? null : String.valueOf(structure.getIdBadgeStructure());
    }

    public String getBadge() {
        return getBadgeKey();
    }

    public String getBadgeData() {
        return getBadgeKey();
    }

    private JsonNode getSettings() {
        JsonNode settings = EventContent.read(eventId, "profile_settings");
        return settings == null ? com.fasterxml.jackson.databind.node.MissingNode.getInstance() : settings;
    }

    /** "top", "bottom" or "twice": where the code's text shows around the badge. */
    public String getBadgeTextPosition() {
        return getSettings().path("badgeTextPosition").asText("bottom");
    }

    /** "qrcode", "code128" or "code39". */
    public String getBadgeFormat() {
        return getSettings().path("badgeFormat").asText("qrcode");
    }

    public boolean isProfileEditEnabled() {
        LnsStructure structure = getUserStructure();
        return structure != null && Boolean.TRUE.equals(structure.getProfilEditable());
    }

    public boolean isProfilePhotoEditEnabled() {
        LnsStructure structure = getUserStructure();
        return structure != null && Boolean.TRUE.equals(structure.getPhotoEditable());
    }

    public boolean isAvatarEditable() {
        return isProfilePhotoEditEnabled();
    }

    public boolean hasStatusMenu() {
        return getSettings().path("statusMenu").asBoolean(false);
    }

    /** The ways to sign in that the event offers ("native", "gmail"...). */
    public List<AuthLoginConnectors> getLoginConnectors() {
        List<AuthLoginConnectors> connectors = EventContent.read(eventId, "login_connectors", new TypeReference<List<AuthLoginConnectors>>() { });
        return connectors == null ? new ArrayList<AuthLoginConnectors>() : connectors;
    }

    public boolean isSignupEnabled() {
        return getSettings().path("signup").asBoolean(false);
    }

    /** Before the event opens, visitors may only sign in. */
    public boolean isPrelaunchEnabled() {
        return getSettings().path("prelaunch").asBoolean(false);
    }

    public boolean hasPrelaunch() {
        return isPrelaunchEnabled();
    }

    /** The prelaunch ends for a visitor once signed in. */
    public boolean isPrelaunchDone() {
        return isLoggedIn();
    }

    public boolean hasAttendeeDirectory() {
        return getSettings().path("attendeeDirectory").asBoolean(false);
    }
}
