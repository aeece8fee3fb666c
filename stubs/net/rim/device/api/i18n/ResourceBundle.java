/* Stand-in for the device API (net.rim.device.api): a bundle's strings, from NAME.properties on the classpath, keyed by id. */
package net.rim.device.api.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ResourceBundle {

    private Properties strings = new Properties();

    public static ResourceBundle getBundle(long id, String name) {
        ResourceBundle bundle = new ResourceBundle();
        try (InputStream in = ResourceBundle.class.getClassLoader()
                .getResourceAsStream(name.replace('.', '/') + ".properties")) {
            bundle.strings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the bundle " + name, e);
        }
        return bundle;
    }

    public String getString(int id) {
        return strings.getProperty(String.valueOf(id));
    }
}
