/*
 * Stand-in for com.google.firebase.database.DatabaseException.
 */
package database;

/**
 * Unchecked exception that carries only a message, with no cause.
 */
public class DatabaseInitException extends RuntimeException {

    public DatabaseInitException(String message) {
        super(message);
    }
}
