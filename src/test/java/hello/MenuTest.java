/*
 * Walks the main menu's screens through their commands and checks where each one leads. All tests
 * share one MIDlet, started at the menu once for the class. Each test therefore begins by
 * switching back to the main menu, then picks an entry and presses Ok, as a user would.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletAccess;

public class MenuTest {
    private static HelloMIDlet midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.startAtMenu();
    }

    @Before
    public void atMainMenu() throws Exception {
        // Switching directly puts each test on the same screen, whatever the previous test left
        // shown.
        midlet.switchDisplayable(null, midlet.getForm1());
        Phone.waitFor(midlet.getForm1());
    }

    @Test
    public void instructionsStayUntilDismissed() throws Exception {
        // Entry 1 is Instructions and entry 0 is New Game, as StartTest reads them.
        midlet.getChoiceGroup2().setSelectedIndex(1, true);
        Phone.command(midlet.getOkCommand3());
        Alert alert = midlet.getAlert();
        Phone.waitFor(alert);
        assertEquals("Instructions", alert.getTitle());
        assertNotNull(alert.getImage());
        // After a second and a half the alert must still be shown, because it waits for Dismiss
        // rather than timing out.
        Thread.sleep(1500);
        assertSame(alert, Phone.current());
        Phone.command(Alert.DISMISS_COMMAND);
        Phone.waitFor(midlet.getForm1());
    }

    @Test
    public void newGameAndTurnSelectFormsGoBackAndForth() throws Exception {
        midlet.getChoiceGroup2().setSelectedIndex(0, true);
        Phone.command(midlet.getOkCommand3());
        Phone.waitFor(midlet.getForm());
        assertEquals("New Game", midlet.getForm().getTitle());
        ChoiceGroup levels = midlet.getChoiceGroup();
        assertEquals(4, levels.size());
        assertEquals("Kwaizzy!", levels.getString(3));
        assertEquals(0, levels.getSelectedIndex());
        Phone.command(midlet.getExitCommand());
        Phone.waitFor(midlet.getForm1());

        // New Game is still the selected entry from the start of this test.
        Phone.command(midlet.getOkCommand3());
        Phone.waitFor(midlet.getForm());
        Phone.command(midlet.getItemCommand());
        Phone.waitFor(midlet.getForm2());
        assertEquals("Turn Select", midlet.getForm2().getTitle());
        assertEquals("Who will play first?", midlet.getChoiceGroup3().getLabel());
        assertEquals("Computer\n", midlet.getChoiceGroup3().getString(1));
        Phone.command(midlet.getBackCommand1());
        Phone.waitFor(midlet.getForm());
    }

    @Test
    public void pauseAndResumeKeepTheScreen() throws Exception {
        midlet.getChoiceGroup2().setSelectedIndex(0, true);
        Phone.command(midlet.getOkCommand3());
        Phone.waitFor(midlet.getForm());
        Phone.command(midlet.getItemCommand());
        Phone.waitFor(midlet.getForm2());
        // Choosing Computer leaves a selection that a rebuilt form would lose.
        midlet.getChoiceGroup3().setSelectedIndex(1, true);

        // Pauses and resumes the MIDlet through the emulator's lifecycle access. The sleep gives
        // any screen change caused by the resume time to show.
        MIDletAccess phone = MIDletBridge.getMIDletAccess(midlet);
        phone.pauseApp();
        phone.startApp();
        Thread.sleep(500);
        assertSame(midlet.getForm2(), Phone.current());
        assertEquals(1, midlet.getChoiceGroup3().getSelectedIndex());
    }
}
