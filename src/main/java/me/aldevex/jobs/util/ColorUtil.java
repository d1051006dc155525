/*
 * Rewrites colour codes with the section sign: &#FF0000 becomes §x§F§F§0§0§0§0, then &-codes such
 * as &a become §a; the list overload converts each line.
 */
package me.aldevex.jobs.util;

import java.util.List;
import java.util.regex.Pattern;

public class ColorUtil {

    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");

    public static String color(String s) {
        s = HEX.matcher(s).replaceAll(m -> "§x" + m.group(1).replaceAll("(.)", "§$1"));
        return s.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
    }

    public static List<String> color(List<String> lines) {
        return lines.stream().map(ColorUtil::color).toList();
    }
}
