/*
 * Runs a tic-tac-toe game on a MIDP canvas. The player steers an avatar image over a 3x3 board and
 * presses FIRE to drop a mark in the cell under it, and the computer answers with an X in a random
 * empty cell. The constructor loads the images and starts a thread whose loop checks for the end
 * of the game, may trigger the computer's move, moves the avatar from the held-direction flags and
 * repaints every 20 ms. The key handlers set those flags, place the player's mark on press and the
 * computer's reply on release, then call checkwin. The board, turn and winner fields are shared
 * between the event thread and the game thread, and paint reads them to draw everything.
 */
package hello;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable {
  private HelloMIDlet owner;
  /**
   * Created with the canvas but started only as the constructor's last step, so run never sees the
   * board before every cell holds sqBla.
   */
  private Thread thread = new Thread(this);
  
  private Image avatar ;
  private Image hori ;
  private Image verti ;
  
  /**
   * Board cells indexed [row][column]; each holds one of the shared sqBla, sqO or sqX images, and
   * the code reads the board by comparing these references with ==.
   */
  public Image [][] sqr ;
  
  /**
   * sqBla marks an empty cell; selecta is the highlight image drawn over the selected cell.
   */
  public Image sqBla, selecta ;
  /**
   * End points of the line drawn over a winning row; they stay 0 until checkwin finds one.
   */
  public int winLx1 = 0, winLx2 = 0, winLy1 = 0, winLy2 = 0 ;
  /**
   * 0 while undecided, 9 when O (the player) has won, 1 when X (the computer) has won.
   */
  public int winner = 0 ;
  
  private Image sqX, sqO ;
  
  /**
   * selx and sely are the top-left of the highlighted cell, set by selecta. turn is 1 when O moves
   * and -1 when X moves; each move negates it.
   */
  public int selx, sely, turn ;
  /**
   * Loop control for play2win, where 20 means a mark was placed.
   */
  public int contin;
  
  /**
   * Top-left corner of the avatar image in canvas pixels; FIRE and selecta test this point against
   * the cell boxes.
   */
  public int x = 0, y = 0;
  /**
   * Held-direction flags, set on key press and cleared on release, read by moveAvatar on each
   * tick.
   */
  private boolean up = false;
  private boolean down = false;
  private boolean left = false;
  private boolean right = false;
  private boolean shouldRun = true;
  
  /**
   * True once a side has won or the board is full; written by run each tick and by checkwin.
   */
  public boolean completed = false ;
  /**
   * Shared random source for the title colour and the computer's cell choice.
   */
  Random choice = new Random() ;
  
  public MainCanvas(HelloMIDlet owner) throws IOException {
    this.owner = owner;

    // The images are loaded before the thread starts, so a resource that cannot be read makes the
    // constructor throw and no game loop runs.
    avatar = Image.createImage(getClass().getResourceAsStream("/hello/resources/avatar.png"));
    
    sqr = new Image[3][3] ;
    
    sqBla = Image.createImage( getClass().getResourceAsStream("/hello/resources/blank.png"));
    selecta = Image.createImage( getClass().getResourceAsStream("/hello/resources/selecta.png"));
    
    sqX = Image.createImage( getClass().getResourceAsStream( "/hello/resources/theX.png"));
    sqO = Image.createImage( getClass().getResourceAsStream( "/hello/resources/theO.png"));
    
    hori = Image.createImage( getClass().getResourceAsStream( "/hello/resources/hori-wood.png"));
    verti = Image.createImage( getClass().getResourceAsStream( "/hello/resources/verti-wood.png"));
    
    // All nine cells share the single sqBla instance, which the == tests elsewhere rely on to find
    // empty cells.
    for ( int i = 0; i < 3 ; i ++){
      for (int j = 0; j < 3; j++){
        sqr[i][j] = sqBla ;
      }
    }
    thread.start();
  }

    /**
     * True when checkwin has recorded a winner or when no cell is still sqBla, which covers a
     * draw.
     */
    private boolean isGameCompleted() {
        return winner != 0 || ( sqr[0][0] != sqBla && sqr[0][1] != sqBla && sqr[0][2] != sqBla && sqr[1][0] != sqBla && sqr[1][1] != sqBla && sqr[1][2] != sqBla && sqr[2][0] != sqBla && sqr[2][1] != sqBla && sqr[2][2] != sqBla ) ; //what a pain
    }

  /**
   * Moves 3 pixels per tick along each held direction, so two held keys move diagonally, then
   * clamps the position so the whole image stays on the canvas. Example: x = 2 with LEFT held
   * gives -1, which is clamped to 0. In run, x == 0 is also the condition for the computer to
   * move.
   */
  private void moveAvatar() {
    if (up)    y -= 3;
    if (down)  y += 3;
    if (left)  x -= 3;
    if (right) x += 3;
    
    if (y < 0)            y = 0;
    if (y > getHeight()-avatar.getHeight()) y = getHeight()-avatar.getHeight();
    if (x < 0)            x = 0;
    if (x > getWidth()-avatar.getWidth())  x = getWidth()-avatar.getWidth();
  }
 
  protected void paint(Graphics g) {
    final int w = getWidth();
    final int h = getHeight();
    //Clear Screen
    g.setColor(240,240,240);
    g.fillRect(0, 0, w, h);
    //Draw Game Header & other info
    g.setColor(choice.nextInt(250), choice.nextInt(250), choice.nextInt(250) );
    g.drawString("M.I.-TicTacToe!", 25,5, 0);
    //Colour from the avatar position, then fonts
    g.setColor(Math.max(0,200-y),Math.max(0,200-x),Math.min(255,y));
    g.setFont(Font.getDefaultFont());
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    //Draw the Tic Tac Toe grid
    g.setColor(255, 0, 000);
    // Two horizontal bars at y 65 and 105 and two vertical bars at x 65 and 102 separate the cells
    // drawn next.
    g.drawImage(hori, 25, 65, 0) ;
    g.drawImage(hori, 25, 105, 0) ;
    g.drawImage(verti, 65, 25, 0) ;
    g.drawImage(verti, 102, 25, 0) ;
    //Draw Squares from interface
    g.drawImage(sqr[0][0], 35, 35, 0);
    // The row index chooses y (35, 75, 115) and the column chooses x (35, 73, 110). The FIRE hit
    // tests and selecta use these same origins.
    g.drawImage(sqr[0][1], 73, 35, 0);
    g.drawImage(sqr[0][2], 110, 35, 0);
    g.drawImage(sqr[1][0], 35, 75, 0);
    g.drawImage(sqr[1][1], 73, 75, 0);
    g.drawImage(sqr[1][2], 110, 75, 0);
    g.drawImage(sqr[2][0], 35, 115, 0);
    g.drawImage(sqr[2][1], 73, 115, 0);
    g.drawImage(sqr[2][2], 110, 115, 0);
    //graphics to show which player's turn it is
    if ( winner == 0 && completed != true ){ //unless the game ends :P
      if ( turn == 1 ) {
        g.setColor(20,20,250);
        g.drawString( "Player 1's turn: \"O\"" , w/2, h-10 , (Graphics.HCENTER | Graphics.BOTTOM )) ;
      }
      else if ( turn == -1 ) {
        g.setColor(250,25,0);
        g.drawString( "Player 2's turn:  \"X\"" , w/2, h-10 , (Graphics.HCENTER | Graphics.BOTTOM )) ;
      }
    }
    //Show Win line
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    // 0xEEFF is the RGB colour 0x00EEFF. Before any win all four coordinates are 0, so this draws
    // a zero-length line at the origin.
    g.setColor(0xEEFF);
    g.drawLine( winLx1, winLy1, winLx2, winLy2) ;
    //Show selector tile
    selecta() ;
    // The highlight is recomputed from the avatar position just above. selx and sely start at 0,
    // so until the avatar first enters a cell the highlight sits at the top-left corner.
    g.drawImage(selecta, selx, sely, 0);
    //Draw Avatar finally
    g.drawImage(avatar, x, y, 0);
    // Once the game is over, a panel covers the middle of the board. winner 9 reports the player
    // (O), 1 reports the computer (X), and any other value, reached by a full board with no
    // winner, reports a draw.
    if ( completed ){
        g.setColor(180,180,200);
        g.fillRect(35,78,w-50,40);
        g.setColor(20,20,20);
        g.setFont(Font.getDefaultFont()) ;
        g.drawString("Game Over", 55, 80, 0);
        if ( winner == 9 ){
            g.setColor(25,25,250);
            g.drawString("You Win!", 57, 95, 0);
        } else if ( winner == 1 ){
            g.setColor(250,25,0);
            g.drawString("Computer Wins!", 40, 95, 0);
        }
        else {
            g.setColor(0,0,150);
            g.drawString("Draw", 65, 95, 0);
        }
    }
  }
 
  public void run() {
    // Each tick refreshes completed, lets the computer move when it is X's turn and the avatar is
    // at the left edge, moves the avatar, schedules a repaint and then sleeps 20 ms.
    while (shouldRun) {
      completed = isGameCompleted() ;
      // This path does not call checkwin, so a line completed here is recorded at the next
      // checkwin from a FIRE key; a board it fills still ends the game through isGameCompleted.
      if ( turn == -1 && x == 0 && !completed ){
        play2win() ;
      }
      moveAvatar();
      repaint();
      try {
        Thread.sleep(20);
      }
      catch (InterruptedException ie) {
        // Do nothing
      }
    }
  }
 
  protected void keyPressed(int keyCode) {
    // Uses the game action when the device maps one and the raw key code otherwise, so the KEY_NUM
    // cases below are reached only for keys with no game action.
    int gameKey = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;
    switch (gameKey) {
      // Each direction press also moves the highlight to the avatar's current cell; paint
      // refreshes it again on every frame.
      case UP:    up    = true;  selecta();  break;
      case DOWN:  down  = true;  selecta();  break;
      case LEFT:  left  = true;  selecta();  break;
      case RIGHT: right = true;  selecta();  break;
      case FIRE:
        // Only while no one has won, the cell whose box strictly contains the avatar's top-left
        // point gets the mark of the side to move: X when turn is -1, otherwise O, and turn is
        // negated. Each while body fills its cell, so it runs at most once, and an occupied cell
        // is left unchanged. Example: x = 80, y = 90 lies inside 73..103 by 75..105, so sqr[1][1]
        // is filled.
        if (winner == 0) {
          if ( x > 35 && x < 35+30 && y > 35 && y < 35+30 ){
            while ( sqr[0][0] == sqBla  ){
              if (turn == -1){
                sqr[0][0] = sqX;
                turn = -turn ;
              } else {
                sqr[0][0] = sqO;
                turn = -turn ;
              }  
            }
          }
          else if ( x > 73 && x < 73+30 && y > 35 && y < 35+30 ){
            while ( sqr[0][1] == sqBla  ){
              if (turn == -1){
                sqr[0][1] = sqX;
                turn = -turn ;
              } else {
                sqr[0][1] = sqO;
                turn = -turn ;
              }
            }
          }
          else if ( x > 110 && x < 110+30 && y > 35 && y < 35+30 ){
               while ( sqr[0][2] == sqBla ){
              if (turn == -1){
                sqr[0][2] = sqX;
                turn = -turn ;
              } else {
                sqr[0][2] = sqO;
                turn = -turn ;
              } 
            }
          }
          
          // Each row has its own if chain, but the boxes do not overlap, so one press marks at
          // most one cell.
          if ( x > 35 && x < 35+30 && y > 75 && y < 75+30 ){
              while ( sqr[1][0] == sqBla ){
              if (turn == -1){
                sqr[1][0] = sqX;
                turn = -turn ;
              } else {
                sqr[1][0] = sqO;
                turn = -turn ;
              }
            }
          }
          else if ( x > 73 && x < 73+30 && y > 75 && y < 75+30 ){
              while ( sqr[1][1] == sqBla ){
              if (turn == -1){
                sqr[1][1] = sqX;
                turn = -turn ;
              } else {
                sqr[1][1] = sqO;
                turn = -turn ;
              }
            }
          }
          else if ( x > 110 && x < 110+30 && y > 75 && y < 75+30 ){
               while ( sqr[1][2] == sqBla  ){
              if (turn == -1){
                sqr[1][2] = sqX;
                turn = -turn ;
              } else {
                sqr[1][2] = sqO;
                turn = -turn ;
              } 
            }
          }
      
          if ( x > 35 && x < 35+30 && y > 115 && y < 115+30 ){
              while ( sqr[2][0] == sqBla  ){
              if (turn == -1){
                sqr[2][0] = sqX;
                turn = -turn ;
              } else {
                sqr[2][0] = sqO;
                turn = -turn ;
              }
            }
          }
          else if ( x > 73 && x < 73+30 && y > 115 && y < 115+30 ){
              while ( sqr[2][1] == sqBla  ){
              if (turn == -1){
                sqr[2][1] = sqX;
                turn = -turn ;
              } else {
                sqr[2][1] = sqO;
                turn = -turn ;
              }
            }
          }
          else if ( x > 110 && x < 110+30 && y > 115 && y < 115+30 ){
              while ( sqr[2][2] == sqBla  ){
              if (turn == -1){
                sqr[2][2] = sqX;
                turn = -turn ;
              } else {
                sqr[2][2] = sqO;
                turn = -turn ;
              } 
            }
          }
          // The win is checked right after the player's mark, so the line and banner can appear
          // before the computer replies.
          checkwin() ; //okay enough, show it
        }
     break;
      // Number keys 2, 4, 6 and 8 steer like up, left, right and down.
      case KEY_NUM2: up    = true;  selecta();  break;
      case KEY_NUM4: left  = true;  selecta();  break;
      case KEY_NUM6: right = true;  selecta();  break;
      case KEY_NUM8: down  = true;  selecta();  break;
}}
 
  protected void keyReleased(int keyCode) {
    int gameKey = getGameAction(keyCode) != 0 ? getGameAction(keyCode) : keyCode;
    switch (gameKey) {
      case UP:    up    = false;  break;
      case DOWN:  down  = false;  break;
      case LEFT:  left  = false;  break;
      case RIGHT: right = false;  break;
      case FIRE:
        // Releasing FIRE lets the computer answer once the player's move has made it X's turn.
        // play2win then holds this event thread for about 2 seconds before checkwin records any
        // win.
        if ( !isGameCompleted() && turn == -1){
          play2win() ;
          checkwin() ; //okay enough, show it
        }
     break;
      case KEY_NUM2: up    = false;  break;
      case KEY_NUM4: left  = false;  break;
      case KEY_NUM6: right = false;  break;
      case KEY_NUM8: down  = false;  break;
}}
  
  /**
   * Scans rows, then columns, then the two diagonals, and takes the first line of three equal
   * non-blank cells. It records the winner from that line's mark and sets the win-line end points
   * over it. Does nothing once winner is set, so the first result stays. Example: sqr[1][0],
   * sqr[1][1] and sqr[1][2] all sqX give winner 1 and a horizontal line at y 90 from x 30 to 145.
   */
  public void checkwin(){
    if ( winner == 0 ) {
      if ( (sqr[0][0] == sqr[0][1]) && (sqr[0][1] == sqr[0][2]) && ( sqr[0][0] != sqBla )  ){
        if (sqr[0][0] == sqO ) winner = 9 ;
        else if (sqr[0][0] == sqX ) winner = 1 ;
        winLx1 = 30 ;  winLx2 = 145 ;  winLy1 = 45 ;  winLy2 = 45 ;
      } else if ( (sqr[1][0] == sqr[1][1]) && (sqr[1][1] == sqr[1][2]) && ( sqr[1][0] != sqBla )  ){
        if (sqr[1][0] == sqO ) winner = 9 ;
        else if (sqr[1][0] == sqX ) winner = 1 ;
        winLx1 = 30 ;  winLx2 = 145 ;  winLy1 = 90 ;  winLy2 = 90 ;
      } else if ( (sqr[2][0] == sqr[2][1] ) && (sqr[2][1] == sqr[2][2]) && ( sqr[2][0] != sqBla )  ){
        if (sqr[2][0] == sqO ) winner = 9 ;
        else if (sqr[2][0] == sqX ) winner = 1 ;
        winLx1 = 30 ;  winLx2 = 145 ;  winLy1 = 130 ;  winLy2 = 130 ;
      } else if ( (sqr[0][0] == sqr[1][0]) && (sqr[1][0] == sqr[2][0]) && ( sqr[2][0] != sqBla )  ){
        if (sqr[0][0] == sqO ) winner = 9 ;
        else if (sqr[0][0] == sqX ) winner = 1 ;
        winLx1 = 50 ;  winLx2 = 50 ;  winLy1 = 30 ;  winLy2 = 150 ;
      } else if ( (sqr[0][1] == sqr[1][1]) && (sqr[1][1] == sqr[2][1]) && ( sqr[0][1] != sqBla ) ){
        if (sqr[0][1] == sqO ) winner = 9 ;
        else if (sqr[0][1] == sqX ) winner = 1 ;
        winLx1 = 85 ;  winLx2 = 85 ;  winLy1 = 30 ;  winLy2 = 150 ;
      } else if ( (sqr[0][2] == sqr[1][2] ) && (sqr[1][2] == sqr[2][2]) && ( sqr[0][2] != sqBla ) ){
        if (sqr[0][2] == sqO ) winner = 9 ;
        else if (sqr[0][2] == sqX ) winner = 1 ;
        winLx1 = 125 ;  winLx2 = 125 ;  winLy1 = 30 ;  winLy2 = 150 ;
      } else if ( (sqr[0][0] == sqr[1][1] ) && (sqr[1][1] == sqr[2][2]) && ( sqr[0][0] != sqBla ) ){
        if (sqr[0][0] == sqO ) winner = 9 ;
        else if (sqr[0][0] == sqX ) winner = 1 ;
        winLx1 = 30 ;  winLx2 = 150 ;  winLy1 = 30 ;  winLy2 = 150 ;
      } else if ( (sqr[2][0] == sqr[1][1] ) && (sqr[1][1] == sqr[0][2]) && ( sqr[2][0] != sqBla ) ){
        if (sqr[2][0] == sqO ) winner = 9 ;
        else if (sqr[2][0] == sqX ) winner = 1 ;
        winLx1 = 30 ;  winLx2 = 150 ;  winLy1 = 150 ;  winLy2 = 30 ;
      }
    
    // Here completed is set only for a win; a draw is detected by isGameCompleted in run.
    if ( winner != 0 ) completed = true ;
    }
  }
  
  /**
   * Moves the highlight to the cell whose open box contains the avatar's top-left point. If that
   * point lies in no cell, such as on a grid bar or off the board, selx and sely keep their last
   * values.
   */
  public void selecta(){
      if ( x > 35 && x < 35+30 && y > 35 && y < 35+30 ) {
        selx = 35 ;
        sely = 35 ;
      } else if ( x > 73 && x < 73+30 && y > 35 && y < 35+30 ) {
        selx = 73 ;
        sely = 35 ;
      } else if ( x > 110 && x < 110+30 && y > 35 && y < 35+30 ) {
        selx = 110 ;
        sely = 35 ;
      } else if ( x > 35 && x < 35+30 && y > 75 && y < 75+30 ) {
        selx = 35 ;
        sely = 75 ;
      } else if ( x > 73 && x < 73+30 && y > 75 && y < 75+30 ) {
        selx = 73 ;
        sely = 75 ;
      } else if ( x > 110 && x < 110+30 && y > 75 && y < 75+30 ) {
        selx = 110 ;
        sely = 75 ;
      } else if ( x > 35 && x < 35+30 && y > 115 && y < 115+30 ) {
        selx = 35 ;
        sely = 115 ;
      } else if ( x > 73 && x < 73+30 && y > 115 && y < 115+30 ) {
        selx = 73 ;
        sely = 115 ;
      } else if ( x > 110 && x < 110+30 && y > 115 && y < 115+30 ) {
        selx = 110 ;
        sely = 115 ;
      } 
  }
  
  
  /**
   * Draws random cells 1..9 in row-major order, where 1 is sqr[0][0], until it finds an empty one,
   * puts an X there and flips turn to 1. It needs at least one empty cell when turn is -1, or the
   * loop never ends; both callers check for game completion first. Being synchronized keeps the
   * game thread and the event thread from running it at the same time.
   */
  public synchronized void play2win(){
    //The AI Part, sorry I get dumb
    contin = 15 ;
    while ( contin != 20 && turn == -1 ) {
      contin = 1 + choice.nextInt(9) ;
      if ( contin == 1 ) {
        if ( sqr[0][0] == sqBla ) {
          sqr[0][0] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 2 ) {
        if ( sqr[0][1] == sqBla ) {
          sqr[0][1] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 3 ) {
        if ( sqr[0][2] == sqBla ) {
          sqr[0][2] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 4 ) {
        if ( sqr[1][0] == sqBla ) {
          sqr[1][0] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 5 ) {
        if ( sqr[1][1] == sqBla ) {
          sqr[1][1] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 6 ) {
        if ( sqr[1][2] == sqBla ) {
          sqr[1][2] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 7 ) {
        if ( sqr[2][0] == sqBla ) {
          sqr[2][0] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 8 ) {
        if ( sqr[2][1] == sqBla ) {
          sqr[2][1] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else if ( contin == 9 ) {
        if ( sqr[2][2] == sqBla ) {
          sqr[2][2] = sqX ;
          contin = 20 ;
          turn = -turn;
        }
      } else {
        contin = 1 ;
      }
    }
    // Pauses 2 seconds after every call, even when no mark was placed, and still holds the lock
    // while it waits, so a second caller waits as well.
    try{
      Thread.sleep(2000) ;
    } catch ( InterruptedException ie){
          // Do nothing
    }
  }
}
