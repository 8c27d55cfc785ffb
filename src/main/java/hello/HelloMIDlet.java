/*
 * Runs the screen flow of a tic-tac-toe MIDlet. It goes from a splash screen to the main menu
 * (form1), then to a difficulty form (form), a turn-select form (form2) and one of four game
 * canvases. Every screen registers this object as its command listener, and commandAction decides
 * where to go by comparing the displayable and command references, then calls switchDisplayable.
 * UI parts are built lazily by getters that create an object once and cache it in a field. Each
 * game canvas field is set back to null when its Back command runs, so the next game gets a fresh
 * instance. startApp runs initialize before any getter, and getForm depends on that order.
 */
package hello;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.SplashScreen;

/**
 * Acts as the MIDlet and as the single CommandListener for every screen, so all navigation passes
 * through commandAction.
 */
public class HelloMIDlet extends MIDlet implements CommandListener {
    
    /**
     * Tells startApp whether it is being called for the first time or after pauseApp, so
     * initialize and startMIDlet run only once.
     */
    private boolean midletPaused = false;
    
    /**
     * These fields stay null until their getter is first called; after that the getter returns the
     * cached instance, so the reference comparisons in commandAction match.
     */
    private Command exitCommand1;
    private Command okCommand3;
    private ChoiceGroup choiceGroup2;
    private Form form1;
    private Spacer spacer1;
    private Image image1;
    private Form form2;
    private ChoiceGroup choiceGroup;
    private Command backCommand1;
    private Command okCommand;
    private Spacer spacer3;
    private ChoiceGroup choiceGroup3;
    private Image image2;
    /**
     * Unlike the other components, this spacer has no getter; only initialize creates it, and
     * getForm reads the field directly.
     */
    private Spacer spacer;
    private Form form;
    private Command exitCommand;
    private Command itemCommand;
    private Alert alert;
    
    /**
     * The HelloMIDlet constructor.
     */
    public HelloMIDlet() {
    }
    
    /**
     * Initializes the application.
     * It is called only once when the MIDlet is started. The method is called before the <code>startMIDlet</code> method.
     */
    private void initialize() {
        // A spacer 16 wide and 50 high that pushes the difficulty choices down on the "New Game"
        // form.
        spacer = new Spacer(16, 50);
        spacer.setLayout(Item.LAYOUT_DEFAULT);
    }
    
    /**
     * Performs an action assigned to the Starting MIDlet event.
     * The call-back method following a transition to an <code>active</code> state.
     * <br>NOTE: This method is called immediately after the MIDlet has started and is called only once in the life cycle of the MIDlet.
     */
    public void startMIDlet() {
        // Passing a null alert makes switchDisplayable show the splash screen at once.
        switchDisplayable(null, getSplashScreen());
    }
    
    /**
     * Performs an action assigned to the Resuming MIDlet event.
     * The call-back method following a transition to an <code>active</code> state.
     */
    public void resumeMIDlet() {
    }
    
    /**
     * Switches a current displayable in a display. The <code>display</code> instance is taken from <code>getDisplay</code> method. This method is used by all actions in the design for switching displayable.
     * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then <code>nextDisplayable</code> is set immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {
        Display display = getDisplay();
        // With no alert, the next screen is shown directly.
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            // Display shows the alert first and moves to nextDisplayable once the alert is
            // dismissed or times out.
            display.setCurrent(alert, nextDisplayable);
        }
    }
    
    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {
        // Each screen has its own Command instances, so checking the displayable first and then
        // the command identity picks exactly one action.
        if (displayable == form) {
            // exitCommand is labelled "Back", so on this form it returns to the main menu instead
            // of ending the application.
            if (command == exitCommand) {
                switchDisplayable(null, getForm1());
            } else if (command == itemCommand) {
                switchDisplayable(null, getForm2());
            }
        } else if (displayable == form1) {
            if (command == exitCommand1) {
                // exitCommand1 is the only command that ends the application.
                exitMIDlet();
            } else if (command == okCommand3) {
                // Index 0 is "New Game" and index 1 is "Instructions", in the order
                // getChoiceGroup2 appends them. If neither reads as selected, the command does
                // nothing.
                if (choiceGroup2.isSelected(0)) {
                    switchDisplayable(null, getForm());
                } else if (choiceGroup2.isSelected(1)) {
                    // Shows the Instructions alert over the main menu. Because its timeout is
                    // FOREVER, the user must dismiss it to get back to form1.
                    switchDisplayable(getAlert(), getForm1());
                }
            }
        } else if (displayable == form2) {
            if (command == backCommand1) {
                switchDisplayable(null, getForm());
            } else if (command == okCommand) {
                // Indices 0 to 3 follow the append order in getChoiceGroup: Easy, Medium, Hard,
                // Kwaizzy!.
                if (choiceGroup.isSelected(0)) {
                    // The canvas is created and shown before turn is set, so the getter must have
                    // returned a non-null instance for the turn assignment below.
                    switchDisplayable(null, getMainCanvas());
                    if (choiceGroup3.isSelected(1)) {
                        // choiceGroup3 index 1 ("Computer") sets turn to -1 and index 0 ("Human")
                        // sets 1. If neither is selected, turn keeps whatever the canvas started
                        // with.
                        mainCanvas.turn = -1;
                    } else if (choiceGroup3.isSelected(0)) {
                        mainCanvas.turn = 1;
                    }
                    
                } else if (choiceGroup.isSelected(1)) {
                    switchDisplayable(null, getMedium());
                    if (choiceGroup3.isSelected(1)) {
                        medium.turn = -1;
                    } else if (choiceGroup3.isSelected(0)) {
                        medium.turn = 1;
                    }
                    
                } else if (choiceGroup.isSelected(2)) {
                    switchDisplayable(null, getHarda());
                    if (choiceGroup3.isSelected(1)) {
                        harda.turn = -1;
                    } else if (choiceGroup3.isSelected(0)) {
                        harda.turn = 1;
                    }
                    
                } else if (choiceGroup.isSelected(3)) {
                    switchDisplayable(null, getKwaizy());
                    if (choiceGroup3.isSelected(1)) {
                        kwaizy.turn = -1;
                    } else if (choiceGroup3.isSelected(0)) {
                        kwaizy.turn = 1;
                    }
                }
            }
        } else if (displayable == harda) {
            // backCommand5 is attached only to harda, so this branch reacts only to that canvas's
            // Back.
            if (command == backCommand5) {
                // The completed flag decides whether the "Abandon Game" alert is shown before the
                // difficulty form. In both paths the canvas reference is dropped so getHarda
                // builds a new game next time.
                if (harda.completed) {
                    switchDisplayable(null, getForm());
                    harda = null;
                } else if (!harda.completed) {
                    switchDisplayable(getQuit(), getForm());
                    harda = null;
                }
            }
        } else if (displayable == kwaizy) {
            // The same back handling as for harda: a finished game goes straight to the difficulty
            // form, and an unfinished one shows the Quit alert first.
            if (command == backCommand6) {
                if (kwaizy.completed) {
                    switchDisplayable(null, getForm());
                    kwaizy = null;
                } else if (!kwaizy.completed) {
                    switchDisplayable(getQuit(), getForm());
                    kwaizy = null;
                }
            }
        } else if (displayable == mainCanvas) {
            // backCommand belongs to the Easy canvas. Clearing mainCanvas makes getMainCanvas
            // construct a fresh board for the next game.
            if (command == backCommand) {
                if (mainCanvas.completed) {
                    switchDisplayable(null, getForm());
                    mainCanvas = null;
                } else if (!mainCanvas.completed) {
                    switchDisplayable(getQuit(), getForm());
                    mainCanvas = null;
                }
            }
        } else if (displayable == medium) {
            // Medium uses backCommand4. As with the other levels, setting the field to null after
            // switching forces a new instance on the next selection.
            if (command == backCommand4) {
                if (medium.completed) {
                    switchDisplayable(null, getForm());
                    medium = null;
                } else if (!medium.completed) {
                    switchDisplayable(getQuit(), getForm());
                    medium = null;
                }
            }
            
        } else if (displayable == splashScreen) {
            // The SplashScreen component sends DISMISS_COMMAND to its listener when the splash
            // ends, and the flow continues at the main menu.
            if (command == SplashScreen.DISMISS_COMMAND) {
                switchDisplayable(null, getForm1());
            }
            
        }
    }
    
    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {
            // Although labelled "Back", it has type EXIT with priority 0. The label is what the
            // user sees; commandAction decides what it does.
            exitCommand = new Command("Back", Command.EXIT, 0);
        }
        return exitCommand;
    }
    
    /**
     * Returns an initiliazed instance of form component.
     * @return the initialized component instance
     */
    public Form getForm() {
        if (form == null) {
            // Reads the spacer field directly, so initialize must have run before the first call,
            // or the form is built with a null item.
            form = new Form("New Game", new Item[]{spacer, getChoiceGroup()});
            form.addCommand(getExitCommand());
            form.addCommand(getItemCommand());
            form.setCommandListener(this);
        }
        return form;
    }
    
    /**
     * Returns an initiliazed instance of itemCommand component.
     * @return the initialized component instance
     */
    public Command getItemCommand() {
        if (itemCommand == null) {
            itemCommand = new Command("O.K.", Command.ITEM, 0);
        }
        return itemCommand;
    }
    
    /**
     * Returns an initiliazed instance of choiceGroup component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup() {
        if (choiceGroup == null) {
            // EXCLUSIVE allows only one difficulty to be selected at a time.
            choiceGroup = new ChoiceGroup("   Select Difficulty", Choice.EXCLUSIVE);
            choiceGroup.append("Easy", null);

            choiceGroup.append("Medium", null);

            choiceGroup.append("Hard", null);

            choiceGroup.append("Kwaizzy!", null);
            choiceGroup.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            // Preselects index 0, so "Easy" is the default when the user presses Ok without
            // choosing.
            choiceGroup.setSelectedFlags(new boolean[]{true, false, false, false});
        }
        return choiceGroup;
    }
    
    private MainCanvas mainCanvas;
    
    /**
     * Returns an initiliazed instance of mainCanvas component.
     * @return the initialized component instance
     */
    public MainCanvas getMainCanvas() {
        if (mainCanvas == null) {
            try {
                // MainCanvas receives this MIDlet, while Medium, Harda and Kwaizy are constructed
                // with null.
                mainCanvas = new MainCanvas(this);
                
                mainCanvas.setTitle("Easy");
                mainCanvas.addCommand(getBackCommand());
                mainCanvas.setCommandListener(this);
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
                ex.printStackTrace();
            }
            
            // Makes the new Easy canvas current right away, on top of the switchDisplayable call
            // that commandAction also makes. This runs only when the field was null on entry.
            Display.getDisplay(this).setCurrent(mainCanvas);
        }
        
        return mainCanvas;
    }
    
    private SplashScreen splashScreen;
    
    /**
     * Returns an initiliazed instance of splashScreen component.
     * @return the initialized component instance
     */
    public SplashScreen getSplashScreen() {
        if (splashScreen == null) {
            // SplashScreen is given the Display so it can manage switching screens itself.
            splashScreen = new SplashScreen(getDisplay());
            splashScreen.setTitle("splashScreen");
            splashScreen.setCommandListener(this);
            // Full-screen mode lets the splash image use the whole display, with no title or
            // command area.
            splashScreen.setFullScreenMode(true);
            // Uses the cached splash image; if loading it failed, getImage1 returns null.
            splashScreen.setImage(getImage1());
            splashScreen.setText("");
        }
        
        return splashScreen;
    }
    private Command backCommand;
    
    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {
            backCommand = new Command("Back", Command.BACK, 0);
        }
        return backCommand;
    }
    /**
     * Every game canvas has its own Back command instance, so each commandAction branch tests only
     * its own canvas's command.
     */
    private Command backCommand4;
    
    /**
     * Returns an initiliazed instance of backCommand4 component.
     * @return the initialized component instance
     */
    public Command getBackCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Back", Command.BACK, 0);
        }
        return backCommand4;
    }
    private Medium medium;
    
    /**
     * Returns an initiliazed instance of medium component.
     * @return the initialized component instance
     */
    public Medium getMedium() {
        if (medium == null) {
            try {
                // Built like the Hard and Kwaizy canvases: title, its own back command, and this
                // MIDlet as listener. The getter does not make it current; commandAction does.
                medium = new Medium(null);
                medium.setTitle("Medium");
                medium.addCommand(getBackCommand4());
                medium.setCommandListener(this);
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
                ex.printStackTrace();
            }
        }
        return medium;
    }
    private Harda harda;
    
    /**
     * Returns an initiliazed instance of harda component.
     * @return the initialized component instance
     */
    public Harda getHarda() {
        if (harda == null) {
            try {
                // On IOException, harda stays null and commandAction's turn assignment runs
                // against whatever this getter returned.
                harda = new Harda(null);
                
                harda.setTitle("Hard");
                harda.addCommand(getBackCommand5());
                harda.setCommandListener(this);
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
                ex.printStackTrace();
            }
        }
        return harda;
    }
    private Command backCommand5;
    
    /**
     * Returns an initiliazed instance of backCommand5 component.
     * @return the initialized component instance
     */
    public Command getBackCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command.BACK, 0);
        }
        return backCommand5;
    }
    private Command backCommand6;
    
    /**
     * Returns an initiliazed instance of backCommand6 component.
     * @return the initialized component instance
     */
    public Command getBackCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command.BACK, 0);
        }
        return backCommand6;
    }
    private Kwaizy kwaizy;
    
    /**
     * Returns an initiliazed instance of kwaizy component.
     * @return the initialized component instance
     */
    public Kwaizy getKwaizy() {
        if (kwaizy == null) {
            try {
                kwaizy = new Kwaizy(null);
                
                // The title shown for the fourth difficulty is "Extreme!", though the menu item
                // reads "Kwaizzy!".
                kwaizy.setTitle("Extreme!");
                kwaizy.addCommand(getBackCommand6());
                kwaizy.setCommandListener(this);
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
                ex.printStackTrace();
            }
        }
        return kwaizy;
    }
    
    /**
     * Returns an initiliazed instance of image1 component.
     * @return the initialized component instance
     */
    public Image getImage1() {
        if (image1 == null) {
            try {
                // The image is loaded from the JAR resources. If the load fails, the stack trace
                // is printed and image1 stays null, so a later call tries again.
                image1 = Image.createImage("/hello/resources/splashy.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image1;
    }
    private Image image;
    
    /**
     * Returns an initiliazed instance of image component.
     * @return the initialized component instance
     */
    public Image getImage() {
        if (image == null) {
            try {
                // The icon for the Quit alert, loaded once and cached like the other images.
                image = Image.createImage("/hello/resources/quitalert.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }
    
    /**
     * Returns an initiliazed instance of exitCommand1 component.
     * @return the initialized component instance
     */
    public Command getExitCommand1() {
        if (exitCommand1 == null) {
            // The only command whose handler calls exitMIDlet.
            exitCommand1 = new Command("Exit", Command.EXIT, 0);
        }
        return exitCommand1;
    }
    
    /**
     * Returns an initiliazed instance of okCommand3 component.
     * @return the initialized component instance
     */
    public Command getOkCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("Ok", Command.OK, 0);
        }
        return okCommand3;
    }
    
    /**
     * Returns an initiliazed instance of form1 component.
     * @return the initialized component instance
     */
    public Form getForm1() {
        if (form1 == null) {
            // The main menu reached from the splash screen; it also serves as the return screen
            // after the Instructions alert.
            form1 = new Form("Mobile Intelli TicTacToe", new Item[]{getSpacer1(), getChoiceGroup2()});
            form1.addCommand(getExitCommand1());
            form1.addCommand(getOkCommand3());
            form1.setCommandListener(this);
        }
        return form1;
    }
    
    /**
     * Returns an initiliazed instance of choiceGroup2 component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup2() {
        if (choiceGroup2 == null) {
            choiceGroup2 = new ChoiceGroup(" ", Choice.EXCLUSIVE);
            // The avatar image is shared with the Instructions alert through getImage2, so it is
            // loaded only once.
            choiceGroup2.append("   New Game  ", getImage2());
            choiceGroup2.append("  Instructions", null);
            // Starts with nothing selected, so the user has to choose an entry before Ok does
            // anything in commandAction.
            choiceGroup2.setSelectedFlags(new boolean[]{false, false});
        }
        return choiceGroup2;
    }
    
    /**
     * Returns an initiliazed instance of spacer1 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer1() {
        if (spacer1 == null) {
            spacer1 = new Spacer(16, 30);
        }
        return spacer1;
    }
    
    /**
     * Returns an initiliazed instance of Quit component.
     * @return the initialized component instance
     */
    public Alert getQuit() {
        // The alert has no AlertType (null) and is created once. It is reused every time an
        // unfinished game is left.
        if (Quit == null) {
            Quit = new Alert("Abandon Game", "Game has been abandoned by the user.", getImage(), null);
            // FOREVER keeps the alert on screen until the user dismisses it, and only then does
            // the difficulty form appear.
            Quit.setTimeout(Alert.FOREVER);
        }
        return Quit;
    }
    private Alert Quit;
    
    /**
     * Returns an initiliazed instance of alert component.
     * @return the initialized component instance
     */
    public Alert getAlert() {
        if (alert == null) {
            // The instructions text is shown as a modal info alert with the avatar image.
            alert = new Alert("Instructions", "This is how the game is played.\nTry to make a combination of three consecutive Os.\nEach turn, mark a square out of the nine in the grid.\nHav fun ya'll!!\n\n:-)\n\n;-)\n", getImage2(), AlertType.INFO);
            alert.setTimeout(Alert.FOREVER);
        }
        return alert;
    }
    
    /**
     * Returns an initiliazed instance of image2 component.
     * @return the initialized component instance
     */
    public Image getImage2() {
        if (image2 == null) {
            try {
                image2 = Image.createImage("/hello/resources/avatar.png");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image2;
    }
    
    /**
     * Returns an initiliazed instance of backCommand1 component.
     * @return the initialized component instance
     */
    public Command getBackCommand1() {
        // The Back command on the turn-select form; it leads back to the difficulty form.
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command.BACK, 0);
        }
        return backCommand1;
    }
    
    /**
     * Returns an initiliazed instance of okCommand component.
     * @return the initialized component instance
     */
    public Command getOkCommand() {
        if (okCommand == null) {
            okCommand = new Command("Ok", Command.OK, 0);
        }
        return okCommand;
    }
    
    /**
     * Returns an initiliazed instance of form2 component.
     * @return the initialized component instance
     */
    public Form getForm2() {
        if (form2 == null) {
            // A 60-high spacer and then the first-player popup, in that order.
            form2 = new Form("Turn Select", new Item[]{getSpacer3(), getChoiceGroup3()});
            form2.addCommand(getBackCommand1());
            form2.addCommand(getOkCommand());
            form2.setCommandListener(this);
            
        }
        return form2;
    }
    
    /**
     * Returns an initiliazed instance of choiceGroup3 component.
     * @return the initialized component instance
     */
    public ChoiceGroup getChoiceGroup3() {
        if (choiceGroup3 == null) {
            // POPUP shows a single drop-down and allows only one entry to be selected.
            choiceGroup3 = new ChoiceGroup("Who will play first?", Choice.POPUP);
            choiceGroup3.append("Human\n", null);
            choiceGroup3.append("Computer\n", null);
            // Both entries start unselected. commandAction then leaves turn unchanged unless one
            // of them reports selected.
            choiceGroup3.setSelectedFlags(new boolean[]{false, false});
        }
        return choiceGroup3;
    }
    
    /**
     * Returns an initiliazed instance of spacer3 component.
     * @return the initialized component instance
     */
    public Spacer getSpacer3() {
        if (spacer3 == null) {
            // A vertical gap of 60 that sits above the turn choice.
            spacer3 = new Spacer(16, 60);
        }
        return spacer3;
    }
    
    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        // Fetches the Display bound to this MIDlet on each call instead of caching it in a field.
        return Display.getDisplay(this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        // Clears the current screen, runs the empty destroyApp hook, then notifies the platform
        // that the MIDlet has ended. Nothing should be used after notifyDestroyed.
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Performs an action when the MIDlet is started.
     */
    public void startApp() {
        // After a pause, only resumeMIDlet runs, so the screen the user was on and the cached
        // components are kept.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            // initialize must come before startMIDlet so that spacer exists before any form that
            // uses it is built.
            initialize();
            startMIDlet();
        }
        // Cleared on every start, so only a call that follows pauseApp takes the resume path.
        midletPaused = false;
    }
    
    /**
     * Performs an action when the MIDlet is paused.
     */
    public void pauseApp() {
        // Only records the pause; no screen or game state is changed here.
        midletPaused = true;
    }
    
    /**
     * Performs an action when the MIDlet is destroyed.
     */
    public void destroyApp(boolean unconditional) {
    }
    
}
