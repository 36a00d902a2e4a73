/*
 * Looks up a localized text by bundle base name and key for the default locale. Each call goes
 * through ResourceBundle.getBundle, and the lookup throws MissingResourceException when the bundle
 * or the key is absent.
 */
package com.oracle.cie.common.util;

import java.util.ResourceBundle;

/**
 * Utility class: Reads the localized texts of resource bundles.
 */
public class ResourceBundleManager {

    /**
     * Returns the text of the given key from the resource bundle of the given base name, for the
     * default locale.
     *
     * @param bundleName -
     *            the base name of the resource bundle
     * @param key -
     *            the key of the text
     * @return the text of the key
     */
    public static String getString(String bundleName, String key) {
        return ResourceBundle.getBundle(bundleName).getString(key);
    }
}
