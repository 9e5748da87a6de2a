package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

public final class RootDetector {


    private final Context context;
    private String lastError = null;

    private static char [] sequenceHolder = new char[0];
    private static long randomValue = 1485172592671870780L;
    public RootDetector(Context context) {
        this.context = context;
    }

    /**
     * Retrieves the simple class name of the last unexpected exception.
     *
     * @return The exception class name, or null if none occurred.
     */
    public String getLastError() {
        return lastError;
    }

    /**
     * Checks if the device shows signs of root access.
     *
     * @return true if any check matches; false otherwise.
     */
    public boolean isRooted() {
        return hasRootApps() || hasManagerApps() ||
                hasFileInRootPaths(decode(0, 2, '\u9216').intern()) ||
                hasFileInRootPaths(decode(2, 7, '\0').intern()) ||
                hasFlaggedOutputLines() ||
                hasFlaggedEntries() ||
                hasFlaggedBuildTags() ||
                canRunProbeCommand() || hasFlaggedBinary();
    }

    private static boolean hasFlaggedBuildTags() {
        String buildTags = Build.TAGS;
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(23, 16, '\0').intern();
        return buildTags != null && buildTags.contains(decode(39, 9, '\ud69b').intern());
    }

    private static boolean hasFlaggedBinary() {
        return hasFileInRootPaths(decode(78, 6, '\ue35b').intern());
    }

    private boolean hasRootPackages() {
        List<String> packageNames = new ArrayList<>(Arrays.asList(StringDecoder.primaryStrings));
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(48, 19, '\ue186').intern();
        return isAnyPackageInstalled(packageNames);
    }

    private boolean hasRootApps() {
        return hasRootPackages();
    }

    private boolean hasManagerApps() {
        return hasSuperuserApps();
    }

    private boolean hasSuperuserApps() {
        List<String> packageNames = new ArrayList<>(Arrays.asList(StringDecoder.secondaryStrings));
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(67, 11, '\u67c5').intern();
        return isAnyPackageInstalled(packageNames);
    }

    private static boolean canRunProbeCommand() {
        boolean result = true;
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(168, 9, '\u699c').intern();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{
                    decode(177, 5, '\0').intern(), decode(0, 2, '\u9216').intern()});
            if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
                result = false;
            }
        } catch (Throwable t) {
            result = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }


    private String[] readProcessOutput() {
        try {
            Process process = Runtime.getRuntime().exec(decode(100, 7, '\uf468').intern());
            InputStream inputStream = process.getInputStream();
            if (inputStream == null) {
                return null;
            }
            return new Scanner(inputStream).useDelimiter(decode(107, 2, '\0').intern())
                    .next()
                    .split(decode(109, 1, '\u1855').intern());
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.getClass().getSimpleName();
        }
        return null;
    }

    private String[] readCommandOutput() {
        try {
            InputStream inputStream = Runtime.getRuntime()
                    .exec(decode(110, 5, '\ua29f').intern())
                    .getInputStream();
            if (inputStream == null) {
                return null;
            }
            return new Scanner(inputStream).useDelimiter(decode(107, 2, '\0').intern())
                    .next()
                    .split(decode(109, 1, '\u1855').intern());
        } catch (IOException | NoSuchElementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.getClass().getSimpleName();
        }
        return null;
    }

    private boolean hasFlaggedOutputLines() {
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(115, 15, '\u8957').intern();
        Map<String, String> markers = new HashMap<>();
        markers.put(decode(130, 13, '\uf15d').intern(), decode(143, 1, '\0').intern());
        markers.put(decode(144, 9, '\0').intern(), decode(153, 1, '\u1bc8').intern());

        String[] lines = readProcessOutput();
        if (lines == null) {
            return false;
        }

        boolean isFlagged = false;
        for (String line : lines) {
            for (String key : markers.keySet()) {
                if (line.contains(key)) {
                    String value = markers.get(key);
                    if (line.contains(new StringBuilder().append(decode(154, 1, '\ua2ab').intern())
                            .append(value).append(decode(155, 1, '\ue167').intern())
                            .toString())) {
                        isFlagged = true;
                    }
                }
            }
        }
        return isFlagged;
    }

    private boolean hasFlaggedEntries() {
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(156, 8, '\u705b').intern();
        String[] entries = readCommandOutput();
        if (entries == null) {
            return false;
        }

        boolean isRooted = false;
        for (String entry : entries) {
            String[] parts = entry.split(decode(164, 1, '\0').intern());
            if (parts.length >= 4) {
                String key;
                String value;

                key = parts[1];
                value = parts[3];

                for (String flaggedKey : StringDecoder.quaternaryStrings) {
                    if (key.equalsIgnoreCase(flaggedKey)) {
                        for (String part : value.split(decode(165, 1, '\u3434').intern())) {
                            if (part.equalsIgnoreCase(decode(166, 2, '\u05ad').intern())) {
                                isRooted = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isRooted;
    }

    /**
     * Checks if the file exists in any of the listed directories.
     *
     * @param fileName The name of the file to check.
     * @return true if found; false otherwise.
     */
    private static boolean hasFileInRootPaths(String fileName) {
        boolean isFound = false;
        // decoded but not used
        decode(9, 14, '\0').intern();
        decode(84, 16, '\0').intern();

        for (String path : StringDecoder.tertiaryStrings) {
            File file = new File(path, fileName);
            if (file.exists()) {
                isFound = true;
            }
        }

        return isFound;
    }

    /**
     * Checks if any of the specified packages are installed.
     *
     * @param packageNames List of package names to check.
     * @return true if any package is found; false otherwise.
     */
    private boolean isAnyPackageInstalled(List<String> packageNames) {
        boolean isInstalled = false;
        PackageManager pm = context.getPackageManager();

        for (String packageName : packageNames) {
            try {
                pm.getPackageInfo(packageName, 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
                lastError = e.getClass().getSimpleName();
            }
        }

        return isInstalled;
    }

    // Decodes a slice of the character table with a position-dependent XOR key.
    private static String decode(int offset, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (sequenceHolder[offset + i] ^ i * randomValue ^ key);
        }
        return new String(chars);
    }

}
