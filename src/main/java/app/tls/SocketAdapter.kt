/*
 * Contract for provider-specific TLS socket handling: availability, socket matching, ALPN
 * configuration and reading the negotiated protocol.
 */
package app.tls

import javax.net.ssl.SSLSocket

interface SocketAdapter {

  fun isSupported(socket: SSLSocket): Boolean

  fun getSelectedProtocol(socket: SSLSocket): String?

  fun isAvailable(): Boolean

  fun configureSocket(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<String>
  )

}
