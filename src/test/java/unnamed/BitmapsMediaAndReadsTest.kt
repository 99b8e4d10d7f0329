/*
 * Runs six top-level functions under Robolectric with real Android, Compose and OkHttp objects as
 * input, asserting on what comes back or on the side effects left behind. Bitmap and buffer checks
 * use assertSame, so they pin down reuse of the same object rather than an equal copy. Shared
 * state is kept local: a Binder in the test records transactions, the system property is cleared
 * in finally, and each read test makes its own state.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BitmapsMediaAndReadsTest {
    @Test
    fun drawableToBitmapReusesOrDraws() {
        val own = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)
        // The drawable already wraps a bitmap, so that exact 3x3 bitmap comes back even though 5x5
        // was asked for.
        val fromBitmap = drawableToBitmap(ObjectPool(1), BitmapDrawable(RuntimeEnvironment.getApplication().resources, own), 5, 5)!!
        assertSame(own, fromBitmap.bitmap)
        // The reused bitmap comes back tied to objectPool rather than to the pool argument.
        assertSame(objectPool, fromBitmap.pool)

        val pool = ObjectPool(1)
        // A drawable with no bitmap of its own is drawn into a new bitmap of exactly the asked
        // size, 10 by 20, tied to the passed pool.
        val drawn = drawableToBitmap(pool, ColorDrawable(Color.RED), 10, 20)!!
        assertEquals(listOf(10, 20), listOf(drawn.bitmap.width, drawn.bitmap.height))
        assertSame(pool, drawn.pool)
        // Int.MIN_VALUE for either size gives null instead of a bitmap.
        assertNull(drawableToBitmap(pool, ColorDrawable(Color.RED), Int.MIN_VALUE, 20))
        assertNull(drawableToBitmap(pool, ColorDrawable(Color.RED), 10, Int.MIN_VALUE))

        val animated = object : ColorDrawable(Color.RED), Animatable {
            override fun start() {}
            override fun stop() {}
            override fun isRunning() = false
        }
        // An Animatable drawable is refused with null even at a valid size.
        assertNull(drawableToBitmap(pool, animated, 10, 20))
    }

    @Test
    fun finishOrEmptyKeepsHeldBuffers() {
        // refCount 1 marks the buffer as held by a caller.
        val held = createPool().apply { refCount = 1 }
        assertSame(held, finishOrEmpty(held))
        assertTrue(held.isFinished)
        // An unheld buffer, refCount 0, gives the shared EMPTY instead of itself.
        assertSame(RefCountedBuffer.EMPTY, finishOrEmpty(createPool()))
        // Finishing the same held buffer a second time throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { finishOrEmpty(held) }
    }

    @Test
    fun disconnectControllerSendsOneWayTransaction() {
        val received = mutableListOf<Int>()
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // enforceInterface throws when the parcel's interface token differs, so a wrong
                // token fails the test.
                data.enforceInterface("androidx.media3.session.IMediaController")
                received += listOf(code, flags, data.readInt())
                return true
            }
        }
        disconnectController(MediaControllerStub(binder))
        // A null controller sends nothing, so only one transaction's three values are recorded.
        disconnectController(null)
        // Code 3006, sent one-way, with 0 as its first int.
        assertEquals(listOf(3006, IBinder.FLAG_ONEWAY, 0), received)
    }

    @Test
    fun parseContentTypeAddsUtf8() {
        // A type with no charset gets utf-8 added, and the pair holds UTF-8 with the rewritten
        // type.
        assertEquals(Charsets.UTF_8 to "text/plain; charset=utf-8".toMediaType(), parseContentType("text/plain".toMediaType()))
        val html = "text/html; charset=ISO-8859-1".toMediaType()
        // A type naming a charset keeps it and comes back as an equal MediaType.
        assertEquals(Charsets.ISO_8859_1 to html, parseContentType(html))
        assertEquals(Charsets.UTF_8 to null, parseContentType(null))
    }

    @Test
    fun userAgentAppIdComesFromPropertyThenProfile() = runBlocking {
        var loads = 0
        // loads counts loader runs; ArgumentBinding's awaitValue runs its loader only on the first
        // call.
        val profile = ArgumentBinding { loads++; mapOf("sdk_ua_app_id" to "from-profile") }
        System.setProperty("aws.userAgentAppId", "from-property")
        try {
            // The property wins, and the profile isn't loaded at all while it is set.
            assertEquals("from-property", resolveUserAgentAppId(PlatformSettings(), profile))
            assertEquals(0, loads)
        } finally {
            // Cleared in finally so a failed assertion can't leave the property set for later
            // tests.
            System.clearProperty("aws.userAgentAppId")
        }
        assertEquals("from-profile", resolveUserAgentAppId(PlatformSettings(), profile))
        assertEquals("from-profile", resolveUserAgentAppId(PlatformSettings(), profile))
        // Two lookups after the property is cleared load the profile once, since awaitValue keeps
        // its first result.
        assertEquals(1, loads)
        // A profile without sdk_ua_app_id gives null.
        assertNull(resolveUserAgentAppId(PlatformSettings(), ArgumentBinding { emptyMap<String, String>() }))
    }

    /**
     * Both the observed node and the host told of changes, so changes counts reports for this
     * node.
     */
    private class Node : ObservedNode(), ObserverHost {
        var changes = 0
        override fun onObservedReadsChanged() {
            changes++
        }
    }

    @Test
    fun observeReadsReportsChangedState() {
        val state = mutableStateOf(0)
        // observeReads needs an owner; the last assertion shows a node without one throws
        // IllegalStateException.
        val node = Node().apply { owner = OwnerView() }
        observeReads(node) { state.value }
        val scope = node.observerScope
        // Applying the snapshot notifies the observer, which runs callbacks at once, so changes is
        // already 1 on the next line.
        Snapshot.withMutableSnapshot { state.value = 1 }
        assertEquals(1, node.changes)
        observeReads(node) { state.value }
        // Observing again keeps the node's existing scope instead of making a new one.
        assertSame(scope, node.observerScope)
        assertThrows(IllegalStateException::class.java) { observeReads(Node()) {} }
    }
}
