// Stands in for the app's backend: one area (a group of endpoints) of the loopback server.
package server;

/**
 * One group of endpoints. Every public class of package server (stubs/server/) that implements
 * Area and has a no-arg constructor is found and installed when a BackendServer starts.
 */
public interface Area {

    void install(BackendServer server);
}
