/*
 * Checks the stopwatch screen's keys and touch zones through its fields: viewsecond is the shown
 * time, temp the milliseconds the clock starts from, vrecords the saved times, vstart the first
 * listed row and number the rows one up or down key moves. Before each test openStopwatch starts a
 * new MIDlet, presses a key on its about screen and waits for mbcanvas to show. The timing checks
 * sample viewsecond while the clock runs, so they depend on sleeps.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The stopwatch screen, reached from the about screen of a new MIDlet.
 */
public class MBCanvasTest {
    HelloMIDlet midlet;
    MBCanvas watch;

    @Before
    public void openStopwatch() throws Exception {
        midlet = Phone.start();
        ((mbStartCanvas) Phone.shown(null)).keyPressed(Canvas.KEY_NUM5);
        watch = (MBCanvas) Phone.shown(midlet.mbcanvas);
    }

    @Test
    public void starOrTopLeftStartsPausesAndResumes() throws Exception {
        clockCycle(() -> watch.keyPressed(Canvas.KEY_STAR));
        openStopwatch();
        clockCycle(() -> watch.pointerPressed(1, watch.fh + 1));
    }

    void clockCycle(Runnable star) throws Exception {
        assertTrue(Phone.painted(watch::paint).contains("Старт(*)"));
        star.run();
        Set<String> ticks = new HashSet<>();
        // 50 samples about 4 ms apart span about 200 ms, and more than five distinct values show
        // that the time is moving.
        for (int i = 0; i < 50; i++) {
            ticks.add(watch.viewsecond);
            Thread.sleep(4);
        }
        assertTrue(ticks.toString(), ticks.size() > 5);
        assertTrue(Phone.painted(watch::paint).contains("Пауза(*)"));
        star.run();
        Thread.sleep(50);
        String paused = watch.viewsecond;
        assertTrue(Phone.painted(watch::paint).contains("Прод.(*)"));
        // The clock stays paused for at least 350 ms in all, so an unchanged value shows the pause
        // holds.
        Thread.sleep(300);
        assertEquals(paused, watch.viewsecond);
        star.run();
        Thread.sleep(100);
        // The gap stays under 300 ms only if the resumed clock does not add the paused 350 ms or
        // more.
        long resumed = millis(watch.viewsecond) - millis(paused);
        assertTrue(paused + " then " + watch.viewsecond, resumed > 0 && resumed < 300);
        watch.isrun = false;
    }

    /**
     * Milliseconds of an hh:mm:ss.mmm time under one minute.
     */
    static long millis(String time) {
        // Strips every non-digit, so "00:00:12.345" gives 12345, which is correct only while the
        // hours and minutes are zero.
        return Long.parseLong(time.replaceAll("\\D", ""));
    }

    @Test
    public void clockPadsEachField() throws Exception {
        // 3723000 ms is 1 h 2 min 3 s. 360000000 ms is 100 h, so the hours field grows past two
        // digits.
        assertTrue(watch.viewsecond, runFrom(3723000).matches("01:02:03\\.\\d\\d\\d"));
        assertTrue(watch.viewsecond, runFrom(360000000).matches("100:00:00\\.\\d\\d\\d"));
    }

    /**
     * Runs the clock briefly from temp milliseconds and returns the paused time.
     */
    String runFrom(long temp) throws Exception {
        // temp is set before the start key, so the clock counts on from it. The 60 ms of sleeps
        // add under a second.
        watch.temp = temp;
        watch.keyPressed(Canvas.KEY_STAR);
        Thread.sleep(30);
        watch.keyPressed(Canvas.KEY_STAR);
        Thread.sleep(30);
        return watch.viewsecond;
    }

    @Test
    public void poundOrTopRightSavesAndScrollsToNewest() {
        watch.pointerPressed(watch.getWidth() - 1, watch.fh + 1);
        // These pound presses and the tap before them save number+1 zero times, since the clock
        // never ran. That is one more than fits on a page, so the list scrolls to vstart 1.
        for (int i = 0; i < watch.number; i++) {
            watch.keyPressed(Canvas.KEY_POUND);
        }
        assertEquals(1, watch.vstart);
        watch.pointerPressed(watch.getWidth() - 1, watch.fh + 1);
        assertEquals(2, watch.vstart);
        Phone g = new Phone();
        watch.paint(g);
        // The last row drawn is [number+1], and row [1] has scrolled out of view.
        assertTrue(g.drawn, g.drawn.endsWith("[" + (watch.number + 1) + "]00:00:00.000\n") && !g.drawn.contains("[1]00"));
        // The newest row is the last one that fits above the bottom buttons.
        int bottom = watch.getHeight() - watch.fh;
        assertTrue(g.lasty + watch.fh <= bottom && g.lasty + 2 * watch.fh > bottom);
    }

    @Test
    public void upAndDownMoveAPageWithinTheList() {
        int up = watch.getKeyCode(Canvas.UP);
        int down = watch.getKeyCode(Canvas.DOWN);
        watch.keyPressed(Canvas.KEY_POUND);
        // With a single record, down leaves vstart at 0.
        watch.keyPressed(down);
        assertEquals(0, watch.vstart);
        // This makes 2*number+2 records, and the list scrolls to vstart number+2.
        for (int i = 1; i < 2 * watch.number + 2; i++) {
            watch.keyPressed(Canvas.KEY_POUND);
        }
        watch.keyPressed(up);
        assertEquals(2, watch.vstart);
        // Up moves back by number: from number+2 to 2, then to 0 rather than below it.
        watch.keyPressed(up);
        assertEquals(0, watch.vstart);
        watch.keyPressed(down);
        assertEquals(watch.number, watch.vstart);
        // Down moves forward by number again and stops at number+2, the start of the last page.
        watch.keyPressed(down);
        assertEquals(watch.number + 2, watch.vstart);
    }

    @Test
    public void zeroOrBottomLeftResets() throws Exception {
        // The same checks run once for the 0 key and once for a tap in the bottom-left corner.
        Runnable[] resets = {() -> watch.keyPressed(Canvas.KEY_NUM0), () -> watch.pointerPressed(1, watch.getHeight() - 1)};
        for (Runnable reset : resets) {
            watch.keyPressed(Canvas.KEY_STAR);
            Thread.sleep(50);
            watch.keyPressed(Canvas.KEY_POUND);
            reset.run();
            Thread.sleep(50);
            assertEquals("00:00:00.000", watch.viewsecond);
            assertEquals(0, watch.vrecords.size());
            assertTrue(Phone.painted(watch::paint).contains("Старт(*)"));
        }
    }

    @Test
    public void nineOrBottomRightEnds() throws Exception {
        watch.keyPressed(Canvas.KEY_NUM9);
        assertTrue(Phone.ended(midlet));
        // The first MIDlet has ended, so a new one is opened before trying the bottom-right tap.
        openStopwatch();
        watch.pointerPressed(watch.getWidth() - 1, watch.getHeight() - 1);
        assertTrue(Phone.ended(midlet));
    }
}
