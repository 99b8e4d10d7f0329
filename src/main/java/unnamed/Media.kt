// The media controller that disconnectController calls, and parseContentType's media types.
package unnamed

import android.os.IBinder
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaType

interface MediaControllerInterface

/**
 * A controller whose calls go to the remote binder.
 */
class MediaControllerStub(val remote: IBinder) : MediaControllerInterface

typealias MediaType = okhttp3.MediaType

object MediaTypeParser {
    /**
     * Throws IllegalArgumentException when text is not a media type.
     */
    fun parse(text: String): MediaType = text.toMediaType()
}

object TextCharsets {
    val UTF_8: Charset = Charsets.UTF_8
}
