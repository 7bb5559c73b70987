// Stand-in for the log server: accepts the log upload POST on 127.0.0.1, on any free port, and keeps
// each body that arrives.
package logserver

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class LogServer : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val received: MutableList<String> = Collections.synchronizedList(ArrayList())
    val url get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/log/upload") { exchange ->
            received += exchange.requestBody.readBytes().decodeToString()
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
