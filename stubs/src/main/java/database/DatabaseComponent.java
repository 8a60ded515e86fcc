/*
 * Stand-in for the Firebase Realtime Database component (FirebaseDatabaseComponent), which the app's
 * libraries do not hold: one in-memory database per database root URL.
 */
package database;

import java.util.HashMap;
import java.util.Map;

public final class DatabaseComponent {

    private final Map<String, DatabaseInstance> instances = new HashMap<>();

    public synchronized DatabaseInstance get(String repoInfo) {
        DatabaseInstance instance = instances.get(repoInfo);
        if (instance == null) {
            instance = new DatabaseInstance(repoInfo);
            instances.put(repoInfo, instance);
        }
        return instance;
    }
}
