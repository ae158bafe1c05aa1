/*
 * Runs the app's intent services and clients against an ApiStub server started for each test on a
 * free port, then checks what they stored and what the server received. startServer points the app
 * at that server and registers the test on the default EventBus. The onEvent methods add each
 * ProfileRefreshEvent, LoginSuccessEvent, SignInUpResultEvent and SyncRequestEvent to posted, and
 * tests read results from its last entry. run() calls a service's handleIntent directly, so its
 * writes and events are in place when it returns. The server records request bodies in received,
 * keyed "<event>/<path>", and push ids in pushIds.
 */
package com.alsadex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.common.events.auth.LoginSuccessEvent;
import com.alsadex.common.events.init.ProfileRefreshEvent;
import com.alsadex.common.events.sync.SyncRequestEvent;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.AppConfig;
import com.alsadex.data.ComponentPageModuleKey;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.data.EventDataManager;
import com.alsadex.data.EventInfoLoader;
import com.alsadex.data.EventsLauncherDispatcher;
import com.alsadex.data.PhotoboothModuleKey;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.data.managers.VoteManager;
import com.alsadex.auth.AuthClient;
import com.alsadex.exceptions.ExpiredTokenException;
import com.alsadex.exceptions.GoomeoException;
import com.alsadex.exceptions.InvalidTokenException;
import com.alsadex.exceptions.UnknownEventException;
import com.alsadex.gcm.GcmRegisterService;
import com.alsadex.common.events.GdprConsentEvent;
import com.alsadex.common.jobs.EventPoster;
import com.alsadex.common.tracking.LeadsTracker;
import com.alsadex.models.ExternalEvent;
import com.alsadex.models.LeadsEncounter;
import com.alsadex.models.LeadsSettings;
import com.alsadex.utils.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiStub;
import de.greenrobot.event.EventBus;

/** The event API's jobs through the app's client and services, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EventApiTest {

    /**
     * The event whose data the server returns in these tests; 99 serves as an event it does not
     * know.
     */
    private static final long EVENT = 4242;

    private ApiStub server;
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiStub.start(0);
        Application.setApiBaseUrl(server.getBaseUrl());
        // Registration is undone in stopServer; the default EventBus is shared, so a test instance
        // left registered would keep collecting later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * EventBus of this library calls public methods named onEvent, matched by their parameter
     * type.
     */
    public void onEvent(ProfileRefreshEvent event) {
        posted.add(event);
    }

    public void onEvent(LoginSuccessEvent event) {
        posted.add(event);
    }

    public void onEvent(SignInUpService.SignInUpResultEvent event) {
        posted.add(event);
    }

    private static void run(Class<? extends android.app.IntentService> service, Intent intent) {
        // Builds and creates the service, then handles the intent on the calling thread.
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    private static Intent init(long eventId) {
        // "key_isinit" set to true asks for a first, full download of the event.
        return new Intent().putExtra("key_event_id", eventId).putExtra("key_isinit", true);
    }

    @Test
    public void firstDownloadFillsTheEventAndMarksItInitialised() {
        assertFalse(EventAccessChecker.getInstance().hasAccess(EVENT));

        run(MultipleInitUpdateIntentService.class, init(EVENT));

        DaoSession session = Application.getInstance().getDaoSession(EVENT);
        assertEquals("Harbour Fair", session.getInfoEventDao().queryBuilder().unique().getName());
        assertEquals(7, session.getLnsEntityDao().count());
        assertEquals(6, session.getALnsEntityCategoryDao().count());
        // The categories are counted: two exhibitors in Food, two talks on Thursday (its target day).
        assertEquals(2, session.getLnsCategoryDao().load("c_food").getCount().intValue());
        assertEquals(2, session.getLnsCategoryDao().load("c_day1").getCount().intValue());
        assertEquals(22, session.getHomeButtonDao().count());
        assertEquals(3, new EventInfoLoader(EVENT).getSplash().getTime().intValue());
        assertTrue(EventAccessChecker.getInstance().isInitialized(EVENT));
        assertTrue(EventAccessChecker.getInstance().hasAccess(EVENT));
        assertTrue(((ProfileRefreshEvent) posted.get(posted.size() - 1)).isSuccess());

        // Clearing the event takes its access away again, as the last assertion checks.
        EventAccessChecker.getInstance().clearEvent(EVENT);
        assertFalse(EventAccessChecker.getInstance().hasAccess(EVENT));
    }

    @Test
    public void theModulesReadWhatTheDownloadKeeps() {
        // After one download, each module key and config below reads back the values the server
        // sent for its module.
        run(MultipleInitUpdateIntentService.class, init(EVENT));

        assertEquals("https://harbour.example", new WebLinkModuleKey(EVENT, "site").getUrl());
        assertEquals(2, new ComponentPageModuleKey(EVENT, "welcome").getContainers().size());
        assertTrue(new EventsLauncherDispatcher(EVENT, "launcher").getModule().getAddCode());
        assertEquals(4, new PhotoboothModuleKey(EVENT, "booth").getModule().getSendMode().intValue());
        // The "leads" config is loaded before LeadsSettings is read through its static getter.
        new AppConfig(EVENT, "leads").load();
        assertEquals(1, LeadsSettings.getLeadsCommentsNumber());
        // Map modules are counted in the global DAO session, not in the event's own session.
        assertEquals(2, Application.getInstance().getGlobalDaoSession().getMapHDMobilModuleDao().count());
    }

    public void onEvent(SyncRequestEvent event) {
        posted.add(event);
    }

    @Test
    public void theUpdateCheckAsksForASyncOnlyWhenTheServerIsNewer() {
        run(MultipleInitUpdateIntentService.class, init(EVENT));
        // posted is cleared so that only the update check's events count; right after a download,
        // the versions match and nothing is posted.
        posted.clear();
        run(CheckUpdateService.class, new Intent().putExtra("key_event_id", EVENT));
        assertTrue(posted.isEmpty());

        // Setting the stored "event_version_4242" to 0 makes the server's version newer, so the
        // check posts a SyncRequestEvent for EVENT and records the time of the check.
        Application.getInstance().getPreferences().edit().putInt("event_version_" + EVENT, 0).apply();
        run(CheckUpdateService.class, new Intent().putExtra("key_event_id", EVENT));
        assertEquals(EVENT, ((SyncRequestEvent) posted.get(0)).eventId);
        assertTrue(Application.getInstance().getLastUpdateCheck(EVENT) > 0);
    }

    @Test
    public void anUnknownEventFailsItsInit() {
        // For an unknown event, the last ProfileRefreshEvent reports failure and the event is not
        // marked initialised.
        run(MultipleInitUpdateIntentService.class, init(99));

        ProfileRefreshEvent result = (ProfileRefreshEvent) posted.get(posted.size() - 1);
        assertFalse(result.isSuccess());
        assertFalse(EventAccessChecker.getInstance().isInitialized(99));
    }

    @Test
    public void signInKeepsTheTokensAndTheProfile() {
        Application.getInstance().setCurrentEvent(EVENT);
        run(MultipleInitUpdateIntentService.class, init(EVENT));
        Intent signIn = new Intent().setAction("signin").putExtra("key_event_id", EVENT)
                .putExtra("login", "ada@example.org").putExtra("password", "secret42");

        // A good sign-in ends with a LoginSuccessEvent and stores the access and refresh tokens
        // and the user's profile, including the badge key "1".
        run(SignInUpService.class, signIn);

        assertTrue(posted.get(posted.size() - 1) instanceof LoginSuccessEvent);
        assertTrue(Application.getInstance().isLoggedIn(EVENT));
        assertNotNull(Application.getInstance().getRefreshToken(EVENT));
        assertEquals("Lovelace", EventDataManager.getInstance(EVENT).getUser().getName2());
        assertEquals("1", EventDataManager.getInstance(EVENT).getBadgeKey());
    }

    @Test
    public void wrongCredentialsAndUnconfirmedAccountsAreRefused() {
        run(SignInUpService.class, new Intent().setAction("signin").putExtra("key_event_id", EVENT)
                .putExtra("login", "ada@example.org").putExtra("password", "wrong"));
        // The server's refusal text reaches the caller in the result event's message field.
        assertEquals("Wrong password", ((SignInUpService.SignInUpResultEvent) posted.get(posted.size() - 1)).message);
        assertFalse(Application.getInstance().isLoggedIn(EVENT));

        run(SignInUpService.class, new Intent().setAction("signin").putExtra("key_event_id", EVENT)
                .putExtra("login", "tom@example.org").putExtra("password", "harbour7"));
        assertEquals("Confirm your e-mail address with the code you were sent", ((SignInUpService.SignInUpResultEvent) posted.get(posted.size() - 1)).message);
        assertFalse(Application.getInstance().isLoggedIn(EVENT));

        // Confirming with the mailed code signs the account in without a second sign-in call.
        run(SignInUpService.class, new Intent().setAction("confirm").putExtra("key_event_id", EVENT)
                .putExtra("login", "tom@example.org").putExtra("password", "harbour7").putExtra("code", "7391"));
        assertTrue(Application.getInstance().isLoggedIn(EVENT));
    }

    @Test
    public void aRefreshSwapsTheTokensAndTheOldOnesGoStale() {
        run(SignInUpService.class, new Intent().setAction("signin").putExtra("key_event_id", EVENT)
                .putExtra("login", "ada@example.org").putExtra("password", "secret42"));
        String oldAccess = Application.getInstance().getAuthToken(EVENT);
        String oldRefresh = Application.getInstance().getRefreshToken(EVENT);

        // The refreshed pair is JSON with an "access_token" field; once that token is set,
        // fetching the profile returns a non-empty body.
        com.fasterxml.jackson.databind.JsonNode tokens = AuthClient.getInstance().refreshAccessToken(oldRefresh);
        Application.getInstance().setProfileAuthToken(EVENT, tokens.get("access_token").asText());
        assertTrue(AuthClient.getInstance().getProfile(EVENT).getBody().length() > 0);

        // After the refresh, the server treats the previous access token as expired and the used
        // refresh token as invalid, and the client raises a different exception for each.
        Application.getInstance().setProfileAuthToken(EVENT, oldAccess);
        try {
            AuthClient.getInstance().getProfile(EVENT);
            fail("The replaced access token is stale");
        } catch (ExpiredTokenException expected) {
        }
        try {
            AuthClient.getInstance().refreshAccessToken(oldRefresh);
            fail("A used refresh token is refused");
        } catch (InvalidTokenException expected) {
        }
    }

    @Test
    public void aVoteGetsTheServersMessageOnce() {
        Application.getInstance().setCurrentEvent(EVENT);
        // The vote's result carries the server's text in a field named message, read by messageOf.
        // A second vote for "101" throws a GoomeoException holding the server's refusal text.
        assertEquals("Your vote for Best stand was counted", messageOf(VoteManager.getInstance().vote("101")));
        try {
            VoteManager.getInstance().vote("101");
            fail("A second vote is refused");
        } catch (GoomeoException e) {
            assertEquals("You already voted for Best stand", e.getMessage());
        }
    }

    private static String messageOf(Object resultMessage) {
        try {
            // getDeclaredField finds only fields declared on the result's own class; a missing
            // field becomes an AssertionError that fails the test.
            java.lang.reflect.Field field = resultMessage.getClass().getDeclaredField("message");
            field.setAccessible(true);
            return (String) field.get(resultMessage);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushRegistrationReachesTheServer() {
        Application app = Application.getInstance();
        // Registration is needed before the first run and not after it; the server keeps the id
        // under "<event>/<deviceId>".
        assertTrue(app.needsPushRegistration(EVENT));

        run(GcmRegisterService.class, new Intent().putExtra("key_event_id", EVENT));

        assertNotNull(server.pushIds.get(EVENT + "/" + DeviceUtils.getDeviceId()));
        assertFalse(app.needsPushRegistration(EVENT));

        // With "notif_status_4242" set to false, the next run leaves no id for this device on the
        // server.
        app.getPreferences().edit().putBoolean("notif_status_" + EVENT, false).apply();
        run(GcmRegisterService.class, new Intent().putExtra("key_event_id", EVENT));
        assertNull(server.pushIds.get(EVENT + "/" + DeviceUtils.getDeviceId()));
    }

    @Test
    public void leadsSyncSendsEachUnsentEncounterOnce() {
        com.alsadex.dao.LeadsEncounterDao dao = Application.getInstance().getDaoSession(EVENT).getLeadsEncounterDao();
        // Two encounters, "B-1" and "B-2", are stored as not yet synchronised.
        for (String badge : new String[]{"B-1", "B-2"}) {
            LeadsEncounter encounter = new LeadsEncounter();
            encounter.setEvt_id(EVENT);
            encounter.setBadge(badge);
            dao.insert(encounter);
        }

        // Each of the two calls returns 1, and the server ends with 2 encounters in all, so no
        // encounter was sent twice.
        assertEquals(1, LeadsTracker.synchronize(Application.getInstance(), EVENT, ""));
        assertEquals(1, LeadsTracker.synchronize(Application.getInstance(), EVENT, ""));

        assertEquals(2, server.received.get(EVENT + "/encounters").size());
        assertTrue(dao.loadAll().get(0).getIsSynchronized());
    }

    @Test
    public void aJobThatCannotBeSentGoesWithTheNextPost() throws Exception {
        // With the server stopped, the first flush fails and must keep its job.
        server.stop();
        EventPoster poster = EventPoster.getInstance();
        poster.post(new GdprConsentEvent(EVENT, 2, true));
        assertFalse(poster.flush());

        server = new ApiStub(Integer.parseInt(server.getBaseUrl().replaceAll(".*:(\\d+)/.*", "$1")), "stubs/apistub/seed");
        poster.post(new GdprConsentEvent(EVENT, 2, false));
        // The kept job and the new one are sent together, in the order they were posted: accepted
        // first, then declined.
        assertTrue(poster.flush());

        List<com.fasterxml.jackson.databind.JsonNode> jobs = server.received.get(EVENT + "/jobs");
        assertEquals(2, jobs.size());
        assertTrue(jobs.get(0).get("accepted").asBoolean());
        assertFalse(jobs.get(1).get("accepted").asBoolean());

        // A server error keeps the job as well: the stand-in fails while its job list is read-only.
        server.received.put(EVENT + "/jobs", java.util.Collections.emptyList());
        poster.post(new GdprConsentEvent(EVENT, 3, true));
        assertFalse(poster.flush());
        // Once the read-only list is removed, the next flush sends the kept job, so the server
        // ends with exactly one job.
        server.received.remove(EVENT + "/jobs");
        assertTrue(poster.flush());
        assertEquals(1, server.received.get(EVENT + "/jobs").size());
    }

    @Test
    public void anEventIsFoundByItsCode() {
        // The code "WINTER" resolves to event 4243, while an unknown code raises
        // UnknownEventException.
        ExternalEvent event = Application.getInstance().getExternalEventsService(EVENT).getEventByCode("WINTER");
        assertEquals(4243L, event.getEventId().longValue());
        try {
            Application.getInstance().getExternalEventsService(EVENT).getEventByCode("NOPE");
            fail("An unknown code is refused");
        } catch (UnknownEventException expected) {
        }
    }
}
