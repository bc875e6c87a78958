/*
 * Adapts Bouncy Castle JSSE sockets for ALPN: it recognises BCSSLSocket instances, writes the
 * offered protocol list into their parameters and reads back the negotiated application protocol.
 */
package app.tls

import app.platform.BouncyCastlePlatform
import app.platform.Platform
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {

  override fun isSupported(socket: SSLSocket): Boolean {
    return socket is BCSSLSocket
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    // The cast is unchecked, so only sockets that pass isSupported are valid here; a null or empty
    // protocol is returned as null.
    val applicationProtocol = (socket as BCSSLSocket).applicationProtocol
    return if (applicationProtocol == null || applicationProtocol == "") null else applicationProtocol
  }

  override fun isAvailable(): Boolean {
    return BouncyCastlePlatform.isBouncyCastleAvailable()
  }

  override fun configureSocket(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<String>
  ) {
    if (isSupported(socket)) {
      val bcSocket = socket as BCSSLSocket
      val sslParameters = bcSocket.parameters
      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      // Writes the edited parameters back to the socket.
      bcSocket.parameters = sslParameters
    }
  }

  companion object {
    val factory = BouncyCastleSocketAdapterFactory()
  }
}
