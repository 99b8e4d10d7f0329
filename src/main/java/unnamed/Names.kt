// Credentials providers, language tags and the module's table entries.
package unnamed

/**
 * What the caller's credentials providers implement.
 */
interface CredentialsHolder

/**
 * A language tag kept as its text; open so CustomLanguageTag can carry a tag outside the fixed
 * objects below.
 */
open class LanguageTag(val tag: String)

/**
 * Used for a tag that matches none of the objects below; the tests get a new one from each
 * getLocaleByTag("en-us") call, so "en-us" does not match LocaleEnUs.
 */
class CustomLanguageTag(tag: String) : LanguageTag(tag)

/**
 * Each object holds one shared LanguageTag, which lets getLocaleByTag return the same instance for
 * a known tag, as the assertSame on "en-GB" in the tests shows.
 */
object LocaleArb { val instance = LanguageTag("arb") }
object LocaleCaEs { val instance = LanguageTag("ca-ES") }
object LocaleCsCz { val instance = LanguageTag("cs-CZ") }
object LocaleCyGb { val instance = LanguageTag("cy-GB") }
object LocaleDaDk { val instance = LanguageTag("da-DK") }
object LocaleDeAt { val instance = LanguageTag("de-AT") }
object LocaleDeCh { val instance = LanguageTag("de-CH") }
object LocaleDeDe { val instance = LanguageTag("de-DE") }
object LocaleEnAu { val instance = LanguageTag("en-AU") }
object LocaleEnGb { val instance = LanguageTag("en-GB") }
object LocaleEnGbWls { val instance = LanguageTag("en-GB-WLS") }
object LocaleEnIe { val instance = LanguageTag("en-IE") }
object LocaleEnIn { val instance = LanguageTag("en-IN") }
object LocaleEnNz { val instance = LanguageTag("en-NZ") }
object LocaleEnSg { val instance = LanguageTag("en-SG") }
object LocaleEnUs { val instance = LanguageTag("en-US") }
object LocaleEnZa { val instance = LanguageTag("en-ZA") }
object LocaleEsEs { val instance = LanguageTag("es-ES") }
object LocaleEsMx { val instance = LanguageTag("es-MX") }
object LocaleEsUs { val instance = LanguageTag("es-US") }
object LocaleFiFi { val instance = LanguageTag("fi-FI") }
object LocaleFrBe { val instance = LanguageTag("fr-BE") }
object LocaleFrCa { val instance = LanguageTag("fr-CA") }
object LocaleFrFr { val instance = LanguageTag("fr-FR") }
object LocaleHiIn { val instance = LanguageTag("hi-IN") }
object LocaleIsIs { val instance = LanguageTag("is-IS") }
object LocaleItIt { val instance = LanguageTag("it-IT") }
object LocaleJaJp { val instance = LanguageTag("ja-JP") }
object LocaleKoKr { val instance = LanguageTag("ko-KR") }
object LocaleArAe { val instance = LanguageTag("ar-AE") }
/**
 * cmn and yue, like arb, are three-letter language subtags and are stored the same way as the
 * others.
 */
object LocaleCmnCn { val instance = LanguageTag("cmn-CN") }
object LocaleYueCn { val instance = LanguageTag("yue-CN") }
object LocaleNbNo { val instance = LanguageTag("nb-NO") }
object LocaleNlBe { val instance = LanguageTag("nl-BE") }
object LocaleNlNl { val instance = LanguageTag("nl-NL") }
object LocalePlPl { val instance = LanguageTag("pl-PL") }
object LocalePtBr { val instance = LanguageTag("pt-BR") }
object LocalePtPt { val instance = LanguageTag("pt-PT") }
object LocaleRoRo { val instance = LanguageTag("ro-RO") }
object LocaleRuRu { val instance = LanguageTag("ru-RU") }
object LocaleSvSe { val instance = LanguageTag("sv-SE") }
object LocaleTrTr { val instance = LanguageTag("tr-TR") }

/**
 * A named feature with a version number; featureDescriptors holds eleven of these, ten at version
 * 1 and get_current_location at version 2.
 */
class FeatureEntry(val name: String, val version: Long)

/**
 * No state and no members, so instances differ only by identity.
 */
class Token
