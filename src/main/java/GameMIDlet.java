/*
 * Application entry point that shows a GameCanvas and acts as the command listener for both the
 * canvas and a high-score name form. commandAction picks a branch by which Command object fired
 * and by the canvas's screen number. It then writes canvas fields such as screen, selected,
 * stateFlag and busyFlag, and swaps the canvas's soft-key commands so each screen offers its own
 * set. Commands are compared by reference, so the objects made in createCommands must be the same
 * ones added to the canvas. Saved games go through the canvas's saveGame, and high scores through
 * addHighScore, loadHighScores and clearHighScores.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet extends MIDlet implements CommandListener {

    /**
     * Both fields are set in field initializers, so display and game exist before startApp runs.
     */
    public Display display = Display.getDisplay(this);
    /**
     * The canvas is given a reference back to this MIDlet.
     */
    public GameCanvas game = new GameCanvas(this);
    // A Form to enter the name for a new high score.
    private Form form;
    /**
     * Read only when saveScoreCommand fires. It belongs to the form built by the latest
     * showNameEntry call.
     */
    TextField nameField;
    private Command saveScoreCommand;
    /**
     * menuCommand and gameMenuCommand both have the label Menu, and saveScoreCommand and
     * saveGameCommand both have the label Save. They are separate objects, so commandAction tells
     * them apart by reference.
     */
    public Command selectCommand, menuCommand, continueCommand,
            startCommand, saveGameCommand, pauseCommand, backCommand, yesCommand, noCommand, gameMenuCommand;

    protected void startApp() {
        // Commands must exist before the canvas is shown, because commandAction compares against
        // these fields by reference. They are made once: a resume after pauseApp calls this
        // again, and the canvas still holds the first ones.
        if (selectCommand == null) {
            createCommands();
        }
        display.setCurrent(game);

    }

    protected void pauseApp() {
    }

    /**
     * Builds a new form on each call and puts it in place of the canvas. Its Save command comes
     * back to commandAction, which stores the name and switches back to the canvas.
     */
    public void showNameEntry() {

        // Create a form for the high score entry.
        form = new Form("    High Score    ");

        // Create a form to set the name.
        form.append("Please Enter Name");
        // Names are limited to three characters, the same length as the defaults in
        // ConfigDefaults.
        nameField = new TextField("", "", 3, TextField.ANY);

        // Append the contents of the high score form with the text
        // entry.
        form.append(nameField);

        // Create a new command for saving the score.
        saveScoreCommand = new Command("Save", Command.BACK, 1);

        // Add the new command to the form.
        form.addCommand(saveScoreCommand);

        // Set the command listener for the form.
        form.setCommandListener(this);

        // Display the high score form.
        display.setCurrent(form);
    }

    void createCommands() {
        selectCommand = new Command("Select", Command.OK, 1);
        menuCommand = new Command("Menu", Command.BACK, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        noCommand = new Command("No", Command.BACK, 1);
        yesCommand = new Command("Yes", Command.EXIT, 1);
        continueCommand = new Command("Continue", Command.OK, 1);
        startCommand = new Command("Start", Command.OK, 1);
        saveGameCommand = new Command("Save", Command.OK, 1);
        pauseCommand = new Command("Pause", Command.BACK, 1);
        gameMenuCommand = new Command("Menu", Command.BACK, 1);
        // Only the canvas gets this listener here. The name form sets its own in showNameEntry.
        game.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable screen) {
        // While busyFlag is nonzero every command is ignored, so the branches below that set it
        // to 1 block all further commands until something resets it to 0.
        if (game.busyFlag != 0) {
            return;
        }
        // Stores the name, reloads the table and shows it as screen 4. removeAllCommands drops
        // whatever commands the canvas held before the form appeared.
        if (command == saveScoreCommand) {

            // An empty entry is passed on as an empty string.
            game.addHighScore(nameField.getString());
            form = null;
            game.loadHighScores();
            game.screen = 4;
            game.stateFlag = 2;
            // Return to the menu.
            game.removeAllCommands();
            game.addCommand(menuCommand);
            System.out.println("Save");

            game.menuVariant = 0;
            game.setCommandListener(this);

            // Render the menu to the display.
            display.setCurrent(game);
            // Call the garbage collector.
            System.gc();
        } else if (command == selectCommand) {
            // Screen 1 is the main menu, and selected is the index of its highlighted entry.
            if (game.screen == 1) {
                game.logo = null;
                game.stateFlag = 0;
                SoundBank.stopAll();
                // Act on the highlighted main menu entry.
                switch (game.selected) {
                    // Opens the game-start menu on screen 10 with its first entry highlighted.
                    // Select stays and Menu is added, so both work there.
                    case 0:
                        game.screen = 10;
                        game.selected = 0;
                        game.addCommand(menuCommand);
                        break;
                    // Entries 1, 2 and 5 are handled alike: offsets reset, Select is swapped for
                    // Menu, and input is locked with busyFlag. The Menu handler later returns from
                    // their screens 2, 3 and 6 with cmdHelp, cmdControls or cmdAbout highlighted.
                    case 1:
                        game.removeCommand(selectCommand);
                        game.addCommand(menuCommand);
                        game.stateFlag = 0;
                        game.scrollKey = 0;
                        game.scrollOffset = 0;
                        game.selected = 0;

                        game.screen = 2;
                        game.busyFlag = 1;
                        break;
                    case 2:
                        game.stateFlag = 0;
                        game.scrollKey = 0;
                        game.scrollOffset = 0;
                        game.screen = 3;
                        game.removeCommand(selectCommand);
                        game.addCommand(menuCommand);
                        game.busyFlag = 1;
                        break;
                    case 3:
                        game.stateFlag = 2;
                        game.screen = 4;
                        game.removeCommand(selectCommand);
                        break;
                    // Screen 5 keeps Select and gets no Menu command. Its own entry 2 returns to
                    // the main menu.
                    case 4:
                        game.screen = 5;
                        game.selected = 0;
                        break;
                    case 5:
                        game.removeCommand(selectCommand);
                        game.addCommand(menuCommand);
                        game.stateFlag = 0;
                        game.scrollKey = 0;
                        game.scrollOffset = 0;
                        game.selected = 0;

                        game.screen = 6;
                        game.busyFlag = 1;
                        break;
                    // Exit confirmation: Yes on screen 7 ends the application, and No returns to
                    // the menu.
                    case 6:
                        game.screen = 7;
                        game.selected = game.cmdExit;
                        game.removeCommand(selectCommand);
                        game.addCommand(yesCommand);
                        game.addCommand(noCommand);
                        break;
                    // Resumes a paused game. The pause handler sets menuVariant to 1 and
                    // highlights cmdContinue before coming back to this menu.
                    case 7:
                        game.menuVariant = 0;
                        game.selected = game.cmdStart;
                        // stateFlag follows savedStep as it was before resuming, and savedStep is
                        // then set back to 1.
                        if (game.savedStep == 0) {
                            game.stateFlag = 0;
                        } else {
                            game.stateFlag = 1;
                        }
                        game.savedStep = 1;
                        // Restores the lock saved when pausing. Practice games then force it back
                        // to 0 below.
                        game.busyFlag = game.savedBusy;
                        // Screen 99 is the running game. The Continue and No handlers also return
                        // to it.
                        game.screen = 99;
                        // Practice games get only the game Menu command. Pause and Save are offered
                        // only when gameMode is 0, which their handlers also check.
                        if (game.gameMode == 0) {
                            game.removeCommand(selectCommand);
                            game.addCommand(pauseCommand);
                            game.addCommand(saveGameCommand);
                        } else {
                            game.busyFlag = 0;
                            game.removeCommand(selectCommand);
                            game.addCommand(gameMenuCommand);
                        }
                        game.repaint();



                        break;
                }
            } else if (game.screen == 10) {

                // Entries 0 and 2 both start a new game and differ only in gameMode (0 or 1). Entry
                // 1 loads the saved game.
                if (game.selected == 0) {
                    // Sets loadMode 0 and loaded to true, then waits on screen 11 for Start, which
                    // moves on to screen 12 with loadMode still 0.
                    game.gameMode = 0;
                    game.loadMode = 0;
                    game.stateFlag = 0;
                    game.scrollKey = 0;
                    game.scrollOffset = 0;
                    game.screen = 11;
                    game.loaded = true;
                    game.removeCommand(menuCommand);
                    game.removeCommand(selectCommand);
                    game.busyFlag = 1;
                } else if (game.selected == 1) {
                    try {
                        // Passing true creates the store if it is missing. A first run therefore
                        // finds zero records and lands on screen 13, whose only command is Back.
                        RecordStore saved = RecordStore.openRecordStore("savedGame", true);
                        if (saved.getNumRecords() == 0) {
                            game.screen = 13;
                            game.removeCommand(menuCommand);
                            game.removeCommand(selectCommand);
                            game.addCommand(backCommand);
                        } else {
                            System.out.println("yes  its not null");
                            // loadMode 2 is the value used for the saved-game entry. New games use
                            // 0, and Continue on screen 101 uses 1.
                            game.loadMode = 2;
                            game.screen = 12;
                            game.loaded = true;
                            game.busyFlag = 1;
                            game.removeCommand(menuCommand);
                            game.removeCommand(selectCommand);
                        }
                        saved.closeRecordStore();
                    } catch (Exception e) {
                        System.out.println("Error in Opening RecordStore" + e);
                    }
                } else if (game.selected == 2) {
                    game.gameMode = 1;
                    game.loadMode = 0;
                    game.stateFlag = 0;
                    game.scrollKey = 0;
                    game.scrollOffset = 0;
                    game.screen = 11;
                    game.loaded = true;
                    game.removeCommand(menuCommand);
                    game.removeCommand(selectCommand);
                    game.busyFlag = 1;
                }
            } else if (game.screen == 5) {
                // Options: entry 0 flips soundOn (any value other than 1 becomes 1) and stores it
                // at once with saveSound, staying on screen 5.
                if (game.selected == 0) {
                    if (game.soundOn == 1) {
                        game.soundOn = 0;
                    } else {
                        game.soundOn = 1;
                    }
                    game.saveSound();
                } else if (game.selected == 1) {
                    game.clearHighScores();
                    game.screen = 4;
                    game.removeCommand(selectCommand);
                    game.addCommand(menuCommand);
                    // Shows the emptied table with its own main-menu entry, High scores, selected.
                    game.selected = game.cmdScores;
                } else if (game.selected == 2) {
                    game.screen = 1;
                    game.selected = game.cmdOptions;
                }
            }
        } else if (command == menuCommand) {
            // Screens 2, 3 and 6 return to the main menu with the entry that opened them
            // highlighted. Screen 4 keeps the current selection and also stops sounds.
            if (game.screen == 2) {
                game.scrollOffset = 0;
                game.lines = null;
                game.selected = game.cmdHelp;
                game.screen = 1;
                game.removeCommand(menuCommand);
                game.addCommand(selectCommand);
            } else if (game.screen == 3) {
                game.scrollOffset = 0;
                game.lines = null;
                game.selected = game.cmdControls;
                game.screen = 1;
                game.removeCommand(menuCommand);
                game.addCommand(selectCommand);
            } else if (game.screen == 4) {
                SoundBank.stopAll();
                game.screen = 1;
                game.removeCommand(menuCommand);
                game.addCommand(selectCommand);
            } else if (game.screen == 6) {
                game.lines = null;
                game.screen = 1;
                game.selected = game.cmdAbout;
                game.removeCommand(menuCommand);
                game.addCommand(selectCommand);
            } else if (game.screen == 10) {
                game.screen = 1;

                game.selected = game.cmdStart;
                game.removeCommand(menuCommand);
                game.addCommand(selectCommand);
            }
        } else if (command == backCommand) {
            // Back from the empty-save notice returns to the game-start menu with entry 1, the
            // load entry, highlighted.
            if (game.screen == 13) {
                game.selected = 1;
                game.screen = 10;
                game.removeCommand(backCommand);
                game.addCommand(selectCommand);
                game.addCommand(menuCommand);
            }
        } else if (command == yesCommand) {
            // Screen 107 is the save confirmation opened by saveGameCommand. After saving, screen
            // 104 offers only Continue, which brings back Pause and Save.
            if (game.screen == 107) {
                game.screen = 104;
                // Six fields, each followed by "~", in a fixed order that any reader of the save
                // must expect. For example, variant 2, score 5, levelNumber 3, lives 40,
                // camX 10 and camY 4 give "2~5~3~40~10~4~".
                String s = game.clouds[game.activeCloud].variant + "~" + game.score + "~" + game.levelNumber + "~" + game.lives + "~" + game.camX + "~" + game.camY + "~";
                game.saveGame(s);
                game.removeCommand(yesCommand);
                game.removeCommand(noCommand);
                game.addCommand(continueCommand);
            } else if (game.screen == 7) {
                exitApp();
            }
        } else if (command == noCommand) {
            // Declining the save resumes the game and restores the two commands that
            // saveGameCommand removed.
            if (game.screen == 107) {
                game.screen = 99;
                game.removeCommand(yesCommand);
                game.removeCommand(noCommand);
                game.addCommand(pauseCommand);
                game.addCommand(saveGameCommand);
            } else if (game.screen == 7) {
                game.screen = 1;
                game.removeCommand(noCommand);
                game.removeCommand(yesCommand);
                game.addCommand(selectCommand);
            }
        } else if (command == startCommand) {
            if (game.screen == 11) {
                game.loadMode = 0;
                game.screen = 12;
                game.removeCommand(startCommand);
            }
        } else if (command == continueCommand) {
            // Only the first matching branch of this chain runs. It always leaves screen at 99
            // or 12, neither of which the separate check below tests, so one press acts on at
            // most one state.
            if (game.screen == 100) {
                SoundBank.stopAll();
                if (game.activeCloud == 0) {
                    game.activeCloud = 2;
                } else {
                    game.activeCloud = game.activeCloud - 1;
                }
                game.counter = 0;
                game.stateFlag = 1;
                game.lines = null;
                game.busyFlag = 0;
                game.player.state = 1;
                game.player.posX = game.clouds[game.activeCloud].x;
                // Places the player's bottom 8 px below the cloud top. For example, cloud y 160
                // and frameHeight 40 give posY 128.
                game.player.posY = game.clouds[game.activeCloud].y - game.player.frameHeight + 8;
                game.clouds[game.activeCloud].clockHidden = 0;
                // With seconds at 0, clockHidden at 0 and showClock at 1, the countdown drawn by
                // Cloud.drawClock restarts from an empty dial.
                game.clouds[game.activeCloud].seconds = 0;
                game.clouds[game.activeCloud].showClock = 1;
                game.player.jumpTimer = game.savedJump;

                if (game.gameMode == 0) {

                    game.removeCommand(continueCommand);
                    game.addCommand(saveGameCommand);
                    game.addCommand(pauseCommand);
                } else {
                    game.removeCommand(continueCommand);
                    game.addCommand(gameMenuCommand);
                }
                game.screen = 99;



            } else if (game.screen == 101) {
                // Screen 101 moves on to screen 12 with loadMode 1.
                SoundBank.stopAll();
                game.loadMode = 1;
                game.screen = 12;
                game.removeCommand(continueCommand);
            } else if (game.screen == 102) {
                SoundBank.stopAll();
                // Acts only when the active cloud's clockHidden is 2. Otherwise Continue does
                // nothing and stays offered. When it acts, the level restarts from data index 0,
                // cloud 0 and camera position 0,0.
                if (game.clouds[game.activeCloud].clockHidden == 2) {
                    System.out.println(" life lost ");
                    game.clearSprites();
                    game.dataIndex = 0;
                    game.activeCloud = 0;
                    game.camX = 0;
                    game.camY = 0;
                    game.player.state = 1;

                    game.counter = 0;
                    game.updateLevel();
                    game.restartPlayer();
                    game.screen = 99;
                    game.removeCommand(continueCommand);

                    if (game.gameMode == 0) {
                        game.addCommand(pauseCommand);
                        game.addCommand(saveGameCommand);
                    } else {
                        game.addCommand(gameMenuCommand);
                    }
                }


            }
            if (game.screen == 103) {
                SoundBank.stopAll();
                // A checkHighScore result of 1 leads to screen 105, where the next Continue opens
                // the name form. A result of 0 returns to the menu, and any other value leaves
                // screen 103 unchanged. Sprites are cleared in every case.
                byte scoreStatus = game.checkHighScore();
                if (scoreStatus == 1) {
                    game.stateFlag = 2;
                    game.screen = 105;
                } else if (scoreStatus == 0) {
                    game.screen = 1;
                    game.menuVariant = 0;
                    game.selected = game.cmdStart;
                    game.removeCommand(continueCommand);
                    game.addCommand(selectCommand);
                }
                game.clearSprites();
            } else if (game.screen == 104) {

                // Screen 104 follows a completed save. The game resumes with Save and Pause
                // restored.
                game.removeCommand(continueCommand);
                game.addCommand(saveGameCommand);
                game.addCommand(pauseCommand);
                game.screen = 99;
            } else if (game.screen == 105) {
                SoundBank.stopAll();
                showNameEntry();
            } else if (game.screen == 14) {
                // Screen 14: the won game's images are set to null so the garbage collector can
                // reclaim them, and the menu opens with cmdStart highlighted.
                System.out.println("game won");
                SoundBank.stopAll();
                game.logo = null;
                game.popImage1 = null;
                game.popImage2 = null;
                game.handsImage = null;


                game.menuVariant = 0;
                game.selected = game.cmdStart;
                game.screen = 1;
                game.removeCommand(continueCommand);
                game.addCommand(selectCommand);
            }

        } else if (command == pauseCommand) {
            if (game.gameMode != 1) {
                // Keeps the lock so the resume entry (Continue in the main menu) can restore it,
                // and unlocks input so the menu accepts commands.
                game.savedBusy = game.busyFlag;
                game.busyFlag = 0;
                int i = 0;
                // A pan empties the slot of the cloud left behind until a later pass refills it.
                // The clock images are dropped here and are loaded again the next time a clock is
                // drawn.
                for (i = 0; i < 3; i++) {
                    if (game.clouds[i] != null) {
                        game.clouds[i].clockImage = null;
                    }
                }
                game.screen = 1;
                // Sets menuVariant 1, which case 7 of the main menu resets to 0 when the game is
                // resumed.
                game.menuVariant = 1;
                game.selected = game.cmdContinue;
                game.removeCommand(pauseCommand);
                game.removeCommand(saveGameCommand);
                game.addCommand(selectCommand);
            }
        } else if (command == saveGameCommand) {
            // Saving is refused in practice games and while panRequested is nonzero.
            if (game.gameMode != 1 && game.panRequested == 0) {
                // Screen 107 asks for confirmation: Yes saves and No resumes.
                game.screen = 107;
                game.addCommand(yesCommand);
                game.addCommand(noCommand);
                game.removeCommand(pauseCommand);
                game.removeCommand(saveGameCommand);
            }
        } else if (command == gameMenuCommand) {
            // Only practice games (gameMode 1) carry this command. It opens the main menu with
            // menuVariant 0, not the 1 that the pause path sets.
            if (game.gameMode == 1) {
                game.screen = 1;
                game.menuVariant = 0;
                game.selected = game.cmdStart;
                game.removeCommand(gameMenuCommand);
                game.addCommand(selectCommand);
            }
        }
    }

    // Destroy the application.
    protected void destroyApp(boolean unconditional) {
        // Runs when the platform shuts the application down, as well as from exitApp.
        System.gc();
        display.setCurrent(null);
    }

    // Exit the application.
    public void exitApp() {
        // notifyDestroyed does not call destroyApp, so exitApp calls it first to run the same
        // cleanup.
        destroyApp(true);
        notifyDestroyed();
    }
}
