/*
 * Groups a task queue, provider and settings behind one shared instance, created on first access.
 */
package app.plugin;

public final class ServiceRegistry {
    public TaskQueue tasks;
    public Provider provider;
    public Settings settings;

    // Holds the shared instance.
    public static final class SingletonHolder {
        public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    }
}
