/* Stand-in for the device API (net.rim.device.api): the store of persistent objects, one a key. */
package net.rim.device.api.system;

public class PersistentStore {

    public static PersistentObject getPersistentObject(long key) {
        return new PersistentObject(key);
    }
}
