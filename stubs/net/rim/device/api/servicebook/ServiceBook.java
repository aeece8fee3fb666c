/* Stand-in for the device API (net.rim.device.api): the service book, empty unless a test fills it. */
package net.rim.device.api.servicebook;

public class ServiceBook {

    public static ServiceRecord[] records = new ServiceRecord[0];

    public static ServiceBook getSB() {
        return new ServiceBook();
    }

    public ServiceRecord[] getRecords() {
        return records;
    }
}
