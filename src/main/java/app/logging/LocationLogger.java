/*
 * Adds to the SLF4J logger numeric levels, ten apart from trace 0 to error 40, and one generic log
 * call.
 */
package app.logging;

import org.slf4j.Logger;
import org.slf4j.Marker;

public interface LocationLogger extends Logger {
    int TRACE_INT = 0;
    int DEBUG_INT = 10;
    int INFO_INT = 20;
    int WARN_INT = 30;
    int ERROR_INT = 40;

    void log(Marker marker, String selfName, int level, String msg, Object[] args, Throwable throwable);
}
