// Stand-in for Bukkit's PersistentDataType: the type a value is stored as.
package org.bukkit.persistence;

public record PersistentDataType<T>(Class<T> type) {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
}
