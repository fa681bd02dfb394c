/*
 * Shows a full-screen start page whose text and input depend on HelloMIDlet.isold. When isold is
 * false, it shows an about page, and a key press or pointer release switches the display to
 * HelloMIDlet.midlet.mbcanvas. When it is true, it shows a notice asking for an update, and the
 * same input exits the MIDlet. It ignores commands, key releases, repeats, drags and pointer
 * presses.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class mbStartCanvas extends Canvas implements CommandListener {

    public mbStartCanvas() {
        try {
            // A failure here is only printed, so construction still completes.
            this.setFullScreenMode(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    Font myfont = Font.getDefaultFont();
    /**
     * Line spacing: the text lines are bottom-anchored at a third of the height plus 0, 1 and 2
     * font heights, and the prompt sits at two thirds.
     */
    int fonth = myfont.getHeight();
    int fontw = myfont.charWidth('国');

    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        g.setColor(0x0000ff);
        // Both branches draw three lines and a red prompt; only the text differs.
        if(!HelloMIDlet.isold){
            g.drawString("О программе", this.getWidth() / 2, this.getHeight() / 3,
                         Graphics.HCENTER | Graphics.BOTTOM);
            g.drawString("QQ(12345678)", this.getWidth() / 2,
                         this.getHeight() / 3 + fonth,
                         Graphics.HCENTER | Graphics.BOTTOM);
            g.drawString("Автор: Ivan Petrov", this.getWidth() / 2,
                         this.getHeight() / 3 + 2 * fonth,
                         Graphics.HCENTER | Graphics.BOTTOM);
            g.setColor(0xff0000);
            g.drawString("Нажмите любую кнопку", this.getWidth() / 2, this.getHeight() * 2 / 3,
                     Graphics.HCENTER | Graphics.BOTTOM);

        }
        else{
            g.drawString("Триалпериод истек", this.getWidth() / 2, this.getHeight() / 3,
                    Graphics.HCENTER | Graphics.BOTTOM);
            g.drawString("Скачать обновление", this.getWidth() / 2, this.getHeight() / 3+fonth,
                       Graphics.HCENTER | Graphics.BOTTOM);
            g.drawString("QQ:12345678", this.getWidth() / 2, this.getHeight() / 3+2*fonth,
                        Graphics.HCENTER | Graphics.BOTTOM);
            g.setColor(0xff0000);
            g.drawString("Нажмите любую кнопку", this.getWidth() / 2, this.getHeight()*2/3,
                       Graphics.HCENTER | Graphics.BOTTOM);

        }
    }

    public void commandAction(Command command, Displayable displayable) {
    }

    protected void keyPressed(int keyCode) {
        // Any key at all leads on; the key code is never checked.
        if(!HelloMIDlet.isold)
            HelloMIDlet.midlet.switchDisplayable(null, HelloMIDlet.midlet.mbcanvas);
        else
            HelloMIDlet.midlet.exitMIDlet();

    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerPressed(int x, int y) {
    }

    /**
     * Touch acts on release, not press.
     */
    protected void pointerReleased(int x, int y) {
        if(!HelloMIDlet.isold)
            HelloMIDlet.midlet.switchDisplayable(null, HelloMIDlet.midlet.mbcanvas);
        else
            HelloMIDlet.midlet.exitMIDlet();

    }


}
