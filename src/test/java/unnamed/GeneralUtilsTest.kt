/*
 * Runs the library's helpers under Robolectric, one test per group: byte arrays and buffers, ASCII
 * case, list builders, range and argument checks, handler threads, colours, theme attributes,
 * layout direction, tracing, language tags, provider names, module values and file operations.
 * File tests work inside a TemporaryFolder that the rule gives each test afresh. Most tests check
 * both a passing input and the exception type, or message, of a failing one.
 */
package unnamed

import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Trace
import android.view.ContextThemeWrapper
import android.view.View
import java.io.File
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class GeneralUtilsTest {
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Takes ints so 0xFF and the like need no casts; toByte keeps the low eight bits, so 0xFF
     * becomes -1.
     */
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /**
     * Returns the thrown exception's message; assertThrows fails the test if call throws nothing.
     */
    private fun message(call: () -> Unit): String? = assertThrows(Exception::class.java, call).message

    @Test
    fun constantTimeEqualsComparesWholeArrays() {
        assertTrue(constantTimeEquals(bytes(1, 2), bytes(1, 2)))
        assertFalse(constantTimeEquals(bytes(1, 2), bytes(1, 3)))
        // A null array compares unequal instead of throwing.
        assertFalse(constantTimeEquals(null, bytes(1)))
        // Arrays of different length are unequal even when one starts the other.
        assertFalse(constantTimeEquals(bytes(1, 2), bytes(1)))
    }

    @Test
    fun xorOfArraysAndBuffers() {
        assertArrayEquals(bytes(0xF0), xorBytes(bytes(0x0F), bytes(0xFF)))
        // Lengths must match: arrays of 1 and 2 bytes throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { xorBytes(bytes(1), bytes(1, 2)) }
        // Offsets 1 and 0 with length 2 XOR [2, 3] with [4, 5]: 2^4 = 6 and 3^5 = 6.
        assertArrayEquals(bytes(6, 6), xorArraysAtOffsets(1, 0, 2, bytes(1, 2, 3), bytes(4, 5)))
        // Offset 2 plus length 2 runs past the first array's 3 bytes, so it throws.
        assertThrows(IllegalArgumentException::class.java) { xorArraysAtOffsets(2, 0, 2, bytes(1, 2, 3), bytes(4, 5)) }

        val out = ByteBuffer.allocate(3)
        val first = ByteBuffer.wrap(bytes(1, 2, 3))
        val second = ByteBuffer.wrap(bytes(4, 5, 6))
        // Takes 2 bytes from each source, 1^4 = 5 and 2^5 = 7, and moves all three positions to 2;
        // out's third byte stays 0.
        xorBuffers(out, first, second, 2)
        assertEquals(listOf(2, 2, 2), listOf(out.position(), first.position(), second.position()))
        assertArrayEquals(bytes(5, 7, 0), out.array())
        // A second call needs 2 more bytes but each buffer has 1 left, so it throws.
        assertThrows(IllegalArgumentException::class.java) { xorBuffers(out, first, second, 2) }
    }

    @Test
    fun concatJoinsArraysInOrder() {
        assertArrayEquals(bytes(1, 2, 3), concat(bytes(1, 2), bytes(3)))
        // With no arrays the result is an empty array.
        assertArrayEquals(ByteArray(0), concat())
    }

    @Test
    fun asciiCaseHandling() {
        assertTrue(equalsIgnoreAsciiCase("Hello", "hELLO"))
        // Only ASCII letters fold, so é and É count as different.
        assertFalse(equalsIgnoreAsciiCase("é", "É"))
        assertEquals("abc-d", toAsciiLowercase("abC-D"))
        val lower = "abc-é"
        // A string with nothing to lower-case comes back as the same object, not a copy.
        assertSame(lower, toAsciiLowercase(lower))
        // Non-ASCII letters are left as they are: É stays É here, and é stays é in the next check.
        assertEquals("ABC-É", toAsciiUppercase("abC-É"))
        val upper = "ABC-é"
        assertSame(upper, toAsciiUppercase(upper))
        assertTrue('Q'.isAsciiUpper)
        // É is upper-case but not ASCII, so isAsciiUpper is false.
        assertFalse('É'.isAsciiUpper)
        assertFalse(containsLetters("123"))
        assertTrue(containsLetters("a1"))
        // containsLetters counts non-ASCII letters too, unlike the ASCII helpers.
        assertTrue(containsLetters("é"))
    }

    @Test
    fun listBuilders() {
        assertEquals(listOf(1, 2, 3), flatten(listOf(listOf(1, 2), listOf(3))))
        assertEquals(listOf(1), singletonList(1))
        assertEquals(listOf(1, 2), asList(1, 2))
        assertEquals(emptyList<Any>(), listOfNullable(null))
        assertEquals(listOf(1), listOfNullable(1))
        val source = arrayOf<Any?>(1, 2)
        // arrayListOfVararg copies: the later write to source doesn't reach copy, and copy can
        // grow.
        val copy = arrayListOfVararg(*source)
        source[0] = 9
        copy.add(3)
        assertEquals(listOf(1, 2, 3), copy)
        assertEquals(listOf(1, 2), newArrayList(1, 2))
        // An empty input gives an empty list and a one-element input an equal list; a two-element
        // list comes back as the same object.
        assertEquals(emptyList<Any>(), optimizeReadOnlyList(mutableListOf()))
        assertEquals(listOf(1), optimizeReadOnlyList(mutableListOf(1)))
        val many = mutableListOf<Any?>(1, 2)
        assertSame(many, optimizeReadOnlyList(many))
        // indicesOf gives 0..1 for two elements and an empty range for none.
        assertEquals(0..1, listOf(1, 2).indicesOf())
        assertTrue(emptyList<Int>().indicesOf().isEmpty())
        assertEquals(2, listOf(1, 2, 3).lastIndex)
        assertEquals(2, listOf(1, 2).sizeOrDefault(9))
        // A List reports its size 2; an Iterable over a sequence has no size to read, so the
        // default 9 comes back.
        assertEquals(9, sequenceOf(1, 2).asIterable().sizeOrDefault(9))
    }

    @Test
    fun binarySearchAndRangeChecks() {
        assertEquals(2, arrayListOf(1, 3, 5).binarySearch(5))
        // A missing value gives -(insertion point) - 1: 4 belongs at index 2, so -3.
        assertEquals(-3, arrayListOf(1, 3, 5).binarySearch(4))
        // (3, 3) passes, while (3, -1) and (3, 4) fail with two different exception types.
        checkRangeIndexes(3, 3)
        assertThrows(IllegalArgumentException::class.java) { checkRangeIndexes(3, -1) }
        assertThrows(IndexOutOfBoundsException::class.java) { checkRangeIndexes(3, 4) }
    }

    @Test
    fun checksThrowOnlyWhenTheConditionFails() {
        // Each check returns normally when its condition holds or its value is present.
        requireArgument("unused", true)
        requireCondition(true)
        // A single space counts as not empty, so a blank string passes.
        requireNotEmpty(" ")
        requireNotNull(1)
        requireState("unused", true)
        assertEquals("bad argument", message { requireArgument("bad argument", false) })
        assertThrows(IllegalArgumentException::class.java) { requireCondition(false) }
        // null fails requireNotEmpty with a fixed message, not one from the caller.
        assertEquals("Given String is empty or null", message { requireNotEmpty(null) })
        assertEquals("empty name", message { requireNotEmptyWithMessage("", "empty name") })
        assertEquals("null reference", message { requireNotNull(null) })
        assertEquals("no value", message { requireNotNullWithMessage(null, "no value") })
        assertThrows(IllegalStateException::class.java) { requireState("bad state", false) }
        // throwIndexOverflow throws ArithmeticException.
        assertThrows(ArithmeticException::class.java) { throwIndexOverflow() }
    }

    @Test
    fun handlerThreadCheck() {
        // The test runs on the main looper's thread, so a main-looper handler passes.
        checkOnHandlerThread(Handler(Looper.getMainLooper()))
        val thread = HandlerThread("worker").apply { start() }
        try {
            // A handler on another thread throws, and the message names the handler's thread first
            // and the calling thread second.
            val error = assertThrows(IllegalArgumentException::class.java) { checkOnHandlerThread(Handler(thread.looper)) }
            assertEquals("Must be called on worker thread, but got ${Thread.currentThread().name}.", error.message)
        } finally {
            // Quit in finally so the worker thread ends even if an assertion fails.
            thread.quit()
        }
    }

    @Test
    fun colours() {
        assertTrue(isLightColor(Color.WHITE))
        // Mid grey, 128 in each channel, is not light.
        assertFalse(isLightColor(Color.rgb(128, 128, 128)))
        // 0, fully transparent black, is not light either.
        assertFalse(isLightColor(0))
        // 155 equals 255 × (255 − 100) / 255, what red laid over white at alpha 100, half of 200,
        // would leave in green and blue.
        assertEquals(Color.rgb(255, 155, 155), applyAlphaFraction(0.5f, Color.WHITE, Color.argb(200, 255, 0, 0)))
        // 14 is expected to give MULTIPLY, and 4 to give back the default passed in.
        assertEquals(PorterDuff.Mode.MULTIPLY, parseTintMode(14, null))
        assertEquals(PorterDuff.Mode.SRC, parseTintMode(4, PorterDuff.Mode.SRC))
    }

    @Test
    fun themeColours() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light)
        // Reads the theme's accent colour directly, to compare with what the helpers return.
        val accent = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent)).getColor(0, 0)
        assertEquals(accent, resolveColorAttr(context, android.R.attr.colorAccent, 7))
        // layout_width holds no colour in this theme, so the default 7 comes back.
        assertEquals(7, resolveColorAttr(context, android.R.attr.layout_width, 7))
        val view = View(context)
        assertEquals(accent, getThemeColor(view, android.R.attr.colorAccent))
        // getThemeColor throws instead, with a message naming the view's class.
        val error = assertThrows(IllegalArgumentException::class.java) { getThemeColor(view, android.R.attr.layout_width) }
        assertTrue(error.message!!.contains("android.view.View"))
    }

    @Test
    fun layoutDirectionTraceAndPackedFloats() {
        val application = RuntimeEnvironment.getApplication()
        // Android applies RTL only when the application declares RTL support, so the flag is set
        // before the view is made.
        application.applicationInfo.flags = application.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        val view = View(application)
        assertFalse(isRtl(view))
        view.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Measuring resolves the newly set layout direction, so isRtl sees it.
        view.measure(0, 0)
        assertTrue(isRtl(view))

        beginTrace("x".repeat(200))
        // A 200-character name is cut to 127 characters, the longest section name Trace accepts.
        assertEquals("x".repeat(127), ShadowTrace.getCurrentSections().peek())
        // Ends the section so the trace stack is empty again.
        Trace.endSection()
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())

        val packed = packFloats(1f, -1f)
        // The first float sits in the high 32 bits and the second in the low 32.
        assertEquals(1f, Float.fromBits((packed shr 32).toInt()))
        assertEquals(-1f, Float.fromBits((packed and 0xffffffffL).toInt()))
    }

    @Test
    fun languageTags() {
        assertSame(LocaleEnGb.instance, getLocaleByTag("en-GB"))
        assertEquals("en-GB", getLocaleByTag("en-GB").tag)
        val custom = getLocaleByTag("en-us")
        assertTrue(custom is CustomLanguageTag)
        assertEquals("en-us", custom.tag)
        // Each lookup of an unknown tag makes a new object.
        assertNotSame(custom, getLocaleByTag("en-us"))
    }

    private class NamedProvider : CredentialsHolder

    @Test
    fun providerNames() {
        // The provider's simple class name is used; an anonymous class has an empty one, so it
        // gets AnonymousCredentialsProvider.
        assertEquals("NamedProvider", getProviderName(NamedProvider()))
        assertEquals("AnonymousCredentialsProvider", getProviderName(object : CredentialsHolder {}))
    }

    @Test
    fun moduleValues() {
        // Eleven entries: one at version 2 and the other ten at version 1.
        assertEquals(11, featureDescriptors.size)
        assertEquals(listOf("get_current_location"), featureDescriptors.filter { it.version == 2L }.map { it.name })
        assertEquals(10, featureDescriptors.count { it.version == 1L })
        assertEquals(0, emptyArray.size)
    }

    @Test
    fun deleteRecursivelyRemovesTrees() {
        val root = temp.newFolder("tree")
        File(root, "sub").mkdir()
        File(root, "sub/file.txt").writeText("x")
        deleteRecursively(root)
        assertFalse(root.exists())
        // Deleting a path that is already gone throws FileNotFoundException.
        assertThrows(FileNotFoundException::class.java) { deleteRecursively(root) }
    }

    @Test
    fun copyFileCopiesBytesAndTime() {
        // A fixed modification time, so carrying it over to the target can be checked.
        val source = temp.newFile("source.txt").apply { writeText("bytes"); setLastModified(1_000_000_000_000) }
        // The target's parent folders don't exist yet; copyFile makes them.
        val target = File(temp.root, "made/folders/target.txt")
        copyFile(source, target)
        assertEquals("bytes", target.readText())
        assertEquals(source.lastModified(), target.lastModified())
        // A missing source throws FileNotFoundException.
        assertThrows(FileNotFoundException::class.java) { copyFile(File(temp.root, "missing"), target) }

        // Counts FileUtils log lines so far; the two calls below add two between them.
        val logged = ShadowLog.getLogsForTag("FileUtils").size
        // copyFile given a folder creates nothing at the target.
        copyFile(temp.root, File(temp.root, "folder-copy"))
        assertFalse(File(temp.root, "folder-copy").exists())
        // Copying a file onto itself leaves its bytes intact.
        copyFile(source, source)
        assertEquals("bytes", source.readText())
        assertEquals(logged + 2, ShadowLog.getLogsForTag("FileUtils").size)
    }

    @Test
    fun copyDirectoryCopiesTreeButNotWhatItCreates() {
        val source = temp.newFolder("source")
        File(source, "dir").mkdir()
        File(source, "dir/inner.txt").writeText("inner")
        File(source, "top.txt").writeText("top")
        val target = File(temp.root, "target")
        // The target folder doesn't exist before the copy.
        copyDirectory(source, target)
        assertEquals("inner", File(target, "dir/inner.txt").readText())
        assertEquals("top", File(target, "top.txt").readText())

        val nested = File(source, "copy")
        // Copying into a folder inside source: the copy holds only the entries there before, not
        // copy itself, so the walk doesn't recurse into its own output.
        copyDirectory(source, nested)
        assertEquals("top", File(nested, "top.txt").readText())
        assertEquals(setOf("dir", "top.txt"), nested.list()!!.toSet())
    }
}
