/*
 * Drives one animated fighter: loadCharacter loads a character's sprite sheets and part tables,
 * setMove picks a move's frame list with per-step x and y deltas, updateAnimation plays one step
 * per call and works out where every body part goes, and paintFighter draws those parts clipped
 * from the sheets, mirrored through DirectGraphics when facing left. Ids 4 and 6 of loadCharacter
 * load no tables and set up a target board instead, which paintHud draws and updateRound advances.
 * Much of the state lives in public fields and is shared with canvas.fight and canvas.fighter,
 * whose values decide when steps play, where edges stop the figure and which parts are drawn on
 * top. The constructor already runs loadCharacter(2), so tables exist before the first step.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends Sprite. This class hands data to it only through the setPosition call at the end of
 * updateAnimation. viewWidth and viewHeight, which paintHud uses for its clip, are not declared in
 * this class and so come from Sprite.
 */
public final class FighterSprite2 extends Sprite {

    /**
     * Game canvas, stored first in the constructor because loadCharacter dereferences canvas.fight
     * straight away. Every method reaches shared fight state through canvas.fight, the opponent's
     * position, sheets and flags through canvas.fighter, and cue playback through canvas.playCue.
     */
    public Jcvd canvas;
    /**
     * Holder whose short arrays supply every part table for characters 5 and 8. It is created once
     * in the constructor, and loadCharacter assigns its arrays by reference, so those tables are
     * shared with it, not copied.
     */
    public GlyphTable state;
    /**
     * Sheet for slot 0 (the head) of characters 1 and 7. legsImage holds slots 4 and 5 of those
     * two characters and is built by createLegsImage. bodyImage is the single sheet that every
     * slot of characters 2, 3, 5 and 8 is cut from. arrowImage is the marker that paintHud
     * flashes.
     */
    public Image headsImage;
    public Image legsImage;
    public Image bodyImage;
    public Image arrowImage;
    /**
     * Reference x used only when facing left: updateAnimation sets shadowX to playerX + anchorX -
     * currentWidth, so a frame wider than anchorX is shifted left by the excess and the mirrored
     * figure keeps a fixed pivot. loadCharacter sets 41 for characters 1 and 7, 39 for 8, 50 for 2
     * and 5 and 53 for 3.
     */
    public int anchorX;
    /**
     * Left edge of the mirrored frame when facing left; each part's x and the floor shadow are
     * measured from it instead of from playerX.
     */
    public int shadowX;
    /**
     * Id of the loaded character. For ids 1, 2, 3, 5, 7 and 8 it is set only after their image
     * loads without an exception. setMove switches on it to choose each character's lists, and
     * paintFighter takes the four-sheet path for 1 and 7.
     */
    public int characterType;
    /**
     * Tick counter for the mode 1 hit effect. updateRound raises it while energyLeft is 0 or less,
     * paintHud picks the size of the effect from it, and paintHud resets it to 0 once it reaches 4
     * during a shown hit.
     */
    public int blinkCounter;
    /**
     * Board layout used by paintHud and updateRound: 1 is the column board walked through with
     * roundIndex, any other value the two-column board with energy bars. The constructor starts at
     * 1; loadCharacter sets 2 for id 6 and 1 for id 4.
     */
    public int mode;
    /**
     * Energy of the right column on the mode 2 board, drawn as a bar of that many pixels; at 0 or
     * below updateRound stops choosing targets on that side and paintHud stops drawing that
     * column.
     */
    public int energyRight;
    /**
     * Source rectangles of the parts of slot 0 (and slot 6 in twin mode), indexed by part number:
     * x and y of the part inside its sheet, then width and height, which also size the clip in
     * paintFighter. For characters 1 and 7 these parts are cut from headsImage.
     */
    public short frameOffsetX[];
    public short frameOffsetY[];
    public short frameWidth[];
    public short frameHeight[];
    /**
     * Same layout for slots 1 and 7; characters 1 and 7 cut them from canvas.fighter.torsoImage,
     * the others from bodyImage.
     */
    public short partOffsetX[];
    public short partOffsetY[];
    public short partWidth[];
    public short partHeight[];
    /**
     * Same layout for slots 4, 5, 10 and 11; characters 1 and 7 cut them from legsImage.
     */
    public short limbOffsetX[];
    public short limbOffsetY[];
    public short limbWidth[];
    public short limbHeight[];
    /**
     * Same layout for slots 2, 3, 8 and 9; characters 1 and 7 cut them from
     * canvas.fighter.handsImage.
     */
    public short footOffsetX[];
    public short footOffsetY[];
    public short footWidth[];
    public short footHeight[];
    /**
     * Part numbers per animation frame, six per frame or twelve in twin mode: entry frame * 6 +
     * slot names the part to show in that slot, so frame 2 reads entries 12 to 17. Every entry
     * must be a valid index into its slot's rectangle tables, and every frame used in a move must
     * have a complete block here.
     */
    public short frameIndices[];
    /**
     * Per frame and slot, indexed like frameIndices: the offset of the part's top-left from
     * playerX and playerY. When facing left, updateAnimation reflects the x offset inside the
     * frame span instead of adding it.
     */
    public short pointOffsetX[];
    public short pointOffsetY[];
    /**
     * Width of each animation frame, indexed by frame number. It becomes currentWidth, which sets
     * the shadow width, the walking edge checks and the span that left-facing parts are reflected
     * across.
     */
    public short frameSpans[];
    public short frameTimings[];
    public short hitFrames[];
    public short hitDelays[];
    /**
     * The move being played: frame numbers shown one per step. deltaXList and deltaYList give the
     * x and y change applied on the same step, read with the same index, so they must be at least
     * as long as frameList.
     */
    public short frameList[];
    public short deltaYList[];
    public short deltaXList[];
    /**
     * Standing list of one frame 0. updateAnimation compares frameList == idleFrames by reference,
     * so only these exact arrays count as idle; a fresh {0} array, such as setMove(1) builds, does
     * not.
     */
    public short idleFrames[] = {
        0
    };
    public short idleDeltaX[] = {
        0
    };
    public short idleDeltaY[] = {
        0
    };
    /**
     * Column x positions of the mode 1 board, one per round; roundIndex 0 to 3 selects the column
     * and updateRound moves the fighter to the next column's x when one is cleared. With rowTopY
     * 250 and rowHeight 34 the three rows start at y 250, 284 and 318 and the base strip at 352,
     * all before the camera offset.
     */
    public int roundPositions[] = {
        130, 216, 319, 417
    };
    public int rowTopY = 250;
    public int rowHeight = 34;
    /**
     * Current column of the mode 1 board; once updateRound pushes it to 4, paintHud stops drawing
     * the board.
     */
    public int roundIndex;
    /**
     * x of the left and right columns of the mode 2 board; paintHud draws the three rows of each
     * here and the energy bars beside them at x 200 and 328.
     */
    public int gaugeX[] = {
        210, 318
    };
    /**
     * Either "left" or "right"; it selects the plain or mirrored branch of updateAnimation and
     * paintFighter, and the somersault and kick360 endings flip it.
     */
    public String facing;
    /**
     * Full sheet widths, needed only for mirrored drawing, where a part at source x with width w
     * sits at sheetWidth - x - w in the flipped sheet. For characters 1 and 7, bodyWidth holds the
     * width of canvas.fighter.handsImage, legsWidth that of canvas.fighter.legsImage and armsWidth
     * that of canvas.fighter.torsoImage; for the others bodyWidth is bodyImage's width.
     */
    public int headsWidth;
    public int bodyWidth;
    public int legsWidth;
    public int armsWidth;
    /**
     * Current origin of the frame, moved by the deltas on each step. basePlayerX and basePlayerY
     * hold the resting spot that most attack moves reset to at their start and that
     * updateAnimation restores y from when a move ends.
     */
    public int playerX;
    public int playerY;
    public int basePlayerX;
    public int basePlayerY;
    /**
     * Scratch space for minOfSix; after each call it holds the six values in ascending order.
     */
    public int sortBuffer[] = {
        0, 0, 0, 0, 0, 0
    };
    /**
     * Part number shown in each slot for the current step, copied from frameIndices; paintFighter
     * uses it to look up the source rectangle and clip size.
     */
    public int partIndex0;
    public int partIndex1;
    public int partIndex2;
    public int partIndex3;
    public int partIndex4;
    public int partIndex5;
    /**
     * Last value returned by minOfSix.
     */
    public int minX;
    /**
     * Start of the current frame's block in frameIndices and the point tables: frame * 6, or frame
     * * 12 in twin mode.
     */
    public int frameOffset;
    /**
     * Index into frameList of the next step. updateAnimation advances it and sets it back to 0
     * when it passes the end. setMove leaves it as it is unless a case sets it, so a move chosen
     * in the middle of another starts at the same index.
     */
    public int frameCounter;
    /**
     * Absolute top-left of each slot's part for the current step, in world coordinates;
     * paintFighter subtracts the camera. loadCharacter sets points 0 to 5 to -1 so they hold a
     * known value until the first step.
     */
    public int point1X;
    public int point1Y;
    public int point0X;
    public int point0Y;
    public int point2X;
    public int point2Y;
    public int point3X;
    public int point3Y;
    public int point4X;
    public int point4Y;
    public int point5X;
    public int point5Y;
    public int point7X;
    public int point7Y;
    public int point6X;
    public int point6Y;
    public int point8X;
    public int point8Y;
    public int point9X;
    public int point9Y;
    public int point10X;
    public int point10Y;
    public int point11X;
    public int point11Y;
    /**
     * Slots 6 to 11 are filled only in twin mode and form the second figure, drawn after the first
     * six.
     */
    public int partIndex6;
    public int partIndex7;
    public int partIndex8;
    public int partIndex9;
    public int partIndex10;
    public int partIndex11;
    /**
     * True only after loadCharacter(8); it doubles the slots per frame to twelve in
     * updateAnimation and makes paintFighter draw slots 6 to 11.
     */
    public boolean twinMode;
    /**
     * Span of the shown frame taken from frameSpans; it is the shadow width, the width used by the
     * walking edge checks and the span for mirroring. The board setups in loadCharacter set it to
     * 7.
     */
    public int currentWidth;
    /**
     * Passed to setPosition together with the position; no code in this class assigns drawX or
     * drawY.
     */
    public int drawX;
    public int drawY;
    public int swapTemp;
    /**
     * Leftmost x over points 0 to 5 for the current step, found by minOfSix and passed to
     * setPosition; points 6 to 11 of twin mode are not included.
     */
    public int hitX;
    /**
     * Offset and velocity changed by advanceMotion; the other methods here do not read them.
     */
    public int offsetX;
    public int offsetY;
    public int velocityX;
    public int velocityY;
    /**
     * Chooses the advanceMotion case, 0 to 8; any other value leaves the four values unchanged.
     */
    public int motionType;
    /**
     * Counts the ticks on which paintHud drew the arrow; drawing stops at 15, and updateRound sets
     * it back to 0 each time a target is cleared.
     */
    public byte flashCounter;
    /**
     * Energy of the current mode 1 target or of the left mode 2 column, drawn as a bar of that
     * many pixels. At 0 or below updateRound runs its clear or skip logic. loadCharacter leaves it
     * as it is when canvas.fight.checkMatchWon() is true, except that ids 4 and 6 set it to 100.
     */
    public int energyLeft;
    public int energyLeftMax;
    /**
     * One sheet for the whole board: each board piece is cut out by clipping and shifting the
     * sheet, so a waiting row strip shows sheet x 0 and the highlighted strip sheet x 56.
     */
    public Image bambuImage;

    /**
     * Sets every field to a default, loads the arrow image, then loads character 2. canvas is
     * assigned before the image load so that a failed load of arr.png still leaves canvas set for
     * loadCharacter, which reads canvas.fight at once. The start spot 269, 283 matches what
     * loadCharacter sets for the default floor.
     */
    public FighterSprite2(Jcvd gameCanvas) {
        twinMode = false;
        hitX = 0;
        flashCounter = 0;
        energyLeftMax = 100;
        anchorX = 0;
        shadowX = 0;
        characterType = 0;
        blinkCounter = 0;
        mode = 1;
        energyRight = 100;
        // Empty tables so no table field is null before loadCharacter assigns the real ones.
        frameOffsetX = new short[0];
        frameOffsetY = new short[0];
        frameWidth = new short[0];
        frameHeight = new short[0];
        partOffsetX = new short[0];
        partOffsetY = new short[0];
        partWidth = new short[0];
        partHeight = new short[0];
        limbOffsetX = new short[0];
        limbOffsetY = new short[0];
        limbWidth = new short[0];
        limbHeight = new short[0];
        footOffsetX = new short[0];
        footOffsetY = new short[0];
        footWidth = new short[0];
        footHeight = new short[0];
        frameIndices = new short[0];
        pointOffsetX = new short[0];
        pointOffsetY = new short[0];
        frameSpans = new short[0];
        frameTimings = new short[0];
        hitFrames = new short[0];
        hitDelays = new short[0];
        frameList = new short[0];
        deltaYList = new short[0];
        deltaXList = new short[0];
        facing = "left";
        playerX = 269;
        playerY = 283;
        basePlayerX = 269;
        basePlayerY = 283;
        minX = 0;
        frameOffset = 0;
        frameCounter = 0;
        currentWidth = 90;
        swapTemp = 0;
        energyLeft = 100;
        try {
            canvas = gameCanvas;
            state = new GlyphTable();
            arrowImage = Image.createImage("/arr.png");
            frameList = idleFrames;
            deltaXList = idleDeltaX;
            deltaYList = idleDeltaY;
        } catch (Exception exception) {
            System.err.println((new StringBuffer()).append("11118888 Failed loading images! ").append(exception).toString());
        }
        // Character 2 takes bodyImage from boxer.png with its own tables; loadCharacter also
        // resets the move to idle, repeating the idle setup above.
        loadCharacter(2);
    }

    // Reads legs.png and overwrites bytes of its palette to get a recoloured variant.
    public final Image createLegsImage(int mode) {
        // Mode 1 and mode 2 give two different variants; any other mode returns null, and so does
        // any exception while reading or decoding, which leaves the caller's legsImage null.
        switch (mode) {
            case 1:
                try {
                    InputStream inputStream = getClass().getResourceAsStream("/legs.png");
                    // Fixed buffer of exactly 14415 bytes, and only that many bytes are passed to
                    // createImage, so the file must fit in it.
                    byte data[] = new byte[14415];
                    // Reads until the stream ends or the buffer is full: once off reaches the
                    // length, read is asked for 0 bytes and returns 0, which ends the loop. The
                    // body writes one byte on each pass.
                    for (int off = 0, n; (n = inputStream.read(data, off, data.length - off)) > 0; off += n) {
                        data[47] = 68;
                    }
                    // Writes new values at fixed offsets after the read; the offsets only fit this
                    // exact legs.png, so a changed file would need new offsets.
                    data[48] = 0;
                    data[49] = 0;
                    data[50] = 34;
                    data[51] = 0;
                    data[52] = 0;
                    data[53] = 51;
                    data[54] = 0;
                    data[55] = 0;
                    data[59] = 102;
                    data[60] = 0;
                    data[61] = 0;
                    data[65] = 68;
                    data[66] = 0;
                    data[67] = 0;
                    data[80] = 51;
                    data[81] = 0;
                    data[82] = 0;
                    data[86] = 102;
                    data[87] = 0;
                    data[88] = 0;
                    data[95] = 113;
                    data[96] = 44;
                    data[97] = 78;
                    data[98] = -3;
                    // Decodes from the edited buffer; a decode error makes this case return null.
                    Image image = Image.createImage(data, 0, 14415);
                    inputStream.close();
                    return image;
                } catch (Exception exception1) {
                    return null;
                }

            // Same read, write and decode as mode 1, with other byte values.
            case 2:
                try {
                    InputStream inputStream = getClass().getResourceAsStream("/legs.png");
                    byte data[] = new byte[14415];
                    for (int off = 0, n; (n = inputStream.read(data, off, data.length - off)) > 0; off += n) {
                        data[47] = 0;
                    }
                    data[48] = 17;
                    data[49] = 68;
                    data[50] = 0;
                    data[51] = 34;
                    data[52] = 68;
                    data[53] = 0;
                    data[54] = 68;
                    data[55] = 102;
                    data[59] = 0;
                    data[60] = 85;
                    data[61] = -120;
                    data[65] = 0;
                    data[66] = 68;
                    data[67] = 102;
                    data[80] = 0;
                    data[81] = 34;
                    data[82] = 68;
                    data[86] = 0;
                    data[87] = 85;
                    data[88] = -120;
                    data[95] = 94;
                    data[96] = 95;
                    data[97] = -17;
                    data[98] = 31;
                    Image image1 = Image.createImage(data, 0, 14415);
                    inputStream.close();
                    return image1;
                } catch (Exception exception3) {
                    return null;
                }
        }
        return null;
    }

    /**
     * Resets the fighter to idle at the start spot and points every part table and image at the
     * data for characterId. Ids 1 and 7 use three sheets of canvas.fighter plus their own heads
     * and legs, ids 2, 3, 5 and 8 use one bodyImage each, and ids 4 and 6 set up the board and
     * leave the tables as they were. Any other id does only the reset.
     */
    public final void loadCharacter(int characterId) {
        try {
            frameList = idleFrames;
            deltaXList = idleDeltaX;
            deltaYList = idleDeltaY;
            frameCounter = 0;
            // Points start at -1 so hitX has a defined value before the first step fills them.
            point0X = -1;
            point0Y = -1;
            point1X = -1;
            point1Y = -1;
            point2X = -1;
            point2Y = -1;
            point3X = -1;
            point3Y = -1;
            point4X = -1;
            point4Y = -1;
            point5X = -1;
            point5Y = -1;
            twinMode = false;
            // The left energy and its maximum are refilled only when checkMatchWon() is false;
            // energyRight is always refilled.
            if (!canvas.fight.checkMatchWon()) {
                energyLeft = 100;
                energyLeftMax = 100;
            }
            energyRight = 100;
            playerX = 269;
            basePlayerX = 269;
            // Floor y depends on canvas.fight.nextState, and frameCount is kept at playerY - 135
            // in all three cases (313 - 178, 303 - 168, 283 - 148); paintFighter draws the shadow
            // at frameCount - 4, e.g. 144 on the default floor.
            if (canvas.fight.nextState == 3) {
                playerY = 313;
                basePlayerY = playerY;
                canvas.fight.frameCount = 178;
            } else if (canvas.fight.nextState == 2) {
                playerY = 303;
                basePlayerY = playerY;
                canvas.fight.frameCount = 168;
            } else {
                playerY = 283;
                basePlayerY = 283;
                canvas.fight.frameCount = 148;
            }
            facing = "left";
            roundIndex = 0;
            // Asks for a collection before the new tables are built; the free memory value is not
            // kept.
            Runtime runtime = Runtime.getRuntime();
            runtime.gc();
            runtime.freeMemory();
        } catch (Exception exception4) {
        }

        // Part, limb and foot tables shared by characters 1 and 7. They are built on every call,
        // and the other ids do not use them.
        short[] animationData13 = {0, 0, 21, 19, 1, 20, 0, 19, 0, 46, 0, 40, 40, 18, 42, 56, 58, 85, 57, 78, 78, 25, 73, 70, 63, 0,
                0, 22, 46, 44, 97, 97, 48, 71, 72};
        short[] animationData12 = {0, 22, 0, 22, 42, 45, 64, 67, 85, 0, 106, 42, 65, 89, 88, 82, 57, 0, 23, 47, 71, 117, 26, 103, 0,
                127, 151, 141, 138, 164, 28, 57, 116, 124, 136};
        short[] animationData14 = {21, 19, 24, 18, 19, 20, 19, 18, 18, 17, 15, 18, 18, 15, 12, 21, 20, 21, 16, 18, 19, 19, 21, 22,
                18, 20, 20, 24, 26, 30, 18, 18, 22, 22, 12};
        short[] animationData15 = {22, 20, 22, 23, 22, 22, 21, 22, 21, 23, 21, 23, 22, 24, 22, 21, 23, 26, 22, 24, 23, 23, 21, 21,
                23, 23, 21, 23, 22, 16, 21, 20, 22, 12, 22};
        short[] animationData16 = {0, 29, 0, 43, 28, 83, 0, 68, 14, 80, 108, 42, 2, 166, 16, 57, 184, 33, 20, 108, 57, 106, 133,
                129, 157, 139, 140, 0, 77, 136, 155, 191, 196, 179, 155, 182, 37, 37, 77, 432, 447, 446, 470, 392, 215,
                251, 225, 220, 212, 213, 276, 269, 257, 330, 330, 184, 259, 239, 261, 327, 225, 289, 237, 244, 237, 391,
                354, 378, 367, 338, 352, 276, 275, 302, 304, 323, 394, 358, 390, 391, 349, 344, 421, 409, 444, 368, 390,
                484, 461, 467, 261, 508, 499, 509};
        short[] animationData17 = {0, 0, 37, 0, 36, 0, 63, 23, 63, 60, 28, 63, 90, 0, 88, 70, 98, 112, 147, 93, 118, 140, 74, 118,
                73, 0, 119, 138, 118, 28, 117, 0, 43, 55, 164, 151, 176, 160, 93, 93, 89, 73, 0, 0, 0, 0, 171, 74, 61,
                38, 173, 27, 26, 131, 86, 174, 75, 111, 101, 43, 108, 1, 38, 155, 82, 145, 117, 113, 76, 176, 67, 155,
                134, 82, 35, 0, 43, 0, 71, 116, 164, 42, 1, 169, 139, 42, 90, 0, 118, 161, 101, 1, 51, 99};
        short[] animationData18 = {29, 14, 28, 40, 38, 56, 14, 37, 27, 53, 28, 14, 14, 25, 17, 20, 36, 24, 16, 18, 20, 23, 18, 11,
                22, 26, 15, 20, 31, 27, 29, 24, 15, 17, 27, 43, 49, 48, 24, 24, 41, 53, 14, 24, 35, 38, 19, 16, 19, 23,
                53, 21, 12, 17, 17, 19, 34, 22, 40, 17, 14, 36, 20, 32, 22, 45, 21, 13, 23, 61, 15, 42, 54, 24, 13, 35,
                56, 34, 43, 37, 48, 24, 49, 58, 52, 26, 34, 24, 48, 43, 19, 17, 11, 15};
        short[] animationData19 = {37, 24, 26, 36, 25, 23, 25, 47, 24, 33, 30, 49, 48, 53, 49, 48, 42, 43, 48, 47, 42, 46, 43, 57,
                42, 27, 56, 45, 37, 45, 41, 43, 47, 43, 32, 23, 17, 13, 25, 32, 25, 17, 43, 43, 38, 26, 25, 33, 13, 23,
                23, 45, 48, 48, 45, 21, 26, 44, 36, 43, 51, 25, 43, 41, 29, 18, 40, 44, 31, 18, 45, 17, 21, 43, 46, 42,
                24, 42, 18, 29, 13, 25, 31, 27, 18, 34, 26, 42, 20, 35, 41, 41, 44, 45};
        short[] animationData20 = {0, 24, 0, 0, 0, 15, 57, 51, 0, 35, 21, 0, 1, 39, 35, 17, 20, 63, 84, 70, 35, 21, 73, 58, 42, 44,
                31, 57, 85, 58, 59, 68, 72, 83, 77, 0, 20, 0, 28, 0, 17, 0, 47, 47, 36, 0, 14, 72, 31, 10, 84, 63, 30,
                0, 22, 88, 0, 88, 49};
        short[] animationData21 = {130, 96, 90, 165, 148, 138, 202, 145, 114, 104, 181, 190, 174, 134, 160, 172, 114, 187, 73, 85,
                146, 201, 53, 115, 188, 174, 125, 73, 0, 133, 147, 172, 111, 92, 198, 0, 0, 14, 10, 25, 22, 41, 1, 16,
                32, 64, 68, 0, 56, 95, 167, 26, 81, 49, 40, 22, 0, 125, 57};
        short[] animationData22 = {15, 12, 10, 9, 12, 17, 6, 7, 20, 23, 21, 21, 16, 18, 22, 27, 11, 14, 17, 13, 16, 31, 14, 14, 20,
                21, 8, 16, 25, 26, 14, 16, 12, 20, 26, 20, 22, 28, 19, 16, 20, 22, 25, 16, 26, 14, 16, 13, 18, 14, 21,
                22, 27, 12, 9, 15, 0, 11, 20};
        short[] animationData23 = {18, 15, 13, 9, 17, 19, 9, 7, 16, 21, 20, 20, 16, 10, 12, 9, 24, 26, 19, 26, 14, 12, 22, 17, 13,
                10, 12, 16, 13, 14, 24, 16, 18, 18, 13, 14, 10, 11, 11, 16, 19, 8, 15, 16, 21, 26, 27, 24, 25, 19, 26,
                27, 16, 15, 28, 25, 0, 30, 16};

        switch (characterId) {
            case 7:
                try {
                    // Character 7: the first variant of the legs, t_head.png for heads, and the
                    // hand, leg and torso sheets of canvas.fighter, whose widths are read here. A
                    // failure is printed and the tables below are still assigned.
                    anchorX = 41;
                    legsImage = createLegsImage(1);
                    headsImage = Image.createImage("/t_head.png");
                    headsWidth = headsImage.getWidth();
                    headsImage.getHeight();
                    bodyWidth = canvas.fighter.handsImage.getWidth();
                    canvas.fighter.handsImage.getHeight();
                    legsWidth = canvas.fighter.legsImage.getWidth();
                    canvas.fighter.legsImage.getHeight();
                    armsWidth = canvas.fighter.torsoImage.getWidth();
                    canvas.fighter.torsoImage.getHeight();
                    characterType = 7;
                } catch (Exception exception6) {
                    System.err.println((new StringBuffer()).append("8888F  ailed loading images! ").append(exception6).toString());
                }

                // Own head rectangles (nine parts), frame blocks, point offsets and spans; the
                // other rectangle tables are the shared ones built above.
                short[] data1212 = {0, 21, 41, 62, 83, 104, 125, 144, 166};
                short[] data1313 = {0, 0, 0, 0, 0, 0, 0, 0, 0};
                short[] data1414 = {21, 20, 21, 21, 21, 21, 19, 22, 18};
                short[] data1515 = {21, 14, 14, 21, 21, 21, 22, 19, 18};
                short[] data1616 = {0, 0, 35, 1, 42, 87, 0, 1, 35, 0, 1, 45, 0, 11, 48, 13, 17, 59, 0, 11, 45, 15, 29,
                        74, 1, 4, 36, 18, 15, 62, 2, 10, 16, 56, 57, 12, 0, 22, 12, 43, 18, 63, 0, 23, 22, 8, 55,
                        14, 0, 12, 46, 14, 89, 11, 0, 7, 40, 5, 7, 51, 0, 8, 41, 6, 8, 52, 0, 9, 42, 7, 9, 54, 0,
                        25, 49, 1, 31, 77, 4, 15, 15, 15, 32, 66, 8, 26, 35, 24, 33, 44, 0, 27, 50, 25, 34, 78, 7,
                        28, 51, 10, 35, 79, 7, 29, 52, 56, 36, 56, 0, 17, 38, 1, 23, 67, 0, 17, 35, 1, 90, 91, 0,
                        17, 35, 1, 92, 93, 0, 17, 35, 0, 92, 93, 0, 16, 31, 1, 16, 53, 0, 16, 31, 37, 16, 53, 0, 0,
                        38, 1, 42, 87, 2, 4, 37, 2, 7, 15, 0, 0, 38, 1, 42, 87, 0, 16, 35, 37, 16, 53, 2, 4, 37, 2,
                        7, 59, 0, 12, 46, 14, 11, 36, 0, 6, 39, 8, 14, 64, 8, 25, 47, 19, 23, 23, 8, 0, 53, 1, 42,
                        87, 8, 0, 32, 0, 42, 87, 8, 25, 47, 19, 42, 87};
                short[] data1717 = {8, 7, 0, 24, 4, 17, 13, 5, 4, 23, 0, 14, 15, 8, 0, 17, 9, 3, 9, 2, 0, 16, 1, 2, 19,
                        12, 28, 0, 17, 2, 17, 15, 11, 56, 0, 18, 8, 11, 19, 1, 19, 0, 14, 9, 0, 21, 16, 15, 12, 11,
                        0, 24, 25, 17, 31, 24, 35, 15, 0, 25, 7, 3, 12, 0, 14, 9, 2, 0, 5, 11, 14, 9, 13, 13, 6, 30,
                        0, 21, 17, 2, 12, 19, 0, 7, 0, 6, 0, 19, 3, 20, 3, 0, 0, 10, 16, 20, 2, 1, 0, 13, 25, 26,
                        -7, 11, 11, 56, 35, 37, 14, 9, 0, 27, 9, 15, 15, 10, 3, 28, 0, 19, 12, 7, 0, 25, 7, 18, 12,
                        7, 0, 23, 7, 18, 33, 30, 23, 48, 3, 35, 33, 30, 23, 47, 3, 35, 11, 10, 0, 27, 6, 20, 25, 26,
                        42, 19, 0, 27, 11, 10, 0, 27, 6, 20, 33, 30, 23, 47, 3, 35, 25, 26, 42, 19, 0, 27, 8, 10, 0,
                        17, 14, 18, 10, 7, 0, 20, 4, 16, 10, 9, 0, 25, 9, 17, 10, 9, 0, 26, 5, 19, 12, 11, 0, 25, 7,
                        21, 10, 9, 0, 25, 4, 18};
                short[] data1818 = {-6, 8, 12, 11, 30, 30, 0, 10, 11, 3, 27, 26, 0, 9, 10, 12, 30, 29, 0, 10, 11, 10,
                        30, 31, 0, 8, 10, 8, 27, 27, 0, 10, 11, 56, 29, 28, 0, 9, 9, 13, 27, 27, 0, 9, 15, 8, 27,
                        26, 3, 11, 15, 5, 0, 28, 0, 9, 1, 10, 30, 31, 0, 9, 9, 16, 23, 29, 0, 10, 10, 8, 4, 27, 0,
                        9, 13, 11, 30, 31, 0, 3, 6, 1, 18, 22, 0, 8, 12, 2, 28, 27, 0, 8, 18, 1, 26, 14, 8, 17, 21,
                        0, 17, 2, 13, 14, 21, 56, 15, 0, 0, 9, 11, 12, 32, 33, -6, 8, 13, 12, 32, 31, -6, 8, 13, 12,
                        32, 30, -6, 8, 13, 3, 32, 30, 0, 14, 17, 18, 36, 32, 0, 14, 17, 15, 36, 32, 0, 15, 18, 18,
                        37, 37, 0, 9, 10, 11, 28, 26, 0, 15, 18, 18, 37, 37, 0, 14, 17, 15, 36, 32, 0, 9, 10, 11,
                        28, 26, 0, 15, 18, 11, 31, 29, 0, 9, 12, 10, 27, 27, 4, 16, 0, 0, 36, 36, 0, 13, 17, 16, 35,
                        35, 0, 11, 6, 5, 33, 33, 4, 16, 0, 0, 37, 37};
                short[] data1919 = {0, 10, 3, 10, 4, 8, 5, 9, 7, 7, 9, 10, 13, 10, 15, 9, 16, 10, 17, 9, 24, 10, 27, 10,
                        28, 9, 29, 9, 30, 10, 31, 10, 34, 9, 44, 9, 45, 9, 50, 9, 56, 9, 57, 10, 58, 10, 61, 9, 62,
                        10, 63, 10, 65, 10, 66, 9, 68, 5, 69, 10, 71, 10, 72, 10, 73, 10};
                short[] data2020 = {5, 10, 8, 9, 9, 9, 10, 10, 13, 10, 17, 10, 35, 9, 40, 8, 42, 9, 44, 10, 46, 10, 47,
                        7, 48, 8};
                short[] data2121 = {41, 58, 35, 43, 52, 32, 35, 41, 65, 55, 41, 67, 55, 46, 55, 63, 68, 84, 39, 40, 37,
                        37, 57, 72, 44, 70, 44, 72, 70, 67, 38, 38, 43, 45, 42};
                short[] data2222 = {73, 74, 73, 76, 75, 77, 75, 76, 77, 77, 77, 78, 73, 65, 71, 58, 48, 37, 89, 73, 76,
                        76, 80, 80, 80, 76, 80, 80, 76, 80, 76, 93, 78, 76, 80};
                frameOffsetX = data1212;
                frameOffsetY = data1313;
                frameWidth = data1414;
                frameHeight = data1515;
                partOffsetX = animationData13;
                partOffsetY = animationData12;
                partWidth = animationData14;
                partHeight = animationData15;
                limbOffsetX = animationData16;
                limbOffsetY = animationData17;
                limbWidth = animationData18;
                limbHeight = animationData19;
                footOffsetX = animationData20;
                footOffsetY = animationData21;
                footWidth = animationData22;
                footHeight = animationData23;
                frameIndices = data1616;
                pointOffsetX = data1717;
                pointOffsetY = data1818;
                frameSpans = data2121;
                frameTimings = data2222;
                hitFrames = data1919;
                hitDelays = data2020;
                return;

            case 8:
                // Character 8 draws two figures from twin.png with twelve slots per frame and
                // stands 20 higher than the floor chosen above, e.g. from 283 to 263.
                anchorX = 39;
                twinMode = true;
                try {
                    bodyImage = Image.createImage("/twin.png");
                    characterType = 8;
                } catch (Exception exception8) {
                }
                bodyWidth = bodyImage.getWidth();
                bodyImage.getHeight();
                playerY -= 20;
                basePlayerY = playerY;
                // All tables come from state, so they stay shared with it.
                frameOffsetX = state.twinFrameOffsetX;
                frameOffsetY = state.twinFrameOffsetY;
                frameWidth = state.twinFrameWidth;
                frameHeight = state.twinFrameHeight;
                partOffsetX = state.twinPartOffsetX;
                partOffsetY = state.twinPartOffsetY;
                partWidth = state.twinPartWidth;
                partHeight = state.twinPartHeight;
                limbOffsetX = state.twinLimbOffsetX;
                limbOffsetY = state.twinLimbOffsetY;
                limbWidth = state.twinLimbWidth;
                limbHeight = state.twinLimbHeight;
                footOffsetX = state.twinFootOffsetX;
                footOffsetY = state.twinFootOffsetY;
                footWidth = state.twinFootWidth;
                footHeight = state.twinFootHeight;
                frameIndices = state.twinFrameIndices;
                pointOffsetX = state.twinPointOffsetX;
                pointOffsetY = state.twinPointOffsetY;
                frameSpans = state.twinFrameSpans;
                frameTimings = state.twinFrameTimings;
                hitFrames = state.twinHitFrames;
                hitDelays = state.twinHitDelays;
                return;

            case 6:
                // Board setup in mode 2: no sprite tables are loaded, the player is parked at x
                // 350, the row index in canvas.fight.frameCounter starts at 0 and clinch and
                // fightActive are set. Both the success and the failure path return, so on a
                // failed load bambuImage keeps its previous value.
                mode = 2;
                basePlayerX = 350;
                playerX = 350;
                canvas.fight.lastAction = "";
                currentWidth = 7;
                roundIndex = 0;
                energyLeft = 100;
                characterType = 6;
                canvas.fight.distanceTravelled = 0;
                canvas.fight.clinch = true;
                canvas.fight.fightActive = true;
                canvas.fight.frameCounter = 0;
                try {
                    bambuImage = Image.createImage("/bambu.png");
                    return;
                } catch (Exception exception15) {
                    return;
                }

            case 4:
                // Same board setup in mode 1, with the player parked at x 252.
                canvas.fight.lastAction = "";
                basePlayerX = 252;
                playerX = 252;
                mode = 1;
                currentWidth = 7;
                roundIndex = 0;
                energyLeft = 100;
                characterType = 4;
                canvas.fight.distanceTravelled = 0;
                canvas.fight.clinch = true;
                canvas.fight.fightActive = true;
                canvas.fight.frameCounter = 0;
                try {
                    bambuImage = Image.createImage("/bambu.png");
                    return;
                } catch (Exception exception16) {
                    return;
                }

            case 5:
                // Character 5 uses armleader.png and the state arrays, standing 10 higher than the
                // floor chosen above.
                anchorX = 50;
                try {
                    bodyImage = Image.createImage("/armleader.png");
                    characterType = 5;
                } catch (Exception exception17) {
                }
                bodyWidth = bodyImage.getWidth();
                bodyImage.getHeight();
                playerY -= 10;
                basePlayerY = playerY;
                frameOffsetX = state.headerValues;
                frameOffsetY = state.offsetsB;
                frameWidth = state.codesC;
                frameHeight = state.codesD;
                partOffsetX = state.widthsM;
                partOffsetY = state.widthsN;
                partWidth = state.heightsO;
                partHeight = state.heightsP;
                limbOffsetX = state.widthsE;
                limbOffsetY = state.advanceF;
                limbWidth = state.widthsG;
                limbHeight = state.heightsH;
                footOffsetX = state.kerningI;
                footOffsetY = state.kerningJ;
                footWidth = state.spacingK;
                footHeight = state.spacingL;
                frameIndices = state.indexQ;
                pointOffsetX = state.indexR;
                pointOffsetY = state.indexS;
                frameSpans = state.codesT;
                frameTimings = state.codesU;
                hitFrames = state.pairV;
                hitDelays = state.pairW;
                return;

            case 3:
                // Character 3 uses belly.png and its own tables, standing 3 higher than the floor
                // chosen above; its two hit lists hold one pair each.
                anchorX = 53;
                try {
                    bodyImage = Image.createImage("/belly.png");
                    characterType = 3;
                } catch (Exception exception18) {
                }
                bodyWidth = bodyImage.getWidth();
                bodyImage.getHeight();
                short[] data12 = {7, 24, 40, 58, 73, 101, 256, 262, 259};
                short[] data13 = {184, 182, 26, 30, 24, 28, 1, 162, 67};
                short[] data14 = {15, 16, 20, 15, 24, 19, 15, 20, 24};
                short[] data15 = {17, 18, 19, 16, 22, 20, 17, 19, 22};
                short[] data16 = {0, 40, 78, 117, 163, 208, 204, 21, 58, 102, 259, 293, 295};
                short[] data17 = {46, 46, 48, 46, 38, 77, 160, 98, 97, 98, 89, 0, 44};
                short[] data18 = {40, 38, 38, 46, 45, 51, 37, 37, 44, 42, 45, 51, 43};
                short[] data19 = {43, 47, 49, 42, 46, 45, 44, 34, 37, 46, 46, 45, 46};
                short[] data20 = {2, 0, 36, 63, 94, 118, 212, 147, 172, 177, 166, 189, 31, 54, 82, 101, 43, 127, 232,
                        144, 233, 257, 259, 262, 304};
                short[] data21 = {202, 138, 135, 136, 144, 153, 217, 157, 124, 205, 91, 88, 224, 222, 224, 208, 182,
                        191, 28, 114, 123, 24, 135, 181, 90};
                short[] data22 = {29, 35, 25, 28, 24, 28, 39, 56, 59, 34, 20, 15, 22, 27, 19, 25, 56, 49, 25, 28, 26,
                        34, 27, 25, 49};
                short[] data23 = {47, 44, 46, 43, 38, 41, 30, 32, 26, 44, 20, 27, 25, 27, 25, 41, 32, 58, 44, 36, 36,
                        44, 27, 30, 58};
                short[] data24 = {0, 21, 2, 40, 120, 137, 60, 137, 165, 164, 144, 0, 228, 215, 0, 271, 241, 286, 304,
                        251};
                short[] data25 = {88, 15, 115, 1, 2, 2, 0, 20, 2, 23, 93, 0, 0, 24, 0, 0, 178, 135, 148, 212};
                short[] data26 = {20, 10, 15, 20, 17, 27, 21, 27, 45, 51, 22, 40, 28, 15, 0, 22, 21, 18, 33, 40};
                short[] data27 = {22, 8, 20, 22, 42, 18, 21, 18, 21, 15, 21, 35, 28, 51, 0, 21, 21, 27, 28, 22};
                short[] data28 = {0, 2, 10, 2, 1, 13, 1, 1, 6, 0, 1, 10, 0, 2, 9, 9, 2, 14, 2, 3, 5, 1, 3, 12, 0, 6,
                        11, 6, 5, 14, 3, 7, 12, 14, 6, 15, 3, 7, 12, 3, 8, 15, 4, 4, 7, 2, 9, 20, 5, 8, 13, 13, 17,
                        17, 5, 9, 8, 14, 7, 7, 0, 4, 6, 2, 4, 13, 0, 4, 6, 2, 19, 13, 0, 2, 6, 2, 18, 13, 1, 1, 6,
                        0, 1, 10, 6, 10, 5, 14, 21, 22, 7, 11, 5, 16, 22, 23, 8, 12, 17, 18, 24, 24, 1, 1, 6, 0, 1,
                        10, 0, 6, 19, 6, 5, 14, 0, 6, 11, 6, 5, 9, 1, 1, 6, 0, 1, 10, 0, 1, 6, 9, 5, 11, 1, 1, 6, 0,
                        1, 10, 0, 4, 11, 2, 4, 15, 2, 4, 13, 13, 4, 14, 2, 4, 13, 13, 4, 14};
                short[] data29 = {22, 12, 0, 38, 8, 18, 28, 12, 0, 42, 1, 29, 17, 4, 9, 14, 0, 19, 16, 16, 0, 35, 19,
                        30, 17, 8, 10, 4, 0, 18, 6, 0, 19, 14, 18, 8, 14, 8, 27, 0, 24, 18, 0, 0, 1, 31, 8, 29, 0,
                        15, 8, 25, 36, 48, 22, 40, 0, 14, 55, 68, 22, 9, 0, 42, 14, 31, 24, 10, 0, 43, 13, 34, 23,
                        12, 0, 38, 10, 25, 28, 12, 0, 42, 1, 29, 32, 10, 0, 43, 16, 11, 31, 6, 0, 48, 1, 19, 64, 31,
                        63, 70, 1, 0, 28, 12, 0, 42, 1, 29, 17, 7, 19, 6, 0, 15, 19, 8, 12, 0, 2, 7, 28, 12, 0, 42,
                        1, 29, 23, 8, 0, 23, 2, 25, 28, 12, 0, 42, 1, 29, 25, 12, 0, 46, 16, 33, 13, 4, 0, 22, 11,
                        26, 13, 4, 0, 22, 11, 26};
                short[] data30 = {0, 11, 15, 18, 32, 49, 0, 7, 10, 14, 27, 48, 0, 10, 15, 9, 36, 56, 0, 17, 13, 13,
                        41, 58, 1, 14, 0, 17, 41, 56, 0, 12, 14, 14, 37, 43, 0, 12, 14, 15, 33, 42, 0, 13, 22, 3,
                        41, 46, 30, 21, 5, 0, 5, 2, 15, 0, 27, 14, 18, 10, 0, 13, 15, 17, 44, 50, 0, 12, 16, 17, 35,
                        48, 0, 11, 14, 19, 35, 52, 0, 7, 10, 14, 27, 48, 0, 8, 6, 10, 36, 41, 1, 10, 4, 9, 41, 43,
                        38, 26, 22, 43, 14, 0, 0, 7, 10, 14, 27, 48, 0, 12, 15, 14, 39, 53, 2, 15, 0, 14, 41, 40, 0,
                        7, 10, 14, 27, 48, 0, 9, 11, 12, 39, 49, 0, 7, 10, 14, 27, 48, 0, 13, 16, 19, 46, 53, 23,
                        36, 0, 1, 71, 76, 22, 38, 0, 0, 69, 74};
                short[] data31 = {53, 62, 65, 62, 50, 57, 83, 59, 97, 124, 58, 61, 58, 62, 65, 69, 103, 62, 59, 52,
                        62, 74, 62, 61, 53, 53};
                short[] data32 = {76, 71, 83, 84, 82, 84, 83, 85, 63, 50, 82, 77, 82, 71, 80, 73, 72, 71, 80, 84, 71,
                        80, 71, 84, 109, 107};
                // Lowers the y value by 3, e.g. from 283 to 280, and the base follows so moves
                // return there.
                playerY -= 3;
                basePlayerY = playerY;
                short[] data33 = {0, 10};
                short[] data34 = {2, 10};
                frameOffsetX = data12;
                frameOffsetY = data13;
                frameWidth = data14;
                frameHeight = data15;
                partOffsetX = data16;
                partOffsetY = data17;
                partWidth = data18;
                partHeight = data19;
                limbOffsetX = data20;
                limbOffsetY = data21;
                limbWidth = data22;
                limbHeight = data23;
                footOffsetX = data24;
                footOffsetY = data25;
                footWidth = data26;
                footHeight = data27;
                frameIndices = data28;
                pointOffsetX = data29;
                pointOffsetY = data30;
                frameSpans = data31;
                frameTimings = data32;
                hitFrames = data33;
                hitDelays = data34;
                return;

            case 2:
                // Character 2, which the constructor also loads, resets canvas.fight.retryCount,
                // uses boxer.png and stands 10 higher than the floor chosen above.
                canvas.fight.retryCount = 0;
                anchorX = 50;
                try {
                    bodyImage = Image.createImage("/boxer.png");
                    characterType = 2;
                } catch (Exception exception19) {
                }
                bodyWidth = bodyImage.getWidth();
                bodyImage.getHeight();
                short[] data111 = {52, 0, 0, 79};
                short[] data211 = {0, 214, 201, 176};
                short[] data311 = {13, 16, 14, 14};
                short[] data411 = {14, 17, 13, 13};
                short[] data511 = {48, 73, 100, 171, 140, 159, 181, 119, 259, 143, 181, 245};
                short[] data611 = {20, 23, 23, 44, 56, 24, 174, 195, 0, 122, 204, 200};
                short[] data711 = {25, 27, 29, 25, 31, 37, 21, 30, 20, 19, 24, 24};
                short[] data811 = {27, 27, 27, 26, 33, 20, 30, 21, 27, 24, 26, 26};
                short[] data911 = {48, 70, 113, 128, 219, 194, 70, 49, 66, 159, 97, 104, 106, 184, 162, 196, 227, 202,
                        140, 247, 253, 251, 25, 22, 17, 0, 0, 0, 143, 0, 16, 39};
                short[] data1011 = {47, 73, 73, 122, 47, 75, 50, 119, 120, 169, 73, 157, 120, 119, 118, 22, 104, 174,
                        90, 117, 79, 27, 22, 72, 124, 0, 35, 91, 146, 142, 177, 200};
                short[] data1111 = {22, 24, 27, 15, 32, 33, 64, 17, 40, 22, 16, 15, 22, 40, 22, 20, 20, 38, 54, 20, 39,
                        34, 21, 26, 32, 25, 21, 20, 16, 16, 23, 62};
                short[] data1211 = {50, 47, 36, 71, 39, 44, 23, 57, 55, 48, 45, 70, 37, 55, 51, 53, 53, 35, 18, 54, 37,
                        52, 50, 52, 53, 35, 35, 51, 48, 59, 52, 18};
                short[] data1311 = {88, 112, 65, 137, 157, 193, 206, 39, 227, 39, 124, 216, 134, 127, 240, 267, 205,
                        119, 25, 50, 0, 39, 0, 267};
                short[] data1411 = {0, 0, 0, 0, 0, 0, 0, 176, 0, 218, 0, 26, 28, 109, 172, 117, 209, 216, 0, 97, 70,
                        187, 0, 148};
                short[] data1511 = {24, 12, 23, 20, 27, 13, 26, 40, 32, 42, 13, 24, 25, 31, 25, 13, 39, 29, 27, 17, 22,
                        18, 0, 20};
                short[] data1611 = {23, 21, 20, 28, 21, 22, 20, 10, 20, 11, 18, 21, 29, 13, 27, 31, 17, 14, 22, 22, 21,
                        13, 0, 28};
                short[] data1711 = {0, 3, 18, 0, 7, 22, 0, 2, 10, 9, 9, 1, 0, 1, 9, 1, 8, 1, 0, 3, 11, 2, 10, 2, 0, 6,
                        12, 3, 3, 11, 0, 0, 13, 0, 25, 4, 0, 3, 6, 5, 7, 0, 1, 4, 4, 3, 23, 5, 1, 7, 7, 8, 6, 13, 2,
                        5, 7, 7, 31, 31, 0, 8, 14, 19, 24, 1, 0, 9, 13, 19, 17, 16, 0, 10, 15, 19, 18, 19, 0, 3, 18,
                        0, 28, 15, 0, 3, 18, 0, 7, 14, 0, 3, 18, 0, 29, 30, 0, 11, 16, 21, 27, 1, 0, 2, 10, 9, 9, 1,
                        0, 3, 18, 0, 25, 26, 0, 3, 11, 9, 25, 26, 0, 3, 18, 0, 25, 26, 0, 3, 11, 9, 25, 26, 0, 3,
                        11, 2, 10, 2, 0, 1, 20, 1, 8, 1, 0, 1, 3, 1, 8, 1, 2, 11, 16, 17, 21, 20, 0, 6, 10, 3, 7,
                        22, 0, 2, 23, 3, 7, 22};
                short[] data1811 = {13, 5, 0, 18, 4, 17, 17, 8, 0, 28, 2, 19, 30, 22, 42, 15, 0, 27, 24, 13, 0, 30, 12,
                        23, 3, 0, 1, 16, 2, 8, 9, 0, 1, 19, 1, 10, 8, 4, 0, 21, 0, 13, 1, 0, 0, 21, 6, 23, 18, 25,
                        0, 8, 43, 46, 17, 28, 6, 0, 54, 52, 22, 15, 23, 4, 0, 15, 5, 0, 8, 22, 10, 8, 3, 0, 3, 22,
                        14, 9, 12, 4, 0, 18, 6, 14, 13, 5, 0, 18, 7, 15, 13, 5, 0, 18, 5, 15, 17, 4, 13, 3, 0, 13,
                        17, 8, 0, 28, 2, 19, 13, 5, 0, 18, 3, 24, 28, 16, 0, 34, 15, 36, 13, 5, 0, 18, 3, 24, 28,
                        16, 0, 34, 15, 36, 24, 13, 0, 30, 12, 26, 30, 22, 42, 15, 0, 27, 30, 22, 44, 15, 0, 27, 19,
                        1, 9, 23, 0, 8, 9, 3, 0, 15, 3, 15, 25, 18, 0, 41, 20, 32};
                short[] data1911 = {0, 8, 9, 8, 28, 31, 0, 8, 7, 10, 33, 34, 0, 8, 10, 10, 28, 31, 0, 4, 4, 3, 23, 26,
                        11, 17, 0, 2, 41, 42, 0, 7, 11, 8, 30, 24, 0, 12, 4, 1, 25, 28, 16, 16, 24, 0, 46, 40, 0, 3,
                        8, 4, 6, 10, 3, 0, 2, 9, 1, 2, 2, 12, 0, 11, 32, 34, 0, 11, 13, 22, 27, 32, 0, 10, 12, 22,
                        24, 31, 0, 8, 9, 8, 30, 31, 0, 8, 9, 8, 27, 30, 0, 8, 9, 8, 29, 32, 0, 10, 9, 10, 30, 33, 0,
                        8, 7, 10, 33, 34, 0, 8, 9, 8, 29, 26, 0, 5, 5, 6, 23, 20, 0, 8, 9, 8, 29, 26, 0, 5, 5, 6,
                        23, 20, 0, 4, 4, 3, 23, 26, 0, 8, 1, 10, 28, 31, 8, 16, 0, 18, 36, 39, 0, 5, 5, 0, 24, 28,
                        9, 17, 15, 0, 41, 43, 8, 17, 0, 1, 41, 43};
                short[] data2011 = {42, 69, 83, 53, 35, 43, 35, 56, 107, 117, 50, 48, 68, 42, 42, 42, 52, 70, 45, 76,
                        45, 76, 53, 64, 64, 52, 36, 61};
                short[] data2111 = {85, 81, 85, 68, 112, 63, 79, 98, 65, 23, 83, 85, 85, 84, 84, 88, 81, 81, 64, 58, 64,
                        58, 68, 83, 91, 76, 98, 98};
                playerY -= 10;
                basePlayerY = playerY;
                short[] data2211 = {0, 10, 1, 9, 2, 9, 5, 7, 6, 10, 10, 9, 13, 7, 14, 10, 15, 10};
                short[] data2311 = {2, 10, 3, 9, 8, 9, 13, 8, 14, 9};
                frameOffsetX = data111;
                frameOffsetY = data211;
                frameWidth = data311;
                frameHeight = data411;
                partOffsetX = data511;
                partOffsetY = data611;
                partWidth = data711;
                partHeight = data811;
                limbOffsetX = data911;
                limbOffsetY = data1011;
                limbWidth = data1111;
                limbHeight = data1211;
                footOffsetX = data1311;
                footOffsetY = data1411;
                footWidth = data1511;
                footHeight = data1611;
                frameIndices = data1711;
                pointOffsetX = data1811;
                pointOffsetY = data1911;
                frameSpans = data2011;
                frameTimings = data2111;
                hitFrames = data2211;
                hitDelays = data2311;
                return;

            case 1:
                // Character 1 loads like character 7 but uses the second variant of the legs,
                // enheads.png and its own head rectangles, frame blocks and spans; it also resets
                // canvas.fight.retryCount.
                try {
                    anchorX = 41;
                    canvas.fight.retryCount = 0;
                    legsImage = createLegsImage(2);
                    headsImage = Image.createImage("/enheads.png");
                    headsWidth = headsImage.getWidth();
                    headsImage.getHeight();
                    bodyWidth = canvas.fighter.handsImage.getWidth();
                    canvas.fighter.handsImage.getHeight();
                    legsWidth = canvas.fighter.legsImage.getWidth();
                    canvas.fighter.legsImage.getHeight();
                    armsWidth = canvas.fighter.torsoImage.getWidth();
                    canvas.fighter.torsoImage.getHeight();
                    characterType = 1;
                } catch (Exception exception21) {
                    System.err.println((new StringBuffer()).append("8888F  ailed loading images! ").append(exception21).toString());
                }

                short[] data121 = {0, 16, 25, 34, 50, 66, 82, 98, 113, 126};
                short[] data131 = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                short[] data141 = {16, 9, 9, 16, 16, 16, 16, 15, 13, 11};
                short[] data151 = {16, 12, 12, 16, 16, 16, 14, 13, 15, 15};
                short[] data161 = {0, 0, 35, 1, 42, 87, 0, 0, 35, 37, 42, 87, 0, 1, 35, 0, 1, 45, 0, 11, 48, 13, 17,
                        59, 0, 11, 45, 15, 29, 74, 1, 4, 36, 18, 15, 62, 2, 10, 16, 56, 57, 12, 3, 22, 12, 43, 18,
                        63, 0, 23, 22, 8, 55, 14, 0, 12, 46, 14, 89, 11, 0, 6, 39, 4, 6, 76, 0, 0, 8, 8, 22, 66, 0,
                        17, 38, 1, 23, 67, 0, 0, 35, 20, 24, 68, 0, 0, 35, 21, 25, 69, 0, 0, 35, 21, 25, 69, 0, 7,
                        40, 5, 7, 51, 0, 8, 41, 6, 8, 52, 0, 9, 42, 7, 9, 54, 0, 0, 38, 1, 0, 44, 1, 4, 37, 3, 7,
                        15, 0, 0, 58, 8, 22, 66, 3, 18, 47, 13, 26, 70, 2, 19, 13, 2, 27, 1, 0, 20, 36, 56, 72, 71,
                        0, 21, 36, 2, 73, 28, 0, 15, 44, 56, 20, 20, 0, 2, 36, 3, 2, 46, 0, 3, 36, 3, 4, 48, 0, 5,
                        36, 2, 5, 49, 0, 0, 35, 1, 19, 54, 0, 6, 39, 8, 14, 64, 0, 27, 45, 14, 11, 89, 0, 0, 35, 33,
                        19, 54, 0, 25, 49, 1, 31, 77, 4, 15, 15, 15, 32, 66, 8, 26, 35, 24, 33, 44, 0, 27, 50, 25,
                        34, 78, 7, 28, 51, 10, 35, 79, 8, 29, 52, 56, 36, 56, 0, 17, 38, 1, 23, 67, 0, 15, 44, 31,
                        20, 20, 0, 11, 9, 9, 13, 13, 4, 33, 29, 29, 85, 85, 4, 34, 30, 30, 86, 86, 4, 14, 17, 17,
                        56, 56, 0, 13, 10, 10, 10, 45, 0, 32, 27, 13, 38, 81, 0, 32, 57, 1, 37, 80, 0, 32, 35, 13,
                        38, 81, 0, 17, 35, 1, 90, 91, 0, 17, 35, 1, 92, 93, 0, 17, 35, 0, 92, 93, 0, 12, 46, 14, 11,
                        36, 9, 17, 47, 19, 23, 23, 9, 25, 32, 0, 6, 50, 9, 25, 47, 19, 6, 50};
                short[] data171 = {11, 7, 0, 24, 4, 17, 11, 7, 0, 23, 4, 17, 13, 5, 4, 23, 0, 14, 15, 8, 0, 17, 9, 3,
                        9, 2, 0, 16, 1, 2, 19, 12, 28, 0, 17, 2, 17, 15, 11, 56, 0, 18, 8, 11, 19, 1, 19, 0, 14, 9,
                        0, 21, 16, 15, 12, 11, 0, 24, 25, 17, 11, 7, 0, 24, 5, 17, 14, 7, 1, 26, 0, 17, 8, 7, 0, 25,
                        7, 13, 15, 10, 6, 28, 0, 22, 20, 14, 9, 30, 0, 22, 20, 14, 9, 30, 0, 22, 31, 24, 35, 15, 0,
                        25, 7, 3, 12, 0, 14, 9, 2, 0, 5, 11, 14, 9, 21, 19, 9, 37, 0, 29, 34, 28, 42, 21, 3, 30, 19,
                        11, 0, 27, 4, 21, 5, 5, 0, 9, 9, 1, 11, 6, 16, 0, 1, 11, 38, 33, 47, 56, 37, 0, 19, 14, 28,
                        10, 2, 20, 22, 9, 0, 56, 6, 10, 12, 5, 25, 4, 0, 13, 7, 3, 19, 0, 5, 7, 11, 6, 21, 2, 20, 0,
                        13, 8, 0, 26, 1, 17, 10, 7, 0, 20, 4, 16, 8, 7, 0, 19, 20, 27, 12, 7, 0, 24, 0, 14, 13, 13,
                        6, 30, 0, 21, 17, 2, 12, 19, 0, 7, 0, 6, 0, 19, 3, 20, 3, 0, 0, 10, 16, 20, 2, 1, 0, 13, 25,
                        26, 0, 11, 11, 56, 35, 37, 14, 9, 0, 27, 9, 15, 22, 9, 0, 14, 6, 10, 23, 15, 22, 25, 0, 2,
                        22, 6, 20, 21, 0, 2, 31, 30, 26, 23, 4, 0, 0, 1, 3, 6, 6, 9, 6, 3, 0, 6, 4, 10, 20, 13, 5,
                        26, 0, 22, 42, 38, 35, 54, 0, 48, 20, 13, 9, 26, 0, 22, 15, 10, 3, 28, 0, 19, 12, 7, 0, 25,
                        7, 18, 12, 7, 0, 23, 7, 18, 8, 10, 0, 17, 14, 18, 16, 11, 0, 29, 11, 19, 14, 10, 0, 23, 6,
                        18, 16, 12, 0, 29, 8, 20};
                short[] data181 = {0, 8, 12, 11, 30, 30, 0, 8, 12, 10, 30, 30, 0, 10, 11, 3, 27, 26, 0, 9, 10, 12, 30,
                        29, 0, 10, 11, 10, 30, 31, 0, 8, 10, 8, 27, 27, 0, 10, 11, 56, 29, 28, 0, 9, 9, 13, 27, 27,
                        0, 9, 15, 8, 27, 26, 3, 11, 15, 5, 0, 28, 0, 9, 12, 7, 29, 28, 0, 8, 10, 11, 26, 28, 0, 9,
                        10, 13, 32, 33, 0, 9, 11, 11, 30, 26, 0, 8, 11, 14, 30, 22, 0, 8, 11, 14, 30, 22, 0, 9, 1,
                        10, 30, 31, 0, 9, 9, 16, 23, 29, 0, 10, 10, 8, 4, 27, 0, 8, 11, 12, 30, 30, 0, 7, 7, 9, 27,
                        24, 0, 9, 12, 10, 27, 29, 5, 17, 0, 14, 36, 36, 0, 8, 7, 9, 30, 27, 0, 10, 13, 56, 20, 33,
                        0, 9, 11, 10, 29, 29, 0, 7, 7, 56, 22, 21, 0, 9, 13, 11, 29, 29, 0, 9, 12, 14, 30, 41, 0, 9,
                        10, 11, 28, 30, 0, 9, 14, 13, 29, 29, 0, 9, 12, 10, 27, 27, 0, 9, 13, 4, 27, 1, 0, 9, 14, 9,
                        29, 30, 0, 9, 13, 11, 30, 31, 0, 3, 6, 1, 18, 22, 0, 8, 12, 2, 28, 27, 0, 8, 18, 1, 26, 14,
                        8, 17, 21, 0, 17, 2, 13, 14, 21, 56, 15, 0, 0, 9, 11, 12, 32, 33, 0, 7, 7, 12, 22, 21, 6,
                        15, 0, 0, 33, 33, 0, 1, 3, 6, 6, 8, 22, 6, 20, 21, 0, 1, 11, 19, 1, 0, 21, 20, 4, 12, 0, 4,
                        29, 25, 2, 10, 8, 15, 29, 29, 2, 9, 11, 12, 25, 25, 2, 10, 12, 15, 29, 29, 0, 8, 13, 12, 32,
                        31, 0, 8, 13, 12, 32, 30, 0, 8, 13, 3, 32, 30, 0, 15, 18, 11, 31, 29, 8, 17, 0, 1, 39, 37,
                        0, 8, 1, 1, 28, 29, 8, 15, 0, 1, 35, 36};
                short[] data191 = {0, 10, 3, 10, 4, 8, 5, 9, 7, 7, 9, 10, 13, 10, 15, 9, 16, 10, 17, 9, 24, 10, 27, 10,
                        28, 9, 29, 9, 30, 10, 31, 10, 34, 9, 44, 9, 45, 9, 50, 9, 56, 9, 57, 10, 58, 10, 61, 9, 62,
                        10, 63, 10, 65, 10, 66, 9, 68, 5, 69, 10, 71, 10, 72, 10, 73, 10};
                short[] data201 = {5, 10, 8, 9, 9, 9, 10, 10, 13, 10, 17, 10, 35, 9, 40, 8, 42, 9, 44, 10, 46, 10, 47,
                        7, 48, 8};
                short[] data212 = {41, 51, 58, 35, 43, 52, 32, 35, 41, 65, 74, 38, 37, 45, 86, 87, 55, 41, 67, 64, 70,
                        47, 27, 44, 91, 52, 36, 49, 43, 76, 38, 38, 71, 44, 55, 46, 55, 63, 68, 84, 39, 36, 48, 47,
                        43, 43, 48, 48, 96, 46, 40, 37, 37, 67, 43, 71, 73};
                short[] data222 = {73, 73, 74, 73, 76, 75, 77, 75, 76, 77, 54, 69, 89, 72, 57, 57, 77, 77, 78, 68, 74,
                        70, 97, 75, 50, 73, 64, 55, 55, 53, 76, 76, 77, 76, 73, 65, 71, 58, 48, 37, 89, 64, 86, 42,
                        47, 47, 59, 54, 41, 84, 73, 76, 76, 80, 96, 53, 60};

                frameOffsetX = data121;
                frameOffsetY = data131;
                frameWidth = data141;
                frameHeight = data151;
                partOffsetX = animationData13;
                partOffsetY = animationData12;
                partWidth = animationData14;
                partHeight = animationData15;
                limbOffsetX = animationData16;
                limbOffsetY = animationData17;
                limbWidth = animationData18;
                limbHeight = animationData19;
                footOffsetX = animationData20;
                footOffsetY = animationData21;
                footWidth = animationData22;
                footHeight = animationData23;
                frameIndices = data161;
                pointOffsetX = data171;
                pointOffsetY = data181;
                frameSpans = data212;
                frameTimings = data222;
                hitFrames = data191;
                hitDelays = data201;
                return;

            // Unknown ids keep the previous tables and images after the reset above.
            default:
                break;
        }
    }

    /**
     * Applies one decay step to offset and velocity; the case decides which axes move by half
     * their velocity and which velocities halve. Integer halving truncates toward zero, so in case
     * 4 a velocity of 7 adds 3, then 1, then 0, moving 4 in all before it rests; -7 moves -4 the
     * same way. No method in this class calls it.
     */
    public final void advanceMotion() {
        switch (motionType) {
            // Case 0 leaves all four values as they are.
            case 0:
                offsetX = offsetX;
                offsetY = offsetY;
                velocityX = velocityX;
                velocityY = velocityY;
                break;

            // Case 1 halves both velocities without moving.
            case 1:
                offsetX = offsetX;
                offsetY = offsetY;
                velocityX /= 2;
                velocityY /= 2;
                break;

            // Case 2 moves only x and halves both velocities.
            case 2:
                offsetX += velocityX / 2;
                offsetY = offsetY;
                velocityX /= 2;
                velocityY /= 2;
                break;

            // Case 3 moves only y and halves both velocities.
            case 3:
                offsetX = offsetX;
                offsetY += velocityY / 2;
                velocityX /= 2;
                velocityY /= 2;
                break;

            // Case 4 moves both axes and halves both velocities.
            case 4:
                offsetX += velocityX / 2;
                offsetY += velocityY / 2;
                velocityX /= 2;
                velocityY /= 2;
                break;

            // Cases 5 to 8 keep one velocity whole: 5 halves only y, 6 moves y and halves y, 7
            // halves only x, 8 moves x and halves x.
            case 5:
                offsetX = offsetX;
                offsetY = offsetY;
                velocityX = velocityX;
                velocityY /= 2;
                break;

            case 6:
                offsetX = offsetX;
                offsetY += velocityY / 2;
                velocityX = velocityX;
                velocityY /= 2;
                break;

            case 7:
                offsetX = offsetX;
                offsetY = offsetY;
                velocityX /= 2;
                velocityY = velocityY;
                break;

            case 8:
                offsetX += velocityX / 2;
                offsetY = offsetY;
                velocityX /= 2;
                velocityY = velocityY;
                break;
            default:
                break;
        }
    }

    /**
     * Plays one step of the current move: it handles the last and the past-the-end step, then, if
     * stepping is allowed, applies the step's deltas within the edge limits and sets each slot's
     * part number and position. After that, even if an exception was caught, it passes the
     * leftmost part x to setPosition.
     */
    public final void updateAnimation() {
        try {
            // Runs when the step about to play is the last one. If canvas.fight.actorState is
            // "somersault" it clears the difficulty hint and swaps facing with canvas.fighter2;
            // otherwise a flying move commits its current x as the new base before the final
            // step's delta.
            if (frameCounter == frameList.length - 1) {
                if (canvas.fight.actorState.equals("somersault")) {
                    canvas.fight.difficultyHint = false;
                    if (facing.equals("right")) {
                        facing = "left";
                        canvas.fighter2.facing = "right";
                    } else if (facing.equals("left")) {
                        facing = "right";
                        canvas.fighter2.facing = "left";
                    }
                } else if (canvas.fight.lastAction.equals("flying")) {
                    basePlayerX = playerX;
                }
            }
            // The move is over: a walk keeps its end x as the new base; character 8 after kick360
            // also keeps its x, turns to face canvas.fighter and calls separateFighters; then
            // everything returns to idle. With the one-entry idle list this block runs on every
            // call while idle, so lastAction is set to "stand" and hitFlag cleared each tick.
            if (frameCounter >= frameList.length) {
                // == compares references; it matches because lastAction is only given string
                // literals in this class and Java interns literals. A string built at run time
                // with the same text would not match.
                if (canvas.fight.lastAction == "walk") {
                    basePlayerX = playerX;
                }
                if (characterType == 8) {
                    if (canvas.fight.lastAction == "kick360") {
                        basePlayerX = playerX;
                        if (facing.equals("right")) {
                            // Turns around if the kick carried the fighter past
                            // canvas.fighter.bodyX, and turns the opponent the other way.
                            if (canvas.fighter.bodyX <= playerX) {
                                facing = "left";
                                canvas.fighter.facing = "right";
                            }
                        } else if (facing.equals("left") && canvas.fighter.bodyX >= playerX) {
                            facing = "right";
                            canvas.fighter.facing = "left";
                        }
                        canvas.fight.separateFighters();
                    }
                }
                frameList = idleFrames;
                deltaXList = idleDeltaX;
                deltaYList = idleDeltaY;
                frameCounter = 0;
                // Resets y to the base, discarding any height the deltas left over.
                playerY = basePlayerY;
                canvas.fight.lastAction = "stand";
                canvas.fighter.hitFlag = false;
            }
            // Facing right, each part sits at playerX and playerY plus its table offsets.
            if (facing.equals("right")) {
                if (frameCounter < frameList.length) {
                    // Steps only while canvas.fighter.hitFlag is set, while frameList is
                    // idleFrames itself, or during a win; otherwise the frame is left as it is and
                    // frameCounter does not move.
                    if (canvas.fighter.hitFlag || frameList == idleFrames || canvas.fight.lastAction == "win") {
                        frameOffset = 0;
                        if (twinMode) {
                            // Twin frames take twelve entries: frame 3 starts at 36, against 18
                            // with six slots.
                            frameOffset = frameList[frameCounter] * 12;
                        } else {
                            frameOffset = frameList[frameCounter] * 6;
                        }
                        currentWidth = frameSpans[frameList[frameCounter]];
                        if (canvas.fight.lastAction != "walk") {
                            // Outside a walk the step delta is added while x is over 28; at 28 or
                            // below x is set to basePlayerX + (28 - basePlayerX), which is simply
                            // 28.
                            if (playerX > 28) {
                                playerX += deltaXList[frameCounter];
                            } else {
                                int i = 28 - basePlayerX;
                                playerX = basePlayerX + i;
                            }
                        } else if (canvas.fight.direction == 1) {
                            if (playerX - deltaXList[frameCounter] > 28) {
                                playerX -= deltaXList[frameCounter];
                            }
                        } else if (canvas.fight.direction == 3 && playerX + currentWidth < canvas.fighter.bodyX - 8) {
                            playerX += deltaXList[frameCounter];
                        }
                        // y takes its delta on every played step; e.g. the sweep's y deltas 20,
                        // -3, 1, 1, -19 add to 0, so it ends at the height it started.
                        playerY += deltaYList[frameCounter];
                        // Reads the part number and absolute position of each of the six slots
                        // from the frame's block.
                        partIndex0 = frameIndices[frameOffset];
                        point0X = playerX + pointOffsetX[frameOffset];
                        point0Y = playerY + pointOffsetY[frameOffset];
                        partIndex1 = frameIndices[frameOffset + 1];
                        point1X = playerX + pointOffsetX[frameOffset + 1];
                        point1Y = playerY + pointOffsetY[frameOffset + 1];
                        partIndex2 = frameIndices[frameOffset + 2];
                        point2X = playerX + pointOffsetX[frameOffset + 2];
                        point2Y = playerY + pointOffsetY[frameOffset + 2];
                        partIndex3 = frameIndices[frameOffset + 3];
                        point3X = playerX + pointOffsetX[frameOffset + 3];
                        point3Y = playerY + pointOffsetY[frameOffset + 3];
                        partIndex4 = frameIndices[frameOffset + 4];
                        point4X = playerX + pointOffsetX[frameOffset + 4];
                        point4Y = playerY + pointOffsetY[frameOffset + 4];
                        partIndex5 = frameIndices[frameOffset + 5];
                        point5X = playerX + pointOffsetX[frameOffset + 5];
                        point5Y = playerY + pointOffsetY[frameOffset + 5];
                        if (twinMode) {
                            partIndex6 = frameIndices[frameOffset + 6];
                            point6X = playerX + pointOffsetX[frameOffset + 6];
                            point6Y = playerY + pointOffsetY[frameOffset + 6];
                            partIndex7 = frameIndices[frameOffset + 7];
                            point7X = playerX + pointOffsetX[frameOffset + 7];
                            point7Y = playerY + pointOffsetY[frameOffset + 7];
                            partIndex8 = frameIndices[frameOffset + 8];
                            point8X = playerX + pointOffsetX[frameOffset + 8];
                            point8Y = playerY + pointOffsetY[frameOffset + 8];
                            partIndex9 = frameIndices[frameOffset + 9];
                            point9X = playerX + pointOffsetX[frameOffset + 9];
                            point9Y = playerY + pointOffsetY[frameOffset + 9];
                            partIndex10 = frameIndices[frameOffset + 10];
                            point10X = playerX + pointOffsetX[frameOffset + 10];
                            point10Y = playerY + pointOffsetY[frameOffset + 10];
                            partIndex11 = frameIndices[frameOffset + 11];
                            point11X = playerX + pointOffsetX[frameOffset + 11];
                            point11Y = playerY + pointOffsetY[frameOffset + 11];
                        }
                        frameCounter++;
                    }
                }
            } else if (frameCounter < frameList.length) {
                if (canvas.fighter.hitFlag || frameList == idleFrames || canvas.fight.lastAction == "win") {
                    frameOffset = 0;
                    if (twinMode) {
                        frameOffset = frameList[frameCounter] * 12;
                    } else {
                        frameOffset = frameList[frameCounter] * 6;
                    }
                    currentWidth = frameSpans[frameList[frameCounter]];
                    if (canvas.fight.lastAction != "walk") {
                        // x decreases while under 440; at 440 or more x is set to basePlayerX -
                        // (basePlayerX - 440), which is simply 440.
                        if (playerX < 440) {
                            playerX -= deltaXList[frameCounter];
                        } else {
                            int k = basePlayerX - 440;
                            playerX = basePlayerX - k;
                        }
                    } else if (canvas.fight.direction == 3) {
                        if (playerX + deltaXList[frameCounter] + currentWidth < 485) {
                            playerX += deltaXList[frameCounter];
                        }
                    } else if (canvas.fight.direction == 1) {
                        if (canvas.fighter.bodyX + canvas.fighter.moveSpan < playerX - 5) {
                            playerX -= deltaXList[frameCounter];
                        }
                    }
                    playerY += deltaYList[frameCounter];
                    // All three branches give shadowX = playerX + anchorX - currentWidth: with
                    // anchorX 41 a span of 55 puts shadowX 14 left of playerX, a span of 30 puts
                    // it 11 right.
                    if (anchorX < currentWidth) {
                        shadowX = playerX - (currentWidth - anchorX);
                    } else if (anchorX > currentWidth) {
                        shadowX = playerX + (anchorX - currentWidth);
                    } else {
                        shadowX = playerX;
                    }
                    partIndex0 = frameIndices[frameOffset];
                    // Mirrored x is span minus part width minus offset, counted from shadowX: span
                    // 55, part width 16 and offset 4 put the part 35 right of shadowX. Each slot
                    // uses the width table that paintFighter clips it with: slot 0 frameWidth,
                    // slot 1 partWidth, slots 2 and 3 footWidth, slots 4 and 5 limbWidth.
                    point0X = shadowX + (currentWidth - frameWidth[partIndex0] - pointOffsetX[frameOffset]);
                    point0Y = playerY + pointOffsetY[frameOffset];
                    partIndex1 = frameIndices[frameOffset + 1];
                    point1X = shadowX + (currentWidth - partWidth[partIndex1] - pointOffsetX[frameOffset + 1]);
                    point1Y = playerY + pointOffsetY[frameOffset + 1];
                    partIndex2 = frameIndices[frameOffset + 2];
                    point2X = shadowX + (currentWidth - footWidth[partIndex2] - pointOffsetX[frameOffset + 2]);
                    point2Y = playerY + pointOffsetY[frameOffset + 2];
                    partIndex3 = frameIndices[frameOffset + 3];
                    point3X = shadowX + (currentWidth - footWidth[partIndex3] - pointOffsetX[frameOffset + 3]);
                    point3Y = playerY + pointOffsetY[frameOffset + 3];
                    partIndex4 = frameIndices[frameOffset + 4];
                    point4X = shadowX + (currentWidth - limbWidth[partIndex4] - pointOffsetX[frameOffset + 4]);
                    point4Y = playerY + pointOffsetY[frameOffset + 4];
                    partIndex5 = frameIndices[frameOffset + 5];
                    point5X = shadowX + (currentWidth - limbWidth[partIndex5] - pointOffsetX[frameOffset + 5]);
                    point5Y = playerY + pointOffsetY[frameOffset + 5];
                    // Slots 6 to 11 repeat the same pattern for the second figure.
                    if (twinMode) {
                        partIndex6 = frameIndices[frameOffset + 6];
                        point6X = shadowX + (currentWidth - frameWidth[partIndex6] - pointOffsetX[frameOffset + 6]);
                        point6Y = playerY + pointOffsetY[frameOffset + 6];
                        partIndex7 = frameIndices[frameOffset + 7];
                        point7X = shadowX + (currentWidth - partWidth[partIndex7] - pointOffsetX[frameOffset + 7]);
                        point7Y = playerY + pointOffsetY[frameOffset + 7];
                        partIndex8 = frameIndices[frameOffset + 8];
                        point8X = shadowX + (currentWidth - footWidth[partIndex8] - pointOffsetX[frameOffset + 8]);
                        point8Y = playerY + pointOffsetY[frameOffset + 8];
                        partIndex9 = frameIndices[frameOffset + 9];
                        point9X = shadowX + (currentWidth - footWidth[partIndex9] - pointOffsetX[frameOffset + 9]);
                        point9Y = playerY + pointOffsetY[frameOffset + 9];
                        partIndex10 = frameIndices[frameOffset + 10];
                        point10X = shadowX + (currentWidth - limbWidth[partIndex10] - pointOffsetX[frameOffset + 10]);
                        point10Y = playerY + pointOffsetY[frameOffset + 10];
                        partIndex11 = frameIndices[frameOffset + 11];
                        point11X = shadowX + (currentWidth - limbWidth[partIndex11] - pointOffsetX[frameOffset + 11]);
                        point11Y = playerY + pointOffsetY[frameOffset + 11];
                    }
                    frameCounter++;
                }
            }
        } catch (Exception exception) {
            System.out.println((new StringBuffer()).append(".ERROR>>>1111111>>>>").append(exception).toString());
        }
        // Only the first six points count toward hitX.
        hitX = minOfSix(point0X, point1X, point2X, point3X, point4X, point5X);
        super.setPosition(hitX, playerY, drawX, drawY);
    }

    /**
     * Returns the smallest of six values by exchange-sorting them in sortBuffer: each pair i < j
     * is compared once, 15 comparisons in all, and swapped when out of order, so index 0 ends with
     * the minimum. For 5, 3, 9, 1, 7, 2 the buffer ends 1, 2, 3, 5, 7, 9 and 1 is returned; equal
     * values need no special case. It also stores the result in minX and uses swapTemp as scratch.
     */
    public final int minOfSix(int a, int b, int c, int d, int e,
            int f) {
        sortBuffer[0] = a;
        sortBuffer[1] = b;
        sortBuffer[2] = c;
        sortBuffer[3] = d;
        sortBuffer[4] = e;
        sortBuffer[5] = f;
        for (int i = 0; i < 5; i++) {
            for (int j = i + 1; j <= 5; j++) {
                if (sortBuffer[i] > sortBuffer[j]) {
                    swapTemp = sortBuffer[i];
                    sortBuffer[i] = sortBuffer[j];
                    sortBuffer[j] = swapTemp;
                }
            }
        }

        minX = sortBuffer[0];
        return minX;
    }

    /**
     * Starts move moveId for the loaded character: it sets canvas.fight.lastAction, which
     * updateAnimation and paintFighter read, and points frameList, deltaXList and deltaYList at
     * that move's arrays. Every frame number must exist in the character's tables and each delta
     * list must match the frame list's length. Where a character has no entry for a move, the
     * lists stay as they were while lastAction still changes.
     */
    public final void setMove(int moveId) {
        switch (moveId) {
            // Case 1 sets a fresh one-frame list without touching lastAction; since it is not
            // idleFrames itself, updateAnimation plays it only while hitFlag is set or during a
            // win.
            case 1:
                short[] data15 = {
                    0
                };
                short[] data16 = {
                    0
                };
                short[] data17 = {
                    0
                };
                frameList = data15;
                deltaXList = data16;
                deltaYList = data17;
                return;

            case 2:
                canvas.fight.lastAction = "punch";
                switch (characterType) {
                    case 1:
                        short data1[] = {0, 0, 1, 1, 1, 1, 0};
                        // Forward 14 and back 14, so character 1's punch ends where it began.
                        short data2[] = {0, 0, 14, 0, 0, 0, -14};
                        short data3[] = {0, 0, 0, 0, 0, 0, 0};
                        frameList = data1;
                        deltaXList = data2;
                        deltaYList = data3;
                        break;

                    case 2:
                        short data4[] = {0, 0, 0, 1, 0};
                        short data5[] = {0, 0, 0, 0, 0};
                        short data6[] = {0, 0, 0, 0, 0};
                        frameList = data4;
                        deltaXList = data5;
                        deltaYList = data6;
                        break;

                    case 3:
                        // Character 3 holds frame 21 for one more step when
                        // canvas.fight.comboCount is 1.
                        if (canvas.fight.comboCount == 1) {
                            short data7[] = {0, 20, 21, 21, 22, 22, 0};
                            short data8[] = {0, 14, 10, 8, -10, 0, -14};
                            short data9[] = {0, 0, -8, 0, 8, 0, 0};
                            frameList = data7;
                            deltaXList = data8;
                            deltaYList = data9;
                        } else {
                            short data10[] = {0, 20, 21, 22, 22, 0};
                            short data11[] = {0, 14, 10, -10, 0, -14};
                            short data12[] = {0, 0, -8, 8, 0, 0};
                            frameList = data10;
                            deltaXList = data11;
                            deltaYList = data12;
                        }
                        break;

                    // Characters 4 and 6, and any unlisted id, keep the previous lists.
                    case 4:
                    case 6:
                    default:
                        break;

                    case 5:
                        short data13[] = {0, 11, 12, 11, 0};
                        short data14[] = {0, 8, 1, -1, -8};
                        short data25[] = {0, -1, 0, 0, 1};
                        frameList = data13;
                        deltaXList = data14;
                        deltaYList = data25;
                        break;

                    case 7:
                        // Only character 7 restarts at index 0 here; the others continue from the
                        // current frameCounter.
                        frameCounter = 0;
                        short data19[] = {0, 22, 23, 22, 22, 22, 23, 24, 24, 25, 0};
                        short data21[] = {0, 0, 0, 0, 0, 0, 0, -3, 0, 8, -5};
                        short data23[] = {0, -5, 0, 0, 0, 0, 0, 1, 0, 3, 1};
                        frameList = data19;
                        deltaXList = data21;
                        deltaYList = data23;
                        break;

                    case 8:
                        short data20[] = {0, 25, 27, 28, 28, 28, 29, 23, 24, 25, 0};
                        short data22[] = {0, -13, -30, 25, 0, 0, -1, 1, -5, -10, 13};
                        short data24[] = {0, -16, 16, 44, 0, 0, -7, 0, -37, -16, 16};
                        frameList = data20;
                        deltaXList = data22;
                        deltaYList = data24;
                        break;
                }
                // Every punch starts from the base spot with canvas.fight.collided and
                // actionLocked cleared.
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                return;

            // Same frames for every character; the x deltas -1, 24, 7, 2, -32 and y deltas 20, -3,
            // 1, 1, -19 each add to 0.
            case 3:
                canvas.fight.lastAction = "sweep";
                short data18[] = {0, 2, 27, 28, 29, 0};
                short data20[] = {0, -1, 24, 7, 2, -32};
                short data22[] = {0, 20, -3, 1, 1, -19};
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                frameList = data18;
                deltaXList = data20;
                deltaYList = data22;
                return;

            // Only characters 1 and 2 have a jab list; the others keep the previous lists but are
            // still reset to the base spot.
            case 4:
                canvas.fight.lastAction = "jabbling";
                switch (characterType) {
                    case 1:
                        short data21[] = {0, 2, 10, 0};
                        short data23[] = {0, -1, -9, 10};
                        short data25[] = {0, 20, -4, -16};
                        frameList = data21;
                        deltaXList = data23;
                        deltaYList = data25;
                        break;

                    case 2:
                        short data26[] = {0, 0, 16, 16, 17, 17, 0};
                        short data28[] = {0, 0, 4, 0, -3, 15, -16};
                        short data30[] = {0, 0, 4, 0, -2, 0, -2};
                        frameList = data26;
                        deltaXList = data28;
                        deltaYList = data30;
                        break;

                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                return;

            // Each listed character starts and ends its kick on frame 0; characters 4 and 6 keep
            // the previous lists.
            case 5:
                canvas.fight.lastAction = "kickonhead";
                switch (characterType) {
                    case 1:
                        short data26[] = {0, 16, 17, 18, 17, 17, 16, 0};
                        short data25[] = {0, 0, 27, 0, -27, 0, 0, 0};
                        short data27[] = {0, 0, -1, -1, 2, 0, 0, 0};
                        frameList = data26;
                        deltaXList = data25;
                        deltaYList = data27;
                        break;

                    case 2:
                        short data28[] = {0, 0, 10, 11, 12, 11, 11, 10, 10, 0};
                        short data31[] = {0, 0, 10, 0, 15, -15, 0, 0, -10, 0};
                        short data33[] = {0, 0, -8, 0, 0, 0, 0, 8, 0, 0};
                        frameList = data28;
                        deltaXList = data31;
                        deltaYList = data33;
                        break;

                    case 3:
                        short data34[] = {0, 4, 5, 6, 6, 5, 5, 4, 0};
                        short data37[] = {0, 22, 6, -11, 0, 0, 0, 5, -22};
                        short data39[] = {0, -1, -3, 2, 0, 0, 0, 1, 1};
                        frameList = data34;
                        deltaXList = data37;
                        deltaYList = data39;
                        break;

                    case 5:
                        short data40[] = {0, 8, 9, 10, 9, 8, 0};
                        short data43[] = {0, 5, 8, -2, 2, -5, -8};
                        short data45[] = {0, 1, -9, 12, -12, 7, 1};
                        frameList = data40;
                        deltaXList = data43;
                        deltaYList = data45;
                        break;

                    case 7:
                        short data46[] = {0, 9, 11, 11, 10, 10, 10, 11, 11, 0};
                        short data49[] = {0, 0, 27, 0, 0, 0, 0, 0, 0, -27};
                        short data51[] = {0, 0, -1, -1, 0, 0, 0, 0, 2, 0};
                        frameList = data46;
                        deltaXList = data49;
                        deltaYList = data51;
                        break;

                    case 8:
                        short data52[] = {0, 13, 14, 15, 16, 13, 16, 15, 14, 17, 18, 19, 20, 19, 21, 0};
                        short data55[] = {0, -6, -10, -5, -4, -6, 6, 7, 4, 9, 4, 2, 0, 0, -3, 0};
                        short data57[] = {0, 41, 5, 14, -23, 2, -1, 22, -14, -1, -59, -3, 6, 1, 22, 0};
                        frameList = data52;
                        deltaXList = data55;
                        deltaYList = data57;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                return;

            // Same frames for every character: x goes forward 25 and comes back -25, y rises 34
            // and comes back. updateAnimation commits the x reached before the final step as the
            // new base, 25 ahead facing right if no edge limit intervenes.
            case 6:
                canvas.fight.lastAction = "flying";
                short data25[] = {0, 11, 12, 13, 14, 14, 15, 15, 0};
                short data27[] = {0, 0, 7, 4, 6, 0, 8, 0, -25};
                short data29[] = {0, 0, -30, -2, -2, 0, 6, 0, 28};
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                frameList = data25;
                deltaXList = data27;
                deltaYList = data29;
                return;

            // Short kick shared by every character, starting from the base spot.
            case 7:
                canvas.fight.lastAction = "softkick";
                short data28[] = {0, 30, 31, 32, 0};
                short data30[] = {0, 2, -2, -1, 1};
                short data32[] = {0, 1, 1, -5, 3};
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                frameList = data28;
                deltaXList = data30;
                deltaYList = data32;
                return;

            // Second punch, per character; characters 4 and 6 keep the previous lists.
            case 8:
                canvas.fight.lastAction = "punch1";
                switch (characterType) {
                    case 1:
                        short data31[] = {0, 20, 20, 20, 20, 0};
                        short data33[] = {0, 16, 0, 0, 0, -16};
                        short data35[] = {0, 0, 0, 0, 0, 0};
                        frameList = data31;
                        deltaXList = data33;
                        deltaYList = data35;
                        break;

                    case 2:
                        short data36[] = {0, 0, 2, 2, 2, 0};
                        short data38[] = {0, 0, 0, 0, 0, 0};
                        short data40[] = {0, 0, 0, 0, 0, 0};
                        frameList = data36;
                        deltaXList = data38;
                        deltaYList = data40;
                        break;

                    case 3:
                        short data41[] = {0, 17, 18, 18, 19, 19, 0};
                        short data44[] = {0, 0, 13, 13, 2, 0, -15};
                        short data46[] = {0, 0, -8, 0, -4, 0, 12};
                        frameList = data41;
                        deltaXList = data44;
                        deltaYList = data46;
                        break;

                    case 5:
                        short data47[] = {0, 13, 14, 13, 0};
                        short data50[] = {0, 10, 0, 0, -10};
                        short data52[] = {0, -7, 0, 0, 7};
                        frameList = data47;
                        deltaXList = data50;
                        deltaYList = data52;
                        break;

                    case 7:
                        short data53[] = {0, 26, 26, 27, 26, 26, 28, 0};
                        short data56[] = {0, -3, 0, 3, -3, 0, 6, -3};
                        short data58[] = {0, -5, 0, -1, 1, 0, 5, 0};
                        frameList = data53;
                        deltaXList = data56;
                        deltaYList = data58;
                        break;

                    case 8:
                        short data59[] = {0, 10, 11, 12, 11, 10, 0};
                        short data62[] = {0, -4, -6, 29, -29, 6, 4};
                        short data64[] = {0, 10, -18, 1, -1, 18, -10};
                        frameList = data59;
                        deltaXList = data62;
                        deltaYList = data64;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                return;

            // For character 8, updateAnimation turns the fighter toward canvas.fighter and
            // separates the two once this ends. lastAction is set again at the end with the same
            // value.
            case 9:
                canvas.fight.lastAction = "kick360";
                switch (characterType) {
                    case 1:
                        short data34[] = {0, 3, 4, 5, 6, 7, 8, 9, 9, 9, 0};
                        short data37[] = {0, 0, 2, 5, 7, 1, 1, 1, 0, 0, -15};
                        short data39[] = {0, 0, -2, 2, -4, 2, -1, 0, 0, 0, 3};
                        frameList = data34;
                        deltaXList = data37;
                        deltaYList = data39;
                        break;

                    case 2:
                        short data40[] = {0, 20, 21, 21, 22, 22, 23, 24, 24, 0};
                        short data43[] = {0, 0, -12, 5, 10, 10, 12, 1, 0, -12};
                        short data45[] = {0, 20, 6, 0, -6, 0, -20, -9, 0, 9};
                        frameList = data40;
                        deltaXList = data43;
                        deltaYList = data45;
                        break;

                    case 3:
                        short data46[] = {0, 13, 14, 14, 15, 15, 16, 16, 0};
                        short data49[] = {0, 12, 13, 0, 15, 0, 19, 0, -59};
                        short data51[] = {0, 17, -9, 0, -8, 0, 15, 0, -15};
                        frameList = data46;
                        deltaXList = data49;
                        deltaYList = data51;
                        break;

                    case 5:
                        short data52[] = {0, 20, 21, 22, 23, 24, 25, 0, 0};
                        short data55[] = {0, -1, 12, 13, 19, 4, -8, 0, -39};
                        short data57[] = {0, 1, -6, -3, -2, 8, -4, 0, 6};
                        frameList = data52;
                        deltaXList = data55;
                        deltaYList = data57;
                        break;

                    case 7:
                        short data58[] = {0, 2, 3, 4, 5, 6, 29, 30, 4, 5, 6, 7, 8, 30, 0};
                        short data61[] = {0, -2, -5, 2, -1, 6, 1, 9, -3, 0, 0, 2, 5, 11, -27};
                        short data63[] = {0, -5, 4, -1, -1, -1, 1, 3, -2, -1, 0, 3, -1, -1, 2};
                        frameList = data58;
                        deltaXList = data61;
                        deltaYList = data63;
                        break;

                    case 8:
                        short data64[] = {0, 13, 16, 15, 14, 13, 16, 15, 14, 17, 22, 23, 24, 25, 26, 21, 0};
                        short data67[] = {0, -31, 18, 12, 13, 11, 16, 9, 7, 12, 1, -2, 6, 3, 0, 26, 25};
                        short data69[] = {0, 41, -3, 23, -15, -5, -2, 21, -14, -1, -8, 0, -32, -9, 7, 8, 2};
                        frameList = data64;
                        deltaXList = data67;
                        deltaYList = data69;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                canvas.fight.lastAction = "kick360";
                return;

            // Same frames for every character; x deltas 9, 9, -1, -20, 16, 7, -20 and y deltas -1,
            // -33, 1, 0, 0, 40, -7 each add to 0.
            case 10:
                canvas.fight.lastAction = "jump360";
                short data40[] = {0, 21, 22, 23, 24, 25, 26, 0};
                short data43[] = {0, 9, 9, -1, -20, 16, 7, -20};
                short data45[] = {0, -1, -33, 1, 0, 0, 40, -7};
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                frameList = data40;
                deltaXList = data43;
                deltaYList = data45;
                return;

            // Does not reset x, y or actionLocked and starts at index 0. The x deltas add to 94,
            // so facing right the fighter ends 94 further on while y returns to its start. The
            // facing swap in updateAnimation keys on canvas.fight.actorState, not on this
            // lastAction.
            case 11:
                canvas.fight.lastAction = "somersault";
                short data46[] = {0, 41, 42, 43, 44, 45, 46, 41, 0};
                short data49[] = {0, 4, 15, 33, 9, 33, 6, 12, -18};
                short data51[] = {0, 3, -42, -18, -7, 4, 33, 31, -4};
                canvas.fight.collided = false;
                frameCounter = 0;
                frameList = data46;
                deltaXList = data49;
                deltaYList = data51;
                return;

            // Character 1 holds the crouch for ten steps instead of five when
            // canvas.fight.actorState is jump360, round360 or kick360, compared by reference.
            case 12:
                canvas.fight.lastAction = "crouch";
                switch (characterType) {
                    case 1:
                        if (canvas.fight.actorState == "jump360" || canvas.fight.actorState == "round360" || canvas.fight.actorState == "kick360") {
                            short data52[] = {0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0};
                            short data55[] = {0, -1, 0, 0, 0, 0, 0, 0, 0, 0, 1};
                            short data57[] = {0, 20, 0, 0, 0, 0, 0, 0, 0, 0, -20};
                            frameList = data52;
                            deltaXList = data55;
                            deltaYList = data57;
                        } else {
                            short data58[] = {0, 2, 2, 2, 2, 0};
                            short data61[] = {0, -1, 0, 0, 0, 1};
                            short data63[] = {0, 20, 0, 0, 0, -20};
                            frameList = data58;
                            deltaXList = data61;
                            deltaYList = data63;
                        }
                        break;

                    case 2:
                        short data64[] = {0, 0, 18, 18, 19, 19, 18, 0};
                        short data67[] = {0, 0, -7, 10, -12, 0, 0, 9};
                        short data69[] = {0, 0, 20, 0, 6, 0, 0, -26};
                        frameList = data64;
                        deltaXList = data67;
                        deltaYList = data69;
                        break;

                    case 3:
                        short data70[] = {0, 1, 1, 2, 2, 2, 3, 3, 3, 1, 1, 1, 0};
                        short data71[] = {0, 17, 0, 15, 0, 0, 16, 12, 10, 7, 0, 0, -40};
                        short data72[] = {0, 13, 0, -16, 0, 0, 0, 0, 0, 3, 0, 0, 0};
                        frameList = data70;
                        deltaXList = data71;
                        deltaYList = data72;
                        break;

                    case 4:
                    case 5:
                    case 6:
                    default:
                        break;

                    case 7:
                        short data73[] = {0, 1, 1, 1, 1, 0};
                        short data74[] = {0, -1, 0, 0, 0, 1};
                        short data75[] = {0, 20, 0, 0, 0, -20};
                        frameList = data73;
                        deltaXList = data74;
                        deltaYList = data75;
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                canvas.fight.collided = false;
                canvas.fight.actionLocked = false;
                return;

            // Plays cue 3 through canvas.playCue before choosing lists, and does not reset the
            // position, so the jump starts from the current x and y; character 1's y deltas -40,
            // -20, 0, 20, 40 add to 0.
            case 13:
                canvas.fight.lastAction = "jump";
                canvas.playCue((byte) 3);
                switch (characterType) {
                    case 1:
                        short data76[] = {0, 40, 40, 40, 40, 0};
                        short data77[] = {0, 8, 0, 0, 0, -8};
                        short data78[] = {0, -40, -20, 0, 20, 40};
                        frameList = data76;
                        deltaXList = data77;
                        deltaYList = data78;
                        break;

                    case 2:
                        short data79[] = {0, 3, 4, 5, 5, 5, 0};
                        short data80[] = {0, -3, 0, 2, 0, 0, 1};
                        short data81[] = {0, 17, -55, 1, 0, 0, 37};
                        frameList = data79;
                        deltaXList = data80;
                        deltaYList = data81;
                        break;

                    case 5:
                        short data82[] = {0, 5, 6, 7, 7, 7, 0};
                        short data83[] = {0, -3, 0, 2, 0, 0, 1};
                        short data84[] = {0, 17, -55, 1, 0, 0, 37};
                        frameList = data82;
                        deltaXList = data83;
                        deltaYList = data84;
                        break;

                    case 7:
                        short data85[] = {0, 18, 18, 18, 18, 0};
                        short data86[] = {0, 8, 0, 0, 0, -8};
                        short data87[] = {0, -40, -20, 0, 20, 40};
                        frameList = data85;
                        deltaXList = data86;
                        deltaYList = data87;
                        break;

                    case 3:
                    case 4:
                    case 6:
                    default:
                        break;
                }
                return;

            // 14 and unknown ids change nothing.
            case 14:
            default:
                return;

            // No position reset; updateAnimation applies these deltas under the walking limits and
            // keeps the end x as the new base when the walk ends. All walk x deltas are zero or
            // positive, and the direction decides the sign: 1 lowers x and 3 raises it in either
            // facing.
            case 15:
                canvas.fight.lastAction = "walk";
                switch (characterType) {
                    case 1:
                        short data88[] = {0, 50, 51, 0};
                        short data89[] = {0, 7, 4, 7};
                        short data90[] = {0, 1, -3, 2};
                        frameList = data88;
                        deltaXList = data89;
                        deltaYList = data90;
                        break;

                    case 2:
                        short data91[] = {0, 13, 14, 15, 0};
                        short data92[] = {0, 8, 10, 4, 4};
                        short data93[] = {0, 0, 0, 0, 0};
                        frameList = data91;
                        deltaXList = data92;
                        deltaYList = data93;
                        break;

                    case 3:
                        short data94[] = {0, 10, 11, 12, 0};
                        short data95[] = {0, 8, 8, 5, 6};
                        short data96[] = {0, -6, 5, -4, 5};
                        frameList = data94;
                        deltaXList = data95;
                        deltaYList = data96;
                        break;

                    case 5:
                        short data97[] = {0, 1, 2, 3, 0};
                        short data98[] = {0, 8, 10, 4, 4};
                        short data99[] = {0, 0, 0, 0, 0};
                        frameList = data97;
                        deltaXList = data98;
                        deltaYList = data99;
                        break;

                    case 7:
                        short data100[] = {0, 19, 20, 0};
                        short data101[] = {0, 7, 4, 7};
                        short data102[] = {0, 1, -3, 2};
                        frameList = data100;
                        deltaXList = data101;
                        deltaYList = data102;
                        break;

                    case 8:
                        short data103[] = {0, 1, 2, 3, 0};
                        short data104[] = {0, 8, 10, 4, 4};
                        short data105[] = {0, 0, 0, 0, 0};
                        frameList = data103;
                        deltaXList = data104;
                        deltaYList = data105;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                return;

            // When canvas.fight.actorState is "flying", the base is first moved 50 along the way
            // canvas.fighter faces (+50 if it faces right) and x jumps there. For characters 1 and
            // 7 the two branches use identical lists, so only that shift differs; character 8 has
            // no such branch.
            case 16:
                canvas.fight.lastAction = "fall";
                switch (characterType) {
                    case 1:
                        if (canvas.fight.actorState == "flying") {
                            short data106[] = {0, 37, 37, 38, 38, 39, 39, 39, 39, 39, 39, 0};
                            short data107[] = {0, 0, 0, -29, 0, -8, 0, 0, 0, 0, 0, 27};
                            short data108[] = {0, 0, 0, 29, 0, 12, 0, 0, 0, 0, 0, -41};
                            frameList = data106;
                            deltaXList = data107;
                            deltaYList = data108;
                            if (canvas.fighter.facing == "right") {
                                basePlayerX += 50;
                            } else {
                                basePlayerX -= 50;
                            }
                            playerX = basePlayerX;
                        } else {
                            short data109[] = {0, 37, 37, 38, 38, 39, 39, 39, 39, 39, 39, 0};
                            short data110[] = {0, 0, 0, -29, 0, -8, 0, 0, 0, 0, 0, 27};
                            short data111[] = {0, 0, 0, 29, 0, 12, 0, 0, 0, 0, 0, -41};
                            frameList = data109;
                            deltaXList = data110;
                            deltaYList = data111;
                        }
                        break;

                    case 2:
                        if (canvas.fight.actorState == "flying") {
                            short data112[] = {0, 7, 7, 8, 8, 9, 9, 9, 9, 9, 9, 9, 0};
                            short data113[] = {0, -5, 0, -32, 0, -11, 0, -10, 0, 0, 0, 0, 18};
                            short data114[] = {0, -14, 0, 35, 0, 39, 0, 0, 0, 0, 0, 0, -60};
                            frameList = data112;
                            deltaXList = data113;
                            deltaYList = data114;
                            if (canvas.fighter.facing == "right") {
                                basePlayerX += 50;
                            } else {
                                basePlayerX -= 50;
                            }
                            playerX = basePlayerX;
                        } else {
                            short data115[] = {0, 7, 7, 8, 8, 9, 9, 9, 9, 9, 9, 9, 0};
                            short data116[] = {0, -5, 0, -32, 0, -11, 0, 0, 0, 0, 0, 0, 28};
                            short data117[] = {0, -14, 0, 35, 0, 39, 0, 0, 0, 0, 0, 0, -60};
                            frameList = data115;
                            deltaXList = data116;
                            deltaYList = data117;
                        }
                        break;

                    case 3:
                        if (canvas.fight.actorState == "flying") {
                            short data118[] = {0, 7, 7, 8, 8, 9, 9, 9, 9, 9, 9, 9, 0};
                            short data119[] = {0, 4, 0, -32, 0, -11, 0, -10, 0, 0, 0, 0, 18};
                            short data120[] = {0, 2, 0, 16, 0, 16, 0, 0, 0, 0, 0, 0, -34};
                            frameList = data118;
                            deltaXList = data119;
                            deltaYList = data120;
                            if (canvas.fighter.facing == "right") {
                                basePlayerX += 50;
                            } else {
                                basePlayerX -= 50;
                            }
                            playerX = basePlayerX;
                        } else {
                            short data121[] = {0, 7, 7, 8, 8, 9, 9, 9, 9, 9, 9, 9, 0};
                            short data122[] = {0, 4, 0, -45, 0, -19, 0, 0, 0, 0, 0, 0, 60};
                            short data123[] = {0, 2, 0, 16, 0, 16, 0, 0, 0, 0, 0, 0, -34};
                            frameList = data121;
                            deltaXList = data122;
                            deltaYList = data123;
                        }
                        break;

                    case 4:
                    case 6:
                    default:
                        break;

                    case 5:
                        if (canvas.fight.actorState == "flying") {
                            short data124[] = {0, 15, 15, 16, 16, 17, 17, 17, 17, 17, 17, 17, 0};
                            short data125[] = {0, -5, 0, -32, 0, -11, 0, -10, 0, 0, 0, 0, 18};
                            short data126[] = {0, -14, 0, 35, 0, 39, 0, 0, 0, 0, 0, 0, -60};
                            frameList = data124;
                            deltaXList = data125;
                            deltaYList = data126;
                            if (canvas.fighter.facing == "right") {
                                basePlayerX += 50;
                            } else {
                                basePlayerX -= 50;
                            }
                            playerX = basePlayerX;
                        } else {
                            short data127[] = {0, 15, 15, 16, 16, 17, 17, 17, 17, 17, 17, 17, 0};
                            short data128[] = {0, -5, 0, -32, 0, -11, 0, 0, 0, 0, 0, 0, 28};
                            short data129[] = {0, -14, 0, 35, 0, 39, 0, 0, 0, 0, 0, 0, -60};
                            frameList = data127;
                            deltaXList = data128;
                            deltaYList = data129;
                        }
                        break;

                    case 7:
                        if (canvas.fight.actorState == "flying") {
                            short data130[] = {0, 15, 15, 16, 16, 17, 17, 17, 17, 17, 17, 0};
                            short data131[] = {0, 0, 0, -29, 0, -8, 0, 0, 0, 0, 0, 27};
                            short data132[] = {0, 0, 0, 29, 0, 12, 0, 0, 0, 0, 0, -41};
                            frameList = data130;
                            deltaXList = data131;
                            deltaYList = data132;
                            if (canvas.fighter.facing == "right") {
                                basePlayerX += 50;
                            } else {
                                basePlayerX -= 50;
                            }
                            playerX = basePlayerX;
                        } else {
                            short data133[] = {0, 15, 15, 16, 16, 17, 17, 17, 17, 17, 17, 0};
                            short data134[] = {0, 0, 0, -29, 0, -8, 0, 0, 0, 0, 0, 27};
                            short data135[] = {0, 0, 0, 29, 0, 12, 0, 0, 0, 0, 0, -41};
                            frameList = data133;
                            deltaXList = data134;
                            deltaYList = data135;
                        }
                        break;

                    case 8:
                        short data136[] = {0, 5, 6, 7, 8, 9, 9, 9, 9, 9, 9, 0};
                        short data137[] = {0, -15, -24, -6, -15, -10, 0, 0, 0, 0, 0, 40};
                        short data138[] = {0, -2, 9, 17, 15, 23, 0, 0, 0, 0, 0, -62};
                        frameList = data136;
                        deltaXList = data137;
                        deltaYList = data138;
                        break;
                }
                // frameCounter restarts at 0 so the fall plays from its first entry even when it
                // cuts into another move.
                playerX = basePlayerX;
                playerY = basePlayerY;
                frameCounter = 0;
                return;

            // Starts at index 1, skipping the leading frame 0 entry and its delta.
            case 17:
                canvas.fight.lastAction = "restomach";
                switch (characterType) {
                    case 1:
                        short data139[] = {0, 35, 35, 0};
                        short data140[] = {0, -2, 0, -3};
                        short data141[] = {0, 3, 0, -3};
                        frameList = data139;
                        deltaXList = data140;
                        deltaYList = data141;
                        break;

                    case 2:
                        short data142[] = {0, 25, 25, 0};
                        short data143[] = {0, -10, 0, 10};
                        short data144[] = {0, 5, 0, -5};
                        frameList = data142;
                        deltaXList = data143;
                        deltaYList = data144;
                        break;

                    case 3:
                        short data145[] = {0, 1, 0};
                        short data146[] = {0, -2, 2};
                        short data147[] = {0, 0, 0};
                        frameList = data145;
                        deltaXList = data146;
                        deltaYList = data147;
                        break;

                    case 5:
                        short data148[] = {0, 18, 18, 0};
                        short data149[] = {0, -10, 0, 10};
                        short data150[] = {0, 5, 0, -5};
                        frameList = data148;
                        deltaXList = data149;
                        deltaYList = data150;
                        break;

                    case 7:
                        short data151[] = {0, 13, 13, 0};
                        short data152[] = {0, -2, 0, -3};
                        short data153[] = {0, 3, 0, -3};
                        frameList = data151;
                        deltaXList = data152;
                        deltaYList = data153;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                frameCounter = 1;
                return;

            // Also starts at index 1, so character 1's leading x delta of 2 is never applied.
            case 18:
                canvas.fight.lastAction = "refacekick";
                switch (characterType) {
                    case 1:
                        short data154[] = {0, 36, 36, 0};
                        short data155[] = {2, -7, 0, 0};
                        short data156[] = {0, -1, 0, 1};
                        frameList = data154;
                        deltaXList = data155;
                        deltaYList = data156;
                        break;

                    case 2:
                        short data157[] = {0, 7, 7, 0};
                        short data158[] = {0, -10, 0, 10};
                        short data159[] = {0, -14, 0, 14};
                        frameList = data157;
                        deltaXList = data158;
                        deltaYList = data159;
                        break;

                    case 3:
                        short data160[] = {0, 7, 7, 7, 0};
                        short data161[] = {0, 4, 0, 0, -4};
                        short data162[] = {0, -9, 0, 0, 9};
                        frameList = data160;
                        deltaXList = data161;
                        deltaYList = data162;
                        break;

                    case 5:
                        short data163[] = {0, 19, 19, 0};
                        short data164[] = {0, -10, 0, 10};
                        short data165[] = {0, -14, 0, 14};
                        frameList = data163;
                        deltaXList = data164;
                        deltaYList = data165;
                        break;

                    case 7:
                        short data166[] = {0, 14, 14, 0};
                        short data167[] = {2, -7, 0, 0};
                        short data168[] = {0, -1, 0, 1};
                        frameList = data166;
                        deltaXList = data167;
                        deltaYList = data168;
                        break;

                    case 8:
                        short data169[] = {0, 4, 4, 0};
                        short data170[] = {0, -7, 0, 0};
                        short data171[] = {0, 0, 0, 0};
                        frameList = data169;
                        deltaXList = data170;
                        deltaYList = data171;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                playerX = basePlayerX;
                playerY = basePlayerY;
                frameCounter = 1;
                return;

            // Same lists for every character, from the base spot and index 0.
            case 19:
                canvas.fight.lastAction = "reface";
                short data172[] = {0, 34, 34, 0};
                short data173[] = {0, 3, 0, 0};
                short data174[] = {0, -3, 0, 3};
                playerX = basePlayerX;
                playerY = basePlayerY;
                frameCounter = 0;
                frameList = data172;
                deltaXList = data173;
                deltaYList = data174;
                return;

            // 20 to 22 leave the switch and change nothing.
            case 20:
            case 21:
            case 22:
                break;

            // No position reset; only canvas.fight.collided is cleared.
            case 23:
                canvas.fight.lastAction = "splitpunch";
                short data175[] = {0, 40, 47, 48, 48, 48, 49, 40, 0};
                short data176[] = {0, 12, 0, -17, 0, 0, 22, 3, -14};
                short data177[] = {0, -41, -12, -3, 0, 0, 6, 20, 30};
                canvas.fight.collided = false;
                frameList = data175;
                deltaXList = data176;
                deltaYList = data177;
                return;

            // Character 1 holds longer for jump360 or round360, character 2 for kick360 or
            // jump360, both by reference; block clears only collided and keeps the position.
            case 24:
                canvas.fight.lastAction = "block";
                switch (characterType) {
                    case 1:
                        if (canvas.fight.actorState == "jump360" || canvas.fight.actorState == "round360") {
                            short data178[] = {0, 52, 52, 52, 52, 52, 52, 52, 52, 52, 52, 0};
                            short data179[] = {0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0};
                            short data180[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            frameList = data178;
                            deltaXList = data179;
                            deltaYList = data180;
                        } else {
                            short data181[] = {0, 52, 52, 52, 52, 52, 0};
                            short data182[] = {0, -1, -1, -1, -1, -1, 0};
                            short data183[] = {0, 0, 0, 0, 0, 0, 0};
                            frameList = data181;
                            deltaXList = data182;
                            deltaYList = data183;
                        }
                        break;

                    case 2:
                        if (canvas.fight.actorState == "kick360" || canvas.fight.actorState == "jump360") {
                            short data184[] = {0, 0, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 0};
                            short data185[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            short data186[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            frameList = data184;
                            deltaXList = data185;
                            deltaYList = data186;
                        } else {
                            short data187[] = {0, 0, 6, 6, 6, 6, 0};
                            short data188[] = {0, -1, -1, -1, -1, -1, 0};
                            short data189[] = {0, 0, 0, 0, 0, 0, 0};
                            frameList = data187;
                            deltaXList = data188;
                            deltaYList = data189;
                        }
                        break;

                    case 5:
                        short data190[] = {0, 4, 4, 4, 4, 4, 4, 4, 4, 0};
                        short data191[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        short data192[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        frameList = data190;
                        deltaXList = data191;
                        deltaYList = data192;
                        break;

                    case 7:
                        short data193[] = {0, 21, 21, 21, 21, 21, 0};
                        short data194[] = {0, 0, 0, 0, 0, 0, 0};
                        short data195[] = {0, 0, 0, 0, 0, 0, 0};
                        frameList = data193;
                        deltaXList = data194;
                        deltaYList = data195;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                canvas.fight.collided = false;
                return;

            // Starts at index 0; lastAction "win" lets updateAnimation play it without hitFlag.
            case 25:
                frameCounter = 0;
                canvas.fight.lastAction = "win";
                switch (characterType) {
                    case 1:
                        short data196[] = {0, 54, 54, 55, 55, 56, 56, 55, 55, 56, 56, 0};
                        short data197[] = {0, -3, 0, -1, 0, -2, 0, 2, 0, -2, 0, 6};
                        short data198[] = {0, -42, 0, 58, 0, -7, 0, 7, 0, -7, 0, -9};
                        frameList = data196;
                        deltaXList = data197;
                        deltaYList = data198;
                        break;

                    case 3:
                        short data199[] = {0, 24, 25, 24, 25, 25, 25, 25, 25, 0};
                        short data200[] = {0, 5, 0, 0, 0, 0, 0, 0, 0, -5};
                        short data201[] = {0, -24, 2, -2, 1, 0, 0, 0, 0, 23};
                        frameList = data199;
                        deltaXList = data200;
                        deltaYList = data201;
                        break;

                    case 7:
                        short data202[] = {0, 31, 31, 31, 32, 32, 32, 33, 33, 33, 32, 34, 34, 34, 0};
                        short data203[] = {0, 0, 0, 0, -2, 0, 0, -2, 0, 0, 2, 1, 0, 0, 1};
                        short data204[] = {0, -23, 0, 0, 25, 0, 0, 2, 0, 0, -2, -2, 0, 0, 0};
                        frameList = data202;
                        deltaXList = data203;
                        deltaYList = data204;
                        break;

                    case 8:
                        short data205[] = {0, 21, 30, 31, 32, 33, 34, 35, 21, 0};
                        short data207[] = {0, -1, 4, 0, -5, 5, -2, -5, 3, 1};
                        short data209[] = {0, 14, -30, -8, 13, -8, 1, 11, 21, -14};
                        frameList = data205;
                        deltaXList = data207;
                        deltaYList = data209;
                        break;

                    case 5:
                        short data211[] = {0, 8, 9, 10, 9, 8, 0, 27, 27, 27, 0};
                        short data212[] = {0, 5, 8, -2, 2, -5, -8, 0, 0, 0, 0};
                        short data214[] = {0, 1, -9, 12, -12, 7, 1, 0, 0, 0, 0};
                        frameList = data211;
                        deltaXList = data212;
                        deltaYList = data214;
                        break;

                    case 2:
                        short data215[] = {0, 20, 21, 21, 22, 22, 23, 24, 24, 26, 26, 0, 0, 26, 26, 0};
                        short data216[] = {0, 0, -12, 5, 10, 10, 12, 1, 0, -4, 0, 0, 0, 0, 0, -7};
                        short data217[] = {0, 20, 6, 0, -6, 0, -20, -9, 0, -2, 0, 11, 0, -11, 0, 11};
                        frameList = data215;
                        deltaXList = data216;
                        deltaYList = data217;
                        break;

                    case 4:
                    case 6:
                    default:
                        break;
                }
                return;
        }
    }

    /**
     * Draws the shadow, then each slot's part by clipping to the part's screen rectangle and
     * drawing the whole sheet shifted so the part lands inside the clip. Facing right draws
     * straight at the point positions; facing left draws through DirectGraphics flipped, taking
     * the source x from the far side of the sheet. All positions are shifted by
     * canvas.fight.cameraX and cameraY, and an exception is printed and ends the paint.
     */
    public final void paintFighter(Graphics g) {
        try {
            DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);
            if (facing.equals("right")) {
                // Full-screen clip first, so the shadow is not cut by a clip left on g from
                // earlier drawing.
                g.setClip(0, 0, canvas.fight.screenWidth, canvas.fight.screenHeight);
                g.setColor(89, 87, 68);
                // Shadow: a filled ellipse 4 high and as wide as the frame at y frameCount - 4, a
                // value that the camera's y does not shift.
                g.fillArc(playerX - canvas.fight.cameraX, canvas.fight.frameCount - 4, currentWidth, 4, 0, 360);
                // Characters 1 and 7 are built from four sheets and drawn back to front: slot 3
                // hand, slot 5 leg, torso and head, then slot 4 leg and slot 2 hand on top.
                if (characterType == 1 || characterType == 7) {
                    g.setClip(point3X - canvas.fight.cameraX, point3Y - canvas.fight.cameraY, footWidth[partIndex3], footHeight[partIndex3]);
                    // Anchor 20 is TOP | LEFT. The sheet is moved left and up by the part's source
                    // offset, so only that part shows within the clip.
                    g.drawImage(canvas.fighter.handsImage, point3X - canvas.fight.cameraX - footOffsetX[partIndex3], point3Y - canvas.fight.cameraY - footOffsetY[partIndex3], 20);
                    g.setClip(point5X - canvas.fight.cameraX, point5Y - canvas.fight.cameraY, limbWidth[partIndex5], limbHeight[partIndex5]);
                    g.drawImage(legsImage, point5X - canvas.fight.cameraX - limbOffsetX[partIndex5], point5Y - canvas.fight.cameraY - limbOffsetY[partIndex5], 20);
                    // For most actions the torso goes under the head; this branch is skipped for
                    // sweep, jump360 and an empty lastAction.
                    if (canvas.fight.lastAction != "sweep" && canvas.fight.lastAction != "jump360" && canvas.fight.lastAction != "") {
                        g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                        g.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - partOffsetX[partIndex1], point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20);
                        g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                        g.drawImage(headsImage, point0X - canvas.fight.cameraX - frameOffsetX[partIndex0], point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20);
                    } else if (canvas.fight.lastAction != "sweep" && canvas.fight.lastAction != "" || frameCounter <= 0 || frameCounter >= frameList.length) {
                        if (frameCounter > 2 && frameCounter < frameList.length - 1) {
                            g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                            g.drawImage(headsImage, point0X - canvas.fight.cameraX - frameOffsetX[partIndex0], point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20);
                            g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                            g.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - partOffsetX[partIndex1], point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20);
                        } else {
                            g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                            g.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - partOffsetX[partIndex1], point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20);
                            g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                            g.drawImage(headsImage, point0X - canvas.fight.cameraX - frameOffsetX[partIndex0], point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20);
                        }
                    } else {
                        g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                        g.drawImage(headsImage, point0X - canvas.fight.cameraX - frameOffsetX[partIndex0], point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20);
                        g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                        g.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - partOffsetX[partIndex1], point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20);
                    }
                    g.setClip(point4X - canvas.fight.cameraX, point4Y - canvas.fight.cameraY, limbWidth[partIndex4], limbHeight[partIndex4]);
                    g.drawImage(legsImage, point4X - canvas.fight.cameraX - limbOffsetX[partIndex4], point4Y - canvas.fight.cameraY - limbOffsetY[partIndex4], 20);
                    g.setClip(point2X - canvas.fight.cameraX, point2Y - canvas.fight.cameraY, footWidth[partIndex2], footHeight[partIndex2]);
                    g.drawImage(canvas.fighter.handsImage, point2X - canvas.fight.cameraX - footOffsetX[partIndex2], point2Y - canvas.fight.cameraY - footOffsetY[partIndex2], 20);
                } else {
                    g.setClip(point3X - canvas.fight.cameraX, point3Y - canvas.fight.cameraY, footWidth[partIndex3], footHeight[partIndex3]);
                    g.drawImage(bodyImage, point3X - canvas.fight.cameraX - footOffsetX[partIndex3], point3Y - canvas.fight.cameraY - footOffsetY[partIndex3], 20);
                    g.setClip(point5X - canvas.fight.cameraX, point5Y - canvas.fight.cameraY, limbWidth[partIndex5], limbHeight[partIndex5]);
                    g.drawImage(bodyImage, point5X - canvas.fight.cameraX - limbOffsetX[partIndex5], point5Y - canvas.fight.cameraY - limbOffsetY[partIndex5], 20);
                    g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                    g.drawImage(bodyImage, point1X - canvas.fight.cameraX - partOffsetX[partIndex1], point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20);
                    g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                    g.drawImage(bodyImage, point0X - canvas.fight.cameraX - frameOffsetX[partIndex0], point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20);
                    g.setClip(point4X - canvas.fight.cameraX, point4Y - canvas.fight.cameraY, limbWidth[partIndex4], limbHeight[partIndex4]);
                    g.drawImage(bodyImage, point4X - canvas.fight.cameraX - limbOffsetX[partIndex4], point4Y - canvas.fight.cameraY - limbOffsetY[partIndex4], 20);
                    g.setClip(point2X - canvas.fight.cameraX, point2Y - canvas.fight.cameraY, footWidth[partIndex2], footHeight[partIndex2]);
                    g.drawImage(bodyImage, point2X - canvas.fight.cameraX - footOffsetX[partIndex2], point2Y - canvas.fight.cameraY - footOffsetY[partIndex2], 20);
                    if (twinMode) {
                        g.setClip(point9X - canvas.fight.cameraX, point9Y - canvas.fight.cameraY, footWidth[partIndex9], footHeight[partIndex9]);
                        g.drawImage(bodyImage, point9X - canvas.fight.cameraX - footOffsetX[partIndex9], point9Y - canvas.fight.cameraY - footOffsetY[partIndex9], 20);
                        g.setClip(point11X - canvas.fight.cameraX, point11Y - canvas.fight.cameraY, limbWidth[partIndex11], limbHeight[partIndex11]);
                        g.drawImage(bodyImage, point11X - canvas.fight.cameraX - limbOffsetX[partIndex11], point11Y - canvas.fight.cameraY - limbOffsetY[partIndex11], 20);
                        g.setClip(point7X - canvas.fight.cameraX, point7Y - canvas.fight.cameraY, partWidth[partIndex7], partHeight[partIndex7]);
                        g.drawImage(bodyImage, point7X - canvas.fight.cameraX - partOffsetX[partIndex7], point7Y - canvas.fight.cameraY - partOffsetY[partIndex7], 20);
                        g.setClip(point6X - canvas.fight.cameraX, point6Y - canvas.fight.cameraY, frameWidth[partIndex6], frameHeight[partIndex6]);
                        g.drawImage(bodyImage, point6X - canvas.fight.cameraX - frameOffsetX[partIndex6], point6Y - canvas.fight.cameraY - frameOffsetY[partIndex6], 20);
                        g.setClip(point10X - canvas.fight.cameraX, point10Y - canvas.fight.cameraY, limbWidth[partIndex10], limbHeight[partIndex10]);
                        g.drawImage(bodyImage, point10X - canvas.fight.cameraX - limbOffsetX[partIndex10], point10Y - canvas.fight.cameraY - limbOffsetY[partIndex10], 20);
                        g.setClip(point8X - canvas.fight.cameraX, point8Y - canvas.fight.cameraY, footWidth[partIndex8], footHeight[partIndex8]);
                        g.drawImage(bodyImage, point8X - canvas.fight.cameraX - footOffsetX[partIndex8], point8Y - canvas.fight.cameraY - footOffsetY[partIndex8], 20);
                    }
                }
                g.setClip(0, 0, canvas.fight.screenWidth, canvas.fight.screenHeight);
            } else {
                // Mirrored branch: the shadow starts at shadowX instead of playerX.
                g.setClip(0, 0, canvas.fight.screenWidth, canvas.fight.screenHeight);
                g.setColor(89, 87, 68);
                g.fillArc(shadowX - canvas.fight.cameraX, canvas.fight.frameCount - 4, currentWidth, 4, 0, 360);
                if (characterType == 1 || characterType == 7) {
                    g.setClip(point3X - canvas.fight.cameraX, point3Y - canvas.fight.cameraY, footWidth[partIndex3], footHeight[partIndex3]);
                    // 8192 is the DirectGraphics horizontal-flip value. In the flipped sheet a
                    // part lies at sheetWidth - x - w: in a sheet 200 wide, a part at x 50 and
                    // width 20 is reached by shifting the sheet 130. The hands use bodyWidth,
                    // which for characters 1 and 7 holds canvas.fighter.handsImage's width.
                    directGraphics.drawImage(canvas.fighter.handsImage, point3X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex3] - footWidth[partIndex3]), point3Y - canvas.fight.cameraY - footOffsetY[partIndex3], 20, 8192);
                    g.setClip(point5X - canvas.fight.cameraX, point5Y - canvas.fight.cameraY, limbWidth[partIndex5], limbHeight[partIndex5]);
                    directGraphics.drawImage(legsImage, point5X - canvas.fight.cameraX - (legsWidth - limbOffsetX[partIndex5] - limbWidth[partIndex5]), point5Y - canvas.fight.cameraY - limbOffsetY[partIndex5], 20, 8192);
                    if (canvas.fight.lastAction != "sweep" && canvas.fight.lastAction != "jump360" && canvas.fight.lastAction != "") {
                        g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                        directGraphics.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - (armsWidth - partOffsetX[partIndex1] - partWidth[partIndex1]), point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20, 8192);
                        g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                        directGraphics.drawImage(headsImage, point0X - canvas.fight.cameraX - (headsWidth - frameOffsetX[partIndex0] - frameWidth[partIndex0]), point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20, 8192);
                    } else if (canvas.fight.lastAction != "sweep" && canvas.fight.lastAction != "" || frameCounter <= 0 || frameCounter >= frameList.length) {
                        if (frameCounter > 2 && frameCounter < frameList.length - 1) {
                            g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                            directGraphics.drawImage(headsImage, point0X - canvas.fight.cameraX - (headsWidth - frameOffsetX[partIndex0] - frameWidth[partIndex0]), point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20, 8192);
                            g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                            directGraphics.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - (armsWidth - partOffsetX[partIndex1] - partWidth[partIndex1]), point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20, 8192);
                        } else {
                            g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                            directGraphics.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - (armsWidth - partOffsetX[partIndex1] - partWidth[partIndex1]), point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20, 8192);
                            g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                            directGraphics.drawImage(headsImage, point0X - canvas.fight.cameraX - (headsWidth - frameOffsetX[partIndex0] - frameWidth[partIndex0]), point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20, 8192);
                        }
                    } else {
                        g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                        directGraphics.drawImage(headsImage, point0X - canvas.fight.cameraX - (headsWidth - frameOffsetX[partIndex0] - frameWidth[partIndex0]), point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20, 8192);
                        g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                        directGraphics.drawImage(canvas.fighter.torsoImage, point1X - canvas.fight.cameraX - (armsWidth - partOffsetX[partIndex1] - partWidth[partIndex1]), point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20, 8192);
                    }
                    g.setClip(point4X - canvas.fight.cameraX, point4Y - canvas.fight.cameraY, limbWidth[partIndex4], limbHeight[partIndex4]);
                    directGraphics.drawImage(legsImage, point4X - canvas.fight.cameraX - (legsWidth - limbOffsetX[partIndex4] - limbWidth[partIndex4]), point4Y - canvas.fight.cameraY - limbOffsetY[partIndex4], 20, 8192);
                    g.setClip(point2X - canvas.fight.cameraX, point2Y - canvas.fight.cameraY, footWidth[partIndex2], footHeight[partIndex2]);
                    directGraphics.drawImage(canvas.fighter.handsImage, point2X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex2] - footWidth[partIndex2]), point2Y - canvas.fight.cameraY - footOffsetY[partIndex2], 20, 8192);
                } else {
                    g.setClip(point3X - canvas.fight.cameraX, point3Y - canvas.fight.cameraY, footWidth[partIndex3], footHeight[partIndex3]);
                    // Single-sheet characters reflect every slot against bodyWidth.
                    directGraphics.drawImage(bodyImage, point3X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex3] - footWidth[partIndex3]), point3Y - canvas.fight.cameraY - footOffsetY[partIndex3], 20, 8192);
                    g.setClip(point5X - canvas.fight.cameraX, point5Y - canvas.fight.cameraY, limbWidth[partIndex5], limbHeight[partIndex5]);
                    directGraphics.drawImage(bodyImage, point5X - canvas.fight.cameraX - (bodyWidth - limbOffsetX[partIndex5] - limbWidth[partIndex5]), point5Y - canvas.fight.cameraY - limbOffsetY[partIndex5], 20, 8192);
                    g.setClip(point1X - canvas.fight.cameraX, point1Y - canvas.fight.cameraY, partWidth[partIndex1], partHeight[partIndex1]);
                    directGraphics.drawImage(bodyImage, point1X - canvas.fight.cameraX - (bodyWidth - partOffsetX[partIndex1] - partWidth[partIndex1]), point1Y - canvas.fight.cameraY - partOffsetY[partIndex1], 20, 8192);
                    g.setClip(point0X - canvas.fight.cameraX, point0Y - canvas.fight.cameraY, frameWidth[partIndex0], frameHeight[partIndex0]);
                    directGraphics.drawImage(bodyImage, point0X - canvas.fight.cameraX - (bodyWidth - frameOffsetX[partIndex0] - frameWidth[partIndex0]), point0Y - canvas.fight.cameraY - frameOffsetY[partIndex0], 20, 8192);
                    g.setClip(point4X - canvas.fight.cameraX, point4Y - canvas.fight.cameraY, limbWidth[partIndex4], limbHeight[partIndex4]);
                    directGraphics.drawImage(bodyImage, point4X - canvas.fight.cameraX - (bodyWidth - limbOffsetX[partIndex4] - limbWidth[partIndex4]), point4Y - canvas.fight.cameraY - limbOffsetY[partIndex4], 20, 8192);
                    g.setClip(point2X - canvas.fight.cameraX, point2Y - canvas.fight.cameraY, footWidth[partIndex2], footHeight[partIndex2]);
                    directGraphics.drawImage(bodyImage, point2X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex2] - footWidth[partIndex2]), point2Y - canvas.fight.cameraY - footOffsetY[partIndex2], 20, 8192);
                    if (twinMode) {
                        g.setClip(point9X - canvas.fight.cameraX, point9Y - canvas.fight.cameraY, footWidth[partIndex9], footHeight[partIndex9]);
                        directGraphics.drawImage(bodyImage, point9X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex9] - footWidth[partIndex9]), point9Y - canvas.fight.cameraY - footOffsetY[partIndex9], 20, 8192);
                        g.setClip(point11X - canvas.fight.cameraX, point11Y - canvas.fight.cameraY, limbWidth[partIndex11], limbHeight[partIndex11]);
                        directGraphics.drawImage(bodyImage, point11X - canvas.fight.cameraX - (bodyWidth - limbOffsetX[partIndex11] - limbWidth[partIndex11]), point11Y - canvas.fight.cameraY - limbOffsetY[partIndex11], 20, 8192);
                        g.setClip(point7X - canvas.fight.cameraX, point7Y - canvas.fight.cameraY, partWidth[partIndex7], partHeight[partIndex7]);
                        directGraphics.drawImage(bodyImage, point7X - canvas.fight.cameraX - (bodyWidth - partOffsetX[partIndex7] - partWidth[partIndex7]), point7Y - canvas.fight.cameraY - partOffsetY[partIndex7], 20, 8192);
                        g.setClip(point6X - canvas.fight.cameraX, point6Y - canvas.fight.cameraY, frameWidth[partIndex6], frameHeight[partIndex6]);
                        directGraphics.drawImage(bodyImage, point6X - canvas.fight.cameraX - (bodyWidth - frameOffsetX[partIndex6] - frameWidth[partIndex6]), point6Y - canvas.fight.cameraY - frameOffsetY[partIndex6], 20, 8192);
                        g.setClip(point10X - canvas.fight.cameraX, point10Y - canvas.fight.cameraY, limbWidth[partIndex10], limbHeight[partIndex10]);
                        directGraphics.drawImage(bodyImage, point10X - canvas.fight.cameraX - (bodyWidth - limbOffsetX[partIndex10] - limbWidth[partIndex10]), point10Y - canvas.fight.cameraY - limbOffsetY[partIndex10], 20, 8192);
                        g.setClip(point8X - canvas.fight.cameraX, point8Y - canvas.fight.cameraY, footWidth[partIndex8], footHeight[partIndex8]);
                        directGraphics.drawImage(bodyImage, point8X - canvas.fight.cameraX - (bodyWidth - footOffsetX[partIndex8] - footWidth[partIndex8]), point8Y - canvas.fight.cameraY - footOffsetY[partIndex8], 20, 8192);
                    }
                }
            }
        } catch (Exception exception) {
            System.out.println((new StringBuffer()).append("I am in 222222222PAINT").append(exception).toString());
        }
    }

    /**
     * Draws the board, cutting each piece from bambuImage by clip and shift: mode 1 has columns of
     * three rows at roundPositions, other modes two columns with energy bars.
     * canvas.fight.frameCounter is the current row, 0 to 2 in mode 1 and 0 to 5 across both
     * columns otherwise. Painting also sets canvas.fight.actionLocked once a hit has been shown,
     * except in mode 1 while an emptied target is still blinking.
     */
    public final void paintHud(Graphics g) {
        if (mode == 1) {
            // The board is drawn only while columns remain; roundIndex 4 means all four are done.
            if (roundIndex < 4) {
                // Rows start at the current row, so rows above it in this column are not drawn.
                for (int j = canvas.fight.frameCounter; j < 3; j++) {
                    // Waiting rows show the sheet from x 0, shifted 14 up, in a 7 by 34 clip; row
                    // 1 of column 0 clips at x 130, y 284 before the camera.
                    if (j != canvas.fight.frameCounter) {
                        g.setClip(roundPositions[roundIndex] - canvas.fight.cameraX, rowTopY + j * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                        g.drawImage(bambuImage, roundPositions[roundIndex] - 0 - canvas.fight.cameraX, (rowTopY + j * rowHeight - 14) - canvas.fight.cameraY, 20);
                    } else {
                        // The current row shows the sheet shifted 56 left; once its energy is gone
                        // it still shows while blinkCounter is under 3.
                        if (energyLeft > 0 || blinkCounter < 3) {
                            g.setClip(roundPositions[roundIndex] - canvas.fight.cameraX, rowTopY + j * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                            g.drawImage(bambuImage, roundPositions[roundIndex] - 56 - canvas.fight.cameraX, (rowTopY + j * rowHeight - 15) - canvas.fight.cameraY, 20);
                        }
                        // Hit effect grows with blinkCounter: a 19 by 14 piece at 0, 47 by 28 at 1
                        // and 2, and at 3 a 37 by 9 piece at fixed y 148.
                        if (canvas.fight.collided && !canvas.fight.actionLocked) {
                            if (blinkCounter < 1) {
                                g.setClip(roundPositions[roundIndex] - 5 - canvas.fight.cameraX, rowTopY + j * rowHeight - canvas.fight.cameraY, 19, 14);
                                g.drawImage(bambuImage, roundPositions[roundIndex] - 5 - canvas.fight.cameraX, (rowTopY + j * rowHeight - canvas.fight.cameraY), 20);
                            } else if (blinkCounter < 3) {
                                g.setClip(roundPositions[roundIndex] - 20 - canvas.fight.cameraX, rowTopY + j * rowHeight - canvas.fight.cameraY, 47, 28);
                                g.drawImage(bambuImage, roundPositions[roundIndex] - 29 - canvas.fight.cameraX, (rowTopY + j * rowHeight - canvas.fight.cameraY), 20);
                            } else if (blinkCounter == 3) {
                                g.setClip(roundPositions[roundIndex] - 20 - canvas.fight.cameraX, 148, 37, 9);
                                g.drawImage(bambuImage, roundPositions[roundIndex] - 39 - canvas.fight.cameraX, 148, 20);
                            }
                            // With energy left the hit shows once and is locked. Without energy
                            // the lock stays off for blinkCounter 0 to 3 so the effect keeps
                            // animating; at 4 the counter resets and the lock is set.
                            if (energyLeft <= 0) {
                                if (blinkCounter < 4) {
                                    canvas.fight.actionLocked = false;
                                } else {
                                    blinkCounter = 0;
                                    canvas.fight.actionLocked = true;
                                }
                            } else {
                                canvas.fight.actionLocked = true;
                            }
                        }
                    }
                }

                // Base strip under the column: a 13 by 2 clip at rowTopY + 3 * rowHeight, which is
                // 352, showing the sheet shifted 43 further left and 37 up.
                g.setClip(roundPositions[roundIndex] - 3 - canvas.fight.cameraX, rowTopY + 3 * rowHeight - canvas.fight.cameraY, 13, 2);
                g.drawImage(bambuImage, (roundPositions[roundIndex] - 3 - 43) - canvas.fight.cameraX, (rowTopY + 3 * rowHeight - 37) - canvas.fight.cameraY, 20);
                // Later columns are drawn whole: three waiting rows and a base strip each.
                for (int k = roundIndex + 1; k < roundPositions.length; k++) {
                    for (int l = 0; l < 3; l++) {
                        g.setClip(roundPositions[k] - canvas.fight.cameraX, rowTopY + l * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                        g.drawImage(bambuImage, roundPositions[k] - 0 - canvas.fight.cameraX, (rowTopY + l * rowHeight - 14) - canvas.fight.cameraY, 20);
                    }

                    g.setClip(roundPositions[k] - 3 - canvas.fight.cameraX, rowTopY + 3 * rowHeight - canvas.fight.cameraY, 13, 2);
                    g.drawImage(bambuImage, (roundPositions[k] - 3 - 43) - canvas.fight.cameraX, (rowTopY + 3 * rowHeight - 37) - canvas.fight.cameraY, 20);
                }

            }
            // Arrow at the fixed screen spot 82, 36, with no camera shift, once a new column is
            // reached and its first target is untouched; it shows only on ticks where
            // canvas.fight.idleFrames % 6 is 0, 1 or 2, and at most 15 times until updateRound
            // resets flashCounter.
            if (roundIndex > 0 && canvas.fight.frameCounter == 0 && energyLeft == 100 && flashCounter < 15) {
                g.setClip(0, 0, viewWidth, viewHeight);
                g.setClip(82, 36, 14, 9);
                g.setColor(255, 255, 255);
                if (canvas.fight.idleFrames % 6 == 0 || canvas.fight.idleFrames % 6 == 1 || canvas.fight.idleFrames % 6 == 2) {
                    g.drawImage(arrowImage, 82, 36, 20);
                    flashCounter++;
                }
                g.setClip(0, 0, viewWidth, viewHeight);
            }
        } else {
            // Mode 2: each side that still has energy draws all three rows of its column.
            for (int i = 0; i < 3; i++) {
                if (energyLeft > 0) {
                    g.setClip(gaugeX[0] - canvas.fight.cameraX, rowTopY + i * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                    g.drawImage(bambuImage, gaugeX[0] - canvas.fight.cameraX, (rowTopY + i * rowHeight - 14) - canvas.fight.cameraY, 20);
                }
                if (energyRight > 0) {
                    g.setClip(gaugeX[1] - canvas.fight.cameraX, rowTopY + i * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                    g.drawImage(bambuImage, gaugeX[1] - canvas.fight.cameraX, (rowTopY + i * rowHeight - 14) - canvas.fight.cameraY, 20);
                }
            }

            // Rows 0 to 2 of canvas.fight.frameCounter belong to the left column and 3 to 5 to the
            // right, whose row is frameCounter - 3; the current row is highlighted and, on a hit,
            // flashed once and locked.
            if (canvas.fight.frameCounter < 3 && energyLeft > 0) {
                g.setClip(gaugeX[0] - canvas.fight.cameraX, rowTopY + canvas.fight.frameCounter * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                g.drawImage(bambuImage, (gaugeX[0] - 56) - canvas.fight.cameraX, (rowTopY + canvas.fight.frameCounter * rowHeight - 14) - canvas.fight.cameraY, 20);
                if (canvas.fight.collided && !canvas.fight.actionLocked) {
                    g.setClip(gaugeX[0] - 5 - canvas.fight.cameraX, rowTopY + canvas.fight.frameCounter * rowHeight - canvas.fight.cameraY, 19, 14);
                    g.drawImage(bambuImage, gaugeX[0] - 5 - canvas.fight.cameraX, (rowTopY + canvas.fight.frameCounter * rowHeight - canvas.fight.cameraY), 20);
                    canvas.fight.actionLocked = true;
                }
            } else if (canvas.fight.frameCounter > 2 && energyRight > 0) {
                g.setClip(gaugeX[1] - canvas.fight.cameraX, rowTopY + (canvas.fight.frameCounter - 3) * rowHeight - canvas.fight.cameraY, 7, rowHeight);
                g.drawImage(bambuImage, (gaugeX[1] - 56) - canvas.fight.cameraX, ((rowTopY + (canvas.fight.frameCounter - 3) * rowHeight) - 14) - canvas.fight.cameraY, 20);
                if (canvas.fight.collided && !canvas.fight.actionLocked) {
                    g.setClip(gaugeX[1] - 5 - canvas.fight.cameraX, rowTopY + (canvas.fight.frameCounter - 3) * rowHeight - canvas.fight.cameraY, 19, 14);
                    g.drawImage(bambuImage, gaugeX[1] - 5 - canvas.fight.cameraX, (rowTopY + (canvas.fight.frameCounter - 3) * rowHeight - canvas.fight.cameraY), 20);
                    canvas.fight.actionLocked = true;
                }
            }
            g.setClip(0, 0, canvas.fight.screenWidth, canvas.fight.screenHeight);
            g.setColor(250, 0, 0);
            // Energy bars: a 3 by 102 outline and a fill 2 wide, as tall as the energy and
            // anchored at the bottom; with energyLeft 60 the fill runs from y 290 to 350 before
            // the camera.
            if (energyLeft > 0) {
                g.drawRect(200 - canvas.fight.cameraX, rowTopY - canvas.fight.cameraY, 3, 102);
                g.fillRect(201 - canvas.fight.cameraX, (rowTopY + (100 - energyLeft)) - canvas.fight.cameraY, 2, energyLeft);
            }

            if (energyRight > 0) {
                g.drawRect(328 - canvas.fight.cameraX, rowTopY - canvas.fight.cameraY, 3, 102);
                g.fillRect(329 - canvas.fight.cameraX, (rowTopY + (100 - energyRight)) - canvas.fight.cameraY, 2, energyRight);
            }

        }
    }

    /**
     * Advances the board once per call. In mode 1 it acts only while the current target is out of
     * energy: it counts blink ticks, then refills, moves to the next row and after row 2 to the
     * next column, ending the board after the fourth. Otherwise it waits between picks, then
     * chooses a new target row on a side that still has energy.
     */
    public final void updateRound() {
        if (mode == 1) {
            if (energyLeft <= 0) {
                // From 0, four calls raise blinkCounter to 4 and the fifth clears the target,
                // unless paintHud has reset the counter first.
                if (blinkCounter < 4) {
                    blinkCounter++;
                } else {
                    blinkCounter = 0;
                    energyLeft = 100;
                    flashCounter = 0;
                    // The row runs 0, 1, 2 in canvas.fight.frameCounter, then back to 0 with the
                    // next column.
                    if (canvas.fight.frameCounter < 2) {
                        canvas.fight.frameCounter++;
                    } else {
                        canvas.fight.frameCounter = 0;
                        // Columns 1 to 3 move the fighter to their roundPositions entry: leaving
                        // column 0 puts playerX at 216. After column 3 roundIndex becomes 4, which
                        // stops paintHud's board, sets fightActive and gives canvas.fighter a
                        // resultDelay of 200.
                        if (roundIndex < 3) {
                            roundIndex++;
                            basePlayerX = roundPositions[roundIndex];
                            playerX = basePlayerX;
                        } else {
                            roundIndex++;
                            canvas.fight.fightActive = true;
                            canvas.fighter.resultDelay = 200;
                        }
                    }
                }
                return;
            }
        } else {
            // canvas.fight.idleFrames counts up to 30 and the call after that resets it and picks,
            // so from 0 a pick comes every 31 calls.
            if (canvas.fight.idleFrames < 30) {
                canvas.fight.idleFrames++;
                return;
            }
            canvas.fight.idleFrames = 0;
            // A pick from randomInt(6) moves to the other column when its own side is empty: with
            // energyLeft at 0 a pick of 1 becomes 4, with energyRight at 0 a pick of 4 becomes 1.
            canvas.fight.frameCounter = canvas.fight.randomInt(6);
            if (energyLeft <= 0 && canvas.fight.frameCounter < 3) {
                canvas.fight.frameCounter += 3;
            }
            if (energyRight <= 0 && canvas.fight.frameCounter >= 3) {
                canvas.fight.frameCounter -= 3;
            }
            // Both sides empty ends the board the same way as in mode 1.
            if (energyLeft <= 0 && energyRight <= 0) {
                canvas.fighter.resultDelay = 200;
                canvas.fight.fightActive = true;
            }
        }
    }

}
