/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase, in memory: it knows only its root.
 */
package database;

public final class DatabaseInstance {

    private final String url;

    DatabaseInstance(String url) {
        this.url = url;
    }

    /** The root location of this database, as its URL. */
    public String getReference() {
        return url + "/";
    }
}
