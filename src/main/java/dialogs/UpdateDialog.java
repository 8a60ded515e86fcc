/* The owner token BaseActivity hands to the daily subscription check; it carries no state. */
package dialogs;

public final class UpdateDialog {
}
