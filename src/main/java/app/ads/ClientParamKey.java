/*
 * Lists the client parameters with the Java type of each value and the JSON name it is sent under.
 * Each constant's map key is its own enum name.
 */
package app.ads;

/** A marketplace client parameter: its key in the collected values, its value type and its JSON name. */
public enum ClientParamKey {
    KEY_TIME_OF_DAY(Integer.class, "time_of_day"),
    KEY_AVAILABLE_DISK_SPACE(Integer.class, "available_disk_space"),
    KEY_DO_NOT_DISTURB(Boolean.class, "do_not_disturb"),
    KEY_AIRPLANE_MODE(Boolean.class, "airplane_mode"),
    KEY_ANDROID_LEVEL(Integer.class, "android_level"),
    KEY_IS_MUTED(Boolean.class, "is_muted"),
    KEY_HEADSET(Boolean.class, "headset"),
    KEY_BATTERY_CONNECTED(Boolean.class, "battery_connected"),
    KEY_BATTERY_LEVEL(Integer.class, "battery_level"),
    KEY_BLUETOOTH_CONNECTED(Boolean.class, "bluetooth_connected"),
    KEY_LOW_POWER_MODE(Boolean.class, "low_power_mode"),
    KEY_DARK_MODE(Boolean.class, "dark_mode"),
    KEY_TOTAL_DISK_SPACE(Integer.class, "total_disk_space"),
    KEY_LAST_BUNDLE_SHOWED(String.class, "last_bundle_showed"),
    KEY_LAST_DOMAIN_SHOWED(String.class, "last_domain_showed");

    public final String mapKey;
    /**
     * Holds a Class object such as Integer.class, typed as Object.
     */
    public final Object valueType;
    public final String jsonKey;

    ClientParamKey(Object valueType, String jsonKey) {
        // mapKey comes from name(), so renaming a constant changes its key while jsonKey stays as
        // written. For example, KEY_TIME_OF_DAY has mapKey "KEY_TIME_OF_DAY" and jsonKey
        // "time_of_day".
        this.mapKey = name();
        this.valueType = valueType;
        this.jsonKey = jsonKey;
    }
}
