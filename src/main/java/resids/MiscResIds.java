/*
 * Abstract holder of six public static int fields; they are not final, so any code can reassign
 * them.
 */
package resids;

public abstract class MiscResIds {
    public static int res_7f0b003c = 2131427388;
    public static int res_7f0b003d = 2131427389;
    public static int res_7f0b004f = 2131427407;
    public static int res_7f0b0064 = 2131427428;
    public static int res_7f0b0065 = 2131427429;
    public static int res_7f0b00f4 = 2131427572;
}
