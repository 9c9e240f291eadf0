// Stand-in for Crashlytics' SettingsProvider: the task that completes with the current settings.
package crashsettings;

import tasks.PendingTask;

public interface SettingsProvider {
    PendingTask getSettingsAsync();
}
