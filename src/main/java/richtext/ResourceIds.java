/*
 * Holds two fixed integer constants, set once in a static initializer.
 */
package richtext;

public final class ResourceIds {

    public static final int firstId;
    public static final int secondId;

    static {
    	firstId = 2131099648;
    	secondId= 2131099695;
    }
}
