// The logging and stream copying behind GeneralUtils.kt's file operations.
package unnamed

import android.util.Log
import java.io.InputStream
import java.io.OutputStream

object FileErrorLogger {
    fun log(message: StringBuffer) {
        Log.e("FileUtils", message.toString())
    }
}

object StreamCopier {
    /**
     * Copies every byte of input to output and returns how many there were.
     */
    fun copy(input: InputStream, output: OutputStream): Long = input.copyTo(output)
}
