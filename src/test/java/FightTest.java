/*
 * JUnit tests that drive the Jcvd MIDlet through the Game helpers on the headless emulator,
 * reaching a campaign or Quick Match by key presses and then checking the game's fields. Rounds
 * are settled by beat and lose rather than by play. These poll every 20 ms and, once the fight is
 * live and the fighter stands, set its life to zero and make it fall, so the round ends as a
 * landed fall would end it. waitForFight and waitForStand hold back key presses until the game
 * will act on them.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class FightTest {

	/**
	 * True only on the canvas screen, in the fight stage and with the round not paused; beat and
	 * lose act only then, so a forced fall happens in live play.
	 */
	static boolean fighting(Jcvd midlet) {
		return midlet.screenName == "canvas" && midlet.gameScreen.stage == "fight"
				&& !midlet.gameScreen.roundPaused;
	}

	/**
	 * Knocks the opponent down with its last life, as a landed fall does, in each round until the
	 * opponent changes or the game ends.
	 */
	static void beat(final Jcvd midlet) throws Exception {
		// The sprite set at entry marks the opponent to beat; the loop ends once the game has
		// moved to another one, so each call beats exactly one opponent or ends with the game.
		final byte opponent = midlet.opponent.spriteSet;
		while (midlet.opponent.spriteSet == opponent && !midlet.gameScreen.roundOver) {
			// Only a standing opponent is knocked down, so a fall already under way is not forced
			// again; each round needs its own knock-down, hence the loop.
			if (fighting(midlet) && midlet.gameScreen.opponentAction == "stand") {
				midlet.opponent.life = 0;
				midlet.opponent.setAction((byte) 16);
				midlet.gameScreen.opponentAction = "fall";
			}
			Thread.sleep(20);
		}
	}

	@Test
	public void campaignBeatsThreeOpponentsInTurnSavingAfterEach() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5'); // New Game, Campaign
		assertEquals(0, midlet.gameScreen.gameMode);
		assertEquals(2, midlet.opponent.spriteSet);
		assertEquals("level", midlet.gameScreen.stage);
		beat(midlet);
		// As this test expects, the campaign runs sprite sets 2, 3, 1, and the save's opponentSet
		// holds the set just beaten until victory resets it to 0.
		assertEquals(3, midlet.opponent.spriteSet);
		assertEquals(2, midlet.gameSave.opponentSet);
		int score = midlet.gameSave.score;
		assertTrue(score > 0);
		beat(midlet);
		assertEquals(1, midlet.opponent.spriteSet);
		assertEquals(3, midlet.gameSave.opponentSet);
		assertTrue(midlet.gameSave.score > score);
		beat(midlet);
		assertTrue(midlet.gameScreen.victory);
		assertEquals(0, midlet.gameSave.opponentSet);
		// Paint only after the round is over, so the victory screen is what gets drawn.
		Game.waitUntil(new Game.Condition() {
			public boolean holds() {
				return midlet.gameScreen.roundOver;
			}
		});
		Game.paint();
	}

	/**
	 * Knocks the player down with the last life in each round until the game is over.
	 */
	static void lose(Jcvd midlet) throws Exception {
		// Unlike beat, this is not bound to one opponent; it loses every remaining round until the
		// game is over.
		while (!midlet.gameScreen.roundOver) {
			if (fighting(midlet) && midlet.gameScreen.playerAction == "stand") {
				midlet.player.life = 0;
				midlet.player.setMove((byte) 16);
				midlet.gameScreen.playerAction = "fall";
			}
			Thread.sleep(20);
		}
	}

	static void waitForFight(final Jcvd midlet) throws Exception {
		Game.waitUntil(new Game.Condition() {
			public boolean holds() {
				return fighting(midlet);
			}
		});
		Thread.sleep(200); // keys pressed in the step that starts the fight are dropped
	}

	static void waitForStand(final Jcvd midlet) throws Exception {
		Game.waitUntil(new Game.Condition() {
			public boolean holds() {
				// The next keys must start from a standing player with inputCount back at zero, so
				// they are not added to an earlier press.
				return midlet.gameScreen.playerAction == "stand" && midlet.gameScreen.inputCount == 0;
			}
		});
	}

	@Test
	public void losingTheCampaignEndsInGameOver() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		lose(midlet);
		// The game ended on the first opponent, so the sprite set is still 2.
		assertEquals(2, midlet.opponent.spriteSet);
		assertEquals("Game Over", midlet.gameScreen.titleLine);
		assertEquals("You haven't made", midlet.gameScreen.subtitleLine);
		Game.paint();
		Game.press(Game.SOFT_LEFT);
		assertEquals("menu", midlet.screenName);
		assertFalse(midlet.gameScreen.canContinue); // no Continue
		Game.press('5', Game.DOWN, '5', '5'); // a Quick Match after the lost rounds
		// A new match starts with roundOver cleared even after a lost campaign.
		assertFalse(midlet.gameScreen.roundOver);
		waitForFight(midlet);
	}

	@Test
	public void quickMatchPlaysTheOpponentPickedOnTheCarousel() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', Game.DOWN, '5'); // New Game, Quick Match
		// Quick Match opens the opponent carousel, menu page 4.
		assertEquals(4, midlet.gameScreen.menuPage);
		Game.paint();
		// RIGHT, RIGHT, LEFT leaves the carousel one step right of its start, which this test
		// expects to be sprite set 3.
		Game.press(Game.RIGHT, Game.RIGHT, Game.LEFT, '5'); // Body Slam
		assertEquals(1, midlet.gameScreen.gameMode);
		assertEquals(3, midlet.opponent.spriteSet);
		beat(midlet);
		// A Quick Match ends after one opponent: no next opponent, a Game Over title and no saved
		// campaign progress.
		assertEquals(3, midlet.opponent.spriteSet);
		assertEquals("Game Over", midlet.gameScreen.titleLine);
		assertEquals(0, midlet.gameSave.opponentSet);
	}

	@Test
	public void keysDriveThePlayerAsTheHelpPageLists() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		waitForFight(midlet);
		// Pairs of the keys to press in order and the playerAction name they must produce; every
		// two-key entry starts with '5'.
		Object[] moves = { "1", "punch", "3", "punch1", "7", "softkick", "9", "kickonhead", "2", "jump",
				"8", "crouch", "56", "somersault", "52", "flying", "57", "kick360", "59", "jump360", "53", "splitpunch",
				"58", "sweep" };
		for (int i = 0; i < moves.length; i += 2) {
			String keys = (String) moves[i];
			String move = (String) moves[i + 1];
			// The opponent may strike first and cut a move short: try again.
			boolean seen = false;
			for (int tries = 0; tries < 10 && !seen; tries++) {
				waitForStand(midlet);
				// Refilling energy before each try keeps stamina spent by earlier moves from
				// blocking this one.
				midlet.player.energy = midlet.player.maxEnergy;
				for (int k = 0; k < keys.length(); k++) {
					Game.press(keys.charAt(k));
				}
				// Up to 60 polls of 20 ms, about 1.2 s per try, with at most ten tries per move.
				for (int wait = 0; wait < 60 && !seen; wait++) {
					seen = midlet.gameScreen.playerAction == move;
					Thread.sleep(20);
				}
			}
			assertTrue(move, seen);
			// Two-key moves other than the somersault must drop energy more than 30 below the
			// maximum.
			if (keys.length() == 2 && !move.equals("somersault")) {
				Game.waitUntil(move + " spends stamina", new Game.Condition() {
					public boolean holds() {
						return midlet.player.energy < midlet.player.maxEnergy - 30;
					}
				});
			}
		}
	}

	@Test
	public void hitsLowerTheLifeBarsAndTheClockRunsDown() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		waitForFight(midlet);
		// Direct display access lets '6' be held for 150 ms; Game.press releases at once.
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		String strikes = "1379";
		boolean opponentHit = false, playerHit = false;
		for (int i = 0; i < 600 && !(opponentHit && playerHit); i++) {
			// The test walks in while distanceBand is under 2 or exactly 5 and strikes otherwise.
			if (midlet.gameScreen.distanceBand < 2 || midlet.gameScreen.distanceBand == 5) {
				display.keyPressed('6'); // walk in
				Thread.sleep(150);
				display.keyReleased('6');
			} else {
				// Strikes cycle through 1, 3, 7, 9 by i mod 4; for example, i = 5 presses '3'.
				Game.press(strikes.charAt(i % strikes.length()));
			}
			Thread.sleep(100);
			// Life starts at 100 here, so any lower value means a hit landed.
			opponentHit |= midlet.opponent.life < 100;
			playerHit |= midlet.player.life < 100;
		}
		assertTrue(opponentHit);
		assertTrue(playerHit);
		// The clock is still above zero, so the round did not time out during the exchange.
		assertTrue(midlet.gameScreen.roundTimer > 0);
		Game.paint();
	}

	@Test
	public void selectLeavesForTheMenuAndContinueResumes() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		waitForFight(midlet);
		Game.press(Game.SOFT_LEFT);
		assertEquals("menu", midlet.screenName);
		assertTrue(midlet.gameScreen.canContinue); // Continue is offered
		Game.paint();
		// The clock is read while the game is left, and Continue must take it past this value.
		final short clock = midlet.gameScreen.roundTimer;
		Game.press('5'); // Continue, the first row
		assertEquals("canvas", midlet.screenName);
		assertNotNull(midlet.player.legImages[0]); // drawGame draws nothing without it
		Game.waitUntil(new Game.Condition() {
			public boolean holds() {
				return midlet.gameScreen.roundTimer > clock;
			}
		});
		Game.paint();
	}

	@Test
	public void hidingTheCanvasPausesAndAKeyResumes() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		waitForFight(midlet);
		// Showing the help screen and then the canvas again hides and reshows the canvas, which
		// must leave the game inactive.
		midlet.display.setCurrent(midlet.helpScreen);
		midlet.display.setCurrent(midlet.gameScreen);
		Game.settle();
		assertFalse(midlet.gameScreen.gameActive);
		Thread.sleep(200); // the tick under way ends
		short clock = midlet.gameScreen.roundTimer;
		// Half a second with the clock unchanged shows time stops while inactive.
		Thread.sleep(500);
		assertEquals(clock, midlet.gameScreen.roundTimer);
		// Any key resumes the game; '1' is used here.
		Game.press('1');
		assertTrue(midlet.gameScreen.gameActive);
	}

	@Test
	public void continueAfterARestartResumesTheSavedCampaign() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		Game.press(Game.DOWN, Game.DOWN, '5'); // Settings
		Game.press(Game.DOWN, Game.RIGHT, Game.SOFT_RIGHT); // Difficulty: Hard, back
		Game.press('5', '5'); // New Game, Campaign
		assertEquals(2, midlet.gameScreen.gameDifficulty);
		beat(midlet);
		int score = midlet.gameSave.score;
		Game.press(Game.SOFT_LEFT, Game.SOFT_RIGHT); // leave the fight, Exit

		// restart, unlike start, keeps the record stores, so the saved campaign and settings are
		// read back.
		midlet = Game.restart();
		Game.press('5');
		assertTrue(midlet.gameScreen.canContinue);
		Game.press('5'); // Continue
		assertEquals("canvas", midlet.screenName);
		assertEquals(3, midlet.opponent.spriteSet);
		// The Continue screen must restore the score, the Hard difficulty and the settings row
		// from what was saved.
		assertEquals(score, midlet.gameScreen.totalScore);
		assertEquals(2, midlet.gameScreen.gameDifficulty);
		assertEquals(2, midlet.gameScreen.settings[midlet.gameScreen.difficultyRow]);
	}
}
