/*
 * Owner addresses used across the app: the privacy policy page and the online data file. The
 * online link can be pointed elsewhere (e.g. a local stub server) with the system property
 * online.link.
 */
package net.mivorio.dev540689.app526689;

public class Config {

    public static final String PRIVACY_POLICY_URL = "https://example.com/privacy";
    public static final String ONLINE_LINK = System.getProperty("online.link", "https://example.com/data.json");
}
