/*
 * Defines a class whose program entry point does nothing.
 */
package dorvovia.whitedressfashioneditorphotomontageframes;

public class Snippet {
    /**
     * Ignores any arguments and returns at once, ending the run.
     */
    public static void main(String[] ss) {}
}
