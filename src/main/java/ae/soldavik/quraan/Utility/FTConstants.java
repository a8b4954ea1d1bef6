/*
 * Holds the backend endpoint strings the app calls. Every endpoint except the version check shares
 * one host and api path, and each is written out in full instead of being built from CommonUrl, so
 * changing CommonUrl or md does not move the others.
 */
package ae.soldavik.quraan.Utility;

public class FTConstants {
    /**
     * The only non-final field, so other code can reassign it at runtime; it is the bare host
     * without the api path.
     */
    public static String md = "https://app-backend.example";
    /**
     * Base api path that the endpoints below repeat literally; it is not used to build them in
     * this class.
     */
    public static final String CommonUrl = "https://app-backend.example/api/";
    /**
     * Points at a different host from every other entry and uses plain http rather than https.
     */
    public static final String URL_POST_VERSION = "http://version-host.example/quran/version.php";
    public static final String URL_DEVICE_REGISTRATION = "https://app-backend.example/api/Notification/PostDevice";
    public static final String URL_POST_GET_TAFSIR = "https://app-backend.example/api/Tafseer/GetMufassir";
    public static final String URL_POST_GET_TRANSLATORS ="https://app-backend.example/api/Language/GetTranslator";
    public static final String URL_POST_GET_REVELATION = "https://app-backend.example/api/Nuzul/GetNuzul";
    public static final String URL_POST_GET_TAFSEER = "https://app-backend.example/api/Tafseer/GetTafseer";
    public static final String URL_POST_GET_VERSION_LIST = "https://app-backend.example/api/Version/GetVersionList";
    public static final String URL_POST_GET_UPDATE_LIST = "https://app-backend.example/api/Version/GetUpdateList";
    public static final String URL_POST_GET_SURAH = "https://app-backend.example/api/Chapter/GetChapter";
    public static final String URL_POST_GET_RECITER = "https://app-backend.example/api/Recitations/GetReciter";
    /**
     * Despite the constant name, the path targets verse retrieval by id on the server.
     */
    public static final String URL_POST_GET_TRANSLATION_OF_AYA = "https://app-backend.example/api/Verse/GetVersesById";
    public static final String URL_POST_GET_AYAH = "https://app-backend.example/api/BookPages/GetBookPage";
    public static final String URL_POST_GET_RECITATION_SP_CHAPTER = "https://app-backend.example/api/Recitations/GetRecitationSPById";
    public static final String URL_POST_GET_GRAMMAR = "https://app-backend.example/api/Grammar/GetGrammar";
    public static final String URL_POST_GET_CARDS = "https://app-backend.example/api/AudibleBook/Getcards";
    public static final String URL_POST_GET_CARDBYLANGUAGE = "https://app-backend.example/api/AudibleBook/GetcardsByLangId";
    public static final String URL_POST_GET_CARD_BY_ID = "https://app-backend.example/api/AudibleBook/GetcardById";
    public static final String URL_POST_SAVE_CARD_ANSWER = "https://app-backend.example/api/AudibleBook/SaveCardAnswer";
    public static final String URL_GET_BOOKMARK = "https://app-backend.example/api/Bookmark/GetBookmarkList";
    public static final String URL_POST_BOOKMARK = "https://app-backend.example/api/Bookmark/PostBookmark";
    /**
     * Deletes by verse, while URL_DELETE_BOOKMARK below targets the plain delete route; callers
     * pick one depending on what identifies the bookmark.
     */
    public static final String URL_DELETE_BOOKMARK_BY_VERSA = "https://app-backend.example/api/Bookmark/DeleteBookmarkByVerse";
    public static final String URL_DELETE_BOOKMARK = "https://app-backend.example/api/Bookmark/DeleteBookmark";
    /**
     * Separate registration routes exist for kids and for regular users under the same
     * UserRegistration path.
     */
    public static final String URL_KID_REGISTRATION = "https://app-backend.example/api/UserRegistration/KidsRegistration";
    public static final String URL_REGISTRATION = "https://app-backend.example/api/UserRegistration/RegUser";
    public static final String URL_CHANGE_PASSWORD = "https://app-backend.example/api/UserRegistration/ChangePassword";
    public static final String URL_LOGIN = "https://app-backend.example/api/UserRegistration/UserLogin";
    public static final String URL_FORGOT_PASSWORD = "https://app-backend.example/api/UserRegistration/ForgotPassword";
    public static final String URL_USER_DTL = "https://app-backend.example/api/UserRegistration/GetUserDetails";

}
