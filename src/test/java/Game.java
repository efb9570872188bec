import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts Jcvd in MicroEmulator's headless runner, in this JVM, and presses keys on
 * the screen that is current, as the emulator does for the phone's buttons.
 */
public final class Game {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
			SOFT_RIGHT = -7;

	public interface Condition {
		boolean holds();
	}

	static {
		// The emulator keeps its record stores under its home: a new folder for each test JVM.
		try {
			System.setProperty("user.home", Files.createTempDirectory("jcvd").toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Starts the MIDlet on new record stores and waits for the splash screen.
	 */
	public static Jcvd start() throws Exception {
		File home = new File(System.getProperty("user.home"), ".microemulator");
		if (home.exists()) {
			Files.walk(home.toPath()).filter(p -> p.toString().endsWith(".rs")).forEach(p -> p.toFile().delete());
		}
		return restart();
	}

	/**
	 * Starts the MIDlet again, as the next run of the game: its record stores are read back, and
	 * the campaign save, which the class keeps once loaded, is dropped first as a new JVM would.
	 */
	public static Jcvd restart() throws Exception {
		java.lang.reflect.Field save = GameSaveStore.class.getDeclaredField("store");
		save.setAccessible(true);
		save.set(null, null);
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "Jcvd" });
		final Jcvd midlet = (Jcvd) MIDletBridge.getCurrentMIDlet();
		waitUntil(new Condition() {
			public boolean holds() {
				return midlet.screenName == "splash";
			}
		});
		return midlet;
	}

	/**
	 * Starts the MIDlet and goes from the splash to the main menu.
	 */
	public static Jcvd startAtMenu() throws Exception {
		Jcvd midlet = start();
		press('5');
		return midlet;
	}

	public static void press(int key) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(key);
		display.keyReleased(key);
		settle();
	}

	/**
	 * Waits until the emulator's event thread has handled what was queued before, and what that
	 * queued in turn, such as a change of screen.
	 */
	public static void settle() {
		for (int round = 0; round < 2; round++) {
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			if (display == null) {
				return; // the MIDlet has quit
			}
			final Object done = new Object();
			synchronized (done) {
				display.getDisplay().callSerially(new Runnable() {
					public void run() {
						synchronized (done) {
							done.notify();
						}
					}
				});
				try {
					done.wait(5000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	public static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			press(keys[i]);
		}
	}

	public static Displayable current() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
	}

	/**
	 * Paints the current screen into an image, so that a failing paint fails the test.
	 */
	public static void paint() throws Exception {
		Canvas canvas = (Canvas) current();
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, image.getGraphics());
	}

	public static void waitUntil(Condition condition) throws InterruptedException {
		waitUntil("timed out", condition);
	}

	public static void waitUntil(String message, Condition condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(message);
			}
			Thread.sleep(20);
		}
	}
}
