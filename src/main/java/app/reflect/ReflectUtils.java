/*
 * Static helpers for reflection and for converting between bytes and text. toClasses turns each
 * argument's runtime class into its primitive type through PRIMITIVE_WRAPPERS, so newInstance can
 * find a constructor declared with primitive parameters. The other methods wrap Arrays.equals,
 * ISO-8859-1 and named-charset conversion, a class-compatibility test and unsigned widening.
 */
package app.reflect;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import util.Stringifier;

public class ReflectUtils {
    /**
     * Maps each listed wrapper class to its primitive TYPE. It is filled once in the static block
     * and only read after that.
     */
    private static final Map<Class, Class> PRIMITIVE_WRAPPERS = new HashMap<Class, Class>();

    static {
        PRIMITIVE_WRAPPERS.put(Void.class, Void.TYPE);
        PRIMITIVE_WRAPPERS.put(Byte.class, Byte.TYPE);
        PRIMITIVE_WRAPPERS.put(Short.class, Short.TYPE);
        PRIMITIVE_WRAPPERS.put(Character.class, Character.TYPE);
        PRIMITIVE_WRAPPERS.put(Integer.class, Integer.TYPE);
        PRIMITIVE_WRAPPERS.put(Long.class, Long.TYPE);
        PRIMITIVE_WRAPPERS.put(Float.class, Float.TYPE);
        PRIMITIVE_WRAPPERS.put(Double.class, Double.TYPE);
    }

    public static boolean equalsBytes(byte[] a, byte[] a2) {
        return Arrays.equals(a, a2);
    }

    public static boolean equalsInts(int[] a, int[] a2) {
        return Arrays.equals(a, a2);
    }

    /**
     * Builds the parameter-type array that getConstructor matches on. An Integer argument becomes
     * int.class, so only a constructor declared (int) matches, not one declared (Integer). A null
     * element throws NullPointerException at getClass.
     */
    private static Class[] toClasses(Object[] objects) {
        Class[] cls = new Class[objects.length];
        for (int i = 0; i < objects.length; ++i) {
            Class cls2 = objects[i].getClass();
            if (PRIMITIVE_WRAPPERS.containsKey(cls2)) {
                cls[i] = PRIMITIVE_WRAPPERS.get(cls2);
            } else {
                cls[i] = cls2;
            }
        }
        return cls;
    }

    public static byte[] toIso88591Bytes(final String payload) {
        try {
            return payload.getBytes("iso8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * True when both are the same class or c is a supertype of c2. For example, (Number.class,
     * Integer.class) is true and the reverse is false.
     */
    public static boolean isAssignableOrSame(Class c, Class c2) {
        if (c != c2 && !c.equals(c2)) {
            return c.isAssignableFrom(c2);
        }
        return true;
    }

    public static <T> T newInstance(final Class<T> cls, final Object[] args) {
        try {
            // getConstructor finds only public constructors with exactly these types. A missing
            // constructor, a constructor that throws, or any other failure is rethrown wrapped in
            // RuntimeException.
            return cls.getConstructor(toClasses(args)).newInstance(args);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String toIso88591String(byte[] body) {
        try {
            return new String(body, "iso8859-1");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String toStringWithCharset(byte[] body, String string) {
        // Charset.forName throws for an unknown or illegal name instead of returning null.
        return new String(body, Charset.forName(string));
    }

    public static String stringify(Object obj) {
        return Stringifier.stringify(obj);
    }

    public static long toUnsignedLong(int value) {
        if (value >= 0) {
            return (long) value;
        }
        // Adds 2^32 to negative values, so -1 becomes 4294967295 and Integer.MIN_VALUE becomes
        // 2147483648.
        return (long) value + 4294967296L;
    }
}
