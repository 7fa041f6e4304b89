/*
 * Provides static logging calls whose bodies are empty, so they print nothing, plus a helper that
 * renders an exception's stack trace as text.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    public static final void log(final String msg) {
        // 로그를 출력하지 않는다.
    }

    public static final void logError(final String msg) {
        // 로그를 출력하지 않는다.
    }

    public static final void warn(final String msg) {
        // 로그를 출력하지 않는다.
    }

    /**
     * Prints the trace into a StringWriter and returns its full text.
     */
    public static final String stackTraceToString(final Exception e) {
        String trace = null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        trace = sw.toString();
        pw.close();
        return trace;
    }

}
