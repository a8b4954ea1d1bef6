/*
 * Serves two purposes: creating Android notification channels and sending POST requests to the
 * app's API. The channel methods look a channel up by id first; a missing one is configured and
 * registered, while an existing one only has its name updated and its group registered again. Each
 * request method builds an ApiRequest set to POST with a URL and either a RequestObject body or
 * user details. It then hands the request, the callback and the stored context to Requester,
 * RecitationLoader or TranslationLoader and calls execute. Most bodies carry AudibleBookId 1.
 */
package app.core;

import ae.soldavik.quraan.QuranApplication;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import api.ApiCallback;
import api.HttpMethod;
import app.network.ApiRequest;
import app.network.RecitationLoader;
import app.network.Requester;
import app.network.TranslationLoader;

public class NotificationHelper {

    /**
     * Process-wide single instance; it keeps the Context from the first getInstance call.
     */
    private static NotificationHelper instance;

    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument, so every request
     * uses the first context passed in.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Builds the critical channel with importance IMPORTANCE_DEFAULT, which createChannel keeps as
     * IMPORTANCE_DEFAULT, and with no sound because showAlert is false.
     */
    public static void createCriticalChannel() {
        try {
            createChannel("CriticalAppNotifications",
                    "Critical App Alerts",
                    "SystemNotifications",
                    "System Notifications",
                    false, null,
                    NotificationManager.IMPORTANCE_DEFAULT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates or refreshes a channel with default importance, lights on, vibration off, no sound,
     * Do Not Disturb bypass, a public lock-screen view and a badge. The group's visible name is
     * always "Reader", whatever groupName holds.
     */
    public void createReaderChannel(String channelId, String groupName, String notificationChannelName) {
        try {
            // Channels exist only from Android O on, so on older versions the method does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {

                    NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                    // The group has to be registered before the channel that points to it through
                    // setGroup.
                    if (channel == null) {
                        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupName, "Reader"));
                        channel = new NotificationChannel(channelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                        channel.enableLights(true);
                        channel.enableVibration(false);
                        channel.setBypassDnd(true);
                        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        channel.setShowBadge(true);
                        channel.setGroup(groupName);
                        channel.setSound(null, null);
                        notificationManager.createNotificationChannel(channel);
                    }
                    else {
                        // For a channel that already exists, only the new name is applied. Passing
                        // the fetched object back to createNotificationChannel updates its name,
                        // while settings such as importance and sound keep their first values.
                        channel.setName(notificationChannelName);

                        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(groupName, "Reader"));

                        notificationManager.createNotificationChannel(channel);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure is only printed, so callers get no sign that the channel was not
            // created.
            e.printStackTrace();
        }
    }

    /**
     * Static, so it reaches the NotificationManager through QuranApplication's application
     * context, not through an instance context. The importance argument is mapped to an Android
     * level only when the channel is first created.
     */
    public static void createChannel(String channelId,
                                     String notificationChannelName,
                                     String channelGroupId, String channelGroupName,
                                     boolean showAlert, Uri sound, int importance) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) QuranApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {

                    NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                    if (channel == null) {
                        final int androidImportance;
                        // With Android's constants (MIN 1, LOW 2, DEFAULT 3, HIGH 4, MAX 5, NONE
                        // 0) the mapping runs like this: 1 gives HIGH, 4 and 5 give HIGH, negative
                        // values such as -1000 give MIN, and 0, 2 and 3 give DEFAULT. Because 1 is
                        // taken by the first branch, the MIN branch is reached only by negative
                        // input.
                        if (importance == 1) {
                            androidImportance = NotificationManager.IMPORTANCE_HIGH;
                        }
                        else if (importance > NotificationManager.IMPORTANCE_DEFAULT) {
                            androidImportance = NotificationManager.IMPORTANCE_HIGH;
                        }
                        else if (importance != NotificationManager.IMPORTANCE_NONE && importance <= NotificationManager.IMPORTANCE_MIN) {
                            androidImportance = NotificationManager.IMPORTANCE_MIN;
                        }
                        else {
                            androidImportance = NotificationManager.IMPORTANCE_DEFAULT;
                        }
                        channel = new NotificationChannel(channelId, notificationChannelName, androidImportance);
                        // These settings all follow the same test, so a MIN channel has no lights,
                        // vibration, badge or Do Not Disturb bypass and is hidden on the lock
                        // screen, while every other level has all of them.
                        channel.enableLights(androidImportance > NotificationManager.IMPORTANCE_MIN);
                        channel.enableVibration(androidImportance > NotificationManager.IMPORTANCE_MIN);
                        channel.setBypassDnd(androidImportance > NotificationManager.IMPORTANCE_MIN);
                        channel.setLockscreenVisibility(androidImportance > NotificationManager.IMPORTANCE_MIN ?
                                Notification.VISIBILITY_PUBLIC : Notification.VISIBILITY_SECRET);
                        channel.setShowBadge(androidImportance > NotificationManager.IMPORTANCE_MIN);

                        // A group is made and assigned only when both its id and its name are
                        // non-null; otherwise the channel stays ungrouped.
                        if (channelGroupId != null && channelGroupName != null) {
                            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelGroupId, channelGroupName));
                            channel.setGroup(channelGroupId);
                        }

                        // If showAlert is true but sound is null or its string form is empty, no
                        // sound is set and the channel keeps the system default. If showAlert is
                        // false, sound is cleared completely.
                        if (showAlert) {
                            if (sound != null && !sound.toString().isEmpty()) {
                                channel.setSound(sound,
                                        new AudioAttributes.Builder()
                                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                                .build());
                            }
                        }
                        else
                            channel.setSound(null, null);

                        notificationManager.createNotificationChannel(channel);
                    }
                    else {
                        // For an existing channel, only the name on the fetched object and the
                        // group registration are touched here; the channel's importance and sound
                        // stay as they were first created.
                        channel.setName(notificationChannelName);
                        if (channelGroupId != null && channelGroupName != null) {
                            notificationManager.createNotificationChannelGroup(new NotificationChannelGroup(channelGroupId, channelGroupName));
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST to any given URL with a body holding only AudibleBookId 1.
     */
    public void postUrl(ApiCallback callback, String url) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(url);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        apiRequest.setBody(request);

        // The three-argument Requester is used here and in the grammar, nuzul, chapter, tafseer
        // and single-translation requests. The reply reaches the caller only through the callback.
        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * Grammar lookup for one verse, identified by its verse and chapter numbers.
     */
    public void postGrammar(ApiCallback callback, int verseNo, int chapterNo) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.grammarUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVerseNo(verseNo);
        request.setChapterNo(chapterNo);
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * The reciter id goes into the body as a string (7 becomes "7"). surahNo is not part of the
     * body and goes to RecitationLoader only.
     */
    public void postReciterAudio(ApiCallback callback, int reciterId, int surahNo) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.reciterUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setReciterId(reciterId + "");
        apiRequest.setBody(request);

        // The last argument is true here and false in postReciterAudioNoCache; apart from that,
        // the two requests are identical.
        new RecitationLoader(context, apiRequest, callback, reciterId, surahNo, true).execute();
    }

    public void postReciterAudioNoCache(ApiCallback callback, int reciterId, int surahNo) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.reciterUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setReciterId(reciterId + "");
        apiRequest.setBody(request);

        new RecitationLoader(context, apiRequest, callback, reciterId, surahNo, false).execute();
    }

    /**
     * Same body shape as postGrammar, sent to the nuzul endpoint.
     */
    public void postNuzul(ApiCallback callback, int verseNo, int chapterNo) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.nuzulUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVerseNo(verseNo);
        request.setChapterNo(chapterNo);
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * Same body as postUrl, sent to the fixed chapter endpoint.
     */
    public void postChapter(ApiCallback callback) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.chapterUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * Like postGrammar, but the body also carries the mufassir id as a string.
     */
    public void postTafseer(ApiCallback callback, int verseNo, int chapterNo, int mufassirId) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.tafseerUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVerseNo(verseNo);
        request.setChapterNo(chapterNo);
        request.setMufassirId(mufassirId + "");
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * The verses endpoint takes VersesId and ChapterId, not the VerseNo and ChapterNo fields that
     * grammar and tafseer use. Index 1 with count 1 asks for a single verse, and the translator id
     * is sent as a string.
     */
    public void postVerseTranslation(ApiCallback callback, int verseId, int chapterId, int translatorId) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.versesUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVersesId(verseId);
        request.setChapterId(chapterId);
        request.setTranslators(translatorId + "");
        request.setIndex(1);
        request.setCount(1);
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback).execute();
    }

    /**
     * Leaves the translator out of the body and passes true with a null translator to
     * TranslationLoader. postVersesWithTranslator is the variant that passes false together with a
     * translator.
     */
    public void postVerseTranslations(ApiCallback callback, int verseId, int chapterId) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.versesUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVersesId(verseId);
        request.setChapterId(chapterId);
        request.setIndex(1);
        request.setCount(1);
        apiRequest.setBody(request);

        new TranslationLoader(context, apiRequest, callback, verseId, chapterId, true, null).execute();
    }

    /**
     * The body takes its ids from ve.getVerseNumber and ve.getChapterNumber, while the loader
     * receives ve.getChapterId. The translator object goes only to the loader, never into the
     * body.
     */
    public void postVersesWithTranslator(ApiCallback callback, VersaWRTPage ve, TranslatorObject translator) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(ApiUrls.versesUrl);

        RequestObject request = new RequestObject();
        request.setAudibleBookId(1);
        request.setVersesId(ve.getVerseNumber());
        request.setChapterId(ve.getChapterNumber());
        request.setIndex(1);
        request.setCount(1);
        apiRequest.setBody(request);

        new TranslationLoader(context, apiRequest, callback, ve.getVerseNumber(), ve.getChapterId(), false, translator).execute();
    }

    /**
     * The caller supplies the whole body; Requester gets a fourth argument of false.
     */
    public void postRequestObject(ApiCallback callback, String url, RequestObject request) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);

        apiRequest.setUrl(url);
        apiRequest.setBody(request);

        new Requester(context, apiRequest, callback, false).execute();
    }

    /**
     * Sends user details in place of a RequestObject body, with Requester's fourth argument set to
     * true.
     */
    public void postUserDetails(ApiCallback callback, String postUrl, UserDtlObject userDetails) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);
        apiRequest.setUrl(postUrl);
        apiRequest.setUserDetails(userDetails);

        new Requester(context, apiRequest, callback, true).execute();
    }

    /**
     * Same as postUserDetails, but with an extra true argument to Requester as its only
     * difference.
     */
    public void postUserDetailsCached(ApiCallback callback, String postUrl, UserDtlObject userDetails) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod(HttpMethod.POST);
        apiRequest.setUrl(postUrl);
        apiRequest.setUserDetails(userDetails);

        new Requester(context, apiRequest, callback, true, true).execute();
    }
}
