/*
 * Starts the suite without touching it. After one second the splash must still be shown, and it
 * must then give way by itself to the main menu, with its title and both entries.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashEndsByItselfInTheMainMenu() throws Exception {
        HelloMIDlet midlet = Phone.start();
        Thread.sleep(1000);
        assertSame(midlet.getSplashScreen(), Phone.current());
        Phone.waitFor(midlet.getForm1());
        assertEquals("Mobile Intelli TicTacToe", midlet.getForm1().getTitle());
        assertEquals("   New Game  ", midlet.getChoiceGroup2().getString(0));
        assertEquals("  Instructions", midlet.getChoiceGroup2().getString(1));
    }
}
