package nl.renvara.libraries.ads;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

/**
 * Reads the hosts file and reports whether it maps the ad server's host to a local address; the
 * result holds the line that does so.
 */
public class AdBlockerCheck {

    static final String AD_HOST = "googleads.g.doubleclick.net";

    public static String hostsPath = "/system/etc/hosts";

    public static void run(OnIabSetupFinishedListener<String> listener) {
        String found = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(hostsPath))) {
            String line;
            while ((found == null) && ((line = reader.readLine()) != null)) {
                String[] parts = line.replaceAll("#.*", "").trim().split("\\s+");
                if (isLocal(parts[0]) && Arrays.asList(parts).subList(1, parts.length).contains(AD_HOST)) {
                    found = line;
                }
            }
        } catch (IOException ex) {
            // Without a readable hosts file nothing is blocked
        }
        listener.onIabSetupFinished(found != null, new SetupResult<>(found));
    }

    static boolean isLocal(String address) {
        return address.startsWith("127.") || address.equals("0.0.0.0") || address.equals("::1");
    }
}
