/*
 * Handshakes a TLS client against a loopback server with BouncyCastle JSSE and with Conscrypt,
 * letting the matching socket adapter set the client's ALPN list. It checks that the adapter is
 * available, gets h2 when the server speaks ALPN and null when it doesn't, and refuses the other
 * provider's socket.
 */
package app.tls

import java.net.InetAddress
import java.security.KeyStore
import java.security.Provider
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit.SECONDS
import javax.net.ssl.*
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.conscrypt.Conscrypt
import org.junit.Assert.assertEquals
import org.junit.Test

class SocketAdapterTest {
  // BCJSSE finds no key through the JDK's key manager, so it gets its own.
  private val bcJsse = BouncyCastleJsseProvider(BouncyCastleProvider())
  private val bc = context(bcJsse, KeyManagerFactory.getInstance("PKIX", bcJsse))
  private val conscrypt = context(Conscrypt.newProvider(), KeyManagerFactory.getInstance("PKIX"))

  @Test fun bouncyCastle() {
    val adapter = BouncyCastleSocketAdapter()
    val other = conscrypt.socketFactory.createSocket() as SSLSocket
    // The order is availability, the protocol with and without server ALPN, then support for a
    // foreign socket.
    assertEquals(listOf(true, "h2", null, false), listOf(adapter.isAvailable(), handshake(bc, adapter, true), handshake(bc, adapter, false), adapter.isSupported(other)))
  }

  @Test fun conscrypt() {
    val adapter = ConscryptSocketAdapter()
    val other = bc.socketFactory.createSocket() as SSLSocket
    assertEquals(
      listOf(true, "h2", null, false, null),
      listOf(adapter.isAvailable(), handshake(conscrypt, adapter, true), handshake(conscrypt, adapter, false), adapter.isSupported(other), adapter.getSelectedProtocol(other))
    )
  }

  /**
   * One PKCS12 resource is both key store and trust store, so the client trusts the server's own
   * certificate.
   */
  private fun context(provider: Provider, kmf: KeyManagerFactory): SSLContext {
    val ks = KeyStore.getInstance("PKCS12")
    javaClass.getResourceAsStream("key.p12").use { ks.load(it, "secret".toCharArray()) }
    kmf.init(ks, "secret".toCharArray())
    val tmf = TrustManagerFactory.getInstance("PKIX").apply { init(ks) }
    return SSLContext.getInstance("TLS", provider).apply { init(kmf.keyManagers, tmf.trustManagers, null) }
  }

  // The client's selected protocol; the server prefers "http/1.0", which the client must not offer.
  private fun handshake(ctx: SSLContext, adapter: SocketAdapter, serverAlpn: Boolean): String? =
    (ctx.serverSocketFactory.createServerSocket(0, 1, InetAddress.getLoopbackAddress()) as SSLServerSocket).use { ss ->
      ss.soTimeout = 5000
      // The server side runs on another thread because accept and both handshakes block until the
      // peer acts; the 5-second timeouts keep a stalled side from hanging the test.
      val server = CompletableFuture.runAsync {
        (ss.accept() as SSLSocket).use {
          if (serverAlpn) it.sslParameters = it.sslParameters.apply { applicationProtocols = arrayOf("http/1.0", "h2") }
          it.startHandshake()
        }
      }
      (ctx.socketFactory.createSocket(ss.inetAddress, ss.localPort) as SSLSocket).use {
        it.soTimeout = 5000
        adapter.configureSocket(it, "localhost", listOf("http/1.0", "h2", "http/1.1"))
        it.startHandshake()
        // Waits for the server so that a failure on its side surfaces here, before the protocol is
        // read.
        server.get(5, SECONDS)
        adapter.getSelectedProtocol(it)
      }
    }
}
