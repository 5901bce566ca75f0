// Stand-in for the VelteDor REST server (the app's own backend, which can't be had), written from the
// app's calls in com.veltedor.core.api: every route the app calls, answered from in-memory state and
// the request, over the seed content in seed.json. Loopback only; url_base (res/values/server.xml)
// points the app at it.
package com.veltedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class VelteDorServer {

    /** The port when started standalone; url_base in res/values/server.xml names the same one. */
    public static final int DEFAULT_PORT = 18917;
    private static final long TOKEN_SECONDS = 3600;
    private static final String LOCAL = "Local";

    /** Starts the server on this machine's loopback address and DEFAULT_PORT. */
    public static void main(String[] args) throws IOException {
        VelteDorServer server = start(DEFAULT_PORT);
        System.out.println("VelteDor server stand-in at " + server.baseUrl() + "api/");
    }

    public static VelteDorServer start(int port) throws IOException {
        return new VelteDorServer(port);
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Object> seed;

    // State
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Set<String> pushDevices = new HashSet<>();
    private final Map<Long, Set<Long>> subscriptions = new HashMap<>();
    private final Map<Long, Set<List<Long>>> favourites = new HashMap<>();
    private final List<Track> tracking = new ArrayList<>();
    private final Map<Long, Map<String, Object>> onboarding = new HashMap<>();
    private final List<Answer> answers = new ArrayList<>();
    private final Map<Long, Map<Long, Instant>> corporateAccess = new HashMap<>();
    private final List<Map<String, Object>> contactMessages = new ArrayList<>();
    private final List<String> passwordResetRequests = new ArrayList<>();
    private long nextId = 1000;

    // Seed indexes
    private final Map<Long, Map<String, Object>> programs = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> sessions = new HashMap<>();
    private final Map<Long, Long> sessionProgram = new HashMap<>();
    private final Set<List<Long>> moduleSessions = new HashSet<>();
    private final Map<Long, Long> questionTheme = new HashMap<>();

    private VelteDorServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try (InputStream in = VelteDorServer.class.getResourceAsStream("seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            seed = map(Json.parse(text.getBytes(StandardCharsets.UTF_8)));
        }
        for (Map<String, Object> p : maps(seed.get("programs"))) {
            programs.put(num(p.get("id")), p);
            for (Map<String, Object> m : maps(p.get("modules"))) {
                for (Map<String, Object> s : maps(m.get("sessions"))) {
                    s.put("program", p.get("title"));
                    s.put("module", m.get("title"));
                    sessions.put(num(s.get("id")), s);
                    sessionProgram.put(num(s.get("id")), num(p.get("id")));
                    moduleSessions.add(List.of(num(m.get("id")), num(s.get("id"))));
                }
            }
        }
        for (Map<String, Object> survey : maps(seed.get("surveys"))) {
            for (Map<String, Object> q : maps(survey.get("questions"))) {
                questionTheme.put(num(q.get("id")), num(q.get("themeId")));
            }
        }
        for (Map<String, Object> a : maps(seed.get("accounts"))) {
            Account account = newAccount(null, str(a.get("firstName")), str(a.get("lastName")));
            account.email = str(a.get("email"));
            account.provider = LOCAL;
            account.providerKey = account.email;
            account.passwordHash = hash(str(a.get("password")));
            account.termsAccepted = num(seed.get("termsVersion"));
            account.onboardingComplete = Boolean.TRUE.equals(a.get("onboarded"));
            if (a.get("onboarding") != null) {
                onboarding.put(account.id, map(a.get("onboarding")));
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ ; the API is under api/, generated media under media/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------------------------- HTTP

    private static final class Account {
        long id;
        Long parentId;
        String email, passwordHash, provider, providerKey;
        String firstName = "", lastName = "", school = "", organisation = "", postcode = "", country = "";
        int gender, roleId, birthYear, birthMonth;
        long languageId = 1, accentId = 1, termsAccepted, checkinSkipCount;
        boolean subscribed, educationFormShown, healthFormShown, onboardingComplete;
        Instant lastActivityAt;
    }

    private record Token(long accountId, Instant expires) { }

    private record Track(long memberId, long sessionId, long moduleId, Instant started, Instant completed,
                         long duration, Object steps) { }

    private record Answer(long memberId, long surveyId, long questionId, long value, Instant at) { }

    private record Reply(int code, Object body) { }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String error) {
            super(error, null, false, false);
            this.code = code;
        }
    }

    private final class Req {
        final String method;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) segments.add(s);
            }
            decode(ex.getRequestURI().getRawQuery(), query);
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), form);
            }
        }

        /** The route key, numeric segments as {}: "GET programs/{}". */
        String key() {
            return method + " " + segments.stream().map(s -> s.matches("\\d+") ? "{}" : s)
                    .collect(Collectors.joining("/"));
        }

        long id(int index) {
            return Long.parseLong(segments.stream().filter(s -> s.matches("\\d+")).toList().get(index));
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String field(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        int intField(String name) {
            String v = field(name);
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        Object json() throws IOException {
            return Json.parse(body);
        }
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                Req req = new Req(ex, path.substring(5));
                synchronized (this) {
                    reply = route(req);
                }
            } else if (path.startsWith("/media/") && ex.getRequestMethod().equals("GET")) {
                reply = null;
                byte[] bytes = media(path.substring(7));
                ex.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            } else {
                throw new Fail(404, "not_found");
            }
        } catch (Fail f) {
            reply = new Reply(f.code, obj("error", f.getMessage()));
        } catch (RuntimeException | IOException e) {
            reply = new Reply(400, obj("error", "invalid_request", "error_description", String.valueOf(e)));
        }
        if (reply == null) return;
        if (reply.body() == null) {
            ex.sendResponseHeaders(reply.code(), -1);
            ex.close();
            return;
        }
        byte[] bytes = Json.write(reply.body());
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.code(), bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(Req r) throws IOException {
        switch (r.key()) {
            case "POST token": return ok(token(r));
            case "POST accounts/register": return register(r);
            case "POST accounts/forgot-password": return forgotPassword(r);
            default: break;
        }
        Account owner = caller(r);
        switch (r.key()) {
            case "GET accounts/me": return ok(details(owner));
            case "POST accounts/{}": return updateAccount(r, owner);
            case "PUT accounts/{}": return updateSubAccount(r, subAccount(owner, r.id(0)));
            case "DELETE accounts/{}":
                accounts.remove(subAccount(owner, r.id(0)).id);
                return done();
            case "POST accounts/register/sub-account": return addSubAccount(r, owner);
            case "POST accounts/messaging/register":
                pushDevices.add(owner.id + " " + r.field("deviceId"));
                return done();
            case "POST accounts/messaging/deregister":
                pushDevices.remove(owner.id + " " + r.field("deviceId"));
                return done();
            case "GET accounts/dashboard": return ok(dashboard(member(r, owner), r));
            case "GET terms/agreedtolatest/{}":
                member(owner, r.id(0));
                return ok(obj("hasAgreedToLatest", owner.termsAccepted >= num(seed.get("termsVersion"))));
            case "POST terms/acceptedlatest/{}":
                member(owner, r.id(0));
                owner.termsAccepted = num(seed.get("termsVersion"));
                return done();
            case "GET languages": return ok(seed.get("languages"));
            case "GET accents": return ok(seed.get("accents"));
            case "POST contact":
                contactMessages.add(obj("accountId", owner.id, "memberId", r.field("memberId"), "title", r.field("title"),
                        "message", r.field("message"), "appVersion", r.field("appVersion"),
                        "deviceDetails", r.field("deviceDetails"), "at", iso(Instant.now())));
                return done();
            case "GET topics": return ok(seed.get("topics"));
            case "GET programs/categories": return ok(seed.get("categories"));
            case "GET programs": {
                Account member = member(r, owner);
                return ok(programs.keySet().stream().map(id -> program(id, member)).toList());
            }
            case "GET programs/{}": return ok(program(known(r.id(0)), member(r, owner)));
            case "GET programs/inprogressnew": {
                Account member = member(r, owner);
                return ok(subscriptions(member.id).stream().map(id -> program(id, member)).toList());
            }
            case "POST programs/add":
                subscriptions(member(r, owner).id).add(known(Long.parseLong(r.field("programId"))));
                return done();
            case "POST programs/remove":
                subscriptions(member(r, owner).id).remove(known(Long.parseLong(r.field("programId"))));
                return done();
            case "POST tracking/activity":
                owner.lastActivityAt = Instant.now();
                return done();
            case "POST tracking/track": return track(r, owner);
            case "PUT sessions/{}/{}/favourites":
                favourites.computeIfAbsent(member(r, owner).id, k -> new LinkedHashSet<>()).add(moduleSession(r));
                return done();
            case "DELETE sessions/{}/{}/favourites":
                favourites.getOrDefault(member(r, owner).id, new HashSet<>()).remove(moduleSession(r));
                return done();
            case "GET sessions/favourites": return ok(favouritesOf(member(r, owner)));
            case "GET sessions/trending": return ok(trending());
            case "GET onboarding/ageranges": return ok(seed.get("ageRanges"));
            case "GET onboarding/experiencelevels": return ok(seed.get("experienceLevels"));
            case "GET onboarding/demographics": return ok(seed.get("demographics"));
            case "GET onboarding": return ok(onboardingOf(member(r, owner).id));
            case "POST onboarding/save": return saveOnboarding(r, owner, member(r, owner));
            case "POST onboarding/programs/addbulk": return addBulk(r, owner, member(r, owner));
            case "GET im/survey": return ok(survey(r, owner, member(r, owner)));
            case "POST im/survey": return postSurvey(r, owner, member(r, owner));
            case "GET im/candidate": {
                Map<String, Object> range = ageRange(num(onboardingOf(member(r, owner).id).get("ageRangeId")));
                if (range == null || num(range.get("lowerBound")) < num(seed.get("candidateMinAge"))) {
                    throw new Fail(403, "not_a_candidate");
                }
                return ok(obj());
            }
            case "GET im/dailyaverages": return ok(dailyAverages(r, member(r, owner)));
            case "GET im/redlining/message": {
                long theme = Long.parseLong(r.query.getOrDefault("themeId", "0"));
                return ok(maps(seed.get("warningMessages")).stream().filter(m -> num(m.get("themeId")) == theme)
                        .findFirst().orElseThrow(() -> new Fail(404, "no_message")));
            }
            case "POST corporate/inuse": {
                Instant now = Instant.now();
                List<Object> list = new ArrayList<>();
                corporateAccess.getOrDefault(member(r, owner).id, Map.of()).forEach((program, expires) -> {
                    if (expires.isAfter(now)) list.add(obj("programId", program, "dateExpire", iso(expires)));
                });
                return ok(list);
            }
            case "POST corporate/unlock": return unlock(r, member(r, owner));
            default: throw new Fail(404, "not_found");
        }
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static Reply done() {
        return new Reply(204, null);
    }

    // ------------------------------------------------------------------------------------- Auth

    /** The account behind the Authorization header: "Bearer t", "Bearer: t" or a bare t. */
    private Account caller(Req r) {
        String header = r.header("Authorization");
        String token = header == null ? "" : header.trim().replaceFirst("(?i)^bearer", "").replaceFirst("^\\s*:", "").trim();
        Token t = accessTokens.get(token);
        if (t == null || t.expires().isBefore(Instant.now()) || !accounts.containsKey(t.accountId())) {
            throw new Fail(401, "invalid_token");
        }
        return accounts.get(t.accountId());
    }

    /** The member named by VelteDorMemberId: the caller or one of its sub-accounts, else 403. */
    private Account member(Req r, Account owner) {
        String header = r.header("VelteDorMemberId");
        return header == null ? owner : member(owner, Long.parseLong(header.trim()));
    }

    private Account member(Account owner, long id) {
        Account m = accounts.get(id);
        if (m == null || (m != owner && !Long.valueOf(owner.id).equals(m.parentId))) {
            throw new Fail(403, "not_your_member");
        }
        return m;
    }

    private Account subAccount(Account owner, long id) {
        Account m = accounts.get(id);
        if (m == null || !Long.valueOf(owner.id).equals(m.parentId)) throw new Fail(404, "no_sub_account");
        return m;
    }

    private Map<String, Object> token(Req r) {
        Account account;
        if ("password".equals(r.field("grant_type"))) {
            String provider = r.field("provider");
            account = accounts.values().stream().filter(a -> a.parentId == null && provider.equalsIgnoreCase(a.provider)
                    && (LOCAL.equalsIgnoreCase(provider)
                        ? r.field("username").equalsIgnoreCase(a.email) && hash(r.field("password")).equals(a.passwordHash)
                        : r.field("username").equals(a.providerKey)))
                    .findFirst().orElseThrow(() -> new Fail(400, "invalid_grant"));
        } else if ("refresh_token".equals(r.field("grant_type"))) {
            Long id = refreshTokens.remove(r.field("refresh_token"));
            if (id == null || !accounts.containsKey(id)) throw new Fail(400, "invalid_grant");
            account = accounts.get(id);
        } else {
            throw new Fail(400, "unsupported_grant_type");
        }
        Instant now = Instant.now();
        Instant expires = now.plusSeconds(TOKEN_SECONDS);
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new Token(account.id, expires));
        refreshTokens.put(refresh, account.id);
        return obj("access_token", access, "token_type", "bearer", "expires_in", TOKEN_SECONDS,
                "refresh_token", refresh, "user_id", account.id, "as:client_id", r.field("client_id"),
                ".issued", iso(now), ".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(expires.atOffset(ZoneOffset.UTC)));
    }

    private Reply register(Req r) {
        String email = r.field("email").trim();
        String provider = r.field("provider");
        boolean local = LOCAL.equalsIgnoreCase(provider);
        if (!email.contains("@") || provider.isEmpty() || r.field("providerkey").isEmpty()
                || (local && r.field("providertoken").isEmpty())) {
            throw new Fail(400, "invalid_registration");
        }
        boolean taken = accounts.values().stream().anyMatch(a -> email.equalsIgnoreCase(a.email)
                || (provider.equalsIgnoreCase(a.provider) && r.field("providerkey").equals(a.providerKey)));
        if (taken) throw new Fail(400, "already_registered");
        Account a = newAccount(null, r.field("firstname"), r.field("lastname"));
        a.email = email;
        a.provider = local ? LOCAL : provider;
        a.providerKey = local ? email : r.field("providerkey");
        a.passwordHash = local ? hash(r.field("providertoken")) : null;
        a.subscribed = Boolean.parseBoolean(r.field("isSubscribed"));
        a.termsAccepted = num(seed.get("termsVersion"));
        return done();
    }

    private Reply forgotPassword(Req r) {
        String email = r.field("email").trim();
        if (accounts.values().stream().noneMatch(a -> email.equalsIgnoreCase(a.email))) throw new Fail(400, "unknown_email");
        passwordResetRequests.add(email);
        return done();
    }

    // ------------------------------------------------------------------------------------- Accounts

    private Account newAccount(Long parentId, String firstName, String lastName) {
        Account a = new Account();
        a.id = nextId++;
        a.parentId = parentId;
        a.firstName = firstName;
        a.lastName = lastName;
        accounts.put(a.id, a);
        return a;
    }

    private static String dateOfBirth(Account a) {
        return a.birthYear > 0 ? String.format("%04d-%02d-01T00:00:00", a.birthYear, Math.max(a.birthMonth, 1)) : null;
    }

    private Map<String, Object> details(Account a) {
        String language = maps(seed.get("languages")).stream().filter(l -> num(l.get("id")) == a.languageId)
                .map(l -> str(l.get("name"))).findFirst().orElse(null);
        return obj("id", a.id, "email", a.email, "firstName", a.firstName, "lastName", a.lastName,
                "organisation", a.organisation, "postcode", a.postcode, "school", a.school, "country", a.country,
                "language", language, "languageId", a.languageId, "accentId", a.accentId, "dateOfBirth", dateOfBirth(a),
                "roleId", a.roleId, "gender", a.gender, "isEducationFormShown", a.educationFormShown,
                "isHealthProfessionalFormShown", a.healthFormShown, "isSubscribed", a.subscribed,
                "onboardingComplete", a.onboardingComplete,
                "subAccounts", accounts.values().stream().filter(s -> Long.valueOf(a.id).equals(s.parentId))
                        .map(this::subAccountJson).toList());
    }

    private Map<String, Object> subAccountJson(Account s) {
        return obj("id", s.id, "parentId", s.parentId, "firstName", s.firstName, "lastName", s.lastName,
                "school", s.school, "dateOfBirth", dateOfBirth(s), "gender", s.gender);
    }

    private Reply updateAccount(Req r, Account owner) {
        if (r.id(0) != owner.id) throw new Fail(403, "not_your_account");
        setPerson(r, owner);
        owner.roleId = r.intField("roleId");
        owner.organisation = r.field("organisation");
        owner.postcode = r.field("postcode");
        owner.country = r.field("country");
        owner.educationFormShown = Boolean.parseBoolean(r.field("isEducationFormShown"));
        owner.healthFormShown = Boolean.parseBoolean(r.field("isHealthProfessionalFormShown"));
        owner.subscribed = r.field("isSubscribed").equals("1");
        return done();
    }

    private Reply updateSubAccount(Req r, Account sub) {
        setPerson(r, sub);
        return done();
    }

    private Reply addSubAccount(Req r, Account owner) {
        if (Long.parseLong(r.field("parentId")) != owner.id) throw new Fail(403, "not_your_account");
        Account sub = newAccount(owner.id, "", "");
        setPerson(r, sub);
        return ok(subAccountJson(sub));
    }

    /** The fields that accounts and sub-accounts share ("" birth month or year = unknown). */
    private static void setPerson(Req r, Account a) {
        a.firstName = r.field("firstname");
        a.lastName = r.field("lastname");
        a.gender = r.intField("gender");
        a.school = r.field("school");
        a.birthMonth = r.intField("birthMonth");
        a.birthYear = r.intField("birthYear");
    }

    private Map<String, Object> dashboard(Account member, Req r) {
        ZoneOffset zone = ZoneOffset.ofTotalSeconds((int) Math.round(Double.parseDouble(r.query.getOrDefault("offset", "0")) * 3600));
        LocalDate today = LocalDate.now(zone);
        List<Track> tracks = tracking.stream().filter(t -> t.memberId() == member.id).toList();
        Set<LocalDate> completedDays = tracks.stream().filter(t -> t.completed() != null)
                .map(t -> day(t.completed(), zone)).collect(Collectors.toSet());
        List<Object> graph = new ArrayList<>();
        long duration = 0;
        long count = 0;
        for (int back = 0; back < 7; back++) {
            LocalDate day = today.minusDays(back);
            long time = tracks.stream().filter(t -> day(t.started(), zone).equals(day)).mapToLong(Track::duration).sum();
            double mood = answers.stream().filter(a -> a.memberId() == member.id && day(a.at(), zone).equals(day))
                    .mapToLong(Answer::value).average().orElse(0);
            count += tracks.stream().filter(t -> t.completed() != null && day(t.completed(), zone).equals(day)).count();
            duration += time;
            graph.add(obj("date", back, "timeValue", time, "moodValue", Math.round(mood)));
        }
        int streak = 0;
        for (LocalDate d = completedDays.contains(today) ? today : today.minusDays(1); completedDays.contains(d); d = d.minusDays(1)) {
            streak++;
        }
        Instant weekEnding = today.atTime(12, 0).toInstant(zone);
        return obj("weeks", List.of(obj("weekEnding", iso(weekEnding), "duration", duration, "streak", streak,
                "sessionCount", count, "graph", graph)));
    }

    // ------------------------------------------------------------------------------------- Programs

    private long known(long programId) {
        if (!programs.containsKey(programId)) throw new Fail(404, "no_program");
        return programId;
    }

    private Set<Long> subscriptions(long memberId) {
        return subscriptions.computeIfAbsent(memberId, k -> new LinkedHashSet<>());
    }

    /** A seed program with the member's progress: sessionsCompleted, upNext and each session's dateLastPlayed. */
    private Map<String, Object> program(long id, Account member) {
        Map<String, Object> p = Json.copy(programs.get(id));
        Set<Long> completed = tracking.stream().filter(t -> t.memberId() == member.id && t.completed() != null)
                .map(Track::sessionId).collect(Collectors.toSet());
        int done = 0;
        for (Map<String, Object> m : maps(p.get("modules"))) {
            for (Map<String, Object> s : maps(m.get("sessions"))) {
                long sessionId = num(s.get("id"));
                if (completed.contains(sessionId)) {
                    done++;
                } else if (!p.containsKey("upNext")) {
                    p.put("upNext", obj("sessionId", sessionId, "moduleId", m.get("id")));
                }
                lastPlayed(member, sessionId).ifPresent(at -> s.put("dateLastPlayed", iso(at)));
            }
        }
        p.put("sessionsCompleted", done);
        return p;
    }

    private java.util.Optional<Instant> lastPlayed(Account member, long sessionId) {
        return tracking.stream().filter(t -> t.memberId() == member.id && t.sessionId() == sessionId)
                .map(Track::started).max(Comparator.naturalOrder());
    }

    // ------------------------------------------------------------------------------------- Sessions

    private Reply track(Req r, Account owner) throws IOException {
        List<Map<String, Object>> items = maps(Json.parse(r.field("collections").getBytes(StandardCharsets.UTF_8)));
        for (Map<String, Object> item : items) {
            member(owner, num(item.get("memberId")));
        }
        for (Map<String, Object> item : items) {
            long memberId = num(item.get("memberId"));
            long sessionId = num(item.get("sessionId"));
            Instant completed = instant(item.get("dateCompleted"));
            Instant started = item.get("dateStarted") != null ? instant(item.get("dateStarted"))
                    : completed != null ? completed : Instant.now();
            tracking.add(new Track(memberId, sessionId, num(item.get("moduleId")), started, completed,
                    num(item.get("duration")), item.get("steps")));
            Long program = sessionProgram.get(sessionId);
            if (program != null) subscriptions(memberId).add(program);
        }
        return done();
    }

    /** (moduleId, sessionId) from sessions/{sessionId}/{moduleId}/favourites; 404 when not a pair of the seed. */
    private List<Long> moduleSession(Req r) {
        List<Long> pair = List.of(r.id(1), r.id(0));
        if (!moduleSessions.contains(pair)) throw new Fail(404, "no_session");
        return pair;
    }

    private List<Object> favouritesOf(Account member) {
        List<Object> list = new ArrayList<>();
        for (List<Long> pair : favourites.getOrDefault(member.id, Set.of())) {
            Map<String, Object> s = sessions.get(pair.get(1));
            list.add(obj("id", s.get("id"), "title", s.get("title"), "description", s.get("description"),
                    "duration", s.get("duration"), "dateLastPlayed", lastPlayed(member, pair.get(1)).map(VelteDorServer::iso).orElse(null),
                    "module", obj("id", pair.get(0))));
        }
        return list;
    }

    /** Sessions completed most often by anyone in the last 30 days, top 10. */
    private List<Object> trending() {
        Instant since = Instant.now().minus(30, ChronoUnit.DAYS);
        Map<Long, Long> counts = tracking.stream().filter(t -> t.completed() != null && t.completed().isAfter(since))
                .collect(Collectors.groupingBy(Track::sessionId, TreeMap::new, Collectors.counting()));
        return counts.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).limit(10)
                .map(e -> (Object) obj("id", e.getKey(), "count", e.getValue())).toList();
    }

    // ------------------------------------------------------------------------------------- Onboarding

    private Map<String, Object> onboardingOf(long memberId) {
        Map<String, Object> saved = onboarding.get(memberId);
        return saved != null ? saved
                : obj("ageRangeId", 0, "experienceLevelId", 0, "demographicIds", List.of(), "topicIds", List.of());
    }

    private Map<String, Object> ageRange(long id) {
        return maps(seed.get("ageRanges")).stream().filter(a -> num(a.get("id")) == id).findFirst().orElse(null);
    }

    private Reply saveOnboarding(Req r, Account owner, Account member) throws IOException {
        Map<String, Object> body = map(r.json());
        List<Object> topicIds = list(body.get("topicIds"));
        onboarding.put(member.id, obj("ageRangeId", num(body.get("ageRangeId")),
                "experienceLevelId", num(body.get("experienceLevelId")),
                "demographicIds", list(body.get("demographicIds")), "topicIds", topicIds));
        Map<String, Object> answered = map(body.get("onboarding"));
        storeAnswers(member, 1, answered == null ? null : answered.get("answers"));
        owner.onboardingComplete = true;

        Map<String, Object> range = ageRange(num(body.get("ageRangeId")));
        boolean young = range != null && num(range.get("upperBound")) < num(seed.get("candidateMinAge"));
        Map<Long, Long> matches = new LinkedHashMap<>();
        for (Map<String, Object> p : programs.values()) {
            long n = maps(p.get("topics")).stream().filter(t -> topicIds.contains(t.get("id"))).count();
            if (n > 0 && Boolean.TRUE.equals(p.get("isForSubAccount")) == young) matches.put(num(p.get("id")), n);
        }
        List<Long> ids = matches.entrySet().stream()
                .sorted(Map.Entry.<Long, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .map(Map.Entry::getKey).toList();
        if (ids.isEmpty()) {
            ids = programs.values().stream().filter(p -> Boolean.TRUE.equals(p.get("isPriority"))).map(p -> num(p.get("id"))).toList();
        }
        return ok(ids.stream().limit(5).map(id -> program(id, member)).toList());
    }

    private Reply addBulk(Req r, Account owner, Account member) throws IOException {
        List<Map<String, Object>> items = maps(r.json());
        items.forEach(item -> known(num(item.get("programId"))));
        items.forEach(item -> subscriptions(member.id).add(num(item.get("programId"))));
        owner.onboardingComplete = true;
        return ok(subscriptions(member.id).stream().map(id -> (Object) obj("programId", id)).toList());
    }

    // ------------------------------------------------------------------------------------- Impact measurement

    private Map<String, Object> survey(Req r, Account owner, Account member) {
        String sessionId = r.query.getOrDefault("sessionId", "");
        long surveyId = sessionId.isEmpty() || sessionId.equals("0") ? 1 : 2;
        Map<String, Object> survey = Json.copy(maps(seed.get("surveys")).stream()
                .filter(s -> num(s.get("id")) == surveyId).findFirst().orElseThrow());
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        survey.put("skippedCount", owner.checkinSkipCount);
        survey.put("wascompleted", answers.stream().anyMatch(a -> a.memberId() == member.id && a.surveyId() == surveyId
                && day(a.at(), ZoneOffset.UTC).equals(today)));
        return survey;
    }

    private Reply postSurvey(Req r, Account owner, Account member) throws IOException {
        Map<String, Object> body = map(r.json());
        if (body.containsKey("Survey")) {
            storeAnswers(member, num(map(body.get("Survey")).get("id")), body.get("Answers"));
        } else if (body.get("survey") != null && num(map(body.get("survey")).get("skippedCount")) >= 1) {
            owner.checkinSkipCount++;
        }
        return ok(obj());
    }

    private void storeAnswers(Account member, long surveyId, Object list) {
        Instant now = Instant.now();
        for (Map<String, Object> a : maps(list)) {
            Object value = a.get("selectedoptionid");
            if (value != null && num(value) >= 1 && num(value) <= 5) {
                answers.add(new Answer(member.id, surveyId, num(a.get("questionid")), num(value), now));
            }
        }
    }

    private Map<String, Object> dailyAverages(Req r, Account member) {
        int offset = Integer.parseInt(r.query.getOrDefault("userOffset", "0"));
        ZoneOffset zone = ZoneOffset.ofHoursMinutes(offset / 100, offset % 100);
        LocalDate from = LocalDate.parse(r.query.get("fromDate"));
        Map<LocalDate, Map<Long, List<Long>>> byDay = new TreeMap<>();
        for (Answer a : answers) {
            Long theme = questionTheme.get(a.questionId());
            LocalDate day = day(a.at(), zone);
            if (a.memberId() == member.id && theme != null && !day.isBefore(from)) {
                byDay.computeIfAbsent(day, k -> new TreeMap<>()).computeIfAbsent(theme, k -> new ArrayList<>()).add(a.value());
            }
        }
        List<Object> list = new ArrayList<>();
        byDay.forEach((day, themes) -> themes.forEach((theme, values) -> list.add(obj("date", day + "T00:00:00Z",
                "themeId", theme, "dailyAverage", values.stream().mapToLong(Long::longValue).average().orElse(0)))));
        return obj("dailyAverages", list);
    }

    // ------------------------------------------------------------------------------------- Corporate

    private Reply unlock(Req r, Account member) {
        long programId = Long.parseLong(r.field("programId"));
        Map<String, Object> pin = maps(seed.get("corporatePins")).stream()
                .filter(p -> num(p.get("programId")) == programId && r.field("code").equals(p.get("code")))
                .findFirst().orElseThrow(() -> new Fail(400, "invalid_code"));
        if (num(programs.get(programId).get("programTypeId")) != 30) throw new Fail(400, "invalid_code");
        corporateAccess.computeIfAbsent(member.id, k -> new HashMap<>())
                .put(programId, Instant.now().plus(num(pin.get("accessDays")), ChronoUnit.DAYS));
        return done();
    }

    // ------------------------------------------------------------------------------------- Media

    /**
     * Plain media for the seed's URLs: a solid square for images, otherwise the three-second MP3 tone
     * session.mp3 beside this class (made with sox and lame), which the app's player reads.
     */
    private static byte[] media(String name) throws IOException {
        if (!name.endsWith(".png")) {
            try (InputStream in = VelteDorServer.class.getResourceAsStream("session.mp3")) {
                return in.readAllBytes();
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.75f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, color.getRGB());
        }
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------- Helpers

    /** An ordered JSON object from name/value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? List.of() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object o) {
        return o == null ? Collections.emptyList() : (List<Map<String, Object>>) o;
    }

    private static long num(Object o) {
        return o == null ? 0 : o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }

    private static String iso(Instant i) {
        return DateTimeFormatter.ISO_INSTANT.format(i.truncatedTo(ChronoUnit.SECONDS));
    }

    /** A client timestamp: ...Z, ...+hh:mm or ...+hhmm; null stays null. */
    private static Instant instant(Object o) {
        if (o == null) return null;
        String s = o.toString().replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2");
        return OffsetDateTime.parse(s).toInstant();
    }

    private static LocalDate day(Instant i, ZoneOffset zone) {
        return i.atOffset(zone).toLocalDate();
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
