/* Stand-in for the device API (net.rim.device.api): the radio coverage, none unless a test changes it. */
package net.rim.device.api.system;

public class CoverageInfo {

    public static final int COVERAGE_DIRECT = 1;

    public static final int COVERAGE_MDS = 2;

    public static int status = 0;

    public static int getCoverageStatus() {
        return status;
    }
}
