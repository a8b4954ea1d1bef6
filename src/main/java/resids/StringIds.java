/*
 * Holds one fixed integer constant named as a string resource identifier.
 */
package resids;

public final class StringIds {

    public static final int stringResId = 2131886358;
}
