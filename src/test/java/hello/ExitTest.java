/*
 * Checks that the main menu's exit command ends the MIDlet. The emulator must stop treating it as
 * the current MIDlet and must drop its context.
 */
package hello;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        HelloMIDlet midlet = Phone.startAtMenu();
        Phone.command(midlet.getExitCommand1());
        // Polls every 10 ms for at most three seconds, then lets the asserts report a MIDlet that
        // stayed.
        for (int i = 0; i < 300 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(10);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
