/*
 * Runs the account screens under Robolectric against a BackendServer started once for the class:
 * sign-up, sign-in from the reader and from Settings, refused sign-ins, password reset and a kid
 * profile with a photo. The tests drive real views by typing and clicking, then poll with waitFor,
 * which runs the main looper while the app's requests travel over the network. Shared singletons
 * such as AppPreferences, QuranDataManager and the server's stored accounts carry over between
 * tests, so each test uses its own email address.
 */
package ae.soldavik.quraan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ae.soldavik.quraan.activity.ForgotPasswordActivity;
import ae.soldavik.quraan.activity.FullscreenActivity;
import ae.soldavik.quraan.activity.KidRegisterActivity;
import ae.soldavik.quraan.activity.LoginActivity;
import ae.soldavik.quraan.model.BookMarkObject;
import ae.soldavik.quraan.model.UserDtlObject;

import api.ApiCallback;
import app.core.ApiUrls;
import app.core.NotificationHelper;
import app.core.QuranDataManager;
import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.BeforeClass;
import prefs.AppPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** J10: sign-up, log-in, forgot password and kids' registration against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, before any activity is built; the kid test later reads what
        // it stored through its kids list.
        server = new BackendServer();
        server.start();
        server.pointAppHere();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run while the app's requests reach the backend, until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten-second deadline; each pass runs the tasks queued on the main looper, then sleeps 10
        // ms so background threads doing the HTTP call can progress. If the condition already
        // holds, nothing is run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Failing here names the timeout instead of hanging the test run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The app's message dialog shown last, once its text is no longer the wait message. */
    private static SweetAlertDialog messageAfterWait(Activity activity) throws InterruptedException {
        String wait = activity.getString(R.string.PleaseWait);
        // The wait dialog is itself a SweetAlertDialog, so only the title check tells the final
        // message apart from it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && !wait.equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The login pager's page holding the given view (both pages have etEmail and etPassword). */
    private static View page(LoginActivity activity, int id) {
        // Both pages carry etEmail and etPassword, so callers pass a view only one page has, such
        // as btnSignIn or btnSignUP.
        ViewGroup pager = activity.findViewById(R.id.account_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) return pager.getChildAt(i);
        }
        throw new AssertionError("no page with that view");
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** The sign-up page filled in, with the first language and gender the pickers offer. */
    private static View fillSignUp(LoginActivity activity, String name, String lastName, String email) {
        View signUp = page(activity, R.id.btnSignUP);
        type(signUp, R.id.etName, name);
        type(signUp, R.id.etLastName, lastName);
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etPassword, "Secret#123");
        type(signUp, R.id.etconfirmPassword, "Secret#123");
        // DatePicker months count from 0, so 2 is March; the kid test shows the same shift, where
        // month 5 is stored as 6 in "20/6/2015".
        activity.onDateSet(null, 1990, 2, 5);
        // Opening each picker and pressing done_btn straight away keeps its first entry; the first
        // test checks this gives English.
        signUp.findViewById(R.id.etLanguage).performClick();
        signUp.findViewById(R.id.done_btn).performClick();
        signUp.findViewById(R.id.etGender).performClick();
        signUp.findViewById(R.id.done_btn).performClick();
        return signUp;
    }

    private static String post(String url, UserDtlObject body, boolean signup) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand its result out; waitFor polls it until
        // either callback has filled it.
        String[] out = new String[1];
        ApiCallback cb = new ApiCallback() {
            public void onSuccess(String response) { out[0] = response; }
            // Errors become a string starting with "error", so a failed request still ends the
            // wait and then fails the caller's check on the body.
            public void onError(String code, String message) { out[0] = "error " + message; }
            public void onProgressUpdate(String... values) { }
        };
        // Registration goes through postUserDetailsCached, every other request through
        // postUserDetails.
        if (signup) NotificationHelper.getInstance(app()).postUserDetailsCached(cb, url, body);
        else NotificationHelper.getInstance(app()).postUserDetails(cb, url, body);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private static void register(String email, String password) throws InterruptedException {
        UserDtlObject user = new UserDtlObject();
        user.setEmail(email);
        user.setPassword(password);
        // Checked with contains, not equals, so extra text around the server's message is allowed.
        assertTrue(post(ApiUrls.regUserUrl, user, true).contains("User Registered Successfully"));
    }

    private static LoginActivity signIn(Intent intent, String email, String password) {
        // Returns straight after the click without waiting; callers decide which outcome to wait
        // for.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View signIn = page(activity, R.id.btnSignIn);
        type(signIn, R.id.etEmail, email);
        type(signIn, R.id.etPassword, password);
        signIn.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    @Test
    public void signUpThenLogInFromSettingsFetchesTheBookmarks() throws Exception {
        // the reader opens the login screen with no extras after Settings returned logout=true
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        View signUp = fillSignUp(activity, "Amina", "Yusuf", "amina@example.org");
        assertEquals("English", ((TextView) signUp.findViewById(R.id.etLanguage)).getText().toString());
        signUp.findViewById(R.id.btnSignUP).performClick();
        Intent[] next = new Intent[1];
        // Sign-up counts as done once the app starts the reader; the poll both waits and keeps
        // that intent for the check below.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FullscreenActivity.class.getName(), next[0].getComponent().getClassName());
        QuranDataManager data = QuranDataManager.getInstance(app());
        // The successful sign-up leaves this address stored as the logged-in email.
        assertEquals("amina@example.org", data.getEmailId());

        // the reader bookmarks a verse for her; she logs out in Settings and logs in again from its row
        UserDtlObject bookmark = new UserDtlObject();
        bookmark.setEmail("amina@example.org");
        bookmark.setAudibleBookId("1");
        bookmark.setBookmarkTypeId(1);
        bookmark.setChapterId(112);
        bookmark.setVerseId(3);
        // Posted straight to the server, not stored locally, so finding it in getAllBookmarks
        // later shows the login fetched it.
        assertEquals("true", post(ApiUrls.postBookmarkUrl, bookmark, false));
        // An empty stored email is the logged-out state the Settings row starts from.
        data.setEmailId("");
        LoginActivity login = signIn(new Intent(app(), LoginActivity.class).putExtra("settingsScreen", true),
                "amina@example.org", "Secret#123");
        // Opened with settingsScreen, a successful login finishes the screen with RESULT_OK and a
        // true loginSuccess extra.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("loginSuccess", false));
        assertEquals("amina@example.org", data.getEmailId());
        List<BookMarkObject> bookmarks = data.getAllBookmarks();
        assertEquals(1, bookmarks.size());
        assertEquals(112, bookmarks.get(0).getChapterId());
        assertEquals(3, bookmarks.get(0).getVerseId());
    }

    @Test
    public void englishChosenOnTheArabicSignUpPageSwitchesTheAppToEnglish() throws Exception {
        // Set before the activity is built so the sign-up page and its language list come up in
        // Arabic.
        AppPreferences.getInstance().setArabic(true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        View signUp = fillSignUp(activity, "Hamza", "Karim", "hamza@example.org");
        // The same first entry, English, shown under its Arabic label.
        assertEquals("الإنجليزية", ((TextView) signUp.findViewById(R.id.etLanguage)).getText().toString());
        signUp.findViewById(R.id.btnSignUP).performClick();
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null);
        // Choosing English at sign-up writes the language back to preferences, though the app was
        // in Arabic.
        assertFalse(AppPreferences.getInstance().isArabic());
    }

    @Test
    public void wrongPasswordAndEmptyEmailLeaveTheUserLoggedOut() throws Exception {
        // Starts logged out, so the final checks prove neither refusal stored an email.
        QuranDataManager.getInstance(app()).setEmailId("");
        register("omar@example.org", "Secret#123");
        Intent fromReader = new Intent(app(), LoginActivity.class);

        // refused by the server: the request's error callback shows the server's message
        LoginActivity wrong = signIn(fromReader, "omar@example.org", "Wrong#1234");
        // Waits past the wait dialog to the message the server's refusal produced.
        SweetAlertDialog refused = messageAfterWait(wrong);
        assertEquals("Invalid email or password", refused.getContentText());
        // The activity stays open and starts nothing, so the user remains on the login screen.
        assertFalse(wrong.isFinishing());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", QuranDataManager.getInstance(app()).getEmailId());

        // refused before any request: no wait dialog, only the validation message
        ShadowDialog.reset();
        // The shadow's dialog history was just cleared, so exactly one shown dialog proves no wait
        // dialog came before the validation message.
        LoginActivity empty = signIn(fromReader, "", "Secret#123");
        SweetAlertDialog shown = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(empty.getString(R.string.EnterValidEmail), shown.getContentText());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("", QuranDataManager.getInstance(app()).getEmailId());
    }

    @Test
    public void forgotPasswordPostsTheEmailAndShowsTheAnswer() throws Exception {
        register("sara@example.org", "Secret#123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class)).setup().get();
        // The forgot-password link sits on the sign-in page; its click only records the started
        // intent, so the test builds the screen from it.
        page(login, R.id.btnSignIn).findViewById(R.id.rvForgotPawd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();

        ((TextView) forgot.findViewById(R.id.etEmail)).setText("sara@example.org");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // The answer is the server's text, naming the submitted address.
        assertEquals("A password reset link was sent to sara@example.org", messageAfterWait(forgot).getContentText());

        ((TextView) forgot.findViewById(R.id.etEmail)).setText("nobody@example.org");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // An address with no account still ends in a message dialog, carrying the server's refusal
        // text.
        assertEquals("No account for nobody@example.org", messageAfterWait(forgot).getContentText());
    }

    @Test
    public void kidRegisteredWithAPhotoReachesTheServerAsMultipart() throws Exception {
        register("parent@example.org", "Secret#123");
        QuranDataManager.getInstance(app()).setEmailId("parent@example.org");
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // nothing in the app starts this screen: it is opened by its own intent
        AppPreferences.getInstance().setReciterId("1"); // as the first start leaves it
        KidRegisterActivity kid = Robolectric.buildActivity(KidRegisterActivity.class,
                new Intent(app(), KidRegisterActivity.class)).setup().get();

        // the photo comes from the gallery pick
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4x4 PNG registered under a content URI, so the content resolver returns these bytes
        // when the app opens the picked image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        kid.findViewById(R.id.imgProfile).performClick();
        // The chooser dialog's cancel_button is the gallery choice; its click records the pick,
        // whose result is then delivered with the URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        Intent pick = shadowOf(kid).getNextStartedActivity();
        shadowOf(kid).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The decoded image is kept in QuranApplication.profileBitmap, which the upload later
        // sends.
        assertNotNull(QuranApplication.profileBitmap);

        ((TextView) kid.findViewById(R.id.etFirstName)).setText("Yahya");
        kid.findViewById(R.id.btnFeMale).performClick();
        // Month 5 is June, stored below as "20/6/2015".
        kid.onDateSet(null, 2015, 5, 20);
        kid.findViewById(R.id.btnAddProfile).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(kid).getNextStartedActivity()) != null);
        assertEquals(FullscreenActivity.class.getName(), next[0].getComponent().getClassName());

        // The newest entry in the server's kids list is this registration; each value is a
        // received field, looked up by name.
        Map<String, String> stored = server.kids.get(server.kids.size() - 1);
        assertEquals("Yahya", stored.get("KidsProfileTitle"));
        assertEquals("F", stored.get("Gender"));
        assertEquals("20/6/2015", stored.get("DateOfBirth"));
        assertEquals("parent@example.org", stored.get("UserProfileId"));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        QuranApplication.profileBitmap.compress(Bitmap.CompressFormat.PNG, 100, sent);
        // ImageBig.size is the byte count the server received for the image; it must equal a PNG
        // encoding at quality 100 of the same bitmap.
        assertEquals(String.valueOf(sent.size()), stored.get("ImageBig.size"));
    }
}
