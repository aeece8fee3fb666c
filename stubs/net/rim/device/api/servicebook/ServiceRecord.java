/* Stand-in for the device API (net.rim.device.api): a service book record, known by its CID and UID. */
package net.rim.device.api.servicebook;

public class ServiceRecord {

    private String cid;

    private String uid;

    public ServiceRecord(String cid, String uid) {
        this.cid = cid;
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }
}
