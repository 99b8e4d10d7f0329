/*
 * Prints one line per call, each pairing the call written as text with its result; the two
 * LazyInitializer results come back as Object, one cast to a formatter and one printed by
 * toString.
 */
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import unnamed.GeneralUtilsKt;
import unnamed.LazyInitializer;

/**
 * Calls a few of the library's functions that run on a plain JVM and prints what they return.
 */
public final class Example {
    public static void main(String[] args) {
        System.out.println("getLocaleByTag(\"en-GB\"): " + GeneralUtilsKt.getLocaleByTag("en-GB").getTag());
        System.out.println("toAsciiLowercase(\"abC-D\"): " + GeneralUtilsKt.toAsciiLowercase("abC-D"));
        System.out.println("equalsIgnoreAsciiCase(\"Hello\", \"hELLO\"): " + GeneralUtilsKt.equalsIgnoreAsciiCase("Hello", "hELLO"));
        // 0x0F XOR 0xFF is 0xF0, which Arrays.toString shows as the signed byte -16.
        System.out.println("xorBytes([0x0F], [0xFF]): " + Arrays.toString(GeneralUtilsKt.xorBytes(new byte[]{0x0F}, new byte[]{(byte) 0xFF})));
        DateTimeFormatter offsetId = (DateTimeFormatter) new LazyInitializer(12).invoke();
        System.out.println("LazyInitializer(12) formats +05:30 as " + offsetId.format(ZoneOffset.ofHoursMinutes(5, 30)));
        System.out.println("LazyInitializer(0): " + new LazyInitializer(0).invoke());
    }
}
