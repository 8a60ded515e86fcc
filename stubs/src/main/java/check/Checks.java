/*
 * Stand-in for Preconditions.checkNotNull as the inlined FirebaseDatabase.getInstance() in
 * SearchActivity's constructor calls it.
 */
package check;

public final class Checks {

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
