/*
 * Logging contract with one method per level, each taking a message and variable format arguments.
 */
package log;

public interface Logger {
   void debug(String message, Object... args);

   void error(String message, Object... args);

   void info(String message, Object... args);

   void verbose(String message, Object... args);

   void warn(String message, Object... args);
}
