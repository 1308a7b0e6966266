/*
 * Each vendor check returns a constant false, so any caller branching on them always takes its
 * standard-Android path. A check that returned true would send OverlayPermission toward that ROM's
 * own screen instead.
 */
package app.permission;

/**
 * Which vendor ROM the device runs, for OverlayPermission's choice of settings screen. The code
 * names the ROMs by number only, so which vendor each one is cannot be told: none is recognised,
 * and every device takes the standard screens.
 */
public final class RomChecks {

    public static boolean isRomOne() {
        return false;
    }

    public static boolean isRomTwo() {
        return false;
    }

    /**
     * Kept apart from isRomTwo so a variant of the second ROM can be told apart; it also never
     * matches.
     */
    public static boolean isRomTwoVariant() {
        return false;
    }

    public static boolean isRomThree() {
        return false;
    }

    public static boolean isRomFour() {
        return false;
    }

    public static boolean isRomFive() {
        return false;
    }

    public static boolean isRomSix() {
        return false;
    }

    public static boolean isRomSeven() {
        return false;
    }
}
