/*
 * Runs a full-screen stopwatch with a lap list. start() launches a thread that loops every 20 ms.
 * Each pass adds the current run's elapsed time to temp, the total from earlier runs, and formats
 * the sum into viewsecond, then repaints the top bar. Keys and taps on four corner buttons move
 * statu between the status codes. The star key starts, pauses or resumes the clock, # saves
 * viewsecond into vrecords, 0 resets, and 9 exits through HelloMIDlet. paint shows up to number
 * saved laps, starting at index vstart, which UP and DOWN page through.
 */
package hello;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MBCanvas extends Canvas implements Runnable {
    /**
     * Saved laps as formatted time strings, starting at capacity 50 and growing by 10; a reset
     * swaps in a new Vector.
     */
    Vector vrecords = new Vector(50,10);
    //  big font
    Font bigfont = Font.getFont(Font.FACE_MONOSPACE,
                            Font.STYLE_BOLD,Font.SIZE_LARGE);
    /**
     * Height of one row; the title bar, each button and each lap line are all this tall.
     */
    int fh = bigfont.getHeight();
    int fw = bigfont.charWidth('国');
    /**
     * Button width: two wide glyphs, two parentheses and an asterisk, the shape of a "word(*)"
     * label.
     */
    int wordsw = bigfont.charWidth('开')+bigfont.charWidth('始')+2*bigfont.charWidth('(')+bigfont.charWidth('*');
    private long h,m,s,ms;
    String sh,sm,ss,sms;
    /**
     * Text in the title bar, in HH:MM:SS.mmm form; # copies it into vrecords.
     */
    String viewsecond = "00:00:00.000";
    /**
     * Holds status.begin, run or stop; as an int field it starts at 0, which is begin.
     */
    int statu;
    /**
     * Index of the first lap drawn; paging and saving keep it between 0 and size-number.
     */
    int vstart;
    int number;

    /**
     * Full-screen mode is set before number is worked out, so number counts the rows that paint has.
     */
    public MBCanvas() {
        setFullScreenMode(true);
        // Leaves out the title row, the top button row, the bottom button row and the 1-pixel gap.
        // Example: height 320 and fh 20 give (320-60-1)/20 = 12 rows.
        number = (this.getHeight()-3*fh-1)/fh;
    }

    public void paint(Graphics g) {

        setFullScreenMode(true);
		g.setColor(0xffe384);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

        g.setFont(bigfont);
        // title bar
        g.setColor(0x00ff7f);
        g.fillRect(0,0,this.getWidth(),fh);
        g.setColor(0xff0000);
        g.drawString(viewsecond,this.getWidth()/2, 0, Graphics.HCENTER | Graphics.TOP);
        g.drawRect(0,0,this.getWidth(),fh);
        g.setColor(0xc0c0c0);
        // buttons
        g.fillRect(0,fh+1,wordsw,fh);
        g.fillRect(this.getWidth()-wordsw,fh+1,wordsw,fh);
        g.fillRect(0,this.getHeight()-fh, wordsw,fh);
        g.fillRect(this.getWidth()-wordsw,this.getHeight()-fh,wordsw,fh);
        g.setColor(0x000000);
        g.drawRect(0,fh+1,wordsw,fh);
        g.drawRect(this.getWidth()-wordsw,fh+1,wordsw,fh);
        g.drawRect(0,this.getHeight()-fh, wordsw,fh);
        g.drawRect(this.getWidth()-wordsw,this.getHeight()-fh,wordsw,fh);
        // text
        g.setColor(0x191970);
        // The top-left label follows the state, so that region is repainted after each toggle.
        if(statu==status.begin)
        g.drawString("Старт(*)",0,fh+1, Graphics.LEFT | Graphics.TOP);
        else if(statu==status.run)
        g.drawString("Пауза(*)",0,fh+1, Graphics.LEFT | Graphics.TOP);
        else if(statu==status.stop)
        g.drawString("Прод.(*)",0,fh+1, Graphics.LEFT | Graphics.TOP);
        
        g.drawString("Сохр.(#)",this.getWidth(),fh+1, Graphics.RIGHT | Graphics.TOP);
        g.drawString("Сброс(0)",0,this.getHeight(), Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("Выход(9)",this.getWidth(),this.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
        g.setColor(0x5e2612);
        // Draws only indices vstart..vstart+number-1, each tagged with its index, one row apart
        // from y = 2*fh+1. Example: vstart 3 and number 12 draw laps 3 to 14.
        for(int i=vstart;i<vrecords.size();i++){
            if(i<vstart+number)
            g.drawString("["+i+"]"+vrecords.elementAt(i),this.getWidth()/2,
                    2*fh+1+(i-vstart)*fh, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * isrun is cleared to end the loop on pause or reset. temp holds milliseconds from earlier
     * runs. start and now bound the current run.
     */
    boolean isrun=true;
    long temp=0,now,start;
    long time;
    /**
     * The clock thread that start() made last; an older one stops at its next loop check.
     */
    Thread t;
	public void run(){
        // Each new thread restarts the run's origin, so earlier time comes only from temp.
        start = System.currentTimeMillis();
		while(isrun && t==Thread.currentThread()){
			now = System.currentTimeMillis();
            // Example: temp 61500 and now-start 2500 give 64000 ms, so time is 64, m is 1, s is 4
            // and ms is 0, shown as "00:01:04.000".
            time = (now-start+temp)/1000;
            h = time/3600;
            m = time%3600/60;
            s = time%60;
            ms = (now-start+temp)%1000;
            // Hours are padded to two digits only; 100 or more shows in full.
            if(h<10) sh = "0"+h;
            else sh = ""+h;
            if(m<10) sm = "0"+m;
            else sm = ""+m;
            if(s<10) ss = "0"+s;
            else ss = ""+s;
            // Pads the milliseconds to three digits, so 7 becomes "007".
            if(ms<10) sms = "00"+ms;
            else if(ms<100) sms = "0"+ms;
            else sms = ""+ms;
            // A reset takes the same lock to clear t, so no old time shows after it.
            synchronized(this){
                if(t==Thread.currentThread()) viewsecond = sh+":"+sm+":"+ss+"."+sms;
            }
            // Repaints only the title strip, leaving the buttons and laps untouched.
            repaint(0,0,this.getWidth(),fh);
            //  delay
            try{
                // Sleeps between updates; an interrupt is only printed and the loop goes on.
                Thread.sleep(20);
            }catch(Exception e){
                System.out.println("error!!!!!");
            }
		}   
	}
    public void start(){
        isrun = true;
        // thread
        t = new Thread(this);
        t.start();
    }

    protected void keyPressed(int keyCode) {
        // Star cycles through three states: begin starts, run pauses and stop resumes.
        if(keyCode==Canvas.KEY_STAR){
            if(statu==status.begin){
                start();
                statu = status.run;
                repaint(0,fh+1,wordsw,fh);
            }
            else if(statu==status.run){
                // now is the thread's last reading, so the banked total equals the time last
                // shown, and a resume continues from it.
                temp=temp + now - start;
                isrun=false;
                statu=status.stop;
                repaint(0,fh+1,wordsw,fh);
            }
            else if(statu==status.stop){
                isrun=true;
                start();
                statu = status.run;
                repaint(0,fh+1,wordsw,fh);
            }
        }
        if(keyCode==Canvas.KEY_POUND){
            // When the list outgrows the window, vstart moves so the newest lap is the last row.
            // Example: number 12 and a 13th lap give vstart 1.
            vrecords.addElement(viewsecond);
            if(vrecords.size()>number)
                vstart = vrecords.size()-number;
            repaint();
        }
        if(this.getGameAction(keyCode)==Canvas.DOWN){
            vstart += number;
            // Clamps to the last full page, then to 0 when there are fewer laps than rows.
            // Example: 20 laps, number 12, vstart 0 goes to 12, then is clamped to 8.
            vstart = vstart>(vrecords.size()-number)?(vrecords.size()-number):vstart;
            vstart = vstart<0?0:vstart;
            repaint();
        }
        if(this.getGameAction(keyCode)==Canvas.UP){
            vstart -= number;
            vstart = vstart<0?0:vstart;
            repaint();
        }
        if(keyCode==Canvas.KEY_NUM0){
            // Clearing t under the lock stops a running thread from writing viewsecond after the
            // reset below.
            synchronized(this){isrun=false;t=null;}
            vstart=0;
            viewsecond = "00:00:00.000";
            temp=0;
            vrecords.removeAllElements();
            vrecords = new Vector(50,10);
            statu = status.begin;
            repaint();
        }
        if(keyCode==Canvas.KEY_NUM9){
            HelloMIDlet.midlet.exitMIDlet();
        }
    }

    protected void keyReleased(int keyCode) {
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerPressed(int x, int y) {
        // start
        if(x<wordsw && y>fh && y<2*fh){
            if(statu==status.begin){
                start();
                statu = status.run;
                repaint(0,fh+1,wordsw,fh);
            }
            else if(statu==status.run){
                temp=temp + now - start;
                isrun=false;
                statu=status.stop;
                repaint(0,fh+1,wordsw,fh);
            }
            else if(statu==status.stop){
                isrun=true;
                start();
                statu = status.run;
                repaint(0,fh+1,wordsw,fh);
            }
        }
        if(x>this.getWidth()-wordsw && y>fh && y<2*fh ){
            vrecords.addElement(viewsecond);
            if(vrecords.size()>number)
                vstart = vrecords.size()-number;
            repaint();
        }
        if(x<wordsw && y> this.getHeight()-fh){
            synchronized(this){isrun=false;t=null;}
            vstart=0;
            viewsecond = "00:00:00.000";
            temp=0;
            vrecords.removeAllElements();
            vrecords = new Vector(50,10);
            statu = status.begin;
            repaint();
        }
        if(x>this.getWidth()-wordsw && y> this.getHeight()-fh ){
            HelloMIDlet.midlet.exitMIDlet();
        }
    }

    protected void pointerReleased(int x, int y) {
    }


}
