/*
 * Checks the order in which PinsafeClient picks a connection suffix. The test changes the static
 * fields of the device API classes step by step and restores their defaults in finally.
 */
package com.dalrevel.blackberry.network;

import static org.junit.Assert.assertEquals;

import net.rim.device.api.servicebook.ServiceBook;
import net.rim.device.api.servicebook.ServiceRecord;
import net.rim.device.api.system.CoverageInfo;
import net.rim.device.api.system.WLANInfo;

import org.junit.Test;

public class PinsafeClientTest {

    @Test
    public void transportPrefersWifiThenWap2ThenMdsThenDirect() {
        // Choosing the transport needs neither constructor argument here.
        PinsafeClient client = new PinsafeClient(null, null);
        try {
            assertEquals(";interface=wifi", client.getConnectionMethodParameter());
            WLANInfo.state = 0;
            // With Wi-Fi off and no coverage, no suffix is added.
            assertEquals("", client.getConnectionMethodParameter());
            CoverageInfo.status = CoverageInfo.COVERAGE_DIRECT;
            assertEquals(";deviceside=true", client.getConnectionMethodParameter());
            // Of two WPTCP records, the one with UID "WAP2 trans" is chosen and the MMS one is
            // skipped.
            ServiceBook.records = new ServiceRecord[] {new ServiceRecord("WPTCP", "WAP2 MMS"),
                    new ServiceRecord("WPTCP", "WAP2 trans")};
            assertEquals(";deviceside=true;ConnectionUID=WAP2 trans", client.getConnectionMethodParameter());
            CoverageInfo.status = CoverageInfo.COVERAGE_MDS;
            // MDS coverage outranks a WAP2 record.
            assertEquals(";deviceside=false", client.getConnectionMethodParameter());
        } finally {
            // The defaults are restored so that later tests see Wi-Fi connected, no coverage and
            // an empty service book.
            WLANInfo.state = WLANInfo.WLAN_STATE_CONNECTED;
            CoverageInfo.status = 0;
            ServiceBook.records = new ServiceRecord[0];
        }
    }
}
