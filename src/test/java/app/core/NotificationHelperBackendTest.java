/*
 * Sends real requests through NotificationHelper to the local BackendServer and parses the JSON
 * replies with Gson. call wraps each request in an ApiCallback and pumps the main looper until
 * onSuccess or onError has fired or 10 s have passed, so replies delivered on the main thread
 * arrive. The second test depends on its own order: it registers an account, posts a bookmark,
 * lists bookmarks, then tries a failed login.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.ReciteritemObject;
import ae.soldavik.quraan.model.TafsirObject;
import ae.soldavik.quraan.model.TranslationObject;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import api.ApiCallback;
import backend.BackendServer;

/** The app's requests through NotificationHelper against the backend replacement (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperBackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.shared();
    }

    /** Runs one request and idles the main looper until a callback came: {response, error}. */
    private static String[] call(Consumer<ApiCallback> request) throws InterruptedException {
        // Slot 0 holds the response and slot 1 holds "code: message"; if both are still null after
        // the loop, the request timed out.
        final String[] result = new String[2];
        request.accept(new ApiCallback() {
            public void onSuccess(String response) { result[0] = response; }
            public void onProgressUpdate(String... values) { }
            public void onError(String code, String message) { result[1] = code + ": " + message; }
        });
        // A 10 s wall-clock limit. Idling runs callbacks posted to the main looper, and the sleep
        // gives the request thread time to work.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    private static <T> T parse(String json, Type type) {
        // The Type from a TypeToken keeps the element class that a plain List class would lose, so
        // Gson builds the model objects.
        return new Gson().fromJson(json, type);
    }

    private static NotificationHelper helper() {
        return NotificationHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsAndVersesComeFromTheBackend() throws Exception {
        // Makes sure every URL used below points at the loopback backend rather than an outside
        // server.
        assertTrue(ApiUrls.siteUrl.startsWith("http://127.0.0.1:"));

        List<ReciteritemObject> reciters = parse(call(cb -> helper().postUrl(cb, ApiUrls.reciterListUrl))[0],
                new TypeToken<List<ReciteritemObject>>() {}.getType());
        // Each list check looks only at its first entry: here the reciter with id 1.
        assertEquals(1, reciters.get(0).getId());

        List<TranslationObject> languages = parse(call(cb -> helper().postUrl(cb, ApiUrls.translatorUrl))[0],
                new TypeToken<List<TranslationObject>>() {}.getType());
        // Languages nest their translators, so the id comes from the first translator of the first
        // language.
        assertEquals(1, languages.get(0).getTranslator().get(0).getId());

        List<TafsirObject> tafsirs = parse(call(cb -> helper().postUrl(cb, ApiUrls.mufassirUrl))[0],
                new TypeToken<List<TafsirObject>>() {}.getType());
        assertEquals(1, tafsirs.get(0).getId());

        List<VersaWRTPage> verses = parse(call(cb -> helper().postVerseTranslation(cb, 3, 112, 1))[0],
                new TypeToken<List<VersaWRTPage>>() {}.getType());
        // The reply holds exactly one verse, numbered 3, and its first translation text is
        // compared word for word.
        assertEquals(1, verses.size());
        assertEquals(3, verses.get(0).getVerseNumber());
        assertEquals("He begetteth not, nor is He begotten;", verses.get(0).getTranslation().get(0).getTranslationText());
    }

    @Test
    public void postedBookmarkIsListedAndWrongPasswordIsRefused() throws Exception {
        UserDtlObject user = new UserDtlObject();
        user.setEmail("reader@example.org");
        user.setPassword("secret1");
        user.setConfirmpassword("secret1");
        user.setAudibleBookId("1");
        // Registration goes through the cached variant, and the reply text is shown in the failure
        // message if the success wording is missing.
        String registered = call(cb -> helper().postUserDetailsCached(cb, ApiUrls.regUserUrl, user))[0];
        assertTrue(registered, registered.contains("User Registered Successfully"));

        UserDtlObject bookmark = new UserDtlObject();
        bookmark.setEmail("reader@example.org");
        bookmark.setAudibleBookId("1");
        bookmark.setBookmarkTypeId(1);
        bookmark.setChapterId(113);
        bookmark.setVerseId(2);
        // Posting a bookmark answers with the bare text "true".
        assertEquals("true", call(cb -> helper().postUserDetails(cb, ApiUrls.postBookmarkUrl, bookmark))[0]);

        UserDtlObject owner = new UserDtlObject();
        // The list request identifies the owner through setEmailID, not the setEmail used by the
        // other requests.
        owner.setEmailID("reader@example.org");
        owner.setAudibleBookId("1");
        List<BookMarkObject> list = parse(call(cb -> helper().postUserDetails(cb, ApiUrls.bookmarkListUrl, owner))[0],
                new TypeToken<List<BookMarkObject>>() {}.getType());
        // Only the one bookmark posted above is listed, with chapter 113 and verse 2 kept.
        assertEquals(1, list.size());
        assertEquals(113, list.get(0).getChapterId());
        assertEquals(2, list.get(0).getVerseId());

        UserDtlObject login = new UserDtlObject();
        login.setEmail("reader@example.org");
        login.setPassword("wrong");
        // A wrong password arrives through onError, so the response slot stays null and the error
        // reads "PQErr: Invalid email or password".
        String[] refused = call(cb -> helper().postUserDetails(cb, ApiUrls.userLoginUrl, login));
        assertNull(refused[0]);
        assertEquals("PQErr: Invalid email or password", refused[1]);
    }
}
