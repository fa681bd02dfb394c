package hello;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the stopwatch: shows mbStartCanvas, which leads to MBCanvas.
 */
public class HelloMIDlet extends MIDlet {
    static HelloMIDlet midlet;
    static boolean isold;
    MBCanvas mbcanvas;

    public void startApp() {
        // startApp runs again after a pause; the screens are made once.
        if(mbcanvas==null){
            midlet = this;
            mbcanvas = new MBCanvas();
            switchDisplayable(null, new mbStartCanvas());
        }
    }

    /**
     * Shows next, after alert when there is one.
     */
    public void switchDisplayable(Alert alert, Displayable next) {
        if(alert==null)
            Display.getDisplay(this).setCurrent(next);
        else
            Display.getDisplay(this).setCurrent(alert, next);
    }

    public void exitMIDlet() {
        destroyApp(true);
        notifyDestroyed();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
