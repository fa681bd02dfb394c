package hello;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Starts the stopwatch: checks the trial period, then shows mbStartCanvas, which leads to MBCanvas.
 */
public class HelloMIDlet extends MIDlet {
    static HelloMIDlet midlet;
    /**
     * True once more than trialdays have passed since the first start, or when that time can't be read.
     */
    static boolean isold;
    static final long trialdays = 30;
    MBCanvas mbcanvas;

    public void startApp() {
        // startApp runs again after a pause; the screens are made once.
        if(mbcanvas==null){
            midlet = this;
            isold = checkold();
            mbcanvas = new MBCanvas();
            switchDisplayable(null, new mbStartCanvas());
        }
    }

    /**
     * Keeps the first start's time in the record store "firststart", written on the first start only.
     */
    static boolean checkold() {
        try {
            RecordStore rs = RecordStore.openRecordStore("firststart", true);
            long now = System.currentTimeMillis();
            if(rs.getNumRecords()==0){
                byte[] b = (""+now).getBytes();
                rs.addRecord(b, 0, b.length);
            }
            long first = Long.parseLong(new String(rs.getRecord(1)));
            rs.closeRecordStore();
            return now-first > trialdays*24*3600*1000;
        }
        catch (Exception e) {
            return true;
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
