/*
 * Supplies an SLF4J logger factory together with a name for the provider.
 */
package app.logging;

import org.slf4j.ILoggerFactory;

public interface LoggerFactoryProvider {
    ILoggerFactory getLoggerFactory();

    String getName();
}
