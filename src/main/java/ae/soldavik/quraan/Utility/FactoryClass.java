/*
 * Builds and starts POST requests to a remote API for chapter lists, page verses, recitations,
 * translations, grammar, revelation context, commentary and user-detail requests. Each public
 * method creates a new ConnectorTransfer, sets POST and a URL, and attaches a body, either a
 * RequestObject or a UserDtlObject. It then passes that transfer, the stored Context and the
 * caller's ApiCallback to one of four connector classes and calls execute(). Results come back
 * only through the callback, since every method returns void. One shared instance holds the
 * Context from its first creation, so getInstance must run before any fetch method.
 */
package ae.soldavik.quraan.Utility;

import ae.soldavik.quraan.connector.ConnectorTransfer;
import ae.soldavik.quraan.connector.HTTPConnector;
import ae.soldavik.quraan.connector.HTTPRecitationConnector;
import ae.soldavik.quraan.connector.HTTPTranslatorConnector;
import ae.soldavik.quraan.connector.HTTPUpdateAyaConnector;
import api.HttpMethod;
import api.ApiCallback;
import ae.soldavik.quraan.model.RequestObject;
import ae.soldavik.quraan.model.TranslatorObject;
import ae.soldavik.quraan.model.UserDtlObject;
import ae.soldavik.quraan.model.VersaWRTPage;

import android.content.Context;

public class FactoryClass {

    /**
     * Shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static FactoryClass gFactoryClass = null;
    /**
     * Context passed to every connector this class builds; it comes from the first getInstance
     * call only.
     */
    private Context mContext;

    private FactoryClass(Context context) {

        mContext = context;

    }

    /**
     * Creates the instance lazily on the first call. Every later call returns that same object,
     * and its context argument is not used.
     */
    public static FactoryClass getInstance(Context context) {

        if (gFactoryClass == null) {

            gFactoryClass = new FactoryClass(context);
        }

        return gFactoryClass;

    }

    /**
     * The body carries only the book id, fixed at 1 like most requests here. The three-argument
     * HTTPConnector constructor is used, with no extra flags.
     */
    public void fetchSurahLst(ApiCallback serviceResponse) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Chapter/GetChapter");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);


        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * The page number is sent as a string made by concatenating it with an empty string, so 5
     * becomes "5". Translators and reciter are sent as empty strings rather than left unset.
     */
    public void fetchAyaPerPage(ApiCallback serviceResponse,int pageNumber) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/BookPages/GetBookPage");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setPageId(""+pageNumber);
        requestObject.setTranslators("");
        requestObject.setReciterId("");

        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * Sends the same URL and body as fetchAyaPerPage. The only difference is the connector:
     * HTTPUpdateAyaConnector, not HTTPConnector, handles the response.
     */
    public void updateAyaAllPage(ApiCallback serviceResponse, int pageNumber) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/BookPages/GetBookPage");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setPageId(""+pageNumber);
        requestObject.setTranslators("");
        requestObject.setReciterId("");

        connectorTransfer.setRequestObject(requestObject);

        HTTPUpdateAyaConnector httpConnector = new HTTPUpdateAyaConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * The reciter id goes into the body as a string, for example 7 becomes "7". chapterNo is not
     * in the body; it is given only to HTTPRecitationConnector, together with a final flag set to
     * false.
     */
    public void fetchRecitationPage(ApiCallback serviceResponse,int reciterId,int chapterNo) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Recitations/GetRecitationSPById");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setReciterId(""+reciterId);



        connectorTransfer.setRequestObject(requestObject);

        HTTPRecitationConnector httpConnector = new HTTPRecitationConnector(mContext, connectorTransfer, serviceResponse,reciterId,chapterNo,false);

        httpConnector.execute();

    }
    /**
     * Same request as fetchRecitationPage. The only change is the final flag passed to
     * HTTPRecitationConnector, which is true here.
     */
    public void fetchInstantRecitationPage(ApiCallback serviceResponse,int reciterId,int chapterNo) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Recitations/GetRecitationSPById");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setReciterId(""+reciterId);

        connectorTransfer.setRequestObject(requestObject);

        HTTPRecitationConnector httpConnector = new HTTPRecitationConnector(mContext, connectorTransfer, serviceResponse,reciterId,chapterNo,true);

        httpConnector.execute();

    }

    /**
     * Asks for one verse: index 1 and count 1, with no translator in the body. The connector gets
     * the verse and chapter numbers, the flag true and a null translator, which sets this call
     * apart from fetchTranslationperAyaForTranslatorl.
     */
    public void fetchTranslationperAyaForAll(ApiCallback serviceResponse, int argVersNo,
                                             int argchapterId) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Verse/GetVersesById");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVersesId(argVersNo);
        requestObject.setChapterId(argchapterId);
        requestObject.setIndex(1);
        requestObject.setCount(1);

        connectorTransfer.setRequestObject(requestObject);

        HTTPTranslatorConnector httpConnector = new HTTPTranslatorConnector(mContext, connectorTransfer, serviceResponse,argVersNo,argchapterId,true,null);

        httpConnector.execute();

    }

    /**
     * argVers must not be null, because its getters are called before any request is made. The
     * body uses getVerseNumber() and getChapterNumber(). The connector instead receives
     * getChapterId(), a separate getter, along with the flag false and argTranslation.
     */
    public void fetchTranslationperAyaForTranslatorl(ApiCallback serviceResponse, VersaWRTPage argVers,
                                                     TranslatorObject argTranslation) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Verse/GetVersesById");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVersesId(argVers.getVerseNumber());
        requestObject.setChapterId(argVers.getChapterNumber());
        requestObject.setIndex(1);
        requestObject.setCount(1);

        connectorTransfer.setRequestObject(requestObject);

        HTTPTranslatorConnector httpConnector = new HTTPTranslatorConnector(mContext, connectorTransfer, serviceResponse,
                argVers.getVerseNumber(),argVers. getChapterId(),false,argTranslation);

        httpConnector.execute();

    }


    /**
     * The user object is set on the transfer and no RequestObject is attached. The connector's
     * fourth argument is true; the RequestObject overload passes false. A literal null as the
     * third argument does not compile, because both overloads would match it.
     */
    public void sendRequest(ApiCallback serviceResponse, String Url, UserDtlObject reqObject) {


        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl(Url);
        connectorTransfer.setUserDtlObject(reqObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse, true);

        httpConnector.execute();
    }

    /**
     * The caller's RequestObject is sent unchanged, so no book id is added here, unlike the
     * fixed-endpoint methods.
     */
    public void sendRequest(ApiCallback serviceResponse, String Url, RequestObject reqObject) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl(Url);
        connectorTransfer.setRequestObject(reqObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse, false);

        httpConnector.execute();


    }

    /**
     * Sends a POST to any URL the caller gives, with a body that holds only book id 1.
     */
    public void fetchData(ApiCallback serviceResponse,String Url) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl(Url);


        RequestObject requestObject = new RequestObject();

        requestObject.setAudibleBookId(1);

        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }


    /**
     * Uses setRecitersId with an int, not the string setReciterId used by the recitation methods.
     * The caller also provides the URL and the index.
     */
    public void fetchAudioBychapterid(ApiCallback serviceResponse,String Url, int RecitersId, int ChpterListId, int index) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl(Url);

        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setRecitersId(RecitersId);
        requestObject.setChapterId(ChpterListId);
        requestObject.setIndex(index);


        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * Same endpoint and single-verse index and count as the translation methods above. Here the
     * translator id is sent as a string in the body, and the plain HTTPConnector handles the
     * response.
     */
    public void fetchTranslationPerAya(ApiCallback serviceResponse, int argVersNo,
                                       int argchapterId,int argTranslatorId) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Verse/GetVersesById");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVersesId(argVersNo);
        requestObject.setChapterId(argchapterId);
        requestObject.setTranslators(""+argTranslatorId);
        requestObject.setIndex(1);
        requestObject.setCount(1);

        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * Verse and chapter are set through setVerseNo and setChapterNo, not setVersesId and
     * setChapterId as in the verse endpoint methods.
     */
    public void fetchGrammerItems(ApiCallback serviceResponse, int argVersaNo, int argChapterNo) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Grammar/GetGrammar");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVerseNo(argVersaNo);
        requestObject.setChapterNo(argChapterNo);


        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * Builds the same body as fetchGrammerItems and sends it to a different endpoint.
     */
    public void fetchRevelationItems(ApiCallback serviceResponse, int argVersaNo, int argChapterNo) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Nuzul/GetNuzul");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVerseNo(argVersaNo);
        requestObject.setChapterNo(argChapterNo);


        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * The commentator id is sent as a string, for example 3 becomes "3". Verse and chapter use the
     * same setters as the grammar request.
     */
    public void fetchTafseer(ApiCallback serviceResponse, int argVersNo, int argchapterNo, int argmufassir) {
        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl("https://api-host.example/api/Tafseer/GetTafseer");


        RequestObject requestObject = new RequestObject();
        requestObject.setAudibleBookId(1);
        requestObject.setVerseNo(argVersNo);
        requestObject.setChapterNo(argchapterNo);
        requestObject.setMufassirId(""+argmufassir);

        connectorTransfer.setRequestObject(requestObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse);

        httpConnector.execute();

    }

    /**
     * Same body as the UserDtlObject overload of sendRequest, but it uses the five-argument
     * HTTPConnector constructor with both flags set to true.
     */
    public void sendRequestSignup(ApiCallback serviceResponse, String Url, UserDtlObject reqObject) {


        ConnectorTransfer connectorTransfer = new ConnectorTransfer();
        connectorTransfer.setActionType(HttpMethod.POST);
        connectorTransfer.setRequestUrl(Url);
        connectorTransfer.setUserDtlObject(reqObject);

        HTTPConnector httpConnector = new HTTPConnector(mContext, connectorTransfer, serviceResponse, true, true);

        httpConnector.execute();

    }

}
