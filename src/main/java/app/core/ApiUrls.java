/*
 * Builds every REST endpoint address the app uses by joining siteUrl, "/api/" and a
 * Controller/Action path. It also holds the two hosts that system properties can replace. All
 * final strings are computed once, during class initialization, from the value siteUrl held at
 * that moment, so the host has to come from the system property and not from a later assignment.
 */
package app.core;

public class ApiUrls {
    public static boolean enabled = true;
    /**
     * Changing siteUrl after class load has no effect on the final URLs below, which are built
     * once. The system property quraan.siteUrl, when set before the class loads, replaces the
     * default host.
     */
    public static String siteUrl = System.getProperty("quraan.siteUrl", "https://api.example");
    /**
     * The only remote prefix BackgroundPlayer streams from; the system property quraan.audioUrl
     * replaces it.
     */
    public static String audioUrl = System.getProperty("quraan.audioUrl", "https://audio.example/");
    public static final String apiBaseUrl = siteUrl + "/api/";

    public static final String chapterUrl = apiBaseUrl + "Chapter/GetChapter";
    public static final String bookPageUrl = apiBaseUrl + "BookPages/GetBookPage";
    public static final String reciterUrl = apiBaseUrl + "Recitations/GetRecitationSPById";
    public static final String updateListUrl = apiBaseUrl + "Version/GetUpdateList";
    public static final String versionListUrl = apiBaseUrl + "Version/GetVersionList";
    public static final String translatorUrl = apiBaseUrl + "Language/GetTranslator";
    public static final String versesUrl = apiBaseUrl + "Verse/GetVersesById";
    public static final String grammarUrl = apiBaseUrl + "Grammar/GetGrammar";
    public static final String nuzulUrl = apiBaseUrl + "Nuzul/GetNuzul";
    public static final String mufassirUrl = apiBaseUrl + "Tafseer/GetMufassir";
    public static final String tafseerUrl = apiBaseUrl + "Tafseer/GetTafseer";
    public static final String reciterListUrl = apiBaseUrl + "Recitations/GetReciter";

    /**
     * Card endpoints under the AudibleBook controller; the mixed casing, as in Getcards, is sent
     * exactly as written.
     */
    public static final String cardsByLangUrl = apiBaseUrl + "AudibleBook/GetcardsByLangId";
    public static final String cardsUrl = apiBaseUrl + "AudibleBook/Getcards";
    public static final String cardByIdUrl = apiBaseUrl + "AudibleBook/GetcardById";
    public static final String saveCardAnswerUrl = apiBaseUrl + "AudibleBook/SaveCardAnswer";

    /**
     * Account endpoints; NotificationHelper's postUserDetails methods take a URL argument and do
     * not name any of these directly.
     */
    public static final String userLoginUrl = apiBaseUrl + "UserRegistration/UserLogin";
    public static final String userDetailsUrl = apiBaseUrl + "UserRegistration/GetUserDetails";
    public static final String regUserUrl = apiBaseUrl + "UserRegistration/RegUser";
    public static final String kidsRegistrationUrl= apiBaseUrl + "UserRegistration/KidsRegistration";
    public static final String changePasswordUrl = apiBaseUrl + "UserRegistration/ChangePassword";
    public static final String forgotPasswordUrl = apiBaseUrl + "UserRegistration/ForgotPassword";

    public static final String postDeviceUrl = apiBaseUrl + "Notification/PostDevice";

    public static final String bookmarkListUrl = apiBaseUrl + "Bookmark/GetBookmarkList";
    public static final String postBookmarkUrl = apiBaseUrl + "Bookmark/PostBookmark";
    public static final String deleteBookmarkUrl = apiBaseUrl + "Bookmark/DeleteBookmark";
    public static final String deleteBookmarkByVerseUrl = apiBaseUrl + "Bookmark/DeleteBookmarkByVerse";

}
