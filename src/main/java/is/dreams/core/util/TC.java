/*
 * Holds shared Adventure text styles: one plain Style per named or hex color, short aliases for
 * the dark and light-purple ones, and bold versions of the base colors. Each field is a public
 * static reference set once during class initialization. Callers pick a ready-made style instead
 * of building one each time.
 */
package is.dreams.core.util;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.Style;
import net.kyori.adventure.text.format.TextColor;

import static net.kyori.adventure.text.format.TextDecoration.BOLD;

public class TC {

    public static Style blue = Style.style(NamedTextColor.BLUE);
    public static Style aqua = Style.style(NamedTextColor.AQUA);
    public static Style yellow = Style.style(NamedTextColor.YELLOW);
    public static Style red = Style.style(NamedTextColor.RED);
    public static Style gray = Style.style(NamedTextColor.GRAY);
    public static Style gold = Style.style(NamedTextColor.GOLD);
    public static Style green = Style.style(NamedTextColor.GREEN);
    public static Style white = Style.style(NamedTextColor.WHITE);
    public static Style black = Style.style(NamedTextColor.BLACK);
    /**
     * These four colors come from hex strings rather than named colors. The other fields use them
     * exactly like the named ones, including the bold variants below.
     */
    public static Style brown = Style.style(TextColor.fromHexString("#8B4513"));
    public static Style pink = Style.style(TextColor.fromHexString("#FF3B9D"));
    public static Style orange = Style.style(TextColor.fromHexString("#ff710c"));
    public static Style candyAppleRed = Style.style(TextColor.fromHexString("#e2062c"));

    public static Style darkBlue = Style.style(NamedTextColor.DARK_BLUE);
    public static Style darkAqua = Style.style(NamedTextColor.DARK_AQUA);
    public static Style darkGray = Style.style(NamedTextColor.DARK_GRAY);
    public static Style darkGreen = Style.style(NamedTextColor.DARK_GREEN);
    public static Style darkPurple = Style.style(NamedTextColor.DARK_PURPLE);
    public static Style darkRed = Style.style(NamedTextColor.DARK_RED);

    /**
     * Each alias is set to the same Style object as its long-named field when the class
     * initializes. Later reassigning either field does not change the other, because both are
     * plain non-final statics.
     */
    public static Style dBlue = darkBlue;
    public static Style dAqua = darkAqua;
    public static Style dGray = darkGray;
    public static Style dGreen = darkGreen;
    public static Style dPurple = darkPurple;
    public static Style dRed = darkRed;

    public static Style lightPurple = Style.style(NamedTextColor.LIGHT_PURPLE);
    public static Style lPurple = lightPurple;

    /**
     * Each bold style is built by calling decorate on the base field above it. That works because
     * static initializers run in textual order, so every base field is already set at this point.
     * For example, bRed is red with BOLD added, and red itself stays without bold.
     */
    public static Style bBlue = blue.decorate(BOLD);
    public static Style bAqua = aqua.decorate(BOLD);
    public static Style bYellow = yellow.decorate(BOLD);
    public static Style bRed = red.decorate(BOLD);
    public static Style bGray = gray.decorate(BOLD);
    public static Style bGold = gold.decorate(BOLD);
    public static Style bGreen = green.decorate(BOLD);
    public static Style bWhite = white.decorate(BOLD);
    public static Style bBlack = black.decorate(BOLD);
    public static Style bBrown = brown.decorate(BOLD);
    public static Style bPink = pink.decorate(BOLD);
    public static Style bCandyAppleRed = candyAppleRed.decorate(BOLD);



}
