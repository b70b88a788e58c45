package app.display;

/**
 * Display under the name FeatherRenderer uses, since it also imports android.view.Display.
 */
public class Display2 extends Display {
}
