/*
 * Stand-in for the string-concatenation helper that the inlined FirebaseDatabase.getInstance() in
 * SearchActivity's constructor calls to build the default database URL.
 */
package text;

public final class Strings {

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
