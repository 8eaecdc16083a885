// Stand-in backend: an answer with an error status; the body is {"error": message}, as the app reads it.
package server;

public class HttpError extends Exception {
    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
