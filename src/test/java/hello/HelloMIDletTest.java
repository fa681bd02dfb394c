/*
 * Drives HelloMIDlet in the headless emulator through Phone, checking what the first screen paints
 * and where a key press or released touch on it leads. All tests share the record store
 * "firststart" that checkold fills on the first start. restart overwrites that store's first
 * record, so Phone.start must run first to create the store and set HelloMIDlet.midlet.
 */
package hello;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * The first screen: the about text inside the trial period, the trial-expired notice after it.
 */
public class HelloMIDletTest {

    @Test
    public void startShowsAboutScreen() throws Exception {
        Phone.start();
        String text = Phone.painted(((mbStartCanvas) Phone.shown(null))::paint);
        assertTrue(text, text.contains("О программе\nQQ(12345678)\nАвтор: Ivan Petrov\nНажмите любую кнопку"));
    }

    @Test
    public void keyOrReleasedTouchOpensStopwatch() throws Exception {
        HelloMIDlet midlet = Phone.start();
        mbStartCanvas about = (mbStartCanvas) Phone.shown(null);
        about.keyPressed(Canvas.KEY_NUM5);
        assertSame(midlet.mbcanvas, Phone.shown(midlet.mbcanvas));
        // Goes back to the about screen and waits for it, so the released touch reaches the screen
        // that is showing.
        midlet.switchDisplayable(null, about);
        Phone.shown(about);
        about.pointerReleased(10, 10);
        assertSame(midlet.mbcanvas, Phone.shown(midlet.mbcanvas));
    }

    @Test
    public void expiredTrialShowsNoticeAndAnyKeyOrTouchEnds() throws Exception {
        HelloMIDlet midlet = Phone.start();
        // 31 days is past the 30 trialdays, so checkold sets isold and the notice is shown.
        mbStartCanvas notice = restart(midlet, daysAgo(31));
        String text = Phone.painted(notice::paint);
        assertTrue(text, text.contains("Триалпериод истек\nСкачать обновление\nQQ:12345678"));
        notice.keyPressed(Canvas.KEY_NUM5);
        assertTrue(Phone.ended(midlet));
        midlet = Phone.start();
        restart(midlet, daysAgo(31)).pointerReleased(10, 10);
        assertTrue(Phone.ended(midlet));
    }

    @Test
    public void trialLastsThirtyDaysAndAnUnreadableStoreEndsIt() throws Exception {
        HelloMIDlet midlet = Phone.start();
        // 29 days is under the limit, so isold stays false.
        restart(midlet, daysAgo(29));
        assertFalse(HelloMIDlet.isold);
        // "x" makes Long.parseLong throw, and checkold answers true on any exception.
        restart(midlet, "x");
        assertTrue(HelloMIDlet.isold);
    }

    static String daysAgo(long days) {
        // days is a long, so the product does not overflow int: 31 days is 2678400000 ms.
        return "" + (System.currentTimeMillis() - days * 24 * 3600 * 1000);
    }

    /**
     * Stores firststart as the first start's time, then starts the MIDlet again on that store.
     */
    static mbStartCanvas restart(HelloMIDlet midlet, String firststart) throws Exception {
        RecordStore rs = RecordStore.openRecordStore("firststart", false);
        // The digits are ASCII, so the string length equals the byte count written.
        rs.setRecord(1, firststart.getBytes(), 0, firststart.length());
        rs.closeRecordStore();
        // startApp sets up the screens only while mbcanvas is null, so clearing it makes it read
        // the store again.
        midlet.mbcanvas = null;
        midlet.startApp();
        return (mbStartCanvas) Phone.shown(null);
    }
}
