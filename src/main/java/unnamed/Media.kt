// The media controller that disconnectController calls.
package unnamed

import android.os.IBinder

interface MediaControllerInterface

/**
 * A controller whose calls go to the remote binder.
 */
class MediaControllerStub(val remote: IBinder) : MediaControllerInterface
