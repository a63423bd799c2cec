/*
 * Supplies an SLF4J marker factory together with a name for the provider.
 */
package app.logging;

import org.slf4j.IMarkerFactory;

public interface MarkerFactoryProvider {
    IMarkerFactory getMarkerFactory();

    String getName();
}
