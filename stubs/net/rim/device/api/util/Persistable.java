/* Stand-in for the device API (net.rim.device.api): marks a class whose objects may be stored. */
package net.rim.device.api.util;

public interface Persistable {
}
