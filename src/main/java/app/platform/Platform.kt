package app.platform

import org.conscrypt.Conscrypt

object Platform {
  // "http/1.0" has no ALPN id, so it is left out.
  fun alpnProtocolNames(protocols: List<String>) = protocols.filter { it != "http/1.0" }
}

object BouncyCastlePlatform {
  fun isBouncyCastleAvailable() =
    runCatching { Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider") }.isSuccess
}

object ConscryptPlatform {
  // False when Conscrypt's classes or its native library are missing.
  val isConscryptAvailable = runCatching { Conscrypt.isAvailable() }.getOrDefault(false)
}
