/*
 * Stand-in for the SplashScreen of NetBeans' MIDP components library, which no registry serves.
 * Written from HelloMIDlet's calls alone: it paints its image, and its text when there is any,
 * centred on the screen, and ends on a key press or a few seconds after it is shown by sending
 * DISMISS_COMMAND to its command listener.
 */
package org.netbeans.microedition.lcdui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends Canvas {

    /** Sent to the command listener when the splash ends. */
    public static final Command DISMISS_COMMAND = new Command("Dismiss", Command.OK, 0);

    private static final long TIMEOUT = 3000;

    private final Display display;
    private CommandListener listener;
    private Image image;
    private String text;
    private Timer timer;

    public SplashScreen(Display display) {
        this.display = display;
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    protected void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        if (image != null) {
            g.drawImage(image, w / 2, h / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (text != null && text.length() > 0) {
            g.setColor(0x000000);
            g.drawString(text, w / 2, h - 10, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    protected void showNotify() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                display.callSerially(new Runnable() {
                    public void run() {
                        dismiss();
                    }
                });
            }
        }, TIMEOUT);
    }

    protected void hideNotify() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }

    /** Ends the splash once, and only while it is the screen shown. */
    private void dismiss() {
        if (display.getCurrent() == this && listener != null) {
            hideNotify();
            listener.commandAction(DISMISS_COMMAND, this);
        }
    }
}
