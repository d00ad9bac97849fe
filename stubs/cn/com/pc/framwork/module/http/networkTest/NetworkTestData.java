// Stand-in for the maker's network-check result cn.com.pc.framwork.module.http.networkTest.NetworkTestData, written from its callers (who only pass it on).
package cn.com.pc.framwork.module.http.networkTest;

import java.util.ArrayList;
import java.util.List;

/** What a network check found: one line per host tested. */
public class NetworkTestData {

    private final List<String> results = new ArrayList<>();

    void add(String result) {
        results.add(result);
    }

    @Override
    public String toString() {
        return results.toString();
    }
}
