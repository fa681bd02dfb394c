package hello;

import java.util.function.Consumer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts HelloMIDlet in the headless emulator and keeps the strings that a paint draws.
 */
class Phone extends Graphics {
    String drawn = "";
    int lasty;

    public void drawString(String str, int x, int y, int anchor) {
        drawn += str + "\n";
        lasty = y;
    }

    public void setColor(int rgb) {
    }

    public void setFont(Font font) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    public void drawRect(int x, int y, int width, int height) {
    }

    static String painted(Consumer<Graphics> paint) {
        Phone g = new Phone();
        paint.accept(g);
        return g.drawn;
    }

    /**
     * Starts a new HelloMIDlet, with an empty record store, and returns it once it shows a screen.
     */
    static HelloMIDlet start() throws InterruptedException {
        Headless.main(new String[] {"--appclassloader", "system", "hello.HelloMIDlet"});
        shown(null);
        return HelloMIDlet.midlet;
    }

    /**
     * Waits up to two seconds for the MIDlet to show next, or any screen when next is null.
     */
    static Displayable shown(Displayable next) throws InterruptedException {
        Displayable current = null;
        for (int i = 0; i < 100 && (current == null || next != null && current != next); i++) {
            Thread.sleep(20);
            current = Display.getDisplay(HelloMIDlet.midlet).getCurrent();
        }
        return current;
    }

    static boolean ended(HelloMIDlet midlet) {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }
}
