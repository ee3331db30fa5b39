/*
 * Res is the entry point for this module's resources. Two helpers read bytes or resolve a URI for
 * a path under a fixed prefix, and empty nested objects serve as receivers for the generated
 * extension properties.
 */
package welrozo.composeapp.generated.resources

import java.io.IOException
import java.net.URISyntaxException

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

object Res {
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/welrozo.composeapp.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  @Throws(IOException::class, URISyntaxException::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/welrozo.composeapp.generated.resources/" + path)

  object drawable

  object array

  object plurals

  object string

  object font
}
