/*
 * Runs a tic-tac-toe game on an MIDP Canvas. A background thread moves an avatar sprite while
 * direction keys are held, redraws every 20 ms, and lets the computer place X when turn is -1. Key
 * presses set movement flags, and FIRE places the current mark on the square under the avatar,
 * which selecta() highlights. The board is the shared 3x3 sqr array of Image references, where
 * identity with sqBla means empty, sqO is player 1's mark and sqX the computer's. checkwin() and
 * isGameCompleted() read the board to set winner and completed, which paint() uses to show the
 * result; both the animation thread and the key-event thread change the board.
 */
package hello;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas is also the Runnable of its own thread, and the constructor starts that thread, so
 * run() can begin before any caller touches turn or the position fields.
 */
public class Medium extends Canvas implements Runnable {

    /** Thread controlling the animation.*/
    private Thread thread = new Thread(this);
    private HelloMIDlet owner;
    private Image avatar;
    private Image hori;
    private Image verti;
    /**
     * Board indexed [row][column]; cells are compared with ==, so they must hold exactly the
     * sqBla, sqO or sqX instances for the emptiness and win checks to work.
     */
    public Image[][] sqr;
    public Image sqBla;
    public Image selecta;
    private Image sqX;
    private Image sqO;
    /**
     * 1 means O is to move (shown as Player 1) and -1 means X, the computer; every placement
     * negates it.
     */
    public int turn;

    /** Winner's line*/
    public int winLx1 = 0;
    /**
     * Together with winLx1 these are canvas pixel end points of the strike-through line set by
     * checkwin(); they stay 0 until a line is found, so paint() draws a zero-length line at the
     * origin before then.
     */
    public int winLx2 = 0;
    public int winLy1 = 0;
    public int winLy2 = 0;


    /** Winner of the game.*/
    public int winner = 0;
    public int hesabu = 0;
    
    /** Position of the selecta (on X)*/
    public int selx;

    /** Position of the selecta (on Y)*/
    public int sely;
    
    
    /**
     * Scratch value for play2win(): a box number 1-9 from blockwin(), or 20 once a mark has been
     * placed.
     */
    public int contin;
    
    /** Position of the avatar on the X-axis.*/
    public int x = 0;

    /** Position of the avatar on the Y-axis.*/
    public int y = 0;
    /**
     * Direction flags set on key press and cleared on release; moveAvatar() applies them on each
     * tick, so holding a key keeps the avatar moving.
     */
    private boolean up = false;
    private boolean down = false;
    private boolean left = false;
    private boolean right = false;
    /** Signals whether to the game is running.*/
    private boolean shouldRun = true;
    /**
     * Written by run() on each tick from isGameCompleted() and by checkwin(); paint() shows the
     * Game Over box while it is true.
     */
    public boolean completed = false;


    /**
     * Shared generator for the title colour on each frame and for blockwin()'s fallback box.
     */
    Random choice = new Random();

    
    /**
     * Loads every sprite from the jar's resources; a failed read surfaces as the IOException from
     * Image.createImage, and no thread is started in that case.
     */
    public Medium(HelloMIDlet owner) throws IOException {
        this.owner = owner;
        avatar = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/avatar.png"));
        sqr = new Image[3][3];
        sqBla = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/blank.png"));
        selecta = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/selecta.png"));
        sqX = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/theX.png"));
        sqO = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/theO.png"));
        hori = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/hori-wood.png"));
        verti = Image.createImage(getClass().getResourceAsStream(
                "/hello/resources/verti-wood.png"));
        
 /* Initializing the board*/
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Every cell refers to the same sqBla instance, which the == emptiness checks
                // throughout the class depend on.
                sqr[i][j] = sqBla;
            }
        }
        
        // Started last so the loop's first tick already sees the loaded images and a blank board.
        thread.start();
    }

    
    
    /**
     * Check whether the game is finally completed or not
     */
    private boolean isGameCompleted() {
        // True once someone has won or all nine cells are filled, which covers the draw case (full
        // board, winner still 0).
        return (winner != 0) || (sqr[0][0] != sqBla &&
                sqr[0][1] != sqBla &&
                sqr[0][2] != sqBla &&
                sqr[1][0] != sqBla &&
                sqr[1][1] != sqBla &&
                sqr[1][2] != sqBla &&
                sqr[2][0] != sqBla &&
                sqr[2][1] != sqBla &&
                sqr[2][2] != sqBla);
    }

    /**
     * Handle moving the avatar on the screen.
     */
    private void moveAvatar() {
        // Each held flag moves the avatar 3 pixels per tick and opposite flags cancel; with up and
        // left held, (10,10) becomes (7,7).
        if (up) {
            y -= 3;
        }

        if (down) {
            y += 3;
        }

        if (left) {
            x -= 3;
        }

        if (right) {
            x += 3;
        }

        // The clamps keep the whole sprite on screen; on a 180-pixel-high canvas with a 20-pixel
        // avatar, y is capped at 160.
        if (y < 0) {
            y = 0;
        }

        if (y > getHeight() - avatar.getHeight()) {
            y = getHeight() - avatar.getHeight();
        }

        if (x < 0) {
            x = 0;
        }

        if (x > getWidth() - avatar.getWidth()) {
            x = getWidth() - avatar.getWidth();
        }
    }

    /**
     * Render the graphics.
     */
    protected void paint(Graphics graphics) {
        int w = getWidth();
        int h = getHeight();

        // Clear the screen.
        graphics.setColor(240, 190, 240);
        graphics.fillRect(0, 0, w, h);
        // nextInt(250) gives each channel 0-249, so the title changes colour on every repaint.
        graphics.setColor(choice.nextInt(250), choice.nextInt(250), choice.nextInt(250));
        
        graphics.drawString("M.I.-TicTacToe!", 25, 5, 0);
        // begin drawing.
        graphics.setColor(Math.max(0, 200 - y), Math.max(0, 200 - x), Math.min(255, y));

        
        graphics.setFont(Font.getDefaultFont());
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        graphics.setColor(0xFF0000);

        // Grid
        graphics.drawImage(hori, 25, 65, 0);
        // Grid bars are drawn at fixed pixel positions; an anchor of 0 is treated by MIDP as
        // TOP|LEFT, as in the other drawImage calls here.
        graphics.drawImage(hori, 25, 105, 0);
        graphics.drawImage(verti, 65, 25, 0);
        graphics.drawImage(verti, 102, 25, 0);
        
        // paint squares
        graphics.drawImage(sqr[0][0], 35, 35, 0);
        // Cell images are drawn at x 35/73/110 and y 35/75/115, the same top-left corners that
        // selecta() and the FIRE hit tests use, so these numbers must change together.
        graphics.drawImage(sqr[0][1], 73, 35, 0);
        graphics.drawImage(sqr[0][2], 110, 35, 0);
        
        graphics.drawImage(sqr[1][0], 35, 75, 0);
        graphics.drawImage(sqr[1][1], 73, 75, 0);
        graphics.drawImage(sqr[1][2], 110, 75, 0);
        
        graphics.drawImage(sqr[2][0], 35, 115, 0);
        graphics.drawImage(sqr[2][1], 73, 115, 0);
        graphics.drawImage(sqr[2][2], 110, 115, 0);
        
       // The turn prompt is shown only while the game is still open, and only when turn is exactly
       // 1 or -1.
       if (winner == 0 && completed != true) {
        if (turn == 1) {
            graphics.setColor(20, 20, 250);
            graphics.drawString("Player 1's turn: \"O\"", w/2, h - 10, Graphics.BASELINE | Graphics.HCENTER);
        } else if (turn == -1) {
            graphics.setColor(250, 25, 0);
            graphics.drawString("Player 2's turn:  \"X\"", w/2, h - 10, Graphics.BASELINE | Graphics.HCENTER);
        }
            }
        
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        graphics.setColor(0x00EEFF);
        graphics.drawLine(winLx1, winLy1, winLx2, winLy2);
        // Called on every frame so the highlight follows the avatar; when the avatar is between
        // cells, selx and sely keep the last cell found.
        selecta();
        graphics.drawImage(selecta, selx, sely, 0);
        
        graphics.drawImage(avatar, x, y, 0);
        
        // The result box uses winner 9 for a line of O, 1 for a line of X, and otherwise reports a
        // draw, which here means a full board with no line.
        if (completed) {
            graphics.setColor(180, 180, 200);
            graphics.fillRect(35, 78, w-50, 40); //full opacity dialog area.
            graphics.setColor(20, 20, 20);
            graphics.setFont(Font.getDefaultFont());
            graphics.drawString("Game Over", 55, 80, 0);
        if (winner == 9) {
            graphics.setColor(25, 25, 250);
            graphics.drawString("You Win!", 57, 95, 0);
        } else if (winner == 1) {
            graphics.setColor(250, 25, 0);
            graphics.drawString("Computer Wins!", 40, 95, 0);
        } else {
            graphics.setColor(0, 0, 150);
            graphics.drawString("Draw", 65, 95, 0);
        }
    }
    }

    /**
     * This is the main loop.
     */
    public void run() {
        // On each tick the loop recomputes completed, may let the computer move, moves the avatar,
        // requests a repaint and sleeps 20 ms, which is about 50 ticks per second.
        while (shouldRun) {
            completed = isGameCompleted();
            
            // From this loop the computer moves only while the avatar's x is 0 (the left edge);
            // play2win() then sleeps 2 s on this thread, which stops the animation for that time.
            if (turn == -1 && x == 0 && !completed) {
                play2win();
            }
            
            moveAvatar();
            repaint();
            
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Handle key presses
     */
    protected void keyPressed(int keyCode) {
        
        // getGameAction returns 0 for keys with no game action, and in that case the raw code is
        // used, so the KEY_NUM cases below are reached only for keys the device maps to no game
        // action.
        int action = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;

        switch (action) {
            /* MOVE SELECTA & AVATAR*/
            case UP:
                up = true;
                selecta();
                break;
            case DOWN:
                down = true;
                selecta();
                break;
            case LEFT:
                left = true;
                selecta();
                break;
            case RIGHT:
                right = true;
                selecta();
                break;
            /* SELECT A BOX*/
            case FIRE:
                // Marks can be placed only while no winner is recorded.
                if (winner == 0) {
                // Each hit box is an open 30-pixel range from the cell's top-left and is tested
                // against the avatar's top-left corner; x=50, y=40 selects [0][0], while x=35
                // exactly selects nothing.
                if (x > 35 && x < 65 && y > 35 && y < 65) { //1,1
                    // The loop body runs at most once, because the first pass fills the cell; an
                    // occupied cell is left alone and turn is not flipped.
                    while (sqr[0][0] == sqBla) {
                        // turn -1 places X and any other value places O; either way turn is
                        // negated afterwards.
                        if (turn == -1) {
                            sqr[0][0] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[0][0] = sqO;
                            turn = -turn;
                        }
                    } 
                    
                } else if (x > 73 && x < 103 && y > 35 && y < 65) { //1,2
                    while (sqr[0][1] == sqBla) {
                        if (turn == -1) {
                            sqr[0][1] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[0][1] = sqO;
                            turn = -turn;
                        }
                    } 
                    
                } else if (x > 110 && x < 140 && y > 35 && y < 65) { //1,3
                    while (sqr[0][2] == sqBla) {
                        if (turn == -1) {
                            sqr[0][2] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[0][2] = sqO;
                            turn = -turn;
                        }
                    }
                    
                }            
                /* ROW2*/
                if (x > 35 && x < 65 && y > 75 && y < 105) { //2,1
                    // Rows are tested in three separate if-chains, but their y ranges do not
                    // overlap, so at most one cell changes per press.
                    while (sqr[1][0] == sqBla) {
                        if (turn == -1) {
                            sqr[1][0] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[1][0] = sqO;
                            turn = -turn;
                        }
                    }
                    
                } else if (x > 73 && x < 103 && y > 75 && y < 105) { //2,2  
                    while (sqr[1][1] == sqBla) {
                        if (turn == -1) {
                            sqr[1][1] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[1][1] = sqO;
                            turn = -turn;
                        }
                    }
                           
                } else if (x > 110 && x < 140 && y > 75 && y < 105) { //2,3         
                    while (sqr[1][2] == sqBla) {
                        if (turn == -1) {
                            sqr[1][2] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[1][2] = sqO;
                            turn = -turn;
                        }
                    }
                    
                } 
                
                /* ROW3*/
                if (x > 35 && x < 65 && y > 115 && y < 145) { //3,1
                    while (sqr[2][0] == sqBla) {
                        if (turn == -1) {
                            sqr[2][0] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[2][0] = sqO;
                            turn = -turn;
                        }
                    }
                    
                } else if (x > 73 && x < 103 && y > 115 && y < 145) { //3,2        
                    while (sqr[2][1] == sqBla) {
                        if (turn == -1) {
                            sqr[2][1] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[2][1] = sqO;
                            turn = -turn;
                        }
                    }
                    
                } else if (x > 110 && x < 140 && y > 115 && y < 145) { //3,3         
                    while (sqr[2][2] == sqBla) {
                        if (turn == -1) {
                            sqr[2][2] = sqX;
                            turn = -turn;
                        }
                        else {
                            sqr[2][2] = sqO;
                            turn = -turn;
                        }
                    }
                    
                }            
            // Runs after every FIRE while there is no winner, even when no cell changed.
            checkwin();
            }
            break;
            
            // Avatar Movement
            case KEY_NUM2:
                up = true;
                selecta();
                break;
            case KEY_NUM4:
                left = true;
                selecta();
                break;
            case KEY_NUM6:
                right = true;
                selecta();
                break;
            case KEY_NUM8:
                down = true;
                selecta();
                break;
        }
    }

    /**
     * Handle key releases.
     */
    protected void keyReleased(int keyCode) {
        int action = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;
        switch (action) {
            case UP:
                up = false;
                break;
            case DOWN:
                down = false;
                break;
            case LEFT:
                left = false;
                break;
            case RIGHT:
                right = false;
                break;
            case FIRE:
                // On FIRE release, if the press just handed the turn to -1, the computer answers
                // at once instead of waiting for the run loop's x==0 route; play2win() then sleeps
                // 2 s on the key-event thread.
                if (!isGameCompleted()) if (turn == -1) { // when it's the Computer's turn..
                    play2win();
                    checkwin();
                }
                break;
            // Avatar movement
            case KEY_NUM2:
                up = false;
                break;
            case KEY_NUM8:
                down = false;
                break;
            case KEY_NUM4:
                left = false;
                break;
            case KEY_NUM6:
                right = false;
                break;
        }

    }
    
    //////////////////////////////////////////////////////////////////////////////
    ///  GAME-LOGIC SECTION
    //////////////////////////////////////////////////////////////////////////////
    public void checkwin() {
        // Does nothing once a winner is recorded, so the first line found stays on screen.
        if (winner == 0) {
            // Rows, then columns, then diagonals are checked and the first match wins; the
            // non-blank test stops three empty cells from counting as a line.
            if (sqr[0][0] == sqr[0][1] && sqr[0][1] == sqr[0][2] && sqr[0][0] != sqBla) {
                if (sqr[0][0] == sqO) {winner = 9;} else if (sqr[0][0] == sqX) { winner = 1; }
                // End points span the matched row in pixels; the top row is drawn at y=45 from
                // x=30 to x=145.
                winLx1 = 30; winLx2 = 145; winLy1 = 45; winLy2 = 45;
            } else if (sqr[1][0] == sqr[1][1] && sqr[1][1] == sqr[1][2] && sqr[1][0] != sqBla) {
                if (sqr[1][0] == sqO) {winner = 9;} else if (sqr[1][0] == sqX) { winner = 1; }
                winLx1 = 30; winLx2 = 145; winLy1 = 90; winLy2 = 90;
            } else if (sqr[2][0] == sqr[2][1] && sqr[2][1] == sqr[2][2] && sqr[2][0] != sqBla) {
                if (sqr[2][0] == sqO) {winner = 9;} else if (sqr[2][0] == sqX) { winner = 1; }
                winLx1 = 30; winLx2 = 145; winLy1 = 130; winLy2 = 130;
            } else if (sqr[0][0] == sqr[1][0] && sqr[1][0] == sqr[2][0] && sqr[2][0] != sqBla) {
                if (sqr[0][0] == sqO) {winner = 9;} else if (sqr[0][0] == sqX) { winner = 1; }
                // Column lines are vertical at x 50, 85 or 125, running from y=30 to y=150.
                winLx1 = 50; winLx2 = 50; winLy1 = 30; winLy2 = 150;
            } else if (sqr[0][1] == sqr[1][1] && sqr[1][1] == sqr[2][1] && sqr[0][1] != sqBla) {
                if (sqr[0][1] == sqO) {winner = 9;} else if (sqr[0][1] == sqX) { winner = 1; }
                winLx1 = 85; winLx2 = 85; winLy1 = 30; winLy2 = 150;
            } else if (sqr[0][2] == sqr[1][2] && sqr[1][2] == sqr[2][2] && sqr[0][2] != sqBla) {
                if (sqr[0][2] == sqO) {winner = 9;} else if (sqr[0][2] == sqX) { winner = 1; }
                winLx1 = 125; winLx2 = 125; winLy1 = 30; winLy2 = 150;
            } else if (sqr[0][0] == sqr[1][1] && sqr[1][1] == sqr[2][2] && sqr[0][0] != sqBla) {
                if (sqr[0][0] == sqO) {winner = 9;} else if (sqr[0][0] == sqX) { winner = 1; }
                // Diagonals run corner to corner between (30,30) and (150,150), or between
                // (30,150) and (150,30) for the anti-diagonal.
                winLx1 = 30; winLx2 = 150; winLy1 = 30; winLy2 = 150;
            } else if (sqr[2][0] == sqr[1][1] && sqr[1][1] == sqr[0][2] && sqr[2][0] != sqBla) {
                if (sqr[2][0] == sqO) {winner = 9;} else if (sqr[2][0] == sqX) { winner = 1; }
                winLx1 = 30; winLx2 = 150; winLy1 = 150; winLy2 = 30;
            }
            // Setting completed here shows the Game Over box without waiting for run()'s next
            // tick.
            if (winner != 0) { // If anybody has already won..
                completed = true;                
            }
        }
    }

            
    /**
     * Maps the avatar's top-left corner to the top-left of the cell it is inside, using the same
     * ranges as FIRE; outside every range selx and sely keep their previous values.
     */
    public void selecta() {
            if (x > 35 && x < 65 && y > 35 && y < 65) {
                selx = 35; sely = 35;
            } else if (x > 73 && x < 103 && y > 35 && y < 65) {
                selx = 73; sely = 35;
            } else if (x > 110 && x < 140 && y > 35 && y < 65) {
                selx = 110; sely = 35;
            }            
            if (x > 35 && x < 65 && y > 75 && y < 105) {
                selx = 35; sely = 75;
            } else if (x > 73 && x < 103 && y > 75 && y < 105) {
                selx = 73; sely = 75;
            } else if (x > 110 && x < 140 && y > 75 && y < 105) {
                selx = 110; sely = 75;
            }            
            if (x > 35 && x < 65 && y > 115 && y < 145) {
                selx = 35; sely = 115;
            } else if (x > 73 && x < 103 && y > 115 && y < 145) {
                selx = 73; sely = 115;
            } else if (x > 110 && x < 140 && y > 115 && y < 145) {
                selx = 110; sely = 115;
            }            
    }
    /**
     * Returns the box (1-9) that blocks a line the player is about to
     * complete, or a random box if there is none.
     */
    public int blockwin() {
        /* Row 1*/
        if (sqr[0][0] == sqO && sqr[0][1] == sqO && sqr[0][2] == sqBla) {
            // Boxes are numbered row by row from 1 to 9, so box n is sqr[(n-1)/3][(n-1)%3], and
            // box 6 is sqr[1][2]. Each test looks for two O marks and an empty third cell, and the
            // first pattern that matches decides the result.
            return 3;
        } 
        else
        if (sqr[0][2] == sqO && sqr[0][1] == sqO && sqr[0][0] == sqBla) {
            return 1;
        } 
        else
        if (sqr[0][0] == sqO && sqr[0][2] == sqO && sqr[0][1] == sqBla) {
            return 2;
        } 
        /* Row 2*/
        if (sqr[1][0] == sqO && sqr[1][1] == sqO && sqr[1][2] == sqBla) {
            return 6;
        } 
        else
        if (sqr[1][0] == sqO && sqr[1][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
        } 
        else
        if (sqr[1][2] == sqO && sqr[1][1] == sqO && sqr[1][0] == sqBla) {
            return 4;
        } 
        /* Row 3*/
        if (sqr[2][0] == sqO && sqr[2][1] == sqO && sqr[2][2] == sqBla) {
            return 9;
        } 
        else
        if (sqr[2][0] == sqO && sqr[2][2] == sqO && sqr[2][1] == sqBla) {
            return 8;
        } 
        else
        if (sqr[2][2] == sqO && sqr[2][1] == sqO && sqr[2][0] == sqBla) {
            return 7;
        } 
        
        /* Column 1*/
        if (sqr[0][0] == sqO && sqr[1][0] == sqO && sqr[2][0] == sqBla) {
            return 7;
        } 
        else
        if (sqr[0][0] == sqO && sqr[2][0] == sqO && sqr[1][0] == sqBla) {
            return 4;
        } 
        else
        if (sqr[2][0] == sqO && sqr[1][0] == sqO && sqr[0][0] == sqBla) {
            return 1;
        } 
        /* Column 2*/
        if (sqr[0][1] == sqO && sqr[1][1] == sqO && sqr[2][1] == sqBla) {
            return 8;
        } 
        else
        if (sqr[0][1] == sqO && sqr[2][1] == sqO && sqr[1][1] == sqBla) {
            return 5;
        } 
        else
        if (sqr[2][1] == sqO && sqr[1][1] == sqO && sqr[0][1] == sqBla) {
            return 2;
        } 
        /* Column 3*/
        if (sqr[0][2] == sqO && sqr[1][2] == sqO && sqr[2][2] == sqBla) {
            return 9;
        } 
        else
        if (sqr[0][2] == sqO && sqr[2][2] == sqO && sqr[1][2] == sqBla) {
            return 6;
        } 
        else
        if (sqr[2][2] == sqO && sqr[1][2] == sqO && sqr[0][2] == sqBla) {
            return 3;
        } 
        /* Slant 1*/
        if (sqr[2][0] == sqO && sqr[1][1] == sqO && sqr[0][2] == sqBla) {
            return 3;
        } 
        else
        if (sqr[2][0] == sqO && sqr[0][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
        } 
        else
        if (sqr[1][1] == sqO && sqr[0][2] == sqO && sqr[2][0] == sqBla) {
            return 7;
        } 
        /* Slant 2*/
        if (sqr[0][0] == sqO && sqr[1][1] == sqO && sqr[2][2] == sqBla) {
            return 9;
        } 
        else
        if (sqr[0][0] == sqO && sqr[2][2] == sqO && sqr[1][1] == sqBla) {
            return 5;
        } 
        else
        if (sqr[2][2] == sqO && sqr[1][1] == sqO && sqr[0][0] == sqBla) {
            return 1;
        } 
        
        else {
            // With no threat found, any box 1-9 may be returned, including an occupied one;
            // play2win() then asks again.
            return 1 + choice.nextInt(9);
        }        
    
    }
    
    /**
     * Blocking-To-Win Algorithm.
     * 
     * Computer will play defensively! More wise decision!
     */
    public synchronized void play2win() {
        // 15 is just a start value other than 20, so the loop is entered.
        contin = 15;
        // Repeats until a mark is placed (contin 20) or the turn is no longer -1; both callers
        // check that the game is not complete before calling, so a blank box exists.
        while (contin != 20 && turn == -1) {
        contin = blockwin();
        if (contin == 1) { // Box 1.1
            if (sqr[0][0] == sqBla) {
                // Placing X, setting 20 to end the loop and flipping turn to 1 happen together in
                // every branch below.
                sqr[0][0] = sqX; contin = 20; turn = -turn;
            }
        } else
        if (contin == 2) {
            if (sqr[0][1] == sqBla) {
                sqr[0][1] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 3) {
            if (sqr[0][2] == sqBla) {
                sqr[0][2] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 4) {
            if (sqr[1][0] == sqBla) {
                sqr[1][0] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 5) {
            if (sqr[1][1] == sqBla) {
                sqr[1][1] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 6) {
            if (sqr[1][2] == sqBla) {
                sqr[1][2] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 7) {
            if (sqr[2][0] == sqBla) {
                sqr[2][0] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 8) {
            if (sqr[2][1] == sqBla) {
                sqr[2][1] = sqX; contin = 20;
                turn = -turn;
            }
        } else
        if (contin == 9) {
            if (sqr[2][2] == sqBla) {
                sqr[2][2] = sqX; contin = 20;
                turn = -turn;
            }
        } else {
            contin = 1;
        }
        
        }
        try {
          // The 2 s pause happens on the calling thread. Because the method is synchronized, a
          // second caller waits, then sees turn 1, skips the loop and still sleeps 2 s.
          Thread.sleep(2000);
        } catch (InterruptedException ex) {}
        
    }
}
