/*
 * Stand-in for Google Calendar (API v3) and its Google sign-in (OAuth 2 authorization and token
 * endpoints), plus the update-check page version.php, for local runs and tests of MellaNor.
 * This is not Google's code: a small HTTP server that works on in-memory data loaded from
 * stubs/seed.json. Access tokens are accepted only if this running instance issued them (a
 * restarted stand-in rejects tokens stored earlier with 401, so the program must sign in again).
 */
package googlestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;
import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

public final class GoogleStandIn {

    /** An error answered in Google's JSON error format. */
    private static final class ApiError extends RuntimeException {
        final int code;
        final String reason;

        ApiError(int code, String reason, String message) {
            super(message);
            this.code = code;
            this.reason = reason;
        }
    }

    private static final String API = "/calendar/v3/";
    private static final int MAX_INSTANCES = 730;
    private static final String ID_CHARS = "0123456789abcdefghijklmnopqrstuv";
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    /** Calendar-list fields that calendars.get does not return. */
    private static final Set<String> LIST_ONLY = Set.of("accessRole", "primary", "summaryOverride", "backgroundColor",
            "foregroundColor", "colorId", "selected", "defaultReminders");

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> calendars = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> events = new HashMap<>();
    private final Set<String> codes = new HashSet<>();
    private final Set<String> tokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private String primaryId;
    private long etagCounter;

    private GoogleStandIn(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement c : seed.getAsJsonArray("calendars")) {
            JsonObject cal = c.getAsJsonObject().deepCopy();
            cal.remove("events");
            calendars.put(str(cal, "id"), cal);
            events.put(str(cal, "id"), new LinkedHashMap<>());
            if (cal.has("primary") && cal.get("primary").getAsBoolean()) {
                primaryId = str(cal, "id");
            }
        }
        Map<String, String> all = Map.of("conferenceDataVersion", "1", "eventLabelVersion", "1");
        for (JsonElement c : seed.getAsJsonArray("calendars")) {
            String cal = str(c.getAsJsonObject(), "id");
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("events")) {
                JsonObject ev = e.getAsJsonObject().deepCopy();
                if (!ev.has("id")) {
                    ev.addProperty("id", newId());
                }
                store(cal, finish(cal, ev, null, all));
            }
        }
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with the data of the seed file. */
    public static GoogleStandIn start(int port, Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        GoogleStandIn stub = new GoogleStandIn(server, data);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GoogleStandIn stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, Path.of("stubs", "seed.json"));
        System.out.println(stub.baseUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        // handle is synchronized on the instance, so this stub answers one request at a time, and
        // a test holding the lock blocks every call; Google serves concurrent requests.
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null && method.equals("POST")) {
                method = override.toUpperCase();
            }
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);

            if (path.startsWith(API)) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7).trim())) {
                    throw new ApiError(401, "authError", "Invalid Credentials");
                }
                List<String> p = new ArrayList<>();
                for (String s : path.substring(API.length()).split("/")) {
                    p.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
                JsonObject result = api(method, p, q, body);
                send(ex, result == null ? 204 : 200, "application/json; charset=UTF-8", result == null ? "" : result.toString());
            } else if (path.equals("/o/oauth2/auth")) {
                String redirect = q.get("redirect_uri");
                if (redirect == null) {
                    send(ex, 400, "text/plain", "Missing required parameter: redirect_uri");
                    return;
                }
                // A code is issued at once, without any sign-in or consent page and without
                // checking client_id, unlike Google's authorization page.
                String code = "4/stub-" + newId();
                codes.add(code);
                String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                        + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : "");
                ex.getResponseHeaders().set("Location", location);
                send(ex, 302, "text/plain", "");
            } else if (path.equals("/token") && method.equals("POST")) {
                Map<String, String> form = params(body);
                // Any grant is answered; an authorization code must be one issued here, used once.
                if ("authorization_code".equals(form.get("grant_type")) && !codes.remove(form.get("code"))) {
                    send(ex, 400, "application/json", "{\"error\":\"invalid_grant\",\"error_description\":\"Bad Request\"}");
                    return;
                }
                String token = "ya29.stub-" + newId();
                tokens.add(token);
                JsonObject r = new JsonObject();
                r.addProperty("access_token", token);
                r.addProperty("token_type", "Bearer");
                // expires_in is reported, but this stub never expires a token; Google rejects an
                // access token after it has expired.
                r.addProperty("expires_in", 3600);
                send(ex, 200, "application/json; charset=UTF-8", r.toString());
            } else if (path.equals("/version.php") && method.equals("POST") && body.trim().equals("getversion")) {
                send(ex, 200, "text/plain", str(seed, "latestVersion"));
            } else if (method.equals("GET") && path.equals("/")) {
                send(ex, 200, "text/plain", "Google Calendar stand-in");
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        } catch (ApiError e) {
            sendError(ex, e.code, e.reason, e.getMessage());
        } catch (JsonParseException e) {
            sendError(ex, 400, "parseError", "Parse Error");
        } catch (IllegalStateException | UnsupportedOperationException | ClassCastException | NumberFormatException e) {
            sendError(ex, 400, "invalid", "Invalid value: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(ex, 500, "backendError", "Backend Error");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
    }

    private static void sendError(HttpExchange ex, int code, String reason, String message) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("domain", "global");
        item.addProperty("reason", reason);
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject r = new JsonObject();
        r.add("error", error);
        send(ex, code, "application/json; charset=UTF-8", r.toString());
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    // ---- Calendar API ----

    private JsonObject api(String method, List<String> p, Map<String, String> q, String body) {
        int n = p.size();
        boolean get = method.equals("GET");
        if (n == 3 && p.get(0).equals("users") && p.get(2).equals("calendarList") && get) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject cal : calendars.values()) {
                JsonObject entry = cal.deepCopy();
                entry.remove("labelProperties");
                entry.addProperty("kind", "calendar#calendarListEntry");
                entry.addProperty("etag", etag());
                list.add(entry);
            }
            // Two entries a page, so that paging gets used.
            return page(list, q, 2, "calendar#calendarList");
        }
        if (n == 4 && p.get(0).equals("users") && p.get(2).equals("settings") && get) {
            JsonObject settings = seed.getAsJsonObject("settings");
            if (!settings.has(p.get(3))) {
                throw new ApiError(404, "notFound", "Not Found");
            }
            JsonObject r = new JsonObject();
            r.addProperty("kind", "calendar#setting");
            r.addProperty("etag", etag());
            r.addProperty("id", p.get(3));
            r.addProperty("value", str(settings, p.get(3)));
            return r;
        }
        if (n == 1 && p.get(0).equals("colors") && get) {
            // Only event colours are returned; Google's colors resource also has calendar colours.
            JsonObject r = new JsonObject();
            r.addProperty("kind", "calendar#colors");
            r.addProperty("updated", STAMP.format(Instant.now()));
            r.add("event", seed.getAsJsonObject("eventColors").deepCopy());
            return r;
        }
        if (n >= 2 && p.get(0).equals("calendars")) {
            String cal = calendarId(p.get(1));
            if (n == 2 && get) {
                JsonObject r = calendars.get(cal).deepCopy();
                r.keySet().removeAll(LIST_ONLY);
                r.addProperty("kind", "calendar#calendar");
                r.addProperty("etag", etag());
                return r;
            }
            if (n >= 3 && p.get(2).equals("events")) {
                if (n == 3 && get) {
                    return listEvents(cal, q);
                }
                if (n == 3 && method.equals("POST")) {
                    return insert(cal, json(body), q);
                }
                String id = p.get(3);
                if (n == 4) {
                    switch (method) {
                        case "GET":
                            return find(cal, id).deepCopy();
                        case "PUT":
                            requireWriter(cal);
                            return store(cal, finish(cal, json(body), find(cal, id), q));
                        case "PATCH":
                            requireWriter(cal);
                            JsonObject old = find(cal, id);
                            return store(cal, finish(cal, merge(old.deepCopy(), json(body)), old, q));
                        case "DELETE":
                            delete(cal, id);
                            return null;
                        default:
                            break;
                    }
                }
                if (n == 5 && p.get(4).equals("instances") && get) {
                    JsonObject ev = events.get(cal).get(id);
                    if (ev == null) {
                        throw new ApiError(404, "notFound", "Not Found");
                    }
                    return eventsPage(cal, expand(cal, ev, time(q.get("timeMin")), time(q.get("timeMax")), "true".equals(q.get("showDeleted"))), q);
                }
                if (n == 5 && p.get(4).equals("move") && method.equals("POST")) {
                    return move(cal, id, q.get("destination"));
                }
            }
        }
        throw new ApiError(404, "notFound", "Not Found");
    }

    private String calendarId(String id) {
        String cal = "primary".equals(id) ? primaryId : id;
        if (cal == null || !calendars.containsKey(cal)) {
            throw new ApiError(404, "notFound", "Not Found");
        }
        return cal;
    }

    private void requireWriter(String cal) {
        String role = str(calendars.get(cal), "accessRole");
        if (!"owner".equals(role) && !"writer".equals(role)) {
            throw new ApiError(403, "requiredAccessLevel", "You need to have writer access to this calendar.");
        }
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> q, int size, String kind) {
        int from = 0;
        if (q.containsKey("pageToken")) {
            String token = q.get("pageToken");
            if (!token.matches("p\\d+")) {
                throw new ApiError(400, "invalid", "Invalid page token value.");
            }
            from = Integer.parseInt(token.substring(1));
        }
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("etag", etag());
        if (from + size < all.size()) {
            r.addProperty("nextPageToken", "p" + (from + size));
        }
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(from + size, all.size()); i++) {
            items.add(all.get(i));
        }
        r.add("items", items);
        return r;
    }

    private JsonObject eventsPage(String cal, List<JsonObject> list, Map<String, String> q) {
        JsonObject calendar = calendars.get(cal);
        // In this stub maxResults is ignored and pages are always 250 events, while Google honours
        // maxResults.
        JsonObject r = page(list, q, 250, "calendar#events");
        r.addProperty("summary", str(calendar, "summary"));
        r.addProperty("updated", STAMP.format(Instant.now()));
        r.addProperty("timeZone", str(calendar, "timeZone"));
        r.addProperty("accessRole", str(calendar, "accessRole"));
        r.add("defaultReminders", calendar.has("defaultReminders") ? calendar.get("defaultReminders").deepCopy() : new JsonArray());
        return r;
    }

    private JsonObject listEvents(String cal, Map<String, String> q) {
        // Only timeMin, timeMax, singleEvents, showDeleted and pageToken are read; Google's
        // orderBy, q, updatedMin and syncToken are ignored here, and no nextSyncToken is returned.
        Instant min = time(q.get("timeMin"));
        Instant max = time(q.get("timeMax"));
        boolean singles = "true".equals(q.get("singleEvents"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ev : events.get(cal).values()) {
            boolean exception = ev.has("recurringEventId");
            if (singles) {
                if (!exception) {
                    out.addAll(expand(cal, ev, min, max, "true".equals(q.get("showDeleted"))));
                }
            } else if (exception) {
                // Changed or cancelled instances come as their own items, as Google lists them.
                if (overlaps(ev, zone(cal, ev), min, max)) {
                    out.add(ev.deepCopy());
                }
            } else if (!expand(cal, ev, min, max, true).isEmpty()) {
                out.add(ev.deepCopy());
            }
        }
        return eventsPage(cal, out, q);
    }

    private JsonObject insert(String cal, JsonObject ev, Map<String, String> q) {
        requireWriter(cal);
        String id = ev.has("id") && !ev.get("id").isJsonNull() ? str(ev, "id") : newId();
        // Fields the server owns; finish() fills them in for the calendar.
        for (String k : List.of("etag", "iCalUID", "htmlLink", "created", "updated", "creator", "organizer", "recurringEventId", "originalStartTime")) {
            ev.remove(k);
        }
        ev.addProperty("id", id);
        return store(cal, finish(cal, ev, null, q));
    }

    private void delete(String cal, String id) {
        requireWriter(cal);
        JsonObject ev = find(cal, id);
        if ("cancelled".equals(str(ev, "status"))) {
            throw new ApiError(410, "deleted", "Resource has been deleted");
        }
        if (ev.has("recurringEventId")) {
            // A deleted instance stays as a cancelled exception of its series.
            ev.addProperty("status", "cancelled");
            ev.addProperty("updated", STAMP.format(Instant.now()));
            ev.addProperty("etag", etag());
            store(cal, ev);
        } else {
            events.get(cal).remove(id);
            events.get(cal).values().removeIf(e -> id.equals(str(e, "recurringEventId")));
        }
    }

    private JsonObject move(String cal, String id, String destination) {
        if (destination == null) {
            throw new ApiError(400, "required", "Required parameter: destination");
        }
        String dest = calendarId(destination);
        requireWriter(cal);
        requireWriter(dest);
        JsonObject ev = events.get(cal).get(id);
        if (ev == null || ev.has("recurringEventId")) {
            find(cal, id);
            throw new ApiError(400, "cannotChangeOrganizerOfInstance", "Cannot change the organizer of an instance.");
        }
        if (!dest.equals(cal)) {
            List<JsonObject> moving = new ArrayList<>();
            for (JsonObject e : events.get(cal).values()) {
                if (e == ev || id.equals(str(e, "recurringEventId"))) {
                    moving.add(e);
                }
            }
            for (JsonObject e : moving) {
                events.get(cal).remove(str(e, "id"));
                e.add("organizer", owner(dest));
                selves(e, dest);
                e.addProperty("htmlLink", link(dest, str(e, "id")));
                e.addProperty("updated", STAMP.format(Instant.now()));
                e.addProperty("etag", etag());
                events.get(dest).put(str(e, "id"), e);
            }
        }
        return ev.deepCopy();
    }

    /** The stored event, or an instance of a stored series computed from its id; else 404. */
    private JsonObject find(String cal, String id) {
        JsonObject ev = events.get(cal).get(id);
        int cut = id.lastIndexOf('_');
        if (ev == null && cut > 0) {
            JsonObject master = events.get(cal).get(id.substring(0, cut));
            if (master != null && master.has("recurrence")) {
                for (JsonObject instance : expand(cal, master, null, null, true)) {
                    if (id.equals(str(instance, "id"))) {
                        return instance;
                    }
                }
            }
        }
        if (ev == null) {
            throw new ApiError(404, "notFound", "Not Found");
        }
        return ev;
    }

    private JsonObject store(String cal, JsonObject ev) {
        events.get(cal).put(str(ev, "id"), ev);
        return ev.deepCopy();
    }

    /** Patch semantics: objects merge, anything else replaces, explicit JSON null removes. */
    private static JsonObject merge(JsonObject target, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                target.remove(e.getKey());
            } else if (v.isJsonObject() && target.has(e.getKey()) && target.get(e.getKey()).isJsonObject()) {
                merge(target.getAsJsonObject(e.getKey()), v.getAsJsonObject());
            } else {
                target.add(e.getKey(), v.deepCopy());
            }
        }
        return target;
    }

    private static void dropNulls(JsonObject o) {
        o.entrySet().removeIf(e -> e.getValue().isJsonNull());
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) {
                dropNulls(e.getValue().getAsJsonObject());
            }
        }
    }

    /**
     * Completes an event written to a calendar the way Google does: keeps the server-owned fields
     * of the old version, fills defaults, creates a requested Meet conference and stamps
     * updated/etag. Without conferenceDataVersion=1 (eventLabelVersion=1) the body's conference
     * data (label) is ignored.
     */
    private JsonObject finish(String cal, JsonObject ev, JsonObject old, Map<String, String> q) {
        dropNulls(ev);
        if (old != null) {
            for (String k : List.of("id", "iCalUID", "created", "creator", "organizer", "htmlLink", "recurringEventId", "originalStartTime")) {
                if (old.has(k)) {
                    ev.add(k, old.get(k).deepCopy());
                }
            }
        }
        for (String[] kv : new String[][] {{"conferenceDataVersion", "conferenceData"}, {"eventLabelVersion", "eventLabelId"}}) {
            if (!"1".equals(q.get(kv[0]))) {
                ev.remove(kv[1]);
                if (old != null && old.has(kv[1])) {
                    ev.add(kv[1], old.get(kv[1]).deepCopy());
                }
            }
        }
        ZoneId zone = zone(cal, ev);
        Instant start = instant(ev, "start", zone);
        if (instant(ev, "end", zone).isBefore(start)) {
            throw new ApiError(400, "timeRangeEmpty", "The specified time range is empty.");
        }
        if (ev.has("recurrence") && ev.getAsJsonObject("start").has("dateTime") && !ev.getAsJsonObject("start").has("timeZone")) {
            throw new ApiError(400, "invalid", "Missing time zone definition for start time.");
        }
        if (ev.has("recurrence")) {
            expand(cal, ev, null, start.plusSeconds(1), true); // rejects a rule lib-recur cannot read
        }
        String id = str(ev, "id");
        String now = STAMP.format(Instant.now());
        defaults(ev, "kind", "calendar#event");
        defaults(ev, "status", "confirmed");
        defaults(ev, "iCalUID", id + "@google.com");
        defaults(ev, "htmlLink", link(cal, id));
        defaults(ev, "created", now);
        if (!ev.has("sequence")) {
            ev.addProperty("sequence", 0);
        }
        if (!ev.has("creator")) {
            // Events of a read-only calendar come from its owner; others were made by the user.
            String role = str(calendars.get(cal), "accessRole");
            ev.add("creator", "owner".equals(role) || "writer".equals(role) ? seed.getAsJsonObject("user").deepCopy() : owner(cal));
        }
        if (!ev.has("organizer")) {
            ev.add("organizer", owner(cal));
        }
        if (!ev.has("reminders")) {
            JsonObject reminders = new JsonObject();
            reminders.addProperty("useDefault", true);
            ev.add("reminders", reminders);
        }
        selves(ev, cal);
        ev.remove("hangoutLink");
        JsonObject conf = ev.has("conferenceData") ? ev.getAsJsonObject("conferenceData") : null;
        if (conf != null && conf.has("createRequest") && !conf.has("conferenceId")) {
            String meet = letters(3) + "-" + letters(4) + "-" + letters(3);
            conf.addProperty("conferenceId", meet);
            JsonObject status = new JsonObject();
            status.addProperty("statusCode", "success");
            conf.getAsJsonObject("createRequest").add("status", status);
            JsonObject entry = new JsonObject();
            entry.addProperty("entryPointType", "video");
            entry.addProperty("uri", "https://meet.google.com/" + meet);
            entry.addProperty("label", "meet.google.com/" + meet);
            JsonArray entries = new JsonArray();
            entries.add(entry);
            conf.add("entryPoints", entries);
            conf.add("conferenceSolution", JsonParser.parseString("{\"key\":{\"type\":\"hangoutsMeet\"},\"name\":\"Google Meet\"}"));
        }
        if (conf != null && conf.has("entryPoints")) {
            for (JsonElement e : conf.getAsJsonArray("entryPoints")) {
                if ("video".equals(str(e.getAsJsonObject(), "entryPointType"))) {
                    ev.addProperty("hangoutLink", str(e.getAsJsonObject(), "uri"));
                }
            }
        }
        ev.addProperty("updated", old == null && ev.has("updated") ? str(ev, "updated") : now);
        ev.addProperty("etag", etag());
        return ev;
    }

    private static void defaults(JsonObject o, String key, String value) {
        if (!o.has(key)) {
            o.addProperty(key, value);
        }
    }

    /** Marks creator, organizer and attendees as "self" when they are the calendar the event is on. */
    private static void selves(JsonObject ev, String cal) {
        List<JsonElement> people = new ArrayList<>(List.of(ev.get("creator"), ev.get("organizer")));
        if (ev.has("attendees")) {
            ev.getAsJsonArray("attendees").forEach(people::add);
        }
        for (JsonElement p : people) {
            JsonObject person = p.getAsJsonObject();
            person.remove("self");
            if (cal.equalsIgnoreCase(str(person, "email"))) {
                person.addProperty("self", true);
            }
        }
        if (ev.has("attendees")) {
            ev.getAsJsonArray("attendees").forEach(a -> defaults(a.getAsJsonObject(), "responseStatus", "needsAction"));
        }
    }

    private JsonObject owner(String cal) {
        if (cal.equals(primaryId)) {
            return seed.getAsJsonObject("user").deepCopy();
        }
        JsonObject o = new JsonObject();
        o.addProperty("email", cal);
        o.addProperty("displayName", str(calendars.get(cal), "summary"));
        return o;
    }

    // ---- Recurrence ----

    /**
     * The event's occurrences that overlap [min, max): a single event is its own one instance; a
     * series is expanded with lib-recur from its RRULE lines (at most 730 instances, and without
     * max two years), each changed instance replaced by its stored exception.
     */
    private List<JsonObject> expand(String cal, JsonObject ev, Instant min, Instant max, boolean showDeleted) {
        ZoneId zone = zone(cal, ev);
        List<JsonObject> out = new ArrayList<>();
        if (!ev.has("recurrence")) {
            if (overlaps(ev, zone, min, max)) {
                out.add(ev.deepCopy());
            }
            return out;
        }
        JsonObject start = ev.getAsJsonObject("start");
        JsonObject end = ev.getAsJsonObject("end");
        boolean allDay = start.has("date");
        ZonedDateTime first = instant(ev, "start", zone).atZone(zone);
        long length = ChronoUnit.SECONDS.between(first, instant(ev, "end", zone).atZone(zone));
        long days = allDay ? ChronoUnit.DAYS.between(LocalDate.parse(str(start, "date")), LocalDate.parse(str(end, "date"))) : 0;
        Instant limit = max != null ? max : (min != null ? min : first.toInstant()).atZone(zone).plusYears(2).toInstant();
        TimeZone tz = TimeZone.getTimeZone(zone);
        TreeSet<ZonedDateTime> starts = new TreeSet<>();
        for (JsonElement line : ev.getAsJsonArray("recurrence")) {
            if (!line.getAsString().startsWith("RRULE:")) {
                continue;
            }
            RecurrenceRuleIterator it;
            try {
                RecurrenceRule rule = new RecurrenceRule(line.getAsString().substring(6));
                DateTime until = rule.getUntil();
                // UNTIL is taken in the form (date or date-time) the event's start has.
                if (until != null && allDay && !until.isAllDay()) {
                    rule.setUntil(until.shiftTimeZone(tz).toAllDay());
                } else if (until != null && !allDay && until.isAllDay()) {
                    rule.setUntil(new DateTime(tz, until.getYear(), until.getMonth(), until.getDayOfMonth(), 23, 59, 59));
                }
                it = rule.iterator(allDay ? new DateTime(first.getYear(), first.getMonthValue() - 1, first.getDayOfMonth())
                        : new DateTime(tz, first.toInstant().toEpochMilli()));
            } catch (InvalidRecurrenceRuleException | IllegalArgumentException e) {
                throw new ApiError(400, "invalid", "Invalid recurrence rule.");
            }
            if (min != null) {
                ZonedDateTime from = min.atZone(zone).minusSeconds(length);
                it.fastForward(allDay ? new DateTime(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth())
                        : new DateTime(tz, from.toInstant().toEpochMilli()));
            }
            for (int count = 0; it.hasNext() && count < MAX_INSTANCES; count++) {
                DateTime dt = it.nextDateTime();
                ZonedDateTime s = allDay ? LocalDate.of(dt.getYear(), dt.getMonth() + 1, dt.getDayOfMonth()).atStartOfDay(zone)
                        : Instant.ofEpochMilli(dt.getTimestamp()).atZone(zone);
                if (!s.toInstant().isBefore(limit)) {
                    break;
                }
                starts.add(s);
            }
        }
        String id = str(ev, "id");
        for (ZonedDateTime s : starts) {
            String suffix = allDay ? s.toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE)
                    : s.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'"));
            JsonObject instance = events.get(cal).get(id + "_" + suffix);
            if (instance == null) {
                instance = ev.deepCopy();
                instance.remove("recurrence");
                instance.addProperty("id", id + "_" + suffix);
                instance.addProperty("recurringEventId", id);
                instance.add("originalStartTime", when(s, allDay, start));
                instance.add("start", when(s, allDay, start));
                instance.add("end", when(allDay ? s.plusDays(days) : s.plusSeconds(length), allDay, end));
            } else {
                instance = instance.deepCopy();
            }
            if ((showDeleted || !"cancelled".equals(str(instance, "status"))) && overlaps(instance, zone, min, max)) {
                out.add(instance);
            }
        }
        return out;
    }

    private static JsonObject when(ZonedDateTime t, boolean allDay, JsonObject like) {
        JsonObject o = new JsonObject();
        if (allDay) {
            o.addProperty("date", t.toLocalDate().toString());
        } else {
            o.addProperty("dateTime", t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            if (like.has("timeZone")) {
                o.add("timeZone", like.get("timeZone"));
            }
        }
        return o;
    }

    private boolean overlaps(JsonObject ev, ZoneId zone, Instant min, Instant max) {
        return (min == null || instant(ev, "end", zone).isAfter(min)) && (max == null || instant(ev, "start", zone).isBefore(max));
    }

    private ZoneId zone(String cal, JsonObject ev) {
        JsonElement start = ev.get("start");
        String id = start != null && start.isJsonObject() && start.getAsJsonObject().has("timeZone")
                ? str(start.getAsJsonObject(), "timeZone") : str(calendars.get(cal), "timeZone");
        try {
            return ZoneId.of(id);
        } catch (DateTimeException e) {
            throw new ApiError(400, "timeZoneInvalid", "Invalid time zone definition for start time.");
        }
    }

    private static Instant instant(JsonObject ev, String key, ZoneId zone) {
        JsonElement t = ev.get(key);
        if (t == null || !t.isJsonObject() || !(t.getAsJsonObject().has("date") || t.getAsJsonObject().has("dateTime"))) {
            throw new ApiError(400, "required", "Missing " + key + " time.");
        }
        try {
            JsonObject o = t.getAsJsonObject();
            if (o.has("dateTime")) {
                String s = str(o, "dateTime");
                return s.matches(".*([zZ]|[+-]\\d\\d:\\d\\d)$") ? OffsetDateTime.parse(s).toInstant() : LocalDateTime.parse(s).atZone(zone).toInstant();
            }
            return LocalDate.parse(str(o, "date")).atStartOfDay(zone).toInstant();
        } catch (DateTimeException e) {
            throw new ApiError(400, "invalid", "Invalid " + key + " time.");
        }
    }

    private static Instant time(String s) {
        try {
            return s == null ? null : OffsetDateTime.parse(s).toInstant();
        } catch (DateTimeException e) {
            throw new ApiError(400, "invalid", "Bad Request");
        }
    }

    // ---- Small helpers ----

    private static JsonObject json(String body) {
        JsonElement e = JsonParser.parseString(body);
        if (!e.isJsonObject()) {
            throw new ApiError(400, "required", "Required");
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private String etag() {
        return "\"" + (3400000000000000L + ++etagCounter) + "\"";
    }

    private String link(String cal, String id) {
        return baseUrl() + "calendar/event?eid=" + Base64.getUrlEncoder().withoutPadding().encodeToString((id + " " + cal).getBytes(StandardCharsets.UTF_8));
    }

    private String newId() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            b.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return b.toString();
    }

    private String letters(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append((char) ('a' + random.nextInt(26)));
        }
        return b.toString();
    }
}
