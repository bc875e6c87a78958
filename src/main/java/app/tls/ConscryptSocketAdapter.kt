/*
 * Adapts Conscrypt sockets for ALPN: sockets that Conscrypt recognises get session tickets enabled
 * and the offered protocol names set, and their negotiated protocol is read back, while other
 * sockets are left unchanged or give null.
 */
package app.tls

import app.platform.ConscryptPlatform
import app.platform.Platform
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptSocketAdapter : SocketAdapter {

  override fun isSupported(socket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(socket)
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    return if (isSupported(socket)) {
      Conscrypt.getApplicationProtocol(socket)
    } else {
      null
    }
  }

  override fun isAvailable(): Boolean {
    // Reports whether the Conscrypt provider is usable, not whether a given socket is.
    return ConscryptPlatform.isConscryptAvailable
  }

  override fun configureSocket(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<String>
  ) {
    if (isSupported(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)
      Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object {
    val factory = ConscryptSocketAdapterFactory()
  }
}
