// Stands in for the app's backend: the handler of one endpoint of the loopback server.
package server;

/**
 * Answers one request. The returned object is written as JSON (Gson), except a Call.Raw, which is
 * written as it is.
 */
public interface Route {

    Object handle(Call call) throws Exception;
}
