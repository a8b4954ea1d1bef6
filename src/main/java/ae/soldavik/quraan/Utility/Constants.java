/*
 * Holds, as public static fields of one class with no methods, fixed strings and numbers that code
 * can refer to by name. They include key strings, many prefixed PREF_, table names prefixed
 * TABLE_NAME_ with groups of column-name strings, two database file names, request codes,
 * notification and video type codes, and one array of Android permission names. Each value matters
 * only as an exact match: a key or column is found by its string character for character, and a
 * code by its number. Every field except PERMISSIONS_STORAGE is final and set from a literal, and
 * no field reads another, so declaration order has no effect.
 */
package ae.soldavik.quraan.Utility;

import android.Manifest;

/**
 * Every final field here has a literal value, so Java treats it as a constant variable and copies
 * the value into each class that reads it. After changing a value, rebuild every class that refers
 * to it, or those classes keep using the old value.
 */
public class Constants {

    /**
     * RECITER_NAME and RECITER_NAME_ENGLISH hold their own field names as values. RECITER_ID below
     * holds "RECITER-ID" with a hyphen, so a text search for the field name will not find that
     * stored string.
     */
    public static final String RECITER_NAME = "RECITER_NAME";
    public static final String RECITER_NAME_ENGLISH = "RECITER_NAME_ENGLISH";
    public static final String RECITER_ID = "RECITER-ID";
    /**
     * Its value is RECITER_ID's value with "Download" appended ("RECITER-ID" + "Download" =
     * "RECITER-IDDownload"). It is therefore a separate key, and a value stored under it never
     * overwrites one stored under RECITER_ID.
     */
    public static final String DOWNLOAD_RECITER_ID = "RECITER-IDDownload";
    /**
     * Key values are case-sensitive Java strings that differ from their field names. For example,
     * PREF_REMINDER_STATUS holds "RemiderStatus", and a reader must use that exact string or this
     * field to reach the same entry.
     */
    public static final String PREF_EMAIL_ID = "emailId";
    public static final String PREF_REMINDER_STATUS = "RemiderStatus";
    public static final String PREF_LOCATION_STATUS = "LocationStatus";
    public static final String PREF_AUTOPLAY_STATUS = "autoPlayStatus";
    public static final String PREF_UPDATED_DATE = "updatedDate";
    public static final String PREF_TUTORIAL_START = "tutorialStart";
    public static final String LAST_REFERESHED_TIME = "LastListRefreshedTime";
    public static final String PREF_LAST_UPDATE_PAGE = "lastUpdatePage";
    public static final String PREF_VERSIONCODE_FOR_UPDATE = "versioncodeforUpdate";


    /**
     * The values userId, dbVer and pageNo are short lower-camel strings. Keep them distinct from
     * every other key in this class, since two fields with equal values address the same entry.
     */
    public static final String PREF_USER_ID = "userId";
    public static final String PREF_DB_VER = "dbVer";
    public static final String PREF_PAGE_NO = "pageNo";

    /**
     * These are two separate keys: the second value is the first with "current" in front
     * ("selectionRepeat" vs "currentselectionRepeat"), so writing one never changes the other.
     */
    public static final String PREF_MEMORIZE_SELECTION_REPEATATION = "selectionRepeat";
    public static final String PREF_MEMORIZE_CURRENT_SELECTION_REPEATATION = "currentselectionRepeat";
    public static final String PREF_MEMORIZE_IS_PLAY = "isPlay";

    public static final String PREF_AUDIOPLAY_STATUS = "audioPlayStatus";

    public static final String PREF_RATE_STATUS = "rateStatus";

    public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";


    public static final String GCM_SCOPE = "FCM";


    /**
     * This key holds "popupAlarm", which no other field here uses.
     */
    public static final String PREF_POPUP_ALARM_STATUS = "popupAlarm";

    /**
     * The SURAH_TABLE_COL_ group gives column names as strings. The column is named by the value,
     * which does not always match the field name or share one prefix, so refer to columns through
     * these fields rather than retyping names.
     */
    public static final String SURAH_TABLE_COL_SURAH_ID = "SurahId";
    public static final String SURAH_TABLE_COL_SURAH_LITE_ID = "SurahLiteId";
    public static final String SURAH_TABLE_COL_CHAPTERNO = "SurahChpaterNo";
    public static final String SURAH_TABLE_COL_SURAH_TITLE = "SurahTitle";
    public static final String SURAH_TABLE_COL_SURAH_REVELATION = "SurahElevation";
    public static final String SURAH_TABLE_COL_SURAH_TOTAL_AYAH = "SUrahTotalAya";
    public static final String SURAH_TABLE_COL_SURAH_THUMB_URL = "SurahThumbUrl";
    public static final String SURAH_TABLE_COL_SURAH_MEDIA_FOLDER = "SurahMediaFolder";
    public static final String SURAH_TABLE_COL_ISACTIVE = "SurahIsActive";
    public static final String SURAH_TABLE_COL_SURAH_ALTERNATE_LANGUAGE_REVELATION = "SUrahAlternateLanguageRevelation";
    public static final String SURAH_TABLE_COL_ALTERNATE_LANGUAGE_TITLE = "LanguaheTitle";
    public static final String SURAH_TABLE_COL_SURAH_AUDBLE_BOOK_TITLE = "SurahAudibleTitle";
    public static final String SURAH_TABLE_COL_SURAH_ADDITIONAL_TITLE = "SurahAdditionalTitle";
    public static final String SURAH_TABLE_COL_SURAH_AUDBLE_BOOK_ID = "SurahAudibleBookd";
    public static final String SURAH_TABLE_COL_SURAH_NO_AYAHDOWNLOADED = "SurahNumberOfAyahDownloaded";


    /**
     * VERSA_TABLE_COL_ values are all distinct from each other. VERSA_TABLE_COL_BOOK_MARK and
     * VERSA_TABLE_COL_HAS_BOOKMARK are two different column strings, not one.
     */
    public static final String VERSA_TABLE_COL_ID = "VersaId";
    public static final String VERSA_TABLE_COL_LITE_ID = "VersaLiteId";
    public static final String VERSA_TABLE_COL_CHAPTERNUMBER = "VersaChapterNumber";
    public static final String VERSA_TABLE_COL_CHAPTER_ID = "VersaChapterId";
    public static final String VERSA_TABLE_COL_VERSENUMBER = "VerseNumber";
    public static final String VERSA_TABLE_COL_CHAPTER_TITLE = "VersaChapterTitle";
    public static final String VERSA_TABLE_COL_VERSA_PAGENUMBER = "VersaPageNumber";
    public static final String VERSA_TABLE_COL_ALTERNATE_CHAPTER_TITLE = "VersaAlterNateTitle";
    public static final String VERSA_TABLE_COL_TITLE = "VersaTitle";
    public static final String VERSA_TABLE_COL_DIRECTRISTIC_TITLE = "VersaDirectrisiticTitle";
    public static final String VERSA_TABLE_COL_ADDITIONAL_VERSE_TITLE = "VesreAdditionalVersaTitle";
    public static final String VERSA_TABLE_COL_ALTERNATE_VERSE_TITLE = "VERSEAlterNateVersaTitle";
    public static final String VERSA_TABLE_COL_MEDIA_FOLDER = "VersaMediaFolder";
    public static final String VERSA_TABLE_COL_TOTAL_COUNT = "VersaTotalCount";
    public static final String VERSA_TABLE_COL_REPEAT_COUNT = "VersaRepeatCount";
    public static final String VERSA_TABLE_COL_BOOK_MARK = "VersaBookMark";
    public static final String VERSA_TABLE_COL_HAS_BOOKMARK = "VersaHasBookMark";
    public static final String VERSA_TABLE_COL_ISACTIVE = "VersaIsActive";

    /**
     * RECITATION_TABLE_COL_ values are all distinct and each begins with "Recitation" in some
     * letter case.
     */
    public static final String RECITATION_TABLE_COL_ID = "RecitationId";
    public static final String RECITATION_TABLE_COL_LITE_ID = "RecitationLiteId";
    public static final String RECITATION_TABLE_COL_CHAPTER_ID = "RecitationChapterId";
    public static final String RECITATION_TABLE_COL_VERSEID = "RecitationVerseId";
    public static final String RECITATION_TABLE_COL_CHAPTER_NUMBER = "RecitationChapterNumber";
    public static final String RECITATION_TABLE_COL_RECITER_ID = "RecitationReciterId";
    public static final String RECITATION_TABLE_COL_AUDIBLE_BOOKID = "RecitationBookID";
    public static final String RECITATION_TABLE_COL_VERSE_NUMBER = "RecitationVerseNumber";
    public static final String RECITATION_TABLE_COL_DURATION = "RecitationDuration";
    public static final String RECITATION_TABLE_COL_RECITATION_URL = "RecitationUrl";
    public static final String RECITATION_TABLE_COL_RECITATION_SIZE = "RecitationSize";
    public static final String RECITATION_TABLE_COL_AUDIO_FILE_NAME = "RecitationFileName";
    public static final String RECITATION_TABLE_COL_RECITATION_TYPEID = "RecitationTypeId";
    public static final String RECITATION_TABLE_COL_RECITATION_TITLE = "Recitationtitle";
    public static final String RECITATION_TABLE_COL_IS_DOWNLOADED = "RecitationIsDownloaded";
    public static final String RECITATION_TABLE_COL_RECITATION_REPEAT_COUNT = "RecitationRepeatCount";
    public static final String RECITATION_TABLE_COL_RECITATION_ISACTIVE = "RecitationIsActive";

    /**
     * RECITERLIST_COL_ISACTIVE holds "IsActive", the same string as BOOKMARK_COL_ISACTIVE below.
     * Anything keyed by the bare name, such as a map of column to value built over both groups,
     * cannot tell the two apart.
     */
    public static final String RECITERLIST_COL_BOOKID = "BookId";
    public static final String RECITERLIST_COL_ID = "ReciterId";
    public static final String RECITERLIST_COL_ISACTIVE = "IsActive";
    public static final String RECITERLIST_COL_LITE_ID = "ReciterListLiteId";
    public static final String RECITERLIST_COL_RECITERTITLE = "ReciterTitle";
    public static final String RECITERLIST_COL_RECITERTITLE_ENG = "ReciterTitleEn";
    public static final String RECITERLIST_COL_THUMP_URL = "ReciterThumpUrl";


    /**
     * TRANSLATION_TABLE_COL_TRANSLATOR_ID and TRANSLATION_TABLE_COL_TRANSLATOR_NAME hold
     * "TranslatorId" and "TranslatorName". These are the same strings as
     * TRANSLATOR_COL_TRANSLATOR_ID and TRANSLATOR_COL_NAME further down, so a SQL query joining
     * tables that use both needs table-qualified names.
     */
    public static final String TRANSLATION_TABLE_COL_ID = "TranslationId";
    public static final String TRANSLATION_TABLE_COL_LITE_ID = "TranslationLiteId";
    public static final String TRANSLATION_TABLE_COL_VERSE_ID = "TranslationVerseId";
    public static final String TRANSLATION_TABLE_COL_CHAPTER_ID = "TranslationCHAPTERId";
    public static final String TRANSLATION_TABLE_COL_AYA_ID = "TranslationAYAId";
    public static final String TRANSLATION_TABLE_COL_TRANSLATOR_ID = "TranslatorId";
    public static final String TRANSLATION_TABLE_COL_TRANSLATOR_NAME = "TranslatorName";
    public static final String TRANSLATION_TABLE_COL_LANGUAGE = "TranslationLanguage";
    public static final String TRANSLATION_TABLE_COL_TRANSLATION_TEXT = "translationText";


    /**
     * BOOKMARK_COL_LITE_ID holds "Id", the same value as ALARM_COL_LITE_ID. String equality treats
     * the two as one name.
     */
    public static final String BOOKMARK_COL_LITE_ID = "Id";
    public static final String BOOKMARK_COL_ISACTIVE = "IsActive";
    public static final String BOOKMARK_COL_SERVER_ID = "ServerId";
    public static final String BOOKMARK_COL_AUDIBLEBOOKID = "AudibleBookId";
    public static final String BOOKMARK_COL_CHAPTERID = "ChapterId";
    public static final String BOOKMARK_COL_VERSEID = "VerseId";
    public static final String BOOKMARK_COL_VERSETITLE = "VerseTitle";
    public static final String BOOKMARK_COL_SUBSCRIPTION_ID = "SubscriptionId";
    public static final String BOOKMARK_COL_COMMENTS = "Comments";
    public static final String BOOKMARK_COL_BookMarkedOn = "BookmarkedOn";
    public static final String BOOKMARK_COL_TYPEID = "BookmarkTypeId";

    /**
     * ALARM_ group values are distinct from each other. Only ALARM_COL_LITE_ID shares its value,
     * "Id", with another group.
     */
    public static final String ALARM_COL_LITE_ID = "Id";
    public static final String ALARM_COL_TYPE_ID = "AlarmTypeId";
    public static final String ALARM_TIME_OF_DAY = "Time_OF_DAY";
    public static final String ALARM_DESCRIPTION = "Description";
    public static final String ALARM_DAY_OF_WEEK = "DayOfWeek";
    public static final String ALARM_ACTIVE = "Acive";


    /**
     * These four request codes have distinct values (1, 726, 727, 728), so a handler that compares
     * the returned code can tell which request it answers. A new code should avoid these numbers.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_CARD_PROMO = 726;
    public static final int RATE_REQUEST_CALL = 727;
    public static final int REQUEST_UPDATE_APP = 728;
    /**
     * The two database file names differ ("fdbQuraan.db" vs "fdbQuraanew.db"), so they name two
     * separate files in the same folder, and both can exist at once.
     */
    public static final String DATABASE_NAME_QURAAN = "fdbQuraan.db";

    public static final String DATABASE_NAME_QURAAN_NEW = "fdbQuraanew.db";

    /**
     * Holds four Android permission names: two storage permissions and two location permissions.
     * The array is not final, unlike the other fields. When passed to Android's runtime permission
     * request, the result arrays pair each permission with its grant result. Code that reads them
     * by position follows this order: read storage, write storage, coarse location, fine location.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * PREF_DOWNLOAD_ARRAY ("downloadArray") and PREF_DOWNLOADED_SURAH_ARRAY further down
     * ("downloadedSurahArray") are different keys, so they hold separate values.
     */
    public static final String PREF_MEDIA_PATH = "mediaSPath";
    public static final String PREF_AUDIO_STOP = "audioStop";
    public static final String PREF_DOWNLOAD_ARRAY = "downloadArray";

    /**
     * The table names in this class are all distinct, even when letter case is ignored. This
     * matters for any store that compares names without regard to case.
     */
    public static final String TABLE_NAME_SURAH = "SurahTable";
    public static final String TABLE_NAME_TRANSLATOR = "TRANSLATORTABLE";
    public static final String TABLE_NAME_VERSA = "VERSATable";
    public static final String TABLE_NAME_RECITATION = "RECITATIONTable";
    public static final String TABLE_NAME_RECITERS_LIST = "RECITERLISTTABLE";
    public static final String TABLE_NAME_TRANSLATION = "TranslationTable";
    public static final String TABLE_NAME_BOOKMARK = "BOOKMARKTABLE";
    public static final String TABLE_NAME_NOTIFIION_ALARM = "NOTIFICATIONALARM";
    public static final String TABLE_NAME_TRANSLATOR_SELECTED = "SELECTEDTRANSLATORTABLE";
    /**
     * This value equals TRANSLATION_TABLE_COL_TRANSLATOR_ID's. A value compared by equals()
     * matches both fields.
     */
    public static final String TRANSLATOR_COL_TRANSLATOR_ID = "TranslatorId";
    /**
     * Letter case differs between these two values ("TAFSIRARRAY" vs "translatorarray"), and a
     * lookup must match that case exactly.
     */
    public static final String TAFSIR_ARRAY = "TAFSIRARRAY";
    public static final String TRANSLATOR_ARRAY = "translatorarray";
    public static final String PREF_DOWNLOADED_SURAH_ARRAY = "downloadedSurahArray";
    public static final String TABLE_NAME_STICKY_NOTES = "STICKYNOTES";

    /**
     * These five keys are separate strings. The highlighted and bookmark keys do not share values,
     * so storing one never replaces another.
     */
    public static final String PREF_HIGHLIGHTED_VERSE = "hightlightedVerse";
    public static final String PREF_HIGHLIGHTED_PAGE = "hightlightedPage";
    public static final String PREF_HIGHLIGHTED_CHAPTER = "highLightedChapter";
    public static final String PREF_BOOKMARK_VERSE = "bookMarkVersa";
    public static final String PREF_BOOKMARK_CHAPTER = "bookMarkChapter";
    /**
     * MUFASSIR_COL_ and TRANSLATOR_COL_ values are distinct within each group. TRANSLATOR_COL_NAME
     * below repeats "TranslatorName" from TRANSLATION_TABLE_COL_TRANSLATOR_NAME.
     */
    public static final String TABLE_NAME_MUFASSIR = "MUFASSIRTABLE";
    public static final String MUFASSIR_COL_LITE_ID = "MufassirsqlId";
    public static final String MUFASSIR_COL_MUFASSIR_ID = "MufassirId";
    public static final String MUFASSIR_COL_NAME = "MufassirName";
    public static final String TRANSLATOR_COL_LITE_ID = "TranslatorsqlId";
    public static final String TRANSLATOR_COL_NAME = "TranslatorName";
    public static final String TRANSLATOR_COL_ISACTIVE = "TranslatorIsActive";
    public static final String TRANSLATOR_COL_LANGUAGESTITLEAR = "LanguagesTitleAr";
    public static final String TRANSLATOR_COL_LANGUAGETITLE = "TranslatorLanguageTitle";
    /**
     * EDICTIONARY_TABLE_COL_ values all begin with "eDictionary", so none of them clashes with a
     * column name from another group here.
     */
    public static final String TABLE_NAME_EDICTIONARY = "eDictionaryTable";
    public static final String EDICTIONARY_TABLE_COL_ID = "eDictionaryId";
    public static final String EDICTIONARY_TABLE_COL_LITE_ID = "eDictionaryLiteId";
    public static final String EDICTIONARY_TABLE_COL_VERS_ID = "eDictionaryVerseId";
    public static final String EDICTIONARY_TABLE_COL_CHAPTERID = "eDictionaryChapterId";
    public static final String EDICTIONARY_TABLE_COL_CHAPTERNO = "eDictionaryChapterNo";
    public static final String EDICTIONARY_TABLE_COL_AUDIBLEBOOKID = "eDictionaryAudibleBookId";
    public static final String EDICTIONARY_TABLE_COL_AYA_ID = "eDictionaryAYAID";
    public static final String EDICTIONARY_TABLE_COL_ALTERNATE_MEANING = "eDictionaryAlternateMeaning";
    public static final String EDICTIONARY_TABLE_COL_MEANING = "eDictionaryMeaning";
    public static final String EDICTIONARY_TABLE_COL_IS_ACTIVE = "eDictionaryISACTIVE";
    public static final String EDICTIONARY_TABLE_COL_Order = "eDictionaryOrder";

    /**
     * The HIZB_ columns are declared before TABLE_NAME_HIZB. Because these are independent
     * constants, this order does not affect their values.
     */
    public static final String HIZB_COL_LITE_ID = "HizbLiteId";
    public static final String HIZB_COL_HIZBNO = "HizbNo";
    public static final String HIZB_COL_JUZNO = "HizbJuzNo";
    public static final String HIZB_COL_From = "HizbFrom";
    public static final String HIZB_COL_To = "HizbTo";
    public static final String TABLE_NAME_HIZB = "HIZBTABLE";

    /**
     * This flag is a compile-time constant false, so code guarded by it changes behaviour only
     * after the flag is edited and the code is rebuilt.
     */
    public static final boolean DOWNLOAD_NEED_LOG = false;

    /**
     * LANGUAGE and PREF_FILENAME hold "LANGUAGE" and "SurahPref". Their values do not collide with
     * any other string in this class.
     */
    public static final String LANGUAGE = "LANGUAGE";
    public static final String PREF_FILENAME = "SurahPref";

    /**
     * REVELATION_TABLE_COL_ values all begin with "REVELATION" and are distinct from each other.
     */
    public static final String TABLE_NAME_REVELATION = "RevelationTable";
    public static final String REVELATION_TABLE_COL_ID= "REVELATIONId";
    public static final String REVELATION_TABLE_COL_LITE_ID= "REVELATIONLiteId";
    public static final String REVELATION_TABLE_COL_BOOKID= "REVELATIONBookId";
    public static final String REVELATION_TABLE_COL_ISACTIVE= "REVELATIONIsActive";
    public static final String REVELATION_TABLE_COL_CHAPTERID= "REVELATIONChapterId";
    public static final String REVELATION_TABLE_COL_CHAPTER_NO= "REVELATIONChapterNo";
    public static final String REVELATION_TABLE_COL_VERSE_NO= "REVELATIONVerseNo";
    public static final String REVELATION_TABLE_COL_EXPLANATION= "REVELATIONExplanation";
    public static final String REVELATION_TABLE_COL_ALT_EXPLANATION= "REVELATIONALTExp";

    /**
     * TAFSEER_TABLE_COL_ values all begin with "Tafseer" and are distinct from each other and from
     * the TafseerMEDIA group below.
     */
    public static final String TABLE_NAME_TAFSEER = "TafseerTable";
    public static final String TAFSEER_TABLE_COL_ID= "TafseerId";
    public static final String TAFSEER_TABLE_COL_BOOKID= "TafseerBookId";
    public static final String TAFSEER_TABLE_COL_ISACTIVE= "TafseerIsActive";
    public static final String TAFSEER_TABLE_COL_ISEXTERNAL= "TafseerIsExternal";
    public static final String TAFSEER_TABLE_COL_LANGUAGEID= "TafseerLanguageId";
    public static final String TAFSEER_TABLE_COL_LITE_ID= "TafseerLiteId";
    public static final String TAFSEER_TABLE_COL_MUFASSIRID= "TafseerMufassirId";
    public static final String TAFSEER_TABLE_COL_TITLE= "TafseerTitle";
    public static final String TAFSEER_TABLE_COL_CHAPTER_ID= "TafseerChapterId";
    public static final String TAFSEER_TABLE_COL_CHAPTERNO= "TafseerChapterNo";
    public static final String TAFSEER_TABLE_COL_VERSENO= "TafseerVersNO";
    public static final String TAFSEER_TABLE_COL_URL= "TafseerUrl";
    public static final String TAFSEER_TABLE_COL_ALTERNATE_TITLE= "TafseerAltTitle";
    public static final String TAFSEER_TABLE_COL_TAFSEERTEXT= "TafseerText";
    public static final String TAFSEER_TABLE_COL_TAFSEERTEXTALTERNATE= "TafseerTextAlternat";
    public static final String TAFSEER_TABLE_COL_VERSETITLE= "TafseerVerseTitle";

    /**
     * MEDIA_TF_TABLE_COL_ values begin with "Media" and are distinct from each other.
     * MEDIA_TF_TABLE_COL_TAFSEERID holds "MediaTfTafseerID", which is a different column string
     * from TAFSEER_TABLE_COL_ID's "TafseerId".
     */
    public static final String TABLE_NAME_TAFSEER_MEDIA_TABLE = "TafseerMEDIATable";
    public static final String MEDIA_TF_TABLE_COL_ID= "MediaTafseerId";
    public static final String MEDIA_TF_TABLE_COL_LITE_ID= "MediaTafseerLiteId";
    public static final String MEDIA_TF_TABLE_COL_MEDIA_TYPE= "MediaTafseerType";
    public static final String MEDIA_TF_TABLE_COL_URL= "MediaTFUrl";
    public static final String MEDIA_TF_TABLE_COL_CAPTION= "MediaTFCaption";
    public static final String MEDIA_TF_TABLE_COL_CHAPTERNO= "MediaTfChapterNo";
    public static final String MEDIA_TF_TABLE_COL_ISEXTERNAL_URL= "MediaTfIsExternalUrl";
    public static final String MEDIA_TF_TABLE_COL_SIZEMB= "MediaTfSizeMB";
    public static final String MEDIA_TF_TABLE_COL_DURATION= "MediaTfDuration";
    public static final String MEDIA_TF_TABLE_COL_VERSENO= "MediaTfVersaNo";
    public static final String MEDIA_TF_TABLE_COL_TAFSEERID= "MediaTfTafseerID";
    public static final String MEDIA_TF_TABLE_COL_IDENTIFIER_ID= "MediaTFIdentifierId";
    /**
     * The memorize keys that follow are five distinct strings. A stored value is found only by the
     * exact string its writer used, so reader and writer must use the same field.
     */
    public static final String PREF_MEDIA_PLAYER_DURATION = "mediaPlayerDurn";
    public static final String PREF_MEMORIZE_DELAY = "prefMemorizeDelay";
    public static final String PREF_MEMORIZE_AYA_REPETATION = "prefAyaRepetation";
    public static final String PREF_MEMORIZE_TOAYA = "PrefMemorizeChapter";
    public static final String PREF_MEMORIZE_FROM_AYA = "PrefMemorizeFromAya";
    public static final String PREF_MEMORIZE_CHAPTER = "PrefMemorizeToAya";


    /**
     * These two video type codes are 0 and 1. A reader tells them apart only by comparing with
     * these fields, so a new type needs a value other than 0 or 1.
     */
    public static final int VIDEO_YOUTUBE = 0;
    public static final int VIDEO_INTERNAL = 1;
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_TYPE = "video_type";
    /**
     * NOTI_PAUSE and ONESHOT hold their own field names as values.
     */
    public static final String NOTI_PAUSE ="NOTI_PAUSE" ;
    public static final String ONESHOT = "ONESHOT";
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * The four notification codes are 1 to 4, one per kind. A new kind should take a value outside
     * 1 to 4 to stay distinct. Sharing a number with a request code such as
     * REQUEST_EXTERNAL_STORAGE (1) matters only if the two are ever compared.
     */
    public static final int NOTIFY_READ_KAHF = 1;
    public static final int NOTIFY_DIALY_AYA = 2;
    public static final int NOTIFY_READ_BAQARA = 3;
    public static final int NOTIFY_READ_MULK = 4;


    /**
     * GRAMMER_TABLE_COL_ values all begin with "Grammer" and are distinct from each other and from
     * the eDictionary columns above.
     */
    public static final String TABLE_NAME_GRAMMER ="GrammerTable";
    public static final String GRAMMER_TABLE_COL_ID = "GrammerId";
    public static final String GRAMMER_TABLE_COL_LITE_ID = "GrammerLiteId";
    public static final String GRAMMER_TABLE_COL_BOOKID = "GrammerBookId";
    public static final String GRAMMER_TABLE_COL_VERSE_NO = "GrammerVerseNo";
    public static final String GRAMMER_TABLE_COL_CHAPTER_NO = "GrammerChapterNo";
    public static final String GRAMMER_TABLE_COL_CHAPTERID = "GrammerChapterId";
    public static final String GRAMMER_TABLE_COL_MEANING = "GrammerMeaning";
    public static final String GRAMMER_TABLE_COL_DICTIONARY_TITLE = "GrammerDictionaryTitle";
    public static final String GRAMMER_TABLE_COL_ALTERNATE_MEANING = "GrammerAlternateMeaning";
    public static final String GRAMMER_TABLE_COL_ORDER = "GrammerOrder";
    /**
     * This is the last column name in the GRAMMER_ group. Its value, "GrammerIsActive", differs
     * from the other groups' active-flag columns such as "IsActive".
     */
    public static final String GRAMMER_TABLE_COL_ISACTIVE = "GrammerIsActive";

    // At least 8 characters with an upper-case letter, a lower-case letter, a digit and a symbol
    public static final String passwordPattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";
}
