/*
 * Stand-in for the image library the app calls (an obfuscated build that cannot be had): an option key (Option).
 */
package OooOoO0;

public final class o00O0000_2<T> {

    private final String name;

    public o00O0000_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
