/*
 * MIDlet entry point that builds every screen and both sound players, then routes menu selections
 * and typed names to them. The constructor loads the sounds, both stores, the fight canvas and
 * sprites, and fills the About and Help pages. It then shows the fight canvas and creates the high
 * score and name entry screens. handleMenuKey turns a selected row on one of several menus into a
 * screen switch or a change of FightCanvas state. submitName receives the name typed on
 * TextEntryCanvas, and destroyApp writes the settings and saves both stores on exit.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Jcvd extends MIDlet {
	public Display display;
	public FightCanvas gameScreen;
	public FighterAnimator player;
	public Fighter opponent;
	public TextPageScreen aboutScreen; // About Screen
	public TextPageScreen helpScreen; // Info Screen for the game
	/**
	 * Counter raised by screens as their images load; TextEntryCanvas adds one after its keyboard
	 * image loads.
	 */
	public int imagesLoaded = 0;
	public String screenName = "";
	public HighScoreStore highScores;
	public GameSaveStore gameSave;
	public Player punchPlayer;
	public Player kickPlayer;
	public InputStream soundStream;
	/**
	 * Last id passed to playSound; a different id stops both players before the new one starts.
	 */
	public byte currentSound;
	public HighScoreScreen highScoreScreen;
	public TextEntryCanvas nameEntryCanvas;
	/**
	 * True until a game is started from any menu; decides whether row 0 of the main menu resets
	 * and restores the game or only resumes it.
	 */
	public boolean firstRun = true;

	/**
	 * Set when option row 1 is toggled while canContinue is true.
	 */
	public boolean restartPending = false;

	/**
	 * Read by FightCanvas's Exit key on the main menu; nothing sets it.
	 */
	public boolean backPressed = false;

	public Jcvd() {
		// Sounds load before the display is obtained; failures are swallowed inside loadSound, so
		// a player whose creation failed stays null.
		loadSounds();
		display = Display.getDisplay(this);
		// Load settings or defaults.
		try {
			// If a store fails to load, the exception is swallowed and the app runs without
			// persistent settings; the failing store and any after it stay null.
			highScores = HighScoreStore.getInstance(this);
			gameSave = GameSaveStore.getInstance(this);
		} catch (final Exception e) {
			/*
			 * Just don't load or save settings.
			 */
		}
		gameScreen = new FightCanvas(this);
		try {
			player = new FighterAnimator(this);
			opponent = new Fighter(this);
			// running is set only if both sprites were built without throwing.
			gameScreen.running = true;
		} catch (final Exception e) {
		}
		// A non-zero opponentSet in the saved game makes the main menu offer its first row; see
		// handleMenuKey case 1.
		if (this.gameSave != null && this.gameSave.opponentSet != 0) {
			this.gameScreen.canContinue = true;
		}

		aboutScreen = new TextPageScreen("About", this);
		aboutScreen.showText("Copyright: Acme Studio");
		aboutScreen.showText(" ");
		aboutScreen.showText("Developer:");
		aboutScreen.showText("Example Soft Inc.");
		aboutScreen.showText(" ");
		aboutScreen.showText("URL:");
		aboutScreen.showText("www.developer.example");
		aboutScreen.showText(" ");
		aboutScreen.showText("Support:");
		aboutScreen.showText("support@developer");
		aboutScreen.showText(".example");
		aboutScreen.showText(" ");
		aboutScreen.showText("Van Damme Kick Boxing2");
		aboutScreen.showText("Version 1.0");
		helpScreen = new TextPageScreen("Help", this);
		helpScreen
				.showText("Abducted by an evil madman, Jean Claude Van Damme must survive an onslaught of deadly "
						+ "gladiators if he is to win his freedom back.  Unleash Van Damme's mighty array of kickboxing "
						+ "skills to see him reach his goal.");
		helpScreen.showText(" ");
		helpScreen.showText("- Movement -");
		helpScreen.showText(" ");
		helpScreen.showText("Left: \t    (4)");
		helpScreen.showText("Right: \t(6)");
		helpScreen.showText("Jump: \t    (2)");
		helpScreen.showText("Crouch: \t(8)");
		helpScreen.showText(" ");
		helpScreen.showText("Somersault: \t(5) then ");
		helpScreen.showText("Forward.");
		helpScreen.showText(" ");
		helpScreen.showText("Forward is (4) or (6),");
		helpScreen.showText("depending on the direction");
		helpScreen.showText("facing.");
		helpScreen.showText(" ");
		helpScreen.showText("-Attacks -");
		helpScreen.showText(" ");
		helpScreen.showText("Jab Punch: (1)");
		helpScreen.showText("Hard Punch: (3)");
		helpScreen.showText("Side Kick: (7)");
		helpScreen.showText("Roundhouse: (9)");
		helpScreen.showText(" ");
		helpScreen.showText("- Special Moves -");
		helpScreen.showText(" ");
		helpScreen.showText("Initiate Special: \t(5)");
		helpScreen.showText(" ");
		helpScreen.showText("Flying Side Kick:");
		helpScreen.showText("(5) then Jump (2)");
		helpScreen.showText(" ");
		helpScreen.showText("Spinning Back Kick:");
		helpScreen.showText("(5) then Side Kick (7)");
		helpScreen.showText(" ");
		helpScreen.showText("Jumping Spinning Back Kick:");
		helpScreen.showText("(5) then Roundhouse (9)");
		helpScreen.showText(" ");
		helpScreen.showText("Van Dammage Split Punch:");
		helpScreen.showText("(5) then Hard Punch (3)");
		helpScreen.showText(" ");
		helpScreen.showText("Sweep Kick:");
		helpScreen.showText("(5) then Crouch (8)");
		helpScreen.showText(" ");
		helpScreen.showText("- Tips -");
		helpScreen.showText(" ");
		helpScreen
				.showText("In the game the Health bar is red and the Stamina bar is green. "
						+ "Van Damme's special moves will use up stamina so choose them carefully!");

		// The fight canvas is shown first with screenName "logo", and its images load after it
		// becomes current; the high score and name entry screens are created last.
		screenName = "logo";
		display.setCurrent(gameScreen);
		gameScreen.loadImageSet((byte) 0);
		initScreens();

		// Sets device light 0 to level 100 through the platform DeviceControl API, then hints a
		// garbage collection after the allocations above.
		DeviceControl.setLights(0, 100);
		System.gc();
	}

	public final void initScreens() {
		highScoreScreen = new HighScoreScreen(this);
		nameEntryCanvas = new TextEntryCanvas(this);
	}

	public final void startApp() throws MIDletStateChangeException {

	}

	public final void pauseApp() {

	}

	/**
	 * Stores the two settings entries selected by difficultyRow and soundRow as the last played values,
	 * then saves both stores. Any exception, including a null store, is ignored so that exit is
	 * not blocked.
	 */
	public final void destroyApp(boolean unconditional) {
		try {
			// Save settings..
			highScores.setLastPlayed(
					gameScreen.settings[gameScreen.difficultyRow],
					gameScreen.settings[gameScreen.soundRow]);
			highScores.save(true);
			gameSave.save(true);
		} catch (final Exception e) {
		}
	}

	/**
	 * A non-empty name is added to highScores with the current totalScore and gameDifficulty, and
	 * the high score screen gets gameDifficulty as its difficulty. That screen is then shown and its
	 * repaint forced. An empty string only clears canContinue.
	 */
	public final void submitName(final String s) {
		if (!s.equals("")) { // username has been entered...
			this.highScores.addScore(s, this.gameScreen.totalScore,
					this.gameScreen.gameDifficulty);
			this.highScoreScreen.difficulty = this.gameScreen.gameDifficulty;
			this.highScoreScreen.checkHighScore(gameScreen, s);

			this.display.setCurrent(highScoreScreen);
			this.highScoreScreen.repaint();
			this.highScoreScreen.serviceRepaints();
		}
		gameScreen.canContinue = false;
	}

	/**
	 * Loads punch as id 1 and kick as id 2, then sets their loop counts.
	 */
	public final void loadSounds() {
		try {
			loadSound("/punch.mid", (byte) 1);
			loadSound("/kick.mid", (byte) 2);
			startSound(-1);
		} catch (final Exception e) {
		}

	}

	/**
	 * Opens the resource from the class path, picks the MIME type from the file suffix, and
	 * assigns the new Player to the field matching the id; ids other than 1 and 2 create nothing.
	 * The stream is held in soundStream, so each call replaces the previous reference.
	 */
	public final void loadSound(final String fileName, final byte sound) {
		try {
			// Create player
			this.soundStream = this.getClass().getResourceAsStream(fileName);
			final String type = mimeTypeFor(fileName);

			switch (sound) {
				case 1:
					this.punchPlayer = Manager.createPlayer(soundStream, type);
					break;
				case 2:
					this.kickPlayer = Manager.createPlayer(soundStream, type);
					break;
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * Maps a file suffix to a MIME type: "/kick.mid" ends with "mid" and gives "audio/midi", and
	 * unknown suffixes return null.
	 */
	private final static String mimeTypeFor(final String fname) {
		String type = null;
		if (fname.endsWith("wav")) {
			type = "audio/x-wav";
		} else if (fname.endsWith("jts")) {
			type = "audio/x-tone-seq";
		} else if (fname.endsWith("mid")) {
			type = "audio/midi";
		} else if (fname.endsWith("amr")) {
			type = "audio/amr";
		}
		return (type);

	}

	/**
	 * Sets both players to play once per start. A null player throws, the exception is swallowed,
	 * and a null punch player therefore also skips the kick player.
	 */
	public final void startSound(final int loopCount) {
		try {
			this.punchPlayer.setLoopCount(1);
			this.kickPlayer.setLoopCount(1);
		} catch (final Exception e) {
		}
	}

	/**
	 * Ids 1 and 3 start the punch player, and ids 2 and 4 start the kick player. Changing the id
	 * stops both players first, and nothing starts while the settings entry at soundRow equals 1.
	 */
	public final void playSound(final byte sound) {
		if (sound != currentSound) {
			stopSounds();
			stopSounds();
		}
		currentSound = sound;
		try {
			if (gameScreen.settings[gameScreen.soundRow] != 1) {
				switch (sound) {
					case 1:
						this.punchPlayer.start();
						break;
					case 2:
						this.kickPlayer.start();
						break;
					case 3:
						this.punchPlayer.start();
						break;
					case 4:
						this.kickPlayer.start();
						break;
				}
			}

		} catch (final Exception e) {
		}
	}

	public final void stopSounds() {
		try {
			this.punchPlayer.stop();
			this.kickPlayer.stop();
		} catch (final Exception e) {
		}
	}

	/**
	 * menuPage picks the menu and row is the highlighted entry. Branches that return skip the
	 * shared tail at the bottom, which resets menuCursor, sets menuPage to 4 and repaints.
	 */
	public final void handleMenuKey(int row, final boolean canContinue,
			final int menuPage) {
		switch (menuPage) {

			case 1:

				// When canContinue is false every row shifts down by one, so the row 0 branch is
				// reachable only with canContinue true. For example, highlighted index 0 becomes
				// 1 and sets menuPage 2.
				if (!this.gameScreen.canContinue) {
					row++;
				}

				if (row == 6) {
					this.destroyApp(false);
					notifyDestroyed();
					return;
				} else if (row == 5) {
					this.display.setCurrent(this.aboutScreen);

					this.aboutScreen.repaint();
					return;
				} else if (row == 4) {
					this.highScoreScreen.selectTable(
							this.gameScreen.settings[this.gameScreen.difficultyRow]);
					this.highScoreScreen.difficulty = this.gameScreen.settings[this.gameScreen.difficultyRow];
					this.display.setCurrent(this.highScoreScreen);

					this.highScoreScreen.repaint();
					return;
				} else if (row == 3) {
					this.gameScreen.menuPage = 5;
					this.gameScreen.menuCursor = 0;
					this.gameScreen.repaint();
					return;
				} else if (row == 2) { // Help Screen
					this.display.setCurrent(this.helpScreen);

					this.helpScreen.repaint();
					return;
				} else if (row == 1) {
					this.gameScreen.menuPage = 2;
					this.gameScreen.menuCursor = 0;
					this.gameScreen.repaint();
					return;
				} else if (row == 0) {
					// The first start resets the game and restores the snapshot; later starts keep
					// the current game state and resume it.
					if (firstRun) {
						this.gameScreen.canContinue = false;
						this.screenName = "canvas";
						this.gameScreen.gameMode = 0;
						this.gameScreen.startMatch();
						this.gameScreen.loadState();
						this.firstRun = false;
						this.gameScreen.gameActive = true;
						this.gameScreen.running = true;
						this.gameScreen.repaint();
					} else {
						// Leaving the fight released its images; they load again here.
						this.player.loadImages();
						this.gameScreen.loadImageSet((byte) 2);
						this.gameScreen.canContinue = false;
						this.screenName = "canvas";
						this.gameScreen.gameActive = true;
						this.gameScreen.running = true;
						this.gameScreen.repaint();
					}
				}

				return;

			case 2:

				// Rows 0 and 2 store the row as gameMode and reset the game; row 1 sets menuPage 4
				// and then also runs the shared tail.
				if (row == 0) {
					this.gameScreen.gameMode = (byte) row;
					this.gameScreen.menuCursor = 0;

					this.firstRun = false;
					this.gameScreen.startMatch();
					this.screenName = "canvas";
					this.gameScreen.repaint();
					return;
				} else if (row == 1) {
					this.gameScreen.menuPage = 4;
					this.gameScreen.menuCursor = 0;
					this.gameScreen.repaint();
					break;
				} else if (row == 2) {
					this.gameScreen.gameMode = (byte) row;
					this.gameScreen.menuCursor = 0;
					this.firstRun = false;
					this.gameScreen.startMatch();
					this.screenName = "canvas";
					this.gameScreen.repaint();
					return;
				}
				break;

			case 3:
				break;

			case 4:
				// Stores the chosen row as selectedOpponent and starts a game with gameMode 1.
				this.firstRun = false;
				this.gameScreen.selectedOpponent = (byte) row;
				this.gameScreen.menuCursor = 0;
				this.gameScreen.gameMode = 1;
				this.gameScreen.startMatch();
				this.screenName = "canvas";
				return;

			case 5:
				// Toggles the option between row and row + 1: for row 2, a value of 2 becomes 3
				// and 3 becomes 2, and any other value resets to row.
				if (this.gameScreen.settings[row] == row) {
					this.gameScreen.settings[row] = (byte) (row + 1);
				} else {
					this.gameScreen.settings[row] = (byte) row;
				}
				// Toggling row 1 while canContinue is true sets restartPending.
				if (row == 1 && canContinue) {
					this.restartPending = true;
				}
				this.gameScreen.repaint();
				this.gameScreen.serviceRepaints();
				return;

			default:
				return;
		}
		this.gameScreen.menuCursor = 0;
		this.gameScreen.menuPage = 4;
		this.gameScreen.repaint();
		return;
	}

}
