/*
 * A replacement for the app's backend (the host behind app.core.ApiUrls.siteUrl and the audio host),
 * written for this project, which can't reach the real one. It listens on 127.0.0.1 on a free port
 * (JDK com.sun.net.httpserver), answers the /api/ endpoints the app posts to from the data set in
 * stubs/backend/data.json, keeps what the app posts (users and their passwords, bookmarks, card
 * answers, devices, kids, password-reset requests) in memory, and makes the audio and image files
 * the app asks for.
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {

    private final JsonObject data;
    private HttpServer server;

    /** Registered users by lower-cased email: the fields posted at sign-up, password included. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Bookmarks per lower-cased email, in the order they were posted. */
    final Map<String, List<JsonObject>> bookmarks = new LinkedHashMap<>();
    /** Card answers as posted (CardId, DeviceId, SubmittedAnswerId, AnswerText ...). */
    final List<JsonObject> cardAnswers = new ArrayList<>();
    /** Devices by DeviceID, as posted. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Kids registered through the multipart post: the form fields plus the image size. */
    public final List<Map<String, String>> kids = new ArrayList<>();
    /** E-mails a password reset was asked for. */
    final List<String> resetRequests = new ArrayList<>();
    private int nextBookmarkId = 1;

    public BackendServer() throws IOException {
        this(new File(System.getProperty("user.dir"), "stubs/backend/data.json"));
    }

    public BackendServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public String audioUrl() {
        return url() + "/audio/";
    }

    /** Points the app here: the properties app.core.ApiUrls reads when it loads. */
    public void pointAppHere() {
        System.setProperty("quraan.siteUrl", url());
        System.setProperty("quraan.audioUrl", audioUrl());
    }

    /**
     * One server for the whole JVM: app.core.ApiUrls builds its URLs once per class loader, so
     * every test or run that needs the backend calls this before ApiUrls loads and leaves the
     * server running. Returns the URL the app is pointed at.
     */
    public static synchronized String shared() throws IOException {
        String url = System.getProperty("quraan.siteUrl");
        if (url != null && url.startsWith("http://127.0.0.1:")) return url;
        BackendServer server = new BackendServer();
        server.start();
        server.pointAppHere();
        return server.url();
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = readAll(ex.getRequestBody());
            if (path.startsWith("/audio/")) {
                byte[] mp3 = audio(path.substring("/audio/".length()));
                send(ex, mp3 == null ? 404 : 200, "audio/mpeg", mp3 == null ? "Not found".getBytes() : mp3);
                return;
            }
            if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            if (!path.startsWith("/api/")) {
                text(ex, 404, "Not found");
                return;
            }
            String endpoint = path.substring("/api/".length());
            if (endpoint.equals("UserRegistration/KidsRegistration")) {
                text(ex, 200, kidsRegistration(ex.getRequestHeaders().getFirst("Content-Type"), raw));
                return;
            }
            JsonObject req = body(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            switch (endpoint) {
                case "Chapter/GetChapter": json(ex, chapters()); break;
                case "Recitations/GetReciter": json(ex, reciters()); break;
                case "Recitations/GetRecitationSPById": json(ex, recitations(req)); break;
                case "Language/GetTranslator": json(ex, translators()); break;
                case "Verse/GetVersesById": json(ex, verses(req)); break;
                case "Grammar/GetGrammar": json(ex, grammar(req)); break;
                case "Nuzul/GetNuzul": json(ex, nuzul(req)); break;
                case "Tafseer/GetMufassir": json(ex, mufassirs()); break;
                case "Tafseer/GetTafseer": json(ex, tafseer(req)); break;
                case "Version/GetVersionList": json(ex, versions()); break;
                case "Version/GetUpdateList": json(ex, updates(req)); break;
                case "AudibleBook/Getcards": json(ex, cards(req, true)); break;
                case "AudibleBook/GetcardsByLangId": json(ex, updateCards(req)); break;
                case "AudibleBook/GetcardById": cardById(ex, req); break;
                case "AudibleBook/SaveCardAnswer": text(ex, 200, saveCardAnswer(req)); break;
                case "UserRegistration/UserLogin": login(ex, req); break;
                case "UserRegistration/RegUser": text(ex, 200, register(req)); break;
                case "UserRegistration/ChangePassword": text(ex, 200, changePassword(req)); break;
                case "UserRegistration/ForgotPassword": json(ex, forgotPassword(req)); break;
                case "Notification/PostDevice": text(ex, 200, postDevice(req)); break;
                case "Bookmark/GetBookmarkList": json(ex, bookmarkList(req)); break;
                case "Bookmark/PostBookmark": text(ex, 200, postBookmark(req)); break;
                case "Bookmark/DeleteBookmarkByVerse": text(ex, 200, deleteBookmarkByVerse(req)); break;
                default: text(ex, 404, "No such endpoint: " + endpoint);
            }
        } catch (RuntimeException e) {
            text(ex, 400, "Bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- Quran data

    private JsonArray chapters() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("surahs")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            int n = s.get("number").getAsInt();
            boolean medinan = s.get("medinan").getAsBoolean();
            o.addProperty("Id", n);
            o.addProperty("AudibleBookId", 1);
            o.addProperty("AudibleBookTitle", "Quran");
            o.addProperty("ChapterNumber", n);
            o.addProperty("ChapterTitle", s.get("ar").getAsString());
            o.addProperty("AdditionalChapterTitle", s.get("en").getAsString());
            o.addProperty("AlternativeLanguageChapterTitle", s.get("en").getAsString());
            o.addProperty("Revelation", medinan ? "Medinan" : "Meccan");
            o.addProperty("AlternativeLanguageRevelation", medinan ? "Medinan" : "Meccan");
            o.addProperty("TotalAyah", s.get("verses").getAsInt());
            o.addProperty("IsActive", true);
            out.add(o);
        }
        return out;
    }

    private JsonObject surah(int number) {
        for (JsonElement e : data.getAsJsonArray("surahs")) {
            if (e.getAsJsonObject().get("number").getAsInt() == number) return e.getAsJsonObject();
        }
        return null;
    }

    /** The verse's id over the whole book: 1..6236. */
    private int globalVerseId(int chapter, int verse) {
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("surahs")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("number").getAsInt() == chapter) return id + verse;
            id += s.get("verses").getAsInt();
        }
        return 0;
    }

    private JsonObject reciter(int id) {
        for (JsonElement e : data.getAsJsonArray("reciters")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray reciters() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("reciters")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", r.get("id").getAsInt());
            o.addProperty("IsActive", "true");
            o.addProperty("BookId", "1");
            o.addProperty("ReciterTitle", r.get("ar").getAsString());
            o.addProperty("ReciterTitleEn", r.get("en").getAsString());
            o.addProperty("ThumbURL", "");
            out.add(o);
        }
        return out;
    }

    /** One row per verse of the asked chapter, each pointing at its audio file on this server. */
    private JsonArray recitations(JsonObject req) {
        JsonArray out = new JsonArray();
        int reciterId = parseInt(str(req, "ReciterId"));
        int chapter = num(req, "ChapterId");
        JsonObject s = surah(chapter);
        if (reciter(reciterId) == null || s == null) return out;
        for (int v = 1; v <= s.get("verses").getAsInt(); v++) {
            String file = String.format("%03d%03d.mp3", chapter, v);
            JsonObject o = new JsonObject();
            o.addProperty("Id", reciterId * 10000 + globalVerseId(chapter, v));
            o.addProperty("AudibleBookId", 1);
            o.addProperty("ChapterId", chapter);
            o.addProperty("ChapterNumber", chapter);
            o.addProperty("VerseId", globalVerseId(chapter, v));
            o.addProperty("VerseNumber", v);
            o.addProperty("ReciterId", reciterId);
            o.addProperty("RecitationTitle", s.get("en").getAsString() + " " + v);
            o.addProperty("RecitationFileName", file);
            o.addProperty("RecitationURL", audioUrl() + reciterId + "/" + file);
            o.addProperty("DurationInSeconds", audioFrames(v) * 1152 / 44100 + 1);
            o.addProperty("RecitationSizeInMB", 0);
            o.addProperty("RecitationTypeId", 1);
            o.addProperty("IsActive", true);
            out.add(o);
        }
        return out;
    }

    private JsonArray translators() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("languages")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", l.get("id").getAsInt());
            o.addProperty("LanguagesTitle", l.get("title").getAsString());
            o.addProperty("LanguagesTitleAr", l.get("titleAr").getAsString());
            JsonArray ts = new JsonArray();
            for (JsonElement t : l.getAsJsonArray("translators")) {
                JsonObject to = new JsonObject();
                to.addProperty("Id", t.getAsJsonObject().get("id").getAsInt());
                to.addProperty("IsActive", "true");
                to.addProperty("LanguagesTitle", l.get("title").getAsString());
                to.addProperty("LanguagesTitleAr", l.get("titleAr").getAsString());
                to.addProperty("TranslatorsName", t.getAsJsonObject().get("name").getAsString());
                ts.add(to);
            }
            o.add("Translator", ts);
            out.add(o);
        }
        return out;
    }

    private JsonObject translatorWithLanguage(int translatorId) {
        for (JsonElement e : data.getAsJsonArray("languages")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("translators")) {
                if (t.getAsJsonObject().get("id").getAsInt() == translatorId) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.addProperty("language", e.getAsJsonObject().get("title").getAsString());
                    return o;
                }
            }
        }
        return null;
    }

    private JsonObject verse(int chapter, int number) {
        for (JsonElement e : data.getAsJsonArray("verses")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("chapter").getAsInt() == chapter && v.get("verse").getAsInt() == number) return v;
        }
        return null;
    }

    /**
     * Count verses (at least one) of chapter ChapterId from verse VersesId on, page Index (from 1),
     * each with the translations of the translator ids in Translators (comma separated; all when
     * empty).
     */
    private JsonArray verses(JsonObject req) {
        JsonArray out = new JsonArray();
        int chapter = num(req, "ChapterId");
        int count = Math.max(1, num(req, "count"));
        int index = Math.max(1, num(req, "index"));
        int from = num(req, "VersesId") + (index - 1) * count;
        List<Integer> wanted = new ArrayList<>();
        String translators = str(req, "Translators");
        if (translators != null && !translators.trim().isEmpty()) {
            for (String t : translators.split(",")) wanted.add(parseInt(t));
        }
        JsonObject s = surah(chapter);
        for (int n = from; n < from + count; n++) {
            JsonObject v = verse(chapter, n);
            if (v == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", globalVerseId(chapter, n));
            o.addProperty("ChapterId", chapter);
            o.addProperty("ChapterNumber", chapter);
            o.addProperty("VerseNumber", n);
            o.addProperty("VerseTitle", v.get("text").getAsString());
            o.addProperty("PageNumber", v.get("page").getAsInt());
            o.addProperty("ChapterTitle", s.get("ar").getAsString());
            o.addProperty("AdditionalChapterTitle", s.get("en").getAsString());
            o.addProperty("IsActive", true);
            JsonArray tr = new JsonArray();
            for (Map.Entry<String, JsonElement> t : v.getAsJsonObject("translation").entrySet()) {
                int tid = parseInt(t.getKey());
                if (!wanted.isEmpty() && !wanted.contains(tid)) continue;
                JsonObject translator = translatorWithLanguage(tid);
                JsonObject to = new JsonObject();
                to.addProperty("id", tid * 10000 + globalVerseId(chapter, n));
                to.addProperty("TranslatorsId", tid);
                to.addProperty("TranslatorsName", translator.get("name").getAsString());
                to.addProperty("LanguagesTitle", translator.get("language").getAsString());
                to.addProperty("TranslationText", t.getValue().getAsString());
                to.addProperty("VerseId", n);
                to.addProperty("IsActive", true);
                tr.add(to);
            }
            o.add("Translation", tr);
            out.add(o);
        }
        return out;
    }

    /** The fields every grammar, nuzul and tafseer row starts with: its id and the verse it belongs to. */
    private static JsonObject verseRow(int id, int chapter, int verse) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("AudibleBookId", 1);
        o.addProperty("ChapterId", chapter);
        o.addProperty("ChapterNumber", chapter);
        o.addProperty("VerseId", verse);
        return o;
    }

    private JsonArray grammar(JsonObject req) {
        JsonArray out = new JsonArray();
        int chapter = num(req, "ChapterNo"), verse = num(req, "VerseNo");
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("grammar")) {
            JsonObject g = e.getAsJsonObject();
            id++;
            if (g.get("chapter").getAsInt() != chapter || g.get("verse").getAsInt() != verse) continue;
            JsonObject o = verseRow(id, chapter, verse);
            o.addProperty("Order", g.get("order").getAsInt());
            o.addProperty("eDictionaryTitle", g.get("word").getAsString());
            o.addProperty("Meaning", g.get("meaningAr").getAsString());
            o.addProperty("AlternateLanguageMeaning", g.get("meaning").getAsString());
            o.addProperty("IsActive", true);
            out.add(o);
        }
        return out;
    }

    private JsonArray nuzul(JsonObject req) {
        JsonArray out = new JsonArray();
        int chapter = num(req, "ChapterNo"), verse = num(req, "VerseNo");
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("nuzul")) {
            JsonObject g = e.getAsJsonObject();
            id++;
            if (g.get("chapter").getAsInt() != chapter || g.get("verse").getAsInt() != verse) continue;
            JsonObject o = verseRow(id, chapter, verse);
            o.addProperty("Explanation", g.get("textAr").getAsString());
            o.addProperty("AlternateLanguageExplanation", g.get("text").getAsString());
            o.addProperty("IsActive", true);
            out.add(o);
        }
        return out;
    }

    private JsonArray mufassirs() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("mufassirs")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("Id", m.get("id").getAsInt());
            o.addProperty("Name", m.get("name").getAsString());
            o.addProperty("AudibleBookId", "1");
            o.addProperty("IsActive", "true");
            o.addProperty("ThumbURL", "");
            out.add(o);
        }
        return out;
    }

    private JsonArray tafseer(JsonObject req) {
        JsonArray out = new JsonArray();
        int chapter = num(req, "ChapterNo"), verse = num(req, "VerseNo");
        int mufassir = parseInt(str(req, "MufassirId"));
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("tafseer")) {
            JsonObject t = e.getAsJsonObject();
            id++;
            if (t.get("mufassir").getAsInt() != mufassir || t.get("chapter").getAsInt() != chapter
                    || t.get("verse").getAsInt() != verse) continue;
            JsonObject o = verseRow(id, chapter, verse);
            o.addProperty("MufassirId", mufassir);
            o.addProperty("LanguageId", 1);
            o.addProperty("TafseerTitle", t.get("title").getAsString());
            o.addProperty("TafseerText", t.get("text").getAsString());
            o.addProperty("TafseerTitleAlternateLanguage", t.get("title").getAsString());
            o.addProperty("TafseerTextAlternateLanguage", t.get("text").getAsString());
            o.addProperty("IsActive", true);
            o.addProperty("IsExternalURL", false);
            JsonObject v = verse(chapter, verse);
            o.addProperty("VerseTitle", v == null ? "" : v.get("text").getAsString());
            JsonArray media = new JsonArray();
            if (t.has("media")) {
                for (JsonElement me : t.getAsJsonArray("media")) {
                    JsonObject m = me.getAsJsonObject();
                    JsonObject mo = new JsonObject();
                    mo.addProperty("MediaId", m.get("id").getAsInt());
                    mo.addProperty("IdentifierId", id);
                    mo.addProperty("MediaType", m.get("type").getAsString());
                    mo.addProperty("URL", m.get("url").getAsString());
                    mo.addProperty("caption", m.get("caption").getAsString());
                    mo.addProperty("IsExternalUrl", true);
                    mo.addProperty("chapterNo", chapter);
                    mo.addProperty("verseNo", verse);
                    media.add(mo);
                }
            }
            o.add("Media", media);
            out.add(o);
        }
        return out;
    }

    private JsonArray versions() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("versions")) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", e.getAsJsonObject().get("id").getAsInt());
            o.addProperty("UpdatedOn", e.getAsJsonObject().get("updatedOn").getAsString());
            out.add(o);
        }
        return out;
    }

    /** The verse changes of every version after CurrentVersionId. */
    private JsonArray updates(JsonObject req) {
        JsonArray out = new JsonArray();
        int current = num(req, "CurrentVersionId");
        for (JsonElement e : data.getAsJsonArray("versions")) {
            if (e.getAsJsonObject().get("id").getAsInt() <= current) continue;
            for (JsonElement u : e.getAsJsonObject().getAsJsonArray("verseUpdates")) {
                JsonObject v = u.getAsJsonObject();
                JsonObject o = new JsonObject();
                int ch = v.get("chapter").getAsInt(), n = v.get("verse").getAsInt();
                o.addProperty("Id", globalVerseId(ch, n));
                o.addProperty("ChapterId", ch);
                o.addProperty("ChapterNumber", ch);
                o.addProperty("VerseNumber", n);
                o.addProperty("VerseTitle", v.get("text").getAsString());
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- cards

    private boolean answered(String deviceId, int cardId) {
        for (JsonObject a : cardAnswers) {
            if (num(a, "CardId") == cardId && String.valueOf(str(a, "DeviceId")).equals(String.valueOf(deviceId))) return true;
        }
        return false;
    }

    private JsonObject cardJson(JsonObject c) {
        JsonObject o = new JsonObject();
        int id = c.get("id").getAsInt();
        o.addProperty("Id", id);
        o.addProperty("CardId", id);
        o.addProperty("Type", c.get("type").getAsInt());
        o.addProperty("LanguageId", c.get("lang").getAsInt());
        o.addProperty("Title", c.get("title").getAsString());
        o.addProperty("Description", c.get("description").getAsString());
        o.addProperty("ImagePath", c.get("image").getAsString());
        o.addProperty("ButtonText", c.get("button").getAsString());
        if (c.has("question")) o.addProperty("Question", c.get("question").getAsString());
        return o;
    }

    /** The cards of LangId (1 English, 2 Arabic) that DeviceId has not answered yet. */
    private JsonArray cards(JsonObject req, boolean unansweredOnly) {
        JsonArray out = new JsonArray();
        int lang = num(req, "LangId");
        String device = str(req, "DeviceId");
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (lang != 0 && c.get("lang").getAsInt() != lang) continue;
            if (unansweredOnly && answered(device, c.get("id").getAsInt())) continue;
            out.add(cardJson(c));
        }
        return out;
    }

    private void cardById(HttpExchange ex, JsonObject req) throws IOException {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != num(req, "CardId")) continue;
            JsonObject o = cardJson(c);
            for (String list : new String[]{"answers", "options"}) {
                if (!c.has(list)) continue;
                JsonArray arr = new JsonArray();
                for (JsonElement a : c.getAsJsonArray(list)) {
                    JsonObject ao = new JsonObject();
                    ao.addProperty("Id", a.getAsJsonObject().get("id").getAsInt());
                    ao.addProperty("AnswerId", a.getAsJsonObject().get("id").getAsInt());
                    ao.addProperty("EnglishText", a.getAsJsonObject().get("en").getAsString());
                    ao.addProperty("ArabicText", a.getAsJsonObject().get("ar").getAsString());
                    arr.add(ao);
                }
                o.add(list.equals("answers") ? "Answers" : "Options", arr);
            }
            json(ex, o);
            return;
        }
        text(ex, 404, "No such card");
    }

    /** "1" when the card exists and the answer is one of its answers/options (or free text). */
    private String saveCardAnswer(JsonObject req) {
        int cardId = num(req, "CardId");
        int answerId = num(req, "SubmittedAnswerId");
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != cardId) continue;
            boolean ok = str(req, "AnswerText") != null;
            for (String list : new String[]{"answers", "options"}) {
                if (!c.has(list)) continue;
                for (JsonElement a : c.getAsJsonArray(list)) {
                    if (a.getAsJsonObject().get("id").getAsInt() == answerId) ok = true;
                }
            }
            if (!ok) return "0";
            cardAnswers.add(req);
            return "1";
        }
        return "0";
    }

    private JsonArray updateCards(JsonObject req) {
        JsonArray out = new JsonArray();
        int lang = num(req, "LangId");
        for (JsonElement e : data.getAsJsonArray("updateCards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("lang").getAsInt() != lang) continue;
            JsonObject o = new JsonObject();
            o.addProperty("Id", c.get("id").getAsInt());
            o.addProperty("LanguageId", lang);
            o.addProperty("AudibleBookId", 1);
            o.addProperty("HeaderText", c.get("header").getAsString());
            o.addProperty("Description", c.get("description").getAsString());
            o.addProperty("ButtonName", c.get("button").getAsString());
            o.addProperty("ThumbURL", c.get("image").getAsString());
            o.addProperty("CreatedOn", "28-02-2018 14:41");
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }

    private void login(HttpExchange ex, JsonObject req) throws IOException {
        JsonObject user = users.get(key(str(req, "Email")));
        if (user != null && String.valueOf(str(user, "Password")).equals(str(req, "Password"))) {
            text(ex, 200, "Successfully logged in");
        } else {
            text(ex, 401, "Invalid email or password");
        }
    }

    private String register(JsonObject req) {
        String email = str(req, "Email");
        if (email == null || email.trim().isEmpty() || str(req, "Password") == null) return "Email and password are required";
        if (users.containsKey(key(email))) return "Email '" + email + "' is already taken";
        users.put(key(email), req);
        return "User Registered Successfully";
    }

    private String changePassword(JsonObject req) {
        JsonObject user = users.get(key(str(req, "Email")));
        if (user == null) return "No account for this email";
        if (str(req, "Password") != null) user.addProperty("Password", str(req, "Password"));
        return "User Registered Successfully";
    }

    private JsonArray forgotPassword(JsonObject req) {
        String email = str(req, "Email");
        JsonObject o = new JsonObject();
        if (users.containsKey(key(email))) {
            resetRequests.add(key(email));
            o.addProperty("SuccessMsg", "A password reset link was sent to " + email);
            o.add("ErrorMsg", null);
        } else {
            o.add("SuccessMsg", null);
            o.addProperty("ErrorMsg", "No account for " + email);
        }
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    private String kidsRegistration(String contentType, byte[] raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=", "");
        if (boundary == null) return "Registration failed";
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            if (headers.contains("filename=")) {
                fields.put(m.group(1) + ".size", String.valueOf(content.length()));
            } else {
                fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!users.containsKey(key(fields.get("UserProfileId")))) return "Registration failed: unknown user";
        kids.add(fields);
        return "Kid Successfully Registered";
    }

    private String postDevice(JsonObject req) {
        String id = str(req, "DeviceID");
        if (id == null || id.isEmpty()) return "false";
        devices.put(id, req);
        return "true";
    }

    // ---------------------------------------------------------------- bookmarks

    private JsonArray bookmarkList(JsonObject req) {
        JsonArray out = new JsonArray();
        List<JsonObject> list = bookmarks.get(key(str(req, "EmailID")));
        if (list != null) for (JsonObject b : list) out.add(b);
        return out;
    }

    /** Stores the verse (ChapterId/VerseId carry the chapter and verse numbers) for Email. */
    private String postBookmark(JsonObject req) {
        String user = key(str(req, "Email"));
        if (!users.containsKey(user)) return "false";
        int chapter = num(req, "ChapterId"), verse = num(req, "VerseId");
        List<JsonObject> list = bookmarks.computeIfAbsent(user, k -> new ArrayList<>());
        list.removeIf(b -> num(b, "ChapterId") == chapter && num(b, "VerseId") == verse);
        JsonObject b = new JsonObject();
        b.addProperty("Id", nextBookmarkId++);
        b.addProperty("SubscriptionId", 0);
        b.addProperty("AudibleBookId", 1);
        b.addProperty("BookmarkTypeId", num(req, "BookmarkTypeId"));
        b.addProperty("ChapterId", chapter);
        b.addProperty("VerseId", verse);
        JsonObject v = verse(chapter, verse);
        b.addProperty("VerseTitle", v == null ? "" : v.get("text").getAsString());
        b.addProperty("IsActive", true);
        b.addProperty("BookmarkedOn", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        b.addProperty("Comments", str(req, "Comments"));
        list.add(b);
        return "true";
    }

    private String deleteBookmarkByVerse(JsonObject req) {
        List<JsonObject> list = bookmarks.get(key(str(req, "EmailID")));
        int chapter = num(req, "ChapterNo"), verse = num(req, "VerseNo");
        if (list == null || !list.removeIf(b -> num(b, "ChapterId") == chapter && num(b, "VerseId") == verse)) return "false";
        return "true";
    }

    // ---------------------------------------------------------------- files

    /** Frames of silence per verse: a longer verse number gives a slightly longer file. */
    private static int audioFrames(int verse) {
        return 20 + verse;
    }

    /**
     * "<reciter>/<ccc><vvv>.mp3" as MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, silent), or
     * null for an unknown reciter, chapter or verse.
     */
    private byte[] audio(String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)/(\\d{3})(\\d{3})\\.mp3").matcher(name);
        if (!m.matches() || reciter(parseInt(m.group(1))) == null) return null;
        JsonObject s = surah(parseInt(m.group(2)));
        int verse = parseInt(m.group(3));
        if (s == null || verse < 1 || verse > s.get("verses").getAsInt()) return null;
        int frameLength = 417;
        byte[] out = new byte[frameLength * audioFrames(verse)];
        for (int f = 0; f < audioFrames(verse); f++) {
            int at = f * frameLength;
            out[at] = (byte) 0xFF;
            out[at + 1] = (byte) 0xFB;
            out[at + 2] = (byte) 0x90;
            out[at + 3] = (byte) 0x64;
        }
        return out;
    }

    /** A small solid PNG whose colour follows the file name, for the card images. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- plumbing

    /** The body as an object: JSON, or form fields (the sign-up post) as strings. */
    private static JsonObject body(String contentType, byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject o = new JsonObject();
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                o.addProperty(k, v);
            }
            return o;
        }
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s == null ? 0 : parseInt(s);
    }

    private static int parseInt(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        return (int) Double.parseDouble(s.trim());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void json(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
