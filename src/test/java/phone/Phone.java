package phone;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;

/**
 * The phone for tests: MicroEmulator's headless host, started as the README starts a MIDlet
 * (system class loader, memory record stores, a resizable screen, the suite's JAD), with keys and
 * commands pressed the way a user presses them.
 */
public class Phone {
    private final Common emulator;
    private MIDlet midlet;

    private Phone(Common emulator) {
        this.emulator = emulator;
    }

    private static Common shared;
    private static volatile int paints;

    /**
     * Starts midletClass on a w x h screen with the suite attributes of src/main/jad/jad. One test
     * JVM keeps one emulator (its device and event thread are static); each start empties the
     * record stores, as a fresh install would.
     */
    public static Phone start(String midletClass, String jad, int w, int h) throws Exception {
        return start(midletClass, jad, "--resizableDevice", "" + w, "" + h);
    }

    /** Starts midletClass on the phone of the device arguments (as the README's start gives them). */
    public static Phone start(String midletClass, String jad, String... device) throws Exception {
        if (shared == null) {
            Headless headless = new Headless();
            Field f = Headless.class.getDeclaredField("emulator");
            f.setAccessible(true);
            shared = (Common) f.get(headless);
            List<String> params = new ArrayList<>(Arrays.asList("--rms", "memory", "--appclassloader", "system"));
            params.addAll(Arrays.asList(device));
            params.addAll(Arrays.asList("--propertiesjad", "src/main/jad/" + jad, midletClass));
            shared.initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false),
                    J2SEDevice.class);
            Field c = Common.class.getDeclaredField("emulatorContext");
            c.setAccessible(true);
            ((EmulatorContext) c.get(shared)).getDisplayComponent().addDisplayRepaintListener(image -> paints++);
        } else {
            ((MemoryRecordStoreManager) shared.getRecordStoreManager()).deleteStores();
        }
        Phone phone = new Phone(shared);
        phone.launch();
        return phone;
    }

    /** Quits the running MIDlet and starts it again; the record stores stay, as on a phone. */
    public void restart() {
        launch();
    }

    private void launch() {
        // Quitting the previous MIDlet waits on its event thread, which an uncaught exception may
        // have ended: fail the test then rather than wait for ever.
        Thread start = new Thread(() -> emulator.initMIDlet(true), "start");
        start.start();
        try {
            start.join(20000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (start.isAlive()) {
            throw new AssertionError("the phone hung quitting the previous MIDlet");
        }
        midlet = MIDletBridge.getCurrentMIDlet();
    }

    public MIDlet midlet() {
        return midlet;
    }

    /** True once the MIDlet has called notifyDestroyed. */
    public boolean quit() {
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    public Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases each key, as the phone queues them, and lets the screen show it. */
    public void press(int... keyCodes) {
        for (int k : keyCodes) {
            DisplayAccess keys = access();
            keys.keyPressed(k);
            keys.keyReleased(k);
            settle();
            painted();
        }
    }

    /** Waits (at most a while) until the screen has been painted twice more. */
    public void painted() {
        int target = paints + 2;
        long end = System.currentTimeMillis() + 300;
        while (paints < target && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    /** Holds the key down for ms, then lets it go. */
    public void hold(int keyCode, long ms) throws InterruptedException {
        access().keyPressed(keyCode);
        Thread.sleep(ms);
        access().keyReleased(keyCode);
        settle();
    }

    /**
     * Fires the command with this label (the last added one if several share it) on the event
     * thread, once the screen offers it.
     */
    public void command(String label) {
        waitFor("the command " + label, 2000, () -> labels().contains(label));
        Displayable d = current();
        Command c = null;
        for (Object o : commands(d)) {
            if (((Command) o).getLabel().equals(label)) {
                c = (Command) o;
            }
        }
        if (c == null) {
            throw new AssertionError("no command " + label + " on " + d + ": " + labels());
        }
        final Command cmd = c;
        Display.getDisplay(midlet).callSerially(() -> access().commandAction(cmd, d));
        settle();
    }

    /** The labels of the commands the current screen offers. */
    public List<String> labels() {
        List<String> l = new ArrayList<>();
        for (Object o : commands(current())) {
            l.add(((Command) o).getLabel());
        }
        return l;
    }

    private static Vector<?> commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<?>) m.invoke(d);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the event queue has run what was put on it so far. */
    public void settle() {
        if (quit()) {
            return;
        }
        final Object done = new Object();
        final boolean[] ran = {false};
        Display.getDisplay(midlet).callSerially(() -> {
            synchronized (done) {
                ran[0] = true;
                done.notifyAll();
            }
        });
        synchronized (done) {
            long end = System.currentTimeMillis() + 5000;
            while (!ran[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Waits up to ms for the condition; fails with what with the message otherwise. */
    public static void waitFor(String what, long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
