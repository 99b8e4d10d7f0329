/*
 * Stand-alone helpers for byte-array comparison, XOR and concatenation, ASCII-only case handling,
 * small list builders, theme colors and luminance, argument and thread checks, drawable-to-bitmap
 * conversion, and recursive file deletion and copying. Copying runs through copyDirectory or
 * copyFile for validation, then copyDirectoryContents for the recursive walk and copyFileContents
 * for each file's bytes. Most file problems are logged through FileErrorLogger and end the call
 * early, while a missing source surfaces as FileNotFoundException. The only module state is the
 * top-level vals, of which objectPool is handed out by drawableToBitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Collections
import java.util.concurrent.locks.Lock
import kotlin.experimental.xor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/**
 * Pool that drawableToBitmap attaches to results whose bitmap came straight from a BitmapDrawable
 * rather than from the caller's pool.
 */
@JvmField
val objectPool: ObjectPool = ObjectPool(23)

@JvmField
val emptyArray: Array<Token> = arrayOf<Token>()

/**
 * Fixed table of feature names, each paired with a Long; every entry carries 1 except
 * get_current_location, which carries 2.
 */
@JvmField
val featureDescriptors: Array<FeatureEntry> = arrayOf(
    FeatureEntry("name_ulr_private", 1L),
    FeatureEntry("name_sleep_segment_request", 1L),
    FeatureEntry("get_last_activity_feature_id", 1L),
    FeatureEntry("support_context_feature_id", 1L),
    FeatureEntry("get_current_location", 2L),
    FeatureEntry("get_last_location_with_request", 1L),
    FeatureEntry("set_mock_mode_with_callback", 1L),
    FeatureEntry("set_mock_location_with_callback", 1L),
    FeatureEntry("inject_location_with_callback", 1L),
    FeatureEntry("location_updates_with_callback", 1L),
    FeatureEntry("use_safe_parcelable_in_intents", 1L)
)

/**
 * Null on either side, including both null, gives false, and a length mismatch returns at once.
 * Equal lengths reach a loop that visits every index with no early exit, so its time depends on
 * length, not on where bytes differ. Example: [1, 2] against [1, 3] gives 1 xor 1 = 0, then 2 xor
 * 3 = 1, so checksum ends at 1 and the result is false.
 */
fun constantTimeEquals(first: ByteArray?, second: ByteArray?): Boolean {
    if (first == null || second == null) {
        return false
    }
    if (first.size != second.size) {
        return false
    }

    // OR only sets bits, so once any byte pair differs the checksum stays nonzero.
    var checksum = 0
    for (index in first.indices) {
        checksum = checksum or (first[index].toInt() xor second[index].toInt())
    }

    if (checksum == 0) {
        return true
    } else {
        return false
    }
}

/**
 * Only the 26 ASCII letters compare case-insensitively; every other character, including non-ASCII
 * letters, must match exactly.
 */
fun equalsIgnoreAsciiCase(first: String, second: String): Boolean {
    val length: Int = first.length

    // 相同对象
    if (first === second) {
        return true
    }

    // 字符串长度一致
    if (length != second.length) {
        return false
    }

    for (i in 0 until length) {
        val c: Char = first[i]
        val c2: Char = second[i]
        // 字符相同
        if (c == c2) {
            continue
        }
        // 直接转化为小写
        val letterIndex = ((c.code or 32) - 97).toChar()
        if (letterIndex >= Char(26) || letterIndex != ((c2.code or 32) - 97).toChar()) {
            return false
        }
    }
    return true
}

/**
 * Each inner iterable is added, in outer order, to the same new list; an empty outer iterable
 * yields an empty list.
 */
fun flatten(iterable: Iterable<Iterable<Any?>>): ArrayList<Any?> {
    val arrayList: ArrayList<Any?> = ArrayList<Any?>()
    for (inner: Iterable<Any?> in iterable) {
        arrayList.addAll(inner)
    }
    return arrayList
}

/**
 * Children are deleted before their directory; if listing returns null, the failure is logged and
 * nothing inside is removed.
 */
fun deleteRecursively(file: File) {
    if (file.isDirectory) {
        if (file.exists()) {
            if (!file.exists()) {
                throw IllegalArgumentException(StringBuffer().append(file).append(" does not exist").toString())
            } else if (!file.isDirectory) {
                throw IllegalArgumentException(StringBuffer().append(file).append(" is not a directory").toString())
            } else {
                val listFiles: Array<File>? = file.listFiles()
                if (listFiles == null) {
                    FileErrorLogger.log(StringBuffer("Failed to list contents of ").append(file))
                    return
                }
                // An IOException from one child is caught so remaining siblings are still tried;
                // only the last one is rethrown, and then the directory itself stays.
                var lastError: IOException? = null
                for (i in listFiles.indices) {
                    val child: File = listFiles[i]
                    try {
                        deleteRecursively(child)
                    } catch (e: IOException) {
                        lastError = e
                    }
                }
                if (lastError != null) {
                    throw lastError
                } else if (!file.delete()) {
                    FileErrorLogger.log(StringBuffer("Unable to delete directory ").append(file).append("."))
                    return
                } else {
                    return
                }
            }
        }
        return
    }
    // Existence is recorded before delete so a failure can be told apart: a path that never
    // existed throws FileNotFoundException, an existing file that would not go is only logged.
    val missing: Boolean = !file.exists()
    if (file.delete()) {
        return
    }
    if (missing) {
        throw FileNotFoundException(StringBuffer("File does not exist: ").append(file).toString())
    }
    FileErrorLogger.log(StringBuffer("Unable to delete file: ").append(file))
}

// 根据 tag 创建 LanguageTag
fun getLocaleByTag(tag: String): LanguageTag {
    // Matching is exact and case-sensitive, so "en-us" falls through; known tags return shared
    // singletons, any other tag builds a new CustomLanguageTag on each call.
    return when (tag) {
        "arb" -> LocaleArb.instance
        "ca-ES" -> LocaleCaEs.instance
        "cs-CZ" -> LocaleCsCz.instance
        "cy-GB" -> LocaleCyGb.instance
        "da-DK" -> LocaleDaDk.instance
        "de-AT" -> LocaleDeAt.instance
        "de-CH" -> LocaleDeCh.instance
        "de-DE" -> LocaleDeDe.instance
        "en-AU" -> LocaleEnAu.instance
        "en-GB" -> LocaleEnGb.instance
        "en-GB-WLS" -> LocaleEnGbWls.instance
        "en-IE" -> LocaleEnIe.instance
        "en-IN" -> LocaleEnIn.instance
        "en-NZ" -> LocaleEnNz.instance
        "en-SG" -> LocaleEnSg.instance
        "en-US" -> LocaleEnUs.instance
        "en-ZA" -> LocaleEnZa.instance
        "es-ES" -> LocaleEsEs.instance
        "es-MX" -> LocaleEsMx.instance
        "es-US" -> LocaleEsUs.instance
        "fi-FI" -> LocaleFiFi.instance
        "fr-BE" -> LocaleFrBe.instance
        "fr-CA" -> LocaleFrCa.instance
        "fr-FR" -> LocaleFrFr.instance
        "hi-IN" -> LocaleHiIn.instance
        "is-IS" -> LocaleIsIs.instance
        "it-IT" -> LocaleItIt.instance
        "ja-JP" -> LocaleJaJp.instance
        "ko-KR" -> LocaleKoKr.instance
        "ar-AE" -> LocaleArAe.instance
        "cmn-CN" -> LocaleCmnCn.instance
        "yue-CN" -> LocaleYueCn.instance
        "nb-NO" -> LocaleNbNo.instance
        "nl-BE" -> LocaleNlBe.instance
        "nl-NL" -> LocaleNlNl.instance
        "pl-PL" -> LocalePlPl.instance
        "pt-BR" -> LocalePtBr.instance
        "pt-PT" -> LocalePtPt.instance
        "ro-RO" -> LocaleRoRo.instance
        "ru-RU" -> LocaleRuRu.instance
        "sv-SE" -> LocaleSvSe.instance
        "tr-TR" -> LocaleTrTr.instance
        else -> CustomLanguageTag(tag)
    }
}

/**
 * A nonzero resourceId means the attribute points at a resource, loaded with context.getColor;
 * otherwise the TypedValue's raw data is the color. colorDefault is used only when
 * ThemeAttributes.resolve returns null.
 */
fun resolveColorAttr(context: Context, attrResId: Int, colorDefault: Int): Int {
    val resolveAttr: TypedValue? = ThemeAttributes.resolve(context, attrResId)
    var colorResource: Int? = null
    if (resolveAttr != null) {
        if (resolveAttr.resourceId != 0) {
            colorResource = context.getColor(resolveAttr.resourceId)
        } else {
            colorResource = resolveAttr.data
        }
    }
    return if (colorResource != null) colorResource else colorDefault
}

/**
 * Same two-way choice as resolveColorAttr, but resolved through ThemeAttributes.resolveOrThrow
 * with the view's class name and with no default to fall back on.
 */
fun getThemeColor(view: View, attr: Int): Int {
    val context: Context = view.context
    val resolveAttrOrThrow: TypedValue = ThemeAttributes.resolveOrThrow(
        attr, view.context, view.javaClass.canonicalName
    )
    if (resolveAttrOrThrow.resourceId != 0) {
        return context.getColor(resolveAttrOrThrow.resourceId)
    }
    return resolveAttrOrThrow.data
}

/**
 * An empty collection gives 0..-1, a range with no values.
 */
fun Collection<*>.indicesOf(): IntRange {
    return 0..this.size - 1
}

val List<*>.lastIndex: Int
    get() = this.size - 1


/**
 * The runtime class is mapped to its KClass; when the mapped class has no simple
 * name, as for anonymous classes, the fixed fallback string is returned.
 */
fun getProviderName(provider: CredentialsHolder): String {
    return provider.javaClass.kotlin.simpleName ?: "AnonymousCredentialsProvider"
}

/**
 * The value 0 returns false at once. Otherwise alpha is ignored: RGB is converted to CIE XYZ and
 * the color counts as light when Y, relative luminance on a 0..100 scale, exceeds 50. Example:
 * white linearizes to 1.0 per channel, Y = 100, true; gray 128 gives 0.502, linearized to about
 * 0.216, so Y is about 21.6 and the result is false.
 */
fun isLightColor(color: Int): Boolean {
    if (color == 0) {
        return false
    } else {
        val threadLocal: ThreadLocal<DoubleArray> = ColorUtils.xyzBuffer

        // The scratch array lives per thread in ColorUtils.xyzBuffer and is created on first use,
        // so threads never share it; afterwards it holds this color's X, Y and Z.
        var outXyz: DoubleArray? = threadLocal.get()
        if (outXyz == null) {
            outXyz = DoubleArray(3)
            threadLocal.set(outXyz)
        }

        val r: Int = Color.red(color)
        val g: Int = Color.green(color)
        val b: Int = Color.blue(color)

        if (outXyz.size != 3) {
            ThrowHelper.illegalArgument("outXyz must have a length of 3.")
            return false
        }

        val rf: Double = r.toDouble() / 255.0
        val gf: Double = g.toDouble() / 255.0
        val bf: Double = b.toDouble() / 255.0

        // sRGB decoding: channel values below 0.04045 use the linear segment, larger ones the 2.4
        // power curve, giving linear intensities in 0..1.
        val rLinear: Double = if (rf < 0.04045) rf / 12.92 else Math.pow(((rf + 0.055) / 1.055), 2.4)
        val gLinear: Double = if (gf < 0.04045) gf / 12.92 else Math.pow(((gf + 0.055) / 1.055), 2.4)
        val bLinear: Double = if (bf < 0.04045) bf / 12.92 else Math.pow(((bf + 0.055) / 1.055), 2.4)

        // Rows of the linear sRGB to XYZ matrix scaled by 100; only the middle row, Y, decides the
        // result.
        outXyz[0] = (0.4124 * rLinear + 0.3576 * gLinear + 0.1805 * bLinear) * 100.0
        outXyz[1] = (0.2126 * rLinear + 0.7152 * gLinear + 0.0722 * bLinear) * 100.0
        outXyz[2] = (0.0193 * rLinear + 0.1192 * gLinear + 0.9505 * bLinear) * 100.0

        return outXyz[1] / 100.0 > 0.5
    }
}

/**
 * True only when layoutDirection is View.LAYOUT_DIRECTION_RTL.
 */
fun isRtl(view: View): Boolean {
    return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

// 是否是大写字母
val Char.isAsciiUpper: Boolean
    get() {
        // Accented and other non-ASCII capitals give false, which lets toAsciiLowercase flip bit
        // 0x20 without producing a wrong character.
        return this in 'A'..'Z'
    }

/**
 * colorTo's alpha is scaled by f and rounded, then colorTo with that alpha is composited over
 * colorFrom; alpha 200 with f = 0.5 gives 100. f is not clamped here.
 */
fun applyAlphaFraction(f: Float, colorFrom: Int, colorTo: Int): Int {
    var alpha = Math.round(Color.alpha(colorTo).toFloat() * f)
    return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(colorTo, alpha), colorFrom)
}

// 根据元素剪单例列表
fun singletonList(element: Any?): List<Any?> {
    return Collections.singletonList(element)
}

// 根据元素类表
fun asList(vararg elements: Any?): List<Any?> {
    // A non-empty vararg is wrapped by Array.asList, a fixed-size list backed by the argument
    // array.
    return if (elements.isNotEmpty()) elements.asList() else emptyList()
}

// 根据元素创建一个列表
fun listOfNullable(element: Any?): List<Any?> {
    // Unlike singletonList, a null element gives an empty list instead of a list holding null.
    return if (element != null) singletonList(element) else emptyList()
}

/**
 * The elements go through ArrayCollectionView into the ArrayList constructor, so the result is a
 * separate, resizable list; arrayListOfVararg builds the same thing.
 */
fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
    return if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollectionView(elements, true))
}

/**
 * The ObserverScope is created on the first call and stored on the node, so later calls reuse it.
 * The node must then be an ObserverHost and its owner an OwnerView, or the casts throw
 * ClassCastException. The block runs under the owner's snapshot state observer with onScopeChanged
 * as the change callback.
 */
fun observeReads(node: ObservedNode, block: ReadBlock) {
    var scope: ObserverScope? = node.observerScope
    if (scope == null) {
        scope = ObserverScope(node as ObserverHost)
        node.observerScope = scope
    }
    val snapshotObserver: NodeSnapshotObserver = (NodeOwners.requireOwner(node) as OwnerView).snapshotObserver
    val onChanged: ObserverCallbacks = ObserverCallbacks.onScopeChanged
    snapshotObserver.stateObserver.observeReads(scope, onChanged, block)
}

/**
 * Zero and one elements become an empty or fresh single-element list; larger lists come back as
 * the same instance, so later changes to a mutable original stay visible.
 */
fun optimizeReadOnlyList(list: List<Any?>): List<Any?> {
    return when (list.size) {
        0 -> emptyList()
        1 -> singletonList(list[0])
        else -> list
    }
}

/**
 * Unlisted codes, such as 4, return defaultMode, which may itself be null; 14, for example, gives
 * MULTIPLY.
 */
fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
    return when (value) {
        3 -> PorterDuff.Mode.SRC_OVER
        5 -> PorterDuff.Mode.SRC_IN
        9 -> PorterDuff.Mode.SRC_ATOP
        14 -> PorterDuff.Mode.MULTIPLY
        15 -> PorterDuff.Mode.SCREEN
        16 -> PorterDuff.Mode.ADD
        else -> defaultMode
    }
}

/**
 * fromIndex is fixed at 0, so toIndex must be neither negative nor above size; toIndex equal to
 * size passes.
 */
fun checkRangeIndexes(size: Int, toIndex: Int) {
    if (toIndex < 0) {
        ThrowHelper.illegalArgument("fromIndex (0) is greater than toIndex ($toIndex).")
        return
    }
    if (toIndex > size) {
        ThrowHelper.indexOutOfBounds("toIndex ($toIndex) is greater than size ($size).")
    }
}

// Reads the app id from the platform settings first, then from the loaded profile.
suspend fun resolveUserAgentAppId(platform: PlatformSettings, profile: ArgumentBinding): String? {
    val fromSettings = SettingResolver.resolve(SdkSettings.appId, platform) as String?
    if (fromSettings != null) {
        return fromSettings
    }
    // Reached only when the platform settings hold no app id; the profile is awaited, cast to
    // ProfileSection and read with a null default, so a key absent from both gives null.
    val section = profile.awaitValue() as ProfileSection
    return section.getOrDefault("sdk_ua_app_id", null)
}

/**
 * Always throws; it never returns normally.
 */
fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * If no ASCII capital is found, the same String instance is returned without copying. Otherwise
 * the string is copied once and, from the first capital onward, each capital has bit 0x20 flipped:
 * "abC-D" first matches at index 2 and becomes "abc-d". Non-ASCII characters never change.
 */
fun toAsciiLowercase(s: String): String {
    val length = s.length
    for (i in 0 until length) {
        if (s[i].isAsciiUpper) {
            val chars = s.toCharArray()
            for (j in i until length) {
                val c = chars[j]
                if (c.isAsciiUpper) {
                    chars[j] = (c.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return s
}

/**
 * Mirror of toAsciiLowercase for 'a'..'z': input without ASCII lowercase returns the same
 * instance, and 'é' stays as it is.
 */
fun toAsciiUppercase(s: String): String {
    val length = s.length
    for (i in 0 until length) {
        if (s[i] in 'a'..'z') {
            val chars = s.toCharArray()
            for (j in i until length) {
                val c = chars[j]
                if (c in 'a'..'z') {
                    chars[j] = (c.code xor 0x20).toChar()
                }
            }
            return String(chars)
        }
    }
    return s
}

/**
 * Packs the given float values in one long value.
 *
 * [v1] and [v2] can be retrieved with:
 *
 * val v1 = Float.fromBits((result shr 32).toInt())
 * val v2 = Float.fromBits((result and 0xffffffffL).toInt())
 */
fun packFloats(v1: Float, v2: Float): Long {
    // toRawBits keeps every bit pattern, including distinct NaN payloads, so unpacking restores
    // the exact values.
    val v1i = v1.toRawBits().toLong()
    val v2i = v2.toRawBits().toLong()
    // toLong sign-extends: for v2 = -1.0f the bits 0xBF800000 become 0xFFFFFFFFBF800000, and
    // without the mask the upper ones would overwrite v1. v1 needs no mask because shifting left
    // by 32 discards its extended bits.
    return (v1i shl 32) or (v2i and 0xffffffffL)
}

/**
 * Relative get and put advance all three positions by size; each buffer needs at least size bytes
 * remaining, and size 0 changes nothing.
 */
fun xorBuffers(out: ByteBuffer, buffer1: ByteBuffer, buffer2: ByteBuffer, size: Int) {
    if ((size < 0 || buffer1.remaining() < size || buffer2.remaining() < size || out.remaining() < size)) {
        ThrowHelper.illegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
        return
    }

    for (i in 0 until size) {
        out.put((buffer1.get() xor buffer2.get()))
    }
}

/**
 * The test against code 128 runs before Character.isLetter; the first character
 * passing either returns true, so false needs every character to fail both, as an empty string
 * does.
 */
fun containsLetters(s: String): Boolean {
    for (index in 0 until s.length) {
        val character: Char = s[index]

        if (character.code >= 128) {
            return true
        } else if (Character.isLetter(character)) {
            return true
        }
    }
    return false
}

/**
 * The bound test subtracts size from the length instead of adding it to the offset, so no offset +
 * size sum is formed. Example: offsets 1 and 0, size 2, arrays [1, 2, 3] and [4, 5] give [2 xor 4,
 * 3 xor 5] = [6, 6].
 */
fun xorArraysAtOffsets(
    offset1: Int, offset2: Int, size: Int, buffer1: ByteArray, buffer2: ByteArray
): ByteArray? {
    if ((size < 0 || buffer1.size - size < offset1 || buffer2.size - size < offset2)) {
        ThrowHelper.illegalArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
        return null
    }
    val result = ByteArray(size)
    for (i in 0 until size) {
        result[i] = (buffer1[i + offset1] xor buffer2[i + offset2])
    }
    return result
}

fun arrayListOfVararg(vararg elements: Any?): ArrayList<Any?> {
    return if (elements.isEmpty()) ArrayList() else ArrayList(ArrayCollectionView(elements, true))
}

/**
 * Lengths must match; both arrays are XORed whole from offset 0, so [0x0F] and [0xFF] give [0xF0].
 */
fun xorBytes(buffer1: ByteArray, buffer2: ByteArray): ByteArray? {
    if (buffer1.size != buffer2.size) {
        ThrowHelper.illegalArgument("The lengths of x and y should match.")
        return null
    }
    return xorArraysAtOffsets(0, 0, buffer1.size, buffer1, buffer2)
}

/**
 * Names over 127 characters are cut to their first 127; the section must still be closed with
 * Trace.endSection on the same thread.
 */
fun beginTrace(sectionName: String) {
    Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
}

/**
 * The list must be sorted ascending by compareValues; the result is the match index or
 * -(insertion point + 1). Example: searching [1, 3, 5] for 4 moves low to 2 at mid 1, high to 1 at
 * mid 2, and returns -3.
 */
fun <T : Comparable<T>> ArrayList<T>.binarySearch(element: T): Int {
    val toIndex = size
    checkRangeIndexes(this.size, toIndex)
    var low = 0
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midVal = this[mid]
        val cmp = compareValues(midVal, element)
        if (cmp < 0) low = mid + 1
        else if (cmp > 0) high = mid - 1
        else return mid // key found
    }
    return -(low + 1)  // key not found
}

/**
 * prepare runs before the finished flag is set; the buffer itself is returned only while refCount
 * is positive, otherwise the shared RefCountedBuffer.EMPTY.
 */
fun finishOrEmpty(buffer: RefCountedBuffer): RefCountedBuffer {
    buffer.prepare()
    buffer.isFinished = true

    return if (buffer.refCount > 0) buffer else RefCountedBuffer.EMPTY
}

/**
 * Splits the callable's value arguments among a chain of descriptors, innermost first, each taking
 * as many as it declares from offset. An inner descriptor hands its end index to its outer type by
 * recursion; a non-inner one must end exactly at the list's end or ArgumentErrors.throwMismatch is
 * called. Example: an inner type with one argument and outer with two, three arguments, offset 0:
 * the inner takes index 0, the outer 1..2.
 */
fun buildTypeArguments(
    callable: CallableMember, descriptor: TypeDescriptor?, offset: Int
): ArgumentBinding? {
    // A null or marked descriptor ends the chain with null.
    if (descriptor == null || TypeFlags.isMarked(descriptor)) {
        return null
    }
    val argCount: Int = descriptor.declaredArguments().size
    val end = offset + argCount
    if (!descriptor.isInner()) {
        if (!(end == callable.valueArguments().size)) {
            ArgumentErrors.throwMismatch(descriptor)
        }
        return ArgumentBinding(
            descriptor,
            callable.valueArguments().subList(offset, callable.valueArguments().size),
            null,
        )
    }
    val arguments: List<ArgValue> = callable.valueArguments().subList(offset, end)
    // as? turns an outer type that is not a TypeDescriptor into null, which stops the recursion
    // one level down.
    val outerType: TypeDescriptor? = descriptor.outerType() as? TypeDescriptor
    return ArgumentBinding(
        descriptor,
        arguments,
        buildTypeArguments(callable, outerType, end),
    )
}

fun requireArgument(message: String, value: Boolean) {
    if (!value) {
        ThrowHelper.illegalArgument(message)
    }
}

fun requireCondition(value: Boolean) {
    if (!value) {
        Failures.fail()
    }
}

/**
 * A thread without a looper is reported as "null current looper". The capacity is both names plus
 * 36: 18 for "Must be called on ", 17 for " thread, but got " and 1 for the "." passed to
 * ArgChecks.failWith.
 */
fun checkOnHandlerThread(handler: Handler) {
    val currentLooper: Looper? = Looper.myLooper()
    if (currentLooper != handler.looper) {
        val caller: String = if (currentLooper != null) currentLooper.thread.name else "null current looper"
        val expected: String = handler.looper.thread.name
        val builder = StringBuilder(expected.length + caller.length + 36)
        builder.append("Must be called on ").append(expected).append(" thread, but got ").append(caller)
        ArgChecks.failWith(builder, ".")
    }
}

/**
 * TextUtils.isEmpty is true for null and length 0, so a whitespace-only string passes.
 */
fun requireNotEmpty(value: String?) {
    if (TextUtils.isEmpty(value)) {
        ThrowHelper.illegalArgument("Given String is empty or null")
    }
}

fun requireNotEmptyWithMessage(value: String?, message: String) {
    if (TextUtils.isEmpty(value)) {
        ThrowHelper.illegalArgument(message)
    }
}

/**
 * Having no contract, it gives callers no smart cast to non-null, unlike the standard library
 * function of the same name.
 */
fun requireNotNull(obj: Any?) {
    if (obj == null) {
        ArgChecks.fail("null reference")
    }
}

fun requireNotNullWithMessage(value: Any?, message: String) {
    if (value == null) {
        ArgChecks.fail(message)
    }
}

/**
 * Message comes first, condition second; false goes to StateChecks.fail.
 */
fun requireState(message: String, value: Boolean) {
    if (!value) {
        StateChecks.fail(message)
    }
}

/**
 * A null type returns UTF-8 with null; a type naming a charset keeps itself and that charset. One
 * without is re-parsed with "; charset=utf-8" appended, so "text/plain" becomes "text/plain;
 * charset=utf-8"; if that parse throws IllegalArgumentException the media type is null and the
 * charset stays UTF-8.
 */
fun parseContentType(contentType: MediaType?): Pair<Charset, MediaType?> {
    var charset: Charset = Charsets.UTF_8
    var mediaType: MediaType? = contentType

    if (mediaType != null) {
        val parse = mediaType.charset(null)
        if (parse == null) {
            mediaType = try {
                "$contentType; charset=utf-8".toMediaType()
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            charset = parse
        }
    }

    return charset to mediaType
}

/**
 * Only a Collection reports its size; any other iterable returns defaultSize without being
 * iterated.
 */
fun <T> Iterable<T>.sizeOrDefault(defaultSize: Int): Int {
    return if (this is Collection<*>) this.size else defaultSize
}

/**
 * A non-inner descriptor whose outer type is not an InnerMarker returns just its declared
 * arguments. Otherwise two walks up the containing declarations gather arguments: one filtered and
 * flattened into inherited arguments, one taking the parameters of the first FunctionTypeMarker.
 * If both are empty the declared arguments return; else the combined list is wrapped in
 * TypeProjection entries and merged after the declared ones.
 */
fun getTypeArguments(descriptor: TypeDescriptor): List<Typed> {
    val declaredArgs = descriptor.declaredArguments()

    if (!descriptor.isInner() && descriptor.outerType() !is InnerMarker) {
        return declaredArgs
    }

    // parentOf is applied repeatedly from the descriptor to form the chain of containing
    // declarations; dropping the first element leaves only ancestors.
    val parentOf = DescriptorFunctions.containingDeclaration
    val parents = generateSequence(descriptor, parentOf).drop(1)
    val adapted = SequenceAdapter(5, parents)
    val filtered = FilteringSequence(adapted, true, DescriptorLambdas.filterPredicate)
    val inheritedArgs = FlatteningSequence(
        filtered, DescriptorLambdas.flattenTransform, IteratorFunctions.sequenceIterator
    ).toList()

    // First FunctionTypeMarker among the parents, skipping the descriptor itself
    val iterator = generateSequence(descriptor, parentOf).drop(1).iterator()
    var found: Any? = null
    while (iterator.hasNext()) {
        val next = iterator.next()
        if (next is FunctionTypeMarker) {
            found = next
            break
        }
    }
    val refinedArgs = (found as FunctionTypeMarker?)?.typeConstructor()?.parameters ?: emptyList()

    if (inheritedArgs.isEmpty() && refinedArgs.isEmpty()) {
        return descriptor.declaredArguments()
    }

    val merged = inheritedArgs + refinedArgs

    // Each projection gets the same descriptor and the count of its own declared arguments.
    val projected = merged.map { arg ->
        TypeProjection(arg, descriptor, declaredArgs.size)
    }

    return declaredArgs + projected
}

/**
 * The first pass sums lengths, the second copies each array in order: [1, 2] and [3] give [1, 2,
 * 3], and no arguments give an empty array.
 */
fun concat(vararg arrays: ByteArray): ByteArray? {
    var totalLength = 0
    for (array in arrays) {
        // Written as totalLength > Int.MAX_VALUE - size so the test itself cannot overflow; a
        // total past Int.MAX_VALUE goes to SizeLimits.fail and returns null.
        if (totalLength > Int.MAX_VALUE - array.size) {
            SizeLimits.fail("exceeded size limit")
            return null
        }
        totalLength += array.size
    }

    val concatenatedArray = ByteArray(totalLength)
    var index = 0
    for (array in arrays) {
        System.arraycopy(array, 0, concatenatedArray, index, array.size)
        index += array.size
    }

    return concatenatedArray
}

// 将 drawable 转化为 Bitmap
fun drawableToBitmap(
    pool: BitmapPool,
    drawable: Drawable,
    targetWidth: Int,
    targetHeight: Int,
): BitmapResource? {
    // Works on drawable.current. A BitmapDrawable's bitmap is reused as is, an Animatable that is
    // not one yields null, and anything else is drawn onto a bitmap from pool.
    var resultPool: BitmapPool = pool
    var width = targetWidth
    var height = targetHeight
    val current: Drawable = drawable.current
    val isBitmapDrawable = current is BitmapDrawable
    var didDrawUsingCanvas = false
    val bitmap: Bitmap?
    if (isBitmapDrawable) {
        bitmap = current.bitmap
    } else if (current !is Animatable) {
        // Int.MIN_VALUE asks for the intrinsic size, called Target.SIZE_ORIGINAL in the log;
        // without a positive intrinsic width, or height, null is returned. Width is tested first,
        // so its message wins when both are missing.
        if (width == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w("DrawableToBitmap",
                    "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL" +
                            " because the Drawable has no intrinsic width"
                )
            }
            bitmap = null
        } else if (height != Int.MIN_VALUE || current.intrinsicHeight > 0) {
            // A positive intrinsic size overrides the target even when one is given: target 100 by
            // 100 with intrinsic width 48 and no intrinsic height draws at 48 by 100.
            if (current.intrinsicWidth > 0) {
                width = current.intrinsicWidth
            }
            if (current.intrinsicHeight > 0) {
                height = current.intrinsicHeight
            }

            // Drawing is serialized on BitmapLock.drawLock, released in finally even if drawing
            // throws, after the canvas is detached from the bitmap.
            val lock: Lock = BitmapLock.drawLock
            lock.lock()
            val obtained = pool.get(width, height)
            bitmap = obtained
            try {
                val canvas = Canvas(obtained)
                current.setBounds(0, 0, width, height)
                current.draw(canvas)
                canvas.setBitmap(null)
            } finally {
                lock.unlock()
            }
        } else {
            if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                Log.w("DrawableToBitmap",
                    "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL" +
                            " because the Drawable has no intrinsic height"
                )
            }
            bitmap = null
        }
        didDrawUsingCanvas = true
    } else {
        bitmap = null
    }
    // didDrawUsingCanvas is true for every non-Animatable, non-bitmap drawable, even when the
    // result is null. Only a reused BitmapDrawable bitmap, not obtained from pool, is wrapped with
    // objectPool.
    if (!didDrawUsingCanvas) {
        resultPool = objectPool
    }
    return if (bitmap == null) {
        null
    } else BitmapResource(resultPool, bitmap)
}

/**
 * A missing source throws FileNotFoundException; a source that is not a directory, or shares the
 * destination's canonical path, is logged and nothing is copied.
 */
@Throws(IOException::class)
fun copyDirectory(srcDir: File, destDir: File) {

    if (!srcDir.exists()) {
        throw FileNotFoundException(StringBuffer().append("Source '").append(srcDir).append("' does not exist").toString())
    }

    if (!srcDir.isDirectory) {
        FileErrorLogger.log(StringBuffer().append("Source '").append(srcDir).append("' exists but is not a directory"))
        return
    }

    val srcDirPath = srcDir.canonicalPath
    val destDirPath = destDir.canonicalPath

    if (srcDirPath == destDirPath) {
        FileErrorLogger.log(
            StringBuffer().append("Source '").append(srcDir).append("' and destination '").append(destDir)
                .append("' are the same")
        )
        return
    }

    var files: Array<File>? = null
    // When the destination's canonical path starts with the source's, the source's top-level names
    // become canonical paths under the destination; source entries matching them are skipped, so
    // the copy does not copy what it creates. Example: copying /a with children x and b into /a/b
    // records /a/b/x and /a/b/b, so /a/b/b is skipped when /a/b is walked.
    val exclusionList: List<String>? =
        if (destDirPath.startsWith(srcDirPath) && srcDir.listFiles().also { files = it } != null
            && files!!.isNotEmpty()
        ) {
            val listed = files!!
            ArrayList<String>(listed.size).also { l ->
                for (i in listed.indices) {
                    val copiedFile = File(destDir, listed[i].name)
                    l.add(copiedFile.canonicalPath)
                }
            }
        } else {
            null
        }

    copyDirectoryContents(srcDir, destDir, exclusionList)
}

/**
 * A missing source throws FileNotFoundException; a directory source, identical paths, an
 * uncreatable parent or a read-only existing destination is logged and skipped. A destination
 * without a parent component creates no directories.
 */
@Throws(IOException::class)
fun copyFile(srcFile: File, destFile: File) {

    if (!srcFile.exists()) {
        throw FileNotFoundException(StringBuffer().append("Source '").append(srcFile).append("' does not exist").toString())
    }

    if (srcFile.isDirectory) {
        FileErrorLogger.log(StringBuffer().append("Source '").append(srcFile).append("' exists but is a directory"))
        return
    }

    if (srcFile.canonicalPath == destFile.canonicalPath) {
        FileErrorLogger.log(
            StringBuffer().append("Source '").append(srcFile).append("' and destination '").append(destFile)
                .append("' are the same")
        )
        return
    }

    val parentFile = destFile.parentFile
    if (null != parentFile) {
        if (!(parentFile.exists() || parentFile.mkdirs())) {
            FileErrorLogger.log(StringBuffer().append("Destination '").append(destFile).append("' directory cannot be created"))
            return
        }
    }

    if (destFile.exists()) {
        if (!destFile.canWrite()) {
            FileErrorLogger.log(StringBuffer().append("Destination '").append(destFile).append("' exists but is read-only"))
            return
        }
    }

    copyFileContents(srcFile, destFile)
}

/**
 * Each call builds a new, unshared RefCountedBuffer.
 */
fun createPool(): RefCountedBuffer {
    return RefCountedBuffer(10);
}

/**
 * A null controller is a no-op; any other must be a MediaControllerStub or the uncaught cast
 * throws ClassCastException. With IBinder.FLAG_ONEWAY no reply parcel is given and the call does
 * not wait. The parcel is always recycled and a RemoteException is dropped.
 */
fun disconnectController(controller: MediaControllerInterface?) {
    if (controller != null) {
        try {
            val stub = controller as MediaControllerStub
            val parcel = Parcel.obtain()
            try {
                parcel.writeInterfaceToken("androidx.media3.session.IMediaController")
                parcel.writeInt(0)
                stub.remote.transact(3006, parcel, null, IBinder.FLAG_ONEWAY)
            } finally {
                parcel.recycle()
            }
        } catch (e: RemoteException) {
            // Do nothing.
        }
    }
}

/**
 * Only a newly created destination gets the source's modification time. Subdirectories recurse
 * with the same exclusion list, files go through copyFileContents, and any problem is logged and
 * ends the call, leaving what was already copied.
 */
@Throws(IOException::class)
fun copyDirectoryContents(
    srcDir: File,
    destDir: File,
    exclusionList: List<String>?
) {
    // Listed before the destination is made, so a destination inside the source is not walked.
    val files = srcDir.listFiles()
    if (destDir.exists()) {
        if (!destDir.isDirectory) {
            FileErrorLogger.log(StringBuffer().append("Destination '").append(destDir).append("' exists but is not a directory"))
            return
        }
    } else {
        if (!destDir.mkdirs()) {
            FileErrorLogger.log(StringBuffer().append("Destination '").append(destDir).append("' directory cannot be created"))
            return
        }

        destDir.setLastModified(srcDir.lastModified())
    }

    if (destDir.canWrite()) {
        if (files != null) {
            for (i in files.indices) {
                val copiedFile = File(destDir, files[i].name)
                // Matching uses the source entry's canonical path; a null list excludes nothing.
                if (exclusionList == null || !exclusionList.contains(files[i].canonicalPath)) {
                    if (files[i].isDirectory) {
                        copyDirectoryContents(files[i], copiedFile, exclusionList)
                    } else {
                        copyFileContents(files[i], copiedFile)
                    }
                }
            }
        } else {
            FileErrorLogger.log(StringBuffer().append("Failed to list contents of ").append(srcDir))
            return
        }
    } else {
        FileErrorLogger.log(StringBuffer().append("Destination '").append(destDir).append("' cannot be written to"))
        return
    }

}

/**
 * An existing directory at the destination is logged and left alone. The input opens first, so the
 * outer finally still closes it if the output cannot be opened; close errors are ignored, while
 * errors from StreamCopier.copy propagate after both streams close.
 */
@Throws(IOException::class)
fun copyFileContents(srcFile: File, destFile: File) {
    if (destFile.exists() && destFile.isDirectory) {
        FileErrorLogger.log(StringBuffer().append("Destination '").append(destFile).append("' exists but is a directory"))
        return
    }

    val fis = FileInputStream(srcFile)
    val fos: FileOutputStream
    try {
        fos = FileOutputStream(destFile)

        try {
            StreamCopier.copy(fis, fos)
        } finally {
            try {
                fos.close()
            } catch (ioe: IOException) {
                //ignore
            }
        }
    } finally {
        try {
            fis.close()
        } catch (ioe: IOException) {
            //ignore
        }
    }

    // Equal lengths count as a full copy and carry over the source's modification time; a mismatch
    // is logged instead.
    if (srcFile.length() == destFile.length()) {
        destFile.setLastModified(srcFile.lastModified())
    } else {
        FileErrorLogger.log(
            StringBuffer().append("Failed to copy full contents from '").append(srcFile).append("' to '").append(destFile)
                .append("'")
        )
        return
    }
}
