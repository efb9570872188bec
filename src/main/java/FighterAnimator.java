/*
 * Animates and hit-tests one fighter drawn from six sprite parts: a head, a torso, two hand slots
 * (2 and 3) and two leg slots (4 and 5), each cut out of shared sprite sheets using per-id source
 * origin and size tables. setMove installs a move as a list of pose ids plus a body step for each
 * entry. Each update call plays one step: it moves bodyX/bodyY within the arena and opponent
 * limits, looks up the pose's six part ids and offsets (mirrored when facing left), passes every
 * part box to gameScreen.checkHits, and then sets the inherited bounds to the whole body. When a
 * sequence runs out, update applies end-of-move effects such as turning round, and falls back to a
 * one-pose standing sequence. paint draws the parts as update last placed them, and loadImages
 * must have run first; state is shared through public fields of game.gameScreen and game.opponent
 * such as playerAction, facing, cameraX and inputBuffer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Renders modular fighter using indexed body-part frames
public final class FighterAnimator extends Rect {

    /**
     * Parent game object; every access in this class goes through its gameScreen and opponent
     * fields, which hold the shared action strings, camera, input buffer, direction code and the
     * other fighter's position and facing.
     */
    public Jcvd game;

    /**
     * Deducts the cost of the current playerAction from energy: sweep 40, kick360 70, jump360 and
     * flying 80, splitpunch 90, and any other action costs nothing. update calls it when
     * frameIndex reaches the last entry of the sequence, so each play-through pays once; from full
     * energy a kick360 leaves 100 - 70 = 30.
     */
    public final void spendEnergy() {

        // Reduce energy for signature strikes
        if (this.game.gameScreen.playerAction == "sweep") {
            energy -= 40;
            return;
        }
        if (this.game.gameScreen.playerAction == "kick360") {
            energy -= 70;
            return;
        }
        if (this.game.gameScreen.playerAction == "jump360") {
            energy -= 80;
            return;
        }
        if (this.game.gameScreen.playerAction == "flying") {
            energy -= 80;
            return;
        }
        if (this.game.gameScreen.playerAction == "splitpunch") {
            energy -= 90;
        }

    }

    /**
     * The single head sheet and its mirrored copy; all head ids 0-7 come from it, so unlike the
     * other parts the head needs no sheet index.
     */
    public Image headImage;
    public Image headImageFlip;
    /**
     * The two leg sheets, chosen per slot by part id / 32 through legFrame0 and legFrame1; the
     * Flip array holds the mirrored copies used when facing left.
     */
    public Image[] legImages;
    public Image[] legImagesFlip;
    /**
     * The two hand sheets, chosen by part id / 18 through handFrame0 (slot 3) and handFrame1 (slot
     * 2), with mirrored copies alongside.
     */
    public Image[] handImages;
    public Image[] handImagesFlip;
    /**
     * The two torso sheets, chosen by partId1 / 12 through torsoFrame0, so torso ids 0-11 come
     * from torsos0 and ids 12-22 from torsos1.
     */
    public Image[] torsoImages;
    public Image[] torsoImagesFlip;
    /**
     * This is the width of the mirror frame for left-facing poses. Update reflects each part about
     * bodyX + mirrorWidth / 2, which is bodyX + 11 with the value 22.
     */
    public byte mirrorWidth = 22;
    /**
     * This is the left edge used as the base of the mirrored part positions and the shadow when
     * facing left. update rewrites it on every left-facing step and leaves it alone while facing
     * right, so it keeps the last left-facing value.
     */
    public short mirrorX = 0;

    /**
     * These give the source rectangle of each head id inside the head sheet: the origin comes from
     * headOffsetX/headOffsetY and the size from headWidths/headHeights. For id 2, paint shows the
     * 6 x 8 block whose top-left is at column 13, row 0.
     */
    public byte headOffsetX[] = new byte[] {
        0, 8, 13, 19, 27, 33, 41, 47, };
    public byte headOffsetY[] = new byte[] {
        0, 0, 0, 0, 0, 1, 0, 0, };
    public byte headWidths[] = new byte[] {
        8, 5, 6, 8, 6, 8, 6, 6, };
    public byte headHeights[] = new byte[] {
        8, 5, 8, 6, 8, 6, 8, 8, };

    /**
     * These are the torso source rectangles, one entry per torso id 0-22 across both sheets. The
     * offsets are relative to whichever sheet torsoFrame0 picks, so id 12 starts at column 26, row
     * 13 of torsos1.
     */
    public byte torsoOffsetX[] = new byte[] {
        13, 0, 25, 36, 0, 31, 20, 22, 0, 11, 33, 9,
        26, 11, 0, 26, 16, 30, 0, 0, 7, 19, 9, };
    public byte torsoOffsetY[] = new byte[] {
        0, 0, 0, 0, 12, 13, 12, 25, 26, 25, 24, 12,
        13, 26, 25, 20, 12, 0, 13, 0, 13, 0, 0, };
    public byte torsoWidths[] = new byte[] {
        12, 13, 11, 7, 9, 12, 11, 11, 11, 11, 11, 11,
        13, 15, 11, 10, 10, 9, 7, 9, 8, 11, 10, };
    public byte torsoHeights[] = new byte[] {
        11, 12, 12, 13, 14, 11, 13, 13, 11, 13, 12, 13,
        7, 8, 11, 11, 14, 13, 12, 13, 12, 12, 13, };

    /**
     * This is the source origin for the leg-sheet parts in slots 4 and 5; their size comes from
     * legWidths and legHeights at the same index. Ids below 32 use legs1 and the rest use legs2.
     */
    public byte legOffsetX[] = new byte[] {
        49, 2, 14, 29, 0, 29, 0, 26, 23, 44, 35, 0, 74, 79, 12, 21, 47, 65, 77, 57, 0, 22, 46, 35, 0, 54, 87, 76, 82, 90,
        90, 58, 0, 0, 0, 30, 0, 47, 34, 30, 30, 0, 27, 23, 0, 0 };
    /**
     * This is the source row of each leg id. paint subtracts it from the part's screen y in both
     * facings, because mirroring changes columns only.
     */
    public byte legOffsetY[] = new byte[] {
        74, 83, 56, 28, 41, 15, 27, 0, 69, 0, 85, 0, 31, 72, 0, 24, 12, 0, 50, 30, 9, 43, 37, 62, 56, 54, 72, 0, 0, 0,
        26, 1, 41, 19, 32, 17, 7, 37, 37, 7, 27, 0, 0, 51, 51, 0 };
    /**
     * This gives the width and height of each leg id. Besides paint's clip, renderParts uses them
     * as the hit box size for slots 4 and 5, and update uses the widths for mirrored x positions.
     * Id 45 is 0 x 0.
     */
    public byte legWidths[] = new byte[] {
        30, 32, 8, 18, 14, 15, 21, 18, 7, 11, 13, 10, 16, 8, 14, 8, 11, 11, 21, 17, 14, 21, 11, 19, 14, 23, 11, 6, 8,
        8, 8, 7, 34, 30, 27, 26, 30, 9, 13, 24, 24, 26, 27, 11, 23, 0 };
    public byte legHeights[] = new byte[] {
        19, 14, 27, 15, 15, 13, 14, 14, 14, 11, 12, 8, 14, 24, 18, 19, 25, 27, 22, 24, 18, 26, 25, 23, 27, 20, 25, 31,
        26, 26, 24, 26, 10, 13, 9, 10, 12, 24, 26, 10, 10, 7, 7, 14, 14, 0 };

    /**
     * This is the source origin for the hand-sheet parts in slots 2 and 3, indexed together with
     * handWidths and handHeights. Ids below 18 use hands0 and the rest use hands1.
     */
    public byte handOffsetX[] = new byte[] {
        15, 0, 0, 8, 25, 23, 33, 5, 25, 32, 14, 0, 14, 40, 15, 26, 41, 40, 15, 31, 0, 23, 34, 15, 26, 42, 0, 42, 7, 0, };
    /**
     * This is the source row of each hand id, used unchanged in both facings, as it is for the
     * legs.
     */
    public byte handOffsetY[] = new byte[] {
        12, 4, 20, 12, 22, 13, 13, 4, 5, 21, 6, 0, 25, 11, 0, 0, 19, 3, 8, 11, 0, 8, 0, 0, 0, 0, 9, 11, 9, 0, };

    /**
     * These give the sizes of the hand ids, used for the clip in paint, for the hit boxes of slots
     * 2 and 3 in renderParts, and for their mirrored x in update.
     */
    public byte handWidths[] = new byte[] {
        8, 5, 10, 7, 7, 9, 7, 9, 11, 9, 11, 15, 11, 5, 11, 15, 4, 5, 8, 11, 15, 8, 8, 11, 8, 8, 7, 10, 8, 0, };
    public byte handHeights[] = new byte[] {
        11, 16, 10, 10, 8, 9, 8, 8, 8, 9, 6, 4, 5, 7, 6, 5, 5, 8, 14, 9, 9, 14, 11, 8, 7, 11, 14, 11, 13, 0, };
    /**
     * In the code shown this is either "right" or "left". It selects the normal or mirrored branch
     * in update and paint and the quarter order in renderParts; somersault and splitpunch swap it
     * together with opponent.facing.
     */
    public String facing = "right";

    /**
     * This holds six part ids per pose, in slot order: head, torso, slot 2, slot 3, slot 4, slot
     * 5. Pose p occupies entries p * 6 to p * 6 + 5. The 41 rows give poses 0-40, matching the 41
     * entries of attackWidths, so every pose id placed in frames must be below 41. Pose 1, for
     * example, is head 0, torso 11, hands 8 and 11, and legs 23 and 17.
     */
    public byte partIndices[] = new byte[] {
        0, 11, 8, 4, 29, 38,
        0, 11, 8, 11, 23, 17,
        0, 8, 8, 23, 8, 12,
        1, 7, 12, 28, 17, 30,
        2, 14, 7, 9, 16, 19,
        0, 5, 19, 25, 9, 29,
        0, 9, 28, 15, 29, 0,
        0, 8, 8, 3, 8, 33,
        0, 11, 8, 4, 27, 30,
        0, 11, 8, 11, 4, 33,
        0, 21, 12, 17, 5, 31,
        0, 21, 15, 16, 0, 31,
        1, 7, 11, 17, 21, 17,
        1, 4, 9, 17, 8, 16,
        0, 16, 12, 17, 36, 40,
        0, 2, 20, 23, 14, 17,
        4, 21, 12, 17, 33, 4,
        0, 11, 8, 4, 22, 26,
        0, 11, 8, 4, 31, 28,
        2, 11, 8, 4, 29, 38,
        3, 2, 15, 15, 17, 17,
        5, 10, 8, 12, 29, 38,
        0, 14, 28, 23, 20, 34,
        5, 13, 20, 29, 34, 7,
        4, 2, 20, 20, 14, 14,
        4, 19, 26, 29, 24, 24,
        3, 12, 8, 29, 14, 14,
        7, 14, 5, 5, 3, 3,
        4, 18, 26, 29, 7, 45,
        6, 6, 5, 7, 9, 5,
        6, 6, 28, 15, 42, 41,
        0, 11, 8, 4, 27, 17,
        0, 11, 2, 19, 2, 43,
        4, 9, 28, 15, 2, 0,
        0, 11, 8, 3, 31, 28,
        6, 6, 0, 3, 42, 41,
        6, 6, 18, 26, 42, 41,
        6, 6, 18, 26, 27, 27,
        6, 6, 0, 3, 8, 33,
        6, 6, 18, 26, 8, 33,
        0, 11, 8, 3, 22, 26,
    };

    /**
     * This is each slot's offset from bodyX in a right-facing pose, laid out like partIndices.
     * Pose 1's row 17, 14, 11, 24, 0, 18 puts the head at bodyX + 17 and slot 4 flush with bodyX.
     * Facing left, update folds these into mirrored positions instead of adding them directly.
     */
    public byte partOffsetX[] = new byte[] {
        7, 4, 0, 14, 2, 9,
        17, 14, 11, 24, 0, 18,
        6, 3, 1, 11, 0, 7,
        9, 5, 13, 0, 7, 4,
        7, 8, 3, 13, 9, 0,
        6, 5, 13, 0, 8, 5,
        4, 3, -2, 10, 5, 8,
        6, 3, 1, 13, 0, 5,
        7, 3, 0, 13, 4, 7,
        10, 7, 4, 13, 0, 12,
        4, 1, 9, 0, 9, 5,
        3, 0, 7, 10, 7, 4,
        18, 14, 24, 12, 0, 16,
        6, 4, 6, 0, 5, 0,
        21, 19, 25, 17, 20, 0,
        6, 1, 4, 7, 0, 2,
        5, 2, 9, 1, 11, -1,
        9, 6, 2, 16, 0, 8,
        6, 3, 0, 13, 4, 8,
        5, 4, 0, 14, 2, 9,
        10, 0, 8, 10, 0, 2,
        2, 4, 0, 12, 5, 12,
        6, 4, 0, 11, 11, 12,
        0, 5, 6, 4, 16, 13,
        9, 3, 5, 5, 0, 2,
        13, 8, 14, 0, 0, 0,
        12, 3, 5, 0, 0, 1,
        18, 15, 11, 12, 0, 1,
        2, 0, 3, 0, 2, 0,
        9, 8, 2, 12, 0, 9,
        24, 21, 17, 29, 0, 25,
        7, 4, 0, 13, 5, 9,
        4, 3, 0, 11, 5, 9,
        8, 5, -1, 12, 9, 9,
        6, 3, 0, 13, 4, 8,
        24, 21, 16, 31, 0, 25,
        24, 21, 15, 31, 0, 25,
        9, 6, 0, 16, 7, 11,
        9, 6, 0, 16, 5, 9,
        9, 6, 0, 16, 5, 9,
        9, 6, 2, 16, 0, 8,
    };
    /**
     * This is each slot's offset below bodyY, in the same layout. It is added unchanged in both
     * facings, so mirroring is horizontal only.
     */
    public byte partOffsetY[] = new byte[] {
        0, 4, 6, 6, 16, 16,
        0, 4, 6, 7, 16, 15,
        0, 4, 5, 3, 14, 14,
        0, 5, 6, 7, 15, 17,
        0, 5, 8, 4, 16, 15,
        0, 4, 4, 6, 14, 15,
        0, 3, 6, 1, 13, 1,
        0, 4, 5, 3, 14, 14,
        0, 5, 7, 7, 17, 17,
        0, 4, 6, 5, 15, 13,
        0, 4, 6, 7, 11, 13,
        1, 5, 8, 3, 0, 15,
        0, 4, 6, 4, 15, 14,
        0, 4, 5, 5, 16, 17,
        0, 4, 6, 6, 10, 17,
        0, 4, 5, 5, 12, 8,
        0, 5, 5, 5, 14, 15,
        0, 5, 7, 7, 17, 17,
        0, 4, 6, 5, 15, 15,
        0, 4, 6, 6, 15, 15,
        2, 2, 4, 0, 8, 9,
        0, 3, 6, 4, 12, 12,
        0, 5, 6, 4, 16, 13,
        6, 7, 9, 0, 8, 0,
        0, 4, 5, 5, 13, 13,
        2, 7, 0, 0, 17, 18,
        1, 0, 2, 0, 4, 6,
        12, 4, 7, 11, 1, 0,
        3, 7, 0, 0, 7, 3,
        0, 5, 6, 6, 15, 15,
        0, 4, 7, 4, 16, 16,
        -1, 4, 6, 5, 14, 16,
        0, 3, 5, 4, 15, 15,
        0, 3, 8, 1, 16, 1,
        0, 5, 7, 3, 16, 16,
        0, 5, 1, 2, 17, 17,
        3, 8, 0, 0, 20, 20,
        2, 8, 0, 0, 20, 20,
        0, 6, 2, 3, 17, 17,
        2, 8, 0, 0, 19, 19,
        0, 5, 7, 4, 17, 17,
    };
    /**
     * This is the width of each pose in pixels, indexed by pose id rather than by slot. update
     * uses it for the arena and opponent-distance checks and for mirrorX, and paint uses it as the
     * shadow's width.
     */
    public byte attackWidths[] = new byte[] {
        22, 39, 24, 24, 22, 24,
        37, 36, 20, 43, 24, 37,
        39, 15, 50, 19, 43, 23,
        20, 22, 25, 25, 39, 44,
        20, 22, 19, 24, 21, 24,
        51, 20, 22, 40, 31, 51,
        51, 23, 39, 39, 23,
    };

    public byte stepLengths[] = new byte[] {
        42, 42, 28, 42, 41, 41,
        39, 28, 48, 30, 39, 41,
        41, 42, 27, 35, 27, 42,
        41, 41, 36, 38, 34, 18,
        31, 45, 24, 20, 21, 28,
        23, 46, 42, 43, 26, 24,
        27, 51, 31, 33, 42,
    };

    /**
     * These are the pose ids of the active sequence. In every sequence setMove builds, entry 0 is
     * pose 0 with a zero step, and most cases start at index 1, so that entry is skipped.
     */
    public byte frames[];
    /**
     * This is added to bodyY at each played step in both facings.
     */
    public byte frameOffsetY[];
    /**
     * This is the step along the facing direction: for non-walk actions it is added to bodyX
     * facing right and subtracted facing left. During a walk the sign follows gameScreen.facing
     * instead.
     */
    public byte frameOffsetX[];
    /**
     * This is the one-entry idle sequence, pose 0 with no movement. reset, setMove(1) and the end
     * of every sequence install it, so a standing fighter replays pose 0 on each update.
     */
    public byte noFrames[] = new byte[] { 0 };
    public byte noOffsetX[] = new byte[] { 0 };
    public byte noOffsetY[] = new byte[] { 0 };

    // Pairs of part id and box mode; mode 9 or 10 splits the box into two diagonal quarters
    public byte overrideTableA[] = new byte[] {
        0, 10, 1, 9, 12, 9, 13, 9, 18, 9, 19, 10, 20, 9, 21, 10, 22, 10, 23, 10,
        25, 10, 33, 9, 35, 10
    };
    /**
     * These are the same pairs for slots 2 and 3, matched against handWidths ids.
     */
    public byte overrideTableB[] = new byte[] { 19, 9, 20, 9, 27, 10 };
    /**
     * Only updateSkipFlag sets this in this class.
     */
    public boolean skipDraw = false;

    /**
     * This is the body's reference point in world coordinates: part x positions derive from bodyX
     * and part y positions are bodyY plus an offset. reset replaces these initial values with 180
     * and 80.
     */
    public short bodyX = 178;
    public short bodyY = 88;
    /**
     * This is the resting position. bodyY snaps back to savedBodyY when a sequence ends, cases
     * 15-19 of setMove restore both values before starting, and walking and several move endings
     * copy bodyX into savedBodyX.
     */
    public short savedBodyX = 50;
    public short savedBodyY = 88;

    /**
     * Scratch space for sortAndMin; after each update it holds the six part x positions in
     * ascending order.
     */
    public int sortBuffer[] = new int[] { 0, 0, 0, 0, 0, 0 };

    /**
     * These are the part ids of the current pose, one per slot, read from partIndices. renderParts
     * and paint use them to look up sizes and source origins, and update derives the sheet indices
     * from them.
     */
    public byte partId0;
    public byte partId1;
    public byte partId2;
    public byte partId3;
    public byte partId4;
    public byte partId5;

    /**
     * This holds the last result of sortAndMin.
     */
    public int minValue = 0;

    /**
     * This is the row start for the current pose in partIndices, partOffsetX and partOffsetY: pose
     * id times 6, so pose 31 starts at 186.
     */
    public int frameOffset = 0;
    /**
     * This is the index into frames of the next step to play. update plays the step at this index
     * and then increments it; once it reaches frames.length the next update ends the sequence. The
     * longest sequence setMove builds has 8 entries.
     */
    public byte frameIndex = 0;

    /**
     * These are the world coordinates of each slot's top-left for the current pose, already
     * mirrored when facing left. paint and renderParts subtract cameraX/cameraY to get screen
     * coordinates. reset sets all twelve to -1.
     */
    public int partX1;
    public int partY1;
    public int partX0;
    public int partY0;
    public int partX2;
    public int partY2;
    public int partX3;
    public int partY3;
    public int partX4;
    public int partY4;
    public int partX5;
    public int partY5;

    /**
     * This is the current pose's width from attackWidths, refreshed on each played step.
     */
    public short attackWidth = 0;
    /**
     * These are passed with minX and bodyY to setBounds at the end of update as the whole-body
     * size.
     */
    public int boundsWidth;
    public int boundsHeight;
    /**
     * This holds one value while sortAndMin swaps two entries.
     */
    public int swapTemp;
    /**
     * This is the leftmost of the six part x positions and becomes the left edge of the whole-body
     * bounds.
     */
    public int minX = 0;

    /**
     * These form the scratch box for one hit-test region in screen coordinates. adjustDrawClip
     * rewrites it in place according to drawMode before it is passed to setBounds.
     */
    public int drawX;
    public int drawY;
    public int drawW;
    public int drawH;
    public int drawMode;
    /**
     * This records whether the current slot's id was found in an override table, so renderParts
     * knows whether to fall back to the plain full box.
     */
    public boolean matched = false;

    /**
     * The life and energy fields are bytes, so values above 127 do not fit.
     */
    public byte life = 100;
    /**
     * spendEnergy lowers energy; reset refills it to maxEnergy rather than to a fixed 100.
     */
    public byte energy = 100;
    public byte maxEnergy = 100;

    /**
     * This only stores the parent. The part tables come from the field initialisers, and no image
     * exists until loadImages is called.
     */
    public FighterAnimator(Jcvd parent) {

        this.game = parent;

    }

    /**
     * Loads the normal and mirrored sheets for legs, hands, torsos and the head, 14 images in all,
     * and records the widths of the unflipped sheets. paint needs those widths when facing left,
     * to turn a source origin in the normal sheet into one in the mirrored sheet. The widths are
     * stored as bytes, so that arithmetic holds only for sheets up to 127 pixels wide.
     */
    public final void loadImages() {
        // Any exception from createImage ends the block with no report. Images assigned before the
        // exception stay loaded, and everything after it stays as it was.
        try {

            this.legImages = new Image[2];
            this.legImages[1] = Image.createImage("/legs2.png");
            this.legImages[0] = Image.createImage("/legs1.png");
            this.legImagesFlip = new Image[2];
            this.legImagesFlip[1] = Image.createImage("/legs2_flip.png");
            this.legImagesFlip[0] = Image.createImage("/legs1_flip.png");

            // These are measured from the unflipped sheets; paint uses them as the widths of the
            // mirrored sheets too.
            this.legImageWidths[0] = (byte) this.legImages[0].getWidth();
            this.legImageWidths[1] = (byte) this.legImages[1].getWidth();

            this.handImages = new Image[2];
            this.handImages[0] = Image.createImage("/hands0.png");
            this.handImages[1] = Image.createImage("/hands1.png");
            this.handImagesFlip = new Image[2];
            this.handImagesFlip[0] = Image.createImage("/hands0_flip.png");
            this.handImagesFlip[1] = Image.createImage("/hands1_flip.png");

            this.handImageWidths[0] = (byte) this.handImages[0].getWidth();
            this.handImageWidths[1] = (byte) this.handImages[1].getWidth();

            this.torsoImages = new Image[2];
            this.torsoImages[0] = Image.createImage("/torsos0.png");
            this.torsoImages[1] = Image.createImage("/torsos1.png");
            this.torsoImagesFlip = new Image[2];
            this.torsoImagesFlip[0] = Image.createImage("/torsos0_flip.png");
            this.torsoImagesFlip[1] = Image.createImage("/torsos1_flip.png");

            this.torsoImageWidths[0] = (byte) this.torsoImages[0].getWidth();
            this.torsoImageWidths[1] = (byte) this.torsoImages[1].getWidth();

            this.headImage = Image.createImage("/heads0.png");
            this.headImageFlip = Image.createImage("/heads0_flip.png");

            this.headWidth = (byte) this.headImage.getWidth();

        } catch (Exception loadErr) {
        }
    }

    /**
     * Drops the unflipped sheets and the head image but keeps the mirrored sheets and the measured
     * widths. loadImages must have run first, because this indexes legImages, torsoImages and
     * handImages. Facing right, paint draws from the emptied entries, so loadImages must run again
     * before that happens.
     */
    public final void releaseImages() {
        this.headImage = null;
        this.legImages[0] = null;
        this.legImages[1] = null;
        this.torsoImages[0] = null;
        this.torsoImages[1] = null;
        this.handImages[0] = null;
        this.handImages[1] = null;
    }

    /**
     * This returns the fighter to its round-start state. Health is refilled only when
     * checkSeriesLost is false; otherwise it carries over.
     */
    public final void reset() {
        // Clears every inputBuffer entry, along with the input count and round timer, so the new
        // round starts with no buffered input.
        for (int i = 0; i < this.game.gameScreen.inputBuffer.length; i++)
            this.game.gameScreen.inputBuffer[i] = 0;

        this.game.gameScreen.inputCount = 0;
        this.game.gameScreen.roundTimer = 0;

        if (!this.game.gameScreen.checkSeriesLost()) {
            this.life = 100;
            this.energy = this.maxEnergy;
        }

        // The start position 180, 80 is also stored as the saved position, so the first sequence
        // end and the cases that restore saved values bring the body back here.
        this.bodyX = 180;
        this.savedBodyX = 180;
        this.bodyY = 80;
        this.savedBodyY = 80;

        this.facing = "right";
        // Installing the idle sequence with frameIndex 0 makes the next update play pose 0 at
        // once.
        this.frames = this.noFrames;
        this.frameOffsetX = this.noOffsetX;
        this.frameOffsetY = this.noOffsetY;
        this.game.gameScreen.playerAction = "stand";
        this.frameIndex = 0;
        // paint and renderParts subtract cameraX 128, so bodyX 180 lands at screen x 52.
        this.game.gameScreen.cameraX = 128;

        // All twelve part coordinates are set to -1; the first update that plays a step overwrites
        // them.
        this.partX0 = -1;

        this.partY0 = -1;

        this.partX1 = -1;
        this.partY1 = -1;
        this.partX2 = -1;
        this.partY2 = -1;
        this.partX3 = -1;
        this.partY3 = -1;
        this.partX4 = -1;
        this.partY4 = -1;
        this.partX5 = -1;
        this.partY5 = -1;
    }

    // Modes 1-4 shrink the box to its top-left, top-right, bottom-left or bottom-right quarter
    public final void adjustDrawClip() {
        // Mode 0, like any value outside 0-4, leaves the box unchanged. Halving uses integer
        // division, so odd sizes lose a pixel: a 19 x 23 box at (50, 60) in mode 4 becomes 9 x 11
        // at (59, 71), and column 68 and row 82 are left out of every quarter.
        switch (this.drawMode) {
            case 0:
                this.drawX = this.drawX;
                this.drawY = this.drawY;
                this.drawW = this.drawW;
                this.drawH = this.drawH;
                break;
            case 1:
                this.drawX = this.drawX;
                this.drawY = this.drawY;
                this.drawW = this.drawW / 2;
                this.drawH = this.drawH / 2;
                break;
            case 2:
                // The shift uses the full width before drawW is halved on the next lines.
                // Computing it after the halving would move the box by a quarter of the width
                // instead of a half.
                this.drawX = this.drawX + (this.drawW / 2);
                this.drawY = this.drawY;
                this.drawW = this.drawW / 2;
                this.drawH = this.drawH / 2;
                break;
            case 3:
                this.drawX = this.drawX;
                this.drawY = this.drawY + (this.drawH / 2);
                this.drawW = this.drawW / 2;
                this.drawH = this.drawH / 2;
                break;
            case 4:
                this.drawX = this.drawX + (this.drawW / 2);
                this.drawY = this.drawY + (this.drawH / 2);
                this.drawW = this.drawW / 2;
                this.drawH = this.drawH / 2;
                break;
        }
    }

    /**
     * Advances the active sequence by one step and recomputes every derived value. It first
     * handles the last step (somersault turn, crouch hold, energy cost), then a finished sequence
     * (end effects and the return to standing). Next it plays the step at frameIndex for the
     * current facing, derives the sheet indices and runs renderParts. The final setBounds must
     * stay after renderParts, because renderParts leaves the bounds on the last part box it
     * checked.
     */
    public final void update() {
        byte back;
        // This is true when the step about to play is the last entry, one update before the
        // sequence ends.
        if (this.frameIndex == this.frames.length - 1) {
            // At the end of a somersault both fighters swap facing and moveQueued is cleared.
            // Because this happens before the last step is played, that step already uses the new
            // facing's branch.
            if (this.game.gameScreen.playerAction.equals("somersault")) {
                this.game.gameScreen.moveQueued = false;
                if (this.facing.equals("right")) {
                    this.facing = "left";
                    this.game.opponent.facing = "right";
                } else if (this.facing.equals("left")) {
                    this.facing = "right";
                    this.game.opponent.facing = "left";
                }
            }
            // While block is held, a crouch does not end. frameIndex goes back to 1 and the body
            // is moved back by step 1's offsets, so replaying that step below leaves bodyY where
            // it was: with a y step of 14, bodyY loses 14 here and gains it back when the step is
            // replayed.
            if (this.game.gameScreen.playerAction == "crouch"
                    && this.game.gameScreen.blockHeld) {
                this.frameIndex = 1;
                this.bodyX -= this.frameOffsetX[this.frameIndex];
                this.bodyY -= this.frameOffsetY[this.frameIndex];
            }
            // The cost is taken here, as the last step starts, so each play-through of these five
            // moves pays exactly once.
            if (this.game.gameScreen.playerAction == "sweep"
                    || this.game.gameScreen.playerAction == "kick360"
                    || this.game.gameScreen.playerAction == "flying"
                    || this.game.gameScreen.playerAction == "splitpunch"
                    || this.game.gameScreen.playerAction == "jump360") {
                spendEnergy();
            }
        }

        // The sequence has run out. With the idle sequence this happens on every update after the
        // first: frameIndex comes in as 1, is put back to 0 here, and pose 0 is played again
        // below.
        if (this.frameIndex >= this.frames.length) {
            // Somersault also swaps the direction code between 3 and 1 and makes the final
            // position the new resting one on both axes.
            if (this.game.gameScreen.playerAction.equals("somersault")) {
                if (this.game.gameScreen.facing == 3)
                    this.game.gameScreen.facing = 1;
                else if (this.game.gameScreen.facing == 1)
                    this.game.gameScreen.facing = 3;
                this.savedBodyX = this.bodyX;
                this.savedBodyY = this.bodyY;
            } else if (this.game.gameScreen.playerAction.equals("flying")
                    || this.game.gameScreen.playerAction.equals("fall")
                    || this.game.gameScreen.playerAction.equals("refacekick")
                    || this.game.gameScreen.playerAction.equals("restomach")) {
                // These actions keep their horizontal travel by saving bodyX, while bodyY still
                // snaps back to savedBodyY below.
                this.savedBodyX = this.bodyX;
            } else if (this.game.gameScreen.playerAction.equals("splitpunch")) {
                // Splitpunch ends with both fighters turned round, the direction code swapped and
                // opponent's posX set back to homeX.
                if (this.facing.equals("right")) {
                    this.facing = "left";
                    this.game.opponent.facing = "right";
                } else if (this.facing.equals("left")) {
                    this.facing = "right";
                    this.game.opponent.facing = "left";
                }
                if (this.game.gameScreen.facing == 3)
                    this.game.gameScreen.facing = 1;
                else if (this.game.gameScreen.facing == 1)
                    this.game.gameScreen.facing = 3;
                this.savedBodyX = this.bodyX;
                this.game.opponent.posX = this.game.opponent.homeX;
            }
            // When any action other than standing or the empty string finishes, the buffered
            // input, its count and the input timer are cleared.
            if (this.game.gameScreen.playerAction != "stand"
                    && this.game.gameScreen.playerAction != "") {
                for (back = 0; back < this.game.gameScreen.inputBuffer.length; back = (byte) (back + 1))
                    this.game.gameScreen.inputBuffer[back] = 0;
                this.game.gameScreen.inputCount = 0;
                this.game.gameScreen.inputTimer = 0;
            }
            // This returns to the idle sequence. bodyY snaps to savedBodyY, discarding whatever
            // vertical offset the finished sequence left behind.
            this.frames = this.noFrames;
            this.frameOffsetX = this.noOffsetX;
            this.frameOffsetY = this.noOffsetY;
            this.game.gameScreen.playerAction = "stand";
            this.bodyY = this.savedBodyY;
            this.frameIndex = 0;
            // Clearing hitLanded lets renderParts test part boxes again.
            this.game.gameScreen.hitLanded = false;
            if (this.game.gameScreen.playerAction != "stand")
                this.game.gameScreen.inputTimer = 0;
        }
        if (this.facing.equals("right")) {
            // updateSkipFlag runs before frameIndex is incremented, so its frameIndex tests refer
            // to the step about to be played.
            updateSkipFlag();
            if (this.frameIndex < this.frames.length) {
                this.frameOffset = 0;
                this.frameOffset = this.frames[this.frameIndex] * 6;
                this.attackWidth = this.attackWidths[this.frames[this.frameIndex]];
                // Non-walk actions step forward. The step is added only while the right edge bodyX
                // + attackWidth stays left of 335, and bodyX is then held at 28 or more; with
                // bodyX 20 the clamp adds 8 to give 28.
                if (this.game.gameScreen.playerAction != "walk") {
                    if (this.bodyX + this.attackWidth < 335)
                        this.bodyX = (short) (this.bodyX + this.frameOffsetX[this.frameIndex]);
                    if (this.bodyX < 28)
                        this.bodyX = (short) (this.bodyX + (short) (28 - this.bodyX));
                } else if (this.game.gameScreen.moveQueued
                        && this.game.gameScreen.facing == 1) {
                    if (this.bodyX - this.frameOffsetX[this.frameIndex] > 38)
                        this.bodyX = (short) (this.bodyX - this.frameOffsetX[this.frameIndex]);
                    this.savedBodyX = this.bodyX;
                } else if (this.game.gameScreen.moveQueued
                        && this.game.gameScreen.facing == 3) {
                    // For direction 3, the step is added only while the body's right edge stays
                    // more than 10 pixels left of opponent.posX.
                    if (this.bodyX + this.attackWidth < this.game.opponent.posX - 10)
                        this.bodyX = (short) (this.bodyX + this.frameOffsetX[this.frameIndex]);
                    this.savedBodyX = this.bodyX;
                }
                // Vertical steps are applied with no bounds check in either facing.
                this.bodyY = (short) (this.bodyY + this.frameOffsetY[this.frameIndex]);
                // With the body at (178, 88), pose 1 places head id 0 at (195, 88), torso 11 at
                // (192, 92), slots 2 and 3 at (189, 94) and (202, 95), slot 4 id 23 at (178, 104)
                // and slot 5 id 17 at (196, 103).
                this.partId0 = this.partIndices[this.frameOffset];
                this.partX0 = this.bodyX + this.partOffsetX[this.frameOffset];
                this.partY0 = this.bodyY + this.partOffsetY[this.frameOffset];
                this.partId1 = this.partIndices[this.frameOffset + 1];
                this.partX1 = this.bodyX +
                        this.partOffsetX[this.frameOffset + 1];
                this.partY1 = this.bodyY +
                        this.partOffsetY[this.frameOffset + 1];
                this.partId2 = this.partIndices[this.frameOffset + 2];
                this.partX2 = this.bodyX +
                        this.partOffsetX[this.frameOffset + 2];
                this.partY2 = this.bodyY +
                        this.partOffsetY[this.frameOffset + 2];
                this.partId3 = this.partIndices[this.frameOffset + 3];
                this.partX3 = this.bodyX +
                        this.partOffsetX[this.frameOffset + 3];
                this.partY3 = this.bodyY +
                        this.partOffsetY[this.frameOffset + 3];
                this.partId4 = this.partIndices[this.frameOffset + 4];
                this.partX4 = this.bodyX +
                        this.partOffsetX[this.frameOffset + 4];
                this.partY4 = this.bodyY +
                        this.partOffsetY[this.frameOffset + 4];
                this.partId5 = this.partIndices[this.frameOffset + 5];
                this.partX5 = this.bodyX +
                        this.partOffsetX[this.frameOffset + 5];
                this.partY5 = this.bodyY +
                        this.partOffsetY[this.frameOffset + 5];
                // frameIndex advances only after a step is played; the next update then detects
                // the end of the sequence.
                this.frameIndex = (byte) (this.frameIndex + 1);
            }
        } else {
            // Facing left, the parts are mirrored about bodyX + mirrorWidth / 2.
            updateSkipFlag();
            if (this.frameIndex < this.frames.length) {
                this.frameOffset = 0;
                this.frameOffset = this.frames[this.frameIndex] * 6;
                this.attackWidth = this.attackWidths[this.frames[this.frameIndex]];
                // Facing left, a forward step moves left. It is subtracted only while bodyX -
                // attackWidth stays above 38, and bodyX is then held at 335 or less; at 340 the
                // clamp subtracts 5.
                if (this.game.gameScreen.playerAction != "walk") {
                    if (this.bodyX - this.attackWidth > 38)
                        this.bodyX = (short) (this.bodyX - this.frameOffsetX[this.frameIndex]);
                    if (this.bodyX > 335)
                        this.bodyX = (short) (this.bodyX - (short) (this.bodyX - 335));
                } else if (this.game.gameScreen.moveQueued
                        && this.game.gameScreen.facing == 3) {
                    // Direction code 3 moves right by the step only if the right edge after the
                    // move stays below 335, so the body never passes 335 on this path.
                    if (this.bodyX + this.frameOffsetX[this.frameIndex] + this.attackWidth < 335)
                        this.bodyX = (short) (this.bodyX + this.frameOffsetX[this.frameIndex]);
                    this.savedBodyX = this.bodyX;
                } else if (this.game.gameScreen.moveQueued
                        && this.game.gameScreen.facing == 1) {
                    // For direction 1, the step is subtracted only while the body stays more than
                    // 10 pixels right of opponent.posX + frameXOff.
                    if (this.game.opponent.posX + this.game.opponent.frameXOff < this.bodyX - 10)
                        this.bodyX = (short) (this.bodyX - this.frameOffsetX[this.frameIndex]);
                    this.savedBodyX = this.bodyX;
                }
                // As when facing right, the vertical step is applied directly.
                this.bodyY = (short) (this.bodyY + this.frameOffsetY[this.frameIndex]);
                // All three branches give the same result, bodyX + mirrorWidth - attackWidth. With
                // attackWidth 39, mirrorX is bodyX - 17.
                if (this.mirrorWidth < this.attackWidth) {
                    this.mirrorX = (short) (this.bodyX - (this.attackWidth - this.mirrorWidth));
                } else if (this.mirrorWidth > this.attackWidth) {
                    this.mirrorX = (short) (this.bodyX + (this.mirrorWidth - this.attackWidth));
                } else {
                    this.mirrorX = this.bodyX;
                }
                // Each mirrored x is mirrorX + attackWidth - width - offset, which reduces to bodyX
                // + 22 - offset - width, so attackWidth cancels out. For example, a torso 13 wide
                // at offset 4 spans bodyX + 4 to bodyX + 17 facing right, and bodyX + 5 to bodyX +
                // 18 facing left.
                this.partId0 = this.partIndices[this.frameOffset];
                this.partX0 = this.mirrorX - this.headWidths[this.partId0] -
                        this.partOffsetX[this.frameOffset] + this.attackWidth;
                this.partY0 = this.bodyY + this.partOffsetY[this.frameOffset];
                this.partId1 = this.partIndices[this.frameOffset + 1];
                this.partX1 = this.mirrorX - this.torsoWidths[this.partId1] -
                        this.partOffsetX[this.frameOffset + 1] + this.attackWidth;
                this.partY1 = this.bodyY + this.partOffsetY[this.frameOffset + 1];
                this.partId2 = this.partIndices[this.frameOffset + 2];
                this.partX2 = this.mirrorX - this.handWidths[this.partId2] -
                        this.partOffsetX[this.frameOffset + 2] + this.attackWidth;
                this.partY2 = this.bodyY + this.partOffsetY[this.frameOffset + 2];
                this.partId3 = this.partIndices[this.frameOffset + 3];
                this.partX3 = this.mirrorX - this.handWidths[this.partId3] -
                        this.partOffsetX[this.frameOffset + 3] + this.attackWidth;
                this.partY3 = this.bodyY + this.partOffsetY[this.frameOffset + 3];
                this.partId4 = this.partIndices[this.frameOffset + 4];
                this.partX4 = this.mirrorX - this.legWidths[this.partId4] -
                        this.partOffsetX[this.frameOffset + 4] + this.attackWidth;
                this.partY4 = this.bodyY + this.partOffsetY[this.frameOffset + 4];
                this.partId5 = this.partIndices[this.frameOffset + 5];
                this.partX5 = this.mirrorX - this.legWidths[this.partId5] -
                        this.partOffsetX[this.frameOffset + 5] + this.attackWidth;
                this.partY5 = this.bodyY + this.partOffsetY[this.frameOffset + 5];
                this.frameIndex = (byte) (this.frameIndex + 1);
            }
        }

        // These are sheet indices per slot: hands split at id 18, legs at 32, torsos at 12. For
        // pose 1, slot 3 id 11 gives 11 / 18 = 0 (hands0) and slot 5 id 17 gives 17 / 32 = 0
        // (legs1). They are recomputed even when no step was played, from the ids already held.
        this.handFrame0 = (byte) (this.partId3 / 18);
        this.legFrame0 = (byte) (this.partId5 / 32);
        this.torsoFrame0 = (byte) (this.partId1 / 12);
        this.legFrame1 = (byte) (this.partId4 / 32);
        this.handFrame1 = (byte) (this.partId2 / 18);

        // Part boxes are checked against the positions just computed, before the whole-body bounds
        // are set.
        renderParts();

        // The whole-body bounds start at the leftmost part; for pose 1 above that is slot 4 at
        // 178.
        this.minX = sortAndMin(this.partX0, this.partX1, this.partX2, this.partX3, this.partX4, this.partX5);
        super.setBounds(this.minX, this.bodyY, this.boundsWidth, this.boundsHeight);
    }

    /**
     * Passes each part's box, in screen coordinates, to gameScreen.checkHits by first setting it
     * as this object's bounds. The order is slot 5, torso, head, slot 3, slot 2, then slot 4, and
     * nothing happens while gameScreen.hitLanded is set. Leg and hand ids listed in the override
     * tables are checked as two diagonal quarters instead of one full box. Each call leaves the
     * bounds on the last box checked, which update then replaces.
     */
    public final void renderParts() {
        if (!this.game.gameScreen.hitLanded) {
            this.matched = false;
            int partIndex = 0;
            // The scan moves two entries at a time, so only ids are compared and each mode is read
            // from the entry that follows.
            while (partIndex < this.overrideTableA.length) {
                if (this.partId5 == this.overrideTableA[partIndex]) {
                    this.matched = true;
                    this.drawMode = this.overrideTableA[partIndex + 1];
                    this.drawX = this.partX5 - this.game.gameScreen.cameraX;
                    this.drawY = this.partY5 - this.game.gameScreen.cameraY;
                    this.drawW = this.legWidths[this.partId5];
                    this.drawH = this.legHeights[this.partId5];
                    // The full box is saved because adjustDrawClip overwrites drawX to drawH in
                    // place. Without the restore, the second quarter would be cut from the first
                    // quarter instead of from the full box.
                    int backupX = this.drawX;
                    int backupY = this.drawY;
                    int backupW = this.drawW;
                    int backupH = this.drawH;
                    // Mode 9 checks the top-left and then the bottom-right quarter facing right,
                    // and the top-right and then the bottom-left facing left, so the diagonal
                    // flips with the mirrored sprite.
                    if (this.drawMode == 9) {
                        if (this.facing.equals("right"))
                            this.drawMode = 1;
                        else
                            this.drawMode = 2;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 4;
                        else
                            this.drawMode = 3;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else if (this.drawMode == 10) {
                        if (this.facing.equals("right"))
                            this.drawMode = 2;
                        else
                            this.drawMode = 1;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 3;
                        else
                            this.drawMode = 4;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else {
                        adjustDrawClip();
                        super.setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    }
                    break;
                }
                partIndex += 2;
            }
            // With no override, the whole leg box is checked once in mode 0, unchanged.
            if (!this.matched) {
                this.matched = false;
                this.drawMode = 0;
                this.drawX = this.partX5 - this.game.gameScreen.cameraX;
                this.drawY = this.partY5 - this.game.gameScreen.cameraY;
                this.drawW = this.legWidths[this.partId5];
                this.drawH = this.legHeights[this.partId5];
                adjustDrawClip();
                setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                this.game.gameScreen.checkHits();
            }
            // The torso and head are never split; they are always checked as full boxes in mode 0.
            this.drawMode = 0;
            this.drawX = this.partX1 - this.game.gameScreen.cameraX;
            this.drawY = this.partY1 - this.game.gameScreen.cameraY;
            this.drawW = this.torsoWidths[this.partId1];
            this.drawH = this.torsoHeights[this.partId1];
            adjustDrawClip();
            setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
            this.game.gameScreen.checkHits();

            this.drawMode = 0;
            this.drawX = this.partX0 - this.game.gameScreen.cameraX;
            this.drawY = this.partY0 - this.game.gameScreen.cameraY;
            this.drawW = this.headWidths[this.partId0];
            this.drawH = this.headHeights[this.partId0];
            adjustDrawClip();
            setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
            this.game.gameScreen.checkHits();

            // Slots 3 and 2 use overrideTableB and take their size from handWidths and handHeights.
            this.matched = false;
            partIndex = 0;
            while (partIndex < this.overrideTableB.length) {
                if (this.partId3 == this.overrideTableB[partIndex]) {
                    this.matched = true;
                    this.drawMode = this.overrideTableB[partIndex + 1];
                    this.drawX = this.partX3 - this.game.gameScreen.cameraX;
                    this.drawY = this.partY3 - this.game.gameScreen.cameraY;
                    this.drawW = this.handWidths[this.partId3];
                    this.drawH = this.handHeights[this.partId3];
                    int backupX = this.drawX;
                    int backupY = this.drawY;
                    int backupW = this.drawW;
                    int backupH = this.drawH;
                    if (this.drawMode == 9) {
                        if (this.facing.equals("right"))
                            this.drawMode = 1;
                        else
                            this.drawMode = 2;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 4;
                        else
                            this.drawMode = 3;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else if (this.drawMode == 10) {
                        if (this.facing.equals("right"))
                            this.drawMode = 2;
                        else
                            this.drawMode = 1;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 3;
                        else
                            this.drawMode = 4;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else {
                        adjustDrawClip();
                        super.setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    }
                    break;
                }
                partIndex += 2;
            }
            if (!this.matched) {
                this.drawMode = 0;
                this.drawX = this.partX3 - this.game.gameScreen.cameraX;
                this.drawY = this.partY3 - this.game.gameScreen.cameraY;
                this.drawW = this.handWidths[this.partId3];
                this.drawH = this.handHeights[this.partId3];
                adjustDrawClip();
                setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                this.game.gameScreen.checkHits();
            }
            // Slot 2 repeats the slot 3 steps with its own id and position. Both hand slots share
            // overrideTableB, so ids 19, 20 and 27 are split in either slot.
            this.matched = false;
            for (partIndex = 0; partIndex < this.overrideTableB.length; partIndex += 2) {
                if (this.partId2 == this.overrideTableB[partIndex]) {
                    this.matched = true;
                    this.drawMode = this.overrideTableB[partIndex + 1];
                    this.drawX = this.partX2 - this.game.gameScreen.cameraX;
                    this.drawY = this.partY2 - this.game.gameScreen.cameraY;
                    this.drawW = this.handWidths[this.partId2];
                    this.drawH = this.handHeights[this.partId2];
                    int backupX = this.drawX;
                    int backupY = this.drawY;
                    int backupW = this.drawW;
                    int backupH = this.drawH;
                    if (this.drawMode == 9) {
                        if (this.facing.equals("right"))
                            this.drawMode = 1;
                        else
                            this.drawMode = 2;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 4;
                        else
                            this.drawMode = 3;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else if (this.drawMode == 10) {
                        if (this.facing.equals("right"))
                            this.drawMode = 2;
                        else
                            this.drawMode = 1;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 3;
                        else
                            this.drawMode = 4;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else {
                        adjustDrawClip();
                        super.setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    }
                    break;
                }
            }
            if (!this.matched) {
                this.matched = false;
                this.drawMode = 0;
                this.drawX = this.partX2 - this.game.gameScreen.cameraX;
                this.drawY = this.partY2 - this.game.gameScreen.cameraY;
                this.drawW = this.handWidths[this.partId2];
                this.drawH = this.handHeights[this.partId2];
                adjustDrawClip();
                setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                this.game.gameScreen.checkHits();
            }

            // Slot 4 uses overrideTableA and legWidths again, like slot 5.
            this.matched = false;
            for (partIndex = 0; partIndex < this.overrideTableA.length; partIndex += 2) {
                if (this.partId4 == this.overrideTableA[partIndex]) {
                    this.matched = true;
                    this.drawMode = this.overrideTableA[partIndex + 1];
                    this.drawX = this.partX4 - this.game.gameScreen.cameraX;
                    this.drawY = this.partY4 - this.game.gameScreen.cameraY;
                    this.drawW = this.legWidths[this.partId4];
                    this.drawH = this.legHeights[this.partId4];
                    int backupX = this.drawX;
                    int backupY = this.drawY;
                    int backupW = this.drawW;
                    int backupH = this.drawH;
                    if (this.drawMode == 9) {
                        if (this.facing.equals("right"))
                            this.drawMode = 1;
                        else
                            this.drawMode = 2;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 4;
                        else
                            this.drawMode = 3;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else if (this.drawMode == 10) {
                        if (this.facing.equals("right"))
                            this.drawMode = 2;
                        else
                            this.drawMode = 1;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                        this.drawX = backupX;
                        this.drawY = backupY;
                        this.drawW = backupW;
                        this.drawH = backupH;
                        if (this.facing.equals("right"))
                            this.drawMode = 3;
                        else
                            this.drawMode = 4;
                        adjustDrawClip();
                        setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    } else {
                        adjustDrawClip();
                        super.setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                        this.game.gameScreen.checkHits();
                    }
                    break;
                }
            }
            if (!this.matched) {
                this.drawMode = 0;
                this.drawX = this.partX4 - this.game.gameScreen.cameraX;
                this.drawY = this.partY4 - this.game.gameScreen.cameraY;
                this.drawW = this.legWidths[this.partId4];
                this.drawH = this.legHeights[this.partId4];
                adjustDrawClip();
                setBounds(this.drawX, this.drawY, this.drawW, this.drawH);
                this.game.gameScreen.checkHits();
            }
        }
    }

    /**
     * Sets skipDraw from the pair of fighter actions. A flying move against a crouching opponent,
     * or a sweep against a jumping one, sets it only once frameIndex is above 3. A punch or punch1
     * against a crouch sets it once frameIndex is above 1, and every other pairing sets it at
     * once. No branch here sets it back to false.
     */
    public final void updateSkipFlag() {
        if (this.game.gameScreen.playerAction == "flying"
                && this.game.gameScreen.opponentAction == "crouch") {
            if (this.frameIndex > 3)
                this.skipDraw = true;
        } else if (this.game.gameScreen.playerAction == "sweep"
                && this.game.gameScreen.opponentAction == "jump") {
            if (this.frameIndex > 3)
                this.skipDraw = true;
        } else if ((this.game.gameScreen.playerAction == "punch"
                || this.game.gameScreen.playerAction == "punch1")
                && this.game.gameScreen.opponentAction == "crouch") {
            if (this.frameIndex > 1)
                this.skipDraw = true;
        } else {
            this.skipDraw = true;
        }
    }

    /**
     * Sorts the six values ascending in sortBuffer by comparing each position with every later one
     * and swapping when the earlier value is larger. It returns the smallest and also stores it in
     * minValue. For example, 195, 192, 189, 202, 178, 196 becomes 178, 189, 192, 195, 196, 202 and
     * returns 178; equal values are never swapped.
     */
    public final int sortAndMin(int x0, int x1, int x2, int x3, int x4, int x5) {
        this.sortBuffer[0] = x0;
        this.sortBuffer[1] = x1;
        this.sortBuffer[2] = x2;
        this.sortBuffer[3] = x3;
        this.sortBuffer[4] = x4;
        this.sortBuffer[5] = x5;
        // i stops at 4 and j runs up to 5, so each of the 15 position pairs is compared once and
        // position i holds its final value when its inner loop ends.
        for (byte i = 0; i < 5; i = (byte) (i + 1)) {
            for (byte j = (byte) (i + 1); j <= 5; j = (byte) (j + 1)) {
                if (this.sortBuffer[i] > this.sortBuffer[j]) {
                    this.swapTemp = this.sortBuffer[i];
                    this.sortBuffer[i] = this.sortBuffer[j];
                    this.sortBuffer[j] = this.swapTemp;
                }
            }
        }
        this.minValue = this.sortBuffer[0];
        return this.minValue;
    }

    /**
     * Installs the frame sequence for a move id: frames gives the pose for each step and
     * frameOffsetX/Y the body step taken with it. Most cases also clear gameScreen.hitLanded and
     * actionDone and start playback at index 1. An id with no case, such as 4, 14 or 20 to 22,
     * changes nothing. When no bounds check skips a step, most sequences' steps sum to zero on
     * both axes so the body ends where it began; case 2's x steps 4, 0, -4 are one example.
     */
    public final void setMove(byte moveId) {
        byte[] newFrames;
        byte[] offsetX;
        byte[] offsetY;
        switch (moveId) {
            // This goes straight to the idle sequence without touching frameIndex or the flags.
            case 1:
                this.frames = this.noFrames;
                this.frameOffsetX = this.noOffsetX;
                this.frameOffsetY = this.noOffsetY;
                break;
            case 2:
                newFrames = new byte[] { 0, 1, 1, 0 };
                offsetX = new byte[] { 0, 4, 0, -4 };
                offsetY = new byte[] { 0, 1, 0, -1 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            case 3:
                // The sequence depends on opponent.spriteSet, and set 2 holds pose 2 for one extra
                // step. A spriteSet outside 1 to 3 leaves the previous frames in place, although
                // frameIndex still becomes 1 below.
                switch (this.game.opponent.spriteSet) {
                    case 1:
                    case 3:
                        newFrames = new byte[] { 0, 2, 16, 16, 2, 0 };
                        offsetX = new byte[] { 0, 4, 16, 0, -16, -4 };
                        offsetY = new byte[] { 0, 15, -1, 0, 1, -15 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                    case 2:
                        newFrames = new byte[] { 0, 2, 2, 16, 16, 2, 0 };
                        offsetX = new byte[] { 0, 4, 0, 16, 0, -16, -4 };
                        offsetY = new byte[] { 0, 15, 0, -1, 0, 1, -15 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                }
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frameIndex = 1;
                break;
            case 5:
                newFrames = new byte[] { 0, 10, 11, 10, 0 };
                offsetX = new byte[] { 0, 10, 1, -1, -10 };
                offsetY = new byte[] { 0, 2, -2, 2, -2 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            case 6:
                // Sets 2 and 3 rise and fall by 12 in the middle steps instead of 2. In every
                // variant the y steps cancel and the x steps sum to 20, so the body ends 20 pixels
                // further forward.
                switch (this.game.opponent.spriteSet) {
                    case 1:
                        newFrames = new byte[] { 0, 8, 9, 9, 8, 0 };
                        offsetX = new byte[] { 0, 5, 7, 0, 9, -1 };
                        offsetY = new byte[] { 0, -13, -2, 0, 2, 13 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                    case 2:
                    case 3:
                        newFrames = new byte[] { 0, 8, 9, 9, 8, 0 };
                        offsetX = new byte[] { 0, 5, 7, 0, 9, -1 };
                        offsetY = new byte[] { 0, -13, -12, 0, 12, 13 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                }
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frameIndex = 1;
                break;
            // The x steps 2, 2, -5, 6, -5 and the y steps both cancel, so the body returns to its
            // start.
            case 7:
                newFrames = new byte[] { 0, 31, 32, 33, 31, 0 };
                offsetX = new byte[] { 0, 2, 2, -5, 6, -5 };
                offsetY = new byte[] { 0, -1, 2, -1, -1, 1 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            case 8:
                newFrames = new byte[] { 0, 12, 12, 0 };
                offsetX = new byte[] { 0, 3, 0, -3 };
                offsetY = new byte[] { 0, 1, 0, -1 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            // This plays poses 3 to 6 and back through 5; the steps cancel on both axes.
            case 9:
                newFrames = new byte[] { 0, 3, 4, 5, 6, 5, 0 };
                offsetX = new byte[] { 0, 3, 0, 3, -2, 2, -6 };
                offsetY = new byte[] { 0, 1, 0, 0, 2, -2, -1 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            case 10:
                newFrames = new byte[] { 0, 13, 14, 14, 15, 0 };
                offsetX = new byte[] { 0, 3, -11, 5, 16, -13 };
                offsetY = new byte[] { 0, -11, -4, 2, 10, 3 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            // Unlike most cases, this one leaves actionDone as it was. Its x steps sum to 62, so
            // the move ends 62 pixels forward if no step is blocked, while its y steps cancel.
            case 11:
                newFrames = new byte[] { 0, 24, 25, 26, 27, 28, 24, 0 };
                offsetX = new byte[] { 0, 0, 6, 16, 0, 25, 15, 0 };
                offsetY = new byte[] { 0, 12, -26, -13, 2, -2, 39, -12 };
                this.game.gameScreen.hitLanded = false;
                this.frameIndex = 1;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                break;
            // This is pose 2 with a 14-pixel drop on the first played step, taken back on the
            // last, and no horizontal movement.
            case 12:
                newFrames = new byte[] { 0, 2, 2, 0 };
                offsetX = new byte[] { 0, 0, 0, 0 };
                offsetY = new byte[] { 0, 14, 0, -14 };
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            // Neither hitLanded nor actionDone is cleared here. The body rises 21 on the first
            // played step and comes back on the last.
            case 13:
                newFrames = new byte[] { 0, 8, 8, 8, 0 };
                offsetX = new byte[] { 0, 7, 0, 0, -7 };
                offsetY = new byte[] { 0, -21, 0, 0, 21 };
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            case 15:
                // Poses 40 and 34 are used when the direction code is 1 while facing right, or 3
                // while facing left, and distanceBand is 2 or 3; otherwise poses 17 and 18 are
                // used. Either way the x steps 3, 2, 3 move the body 8 forward.
                if (this.facing.equals("right")) {
                    if (this.game.gameScreen.facing == 1 && (this.game.gameScreen.distanceBand == 2
                            || this.game.gameScreen.distanceBand == 3)) {
                        newFrames = new byte[] { 0, 40, 34, 0 };
                        offsetX = new byte[] { 0, 3, 2, 3 };
                        offsetY = new byte[] { 0, 1, 0, -1 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                    } else {
                        newFrames = new byte[] { 0, 17, 18, 0 };
                        offsetX = new byte[] { 0, 3, 2, 3 };
                        offsetY = new byte[] { 0, 1, 0, -1 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                    }
                } else if (this.game.gameScreen.facing == 3 && (this.game.gameScreen.distanceBand == 2
                        || this.game.gameScreen.distanceBand == 3)) {
                    newFrames = new byte[] { 0, 40, 34, 0 };
                    offsetX = new byte[] { 0, 3, 2, 3 };
                    offsetY = new byte[] { 0, 1, 0, -1 };
                    this.frames = newFrames;
                    this.frameOffsetX = offsetX;
                    this.frameOffsetY = offsetY;
                } else {
                    newFrames = new byte[] { 0, 17, 18, 0 };
                    offsetX = new byte[] { 0, 3, 2, 3 };
                    offsetY = new byte[] { 0, 1, 0, -1 };
                    this.frames = newFrames;
                    this.frameOffsetX = offsetX;
                    this.frameOffsetY = offsetY;
                }
                // Restoring savedBodyX/Y first makes the sequence start from the resting position,
                // whatever bodyX and bodyY were when it was requested.
                this.bodyX = this.savedBodyX;
                this.bodyY = this.savedBodyY;
                this.frameIndex = 1;
                break;
            // The x steps sum to -5, so the body ends 5 pixels back, while the y steps 9, 16 and
            // -25 cancel.
            case 16:
                newFrames = new byte[] { 0, 22, 22, 23, 23, 23, 0 };
                offsetX = new byte[] { 0, 0, 0, -10, 0, 0, 5 };
                offsetY = new byte[] { 0, 9, 0, 16, 0, 0, -25 };
                this.bodyX = this.savedBodyX;
                this.bodyY = this.savedBodyY;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.frameIndex = 1;
                break;
            // Each of the three steps moves 2 back, 6 in all, with a 6-pixel dip and return; case
            // 18 does the same with a 4-pixel dip.
            case 17:
                newFrames = new byte[] { 0, 20, 20, 0 };
                offsetX = new byte[] { 0, -2, -2, -2 };
                offsetY = new byte[] { 0, 6, 0, -6 };
                this.bodyX = this.savedBodyX;
                this.bodyY = this.savedBodyY;
                this.frameIndex = 1;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                break;
            case 18:
                newFrames = new byte[] { 0, 21, 21, 0 };
                offsetX = new byte[] { 0, -2, -2, -2 };
                offsetY = new byte[] { 0, 4, 0, -4 };
                this.bodyX = this.savedBodyX;
                this.bodyY = this.savedBodyY;
                this.frameIndex = 1;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                break;
            // This is only a one-pixel dip and return, played from the saved position.
            case 19:
                newFrames = new byte[] { 0, 19, 19, 0 };
                offsetX = new byte[] { 0, 0, 0, 0 };
                offsetY = new byte[] { 0, 1, 0, -1 };
                this.bodyX = this.savedBodyX;
                this.bodyY = this.savedBodyY;
                this.frameIndex = 1;
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                break;
            // There are three variants by opponent.spriteSet, all with poses 8, 29, 30, 29, 8 but
            // different steps; their x steps total 65, 63 and 81 for sets 1, 2 and 3. This case
            // leaves frameIndex as it is, so the value already held decides where playback starts.
            case 23:
                switch (this.game.opponent.spriteSet) {
                    case 1:
                        newFrames = new byte[] { 0, 8, 29, 30, 29, 8, 0 };
                        offsetX = new byte[] { 0, 7, 13, 13, 13, 7, 12 };
                        offsetY = new byte[] { 0, -13, -1, 0, 0, 1, 12 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                    case 2:
                        newFrames = new byte[] { 0, 8, 29, 30, 29, 8, 0 };
                        offsetX = new byte[] { 0, 6, 11, 14, 11, 6, 15 };
                        offsetY = new byte[] { 0, -15, -6, 6, -6, 6, 15 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                    case 3:
                        newFrames = new byte[] { 0, 8, 29, 30, 29, 8, 0 };
                        offsetX = new byte[] { 0, 9, 14, 17, 14, 9, 18 };
                        offsetY = new byte[] { 0, -15, -6, 6, -6, 6, 15 };
                        this.frames = newFrames;
                        this.frameOffsetX = offsetX;
                        this.frameOffsetY = offsetY;
                        break;
                }
                this.game.gameScreen.hitLanded = false;
                this.game.gameScreen.actionDone = false;
                break;
            // This plays the same poses as case 10 with slightly different steps and also sets
            // playerAction to "win". hitLanded, actionDone and frameIndex are left as they are.
            case 24:
                newFrames = new byte[] { 0, 13, 14, 14, 15, 0 };
                offsetX = new byte[] { 0, 3, -11, 0, 21, -13 };
                offsetY = new byte[] { 0, -11, -2, 0, 10, 3 };
                this.frames = newFrames;
                this.frameOffsetX = offsetX;
                this.frameOffsetY = offsetY;
                this.game.gameScreen.playerAction = "win";
                break;
        }
    }

    /**
     * Each part is drawn by clipping to its box and drawing the whole sheet shifted back by the
     * part's source origin, so only that region shows.
     * The draw order is slot 3, slot 5, torso, head, slot 4, slot 2, so later parts cover earlier
     * ones.
     */
    public final void paint(Graphics g) {
        // Facing right, the normal sheets are used and source origins come straight from the
        // offset tables.
        if (this.facing.equals("right")) {
            g.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            g.setClip(this.partX3 - this.game.gameScreen.cameraX, this.partY3 - this.game.gameScreen.cameraY,
                    this.handWidths[this.partId3], this.handHeights[this.partId3]);
            // handFrame0, set in update from partId3 / 18, picks hands0 or hands1 for slot 3.
            g.drawImage(this.handImages[this.handFrame0],
                    this.partX3 - this.game.gameScreen.cameraX - this.handOffsetX[this.partId3],
                    this.partY3 - this.game.gameScreen.cameraY - this.handOffsetY[this.partId3], Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX5 - this.game.gameScreen.cameraX, this.partY5 - this.game.gameScreen.cameraY,
                    this.legWidths[this.partId5], this.legHeights[this.partId5]);
            g.drawImage(this.legImages[this.legFrame0],
                    this.partX5 - this.game.gameScreen.cameraX -
                            this.legOffsetX[this.partId5],
                    this.partY5 - this.game.gameScreen.cameraY -
                            this.legOffsetY[this.partId5],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX1 - this.game.gameScreen.cameraX, this.partY1 - this.game.gameScreen.cameraY,
                    this.torsoWidths[this.partId1], this.torsoHeights[this.partId1]);
            g.drawImage(this.torsoImages[this.torsoFrame0],
                    this.partX1 - this.game.gameScreen.cameraX -
                            this.torsoOffsetX[this.partId1],
                    this.partY1 - this.game.gameScreen.cameraY -
                            this.torsoOffsetY[this.partId1],
                    Graphics.TOP | Graphics.LEFT);
            // For head id 2 at world x 195 with cameraX 128, the clip starts at screen x 67 and
            // the sheet is drawn at 67 - 13 = 54, so only sheet columns 13 to 18 show.
            g.setClip(this.partX0 - this.game.gameScreen.cameraX, this.partY0 - this.game.gameScreen.cameraY,
                    this.headWidths[this.partId0], this.headHeights[this.partId0]);
            g.drawImage(this.headImage,
                    this.partX0 - this.game.gameScreen.cameraX - this.headOffsetX[this.partId0],
                    this.partY0 - this.game.gameScreen.cameraY - this.headOffsetY[this.partId0],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX4 - this.game.gameScreen.cameraX, this.partY4 - this.game.gameScreen.cameraY,
                    this.legWidths[this.partId4], this.legHeights[this.partId4]);
            g.drawImage(this.legImages[this.legFrame1],
                    this.partX4 - this.game.gameScreen.cameraX -
                            this.legOffsetX[this.partId4],
                    this.partY4 - this.game.gameScreen.cameraY -
                            this.legOffsetY[this.partId4],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX2 - this.game.gameScreen.cameraX, this.partY2 - this.game.gameScreen.cameraY,
                    this.handWidths[this.partId2], this.handHeights[this.partId2]);
            g.drawImage(this.handImages[this.handFrame1],
                    this.partX2 - this.game.gameScreen.cameraX - this.handOffsetX[this.partId2],
                    this.partY2 - this.game.gameScreen.cameraY - this.handOffsetY[this.partId2],
                    Graphics.TOP | Graphics.LEFT);

            // The clip goes back to the full screen so the shadow is not cut to the last part's
            // box, and the Graphics object is left unclipped afterwards.
            g.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            g.setColor(51, 51, 0);
            // The shadow is an ellipse attackWidth wide and 4 high at fixed screen row 120. It
            // follows bodyX and cameraX horizontally but ignores bodyY and cameraY.
            g.fillArc(this.bodyX - this.game.gameScreen.cameraX, 120, this.attackWidth, 4, 0,
                    360);
        } else {
            // Facing left, the mirrored sheets are used. A part with origin x and width w in a
            // normal sheet of width W starts at W - x - w in the mirrored one; for hand id 0
            // (origin 15, width 8) in a sheet 60 wide, that is 37.
            g.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            g.setClip(this.partX3 - this.game.gameScreen.cameraX, this.partY3 - this.game.gameScreen.cameraY,
                    this.handWidths[this.partId3], this.handHeights[this.partId3]);
            g.drawImage(this.handImagesFlip[this.handFrame0],
                    this.partX3 - this.game.gameScreen.cameraX - (this.handImageWidths[this.handFrame0] -
                            this.handOffsetX[this.partId3] - this.handWidths[this.partId3]),
                    this.partY3 - this.game.gameScreen.cameraY - this.handOffsetY[this.partId3], Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX5 - this.game.gameScreen.cameraX, this.partY5 - this.game.gameScreen.cameraY,
                    this.legWidths[this.partId5], this.legHeights[this.partId5]);
            g.drawImage(this.legImagesFlip[this.legFrame0],
                    this.partX5 - this.game.gameScreen.cameraX -
                            (this.legImageWidths[this.legFrame0] - this.legOffsetX[this.partId5] -
                                    this.legWidths[this.partId5]),
                    this.partY5 - this.game.gameScreen.cameraY -
                            this.legOffsetY[this.partId5],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX1 - this.game.gameScreen.cameraX, this.partY1 - this.game.gameScreen.cameraY,
                    this.torsoWidths[this.partId1], this.torsoHeights[this.partId1]);
            g.drawImage(this.torsoImagesFlip[this.torsoFrame0],
                    this.partX1 - this.game.gameScreen.cameraX -
                            (this.torsoImageWidths[this.torsoFrame0] - this.torsoOffsetX[this.partId1] -
                                    this.torsoWidths[this.partId1]),
                    this.partY1 - this.game.gameScreen.cameraY -
                            this.torsoOffsetY[this.partId1],
                    Graphics.TOP | Graphics.LEFT);
            g.setClip(this.partX0 - this.game.gameScreen.cameraX, this.partY0 - this.game.gameScreen.cameraY,
                    this.headWidths[this.partId0], this.headHeights[this.partId0]);
            // headWidth is the measured head sheet width. For head id 2 (origin 13, width 6) the
            // mirrored origin is headWidth - 19.
            g.drawImage(this.headImageFlip,
                    this.partX0 - this.game.gameScreen.cameraX -
                            (this.headWidth - this.headOffsetX[this.partId0] - this.headWidths[this.partId0]),
                    this.partY0 - this.game.gameScreen.cameraY - this.headOffsetY[this.partId0],
                    Graphics.TOP | Graphics.LEFT);
            g.setClip(this.partX4 - this.game.gameScreen.cameraX, this.partY4 - this.game.gameScreen.cameraY,
                    this.legWidths[this.partId4], this.legHeights[this.partId4]);
            g.drawImage(this.legImagesFlip[this.legFrame1],
                    this.partX4 - this.game.gameScreen.cameraX -
                            (this.legImageWidths[this.legFrame1] - this.legOffsetX[this.partId4] -
                                    this.legWidths[this.partId4]),
                    this.partY4 - this.game.gameScreen.cameraY -
                            this.legOffsetY[this.partId4],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(this.partX2 - this.game.gameScreen.cameraX, this.partY2 - this.game.gameScreen.cameraY,
                    this.handWidths[this.partId2], this.handHeights[this.partId2]);
            g.drawImage(this.handImagesFlip[this.handFrame1],
                    this.partX2 - this.game.gameScreen.cameraX -
                            (this.handImageWidths[this.handFrame1] - this.handOffsetX[this.partId2] -
                                    this.handWidths[this.partId2]),
                    this.partY2 - this.game.gameScreen.cameraY - this.handOffsetY[this.partId2],
                    Graphics.TOP | Graphics.LEFT);

            g.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            g.setColor(51, 51, 0);
            // Facing left, the shadow starts at mirrorX, which mirrors the right-facing shadow about
            // bodyX + 11.
            g.fillArc(this.mirrorX - this.game.gameScreen.cameraX, 120, this.attackWidth, 4, 0,
                    360);
        }
    }

    /**
     * These sheet indices keep the values from the last update, so paint always draws from the
     * sheets chosen when the part ids were last set.
     */
    public byte handFrame0;
    public byte legFrame0;
    public byte torsoFrame0;
    public byte legFrame1;
    public byte handFrame1;
    /**
     * This is the width of the unflipped head sheet, set in loadImages and used only for the
     * mirrored head in paint.
     */
    public byte headWidth;
    /**
     * These are the widths of the two unflipped hand, torso and leg sheets, indexed like the sheet
     * arrays and set in loadImages.
     */
    public byte handImageWidths[] = new byte[2];
    public byte torsoImageWidths[] = new byte[2];
    public byte legImageWidths[] = new byte[2];
}
