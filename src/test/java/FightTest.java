import static org.junit.Assert.*;

import org.junit.Test;

public class FightTest {

	static boolean fighting(Jcvd midlet) {
		return midlet.screenName == "canvas" && midlet.gameScreen.stage == "fight"
				&& !midlet.gameScreen.roundPaused;
	}

	/**
	 * Knocks the opponent down with its last life, as a landed fall does, in each round until the
	 * opponent changes or the game ends.
	 */
	static void beat(final Jcvd midlet) throws Exception {
		final byte opponent = midlet.mainMenu.spriteSet;
		while (midlet.mainMenu.spriteSet == opponent && !midlet.gameScreen.victory) {
			if (fighting(midlet) && midlet.gameScreen.opponentAction == "stand") {
				midlet.mainMenu.baseSpeed = 0;
				midlet.mainMenu.setAction((byte) 16);
				midlet.gameScreen.opponentAction = "fall";
			}
			Thread.sleep(20);
		}
	}

	@Test
	public void campaignBeatsThreeOpponentsInTurnSavingAfterEach() throws Exception {
		final Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5'); // New Game, Campaign
		assertEquals(0, midlet.gameScreen.difficulty);
		assertEquals(2, midlet.mainMenu.spriteSet);
		assertEquals("level", midlet.gameScreen.stage);
		beat(midlet);
		assertEquals(3, midlet.mainMenu.spriteSet);
		assertEquals(2, midlet.scoreStore.enemies);
		int score = midlet.scoreStore.score;
		assertTrue(score > 0);
		beat(midlet);
		assertEquals(1, midlet.mainMenu.spriteSet);
		assertEquals(3, midlet.scoreStore.enemies);
		assertTrue(midlet.scoreStore.score > score);
		beat(midlet);
		assertTrue(midlet.gameScreen.victory);
		assertEquals(0, midlet.scoreStore.enemies);
		Game.waitUntil(new Game.Condition() {
			public boolean holds() {
				return midlet.gameScreen.roundOver;
			}
		});
		Game.paint();
	}
}
