package hello;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless phone, in this JVM, and drives it as a user. */
class Phone {
    static HelloMIDlet midlet;

    /** Starts the suite as the phone does and waits for its first screen. */
    static HelloMIDlet start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "hello.HelloMIDlet"});
        until(() -> MIDletBridge.getCurrentMIDlet() instanceof HelloMIDlet);
        midlet = (HelloMIDlet) MIDletBridge.getCurrentMIDlet();
        until(() -> current() != null);
        // Asked only once the MIDlet has built its first screen, so that no getter runs twice.
        assertTrue(current() == midlet.getSplashScreen());
        return midlet;
    }

    /** Starts the suite and ends its splash with a key press, as a user does. */
    static HelloMIDlet startAtMenu() throws Exception {
        start();
        key(midlet.getSplashScreen().getKeyCode(Canvas.FIRE), 60);
        waitFor(midlet.getForm1());
        return midlet;
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to five seconds for the condition to hold. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    /** Waits up to five seconds for the screen to become current. */
    static void waitFor(Displayable screen) throws InterruptedException {
        until(() -> current() == screen);
        assertTrue("expected " + screen + ", shown " + current(), current() == screen);
    }

    /** Invokes a command on the current screen, as its soft key does. */
    static void command(Command command) {
        access().commandAction(command, current());
    }

    /** Presses a key on the current screen, holds it, releases it, and waits until handled. */
    static void key(int code, long heldMillis) throws InterruptedException {
        access().keyPressed(code);
        Thread.sleep(heldMillis);
        access().keyReleased(code);
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(handled::countDown);
        assertTrue("key not handled", handled.await(10, TimeUnit.SECONDS));
    }
}
