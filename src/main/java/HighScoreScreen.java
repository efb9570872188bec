/*
 * Shows the five-entry high-score table for one difficulty, drawing from the name and score arrays
 * of the game's HighScoreStore. checkHighScore and selectTable point the screen at a table, then
 * show it or repaint it. keyReleased goes back to the menu or switches between the easy and hard
 * tables, and paint sorts the chosen arrays and draws them. The screen holds the store's own
 * arrays rather than copies, so the sorting in paint also reorders the stored tables.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends FullCanvas {

    private Jcvd game;
    /**
     * These alias one of the store's name and score array pairs once checkHighScore or selectTable
     * has run; paint reads them, so one of those calls must come first.
     */
    private String[] names;
    private int[] scores;
    public boolean newEntry = false;
    /**
     * Read by paint and keyReleased to choose between the easy and hard labels and tables; only
     * keyReleased changes it, moving it between 1 and 2.
     */
    public int difficulty;


    public HighScoreScreen(Jcvd gamecanvas) {
        game = gamecanvas;
        newEntry = false;
    }

    public final void checkHighScore(FightCanvas fightcanvas, String name) {
        names = new String[5];
        scores = new int[5];

        int difficulty = -1;

        // The difficulty is taken from the fight canvas's gameDifficulty field: 1 picks the easy table, 2
        // the hard table, and any other value the expert table. This local shadows the difficulty
        // field, so the field is not changed here.
        if ((difficulty = fightcanvas.gameDifficulty) == 1) {
            names = game.highScores.easyNames;
            scores = game.highScores.easyScores;
        } else if (difficulty == 2) {
            names = game.highScores.hardNames;
            scores = game.highScores.hardScores;
        } else {
            names = game.highScores.expertNames;
            scores = game.highScores.expertScores;
        }

        // A match means the table already holds this name with exactly this total, and only then
        // is the screen shown. Example: the name with 900 in the table and a total of 900 shows
        // it, while a total of 950 leaves it hidden.
        int newScore = fightcanvas.totalScore;

        newEntry = false;

        for (int x = 0; x < 5; x++) {
            if ((names[x] != null) && names[x].equals(name)) {
                if (scores[x] == newScore) {
                    newEntry = true;
                    break;
                }
            }
        }

        if (newEntry) {
            game.display.setCurrent(this);
        }
    }

    /**
     * Selects the score table for the given difficulty setting
     */
    public final void selectTable(int gameDifficulty) {
        newEntry = false;
        names = new String[5];
        scores = new int[5];
        if (gameDifficulty == 1) {
            names = game.highScores.easyNames;
            scores = game.highScores.easyScores;
        } else if (gameDifficulty == 2) {
            names = game.highScores.hardNames;
            scores = game.highScores.hardScores;
        } else {
            names = game.highScores.expertNames;
            scores = game.highScores.expertScores;
        }

        repaint();
    }

    // Keys act on release, as FightCanvas's menus do, so the release of the key that leaves
    // this screen doesn't reach the menu.
    public final void keyReleased(int key) {
        switch (key) {
            // Key codes -7 and -6 both go back to the menu; the game-action switch below still
            // runs for the same key.
            case -7:
                game.screenName = "menu";
                game.display.setCurrent(game.gameScreen);
                break;
            case -6:
                game.screenName = "menu";
                game.display.setCurrent(game.gameScreen);

                repaint();
                break;
        }

        switch (getGameAction(key)) {
            // Steps down and wraps: 2 goes to 1, while 1, or the initial 0, goes to 2. Any value
            // other than 1 shows the hard table, so these keys only move between easy and hard.
            case LEFT:
                if (difficulty > 1) {
                    difficulty--;
                } else {
                    difficulty = 2;
                }
                if (difficulty == 1) {
                    names = game.highScores.easyNames;
                    scores = game.highScores.easyScores;
                } else {
                    names = game.highScores.hardNames;
                    scores = game.highScores.hardScores;
                }

                repaint();
                return;
            case RIGHT:
                // Steps up and wraps: 0 goes to 1, 1 to 2, and 2 back to 1.
                if (difficulty < 2) {
                    difficulty++;
                } else {
                    difficulty = 1;
                }
                if (difficulty == 1) {
                    names = game.highScores.easyNames;
                    scores = game.highScores.easyScores;
                } else {
                    names = game.highScores.hardNames;
                    scores = game.highScores.hardScores;
                }

                repaint();
                return;
            default:
                return;
        }
    }

    public final void paint(Graphics g) {
        String entryCount = "";
        int c = 0;
        // Counts the filled entries from the front, stopping at the first null or at 5; for
        // example, three names followed by two nulls gives c = 3.
        while ((names[c] != null) && (++c != 5)) {
        }
        // An exchange sort puts the first c entries in descending score order and swaps each name
        // with its score, so every pair stays together.
        for (int a = 0; a < c - 1; a++) {
            for (int b = a + 1; b < c; b++) {
                if (scores[b] > scores[a]) {
                    int x = scores[a];
                    scores[a] = scores[b];
                    scores[b] = x;

                    String t = names[a];
                    names[a] = names[b];
                    names[b] = t;
                }
            }
        }

        g.drawImage(game.gameScreen.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(255, 255, 255);

        Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        int _x = getWidth() / 2 - boldFont.stringWidth("High Score")
                / 2;

        g.setFont(boldFont);
        g.drawString("High Score", _x, 33, Graphics.TOP | Graphics.LEFT);

        Font defFont = Font.getDefaultFont();
        g.setFont(game.gameScreen.smallFont);

        g.setColor(255, 255, 255);

        // The label reads EASY only for 1 and HARD for any other value, including 0 before an
        // arrow key is pressed.
        if (difficulty == 1) {
            g.drawString("<- EASY ->", getWidth() / 2 - defFont.stringWidth("<- EASY ->") / 2,
                    60, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("<- HARD ->", getWidth() / 2 - defFont.stringWidth("<- HARD ->") / 2,
                    60, Graphics.TOP | Graphics.LEFT);
        }

        g.drawString("Rank", 5, 76, Graphics.TOP | Graphics.LEFT);
        g.drawString("Name", 40, 76, Graphics.TOP | Graphics.LEFT);

        g.drawString("Score", 118, 76, Graphics.TOP | Graphics.LEFT);

        // Rows start at y 96 and advance 18 pixels only for filled slots, so null slots leave no
        // gap.
        int _y = 96;
        for (int x = 0; x < 5; x++) {
            if (names[x] != null) {
                g.drawString(entryCount + (x + 1), 11, _y, Graphics.TOP | Graphics.LEFT);

                g.drawString(names[x], 40, _y, Graphics.TOP | Graphics.LEFT);

                g.drawString(" " + scores[x], (getWidth() * 2) / 3 - 5 + 6, _y, Graphics.TOP | Graphics.LEFT);

                _y += 18;
            }
        }
        g.setColor(255, 183, 0);
        int defaultY = getHeight() - (defFont.getHeight() + 7);
        g.drawRect(0, defaultY + 3, 39, defFont.getHeight() + 6 - 3);

        g.drawString("Menu", 4, defaultY + 5, Graphics.TOP | Graphics.LEFT);

    }
}
