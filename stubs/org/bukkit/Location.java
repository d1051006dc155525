// Stand-in for Bukkit's Location: the host has one world and no coordinates.
package org.bukkit;

public class Location {
}
