/*
 * Runs a tic-tac-toe game on an MIDP canvas: the player steers an avatar image over a 3x3 board
 * and presses fire to place the mark that is due, and the computer answers with X. A background
 * thread started by the constructor ticks about every 20 ms: it refreshes the completed flag, may
 * make the computer move, moves the avatar from the held-direction flags, and requests a repaint.
 * Key handlers set those flags or write marks into the shared sqr grid, and checkwin then records
 * the winner and the strike line that paint draws. The computer's move comes from play2win, which
 * asks blockwin for a cell number from 1 to 9 and retries until a blank cell is filled. Every cell
 * is compared by reference against the shared images sqBla, sqO and sqX.
 */
package hello;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the game and receives its keys, and as a Runnable also supplies the body of its own
 * animation thread.
 */
public class Harda extends Canvas implements Runnable {

    private HelloMIDlet owner;
    /**
     * Built with this canvas as its Runnable, so starting it runs run(); the constructor starts it
     * as its last step.
     */
    private Thread thread = new Thread(this);
    private Image avatar;
    private Image hori, verti;
    /**
     * Board indexed sqr[row][col]; each cell holds one of the shared instances sqBla, sqO or sqX,
     * and every test in the class compares these references with ==, so cells must be assigned
     * exactly those objects.
     */
    public Image sqr[][];
    public Image sqBla, selecta;
    private Image sqX, sqO;
    /**
     * turn is 1 when O is due and -1 when X is due, as paint labels them; winner stays 0 until
     * checkwin sets 9 for an O line or 1 for an X line; winLx1..winLy2 are the strike-line
     * endpoints; selx and sely are the highlighted cell's top-left; contin carries play2win's loop
     * state.
     */
    public int turn, winLx1 = 0, winLx2 = 0, winLy1 = 0, winLy2 = 0, winner = 0, hesabu = 0, selx, sely, contin;
    /**
     * Avatar's top-left corner in canvas pixels; the cell hit tests and the computer trigger in
     * run both use this corner, not the image centre.
     */
    public int x=0, y=0;
    /**
     * Direction flags are raised on key press and cleared on release, and moveAvatar reads them
     * each tick, so holding a key keeps the avatar moving; the loop runs while shouldRun is true.
     */
    private boolean up = false, down = false, left = false, right = false, shouldRun=true;
    /**
     * Written each tick by run from isGameCompleted and by checkwin on a win; paint shows the
     * game-over box while it is true.
     */
    public boolean completed = false;
    /**
     * Shared by paint for the title colour and by blockwin for its fallback move.
     */
    Random choice = new Random();

    /**
     * Loads every image from the jar before the thread starts, so paint has no null image to draw
     * once the loop runs; an IOException while reading an image propagates to the caller.
     */
    public Harda(HelloMIDlet owner) throws IOException {
        this.owner = owner;
        avatar = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/avatar.png"));
        sqr = new Image[3][3];
        sqBla = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/blank.png"));
        selecta = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/selecta.png"));
        sqX = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/theX.png"));
        sqO = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/theO.png"));
        hori = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/hori-wood.png"));
        verti = Image.createImage(this.getClass().getResourceAsStream
                ("/hello/resources/verti-wood.png"));
                // Fills all nine cells with the single blank instance, so isGameCompleted,
                // checkwin and blockwin can spot free cells by reference.
                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 3; j++)
            sqr[i][j] = sqBla;
        // Started only after the board is filled, so the first tick's isGameCompleted reads nine
        // blanks rather than nulls.
        thread.start();
    }
    /**
     * Reports the end of a game: either a recorded winner or no cell still equal to sqBla.
     * Example: a full board with no line gives true while winner is still 0, which paint shows as
     * Draw.
     */
    private boolean isGameCompleted(){
    if (winner != 0) return true;
    else 
    if (sqr[0][0] != sqBla &&
        sqr[0][1] != sqBla &&     
        sqr[0][2] != sqBla &&
        sqr[1][0] != sqBla &&
        sqr[1][1] != sqBla &&
        sqr[1][2] != sqBla &&
        sqr[2][0] != sqBla &&
        sqr[2][1] != sqBla &&
        sqr[2][2] != sqBla) return true;
    else
        return false;
    }

    /**
     * Advances the avatar 3 pixels per tick on each held axis, then clamps it so the whole image
     * stays inside the canvas. Example: x = 1 with left held becomes -2, then 0; opposite keys
     * held together cancel out.
     */
    private void moveAvatar() {
        if (up) y -= 3;
        if (down) y += 3;
        if (left) x -= 3;
        if (right) x += 3;
        if (y < 0) y = 0;
        if (y > getHeight() - avatar.getHeight())
            y = getHeight() - avatar.getHeight();
        if (x < 0) x = 0;
        if (x > getWidth() - avatar.getWidth()) x = getWidth() - avatar.getWidth();
    }

    /**
     * Redraws the whole frame on each repaint, in layer order: background, title, grid bars, the
     * nine cells, the turn prompt, the strike line, the selection marker, the avatar on top, and
     * finally the game-over box over everything.
     */
    protected void paint(Graphics graphics) {
        int w = getWidth();
        int h = getHeight();
        graphics.setColor(200, 200, 255);
        graphics.fillRect(0, 0, w, h);
        // A fresh random colour each frame, with every channel between 0 and 249, so the title
        // changes colour on every repaint.
        graphics.setColor(choice.nextInt(250), choice.nextInt(250), choice.nextInt(250));
        graphics.drawString("M.I.-TicTacToe!", 25, 5, 0);
        graphics.setColor(Math.max(0, 200-y), Math.max(0, 200-x), Math.min(255, y));
        graphics.setFont(Font.getDefaultFont());
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        graphics.setColor(0xff0000);
        // Two horizontal and two vertical bars form the grid; the cells below are drawn with
        // top-left corners at x 35, 73, 110 and y 35, 75, 115, the same corners that selecta and
        // the fire hit tests use.
        graphics.drawImage(hori, 25,65, 0);
        graphics.drawImage(hori, 25,105, 0);
        graphics.drawImage(verti, 65,25, 0);
        graphics.drawImage(verti, 102,25,0);
        graphics.drawImage(sqr[0][0], 35,35,0);
        graphics.drawImage(sqr[0][1], 73,35,0);
        graphics.drawImage(sqr[0][2], 110,35,0);
        graphics.drawImage(sqr[1][0], 35,75,0);
        graphics.drawImage(sqr[1][1], 73,75,0);
        graphics.drawImage(sqr[1][2], 110,75,0);
        graphics.drawImage(sqr[2][0], 35,115,0);
        graphics.drawImage(sqr[2][1], 73,115,0);
        graphics.drawImage(sqr[2][2], 110,115,0);
        
        // The prompt appears only while the game is live, and only when turn is exactly 1 or -1;
        // any other value prints nothing.
        if (winner == 0 && !completed)
            if (turn == 1) {
                graphics.setColor(20, 20, 250);
                graphics.drawString("Player 1's turn: \"O\"", w/2, h-10, Graphics.BASELINE|Graphics.HCENTER);
            } else if (turn == -1) {
                graphics.setColor(250, 25, 0);
                graphics.drawString("Player 2's turn:  \"X\"", w/2, h-10, Graphics.BASELINE|Graphics.HCENTER);
        }
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        graphics.setColor(0xeeff);
        graphics.drawLine(winLx1, winLy1, winLx2, winLy2);
        // Calling selecta() here refreshes selx and sely from the current avatar position before
        // the marker is drawn, so the highlight follows the avatar between key presses too.
        selecta(); graphics.drawImage(selecta, selx, sely, 0);
        graphics.drawImage(avatar, x, y, 0);
        // The winner codes map to text here: 9 (an O line) as a player win, 1 (an X line) as a
        // computer win, and anything else, meaning a full board with winner 0, as Draw.
        if (completed) {
        graphics.setColor(180, 180, 200);
        graphics.fillRect(35, 78, w-50, 40);
        graphics.setColor(20, 20, 20);
        graphics.setFont(Font.getDefaultFont());
        graphics.drawString("Game Over", 55, 80, 0);
        if (winner == 9) {
            graphics.setColor(25, 25, 250);
            graphics.drawString("You Win!", 57, 95, 0);
        } else if (winner==1) {
            graphics.setColor(250, 25, 0);
            graphics.drawString("Computer Wins!", 40, 95, 0);
        } else {
            graphics.setColor(0, 0, 150);
            graphics.drawString("Draw", 65, 95, 0);
            }
        }
    }

    /**
     * Game loop on the thread started in the constructor, at roughly 50 ticks a second while
     * shouldRun holds.
     */
    public void run() {
        while (shouldRun) {
            // Recomputed every tick, so a full board counts as over even when checkwin found no
            // line.
            completed = isGameCompleted();
            // A second trigger for the computer move besides releasing fire: it acts when X is
            // due, the game is live and the avatar's x is exactly 0, that is, pushed against the
            // left edge. play2win pauses for 2 s, so this loop stalls with it and the avatar does
            // not move meanwhile.
            if (turn  == -1 && x == 0 && !completed) {
                play2win();
                }
            moveAvatar();
            repaint();
                // The 20 ms sleep sets the tick rate; an interrupt only ends the sleep early.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
            }
        }

    /**
     * Maps the key to a game action, falling back to the raw key code when the device maps none,
     * so the number keys 2, 8, 4 and 6 reach their own cases and steer like the arrows. Direction
     * keys only raise flags; the movement itself happens in the loop.
     */
    protected void keyPressed(int key) {
        int gameKey = getGameAction(key) != 0 ? getGameAction(key) : key;
        switch (gameKey) {
            case Canvas.UP:
               up = true; selecta();
               break;
            case Canvas.DOWN:
               down = true; selecta();
               break;
            case Canvas.LEFT:
               left = true; selecta();
               break;
            case Canvas.RIGHT:
               right = true; selecta();
               break;
            // Fire places a mark on the cell under the avatar's top-left corner, and only while no
            // winner is recorded.
            case Canvas.FIRE:
                if (winner == 0) {
                    // Hit boxes are open intervals 30 pixels wide: columns x in (35,65), (73,103),
                    // (110,140), rows y in (35,65), (75,105), (115,145). Example: x = 80, y = 90
                    // picks sqr[1][1], while x = 68 falls in a gap and nothing is placed.
                    if (x > 35 && x < 65 && y > 35 && y < 65) {
                        // This while acts as a one-shot if: its body fills the cell, so it runs at
                        // most once, and an occupied cell is left alone with turn unchanged. The
                        // mark is X when turn is -1 and O otherwise, and turn is then negated to
                        // hand over the move.
                        while (sqr[0][0] == sqBla) {
                            if (turn==-1) {
                                sqr[0][0] = sqX;
                            turn = -turn;
                            } else {
                                sqr[0][0] = sqO;
                            turn = -turn;
                                }
                            }
                        } else  
                             if (x > 73 && x < 103 && y > 35 && y < 65) {
                                while (sqr[0][1] == sqBla) {
                                if (turn==-1){
                                sqr[0][1] = sqX;
                                turn = -turn;
                                } else {
                                sqr[0][1] = sqO;
                                turn = -turn;
                                }
                            }
                        } else
                           if (x > 110 && x < 140 && y > 35 && y < 65) {
                            while (sqr[0][2] == sqBla) {
                                if (turn==-1){
                                sqr[0][2] = sqX;
                                turn = -turn;
                                } else {
                                sqr[0][2] = sqO;
                                turn = -turn;
                                }
                            }
                        }
                    // Each row has its own if-else chain; because the rows' y ranges do not
                    // overlap, at most one cell on the whole board can match.
                    if (x > 35 && x < 65 && y > 75 && y < 105) {
                        while (sqr[1][0] == sqBla) {
                            if (turn==-1) {
                                sqr[1][0] = sqX;
                                turn = -turn;
                                } else {
                                sqr[1][0] = sqO;
                                turn = -turn;
                                }
                            }
                        } else  
                             if (x > 73 && x < 103 && y > 75 && y < 105) {
                                while (sqr[1][1] == sqBla) {
                                if (turn==-1) {
                                sqr[1][1] = sqX;
                                turn = -turn;
                                } else {
                                sqr[1][1] = sqO;
                                turn = -turn;
                                }
                            }
                           } else  
                           if (x > 110 && x < 140 && y > 75 && y < 105) {
                            while (sqr[1][2] == sqBla) {
                                if (turn==-1) {
                                        sqr[1][2] = sqX;
                                        turn = -turn;
                                        } else {
                                sqr[1][2] = sqO;
                                turn = -turn;
                                }
                            }
                        }

                    if (x > 35 && x < 65 && y > 115 && y < 145) {
                        while (sqr[2][0] == sqBla) {
                            if (turn==-1) {
                                sqr[2][0] = sqX;
                                turn = -turn;
                                } else {
                                sqr[2][0] = sqO;
                                turn = -turn;
                                }
                            }
                        } else  
                             if (x > 73 && x < 103 && y > 115 && y < 145) {
                                while (sqr[2][1] == sqBla) {
                                if (turn==-1) {
                                sqr[2][1] = sqX;
                                turn = -turn;
                                } else {
                                sqr[2][1]= sqO;
                                turn = -turn;
                                }
                            }
                           } else
                           if (x > 110 && x < 140 && y > 115 && y < 145) { 
                            while (sqr[2][2] == sqBla) {
                                if (turn==-1) {
                                sqr[2][2] = sqX;
                                turn = -turn;
                                } else {
                                sqr[2][2] = sqO;
                                turn = -turn;
                                }
                            }
                           }
                    // Runs after every fire press, including one that placed nothing, which does
                    // no harm because checkwin only reads the board when no line is complete.
                    checkwin();
                }
               break;
            case Canvas.KEY_NUM2:
               up = true; selecta();
               break;
            case Canvas.KEY_NUM8:
               down = true; selecta();
               break;
            case Canvas.KEY_NUM4:
               left = true; selecta();
               break;
            case Canvas.KEY_NUM6:
               right = true; selecta();
               break;
            }
        }

    /**
     * Clears the flag that the matching press raised, so motion stops on release.
     */
    protected void keyReleased(int key) {
        int gameKey = getGameAction(key) != 0 ? getGameAction(key) : key;
        switch (gameKey) {
            case Canvas.UP:
               up = false;
               break;
            case Canvas.DOWN:
               down = false;
               break;
            case Canvas.LEFT:
               left = false;
               break;
            case Canvas.RIGHT:
               right = false;
               break;
           // Releasing fire hands the move to the computer if X is now due and the game is not
           // over, and checkwin follows so a computer line is recorded at once. This runs on the
           // key-event thread, which is then held for play2win's 2 s pause.
           case Canvas.FIRE:
               if (!isGameCompleted() && turn == -1) {
                   play2win();
                   checkwin();
               }
           break;
            case Canvas.KEY_NUM2:
               up = false;
               break;
            case Canvas.KEY_NUM8:
               down = false;
               break;
            case Canvas.KEY_NUM4:
               left = false;
               break;
            case Canvas.KEY_NUM6:
               right = false;
               break;
            }
        }

    /**
     * Looks for a completed line in a fixed order: rows top to bottom, columns left to right, then
     * the two diagonals, stopping at the first match. winner becomes 9 when the line holds O and 1
     * when it holds X, and the four winL values give the strike line that paint draws across it.
     * While winner is nonzero, the outer guard makes later calls do nothing.
     */
    public void checkwin() {
        if (winner == 0) {
            // Three equal references that are not the blank mean one player owns the row; its
            // strike line is horizontal at y 45, from x 30 to 145.
            if (sqr[0][0] == sqr[0][1] && sqr[0][1] == sqr[0][2] && sqr[0][0] != sqBla) {
                if (sqr[0][0] == sqO) {
                    winner = 9;
                    } else 
                if (sqr[0][0] == sqX) {
                    winner = 1;
                    }
                winLx1 = 30;
                winLx2 = 145;
                winLy1 = 45;
                winLy2 = 45;
                } else
                    if (sqr[1][0] == sqr[1][1] && sqr[1][1] == sqr[1][2] && sqr[1][0] != sqBla) {
                        if (sqr[1][0] == sqO) {
                            winner = 9;
                        } else if (sqr[1][0] == sqX) {
                            winner = 1;
                        }
                        winLx1 = 30;
                        winLx2 = 145;
                        winLy1 = 90;
                        winLy2 = 90;
                    } else if (sqr[2][0] == sqr[2][1] && sqr[2][1] == sqr[2][2] && sqr[2][0] != sqBla) {
                        if (sqr[2][0] == sqO) {
                            winner = 9;
                            } else if (sqr[2][0] == sqX) {
                                winner = 1;
                                }
                        winLx1 = 30;
                        winLx2 = 145;
                        winLy1 = 130;
                        winLy2 = 130;
                    } else
                        if (sqr[0][0] == sqr[1][0] && sqr[1][0] == sqr[2][0] && sqr[2][0] != sqBla) {
                            if (sqr[0][0] == sqO) {
                                winner = 9;
                            } else if (sqr[0][0] == sqX) {
                                winner = 1;
                            }
                            winLx1 = 50;
                            winLx2 = 50;
                            winLy1 = 30;
                            winLy2 = 150;
                            } else if (sqr[0][1] == sqr[1][1] && sqr[1][1] == sqr[2][1] && sqr[0][1] != sqBla){
                                if (sqr[0][1] == sqO) {
                                    winner = 9;
                                    } else if (sqr[0][1] == sqX) {
                                        winner = 1;
                                        }
                                winLx1 = 85;
                                winLx2 = 85;
                                winLy1 = 30;
                                winLy2 = 150;
                                } else if (sqr[0][2] == sqr[1][2] && sqr[1][2] == sqr[2][2] && sqr[0][2] != sqBla) {
                                    if (sqr[0][2] == sqO) {
                                        winner = 9;
                                        } else if (sqr[0][2] == sqX) {
                                            winner = 1;
                                            }
                                    winLx1 = 125;
                                    winLx2 = 125;
                                    winLy1 = 30;
                                    winLy2 = 150;
                                    } else if (sqr[0][0] == sqr[1][1] && sqr[1][1] == sqr[2][2] && sqr[0][0] != sqBla) {
                                        if (sqr[0][0] == sqO) {
                                            winner = 9;
                                            } else if (sqr[0][0] == sqX) {
                                                winner = 1;
                                            }
                                        winLx1 = 30;
                                        winLx2 = 150;
                                        winLy1 = 30;
                                        winLy2 = 150;
                                        } else if (sqr[2][0] == sqr[1][1] && sqr[1][1] == sqr[0][2] && sqr[2][0] != sqBla) {
                                            if (sqr[2][0] == sqO) {
                                                winner = 9;
                                                } else if (sqr[2][0] == sqX) {
                                                    winner = 1;
                                                }
                                            winLx1 = 30;
                                            winLx2 = 150;
                                            winLy1 = 150;
                                            winLy2 = 30;
                                            }
            // Marks the game over straight away instead of waiting for the next tick of run.
            if (winner!=0) completed = true;
            }
    }

    /**
     * Moves the selection marker to the top-left of the cell under the avatar, using the same hit
     * boxes as fire. When the avatar is over no cell, selx and sely keep their last values, so the
     * marker stays on the last cell visited, or at (0,0) before any.
     */
    public void selecta() {
        if (x > 35 && x < 65 && y > 35 && y < 65) {
            selx = 35;
            sely = 35;
            } else 
                if (x > 73 && x < 103 && y > 35 && y < 65) {
                    selx = 73;
                    sely = 35;
                    } else
                        if (x > 110 && x < 140 && y > 35 && y < 65) {
                            selx = 110;
                            sely = 35;
                            }
                if (x > 35 && x < 65 && y > 75 && y < 105) {
                    selx = 35;
                    sely = 75;
                    } else
                        if (x > 73 && x < 103 && y > 75 && y < 105){
                            selx = 73;
                            sely = 75;
                            } else
                                if (x > 110 && x < 140 && y > 75 && y < 105) {
                                    selx = 110;
                                    sely = 75;
                                    }
                    if (x > 35 && x < 65 && y > 115 && y < 145){
                        selx = 35;
                        sely = 115;
                        } else 
                            if (x > 73 && x < 103 && y > 115 && y < 145) {
                                selx = 73;
                                sely = 115;
                                } else 
                                if (x > 110 && x < 140 && y > 115 && y < 145){
                                    selx = 110;
                                    sely = 115;
                                }; 

    }

    /**
     * Picks the computer's cell as a number from 1 to 9 in row-major order, so n maps to
     * sqr[(n-1)/3][(n-1)%3]; for example, 6 is sqr[1][2]. In priority order it takes the centre if
     * free, answers a lone O in the centre with the bottom-right corner, completes a line holding
     * two X and a blank, blocks a line holding two O and a blank, and otherwise picks at random.
     * The X checks come first, so winning beats blocking.
     */
    public int blockwin() {
        if (sqr[1][1] == sqBla) {
            return 5;
            }
        // Reached only with the centre filled; matches exactly the board right after O opens in
        // the centre.
        if (sqr[0][0] == sqBla && sqr[0][1] == sqBla && sqr[0][2] == sqBla && sqr[1][0] == sqBla
                && sqr[1][1] == sqO && sqr[1][2] == sqBla && sqr[2][0] == sqBla
                && sqr[2][1] == sqBla && sqr[2][2] == sqBla) {
            return 9;
            }
        // Each check names two equal marks in one line plus the blank third cell and returns that
        // cell's number. Example: X at sqr[0][0] and sqr[0][1] with sqr[0][2] blank returns 3.
        if (sqr[0][0] == sqX && sqr[0][1] == sqX && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[0][1] == sqX && sqr[0][2] == sqX && sqr[0][0] == sqBla) {
            return 1;
            }
        if (sqr[0][0] == sqX && sqr[0][2] == sqX && sqr[0][1] == sqBla) {
            return 2;
            }
        if (sqr[1][0] == sqX && sqr[1][1] == sqX && sqr[1][2] == sqBla) {
            return 6;
            }
        if (sqr[1][0] == sqX && sqr[1][2] == sqX && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[1][2] == sqX && sqr[1][1] == sqX && sqr[1][0] == sqBla) {
            return 4;
            }
        if (sqr[2][0] == sqX && sqr[2][1] == sqX && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[2][0] == sqX && sqr[2][2] == sqX && sqr[2][1] == sqBla) {
            return 8;
            }
        if (sqr[2][2] == sqX && sqr[2][1] == sqX && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqX && sqr[1][0] == sqX && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqX && sqr[2][0] == sqX && sqr[1][0] == sqBla) {
            return 4;
            }
        if (sqr[2][0] == sqX && sqr[1][0] == sqX && sqr[0][0] == sqBla) {
            return 1;
            }
        if (sqr[0][1] == sqX && sqr[1][1] == sqX && sqr[2][1] == sqBla) {
            return 8;
            }
        if (sqr[0][1] == sqX && sqr[2][1] == sqX && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[2][1] == sqX && sqr[1][1] == sqX && sqr[0][1] == sqBla) {
            return 2;
            }
        if (sqr[0][2] == sqX && sqr[1][2] == sqX && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[0][2] == sqX && sqr[2][2] == sqX && sqr[1][2] == sqBla) {
            return 6;
            }
        if (sqr[2][2] == sqX && sqr[1][2] == sqX && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[2][0] == sqX && sqr[1][1] == sqX && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[2][0] == sqX && sqr[0][2] == sqX && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[0][2] == sqX && sqr[1][1] == sqX && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqX && sqr[1][1] == sqX && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[0][0] == sqX && sqr[2][2] == sqX && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[2][2] == sqX && sqr[1][1] == sqX && sqr[0][0] == sqBla) {
            return 1; }
        // The same line patterns for O; these are reached only when X cannot complete a line, and
        // each returns the cell that blocks O.
        if (sqr[0][0] == sqO && sqr[0][1] == sqO && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[0][2] == sqO && sqr[0][1] == sqO && sqr[0][0] == sqBla) {
            return 1;
            }
        if (sqr[0][0] == sqO && sqr[0][2] == sqO && sqr[0][1] == sqBla) {
            return 2;
            }
        if (sqr[1][0] == sqO && sqr[1][1] == sqO && sqr[1][2] == sqBla) {
            return 6;
            }
        if (sqr[1][0] == sqO && sqr[1][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[1][2] == sqO && sqr[1][1] == sqO && sqr[1][0] == sqBla) {
            return 4;
            }
        if (sqr[2][0] == sqO && sqr[2][1] == sqO && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[2][0] == sqO && sqr[2][2] == sqO && sqr[2][1] == sqBla) {
            return 8;
            }
        if (sqr[2][2] == sqO && sqr[2][1] == sqO && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqO && sqr[1][0] == sqO && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqO && sqr[2][0] == sqO && sqr[1][0] == sqBla) {
            return 4;
            }
        if (sqr[2][0] == sqO && sqr[1][0] == sqO && sqr[0][0] == sqBla) {
            return 1;
            }
        if (sqr[0][1] == sqO && sqr[1][1] == sqO && sqr[2][1] == sqBla) {
            return 8;
            }
        if (sqr[0][1] == sqO && sqr[2][1] == sqO && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[2][1] == sqO && sqr[1][1] == sqO && sqr[0][1] == sqBla) {
            return 2;
            }
        if (sqr[0][2] == sqO && sqr[1][2] == sqO && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[0][2] == sqO && sqr[2][2] == sqO && sqr[1][2] == sqBla) {
            return 6;
            }
        if (sqr[2][2] == sqO && sqr[1][2] == sqO && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[2][0] == sqO && sqr[1][1] == sqO && sqr[0][2] == sqBla) {
            return 3;
            }
        if (sqr[2][0] == sqO && sqr[0][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[0][2] == sqO && sqr[1][1] == sqO && sqr[2][0] == sqBla) {
            return 7;
            }
        if (sqr[0][0] == sqO && sqr[1][1] == sqO && sqr[2][2] == sqBla) {
            return 9;
            }
        if (sqr[0][0] == sqO && sqr[2][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
            }
        if (sqr[2][2] == sqO && sqr[1][1] == sqO && sqr[0][0] == sqBla) {
            return 1;
            }
        // Fallback over 1 to 9, occupied cells included; play2win skips those and calls again.
        return (1 + choice.nextInt(9));
        }

    /**
     * Places one X for the computer by asking blockwin for a cell and writing sqX only if that
     * cell is blank; success sets contin to 20, which ends the loop, and negates turn. A filled
     * cell leaves contin unchanged, so the loop asks again; it also stops if turn is no longer -1.
     * Callers first check that the game is not complete, so a blank cell exists. Being
     * synchronized, two calls never overlap: a second caller waits, then finds turn no longer -1
     * and skips the loop.
     */
    public synchronized void play2win(){
        // Any value other than 20 lets the loop start.
        contin = 15;
        while (contin!=20 && turn==-1){
        contin=blockwin();
            if (contin==1) {
                if (sqr[0][0] == sqBla) {
                    sqr[0][0] = sqX;
                    contin = 20;
                    turn = -turn;
                    } 
                } else if (contin==2) {
                    if (sqr[0][1] == sqBla) {
                        sqr[0][1] = sqX;
                        contin = 20;
                        turn = -turn;
                    } 
                } else if (contin==3) {
                    if (sqr[0][2] == sqBla) {
                        sqr[0][2] = sqX;
                        contin = 20;
                        turn = -turn;
                    }

                } else if (contin==4) {
                    if (sqr[1][0] == sqBla) {
                    sqr[1][0] = sqX;
                    contin = 20;
                    turn = -turn;
                    }

                } else if (contin==5) {
                    if (sqr[1][1] == sqBla) {
                        sqr[1][1] = sqX;
                        contin = 20;
                        turn = -turn;
                    }

                } else if (contin==6) {
                    if (sqr[1][2] == sqBla) {
                        sqr[1][2] = sqX;
                        contin = 20;
                        turn = -turn;
                    }

                } else if (contin==7) {
                    if (sqr[2][0] == sqBla) {
                        sqr[2][0] = sqX;
                        contin = 20;
                        turn = -turn;
                    }

                } else if (contin==8) {
                    if (sqr[2][1] == sqBla) {
                        sqr[2][1] = sqX;
                        contin = 20;
                        turn = -turn;
                    }
                } else if (contin==9) {
                    if (sqr[2][2] == sqBla) {
                        sqr[2][2] = sqX;
                        contin = 20;
                        turn = -turn;
                    }
                } else contin = 1;
            }
        // The 2 s pause comes after the move and is taken on the caller's thread while it still
        // holds this object's lock, so a competing play2win call waits through it.
        try {Thread.sleep(2000);} catch (InterruptedException ex) {}
    }
}
