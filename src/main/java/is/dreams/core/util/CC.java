package is.dreams.core.util;

/**
 * Shared legacy chat-colour strings, put in front of the text they colour.
 */
public class CC {

    public static String green = "§a";
    public static String red = "§c";
    public static String bGold = "§6§l";
    public static String bArrow = "»";

}
