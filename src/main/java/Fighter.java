/*
 * Animates and draws one fighter made of six parts (a head, a torso, two hands and two legs), each
 * cut from a sprite sheet by a clip rectangle. loadSprites must run first: it resets position,
 * energy and life, loads one of three sheet sets in the "level" stage and installs that set's
 * source rectangles and per-frame layout tables, borrowing the player's tables for set 1.
 * setAction then picks a move, storing its frame sequence and per-step x and y deltas and
 * publishing the move name in game.gameScreen.opponentAction. advanceFrame, called once per tick,
 * steps through that sequence, moves the fighter with edge and spacing checks, returns to idle at
 * the end, lays out the six parts (mirrored when facing left) and updates the bounds. paint draws
 * a shadow and the parts at the coordinates from the latest advanceFrame, relative to the game
 * screen's camera. State is shared with game.gameScreen and game.player through action strings,
 * flags and positions.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Rect is the base class; at the end of every call advanceFrame passes the leftmost part x, posY,
 * boundsWidth and boundsHeight to its setBounds, so the rectangle follows the latest layout.
 */
public final class Fighter extends Rect {
   /**
    * Shared game object. Methods here read and write game.gameScreen (action strings, hit flags,
    * camera, screen size, walk direction), read game.player's tables, sheets and body position,
    * and advanceFrame may set game.opponent.facing.
    */
   public Jcvd game;
   /**
    * Plain and mirrored sheet for each part. paint draws the plain sheet when facing right and the
    * flip sheet when facing left, mapping a source x through width - x - w, so each flip sheet
    * must be the exact horizontal mirror of its plain sheet, with the same width. In set 1 only
    * the head pair is loaded here; the other set 1 parts come from the player's sheet arrays.
    */
   public Image headImage;
   public Image headFlipImage;
   public Image handImage;
   public Image handFlipImage;
   public Image torsoImage;
   public Image torsoFlipImage;
   public Image legImage;
   /**
    * Second leg sheet pair, loaded only for set 3, where a leg entry of 16 divides to sheet index
    * 1 and is drawn from these sheets instead of legImage.
    */
   public Image leg2Image;
   public Image legFlipImage;
   public Image leg2FlipImage;
   /**
    * Reference width for mirrored layout: 22 for sets 1 and 2, 28 for set 3. A left-facing frame
    * is placed so that its right edge stays at posX + mirrorWidth.
    */
   public byte mirrorWidth = 0;
   /**
    * Left edge of the frame when facing left, computed in advanceFrame from posX, mirrorWidth and
    * the frame width; the left-facing part x values and the shadow start from it.
    */
   public short mirrorX = 0;
   /**
    * Sprite set actually in use (1, 2 or 3), which advanceFrame and paint branch on. loadSprites
    * writes it only after all of a set's sheets load without an exception in the "level" stage;
    * otherwise it keeps its earlier value, so it can differ from the set whose tables were
    * installed.
    */
   public byte spriteSet = 0;
   /**
    * Head source rectangles, one entry per head image: x and y inside the sheet, then width and
    * height. paint clips to width by height at the part's screen spot and draws the sheet shifted
    * left by x and up by y, so only that rectangle shows.
    */
   public byte[] xOffs1 = new byte[0];
   public byte[] yOffs1 = new byte[0];
   public byte[] wdts1 = new byte[0];
   public byte[] hgts1 = new byte[0];
   /**
    * Torso source rectangles in the same four-array form as the head tables; slot 1 of each frame
    * indexes them.
    */
   public byte[] xOffs2 = new byte[0];
   public byte[] yOffs2 = new byte[0];
   public byte[] wdts2 = new byte[0];
   public byte[] hgts2 = new byte[0];
   /**
    * Leg source rectangles in the same form; slots 4 and 5 of each frame index them.
    */
   public byte[] xOffs3 = new byte[0];
   public byte[] yOffs3 = new byte[0];
   public byte[] wdts3 = new byte[0];
   public byte[] hgts3 = new byte[0];
   /**
    * Hand source rectangles in the same form; slots 2 and 3 of each frame index them.
    */
   public byte[] xOffs4 = new byte[0];
   public byte[] yOffs4 = new byte[0];
   public byte[] wdts4 = new byte[0];
   public byte[] hgts4 = new byte[0];
   /**
    * Six entries per animation frame, at index frame * 6 + slot, each naming the source entry for
    * that slot. In set 2, frame 1 uses indices 6 to 11, which hold 0, 0, 7, 6, 5 and 19.
    */
   public byte[] partTable = new byte[0];
   /**
    * Offsets of each slot's top-left corner, indexed like partTable. Facing right they are added
    * to posX and posY; facing left the x offset is measured from the frame's right edge instead.
    */
   public byte[] partXOff = new byte[0];
   public byte[] partYOff = new byte[0];
   /**
    * Frame width per frame number, copied into frameXOff. Every frame number used in a sequence
    * has to be below its length (21 in set 2, 20 in set 3) and have six partTable entries.
    */
   public byte[] partWidth = new byte[0];
   public byte[] specialA = new byte[0];
   public byte[] backOffsetX = new byte[0];
   public byte[] backOffsetY = new byte[0];
   /**
    * Frame number for each step of the current move. frameDeltaX and frameDeltaY are parallel
    * arrays giving the x and y move applied at the same step; advanceFrame indexes all three with
    * animFrame, so they must have equal lengths.
    */
   public byte[] frameSequence = new byte[0];
   public byte[] frameDeltaY = new byte[0];
   public byte[] frameDeltaX = new byte[0];
   /**
    * One-step idle arrays, frame 0 with no movement. advanceFrame restores these at the end of a
    * move and recognises the idle state by reference, not by contents.
    */
   public byte[] noFrames = new byte[]{0};
   public byte[] noDeltaX = new byte[]{0};
   public byte[] noDeltaY = new byte[]{0};
   /**
    * Holds "right" or "left". advanceFrame and paint test equals("right") and treat any other
    * value as left-facing.
    */
   public String facing = "left";
   public byte headImageWidth = 0;
   /**
    * World position of the frame. Facing right it is the frame's left edge; facing left the frame
    * starts at mirrorX. loadSprites replaces these defaults with 213 and 80.
    */
   public short posX = 191;
   public short posY = 50;
   /**
    * Rest position. Most setAction cases copy it into posX and posY before a move, and
    * advanceFrame moves homeX to posX after walk, fall, refacekick, restomach and flying moves, so
    * the fighter stays where such a move left it.
    */
   public short homeX = 191;
   public short homeY = 50;
   /**
    * Scratch array for findMinimum; after a call it holds the six values in ascending order.
    */
   public int[] partOffArr = new int[]{0, 0, 0, 0, 0, 0};
   /**
    * Source entry numbers of the six slots of the frame last laid out, kept for paint and for the
    * sheet-index step at the end of advanceFrame.
    */
   public int partFrame0;
   public int partFrame1;
   public int partFrame2;
   public int partFrame3;
   public int partFrame4;
   public int partFrame5;
   /**
    * Last result of findMinimum.
    */
   public int minValue = 0;
   /**
    * Index in partTable of slot 0 of the current frame, frame number * 6. paint in set 3 also
    * compares frameBase + slot with fixed values to pick orientation for particular frames.
    */
   public int frameBase = 0;
   /**
    * Index of the next step in frameSequence. advanceFrame lays out that step and increments it;
    * after an idle tick it holds 1, and a value at or past the sequence length triggers the return
    * to idle on the next call.
    */
   public byte animFrame;
   /**
    * World coordinates of each part's top-left corner for the frame last laid out; loadSprites
    * sets them to -1 until the first layout.
    */
   public int torsoX;
   public int torsoY;
   public int headX;
   public int headY;
   public int arm1X;
   public int arm1Y;
   public int arm2X;
   public int arm2Y;
   public int leg1X;
   public int leg1Y;
   public int leg2X;
   public int leg2Y;
   /**
    * Width of the current frame, from partWidth; used for the shadow width, the left-facing mirror
    * and the walking limits.
    */
   public int frameXOff = 0;
   /**
    * Size passed to setBounds by advanceFrame, with minX and posY as the corner.
    */
   public int boundsWidth;
   public int boundsHeight;
   public int tempSwap;
   /**
    * Smallest x among the six parts, used as the left of the bounds.
    */
   public int minX;
   /**
    * Region updated in place by applyShift: shiftX and shiftY are its origin, spanX and spanY its
    * size.
    */
   public int shiftX;
   public int shiftY;
   public int spanX;
   public int spanY;
   /**
    * Selects how applyShift narrows the region: 0 keeps it, 1 to 4 halve it and choose which
    * half-span offset moves the origin.
    */
   public int mode;
   /**
    * Reset to 50 and 100 by loadSprites.
    */
   public byte energy = 50;
   public byte life = 100;
   /**
    * Sheet indices computed at the end of advanceFrame: 0 for slot 3 (hand), 1 for slot 5 (leg), 2
    * for slot 1 (torso), 3 for slot 4 (leg), 4 for slot 2 (hand). Set 1 uses all five to choose
    * among the player's sheets; set 3 uses 1 and 3 to choose between its two leg sheets.
    */
   public byte armImageIndex0;
   public byte armImageIndex1;
   public byte armImageIndex2;
   public byte armImageIndex3;
   public byte armImageIndex4;
   /**
    * Sheet widths for the mirror formula in paint. They are stored as bytes, so the formula stays
    * exact only for sheets up to 127 pixels wide.
    */
   public byte handImageWidth;
   public byte legImageWidth;
   public byte leg2ImageWidth;
   public byte torsoImageWidth;

   /**
    * Starts with the idle arrays so advanceFrame has a one-step sequence; the geometry tables stay
    * empty until loadSprites runs, so loadSprites has to come before the first advanceFrame.
    */
   public Fighter(Jcvd game) {
      this.game = game;
      this.frameSequence = this.noFrames;
      this.frameDeltaX = this.noDeltaX;
      this.frameDeltaY = this.noDeltaY;
   }

   /**
    * Prepares the fighter for sprite set 1, 2 or 3: resets the move, position and part
    * coordinates, reloads that set's sheets in the "level" stage and installs its geometry tables.
    * Any other value still resets state but leaves the tables, mirrorWidth and spriteSet
    * unchanged.
    */
   public final void loadSprites(byte set) {
      this.frameSequence = this.noFrames;
      this.frameDeltaX = this.noDeltaX;
      this.frameDeltaY = this.noDeltaY;
      this.energy = 50;
      this.life = 100;
      // Start and home at (213, 80); sets 2 and 3 lift posY below and copy it into homeY.
      this.posX = 213;
      this.posY = 80;
      this.homeX = 213;
      this.homeY = 80;
      this.facing = "left";
      // -1 marks the parts as not laid out; these values stand until advanceFrame runs.
      this.headX = -1;
      this.headY = -1;
      this.torsoX = -1;
      this.torsoY = -1;
      this.arm1X = -1;
      this.arm1Y = -1;
      this.arm2X = -1;
      this.arm2Y = -1;
      this.leg1X = -1;
      this.leg1Y = -1;
      this.leg2X = -1;
      this.leg2Y = -1;
      // The stage is compared by reference, so it matches only when stage holds the same String
      // object as the "level" literal. Dropping the plain sheets before System.gc() lets the
      // collector reclaim the previous set's images before the new ones are decoded; the flip
      // sheets are not cleared here.
      if (this.game.gameScreen.stage == "level") {
         this.headImage = null;
         this.handImage = null;
         this.torsoImage = null;
         this.legImage = null;
         this.leg2Image = null;
      }

      System.gc();
      byte[] newXOffs1;
      byte[] newYOffs1;
      byte[] newWdts1;
      byte[] newHgts1;
      byte[] newXOffs2;
      byte[] newYOffs2;
      byte[] newWdts2;
      byte[] newHgts2;
      byte[] newXOffs3;
      byte[] newYOffs3;
      byte[] newWdts3;
      byte[] newHgts3;
      byte[] newXOffs4;
      byte[] newYOffs4;
      byte[] newWdts4;
      byte[] newHgts4;
      byte[] newPartTable;
      byte[] newPartXOff;
      byte[] newPartYOff;
      byte[] newPartWidth;
      byte[] newSpecialA;
      byte[] newSpecialB;
      byte[] newSpecialC;
      // Each case sets mirrorWidth, loads sheets in the level stage, then installs tables; sets 2
      // and 3 build fresh arrays, while set 1 keeps its own head tables and shares the rest with
      // the player.
      switch(set) {
      case 1:
         this.mirrorWidth = 22;
         if (this.game.gameScreen.stage == "level") {
            try {
               this.headImage = Image.createImage("/enheads.png");
               this.headFlipImage = Image.createImage("/enheads_flip.png");
               // Written only after every createImage in the block succeeds; an exception skips it
               // and is swallowed by the empty catch, leaving spriteSet at its old value.
               this.spriteSet = 1;
            } catch (Exception e) {
               ;
            }
         }

         // Read outside the try, so it needs a head sheet in place, either just loaded or kept
         // from an earlier call made outside the level stage.
         this.headImageWidth = (byte)this.headImage.getWidth();
         // Eight head entries for set 1; entry 1, for example, is 5 by 7 pixels at (8, 1) in
         // enheads.png.
         newXOffs1 = new byte[]{0, 8, 13, 22, 30, 39, 47, 52};
         newYOffs1 = new byte[]{0, 1, 0, 0, 0, 0, 0, 0};
         newWdts1 = new byte[]{8, 5, 9, 8, 9, 8, 5, 8};
         newHgts1 = new byte[]{9, 7, 9, 9, 8, 8, 8, 9};
         this.xOffs1 = newXOffs1;
         this.yOffs1 = newYOffs1;
         this.wdts1 = newWdts1;
         this.hgts1 = newHgts1;
         // Set 1 keeps its own head tables only. Torso, leg and hand geometry, frame layout and
         // widths come from the player's shared tables.
         this.xOffs2 = this.game.player.torsoOffsetX;
         this.yOffs2 = this.game.player.torsoOffsetY;
         this.wdts2 = this.game.player.torsoWidths;
         this.hgts2 = this.game.player.torsoHeights;
         this.xOffs3 = this.game.player.legOffsetX;
         this.yOffs3 = this.game.player.legOffsetY;
         this.wdts3 = this.game.player.legWidths;
         this.hgts3 = this.game.player.legHeights;
         this.xOffs4 = this.game.player.handOffsetX;
         this.yOffs4 = this.game.player.handOffsetY;
         this.wdts4 = this.game.player.handWidths;
         this.hgts4 = this.game.player.handHeights;
         this.partTable = this.game.player.partIndices;
         this.partXOff = this.game.player.partOffsetX;
         this.partYOff = this.game.player.partOffsetY;
         this.partWidth = this.game.player.attackWidths;
         this.specialA = this.game.player.stepLengths;
         this.backOffsetX = this.game.player.overrideTableA;
         this.backOffsetY = this.game.player.overrideTableB;
         break;
      case 2:
         this.mirrorWidth = 22;
         if (this.game.gameScreen.stage == "level") {
            try {
               this.legImage = Image.createImage("/leg.png");
               this.legFlipImage = Image.createImage("/leg_flip.png");
               this.torsoImage = Image.createImage("/torso.png");
               this.torsoFlipImage = Image.createImage("/torso_flip.png");
               this.handImage = Image.createImage("/hand.png");
               this.handFlipImage = Image.createImage("/hand_flip.png");
               this.headImage = Image.createImage("/head.png");
               this.headFlipImage = Image.createImage("/head_flip.png");
               this.spriteSet = 2;
            } catch (Exception e) {
               ;
            }
         }

         // These widths feed the mirror formula in paint; like the head width they are read
         // outside the try.
         this.headImageWidth = (byte)this.headImage.getWidth();
         this.handImageWidth = (byte)this.handImage.getWidth();
         this.legImageWidth = (byte)this.legImage.getWidth();
         this.torsoImageWidth = (byte)this.torsoImage.getWidth();
         // Three 8 by 8 head entries at x 8, 0 and 16.
         newXOffs1 = new byte[]{8, 0, 16};
         newYOffs1 = new byte[]{0, 0, 0};
         newWdts1 = new byte[]{8, 8, 8};
         newHgts1 = new byte[]{8, 8, 8};
         // Ten torso entries for set 2, indexed by slot 1.
         newXOffs2 = new byte[]{0, 0, 14, 28, 27, 47, 44, 61, 59, 15};
         newYOffs2 = new byte[]{0, 15, 0, 11, 0, 0, 16, 13, 0, 15};
         newWdts2 = new byte[]{14, 15, 13, 16, 20, 12, 17, 11, 11, 13};
         newHgts2 = new byte[]{15, 14, 15, 17, 11, 16, 12, 15, 13, 14};
         // Eighteen hand entries; entry 17 has zero width and height, so a slot using it clips
         // everything away and draws nothing.
         newXOffs4 = new byte[]{0, 16, 0, 11, 47, 51, 0, 44, 26, 23, 13, 30, 37, 48, 0, 44, 59, 0};
         newYOffs4 = new byte[]{11, 20, 0, 0, 0, 26, 32, 28, 0, 22, 12, 6, 21, 5, 24, 15, 18, 0};
         newWdts4 = new byte[]{13, 7, 11, 15, 22, 18, 23, 7, 13, 14, 17, 14, 7, 21, 16, 15, 10, 0};
         newHgts4 = new byte[]{13, 11, 11, 12, 5, 11, 6, 10, 12, 16, 8, 15, 17, 10, 8, 13, 8, 0};
         // Twenty leg entries, indexed by slots 4 and 5.
         newXOffs3 = new byte[]{20, 109, 57, 35, 73, 65, 94, 22, 33, 0, 75, 0, 0, 77, 44, 22, 56, 12, 96, 44};
         newYOffs3 = new byte[]{49, 0, 27, 55, 39, 0, 38, 20, 22, 0, 29, 20, 49, 0, 27, 0, 0, 20, 0, 0};
         newWdts3 = new byte[]{15, 8, 18, 35, 21, 12, 23, 11, 11, 22, 31, 11, 20, 19, 13, 15, 9, 9, 13, 12};
         newHgts3 = new byte[]{20, 38, 22, 12, 30, 27, 31, 29, 30, 20, 10, 29, 20, 29, 28, 20, 27, 29, 28, 27};
         // 21 frames of six slot entries each (126 values), matching the 21 widths in
         // newPartWidth.
         newPartTable = new byte[]{0, 2, 15, 0, 17, 19, 0, 0, 7, 6, 5, 19, 0, 1, 6, 1, 4, 18, 0, 5, 9, 9, 1, 1, 0, 5, 3, 7, 17, 19, 1, 6, 4, 4, 6, 3, 1, 6, 4, 4, 3, 3, 0, 9, 11, 8, 4, 18, 0, 8, 10, 17, 9, 8, 0, 7, 12, 7, 10, 11, 0, 2, 15, 0, 7, 16, 0, 2, 15, 0, 17, 18, 0, 9, 16, 13, 16, 19, 0, 2, 15, 0, 15, 15, 0, 2, 8, 6, 15, 2, 0, 2, 8, 16, 16, 0, 0, 1, 11, 1, 4, 18, 0, 1, 9, 1, 4, 18, 2, 9, 13, 10, 13, 12, 1, 3, 3, 9, 14, 12, 0, 2, 15, 9, 17, 19};
         newPartXOff = new byte[]{8, 3, 0, 8, 2, 9, 7, 4, 0, 14, 0, 9, 17, 12, 24, 7, 0, 16, 2, 1, 0, 4, 1, 4, 6, 2, 5, 17, 3, 10, 11, 14, 1, 0, 28, 26, 10, 13, 0, 0, 26, 25, 17, 12, 17, 4, 0, 14, 9, 7, 12, 0, 13, 12, 2, 0, 1, 9, 6, 3, 8, 3, 0, 8, 3, 3, 8, 3, 0, 8, 1, 6, 8, 2, 5, 0, 1, 7, 8, 3, 0, 10, 0, 9, 14, 9, 0, 20, 7, 13, 13, 9, 0, 21, 8, 16, 18, 13, 24, 8, 0, 17, 18, 13, 24, 8, 0, 17, 9, 0, 4, 10, 0, 4, 1, 0, 0, 9, 5, 10, 8, 3, 0, 12, 2, 9};
         newPartYOff = new byte[]{0, 5, 5, 5, 18, 18, 0, 5, 3, 5, 19, 19, 0, 5, 6, 7, 16, 18, 4, 9, 0, 0, 25, 25, 2, 7, 5, 4, 20, 20, -1, 1, 2, 5, 5, 4, 2, 0, 3, 8, 2, 3, 3, 8, 0, 9, 19, 22, 3, 9, 10, 0, 19, 21, 0, 7, 7, 7, 14, 18, 0, 5, 5, 5, 18, 16, 0, 5, 5, 5, 18, 19, 0, 5, 6, 6, 18, 19, 0, 5, 5, 4, 16, 16, 0, 3, 3, 4, 14, 11, 0, 3, 4, 5, 12, 14, 1, 6, 0, 8, 18, 19, 6, 11, 0, 13, 23, 24, 0, 3, 3, 0, 16, 17, 9, 11, 15, 0, 25, 25, 4, 9, 9, 0, 22, 22};
         // Frame 0 is 22 wide, equal to mirrorWidth, so the idle left-facing layout starts at
         // posX.
         newPartWidth = new byte[]{22, 37, 47, 18, 24, 62, 62, 31, 44, 37, 22, 22, 26, 24, 43, 31, 38, 38, 27, 30, 26};
         newSpecialA = new byte[]{48, 46, 47, 63, 50, 35, 15, 50, 51, 48, 47, 48, 46, 36, 34, 39, 49, 54, 45, 53, 52};
         // Set 2 stands 5 pixels higher: posY and homeY become 75.
         this.posY -= 5;
         this.homeY = this.posY;
         newSpecialB = new byte[]{0, 9, 4, 10, 6, 9, 12, 9, 13, 9};
         newSpecialC = new byte[]{2, 9, 5, 10, 9, 9, 13, 9, 16, 9};
         this.xOffs1 = newXOffs1;
         this.yOffs1 = newYOffs1;
         this.wdts1 = newWdts1;
         this.hgts1 = newHgts1;
         this.xOffs2 = newXOffs2;
         this.yOffs2 = newYOffs2;
         this.wdts2 = newWdts2;
         this.hgts2 = newHgts2;
         this.xOffs3 = newXOffs3;
         this.yOffs3 = newYOffs3;
         this.wdts3 = newWdts3;
         this.hgts3 = newHgts3;
         this.xOffs4 = newXOffs4;
         this.yOffs4 = newYOffs4;
         this.wdts4 = newWdts4;
         this.hgts4 = newHgts4;
         this.partTable = newPartTable;
         this.partXOff = newPartXOff;
         this.partYOff = newPartYOff;
         this.partWidth = newPartWidth;
         this.specialA = newSpecialA;
         this.backOffsetX = newSpecialB;
         this.backOffsetY = newSpecialC;
         break;
      case 3:
         // Set 3 mirrors about a 28-pixel reference; its frame 0 is also 28 wide, so it starts at
         // posX when facing left.
         this.mirrorWidth = 28;
         if (this.game.gameScreen.stage == "level") {
            try {
               this.legImage = Image.createImage("/b_leg1.png");
               this.legFlipImage = Image.createImage("/b_leg1_flip.png");
               this.torsoImage = Image.createImage("/b_torso.png");
               this.torsoFlipImage = Image.createImage("/b_torso_flip.png");
               this.handImage = Image.createImage("/b_hand.png");
               this.handFlipImage = Image.createImage("/b_hand_flip.png");
               this.headImage = Image.createImage("/belly.png");
               this.headFlipImage = Image.createImage("/belly_flip.png");
               this.leg2Image = Image.createImage("/b_leg2.png");
               this.leg2FlipImage = Image.createImage("/b_leg2_flip.png");
               // Unlike set 2, the widths are read inside the try, so a failed load keeps the
               // widths from an earlier call.
               this.handImageWidth = (byte)this.handImage.getWidth();
               this.legImageWidth = (byte)this.legImage.getWidth();
               this.leg2ImageWidth = (byte)this.leg2Image.getWidth();
               this.torsoImageWidth = (byte)this.torsoImage.getWidth();
               this.headImageWidth = (byte)this.headImage.getWidth();
               this.spriteSet = 3;
            } catch (Exception e) {
               ;
            }
         }

         // Nine head entries from belly.png, indexed by slot 0.
         newXOffs1 = new byte[]{49, 40, 30, 22, 11, 0, 58, 67, 76};
         newYOffs1 = new byte[]{0, 0, 0, 1, 0, 0, 0, 0, 0};
         newWdts1 = new byte[]{8, 9, 10, 8, 10, 10, 8, 9, 10};
         newHgts1 = new byte[]{10, 10, 10, 9, 10, 10, 10, 10, 10};
         newXOffs2 = new byte[]{34, 4, 21, 42, 61, 66, 0};
         newYOffs2 = new byte[]{27, 24, 0, 1, 25, 0, 0};
         newWdts2 = new byte[]{27, 26, 21, 25, 26, 21, 21};
         newHgts2 = new byte[]{24, 26, 27, 21, 26, 24, 19};
         // Seventeen leg entries. Entry 16 is the only one whose number divided by 16 gives 1, so
         // it is drawn from the b_leg2 sheets, and its x of 0 is measured in that sheet.
         newXOffs3 = new byte[]{50, 13, 39, 27, 35, 16, 0, 21, 0, 30, 38, 4, 0, 38, 52, 53, 0};
         newYOffs3 = new byte[]{23, 0, 0, 0, 23, 51, 0, 25, 25, 51, 61, 65, 42, 41, 48, 0, 0};
         newWdts3 = new byte[]{17, 14, 14, 12, 15, 14, 13, 14, 21, 8, 30, 31, 16, 14, 11, 15, 28};
         newHgts3 = new byte[]{23, 25, 23, 22, 18, 14, 24, 25, 17, 14, 18, 14, 24, 20, 13, 23, 33};
         // Seventeen hand entries; entry 16 has zero size and draws nothing.
         newXOffs4 = new byte[]{58, 22, 0, 0, 22, 70, 48, 34, 0, 27, 42, 77, 50, 35, 15, 59, 0};
         newYOffs4 = new byte[]{0, 28, 2, 28, 3, 4, 27, 0, 23, 17, 16, 11, 5, 28, 16, 11, 0};
         newWdts4 = new byte[]{12, 13, 22, 22, 11, 9, 26, 16, 6, 15, 15, 8, 8, 13, 12, 11, 0};
         newHgts4 = new byte[]{11, 11, 19, 11, 13, 23, 12, 16, 5, 11, 11, 28, 11, 11, 12, 16, 0};
         // 20 frames of six entries (120 values), matching the 20 widths below. Frame 16 (indices
         // 96 to 101) puts leg entry 16 in both leg slots.
         newPartTable = new byte[]{0, 2, 1, 12, 6, 5, 0, 1, 0, 3, 15, 14, 1, 1, 0, 13, 4, 14, 0, 5, 3, 0, 15, 14, 0, 5, 2, 0, 15, 14, 3, 6, 7, 16, 8, 2, 3, 6, 7, 4, 11, 2, 0, 2, 3, 3, 12, 12, 2, 0, 9, 8, 12, 12, 6, 4, 9, 13, 5, 0, 7, 1, 0, 14, 5, 7, 8, 3, 15, 2, 16, 16, 0, 1, 1, 12, 4, 5, 0, 2, 1, 12, 7, 5, 0, 1, 1, 12, 3, 5, 2, 1, 10, 12, 6, 13, 5, 3, 11, 11, 16, 16, 5, 3, 6, 16, 10, 10, 2, 1, 11, 11, 3, 5, 2, 1, 11, 11, 3, 5};
         newPartXOff = new byte[]{12, 7, 0, 20, 7, 14, 15, 4, 0, 18, 3, 16, 14, 2, 0, 20, 3, 13, 11, 4, 13, 4, 0, 9, 10, 4, 6, 0, 2, 6, 4, 0, 11, 0, 11, 6, 6, 3, 12, 0, 14, 8, 7, 0, 5, 2, 0, 3, 10, 9, 0, 22, 13, 17, 13, 1, -2, 20, 1, 6, 16, 3, 0, 23, 1, 9, 36, 17, 32, 36, 0, 3, 13, 5, -1, 24, 8, 19, 12, 6, 0, 20, 5, 12, 11, 5, 0, 26, 7, 19, 7, 4, 0, 20, 7, 19, 0, 8, 8, 16, 21, 24, 13, 21, 0, 0, 33, 41, 6, 2, 0, 11, 5, 16, 6, 2, 0, 11, 5, 16};
         newPartYOff = new byte[]{-1, 7, 7, 7, 21, 27, 0, 7, 8, 7, 21, 30, 0, 4, 5, 7, 19, 26, 0, 7, 7, 8, 21, 30, 2, 12, 0, 10, 23, 35, 0, 6, 6, 0, 19, 22, 0, 6, 6, 6, 17, 23, 0, 8, 7, 11, 21, 21, 0, 8, 5, 5, 21, 21, -1, 4, 2, 7, 22, 22, 0, 9, 9, 6, 30, 21, 11, 10, 4, 16, 0, -1, 0, 7, 10, 9, 26, 28, 0, 7, 9, 10, 19, 32, -1, 6, 8, 7, 25, 28, 0, 7, 10, 4, 23, 22, 18, 10, 0, 0, 0, 0, 5, 0, 10, 0, 7, 2, 12, 20, 0, 0, 39, 43, 11, 20, 0, 1, 38, 42};
         newPartWidth = new byte[]{28, 40, 33, 35, 28, 33, 46, 27, 36, 33, 35, 56, 33, 28, 33, 33, 52, 71, 30, 30};
         newSpecialA = new byte[]{44, 44, 39, 44, 48, 45, 46, 45, 45, 44, 46, 34, 44, 46, 47, 47, 33, 25, 61, 60};
         // Set 3 stands 2 pixels higher: posY and homeY become 78.
         this.posY -= 2;
         this.homeY = this.posY;
         newSpecialB = new byte[]{0, 10};
         newSpecialC = new byte[]{2, 10};
         this.xOffs1 = newXOffs1;
         this.yOffs1 = newYOffs1;
         this.wdts1 = newWdts1;
         this.hgts1 = newHgts1;
         this.xOffs2 = newXOffs2;
         this.yOffs2 = newYOffs2;
         this.wdts2 = newWdts2;
         this.hgts2 = newHgts2;
         this.xOffs3 = newXOffs3;
         this.yOffs3 = newYOffs3;
         this.wdts3 = newWdts3;
         this.hgts3 = newHgts3;
         this.xOffs4 = newXOffs4;
         this.yOffs4 = newYOffs4;
         this.wdts4 = newWdts4;
         this.hgts4 = newHgts4;
         this.partTable = newPartTable;
         this.partXOff = newPartXOff;
         this.partYOff = newPartYOff;
         this.partWidth = newPartWidth;
         this.specialA = newSpecialA;
         this.backOffsetX = newSpecialB;
         this.backOffsetY = newSpecialC;
         break;
      // Other set numbers keep the previous tables and mirrorWidth.
      default:
         break;
      }
   }

   /**
    * Narrows the shift/span region in place according to mode. Offsets use the span before it is
    * halved, and integer division truncates: shift (10, 20), span (40, 30) and mode 4 give shift
    * (30, 35) and span (20, 15); an odd span of 7 gives an offset of 3 and a new span of 3. Modes
    * outside 0 to 4 leave all four values unchanged.
    */
   public final void applyShift() {
      switch(this.mode) {
      // Mode 0 keeps the region as it is.
      case 0:
         this.shiftX = this.shiftX;
         this.shiftY = this.shiftY;
         this.spanX = this.spanX;
         this.spanY = this.spanY;
         return;
      // Mode 1 keeps the origin and halves both spans.
      case 1:
         this.shiftX = this.shiftX;
         this.shiftY = this.shiftY;
         this.spanX /= 2;
         this.spanY /= 2;
         return;
      // Mode 2 moves the origin along x by half the old x span.
      case 2:
         this.shiftX += this.spanX / 2;
         this.shiftY = this.shiftY;
         this.spanX /= 2;
         this.spanY /= 2;
         return;
      // Mode 3 moves the origin along y by half the old y span.
      case 3:
         this.shiftX = this.shiftX;
         this.shiftY += this.spanY / 2;
         this.spanX /= 2;
         this.spanY /= 2;
         break;
      // Mode 4 moves the origin by half of both old spans.
      case 4:
         this.shiftX += this.spanX / 2;
         this.shiftY += this.spanY / 2;
         this.spanX /= 2;
         this.spanY /= 2;
      }

   }

   /**
    * Runs one animation tick in a fixed order: end-of-move checks, then the return to idle, then
    * the layout of the current step (for a fresh return, the idle frame in the same call), then
    * sheet indices and bounds. When the step gate fails, position and part coordinates stay as
    * they were and only the sheet indices and bounds are recomputed.
    */
   public final void advanceFrame() {
      // On the last frame, before the end-of-sequence reset below. A player somersault swaps this
      // fighter's facing and sets opponent.facing to the opposite side. A "flying" move adopts the
      // landing x as the new home.
      if(this.animFrame == this.frameSequence.length - 1) {
         // playerAction is tested first, so while a somersault is active the flying test below is
         // not reached. Clearing moveQueued happens on the last step of the sequence.
         if(this.game.gameScreen.playerAction.equals("somersault")) {
            this.game.gameScreen.moveQueued = false;
            if(this.facing.equals("right")) {
               this.facing = "left";
               this.game.opponent.facing = "right";
            } else if(this.facing.equals("left")) {
               this.facing = "right";
               this.game.opponent.facing = "left";
            }
         } else if(this.game.gameScreen.opponentAction.equals("flying")) {
            this.homeX = this.posX;
         }
      }

      // Past the end of the sequence: return to idle.
      if(this.animFrame >= this.frameSequence.length) {
         // walk is compared by reference and the others by equals; setAction stores the same
         // literals, so both match. For a set 2 fall facing right from homeX 200, the steps add
         // -10, -5 and 10, so posX ends at 195 and becomes the new home.
         if(this.game.gameScreen.opponentAction == "walk" || this.game.gameScreen.opponentAction.equals("fall") || this.game.gameScreen.opponentAction.equals("refacekick") || this.game.gameScreen.opponentAction.equals("restomach")) {
            this.homeX = this.posX;
         }

         // posY snaps back to homeY, dropping any vertical leftover, while posX is kept. Resetting
         // opponentAction to "stand" and player.skipDraw to false happens on every idle tick too,
         // because the idle layout leaves animFrame at 1, past the end of the one-step idle
         // sequence.
         this.frameSequence = this.noFrames;
         this.frameDeltaX = this.noDeltaX;
         this.frameDeltaY = this.noDeltaY;
         this.animFrame = 0;
         this.posY = this.homeY;
         this.game.gameScreen.opponentAction = "stand";
         this.game.player.skipDraw = false;
      }

      if(this.facing.equals("right")) {
         // Frames advance only while player.skipDraw is set, while the fighter is idle, or during
         // "win". The idle test compares by identity with noFrames, so the fresh {0} array from
         // setAction(1) does not count as idle.
         if(this.animFrame < this.frameSequence.length && (this.game.player.skipDraw || this.frameSequence == this.noFrames || this.game.gameScreen.opponentAction == "win")) {
            // frameBase is the partTable index of slot 0; for frame 3 it is 18.
            this.frameBase = 0;
            this.frameBase = this.frameSequence[this.animFrame] * 6;
            this.frameXOff = this.partWidth[this.frameSequence[this.animFrame]];
            // Outside walking, a positive delta moves the fighter right when facing right.
            if(this.game.gameScreen.opponentAction != "walk") {
               if(this.posX > 28) {
                  // The edge test uses the position before the step: from posX 30 a delta of -10
                  // reaches 20, and the next step pins it to 28.
                  this.posX += this.frameDeltaX[this.animFrame];
               } else {
                  // keeps the fighter pinned at the left boundary
                  short overshoot = (short)(28 - this.homeX);
                  // homeX + (28 - homeX) is 28 for any homeX, so the fighter is held exactly at x
                  // 28.
                  this.posX = (short)(this.homeX + overshoot);
               }
            } else if(this.game.gameScreen.opponentAction == "walk" && this.game.gameScreen.walkDirection == 1) {
               // The step is skipped if it would end at or left of x 28.
               if(this.posX - this.frameDeltaX[this.animFrame] > 28) {
                  this.posX -= this.frameDeltaX[this.animFrame];
               }
            } else if(this.game.gameScreen.opponentAction == "walk" && this.game.gameScreen.walkDirection == 3 && this.posX + this.frameXOff < this.game.player.bodyX - 8) {
               this.posX += this.frameDeltaX[this.animFrame];
            }

            // Vertical deltas apply in every mode, with no limit.
            this.posY += this.frameDeltaY[this.animFrame];
            // Slot 0 indexes the head tables (xOffs1 and related), slot 1 the torso (xOffs2),
            // slots 2 and 3 the hand tables (xOffs4), and slots 4 and 5 the leg tables (xOffs3).
            // paint uses the same pairing.
            this.partFrame0 = this.partTable[this.frameBase];
            // Facing right, each part is posX and posY plus its slot offset. Set 2 frame 1 at
            // (213, 75) puts the head at (220, 75), torso at (217, 80), hands at (213, 78) and
            // (227, 80), and legs at (213, 94) and (222, 94).
            this.headX = this.posX + this.partXOff[this.frameBase];
            this.headY = this.posY + this.partYOff[this.frameBase];
            this.partFrame1 = this.partTable[this.frameBase + 1];
            this.torsoX = this.posX + this.partXOff[this.frameBase + 1];
            this.torsoY = this.posY + this.partYOff[this.frameBase + 1];
            this.partFrame2 = this.partTable[this.frameBase + 2];
            this.arm1X = this.posX + this.partXOff[this.frameBase + 2];
            this.arm1Y = this.posY + this.partYOff[this.frameBase + 2];
            this.partFrame3 = this.partTable[this.frameBase + 3];
            this.arm2X = this.posX + this.partXOff[this.frameBase + 3];
            this.arm2Y = this.posY + this.partYOff[this.frameBase + 3];
            this.partFrame4 = this.partTable[this.frameBase + 4];
            this.leg1X = this.posX + this.partXOff[this.frameBase + 4];
            this.leg1Y = this.posY + this.partYOff[this.frameBase + 4];
            this.partFrame5 = this.partTable[this.frameBase + 5];
            this.leg2X = this.posX + this.partXOff[this.frameBase + 5];
            this.leg2Y = this.posY + this.partYOff[this.frameBase + 5];
            // Moves to the next step; reaching the sequence length triggers the return to idle on
            // the next call.
            ++this.animFrame;
         }
      } else if(this.animFrame < this.frameSequence.length && (this.game.player.skipDraw || this.frameSequence == this.noFrames || this.game.gameScreen.opponentAction == "win")) {
         this.frameBase = 0;
         this.frameBase = this.frameSequence[this.animFrame] * 6;
         this.frameXOff = this.partWidth[this.frameSequence[this.animFrame]];
         // Outside walking, a positive delta moves the fighter left when facing left.
         if(this.game.gameScreen.opponentAction != "walk") {
            if(this.posX < 335) {
               // The test uses the position before the step: from posX 330 a delta of -10 reaches
               // 340, and the next step pins it to 335.
               this.posX -= this.frameDeltaX[this.animFrame];
            } else {
               // keeps the fighter pinned at the right boundary
               short overshoot = (short)(this.homeX - 335);
               // homeX - (homeX - 335) is 335 for any homeX, so the fighter is held exactly at x
               // 335.
               this.posX = (short)(this.homeX - overshoot);
            }
         } else if(this.game.gameScreen.opponentAction == "walk" && this.game.gameScreen.walkDirection == 3) {
            if(this.posX + this.frameDeltaX[this.animFrame] + this.frameXOff < 335) {
               this.posX += this.frameDeltaX[this.animFrame];
            }
         } else if(this.game.gameScreen.opponentAction == "walk" && this.game.gameScreen.walkDirection == 1 && this.game.player.bodyX + this.game.player.attackWidth < this.posX - 5) {
            this.posX -= this.frameDeltaX[this.animFrame];
         }

         this.posY += this.frameDeltaY[this.animFrame];
         // All three branches equal posX + mirrorWidth - frameXOff, which keeps the frame's right edge
         // at posX + mirrorWidth. In set 2 (mirrorWidth 22), frame 1 has width 37, so mirrorX = posX - 15.
         if(this.mirrorWidth < this.frameXOff) {
            this.mirrorX = (short)(this.posX - (this.frameXOff - this.mirrorWidth));
         } else if(this.mirrorWidth > this.frameXOff) {
            this.mirrorX = (short)(this.posX + (this.mirrorWidth - this.frameXOff));
         } else {
            this.mirrorX = this.posX;
         }

         // mirrored layout: offsets are measured from the right edge of the frame
         this.partFrame0 = this.partTable[this.frameBase];
         // Mirrors the part inside the frame: x = frameWidth - partWidth - offset. In set 2 frame
         // 0, width 22, head width 8 and offset 8 give headX = mirrorX + 6. Facing right gives
         // posX + 8.
         this.headX = this.mirrorX + (this.frameXOff - this.wdts1[this.partFrame0] - this.partXOff[this.frameBase]);
         this.headY = this.posY + this.partYOff[this.frameBase];
         this.partFrame1 = this.partTable[this.frameBase + 1];
         // Set 2 frame 1 at posX 213 gives mirrorX 198; torso entry 0 (14 wide, offset 4) lands at
         // 198 + 37 - 14 - 4 = 217.
         this.torsoX = this.mirrorX + (this.frameXOff - this.wdts2[this.partFrame1] - this.partXOff[this.frameBase + 1]);
         this.torsoY = this.posY + this.partYOff[this.frameBase + 1];
         this.partFrame2 = this.partTable[this.frameBase + 2];
         // Hand slots subtract hand widths and leg slots leg widths, matching the tables paint
         // clips with.
         this.arm1X = this.mirrorX + (this.frameXOff - this.wdts4[this.partFrame2] - this.partXOff[this.frameBase + 2]);
         this.arm1Y = this.posY + this.partYOff[this.frameBase + 2];
         this.partFrame3 = this.partTable[this.frameBase + 3];
         this.arm2X = this.mirrorX + (this.frameXOff - this.wdts4[this.partFrame3] - this.partXOff[this.frameBase + 3]);
         this.arm2Y = this.posY + this.partYOff[this.frameBase + 3];
         this.partFrame4 = this.partTable[this.frameBase + 4];
         this.leg1X = this.mirrorX + (this.frameXOff - this.wdts3[this.partFrame4] - this.partXOff[this.frameBase + 4]);
         this.leg1Y = this.posY + this.partYOff[this.frameBase + 4];
         this.partFrame5 = this.partTable[this.frameBase + 5];
         // Leg entry 19 of set 2 (12 wide, offset 9) gives leg2X = 198 + 37 - 12 - 9 = 214 in the
         // same example.
         this.leg2X = this.mirrorX + (this.frameXOff - this.wdts3[this.partFrame5] - this.partXOff[this.frameBase + 5]);
         this.leg2Y = this.posY + this.partYOff[this.frameBase + 5];
         ++this.animFrame;
      }

      // In set 1 the player keeps several sheets per part, and the part's entry number picks the
      // sheet. There are 18 hand entries, 32 leg entries and 12 torso entries per sheet, so hand
      // entry 20 selects handImages[1]. These run even when no frame advanced and reuse the last
      // entries.
      switch(this.spriteSet) {
      case 1:
         this.armImageIndex0 = (byte)(this.partFrame3 / 18);
         this.armImageIndex1 = (byte)(this.partFrame5 / 32);
         this.armImageIndex2 = (byte)(this.partFrame1 / 12);
         this.armImageIndex3 = (byte)(this.partFrame4 / 32);
         this.armImageIndex4 = (byte)(this.partFrame2 / 18);
         break;
      // Set 3 leg entries 0 to 15 give index 0 (legImage) and entry 16 gives 1 (leg2Image); other
      // sets leave the indices as they were.
      case 3:
         this.armImageIndex1 = (byte)(this.partFrame5 / 16);
         this.armImageIndex3 = (byte)(this.partFrame4 / 16);
         break;
      default:
         break;
      }

      // The left of the bounds is the smallest part x; in the right-facing set 2 example above it
      // is 213. The top is posY, not the smallest part y.
      this.minX = this.findMinimum(this.headX, this.torsoX, this.arm1X, this.arm2X, this.leg1X, this.leg2X);
      super.setBounds(this.minX, this.posY, this.boundsWidth, this.boundsHeight);
   }

   // sorts the six values in place and returns the smallest
   public final int findMinimum(int x0, int x1, int x2, int x3, int x4, int x5) {
      this.partOffArr[0] = x0;
      this.partOffArr[1] = x1;
      this.partOffArr[2] = x2;
      this.partOffArr[3] = x3;
      this.partOffArr[4] = x4;
      this.partOffArr[5] = x5;

      // Each outer pass swaps any smaller later value into position i, so position i ends with the
      // smallest remaining value; fifteen comparisons in all.
      for(byte i = 0; i < 5; ++i) {
         for(byte j = (byte)(i + 1); j <= 5; ++j) {
            if(this.partOffArr[i] > this.partOffArr[j]) {
               this.tempSwap = this.partOffArr[i];
               this.partOffArr[i] = this.partOffArr[j];
               this.partOffArr[j] = this.tempSwap;
            }
         }
      }

      this.minValue = this.partOffArr[0];
      return this.minValue;
   }

   /**
    * Starts move number action: sets the per-set frame sequence and deltas, writes the move name
    * to gameScreen.opponentAction and, for most attacks, restarts from home and clears hitLanded
    * and actionDone. animFrame is left as it is except where a case sets it; after idle ticks it
    * holds 1, so step 0 (frame 0, no movement) is skipped. Where a set has no arrays for a move,
    * the previous sequence stays while the new name is still stored. Numbers without a case change
    * nothing.
    */
   public final void setAction(byte action) {
      byte[] frames;
      byte[] deltaX;
      byte[] deltaY;
      switch(action) {
      // A fresh one-step array rather than the shared idle one. From idle animFrame is 1, so the
      // next advanceFrame finds it past the end and returns to the idle arrays; opponentAction and
      // position are left unchanged.
      case 1:
         frames = new byte[]{0};
         deltaX = new byte[]{0};
         deltaY = new byte[]{0};
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Deltas sum to zero in every set (set 1: 0 + 4 - 4), so a full punch returns to where it
      // started.
      case 2:
         this.game.gameScreen.opponentAction = "punch";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 1, 0};
            deltaX = new byte[]{0, 4, -4};
            deltaY = new byte[]{0, 1, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 1, 1, 0};
            deltaX = new byte[]{0, 6, 0, -6};
            deltaY = new byte[]{0, 1, 0, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 1, 0};
            deltaX = new byte[]{0, 6, -6};
            deltaY = new byte[]{0, 1, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         // Restarting from home drops any displacement left by an unfinished move, and the shared
         // hitLanded and actionDone flags are cleared for the new move.
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // Same arrays for every set; x steps 4, 16, 0, -16, -4 and y steps 15, -1, 0, 1, -15 both
      // sum to zero.
      case 3:
         this.game.gameScreen.opponentAction = "sweep";
         frames = new byte[]{0, 2, 16, 16, 2, 0};
         deltaX = new byte[]{0, 4, 16, 0, -16, -4};
         deltaY = new byte[]{0, 15, -1, 0, 1, -15};
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Only set 2 has arrays for this move.
      case 4:
         this.game.gameScreen.opponentAction = "jabbling";
         switch(this.spriteSet) {
         case 2:
            frames = new byte[]{0, 12, 1, 1, 0};
            deltaX = new byte[]{0, 7, -3, 8, -12};
            deltaY = new byte[]{0, 2, 0, 0, -2};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // In each set the x and y deltas sum to zero; set 3 x: 11 - 1 - 2 + 3 - 11 = 0.
      case 5:
         this.game.gameScreen.opponentAction = "kickonhead";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 10, 11, 10, 0};
            deltaX = new byte[]{0, 10, 1, -1, -10};
            deltaY = new byte[]{0, 2, -2, 2, -2};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 7, 8, 9, 8, 7, 0};
            deltaX = new byte[]{0, -1, 7, 0, 0, -7, 1};
            deltaY = new byte[]{0, -2, 2, -2, 2, -2, 2};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 4, 5, 6, 4, 0};
            deltaX = new byte[]{0, 11, -1, -2, 3, -11};
            deltaY = new byte[]{0, -3, 4, -1, -3, 3};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // x deltas sum to 20, so the fighter ends 20 pixels along its facing; advanceFrame adopts
      // the position before the last step as the new homeX.
      case 6:
         this.game.gameScreen.opponentAction = "flying";
         frames = new byte[]{0, 8, 9, 9, 8, 0};
         deltaX = new byte[]{0, 5, 7, 0, 9, -1};
         deltaY = new byte[]{0, -13, -2, 0, 2, 13};
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Same arrays for every set; x deltas 2, 2, -5, 6, -5 and y deltas -1, 2, -1, -1, 1 sum to
      // zero.
      case 7:
         this.game.gameScreen.opponentAction = "softkick";
         frames = new byte[]{0, 31, 32, 33, 31, 0};
         deltaX = new byte[]{0, 2, 2, -5, 6, -5};
         deltaY = new byte[]{0, -1, 2, -1, -1, 1};
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Set 3 moves 4, 5 and 3 out and 12 back, net zero, and its y deltas also cancel.
      case 8:
         this.game.gameScreen.opponentAction = "punch1";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 12, 0};
            deltaX = new byte[]{0, 3, -3};
            deltaY = new byte[]{0, 1, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 2, 2, 0};
            deltaX = new byte[]{0, 1, 0, -1};
            deltaY = new byte[]{0, 0, 0, 0};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 2, 3, 4, 0};
            deltaX = new byte[]{0, 4, 5, 3, -12};
            deltaY = new byte[]{0, 5, -4, -5, 4};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // Set 3 steps 4, 11, 6 and 8 forward and 29 back, net zero; y sums to zero too.
      case 9:
         this.game.gameScreen.opponentAction = "kick360";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 3, 4, 5, 6, 5, 0};
            deltaX = new byte[]{0, 3, 0, 3, -2, 2, -6};
            deltaY = new byte[]{0, 1, 0, 0, 2, -2, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 13, 14, 15, 16, 17, 0};
            deltaX = new byte[]{0, -2, -6, 3, 7, 0, -2};
            deltaY = new byte[]{0, 13, 2, -5, -11, -5, 6};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 2, 9, 10, 11, 0};
            deltaX = new byte[]{0, 4, 11, 6, 8, -29};
            deltaY = new byte[]{0, 6, -5, -5, 10, -6};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // Same arrays for every set; x steps 3, -11, 0, 21, -13 sum to zero.
      case 10:
         this.game.gameScreen.opponentAction = "jump360";
         frames = new byte[]{0, 13, 14, 14, 15, 0};
         deltaX = new byte[]{0, 3, -11, 0, 21, -13};
         deltaY = new byte[]{0, -11, -2, 0, 10, 3};
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Sets 1 and 2 return to the start; set 2 x: -2 - 2 + 0 + 4 = 0.
      case 12:
         this.game.gameScreen.opponentAction = "crouch";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 2, 2, 2, 0};
            deltaX = new byte[]{0, 0, 0, 0, 0};
            deltaY = new byte[]{0, 14, 0, 0, -14};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 13, 14, 14, 0};
            deltaX = new byte[]{0, -2, -2, 0, 4};
            deltaY = new byte[]{0, 12, 2, 0, -14};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            // distanceBand changes only the last x step: net x movement is 24 with band 1 and 16
            // otherwise (8 + 6 + 5 + 5 + 7 minus 7 or 15), and crouch is not among the moves whose
            // end position becomes homeX.
            if(this.game.gameScreen.distanceBand == 1) {
               frames = new byte[]{0, 2, 7, 8, 8, 2, 0};
               deltaX = new byte[]{0, 8, 6, 5, 5, 7, -7};
               deltaY = new byte[]{0, 6, -7, 0, 0, 7, -6};
            } else {
               frames = new byte[]{0, 2, 7, 8, 8, 2, 0};
               deltaX = new byte[]{0, 8, 6, 5, 5, 7, -15};
               deltaY = new byte[]{0, 6, -7, 0, 0, 7, -6};
            }

            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.game.gameScreen.hitLanded = false;
         this.game.gameScreen.actionDone = false;
         return;
      // Position and hit flags are not reset, so the jump starts from wherever the fighter is; set
      // 3 has no arrays here.
      case 13:
         this.game.gameScreen.opponentAction = "jump";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 8, 8, 8, 0};
            deltaX = new byte[]{0, 7, 0, 0, -7};
            deltaY = new byte[]{0, -21, 0, 0, 21};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 3, 13, 13, 0};
            deltaX = new byte[]{0, 10, -5, 0, 1};
            deltaY = new byte[]{0, -24, 0, 0, 24};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            // Set 2 starts at step 1; its x deltas 10, -5, 0, 1 leave it 6 pixels along its
            // facing, while y (-24, 0, 0, 24) returns to zero.
            this.animFrame = 1;
            break;
         default:
            break;
         }

         return;
      // Position is not reset, so walking continues from the current spot. The x deltas are
      // magnitudes: advanceFrame chooses the sign from walkDirection and applies its edge and
      // spacing limits, and when the sequence ends the final x becomes homeX.
      case 15:
         this.game.gameScreen.opponentAction = "walk";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 17, 18, 0};
            deltaX = new byte[]{0, 4, 3, 5};
            deltaY = new byte[]{0, 1, 0, -1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            // A full set 2 walk from step 1 covers four steps of 4 pixels, 16 in all.
            frames = new byte[]{0, 10, 0, 11, 0};
            deltaX = new byte[]{0, 4, 4, 4, 4};
            deltaY = new byte[]{0, 0, 0, 0, 0};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 12, 13, 0};
            deltaX = new byte[]{0, 6, 6, 6};
            deltaY = new byte[]{0, 0, -1, 1};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         return;
      // All three sets start at step 1 from homeX, after the throw adjustment below.
      case 16:
         this.game.gameScreen.opponentAction = "fall";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 22, 22, 23, 23, 23, 23, 0};
            deltaX = new byte[]{0, 0, 0, -10, 0, 0, 0, 5};
            deltaY = new byte[]{0, 9, 0, 16, 0, 0, 0, -25};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            // When thrown by the player's "flying" move, home moves 20 pixels in the player's
            // facing direction before the fall starts there.
            if(this.game.gameScreen.playerAction == "flying") {
               if(this.game.player.facing == "right") {
                  this.homeX += 20;
               } else {
                  this.homeX -= 20;
               }
            }

            this.posX = this.homeX;
            this.posY = this.homeY;
            // In set 1 the x deltas -10 and 5 leave the fighter 5 pixels back against its facing,
            // and that spot becomes homeX when the sequence ends.
            this.animFrame = 1;
            break;
         case 2:
            frames = new byte[]{0, 19, 19, 5, 5, 6, 6, 0};
            deltaX = new byte[]{0, 0, 0, 0, -10, 0, -5, 10};
            deltaY = new byte[]{0, -4, 0, 17, 0, 20, 0, -33};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            if(this.game.gameScreen.playerAction == "flying") {
               if(this.game.player.facing == "right") {
                  this.homeX += 20;
               } else {
                  this.homeX -= 20;
               }
            }

            this.posX = this.homeX;
            this.posY = this.homeY;
            this.animFrame = 1;
            break;
         case 3:
            frames = new byte[]{0, 14, 15, 16, 17, 17, 0};
            deltaX = new byte[]{0, 0, 1, -10, -5, -3, 10};
            deltaY = new byte[]{0, 0, 1, 9, 12, 0, -22};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            if(this.game.gameScreen.playerAction == "flying") {
               if(this.game.player.facing == "right") {
                  this.homeX += 20;
               } else {
                  this.homeX -= 20;
               }
            }

            this.posX = this.homeX;
            this.posY = this.homeY;
            this.animFrame = 1;
            break;
         default:
            break;
         }

         return;
      // x deltas total -6 in each set, so the fighter ends 6 pixels back and advanceFrame adopts
      // that as homeX.
      case 17:
         this.game.gameScreen.opponentAction = "restomach";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 20, 20, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, 6, 0, -6};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 18, 18, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, 2, 0, -2};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 2, 2, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, 5, 0, -5};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.animFrame = 1;
         return;
      // As with restomach, the -6 x total becomes the new home when the sequence ends.
      case 18:
         this.game.gameScreen.opponentAction = "refacekick";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 21, 21, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, 4, 0, -4};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 19, 19, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, -4, 0, 4};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 3:
            frames = new byte[]{0, 14, 14, 0};
            deltaX = new byte[]{0, -3, -3, 0};
            deltaY = new byte[]{0, -2, 0, 2};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.posX = this.homeX;
         this.posY = this.homeY;
         this.animFrame = 1;
         return;
      // Same arrays for every set, with no x movement; reface is not among the moves whose end
      // position becomes homeX.
      case 19:
         this.game.gameScreen.opponentAction = "reface";
         frames = new byte[]{0, 19, 19, 0};
         deltaX = new byte[]{0, 0, 0, 0};
         deltaY = new byte[]{0, 1, 0, -1};
         this.posX = this.homeX;
         this.posY = this.homeY;
         this.animFrame = 1;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Neither position nor actionDone is reset; the deltas sum to zero in x and y.
      case 23:
         this.game.gameScreen.opponentAction = "splitpunch";
         frames = new byte[]{0, 8, 29, 30, 29, 8, 0};
         deltaX = new byte[]{0, 7, 2, -13, 13, -2, -7};
         deltaY = new byte[]{0, -21, -6, 0, 0, 6, 21};
         this.game.gameScreen.hitLanded = false;
         this.frameSequence = frames;
         this.frameDeltaX = deltaX;
         this.frameDeltaY = deltaY;
         return;
      // Sets 1 and 2 only; x deltas total -6, and since block is not adopted as home, that offset
      // holds until a move copies homeX back into posX.
      case 24:
         this.game.gameScreen.opponentAction = "block";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 34, 34, 34, 34, 0};
            deltaX = new byte[]{0, -2, -1, -1, -2, 0};
            deltaY = new byte[]{0, 0, 0, 0, 0, 0};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         case 2:
            frames = new byte[]{0, 4, 4, 4, 4, 0};
            deltaX = new byte[]{0, -2, -1, -1, -2, 0};
            deltaY = new byte[]{0, 0, 0, 0, 0, 0};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            break;
         default:
            break;
         }

         this.game.gameScreen.hitLanded = false;
         return;
      // Unlike the other moves this starts at step 0. While opponentAction is "win",
      // advanceFrame's gate passes without player.skipDraw. In each set the deltas return to the
      // start.
      case 25:
         this.animFrame = 0;
         this.game.gameScreen.opponentAction = "win";
         switch(this.spriteSet) {
         case 1:
            frames = new byte[]{0, 37, 38, 39, 38, 39, 0};
            deltaX = new byte[]{0, 0, -2, 0, 0, 0, 2};
            deltaY = new byte[]{0, -20, 29, -2, 2, -2, -7};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            return;
         case 2:
            frames = new byte[]{0, 13, 14, 15, 16, 17, 20, 0, 20, 0};
            deltaX = new byte[]{0, -3, -7, 4, 11, 0, -5, 0, 0, 0};
            deltaY = new byte[]{0, 12, 2, -5, -10, -5, 2, 4, -4, 4};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            return;
         case 3:
            frames = new byte[]{0, 18, 19, 18, 19, 0};
            deltaX = new byte[]{0, 4, 0, 0, 0, -4};
            deltaY = new byte[]{0, -13, 0, 0, 0, 13};
            this.frameSequence = frames;
            this.frameDeltaX = deltaX;
            this.frameDeltaY = deltaY;
            return;
         default:
            return;
         }
      default:
         break;
      }

   }

   /**
    * Draws the shadow and the six parts at the coordinates from the latest advanceFrame, converted
    * to screen space by subtracting the camera offset. Parts go in the order slot 3 hand, slot 5
    * leg, torso, head, slot 4 leg, slot 2 hand, so later ones cover earlier ones. Each part sets a
    * clip of its source size at its screen spot and draws the whole sheet shifted so only that
    * rectangle shows.
    */
   public final void paint(Graphics graphics) {
      if(this.facing.equals("right")) {
         // A full-screen clip first, so the shadow isn't cut by a part clip left over from earlier
         // drawing.
         graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
         // The shadow is a filled ellipse one frame wide and 4 pixels high at a fixed screen y of
         // 120, shifted only by cameraX.
         graphics.setColor(51, 51, 0);
         // shadow under the fighter
         graphics.fillArc(this.posX - this.game.gameScreen.cameraX, 120, this.frameXOff, 4, 0, 360);
         switch(this.spriteSet) {
         case 1:
            // Set 1 hands, legs and torso come from the player's sheet arrays, chosen by the
            // indices from advanceFrame; the source rectangles still use the full entry number.
            graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
            graphics.drawImage(this.game.player.handImages[this.armImageIndex0], this.arm2X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame3], this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
            graphics.drawImage(this.game.player.legImages[this.armImageIndex1], this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
            graphics.drawImage(this.game.player.torsoImages[this.armImageIndex2], this.torsoX - this.game.gameScreen.cameraX - this.xOffs2[this.partFrame1], this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
            // The head comes from this fighter's own sheet, while the other set 1 parts come from
            // the player's sheets.
            graphics.drawImage(this.headImage, this.headX - this.game.gameScreen.cameraX - this.xOffs1[this.partFrame0], this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
            graphics.drawImage(this.game.player.legImages[this.armImageIndex3], this.leg1X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame4], this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
            graphics.drawImage(this.game.player.handImages[this.armImageIndex4], this.arm1X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame2], this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
            // Restores the full-screen clip so later drawing isn't limited to the last part.
            graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            break;
         case 2:
            // For set 2 head entry 0 (x 8, width 8) the sheet is drawn 8 pixels left of the clip,
            // so its columns 8 to 15 show.
            graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
            graphics.drawImage(this.handImage, this.arm2X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame3], this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
            graphics.drawImage(this.legImage, this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
            graphics.drawImage(this.torsoImage, this.torsoX - this.game.gameScreen.cameraX - this.xOffs2[this.partFrame1], this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
            graphics.drawImage(this.headImage, this.headX - this.game.gameScreen.cameraX - this.xOffs1[this.partFrame0], this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
            graphics.drawImage(this.legImage, this.leg1X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame4], this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
            graphics.drawImage(this.handImage, this.arm1X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame2], this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            break;
         case 3:
            graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
            graphics.drawImage(this.handImage, this.arm2X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame3], this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
            // Set 3 slot 5 leg: index 0 draws from legImage, 1 from leg2Image, and any other index
            // draws nothing.
            switch(this.armImageIndex1) {
            case 0:
               graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
               // frameBase + 5 equals these values for frames 0, 10, 12, 13, 14, 18 and 19; those
               // frames take this leg from the flip sheet even when facing right.
               if(this.frameBase + 5 != 5 && this.frameBase + 5 != 77 && this.frameBase + 5 != 83 && this.frameBase + 5 != 89 && this.frameBase + 5 != 113 && this.frameBase + 5 != 119 && this.frameBase + 5 != 65) {
                  graphics.drawImage(this.legImage, this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
                  break;
               }

               // The flipped source x is sheet width - x - width: set 3 leg entry 0 (x 50, width
               // 17) starts at legImageWidth - 67.
               graphics.drawImage(this.legFlipImage, this.leg2X - this.game.gameScreen.cameraX - (this.legImageWidth - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
               break;
            case 1:
               graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
               // 101 is frameBase + 5 for frame 16, whose slot 5 leg comes from leg2FlipImage when
               // facing right.
               if(this.frameBase + 5 == 101) {
                  graphics.drawImage(this.leg2FlipImage, this.leg2X - this.game.gameScreen.cameraX - (this.leg2ImageWidth - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
                  break;
               }

               graphics.drawImage(this.leg2Image, this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
               break;
            default:
               break;
            }

            graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
            // 61 and 67 are frameBase + 1 for frames 10 and 11, whose torso comes from the flip
            // sheet when facing right.
            if(this.frameBase + 1 != 67 && this.frameBase + 1 != 61) {
               graphics.drawImage(this.torsoImage, this.torsoX - this.game.gameScreen.cameraX - this.xOffs2[this.partFrame1], this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
            } else {
               graphics.drawImage(this.torsoFlipImage, this.torsoX - this.game.gameScreen.cameraX - (this.torsoImageWidth - this.xOffs2[this.partFrame1] - this.wdts2[this.partFrame1]), this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
            }

            graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
            graphics.drawImage(this.headImage, this.headX - this.game.gameScreen.cameraX - this.xOffs1[this.partFrame0], this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
            switch(this.armImageIndex3) {
            case 0:
               graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
               graphics.drawImage(this.legImage, this.leg1X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame4], this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
               break;
            case 1:
               graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
               // 100 is frameBase + 4 for frame 16, whose slot 4 leg is also drawn flipped when
               // facing right.
               if(this.frameBase + 4 == 100) {
                  graphics.drawImage(this.leg2FlipImage, this.leg1X - this.game.gameScreen.cameraX - (this.leg2ImageWidth - this.xOffs3[this.partFrame4] - this.wdts3[this.partFrame4]), this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
                  break;
               }

               graphics.drawImage(this.leg2Image, this.leg1X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame4], this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
               break;
            default:
               break;
            }

            graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
            graphics.drawImage(this.handImage, this.arm1X - this.game.gameScreen.cameraX - this.xOffs4[this.partFrame2], this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
            graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
            break;
         default:
            break;
         }

         return;
      }

      // Facing left: same order and clips, but each part comes from the flip sheet with its source
      // x mirrored.
      graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
      graphics.setColor(51, 51, 0);
      // Facing left, the frame starts at mirrorX rather than posX.
      graphics.fillArc(this.mirrorX - this.game.gameScreen.cameraX, 120, this.frameXOff, 4, 0, 360);
      switch(this.spriteSet) {
      case 1:
         graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
         // Set 1 mirrors with the width of the chosen player sheet, so the index picks both the
         // flipped sheet and its width.
         graphics.drawImage(this.game.player.handImagesFlip[this.armImageIndex0], this.arm2X - this.game.gameScreen.cameraX - (this.game.player.handImageWidths[this.armImageIndex0] - this.xOffs4[this.partFrame3] - this.wdts4[this.partFrame3]), this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
         graphics.drawImage(this.game.player.legImagesFlip[this.armImageIndex1], this.leg2X - this.game.gameScreen.cameraX - (this.game.player.legImageWidths[this.armImageIndex1] - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
         graphics.drawImage(this.game.player.torsoImagesFlip[this.armImageIndex2], this.torsoX - this.game.gameScreen.cameraX - (this.game.player.torsoImageWidths[this.armImageIndex2] - this.xOffs2[this.partFrame1] - this.wdts2[this.partFrame1]), this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
         // headImageWidth is the head sheet width, as needed for the mirror formula.
         graphics.drawImage(this.headFlipImage, this.headX - this.game.gameScreen.cameraX - (this.headImageWidth - this.xOffs1[this.partFrame0] - this.wdts1[this.partFrame0]), this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
         graphics.drawImage(this.game.player.legImagesFlip[this.armImageIndex3], this.leg1X - this.game.gameScreen.cameraX - (this.game.player.legImageWidths[this.armImageIndex3] - this.xOffs3[this.partFrame4] - this.wdts3[this.partFrame4]), this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
         graphics.drawImage(this.game.player.handImagesFlip[this.armImageIndex4], this.arm1X - this.game.gameScreen.cameraX - (this.game.player.handImageWidths[this.armImageIndex4] - this.xOffs4[this.partFrame2] - this.wdts4[this.partFrame2]), this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
         return;
      case 2:
         graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
         // Mirrored set 2 parts use this fighter's own sheet widths from loadSprites.
         graphics.drawImage(this.handFlipImage, this.arm2X - this.game.gameScreen.cameraX - (this.handImageWidth - this.xOffs4[this.partFrame3] - this.wdts4[this.partFrame3]), this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
         graphics.drawImage(this.legFlipImage, this.leg2X - this.game.gameScreen.cameraX - (this.legImageWidth - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
         graphics.drawImage(this.torsoFlipImage, this.torsoX - this.game.gameScreen.cameraX - (this.torsoImageWidth - this.xOffs2[this.partFrame1] - this.wdts2[this.partFrame1]), this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
         graphics.drawImage(this.headFlipImage, this.headX - this.game.gameScreen.cameraX - (this.headImageWidth - this.xOffs1[this.partFrame0] - this.wdts1[this.partFrame0]), this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
         graphics.drawImage(this.legFlipImage, this.leg1X - this.game.gameScreen.cameraX - (this.legImageWidth - this.xOffs3[this.partFrame4] - this.wdts3[this.partFrame4]), this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
         graphics.drawImage(this.handFlipImage, this.arm1X - this.game.gameScreen.cameraX - (this.handImageWidth - this.xOffs4[this.partFrame2] - this.wdts4[this.partFrame2]), this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
         graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
         return;
      case 3:
         graphics.setClip(this.arm2X - this.game.gameScreen.cameraX, this.arm2Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame3], this.hgts4[this.partFrame3]);
         graphics.drawImage(this.handFlipImage, this.arm2X - this.game.gameScreen.cameraX - (this.handImageWidth - this.xOffs4[this.partFrame3] - this.wdts4[this.partFrame3]), this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
         graphics.drawImage(this.handFlipImage, this.arm2X - this.game.gameScreen.cameraX - (this.handImageWidth - this.xOffs4[this.partFrame3] - this.wdts4[this.partFrame3]), this.arm2Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame3], Graphics.TOP | Graphics.LEFT);
         // Set 3 reverses the right-facing exceptions: the frames singled out below take this leg
         // from the plain sheet.
         switch(this.armImageIndex1) {
         case 0:
            graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
            // Frames 0, 10, 12, 13, 14, 18 and 19, as on the right-facing side, here draw this leg
            // from legImage unflipped.
            if(this.frameBase + 5 != 5 && this.frameBase + 5 != 77 && this.frameBase + 5 != 83 && this.frameBase + 5 != 89 && this.frameBase + 5 != 113 && this.frameBase + 5 != 119 && this.frameBase + 5 != 65) {
               graphics.drawImage(this.legFlipImage, this.leg2X - this.game.gameScreen.cameraX - (this.legImageWidth - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
               break;
            }

            graphics.drawImage(this.legImage, this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
            break;
         case 1:
            graphics.setClip(this.leg2X - this.game.gameScreen.cameraX, this.leg2Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame5], this.hgts3[this.partFrame5]);
            // Frame 16 draws its slot 5 leg from leg2Image unflipped when facing left.
            if(this.frameBase + 5 == 101) {
               graphics.drawImage(this.leg2Image, this.leg2X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame5], this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
               break;
            }

            graphics.drawImage(this.leg2FlipImage, this.leg2X - this.game.gameScreen.cameraX - (this.leg2ImageWidth - this.xOffs3[this.partFrame5] - this.wdts3[this.partFrame5]), this.leg2Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame5], Graphics.TOP | Graphics.LEFT);
            break;
         default:
            break;
         }

         graphics.setClip(this.torsoX - this.game.gameScreen.cameraX, this.torsoY - this.game.gameScreen.cameraY, this.wdts2[this.partFrame1], this.hgts2[this.partFrame1]);
         // Frames 10 and 11 draw the torso unflipped when facing left.
         if(this.frameBase + 1 != 67 && this.frameBase + 1 != 61) {
            graphics.drawImage(this.torsoFlipImage, this.torsoX - this.game.gameScreen.cameraX - (this.torsoImageWidth - this.xOffs2[this.partFrame1] - this.wdts2[this.partFrame1]), this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
         } else {
            graphics.drawImage(this.torsoImage, this.torsoX - this.game.gameScreen.cameraX - this.xOffs2[this.partFrame1], this.torsoY - this.game.gameScreen.cameraY - this.yOffs2[this.partFrame1], Graphics.TOP | Graphics.LEFT);
         }

         graphics.setClip(this.headX - this.game.gameScreen.cameraX, this.headY - this.game.gameScreen.cameraY, this.wdts1[this.partFrame0], this.hgts1[this.partFrame0]);
         graphics.drawImage(this.headFlipImage, this.headX - this.game.gameScreen.cameraX - (this.headImageWidth - this.xOffs1[this.partFrame0] - this.wdts1[this.partFrame0]), this.headY - this.game.gameScreen.cameraY - this.yOffs1[this.partFrame0], Graphics.TOP | Graphics.LEFT);
         switch(this.armImageIndex3) {
         case 0:
            graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
            graphics.drawImage(this.legFlipImage, this.leg1X - this.game.gameScreen.cameraX - (this.legImageWidth - this.xOffs3[this.partFrame4] - this.wdts3[this.partFrame4]), this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
            break;
         case 1:
            graphics.setClip(this.leg1X - this.game.gameScreen.cameraX, this.leg1Y - this.game.gameScreen.cameraY, this.wdts3[this.partFrame4], this.hgts3[this.partFrame4]);
            // Frame 16 draws its slot 4 leg from leg2Image unflipped.
            if(this.frameBase + 4 == 100) {
               graphics.drawImage(this.leg2Image, this.leg1X - this.game.gameScreen.cameraX - this.xOffs3[this.partFrame4], this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
               break;
            }

            graphics.drawImage(this.leg2FlipImage, this.leg1X - this.game.gameScreen.cameraX - (this.leg2ImageWidth - this.xOffs3[this.partFrame4] - this.wdts3[this.partFrame4]), this.leg1Y - this.game.gameScreen.cameraY - this.yOffs3[this.partFrame4], Graphics.TOP | Graphics.LEFT);
            break;
         default:
            break;
         }

         graphics.setClip(this.arm1X - this.game.gameScreen.cameraX, this.arm1Y - this.game.gameScreen.cameraY, this.wdts4[this.partFrame2], this.hgts4[this.partFrame2]);
         graphics.drawImage(this.handFlipImage, this.arm1X - this.game.gameScreen.cameraX - (this.handImageWidth - this.xOffs4[this.partFrame2] - this.wdts4[this.partFrame2]), this.arm1Y - this.game.gameScreen.cameraY - this.yOffs4[this.partFrame2], Graphics.TOP | Graphics.LEFT);
         // Full-screen clip restored before returning.
         graphics.setClip(0, 0, this.game.gameScreen.screenWidth, this.game.gameScreen.screenHeight);
         break;
      default:
         break;
      }

   }
}
