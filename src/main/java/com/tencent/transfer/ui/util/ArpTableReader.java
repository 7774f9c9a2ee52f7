/*
 * Reads the kernel's ARP table from /proc/net/arp and returns the address in the first column of
 * each data row, in file order. Rows are split on runs of spaces, and the header row is dropped.
 * Any error is printed and rethrown to the caller.
 */
package com.tencent.transfer.ui.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ArpTableReader {
    public static List<String> readArpEntries() throws IOException {
        List<String> list = new ArrayList<>();

        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    String[] arrays = line.split(" +");
                    // Rows with fewer than four columns are ignored, so blank or truncated lines
                    // add nothing.
                    if (arrays != null && arrays.length >= 4) {
                        String ip = arrays[0];
                        // Skip the header row
                        if (!"ip".equalsIgnoreCase(ip)) {
                            list.add(ip);
                        }
                    }
                } else {
                    bufferedReader.close();
                    return list;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            // Precise rethrow lets this Throwable leave a method that declares only IOException.
            throw t;
        }
    }
}
