// Bitmap pools and resources for drawableToBitmap, and the reference-counted buffer.
package unnamed

import android.graphics.Bitmap
import java.util.concurrent.locks.ReentrantLock

interface BitmapPool {
    fun get(width: Int, height: Int): Bitmap
}

/**
 * Makes a new ARGB_8888 bitmap of the asked size on each get.
 */
class ObjectPool(val maxSize: Int) : BitmapPool {
    override fun get(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}

class BitmapResource(val pool: BitmapPool, val bitmap: Bitmap)

object BitmapLock {
    val drawLock: ReentrantLock = ReentrantLock()
}

/**
 * refCount counts the holders, 0 until a caller takes the buffer.
 */
class RefCountedBuffer(val capacity: Int) {
    var refCount: Int = 0
    var isFinished: Boolean = false

    fun prepare() {
        check(!isFinished) { "Buffer is already finished" }
    }

    companion object {
        val EMPTY: RefCountedBuffer = RefCountedBuffer(0)
    }
}
