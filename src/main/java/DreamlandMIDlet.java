import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Starts DreamlandCanvas, the Nokia build's full-screen canvas, which draws its own soft-key
 * labels and needs no Commands. Only the name entry for a high score is a Form.
 */
public class DreamlandMIDlet extends MIDlet implements CommandListener {

    public Display display = Display.getDisplay(this);
    public DreamlandCanvas game = new DreamlandCanvas(this);
    // A Form to enter the name for a new high score.
    private Form form;
    TextField nameField;
    private Command saveScoreCommand;

    protected void startApp() {
        display.setCurrent(game);
    }

    protected void pauseApp() {
    }

    public void showNameEntry() {
        form = new Form("    High Score    ");
        form.append("Please Enter Name");
        // The name is limited to three characters.
        nameField = new TextField("", "", 3, TextField.ANY);
        form.append(nameField);
        saveScoreCommand = new Command("Save", Command.BACK, 1);
        form.addCommand(saveScoreCommand);
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable screen) {
        if (command == saveScoreCommand) {
            // Shows the table (state 4) with the new entry; its "Menu" label returns to the menu.
            game.recordScore(nameField.getString());
            form = null;
            game.gameState = 4;
            game.menuVariant = 0;
            DreamlandCanvas.leftSoftLabel = "";
            DreamlandCanvas.rightSoftLabel = "Menu";
            display.setCurrent(game);
        }
    }

    protected void destroyApp(boolean unconditional) {
        display.setCurrent(null);
    }

    // Exit the application.
    public void exitGame() {
        destroyApp(true);
        notifyDestroyed();
    }
}
