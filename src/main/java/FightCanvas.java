/*
 * Runs a two-fighter game on one MIDP canvas. A background thread in run() ticks the live fight
 * every 100 ms and the popup phases every 70 ms, while keyPressed and keyReleased fill a short key
 * buffer or move the menu cursor, and paint() picks a drawing routine from midlet.screenName. Each
 * live tick advances the clock, asks checkMatchEnd for a knockout or time-out, turns buffered keys
 * into a player move through chooseAttack, lets chooseAiAttack or chooseAiMove pick the opponent's
 * answer, and applies damage in updateAction. advanceStage walks the stage strings through level,
 * round, fight and result; it scores won rounds with computeScore and, in the campaign, loads the
 * next opponent through resetRound, which saves progress. Action and stage strings are compared
 * with == against literals, which works for values assigned from literals because Java interns
 * them, and startMatch must build midlet.player and midlet.opponent before nearly any other method
 * can run.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One canvas draws the logo, splash, menus, exit prompt and the fight, and runs the game on its
 * own loop thread. midlet.screenName decides what paint() and the key handlers do. midlet.player is
 * the player's fighter: keys drive it and its life is the left HUD bar. midlet.opponent is the
 * opponent: its life is the right HUD bar.
 */
public final class FightCanvas extends Canvas implements Runnable {

    /**
     * While true, paint() shows only a black screen with "Loading....." in red. startMatch sets it
     * before building the fighters and clears it as its very last step, so a half-built match is
     * never drawn.
     */
    public boolean loading = false;
    /**
     * The loop in run() repeats while this stays true; clearing it lets the thread finish after
     * the sleep it is in.
     */
    public boolean running = true;
    /**
     * Set by pressing 4, 6, -3 or -4 and by a somersault; cleared when a walk key or key code -1
     * is released. While it is set and no key waits in inputBuffer, each live tick turns a
     * standing player into a walking one, and a finished walk animation is restarted.
     */
    public boolean moveQueued;
    /**
     * Once set, keyPressed's first switch ignores 4, 6, -3 and -4 on the canvas, drawGame skips
     * its live-fight drawing, and a release of 5 on the canvas is acted on instead of ignored.
     * checkSeriesLost, the game-over popups and the victory ending set it.
     */
    public boolean roundOver;
    /**
     * Set by checkHits when any of the opponent's part boxes collides with the player, and passed
     * to updateAction as the flag that lets a queued reaction play.
     */
    public boolean hitLanded;
    /**
     * True between a press of 8 and the release of 8 or of key code -2.
     */
    public boolean blockHeld;
    /**
     * updateAction applies at most one reaction while this is false and then sets it; startMatch
     * clears it again for a new match.
     */
    public boolean actionDone;
    /**
     * Chooses the side that takes the reaction in updateAction: true hurts the opponent, false the
     * player. drawGame also reads it to draw the player last, on top of the opponent, when it is
     * true.
     */
    public boolean attackActive;
    /**
     * True during the popup phases (level, round, countdown, result): run() then sleeps 70 ms per
     * tick and calls advanceStage instead of playing the fight. advanceStage clears it when the
     * countdown ends or the campaign reaches victory.
     */
    public boolean roundPaused;
    private Thread loopThread;
    public Jcvd midlet;
    /**
     * Canvas width, read once in the constructor after full-screen mode is requested; the height
     * is fixed at 160 rather than read from the canvas.
     */
    public short screenWidth;
    public int screenHeight = 160;
    /**
     * Scratch distance used by updatePositions to decide how far the camera may move toward a
     * fighter near a screen edge.
     */
    public byte gap;
    /**
     * Move id decoded from inputBuffer by identifyMove: 0 when nothing matched, 1 to 16 otherwise.
     * chooseAttack switches on it and run() passes it on to chooseAiAttack.
     */
    public byte moveId;
    /**
     * World x and y of the screen's top-left corner. drawBackground and checkHits subtract them
     * from world positions, and startMatch and resetRound put cameraX at 128 and cameraY at 0.
     */
    public short cameraX;
    public short cameraY;
    /**
     * Direction of the last walk key: 1 after 4 or -3, 3 after 6, -4 or a somersault.
     * chooseAiAttack compares it with the player's facing string to decide whether some opponent
     * strikes get no reaction at all.
     */
    public byte facing;
    /**
     * Distance in pixels from either screen edge at which updatePositions starts scrolling;
     * startMatch sets it to 10.
     */
    public byte margin;
    /**
     * Tenth-second ticks since the first key of the current combination, counted 0 to 11 and then
     * back to 0 by run(). keyPressed accepts a key only while it is below 6 (keys 1, 3, 4, 6, 9)
     * or below 10 (keys 2, 5, 7, 8).
     */
    public byte inputTimer;
    /**
     * Next free slot in inputBuffer. keyPressed stores there and increments it; identifyMove,
     * chooseAttack, advanceStage and startMatch set it back to 0.
     */
    public byte inputCount;
    /**
     * Keypad digits of the current combination in the order pressed, with unused slots left at 0.
     * Only the first two slots are compared with the move patterns below.
     */
    public byte inputBuffer[] = {
        0, 0, 0, 0
    };
    /**
     * Each pattern below is matched on its first two entries only, so a single-key pattern such as
     * {1, 0} needs the second slot still empty. Example: pressing 1 then 3 before the buffer is
     * read gives {1, 3}, which matches no pattern and starts nothing.
     */
    public byte punchPattern[] = {
        1, 0, 0, 0
    };
    public byte punch1Pattern[] = {
        3, 0, 0, 0
    };
    public byte softKickPattern[] = {
        7, 0, 0, 0
    };
    public byte kickOnHeadPattern[] = {
        9, 0, 0, 0
    };
    /**
     * Patterns that start with 5 are two-key combinations; run() waits about four ticks after a 5
     * so the second key can arrive. Which of the two somersault patterns counts depends on the
     * player's facing, tested in identifyMove.
     */
    public byte rightSomersaultPattern[] = {
        5, 6, 0, 0
    };
    public byte leftSomersaultPattern[] = {
        5, 4, 0, 0
    };
    public byte sweepPattern[] = {
        5, 8, 0, 0
    };
    public byte splitPunchPattern[] = {
        5, 3, 0, 0
    };
    public byte flyingPattern[] = {
        5, 2, 0, 0
    };
    public byte kick360Pattern[] = {
        5, 7, 0, 0
    };
    public byte jump360Pattern[] = {
        5, 9, 0, 0
    };
    public byte jumpPattern[] = {
        2, 0, 0, 0
    };
    public byte crouchPattern[] = {
        8, 0, 0, 0
    };
    public byte walkPattern[] = {
        6, 0, 0, 0
    };
    public byte walkBackPattern[] = {
        4, 0, 0, 0
    };
    /**
     * Set by advanceStage in the campaign when the player wins the game-over decision against
     * sprite set 1. run() then plays the ending instead of the fight, and drawGame draws only the
     * player with the victory text.
     */
    public boolean victory;
    /**
     * Last result of checkMatchEnd. While true, run() stops reading input and AI and instead waits
     * for the winner's animation to settle before the result phase.
     */
    public boolean matchOver;
    /**
     * Scratch flag inside checkHits: set when a part's current frame appears in the offset table,
     * so the default mode-0 box test after the scan is skipped.
     */
    public boolean matched;
    /**
     * Current player and opponent actions as string literals such as "stand", "walk", "punch",
     * "fall" or "win". They are compared with ==, which relies on every assignment using a
     * literal.
     */
    public String playerAction;
    public String opponentAction;
    /**
     * Phase name: "level", "round", "fight", "result" or "gameover".
     */
    public String stage;
    /**
     * Live ticks the player has spent standing in a row. Above 3 it is reset and chooseAiMove lets
     * a standing opponent act on its own; any other player action, or a queued walk, zeroes it.
     */
    public byte idleCounter;
    /**
     * Reaction queued for updateAction: 0 face hit (5 life), 1 stomach hit (5 life), 2 fall (10 or
     * 20 life), -1 none. The side that reacts is chosen by attackActive.
     */
    public byte nextAction;
    /**
     * Popup layout drawGame uses during paused phases: 1 a one-line box, 2 two lines, 3 and 4
     * three-line boxes, 5 the score table, 6 the unboxed countdown text. Other values draw no
     * popup.
     */
    public byte popupType;
    /**
     * Incremented when each countdown ends, so the live fight of round one runs with 2, round two
     * with 3 and round three with 4; that is why results are stored at roundWins[roundNumber - 2].
     * The round popup reads it before the increment and shows One, Two or Three.
     */
    public byte roundNumber;
    /**
     * False pauses the game: run() skips the fight branches, drawGame overlays "Game Paused", and
     * on the canvas the next key release sets it again and does nothing else.
     */
    public boolean gameActive;
    /**
     * 0 plays the campaign chain of opponents driven by resetRound, with scoring and saves; 1
     * plays a single opponent chosen from midlet.gameScreen.selectedOpponent in startMatch,
     * without scoring.
     */
    public byte gameMode;
    /**
     * "vd" when the player won the round; otherwise the opponent's display name, picked from its
     * sprite set in checkMatchEnd. run(), advanceStage and computeScore compare it with == against
     * "vd".
     */
    public String winnerName;
    /**
     * Live ticks in the current round, capped at 900. The HUD shows (900 - roundTimer) / 10
     * seconds left, and reaching 900 is the time-out tested by checkMatchEnd.
     */
    public short roundTimer;
    /**
     * Ticks spent in the current popup phase; advanceStage changes phase once it reaches 20. It
     * restarts at 0 after entering a result and at 3 otherwise, so most phases last 17 ticks, and
     * updateStageText may move it to stretch or shorten a phase.
     */
    public byte stageTimer;
    /**
     * Up to six lines of popup text. updateStageText and advanceStage fill them, startMatch
     * empties them, and drawGame lays them out according to popupType.
     */
    public String titleLine;
    public String subtitleLine;
    public String detailLine1;
    public String detailLine2;
    public String detailLine3;
    public String detailLine4;
    /**
     * Rows of the difficulty and the sound switch in settings.
     */
    public byte difficultyRow = 1;
    public byte soundRow = 0;
    /**
     * Set by loadState while it rebuilds the match from the stored record, so neither resetRound
     * nor advanceStage writes that record back during the restore.
     */
    public boolean restoringSave;
    /**
     * True until the current round's outcome is recorded. checkMatchEnd runs every tick but writes
     * roundWins and starts the winner's animation only while this is set, then clears it;
     * advanceStage and resetRound set it again for the next round.
     */
    public boolean resultPending;
    /**
     * Set when checkMatchEnd finds the round over, including a time-out still waiting for both
     * fighters to stand. While true, keyPressed ignores the fight and menu keys until advanceStage
     * clears it as the next fight begins.
     */
    public boolean roundEnded;
    /**
     * Outcome of rounds one to three: 1 when the opponent won, 0 when the player won or the round
     * has not been played. checkSeriesLost, advanceStage and computeScore read it.
     */
    public byte roundWins[] = {
        0, 0, 0
    };
    /**
     * When true, run() performs neither live ticks nor the end-of-round wait, advanceStage holds
     * campaign phase changes, updateStageText holds campaign texts, and updatePositions does not
     * chase the opponent.
     */
    public boolean frozen;
    /**
     * Images for the current screen. loadImageSet and unloadImageSet fill and clear them in sets,
     * and an image whose load failed keeps its previous value.
     */
    public Image logoImage;
    public Image splashImage;
    public Image faceImage;
    public Image leftArrowImage;
    public Image leftArrowRollover;
    public Image rightArrowImage;
    public Image rightArrowRollover;
    /**
     * Number of entries on menu pages 1 to 5, indexed by page - 1. Page 5 counts two rows although
     * drawMenu holds four strings for it, because each row shows one of two strings chosen through
     * settings.
     */
    public byte menuItemCounts[] = {
        7, 2, 1, 3, 2
    };
    /**
     * Settings row i shows item i + settings[i]. Row 0 is sound (0 shows "Sound : On", 1 shows
     * "Sound : Off"); row 1 is difficulty (1 Easy, 2 Hard). {0, 1} shows Sound On and Easy.
     */
    public byte settings[] = {
        0, 1
    };
    /**
     * Set to 1 or 3 whenever the opponent is told to walk; which value depends on the opponent's
     * facing string and on the branch that starts the walk.
     */
    public byte walkDirection;
    /**
     * Current menu page, 1 to 5, matching the titles in drawMenu: Menu, Modes, Select Player,
     * Select Opponent, Settings.
     */
    public byte menuPage = 1;
    /**
     * Gap between the fighters as classified by updateDistanceBand: 3 close (under 10 px, pushed
     * apart at 5 or less), 2 near (10 to 19), 1 mid (20 to 34), 5 far.
     */
    public byte distanceBand;
    /**
     * False hides "Continue" on the main menu, so the cursor there covers six entries instead of
     * seven. Leaving the canvas with -6 sets it to !noHighScore; the other exits to the menu clear
     * it.
     */
    public boolean canContinue;
    /**
     * Which menu arrow is drawn with its rollover image: 2 left and 3 right, set when 4, 6, -3 or
     * -4 is pressed on the menu. 1 hides the selection box; 6 is set on returning to the menu from
     * a fight.
     */
    public byte menuPressed;
    /**
     * Selected entry on the current page, counted among the entries actually shown; the menu key
     * releases wrap it at both ends and selecting resets it to 0.
     */
    public byte menuCursor;
    public byte selectedOpponent;
    /**
     * Bonus parts of the last round's score, set by computeScore and printed on the campaign score
     * table.
     */
    public short perfectBonus;
    public short doubleKoBonus;
    public short timeBonus;
    public short healthBonus;
    /**
     * Filled from the difficulty row of settings, and passed to highScores.qualifies and saveRecord as the
     * table.
     */
    public byte gameDifficulty;
    /**
     * score holds the last round's points; totalScore sums them over the campaign and is what the
     * high-score check, the name entry and the saved record receive.
     */
    public int score;
    public int totalScore;
    /**
     * Step of the campaign result popup: 0 shows You Win or You Lose, 1 the bonus table, 2 the
     * table with the total, 3 marks a lost round whose popup is left unchanged.
     */
    public byte resultStage;
    /**
     * Paint calls made on the logo screen; drawLogo moves to the splash screen once the count
     * passes 30.
     */
    public byte splashFrames;
    /**
     * Set at a game over without a qualifying score and at every quick-match game over; leaving
     * the canvas with -6 then hides Continue on the menu.
     */
    public boolean noHighScore;
    public Image middleImage;
    public Image cornerImage;
    public Image cornerFlipImage;
    public Image starImage;
    public Image cloudImage;
    public Image mountainImage;
    public Image rockImage;
    public Image patchImage;
    public Image menuBackground;
    /**
     * Medium bold font created in the constructor for the loading text and the pause box.
     */
    public Font boldFont;
    public Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Set by chooseAttack whenever a move starts, and by startMatch; the next key press clears it
     * and restarts inputTimer, so a new combination gets its full window.
     */
    public boolean firstInput;
    /**
     * Counts the steps of the victory ending in run(); its single step runs while the count is 0
     * and the player stands.
     */
    public byte endingStep;
    /**
     * Source for every AI roll, drawn through randomInt.
     */
    public Random random;

    /**
     * Builds the canvas, requests full-screen mode and starts the loop thread, then seeds the
     * settings rows from the stored data when that loaded. The thread starts before the rows are
     * seeded, but with gameActive false it only repaints the logo or splash screens or sleeps.
     */
    public FightCanvas(Jcvd midlet) {
        playerAction = "";
        opponentAction = "";
        winnerName = "";
        titleLine = "";
        subtitleLine = "";
        detailLine1 = "";
        detailLine2 = "";
        detailLine3 = "";
        detailLine4 = "";
        menuPressed = 0;
        perfectBonus = 0;
        doubleKoBonus = 0;
        timeBonus = 0;
        healthBonus = 0;
        score = 0;
        totalScore = 0;
        resultStage = 0;
        splashFrames = 0;
        restoringSave = false;
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        random = new Random();
        setFullScreenMode(true);
        this.midlet = midlet;
        // Read after setFullScreenMode(true), so the width is that of the full-screen canvas.
        screenWidth = (short) getWidth();
        loopThread = new Thread(this);
        loopThread.start();
        // This seeds the difficulty and sound rows of settings from the stored values, if they loaded.
        if (midlet.highScores != null) {
            settings[difficultyRow] = (byte) midlet.highScores.lastDifficulty;
            settings[soundRow] = (byte) midlet.highScores.lastSound;
        }
        // Stays 0 until startMatch copies the difficulty row in the campaign or loadState restores
        // it from the record.
        gameDifficulty = 0;
    }

    /**
     * Called by the platform when the canvas leaves the screen. During a fight it clears
     * gameActive, so the fight stops ticking and "Game Paused" shows until a key release resumes
     * it.
     */
    public final void hideNotify() {
        if (midlet.screenName.equals("canvas")) {
            gameActive = false;
            repaint();
        }
    }

    /**
     * Loads image set 0 (logo), 1 (menu art: background, face strip and arrows) or 2 (arena
     * scenery). Each set loads inside one try, so an error stops the rest of that set and leaves
     * those fields as they were; any other value loads nothing.
     */
    public final void loadImageSet(byte imgSet) {
        switch (imgSet) {
            case 0:
                try {
                    logoImage = Image.createImage("/logo.png");
                } catch (Exception e) {
                }
                return;

            case 1:
                try {
                    menuBackground = Image.createImage("/menubg.png");
                    faceImage = Image.createImage("/face.png");
                    leftArrowImage = Image.createImage("/leftarrow.png");
                    leftArrowRollover = Image.createImage("/leftarrowrollover.png");
                    rightArrowImage = Image.createImage("/rightarrow.png");
                    rightArrowRollover = Image.createImage("/rightarrowrollover.png");
                } catch (Exception e) {
                }
                return;

            case 2:
                try {
                    cornerImage = Image.createImage("/corner.png");
                    patchImage = Image.createImage("/patch.png");
                    cornerFlipImage = Image.createImage("/corner_flip.png");
                    Image.createImage("/middle_flip.png");
                    middleImage = Image.createImage("/middle.png");
                    cloudImage = Image.createImage("/cloud.png");
                    mountainImage = Image.createImage("/mountain.png");
                    starImage = Image.createImage("/stear.png");
                    rockImage = Image.createImage("/rock.png");
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Drops references so the images can be collected: set 0 the logo, set 1 only the face strip,
     * set 2 the corner and middle tiles. Other images of those sets stay referenced.
     */
    public final void unloadImageSet(byte imgSet) {
        switch (imgSet) {
            case 0:
                logoImage = null;
                return;

            case 1:
                faceImage = null;
                return;

            case 2:
                cornerImage = null;
                middleImage = null;
                return;
        }
    }

    /**
     * Builds a fresh match. The fighters are rebuilt and the arena loaded while the loading screen
     * shows; gameMode 0 then starts the opponent chain through resetRound and advanceStage, while
     * gameMode 1 loads the chosen opponent and begins at the level phase.
     */
    public final void startMatch() {
        // Setting loading and forcing the repaint through serviceRepaints puts the loading screen
        // up before the slow image loads begin, instead of after them.
        loading = true;
        repaint();
        serviceRepaints();
        // Both fighters are rebuilt on every match start: midlet.player as the player's
        // FighterAnimator, midlet.opponent as the opponent's Fighter.
        midlet.player = new FighterAnimator(midlet);
        midlet.opponent = new Fighter(midlet);
        midlet.player.loadImages();
        loadImageSet((byte) 2);
        // Camera, walk state, scores and the key buffer start fresh, so nothing carries over from
        // a previous match into this one.
        cameraX = 128;
        cameraY = 0;
        gap = 0;
        facing = 1;
        margin = 10;
        moveQueued = false;
        roundOver = false;
        noHighScore = false;
        inputTimer = 0;
        inputCount = 0;
        totalScore = 0;
        endingStep = 0;
        for (byte index = 0; index < inputBuffer.length; index++) {
            inputBuffer[index] = 0;
        }

        hitLanded = false;
        playerAction = "";
        opponentAction = "";
        idleCounter = 0;
        blockHeld = false;
        matchOver = false;
        actionDone = false;
        moveId = 0;
        distanceBand = 0;
        firstInput = true;
        resultPending = true;
        matched = false;
        roundPaused = true;
        // The match opens on the level phase of round 1 with roundPaused and resultPending set, so
        // the intro popups play before any fight and the first result is recorded.
        stage = "level";
        roundNumber = 1;
        winnerName = "";
        victory = false;
        // The campaign takes its difficulty from the settings row and marks the opponent as sprite
        // set 0, which makes resetRound load the player's images, the first opponent (set 2) and
        // the arena, and reset the round counters.
        if (gameMode == 0) {
            gameDifficulty = settings[difficultyRow];
            midlet.opponent.spriteSet = 0;
            midlet.player.maxEnergy = 100;
            resetRound();
            advanceStage();
        } else if (gameMode == 1) {
            midlet.player.maxEnergy = 100;
            for (byte index = 0; index < roundWins.length; index++) {
                roundWins[index] = 0;
            }
            if (midlet.gameScreen.selectedOpponent == 0) {
                midlet.opponent.loadSprites((byte) 2);
            } else if (midlet.gameScreen.selectedOpponent == 1) {
                midlet.opponent.loadSprites((byte) 3);
            } else if (midlet.gameScreen.selectedOpponent == 2) {
                midlet.opponent.loadSprites((byte) 1);
            }
        }
        titleLine = "";
        subtitleLine = "";
        detailLine1 = "";
        detailLine2 = "";
        detailLine3 = "";
        detailLine4 = "";
        // The garbage collector is asked to run after the loads; then gameActive lets run() start
        // ticking, and loading is cleared last so paint leaves the loading screen only once the
        // match is complete.
        System.gc();
        gameActive = true;
        midlet.player.reset();
        loading = false;
    }

    /**
     * Restores a saved campaign; it needs midlet.player and midlet.opponent, which startMatch
     * builds. Example: a stored opponentSet of 2 makes resetRound load set 3, so play resumes
     * against the opponent after the one last beaten.
     */
    public final void loadState() {
        // restoringSave stops resetRound from writing the record back while it is being read. The
        // stored sprite set is the last opponent beaten, and resetRound then loads the next one.
        restoringSave = true;
        midlet.opponent.spriteSet = (byte) midlet.gameSave.opponentSet;
        // maxEnergy is replaced only by a stored value above 100, the default set in startMatch.
        if (midlet.gameSave.maxEnergy > 100) {
            midlet.player.maxEnergy = (byte) midlet.gameSave.maxEnergy;
        }
        resetRound();
        // The score and difficulty come from the record after the sprites load; resetRound only
        // reads them for saving, which restoringSave blocks here.
        totalScore = midlet.gameSave.score;
        gameDifficulty = (byte) midlet.gameSave.difficulty;
        restoringSave = false;
        System.gc();
    }

    /**
     * Writes campaign progress into midlet.gameSave: the sprite set just beaten (0 to start over),
     * the running score, the player's current maxEnergy and the difficulty, then stores it.
     */
    public final void saveRecord(byte opponentSet, int score, byte maxEnergy, byte difficulty) {
        // A store that failed to load keeps nothing.
        if (midlet.gameSave == null) {
            return;
        }
        midlet.gameSave.opponentSet = opponentSet;
        midlet.gameSave.score = score;
        midlet.gameSave.maxEnergy = midlet.player.maxEnergy;
        midlet.gameSave.difficulty = difficulty;
        // Errors from save(true) are swallowed, so a failed write leaves the game running with the
        // new values still held in the gameSave object.
        try {
            midlet.gameSave.save(true);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a value from 0 to max - 1: the remainder keeps the sign of nextInt(), and Math.abs
     * folds negative remainders over. Example: nextInt() = -37 with max 20 gives -17, then 17. A
     * max of 0 throws ArithmeticException.
     */
    public final int randomInt(int max) {
        return Math.abs(random.nextInt() % max);
    }

    // Tests the opponent's head, torso, arms and legs against the player's hit box.
    public final void checkHits() {
        // No collision is tested while the player falls or somersaults, so hitLanded keeps
        // whatever value it already had.
        if (playerAction == "fall" || playerAction == "somersault") {
            return;
        }
        // Every part test uses the same steps: pick mode 0 or a mode from the offset table, place
        // the box at the part's world position minus the camera, size it from that part's width
        // and height tables at its current frame, call applyShift, set the bounds and ask
        // collidesWith. The torso uses partFrame1 with table 2, the head partFrame0 with table 1.
        midlet.opponent.mode = 0;
        midlet.opponent.shiftX = midlet.opponent.torsoX - cameraX;
        midlet.opponent.shiftY = midlet.opponent.torsoY - cameraY;
        midlet.opponent.spanX = midlet.opponent.wdts2[midlet.opponent.partFrame1];
        midlet.opponent.spanY = midlet.opponent.hgts2[midlet.opponent.partFrame1];
        midlet.opponent.applyShift();
        midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
        if (midlet.player.collidesWith(midlet.opponent)) {
            hitLanded = true;
        }
        midlet.opponent.mode = 0;
        midlet.opponent.shiftX = midlet.opponent.headX - cameraX;
        midlet.opponent.shiftY = midlet.opponent.headY - cameraY;
        midlet.opponent.spanX = midlet.opponent.wdts1[midlet.opponent.partFrame0];
        midlet.opponent.spanY = midlet.opponent.hgts1[midlet.opponent.partFrame0];
        midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
        if (midlet.player.collidesWith(midlet.opponent)) {
            hitLanded = true;
        }
        // Leg and arm frames can need a special mode. backOffsetX (legs) and backOffsetY (arms)
        // hold pairs of frame number then mode, so each scan steps by two and reads the mode from
        // slot + 1.
        matched = false;
        byte legSlot = 0;
        do {
            if (legSlot >= midlet.opponent.backOffsetX.length) {
                break;
            }
            if (midlet.opponent.partFrame5 == midlet.opponent.backOffsetX[legSlot]) {
                matched = true;
                midlet.opponent.mode = midlet.opponent.backOffsetX[legSlot + 1];
                midlet.opponent.shiftX = midlet.opponent.leg2X - cameraX;
                midlet.opponent.shiftY = midlet.opponent.leg2Y - cameraY;
                midlet.opponent.spanX = midlet.opponent.wdts3[midlet.opponent.partFrame5];
                midlet.opponent.spanY = midlet.opponent.hgts3[midlet.opponent.partFrame5];
                int savedShiftX = midlet.opponent.shiftX;
                int savedShiftY = midlet.opponent.shiftY;
                int savedSpanX = midlet.opponent.spanX;
                int savedSpanY = midlet.opponent.spanY;
                // Modes 9 and 10 are tested as two boxes. The first mode depends on the facing
                // string (right gives 1 for mode 9 and 2 for mode 10), then the saved position and
                // size are restored so the second test, with mode 4 or 3, starts from the same
                // box.
                if (midlet.opponent.mode == 9) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 1;
                    } else {
                        midlet.opponent.mode = 2;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 4;
                    } else {
                        midlet.opponent.mode = 3;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                } else if (midlet.opponent.mode == 10) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 2;
                    } else {
                        midlet.opponent.mode = 1;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 3;
                    } else {
                        midlet.opponent.mode = 4;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                }
                break;
            }
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
            legSlot += 2;
        } while (true);
        // When no pair named the leg's frame, it is tested once with mode 0 at its unshifted
        // position.
        if (!matched) {
            midlet.opponent.mode = 0;
            midlet.opponent.shiftX = midlet.opponent.leg2X - cameraX;
            midlet.opponent.shiftY = midlet.opponent.leg2Y - cameraY;
            midlet.opponent.spanX = midlet.opponent.wdts3[midlet.opponent.partFrame5];
            midlet.opponent.spanY = midlet.opponent.hgts3[midlet.opponent.partFrame5];
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
            matched = false;
        }
        // The first arm (arm1, partFrame2) is scanned the same way through backOffsetY, with width
        // and height table 4.
        matched = false;
        byte armSlot = 0;
        do {
            if (armSlot >= midlet.opponent.backOffsetY.length) {
                break;
            }
            if (midlet.opponent.partFrame2 == midlet.opponent.backOffsetY[armSlot]) {
                matched = true;
                midlet.opponent.mode = midlet.opponent.backOffsetY[armSlot + 1];
                midlet.opponent.shiftX = midlet.opponent.arm1X - cameraX;
                midlet.opponent.shiftY = midlet.opponent.arm1Y - cameraY;
                midlet.opponent.spanX = midlet.opponent.wdts4[midlet.opponent.partFrame2];
                midlet.opponent.spanY = midlet.opponent.hgts4[midlet.opponent.partFrame2];
                int savedShiftX = midlet.opponent.shiftX;
                int savedShiftY = midlet.opponent.shiftY;
                int savedSpanX = midlet.opponent.spanX;
                int savedSpanY = midlet.opponent.spanY;
                if (midlet.opponent.mode == 9) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 1;
                    } else {
                        midlet.opponent.mode = 2;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 4;
                    } else {
                        midlet.opponent.mode = 3;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                } else if (midlet.opponent.mode == 10) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 2;
                    } else {
                        midlet.opponent.mode = 1;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 3;
                    } else {
                        midlet.opponent.mode = 4;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                }
                break;
            }
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
            armSlot += 2;
        } while (true);
        if (!matched) {
            matched = false;
            midlet.opponent.mode = 0;
            midlet.opponent.shiftX = midlet.opponent.arm1X - cameraX;
            midlet.opponent.shiftY = midlet.opponent.arm1Y - cameraY;
            midlet.opponent.spanX = midlet.opponent.wdts4[midlet.opponent.partFrame2];
            midlet.opponent.spanY = midlet.opponent.hgts4[midlet.opponent.partFrame2];
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
        }
        // The second arm (arm2, partFrame3) uses the same table; here a matched frame with any
        // mode other than 9 or 10 still gets one box test with that mode.
        matched = false;
        midlet.opponent.mode = 0;
        byte otherArmSlot = 0;
        do {
            if (otherArmSlot >= midlet.opponent.backOffsetY.length) {
                break;
            }
            if (midlet.opponent.partFrame3 == midlet.opponent.backOffsetY[otherArmSlot]) {
                matched = true;
                midlet.opponent.mode = midlet.opponent.backOffsetY[otherArmSlot + 1];
                midlet.opponent.shiftX = midlet.opponent.arm2X - cameraX;
                midlet.opponent.shiftY = midlet.opponent.arm2Y - cameraY;
                midlet.opponent.spanX = midlet.opponent.wdts4[midlet.opponent.partFrame3];
                midlet.opponent.spanY = midlet.opponent.hgts4[midlet.opponent.partFrame3];
                int savedShiftX = midlet.opponent.shiftX;
                int savedShiftY = midlet.opponent.shiftY;
                int savedSpanX = midlet.opponent.spanX;
                int savedSpanY = midlet.opponent.spanY;
                if (midlet.opponent.mode == 9) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 1;
                    } else {
                        midlet.opponent.mode = 2;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 4;
                    } else {
                        midlet.opponent.mode = 3;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                } else if (midlet.opponent.mode == 10) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 2;
                    } else {
                        midlet.opponent.mode = 1;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 3;
                    } else {
                        midlet.opponent.mode = 4;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                } else {
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                }
                break;
            }
            otherArmSlot += 2;
        } while (true);
        if (!matched) {
            matched = false;
            midlet.opponent.mode = 0;
            midlet.opponent.shiftX = midlet.opponent.arm2X - cameraX;
            midlet.opponent.shiftY = midlet.opponent.arm2Y - cameraY;
            midlet.opponent.spanX = midlet.opponent.wdts4[midlet.opponent.partFrame3];
            midlet.opponent.spanY = midlet.opponent.hgts4[midlet.opponent.partFrame3];
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
        }
        // The other leg (leg1, partFrame4) repeats the leg scan with table 3; the matched modes 9
        // and 10 leave the loop right after their two tests.
        matched = false;
        for (byte otherLegSlot = 0; otherLegSlot < midlet.opponent.backOffsetX.length; otherLegSlot += 2) {
            if (midlet.opponent.partFrame4 == midlet.opponent.backOffsetX[otherLegSlot]) {
                matched = true;
                midlet.opponent.mode = midlet.opponent.backOffsetX[otherLegSlot + 1];
                midlet.opponent.shiftX = midlet.opponent.leg1X - cameraX;
                midlet.opponent.shiftY = midlet.opponent.leg1Y - cameraY;
                midlet.opponent.spanX = midlet.opponent.wdts3[midlet.opponent.partFrame4];
                midlet.opponent.spanY = midlet.opponent.hgts3[midlet.opponent.partFrame4];
                int savedShiftX = midlet.opponent.shiftX;
                int savedShiftY = midlet.opponent.shiftY;
                int savedSpanX = midlet.opponent.spanX;
                int savedSpanY = midlet.opponent.spanY;
                if (midlet.opponent.mode == 9) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 1;
                    } else {
                        midlet.opponent.mode = 2;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 4;
                    } else {
                        midlet.opponent.mode = 3;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    break;
                }
                if (midlet.opponent.mode == 10) {
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 2;
                    } else {
                        midlet.opponent.mode = 1;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    midlet.opponent.shiftX = savedShiftX;
                    midlet.opponent.shiftY = savedShiftY;
                    midlet.opponent.spanX = savedSpanX;
                    midlet.opponent.spanY = savedSpanY;
                    if (midlet.opponent.facing.equals("right")) {
                        midlet.opponent.mode = 3;
                    } else {
                        midlet.opponent.mode = 4;
                    }
                    midlet.opponent.applyShift();
                    midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                    if (midlet.player.collidesWith(midlet.opponent)) {
                        hitLanded = true;
                    }
                    break;
                }
                midlet.opponent.applyShift();
                midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
                if (midlet.player.collidesWith(midlet.opponent)) {
                    hitLanded = true;
                }
            }
        }

        if (!matched) {
            matched = false;
            midlet.opponent.mode = 0;
            midlet.opponent.shiftX = midlet.opponent.leg1X - cameraX;
            midlet.opponent.shiftY = midlet.opponent.leg1Y - cameraY;
            midlet.opponent.spanX = midlet.opponent.wdts3[midlet.opponent.partFrame4];
            midlet.opponent.spanY = midlet.opponent.hgts3[midlet.opponent.partFrame4];
            midlet.opponent.applyShift();
            midlet.opponent.setBounds(midlet.opponent.shiftX, midlet.opponent.shiftY, midlet.opponent.spanX, midlet.opponent.spanY);
            if (midlet.player.collidesWith(midlet.opponent)) {
                hitLanded = true;
            }
        }
    }

    /**
     * Works out a reaction from the two current actions and, when flag is true, applies it once. A
     * standing opponent hit by a punch or simple kick queues a face hit, by a sweep or special a
     * fall, with attackActive true; a standing player queues a fall against an opponent's sweep or
     * special and a stomach hit against "jabbling", with attackActive false.
     */
    public final void updateAction(boolean flag) {
        if (opponentAction == "stand") {
            if (playerAction == "punch" || playerAction == "punch1" || playerAction == "kickonhead" || playerAction == "softkick") {
                nextAction = 0;
                attackActive = true;
            } else if (playerAction == "sweep" || playerAction == "kick360" || playerAction == "flying" || playerAction == "splitpunch" || playerAction == "jump360") {
                nextAction = 2;
                attackActive = true;
            }
            // When the opponent has 5 life or less, a queued face or stomach hit becomes a fall,
            // so a finishing blow shows the knockout animation; the player gets the same rule
            // below.
            if (midlet.opponent.life <= 5 && nextAction != 2 && attackActive && nextAction != -1) {
                nextAction = 2;
            }
        } else if (playerAction == "stand") {
            if (opponentAction == "punch" || opponentAction == "punch1" || opponentAction == "kickonhead" || opponentAction == "softkick") {
                // Against a standing player, only the kickonhead of a sprite set other than 3
                // queues a reaction here; the other punches and kicks leave nextAction as it was.
                if (midlet.opponent.spriteSet != 3 && opponentAction == "kickonhead") {
                    nextAction = 0;
                    attackActive = false;
                }
            } else if (opponentAction == "sweep" || opponentAction == "kick360" || opponentAction == "flying" || opponentAction == "splitpunch" || opponentAction == "jump360") {
                nextAction = 2;
                attackActive = false;
            } else if (opponentAction == "jabbling") {
                nextAction = 1;
                attackActive = false;
            }
            if (midlet.player.life <= 5 && nextAction != 2 && !attackActive && nextAction != -1) {
                nextAction = 2;
            }
        } else if (playerAction == "splitpunch" || playerAction == "flying" || playerAction == "kick360" || playerAction == "sweep" || playerAction == "jump360") {
            if (opponentAction == "walk") {
                nextAction = 2;
                attackActive = true;
            }
        }
        // The reaction is applied only with flag set, only once per actionDone, and not while the
        // opponent is already in a face, stomach or fall reaction. The low-life upgrade to a fall
        // is checked once more for both sides before the switch.
        if (flag && !actionDone && opponentAction != "refacekick" && opponentAction != "restomach" && opponentAction != "fall") {
            if (midlet.opponent.life <= 5 && nextAction != 2 && attackActive && nextAction != -1) {
                nextAction = 2;
            } else if (midlet.player.life <= 5 && nextAction != 2 && !attackActive && nextAction != -1) {
                nextAction = 2;
            }
            actionDone = true;

            // Each case plays the hit sound only when the sound row reads 0 (Sound On), starts the
            // reaction animation on the chosen side and sets nextAction to -1 so it is not applied
            // twice; unknown codes are also reset to -1.
            switch (nextAction) {
                default:
                    nextAction = -1;
                    break;

                case 0:
                    // attackActive true: the opponent reacts and loses 5 life. False: the
                    // player reacts and loses 5 life.
                    if (attackActive) {
                        midlet.opponent.setAction((byte) 18);
                        opponentAction = "refacekick";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 2);
                        }
                        midlet.opponent.life -= 5;
                        nextAction = -1;
                    } else {
                        midlet.player.setMove((byte) 18);
                        playerAction = "refacekick";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 2);
                        }
                        midlet.player.life -= 5;
                        nextAction = -1;
                    }
                    break;

                case 1:
                    if (attackActive) {
                        midlet.opponent.setAction((byte) 17);
                        opponentAction = "restomach";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 2);
                        }
                        midlet.opponent.life -= 5;
                        nextAction = -1;
                    } else {
                        midlet.player.setMove((byte) 17);
                        playerAction = "restomach";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 2);
                        }
                        midlet.player.life -= 5;
                        nextAction = -1;
                    }
                    break;

                case 2:
                    if (attackActive) {
                        midlet.opponent.setAction((byte) 16);
                        opponentAction = "fall";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 1);
                        }
                        // A fall takes 10 life, or 20 when the player landed flying, splitpunch,
                        // jump360 or kick360 and the opponent has at least 20; at 10 or less, life
                        // goes to 0. Example: life 35 hit by flying leaves 15; life 15 hit the
                        // same way leaves 5; life 8 leaves 0.
                        if (midlet.opponent.life > 10) {
                            if (playerAction == "flying" || playerAction == "splitpunch" || playerAction == "jump360" || playerAction == "kick360") {
                                if (midlet.opponent.life < 20) {
                                    midlet.opponent.life -= 10;
                                } else {
                                    midlet.opponent.life -= 20;
                                }
                            } else {
                                midlet.opponent.life -= 10;
                            }
                        } else {
                            midlet.opponent.life = 0;
                        }
                        nextAction = -1;
                    } else {
                        midlet.player.setMove((byte) 16);
                        playerAction = "fall";
                        if (settings[soundRow] == 0) {
                            midlet.playSound((byte) 1);
                        }
                        // The player's fall costs 10 in every case, and at 10 life or less it ends
                        // at 0, so life does not go negative here.
                        if (midlet.player.life > 10) {
                            midlet.player.life -= 10;
                        } else {
                            midlet.player.life = 0;
                        }
                        nextAction = -1;
                    }
                    break;
            }
        }
    }

    /**
     * True when the first two entries of both arrays agree; later entries are ignored. Example:
     * buffer {5, 6, 0, 0} matches rightSomersaultPattern, and {1, 0, 0, 0} matches punchPattern.
     */
    public final boolean matchesPattern(byte challenge[], byte compare[]) {
        if (challenge[0] == compare[0] && challenge[1] == compare[1]) {
            return true;
        }
        return false;
    }

    // Maps the first two buffered keys to a move id (0 when nothing matches).
    public final int identifyMove(byte actionSequence[]) {
        // The patterns are tried in order and the first match sets moveId; moveId is not cleared
        // here, so the caller sets it to 0 first, as chooseAttack does.
        if (matchesPattern(actionSequence, punchPattern)) {
            moveId = 1;
        } else if (matchesPattern(actionSequence, punch1Pattern)) {
            moveId = 2;
        } else if (matchesPattern(actionSequence, softKickPattern)) {
            moveId = 3;
        } else if (matchesPattern(actionSequence, kickOnHeadPattern)) {
            moveId = 4;
        } else if (matchesPattern(actionSequence, sweepPattern)) {
            moveId = 6;
        } else if (matchesPattern(actionSequence, flyingPattern)) {
            moveId = 8;
        } else if (matchesPattern(actionSequence, kick360Pattern)) {
            moveId = 9;
        } else if (matchesPattern(actionSequence, jump360Pattern)) {
            moveId = 10;
        } else if (matchesPattern(actionSequence, jumpPattern)) {
            moveId = 11;
        } else if (matchesPattern(actionSequence, crouchPattern)) {
            moveId = 12;
        } else if (matchesPattern(actionSequence, walkPattern)) {
            moveId = 13;
        } else if (matchesPattern(actionSequence, walkBackPattern)) {
            moveId = 14;
        } else if (matchesPattern(actionSequence, splitPunchPattern)) {
            moveId = 16;
        }
        // Somersault is checked after the chain: 5 then 6 counts while facing "right", 5 then 4
        // otherwise. Example: facing "left" with {5, 6} matches no pattern, so the result stays 0.
        if (midlet.player.facing.equals("right")) {
            if (matchesPattern(actionSequence, rightSomersaultPattern)) {
                moveId = 5;
            }
        } else if (matchesPattern(actionSequence, leftSomersaultPattern)) {
            moveId = 5;
        }
        // Reading the buffer ends the combination: the key window and the slot count restart at 0.
        inputTimer = 0;
        inputCount = 0;
        // Ids outside 1 to 16 are reported as 0.
        if (moveId > 0 && moveId < 17) {
            return moveId;
        }
        return 0;
    }

    /**
     * Starts the player move named by the buffered keys. Specials start only with enough energy:
     * sweep 40, kick360 70, flying and jump360 80, splitpunch 90; below that the player keeps its
     * current action. Every outcome clears the buffer, so a refused combination must be typed
     * again.
     */
    public final void chooseAttack() {
        moveId = 0;
        moveId = (byte) identifyMove(inputBuffer);
        switch (moveId) {
            case 1:
                playerAction = "punch";
                midlet.player.setMove((byte) 2);
                firstInput = true;
                break;

            case 2:
                playerAction = "punch1";
                midlet.player.setMove((byte) 8);
                firstInput = true;
                break;

            case 3:
                playerAction = "softkick";
                midlet.player.setMove((byte) 7);
                firstInput = true;
                break;

            case 4:
                playerAction = "kickonhead";
                midlet.player.setMove((byte) 5);
                firstInput = true;
                break;

            // A somersault also queues a walk with facing 3, so a walk starts once the player
            // stands again, until a walk key is released.
            case 5:
                playerAction = "somersault";
                midlet.player.setMove((byte) 11);
                firstInput = true;
                facing = 3;
                moveQueued = true;
                break;

            case 6:
                if (midlet.player.energy >= 40) {
                    playerAction = "sweep";
                    midlet.player.setMove((byte) 3);
                    firstInput = true;
                }
                break;

            case 7:
            default:
                break;

            case 8:
                if (midlet.player.energy >= 80) {
                    playerAction = "flying";
                    midlet.player.setMove((byte) 6);
                    firstInput = true;
                }
                break;

            case 9:
                if (midlet.player.energy >= 70) {
                    playerAction = "kick360";
                    midlet.player.setMove((byte) 9);
                    firstInput = true;
                }
                break;

            case 10:
                if (midlet.player.energy >= 80) {
                    playerAction = "jump360";
                    midlet.player.setMove((byte) 10);
                    firstInput = true;
                }
                break;

            case 11:
                playerAction = "jump";
                midlet.player.setMove((byte) 13);
                firstInput = true;
                break;

            case 12:
                playerAction = "crouch";
                midlet.player.setMove((byte) 12);
                firstInput = true;
                break;

            // Both walk patterns start the same walk animation; the side is held in facing, set in
            // keyPressed.
            case 13:
            case 14:
                playerAction = "walk";
                midlet.player.setMove((byte) 15);
                firstInput = true;
                break;

            case 16:
                if (midlet.player.energy >= 90) {
                    playerAction = "splitpunch";
                    midlet.player.setMove((byte) 23);
                    firstInput = true;
                }
                break;
        }
        for (byte i = 0; i < inputBuffer.length; i++) {
            inputBuffer[i] = 0;
            inputTimer = 0;
            inputCount = 0;
        }

    }

    /**
     * Game loop. Each pass yields, then takes one branch: popup phases, the victory ending, a live
     * fight tick, or waiting out a finished round; every pass with an active game ends with a
     * forced repaint. Without an active game it repaints the logo and splash screens every 100 ms
     * or otherwise sleeps 700 ms.
     */
    public final void run() {
        while (running) {
            if (gameActive) {
                try {
                    Thread.yield();
                } catch (Exception e) {
                }
                // Popup phases tick every 70 ms. The fighters animate only during the countdown
                // (stage "fight"), and advanceStage counts stageTimer toward the next phase.
                if (roundPaused) {
                    try {
                        Thread.sleep(70L);
                    } catch (Exception e) {
                    }
                    if (stage.equals("fight")) {
                        midlet.player.update();
                        midlet.opponent.advanceFrame();
                    }
                    updatePositions();
                    advanceStage();
                } else if (!roundPaused && victory) {
                    try {
                        Thread.sleep(70L);
                    } catch (Exception e) {
                    }
                    // Ending sequence, run once thanks to endingStep. It places the player at bodyX
                    // 153 with the camera at 128, 25 px from the left edge, facing right in
                    // "splitpunch". drawGame waits for that animation's fourth frame before
                    // showing "Victory!!!".
                    if (endingStep == 0 && playerAction == "stand") {
                        midlet.player.bodyX = (midlet.player.savedBodyX = 153);
                        cameraX = 128;
                        midlet.player.bodyY = (midlet.player.savedBodyY = 36);
                        midlet.player.facing = "right";
                        midlet.player.frameIndex = 3;
                        playerAction = "splitpunch";
                        midlet.player.setMove((byte) 23);
                        midlet.player.update();
                        endingStep++;
                        roundOver = true;
                    }
                } else if (!frozen) {
                    // A tick is a tenth of a second on the HUD clock.
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                    // The clock stops at 900, which checkMatchEnd treats as time up.
                    if (roundTimer >= 900) {
                        roundTimer = 900;
                    } else {
                        roundTimer++;
                    }
                    // Once a round is decided, the input, AI and damage steps below are skipped
                    // and the branches further down wait for the winner instead.
                    matchOver = checkMatchEnd();
                    if (!matchOver) {
                        // inputTimer counts 0 to 11 and wraps, so the 6- and 10-tick key windows
                        // in keyPressed recur roughly every 1.2 s unless a new combination
                        // restarts it.
                        if (inputTimer < 11) {
                            inputTimer++;
                        } else {
                            inputTimer = 0;
                        }
                        // Buffered keys act only while both fighters have life, the player is
                        // standing and the opponent is not in kick360; otherwise they stay
                        // buffered for a later tick.
                        if (inputBuffer[0] != 0) {
                            if (midlet.player.life > 0 && midlet.opponent.life > 0 && opponentAction != "kick360" && playerAction == "stand") {
                                // A combination starting with 1, 2, 3, 4, 6, 7, 8 or 9 is decided
                                // at once; a leading 5 waits until inputTimer passes 3, about four
                                // ticks after the 5 reset it, to give the second key time.
                                // Example: 5 then 8 within that time gives {5, 8}, a sweep if the
                                // player has 40 energy.
                                if (inputBuffer[0] == 1 || inputBuffer[0] == 3 || inputBuffer[0] == 7 || inputBuffer[0] == 9 || inputBuffer[0] == 4 || inputBuffer[0] == 6 || inputBuffer[0] == 2 || inputBuffer[0] == 8) {
                                    chooseAttack();
                                    // A standing opponent answers through chooseAiAttack. A busy
                                    // opponent is hit instead (face reaction, attackActive true),
                                    // unless either side crouches or the player's new action is
                                    // walk, stand or jump.
                                    if (opponentAction == "stand") {
                                        chooseAiAttack(moveId);
                                    } else if (playerAction != "walk" && opponentAction != "crouch" && playerAction != "crouch" && playerAction != "stand" && playerAction != "jump") {
                                        nextAction = 0;
                                        attackActive = true;
                                    }
                                } else if (inputTimer > 3) {
                                    chooseAttack();
                                    if (opponentAction == "stand") {
                                        chooseAiAttack(moveId);
                                    }
                                }
                            }
                        } else if (moveQueued) {
                            if (playerAction == "stand") {
                                midlet.player.setMove((byte) 15);
                                playerAction = "walk";
                            }
                            idleCounter = 0;
                        }
                        if (playerAction == "stand") {
                            idleCounter++;
                        } else {
                            idleCounter = 0;
                        }
                        // After four standing ticks in a row the opponent may move on its own, if
                        // it stands and both fighters are alive.
                        if (idleCounter > 3) {
                            idleCounter = 0;
                            if (opponentAction == "stand" && midlet.player.life > 0 && midlet.opponent.life > 0) {
                                chooseAiMove();
                            }
                        }
                        // While the player walks, the opponent either holds its ground or walks
                        // along. By Java precedence the test reads: band 2 or 3, or else the
                        // opponent is not standing and is not a walk whose frames have run out;
                        // then homeX is pinned to posX and a standing opponent answers with
                        // chooseAiAttack(13).
                        if (playerAction == "walk") {
                            updateDistanceBand();
                            if (distanceBand > 1 && distanceBand != 5
                                    || (midlet.opponent.animFrame < midlet.opponent.frameSequence.length || opponentAction != "walk") && opponentAction != "stand") {
                                midlet.opponent.homeX = midlet.opponent.posX;
                                if (opponentAction == "stand") {
                                    chooseAiAttack(13);
                                }
                            } else if (midlet.player.facing == "right" && midlet.gameScreen.facing == 1) {
                                opponentAction = "walk";
                                midlet.opponent.setAction((byte) 15);
                                walkDirection = 1;
                            } else if (midlet.player.facing == "left" && midlet.gameScreen.facing == 3) {
                                opponentAction = "walk";
                                midlet.opponent.setAction((byte) 15);
                                walkDirection = 3;
                            }
                        } else if (playerAction == "crouch" && midlet.player.frameIndex >= midlet.player.frames.length - 1 && opponentAction == "stand") {
                            chooseAiAttack(12);
                        }
                        // Player energy (the green bar) and the opponent's energy each
                        // gain one point per tick, up to player.maxEnergy. chooseAttack requires 40
                        // to 90 energy for specials, and opponent specials spend 80 energy.
                        if (midlet.player.energy < midlet.player.maxEnergy) {
                            midlet.player.energy++;
                        }
                        if (midlet.opponent.energy < midlet.player.maxEnergy) {
                            midlet.opponent.energy++;
                        }
                        // Both fighters animate, the camera follows, then the reaction is resolved
                        // with the collision result, and repaint is forced so the frame matches
                        // this tick.
                        midlet.player.update();
                        midlet.opponent.advanceFrame();
                        updatePositions();
                        // A held walk key restarts the walk at frame 1 when its animation ends, so
                        // walking continues without returning to the standing frame.
                        if (moveQueued && midlet.player.frameIndex >= midlet.player.frames.length - 1 && midlet.gameScreen.playerAction == "walk") {
                            midlet.player.setMove((byte) 15);
                            midlet.player.frameIndex = 1;
                        }
                        updateAction(hitLanded);
                        repaint();
                        serviceRepaints();
                    } else if (winnerName == "vd") {
                        if (playerAction == "stand") {
                            stage = "result";
                            computeScore();
                            roundPaused = true;
                        } else {
                            try {
                                Thread.sleep(200L);
                            } catch (Exception e) {
                            }
                            midlet.player.update();
                            repaint();
                        }
                    } else if (opponentAction == "stand") {
                        stage = "result";
                        computeScore();
                        roundPaused = true;
                    } else {
                        try {
                            Thread.sleep(200L);
                        } catch (Exception e) {
                        }
                        midlet.opponent.advanceFrame();
                        repaint();
                    }
                }
                repaint();
                serviceRepaints();
            } else if (midlet.screenName == "logo" || midlet.screenName == "splash") {
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {
                }
                repaint();
            } else {
                try {
                    Thread.sleep(700L);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Decides whether the round is over and records the outcome once. Before time-out the player
     * loses at 0 life on the last frame of its current animation or when the opponent's action is
     * "win"; the opponent loses the same way. At time-out, once both stand or either wins, higher
     * life wins and equal life goes to the player.
     */
    public final boolean checkMatchEnd() {
        if (roundTimer < 900) {
            if ((midlet.player.life <= 0 && midlet.player.frameIndex == midlet.player.frames.length - 1) || opponentAction == "win") {
                if (midlet.opponent.spriteSet == 1) {
                    winnerName = "Shadow";
                } else if (midlet.opponent.spriteSet == 2) {
                    winnerName = "Iron Fist";
                } else if (midlet.opponent.spriteSet == 3) {
                    winnerName = "Body Slam";
                }
                stage = "result";
                // resultPending makes the winner's animation, the roundWins entry and the reset of
                // resultStage happen once per round, even though this method runs every tick.
                if (resultPending) {
                    midlet.opponent.setAction((byte) 25);
                    stage = "result";
                    resultPending = false;
                    roundWins[roundNumber - 2] = 1;
                    resultStage = 0;
                }
                roundEnded = true;
                return true;
            }
            // Mirror of the check above for the opponent's life (life). A 1 in roundWins
            // marks a round the opponent won, and a 0 one the player won.
            if ((midlet.opponent.life <= 0 && midlet.opponent.animFrame == midlet.opponent.frameSequence.length - 1) || playerAction == "win") {
                winnerName = "vd";
                stage = "result";
                if (resultPending) {
                    midlet.player.setMove((byte) 24);
                    stage = "result";
                    resultPending = false;
                    roundWins[roundNumber - 2] = 0;
                    resultStage = 0;
                }
                roundEnded = true;
                return true;
            }
            return false;
        }
        // Time-out is decided only after both fighters settle, so a move in progress finishes
        // first; until then it returns false while roundEnded already blocks keys. Example:
        // opponent and player both at 40 life give the round to the player.
        if (roundTimer >= 900) {
            roundEnded = true;
            if ((opponentAction == "stand" && playerAction == "stand") || opponentAction == "win" || playerAction == "win") {
                try {
                    if (midlet.opponent.life > midlet.player.life) {
                        if (resultPending) {
                            if (midlet.opponent.spriteSet == 1) {
                                winnerName = "Shadow";
                            } else if (midlet.opponent.spriteSet == 2) {
                                winnerName = "Iron Fist";
                            } else if (midlet.opponent.spriteSet == 3) {
                                winnerName = "Body Slam";
                            }
                            midlet.opponent.setAction((byte) 25);
                            stage = "result";
                            resultPending = false;
                            roundWins[roundNumber - 2] = 1;
                            resultStage = 0;
                        }
                        roundEnded = true;
                        return true;
                    }
                    if (resultPending) {
                        winnerName = "vd";
                        midlet.player.setMove((byte) 24);
                        stage = "result";
                        resultPending = false;
                        roundWins[roundNumber - 2] = 0;
                        resultStage = 0;
                    }
                    roundEnded = true;
                    return true;
                } catch (Exception e) {
                    roundEnded = true;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Reports a lost series: two or more rounds won by the opponent clear roundWins, set roundOver
     * and return true. Example: {1, 0, 1} returns true; {1, 0, 0} returns false and keeps the
     * array.
     */
    public final boolean checkSeriesLost() {
        byte totalWins = 0;
        for (byte index = 0; index < roundWins.length; index++) {
            if (roundWins[index] == 1) {
                totalWins++;
            }
        }
        if (totalWins >= 2) {
            for (byte index = 0; index < roundWins.length; index++) {
                roundWins[index] = 0;
            }
            roundOver = true;
            return true;
        }
        return false;
    }

    /**
     * Clears the round record and loads the next opponent of the campaign chain from the current
     * sprite set: 0 (a new campaign) loads the player images, set 2 and the arena; 2 saves
     * progress and loads 3; 3 saves and loads 1; set 1 loads nothing. Each loading branch restarts
     * at the level phase of round 1, and the player and camera are reset in every case.
     */
    public final void resetRound() {
        for (byte index = 0; index < roundWins.length; index++) {
            roundWins[index] = 0;
        }
        // gameActive is cleared during the reload so run() skips its fight branches, and set again
        // at the end.
        gameActive = false;
        if (midlet.opponent.spriteSet == 0) {
            stage = "level";
            resultPending = true;
            roundNumber = 1;
            System.gc();
            midlet.player.loadImages();
            midlet.opponent.loadSprites((byte) 2);
            loadImageSet((byte) 2);
        } else if (midlet.opponent.spriteSet == 2) {
            // The saved set is the one just beaten, which loadState later uses to load the
            // following opponent.
            if (!restoringSave) {
                saveRecord(midlet.opponent.spriteSet, totalScore, midlet.player.maxEnergy, gameDifficulty);
            }
            stage = "level";
            resultPending = true;
            roundNumber = 1;
            midlet.opponent.loadSprites((byte) 3);
        } else if (midlet.opponent.spriteSet == 3) {
            if (!restoringSave) {
                saveRecord(midlet.opponent.spriteSet, totalScore, midlet.player.maxEnergy, gameDifficulty);
            }
            stage = "level";
            resultPending = true;
            roundNumber = 1;
            midlet.opponent.loadSprites((byte) 1);
        }
        midlet.player.reset();
        idleCounter = 0;
        cameraX = 128;
        cameraY = 0;
        gameActive = true;
        matchOver = false;
    }

    /**
     * Counts ticks of the current popup phase and, at 20, moves on: level goes to round, round to
     * fight, and the end of the fight countdown increments roundNumber and starts live play. A
     * result leads to the next round, the next opponent or game over, depending on roundWins and
     * the mode.
     */
    public final void advanceStage() {
        if (stageTimer < 20) {
            stageTimer++;
            updateStageText();
        } else {
            // gameMode 1 plays the single opponent picked in startMatch, and
            // computeScore pays nothing for it. 0 is the campaign, which saves progress and can
            // reach victory.
            if (gameMode == 1) {
                // Quick match moves through the same phases but never loads another opponent or
                // scores.
                if (stage.equals("level")) {
                    stage = "round";
                } else if (stage.equals("round")) {
                    stage = "fight";
                } else if (stage.equals("fight")) {
                    // roundNumber is below 4 at every countdown, since it reaches 4 only when
                    // round three starts; quick match also restarts the round clock here.
                    if (roundNumber < 4) {
                        roundNumber++;
                        roundTimer = 0;
                        roundPaused = false;
                        updateStageText();
                    } else {
                        roundNumber = 0;
                        stage = "level";
                        roundPaused = false;
                    }
                } else if (stage.equals("result")) {
                    // After round one, or after round two with a split record, the fighters are
                    // reloaded for another round. Two opponent wins go to game over through
                    // checkSeriesLost, and both rounds to one side ends the match. After round
                    // three it is game over in both branches.
                    if (roundNumber < 4) {
                        if (roundNumber != 3 || (roundNumber == 3 && roundWins[0] == 0 && roundWins[1] == 1) || (roundNumber == 3 && roundWins[0] == 1 && roundWins[1] == 0)) {
                            byte currentSprite = midlet.opponent.spriteSet;
                            midlet.player.reset();
                            midlet.opponent.loadSprites(currentSprite);
                        }
                        if (!checkSeriesLost()) {
                            stage = "round";
                        } else {
                            stage = "gameover";
                        }
                        if (roundNumber == 3 && ((roundWins[0] == 0 && roundWins[1] == 0) || (roundWins[0] == 1 && roundWins[1] == 1))) {
                            stage = "gameover";
                        }
                        resultPending = true;
                    } else if (checkSeriesLost()) {
                        stage = "gameover";
                    } else {
                        stage = "gameover";
                    }
                } else if (stage.equals("gameover")) {
                    popupType = 1;
                    titleLine = "Game Over";
                    roundOver = true;
                    noHighScore = true;
                }
            } else if (!frozen) {
                if (stage.equals("level")) {
                    stage = "round";
                } else if (stage.equals("round")) {
                    stage = "fight";
                } else if (stage.equals("fight")) {
                    if (roundNumber < 4) {
                        roundNumber++;
                        roundPaused = false;
                        updateStageText();
                    } else {
                        roundNumber = 0;
                        stage = "level";
                        roundPaused = false;
                    }
                } else if (stage.equals("result")) {
                    if (roundNumber < 4) {
                        if (roundNumber != 3 || (roundNumber == 3 && roundWins[0] == 0 && roundWins[1] == 1) || (roundNumber == 3 && roundWins[0] == 1 && roundWins[1] == 0)) {
                            midlet.player.reset();
                            if (midlet.opponent.spriteSet == 2) {
                                midlet.opponent.loadSprites((byte) 2);
                            } else if (midlet.opponent.spriteSet == 1) {
                                midlet.opponent.loadSprites((byte) 1);
                            } else if (midlet.opponent.spriteSet == 3) {
                                midlet.opponent.loadSprites((byte) 3);
                            }
                            stage = "round";
                        } else if (roundNumber == 3 && roundWins[0] == 0 && roundWins[1] == 0) {
                            // For sprite sets 2 and 3, resetRound itself sets stage to "level", so
                            // the next opponent's intro follows without a stage assignment here.
                            if (midlet.opponent.spriteSet != 1) {
                                resetRound();
                            } else {
                                stage = "gameover";
                            }
                        } else if (roundNumber == 3 && roundWins[0] == 1 && roundWins[1] == 1) {
                            stage = "gameover";
                        } else if (!checkSeriesLost()) {
                            stage = "round";
                        } else {
                            stage = "gameover";
                        }
                        resultPending = true;
                    } else if (checkSeriesLost()) {
                        stage = "gameover";
                    } else {
                        if (midlet.opponent.spriteSet != 1) {
                            resetRound();
                        } else {
                            stage = "gameover";
                        }
                    }
                }
                // Game-over outcome: a player win against sprite set 1 stores a fresh record (set
                // 0, score 0) so a later continue starts the chain again, and sets victory for the
                // ending in run(). Otherwise the popup invites name entry when the score qualifies
                // for the table, or says no high score was made.
                if (stage.equals("gameover")) {
                    if (winnerName == "vd" && midlet.opponent.spriteSet == 1) {
                        if (!restoringSave) {
                            saveRecord((byte) 0, 0, midlet.player.maxEnergy, gameDifficulty);
                        }
                        victory = true;
                        roundPaused = false;
                    } else if (totalScore > 0 && midlet.highScores != null && midlet.highScores.qualifies(totalScore, gameDifficulty)) {
                        popupType = 3;
                        titleLine = "Game Over";
                        subtitleLine = "Press 5";
                        detailLine1 = "to Continue";
                        roundOver = true;
                    } else {
                        popupType = 4;
                        titleLine = "Game Over";
                        subtitleLine = "You haven't made";
                        detailLine1 = "a high score";
                        roundOver = true;
                        noHighScore = true;
                    }
                    System.gc();
                }
            }
            // A new result phase counts from 0 and other phases from 3, so a result gets 20 ticks
            // and the others 17; the campaign result screens also restart the count themselves in
            // updateStageText.
            if (stage == "result") {
                stageTimer = 0;
            } else {
                stageTimer = 3;
            }
        }
        // When live play begins, leftover keys are dropped and roundEnded is cleared so keyPressed
        // accepts input again.
        if (!roundPaused && (stage == "fight" || stage == "training_gained_health")) {
            for (int element = 0; element < inputBuffer.length; element++) {
                inputBuffer[element] = 0;
            }
            inputCount = 0;
            roundEnded = false;
        }
    }

    /**
     * Fills popupType and the text lines for the current stage, then repaints. In the fight stage,
     * which starts at stageTimer 3 and is incremented before each call, ticks 4 to 6 show nothing,
     * 7 to 10 show "Fight!", and 11 jumps to 20 so the next advanceStage call starts play.
     */
    public final void updateStageText() {
        if (gameMode == 1) {
            if (stage == "result") {
                popupType = 1;
                // roundWins[roundNumber - 2] is the round just finished, because roundNumber was
                // incremented when that round's fight began.
                if (roundWins[roundNumber - 2] == 1) {
                    titleLine = "You Lose";
                } else {
                    titleLine = "You Win";
                }
            } else if (stage == "level") {
                popupType = 3;
                titleLine = "Van Damme";
                subtitleLine = "V/S";
                if (midlet.opponent.spriteSet == 2) {
                    detailLine1 = "Iron Fist";
                } else if (midlet.opponent.spriteSet == 3) {
                    detailLine1 = "Body Slam";
                } else if (midlet.opponent.spriteSet == 1) {
                    detailLine1 = "Shadow";
                }
            } else if (stage == "round") {
                popupType = 2;
                if (roundNumber == 1) {
                    titleLine = "Round";
                    subtitleLine = "One";
                } else if (roundNumber == 2) {
                    titleLine = "Round";
                    subtitleLine = "Two";
                } else if (roundNumber == 3) {
                    titleLine = "Round";
                    subtitleLine = "Three";
                }
            } else if (stage == "fight") {
                popupType = 6;
                if (stageTimer < 7) {
                    titleLine = "";
                } else if (stageTimer <= 10) {
                    titleLine = "Fight!";
                } else if (stageTimer > 10) {
                    stageTimer = 20;
                }
            }
        } else if (!frozen) {
            if (stage == "result") {
                // A win shows until tick 19, then the bonus table for another count from 0, then
                // the table with the total from 4 until 20 ends the phase. A loss shows "You Lose"
                // and moves to step 3 at tick 19, which leaves that popup in place.
                if (resultStage == 0) {
                    popupType = 1;
                    if (roundWins[roundNumber - 2] == 1) {
                        titleLine = "You Lose";
                        if (stageTimer == 19) {
                            resultStage = 3;
                        }
                    } else {
                        titleLine = "You Win";
                        if (stageTimer >= 19) {
                            stageTimer = 0;
                            resultStage = 1;
                        }
                    }
                } else if (resultStage == 1) {
                    popupType = 5;
                    titleLine = "Time   X 10  : " + timeBonus;
                    subtitleLine = "Health X 5    : " + healthBonus;
                    detailLine1 = "Perfect         : " + perfectBonus;
                    detailLine2 = "Double KO    : " + doubleKoBonus;
                    detailLine3 = "Score            : " + score;
                    detailLine4 = "";
                    if (stageTimer >= 19) {
                        stageTimer = 4;
                        resultStage = 2;
                    }
                } else if (resultStage == 2) {
                    popupType = 5;
                    titleLine = "Time   X 10  : " + timeBonus;
                    subtitleLine = "Health X 5    : " + healthBonus;
                    detailLine1 = "Perfect         : " + perfectBonus;
                    detailLine2 = "Double KO    : " + doubleKoBonus;
                    detailLine3 = "Score            : " + score;
                    detailLine4 = "Total            : " + totalScore;
                }
            } else if (stage == "level") {
                popupType = 3;
                titleLine = "Van Damme";
                subtitleLine = "V/S";
                if (midlet.opponent.spriteSet == 2) {
                    detailLine1 = "Iron Fist";
                } else if (midlet.opponent.spriteSet == 3) {
                    detailLine1 = "Body Slam";
                } else if (midlet.opponent.spriteSet == 1) {
                    detailLine1 = "Shadow";
                }
            } else if (stage == "round") {
                popupType = 2;
                if (roundNumber == 1) {
                    titleLine = "Round";
                    subtitleLine = "One";
                } else if (roundNumber == 2) {
                    titleLine = "Round";
                    subtitleLine = "Two";
                } else if (roundNumber == 3) {
                    titleLine = "Round";
                    subtitleLine = "Three";
                }
            } else if (stage == "fight") {
                popupType = 6;
                if (stageTimer < 7) {
                    titleLine = "";
                } else if (stageTimer <= 10) {
                    titleLine = "Fight!";
                } else if (stageTimer > 10) {
                    stageTimer = 20;
                }
            }
        }
        repaint();
    }

    /**
     * Lets a standing opponent act on its own. It does nothing while the player splitpunches or
     * somersaults, walks toward the player at band 1 or 5, and otherwise picks by sprite set from
     * a roll of 0 to 19. Example for set 2: rolls 0 to 9 (half) use action 8, 10 to 13 action 2,
     * 14 to 19 a walk.
     */
    public final void chooseAiMove() {
        int roll = randomInt(20);
        updateDistanceBand();
        if (playerAction == "splitpunch" || playerAction == "somersault") {
            return;
        }
        // At band 1 or 5 the opponent walks in and any queued reaction is cleared.
        if (distanceBand == 1 || distanceBand == 5) {
            midlet.opponent.setAction((byte) 15);
            opponentAction = "walk";
            if (midlet.opponent.facing == "left") {
                walkDirection = 1;
            } else {
                walkDirection = 3;
            }
            nextAction = -1;
            return;
        }
        switch (midlet.opponent.spriteSet) {
            default:
                break;

            case 1:
                // Set 1 splits the roll into five buckets of four values each; the walk bucket
                // starts the walk animation and queues a face hit with attackActive true.
                if (roll < 4) {
                    midlet.opponent.setAction((byte) 3);
                    opponentAction = "sweep";
                    nextAction = 2;
                    attackActive = false;
                } else if (roll >= 4 && roll < 8) {
                    midlet.opponent.setAction((byte) 5);
                    opponentAction = "kickonhead";
                    nextAction = 0;
                    attackActive = false;
                } else if (roll >= 8 && roll < 12) {
                    // The special costs 80 energy; below that this bucket does nothing.
                    if (midlet.opponent.energy >= 80) {
                        midlet.opponent.energy -= 80;
                        midlet.opponent.setAction((byte) 9);
                        opponentAction = "round360";
                        nextAction = 2;
                        attackActive = false;
                    }
                } else if (roll >= 12 && roll < 16) {
                    midlet.opponent.setAction((byte) 15);
                    if (midlet.opponent.facing == "left") {
                        walkDirection = 3;
                    } else {
                        walkDirection = 1;
                    }
                    nextAction = 0;
                    attackActive = true;
                } else if (roll >= 16 && roll < 20) {
                    midlet.opponent.setAction((byte) 8);
                    opponentAction = "punch1";
                    nextAction = 0;
                    attackActive = false;
                }
                break;

            case 2:
                if (roll < 10) {
                    midlet.opponent.setAction((byte) 8);
                    nextAction = 0;
                    attackActive = false;
                } else if (roll < 14) {
                    midlet.opponent.setAction((byte) 2);
                    nextAction = 0;
                    attackActive = false;
                } else {
                    midlet.opponent.setAction((byte) 15);
                    if (midlet.opponent.facing == "left") {
                        walkDirection = 3;
                    } else {
                        walkDirection = 1;
                    }
                    nextAction = 0;
                    attackActive = true;
                }
                break;

            case 3:
                // Set 3: rolls 0 to 6 use action 5 and 7 to 11 action 2, each with a stomach hit
                // on the player; 12 to 15 use action 12 with a fall on the player; 16 to 19 a
                // walk.
                if (roll < 7) {
                    midlet.opponent.setAction((byte) 5);
                    nextAction = 1;
                    attackActive = false;
                } else if (roll < 12) {
                    midlet.opponent.setAction((byte) 2);
                    nextAction = 1;
                    attackActive = false;
                } else if (roll < 16) {
                    midlet.opponent.setAction((byte) 12);
                    nextAction = 2;
                    attackActive = false;
                } else {
                    midlet.opponent.setAction((byte) 15);
                    if (midlet.opponent.facing == "left") {
                        walkDirection = 3;
                    } else {
                        walkDirection = 1;
                    }
                    nextAction = 0;
                    attackActive = true;
                }
                break;
        }
    }

    // Scrolls the camera so that both fighters stay on screen.
    public final void updatePositions() {
        // Checks run in order and only the first that applies acts. A player within margin of the
        // left edge moves the camera 5 px left per tick while cameraX - gap stays above 0.
        // Example: cameraX 128 and bodyX 130 give gap 8; 120 > 0, so cameraX becomes 123.
        if (midlet.player.bodyX <= cameraX + margin) {
            gap = (byte) ((cameraX + margin) - midlet.player.bodyX);
            if (cameraX - gap > 0 && cameraX > cameraX - gap) {
                cameraX -= 5;
            }
        } else if (midlet.player.bodyX + midlet.player.attackWidth + margin > cameraX + screenWidth) {
            gap = (byte) (midlet.player.bodyX - ((cameraX + screenWidth) - margin - midlet.player.attackWidth));
            if (cameraX + gap < (screenWidth * 2) - 10 && cameraX < cameraX + gap) {
                cameraX += 5;
            }
        } else if (midlet.opponent.posX <= cameraX) {
            if (!frozen && distanceBand != 5 && opponentAction != "fall" && playerAction != "fall") {
                gap = (byte) ((cameraX + margin) - midlet.opponent.posX);
                if (cameraX - gap > 0) {
                    cameraX -= gap;
                }
            }
        } else if (midlet.opponent.posX + midlet.opponent.frameXOff > cameraX + screenWidth && !frozen && distanceBand != 5 && opponentAction != "fall" && playerAction != "fall") {
            gap = (byte) (midlet.opponent.posX - ((cameraX + screenWidth) - margin - midlet.opponent.frameXOff));
            if (cameraX + gap < screenWidth * 2) {
                cameraX += gap;
            }
        }
    }

    /**
     * Records keys into inputBuffer and handles the menu arrows. Nothing else happens on the logo
     * screen or while roundEnded is set. The first switch covers 4, 6 and the codes -3 and -4; the
     * second switch then runs as well, so 4 and 6 reach both.
     */
    public final void keyPressed(int keyCode) {
        if (midlet.screenName == "menu" && menuPage == 5 && menuCursor == 0) {
            midlet.restartPending = false;
        }
        if (midlet.screenName == "logo") {
            return;
        }
        if (!roundEnded) {
            // The first key after a move restarts inputTimer so the window opens from this press.
            if (firstInput) {
                inputTimer = 0;
                firstInput = false;
            }
            switch (keyCode) {
                default:
                    break;

                case -4:
                case KEY_NUM6:
                    if (midlet.screenName == "menu") {
                        menuPressed = 3;
                        repaint();
                    } else if (midlet.screenName == "canvas" && !roundOver) {
                        // Digits are buffered only within the key window and while slots remain,
                        // so further keys of a long run are dropped.
                        if (inputTimer < 6 && inputCount < 3) {
                            inputBuffer[inputCount] = 6;
                            inputCount++;
                        }
                        // From this first switch, 6 queues a walk only while the player shows its
                        // standing frames; the second switch below queues it for 6 regardless.
                        if (midlet.player.frames == midlet.player.noFrames) {
                            moveQueued = true;
                            facing = 3;
                        }
                    }
                    break;

                case -3:
                case KEY_NUM4:
                    if (midlet.screenName == "menu") {
                        menuPressed = 2;
                        repaint();
                    } else if (midlet.screenName == "canvas" && !roundOver) {
                        if (inputTimer < 6 && inputCount < 3) {
                            inputBuffer[inputCount] = 4;
                            inputCount++;
                        }
                        moveQueued = true;
                        facing = 1;
                    }
                    break;
            }
            switch (keyCode) {
                default:
                    break;

                case KEY_NUM1:
                    if (inputTimer < 6 && inputCount < 3) {
                        inputBuffer[inputCount] = 1;
                        inputCount++;
                    }
                    break;

                case KEY_NUM2:
                    if (inputTimer < 10 && inputCount < 3) {
                        inputBuffer[inputCount] = 2;
                        inputCount++;
                    }
                    break;

                case KEY_NUM3:
                    if (inputTimer < 6 && inputCount < 3) {
                        inputBuffer[inputCount] = 3;
                        inputCount++;
                    }
                    break;

                case KEY_NUM4:
                    moveQueued = true;
                    facing = 1;
                    break;

                case KEY_NUM5:
                    // 5 also restarts inputTimer, so the second key of a 5 combination gets the
                    // full window and run() waits four ticks from this press.
                    if (inputTimer < 10 && inputCount < 3) {
                        inputTimer = 0;
                        inputBuffer[inputCount] = 5;
                        inputCount++;
                    }
                    break;

                case KEY_NUM6:
                    moveQueued = true;
                    facing = 3;
                    break;

                case KEY_NUM7:
                    // 7 may fill a fourth slot, where the other keys stop at three.
                    if (inputTimer < 10 && inputCount < 4) {
                        inputBuffer[inputCount] = 7;
                        inputCount++;
                    }
                    break;

                case KEY_NUM8:
                    if (inputTimer < 10 && inputCount < 3) {
                        inputBuffer[inputCount] = 8;
                        inputCount++;
                    }
                    // 8 marks the block as held whether or not it was buffered.
                    blockHeld = true;
                    break;

                case KEY_NUM9:
                    if (inputTimer < 6 && inputCount < 3) {
                        inputBuffer[inputCount] = 9;
                        inputCount++;
                    }
                    break;
            }
        }
    }

    /**
     * Handles releases. On the logo nothing happens, and on a paused canvas the release only
     * resumes play. -10, -7 and -6 have their own cases; every other code goes through two inner
     * switches, the first for select and menu movement, the second for ending walks and the block.
     */
    public final void keyReleased(int keyCode) {
        if (midlet.screenName == "logo") {
            return;
        }
        if (midlet.screenName == "canvas" && !gameActive) {
            gameActive = true;
            return;
        }
        switch (keyCode) {
            default:
                switch (keyCode) {
                    default:
                        break;

                    // -5 and 5 select: on the canvas after the round is over, on the menu (outside
                    // settings) through midlet.handleMenuKey, and on the splash screen to enter
                    // the menu.
                    case -5:
                    case KEY_NUM5:
                        if (midlet.screenName == "canvas") {
                            // On the canvas, 5 does nothing until roundOver. Then it opens the
                            // name entry for a qualifying score, or leaves to the menu after
                            // victory.
                            if (!roundOver) {
                                return;
                            }
                            // The arena and player images are released before either screen change
                            // and a collection is requested, so the menu art or the name entry
                            // loads into freed memory.
                            unloadImageSet((byte) 2);
                            midlet.player.releaseImages();
                            System.gc();
                            // A qualifying campaign score opens the name entry with the total,
                            // instead of the menu.
                            if (totalScore > 0 && midlet.highScores != null && midlet.highScores.qualifies(totalScore, gameDifficulty)) {
                                midlet.nameEntryCanvas.show(totalScore);
                                midlet.display.setCurrent(midlet.nameEntryCanvas);
                                loadImageSet((byte) 1);
                                // The table, or a cancelled entry, returns to the main menu.
                                menuPage = 1;
                                return;
                            }
                            if (victory) {
                                System.gc();
                                loadImageSet((byte) 1);
                                menuCursor = 0;
                                menuPressed = 6;
                                canContinue = false;
                                midlet.screenName = "menu";
                                if (settings[soundRow] == 0) {
                                    midlet.playSound((byte) 0);
                                }
                                gameActive = false;
                                menuPage = 1;
                                repaint();
                                return;
                            }
                        } else {
                            // Settings (page 5) is excluded; there 4 and 6 go to handleMenuKey
                            // instead. Other pages pass cursor, canContinue and page to
                            // handleMenuKey and reset the cursor.
                            if (midlet.screenName == "menu" && menuPage != 5) {
                                midlet.handleMenuKey(menuCursor, canContinue, menuPage);
                                menuCursor = 0;
                                return;
                            }
                            // The splash swaps its image set for the menu art and plays the menu
                            // sound when sound is on.
                            if (midlet.screenName == "splash") {
                                unloadImageSet((byte) 0);
                                loadImageSet((byte) 1);
                                midlet.screenName = "menu";
                                if (settings[soundRow] == 0) {
                                    midlet.playSound((byte) 0);
                                }
                                repaint();
                            }
                        }
                        return;

                    // 6 and -4 move the menu cursor forward with wrap, pass the key to
                    // handleMenuKey on settings, and on the canvas end a walk: the player returns
                    // to its standing frames at frame 0 and savedBodyX takes its current x.
                    case -4:
                    case KEY_NUM6:
                        if (midlet.screenName == "menu" && menuPage != 5) {
                            // Without Continue the main menu shows count - 1 entries, so the
                            // cursor wraps after count - 2. Example: 7 entries, cursor 5 plus one
                            // goes to 0.
                            if (menuPage == 1 && !canContinue) {
                                if (menuCursor < menuItemCounts[menuPage - 1] - 2) {
                                    menuCursor++;
                                } else {
                                    menuCursor = 0;
                                }
                                repaint();
                                break;
                            }
                            if (menuCursor < menuItemCounts[menuPage - 1] - 1) {
                                menuCursor++;
                            } else {
                                menuCursor = 0;
                            }
                            repaint();
                        } else if (midlet.screenName == "menu" && menuPage == 5) {
                            midlet.handleMenuKey(menuCursor, canContinue, menuPage);
                        } else if (midlet.screenName == "canvas" && !roundOver) {
                            moveQueued = false;
                            if (midlet.gameScreen.playerAction == "walk") {
                                midlet.player.frames = midlet.player.noFrames;
                                midlet.player.frameOffsetX = midlet.player.noOffsetX;
                                midlet.player.frameOffsetY = midlet.player.noOffsetY;
                                midlet.gameScreen.playerAction = "stand";
                                midlet.player.frameIndex = 0;
                                midlet.player.savedBodyX = midlet.player.bodyX;
                            }
                        }
                        break;

                    // 4 and -3 mirror 6 and -4: cursor back with wrap to the last shown entry,
                    // settings through handleMenuKey, and the walk ends on the canvas.
                    case -3:
                    case KEY_NUM4:
                        if (midlet.screenName == "menu" && menuPage != 5) {
                            if (menuPage == 1 && !canContinue) {
                                if (menuCursor > 0) {
                                    menuCursor--;
                                } else {
                                    menuCursor = (byte) (menuItemCounts[menuPage - 1] - 2);
                                }
                                repaint();
                                break;
                            }
                            if (menuCursor > 0) {
                                menuCursor--;
                            } else {
                                menuCursor = (byte) (menuItemCounts[menuPage - 1] - 1);
                            }
                            repaint();
                        } else if (midlet.screenName == "menu" && menuPage == 5) {
                            midlet.handleMenuKey(menuCursor, canContinue, menuPage);
                        } else if (midlet.screenName == "canvas" && !roundOver) {
                            moveQueued = false;
                            if (midlet.gameScreen.playerAction == "walk") {
                                midlet.player.frameIndex = 0;
                                midlet.player.frames = midlet.player.noFrames;
                                midlet.player.frameOffsetX = midlet.player.noOffsetX;
                                midlet.player.frameOffsetY = midlet.player.noOffsetY;
                                midlet.gameScreen.playerAction = "stand";
                                midlet.player.savedBodyX = midlet.player.bodyX;
                            }
                        }
                        break;

                    // -2 moves the menu cursor like 6, and in game releases the block.
                    case -2:
                        if (midlet.screenName == "menu") {
                            if (menuPage == 1 && !canContinue) {
                                if (menuCursor < menuItemCounts[menuPage - 1] - 2) {
                                    menuCursor++;
                                } else {
                                    menuCursor = 0;
                                }
                                repaint();
                                break;
                            }
                            if (menuCursor < menuItemCounts[menuPage - 1] - 1) {
                                menuCursor++;
                            } else {
                                menuCursor = 0;
                            }
                            repaint();
                        } else if (midlet.screenName == "canvas") {
                            blockHeld = false;
                        }
                        break;

                    // -1 moves the menu cursor like 4, and in game drops the queued walk.
                    case -1:
                        if (midlet.screenName == "menu") {
                            if (menuPage == 1 && !canContinue) {
                                if (menuCursor > 0) {
                                    menuCursor--;
                                } else {
                                    menuCursor = (byte) (menuItemCounts[menuPage - 1] - 2);
                                }
                                repaint();
                                break;
                            }
                            if (menuCursor > 0) {
                                menuCursor--;
                            } else {
                                menuCursor = (byte) (menuItemCounts[menuPage - 1] - 1);
                            }
                            repaint();
                        } else if (midlet.screenName == "canvas" && !roundOver) {
                            moveQueued = false;
                        }
                        break;
                }
                // Runs after the switch above for the same code: releasing 4 or 6 ends a walk
                // whatever the screen, and releasing 8 releases the block.
                switch (keyCode) {
                    default:
                        break;

                    case KEY_NUM4:
                        moveQueued = false;
                        if (midlet.gameScreen.playerAction == "walk") {
                            midlet.player.frames = midlet.player.noFrames;
                            midlet.player.frameOffsetX = midlet.player.noOffsetX;
                            midlet.player.frameOffsetY = midlet.player.noOffsetY;
                            midlet.gameScreen.playerAction = "stand";
                            midlet.player.frameIndex = 0;
                            midlet.player.savedBodyX = midlet.player.bodyX;
                        }
                        break;

                    case KEY_NUM5:
                        if (roundOver && midlet.screenName == "canvas") {
                            menuCursor = 0;
                            menuPressed = 6;
                            canContinue = false;
                            unloadImageSet((byte) 2);
                            midlet.player.releaseImages();
                            loadImageSet((byte) 1);
                            midlet.screenName = "menu";
                            if (settings[soundRow] == 0) {
                                midlet.playSound((byte) 0);
                            }
                            gameActive = false;
                            menuPage = 1;
                            repaint();
                        }
                        break;

                    case KEY_NUM6:
                        moveQueued = false;
                        if (midlet.gameScreen.playerAction == "walk") {
                            midlet.player.frameIndex = 0;
                            midlet.player.frames = midlet.player.noFrames;
                            midlet.player.frameOffsetX = midlet.player.noOffsetX;
                            midlet.player.frameOffsetY = midlet.player.noOffsetY;
                            midlet.gameScreen.playerAction = "stand";
                            midlet.player.savedBodyX = midlet.player.bodyX;
                        }
                        break;

                    case KEY_NUM8:
                        blockHeld = false;
                        break;
                }
                break;

            case -10:
                break;

            // -7 is back: on page 1 it exits, unless backPressed is set, which is cleared instead.
            // Page 4 steps to 3 and then 2, page 5 goes to 1, pages 2 and 3 go one page back; the
            // cursor resets and restartPending is cleared.
            case -7:
                if (midlet.screenName == "menu") {
                    if (menuPage == 1) {
                        if (midlet.backPressed) {
                            midlet.backPressed = false;
                        } else {
                            midlet.destroyApp(false);
                            midlet.notifyDestroyed();
                        }
                    }
                    if (menuPage == 4) {
                        menuPage--;
                    } else if (menuPage == 5) {
                        menuPage = 1;
                    }
                    if (menuPage > 1) {
                        menuPage--;
                    }
                    midlet.restartPending = false;
                    menuCursor = 0;
                    repaint();
                }
                break;

            // -6 on the canvas leaves the fight for the menu, offering Continue unless noHighScore
            // was set at a game over. On the menu it selects (on settings it only repaints and
            // prints the page number), and on the exit prompt it confirms exit.
            case -6:
                if (midlet.screenName == "canvas") {
                    gameActive = false;
                    canContinue = !noHighScore;
                    menuPage = 1;
                    menuCursor = 0;
                    midlet.player.releaseImages();
                    unloadImageSet((byte) 2);
                    System.gc();
                    loadImageSet((byte) 1);
                    midlet.screenName = "menu";
                    if (settings[soundRow] == 0) {
                        midlet.playSound((byte) 0);
                    }
                    repaint();
                } else if (midlet.screenName == "menu") {
                    if (menuPage == 5) {
                        repaint();
                        System.out.println("the menu mo==" + menuPage);
                    } else {
                        midlet.handleMenuKey(menuCursor, canContinue, menuPage);
                    }
                } else if (midlet.screenName == "alert") {
                    midlet.destroyApp(false);
                    midlet.notifyDestroyed();
                }
                break;
        }
    }

    /**
     * Measures the gap between the facing fighter's front and the other's near edge and classifies
     * it. Example: facing right, opponent posX 200, player bodyX 170 and attackWidth 20 give 10,
     * band 2. Gaps of 5 or less, including overlaps, first push the fighters apart and count as
     * band 3.
     */
    public final void updateDistanceBand() {
        byte distance = 0;
        if (midlet.player.facing.equals("right")) {
            distance = (byte) (midlet.opponent.posX - (midlet.player.bodyX + midlet.player.attackWidth));
            if (distance <= 5) {
                pushApart();
                distanceBand = 3;
            } else if (distance > 5 && distance < 10) {
                distanceBand = 3;
            } else if (distance >= 10 && distance < 20) {
                distanceBand = 2;
            } else if (distance >= 20 && distance < 35) {
                distanceBand = 1;
            } else {
                distanceBand = 5;
            }
        } else {
            // Facing left, the gap runs from the opponent's right edge (posX + frameXOff) to the
            // player's bodyX.
            distance = (byte) (midlet.player.bodyX - (midlet.opponent.posX + midlet.opponent.frameXOff));
            if (distance <= 5) {
                pushApart();
                distanceBand = 3;
            } else if (distance > 5 && distance < 10) {
                distanceBand = 3;
            } else if (distance >= 10 && distance < 20) {
                distanceBand = 2;
            } else if (distance >= 20 && distance < 35) {
                distanceBand = 1;
            } else {
                distanceBand = 5;
            }
        }
    }

    /**
     * Scores a campaign round won by the player. Time pays 10 per whole second left, health 5 per
     * life point, a full-life round 500, and winning rounds one and two 1000 at the second.
     * Example: roundTimer 455 leaves 44 s, 440; life 60 gives 300; after two won rounds that is
     * 440 + 300 + 0 + 1000 = 1740, added to totalScore.
     */
    public final void computeScore() {
        if (gameMode == 0) {
            if (winnerName == "vd") {
                if (roundNumber == 3 && roundWins[0] == 0 && roundWins[1] == 0) {
                    doubleKoBonus = 1000;
                } else {
                    doubleKoBonus = 0;
                }
                timeBonus = (short) (((900 - roundTimer) / 10) * 10);
                healthBonus = (short) (midlet.player.life * 5);
                if (midlet.player.life == 100) {
                    perfectBonus = 500;
                } else {
                    perfectBonus = 0;
                }
                score = (timeBonus + healthBonus) + perfectBonus + doubleKoBonus;
                totalScore += score;
            } else {
                timeBonus = 0;
                score = 0;
                perfectBonus = 0;
                healthBonus = 0;
                doubleKoBonus = 0;
            }
        } else {
            score = 0;
            totalScore = 0;
        }
    }

    /**
     * Separates fighters that touch; walking or crouching players are not pushed. Facing right,
     * the opponent moves right by the overlap plus 10 while its posX is at most 337, and past that
     * the player moves left instead; facing left mirrors this with 28 as the limit. Example: bodyX
     * 180, attackWidth 25, posX 200 give overlap 5, so posX becomes 215.
     */
    public final void pushApart() {
        if (playerAction == "walk" || playerAction == "crouch") {
            return;
        }
        if (midlet.player.facing.equals("right")) {
            if (midlet.player.bodyX + midlet.player.attackWidth > midlet.opponent.posX && midlet.opponent.posX <= 337) {
                byte overlap = (byte) Math.abs((midlet.player.bodyX + midlet.player.attackWidth) - midlet.opponent.posX);
                midlet.opponent.posX += overlap + 10;
                midlet.opponent.homeX = midlet.opponent.posX;
                midlet.player.savedBodyX = midlet.player.bodyX;
            } else {
                byte overlap = (byte) Math.abs((midlet.player.bodyX + midlet.player.attackWidth) - midlet.opponent.posX);
                midlet.player.bodyX -= overlap + 10;
                midlet.opponent.homeX = midlet.opponent.posX;
                midlet.player.savedBodyX = midlet.player.bodyX;
            }
        } else if (midlet.opponent.posX + midlet.opponent.frameXOff > midlet.player.bodyX && midlet.opponent.posX >= 28) {
            byte overlap = (byte) Math.abs((midlet.opponent.posX + midlet.opponent.frameXOff) - midlet.player.bodyX);
            midlet.opponent.posX -= overlap + 10;
            midlet.opponent.homeX = midlet.opponent.posX;
            midlet.player.savedBodyX = midlet.player.bodyX;
        } else {
            byte overlap = (byte) Math.abs((midlet.opponent.posX + midlet.opponent.frameXOff) - midlet.player.bodyX);
            midlet.player.bodyX += overlap + 10;
            midlet.opponent.homeX = midlet.opponent.posX;
            midlet.player.savedBodyX = midlet.player.bodyX;
        }
    }

    /**
     * Chooses the opponent's answer to player move moveId (1 to 16, with 12 for crouch and 13 for
     * walk from run()). It clears the reaction and turns a far opponent into a walker, then, when
     * the player is not standing, picks an action code, a reaction and its target from the
     * distance band, the sprite set and a roll of 0 to 19.
     */
    public final void chooseAiAttack(int moveId) {
        attackActive = true;
        opponentAction = "";
        nextAction = -1;
        byte roll = (byte) randomInt(20);
        updateDistanceBand();
        // A far opponent walks toward the player first; the switch below may still replace this
        // with another action.
        if (distanceBand == 5) {
            midlet.opponent.setAction((byte) 15);
            opponentAction = "walk";
            if (midlet.opponent.facing == "left") {
                walkDirection = 1;
            } else {
                walkDirection = 3;
            }
        }
        if (playerAction != "stand") {
            idleCounter = 0;
            // Within each move id, band 1 is mid range and bands 2 and 3 close range; in the ids
            // that check range, band 5 matches no range case and nothing more is chosen. Energy of
            // 80 is spent only by the specials that test for it.
            switch (moveId) {
                case 1:
                case 2:
                    // Punches: at mid range set 1 flies (80 energy, else a sweep) on rolls 0 to 9,
                    // set 2 uses action 4, set 3 action 9 on rolls under 15. Close up each set
                    // picks from roll % 5 or % 6. Example: set 2, roll 7, 7 % 6 = 1 gives action 5
                    // with a face hit on the opponent.
                    switch (distanceBand) {
                        default:
                            break;

                        case 1:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    if (roll < 10) {
                                        // Flying costs 80 energy; with less, the cheaper sweep
                                        // is used.
                                        if (midlet.opponent.energy >= 80) {
                                            midlet.opponent.energy -= 80;
                                            midlet.opponent.setAction((byte) 6);
                                            nextAction = 2;
                                            attackActive = false;
                                        } else {
                                            midlet.opponent.setAction((byte) 3);
                                            nextAction = 2;
                                            attackActive = false;
                                        }
                                    } else if (roll >= 10) {
                                        midlet.opponent.setAction((byte) 5);
                                        nextAction = 0;
                                        attackActive = false;
                                    }
                                    break;

                                case 2:
                                    midlet.opponent.setAction((byte) 4);
                                    nextAction = 0;
                                    attackActive = false;
                                    break;

                                case 3:
                                    if (roll < 15) {
                                        midlet.opponent.setAction((byte) 9);
                                        nextAction = 2;
                                        attackActive = false;
                                    }
                                    break;
                            }
                            break;

                        case 2:
                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    switch (roll % 5) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 3);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = -1;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 13);
                                            nextAction = 1;
                                            attackActive = true;
                                            break;

                                        case 3:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 7);
                                            nextAction = 1;
                                            attackActive = true;
                                            break;
                                    }
                                    break;

                                case 2:
                                    switch (roll % 6) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 0;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 0;
                                            attackActive = true;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 3:
                                            midlet.opponent.setAction((byte) 4);
                                            nextAction = 0;
                                            attackActive = false;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 24);
                                            nextAction = -1;
                                            break;
                                    }
                                    break;

                                case 3:
                                    switch (roll % 6) {
                                        case 0:
                                        case 4:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 0;
                                            attackActive = true;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 0;
                                            attackActive = true;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 3:
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;

                case 3:
                case 4:
                    // Kicks return from every branch. Close-up set 3 uses roll % 8 after the set
                    // switch, and values 6 and 7 end at the last lines: action 2 with a face hit
                    // on the opponent.
                    switch (distanceBand) {
                        default:
                            return;

                        case 1:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    midlet.opponent.setAction((byte) 3);
                                    nextAction = 0;
                                    attackActive = false;
                                    return;

                                case 2:
                                    midlet.opponent.setAction((byte) 8);
                                    nextAction = 0;
                                    attackActive = false;
                                    return;

                                // Set 3 at mid range: roll % 3 of 0 or 1 (two thirds) uses action
                                // 9 with a fall on the player, 2 uses action 5 with a face hit on
                                // the opponent.
                                case 3:
                                    switch (roll % 3) {
                                        case 0:
                                        case 1:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            return;

                                        case 2:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 0;
                                            attackActive = true;
                                            return;
                                    }
                                    break;
                            }
                            return;

                        case 2:
                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    // Set 1 close up: roll % 10 values 8 and 9 leave the switch
                                    // and end at action 24 with no reaction.
                                    switch (roll % 10) {
                                        case 0:
                                        case 4:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = -1;
                                            return;

                                        case 1:
                                            midlet.opponent.setAction((byte) 3);
                                            nextAction = 2;
                                            attackActive = false;
                                            return;

                                        case 2:
                                        case 7:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;

                                        case 3:
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 1;
                                            attackActive = false;
                                            return;

                                        case 5:
                                            midlet.opponent.setAction((byte) 13);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;

                                        case 6:
                                            midlet.opponent.setAction((byte) 10);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;
                                    }
                                    midlet.opponent.setAction((byte) 24);
                                    nextAction = -1;
                                    return;

                                case 2:
                                    switch (roll % 8) {
                                        case 0:
                                        case 3:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = 1;
                                            attackActive = false;
                                            return;

                                        case 1:
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 0;
                                            attackActive = false;
                                            return;

                                        case 2:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;

                                        // Action 9 here costs 80 energy; without it the opponent
                                        // uses action 8 with a stomach hit on itself instead.
                                        case 4:
                                            if (midlet.opponent.energy >= 80) {
                                                midlet.opponent.energy -= 80;
                                                midlet.opponent.setAction((byte) 9);
                                                nextAction = 2;
                                                attackActive = false;
                                                return;
                                            }
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;

                                        case 5:
                                            midlet.opponent.setAction((byte) 24);
                                            nextAction = -1;
                                            return;

                                        default:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 1;
                                            attackActive = true;
                                            return;
                                    }

                                case 3:
                                    break;

                                default:
                                    return;
                            }
                            switch (roll % 8) {
                                case 0:
                                    midlet.opponent.setAction((byte) 2);
                                    nextAction = 1;
                                    attackActive = true;
                                    return;

                                case 1:
                                    midlet.opponent.setAction((byte) 5);
                                    nextAction = 0;
                                    attackActive = true;
                                    return;

                                case 2:
                                case 5:
                                    midlet.opponent.setAction((byte) 12);
                                    nextAction = 2;
                                    attackActive = false;
                                    return;

                                case 3:
                                case 4:
                                    midlet.opponent.setAction((byte) 5);
                                    nextAction = 0;
                                    attackActive = false;
                                    return;

                                case 6:
                                    midlet.opponent.setAction((byte) 9);
                                    nextAction = 2;
                                    attackActive = false;
                                    break;
                            }
                            midlet.opponent.setAction((byte) 2);
                            nextAction = 0;
                            attackActive = true;
                            return;
                    }

                // A somersault gets no reaction.
                case 5:
                    nextAction = -1;
                    break;

                // Sweep: at bands 1 and 2, and at band 3, each set picks from its roll remainder;
                // nextAction 2 makes the side chosen by attackActive fall.
                case 6:
                    switch (distanceBand) {
                        default:
                            break;

                        case 1:
                        case 2:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    switch (roll % 5) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 13);
                                            nextAction = -1;
                                            break;
                                    }
                                    break;

                                case 2:
                                    switch (roll % 4) {
                                        default:
                                            midlet.opponent.setAction((byte) 13);
                                            break;

                                        case 0:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;
                                    }
                                    break;

                                case 3:
                                    switch (roll % 4) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;
                                    }
                                    break;
                            }
                            break;

                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    switch (roll % 3) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 13);
                                            nextAction = -1;
                                            break;
                                    }
                                    break;

                                case 2:
                                    switch (roll % 5) {
                                        default:
                                            midlet.opponent.setAction((byte) 13);
                                            break;

                                        case 0:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        case 2:
                                            midlet.opponent.setAction((byte) 12);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;
                                    }
                                    break;

                                case 3:
                                    switch (roll % 2) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 2);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;

                case 7:
                    break;

                // Flying knocks the opponent down whatever the range, as does splitpunch (16)
                // below.
                case 8:
                    midlet.opponent.setAction((byte) 13);
                    nextAction = 2;
                    attackActive = true;
                    break;

                // kick360 and jump360: set 2 at mid range picks by roll ranges 0 to 4, 5 to 7, 8
                // to 14 and 16 to 19, each with a face hit on the opponent.
                case 9:
                case 10:
                    switch (distanceBand) {
                        default:
                            break;

                        case 1:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    midlet.opponent.setAction((byte) 3);
                                    if (playerAction == "round360") {
                                        nextAction = 2;
                                        attackActive = false;
                                    }
                                    break;

                                case 2:
                                    if (roll < 5) {
                                        midlet.opponent.setAction((byte) 2);
                                        nextAction = 0;
                                        attackActive = true;
                                    } else if (roll < 8) {
                                        midlet.opponent.setAction((byte) 9);
                                        nextAction = 0;
                                        attackActive = true;
                                    } else if (roll < 15) {
                                        midlet.opponent.setAction((byte) 4);
                                        nextAction = 0;
                                        attackActive = true;
                                    } else if (roll > 15) {
                                        midlet.opponent.setAction((byte) 8);
                                        nextAction = 0;
                                        attackActive = true;
                                    }
                                    break;

                                case 3:
                                    if (roll > 10) {
                                        midlet.opponent.setAction((byte) 2);
                                        nextAction = 0;
                                        attackActive = true;
                                    } else if (roll <= 10) {
                                        midlet.opponent.setAction((byte) 5);
                                        nextAction = 0;
                                        attackActive = true;
                                    }
                                    break;
                            }
                            break;

                        case 2:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    // Set 1 near: rolls 0 to 9 queue a fall on the opponent
                                    // without starting a new action.
                                    if (roll < 10) {
                                        nextAction = 2;
                                        attackActive = true;
                                    } else if (roll >= 10 && roll < 13) {
                                        midlet.opponent.setAction((byte) 13);
                                        nextAction = 2;
                                        attackActive = true;
                                    } else if (roll >= 13) {
                                        midlet.opponent.setAction((byte) 10);
                                        nextAction = 2;
                                        attackActive = false;
                                    }
                                    break;

                                case 2:
                                    switch (roll % 5) {
                                        default:
                                            midlet.opponent.setAction((byte) 13);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;

                                        case 0:
                                            midlet.opponent.setAction((byte) 24);
                                            nextAction = -1;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 8);
                                            nextAction = 2;
                                            attackActive = true;
                                            break;
                                    }
                                    break;

                                case 3:
                                    if (roll > 10) {
                                        midlet.opponent.setAction((byte) 5);
                                        nextAction = 2;
                                        attackActive = true;
                                    } else if (roll <= 10) {
                                        midlet.opponent.setAction((byte) 5);
                                        nextAction = 2;
                                        attackActive = true;
                                    }
                                    break;
                            }
                            break;

                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    midlet.opponent.setAction((byte) 2);
                                    nextAction = 0;
                                    attackActive = false;
                                    break;

                                case 2:
                                    midlet.opponent.setAction((byte) 13);
                                    nextAction = 2;
                                    attackActive = true;
                                    break;

                                case 3:
                                    if (roll > 10) {
                                        midlet.opponent.setAction((byte) 2);
                                        nextAction = 1;
                                        attackActive = false;
                                    } else if (roll <= 10) {
                                        midlet.opponent.setAction((byte) 5);
                                        nextAction = 0;
                                        attackActive = false;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;

                // Jump: the answer does not depend on range. Set 1 uses action 6 for 80 energy, or
                // 5 without it, and each of sets 1 to 3 aims a stomach hit at the player.
                case 11:
                    switch (midlet.opponent.spriteSet) {
                        case 1:
                            if (midlet.opponent.energy >= 80) {
                                midlet.opponent.energy -= 80;
                                midlet.opponent.setAction((byte) 6);
                                nextAction = 1;
                                attackActive = false;
                            } else {
                                midlet.opponent.setAction((byte) 5);
                                nextAction = 1;
                                attackActive = false;
                            }
                            break;

                        case 2:
                            midlet.opponent.setAction((byte) 8);
                            nextAction = 1;
                            attackActive = false;
                            break;

                        case 3:
                            midlet.opponent.setAction((byte) 5);
                            nextAction = 1;
                            attackActive = false;
                            break;

                        default:
                            break;
                    }
                    break;

                // Crouch: at mid range the opponent walks in; close up set 1 uses action 3 and
                // sets 2 and 3 action 5, each with a fall on the player.
                case 12:
                    switch (distanceBand) {
                        case 1:
                            midlet.opponent.setAction((byte) 15);
                            opponentAction = "walk";
                            if (midlet.opponent.facing == "left") {
                                walkDirection = 1;
                            } else {
                                walkDirection = 3;
                            }
                            break;

                        case 2:
                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    midlet.opponent.setAction((byte) 3);
                                    nextAction = 2;
                                    attackActive = false;
                                    break;

                                case 2:
                                case 3:
                                    midlet.opponent.setAction((byte) 5);
                                    nextAction = 2;
                                    attackActive = false;
                                    break;
                            }
                            break;
                    }
                    break;

                // Walk: only close range answers. In case 1 of each set's remainder, a player
                // whose facing matches the last walk key (right with 1, left with 3) gets no
                // reaction queued.
                case 13:
                    switch (distanceBand) {
                        default:
                            break;

                        case 2:
                        case 3:
                            switch (midlet.opponent.spriteSet) {
                                case 1:
                                    switch (roll % 3) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 3);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 2);
                                            if ((midlet.player.facing == "right" && facing == 1) || (midlet.player.facing == "left" && facing == 3)) {
                                                nextAction = -1;
                                                attackActive = false;
                                            } else {
                                                nextAction = 0;
                                                attackActive = false;
                                            }
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = -1;
                                            attackActive = false;
                                            break;
                                    }
                                    break;

                                case 2:
                                    switch (roll % 3) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 8);
                                            if ((midlet.player.facing == "right" && facing == 1) || (midlet.player.facing == "left" && facing == 3)) {
                                                nextAction = -1;
                                                attackActive = false;
                                            } else {
                                                nextAction = 0;
                                                attackActive = false;
                                            }
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;
                                    }
                                    break;

                                case 3:
                                    switch (roll % 4) {
                                        case 0:
                                            midlet.opponent.setAction((byte) 9);
                                            nextAction = 2;
                                            attackActive = false;
                                            break;

                                        case 1:
                                            midlet.opponent.setAction((byte) 2);
                                            if ((midlet.player.facing == "right" && facing == 1) || (midlet.player.facing == "left" && facing == 3)) {
                                                nextAction = -1;
                                                attackActive = true;
                                            } else {
                                                nextAction = 0;
                                                attackActive = false;
                                            }
                                            break;

                                        default:
                                            midlet.opponent.setAction((byte) 5);
                                            nextAction = 1;
                                            attackActive = false;
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    break;

                case 14:
                case 15:
                default:
                    break;

                case 16:
                    midlet.opponent.setAction((byte) 13);
                    nextAction = 2;
                    attackActive = true;
                    break;
            }
        }
    }

    /**
     * Picks the drawing routine from midlet.screenName; the loading screen takes precedence over
     * all of them, and unknown names draw nothing.
     */
    public final void paint(Graphics g) {
        if (loading) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setFont(boldFont);
            g.setColor(255, 0, 0);
            g.drawString("Loading.....", 40, 60, Graphics.TOP | Graphics.LEFT);
        } else if (midlet.screenName == "canvas") {
            drawGame(g);
        } else if (midlet.screenName == "menu") {
            drawMenu(g);
        } else if (midlet.screenName == "splash") {
            drawSplash(g);
        } else if (midlet.screenName == "logo") {
            drawLogo(g);
        } else if (midlet.screenName == "alert") {
            drawExitDialog(g);
        }
    }

    /**
     * Draws the exit prompt as a rounded box along the bottom 39 px, with the question at fixed y
     * 126 and 138, inside the box on the 160 px screen, and Yes and No in the lower corners.
     */
    public final void drawExitDialog(Graphics g) {
        g.setColor(87, 87, 87);
        g.fillRoundRect(1, screenHeight - 37, 124, 35, 8, 8);
        g.setColor(255, 255, 255);
        g.drawRoundRect(1, screenHeight - 38, 124, 37, 8, 8);
        g.drawRoundRect(0, screenHeight - 39, 126, 39, 8, 8);
        g.drawRoundRect(2, screenHeight - 37, 122, 35, 8, 8);
        Font dialogFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(dialogFont);
        g.setColor(255, 255, 0);
        // The prompt is centred on x 64.
        g.drawString("Do you want to", 64, 126, Graphics.TOP | Graphics.HCENTER);
        g.drawString("exit ?", 64, 138, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Yes", 5, screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("No", getWidth() - 5, screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Draws the arena, HUD and fighters, plus the popup of the current phase. Paints before the
     * player's first leg image exists draw nothing at all.
     */
    public final void drawGame(Graphics g) {
        if (midlet.player.legImages[0] == null) {
            return;
        }
        drawBackground(g);
        drawHud(g);
        // Victory ending: only the player is drawn, and the text appears from the fifth splitpunch
        // frame (frameIndex above 3).
        if (!roundPaused && victory && gameActive) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            if (playerAction == "splitpunch" && midlet.player.frameIndex > 3) {
                g.drawString("Victory!!!", 39, 75, Graphics.TOP | Graphics.LEFT);
                g.setColor(255, 255, 255);
                g.drawString("Press 5 to Continue", 12, 105, Graphics.TOP | Graphics.LEFT);
            }
            midlet.player.paint(g);
        } else if (!roundPaused && !roundOver) {
            // The attacker is drawn last, on top: the player when attackActive is true.
            if (attackActive) {
                midlet.opponent.paint(g);
                midlet.player.paint(g);
            } else {
                midlet.player.paint(g);
                midlet.opponent.paint(g);
            }
        } else if (roundPaused && gameActive) {
            if (stage.equals("result") || stage.equals("fight")) {
                midlet.opponent.paint(g);
                midlet.player.paint(g);
            }
            if (stage.equals("result")) {
                midlet.opponent.paint(g);
                midlet.player.paint(g);
            }
            if (stageTimer > 3 || roundOver) {
                Font bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setFont(bodyFont);
                g.setClip(0, 0, screenWidth, screenHeight);
                switch (popupType) {
                    case 1: {
                        // Each box is centred from the font's string width. Example: a 60 px title
                        // on a 128 px screen gives x = 64 - 30 = 34, and the box extends 3 px past
                        // the text on each side.
                        byte lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        // Vertical centring uses the line count of the box: one line here, three
                        // in case 2 and four in cases 3 and 4.
                        byte lineY = (byte) (screenHeight / 2 - (bodyFont.getHeight() * 1 + 10) / 2);
                        g.setColor(87, 87, 87);
                        g.fillRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth(titleLine) + 6, bodyFont.getHeight() + 8, 8, 8);
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth(titleLine) + 6, bodyFont.getHeight() + 8, 8, 8);
                        g.drawRoundRect(lineX - 2, lineY - 5, bodyFont.stringWidth(titleLine) + 4, bodyFont.getHeight() + 6, 8, 8);
                        g.setColor(255, 255, 0);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        g.drawString(titleLine, lineX + 1, lineY - 1, Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    case 2: {
                        byte lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        byte lineY = (byte) (screenHeight / 2 - (bodyFont.getHeight() * 3 + 10) / 2);
                        g.setColor(87, 87, 87);
                        g.fillRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth(titleLine) + 6, (bodyFont.getHeight() * 2 + 10) + 6, 8, 8);
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth(titleLine) + 6, (bodyFont.getHeight() * 2 + 10) + 6, 8, 8);
                        g.drawRoundRect(lineX - 2, lineY - 5, bodyFont.stringWidth(titleLine) + 4, (bodyFont.getHeight() * 2 + 10) + 4, 8, 8);
                        g.setColor(255, 255, 0);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        g.drawString(titleLine, lineX + 1, lineY, Graphics.TOP | Graphics.LEFT);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(subtitleLine) / 2);
                        g.drawString(subtitleLine, lineX + 1, (lineY + 5) + bodyFont.getHeight(), Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    case 3: {
                        // The intro box is sized by its fixed first line, while each line is
                        // centred on its own width.
                        byte lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth("Van Damme") / 2);
                        byte lineY = (byte) (screenHeight / 2 - (bodyFont.getHeight() * 4 + 10) / 2);
                        g.setColor(87, 87, 87);
                        g.fillRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth("Van Damme") + 6, (bodyFont.getHeight() * 3 + 10) + 8, 8, 8);
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth("Van Damme") + 6, (bodyFont.getHeight() * 3 + 10) + 8, 8, 8);
                        g.drawRoundRect(lineX - 2, lineY - 5, bodyFont.stringWidth("Van Damme") + 4, (bodyFont.getHeight() * 3 + 10) + 6, 8, 8);
                        g.setColor(255, 255, 0);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        g.drawString(titleLine, lineX + 1, lineY - 1, Graphics.TOP | Graphics.LEFT);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(subtitleLine) / 2);
                        g.drawString(subtitleLine, lineX + 1, (lineY + 4) + bodyFont.getHeight(), Graphics.TOP | Graphics.LEFT);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(detailLine1) / 2);
                        g.drawString(detailLine1, lineX + 1, (lineY + 9) + bodyFont.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    case 4: {
                        // The no-high-score box is sized by its longest line, "You haven't made".
                        byte lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth("You haven't made") / 2);
                        byte lineY = (byte) (screenHeight / 2 - (bodyFont.getHeight() * 4 + 10) / 2);
                        g.setColor(87, 87, 87);
                        g.fillRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth("You haven't made") + 6, (bodyFont.getHeight() * 3 + 10) + 8, 8, 8);
                        g.setColor(255, 255, 255);
                        g.drawRoundRect(lineX - 3, lineY - 6, bodyFont.stringWidth("You haven't made") + 6, (bodyFont.getHeight() * 3 + 10) + 8, 8, 8);
                        g.drawRoundRect(lineX - 2, lineY - 5, bodyFont.stringWidth("You haven't made") + 4, (bodyFont.getHeight() * 3 + 10) + 6, 8, 8);
                        g.setColor(255, 255, 0);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        g.drawString(titleLine, lineX + 1, lineY - 1, Graphics.TOP | Graphics.LEFT);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(subtitleLine) / 2);
                        g.drawString(subtitleLine, lineX + 1, (lineY + 4) + bodyFont.getHeight(), Graphics.TOP | Graphics.LEFT);
                        lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(detailLine1) / 2);
                        g.drawString(detailLine1, lineX + 1, (lineY + 9) + bodyFont.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    case 5: {
                        // The score table is left-aligned on a column found by centring a sample
                        // string, so all lines start together; the total is drawn in red.
                        Font scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
                        g.setFont(scoreFont);
                        byte lineX = (byte) (screenWidth / 2 - scoreFont.stringWidth("Total        :     1111") / 2);
                        // The table is centred vertically for six lines of the small font with 5
                        // px gaps.
                        byte lineY = (byte) (screenHeight / 2 - (scoreFont.getHeight() * 6 + 10) / 2);
                        g.setColor(255, 255, 0);
                        g.drawString(titleLine, lineX, lineY, Graphics.TOP | Graphics.LEFT);
                        g.drawString(subtitleLine, lineX, (lineY + 5) + scoreFont.getHeight(), Graphics.TOP | Graphics.LEFT);
                        g.drawString(detailLine1, lineX, (lineY + 10) + scoreFont.getHeight() * 2, Graphics.TOP | Graphics.LEFT);
                        g.drawString(detailLine2, lineX, (lineY + 15) + scoreFont.getHeight() * 3, Graphics.TOP | Graphics.LEFT);
                        g.drawString(detailLine3, lineX, (lineY + 20) + scoreFont.getHeight() * 4, Graphics.TOP | Graphics.LEFT);
                        g.setColor(255, 0, 0);
                        g.drawString(detailLine4, lineX, (lineY + 25) + scoreFont.getHeight() * 5, Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    case 6: {
                        g.setColor(255, 0, 0);
                        byte lineX = (byte) (screenWidth / 2 - bodyFont.stringWidth(titleLine) / 2);
                        // The countdown text is red, centred, at y 36, without a box.
                        g.drawString(titleLine, lineX, 36, Graphics.TOP | Graphics.LEFT);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
        // The pause box is centred by the width of "Press any key" and sized by "Game Paused".
        if (!gameActive) {
            g.setFont(boldFont);
            g.setColor(87, 87, 87);
            byte lineX = (byte) (screenWidth / 2 - boldFont.stringWidth("Press any key") / 2);
            byte lineY = (byte) (screenHeight / 2);
            g.drawRoundRect(lineX - 3, lineY - 2, boldFont.stringWidth("Game Paused") + 5, 19, 6, 6);
            g.fillRoundRect(lineX - 3, lineY - 2, boldFont.stringWidth("Game Paused") + 5, 19, 6, 6);
            g.setColor(255, 255, 0);
            g.drawString("Game Paused", lineX + 1, lineY, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Shows the logo on white and counts paints; once the count passes 30 it switches to the
     * splash screen and drops the logo. run() repaints every 100 ms here, so the logo stays about
     * three seconds.
     */
    public final void drawLogo(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, getWidth(), screenHeight);
        g.drawImage(logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        try {
            splashImage = Image.createImage("/splash.png");
        } catch (Exception e) {
        }
        splashFrames++;
        if (splashFrames > 30) {
            midlet.screenName = "splash";
            logoImage = null;
            repaint();
        }
    }

    /**
     * Shows the splash image with its prompt; releasing 5 moves to the menu.
     */
    public final void drawSplash(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), screenHeight);
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.drawString("Press 5", 20, 85, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the current menu page. Page 4 is a carousel showing one entry between arrows; the
     * other pages list their entries, draw the selected one again in orange with a box, and add
     * the soft-key labels. The splash image is dropped on the first menu paint.
     */
    public final void drawMenu(Graphics g) {
        if (splashImage != null) {
            splashImage = null;
        }
        Font itemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        Font boldItemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        String titles[] = {
            "Menu", "Modes", "Select Player", "Select Opponent", "Settings"
        };
        String items[][] = {
            {
                "Continue", "New Game", "Help", "Settings", "High Scores", "About", "Exit"
            }, {
                "Campaign", "Quick Match"
            }, {
                "Van Damme"
            }, {
                "Iron Fist", "Body Slam", "Shadow"
            }, {
                "Sound : On", "Sound : Off", "Difficulty : Easy", "Difficulty : Hard"
            }
        };
        // Non-zero for pages 2 to 5, where a Back label is drawn; page 1 draws Exit instead.
        byte backModes[] = {
            0, 2, 3, 3, 1, 3
        };
        // Only page 4 takes this carousel branch; page 5 is excluded explicitly and pages 1 to 3
        // fail the first test.
        if (menuPage >= 4 && menuPage != 5) {
            String pageItems[] = items[menuPage - 1];
            g.setColor(115, 1, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(148, 11, 3);
            g.fillRect(0, 5, screenWidth, 12);
            g.setColor(171, 70, 3);
            g.drawLine(0, 2, 128, 2);
            g.drawLine(0, 18, 128, 18);
            g.setColor(141, 45, 3);
            g.drawLine(0, 3, 128, 3);
            g.drawLine(0, 19, 128, 19);
            g.setFont(boldItemFont);
            g.setColor(255, 255, 255);
            byte titleX = (byte) (screenWidth / 2 - boldItemFont.stringWidth(titles[menuPage - 1]) / 2);
            byte titleY = (byte) (5 - boldItemFont.getHeight() / 2 + 3);
            g.drawString(titles[menuPage - 1], titleX, titleY + 2, Graphics.TOP | Graphics.LEFT);
            g.setFont(itemFont);
            g.setColor(255, 183, 0);
            byte startY = (byte) (screenHeight / 4 + 20);
            // The face strip is drawn behind a small clip window at 60, 47 and shifted per cursor,
            // so a different part shows for each opponent: x 34 for cursor 0, 60 for 1, 46 for 2.
            if (menuCursor == 2) {
                g.setClip(60, 47, 12, 12);
                g.drawImage(faceImage, 46, 46, Graphics.TOP | Graphics.LEFT);
            } else if (menuCursor == 1) {
                g.setClip(60, 47, 13, 14);
                g.drawImage(faceImage, 60, 47, Graphics.TOP | Graphics.LEFT);
            } else if (menuCursor == 0) {
                g.setClip(60, 47, 13, 12);
                g.drawImage(faceImage, 34, 46, Graphics.TOP | Graphics.LEFT);
            }
            g.setClip(0, 0, screenWidth, screenHeight);
            if (menuPressed != 2) {
                g.drawImage(leftArrowImage, 30, 50, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(leftArrowRollover, 30, 50, Graphics.TOP | Graphics.LEFT);
            }
            if (menuPressed != 3) {
                g.drawImage(rightArrowImage, 100, 50, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(rightArrowRollover, 100, 50, Graphics.TOP | Graphics.LEFT);
            }
            byte itemX = (byte) (screenWidth / 2 - itemFont.stringWidth(pageItems[menuCursor]) / 2);
            g.drawString(pageItems[menuCursor], itemX, (byte) (startY + 30), Graphics.TOP | Graphics.LEFT);
        } else {
            // Without Continue the list starts at item 1 and selectedItem runs one ahead of the
            // cursor. Example: cursor 0 highlights "New Game".
            byte itemCount = menuItemCounts[menuPage - 1];
            int fromIndex = 0;
            int toIndex = menuItemCounts[menuPage - 1];
            int selectedItem = menuCursor;
            // Without a game to continue, the "Continue" entry of the main menu is hidden.
            if (menuPage == 1 && !canContinue) {
                itemCount--;
                fromIndex = 1;
                selectedItem++;
            }
            String pageItems[] = items[menuPage - 1];
            g.setColor(115, 1, 0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setColor(148, 11, 3);
            g.fillRect(0, 5, screenWidth, 12);
            g.setColor(171, 70, 3);
            g.drawLine(0, 2, 128, 2);
            g.drawLine(0, 18, 128, 18);
            g.setColor(141, 45, 3);
            g.drawLine(0, 3, 128, 3);
            g.drawLine(0, 19, 128, 19);
            g.setFont(boldItemFont);
            g.setColor(255, 255, 255);
            byte titleX = (byte) (screenWidth / 2 - boldItemFont.stringWidth(titles[menuPage - 1]) / 2);
            byte titleY = (byte) (5 - boldItemFont.getHeight() / 2 + 3);
            g.drawString(titles[menuPage - 1], titleX, titleY + 2, Graphics.TOP | Graphics.LEFT);
            g.setFont(itemFont);
            byte rowHeight;
            // Row height divides the space between the 23 px title band and the 20 px footer (40
            // px on settings) by the row count. Example: six main-menu rows on a 160 px screen
            // give 117 / 6 = 19 px.
            if (menuPage != 5) {
                rowHeight = (byte) ((screenHeight - 23 - 20) / itemCount);
            } else {
                rowHeight = (byte) ((screenHeight - 23 - 40) / itemCount);
            }
            // itemY centres the text inside its row and adds 2 px.
            int itemY = (rowHeight / 2 - itemFont.getHeight() / 2) + 2;
            int row = 0;
            for (int index = fromIndex; index < toIndex; index++) {
                byte rowY = (byte) (23 + row * rowHeight + itemY);
                if (menuPage == 5) {
                    g.setFont(itemFont);
                    // Each settings row draws the string picked by settings, as described at
                    // the field.
                    byte rowX = (byte) (screenWidth / 2 - itemFont.stringWidth(pageItems[index + settings[index]]) / 2);
                    g.drawString(pageItems[index + settings[index]], rowX, rowY, Graphics.TOP | Graphics.LEFT);
                } else {
                    byte rowX = (byte) (screenWidth / 2 - itemFont.stringWidth(pageItems[index]) / 2);
                    g.drawString(pageItems[index], rowX, rowY, Graphics.TOP | Graphics.LEFT);
                }
                row++;
            }
            g.setColor(255, 183, 0);
            byte boxX = (byte) ((screenWidth / 2) - 35);
            // The highlight box and the orange copy of the selected entry sit on the cursor's row,
            // using the same row spacing as the list.
            byte boxY = (byte) ((23 + menuCursor * rowHeight + itemY) - 4);
            if (menuPressed != 1 && menuPage != 5) {
                g.drawRect(boxX - 7, (boxY + 1) + 2, 80, itemFont.getHeight() + 2);
            }
            byte selectedY;
            if (menuPage == 5) {
                g.drawRect(boxX - 6, (boxY + 1) + 2, 80, itemFont.getHeight() + 2);
                // On settings the selected row shows its chosen string again in orange.
                byte selectedX = (byte) (screenWidth / 2 - itemFont.stringWidth(pageItems[selectedItem + settings[selectedItem]]) / 2);
                selectedY = (byte) (23 + menuCursor * rowHeight + itemY);
                g.drawString(pageItems[selectedItem + settings[selectedItem]], selectedX, selectedY, Graphics.TOP | Graphics.LEFT);
                // The warning shows only while restartPending is set and gameMode is
                // 0.
                if (midlet.restartPending && gameMode == 0) {
                    byte warningX = (byte) (screenWidth / 2);
                    g.setColor(255, 255, 255);
                    g.drawString("Difficulty settings ", warningX, 108, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("will take affect ", warningX, 122, Graphics.TOP | Graphics.HCENTER);
                    g.drawString("in New Game", warningX, 136, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(255, 183, 0);
                }
            } else {
                byte selectedX = (byte) (screenWidth / 2 - itemFont.stringWidth(pageItems[selectedItem]) / 2);
                selectedY = (byte) (23 + menuCursor * rowHeight + itemY);
                g.drawString(pageItems[selectedItem], selectedX, selectedY, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(148, 11, 3);
            g.fillRect(0, screenHeight - 12, 128, 12);
            // The main menu's footer shows Exit on the right and Select on the left; other pages
            // get Back from the block below.
            if (menuPage == 1) {
                g.setColor(255, 255, 255);
                g.drawString("Exit", getWidth() - 2, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawString("Select", 2, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
            }
            // On settings the arrows flank the selected row, at its text y + 1.
            if (menuPage == 5) {
                g.setClip(0, 0, screenWidth, screenHeight);
                byte arrowBase = (byte) (selectedY + 3);
                byte arrowY = (byte) (arrowBase - 5);
                if (menuPressed != 2) {
                    g.drawImage(leftArrowImage, 15, arrowY + 3, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(leftArrowRollover, 15, arrowY + 3, Graphics.TOP | Graphics.LEFT);
                }
                if (menuPressed != 3) {
                    g.drawImage(rightArrowImage, 105, arrowY + 3, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(rightArrowRollover, 105, arrowY + 3, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        if (backModes[menuPage - 1] != 0) {
            if (menuPage != 5) {
                g.setColor(148, 11, 3);
                g.fillRect(0, screenHeight - 12, 128, 12);
                g.setColor(255, 255, 255);
                g.drawString("Back", screenWidth - 2, screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
                g.drawString("Select", 2, screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.setColor(148, 11, 3);
                g.fillRect(0, screenHeight - 12, 128, 12);
                g.setColor(255, 255, 255);
                g.drawString("Back", getWidth() - 5, (screenHeight - 2) + 1, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    /**
     * Draws the HUD strip: life bars, the energy bar, portrait frames and the round clock.
     */
    public final void drawHud(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, 6);
        g.fillRect(0, 6, 66, 6);
        g.setColor(255, 255, 255);
        g.drawLine(0, 3, 128, 3);
        g.drawLine(0, 8, 62, 8);
        g.setColor(153, 153, 153);
        g.drawLine(0, 4, 128, 4);
        g.drawLine(0, 9, 62, 9);
        g.setColor(204, 204, 204);
        g.drawLine(0, 5, 128, 5);
        g.drawLine(0, 10, 62, 10);
        // Player life bar width is (life / 5 + 1) * 2, so 100 draws 42 px from x 15.
        byte playerWidth = (byte) (midlet.player.life / 5 + 1);
        // The opponent's bar grows leftward from x 113: at life 100 it is 42 px from x 71, at 0
        // life 2 px from x 111.
        byte opponentWidth = (byte) (midlet.opponent.life / 5 + 1);
        g.setColor(255, 0, 0);
        g.fillRect(15, 3, playerWidth * 2, 3);
        g.fillRect(73 + (20 - opponentWidth) * 2, 3, opponentWidth * 2, 3);
        // Energy bar width is energy / 10 * 4, so 80 draws 32 px.
        byte energyWidth = (byte) (midlet.player.energy / 10);
        g.setColor(0, 255, 0);
        g.fillRect(15, 8, energyWidth * 4, 3);
        g.setColor(255, 255, 255);
        g.fillRoundRect(0, 0, 18, 17, 4, 4);
        g.fillRoundRect(110, 0, 18, 17, 4, 4);
        g.setColor(51, 51, 51);
        g.fillRoundRect(0, 1, 17, 15, 4, 4);
        g.fillRoundRect(111, 1, 17, 15, 4, 4);
        g.fillArc(55, 0, 18, 18, 0, 360);
        // Each portrait is drawn through an 8 to 10 px clip window; the opponent's head image is
        // offset by sprite set so the wanted part falls in the window at x 114.
        g.setClip(3, 3, 8, 8);
        g.drawImage(midlet.player.headImage, 3, 3, Graphics.TOP | Graphics.LEFT);
        if (midlet.opponent.spriteSet == 2) {
            g.setClip(114, 3, 8, 8);
            g.drawImage(midlet.opponent.headFlipImage, 106, 3, Graphics.TOP | Graphics.LEFT);
        } else if (midlet.opponent.spriteSet == 3) {
            g.setClip(114, 3, 9, 10);
            g.drawImage(midlet.opponent.headImage, 47, 3, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setClip(114, 3, 9, 9);
            g.drawImage(midlet.opponent.headImage, 101, 3, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(255, 0, 0);
        // Seconds left, padded to two digits. Example: roundTimer 850 leaves 5, drawn "05"; at 900
        // the value 0 draws "00".
        String timerText = String.valueOf((900 - roundTimer) / 10);
        if ((900 - roundTimer) / 10 >= 10) {
            g.drawString(timerText, 57, 2, Graphics.TOP | Graphics.LEFT);
        } else if (((900 - roundTimer) / 10) - 1 >= 0) {
            g.drawString("0" + timerText, 57, 2, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawString("00", 57, 2, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Draws scenery shifted by the camera: sky and ground fills, clouds, stars and mountains at
     * fixed world x, then the floor pieces listed in kinds, elemsX and elemsY. Every image moves
     * one to one with cameraX.
     */
    public final void drawBackground(Graphics g) {
        byte kinds[] = {
            9, 10, 10, 10, 10, 10, 5, 10, 10, 10, 10, 10, 10, 8
        };
        short elemsX[] = {
            4, 32, 61, 90, 119, 148, 171, 177, 206, 235, 264, 292, 321, 349
        };
        short elemsY[] = {
            80, 79, 79, 79, 79, 79, 7, 79, 79, 79, 79, 79, 79, 80
        };
        g.setColor(0, 28, 49);
        g.fillRect(0, 0, screenWidth, 109);
        g.setColor(0, 5, 5);
        g.fillRect(0, 106, 128, 54);
        g.drawImage(cloudImage, 4 - cameraX, 56, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 144 - cameraX, 46, Graphics.TOP | Graphics.LEFT);
        g.drawImage(cloudImage, 185 - cameraX, 64, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, 310 - cameraX, 46, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(cloudImage, 336 - cameraX, 47, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 18 - cameraX, 77, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 47 - cameraX, 38, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 81 - cameraX, 14, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 117 - cameraX, 38, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 96 - cameraX, 81, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 137 - cameraX, 70, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 190 - cameraX, 7, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 233 - cameraX, 43, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 256 - cameraX, 75, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 283 - cameraX, 38, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 342 - cameraX, 22, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(starImage, 353 - cameraX, 68, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 0 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 11 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 15 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 27 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 33 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 83 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 92 - cameraX, 95, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 104 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 117 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 129 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 135 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 145 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 157 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 169 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 185 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 191 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 203 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 209 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 219 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 230 - cameraX, 95, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 242 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 251 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 264 - cameraX, 95, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 276 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 282 - cameraX, 95, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 292 - cameraX, 96, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 339 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 351 - cameraX, 99, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 355 - cameraX, 97, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(mountainImage, 367 - cameraX, 98, Graphics.TOP | Graphics.RIGHT);

        // elemsX is ascending, so the first piece starting at or past the right screen edge ends
        // the loop for all the rest. Kind 9 is the left corner with a rock, 10 a middle tile, 5 a
        // filled 44 px circle, 8 the flipped corner with its patch and rock.
        for (byte index = 0; index < elemsX.length; index++) {
            if (elemsX[index] >= cameraX + screenWidth) {
                return;
            }
            if (elemsX[index] <= cameraX + screenWidth) {
                switch (kinds[index]) {
                    default:
                        break;

                    case 8:
                        g.drawImage(cornerFlipImage, elemsX[index] - cameraX - 30, elemsY[index] - cameraY + 32, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(patchImage, 346 - cameraX, 118 - cameraY, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(rockImage, 301 - cameraX, 66, Graphics.TOP | Graphics.LEFT);
                        break;

                    case 9:
                        g.drawImage(cornerImage, elemsX[index] - cameraX, elemsY[index] - cameraY + 32, Graphics.TOP | Graphics.LEFT);
                        g.drawImage(rockImage, 37 - cameraX, 70, Graphics.TOP | Graphics.LEFT);
                        break;

                    case 10:
                        g.drawImage(middleImage, elemsX[index] - cameraX + 30, (elemsY[index] - cameraY + 29) + 5, Graphics.TOP | Graphics.LEFT);
                        break;

                    case 5:
                        g.setColor(143, 157, 182);
                        g.fillArc(elemsX[index] - cameraX, elemsY[index] - cameraY, 44, 44, 0, 360);
                        break;
                }
            }
        }


    }

}
