/*
 * Opens each of the four levels through the Turn Select form and checks the board, the computer's
 * replies and how a game ends. One MIDlet, started at the menu, serves every test. open records
 * the game canvas in board, and leave presses that canvas's back command so the next game of a
 * level starts fresh. O marks the human and X the computer.
 */
package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    /**
     * Indexes into the level choice group, in the order open selects them.
     */
    private static final int EASY = 0, MEDIUM = 1, HARD = 2, EXTREME = 3;
    private static HelloMIDlet midlet;
    private Board board;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.startAtMenu();
    }

    /** Opens a level from the Turn Select form, as its Ok does. */
    private Board open(int level, boolean computerFirst) throws Exception {
        // Goes straight to Turn Select. Ok then starts the level chosen on the New Game form's
        // choice group, with the first player chosen here.
        midlet.switchDisplayable(null, midlet.getForm2());
        Phone.waitFor(midlet.getForm2());
        midlet.getChoiceGroup().setSelectedIndex(level, true);
        midlet.getChoiceGroup3().setSelectedIndex(computerFirst ? 1 : 0, true);
        Phone.command(midlet.getOkCommand());
        // Each level has its own canvas class, so only the type is awaited.
        Phone.until(() -> Phone.current() instanceof Canvas);
        board = new Board((Canvas) Phone.current());
        return board;
    }

    private Command back() {
        Canvas game = board.canvas;
        return game instanceof MainCanvas ? midlet.getBackCommand() : game instanceof Medium ? midlet.getBackCommand4()
                : game instanceof Harda ? midlet.getBackCommand5() : midlet.getBackCommand6();
    }

    /** Leaves the game left open by a test, so the next one of its level starts afresh. */
    @After
    public void leave() throws Exception {
        // Skipped when the test has already left the game, or never opened one.
        if (board != null && Phone.current() == board.canvas) {
            Phone.command(back());
        }
    }

    /**
     * Counts a mark by how much removing it shortens the string: "OX./X.." is 7 long and 5 without
     * X, so it holds two Xs.
     */
    private static int count(String board, char mark) {
        return board.length() - board.replace(String.valueOf(mark), "").length();
    }

    @Test
    public void easyMovesTheCursorMarksAndAnswers() throws Exception {
        Board b = open(EASY, false);
        assertSame(midlet.getMainCanvas(), b.canvas);
        assertEquals("Easy", b.canvas.getTitle());
        // A turn of 1 is the human's. It is 1 again once the computer has answered.
        assertEquals(1, b.integer("turn"));
        Phone.key(b.canvas.getKeyCode(Canvas.RIGHT), 100);
        assertTrue(b.integer("x") > 0);
        Phone.key(Canvas.KEY_NUM8, 100);
        assertTrue(b.integer("y") > 0);

        b.fire(5);
        String after = b.toString();
        // In the row string the centre box sits at index 5, after "..." and a slash.
        assertEquals('O', after.charAt(5));
        assertEquals(1, count(after, 'X'));
        assertEquals(1, b.integer("turn"));
    }

    @Test
    public void computerFirstPlacesAnXByItself() throws Exception {
        Board b = open(EASY, true);
        // The computer moves on its own, so the test polls for the X.
        Phone.until(() -> count(b.toString(), 'X') > 0);
        assertEquals(1, count(b.toString(), 'X'));
        assertEquals(0, count(b.toString(), 'O'));
    }

    @Test
    public void fireOnATakenSquareOrOutsideTheGridChangesNothing() throws Exception {
        Board b = open(EASY, false);
        b.lay(".../.X./...");
        b.fire(5);
        assertEquals(".../.X./...", b.toString());
        assertEquals(1, b.integer("turn"));
        // (5, 5) lies above and left of the first box, which is at (50, 50).
        b.set("x", 5);
        b.set("y", 5);
        Phone.key(b.canvas.getKeyCode(Canvas.FIRE), 60);
        assertEquals(".../.X./...", b.toString());
        assertEquals(1, b.integer("turn"));
    }

    @Test
    public void everyLevelFindsEachLineAndItsWinnerAndCallsAFullBoardADraw() throws Exception {
        // A row, a column and both diagonals. winner is 9 for an O line and 1 for an X line.
        String[] wins = {"OOO/XX./...", "XO./XO./X..", "O.X/.X./XO.", "O.X/.O./X.O"};
        int[] winners = {9, 1, 1, 9};
        for (int level = EASY; level <= EXTREME; level++) {
            Board b = open(level, false);
            for (int i = 0; i < wins.length; i++) {
                b.lay(wins[i]);
                b.call("checkwin");
                assertEquals(level + " " + wins[i], winners[i], b.integer("winner"));
                assertEquals(true, b.get("completed"));
                assertTrue(b.integer("winLx1") != b.integer("winLx2") || b.integer("winLy1") != b.integer("winLy2"));
            }
            // A full board with no line is a draw: it is completed, and winner stays 0.
            b.lay("OXO/OXX/XOO");
            b.call("checkwin");
            Thread.sleep(100);
            assertEquals(0, b.integer("winner"));
            assertEquals(true, b.get("completed"));
            // Called here because @After runs only once per test, not once per level.
            leave();
        }
    }

    @Test
    public void mediumBlocksTwoOsInALine() throws Exception {
        Board b = open(MEDIUM, false);
        // The O at 2 beside the O at 1 threatens box 3, which Medium blocks.
        b.lay("O../.X./...");
        b.fire(2);
        assertEquals("OOX/.X./...", b.toString());
    }

    @Test
    public void hardTakesTheCornerWhenTheHumanOpensInTheCentre() throws Exception {
        Board b = open(HARD, false);
        assertEquals("Hard", b.canvas.getTitle());
        b.fire(5);
        // With the human in the centre, Hard answers in the far corner, box 9.
        assertEquals(".../.O./..X", b.toString());
    }

    @Test
    public void hardAndExtremeTakeTheCentreThenCompleteTheirLineBeforeBlocking() throws Exception {
        for (int level = HARD; level <= EXTREME; level++) {
            Board b = open(level, false);
            b.fire(1);
            // O in a corner draws X to the centre. O at 2 then draws the block at 3.
            assertEquals("O../.X./...", b.toString());
            b.fire(2);
            assertEquals("OOX/.X./...", b.toString());
            // O at 2 threatens box 3 while X needs only box 6. X completes its own row, and winner
            // becomes 1.
            b.lay("O../XX./O..");
            b.fire(2);
            assertEquals("OO./XXX/O..", b.toString());
            assertEquals(1, b.integer("winner"));
            leave();
        }
    }

    @Test
    public void extremeRepliesToADiagonalLayout() throws Exception {
        Board b = open(EXTREME, false);
        assertEquals("Extreme!", b.canvas.getTitle());
        // O holds opposite corners around a central X, and Extreme answers on an edge, box 2.
        b.lay("O../.X./...");
        b.fire(9);
        assertEquals("OX./.X./..O", b.toString());
    }

    @Test(timeout = 10000)
    public void extremeNeverRepliesOnATakenSquare() throws Exception {
        Board b = open(EXTREME, false);
        // Only boxes 4 and 6 are free, so either reply passes.
        b.lay("OXO/.O./XOX");
        b.computerMove();
        String after = b.toString();
        assertTrue(after, after.equals("OXO/XO./XOX") || after.equals("OXO/.OX/XOX"));
    }

    @Test(timeout = 30000)
    public void everyLevelStopsPlayingOnceTheGameIsOver() throws Exception {
        for (int level = EASY; level <= EXTREME; level++) {
            Board b = open(level, false);
            b.lay("OXO/OXX/XO.");
            // A quick tap: FIRE is released before the game loop has seen the full board.
            b.fire(9, 0);
            assertEquals("OXO/OXX/XOO", b.toString());
            // The board is full, yet a RIGHT press must still move the cursor off 0, so the game
            // loop keeps running.
            b.set("x", 0);
            Phone.key(b.canvas.getKeyCode(Canvas.RIGHT), 100);
            assertTrue("the game loop stopped on a full board", b.integer("x") > 0);

            // The board is won and the turn is handed to the computer. 200 ms later the board must
            // be unchanged.
            b.lay("OOO/XX./...");
            b.call("checkwin");
            b.set("x", 0);
            b.set("turn", -1);
            Thread.sleep(200);
            assertEquals(level + " played after the game ended", "OOO/XX./...", b.toString());
            leave();
        }
    }

    @Test
    public void backAbandonsAnUnfinishedGameAndLeavesAFinishedOne() throws Exception {
        // Back from an unfinished game first shows the Abandon Game alert. Dismissing it lands on
        // the New Game form.
        Board first = open(EASY, false);
        Phone.command(back());
        Alert quit = midlet.getQuit();
        Phone.waitFor(quit);
        assertEquals("Abandon Game", quit.getTitle());
        assertNotNull(quit.getImage());
        Phone.command(Alert.DISMISS_COMMAND);
        Phone.waitFor(midlet.getForm());

        Board next = open(EASY, false);
        // The abandoned game is not reused: the new canvas starts with an empty board.
        assertNotSame(first.canvas, next.canvas);
        assertEquals(".../.../...", next.toString());
        next.lay("OO./XX./...");
        next.fire(3);
        assertEquals(9, next.integer("winner"));
        // O at 3 has won, so back skips the alert, and the next open builds another canvas.
        Phone.command(back());
        Thread.sleep(200);
        assertSame(midlet.getForm(), Phone.current());
        assertNotSame(next.canvas, open(EASY, false).canvas);
    }
}
