/*
 * ReplacementServer: a stand-in replacement for the servers this app talks to, none of which can be
 * had: the app's own backend (legacy NetRequest commands and the Retrofit SharePartyService), the
 * usage-monitor SDK vendor's server and the account-meter SDK vendor's server. It is a small
 * program on the JDK's com.sun.net.httpserver, bound to the loopback address. It keeps every
 * record in memory, seeded from seed.json (classpath resource /stubserver/seed.json, else the file
 * stubs/server/seed.json), and computes each answer from that state and the request.
 *
 * Base URLs (PORT is the port it was started on; main prints them):
 *   http://localhost:PORT/app/      legacy NetRequest API: <base>v1/<command>
 *   http://localhost:PORT/mingle/v1/  Retrofit SharePartyService (replaces https://mingle.example/v1/)
 *   http://localhost:PORT/um/       usage-monitor vendor (apiRoot and dgpRoot: v1/registration, v1/settings, v1/dgp)
 *   http://localhost:PORT/am/       account-meter vendor (v1/registration/account-meter, v1/settings, v1/dgp)
 *   http://localhost:PORT/config    Remote Config replacement: {key: value} of every key, values as strings
 *                                   (POST key=value... sets keys, as the Firebase console would)
 *
 * Legacy API. Parameters come from the query string (GET) or a form body (POST); both are read for
 * every method. Every answer is HTTP 200 with {"status": code == 0, "code": int, "msg": text,
 * "data": object or array}; an unknown command is HTTP 404 with code 404. Signed-in commands take
 * email, token, login_time (the login_timestamp of the login answer, epoch seconds) and country
 * (an AppLocale code such as en_PH or zh_Hant_TW; a bare region such as PH is accepted too).
 * A token that is not a live session of that email and login_time answers -5; an email with no
 * account answers 10100 (the app then clears its stored account).
 *   GET  v1/user                          -> profile (the 29 keys ProfileFetchCallback reads; gmo_auth 1 also lists partner missions)
 *   POST v1/user  name, nickname, sex, birthday, address, phone, invitation_code -> profile
 *   GET  v1/setting  country              -> [{key, value}]
 *   GET  v1/mission_list  platform, [email, token, login_time], country -> [mission]
 *   GET  v1/partner_mission_list          -> [mission] (partner missions)
 *   GET  v1/get_user_complete_mission_full -> [{m_id, title, point, status, complete_time}] every finished mission
 *   POST v1/get_user_complete_mission  page, count      -> the same records, regular missions
 *   POST v1/get_user_completed_partner_mission  page, count -> the same records, partner missions
 *   POST v1/user_participate_mission  m_id -> {m_id, participate_time, user_count}
 *   GET  v1/<alchemer|cpx|partner|surveyon|toluna>_complete_mission  user_account (panelist_id) or email,
 *        m_id, action|status|type -> HTML page; records the completion and grants the mission's points
 *        (point_disqualified for out/screenout/quotafull/disqualified/overquota/terminate, nothing for suspended)
 *   POST v1/submit_mission_result  m_id, result -> completion record (same rules; for submitMissionResult)
 *   POST v1/message_list  platform, [email, token, login_time], country -> [message] (broadcast + personal)
 *   POST v1/get_user_exchange_tickets  page, count -> [exchange: ticket fields + complete_time, code]
 *   GET  v1/get_user_invitation           -> [{_id, email (invited), inviter, point, datetime}]
 *   GET  v1/device                        -> {devices: [{device_id, deleted, blocked, datetime}]}
 *   POST v1/device  device_id             -> registers this device (others of the account become deleted)
 *   POST v1/delete_user                   -> {email}
 * Commands whose request builders are missing in the app (answers fit the parsers in the tree):
 *   POST v1/signup  email, password, [password2], nickname, phone, [invitation_code], [device_id], country
 *        -> {email, token, login_timestamp, launch_time, panelist_id, new_user}
 *        errors 10200 no email, 10201 bad email, 10202 email taken, 10210 short password,
 *        10211 passwords differ, 10231 bad phone, 10232 phone taken, 10240 unknown invitation code
 *   POST v1/login  email, password, country -> {email, token, login_timestamp, panelist_id, daily_login, point}
 *        errors 10120 no such account, 10110 wrong password
 *   POST v1/google_login  id_token (JWT; its payload's email and name are read, not verified) or email,
 *        country -> {email, token, login_timestamp, new_user, daily_login, point, coin}
 *   POST v1/forget_password  email -> {email, expire_time}; "mails" a code and shareparty://reset_password?hash=...
 *   POST v1/verify_code  email, code -> {email, hash}        (10121 wrong or expired code)
 *   POST v1/reset_password  hash, password, [password2] -> {email}  (10122 unknown or expired hash)
 *   GET  v1/ticket_list  country -> [ticket] (TicketParser keys)
 *   POST v1/exchange_ticket  t_id, [device_id] -> {exchange..., points}
 *        errors 10404 no such ticket, 10406 ticket not offered in this region or period,
 *        10405 not enough points, 10409 device blocked or not the account's registered device
 *   GET  mail?email=   the stand-in's outbox (it cannot send mail): [{to, subject, body, code, link}]
 *   GET  img/<name>.png  generated image for seeded image URLs
 * Mission errors: 10300 no such mission, 10301 mission full, 10302 already completed, 10303 not running.
 *
 * Retrofit API (mingle/v1/): email, token, login_time and locale come as query parameters (the
 * app's UserAgentInterceptor). Answers are HTTP 200 with {status, msg, status_code, data}:
 * status_code "200" on success, else the error code as a string (-5 for a bad session).
 *   POST add_survey_report  mission_id, mission_type, report_type, report_reasons (JSON array)
 *   POST upload_id_card  multipart id_card_front, id_card_back (JPEG) -> data {ocr_front, ocr_back, id_no,
 *        name, birthday, birthplace, address}; 10411 a side is not a JPEG, 10412 both sides are the same picture
 *   POST upload_passport  multipart passport (JPEG); 10411 not a JPEG
 *   POST manual_id_card_entry  id_no, name, address, passport_country; 10411 bad id_no (a Taiwan ID card number, or a
 *        passport number when passport_country is not TW or, without it, the member's last upload was a passport),
 *        10412 id_no taken; the member's blank or expired licences then read "partial" (awaiting judging)
 *   POST connect_pre_register / rm_pre_register -> data {registration_id, am_email, rm_email}
 *   GET  expiring_point -> data {expiring_point, expiring_date (epoch seconds)}: points granted more than
 *        point_expire_days - 30 days ago, up to the balance
 *
 * Vendor APIs (um/ and am/; shapes chosen here where the SDK's network classes are missing):
 *   POST v1/registration, v1/registration/account-meter  username (or email, credentials), nonce
 *        -> {result: SUCCESS, clientId, displayName, panelistId}; 401 {result: INVALID_CREDENTIALS}
 *        for a name that is no account's email, rm_email or am_email
 *   POST v1/settings  clientKey, currentRevision -> {result, revision, values: {key: string}}
 *        (values left out when currentRevision is current; deactivateDevice is "true" once the user
 *        is deleted; customerPublicKey is an RSA key made at start)
 *   POST v1/dgp  clientKey (query, form or X-Client-Key header), any body -> {result, received, uploads}
 *   GET  time (also the bare base, the SDK default time URL) -> {ServerTimeUtc: epoch seconds, ClientIp};  GET|POST ping -> {result, ServerTimeUtc}
 *   GET  strings -> every language; GET v1/translation-manager/os/1/translations/<tag>/ -> one language
 *        (404 when neither the tag nor its language is known); both {header{platform, schemaVersion 1}, strings}
 *   GET  legal/<terms|privacy|licence|faq>  os, clientBrand, clientLocale -> HTML with <meta name="version">
 *   GET  manifest -> {processors: [...]};  GET processors/<service_id>.js | .png
 */
@file:Suppress("UNCHECKED_CAST")

package stubserver

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

private typealias Obj = MutableMap<String, Any?>

private class ApiError(val code: Int, message: String, val data: Any? = null) : Exception(message)

private val jsonAdapter = Moshi.Builder().build().adapter(Any::class.java)

private fun toJson(value: Any?): String = jsonAdapter.toJson(value)

private fun parseJson(text: String): Any? = whole(jsonAdapter.fromJson(text))

// Moshi reads every number as Double; whole numbers become Long so they are written back without ".0".
private fun whole(x: Any?): Any? = when (x) {
    is Double -> if (x % 1.0 == 0.0 && Math.abs(x) < 1e15) x.toLong() else x
    is Map<*, *> -> x.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to whole(it.value) }
    is List<*> -> x.mapTo(ArrayList()) { whole(it) }
    else -> x
}

private fun Map<String, Any?>.str(key: String): String = this[key]?.toString() ?: ""

private fun Map<String, Any?>.int(key: String): Int = when (val v = this[key]) {
    is Number -> v.toInt()
    else -> v?.toString()?.toIntOrNull() ?: 0
}

private fun obj(vararg pairs: Pair<String, Any?>): Obj = linkedMapOf(*pairs)

private fun now(): Long = System.currentTimeMillis() / 1000

private fun stamp(seconds: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(seconds * 1000))

private fun parseStamp(text: String): Long? =
    runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).time / 1000 }.getOrNull()

/** One HTTP request with its parameters from the query string and a form, multipart or JSON body. */
private class Req(val ex: HttpExchange) {
    val method: String = ex.requestMethod.uppercase()
    val path: String = ex.requestURI.path
    val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "localhost")
    val body: ByteArray = ex.requestBody.readBytes()
    val params = LinkedHashMap<String, String>()
    val files = LinkedHashMap<String, ByteArray>()

    init {
        form(ex.requestURI.rawQuery)
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        when {
            type.startsWith("application/x-www-form-urlencoded") -> form(String(body, Charsets.UTF_8))
            type.startsWith("multipart/form-data") -> multipart(type.substringAfter("boundary=").trim('"'))
            type.contains("json") && body.isNotEmpty() ->
                (runCatching { parseJson(String(body, Charsets.UTF_8)) }.getOrNull() as? Map<*, *>)?.forEach { (k, v) ->
                    if (v != null && v !is Map<*, *> && v !is List<*>) params[k.toString()] = v.toString()
                }
        }
    }

    private fun form(text: String?) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split('&')) {
            val key = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            if (key.isNotEmpty()) params[key] = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
    }

    // Bytes are carried through ISO-8859-1, which maps each byte to one char and back.
    private fun multipart(boundary: String) {
        for (part in String(body, Charsets.ISO_8859_1).split("--$boundary")) {
            val split = part.indexOf("\r\n\r\n")
            if (split < 0) continue
            val head = part.substring(0, split)
            val name = Regex("(?:^|[;\\s])name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val content = part.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            if (head.contains("filename", ignoreCase = true)) files[name] = content else params[name] = String(content, Charsets.UTF_8)
        }
    }

    operator fun get(key: String): String? = params[key]?.takeIf { it.isNotEmpty() }

    fun any(vararg keys: String): String? = keys.firstNotNullOfOrNull { get(it) }

    fun send(status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
    }

    // "{base}" in seeded text (image, legal and settings URLs) becomes this server's own address.
    fun json(value: Any?, status: Int = 200) =
        send(status, "application/json; charset=utf-8", toJson(value).replace("{base}", base).toByteArray())

    fun text(status: Int, type: String, text: String) = send(status, "$type; charset=utf-8", text.replace("{base}", base).toByteArray())
}

/** The whole server state, built from the seed, and the handlers that read and change it. */
internal class State(seed: Map<String, Any?>) {
    private val users = LinkedHashMap<String, Obj>()            // by lower-case email
    private val sessions = HashMap<String, Obj>()               // token -> {email, login_time}
    private val missions = seedList(seed, "missions")
    private val messages = seedList(seed, "messages")
    private val tickets = seedList(seed, "tickets")
    private val devices = seedList(seed, "devices")
    private val processors = seedList(seed, "processors")
    private val settings = seed["settings"] as Map<String, Map<String, Any?>>
    private val remoteConfig = LinkedHashMap(seed["remote_config"] as Map<String, Any?>)
    private val vendorSettings = seed["vendor_settings"] as Map<String, Map<String, Any?>>
    private val strings = seed["strings"] as Map<String, Any?>
    private val legal = seed["legal"] as Map<String, Map<String, Any?>>
    private val participations = ArrayList<Obj>()   // {email, m_id, participate_time}
    private val completions = ArrayList<Obj>()      // {email, m_id, title, point, status, complete_time, partner}
    private val ledger = ArrayList<Obj>()           // point changes {email, delta, time, reason}
    private val exchanges = ArrayList<Obj>()
    private val invitations = ArrayList<Obj>()
    private val notes = ArrayList<Obj>()            // personal inbox messages {email, m_id, type, ...}
    private val resets = HashMap<String, Obj>()     // password-reset hash -> {email, code, expires}
    private val mails = ArrayList<Obj>()
    private val preRegistrations = HashMap<String, Obj>()  // email -> {registration_id, am_email, rm_email}
    private val reports = ArrayList<Obj>()          // survey reports, id-card/passport uploads and entries, DGP uploads
    private val clients = LinkedHashMap<String, Obj>()  // SDK registrations by clientId
    private val publicKey = Base64.getEncoder().encodeToString(
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public.encoded)
    private var seq = 1000

    init {
        seedList(seed, "users").forEach { addUser(it, it.int("points_age_days")) }
    }

    private fun seedList(seed: Map<String, Any?>, key: String): MutableList<Obj> =
        (seed[key] as? List<Map<String, Any?>>).orEmpty().mapTo(ArrayList()) { LinkedHashMap(it) }

    fun handle(ex: HttpExchange) {
        try {
            val r = Req(ex)
            val parts = r.path.trim('/').split('/')
            val rest = parts.drop(1).joinToString("/")
            when (parts[0]) {
                "app" -> app(r, rest)
                "mingle" -> mingle(r, rest.removePrefix("v1/"))
                "um", "am" -> vendor(r, parts[0], rest)
                "config" -> r.json(remoteConfig.apply { if (r.method == "POST") putAll(r.params) })
                else -> r.json(obj("result" to "NOT_FOUND"), 404)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { ex.sendResponseHeaders(500, -1) }
        } finally {
            ex.close()
        }
    }

    // ---------------------------------------------------------------- accounts and sessions

    private fun addUser(fields: Map<String, Any?>, pointsAgeDays: Int = 0): Obj {
        val n = ++seq
        val u = obj("panelist_id" to "P%07d".format(n), "rm_key" to UUID.randomUUID().toString().replace("-", ""), "name" to "", "nickname" to "", "sex" to "",
            "birthday" to "", "email" to "", "phone" to "", "address" to "", "profile_img" to "{base}/app/img/avatar.png",
            "status" to "N", "survey_res" to "", "point" to 0, "coins" to 0, "total_login_days" to 0, "active_time" to 0,
            "invitation_code" to "SHPA%07d".format(n), "inviter" to "", "update_time" to stamp(now()),
            "launch_time" to stamp(now()), "country" to "en_PH", "gmo_auth" to 2, "rm_email" to "", "am_email" to "",
            "user_es1_count" to 0, "am_license" to "", "am_license_status" to "", "fm_license" to "",
            "fm_license_status" to "", "password" to "", "last_login_day" to "")
        u.putAll(fields)
        u.remove("points_age_days")
        u["email"] = u.str("email").lowercase()
        users[u.str("email")] = u
        if (u.int("point") > 0) ledger += obj("email" to u["email"], "delta" to u.int("point"),
            "time" to now() - pointsAgeDays * 86400L, "reason" to "opening balance")
        return u
    }

    private fun profile(u: Obj): Obj = LinkedHashMap(u).apply { remove("password"); remove("last_login_day") }

    /** Opens a session; the first login of a day counts a login day and grants the daily point. */
    private fun login(u: Obj): Obj {
        val time = now()
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = obj("email" to u["email"], "login_time" to time)
        val today = stamp(time).substring(0, 10)
        val daily = u["last_login_day"] != today
        var granted = 0
        if (daily) {
            u["last_login_day"] = today
            u["total_login_days"] = u.int("total_login_days") + 1
            granted = setting(u.str("country"), "daily_login_point").toIntOrNull() ?: 0
            grant(u, granted, "daily login")
        }
        return obj("email" to u["email"], "token" to token, "login_timestamp" to time, "panelist_id" to u["panelist_id"],
            "daily_login" to daily, "point" to granted, "coin" to 0)
    }

    private fun auth(r: Req): Obj {
        val email = r["email"]
        val token = r["token"]
        if (email == null || token == null) throw ApiError(-5, "login required")
        val u = users[email.lowercase()] ?: throw ApiError(10100, "account not found")
        val s = sessions[token]
        if (s == null || s["email"] != u["email"] || s["login_time"].toString() != r["login_time"])
            throw ApiError(-5, "session expired, please log in again")
        return u
    }

    private fun optionalAuth(r: Req): Obj? = if (r["email"] == null && r["token"] == null) null else auth(r)

    private val localeCodes = listOf("en", "zh_Hant_TW", "en_SG", "en_PH", "en_MY", "ms_MY", "id_ID", "th_TH")

    /** The request's country as an AppLocale code; a bare region code (PH) maps to its first locale. */
    private fun country(r: Req, key: String = "country"): String {
        val c = r[key] ?: throw ApiError(10000, "country is required")
        return localeCodes.find { it.equals(c, true) } ?: localeCodes.find { it.endsWith("_" + c.uppercase()) }
            ?: throw ApiError(10000, "unsupported country $c")
    }

    private fun region(country: String) = if (country.contains('_')) country.substringAfterLast('_') else ""

    private fun inRegion(item: Map<String, Any?>, country: String): Boolean {
        val list = item["country"] as? List<*> ?: return true
        return region(country).isEmpty() || list.any { it.toString() == region(country) }
    }

    private fun running(item: Map<String, Any?>, from: String, to: String): Boolean {
        val t = now()
        return (parseStamp(item.str(from)) ?: Long.MIN_VALUE) <= t && t <= (parseStamp(item.str(to)) ?: Long.MAX_VALUE)
    }

    private fun setting(country: String, key: String): String =
        (settings[region(country)]?.get(key) ?: settings["*"]?.get(key))?.toString() ?: ""

    private fun grant(u: Obj, delta: Int, reason: String) {
        if (delta == 0) return
        u["point"] = u.int("point") + delta
        u["update_time"] = stamp(now())
        ledger += obj("email" to u["email"], "delta" to delta, "time" to now(), "reason" to reason)
    }

    private fun note(u: Obj, title: String, brief: String, content: String) {
        notes += obj("email" to u["email"], "m_id" to "u${++seq}", "type" to 2, "title" to title, "brief" to brief,
            "content" to content, "datetime" to stamp(now()))
    }

    private fun page(list: List<Obj>, r: Req): List<Obj> {
        val count = r["count"]?.toIntOrNull() ?: 100
        val from = ((r["page"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * count
        return list.drop(from).take(count)
    }

    private fun checkPassword(r: Req): String {
        val password = r["password"] ?: ""
        if (password.length < 8) throw ApiError(10210, "password must have at least 8 characters")
        r["password2"]?.let { if (it != password) throw ApiError(10211, "passwords do not match") }
        return password
    }

    private fun invite(inviter: Obj, invitee: Obj) {
        if (inviter === invitee || invitee.str("inviter").isNotEmpty()) throw ApiError(10240, "invitation code cannot be used")
        val points = setting(invitee.str("country"), "invite_point").toIntOrNull() ?: 0
        invitee["inviter"] = inviter["email"]
        invitations += obj("_id" to "i${++seq}", "email" to invitee["email"], "inviter" to inviter["email"],
            "point" to points, "datetime" to stamp(now()))
        grant(inviter, points, "invitation")
        grant(invitee, points, "invitation")
        note(inviter, "Friend joined", "+$points points", "${invitee["email"]} used your invitation code.")
    }

    private fun inviterByCode(code: String) =
        users.values.find { it.str("invitation_code").equals(code, true) } ?: throw ApiError(10240, "unknown invitation code")

    // ---------------------------------------------------------------- missions

    private fun missionById(id: String?): Obj {
        val m = missions.find { it.str("m_id") == id } ?: throw ApiError(10300, "mission not found")
        if (!running(m, "start_time", "end_time")) throw ApiError(10303, "mission is not running")
        return m
    }

    private fun finished(email: Any?, id: String) = completions.find { it["email"] == email && it["m_id"] == id }

    private fun missionJson(m: Obj, u: Obj?): Obj {
        val id = m.str("m_id")
        val done = finished(u?.get("email"), id)
        val count = participations.count { it["m_id"] == id }
        val limit = m.int("user_limit")
        return LinkedHashMap(m).apply {
            remove("partner"); remove("country")
            put("point", m.str("point")); put("point_disqualified", m.str("point_disqualified"))
            put("user_limit", limit); put("user_count", count); put("is_full", limit in 1..count)
            put("is_done", done != null); put("complete_time", done?.get("complete_time") ?: "")
        }
    }

    private fun missionList(r: Req, partner: Boolean, u: Obj?): List<Obj> {
        val c = country(r)
        return missions.filter { (it["partner"] == true) == partner && inRegion(it, c) && running(it, "start_time", "end_time") }
            .map { missionJson(it, u) }
    }

    private fun participate(u: Obj, m: Obj): Obj {
        val id = m.str("m_id")
        if (finished(u["email"], id) != null) throw ApiError(10302, "mission already completed")
        var p = participations.find { it["email"] == u["email"] && it["m_id"] == id }
        if (p == null) {
            if (m.int("user_limit") in 1..participations.count { it["m_id"] == id }) throw ApiError(10301, "mission is full")
            p = obj("email" to u["email"], "m_id" to id, "participate_time" to stamp(now()))
            participations += p
        }
        return obj("m_id" to id, "participate_time" to p["participate_time"], "user_count" to participations.count { it["m_id"] == id })
    }

    /** Records a finished mission; outcome "suspended" records nothing, a disqualification grants point_disqualified. */
    private fun complete(u: Obj, m: Obj, outcome: String): Obj {
        val id = m.str("m_id")
        if (finished(u["email"], id) != null) throw ApiError(10302, "mission already completed")
        if (outcome == "suspended") return obj("m_id" to id, "status" to "suspended", "point" to 0)
        if (participations.none { it["email"] == u["email"] && it["m_id"] == id }) participate(u, m)
        val disqualified = outcome in setOf("0", "out", "screenout", "quotafull", "disqualified", "overquota", "terminate")
        val points = m.int(if (disqualified) "point_disqualified" else "point")
        val record = obj("email" to u["email"], "m_id" to id, "title" to m["title"], "point" to points,
            "status" to if (disqualified) "disqualified" else "completed", "complete_time" to stamp(now()), "partner" to (m["partner"] == true))
        completions += record
        grant(u, points, "mission $id")
        note(u, "Mission finished", "+$points points", "${m["title"]}: ${record["status"]}, $points points.")
        return LinkedHashMap(record).apply { remove("email"); remove("partner"); put("points", u.int("point")) }
    }

    private fun records(u: Obj, partner: Boolean?): List<Obj> = completions
        .filter { it["email"] == u["email"] && (partner == null || it["partner"] == partner) }
        .sortedByDescending { it.str("complete_time") }
        .map { LinkedHashMap(it).apply { remove("email"); remove("partner") } }

    // ---------------------------------------------------------------- devices and tickets

    private fun deviceList(u: Obj) = obj("devices" to devices.filter { it["email"] == u["email"] }
        .map { obj("device_id" to it["device_id"], "deleted" to it.int("deleted"), "blocked" to it.int("blocked"), "datetime" to it["datetime"]) })

    private fun registerDevice(u: Obj, id: String) {
        if (devices.any { it["device_id"] == id && it["email"] != u["email"] && it.int("deleted") == 0 })
            throw ApiError(10409, "device is registered to another account")
        val mine = devices.filter { it["email"] == u["email"] }
        val d = mine.find { it["device_id"] == id }
            ?: obj("email" to u["email"], "device_id" to id, "deleted" to 0, "blocked" to 0).also { devices += it }
        if (d.int("blocked") == 1) throw ApiError(10409, "device is blocked")
        mine.forEach { if (it !== d) it["deleted"] = 1 }
        d["deleted"] = 0
        d["datetime"] = stamp(now())
    }

    /** A blocked device, or one that is not the account's active device while it has one, may not exchange. */
    private fun checkDevice(u: Obj, id: String?) {
        val mine = devices.filter { it["email"] == u["email"] }
        val d = mine.find { it["device_id"] == id }
        val hasActive = mine.any { it.int("deleted") == 0 && it.int("blocked") == 0 }
        if (d?.int("blocked") == 1 || (id != null && hasActive && (d == null || d.int("deleted") == 1)))
            throw ApiError(10409, "this device is blocked or is not the registered device")
    }

    private fun ticketJson(t: Obj): Obj = LinkedHashMap(t).apply { remove("country") }

    private fun exchange(r: Req): Obj {
        val u = auth(r)
        val c = country(r)
        val t = tickets.find { it.str("t_id") == r["t_id"] } ?: throw ApiError(10404, "ticket not found")
        if (!inRegion(t, c) || !inRegion(t, u.str("country")) || !running(t, "start_date", "end_date"))
            throw ApiError(10406, "this ticket is not offered in your region or period")
        checkDevice(u, r["device_id"])
        if (u.int("point") < t.int("point")) throw ApiError(10405, "not enough points")
        grant(u, -t.int("point"), "ticket ${t["t_id"]}")
        val record = ticketJson(t).apply {
            put("email", u["email"]); put("complete_time", stamp(now())); put("code", "EX%08d".format(++seq))
        }
        exchanges += record
        note(u, "Exchange completed", "-${t["point"]} points", "${t["title"]}: code ${record["code"]}.")
        return LinkedHashMap(record).apply { remove("email"); remove("partner"); put("points", u.int("point")) }
    }

    // ---------------------------------------------------------------- legacy app API

    private fun app(r: Req, cmd: String) {
        when {
            cmd == "mail" -> return r.json(mails.filter { r["email"] == null || it["to"] == r["email"]?.lowercase() })
            cmd.startsWith("img/") -> return r.send(200, "image/png", png(cmd, null))
            cmd.matches(Regex("v1/(alchemer|cpx|partner|surveyon|toluna)_complete_mission")) -> return surveyCallback(r)
        }
        val answer = try {
            obj("status" to true, "code" to 0, "msg" to "ok", "data" to legacy(r, cmd.removePrefix("v1/")))
        } catch (e: ApiError) {
            return r.json(obj("status" to false, "code" to e.code, "msg" to e.message, "data" to e.data), if (e.code == 404) 404 else 200)
        }
        r.json(answer)
    }

    private fun legacy(r: Req, cmd: String): Any? = when (cmd) {
        "signup" -> {
            val email = r["email"]?.trim()?.lowercase() ?: throw ApiError(10200, "email is required")
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ApiError(10201, "invalid email address")
            if (users.containsKey(email)) throw ApiError(10202, "email is already registered")
            val password = checkPassword(r)
            val phone = r["phone"] ?: ""
            if (phone.isNotEmpty() && !phone.matches(Regex("\\+?[0-9]{8,15}"))) throw ApiError(10231, "invalid phone number")
            if (phone.isNotEmpty() && users.values.any { it["phone"] == phone }) throw ApiError(10232, "phone number is already used")
            val inviter = r.any("invitation_code", "referral")?.let { inviterByCode(it) }
            val c = country(r)
            val u = addUser(obj("email" to email, "password" to password, "phone" to phone, "country" to c,
                "nickname" to (r["nickname"] ?: ""), "name" to (r["name"] ?: "")))
            r["device_id"]?.let { registerDevice(u, it) }
            inviter?.let { invite(it, u) }
            login(u).apply { put("launch_time", u["launch_time"]); put("new_user", true) }
        }
        "login" -> {
            val u = users[r["email"]?.trim()?.lowercase()] ?: throw ApiError(10120, "no account with this email")
            if (u.str("password").isEmpty() || u["password"] != r["password"]) throw ApiError(10110, "wrong email or password")
            r["country"]?.let { country(r) }
            login(u)
        }
        "google_login" -> {
            val claims = r["id_token"]?.split('.')?.getOrNull(1)?.let {
                runCatching { parseJson(String(Base64.getUrlDecoder().decode(it))) as Map<String, Any?> }.getOrNull()
            }.orEmpty()
            val email = (claims["email"]?.toString() ?: r["email"])?.lowercase() ?: throw ApiError(10200, "email is required")
            val c = country(r)
            val existing = users[email]
            val u = existing ?: addUser(obj("email" to email, "name" to (claims["name"] ?: r["name"] ?: ""), "country" to c))
            login(u).apply { put("new_user", existing == null) }
        }
        "forget_password" -> {
            val email = r["email"]?.trim()?.lowercase()
            if (!users.containsKey(email)) throw ApiError(10120, "no account with this email")
            val hash = UUID.randomUUID().toString().replace("-", "")
            val code = "%06d".format((0..999999).random())
            resets[hash] = obj("email" to email, "code" to code, "expires" to now() + 1800)
            val link = "shareparty://reset_password?hash=$hash"
            mails += obj("to" to email, "subject" to "Reset your password", "body" to "Code $code, or open $link",
                "code" to code, "link" to link)
            obj("email" to email, "expire_time" to stamp(now() + 1800))
        }
        "verify_code" -> {
            val email = r["email"]?.trim()?.lowercase()
            val entry = resets.entries.find { it.value["email"] == email && it.value["code"] == r["code"] && (it.value["expires"] as Long) > now() }
                ?: throw ApiError(10121, "wrong or expired code")
            obj("email" to email, "hash" to entry.key)
        }
        "reset_password" -> {
            val reset = resets[r["hash"]]?.takeIf { (it["expires"] as Long) > now() } ?: throw ApiError(10122, "reset link is invalid or expired")
            val u = users[reset["email"]] ?: throw ApiError(10120, "no account with this email")
            u["password"] = checkPassword(r)
            resets.remove(r["hash"])
            sessions.values.removeIf { it["email"] == u["email"] }
            obj("email" to u["email"])
        }
        "user" -> {
            val u = auth(r)
            country(r)
            if (r.method == "POST") {
                r["sex"]?.let { if (it !in setOf("M", "F", "O", "T")) throw ApiError(10220, "invalid sex") }
                r["phone"]?.let { phone ->
                    if (!phone.matches(Regex("\\+?[0-9]{8,15}"))) throw ApiError(10231, "invalid phone number")
                    if (users.values.any { it !== u && it["phone"] == phone }) throw ApiError(10232, "phone number is already used")
                }
                r["invitation_code"]?.let { invite(inviterByCode(it), u) }
                for (key in listOf("name", "nickname", "sex", "birthday", "address", "phone")) r[key]?.let { u[key] = it }
                u["update_time"] = stamp(now())
            }
            profile(u)
        }
        "setting" -> {
            val c = country(r)
            (settings["*"].orEmpty() + settings[region(c)].orEmpty()).map { obj("key" to it.key, "value" to it.value) }
        }
        "mission_list" -> missionList(r, false, optionalAuth(r))
        "partner_mission_list" -> missionList(r, true, auth(r))
        "user_participate_mission" -> { val u = auth(r); country(r); participate(u, missionById(r["m_id"])) }
        "submit_mission_result" -> {
            val u = auth(r)
            complete(u, missionById(r.any("m_id", "mission_id")), (r["result"] ?: "completed").lowercase())
        }
        "get_user_complete_mission_full" -> { val u = auth(r); country(r); records(u, null) }
        "get_user_complete_mission" -> { val u = auth(r); country(r); page(records(u, false), r) }
        "get_user_completed_partner_mission" -> { val u = auth(r); country(r); page(records(u, true), r) }
        "message_list" -> {
            val u = optionalAuth(r)
            val c = country(r)
            (messages.filter { inRegion(it, c) } + notes.filter { u != null && it["email"] == u["email"] })
                .map { LinkedHashMap(it).apply { remove("email"); remove("country") } }
                .sortedByDescending { it.str("datetime") }
        }
        "ticket_list" -> { val c = country(r); tickets.filter { inRegion(it, c) && running(it, "start_date", "end_date") }.map { ticketJson(it) } }
        "exchange_ticket" -> exchange(r)
        "get_user_exchange_tickets" -> {
            val u = auth(r); country(r)
            page(exchanges.filter { it["email"] == u["email"] }.reversed().map { LinkedHashMap(it).apply { remove("email") } }, r)
        }
        "get_user_invitation" -> {
            val u = auth(r); country(r)
            invitations.filter { it["email"] == u["email"] || it["inviter"] == u["email"] }
        }
        "device" -> {
            val u = auth(r); country(r)
            r["device_id"]?.let { registerDevice(u, it) }
            deviceList(u)
        }
        "delete_user" -> {
            val u = auth(r); country(r)
            val email = u["email"]
            users.remove(email)
            sessions.values.removeIf { it["email"] == email }
            devices.forEach { if (it["email"] == email) it["deleted"] = 1 }
            preRegistrations.remove(email)
            clients.values.filter { it["email"] == email }.forEach { it["deactivated"] = true; it["revision_bump"] = 1 }
            obj("email" to email)
        }
        else -> throw ApiError(404, "unknown command $cmd")
    }

    /** The landing page a survey vendor redirects to; the app's WebView clients watch for its URL. */
    private fun surveyCallback(r: Req) {
        val key = r.any("user_account", "panelist_id", "email")
        val u = users.values.find { it.str("panelist_id") == key || it.str("email").equals(key, true) }
        val m = missions.find { it.str("m_id") == r.any("m_id", "mission_id") }
        val text = when {
            u == null || m == null -> "Unknown user or mission."
            else -> try {
                val done = complete(u, m, (r.any("action", "status", "type") ?: "completed").lowercase())
                "${m["title"]}: ${done["status"]}, ${done["point"]} points."
            } catch (e: ApiError) {
                e.message ?: ""
            }
        }
        r.text(200, "text/html", "<!DOCTYPE html><html><body><h1>Thank you</h1><p>$text</p></body></html>")
    }

    // ---------------------------------------------------------------- Retrofit SharePartyService

    private fun mingle(r: Req, cmd: String) {
        val fallback: Any? = when (cmd) {
            "expiring_point" -> obj("expiring_point" to 0, "expiring_date" to 0)
            "connect_pre_register", "rm_pre_register" -> obj()
            else -> null
        }
        val answer = try {
            obj("status" to true, "msg" to "ok", "status_code" to "200", "data" to mingleCommand(r, cmd))
        } catch (e: ApiError) {
            obj("status" to false, "msg" to e.message, "status_code" to e.code.toString(), "data" to (e.data ?: fallback))
        }
        if (answer["data"] == null) answer.remove("data")
        r.json(answer, if (answer["status_code"] == "404") 404 else 200)
    }

    private fun jpeg(bytes: ByteArray?) = bytes != null && bytes.size > 3 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()

    private fun mingleCommand(r: Req, cmd: String): Any? {
        if (cmd !in setOf("add_survey_report", "upload_id_card", "upload_passport", "manual_id_card_entry",
                "connect_pre_register", "rm_pre_register", "expiring_point")) throw ApiError(404, "unknown command $cmd")
        val u = auth(r)
        r["locale"]?.let { country(r, "locale") }
        return when (cmd) {
            "add_survey_report" -> {
                missions.find { it.str("m_id") == r["mission_id"] } ?: throw ApiError(10300, "mission not found")
                val reasons = runCatching { parseJson(r["report_reasons"] ?: "") as List<*> }.getOrNull()
                    ?: throw ApiError(10000, "report_reasons must be a JSON array")
                reports += obj("kind" to "survey_report", "email" to u["email"], "mission_id" to r["mission_id"],
                    "mission_type" to r["mission_type"], "report_type" to r["report_type"], "report_reasons" to reasons, "time" to stamp(now()))
                null
            }
            "upload_id_card" -> {
                val front = r.files["id_card_front"]
                val back = r.files["id_card_back"]
                val flags = obj("ocr_front" to jpeg(front), "ocr_back" to jpeg(back))
                if (!jpeg(front) || !jpeg(back)) throw ApiError(10411, "the picture could not be read", flags)
                if (front!!.contentEquals(back!!)) throw ApiError(10412, "front and back are the same picture, please confirm", flags)
                reports += obj("kind" to "id_card", "email" to u["email"], "front_bytes" to front.size, "back_bytes" to back.size, "time" to stamp(now()))
                val entry = reports.lastOrNull { it["kind"] == "id_entry" && it["email"] == u["email"] }.orEmpty()
                flags + obj("id_no" to (entry["id_no"] ?: ""), "name" to u["name"], "birthday" to u["birthday"],
                    "birthplace" to "", "address" to u["address"])
            }
            "upload_passport" -> {
                val passport = r.files["passport"]
                if (!jpeg(passport)) throw ApiError(10411, "the picture could not be read")
                reports += obj("kind" to "passport", "email" to u["email"], "bytes" to passport!!.size, "time" to stamp(now()))
                null
            }
            "manual_id_card_entry" -> {
                val id = r["id_no"]?.uppercase() ?: ""
                // Without a passport country (the app sends none) the number is judged by the member's last upload.
                val lastUpload = reports.lastOrNull { it["email"] == u["email"] && (it["kind"] == "id_card" || it["kind"] == "passport") }
                val taiwan = r["passport_country"]?.equals("TW", true) ?: (lastUpload?.get("kind") != "passport")
                if (!id.matches(Regex(if (taiwan) "[A-Z][12][0-9]{8}" else "[A-Z0-9]{6,12}"))) throw ApiError(10411, "invalid id number")
                if (reports.any { it["kind"] == "id_entry" && it["id_no"] == id && it["email"] != u["email"] })
                    throw ApiError(10412, "this id number is used by another account")
                reports += obj("kind" to "id_entry", "email" to u["email"], "id_no" to id, "name" to r["name"],
                    "address" to r["address"], "passport_country" to r["passport_country"], "time" to stamp(now()))
                // The entry awaits judging: a blank or expired licence reads partial until then.
                for (k in listOf("am_license_status", "fm_license_status"))
                    if (u.str(k) !in setOf("completed", "disqualified", "partial")) u[k] = "partial"
                null
            }
            "connect_pre_register", "rm_pre_register" -> {
                // connect_* pre-registers the account-meter SDK user, rm_* the usage-monitor (RM) one.
                val kind = if (cmd == "connect_pre_register") "am_email" else "rm_email"
                if (u.str(kind).isEmpty()) u[kind] = "${u.str("panelist_id").lowercase()}.${kind.take(2)}@panel.example"
                val pre = preRegistrations.getOrPut(u.str("email")) { obj("registration_id" to "R${++seq}") }
                pre[kind] = u[kind]
                LinkedHashMap(pre)
            }
            else -> {
                val days = setting(u.str("country"), "point_expire_days").toLongOrNull() ?: 365
                val t = now()
                val soon = ledger.filter { it["email"] == u["email"] && it.int("delta") > 0 }
                    .map { (it["time"] as Long) + days * 86400 to it.int("delta") }
                    .filter { it.first in t..t + 30 * 86400 }
                obj("expiring_point" to minOf(u.int("point"), soon.sumOf { it.second }).coerceAtLeast(0),
                    "expiring_date" to (soon.minOfOrNull { it.first } ?: 0L))
            }
        }
    }

    // ---------------------------------------------------------------- SDK vendors

    private fun vendor(r: Req, v: String, rest: String) {
        val clientKey = r.any("clientKey", "clientId") ?: r.ex.requestHeaders.getFirst("X-Client-Key")
        val client = clients[clientKey]?.takeIf { it["vendor"] == v }
        val ok = "SUCCESS"
        when {
            rest == "v1/registration" || rest == "v1/registration/account-meter" -> {
                val name = r.any("username", "email", "credentials", "user")
                    ?: return r.json(obj("result" to "INVALID_REQUEST"), 400)
                val u = users.values.find { u -> listOf("email", "rm_email", "am_email").any { u.str(it).equals(name, true) } }
                    ?: return r.json(obj("result" to "INVALID_CREDENTIALS"), 401)
                clients.values.removeIf { it["vendor"] == v && it["username"] == name }
                val id = UUID.randomUUID().toString()
                clients[id] = obj("vendor" to v, "clientId" to id, "username" to name, "email" to u["email"], "nonce" to r["nonce"],
                    "registered" to stamp(now()), "deactivated" to false, "revision_bump" to 0, "last_ping" to "")
                r.json(obj("result" to ok, "clientId" to id, "displayName" to name, "panelistId" to u["panelist_id"]))
            }
            rest == "v1/settings" -> {
                client ?: return r.json(obj("result" to "INVALID_CLIENT"), 401)
                val conf = vendorSettings[v].orEmpty()
                val revision = conf.int("revision") + client.int("revision_bump")
                val answer = obj("result" to ok, "revision" to revision)
                if ((r["currentRevision"]?.toIntOrNull() ?: 0) < revision) {
                    val values = (conf["values"] as? Map<String, Any?>).orEmpty().mapValuesTo(LinkedHashMap<String, Any?>()) { it.value.toString() }
                    values["customerPublicKey"] = publicKey
                    values["deactivateDevice"] = (client["deactivated"] == true).toString()
                    answer["values"] = values
                }
                r.json(answer)
            }
            rest == "v1/dgp" -> {
                client ?: return r.json(obj("result" to "INVALID_CLIENT"), 401)
                val size = if (r.files.isEmpty()) r.body.size else r.files.values.sumOf { it.size }
                reports += obj("kind" to "dgp", "vendor" to v, "clientId" to client["clientId"], "email" to client["email"],
                    "bytes" to size, "content_type" to r.ex.requestHeaders.getFirst("Content-Type"), "time" to stamp(now()))
                r.json(obj("result" to ok, "received" to size, "uploads" to reports.count { it["clientId"] == client["clientId"] }))
            }
            rest == "time" || rest == "" -> r.json(obj("ServerTimeUtc" to System.currentTimeMillis() / 1000.0,
                "ClientIp" to r.ex.remoteAddress.address.hostAddress))
            rest == "ping" -> {
                client?.put("last_ping", stamp(now()))
                r.json(obj("result" to ok, "ServerTimeUtc" to System.currentTimeMillis() / 1000.0))
            }
            rest == "strings" -> r.json(appStrings(strings.keys))
            rest.startsWith("v1/translation-manager/os/1/translations/") -> {
                val tag = rest.substringAfterLast("translations/").trim('/').replace('_', '-')
                val key = strings.keys.find { it.equals(tag, true) } ?: strings.keys.find { it.equals(tag.substringBefore('-'), true) }
                if (key == null) r.json(obj("result" to "NOT_FOUND"), 404) else r.json(appStrings(listOf(key)))
            }
            rest.startsWith("legal/") -> {
                val doc = legal[rest.removePrefix("legal/")] ?: return r.json(obj("result" to "NOT_FOUND"), 404)
                val locale = r["clientLocale"] ?: "en-US"
                r.text(200, "text/html", "<!DOCTYPE html><html lang=\"$locale\"><head><meta charset=\"utf-8\">" +
                    "<meta name=\"version\" content=\"${doc["version"]}\"><title>${doc["title"]}</title></head><body>" +
                    "<h1>${doc["title"]}</h1><p>${doc["body"]}</p><p>Version ${doc["version"]} (${r["revision_type"] ?: "minor"} revision)" +
                    " for ${r["clientBrand"] ?: "all brands"}, ${r["os"] ?: "any OS"}, $locale.</p></body></html>")
            }
            rest == "manifest" -> r.json(obj("processors" to processors.map { p ->
                LinkedHashMap(p).apply {
                    put("processor_file_url", "{base}/$v/processors/${p["service_id"]}.js?version=${p["version"]}")
                    put("icon_url", "{base}/$v/processors/${p["service_id"]}.png")
                }
            }))
            rest.startsWith("processors/") -> {
                val file = rest.removePrefix("processors/")
                val p = processors.lastOrNull { it["service_id"] == file.substringBeforeLast('.') && (r["version"] ?: it["version"]) == it["version"] }
                    ?: return r.json(obj("result" to "NOT_FOUND"), 404)
                if (file.endsWith(".png")) r.send(200, "image/png", png(file, p.str("color")))
                else r.text(200, "application/javascript", processorScript(p))
            }
            else -> r.json(obj("result" to "NOT_FOUND"), 404)
        }
    }

    private fun appStrings(tags: Collection<String>) = obj(
        "header" to obj("platform" to "android", "schemaVersion" to 1),
        "strings" to tags.map { obj(it to strings[it]) })

    /** A generated service processor: it reports a login as connected and every sync as a success. */
    private fun processorScript(p: Obj): String {
        val id = p.str("service_id")
        return """
            // Service processor for ${p["display_name"]} $id ${p["version"]} (generated by the replacement server)
            var rmLoginProcessor = {
              onRequest: function (url, method, headers, state, firstSync) {
                nativeInterface.logV("$id login request " + method + " " + url);
                if (url.indexOf("/account") >= 0 || url.indexOf("signed_in") >= 0) {
                  nativeInterface.sendProfileList(JSON.stringify([{ name: "Main", id: "1" }]));
                  nativeInterface.setState("DONE_CONNECTING");
                }
              },
              onPageFinished: function (url) { nativeInterface.logV("$id login page " + url); },
              onUserAgentChanged: function (state, firstSync) {}
            };
            var rmSyncProcessor = {
              onPageFinished: function (url) {
                nativeInterface.setCurrentProfile("Main", "1");
                nativeInterface.addViewingActivity(JSON.stringify({ title: "Sample title", date: new Date().toISOString() }), null);
                nativeInterface.setSyncStatus("Success", "$id synced " + url);
              },
              onUserAgentChanged: function () {}
            };
            var rmScrapeProcessor = rmSyncProcessor;
        """.trimIndent()
    }

    /** A small checkered PNG, coloured from the given "#RRGGBB" or from the name. */
    private fun png(name: String, color: String?): ByteArray {
        val rgb = color?.removePrefix("#")?.toIntOrNull(16) ?: (name.hashCode() and 0xFFFFFF)
        val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 48) for (y in 0 until 48) img.setRGB(x, y, if ((x / 12 + y / 12) % 2 == 0) rgb else 0xFFFFFF)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}

object ReplacementServer {
    /** Starts a server with fresh state on the loopback address; port 0 takes a free port. */
    fun start(port: Int = 0): HttpServer {
        val text = ReplacementServer::class.java.getResourceAsStream("/stubserver/seed.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: File("stubs/server/seed.json").readText()
        val state = State(parseJson(text) as Map<String, Any?>)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { state.handle(it) }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8089)
        val root = "http://localhost:${server.address.port}"
        println("Replacement server for the app backend and the two SDK vendors is listening on $root")
        println("  app backend (NetRequest):     $root/app/   (commands v1/<command>)")
        println("  SharePartyService (Retrofit): $root/mingle/v1/")
        println("  usage-monitor vendor:         $root/um/")
        println("  account-meter vendor:         $root/am/")
        println("  Remote Config:                $root/config")
    }
}
