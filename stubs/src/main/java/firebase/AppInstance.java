/*
 * Stand-in for com.google.firebase.FirebaseApp as SearchActivity's constructor uses it (the inlined
 * FirebaseDatabase.getInstance()): the real default FirebaseApp's options, and the Realtime
 * Database component, which the app's libraries do not hold (see database.DatabaseComponent).
 */
package firebase;

import com.google.firebase.FirebaseApp;

import database.DatabaseComponent;

public final class AppInstance {

    private static final DatabaseComponent DATABASE_COMPONENT = new DatabaseComponent();

    public final Options options;
    private final FirebaseApp app;

    private AppInstance(FirebaseApp app) {
        this.app = app;
        this.options = new Options(app.getOptions().getDatabaseUrl(), app.getOptions().getProjectId());
    }

    /** Throws IllegalStateException, as FirebaseApp does, when the default app is not initialised. */
    public static AppInstance getInstance() {
        return new AppInstance(FirebaseApp.getInstance());
    }

    /** getOptions() throws IllegalStateException once the app is deleted. */
    public void checkNotDeleted() {
        app.getOptions();
    }

    public Object get(Class<?> type) {
        return type == DatabaseComponent.class ? DATABASE_COMPONENT : null;
    }

    public static final class Options {
        public final String databaseUrl;
        public final String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }
}
