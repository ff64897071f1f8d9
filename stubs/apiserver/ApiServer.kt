// Stands in for the app's backend HTTP API, which can't be had: a small server on 127.0.0.1 that
// answers the app's `POST api/<name>` calls (com.jallenia.base.data.net.ApiService) and serves its
// web pages (`page/...`). It keeps its state in memory and computes each answer from the request.
// The tests and the app's start command start it; the app itself never does.
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ApiServer {

    const val DEFAULT_PORT = 18080

    /** The server's time zone: "today" and every time of day are China Standard Time. */
    val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")

    /** The clock behind "now" and "today"; tests may set another one (reset() restores this). */
    @Volatile
    @JvmStatic
    var clock: Clock = Clock.system(ZONE)

    internal val state = ServerState()
    internal val gson = Gson()

    private val endpoints: Map<String, (Call) -> Any?> =
        AccountEndpoints.all + CityEndpoints.all + WeatherEndpoints.all + EarnEndpoints.all + AlmanacEndpoints.all

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** Starts listening on 127.0.0.1:[port]; does nothing when already running. */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = DEFAULT_PORT) {
        if (server != null) return
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "apiserver").apply { isDaemon = true } }
        val http = bind(port)
        http.createContext("/api/") { exchange -> serve(exchange) { handleApi(exchange) } }
        http.createContext("/page/") { exchange -> serve(exchange) { Pages.handle(exchange) } }
        http.executor = pool
        http.start()
        server = http
        executor = pool
    }

    // A server stopped just before may still hold the port for a moment.
    private fun bind(port: Int): HttpServer {
        val address = InetSocketAddress(InetAddress.getLoopbackAddress(), port)
        repeat(30) {
            try {
                return HttpServer.create(address, 0)
            } catch (e: java.net.BindException) {
                Thread.sleep(100)
            }
        }
        return HttpServer.create(address, 0)
    }

    /** Stops listening; the state stays until [reset]. */
    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Forgets every user, code, order and withdrawal, and puts the clock back to the real one. */
    @JvmStatic
    fun reset() {
        synchronized(state) { state.clear() }
        clock = Clock.system(ZONE)
    }

    /** The SMS stand-in's inbox: the code last sent to [mobile] and not yet used, if any. */
    @JvmStatic
    fun sentCode(mobile: String): String? = synchronized(state) { state.smsCodes[mobile]?.code }

    private fun serve(exchange: HttpExchange, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            System.err.println("[apiserver] ${exchange.requestURI}: $e")
            runCatching { send(exchange, 500, "text/plain; charset=utf-8", "服务器内部错误") }
        } finally {
            exchange.close()
        }
    }

    private fun handleApi(exchange: HttpExchange) {
        val name = exchange.requestURI.path.removePrefix("/api/").trim('/')
        val params = LinkedHashMap<String, String>()
        exchange.requestURI.rawQuery?.let { parseForm(it, params) }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (body.isNotEmpty()) parseForm(body, params)
        val handler = endpoints[name]
        val envelope = if (handler == null) {
            envelope(404, "接口不存在", null)
        } else {
            synchronized(state) {
                val host = exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}"
                val call = Call(params, "http://$host/", exchange.requestHeaders.getFirst("token").orEmpty(),
                    exchange.requestHeaders.getFirst("deviceId").orEmpty(),
                    exchange.requestHeaders.getFirst("channel").orEmpty(), state, ZonedDateTime.now(clock))
                try {
                    envelope(200, "success", handler(call))
                } catch (r: Refusal) {
                    envelope(r.code, r.message.orEmpty(), null)
                }
            }
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope))
    }

    private fun envelope(code: Int, msg: String, data: Any?): JsonObject = JsonObject().apply {
        addProperty("code", code)
        addProperty("msg", msg)
        if (data != null) add("data", if (data is JsonElement) data else gson.toJsonTree(data))
    }

    internal fun send(exchange: HttpExchange, status: Int, contentType: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String, into: MutableMap<String, String>) {
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val key = URLDecoder.decode(if (eq < 0) pair else pair.substring(0, eq), "UTF-8")
            val value = if (eq < 0) "" else URLDecoder.decode(pair.substring(eq + 1), "UTF-8")
            into[key] = value
        }
    }
}

/** An answer other than success: code != 200 with a message the app shows. */
internal class Refusal(val code: Int, message: String) : RuntimeException(message)

internal fun refuse(message: String, code: Int = 403): Nothing = throw Refusal(code, message)

/** One request: its fields, who sent it and when. */
internal class Call(
    val params: Map<String, String>,
    /** The address the app reached the server at, ending in "/". */
    val baseUrl: String,
    val token: String,
    val deviceId: String,
    val channel: String,
    val state: ServerState,
    val now: ZonedDateTime
) {
    val today: LocalDate get() = now.toLocalDate()
    val millis: Long get() = now.toInstant().toEpochMilli()

    /** The caller's account; null for an empty or unknown token. */
    val knownUser: User? get() = state.userByToken(token)

    /**
     * The caller's account. An empty or unknown token is a new anonymous caller: an account
     * nobody can reach again, so what it earns is not kept.
     */
    val user: User by lazy { knownUser ?: User("0", "") }

    fun param(name: String): String = params[name].orEmpty().trim()

    fun required(name: String): String = param(name).ifEmpty { refuse("缺少参数$name", 400) }

    fun intParam(name: String): Int = param(name).toIntOrNull() ?: refuse("参数${name}有误", 400)
}
