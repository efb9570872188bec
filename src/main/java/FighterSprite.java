/*
 * Animates, hit-tests and draws one fighter made of parts cut from four sprite sheets: heads,
 * torsos, hands and legs. setMove chooses a move by number and installs three parallel short
 * arrays: the frame numbers, the horizontal step of each frame and its vertical step. Each
 * advanceFrame call uses one step of that move. It moves the body, looks up where each of the
 * frame's parts goes, mirroring the parts when facing is not "right", then runs checkCollisions
 * and sets the inherited rectangle. paint only reads the positions and sprite indices that
 * advanceFrame stored, so a new pose appears only after advanceFrame has run. Much of the shared
 * state lives on game.fight and game.player and is both read and written here, including
 * actorState, the camera, inputKeys, clinch and collided.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Of Sprite, this class uses only setRect. That call receives each part's screen rectangle just
 * before game.fight.checkHits runs, and one overall rectangle at the end of advanceFrame.
 */
public final class FighterSprite extends Sprite
{
    /**
     * Used only when the fighter is mirrored, where advanceFrame compares it with moveSpan to
     * shift drawX. With moveSpan 73 and pivotX 41, drawX is bodyX - 32.
     */
    public int pivotX;
    /**
     * Set only in the mirrored branch of advanceFrame. The mirrored parts are laid out from drawX,
     * and the mirrored shadow in paint starts there.
     */
    public int drawX;
    /**
     * Cells of heads.png, indexed by headIndex. Offset X/Y give where a cell starts in the sheet,
     * and the widths and heights give its size. paint clips to that size and shifts the sheet back
     * by the offset so that only the cell shows. For example, head 3 starts at sheet x 32 and is
     * 12 by 16.
     */
    public short headOffsetX[] = {0,14,23,32,44,58,70,82,93,107};
    public short headOffsetY[] = {0,0,0,0,0,0,0,0,0,0};
    public short headWidths[] = {14,9,9,12,14,12,12,11,14,11};
    public short headHeights[] = {16,9,10,16,12,14,15,12,12,15};

    
    /**
     * Both leg slots of a frame are cut from this sheet: the back leg at slot 4 and frontLegIndex2
     * at slot 5.
     */
    public Image legsImage;
    /**
     * Full width of legs.png, read in the constructor. The mirrored drawing in paint needs it to
     * find where a cell lands after the sheet is flipped. It stays 0 if loading fails.
     */
    public int legWidth;
    /**
     * Cell tables for legs.png, in the same layout as the head tables. They are indexed by
     * backLegIndex and frontLegIndex2, and checkCollisions also uses them for the sizes of those
     * two parts.
     */
    public short[] legOffsetX  = new short[]{0,29,0,43,28,83,0,68,14,80,108,42,2,166,16,57,184,33,20,108,57,106,133,129,157,139,140,0,77,136,155,191,196,179,155,182,37,37,77,432,447,446,470,392,215,251,225,220,212,213,276,269,257,330,330,184,259,239,261,327,225,289,237,244,237,391,354,378,367,338,352,276,275,302,304,323,394,358,390,391,349,344,421,409,444,368,390,484,461,467,261,508,499,509};
    public short[] legOffsetY = new short[]{0,0,37,0,36,0,63,23,63,60,28,63,90,0,88,70,98,112,147,93,118,140,74,118,73,0,119,138,118,28,117,0,43,55,164,151,176,160,93,93,89,73,0,0,0,0,171,74,61,38,173,27,26,131,86,174,75,111,101,43,108,1,38,155,82,145,117,113,76,176,67,155,134,82,35,0,43,0,71,116,164,42,1,169,139,42,90,0,118,161,101,1,51,99};
    public short legWidths[] = {29,14,28,40,38,56,14,37,27,53,28,14,14,25,17,20,36,24,16,18,20,23,18,11,22,26,15,20,31,27,29,24,15,17,27,43,49,48,24,24,41,53,14,24,35,38,19,16,19,23,53,21,12,17,17,19,34,22,40,17,14,36,20,32,22,45,21,13,23,61,15,42,54,24,13,35,56,34,43,37,48,24,49,58,52,26,34,24,48,43,19,17,11,15};
    public short legHeights[] = {37,24,26,36,25,23,25,47,24,33,30,49,48,53,49,48,42,43,48,47,42,46,43,57,42,27,56,45,37,45,41,43,47,43,32,23,17,13,25,32,25,17,43,43,38,26,25,33,13,23,23,45,48,48,45,21,26,44,36,43,51,25,43,41,29,18,40,44,31,18,45,17,21,43,46,42,24,42,18,29,13,25,31,27,18,34,26,42,20,35,41,41,44,45};
    /**
     * Reached through game.fight and game.player for shared fight state such as the camera,
     * actorState and inputKeys, and through setState in setMove case 13.
     */
    public Jcvd game;
    /**
     * Supplies the hand at slot 2 and also the part at slot 3 (frontLegIndex), which is cut, sized
     * and mirrored with the hand tables.
     */
    public Image handsImage;
    public Image headImage;
    public Image torsoImage;

    /**
     * Full sheet widths read in the constructor, used only by the mirrored drawing in paint. Each
     * stays 0 if loading fails.
     */
    public int headWidth;
    public int handWidth;
    public int torsoWidth;
    /**
     * Cell tables for hands.png, indexed by handIndex and frontLegIndex. Entry 56 has width and
     * height 0, so a part using it clips to nothing and gets a zero-size hit rectangle.
     */
    public short handOffsetX[]={0,24,0,0,0,15,57,51,0,35,21,0,1,39,35,17,20,63,84,70,35,21,73,58,42,44,31,57,85,58,59,68,72,83,77,0,20,0,28,0,17,0,47,47,36,0,14,72,31,10,84,63,30,0,22,88,0,88,49};
    public short handOffsetY[]={130,96,90,165,148,138,202,145,114,104,181,190,174,134,160,172,114,187,73,85,146,201,53,115,188,174,125,73,0,133,147,172,111,92,198,0,0,14,10,25,22,41,1,16,32,64,68,0,56,95,167,26,81,49,40,22,0,125,57};
    /**
     * Cell tables for torso.png, indexed by torsoIndex.
     */
    public short torsoOffsetX[]={0,0,21,19,1,20,0,19,0,46,0,40,40,18,42,56,58,85,57,78,78,25,73,70,63,0,0,22,46,44,97,97,48,71,72};
    public short torsoOffsetY[]={0,22,0,22,42,45,64,67,85,0,106,42,65,89,88,82,57,0,23,47,71,117,26,103,0,127,151,141,138,164,28,57,116,124,136};
    public short torsoWidths[]={21,19,24,18,19,20,19,18,18,17,15,18,18,15,12,21,20,21,16,18,19,19,21,22,18,20,20,24,26,30,18,18,22,22,12};
    public short torsoHeights[]={22,20,22,23,22,22,21,22,21,23,21,23,22,24,22,21,23,26,22,24,23,23,21,21,23,23,21,23,22,16,21,20,22,12,22};
    public short handWidths[]={15,12,10,9,12,17,6,7,20,23,21,21,16,18,22,27,11,14,17,13,16,31,14,14,20,21,8,16,25,26,14,16,12,20,26,20,22,28,19,16,20,22,25,16,26,14,16,13,18,14,21,22,27,12,9,15,0,11,20};
    public short handHeights[]={18,15,13,9,17,19,9,7,16,21,20,20,16,10,12,9,24,26,19,26,14,12,22,17,13,10,12,16,13,14,24,16,18,18,13,14,10,11,11,16,19,8,15,16,21,26,27,24,25,19,26,27,16,15,28,25,0,30,16};
    /**
     * World position of the body origin. Each step adds the current offsets to it, and every part
     * position is worked out from it (or from drawX when mirrored).
     */
    public int bodyX, bodyY;
    /**
     * Position the body returns to. When a sequence ends, bodyY is reset to restY, and moves 12,
     * 15, 16, 17, 18 and 19 start by copying both values back into bodyX and bodyY. Some walk
     * steps and some move endings update restX so that horizontal travel is kept.
     */
    public int restX, restY;
    /**
     * updateHitFlag only ever sets this to true; the constructor is the only place here that makes
     * it false.
     */
    public boolean hitFlag;
    
    public int handY;

    /**
     * Scratch space for findMinimum. After each call it holds the six arguments sorted in
     * ascending order.
     */
    public int[] sortBuffer ;
    /**
     * Sprite indices copied from the current frame's six slots in frameSource: head is slot 0,
     * torso slot 1, hand slot 2, frontLegIndex slot 3 (looked up in the hand tables), backLegIndex
     * slot 4 and frontLegIndex2 slot 5 (both looked up in the leg tables).
     */
    public int headIndex, torsoIndex;
    public int handIndex, frontLegIndex;
    public int backLegIndex, frontLegIndex2;
    /**
     * Step index into currentFrames. advanceFrame reads the step and then increments it. A value
     * equal to the array length means the sequence is over, and the next call resets to the empty
     * sequence.
     */
    public int frameCounter;
    public int minValue;
    /**
     * Width of each frame number (57 entries, so frame numbers 0 to 56). advanceFrame uses it for
     * the horizontal bound tests, for mirroring parts inside a box this wide, and paint uses it as
     * the shadow width.
     */
    public short moveSpans[] = {41,51,58,35,43,52,32,35,41,65,74,38,37,45,86,87,55,41,67,64,70,47,27,44,91,52,36,49,43,76,38,38,71,44,55,46,55,63,68,84,39,36,48,47,43,43,48,48,96,46,40,37,37,41,90,90,37};
    public short stepWidths[]={73,73,74,73,76,75,77,75,76,77,54,69,89,72,57,57,77,77,78,68,74,70,97,75,50,73,64,55,55,53,76,76,77,76,73,65,71,58,48,37,89,64,86,42,47,47,59,54,41,84,73,76,76,76,43,50,73};
    /**
     * The active move. For each step index, currentFrames gives a frame number, currentOffsetY
     * gives the amount added to bodyX and currentOffsetX gives the amount added to bodyY. All
     * three are indexed by frameCounter, so they must have the same length.
     */
    public short currentFrames[], currentOffsetX[], currentOffsetY[];
    /**
     * Frame number times six, which is the first of that frame's six entries in frameSource,
     * frameOffsetX and frameOffsetY. Frame 2 starts at 12.
     */
    public int frameBase;
    // six entries per frame: sprite index of head, torso, hand, hand, leg, leg
    public short frameSource[] = {0,0,35,1,42,87,0,0,35,37,42,87,0,1,35,0,1,45,0,11,48,13,17,59,0,11,45,15,29,74,1,4,36,18,15,62,2,10,16,56,57,12,3,22,12,43,18,63,0,23,22,8,55,14,0,12,46,14,89,11,0,6,39,4,6,76,0,0,38,1,22,66,0,17,38,1,23,67,0,0,35,20,24,68,0,0,35,21,25,69,0,0,35,21,25,69,0,7,40,5,7,51,0,8,41,6,8,52,0,9,42,7,9,54,0,0,38,1,0,44,1,4,37,3,7,15,0,0,58,8,22,66,3,18,47,13,26,70,2,19,13,2,27,1,0,20,36,56,72,71,0,21,36,2,73,28,0,15,44,56,20,20,0,2,36,3,2,46,0,3,36,3,4,48,0,5,36,2,5,49,0,0,35,1,19,54,0,6,39,8,14,64,0,27,45,14,11,89,0,0,35,33,19,54,0,25,49,1,31,77,4,15,15,15,32,66,8,26,35,24,33,44,0,27,50,25,34,78,7,28,51,10,35,79,8,29,52,56,36,56,0,17,38,1,23,67,0,15,44,31,20,20,0,11,9,9,13,13,4,33,29,29,85,85,4,34,30,30,86,86,4,14,17,17,56,56,0,13,10,10,10,45,0,32,27,13,38,81,0,32,57,1,37,80,0,32,35,13,38,81,0,17,35,1,90,91,0,17,35,1,92,93,0,17,35,0,92,93,0,0,35,1,42,87,9,25,32,0,37,80,9,25,47,19,37,80,0,17,35,0,90,91};
    // position of each part relative to the body, in the same layout as frameSource
    public short frameOffsetX[] = {11,7,0,24,4,17,11,7,0,23,4,17,13,5,4,23,0,14,15,8,0,17,9,3,9,2,0,16,1,2,19,12,28,0,17,2,17,15,11,56,0,18,8,11,19,1,19,0,14,9,0,21,16,15,12,11,0,24,25,17,11,7,0,24,5,17,14,7,1,26,0,17,11,7,0,25,7,13,15,10,6,28,0,22,20,14,9,30,0,22,20,14,9,30,0,22,31,24,35,15,0,25,7,3,12,0,14,9,2,0,5,11,14,9,21,19,9,37,0,29,34,28,42,21,3,30,19,11,0,27,4,21,5,5,0,9,9,1,11,6,16,0,1,11,38,33,47,56,37,0,19,14,28,10,2,20,22,9,0,56,6,10,12,5,25,4,0,13,7,3,19,0,5,7,11,6,21,2,20,0,13,8,0,26,1,17,10,7,0,20,4,16,11,7,0,19,20,27,12,7,0,24,0,14,13,13,6,30,0,21,17,2,12,19,0,7,0,6,0,19,3,20,3,0,0,10,16,20,2,1,0,13,25,26,0,11,11,56,35,37,14,9,0,27,9,15,22,9,0,14,6,10,23,15,22,25,0,2,22,6,20,21,0,2,31,30,26,23,4,0,0,1,3,6,6,9,6,3,0,6,4,10,20,13,5,26,0,22,42,38,35,54,0,48,20,13,9,26,0,22,15,10,3,28,2,19,12,7,0,25,7,18,12,7,0,23,7,18,11,7,0,24,4,17,42,37,26,50,0,41,42,37,26,53,0,41,15,10,3,26,2,19};
    /**
     * Vertical part offsets, one entry per slot. A negative entry places the part above bodyY.
     */
    public short frameOffsetY[] = {0,8,12,11,30,30,0,8,12,10,30,30,0,10,11,3,27,26,0,9,10,12,30,29,0,10,11,10,30,31,0,8,10,8,27,27,0,10,11,56,29,28,0,9,9,13,27,27,0,9,15,8,27,26,3,11,15,5,0,28,0,9,12,7,29,28,0,8,10,11,26,28,0,9,10,13,32,33,0,9,11,11,30,26,0,8,11,14,30,22,0,8,11,14,30,22,0,9,1,10,30,31,0,9,9,16,23,29,0,10,10,8,4,27,0,8,11,12,30,30,0,7,7,9,27,24,0,9,10,12,27,29,5,17,0,14,36,36,0,8,7,9,30,27,0,10,13,56,20,33,0,9,11,10,29,29,0,7,7,56,22,21,0,9,13,11,29,29,0,9,12,14,30,41,0,9,10,11,28,30,0,9,14,13,29,29,0,9,12,10,27,27,0,9,13,4,27,1,0,9,14,9,29,30,0,9,13,11,30,31,0,3,6,1,18,22,0,8,12,2,28,27,0,8,18,1,26,14,8,17,21,0,17,2,13,14,21,56,15,0,0,9,11,12,32,33,0,7,7,12,22,21,6,15,0,0,33,33,0,1,3,6,6,8,22,6,20,21,0,1,11,19,1,0,21,20,4,12,0,4,29,25,2,10,8,15,29,29,2,9,11,12,25,25,2,10,12,15,29,29,0,8,13,12,32,31,0,8,13,12,32,30,0,8,13,3,32,30,-1,7,11,10,30,30,10,20,14,13,40,39,17,27,10,10,47,46,0,8,13,3,32,31};

    /**
     * A one-step sequence that shows frame 0 with no movement. Because frameCounter runs 0, 1, 0,
     * 1 over it, the standing pose is redrawn on every call until setMove installs another move.
     */
    public short emptyFrames[] = { 0 };
    public short emptyOffsetX[] = { 0 };
    public short emptyOffsetY[] = { 0 };
    
    /**
     * Pairs of (leg cell index, rectMode) used by checkCollisions for the two leg-sheet parts.
     * Modes 1 to 8 are passed to setRectMode as they are. Modes 9 and 10 each produce two quarter
     * rectangles whose choice depends on facing. Leg cell 68 maps to mode 5, so only its top half
     * is tested.
     */
    public short hitTableA[] = { 0,10,3,10,4,8,5,9,7,7,9,10,13,10,15,9,16,10,17,9,24,10,27,10,28,9,29,9,30,10,31,10,34,9,44,9,45,9,50,9,56,9,57,10,58,10,61,9,62,10,63,10,65,10,66,9,68,5,69,10,71,10,72,10,73,10};
    /**
     * The same pair layout for the parts cut from hands.png: frontLegIndex and handIndex. Cell 47
     * maps to mode 7, the left half.
     */
    public short hitTableB[] = { 5,10,8,9,9,9,10,10,13,10,17,10,35,9,40,8,42,9,44,10,46,10,47,7,48,8 };

    /**
     * Top-left world positions of the parts for the current step, computed in advanceFrame.
     * resetPose sets them to -1 until the next advanceFrame call.
     */
    public int headX, headY;
    public int handX;
        
    public int torsoX, torsoY;
    public int legX, legY;
    public int backLegX, backLegY;
    public int frontLegX, frontLegY;
    
    /**
     * Width of the current frame, taken from moveSpans in advanceFrame. It starts at 90 until the
     * first step is placed.
     */
    public int moveSpan;
    /**
     * Leftmost x of the six parts, from findMinimum. It becomes the x of the overall rectangle set
     * at the end of advanceFrame.
     */
    public int hitX;
    /**
     * Scratch flag in checkCollisions. It is true once the current part's index has been found in
     * a hit table, so the full-rectangle fallback for that part is skipped.
     */
    public boolean hitFound;
    /**
     * Set to 100 in the constructor and in resetPose, unless checkMatchWon reports a won match; it
     * is not otherwise changed in this class.
     */
    public int health;
    /**
     * Lowered by applyAttackCost at the last step of costly moves. resetPose restores it to
     * baseReach unless the match is won.
     */
    public int reach;
    public int baseReach;

    /**
     * Passed as the width and height arguments of the setRect call at the end of advanceFrame.
     */
    public int groundY;
    public int groundHeight;
    
    /**
     * Working rectangle, in screen coordinates, for the part that checkCollisions is currently
     * testing. rectMode selects how setRectMode narrows it.
     */
    public int rectX, rectY;
    public int rectWidth, rectHeight;
    public int rectMode;
    /**
     * Either "right" or "left". "right" places and draws parts as stored. Any other value goes
     * through the mirrored code in advanceFrame and paint.
     */
    public String facing = "right";
    /**
     * Swap temporary for the sort in findMinimum.
     */
    public int tempValue;

    public FighterSprite(final Jcvd game)
    {
    	// Defaults mirror the standing state that resetPose restores: body and rest position at
    	// (215, 283), full health and reach.
    	super();
        this.pivotX = 41;
        this.drawX = 0;
        this.headWidth = 0;
        this.handWidth = 0;
        this.legWidth = 0;
        this.torsoWidth = 0;
        this.hitFlag = false;
        this.bodyX = 215;
        this.bodyY = 283;
        this.restX = 215;
        this.restY = 283;
        this.sortBuffer = new int[] { 0, 0, 0, 0, 0, 0 };
        this.minValue = 0;
        this.frameBase = 0;
        this.frameCounter = 0;
        this.moveSpan = 90;
        this.hitX = 0;
        this.hitFound = false;
        this.health = 100;
        this.reach = 100;
        this.baseReach = 100;
    
        try {
        	System.out.println("xxxxxxxxxx ");
        	this.game = game;
            // The fighter starts on the empty sequence, so the first advanceFrame shows frame 0 in
            // place. Both empty offset arrays hold a single 0, so either one gives no movement.
            this.currentFrames = this.emptyFrames;
            this.currentOffsetY = this.emptyOffsetX;
            this.currentOffsetX = this.emptyOffsetY;
            // If any sheet fails to load, the exception is only printed. Sheets after the failing
            // one stay null and the widths after it stay 0, and paint would then draw with missing
            // images.
            this.handsImage = Image.createImage("/hands.png");
            this.legsImage = Image.createImage("/legs.png");
            
            this.headImage = Image.createImage("/heads.png");
            this.torsoImage = Image.createImage("/torso.png");
        
            
            // The sheet widths are kept because mirrored drawing measures cell positions from the
            // right edge of each sheet.
            this.headWidth = this.headImage.getWidth();
            final int headHeight = this.headImage.getHeight();
            this.handWidth = this.handsImage.getWidth();
            final int handHeight = this.handsImage.getHeight();
            this.legWidth = this.legsImage.getWidth();
            final int legHeight = this.legsImage.getHeight();
            this.torsoWidth = this.torsoImage.getWidth();
            final int torsoHeight = this.torsoImage.getHeight();
        }
        catch (Exception ex) {
            System.err.println("8888F  ailed loading images! " + ex);
        }
    }
        
    /**
     * Restores the standing state between rounds. It clears the fight's input keys and counters,
     * restores health and reach unless the match is won, places the body from clinch, player mode
     * and nextState, and goes back to the empty sequence with actorState "stand" and cameraX 176.
     */
    public final void resetPose() {
        for (int i = 0; i < this.game.fight.inputKeys.length; ++i) {
            this.game.fight.inputKeys[i] = 0;
        }
        this.game.fight.hitCount2 = 0;
        this.game.fight.fightTime = 0;
        // When checkMatchWon is true, health and reach keep their current values across the reset.
        if(!game.fight.checkMatchWon()) {
       	 this.health = 100;
            this.reach = this.baseReach;
        }

        // In a clinch, the start x depends on the player's mode: mode 1 gives 39 and mode 2 gives
        // 236. Any other mode leaves bodyX and restX where they were. Outside a clinch, x is
        // always 215.
        if (this.game.fight.clinch) {
            if (this.game.player.mode == 1) {
                this.bodyX = 39;
                this.restX = 39;
            }
            else if (this.game.player.mode == 2) {
                this.bodyX = 236;
                this.restX = 236;
            }
        }
        else {
            this.bodyX = 215;
            this.restX = 215;
        }
        // The start height depends on nextState: 3 gives 313, 2 gives 303, and anything else gives
        // 283. restY follows it so that moves land back at the same height.
        if (this.game.fight.nextState == 3) {
            this.bodyY = 313;
            this.restY = this.bodyY;
        }
        else if (this.game.fight.nextState == 2) {
            this.bodyY = 303;
            this.restY = this.bodyY;
        }
        else {
            this.bodyY = 283;
            this.restY = 283;
        }
        this.facing = "right";
        this.currentFrames = this.emptyFrames;
        this.currentOffsetY = this.emptyOffsetX;
        this.currentOffsetX = this.emptyOffsetY;
        this.game.fight.actorState = "stand";
        this.frameCounter = 0;
        this.game.fight.cameraX = 176;
        // -1 marks every part as not yet placed. The next advanceFrame recomputes all six
        // positions before checkCollisions or paint uses them.
        headX=-1;
		headY=-1;
		
		torsoX=-1;
		torsoY=-1;
        
		handX=-1;
		handY=-1;
        legX=-1;
		legY=-1;
		
		backLegX=-1;
		backLegY=-1;
		frontLegX=-1;
		frontLegY=-1;
    }
    
    // narrows the rectangle to the half or quarter selected by rectMode
    public final void setRectMode() {
        // Modes 1 to 4 keep one quarter: top-left, top-right, bottom-left, bottom-right. Modes 5
        // and 6 keep the top or bottom half, and 7 and 8 keep the left or right half. Mode 0 or
        // any other value leaves the rectangle unchanged. Halving uses integer division, so odd
        // sizes lose a pixel: (100, 50, 21, 30) in mode 4 becomes (110, 65, 10, 15).
        switch (this.rectMode) {
            case 1: {
                this.rectX = this.rectX;
                this.rectY = this.rectY;
                this.rectWidth /= 2;
                this.rectHeight /= 2;
                break;
            }
            case 2: {
                this.rectX += this.rectWidth / 2;
                this.rectY = this.rectY;
                this.rectWidth /= 2;
                this.rectHeight /= 2;
                break;
            }
            case 3: {
                this.rectX = this.rectX;
                this.rectY += this.rectHeight / 2;
                this.rectWidth /= 2;
                this.rectHeight /= 2;
                break;
            }
            case 4: {
                this.rectX += this.rectWidth / 2;
                this.rectY += this.rectHeight / 2;
                this.rectWidth /= 2;
                this.rectHeight /= 2;
                break;
            }
            case 5: {
                this.rectX = this.rectX;
                this.rectY = this.rectY;
                this.rectWidth = this.rectWidth;
                this.rectHeight /= 2;
                break;
            }
            case 6: {
                this.rectX = this.rectX;
                this.rectY += this.rectHeight / 2;
                this.rectWidth = this.rectWidth;
                this.rectHeight /= 2;
                break;
            }
            case 7: {
                this.rectX = this.rectX;
                this.rectY = this.rectY;
                this.rectWidth /= 2;
                this.rectHeight = this.rectHeight;
                break;
            }
            case 8: {
                this.rectX += this.rectWidth / 2;
                this.rectY = this.rectY;
                this.rectWidth /= 2;
                this.rectHeight = this.rectHeight;
            }
        }
    }
    
    /**
     * Tests six parts against the fight, in this order: frontLegIndex2, then torso and head
     * (skipped in a clinch), then frontLegIndex, handIndex and backLegIndex. Each part's world
     * position is turned into screen space by subtracting the camera, narrowed by its hit-table
     * mode, stored through setRect and then checked by game.fight.checkHits. collided is read once
     * on entry, so every test in one call runs whatever checkHits does in between.
     */
    public final void checkCollisions() {
        if (!this.game.fight.collided) {
        	this.hitFound = false;
            int index = 0;
            // Linear scan over the pairs in steps of 2. The first matching index decides the mode,
            // and break stops the scan.
            while (index < this.hitTableA.length) {
                if (this.frontLegIndex2 == this.hitTableA[index]) {
                    this.hitFound = true;
                    this.rectMode = this.hitTableA[index + 1];
                    this.rectX = this.frontLegX - this.game.fight.cameraX;
                    this.rectY = this.frontLegY - this.game.fight.cameraY;
                    this.rectWidth = this.legWidths[this.frontLegIndex2];
                    this.rectHeight = this.legHeights[this.frontLegIndex2];
                    // The full rectangle is saved because setRectMode shrinks it in place. The
                    // second quarter of a split mode has to start again from the original.
                    final int x = this.rectX;
                    final int y = this.rectY;
                    final int width = this.rectWidth;
                    final int height = this.rectHeight;
                    // Mode 9 tests two diagonal quarters. Facing right uses top-left then
                    // bottom-right; facing left swaps them to top-right then bottom-left, matching
                    // the mirrored art. A 20 by 40 rectangle at (100, 0) facing right gives (100,
                    // 0, 10, 20) and then (110, 20, 10, 20).
                    if (this.rectMode == 9) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 1;
                        }
                        else {
                            this.rectMode = 2;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 4;
                        }
                        else {
                        	this.rectMode = 3;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else if (this.rectMode == 10) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 2;
                        }
                        else {
                        	this.rectMode = 1;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 3;
                        }
                        else {
                        	this.rectMode = 4;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else {
                        this.setRectMode();
                        super.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    break;
                }
                else {
                    index += 2;
                }
            }
            // A leg cell not listed in hitTableA is tested with its whole rectangle (mode 0).
            if (!this.hitFound) {
            	this.hitFound = false;
                this.rectMode = 0;
                this.rectX = this.frontLegX - this.game.fight.cameraX;
                this.rectY = this.frontLegY - this.game.fight.cameraY;
                this.rectWidth = this.legWidths[this.frontLegIndex2];
                this.rectHeight = this.legHeights[this.frontLegIndex2];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
            }
            // Torso and head are tested only outside a clinch, and always as whole rectangles.
            if (!this.game.fight.clinch) {
            	this.rectMode = 0;
                this.rectX = this.torsoX - this.game.fight.cameraX;
                this.rectY = this.torsoY - this.game.fight.cameraY;
                this.rectWidth = this.torsoWidths[this.torsoIndex];
                this.rectHeight = this.torsoHeights[this.torsoIndex];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
                this.rectMode = 0;
                this.rectX = this.headX - this.game.fight.cameraX;
                this.rectY = this.headY - this.game.fight.cameraY;
                this.rectWidth = this.headWidths[this.headIndex];
                this.rectHeight = this.headHeights[this.headIndex];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
            }
            this.hitFound = false;
            index = 0;
            // The slot-3 part is cut from hands.png, so its index is looked up in hitTableB and
            // sized with the hand tables, at legX/legY.
            while (index < this.hitTableB.length) {
                if (this.frontLegIndex == this.hitTableB[index]) {
                    this.hitFound = true;
                    this.rectMode = this.hitTableB[index + 1];
                    this.rectX = this.legX - this.game.fight.cameraX;
                    this.rectY = this.legY - this.game.fight.cameraY;
                    this.rectWidth = this.handWidths[this.frontLegIndex];
                    this.rectHeight = this.handHeights[this.frontLegIndex];
                    final int x = this.rectX;
                    final int y = this.rectY;
                    final int width = this.rectWidth;
                    final int height = this.rectHeight;
                    if (this.rectMode == 9) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 1;
                        }
                        else {
                        	this.rectMode = 2;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 4;
                        }
                        else {
                        	this.rectMode = 3;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else if (this.rectMode == 10) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 2;
                        }
                        else {
                        	this.rectMode = 1;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 3;
                        }
                        else {
                        	this.rectMode = 4;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else {
                        this.setRectMode();
                        super.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    break;
                }
                else {
                    index += 2;
                }
            }
            if (!this.hitFound) {
            	this.rectMode = 0;
                this.rectX = this.legX - this.game.fight.cameraX;
                this.rectY = this.legY - this.game.fight.cameraY;
                this.rectWidth = this.handWidths[this.frontLegIndex];
                this.rectHeight = this.handHeights[this.frontLegIndex];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
            }
            // The hand at slot 2 follows the same pattern, also using hitTableB and the hand
            // tables.
            this.hitFound = false;
            index = 0;
            while (index < this.hitTableB.length) {
                if (this.handIndex == this.hitTableB[index]) {
                    this.hitFound = true;
                    this.rectMode = this.hitTableB[index + 1];
                    this.rectX = this.handX - this.game.fight.cameraX;
                    this.rectY = this.handY - this.game.fight.cameraY;
                    this.rectWidth = this.handWidths[this.handIndex];
                    this.rectHeight = this.handHeights[this.handIndex];
                    final int x = this.rectX;
                    final int y = this.rectY;
                    final int width = this.rectWidth;
                    final int height = this.rectHeight;
                    if (this.rectMode == 9) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 1;
                        }
                        else {
                        	this.rectMode = 2;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 4;
                        }
                        else {
                        	this.rectMode = 3;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else if (this.rectMode == 10) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 2;
                        }
                        else {
                        	this.rectMode = 1;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 3;
                        }
                        else {
                        	this.rectMode = 4;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else {
                        this.setRectMode();
                        super.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    break;
                }
                else {
                    index += 2;
                }
            }
            if (!this.hitFound) {
            	this.hitFound = false;
                this.rectMode = 0;
                this.rectX = this.handX - this.game.fight.cameraX;
                this.rectY = this.handY - this.game.fight.cameraY;
                this.rectWidth = this.handWidths[this.handIndex];
                this.rectHeight = this.handHeights[this.handIndex];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
            }
            // The back leg is last, using hitTableA and the leg tables like the first part.
            this.hitFound = false;
            index = 0;
            while (index < this.hitTableA.length) {
                if (this.backLegIndex == this.hitTableA[index]) {
                    this.hitFound = true;
                    this.rectMode = this.hitTableA[index + 1];
                    this.rectX = this.backLegX - this.game.fight.cameraX;
                    this.rectY = this.backLegY - this.game.fight.cameraY;
                    this.rectWidth = this.legWidths[this.backLegIndex];
                    this.rectHeight = this.legHeights[this.backLegIndex];
                    final int x = this.rectX;
                    final int y = this.rectY;
                    final int width = this.rectWidth;
                    final int height = this.rectHeight;
                    if (this.rectMode == 9) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 1;
                        }
                        else {
                        	this.rectMode = 2;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 4;
                        }
                        else {
                        	this.rectMode = 3;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else if (this.rectMode == 10) {
                        if (this.facing.equals("right")) {
                        	this.rectMode = 2;
                        }
                        else {
                        	this.rectMode = 1;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                        this.rectX = x;
                        this.rectY = y;
                        this.rectWidth = width;
                        this.rectHeight = height;
                        if (this.facing.equals("right")) {
                        	this.rectMode = 3;
                        }
                        else {
                        	this.rectMode = 4;
                        }
                        this.setRectMode();
                        this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    else {
                        this.setRectMode();
                        super.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                        this.game.fight.checkHits();
                    }
                    break;
                }
                else {
                    index += 2;
                }
            }
            if (!this.hitFound) {
            	this.rectMode = 0;
                this.rectX = this.backLegX - this.game.fight.cameraX;
                this.rectY = this.backLegY - this.game.fight.cameraY;
                this.rectWidth = this.legWidths[this.backLegIndex];
                this.rectHeight = this.legHeights[this.backLegIndex];
                this.setRectMode();
                this.setRect(this.rectX, this.rectY, this.rectWidth, this.rectHeight);
                this.game.fight.checkHits();
            }
        }
    }

    /**
     * Advances the active move by one step and rebuilds the pose. At the last step it runs the
     * end-of-move hooks. One past the end, it drops back to the empty standing sequence. It then
     * moves the body and places the six parts for the current facing. It ends by running collision
     * tests and storing the overall rectangle.
     */
    public final void advanceFrame() {
    	  
            // This block runs on the call that shows the last step, before that step is placed. A
            // somersault flips this fighter's facing and sets the player's facing to the opposite
            // side, so the final frame is already drawn in the new direction.
            if (this.frameCounter == this.currentFrames.length - 1) {
                if (this.game.fight.actorState.equals("somersault")) {
                    this.game.fight.difficultyHint = false;
                    if (this.facing.equals("right")) {
                        this.facing = "left";
                        this.game.player.facing = "right";
                    }
                    else if (this.facing.equals("left")) {
                        this.facing = "right";
                        this.game.player.facing = "left";
                    }
                }
                // Holds a crouch while the menu is showing by rewinding to step 1. The step-1
                // offsets are subtracted first, so that the right-facing placement below, which
                // adds them again, leaves the body where it was.
                if (this.game.fight.actorState == "crouch" && this.game.fight.showMenu) {
                    this.frameCounter = 1;
                    this.bodyX -= this.currentOffsetY[this.frameCounter];
                    this.bodyY -= this.currentOffsetX[this.frameCounter];
                }
                // Costly moves are charged once per run, on their last step.
                if (this.game.fight.actorState == "sweep" || this.game.fight.actorState == "kick360" || this.game.fight.actorState == "flying" || this.game.fight.actorState == "splitpunch" || this.game.fight.actorState == "jump360") {
                    this.applyAttackCost();
                }
            }
            // The sequence is finished. Depending on the move, the landing spot may become the new
            // rest position, and input keys are cleared unless the fighter was already standing.
            // The state then returns to the empty sequence and "stand", with bodyY back at restY,
            // so vertical offsets do not need to add up to zero. Placement below still runs in
            // this same call and shows frame 0.
            if (this.frameCounter >= this.currentFrames.length) {
                if (this.game.fight.actorState.equals("somersault")) {
                    // Somersault keeps both coordinates it landed on; flying keeps only the x.
                    this.restX = this.bodyX;
                    this.restY = this.bodyY;
                }
                else if (this.game.fight.actorState.equals("flying")) {
                    this.restX = this.bodyX;
                }
                else if (this.game.fight.actorState.equals("splitpunch")) {
                    // A split punch ends by flipping facing (the player takes the other side) and
                    // putting the player back at basePlayerX.
                    if (this.facing.equals("right")) {
                        this.facing = "left";
                        this.game.player.facing = "right";
                    }
                    else if (this.facing.equals("left")) {
                        this.facing = "right";
                        this.game.player.facing = "left";
                    }
                    this.restX = this.bodyX;
                    this.game.player.playerX = this.game.player.basePlayerX;
                }
                if (this.game.fight.actorState != "stand" && this.game.fight.actorState != "") {
                    for (int i = 0; i < this.game.fight.inputKeys.length; ++i) {
                        this.game.fight.inputKeys[i] = 0;
                    }
                    this.game.fight.hitCount2 = 0;
                    this.game.fight.animFrame = 0;
                }
                this.currentFrames = this.emptyFrames;
                this.currentOffsetY = this.emptyOffsetX;
                this.currentOffsetX = this.emptyOffsetY;
                this.bodyY = this.restY;
                this.game.fight.actorState = "stand";
                this.frameCounter = 0;
                this.game.fight.collided = false;
                if (this.game.fight.actorState != "stand") {
                    this.game.fight.animFrame = 0;
                }
            }
            // Right-facing placement: each part's top-left is the body origin plus its stored
            // offset.
            if (this.facing.equals("right")) {
                this.updateHitFlag();
                if (this.frameCounter < this.currentFrames.length) {
                    this.frameBase = 0;
                    // frameBase is taken from the frame number, not from the step index, so
                    // repeated frame numbers in a sequence reuse the same layout.
                    this.frameBase = this.currentFrames[this.frameCounter] * 6;
                    this.moveSpan = this.moveSpans[this.currentFrames[this.frameCounter]];
                    // Outside walking, the horizontal step applies only while bodyX + moveSpan <
                    // 458, and bodyX is then raised to at least 28. With bodyX 400 and moveSpan
                    // 73, the sum is 473, so the step is skipped; bodyX 20 becomes 28.
                    if (this.game.fight.actorState != "walk") {
                        if (this.bodyX + this.moveSpan < 458) {
                            this.bodyX += this.currentOffsetY[this.frameCounter];
                        }
                        if (this.bodyX < 28) {
                            final int delta = 28 - this.bodyX;
                            this.bodyX += delta;
                        }
                    }
                    
                    else if (this.game.fight.difficultyHint && this.game.fight.facing == 1) {
                        if (this.bodyX - this.currentOffsetY[this.frameCounter] > 48) {
                            this.bodyX -= this.currentOffsetY[this.frameCounter];
                        }
                        this.restX = this.bodyX;
                    }
                    else if (this.game.fight.difficultyHint && this.game.fight.facing == 3) {
                        if (!this.game.fight.clinch) {
                            if (this.bodyX + this.moveSpan < this.game.player.playerX - 10) {
                                this.bodyX += this.currentOffsetY[this.frameCounter];
                            }
                            this.restX = this.bodyX;
                        }
                        else if (this.bodyX + this.currentOffsetY[this.frameCounter] + this.moveSpan < 458) {
                            this.bodyX += this.currentOffsetY[this.frameCounter];
                        }
                    }
                    // The vertical step has no bound. Any drift is undone when the sequence ends
                    // and bodyY returns to restY.
                    this.bodyY += this.currentOffsetX[this.frameCounter];
                    // Frame 0 with the body at (215, 283) puts the head at (226, 283) and the
                    // torso at (222, 291).
                    this.headIndex = this.frameSource[this.frameBase];
                    this.headX = this.bodyX + this.frameOffsetX[this.frameBase];
                    this.headY = this.bodyY + this.frameOffsetY[this.frameBase];
                    this.torsoIndex = this.frameSource[this.frameBase + 1];
                    this.torsoX = this.bodyX + this.frameOffsetX[this.frameBase + 1];
                    this.torsoY = this.bodyY + this.frameOffsetY[this.frameBase + 1];
                    this.handIndex = this.frameSource[this.frameBase + 2];
                    this.handX = this.bodyX + this.frameOffsetX[this.frameBase + 2];
                    this.handY = this.bodyY + this.frameOffsetY[this.frameBase + 2];
                    this.frontLegIndex = this.frameSource[this.frameBase + 3];
                    this.legX = this.bodyX + this.frameOffsetX[this.frameBase + 3];
                    this.legY = this.bodyY + this.frameOffsetY[this.frameBase + 3];
                    this.backLegIndex = this.frameSource[this.frameBase + 4];
                    this.backLegX = this.bodyX + this.frameOffsetX[this.frameBase + 4];
                    this.backLegY = this.bodyY + this.frameOffsetY[this.frameBase + 4];
                    this.frontLegIndex2 = this.frameSource[this.frameBase + 5];
                    this.frontLegX = this.bodyX + this.frameOffsetX[this.frameBase + 5];
                    this.frontLegY = this.bodyY + this.frameOffsetY[this.frameBase + 5];
                    ++this.frameCounter;
                }
            }
            else {
                // Mirrored placement. The same tables are used, but each part is reflected inside
                // a box moveSpan wide that starts at drawX.
                this.updateHitFlag();
                if (this.frameCounter < this.currentFrames.length) {
                    this.frameBase = 0;
                    this.frameBase = this.currentFrames[this.frameCounter] * 6;
                    this.moveSpan = this.moveSpans[this.currentFrames[this.frameCounter]];
                    if (this.game.fight.actorState != "walk") {
                        // The mirror image of the right-facing bounds: a step is taken only while
                        // bodyX - moveSpan > 48, and bodyX is then lowered to at most 440.
                        if (this.bodyX - this.moveSpan > 48) {
                            this.bodyX -= this.currentOffsetY[this.frameCounter];
                        }
                        if (this.bodyX > 440) {
                            final int delta = this.bodyX - 440;
                            this.bodyX -= delta;
                        }
                    }
                    else if (this.game.fight.difficultyHint && this.game.fight.facing == 3) {
                        if (this.bodyX + this.currentOffsetY[this.frameCounter] + this.moveSpan < 458) {
                            this.bodyX += this.currentOffsetY[this.frameCounter];
                        }
                        this.restX = this.bodyX;
                    }
                    else if (this.game.fight.difficultyHint && this.game.fight.facing == 1) {
                        if (!this.game.fight.clinch) {
                            if (this.game.player.playerX + this.game.player.currentWidth < this.bodyX - 10) {
                                this.bodyX -= this.currentOffsetY[this.frameCounter];
                            }
                            this.restX = this.bodyX;
                        }
                        else if (this.bodyX - this.currentOffsetY[this.frameCounter] > 48) {
                            this.bodyX -= this.currentOffsetY[this.frameCounter];
                        }
                    }
                    this.bodyY += this.currentOffsetX[this.frameCounter];
                     // mirrored: shift the drawing origin so the pivot stays in place
                     if (this.pivotX < this.moveSpan) {
                         this.drawX = this.bodyX - (this.moveSpan - this.pivotX);
                     }
                     else if (this.pivotX > this.moveSpan) {
                         this.drawX = this.bodyX + (this.pivotX - this.moveSpan);
                     }
                     else {
                         this.drawX = this.bodyX;
                     }
                     this.headIndex = this.frameSource[this.frameBase];
                     // Reflection: x = drawX + moveSpan - partWidth - offsetX, so the part's right
                     // edge sits offsetX from the box's right edge. For frame 0 (moveSpan 41,
                     // which equals pivotX), the head cell 0 is 14 wide with offset 11, giving
                     // headX = bodyX + 16 instead of bodyX + 11.
                     this.headX = this.drawX + (this.moveSpan - this.headWidths[this.headIndex] - this.frameOffsetX[this.frameBase]);
                     this.headY = this.bodyY + this.frameOffsetY[this.frameBase];
                     this.torsoIndex = this.frameSource[this.frameBase + 1];
                     this.torsoX = this.drawX + (this.moveSpan - this.torsoWidths[this.torsoIndex] - this.frameOffsetX[this.frameBase + 1]);
                     this.torsoY = this.bodyY + this.frameOffsetY[this.frameBase + 1];
                     this.handIndex = this.frameSource[this.frameBase + 2];
                     this.handX = this.drawX + (this.moveSpan - this.handWidths[this.handIndex] - this.frameOffsetX[this.frameBase + 2]);
                     this.handY = this.bodyY + this.frameOffsetY[this.frameBase + 2];
                     this.frontLegIndex = this.frameSource[this.frameBase + 3];
                     // The slot-3 part is reflected using the hand widths, because paint draws it
                     // from hands.png.
                     this.legX = this.drawX + (this.moveSpan - this.handWidths[this.frontLegIndex] - this.frameOffsetX[this.frameBase + 3]);
                     this.legY = this.bodyY + this.frameOffsetY[this.frameBase + 3];
                     this.backLegIndex = this.frameSource[this.frameBase + 4];
                     this.backLegX = this.drawX + (this.moveSpan - this.legWidths[this.backLegIndex] - this.frameOffsetX[this.frameBase + 4]);
                     this.backLegY = this.bodyY + this.frameOffsetY[this.frameBase + 4];
                     this.frontLegIndex2 = this.frameSource[this.frameBase + 5];
                     this.frontLegX = this.drawX + (this.moveSpan - this.legWidths[this.frontLegIndex2] - this.frameOffsetX[this.frameBase + 5]);
                     this.frontLegY = this.bodyY + this.frameOffsetY[this.frameBase + 5];
                    ++this.frameCounter;
                }
            }
        
        // Collisions run after placement, so they test this step's positions rather than the
        // previous one's.
        this.checkCollisions();
        // The overall rectangle starts at the leftmost part, which is usually the back part when
        // mirrored.
        this.hitX = this.findMinimum(this.headX, this.torsoX, this.handX, this.legX, this.backLegX, this.frontLegX);
        super.setRect(this.hitX, this.bodyY, this.groundY, this.groundHeight);
    }
    
   
   
    /**
     * Decides when hitFlag turns on. frameCounter still holds the step about to be shown. A flying
     * move after a crouch waits until step 4, a sweep after a jump until step 2, and a punch or
     * punch1 after a crouch until step 2. Every other state sets the flag immediately. Nothing
     * here sets it back to false.
     */
    public final void updateHitFlag() {
        if (this.game.fight.actorState == "flying" && this.game.fight.lastAction == "crouch") {
            if (this.frameCounter > 3) {
                this.hitFlag = true;
            }
        }
        else if (this.game.fight.actorState == "sweep" && this.game.fight.lastAction == "jump") {
            if (this.frameCounter > 1) {
                this.hitFlag = true;
            }
        }
        else if ((this.game.fight.actorState != "punch" && this.game.fight.actorState != "punch1") || this.game.fight.lastAction != "crouch") {
            this.hitFlag = true;
        }
        else if (this.frameCounter > 1) {
            this.hitFlag = true;
        }
    }
    
    /**
     * Cost taken from reach: sweep 40, kick360 70, jump360 80, flying 80, splitpunch 90. A reach
     * of 100 drops to 30 after a kick360. Other states cost nothing.
     */
    public final void applyAttackCost() {
        if (this.game.fight.actorState == "sweep") {
            this.reach -= 40;
        }
        else if (this.game.fight.actorState == "kick360") {
            this.reach -= 70;
        }
        else if (this.game.fight.actorState == "jump360") {
            this.reach -= 80;
        }
        else if (this.game.fight.actorState == "flying") {
            this.reach -= 80;
        }
        else if (this.game.fight.actorState == "splitpunch") {
            this.reach -= 90;
        }
    }
    
    /**
     * Copies the six values into sortBuffer and sorts them ascending with a pairwise exchange (15
     * comparisons), then returns the first one. The arguments (226, 222, 215, 239, 219, 232) give
     * 215. The strict > means equal values are never swapped. minValue and sortBuffer keep the
     * result afterward.
     */
    public final int findMinimum(final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        this.sortBuffer[0] = n;
        this.sortBuffer[1] = n2;
        this.sortBuffer[2] = n3;
        this.sortBuffer[3] = n4;
        this.sortBuffer[4] = n5;
        this.sortBuffer[5] = n6;
        for (int i = 0; i < 5; ++i) {
            for (int j = i + 1; j <= 5; ++j) {
                if (this.sortBuffer[i] > this.sortBuffer[j]) {
                    this.tempValue = this.sortBuffer[i];
                    this.sortBuffer[i] = this.sortBuffer[j];
                    this.sortBuffer[j] = this.tempValue;
                }
            }
        }
        this.minValue = this.sortBuffer[0];
        return this.minValue;
    }
    
    
   
    
    /**
     * Installs the sequence for move n; numbers without a case leave the current move unchanged.
     * Most cases only swap the arrays and leave frameCounter alone. Cases 11, 15 and 19 restart at
     * step 0, and cases 16 to 18 restart at step 1. Every case keeps its three arrays the same
     * length, because advanceFrame indexes all of them with one counter.
     */
    public final void setMove(final int n) {
        switch (n) {
            // Drops straight back to the empty standing sequence, without touching frameCounter,
            // actorState or the fight flags.
            case 1: {
                this.currentFrames = this.emptyFrames;
                this.currentOffsetY = this.emptyOffsetX;
                this.currentOffsetX = this.emptyOffsetY;
                return;
            }
            case 2: {
                // Clearing collided re-enables checkCollisions for the new move.
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 1, 1, 0 };
                // The horizontal steps add up to zero (+14, then -14), so apart from bound checks
                // the body ends where it started.
                final short[] offsetsY = { 0, 14, 0, -14 };
                final short[] offsetsX = { 0, 0, 0, 0 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 3: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 2, 27, 28, 29, 29, 28, 27, 2, 0 };
                // Both offset arrays add up to zero: +24, +7 and +2 are undone by -2, -7 and -24,
                // and +20 in y by -20 at the end.
                final short[] offsetsY = { 0, 0, 24, 7, 2, 0, -2, -7, -24, 0 };
                final short[] offsetsX = { 0, 20, -3, 1, 1, 0, -1, -1, 3, -20 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 4: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 2, 10, 0 };
                final short[] offsetsY = { 0, -1, -9, 10 };
                final short[] offsetsX = { 0, 20, -4, -16 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 5: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 16, 17, 18, 17, 16, 0 };
                final short[] offsetsY = { 0, 0, 27, 0, -27, 0, 0 };
                final short[] offsetsX = { 0, 0, -1, -1, 2, 0, 0 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 6: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                // The six variants share one frame list and differ only in their offsets.
                // Character types not listed, such as 4 or 6, use the default.
                switch (this.game.player.characterType) {
                    case 1: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 20 };
                        final short[] offsetsX = { 0, 0, -30, -2, -2, 0, 6, 0, 28 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 2: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 20 };
                        final short[] offsetsX = { 0, 0, -30, -2, -12, 0, 6, 0, 38 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 3: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 20 };
                        final short[] offsetsX = { 0, 0, -25, -2, -12, 0, 6, 0, 33 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 5: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 20 };
                        final short[] offsetsX = { 0, 0, -30, -2, -12, 0, 6, 0, 38 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 7: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 20 };
                        final short[] offsetsX = { 0, 0, -30, -2, -2, 0, 6, 0, 28 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    default: {
                        final short[] frames = { 0, 11, 12, 13, 14, 14, 15, 15, 0 };
                        final short[] offsetsY = { 0, 0, 7, 4, 6, 0, 8, 18, 10 };
                        final short[] offsetsX = { 0, 0, -30, -2, -22, 0, 6, 0, 48 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                }
                return;
            }
            case 7: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 30, 31, 32, 32, 31, 30, 30, 0 };
                final short[] offsetsY = { 0, 2, -2, -1, 0, -2, -4, 0, 7 };
                final short[] offsetsX = { 0, 1, 1, -5, 0, 0, 1, 0, 2 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 8: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 20, 20, 20, 20, 0 };
                final short[] offsetsY = { 0, 16, 0, 0, 0, -16 };
                final short[] offsetsX = { 0, 0, 0, 0, 0, 0 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 9: {
            	this.game.fight.collided = false;
            	this.game.fight.actionLocked = false;
                // Frame 9 repeats for three steps, holding the final pose before returning to
                // frame 0.
                final short[] frames = { 0, 3, 4, 5, 6, 7, 8, 9, 9, 9, 0 };
                final short[] offsetsY = { 0, 0, 2, 5, 7, 1, 1, 1, 0, 0, -15 };
                final short[] offsetsX = { 0, 0, -2, 2, -4, 2, -1, 0, 0, 0, 3 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 10: {
                this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                // The type-2 variant repeats frames and pads zero steps, so it lasts 13 steps
                // instead of 8.
                switch (this.game.player.characterType) {
                    case 1: {
                        final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                        final short[] offsetsY = { 0, 9, 9, -1, -20, 16, 7, -20 };
                        final short[] offsetsX = { 0, -1, -33, 1, 0, 0, 40, -7 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 2: {
                        final short[] frames = { 0, 0, 21, 22, 23, 23, 24, 25, 25, 26, 26, 0, 0 };
                        final short[] offsetsY = { 0, 0, 9, 9, -1, 0, -20, 26, 0, 7, 0, -30, 0 };
                        final short[] offsetsX = { 0, 0, -1, -33, 1, 0, 0, 0, 0, 40, 0, -7, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 3: {
                        final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                        final short[] offsetsY = { 0, 9, 9, -1, -20, 16, 7, -20 };
                        final short[] offsetsX = { 0, -1, -33, 1, 0, 0, 40, -7 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 5: {
                        final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                        final short[] offsetsY = { 0, 9, 9, -1, -20, 26, 7, -30 };
                        final short[] offsetsX = { 0, -1, -33, 1, 0, 0, 40, -7 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 7: {
                        final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                        final short[] offsetsY = { 0, 9, 9, -1, -20, 16, 7, -20 };
                        final short[] offsetsX = { 0, -1, -33, 1, 0, 0, 40, -7 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    default: {
                        final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                        final short[] offsetsY = { 0, 9, 9, -1, -20, 16, 7, -20 };
                        final short[] offsetsX = { 0, -1, -33, -11, 0, 0, 50, -7 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                }
                return;
            }
            case 11: {
                // Unlike most moves, this one does not clear actionLocked, and it restarts at step
                // 0.
                final short[] frames = { 0, 41, 42, 43, 44, 45, 46, 41, 0 };
                final short[] offsetsY = { 0, 4, 15, 33, 9, 33, 6, 12, -18 };
                final short[] offsetsX = { 0, 3, -42, -18, -7, 4, 33, 31, -4 };
                this.game.fight.collided = false;
                this.frameCounter = 0;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 12: {
            	this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                final short[] frames = { 0, 2, 2, 2, 2, 2, 2, 2, 0 };
                final short[] offsetsY = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
                final short[] offsetsX = { 0, 20, 0, 0, 0, 0, 0, 0, -20 };
                // Starts from the rest position, so leftover travel from the previous move is
                // discarded.
                this.bodyX = this.restX;
                this.bodyY = this.restY;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 13: {
                // Changes the game's state to 2 before installing the sequence, as a side effect
                // on the whole game.
                this.game.setState((byte)2);
                final short[] frames = { 0, 40, 40, 40, 40, 0 };
                final short[] offsetsY = { 0, 8, 0, 0, 0, -8 };
                final short[] offsetsX = { 0, -40, -20, 0, 20, 40 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 15: {
            	this.bodyX = this.restX;
                this.bodyY = this.restY;
                // Range is refreshed first, because it affects the fight values read below.
                this.game.fight.updateRange();
                // Outside a clinch, a combo count of 2 or 3 selects frames 56 and 52, but only
                // when fight.facing matches the direction: 1 when facing right, 3 when facing
                // left. Otherwise frames 50 and 51 are used. In a clinch the 4-step version is
                // used.
                if (!this.game.fight.clinch) {
                    if (this.facing.equals("right")) {
                        if (this.game.fight.facing == 1 && (this.game.fight.comboCount == 2 || this.game.fight.comboCount == 3)) {
                            final short[] frames = { 0, 56, 56, 52, 52, 0 };
                            final short[] offsetsY = { 0, 7, 0, 4, 0, 7 };
                            final short[] offsetsX = { 0, 0, 0, 0, 0, 0 };
                            this.frameCounter = 0;
                            this.currentFrames = frames;
                            this.currentOffsetY = offsetsY;
                            this.currentOffsetX = offsetsX;
                        }
                        else {
                            final short[] frames = { 0, 50, 50, 51, 51, 0 };
                            final short[] offsetsY = { 0, 7, 0, 4, 0, 7 };
                            final short[] offsetsX = { 0, 0, 0, 0, 0, 0 };
                            this.frameCounter = 0;
                            this.currentFrames = frames;
                            this.currentOffsetY = offsetsY;
                            this.currentOffsetX = offsetsX;
                        }
                    }
                    else if (this.game.fight.facing == 3 && (this.game.fight.comboCount == 2 || this.game.fight.comboCount == 3)) {
                        final short[] frames = { 0, 56, 56, 52, 52, 0 };
                        final short[] offsetsY = { 0, 7, 0, 4, 0, 7 };
                        final short[] offsetsX = { 0, 0, 0, 0, 0, 0 };
                        this.frameCounter = 0;
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                    }
                    else {
                        final short[] frames = { 0, 50, 50, 51, 51, 0 };
                        final short[] offsetsY = { 0, 7, 0, 4, 0, 7 };
                        final short[] offsetsX = { 0, 0, 0, 0, 0, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        this.frameCounter = 0;
                    }
                }
                else {
                    final short[] frames = { 0, 50, 51, 0 };
                    final short[] offsetsY = { 0, 7, 4, 7 };
                    final short[] offsetsX = { 0, 0, 0, 0 };
                    this.frameCounter = 0;
                    this.currentFrames = frames;
                    this.currentOffsetY = offsetsY;
                    this.currentOffsetX = offsetsX;
                }
                return;
            }
            case 16: {
                // Starts at step 1, so the leading frame 0 and its zero offsets are skipped.
                final short[] frames = { 0, 37, 37, 38, 38, 39, 39, 39, 39, 39, 39, 0 };
                final short[] offsetsY = { 0, 0, 0, -29, 0, -8, 0, 0, 0, 0, 0, 27 };
                final short[] offsetsX = { 0, 0, 0, 29, 0, 12, 0, 0, 0, 0, 0, -41 };
                this.bodyX = this.restX;
                this.bodyY = this.restY;
                this.frameCounter = 1;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 17: {
                final short[] frames = { 0, 35, 35, 35, 0 };
                final short[] offsetsY = { 0, -2, 0, 0, -3 };
                final short[] offsetsX = { 0, 3, 0, 0, -3 };
                this.bodyX = this.restX;
                this.bodyY = this.restY;
                this.frameCounter = 1;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 18: {
                final short[] frames = { 0, 36, 36, 36, 0 };
                // The step-0 offset of 2 is never applied, because this move starts at step 1.
                final short[] offsetsY = { 2, -7, 0, 0, 0 };
                final short[] offsetsX = { 0, -1, 0, 0, 1 };
                this.bodyX = this.restX;
                this.bodyY = this.restY;
                this.frameCounter = 1;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 19: {
                final short[] frames = { 0, 34, 34, 34, 0 };
                final short[] offsetsY = { 0, 3, 0, 0, 0 };
                final short[] offsetsX = { 0, -3, 0, 0, 3 };
                this.bodyX = this.restX;
                this.bodyY = this.restY;
                this.frameCounter = 0;
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                return;
            }
            case 23: {
            	this.game.fight.collided = false;
                this.game.fight.actionLocked = false;
                // Variants differ only in offsets. Types other than 1, 2, 3, 5, 7 and 8 use the
                // default.
                switch (this.game.player.characterType) {
                    case 1: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -3, 25, 0, -11, 20, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 2: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -13, 25, 0, -11, 30, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 3: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 18 };
                        final short[] offsetsX = { 0, -41, -12, -3, 25, 0, -11, 20, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 5: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -13, 25, 0, -11, 30, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    case 7: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -3, 25, 0, -11, 20, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    
                    case 8: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -23, 25, 0, -31, 20, 30, 0 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                    
                    default: {
                        final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                        final short[] offsetsY = { 0, 12, 0, 10, 25, 0, 20, 33, 20, 15 };
                        final short[] offsetsX = { 0, -41, -12, -20, 0, 0, 13, 35, 30, 2 };
                        this.currentFrames = frames;
                        this.currentOffsetY = offsetsY;
                        this.currentOffsetX = offsetsX;
                        break;
                    }
                }
               // With autoPlay, these arrays replace whatever the character switch chose.
               if(this.game.fight.autoPlay){
            	   System.out.println("  I am performing split in victory ......");
            	    final short[] frames = { 0, 40, 47, 48, 48, 48, 49, 40, 0, 0 };
                    final short[] offsetsY = { 0, 12, 0, 18, 25, 0, 20, 33, 20, 15 };
                    final short[] offsetsX = { 0, -25, -12, -3, 25, 0, -11, 20, 30, 0 };
                    this.currentFrames = frames;
                    this.currentOffsetY = offsetsY;
                    this.currentOffsetX = offsetsX;
                   
               }
                
                return;
            }
            case 24: {
                // Same arrays as the type-1 variant of move 10, but it also marks the fight as won
                // by setting actorState to "win".
                final short[] frames = { 0, 21, 22, 23, 24, 25, 26, 0 };
                final short[] offsetsY = { 0, 9, 9, -1, -20, 16, 7, -20 };
                final short[] offsetsX = { 0, -1, -33, 1, 0, 0, 40, -7 };
                this.currentFrames = frames;
                this.currentOffsetY = offsetsY;
                this.currentOffsetX = offsetsX;
                this.game.fight.actorState = "win";
                return;
            }
            
        }
    }
    
    /**
     * Draws the current pose. It starts with a shadow ellipse, then for each part it clips to the
     * part's screen rectangle and draws the whole sheet shifted back by the cell offset, so that
     * only the cell shows. Anchor 20 is Graphics.TOP | Graphics.LEFT. For head cell 3 at screen
     * (150, 200), the clip is (150, 200, 12, 16) and the sheet is drawn at (118, 200).
     */
    public final void paint(final Graphics g)
    {
      DirectGraphics dg=DirectUtils.getDirectGraphics(g);
    	if (this.facing.equals("right")) {
             g.setClip(0, 0, game.fight.screenWidth, game.fight.screenHeight);
             g.setColor(89, 87, 68);
             // The shadow is as wide as the frame and 4 tall. Its top sits 4 above
             // fight.frameCount.
             g.fillArc(bodyX - game.fight.cameraX, game.fight.frameCount - 4, moveSpan, 4, 0, 360);
             g.setClip(legX - game.fight.cameraX, legY - game.fight.cameraY, handWidths[frontLegIndex], handHeights[frontLegIndex]);
             g.drawImage(handsImage, legX - game.fight.cameraX - handOffsetX[frontLegIndex], legY - game.fight.cameraY - handOffsetY[frontLegIndex], 20);
             g.setClip(frontLegX - game.fight.cameraX, frontLegY - game.fight.cameraY, legWidths[frontLegIndex2], legHeights[frontLegIndex2]);
             g.drawImage(legsImage, frontLegX - game.fight.cameraX - legOffsetX[frontLegIndex2], frontLegY - game.fight.cameraY - legOffsetY[frontLegIndex2], 20);
             g.setClip(backLegX - game.fight.cameraX, backLegY - game.fight.cameraY, legWidths[backLegIndex], legHeights[backLegIndex]);
             g.drawImage(legsImage, backLegX - game.fight.cameraX - legOffsetX[backLegIndex], backLegY - game.fight.cameraY - legOffsetY[backLegIndex], 20);
             // Drawing order decides overlap. The slot-3 part and both legs are drawn first, and
             // the hand last, on top. For most states the head is drawn over the torso. For sweep
             // or an empty state within steps 2 to length-1, and otherwise for steps 3 to
             // length-2, the torso is drawn over the head. frameCounter here is already one past
             // the step being shown.
             if (game.fight.actorState != "sweep" && game.fight.actorState != "jump360" && game.fight.actorState != "") {
            	 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 g.drawImage(torsoImage, torsoX - game.fight.cameraX - torsoOffsetX[torsoIndex], torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20);
                 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 g.drawImage(headImage, headX - game.fight.cameraX - headOffsetX[headIndex], headY - game.fight.cameraY - headOffsetY[headIndex], 20);
             }
             else if ((game.fight.actorState == "sweep" || game.fight.actorState == "") && frameCounter > 1 && frameCounter < currentFrames.length) {
            	 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 g.drawImage(this.headImage, headX - game.fight.cameraX - headOffsetX[headIndex], headY - game.fight.cameraY - headOffsetY[headIndex], 20);
            	 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 g.drawImage(torsoImage, torsoX - game.fight.cameraX - this.torsoOffsetX[this.torsoIndex], torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20);
             }
             else if (frameCounter > 2 && frameCounter < currentFrames.length - 1) {
            	 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 g.drawImage(headImage, headX - game.fight.cameraX - headOffsetX[headIndex], headY - game.fight.cameraY - headOffsetY[headIndex], 20);
                 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 g.drawImage(torsoImage, torsoX - game.fight.cameraX - this.torsoOffsetX[torsoIndex], torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20);
             }
             else {
            	 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 g.drawImage(torsoImage, torsoX - game.fight.cameraX - this.torsoOffsetX[torsoIndex], torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20);
                 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 g.drawImage(headImage, headX - game.fight.cameraX - headOffsetX[headIndex], headY - game.fight.cameraY - headOffsetY[headIndex], 20);
             }
             
             g.setClip(handX - game.fight.cameraX, handY - game.fight.cameraY, handWidths[handIndex], handHeights[handIndex]);
             g.drawImage(handsImage, handX - game.fight.cameraX - handOffsetX[handIndex], handY - game.fight.cameraY - handOffsetY[handIndex], 20);
             // The full-screen clip is restored so that later drawing on this Graphics is not
             // limited to the hand's rectangle.
             g.setClip(0, 0, game.fight.screenWidth, game.fight.screenHeight);
             g.setColor(0xff, 0x00,0x00);
          }
    	 
    	 else {
    		 // Mirrored drawing uses the same order, with DirectGraphics.FLIP_HORIZONTAL (8192),
    		 // and the shadow starts at drawX.
    		 g.setClip(0, 0, game.fight.screenWidth, game.fight.screenHeight);
    		 g.setColor(89, 87, 68);
             g.fillArc(this.drawX - game.fight.cameraX, game.fight.frameCount - 4, moveSpan, 4, 0, 360);
             // mirrored sprites: source offsets are measured from the right edge of the sheet
             g.setClip(legX - game.fight.cameraX, legY - game.fight.cameraY, handWidths[frontLegIndex], handHeights[frontLegIndex]);
             // Flipping the whole sheet moves a cell that starts at x = o with width w so that it
             // starts at sheetWidth - o - w. That is why the full sheet width is subtracted here
             // instead of the plain offset.
             dg.drawImage(this.handsImage, legX - game.fight.cameraX - (handWidth - handOffsetX[frontLegIndex] - handWidths[frontLegIndex]), legY - game.fight.cameraY - handOffsetY[frontLegIndex], 20, 8192);
             g.setColor(255, 0, 0);
             g.setClip(frontLegX - game.fight.cameraX, frontLegY - game.fight.cameraY, legWidths[frontLegIndex2], legHeights[frontLegIndex2]);
             dg.drawImage(this.legsImage, frontLegX - game.fight.cameraX - (legWidth - legOffsetX[frontLegIndex2] - legWidths[frontLegIndex2]), frontLegY - game.fight.cameraY - legOffsetY[frontLegIndex2], 20, 8192);
             g.setClip(backLegX - game.fight.cameraX, backLegY - game.fight.cameraY, legWidths[backLegIndex], legHeights[backLegIndex]);
             dg.drawImage(this.legsImage, backLegX - game.fight.cameraX - (legWidth - legOffsetX[backLegIndex] - legWidths[backLegIndex]), backLegY - game.fight.cameraY - legOffsetY[backLegIndex], 20, 8192);
             // Same overlap rules as the right-facing branch.
             if (game.fight.actorState != "sweep" && game.fight.actorState != "jump360" && game.fight.actorState != "") {
            	 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 dg.drawImage(this.torsoImage, torsoX - game.fight.cameraX - (torsoWidth - torsoOffsetX[torsoIndex] - torsoWidths[torsoIndex]), torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20, 8192);
                 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 dg.drawImage(this.headImage, headX - game.fight.cameraX - (headWidth - headOffsetX[headIndex] - headWidths[headIndex]), headY - game.fight.cameraY - headOffsetY[headIndex], 20, 8192);
             }
             else if ((game.fight.actorState == "sweep" || game.fight.actorState == "") && frameCounter > 1 && frameCounter < currentFrames.length) {
            	 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 dg.drawImage(this.headImage, headX - game.fight.cameraX - (headWidth - headOffsetX[headIndex] - headWidths[headIndex]), headY - game.fight.cameraY - headOffsetY[headIndex], 20, 8192);
                 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 dg.drawImage(this.torsoImage, torsoX - game.fight.cameraX - (this.torsoWidth - this.torsoOffsetX[this.torsoIndex] - this.torsoWidths[this.torsoIndex]), torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20, 8192);
             }
             else if (frameCounter > 2 && frameCounter < currentFrames.length - 1) {
            	 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 dg.drawImage(this.headImage, headX - game.fight.cameraX - (headWidth - headOffsetX[headIndex] - headWidths[headIndex]), headY - game.fight.cameraY - headOffsetY[headIndex], 20, 8192);
                 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 dg.drawImage(this.torsoImage, torsoX - game.fight.cameraX - (this.torsoWidth - this.torsoOffsetX[this.torsoIndex] - this.torsoWidths[this.torsoIndex]), torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20, 8192);
             }
             else {
            	 g.setClip(torsoX - game.fight.cameraX, torsoY - game.fight.cameraY, torsoWidths[torsoIndex], torsoHeights[torsoIndex]);
                 dg.drawImage(this.torsoImage, torsoX - game.fight.cameraX - (this.torsoWidth - this.torsoOffsetX[this.torsoIndex] - this.torsoWidths[this.torsoIndex]), torsoY - game.fight.cameraY - torsoOffsetY[torsoIndex], 20, 8192);
                 g.setClip(headX - game.fight.cameraX, headY - game.fight.cameraY, headWidths[headIndex], headHeights[headIndex]);
                 dg.drawImage(this.headImage, headX - game.fight.cameraX - (headWidth - headOffsetX[headIndex] - headWidths[headIndex]), headY - game.fight.cameraY - headOffsetY[headIndex], 20, 8192);
             }
             // The hand is drawn last here too, so it stays on top in the mirrored pose.
             g.setClip(this.handX - game.fight.cameraX, handY - game.fight.cameraY, handWidths[handIndex], handHeights[handIndex]);
             dg.drawImage(this.handsImage, handX - game.fight.cameraX - (handWidth - handOffsetX[handIndex] - handWidths[handIndex]), handY - game.fight.cameraY - handOffsetY[handIndex], 20, 8192);
             g.setClip(0, 0, game.fight.screenWidth, game.fight.screenHeight);
             g.setColor(0xff, 0x00,0x00);
    	 }
  }
}
